/*
 * Holds one conflict-pair record as fourteen typed attribute fields plus three lists of related
 * geometry and flight models, and converts it to and from an XML-like text form. fromString fills
 * the fields by looking up each "name=" key in its input through the inherited search. toString
 * writes the fields that pass the inherited validate as quoted attributes, then nests the list
 * entries as child elements. print sends that text to the shared GenericLogInfo instance. Setters
 * ignore null, so once a field is set it cannot be cleared through them.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

//Conflict
public class Rec_Cnf_PairsModel extends Model{
	/**
	 * Each attribute field is written by toString and read back by fromString under the key of the
	 * same name. toString calls toString on every one of them, so none may be null when it runs.
	 */
	protected TypeIntegerPositive n_obs;
	protected TypeIntegerPositive n_conflict;
	protected TypeString conflict_origin;
	protected TypeFloat conflict_proba;
	protected TypeString cnf_seriousness;
	protected TypeString cnf_hor_relat;
	protected TypeString cnf_att_relat;
	protected TypeTime start_cnf_time;
	protected TypeIntegerPositive duration;
			
	protected TypeFloat min_h_sep;
	protected TypeFloat min_v_sep;
	protected TypeString wake_turbulance;
	protected TypeString separation_rule;
	protected TypeString exercise_name;
	
	/**
	 * Static, so it is shared by all instances of this class; it counts instances built through
	 * the constructor and is only ever incremented.
	 */
	protected static int nb = 0 ;
	/**
	 * Nested geometry children. toString casts each element to Cnf_Pair_GeometryModel, so an
	 * element of any other type makes it throw ClassCastException.
	 */
	public Vector cnf_Pair_Geometrys = new Vector();
	/**
	 * Flights written as flight2 links. Elements must be FlightModel, and getCallsign is the only
	 * value read from each.
	 */
	public Vector Flight2Flights = new Vector();//0,1....n
	/**
	 * Written after the flight2 links in toString, with the same element rule.
	 */
	public Vector Flight1Flights = new Vector();//0,1....n
		
	/**
	 * Column names in the same order as the fields and as fromString reads them, ending with a
	 * trailing comma.
	 */
	public String header = 
"n_obs,n_conflict,conflict_origin,conflict_proba,cnf_seriousness,cnf_hor_relat,cnf_att_relat,start_cnf_time,duration,min_h_sep,min_v_sep,wake_turbulance,separation_rule,exercise_name,";

	/**
	 * fromString runs before nb is incremented, and its boolean result is ignored. If it fails, a
	 * stack trace is printed and every field after the failing one stays null.
	 */
	public Rec_Cnf_PairsModel () {
		fromString("    "); // !!!!!!!!!!!!!! EMPTY MESSAGE!!!!!!!!!!!!!!!!!!!!!!!
		nb++;
	}	

/**
 * A null argument is ignored rather than stored, so the previous value stays; every setter in this
 * class follows the same rule.
 */
public void setN_obs(
TypeIntegerPositive value) {
if (value != null){
    n_obs = (value);
	 }
}

/**
* @return TypeIntegerPositive
*/
public TypeIntegerPositive getN_obs() {
    // Both branches return the field itself, so this is a plain read that may yield null; every
    // getter below has the same shape.
    if (n_obs == null) {
        return null;
        }
    else {
        return (n_obs);
        }
    }

public void setN_conflict(
TypeIntegerPositive value) {
if (value != null){
    n_conflict = (value);
	 }
}

/**
* @return TypeIntegerPositive
*/
public TypeIntegerPositive getN_conflict() {
    if (n_conflict == null) {
        return null;
        }
    else {
        return (n_conflict);
        }
    }

public void setConflict_origin(
TypeString value) {
if (value != null){
    conflict_origin = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getConflict_origin() {
    if (conflict_origin == null) {
        return null;
        }
    else {
        return (conflict_origin);
        }
    }

public void setConflict_proba(
TypeFloat value) {
if (value != null){
    conflict_proba = (value);
	 }
}

/**
* @return TypeFloat
*/
public TypeFloat getConflict_proba() {
    if (conflict_proba == null) {
        return null;
        }
    else {
        return (conflict_proba);
        }
    }

public void setCnf_seriousness(
TypeString value) {
if (value != null){
    cnf_seriousness = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getCnf_seriousness() {
    if (cnf_seriousness == null) {
        return null;
        }
    else {
        return (cnf_seriousness);
        }
    }

public void setCnf_hor_relat(
TypeString value) {
if (value != null){
    cnf_hor_relat = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getCnf_hor_relat() {
    if (cnf_hor_relat == null) {
        return null;
        }
    else {
        return (cnf_hor_relat);
        }
    }

public void setCnf_att_relat(
TypeString value) {
if (value != null){
    cnf_att_relat = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getCnf_att_relat() {
    if (cnf_att_relat == null) {
        return null;
        }
    else {
        return (cnf_att_relat);
        }
    }

public void setStart_cnf_time(
TypeTime value) {
if (value != null){
    start_cnf_time = (value);
	 }
}

/**
* @return TypeTime
*/
public TypeTime getStart_cnf_time() {
    if (start_cnf_time == null) {
        return null;
        }
    else {
        return (start_cnf_time);
        }
    }

public void setDuration(
TypeIntegerPositive value) {
if (value != null){
    duration = (value);
	 }
}

/**
* @return TypeIntegerPositive
*/
public TypeIntegerPositive getDuration() {
    if (duration == null) {
        return null;
        }
    else {
        return (duration);
        }
    }

public void setMin_h_sep(
TypeFloat value) {
if (value != null){
    min_h_sep = (value);
	 }
}

/**
* @return TypeFloat
*/
public TypeFloat getMin_h_sep() {
    if (min_h_sep == null) {
        return null;
        }
    else {
        return (min_h_sep);
        }
    }

public void setMin_v_sep(
TypeFloat value) {
if (value != null){
    min_v_sep = (value);
	 }
}

/**
* @return TypeFloat
*/
public TypeFloat getMin_v_sep() {
    if (min_v_sep == null) {
        return null;
        }
    else {
        return (min_v_sep);
        }
    }

public void setWake_turbulance(
TypeString value) {
if (value != null){
    wake_turbulance = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getWake_turbulance() {
    if (wake_turbulance == null) {
        return null;
        }
    else {
        return (wake_turbulance);
        }
    }

public void setSeparation_rule(
TypeString value) {
if (value != null){
    separation_rule = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getSeparation_rule() {
    if (separation_rule == null) {
        return null;
        }
    else {
        return (separation_rule);
        }
    }

public void setExercise_name(
TypeString value) {
if (value != null){
    exercise_name = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getExercise_name() {
    if (exercise_name == null) {
        return null;
        }
    else {
        return (exercise_name);
        }
    }

	public void print() {
		GenericLogInfo.giveInstance().print(toString());
	} 
	/**
	 * Builds the element by string concatenation: attributes first, each followed by a space, then
	 * children. For example, with only n_obs passing validate as 3 and all lists empty, the result
	 * is <Rec_Cnf_Pairs n_obs="3" />, keeping the space before the slash. With one flight2 entry
	 * it becomes <Rec_Cnf_Pairs n_obs="3" > followed by a tab, the link element and
	 * </Rec_Cnf_Pairs>.
	 */
	public String toString() {
	boolean sub = false;
	String line = "<Rec_Cnf_Pairs ";
		// Each field is tested on its own text through the inherited validate. A field that fails
		// is left out, not written as an empty attribute, and attributes appear in declaration
		// order.
		if (validate(n_obs.toString())) 
			line += "n_obs=\""+n_obs+"\" ";
		if (validate(n_conflict.toString())) 
			line += "n_conflict=\""+n_conflict+"\" ";
		if (validate(conflict_origin.toString())) 
			line += "conflict_origin=\""+conflict_origin+"\" ";
		if (validate(conflict_proba.toString())) 
			line += "conflict_proba=\""+conflict_proba+"\" ";
		if (validate(cnf_seriousness.toString())) 
			line += "cnf_seriousness=\""+cnf_seriousness+"\" ";
		if (validate(cnf_hor_relat.toString())) 
			line += "cnf_hor_relat=\""+cnf_hor_relat+"\" ";
		if (validate(cnf_att_relat.toString())) 
			line += "cnf_att_relat=\""+cnf_att_relat+"\" ";
		if (validate(start_cnf_time.toString())) 
			line += "start_cnf_time=\""+start_cnf_time+"\" ";
		if (validate(duration.toString())) 
			line += "duration=\""+duration+"\" ";
		if (validate(min_h_sep.toString())) 
			line += "min_h_sep=\""+min_h_sep+"\" ";
		if (validate(min_v_sep.toString())) 
			line += "min_v_sep=\""+min_v_sep+"\" ";
		if (validate(wake_turbulance.toString())) 
			line += "wake_turbulance=\""+wake_turbulance+"\" ";
		if (validate(separation_rule.toString())) 
			line += "separation_rule=\""+separation_rule+"\" ";
		if (validate(exercise_name.toString())) 
			line += "exercise_name=\""+exercise_name+"\" ";
			
		// Geometry models follow the start tag, which is closed with ">". Setting sub means the
		// flight lists below do not close it again.
		if (!cnf_Pair_Geometrys.isEmpty()) {
		    sub = true;
		    line += ">";
			// Geometry children are appended in the Vector's order and, unlike the flight links,
			// without a leading tab.
			for(Iterator it = cnf_Pair_Geometrys.iterator();it.hasNext();) {
		    	Cnf_Pair_GeometryModel model = (Cnf_Pair_GeometryModel)it.next();
		    	line += model.toString();
		    	}
			}
		if (!Flight2Flights.isEmpty()) {
			// Only the first non-empty reference list appends ">"; every later list finds sub
			// already true.
			if (!sub)
	   				line += ">";
	   			sub = true;
			for(Iterator itFlightflight2 = Flight2Flights.iterator();itFlightflight2.hasNext();) {
		    	FlightModel entity = (FlightModel)itFlightflight2.next();
		    	// The callsign is written as returned, in surrounding quotes.
		    	line += "\t<Rec_Cnf_Pairs_referTo_flight2 object_type=\"Flight\" flight2=\"" + entity.getCallsign() + "\"/>" ;
				}
		   	}
		// Flight1 links always come after every flight2 link in the output.
		if (!Flight1Flights.isEmpty()) {
			if (!sub)
	   				line += ">";
	   			sub = true;
			for(Iterator itFlightflight1 = Flight1Flights.iterator();itFlightflight1.hasNext();) {
		    	FlightModel entity = (FlightModel)itFlightflight1.next();
		    	line += "\t<Rec_Cnf_Pairs_referTo_flight1 object_type=\"Flight\" flight1=\"" + entity.getCallsign() + "\"/>" ;
				}
		   	}		
		// sub is true exactly when at least one list was non-empty. So exactly one ending applies:
		// a self-closing tag when there are no children, and an explicit close tag otherwise.
		if (!sub)
	   		line += "/>";
		if (sub)
	   		line += "</Rec_Cnf_Pairs>";
	return line;
	}
	
	/**
	 * Assigns the fields one by one in declaration order, passing the whole data string to search
	 * for each key; the three lists are neither read nor changed. An exception stops the
	 * assignments at that point, prints a stack trace and returns false. Fields assigned before
	 * the failure keep their new objects, and later ones keep their previous values.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
			n_obs = new TypeIntegerPositive(search("n_obs=",data));
			n_conflict = new TypeIntegerPositive(search("n_conflict=",data));
			conflict_origin = new TypeString(search("conflict_origin=",data));
			conflict_proba = new TypeFloat(search("conflict_proba=",data));
			cnf_seriousness = new TypeString(search("cnf_seriousness=",data));
			cnf_hor_relat = new TypeString(search("cnf_hor_relat=",data));
			cnf_att_relat = new TypeString(search("cnf_att_relat=",data));
			start_cnf_time = new TypeTime(search("start_cnf_time=",data));
			duration = new TypeIntegerPositive(search("duration=",data));
			min_h_sep = new TypeFloat(search("min_h_sep=",data));
			min_v_sep = new TypeFloat(search("min_v_sep=",data));
			wake_turbulance = new TypeString(search("wake_turbulance=",data));
			separation_rule = new TypeString(search("separation_rule=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
						
		
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}	
	}
	
	
	
}
