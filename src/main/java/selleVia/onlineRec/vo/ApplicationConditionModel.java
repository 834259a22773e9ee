/*
 * Holds an ApplicationCondition record: five scalar attributes plus nine lists of references to
 * airports, airport groups, SIDs, STARs, airways, points and range-bearings. toString writes the
 * attributes into an opening tag and then one child tag per list element, closing with a separate
 * end tag only when some list is non-empty. fromString fills only the five attributes from text
 * through the inherited search helper, leaving the lists untouched. The constructor runs
 * fromString on a blank string so every attribute field holds an object before toString
 * dereferences them.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class ApplicationConditionModel extends Model {
	// all the attribute are stored in type module

	protected TypeIntegerPositive order_num;
	protected TypeString exercise_name;
	protected TypeString constraint_config_env_name;
	protected TypeString constraint_name;
	protected TypeIntegerPositive constraint_number;
	/**
	 * Incremented once per construction and shared by all instances of this class.
	 */
	protected static int nb = 0;

	/**
	 * These raw lists are public and filled by callers. toString casts each element to one fixed
	 * model type per list (AirportModel here), so putting any other type in a list makes toString
	 * throw a ClassCastException.
	 */
	public Vector AdepAirports = new Vector();
	public Vector Adep_groupAirportGroups = new Vector();
	public Vector SidSids = new Vector();
	public Vector StarStars = new Vector();
	public Vector AirwayAirways = new Vector();
	public Vector AdesAirports = new Vector();
	public Vector Ades_groupAirportGroups = new Vector();
	public Vector PointPoints = new Vector();
	/**
	 * Its elements produce the same ApplicationCondition_referTo_point tag as PointPoints, told
	 * apart only by object_type="RangeBearing" and by reading getRangebearing_name instead of
	 * getPoint_name.
	 */
	public Vector PointRangeBearings = new Vector();
	/**
	 * Covers only the five scalar attributes, in fromString order; the reference lists have no
	 * columns.
	 */
	public String header = "order_num,exercise_name,constraint_config_env_name,constraint_name,constraint_number,";

	public ApplicationConditionModel() {
		// Gives each attribute field an initial object so toString can call toString on it without
		// a null check.
		fromString("    ");
		nb++;
	}

	/**
	 * A null argument is ignored and leaves the current value in place; the same holds for every
	 * setter below.
	 */
	public void setOrder_num(TypeIntegerPositive  value) {
		if (value != null) {
			this.order_num = value;
		}
	}
	public TypeIntegerPositive getOrder_num() {
		if (this.order_num == null) {
			return null;
		}
		return this.order_num;
	}

	public void setExercise_name(TypeString  value) {
		if (value != null) {
			this.exercise_name = value;
		}
	}
	public TypeString getExercise_name() {
		if (this.exercise_name == null) {
			return null;
		}
		return this.exercise_name;
	}

	public void setConstraint_config_env_name(TypeString  value) {
		if (value != null) {
			this.constraint_config_env_name = value;
		}
	}
	public TypeString getConstraint_config_env_name() {
		if (this.constraint_config_env_name == null) {
			return null;
		}
		return this.constraint_config_env_name;
	}

	public void setConstraint_name(TypeString  value) {
		if (value != null) {
			this.constraint_name = value;
		}
	}
	public TypeString getConstraint_name() {
		if (this.constraint_name == null) {
			return null;
		}
		return this.constraint_name;
	}

	public void setConstraint_number(TypeIntegerPositive  value) {
		if (value != null) {
			this.constraint_number = value;
		}
	}
	public TypeIntegerPositive getConstraint_number() {
		if (this.constraint_number == null) {
			return null;
		}
		return this.constraint_number;
	}

	public void print() {
		GenericLogInfo.giveInstance().print(this.toString());
	}

	/**
	 * Lists are written in a fixed order: adep, adep_group, sid, star, airway, ades, ades_group,
	 * point, then range-bearing points. Within a list, tags follow the Vector's iteration order.
	 */
	public String toString() {
		boolean sub = false;
		String line = "<ApplicationCondition ";		
				if (validate(this.order_num.toString())) {
			line = line + "order_num=\"" + this.order_num + "\" ";
		}
				if (validate(this.exercise_name.toString())) {
			line = line + "exercise_name=\"" + this.exercise_name + "\" ";
		}
				if (validate(this.constraint_config_env_name.toString())) {
			line = line + "constraint_config_env_name=\"" + this.constraint_config_env_name + "\" ";
		}
				if (validate(this.constraint_name.toString())) {
			line = line + "constraint_name=\"" + this.constraint_name + "\" ";
		}
				if (validate(this.constraint_number.toString())) {
			line = line + "constraint_number=\"" + this.constraint_number + "\" ";
		}
			// The first non-empty list appends ">" after the attributes and sets sub, so later
			// lists skip that step. Example: with one adep airport and all other lists empty, the
			// result is the opening tag ending in ">", then one tab-prefixed
			// ApplicationCondition_referTo_adep tag, then "</ApplicationCondition>".
			if (!this.AdepAirports.isEmpty()) {
			if (!sub) {
				line = line + ">";
			}
			sub = true;
			// sub element for adep
			Iterator itAirportadep = this.AdepAirports.iterator();
			while (itAirportadep.hasNext()) {
				AirportModel entity = (AirportModel) itAirportadep.next();
				// Each child tag is prefixed with a tab and written on the same line, so the whole
				// element is one string with no line breaks.
				line = line + "	<ApplicationCondition_referTo_adep object_type=\"Airport\" adep=\"" +entity.getAirport_name()+"\"/>";
			}
		}
			if (!this.Adep_groupAirportGroups.isEmpty()) {
			if (!sub) {
				line = line + ">";
			}
			sub = true;
			// sub element for adep_group
			Iterator itAirportGroupadep_group = this.Adep_groupAirportGroups.iterator();
			while (itAirportGroupadep_group.hasNext()) {
				AirportGroupModel entity = (AirportGroupModel) itAirportGroupadep_group.next();
				line = line + "	<ApplicationCondition_referTo_adep_group object_type=\"AirportGroup\" adep_group=\"" +entity.getAirport_group_name()+"\"/>";
			}
		}
			if (!this.SidSids.isEmpty()) {
			if (!sub) {
				line = line + ">";
			}
			sub = true;
			// sub element for sid
			Iterator itSidsid = this.SidSids.iterator();
			while (itSidsid.hasNext()) {
				SidModel entity = (SidModel) itSidsid.next();
				line = line + "	<ApplicationCondition_referTo_sid object_type=\"Sid\" sid=\"" +entity.getSid_name()+"\"/>";
			}
		}
			if (!this.StarStars.isEmpty()) {
			if (!sub) {
				line = line + ">";
			}
			sub = true;
			// sub element for star
			Iterator itStarstar = this.StarStars.iterator();
			while (itStarstar.hasNext()) {
				StarModel entity = (StarModel) itStarstar.next();
				line = line + "	<ApplicationCondition_referTo_star object_type=\"Star\" star=\"" +entity.getStar_name()+"\"/>";
			}
		}
			if (!this.AirwayAirways.isEmpty()) {
			if (!sub) {
				line = line + ">";
			}
			sub = true;
			// sub element for airway
			Iterator itAirwayairway = this.AirwayAirways.iterator();
			while (itAirwayairway.hasNext()) {
				AirwayModel entity = (AirwayModel) itAirwayairway.next();
				line = line + "	<ApplicationCondition_referTo_airway object_type=\"Airway\" airway=\"" +entity.getAirway_name()+"\"/>";
			}
		}
			if (!this.AdesAirports.isEmpty()) {
			if (!sub) {
				line = line + ">";
			}
			sub = true;
			// sub element for ades
			Iterator itAirportades = this.AdesAirports.iterator();
			while (itAirportades.hasNext()) {
				AirportModel entity = (AirportModel) itAirportades.next();
				line = line + "	<ApplicationCondition_referTo_ades object_type=\"Airport\" ades=\"" +entity.getAirport_name()+"\"/>";
			}
		}
			if (!this.Ades_groupAirportGroups.isEmpty()) {
			if (!sub) {
				line = line + ">";
			}
			sub = true;
			// sub element for ades_group
			Iterator itAirportGroupades_group = this.Ades_groupAirportGroups.iterator();
			while (itAirportGroupades_group.hasNext()) {
				AirportGroupModel entity = (AirportGroupModel) itAirportGroupades_group.next();
				line = line + "	<ApplicationCondition_referTo_ades_group object_type=\"AirportGroup\" ades_group=\"" +entity.getAirport_group_name()+"\"/>";
			}
		}
			if (!this.PointPoints.isEmpty()) {
			if (!sub) {
				line = line + ">";
			}
			sub = true;
			// sub element for point
			Iterator itPointpoint = this.PointPoints.iterator();
			while (itPointpoint.hasNext()) {
				PointModel entity = (PointModel) itPointpoint.next();
				line = line + "	<ApplicationCondition_referTo_point object_type=\"Point\" point=\"" +entity.getPoint_name()+"\"/>";
			}
		}
			if (!this.PointRangeBearings.isEmpty()) {
			if (!sub) {
				line = line + ">";
			}
			sub = true;
			// sub element for point
			Iterator itRangeBearingpoint = this.PointRangeBearings.iterator();
			while (itRangeBearingpoint.hasNext()) {
				RangeBearingModel entity = (RangeBearingModel) itRangeBearingpoint.next();
				line = line + "	<ApplicationCondition_referTo_point object_type=\"RangeBearing\" point=\"" +entity.getRangebearing_name()+"\"/>";
			}
		}
			
		// Exactly one of these two branches runs. With all nine lists empty the opening tag is
		// closed as <ApplicationCondition ... />, and otherwise the explicit end tag follows the
		// children.
		if (!sub) {
			line = line + "/>";
		}
		if (sub) {
			line = line + "</ApplicationCondition>";
		}
		return line;
	}

	/**
	 * Sets only the five attribute fields. If one construction throws, the earlier fields keep
	 * their new values, the later ones keep their old values, and false is returned.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
				// The searched text is wrapped in TypeIntegerPositive rather than TypeString, so
				// any rule that type applies to its input text applies here too.
				this.order_num = new TypeIntegerPositive(search("order_num=", data));
				this.exercise_name = new TypeString(search("exercise_name=", data));
				this.constraint_config_env_name = new TypeString(search("constraint_config_env_name=", data));
				this.constraint_name = new TypeString(search("constraint_name=", data));
				this.constraint_number = new TypeIntegerPositive(search("constraint_number=", data));
					
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;	
	} 
}
