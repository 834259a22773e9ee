/*
 * Holds an apron's five text attributes plus two lists of referenced objects, and converts them to
 * and from XML-style tag text. toString writes the attributes that pass validate, then one
 * self-closing reference tag per list entry that carries only the referenced object's name.
 * fromString reverses this: it reads the attributes, then scans for each kind of reference tag and
 * rebuilds an entry holding just that name. The lists are public, so code outside this class can
 * change them too.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class ApronModel extends ECHOES_Model {
	protected TypeString apron_name;
	protected TypeString point_name;
	protected TypeString airspace_env_name;
	protected TypeString airport_name;
	protected TypeString exercise_name;

	/**
	 * A raw Vector whose entries must be AccAcModelListModel, because toString casts each one and
	 * would throw ClassCastException otherwise.
	 */
	public Vector Accepted_model_listAccAcModelLists;
	/**
	 * Entries must be PointModel, for the same cast reason.
	 */
	public Vector Point_locationPoints;

	protected static int nb = 0;

	public ApronModel() {
		initialise();
		nb++;
	}

	public void initialise() {
		apron_name = new TypeString();
		point_name = new TypeString();
		airspace_env_name = new TypeString();
		airport_name = new TypeString();
		exercise_name = new TypeString();
		Accepted_model_listAccAcModelLists = new Vector();
		Point_locationPoints = new Vector();
	}

	public void setApron_name(String value) {
		if (value != null) {
			apron_name.set(value);
		}
	}

	public TypeString getApron_name() {
		return apron_name;
	}

	public void setPoint_name(String value) {
		if (value != null) {
			point_name.set(value);
		}
	}

	public TypeString getPoint_name() {
		return point_name;
	}

	public void setAirspace_env_name(String value) {
		if (value != null) {
			airspace_env_name.set(value);
		}
	}

	public TypeString getAirspace_env_name() {
		return airspace_env_name;
	}

	public void setAirport_name(String value) {
		if (value != null) {
			airport_name.set(value);
		}
	}

	public TypeString getAirport_name() {
		return airport_name;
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

	public String toString() {
		StringBuffer line = new StringBuffer(500);

		line.append("<Apron ");
		if (validate(apron_name.toString())) {
			line.append("Apron_name=\"").append(apron_name).append("\" ");
		}
		if (validate(point_name.toString())) {
			line.append("Point_name=\"").append(point_name).append("\" ");
		}
		if (validate(airspace_env_name.toString())) {
			line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
		}
		if (validate(airport_name.toString())) {
			line.append("Airport_name=\"").append(airport_name).append("\" ");
		}
		if (validate(exercise_name.toString())) {
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		}

		line.append(">\n");

		AccAcModelListModel entityAccAcModelList;
		// References are written by name only. A list whose name prints as L1 gives
		// <Apron_referTo_accepted_model_list object_type="AccAcModelList"
		// Accepted_model_list="L1"/>.
		if (!Accepted_model_listAccAcModelLists.isEmpty()) {
			for (Iterator itAccAcModelListaccepted_model_list = Accepted_model_listAccAcModelLists.iterator();
					itAccAcModelListaccepted_model_list.hasNext();) {

				entityAccAcModelList = (AccAcModelListModel) itAccAcModelListaccepted_model_list.next();
				line.append("\t<Apron_referTo_accepted_model_list object_type=\"AccAcModelList\" Accepted_model_list=\"")
						.append(entityAccAcModelList.getAcc_acmodel_list_name()).append("\"/>\n");
			}
		}

		PointModel entityPoint;
		if (!Point_locationPoints.isEmpty()) {
			for (Iterator itPointpoint_location = Point_locationPoints.iterator();
					itPointpoint_location.hasNext();) {

				entityPoint = (PointModel) itPointpoint_location.next();
				line.append("\t<Apron_referTo_point_location object_type=\"Point\" Point_location=\"")
						.append(entityPoint.getPoint_name()).append("\"/>\n");
			}
		}

		line.append("</Apron>\n");

		return line.toString();
	}

	public boolean fromString(String data) {
		try {
			apron_name = new TypeString(search("Apron_name=", data));
			point_name = new TypeString(search("Point_name=", data));
			airspace_env_name = new TypeString(search("Airspace_env_name=", data));
			airport_name = new TypeString(search("Airport_name=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));

			// Each reference tag is cut from its start to the next "/>", so search sees only that
			// tag's attribute. If no "/>" follows, indexOf gives -1, substring throws, and the
			// catch returns false while the entries added so far stay in the list. Entries are
			// appended to the current lists, so parsing into a model that already holds references
			// adds to them.
			int index = data.indexOf("<Apron_referTo_accepted_model_list");
			while (index >= 0) {
				AccAcModelListModel entityaccepted_model_list = new AccAcModelListModel();
				entityaccepted_model_list.setAcc_acmodel_list_name(search("Accepted_model_list=",
						data.substring(index, data.indexOf("/>", index))));
				Accepted_model_listAccAcModelLists.add(entityaccepted_model_list);
				// Searching from index + 1 moves past the tag just read. The loop ends when
				// indexOf returns -1.
				index = data.indexOf("<Apron_referTo_accepted_model_list", index + 1);
			}
			index = data.indexOf("<Apron_referTo_point_location");
			while (index >= 0) {
				PointModel entitypoint_location = new PointModel();
				entitypoint_location.setPoint_name(
						search("Point_location=", data.substring(index, data.indexOf("/>", index))));
				Point_locationPoints.add(entitypoint_location);
				index = data.indexOf("<Apron_referTo_point_location", index + 1);
			}
		} catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
		return true;
	}

	/**
	 * Column names in toString's attribute order, with a trailing comma. The reference lists have
	 * no column.
	 */
	public String header = "apron_name,point_name,airspace_env_name,airport_name,exercise_name,";

}
