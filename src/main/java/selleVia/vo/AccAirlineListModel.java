package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class AccAirlineListModel extends ECHOES_Model {

	protected TypeString acc_airline_list_id;
	protected TypeString reference_env_name;
	public Vector Accepted_airlineAirlines;
	/**
	 * Counts every instance ever constructed, shared across the class; it is never decremented.
	 */
	protected static int nb=0;

	/**
	 * Lists only the two attributes, not the accepted airlines.
	 */
	public String header="acc_airline_list_id,reference_env_name,";

	public AccAirlineListModel()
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
		acc_airline_list_id = new TypeString();
		reference_env_name = new TypeString();
		Accepted_airlineAirlines = new Vector();
	}

	/**
	* set the property acc_airline_list_id witch String p and TypeString Object Type Care!
	* @param p
	*/
	public void setAcc_airline_list_id(String p)
	{
		if (p!=null)
			acc_airline_list_id.set(p);
	}

	/**
	 * @return Returns the AcAirlineList acc_airline_list_id.
	 */
	public TypeString getAcc_airline_list_id() {
		return acc_airline_list_id;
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
	* @return an AccAirlineList element with its attributes and one
	* AccAirlineList_referTo_accepted_airline child per accepted airline
	*/

	public String toString()
	{
		StringBuffer line = new StringBuffer(500);
		line.append("<AccAirlineList ");
		if (validate(this.acc_airline_list_id.toString())) line.append("Acc_airline_list_id=\"").append(this.acc_airline_list_id).append("\" ");
		if (validate(this.reference_env_name.toString())) line.append("Reference_env_name=\"").append(this.reference_env_name).append("\" ");
		line.append(">\n");
		if(!this.Accepted_airlineAirlines.isEmpty()){
			for(Iterator itAirlineaccepted_airline = this.Accepted_airlineAirlines.iterator(); itAirlineaccepted_airline.hasNext();){
				AirlineModel entity = (AirlineModel)itAirlineaccepted_airline.next();
				// Each child keeps only the airline code; other AirlineModel fields are lost when
				// read back.
				line.append("\t<AccAirlineList_referTo_accepted_airline object_type=\"Airline\" Accepted_airline=\"").append(entity.getAirline_code()).append("\"/>\n");
			}
		}
		line.append("</AccAirlineList>\n");
		return line.toString();
	}

	/** Initialize the properties from the format written by toString():
	* <AccAirlineList Acc_airline_list_id="" Reference_env_name="">
	* </AccAirlineList>
	* Each AccAirlineList_referTo_accepted_airline child adds an accepted airline.
	*@param data: text to be unserialized and set in AccAirlineList
	*@return true if the import worked
	*/
	public boolean fromString(String data)
	{
		try
		{
			// The two attributes are replaced, but airlines are appended to the existing vector,
			// so a second call adds duplicates.
			acc_airline_list_id = new TypeString(search("Acc_airline_list_id=",data));
			reference_env_name = new TypeString(search("Reference_env_name=",data));
			// read every accepted airline reference
			int index=0;		
			int DEBUT=data.indexOf("<AccAirlineList_referTo_accepted_airline");
			while(DEBUT>=0){
				AirlineModel entity = new AirlineModel();
				// A child without a following "/>" makes substring throw; fromString then returns
				// false and keeps the airlines added so far.
				String word=data.substring(DEBUT,data.indexOf("/>",DEBUT));
				index=DEBUT+1;
				DEBUT=data.indexOf("<AccAirlineList_referTo_accepted_airline",index);
				// Searching only this child's text stops a later child's attribute from being
				// read.
				entity.setAirline_code(search("Accepted_airline=",word));
				this.Accepted_airlineAirlines.add(entity);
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
