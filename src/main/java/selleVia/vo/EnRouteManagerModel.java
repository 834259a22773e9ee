/*
 * Holds an en-route manager record: four text attributes plus a list of SequencePpointModel
 * children, converted to and from an EnRouteManager element. toString writes the attributes that
 * validate accepts, then every child's text, then the closing tag. fromString reads the attributes
 * with search, then builds one child per SequencePpoint tag and passes down the manager name and
 * exercise name before the child parses. initialise must run first so that no field is null.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class EnRouteManagerModel extends ECHOES_Model {

	protected TypeString	enroute_mgr_name;
	protected TypeString	enroute_mgr_type;
	protected TypeText	description;
	protected TypeString	exercise_name;
	protected static int nb = 0;

	/**
	 * Every element must be a SequencePpointModel, because toString casts each one.
	 */
	public Vector	sequencePpoints;
	public
	String header = "enroute_mgr_name,"+
		"enroute_mgr_type,"+
		"description,"+
		"exercise_name,"
		;

	public EnRouteManagerModel() {
		super();
		initialise();
		nb ++;
	}

	public void initialise() {
		enroute_mgr_name	= new TypeString();
		enroute_mgr_type	= new TypeString();
		description	= new TypeText();
		exercise_name	= new TypeString();
		sequencePpoints = new Vector();
	}

	/**
	 * A null argument is ignored; the same holds for every setter here.
	 */
	public void	setEnroute_mgr_name(String p)	{ if(p != null)enroute_mgr_name.set(p);	}
	public TypeString getEnroute_mgr_name()	{ return(enroute_mgr_name);	}

	public void	setEnroute_mgr_type(String p)	{ if(p != null)enroute_mgr_type.set(p);	}
	public TypeString getEnroute_mgr_type()	{ return(enroute_mgr_type);	}

	public void	setDescription(String p)	{ if(p != null)description.set(p);	}
	public TypeText getDescription()	{ return(description);	}

	public void	setExercise_name(String p)	{ if(p != null)exercise_name.set(p);	}
	public TypeString getExercise_name()	{ return(exercise_name);	}


	public void print() {
		ReportGW.message(this, toString());
	}

	public String toString() {
		StringBuffer line = new StringBuffer(500);
		line.append("<EnRouteManager ");
		if (validate(enroute_mgr_name.toString())) 
			line.append("Enroute_mgr_name=\"").append(enroute_mgr_name).append("\" ");
		if (validate(enroute_mgr_type.toString())) 
			line.append("Enroute_mgr_type=\"").append(enroute_mgr_type).append("\" ");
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
		line.append("</EnRouteManager>\n");
		return line.toString();
	}

	public boolean fromString(String data) {
		try {
			enroute_mgr_name	= new TypeString(search("Enroute_mgr_name=", data));
			enroute_mgr_type	= new TypeString(search("Enroute_mgr_type=", data));
			description	= new TypeText(search("Description=", data));
			exercise_name	= new TypeString(search("Exercise_name=", data));
			// Finds each "<SequencePpoint" tag, restarting one character past the last hit until
			// indexOf returns -1. Example: tags at 30 and 90 give two children, parsed from
			// substring(30) and substring(90).
			for (int index = data.indexOf("<SequencePpoint"); index >= 0; index = data.indexOf("<SequencePpoint", index+1)) {
				SequencePpointModel entity = new SequencePpointModel();
				// The child is filled through its en-route name setter, and only this name and the
				// exercise name are passed down.
				entity.setEnroute_mgr_name(getEnroute_mgr_name().toString());
				entity.setExercise_name(getExercise_name().toString());
				// The child's boolean result is not checked; it is added whatever it returns.
				entity.fromString(data.substring(index));
				sequencePpoints.add(entity);
			} 
		}
		catch (Exception e) {
			// On any exception the error is logged and false returned; children added before it
			// stay in the list.
			ReportGW.error(this, "Error creating fromString: ", e);
			return(false);
		}
		return true;
	}

}
