/*
 * Holds the attributes of one NonControlledArea record as typed values and converts it to and from
 * one element of text. fromString fills every field by searching the input for its attribute.
 * toString writes back the attributes that pass validate, then nests the full text of each
 * activation list model. The yes/no and positive integer values are built by their own types, and
 * if one of those constructors throws, fromString returns false.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class NonControlledAreaModel extends Model {
	
	protected TypeString non_controlled_area_name;
	protected TypeYesNo print_on_paper;
	protected TypeYesNo is_to_be_used;
	protected TypeYesNo is_active;
	protected TypeIntegerPositive pre_activation_time;
	protected TypeText description;
	protected TypeString airspace_env_name;
	protected TypeString exercise_name;

	/**
	 * Shared by all instances of this class and raised in each construction, so it counts how many
	 * have been built.
	 */
	protected static int nb = 0;
	
	/**
	 * toString casts each element to ActivationListModel, so only that type may be added;
	 * fromString neither reads nor fills this list.
	 */
	public Vector activationLists = new Vector();
	
	public String header = "non_controlled_area_name,print_on_paper,is_to_be_used,is_active,pre_activation_time,description,airspace_env_name,exercise_name,";
	
	public NonControlledAreaModel() {

		// No attribute occurs in four spaces, so each search yields an empty value and every field
		// gets an object, which toString needs because it calls toString on each field directly.
		fromString("    ");
		nb++;
		
	}
	
	public void setNon_controlled_area_name(TypeString p) {
		if(p!=null) non_controlled_area_name=p;
	}
	
	public TypeString getNon_controlled_area_name() {		
		if(non_controlled_area_name==null) return null;
		return non_controlled_area_name;
	}
	
	public void setPrint_on_paper(TypeYesNo p) {
		// A null argument is ignored and the current value is kept, so the fields stay non-null.
		if(p!=null) print_on_paper=p;
	}
	
	public TypeYesNo getPrint_on_paper() {		
		if(print_on_paper==null) return null;
		return print_on_paper;
	}
	
	public void setIs_to_be_used(TypeYesNo p) {
		if(p!=null) is_to_be_used=p;
	}
	
	public TypeYesNo getIs_to_be_used() {		
		if(is_to_be_used==null) return null;
		return is_to_be_used;
	}
	
	public void setIs_active(TypeYesNo p) {
		if(p!=null) is_active=p;
	}
	
	public TypeYesNo getIs_active() {		
		if(is_active==null) return null;
		return is_active;
	}
	
	public void setPre_activation_time(TypeIntegerPositive p) {
		if(p!=null) pre_activation_time=p;
	}
	
	public TypeIntegerPositive getPre_activation_time() {		
		if(pre_activation_time==null) return null;
		return pre_activation_time;
	}
	
	public void setDescription(TypeText p) {
		if(p!=null) description=p;
	}
	
	public TypeText getDescription() {		
		if(description==null) return null;
		return description;
	}
	
	public void setAirspace_env_name(TypeString p) {
		if(p!=null) airspace_env_name=p;
	}
	
	public TypeString getAirspace_env_name() {		
		if(airspace_env_name==null) return null;
		return airspace_env_name;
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
		String line = "<NonControlledArea ";
		if(validate(non_controlled_area_name.toString())) line += "non_controlled_area_name=" +"\""+non_controlled_area_name +"\""+ " ";
		if(validate(print_on_paper.toString())) line += "print_on_paper=" +"\""+print_on_paper +"\""+ " ";
		if(validate(is_to_be_used.toString())) line += "is_to_be_used=" +"\""+is_to_be_used +"\""+ " ";
		if(validate(is_active.toString())) line += "is_active=" +"\""+is_active +"\""+ " ";
		if(validate(pre_activation_time.toString())) line += "pre_activation_time=" +"\""+pre_activation_time +"\""+ " ";
		if(validate(description.toString())) line += "description=" +"\""+description +"\""+ " ";
		if(validate(airspace_env_name.toString())) line += "airspace_env_name=" +"\""+airspace_env_name +"\""+ " ";
		if(validate(exercise_name.toString())) line += "exercise_name=" +"\""+exercise_name +"\""+ " ";
		
	// The start tag is closed here before the child text, and the closing tag ends the element.
	if(!activationLists.isEmpty()) {	
		sub = true;
		line += ">";
		for(Iterator itActivationListactivationList = activationLists.iterator();itActivationListactivationList.hasNext();) {
			selleVia.onlineRec.vo.ActivationListModel model = (selleVia.onlineRec.vo.ActivationListModel) itActivationListactivationList.next();
			// Each child writes its own complete element, placed directly after the previous one
			// with no separator between them.
			line += model.toString();
	
		}
	}
		if(!sub) line += "/>";
		if(sub) line += "</NonControlledArea>";
		return line;
	}
	
	public boolean fromString(String data) {
		int index = 0;
		// Fields are replaced in order. If a constructor throws, the fields before it keep their
		// new values and the rest keep their old ones, and false is returned after the stack trace
		// is printed.
		try {
			non_controlled_area_name = new TypeString(search("non_controlled_area_name=",data));
			print_on_paper = new TypeYesNo(search("print_on_paper=",data));
			is_to_be_used = new TypeYesNo(search("is_to_be_used=",data));
			is_active = new TypeYesNo(search("is_active=",data));
			pre_activation_time = new TypeIntegerPositive(search("pre_activation_time=",data));
			description = new TypeText(search("description=",data));
			airspace_env_name = new TypeString(search("airspace_env_name=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	

}
