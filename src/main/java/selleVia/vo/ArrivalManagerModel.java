/*
 * Holds an arrival manager's name, type, description and exercise, plus a list of
 * SequencePpointModel children, and converts them to and from nested tag text. toString writes the
 * opening tag with the attributes that pass validate, then each child's own toString in list
 * order, then the closing tag. fromString reads the attributes first and then builds one child per
 * "<SequencePpoint" occurrence, so the parent values it passes to each child are already parsed.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class ArrivalManagerModel extends ECHOES_Model {
	protected TypeString arr_mng_name;
	protected TypeString arr_mng_type;
	protected TypeText description;
	protected TypeString exercise_name;

	/**
	 * Entries must be SequencePpointModel, because toString casts each one.
	 */
	public Vector sequencePpoints;

	protected static int nb = 0;

	public ArrivalManagerModel() {
		initialise();
		nb++;
	}

	public void initialise() {
		arr_mng_name = new TypeString();
		arr_mng_type = new TypeString();
		description = new TypeText();
		exercise_name = new TypeString();
		sequencePpoints = new Vector<SequencePpointModel>();
	}

	public void setArr_mng_name(String value) {
		if (value != null) {
			arr_mng_name.set(value);
		}
	}

	public TypeString getArr_mng_name() {
		return arr_mng_name;
	}

	public void setArr_mng_type(String value) {
		if (value != null) {
			arr_mng_type.set(value);
		}
	}

	public TypeString getArr_mng_type() {
		return arr_mng_type;
	}

	public void setDescription(String value) {
		if (value != null) {
			description.set(value);
		}
	}

	public TypeText getDescription() {
		return description;
	}

	public void setExercise_name(String value) {
		if (value != null) {
			exercise_name.set(value);
		}
	}

	public TypeString getExercise_name() {
		return exercise_name;
	}

	public void print() {
		ReportGW.message(this, toString());
	}

	@Override
	public String toString() {
		SequencePpointModel localSequencePpoint;
		StringBuffer line = new StringBuffer(2000);

		line.append("<ArrivalManager ");
		if (validate(arr_mng_name.toString())) {
			line.append("Arr_mng_name=\"").append(arr_mng_name).append("\" ");
		}
		if (validate(arr_mng_type.toString())) {
			line.append("Arr_mng_type=\"").append(arr_mng_type).append("\" ");
		}
		if (validate(description.toString())) {
			line.append("Description=\"").append(description).append("\" ");
		}
		if (validate(exercise_name.toString())) {
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		}

		line.append(">\n");

		if (!sequencePpoints.isEmpty()) {
			for (Iterator it = sequencePpoints.iterator(); it.hasNext();) {
				localSequencePpoint = (SequencePpointModel) it.next();
				line.append(localSequencePpoint.toString());
			}
		}
		line.append("</ArrivalManager>\n");

		return line.toString();
	}

	public boolean fromString(String data) {
		try {
			arr_mng_name = new TypeString(search("Arr_mng_name=", data));
			arr_mng_type = new TypeString(search("Arr_mng_type=", data));
			description = new TypeText(search("Description=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));

			// SequencePpoint
			int index = data.indexOf("<SequencePpoint");
			// Each child gets this manager's name and exercise before it parses. It then parses
			// the text from its own tag to the end of data, which also covers any later siblings
			// and the closing tag. The child's fromString result is not checked, so the child is
			// added either way.
			while (index >= 0) {
				SequencePpointModel entitySequencePpoint = new SequencePpointModel();
				entitySequencePpoint.setArr_mng_name(getArr_mng_name().toString());
				entitySequencePpoint.setExercise_name(getExercise_name().toString());
				entitySequencePpoint.fromString(data.substring(index));
				sequencePpoints.add(entitySequencePpoint);
				index = data.indexOf("<SequencePpoint", index + 1);
			}
		} catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
		return true;
	}

	/**
	 * Column names in toString's attribute order, with a trailing comma.
	 */
	public String header = "arr_mng_name,arr_mng_type,description,exercise_name,";
}
