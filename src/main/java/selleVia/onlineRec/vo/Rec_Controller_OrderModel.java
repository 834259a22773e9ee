/*
 * Holds one controller-order record as fifteen typed attribute fields plus four lists of
 * referenced sector, control, cwp and flight models, and converts it to and from an XML-like text
 * form. fromString reads each field from its "name=" key in the input through the inherited
 * search. toString writes the fields that pass the inherited validate as quoted attributes, then
 * one empty link element per list entry. print hands that text to the shared GenericLogInfo
 * instance. Setters skip null, so a set field cannot be cleared through them.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class Rec_Controller_OrderModel extends Model{
	/**
	 * Every attribute field is written by toString and parsed by fromString under a key spelled
	 * like the field name, including the capitalised IsDatalinkOrder. toString dereferences each
	 * field, so all must be non-null when it runs.
	 */
	protected TypeIntegerPositive n_obs;
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString order_type;
	protected TypeString order_text;
	protected TypeYesNo IsDatalinkOrder;
	protected TypeString param1;
	protected TypeString param2;
	protected TypeString param3;
	protected TypeString param4;
	protected TypeString param5;
	protected TypeString param6;
	protected TypeString param7;
	protected TypeString param8;
	protected TypeString exercise_name;
	
	/**
	 * Static counter shared by all instances of this class; the constructor increments it after
	 * fromString.
	 */
	protected static int nb = 0 ;
	/**
	 * toString casts each element to SectorModel and writes getSector_name. Any other element type
	 * makes toString throw ClassCastException.
	 */
	public Vector SectorSectors = new Vector();//0,1....n
	/**
	 * Elements must be ControlModel.
	 */
	public Vector PositionControls = new Vector();//0,1....n
	/**
	 * Elements must be CwpModel.
	 */
	public Vector Cwp_nameCwps = new Vector();//0,1....n
	/**
	 * Elements must be FlightModel, and getCallsign is the only value read from each.
	 */
	public Vector CallsignFlights = new Vector();//0,1....n
		
	/**
	 * Field names in declaration order, which is also the attribute and parse order, with a
	 * trailing comma.
	 */
	public String header = 
"n_obs,reptime,simulator_time,order_type,order_text,IsDatalinkOrder,param1,param2,param3,param4,param5,param6,param7,param8,exercise_name,";

	/**
	 * The boolean returned by fromString is discarded. If a constructor inside it throws, the
	 * stack trace is printed, the object is still built, and the fields after the failing one stay
	 * null.
	 */
	public Rec_Controller_OrderModel () {
		fromString("    "); // !!!!!!!!!!!!!! EMPTY MESSAGE!!!!!!!!!!!!!!!!!!!!!!!
		nb++;
	}	

/**
 * Null is skipped, so the field keeps whatever it held before; each setter below follows this
 * rule.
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
    // Returns the field in both branches, so the result is null only when the field itself is
    // null; the later getters are written the same way.
    if (n_obs == null) {
        return null;
        }
    else {
        return (n_obs);
        }
    }

public void setReptime(
TypeTime value) {
if (value != null){
    reptime = (value);
	 }
}

/**
* @return TypeTime
*/
public TypeTime getReptime() {
    if (reptime == null) {
        return null;
        }
    else {
        return (reptime);
        }
    }

public void setSimulator_time(
TypeTimePrecise value) {
if (value != null){
    simulator_time = (value);
	 }
}

/**
* @return TypeTimePrecise
*/
public TypeTimePrecise getSimulator_time() {
    if (simulator_time == null) {
        return null;
        }
    else {
        return (simulator_time);
        }
    }

public void setOrder_type(
TypeString value) {
if (value != null){
    order_type = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getOrder_type() {
    if (order_type == null) {
        return null;
        }
    else {
        return (order_type);
        }
    }

public void setOrder_text(
TypeString value) {
if (value != null){
    order_text = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getOrder_text() {
    if (order_text == null) {
        return null;
        }
    else {
        return (order_text);
        }
    }

public void setIsDatalinkOrder(
TypeYesNo value) {
if (value != null){
    IsDatalinkOrder = (value);
	 }
}

/**
* @return TypeYesNo
*/
public TypeYesNo getIsDatalinkOrder() {
    if (IsDatalinkOrder == null) {
        return null;
        }
    else {
        return (IsDatalinkOrder);
        }
    }

public void setParam1(
TypeString value) {
if (value != null){
    param1 = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getParam1() {
    if (param1 == null) {
        return null;
        }
    else {
        return (param1);
        }
    }

public void setParam2(
TypeString value) {
if (value != null){
    param2 = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getParam2() {
    if (param2 == null) {
        return null;
        }
    else {
        return (param2);
        }
    }

public void setParam3(
TypeString value) {
if (value != null){
    param3 = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getParam3() {
    if (param3 == null) {
        return null;
        }
    else {
        return (param3);
        }
    }

public void setParam4(
TypeString value) {
if (value != null){
    param4 = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getParam4() {
    if (param4 == null) {
        return null;
        }
    else {
        return (param4);
        }
    }

public void setParam5(
TypeString value) {
if (value != null){
    param5 = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getParam5() {
    if (param5 == null) {
        return null;
        }
    else {
        return (param5);
        }
    }

public void setParam6(
TypeString value) {
if (value != null){
    param6 = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getParam6() {
    if (param6 == null) {
        return null;
        }
    else {
        return (param6);
        }
    }

public void setParam7(
TypeString value) {
if (value != null){
    param7 = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getParam7() {
    if (param7 == null) {
        return null;
        }
    else {
        return (param7);
        }
    }

public void setParam8(
TypeString value) {
if (value != null){
    param8 = (value);
	 }
}

/**
* @return TypeString
*/
public TypeString getParam8() {
    if (param8 == null) {
        return null;
        }
    else {
        return (param8);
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
	 * Concatenates the attributes, each with a trailing space, then the link elements. The lists
	 * are written in a fixed order: sectors, positions, cwp names, callsigns. For example, with
	 * only order_type passing validate and one sector entry, the result is <Rec_Controller_Order
	 * order_type="..." > followed by a tab, the sector link and </Rec_Controller_Order>.
	 */
	public String toString() {
	boolean sub = false;
	String line = "<Rec_Controller_Order ";
		// A field whose text fails the inherited validate is omitted entirely, not written empty.
		if (validate(n_obs.toString())) 
			line += "n_obs=\""+n_obs+"\" ";
		if (validate(reptime.toString())) 
			line += "reptime=\""+reptime+"\" ";
		if (validate(simulator_time.toString())) 
			line += "simulator_time=\""+simulator_time+"\" ";
		if (validate(order_type.toString())) 
			line += "order_type=\""+order_type+"\" ";
		if (validate(order_text.toString())) 
			line += "order_text=\""+order_text+"\" ";
		if (validate(IsDatalinkOrder.toString())) 
			line += "IsDatalinkOrder=\""+IsDatalinkOrder+"\" ";
		if (validate(param1.toString())) 
			line += "param1=\""+param1+"\" ";
		if (validate(param2.toString())) 
			line += "param2=\""+param2+"\" ";
		if (validate(param3.toString())) 
			line += "param3=\""+param3+"\" ";
		if (validate(param4.toString())) 
			line += "param4=\""+param4+"\" ";
		if (validate(param5.toString())) 
			line += "param5=\""+param5+"\" ";
		if (validate(param6.toString())) 
			line += "param6=\""+param6+"\" ";
		if (validate(param7.toString())) 
			line += "param7=\""+param7+"\" ";
		if (validate(param8.toString())) 
			line += "param8=\""+param8+"\" ";
		if (validate(exercise_name.toString())) 
			line += "exercise_name=\""+exercise_name+"\" ";
			
		if (!SectorSectors.isEmpty()) {
		// Only the first non-empty reference list appends ">" after the attributes; every later
		// list finds sub already true.
		if (!sub)
	   				line += ">";
	   			sub = true;
			for(Iterator itSectorsector = SectorSectors.iterator();itSectorsector.hasNext();) {
		    	SectorModel entity = (SectorModel)itSectorsector.next();
		    	line += "\t<Rec_Controller_Order_referTo_sector object_type=\"Sector\" sector=\"" + entity.getSector_name() + "\"/>" ;
				}
		   	}
		// From here on each list adds ">" only if no earlier list did, so the start tag is closed
		// exactly once whichever lists are non-empty.
		if (!PositionControls.isEmpty()) {
		if (!sub)
	   				line += ">";
	   			sub = true;
			for(Iterator itControlposition = PositionControls.iterator();itControlposition.hasNext();) {
		    	ControlModel entity = (ControlModel)itControlposition.next();
		    	// The position attribute takes its value from getController_function, quoted.
		    	line += "\t<Rec_Controller_Order_referTo_position object_type=\"Control\" position=\"" + entity.getController_function() + "\"/>" ;
				}
		   	}
		if (!Cwp_nameCwps.isEmpty()) {
		if (!sub)
	   				line += ">";
	   			sub = true;
			for(Iterator itCwpcwp_name = Cwp_nameCwps.iterator();itCwpcwp_name.hasNext();) {
		    	CwpModel entity = (CwpModel)itCwpcwp_name.next();
		    	// The cwp_name attribute takes its value from getCwp_id, not from a name getter,
		    	// and it is quoted.
		    	line += "\t<Rec_Controller_Order_referTo_cwp_name object_type=\"Cwp\" cwp_name=\"" + entity.getCwp_id() + "\"/>" ;
				}
		   	}
		if (!CallsignFlights.isEmpty()) {
		if (!sub)
	   				line += ">";
	   			sub = true;
			// Each entry becomes one self-closing link element preceded by a tab, in the Vector's
			// iteration order.
			for(Iterator itFlightcallsign = CallsignFlights.iterator();itFlightcallsign.hasNext();) {
		    	FlightModel entity = (FlightModel)itFlightcallsign.next();
		    	line += "\t<Rec_Controller_Order_referTo_callsign object_type=\"Flight\" callsign=\"" + entity.getCallsign() + "\"/>" ;
				}
		   	}		
		// sub is true exactly when at least one of the four lists had entries. So the element
		// either self-closes after its attributes or ends with an explicit close tag, never both.
		if (!sub)
	   		line += "/>";
		if (sub)
	   		line += "</Rec_Controller_Order>";
	return line;
	}
	
	/**
	 * Assigns the fields in declaration order, passing the whole data string to search for each
	 * key; the four lists are left as they are. Any exception ends the assignments, prints a stack
	 * trace and returns false. Earlier fields hold their new objects, and later fields keep their
	 * previous values, which are null during construction.
	 */
	public boolean fromString(String data) {
		try {
			int index = 0;
			n_obs = new TypeIntegerPositive(search("n_obs=",data));
			reptime = new TypeTime(search("reptime=",data));
			simulator_time = new TypeTimePrecise(search("simulator_time=",data));
			order_type = new TypeString(search("order_type=",data));
			order_text = new TypeString(search("order_text=",data));
			IsDatalinkOrder = new TypeYesNo(search("IsDatalinkOrder=",data));
			param1 = new TypeString(search("param1=",data));
			param2 = new TypeString(search("param2=",data));
			param3 = new TypeString(search("param3=",data));
			param4 = new TypeString(search("param4=",data));
			param5 = new TypeString(search("param5=",data));
			param6 = new TypeString(search("param6=",data));
			param7 = new TypeString(search("param7=",data));
			param8 = new TypeString(search("param8=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
						
		
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}	
	}
	
	
	
}
