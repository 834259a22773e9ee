/*
 * Holds one trajectory record as a set of typed attribute objects plus four vectors of linked
 * sector and flight entries, and converts it to and from a tag-based text line. The constructor
 * builds every attribute through initialise and numbers the record from a counter that all
 * instances share. Setters either write into the held attribute object or, for the typed
 * overloads, replace it with the caller's object; getters hand out the held object itself.
 * toString writes a start tag with the accepted attributes, then one child tag per linked sector
 * or flight, and fromString reads the same layout back, reporting any failure instead of throwing
 * it.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * validate and search are called here without being defined in this class, so they come from
 * ECHOES_Model or its ancestors.
 */
public class Rec_Run_TrajModel extends ECHOES_Model {
	protected TypeTimePrecise simulator_time ;
	protected TypeIntegerPositive n_obs ;
	protected TypeTime reptime ;
	/**
	 * Plain numeric copy of the report time; only setReptimeValue updates it, so setReptime and
	 * fromString leave it at its previous value.
	 */
	protected long reptimeValue;
	protected TypeLatitude latitude ;
	protected TypeLongitude longitude ;
	protected TypeFloat heading ;
	protected TypeFloat mach ;
	protected TypeFloat tas ;
	protected TypeFloat cas ;
	protected TypeFloat groundSpeed ;
	protected TypeFloat rate_of_climb_descnt ;
	protected TypeFloat rate_of_turn ;
	protected TypeString ssrcode ;
	protected TypeFlightLevel afl ;
	protected TypeFlightLevel rfl ;
	protected TypeFlightLevel cfl ;
	protected TypeString phase ;
	protected TypeIntegerPositive attitude ;
	protected TypeIntegerPositive activity ;
	protected TypeString flight_rule ;
	protected TypeFloat fuel ;
	protected TypeString point ;
	protected TypeString param1 ;
	protected TypeString param2 ;
	protected TypeString param3 ;
	protected TypeString param4 ;
	protected TypeString param5 ;
	protected TypeString param6 ;
	protected TypeText param7 ;
	protected TypeText param8 ;
	protected TypeString exercise_name ;
	/**
	 * Counter shared by every instance and bumped in the constructor, so the first record built in
	 * a run gets n_obs 1, the second 2, and so on; nothing in this class resets it.
	 */
	protected static int nb = 0;
	// Associations
	public Vector Sector_on_frequencySectors ;
	/**
	 * toString casts elements of the two sector lists to SectorModel and elements of
	 * CallsignFlights to FlightModel, so an element of any other type makes toString throw a
	 * ClassCastException.
	 */
	public Vector CallsignFlights ;
	public Vector Sector_geoSectors ;
	public Vector Flight_idFlights ;
	/**
	 * Comma-separated attribute names from simulator_time to exercise_name, one per scalar
	 * attribute, ending in a trailing comma.
	 */
	public String header = "simulator_time,n_obs,reptime,latitude,longitude,heading,mach,tas,cas,groundSpeed,rate_of_climb_descnt,rate_of_turn,ssrcode,afl,rfl,cfl,phase,attitude,activity,flight_rule,fuel,point,param1,param2,param3,param4,param5,param6,param7,param8,exercise_name,";
	
	/**
	 * Constructor- create the type object and its attributes
	 */
	public Rec_Run_TrajModel() {
		// initialise must run first, because n_obs is still null until it creates the attribute
		// objects.
		initialise() ;
		// The pre-increment bumps the shared counter before it is read, so with nb at 0 this
		// record gets 1 and nb becomes 1.
		n_obs.set(++nb) ;
	}

	/**
	 * Initialisation of object types and relations vectors
	 */
	public void initialise() {
		// Each attribute starts as a fresh empty typed object, so getters never return null after
		// construction; calling initialise again also swaps in new empty association vectors,
		// which drops any linked entries.
		simulator_time = new TypeTimePrecise() ;
		n_obs = new TypeIntegerPositive() ;
		reptime = new TypeTime() ;
		latitude = new TypeLatitude() ;
		longitude = new TypeLongitude() ;
		heading = new TypeFloat() ;
		mach = new TypeFloat() ;
		cas = new TypeFloat() ;
		tas = new TypeFloat() ;
		groundSpeed = new TypeFloat() ;
		rate_of_climb_descnt = new TypeFloat() ;
		rate_of_turn = new TypeFloat() ;
		ssrcode = new TypeString() ;
		afl = new TypeFlightLevel() ;
		rfl = new TypeFlightLevel() ;
		cfl = new TypeFlightLevel() ;
		phase = new TypeString() ;
		attitude = new TypeIntegerPositive() ;
		activity = new TypeIntegerPositive() ;
		flight_rule = new TypeString() ;
		fuel = new TypeFloat() ;
		point = new TypeString() ;
		param1 = new TypeString() ;
		param2 = new TypeString() ;
		param3 = new TypeString() ;
		param4 = new TypeString() ;
		param5 = new TypeString() ;
		param6 = new TypeString() ;
		param7 = new TypeText() ;
		param8 = new TypeText() ;
		exercise_name = new TypeString() ;
		
		Sector_on_frequencySectors = new Vector() ;
		CallsignFlights = new Vector() ;
		Sector_geoSectors = new Vector() ;
		Flight_idFlights = new Vector() ;
	}

	// Mutators and accessors for encapsulated attributes
	public void setSimulator_time(String i) { if(i != null) simulator_time.set(i) ;	}
	public TypeTimePrecise getSimulator_time() { return simulator_time ; }
	/**
	 * Primitive setters write into the existing attribute object, so anyone holding that object
	 * from a getter sees the new value.
	 */
	public void setN_obs(long i) { n_obs.set(i) ; }
	public TypeIntegerPositive getN_obs() { return n_obs ; }
	public void setReptime(String i) { if(i != null) reptime.set(i) ; }
	public TypeTime getReptime() { return reptime ; }
	/**
	 * Stores the number and also pushes its decimal string into reptime, e.g. 3600 is kept here
	 * and reptime is set from "3600"; how that string is read is up to TypeTime.
	 */
	public void setReptimeValue(long reptimeValue){
		this.reptimeValue=reptimeValue;
		setReptime(String.valueOf(reptimeValue));
	}
	public long getReptimeValue(){
		return reptimeValue;
	}
	public void setLatitude(String i) { if(i != null) latitude.set(i) ; }
	/**
	 * Replaces the held latitude with the caller's object instead of copying its value, so later
	 * changes through either reference show up in both; a null argument keeps the current object.
	 */
	public void setLatitude(TypeLatitude i) { if(i != null) latitude = i ; }
	public TypeLatitude getLatitude() { return latitude ; }
	public void setLongitude(String i) { if(i != null) longitude.set(i) ; }
	public void setLongitude(TypeLongitude i) { if(i != null) longitude = i ; }
	public TypeLongitude getLongitude() { return longitude ; }
	public void setHeading(float i) { heading.set(i) ; }
	public void setHeading(TypeFloat i) { if(i != null) heading = i ; }
	public TypeFloat getHeading() { return heading ; }
	public TypeFloat getCas() {
		return cas;
	}
	public void setCas(float i) { cas.set(i) ; }
	public void setCas(TypeFloat i) {if(i != null) cas=i;}
	public TypeFloat getGroundSpeed() {
		return groundSpeed;
	}
	public void setGroundSpeed(float i) { groundSpeed.set(i) ; }
	public void setGroundSpeed(TypeFloat i) { if(i != null) groundSpeed = i ; }
	public TypeFloat getMach() {
		return mach;
	}
	public void setMach(float i) { mach.set(i); }
	public void setMach(TypeFloat i) {if(i != null) mach=i;}
	public TypeFloat getTas() {
		return tas;
	}
	public void setTas(float i) {
		tas.set(i);
	}
	public void setTas(TypeFloat i) {if(i != null) tas=i;}
	public void setRate_of_climb_descnt(float i) { rate_of_climb_descnt.set(i) ; }
	public void setRate_of_climb_descnt(TypeFloat i) { if(i != null) rate_of_climb_descnt = i ; }
	public TypeFloat getRate_of_climb_descnt() { return rate_of_climb_descnt ; }
	public void setRate_of_turn(float i) { rate_of_turn.set(i) ; }
	public void setRate_of_turn(TypeFloat i) { if(i != null) rate_of_turn = i ; }
	public TypeFloat getRate_of_turn() { return rate_of_turn ; }
	public void setSsrcode(String i) { if(i != null) ssrcode.set(i) ; }
	public void setSsrcode(TypeString i) { if(i != null) ssrcode = i ; }
	public TypeString getSsrcode() { return ssrcode ; }
	public void setAfl(long i) { afl.set(i) ; }
	public void setAfl(TypeFlightLevel i) { if(i != null) afl = i ; }
	public TypeFlightLevel getAfl() { return afl ; }
	public void setRfl(long i) { rfl.set(i) ; }
	public TypeFlightLevel getRfl() { return rfl ; }
	public void setCfl(long i) { cfl.set(i) ; }
	public TypeFlightLevel getCfl() { return cfl ; }
	public void setPhase(String i) { phase.set(i) ; }
	public TypeString getPhase() { return phase ; }
	public void setAttitude(long i) { attitude.set(i) ; }
	public void setAttitude(TypeIntegerPositive i) { if(i != null) attitude = i ; }
	public TypeIntegerPositive getAttitude() { return attitude ; }
	public void setActivity(long i) { activity.set(i) ; }
	public TypeIntegerPositive getActivity() { return activity ; }
	public void setFlight_rule(String i) { flight_rule.set(i) ; }
	public TypeString getFlight_rule() { return flight_rule ; }
	public void setFuel(float i) { fuel.set(i) ; }
	public TypeFloat getFuel() { return fuel ; }
	public void setPoint(String i) { if(i != null) point.set(i) ; }
	public TypeString getPoint() { return point ; }
	public void setParam1(String i) { if(i != null) param1.set(i) ; }
	public void setParam1(TypeString i) { if(i != null) param1 = i ; }
	public TypeString getParam1() { return param1 ; }
	public void setParam2(String i) { if(i != null) param2.set(i) ; }
	public void setParam2(TypeString i) { if(i != null) param2 = i ; }
	public TypeString getParam2() { return param2 ; }
	public void setParam3(String i) { if(i != null) param3.set(i) ; }
	public void setParam3(TypeString i) { if(i != null) param3 = i ; }
	public TypeString getParam3() { return param3 ; }
	public void setParam4(String i) { if(i != null) param4.set(i) ; }
	public void setParam4(TypeString i) { if(i != null) param4 = i ; }
	public TypeString getParam4() { return param4 ; }
	public void setParam5(String i) { if(i != null) param5.set(i) ; }
	public void setParam5(TypeString i) { if(i != null) param5 = i ; }
	public TypeString getParam5() { return param5 ; }
	public void setParam6(String i) { if(i != null) param6.set(i) ; }
	public void setParam6(TypeString i) { if(i != null) param6 = i ; }
	public TypeString getParam6() { return param6 ; }
	public void setParam7(String i) { if(i != null) param7.set(i) ; }
	public void setParam7(TypeText i) { if(i != null) param7 = i ; }
	public TypeText getParam7() { return param7 ; }
	public void setParam8(TypeText i) { if(i != null) param8 = i ; }
	public void setParam8(String i) { if(i != null) param8.set(i) ; }
	public TypeText getParam8() { return param8 ; }
	public void setExercise_name(String i) { if(i != null) exercise_name.set(i) ; }
	public TypeString getExercise_name() { return exercise_name ; }

	/**
	 * Print this object in Echoes format
	 */
	public void print() {
		// Sends the same text that toString builds to the report gateway, with this record given
		// as the source.
		ReportGW.message(this, this.toString()) ;
	}
	
	/**
	 * The string representation of this object (Echoes format)
	 */
	public String toString() {
		// 1000 is only the starting capacity; the buffer grows if the attributes and child tags
		// run longer.
		StringBuffer line = new StringBuffer(1000) ;

		line.append("<Rec_Run_Traj ") ;
		// Each attribute is written as Name="value" followed by a space only when validate accepts
		// its string form, otherwise it is left out of the tag entirely; the order of these lines
		// is the order of attributes in the output.
		if ( validate(simulator_time.toString()) ) line.append("Simulator_time=\"").append(simulator_time).append("\" ") ;
		if ( validate(n_obs.toString()) ) line.append("N_obs=\"").append(n_obs).append("\" ") ;
		if ( validate(reptime.toString()) ) line.append("Reptime=\"").append(reptime).append("\" ") ;
		if ( validate(latitude.toString()) ) line.append("Latitude=\"").append(latitude).append("\" ") ;
		if ( validate(longitude.toString()) ) line.append("Longitude=\"").append(longitude).append("\" ") ;
		if ( validate(heading.toString()) ) line.append("Heading=\"").append(heading).append("\" ") ;
		if ( validate(mach.toString()) ) line.append("Mach=\"").append(mach).append("\" ") ;
		if ( validate(cas.toString()) ) line.append("Cas=\"").append(cas).append("\" ") ;
		if ( validate(tas.toString()) ) line.append("Tas=\"").append(tas).append("\" ") ;
		if ( validate(groundSpeed.toString()) ) line.append("GroundSpeed=\"").append(groundSpeed).append("\" ") ;
		if ( validate(rate_of_climb_descnt.toString()) ) line.append("Rate_of_climb_descnt=\"").append(rate_of_climb_descnt).append("\" ") ;
		if ( validate(rate_of_turn.toString()) ) line.append("Rate_of_turn=\"").append(rate_of_turn).append("\" ") ;
		if ( validate(ssrcode.toString()) ) line.append("Ssrcode=\"").append(ssrcode).append("\" ") ;
		if ( validate(afl.toString()) ) line.append("Afl=\"").append(afl).append("\" ") ;
		if ( validate(rfl.toString()) ) line.append("Rfl=\"").append(rfl).append("\" ") ;
		if ( validate(cfl.toString()) ) line.append("Cfl=\"").append(cfl).append("\" ") ;
		if ( validate(phase.toString()) ) line.append("Phase=\"").append(phase).append("\" ") ;
		if ( validate(attitude.toString()) ) line.append("Attitude=\"").append(attitude).append("\" ") ;
		if ( validate(activity.toString()) ) line.append("Activity=\"").append(activity).append("\" ") ;
		if ( validate(flight_rule.toString()) ) line.append("Flight_rule=\"").append(flight_rule).append("\" ") ;
		if ( validate(fuel.toString()) ) line.append("Fuel=\"").append(fuel).append("\" ") ;
		if ( validate(point.toString()) ) line.append("Point=\"").append(point).append("\" ") ;
		if ( validate(param1.toString()) ) line.append("Param1=\"").append(param1).append("\" ") ;
		if ( validate(param2.toString()) ) line.append("Param2=\"").append(param2).append("\" ") ;
		if ( validate(param3.toString()) ) line.append("Param3=\"").append(param3).append("\" ") ;
		if ( validate(param4.toString()) ) line.append("Param4=\"").append(param4).append("\" ") ;
		if ( validate(param5.toString()) ) line.append("Param5=\"").append(param5).append("\" ") ;
		if ( validate(param6.toString()) ) line.append("Param6=\"").append(param6).append("\" ") ;
		if ( validate(param7.toString()) ) line.append("Param7=\"").append(param7).append("\" ") ;
		if ( validate(param8.toString()) ) line.append("Param8=\"").append(param8).append("\" ") ;
		if ( validate(exercise_name.toString()) ) line.append("Exercise_name=\"").append(exercise_name).append("\" ") ;
		// Closes the start tag and ends the line; every child tag that follows sits on its own
		// tab-indented line.
		line.append(">\n") ;
		// One self-closing child tag per linked sector, carrying only the sector name; an empty
		// list writes no lines.
		if ( !Sector_on_frequencySectors.isEmpty() ) {
			SectorModel entity ;
			for (Iterator itSectorsector_on_frequency = Sector_on_frequencySectors.iterator(); itSectorsector_on_frequency.hasNext(); ) {
				entity = (SectorModel) itSectorsector_on_frequency.next() ;
				line.append("\t<Rec_Run_Traj_referTo_sector_on_frequency object_type=\"Sector\" Sector_on_frequency=\"").append(entity.getSector_name()).append("\"/>\n") ;
			}
		}
		// Linked flights are written by callsign alone, so a flight with callsign AB1 gives one
		// child line with Callsign="AB1".
		if ( !CallsignFlights.isEmpty() ) {
			FlightModel entity ;
			for (Iterator itFlightcallsign = CallsignFlights.iterator(); itFlightcallsign.hasNext(); ) {
				entity = (FlightModel) itFlightcallsign.next() ;
				line.append("\t<Rec_Run_Traj_referTo_callsign object_type=\"Flight\" Callsign=\"").append(entity.getCallsign()).append("\"/>\n") ;
			}
		}
		// Same pattern for the sector_geo list, again writing only each sector's name.
		if ( !Sector_geoSectors.isEmpty() ) {
			SectorModel entity ;
			for (Iterator itSectorsector_geo = Sector_geoSectors.iterator(); itSectorsector_geo.hasNext(); ) {
				entity = (SectorModel) itSectorsector_geo.next() ;
				line.append("\t<Rec_Run_Traj_referTo_sector_geo object_type=\"Sector\" Sector_geo=\"").append(entity.getSector_name()).append("\"/>\n") ;
			}
		}
		
		line.append("</Rec_Run_Traj>\n") ;
		return line.toString() ;
	}
	
	/**
	 * Create a object from an Echoes string representation
	 */
	public boolean fromString(String data) {
		try {
			int index ;

			// Every attribute is rebuilt from the text that search finds after its Name= key; an
			// exception from any of these constructors ends parsing, leaving the attributes
			// already assigned above it replaced and the rest unchanged.
			simulator_time = new TypeTimePrecise(search("Simulator_time=", data)) ;
			n_obs = new TypeIntegerPositive(search("N_obs=", data)) ;
			reptime = new TypeTime(search("Reptime=", data)) ;
			latitude = new TypeLatitude(search("Latitude=", data)) ;
			longitude = new TypeLongitude(search("Longitude=", data)) ;
			heading = new TypeFloat(search("Heading=", data)) ;
			mach = new TypeFloat(search("Mach=", data)) ;
			cas = new TypeFloat(search("Cas=", data)) ;
			tas = new TypeFloat(search("Tas=", data)) ;
			groundSpeed = new TypeFloat(search("GroundSpeed=", data)) ;
			rate_of_climb_descnt = new TypeFloat(search("Rate_of_climb_descnt=", data)) ;
			rate_of_turn = new TypeFloat(search("Rate_of_turn=", data)) ;
			ssrcode = new TypeString(search("Ssrcode=", data)) ;
			afl = new TypeFlightLevel(search("Afl=", data)) ;
			rfl = new TypeFlightLevel(search("Rfl=", data)) ;
			cfl = new TypeFlightLevel(search("Cfl=", data)) ;
			phase = new TypeString(search("Phase=", data)) ;
			attitude = new TypeIntegerPositive(search("Attitude=", data)) ;
			activity = new TypeIntegerPositive(search("Activity=", data)) ;
			flight_rule = new TypeString(search("Flight_rule=", data)) ;
			fuel = new TypeFloat(search("Fuel=", data)) ;
			point = new TypeString(search("Point=", data)) ;
			param1 = new TypeString(search("Param1=", data)) ;
			param2 = new TypeString(search("Param2=", data)) ;
			param3 = new TypeString(search("Param3=", data)) ;
			param4 = new TypeString(search("Param4=", data)) ;
			param5 = new TypeString(search("Param5=", data)) ;
			param6 = new TypeString(search("Param6=", data)) ;
			param7 = new TypeText(search("Param7=", data)) ;
			param8 = new TypeText(search("Param8=", data)) ;
			exercise_name = new TypeString(search("Exercise_name=", data)) ;

			// Finds every occurrence of this child tag; restarting the search at index+1 moves
			// past the current match so each tag is handled once and the loop ends when indexOf
			// returns -1.
			for (index = data.indexOf("<Rec_Run_Traj_referTo_sector_on_frequency") ; index >= 0 ;
					 index = data.indexOf("<Rec_Run_Traj_referTo_sector_on_frequency", index+1) ) {
				SectorModel entity = new SectorModel() ;
				// The key is searched only inside this one child tag, cut off at the next "/>"; if
				// no "/>" follows, indexOf gives -1, substring throws, and the whole parse returns
				// false.
				entity.setSector_name(search("Sector_on_frequency=", data.substring(index, data.indexOf("/>", index)))) ;
				// Entries are appended to whatever the list already holds, so parsing into a
				// record that already has links keeps the old entries too; each new SectorModel
				// carries only its name.
				Sector_on_frequencySectors.add( entity ) ;
			}

			for (index = data.indexOf("<Rec_Run_Traj_referTo_callsign") ; index >= 0 ;
					 index = data.indexOf("<Rec_Run_Traj_referTo_callsign", index+1) ) {
				FlightModel entity = new FlightModel() ;
				// Same scan for callsign child tags; each new FlightModel gets only its callsign
				// and is appended to CallsignFlights.
				entity.setCallsign(search("Callsign=", data.substring(index, data.indexOf("/>", index)))) ;
				CallsignFlights.add( entity ) ;
			}

			for (index = data.indexOf("<Rec_Run_Traj_referTo_sector_geo") ; index >= 0 ;
					 index = data.indexOf("<Rec_Run_Traj_referTo_sector_geo", index+1) ) {
				SectorModel entity = new SectorModel() ;
				// Same scan for sector_geo child tags, appending name-only SectorModel entries to
				// Sector_geoSectors.
				entity.setSector_name(search("Sector_geo=", data.substring(index, data.indexOf("/>", index)))) ;
				Sector_geoSectors.add( entity ) ;
			}

		} catch (Exception e) {
			// Any exception, including the one raised when data is null, is reported with this
			// record as the source and turned into a false result rather than passed to the
			// caller.
			ReportGW.error(this, "Error creating fromString: ", e) ;
			return false ;
		}
		// true means every attribute and child tag was processed without an exception, not that
		// every key was present in the text.
		return true ;
	}
}
