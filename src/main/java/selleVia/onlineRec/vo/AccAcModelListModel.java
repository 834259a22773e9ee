/*
 * Holds one accepted aircraft-model list, with two string attributes and a vector of AcrModelModel
 * references. The constructor fills the attributes by parsing a blank string, and fromString can
 * later overwrite them from keyed text. toString renders the record as one tag whose children link
 * each referenced model by its aircraft_model value.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class AccAcModelListModel extends Model {
	
	protected TypeString 	acc_acmodel_list_name;
	protected TypeString 	reference_env_name;
	
	/**
	 * Shared by every instance of this class and incremented once per construction, never
	 * decremented.
	 */
	protected static int nb;
	
	static {
		nb = 0;
	}
	
	/**
	 * Must hold only AcrModelModel objects, because toString casts every element and would throw
	 * ClassCastException on anything else.
	 */
	public Vector Accepted_modelAcrModels = new Vector();
	
	public String header = "acc_acmodel_list_name,reference_env_name,";
	
	/**
	 * The attributes are parsed first because toString calls toString() on each of them without a
	 * null check.
	 */
	public AccAcModelListModel() {
		fromString("    ");
		nb++;
	}
	
	/**
	 * A null argument is ignored, so the previous value stays.
	 */
	public void setAcc_acmodel_list_name(TypeString p) {
		if (p != null) {
			this.acc_acmodel_list_name = p;
		}
	}

	public TypeString getAcc_acmodel_list_name() {
		if(this.acc_acmodel_list_name == null) {
			return null;
		} else {
			return this.acc_acmodel_list_name;
		}
	}
	
	public void setReference_env_name(TypeString p) {
		if (p != null) {
			this.reference_env_name = p;
		}
	}

	public TypeString getReference_env_name() {
		if(this.reference_env_name == null) {
			return null;
		} else {
			return this.reference_env_name;
		}
	}
	
	public void print() {
		GenericLogInfo.giveInstance().print(toString());
	}

	public String toString() {
		// Stays false unless the vector has elements, and picks between a self-closing "/>" and a
		// ">" … "</AccAcModelList>" pair.
		boolean sub = false;
		String line = "<AccAcModelList ";
		if(validate(acc_acmodel_list_name.toString())) {
			line = line.concat("acc_acmodel_list_name=\"").concat(String.valueOf(acc_acmodel_list_name)).concat("\" ");
			
		}
		if(validate(reference_env_name.toString())) {
			line = line.concat("reference_env_name=\"").concat(String.valueOf(reference_env_name)).concat("\" ");
			
		}
		
		if(! Accepted_modelAcrModels.isEmpty()) {
			if (!sub) line = line.concat(">");
			sub = true;
			Iterator itAcrModelaccepted_model = Accepted_modelAcrModels.iterator() ;
			while(itAcrModelaccepted_model.hasNext()) {
				// Only the referenced model's aircraft_model key is written, with a leading tab
				// and no newline.
				AcrModelModel entity = (AcrModelModel) itAcrModelaccepted_model.next();
				line = line.concat("\t<AccAcModelList_referTo_accepted_model object_type=\"AcrModel\" accepted_model=\"")
			.concat(String.valueOf(entity.getAircraft_model()))
			.concat("\"/>");
			}
		}
		if(!sub) line = line.concat("/>");
		if(sub) line = line.concat("</AccAcModelList>");
		return line;
	}
	
	/**
	 * If search or a TypeString constructor throws, the trace is printed and false is returned,
	 * and fields assigned before the failure keep their new values.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
			acc_acmodel_list_name 	= new TypeString(search("acc_acmodel_list_name=", data));
			reference_env_name 	= new TypeString(search("reference_env_name=", data));

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
