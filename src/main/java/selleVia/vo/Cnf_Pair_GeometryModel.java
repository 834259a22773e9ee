/*
 * Holds one conflict-pair geometry record: a time, start, closest-point and end positions with
 * altitudes, an exercise name, a conflict count, and the flights involved, each known only by
 * callsign. The constructor numbers each new instance from a static counter shared by all
 * instances. toString writes the record as an XML-like element: attributes appear only for fields
 * that validate accepts, and there is one self-closing child element per flight. fromString reads
 * the same layout back, replacing the field holders and appending a FlightModel for each callsign
 * child it finds.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Cnf_Pair_GeometryModel extends ECHOES_Model {
	protected TypeIntegerPositive n_obs_cnfpair_geo;
	protected TypeTime cpa_time;
	protected TypeLatitude start_latitude;
	protected TypeLongitude start_longitude;
	protected TypeIntegerPositive start_altitude;
	protected TypeLatitude cpa_latitude;
	protected TypeLongitude cpa_longitude;
	protected TypeIntegerPositive cpa_altitude;
	protected TypeLatitude end_latitude;
	protected TypeLongitude end_longitude;
	protected TypeIntegerPositive end_altitude;
	protected TypeString exercise_name;
	protected TypeIntegerPositive n_conflict;

	/**
	 * Incremented once per construction, so the first object created gets 1 and the third gets 3;
	 * fromString later overwrites the stored number without touching this counter.
	 */
	protected static int nb = 0;

	/**
	 * Raw Vector; toString casts every element to FlightModel, so adding any other type makes
	 * toString throw ClassCastException.
	 */
	public Vector CallsignFlights;

	/**
	 * Field names in the same order toString emits the attributes, with a trailing comma after the
	 * last name.
	 */
	public String header = "n_obs_cnfpair_geo,cpa_time,start_latitude,start_longitude,start_altitude,cpa_latitude,cpa_longitude,cpa_altitude,end_latitude,end_longitude,end_altitude,exercise_name,n_conflict,";

	public Cnf_Pair_GeometryModel()
	{
		// Must run before the counter is stored, because n_obs_cnfpair_geo is null until
		// initialise creates it.
		initialise();

		nb++;
		n_obs_cnfpair_geo.set(nb);
	}

	/**
	 * Replaces every holder with a new empty one and the flight list with a new Vector, so calling
	 * it again also drops the sequence number and all flights.
	 */
	public void initialise() {
		n_obs_cnfpair_geo = new TypeIntegerPositive();
		cpa_time = new TypeTime();
		start_latitude = new TypeLatitude();
		start_longitude = new TypeLongitude();
		start_altitude = new TypeIntegerPositive();
		cpa_latitude = new TypeLatitude();
		cpa_longitude = new TypeLongitude();
		cpa_altitude = new TypeIntegerPositive();
		end_latitude = new TypeLatitude();
		end_longitude = new TypeLongitude();
		end_altitude = new TypeIntegerPositive();
		exercise_name = new TypeString();
		n_conflict = new TypeIntegerPositive();

		CallsignFlights = new Vector();
	}

	public void setN_obs_cnfpair_geo( long value )
	{
		this.n_obs_cnfpair_geo.set(value);
	}

	public TypeIntegerPositive getN_obs_cnfpair_geo() { return n_obs_cnfpair_geo; }

	/**
	 * Parses the string into the existing holder; a null leaves the current value in place.
	 */
	public void setCpa_time(String value) {
		if (value != null)
			cpa_time.set(value);
	}
	/**
	 * Stores the given object itself, so later changes to it through another reference show up
	 * here; a null is ignored.
	 */
	public void setCpa_time(TypeTime value) {
		if (value != null)
			cpa_time = value;
	}
	public TypeTime getCpa_time() { return cpa_time; }

	/**
	 * Like the other String setters, a null argument is ignored and the previous value is kept,
	 * whereas the long setters always apply.
	 */
	public void setStart_latitude( String value )
	{
		if(value != null ) {
			this.start_latitude.set(value);
		}
	}

	public TypeLatitude getStart_latitude() { return start_latitude; }

	public void setStart_longitude( String value )
	{
		if(value != null ) {
			this.start_longitude.set(value);
		}
	}

	public TypeLongitude getStart_longitude() { return start_longitude; }

	public void setStart_altitude( long value )
	{
		this.start_altitude.set(value);
	}

	public TypeIntegerPositive getStart_altitude() { return start_altitude; }

	public void setCpa_latitude( String value )
	{
		if(value != null ) {
			this.cpa_latitude.set(value);
		}
	}

	public TypeLatitude getCpa_latitude() { return cpa_latitude; }

	public void setCpa_longitude( String value )
	{
		if(value != null ) {
			this.cpa_longitude.set(value);
		}
	}

	public TypeLongitude getCpa_longitude() { return cpa_longitude; }

	public void setCpa_altitude( long value )
	{
		this.cpa_altitude.set(value);
	}

	public TypeIntegerPositive getCpa_altitude() { return cpa_altitude; }

	public void setEnd_latitude( String value )
	{
		if(value != null ) {
			this.end_latitude.set(value);
		}
	}

	public TypeLatitude getEnd_latitude() { return end_latitude; }

	public void setEnd_longitude( String value )
	{
		if(value != null ) {
			this.end_longitude.set(value);
		}
	}

	public TypeLongitude getEnd_longitude() { return end_longitude; }

	public void setEnd_altitude( long value )
	{
		this.end_altitude.set(value);
	}

	public TypeIntegerPositive getEnd_altitude() { return end_altitude; }

	public void setExercise_name( String value )
	{
		if(value != null ) {
			this.exercise_name.set(value);
		}
	}

	public TypeString getExercise_name() { return exercise_name; }

	public void setN_conflict( long value )
	{
		this.n_conflict.set(value);
	}

	public TypeIntegerPositive getN_conflict() { return n_conflict; }

	public void print(){
		ReportGW.message(this, this.toString());
	}

	public String toString(){
		StringBuffer line;
		// 500 is only a starting capacity; the buffer grows if more flights are appended.
		line = new StringBuffer(500);
		line.append("<Cnf_Pair_Geometry ");
		// A field that validate rejects is left out entirely rather than written empty, so
		// fromString must cope with absent attributes.
		if (this.validate(n_obs_cnfpair_geo.toString())) 	line.append("N_obs_cnfpair_geo=\"").append(n_obs_cnfpair_geo).append("\" ");
		if (this.validate(cpa_time.toString())) 	line.append("Cpa_time=\"").append(cpa_time).append("\" ");
		if (this.validate(start_latitude.toString())) 	line.append("Start_latitude=\"").append(start_latitude).append("\" ");
		if (this.validate(start_longitude.toString())) 	line.append("Start_longitude=\"").append(start_longitude).append("\" ");
		if (this.validate(start_altitude.toString())) 	line.append("Start_altitude=\"").append(start_altitude).append("\" ");
		if (this.validate(cpa_latitude.toString())) 	line.append("Cpa_latitude=\"").append(cpa_latitude).append("\" ");
		if (this.validate(cpa_longitude.toString())) 	line.append("Cpa_longitude=\"").append(cpa_longitude).append("\" ");
		if (this.validate(cpa_altitude.toString())) 	line.append("Cpa_altitude=\"").append(cpa_altitude).append("\" ");
		if (this.validate(end_latitude.toString())) 	line.append("End_latitude=\"").append(end_latitude).append("\" ");
		if (this.validate(end_longitude.toString())) 	line.append("End_longitude=\"").append(end_longitude).append("\" ");
		if (this.validate(end_altitude.toString())) 	line.append("End_altitude=\"").append(end_altitude).append("\" ");
		if (this.validate(exercise_name.toString())) 	line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		if (this.validate(n_conflict.toString())) 	line.append("N_conflict=\"").append(n_conflict).append("\" ");
		line.append(">\n");

		if (!CallsignFlights.isEmpty()) {
			Iterator itFlightcallsign = CallsignFlights.iterator();
			FlightModel entity;
			while (itFlightcallsign.hasNext()) {
				entity = (FlightModel)itFlightcallsign.next();
				// Only the callsign of each flight is written; FlightModel's other data does not
				// survive a toString/fromString round trip.
				line.append("\t<Cnf_Pair_Geometry_referTo_callsign object_type=\"Flight\" Callsign=\"" + entity.getCallsign() + "\"/>\n");
			}
		}
		line.append("</Cnf_Pair_Geometry>\n");
		return line.toString();
	}

	public boolean fromString(String data)
	{
		try
		{
			// Each holder is rebuilt from what search finds in the whole text; if an exception
			// stops parsing midway, the fields already replaced keep their new values.
			this.n_obs_cnfpair_geo = new TypeIntegerPositive(search("N_obs_cnfpair_geo=",data));
			this.cpa_time = new TypeTime(search("Cpa_time=",data));
			this.start_latitude = new TypeLatitude(search("Start_latitude=",data));
			this.start_longitude = new TypeLongitude(search("Start_longitude=",data));
			this.start_altitude = new TypeIntegerPositive(search("Start_altitude=",data));
			this.cpa_latitude = new TypeLatitude(search("Cpa_latitude=",data));
			this.cpa_longitude = new TypeLongitude(search("Cpa_longitude=",data));
			this.cpa_altitude = new TypeIntegerPositive(search("Cpa_altitude=",data));
			this.end_latitude = new TypeLatitude(search("End_latitude=",data));
			this.end_longitude = new TypeLongitude(search("End_longitude=",data));
			this.end_altitude = new TypeIntegerPositive(search("End_altitude=",data));
			this.exercise_name = new TypeString(search("Exercise_name=",data));
			this.n_conflict = new TypeIntegerPositive(search("N_conflict=",data));

			int index;
			FlightModel entity;

			// Walks each callsign child in turn: for a tag starting at index 40 whose "/>" is at
			// index 90, localData covers characters 40 to 89, and the callsign is read from that
			// slice alone. If no "/>" follows a tag, substring gets -1 as its end and throws,
			// which the catch below turns into false.
			index = data.indexOf("<Cnf_Pair_Geometry_referTo_callsign");
			while (index >= 0) {
				entity = new FlightModel();
				String localData = data.substring(index, data.indexOf("/>", index));
				entity.setCallsign(search("Callsign=", localData));
				// Flights are appended to the existing list, which is not cleared first, so
				// parsing twice into one object repeats the flights.
				CallsignFlights.add(entity);
				// Searching from index + 1 skips the tag just handled, so each child is visited
				// exactly once.
				index = data.indexOf("<Cnf_Pair_Geometry_referTo_callsign", index + 1);
			}

			return true;
		}
		catch ( Exception e )
		{
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
	}
}
