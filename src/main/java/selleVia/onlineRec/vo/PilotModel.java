/*
 * Holds one Pilot record as four typed values and converts it to and from a self-closing tag of
 * text. Only attributes whose text passes validate are written, and each one is read back by
 * searching the input for its name.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class PilotModel extends Model {
	
	protected TypeString pilot_id;
	protected TypeString pilot_name;
	protected TypeText description;
	protected TypeString exercise_name;

	/**
	 * Shared by all instances and raised in the constructor, so it counts constructions of this
	 * class.
	 */
	protected static int nb = 0;
	
	
	public String header = "pilot_id,pilot_name,description,exercise_name,";
	
	public PilotModel() {

		// No attribute occurs in four spaces, so each field gets an object from an empty search
		// result, and toString can call toString on it.
		fromString("    ");
		nb++;
		
	}
	
	public void setPilot_id(TypeString p) {
		if(p!=null) pilot_id=p;
	}
	
	public TypeString getPilot_id() {		
		if(pilot_id==null) return null;
		return pilot_id;
	}
	
	public void setPilot_name(TypeString p) {
		if(p!=null) pilot_name=p;
	}
	
	public TypeString getPilot_name() {		
		if(pilot_name==null) return null;
		return pilot_name;
	}
	
	public void setDescription(TypeText p) {
		if(p!=null) description=p;
	}
	
	public TypeText getDescription() {		
		if(description==null) return null;
		return description;
	}
	
	public void setExercise_name(TypeString p) {
		if(p!=null) exercise_name=p;
	}
	
	public TypeString getExercise_name() {		
		if(exercise_name==null) return null;
		return exercise_name;
	}
	
	public void print() {
		GenericLogInfo.giveInstance().print(toString());
	}

	public String toString () {
		boolean sub = false;
		String line = "<Pilot ";
		if(validate(pilot_id.toString())) line += "pilot_id=" +"\""+pilot_id +"\""+ " ";
		if(validate(pilot_name.toString())) line += "pilot_name=" +"\""+pilot_name +"\""+ " ";
		if(validate(description.toString())) line += "description=" +"\""+description +"\""+ " ";
		if(validate(exercise_name.toString())) line += "exercise_name=" +"\""+exercise_name +"\""+ " ";
		
		// sub is not changed in this method, so the output always ends with />, e.g. <Pilot
		// pilot_id="P1" /> when only the id is valid.
		if(!sub) line += "/>";
		if(sub) line += "</Pilot>";
		return line;
	}
	
	public boolean fromString(String data) {
		int index = 0;
		try {
			pilot_id = new TypeString(search("pilot_id=",data));
			pilot_name = new TypeString(search("pilot_name=",data));
			description = new TypeText(search("description=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	

}
