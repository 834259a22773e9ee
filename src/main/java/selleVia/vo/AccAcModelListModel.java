package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class AccAcModelListModel extends ECHOES_Model {

	protected TypeString acc_acmodel_list_name;
	protected TypeString reference_env_name;
	public Vector Accepted_modelAcrModels;
	/**
	 * Counts every instance ever constructed, shared across the class; it is never decremented.
	 */
	protected static int nb=0;

	/**
	 * Lists only the two attributes, not the accepted models.
	 */
	public String header="acc_acmodel_list_name,reference_env_name,";

	public AccAcModelListModel()
	{
		super();
		this.initialise();
		nb++;
	}

	/**
	* initilise all class properties
	*/
	public void initialise()
	{
		acc_acmodel_list_name = new TypeString();
		reference_env_name = new TypeString();
		Accepted_modelAcrModels = new Vector();
	}

	/**
	* set the property acc_acmodel_list_name witch String p and TypeString Object Type Care!
	* @param p
	*/
	public void setAcc_acmodel_list_name(String p)
	{
		if (p!=null)
			acc_acmodel_list_name.set(p);
	}

	/**
	 * @return Returns the AcModelList acc_acmodel_list_name.
	 */
	public TypeString getAcc_acmodel_list_name() {
		return acc_acmodel_list_name;
	}/** set the property reference_env_name witch String p and TypeString //Object Type Care!
	* @param p
	*/
	public void setReference_env_name(String p)
	{
		if (p!=null)
			reference_env_name.set(p);
	}

	public TypeString getReference_env_name() {
		return reference_env_name;
	}
	public void print()
	{
		ReportGW.message(this,this.toString());
	}

	/**
	* @return an AccAcModelList element with its attributes and one
	* AccAcModelList_referTo_accepted_model child per accepted aircraft model
	*/

	public String toString()
	{
		StringBuffer line = new StringBuffer(500);
		line.append("<AccAcModelList ");
		if (validate(this.acc_acmodel_list_name.toString())) line.append("Acc_acmodel_list_name=\"").append(this.acc_acmodel_list_name).append("\" ");
		if (validate(this.reference_env_name.toString())) line.append("Reference_env_name=\"").append(this.reference_env_name).append("\" ");
		line.append(">\n");
		if(!this.Accepted_modelAcrModels.isEmpty()){
			for(Iterator itAcrModelaccepted_model = this.Accepted_modelAcrModels.iterator(); itAcrModelaccepted_model.hasNext();){
				AcrModelModel entity = (AcrModelModel)itAcrModelaccepted_model.next();
				// Each child keeps only the aircraft model name; other AcrModel fields are lost
				// when read back.
				line.append("\t<AccAcModelList_referTo_accepted_model object_type=\"AcrModel\" Accepted_model=\"").append(entity.getAircraft_model()).append("\"/>\n");
			}
		}
		line.append("</AccAcModelList>\n");
		return line.toString();
	}

	/** Initialize the properties from the format written by toString():
	* <AccAcModelList Acc_acmodel_list_name="" Reference_env_name="">
	* </AccAcModelList>
	* Each AccAcModelList_referTo_accepted_model child adds an accepted aircraft model.
	*@param data: text to be unserialized and set in AccAcModelList
	*@return true if the import worked
	*/
	public boolean fromString(String data)
	{
		try
		{
			// The two attributes are replaced, but models are appended to the existing vector, so
			// a second call adds duplicates.
			acc_acmodel_list_name = new TypeString(search("Acc_acmodel_list_name=",data));
			reference_env_name = new TypeString(search("Reference_env_name=",data));
			// read every accepted model reference
			int index=0;
			int DEBUT=data.indexOf("<AccAcModelList_referTo_accepted_model");
			while(DEBUT>=0){
				AcrModelModel entity = new AcrModelModel();
				// A child without a following "/>" makes substring throw; fromString then returns
				// false and keeps the models added so far.
				String word=data.substring(DEBUT,data.indexOf("/>",DEBUT));
				index=DEBUT+1;
				DEBUT=data.indexOf("<AccAcModelList_referTo_accepted_model",index);
				// Searching only this child's text stops a later child's attribute from being
				// read.
				entity.setAircraft_model(search("Accepted_model=",word));
				this.Accepted_modelAcrModels.add(entity);
			}
		}
		catch(Exception e)
		{
			ReportGW.error(this, "Error creating fromString: ",e);
			return false;
		}
		return true;
	}
 }
