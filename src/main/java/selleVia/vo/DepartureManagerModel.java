/*
 * Holds a departure manager record: four text attributes plus a list of SequencePpointModel
 * children, converted to and from a DepartureManager element. toString writes the attributes that
 * validate accepts, then every child's own text, then the closing tag. fromString reads the
 * attributes with search, then builds one child per SequencePpoint tag and passes down the manager
 * name and exercise name before the child parses. initialise must run first so that no field is
 * null.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class DepartureManagerModel extends ECHOES_Model {

	protected TypeString	dep_mng_name;
	protected TypeString	dep_mng_type;
	protected TypeText	description;
	protected TypeString	exercise_name;
	protected static int nb = 0;

	/**
	 * Every element must be a SequencePpointModel, because toString casts each one.
	 */
	public Vector	sequencePpoints;
	public
	String header = "dep_mng_name,"+
		"dep_mng_type,"+
		"description,"+
		"exercise_name,"
		;

	public DepartureManagerModel() {
		super();
		initialise();
		nb ++;
	}

	public void initialise() {
		dep_mng_name	= new TypeString();
		dep_mng_type	= new TypeString();
		description	= new TypeText();
		exercise_name	= new TypeString();
		sequencePpoints = new Vector();
	}

	/**
	 * A null argument is ignored; the same holds for every setter here.
	 */
	public void	setDep_mng_name(String p)	{ if(p != null)dep_mng_name.set(p);	}
	public TypeString getDep_mng_name()	{ return(dep_mng_name);	}

	public void	setDep_mng_type(String p)	{ if(p != null)dep_mng_type.set(p);	}
	public TypeString getDep_mng_type()	{ return(dep_mng_type);	}

	public void	setDescription(String p)	{ if(p != null)description.set(p);	}
	public TypeText getDescription()	{ return(description);	}

	public void	setExercise_name(String p)	{ if(p != null)exercise_name.set(p);	}
	public TypeString getExercise_name()	{ return(exercise_name);	}


	public void print() {
		ReportGW.message(this, toString());
	}

	public String toString() {
		StringBuffer line = new StringBuffer(500);
		line.append("<DepartureManager ");
		if (validate(dep_mng_name.toString())) 
			line.append("Dep_mng_name=\"").append(dep_mng_name).append("\" ");
		if (validate(dep_mng_type.toString())) 
			line.append("Dep_mng_type=\"").append(dep_mng_type).append("\" ");
		if (validate(description.toString())) 
			line.append("Description=\"").append(description).append("\" ");
		if (validate(exercise_name.toString())) 
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		// Opened with ">" because children and a closing tag follow.
		line.append(">\n");

		if (!sequencePpoints.isEmpty()) { 
			Iterator it = sequencePpoints.iterator();
			while (it.hasNext()) {
				SequencePpointModel model = (SequencePpointModel) it.next();
				line.append(model.toString());
			}
		}
		line.append("</DepartureManager>\n");
		return line.toString();
	}

	public boolean fromString(String data) {
		try {
			dep_mng_name	= new TypeString(search("Dep_mng_name=", data));
			dep_mng_type	= new TypeString(search("Dep_mng_type=", data));
			description	= new TypeText(search("Description=", data));
			exercise_name	= new TypeString(search("Exercise_name=", data));
			// Finds each "<SequencePpoint" tag, restarting one character past the last hit until
			// indexOf returns -1. Example: two tags give two entities, appended in text order.
			for (int index = data.indexOf("<SequencePpoint"); index >= 0; index = data.indexOf("<SequencePpoint", index+1)) {
				SequencePpointModel entity = new SequencePpointModel();
				// Only the manager name and exercise name are passed down; type and description
				// stay on the manager.
				entity.setDep_mng_name(getDep_mng_name().toString());
				entity.setExercise_name(getExercise_name().toString());
				// The child parses from its own tag to the end of the text, and its boolean result
				// is not checked.
				entity.fromString(data.substring(index));
				sequencePpoints.add(entity);
			} 
		}
		catch (Exception e) {
			// On any exception the error is logged and false returned; entities added before it
			// stay in the list.
			ReportGW.error(this, "Error creating fromString: ", e);
			return(false);
		}
		return true;
	}

}
