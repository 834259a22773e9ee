/*
 * Holds one OldiStateTransition record as typed values and converts it to and from a self-closing
 * tag of text. It has no child lists, so toString always ends with />. Fields are filled by
 * searching the input for each attribute and are written back only when validate accepts their
 * text.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class OldiStateTransitionModel extends Model {
	
	protected TypeString  name;
	protected TypeText  description;
	protected TypeString  texte;
	protected TypeString  exercise_name;
	protected TypeString  constraint_config_env_name;

	/**
	 * Shared by all instances and raised in the constructor, so it counts constructions of this
	 * class.
	 */
	protected static int nb = 0;
	
	
	public String header = "name,description,texte,exercise_name,constraint_config_env_name,";
	
	public OldiStateTransitionModel() {

		// No attribute occurs in four spaces, so every field gets an object built from an empty
		// search result, and toString can call toString on each one.
		fromString("    ");
		nb++;
		
	}
	
	public void setName(TypeString p) {
		if(p!=null) name=p;
	}
	
	public TypeString getName() {		
		if(name==null) return null;
		return name;
	}
	
	public void setDescription(TypeText p) {
		if(p!=null) description=p;
	}
	
	public TypeText getDescription() {		
		if(description==null) return null;
		return description;
	}
	
	public void setTexte(TypeString p) {
		if(p!=null) texte=p;
	}
	
	public TypeString getTexte() {		
		if(texte==null) return null;
		return texte;
	}
	
	public void setExercise_name(TypeString p) {
		if(p!=null) exercise_name=p;
	}
	
	public TypeString getExercise_name() {		
		if(exercise_name==null) return null;
		return exercise_name;
	}
	
	public void setConstraint_config_env_name(TypeString p) {
		if(p!=null) constraint_config_env_name=p;
	}
	
	public TypeString getConstraint_config_env_name() {		
		if(constraint_config_env_name==null) return null;
		return constraint_config_env_name;
	}
	
	public void print() {
		GenericLogInfo.giveInstance().print(toString());
	}

	public String toString () {
		boolean sub = false;
		String line = "<OldiStateTransition ";
		if(validate(name.toString())) line += "name=" +"\""+name +"\""+ " ";
		if(validate(description.toString())) line += "description=" +"\""+description +"\""+ " ";
		if(validate(texte.toString())) line += "texte=" +"\""+texte +"\""+ " ";
		if(validate(exercise_name.toString())) line += "exercise_name=" +"\""+exercise_name +"\""+ " ";
		if(validate(constraint_config_env_name.toString())) line += "constraint_config_env_name=" +"\""+constraint_config_env_name +"\""+ " ";
		
		if(!sub) line += "/>";
		if(sub) line += "</OldiStateTransition>";
		return line;
	}
	
	public boolean fromString(String data) {
		int index = 0;
		try {
			// search uses the first occurrence, so the leading space keeps it from matching the
			// end of exercise_name= or constraint_config_env_name=. The space is counted in the
			// length that search skips.
			name = new TypeString(search(" name=",data));
			description = new TypeText(search("description=",data));
			texte = new TypeString(search("texte=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			constraint_config_env_name = new TypeString(search("constraint_config_env_name=",data));
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	

}
