package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Class <CODE>Cnf_Ap_Geometry</CODE> represents the
 * database table Cnf_Ap_Geometry.
 *
 **/
public class Cnf_Ap_GeometryModel extends Model  {

	/** column field  representing record's The number of observations of the current type of conflict geometry for the traffic in sector configuration.
value:D1 **/
	protected TypeIntegerPositive 	n_obs_cnf_geo;
	/** column field  representing record's object geometry description track start point position in latitude:D2 **/
	protected TypeLatitude 	start_latitude;
	/** column field  representing record's object geometry description track start point position in longitude:D3 **/
	protected TypeLongitude 	start_longitude;
	/** column field  representing record's object geometry description track end point position in latitude:D4 **/
	protected TypeLatitude 	end_latitude;
	/** column field  representing record's object geometry description track end point position in longitude:D5 **/
	protected TypeLongitude 	end_longitude;
	/** column field  representing record's The name exercise:D6 **/
	protected TypeString 	exercise_name;
	/** column field  representing record's The number of observations of the current geometry type.
value:D7 **/
	protected TypeIntegerPositive 	n_obs;
	/** column field  representing record's The number of observations of the current type of conflict.
value:D8 **/
	protected TypeIntegerPositive 	n_conflict;
	/** number of instances of this object created */
	protected static int nb = 0;

	/** FlightModel association vector (0,*) **/
	public Vector CallsignFlights = new Vector();

	/**
	 * The eight columns in field order, the same order as the toString attributes and the
	 * fromString keys. CallsignFlights is not a column and is not listed. The list ends with a
	 * comma after n_conflict.
	 */
	public String header = "n_obs_cnf_geo,start_latitude,start_longitude,end_latitude,end_longitude,exercise_name,n_obs,n_conflict,";

	/**
	 * Constructor of the class <CODE>Cnf_Ap_Geometry</CODE>.
	 */
	public Cnf_Ap_GeometryModel(){
		super();
		// Fills every column before toString can dereference it. CallsignFlights is already an
		// empty Vector at this point, because field initializers run after super() and before this
		// body.
		fromString("    ");
		// Counts constructions of this class only and is never decremented here.
		nb++;
	}

	/**
	 * Sets the field <CODE>n_obs_cnf_geo</CODE> of the object TypeIntegerPositive.
	 * 
	 * @param value
	 *            TypeIntegerPositive
	 */
	public void setN_obs_cnf_geo(TypeIntegerPositive value){
		if(value!=null) n_obs_cnf_geo = value;
	}

	/**
	 * Returns the field <CODE>n_obs_cnf_geo</CODE>.
	 * 
	 * @return TypeIntegerPositive
	 */
	public TypeIntegerPositive getN_obs_cnf_geo(){
		if(n_obs_cnf_geo == null) return null;
		return n_obs_cnf_geo;
	}

	/**
	 * Sets the field <CODE>start_latitude</CODE> of the object TypeLatitude.
	 * 
	 * @param value
	 *            TypeLatitude
	 */
	public void setStart_latitude(TypeLatitude value){
		if(value!=null) start_latitude = value;
	}

	/**
	 * Returns the field <CODE>start_latitude</CODE>.
	 * 
	 * @return TypeLatitude
	 */
	public TypeLatitude getStart_latitude(){
		if(start_latitude == null) return null;
		return start_latitude;
	}

	/**
	 * Sets the field <CODE>start_longitude</CODE> of the object TypeLongitude.
	 * 
	 * @param value
	 *            TypeLongitude
	 */
	public void setStart_longitude(TypeLongitude value){
		if(value!=null) start_longitude = value;
	}

	/**
	 * Returns the field <CODE>start_longitude</CODE>.
	 * 
	 * @return TypeLongitude
	 */
	public TypeLongitude getStart_longitude(){
		if(start_longitude == null) return null;
		return start_longitude;
	}

	/**
	 * Sets the field <CODE>end_latitude</CODE> of the object TypeLatitude.
	 * 
	 * @param value
	 *            TypeLatitude
	 */
	public void setEnd_latitude(TypeLatitude value){
		if(value!=null) end_latitude = value;
	}

	/**
	 * Returns the field <CODE>end_latitude</CODE>.
	 * 
	 * @return TypeLatitude
	 */
	public TypeLatitude getEnd_latitude(){
		if(end_latitude == null) return null;
		return end_latitude;
	}

	/**
	 * Sets the field <CODE>end_longitude</CODE> of the object TypeLongitude.
	 * 
	 * @param value
	 *            TypeLongitude
	 */
	public void setEnd_longitude(TypeLongitude value){
		if(value!=null) end_longitude = value;
	}

	/**
	 * Returns the field <CODE>end_longitude</CODE>.
	 * 
	 * @return TypeLongitude
	 */
	public TypeLongitude getEnd_longitude(){
		if(end_longitude == null) return null;
		return end_longitude;
	}

	/**
	 * Sets the field <CODE>exercise_name</CODE> of the object TypeString.
	 * 
	 * @param value
	 *            TypeString
	 */
	public void setExercise_name(TypeString value){
		if(value!=null) exercise_name = value;
	}

	/**
	 * Returns the field <CODE>exercise_name</CODE>.
	 * 
	 * @return TypeString
	 */
	public TypeString getExercise_name(){
		if(exercise_name == null) return null;
		return exercise_name;
	}

	/**
	 * Sets the field <CODE>n_obs</CODE> of the object TypeIntegerPositive.
	 * 
	 * @param value
	 *            TypeIntegerPositive
	 */
	public void setN_obs(TypeIntegerPositive value){
		if(value!=null) n_obs = value;
	}

	/**
	 * Returns the field <CODE>n_obs</CODE>.
	 * 
	 * @return TypeIntegerPositive
	 */
	public TypeIntegerPositive getN_obs(){
		if(n_obs == null) return null;
		return n_obs;
	}

	/**
	 * Sets the field <CODE>n_conflict</CODE> of the object TypeIntegerPositive.
	 * 
	 * @param value
	 *            TypeIntegerPositive
	 */
	public void setN_conflict(TypeIntegerPositive value){
		if(value!=null) n_conflict = value;
	}

	/**
	 * Returns the field <CODE>n_conflict</CODE>.
	 * 
	 * @return TypeIntegerPositive
	 */
	public TypeIntegerPositive getN_conflict(){
		if(n_conflict == null) return null;
		return n_conflict;
	}

	/**
	 * Print the instance you are in
	 */
	public void print() {
		GenericLogInfo.giveInstance().print(toString());
	}
	///////////////////////////////////////////
	//Attribute area
	///////////////////////////////////////////
	/**
	 * To get the XML representation of the instance you are in
	 */
	public String toString() {
		// sub becomes true only when CallsignFlights has entries, and it then decides how the
		// element is closed.
		boolean sub = false;
		String line = "<Cnf_Ap_Geometry ";
		//-------------------------------------------
		//Attribute n_obs_cnf_geo
		if ( validate( n_obs_cnf_geo.toString() ) )
			line = line + "n_obs_cnf_geo=\"" + n_obs_cnf_geo + "\" ";
		//-------------------------------------------
		//Attribute start_latitude
		if ( validate( start_latitude.toString() ) )
			line = line + "start_latitude=\"" + start_latitude + "\" ";
		//-------------------------------------------
		//Attribute start_longitude
		if ( validate( start_longitude.toString() ) )
			line = line + "start_longitude=\"" + start_longitude + "\" ";
		//-------------------------------------------
		//Attribute end_latitude
		if ( validate( end_latitude.toString() ) )
			line = line + "end_latitude=\"" + end_latitude + "\" ";
		//-------------------------------------------
		//Attribute end_longitude
		if ( validate( end_longitude.toString() ) )
			line = line + "end_longitude=\"" + end_longitude + "\" ";
		//-------------------------------------------
		//Attribute exercise_name
		if ( validate( exercise_name.toString() ) )
			line = line + "exercise_name=\"" + exercise_name + "\" ";
		//-------------------------------------------
		//Attribute n_obs
		if ( validate( n_obs.toString() ) )
			line = line + "n_obs=\"" + n_obs + "\" ";
		//-------------------------------------------
		//Attribute n_conflict
		if ( validate( n_conflict.toString() ) )
			line = line + "n_conflict=\"" + n_conflict + "\" ";
		//------------------------------------------- 
		//association CallsignFlights
		if ( !CallsignFlights.isEmpty() ) {
			Iterator itFlightcallsign;
			FlightModel entity;
			// With flights present, the attribute part is closed here so child elements can
			// follow. sub then stops the final "/>" and appends the closing tag instead.
			if ( !sub )
				line = line + ">";
			sub = true;
			itFlightcallsign = CallsignFlights.iterator();
			while (itFlightcallsign.hasNext()){
				// Every element of CallsignFlights must be a FlightModel, or this cast throws
				// ClassCastException and toString fails.
				entity = (FlightModel)itFlightcallsign.next();
				// Writes one child element per flight, in the iteration order of the vector,
				// carrying that flight's callsign.
				line = line + "\t<Cnf_Ap_Geometry_referTo_callsign object_type=\"Flight\" callsign=\"" + entity.getCallsign() + "\"/>";

			}
		}
		if(!sub) line = line + "/>";
		if(sub) line = line + "</Cnf_Ap_Geometry>";
		// With no flights and only n_obs accepted at 3, the result is <Cnf_Ap_Geometry n_obs="3"
		// />.
		return  line;
	}

	/////////////////////////////////////////////
	public boolean fromString( String data )
	{
		try{
			int index=0;
			// Only the eight columns are read. CallsignFlights is left as it is, so any flights
			// already attached stay attached.
			n_obs_cnf_geo = new TypeIntegerPositive(search("n_obs_cnf_geo=",data));
			start_latitude = new TypeLatitude(search("start_latitude=",data));
			start_longitude = new TypeLongitude(search("start_longitude=",data));
			end_latitude = new TypeLatitude(search("end_latitude=",data));
			end_longitude = new TypeLongitude(search("end_longitude=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			n_obs = new TypeIntegerPositive(search("n_obs=",data));
			n_conflict = new TypeIntegerPositive(search("n_conflict=",data));
			return true;
		}
		catch(Exception e){
			// Fields assigned before the failing one keep their new values and the rest keep their
			// old ones. In the constructor, the rest stay null.
			e.printStackTrace();
			return false;
		}
	}
}
