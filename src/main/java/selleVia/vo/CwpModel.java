/*
 * Holds a CWP record with three text attributes and converts it to a self-closing Cwp tag and
 * back. toString writes only the attributes that validate accepts. fromString rebuilds each field
 * from search over the given text; if any step throws, it logs the error and returns false.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class CwpModel extends ECHOES_Model {

	protected TypeString	cwp_id;
	protected TypeText	description;
	protected TypeString	exercise_name;
	protected static int nb = 0;

	public String header = "cwp_id,"+
		"description,"+
		"exercise_name,"
		;

	public CwpModel() {
		super();
		initialise();
		nb ++;
	}

	public void initialise() {
		cwp_id	= new TypeString();
		description	= new TypeText();
		exercise_name	= new TypeString();
	}

	/**
	 * A null argument is ignored and the previous value kept, as in the other two setters.
	 */
	public void	setCwp_id(String p)	{ if(p != null)cwp_id.set(p);	}
	public TypeString getCwp_id()	{ return(cwp_id);	}

	public void	setDescription(String p)	{ if(p != null)description.set(p);	}
	public TypeText getDescription()	{ return(description);	}

	public void	setExercise_name(String p)	{ if(p != null)exercise_name.set(p);	}
	public TypeString getExercise_name()	{ return(exercise_name);	}


	public void print() {
		ReportGW.message(this, toString());
	}

	public String toString() {
		// 100 is only an initial capacity; the buffer grows if the description is longer.
		StringBuffer line = new StringBuffer(100);
		line.append("<Cwp ");
		if (validate(cwp_id.toString())) 
			line.append("Cwp_id=\"").append(cwp_id).append("\" ");
		if (validate(description.toString())) 
			line.append("Description=\"").append(description).append("\" ");
		if (validate(exercise_name.toString())) 
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		line.append("/>\n");
		return line.toString();
	}

	public boolean fromString(String data) {
		try {
			// New objects replace the fields, so references taken earlier from the getters keep
			// the old values; no child tags are parsed, matching the self-closing output.
			cwp_id	= new TypeString(search("Cwp_id=", data));
			description	= new TypeText(search("Description=", data));
			exercise_name	= new TypeString(search("Exercise_name=", data));
		}
		catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ", e);
			return(false);
		}
		return true;
	}

}
