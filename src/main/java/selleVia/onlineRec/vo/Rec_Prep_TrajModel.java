package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Value object for one Rec_Prep_Traj record. It is written out by toString as a Rec_Prep_Traj
 * element and read back by fromString. The three public Vectors hold related entities that are
 * written as child content.
 */
public class Rec_Prep_TrajModel extends Model {


	/**
	 * Fields are declared in the same order as the header columns and as the attributes written by
	 * toString and parsed by fromString. Add, remove or move a field in all four places together.
	 */
	protected TypeIntegerPositive n_obs;
	protected TypeTime reptime;
	protected TypeLatitude latitude;
	protected TypeLongitude longitude;
	protected TypeFloat heading;
	protected TypeFloat speed;
	protected TypeFloat rate_of_climb_descnt;
	protected TypeFloat rate_of_turn;
	protected TypeString ssrcode;
	protected TypeFlightLevel afl;
	protected TypeFlightLevel rfl;
	protected TypeFlightLevel cfl;
	protected TypeIntegerPositive phase;
	protected TypeIntegerPositive attitude;
	protected TypeIntegerPositive activity;
	protected TypeIntegerPositive flight_rule;
	protected TypeFloat fuel;
	protected TypeString point;
	protected TypeString param1;
	protected TypeString param2;
	protected TypeString param3;
	protected TypeString param4;
	protected TypeString param5;
	protected TypeString param6;
	protected TypeText param7;
	protected TypeText param8;
	protected TypeString exercise_name;

	/**
	 * Shared across all instances. It is incremented once per constructor call and never
	 * decremented.
	 */
	protected static int nb=0;

//	Multiplicities

	public Vector sectors = new Vector();
	
	/**
	 * toString casts every element to FlightModel, so adding any other type makes it throw
	 * ClassCastException. The sectors list has the same rule, with SectorModel.
	 */
	public Vector CallsignFlights = new Vector();	
	
	/**
	 * Elements must be SectorModel, because toString casts them and reads getSector_name for the
	 * sector_geo attribute.
	 */
	public Vector Sector_geoSectors = new Vector();	
	
	

//	Header 
	public String header=
	"n_obs,"+
	"reptime,"+
	"latitude,"+
	"longitude,"+
	"heading,"+
	"speed,"+
	"rate_of_climb_descnt,"+
	"rate_of_turn,"+
	"ssrcode,"+
	"afl,"+
	"rfl,"+
	"cfl,"+
	"phase,"+
	"attitude,"+
	"activity,"+
	"flight_rule,"+
	"fuel,"+
	"point,"+
	"param1,"+
	"param2,"+
	"param3,"+
	"param4,"+
	"param5,"+
	"param6,"+
	"param7,"+
	"param8,"+
	"exercise_name,";

	
//	Constructors
	public Rec_Prep_TrajModel(){
		// Parsing a blank string builds every field from whatever search returns for a missing
		// key. This leaves no field null, which toString depends on because it calls toString on
		// each field without a check. If a Type constructor throws here, the later fields stay
		// null.
		fromString("    ");
		// Counted after the fields are built, so a failed parse still counts.
		nb++;
	}
	
// getters & setters
	/**
	 * This method is the setter for the n_obs variable.
	 * */
	public void setN_obs(TypeIntegerPositive p){
		// A null argument is ignored and the old value kept. This preserves the non-null fields
		// that toString needs. The same rule holds for every setter below.
		if (p != null) {
			n_obs= p;
		}
	}

	/**
	 * This method is the getter for the n_obs variable.
	 * */
	public TypeIntegerPositive getN_obs(){
		if (n_obs== null){
			return null;
		}
		else
			return n_obs;
	}
	/**
	 * This method is the setter for the reptime variable.
	 * */
	public void setReptime(TypeTime p){
		if (p != null) {
			reptime= p;
		}
	}

	/**
	 * This method is the getter for the reptime variable.
	 * */
	public TypeTime getReptime(){
		if (reptime== null){
			return null;
		}
		else
			return reptime;
	}
	/**
	 * This method is the setter for the latitude variable.
	 * */
	public void setLatitude(TypeLatitude p){
		if (p != null) {
			latitude= p;
		}
	}

	/**
	 * This method is the getter for the latitude variable.
	 * */
	public TypeLatitude getLatitude(){
		if (latitude== null){
			return null;
		}
		else
			return latitude;
	}
	/**
	 * This method is the setter for the longitude variable.
	 * */
	public void setLongitude(TypeLongitude p){
		if (p != null) {
			longitude= p;
		}
	}

	/**
	 * This method is the getter for the longitude variable.
	 * */
	public TypeLongitude getLongitude(){
		if (longitude== null){
			return null;
		}
		else
			return longitude;
	}
	/**
	 * This method is the setter for the heading variable.
	 * */
	public void setHeading(TypeFloat p){
		if (p != null) {
			heading= p;
		}
	}

	/**
	 * This method is the getter for the heading variable.
	 * */
	public TypeFloat getHeading(){
		if (heading== null){
			return null;
		}
		else
			return heading;
	}
	/**
	 * This method is the setter for the speed variable.
	 * */
	public void setSpeed(TypeFloat p){
		if (p != null) {
			speed= p;
		}
	}

	/**
	 * This method is the getter for the speed variable.
	 * */
	public TypeFloat getSpeed(){
		if (speed== null){
			return null;
		}
		else
			return speed;
	}
	/**
	 * This method is the setter for the rate_of_climb_descnt variable.
	 * */
	public void setRate_of_climb_descnt(TypeFloat p){
		if (p != null) {
			rate_of_climb_descnt= p;
		}
	}

	/**
	 * This method is the getter for the rate_of_climb_descnt variable.
	 * */
	public TypeFloat getRate_of_climb_descnt(){
		if (rate_of_climb_descnt== null){
			return null;
		}
		else
			return rate_of_climb_descnt;
	}
	/**
	 * This method is the setter for the rate_of_turn variable.
	 * */
	public void setRate_of_turn(TypeFloat p){
		if (p != null) {
			rate_of_turn= p;
		}
	}

	/**
	 * This method is the getter for the rate_of_turn variable.
	 * */
	public TypeFloat getRate_of_turn(){
		if (rate_of_turn== null){
			return null;
		}
		else
			return rate_of_turn;
	}
	/**
	 * This method is the setter for the ssrcode variable.
	 * */
	public void setSsrcode(TypeString p){
		if (p != null) {
			ssrcode= p;
		}
	}

	/**
	 * This method is the getter for the ssrcode variable.
	 * */
	public TypeString getSsrcode(){
		if (ssrcode== null){
			return null;
		}
		else
			return ssrcode;
	}
	/**
	 * This method is the setter for the afl variable.
	 * */
	public void setAfl(TypeFlightLevel p){
		if (p != null) {
			afl= p;
		}
	}

	/**
	 * This method is the getter for the afl variable.
	 * */
	public TypeFlightLevel getAfl(){
		if (afl== null){
			return null;
		}
		else
			return afl;
	}
	/**
	 * This method is the setter for the rfl variable.
	 * */
	public void setRfl(TypeFlightLevel p){
		if (p != null) {
			rfl= p;
		}
	}

	/**
	 * This method is the getter for the rfl variable.
	 * */
	public TypeFlightLevel getRfl(){
		if (rfl== null){
			return null;
		}
		else
			return rfl;
	}
	/**
	 * This method is the setter for the cfl variable.
	 * */
	public void setCfl(TypeFlightLevel p){
		if (p != null) {
			cfl= p;
		}
	}

	/**
	 * This method is the getter for the cfl variable.
	 * */
	public TypeFlightLevel getCfl(){
		if (cfl== null){
			return null;
		}
		else
			return cfl;
	}
	/**
	 * This method is the setter for the phase variable.
	 * */
	public void setPhase(TypeIntegerPositive p){
		if (p != null) {
			phase= p;
		}
	}

	/**
	 * This method is the getter for the phase variable.
	 * */
	public TypeIntegerPositive getPhase(){
		if (phase== null){
			return null;
		}
		else
			return phase;
	}
	/**
	 * This method is the setter for the attitude variable.
	 * */
	public void setAttitude(TypeIntegerPositive p){
		if (p != null) {
			attitude= p;
		}
	}

	/**
	 * This method is the getter for the attitude variable.
	 * */
	public TypeIntegerPositive getAttitude(){
		if (attitude== null){
			return null;
		}
		else
			return attitude;
	}
	/**
	 * This method is the setter for the activity variable.
	 * */
	public void setActivity(TypeIntegerPositive p){
		if (p != null) {
			activity= p;
		}
	}

	/**
	 * This method is the getter for the activity variable.
	 * */
	public TypeIntegerPositive getActivity(){
		if (activity== null){
			return null;
		}
		else
			return activity;
	}
	/**
	 * This method is the setter for the flight_rule variable.
	 * */
	public void setFlight_rule(TypeIntegerPositive p){
		if (p != null) {
			flight_rule= p;
		}
	}

	/**
	 * This method is the getter for the flight_rule variable.
	 * */
	public TypeIntegerPositive getFlight_rule(){
		if (flight_rule== null){
			return null;
		}
		else
			return flight_rule;
	}
	/**
	 * This method is the setter for the fuel variable.
	 * */
	public void setFuel(TypeFloat p){
		if (p != null) {
			fuel= p;
		}
	}

	/**
	 * This method is the getter for the fuel variable.
	 * */
	public TypeFloat getFuel(){
		if (fuel== null){
			return null;
		}
		else
			return fuel;
	}
	/**
	 * This method is the setter for the point variable.
	 * */
	public void setPoint(TypeString p){
		if (p != null) {
			point= p;
		}
	}

	/**
	 * This method is the getter for the point variable.
	 * */
	public TypeString getPoint(){
		if (point== null){
			return null;
		}
		else
			return point;
	}
	/**
	 * This method is the setter for the param1 variable.
	 * */
	public void setParam1(TypeString p){
		if (p != null) {
			param1= p;
		}
	}

	/**
	 * This method is the getter for the param1 variable.
	 * */
	public TypeString getParam1(){
		if (param1== null){
			return null;
		}
		else
			return param1;
	}
	/**
	 * This method is the setter for the param2 variable.
	 * */
	public void setParam2(TypeString p){
		if (p != null) {
			param2= p;
		}
	}

	/**
	 * This method is the getter for the param2 variable.
	 * */
	public TypeString getParam2(){
		if (param2== null){
			return null;
		}
		else
			return param2;
	}
	/**
	 * This method is the setter for the param3 variable.
	 * */
	public void setParam3(TypeString p){
		if (p != null) {
			param3= p;
		}
	}

	/**
	 * This method is the getter for the param3 variable.
	 * */
	public TypeString getParam3(){
		if (param3== null){
			return null;
		}
		else
			return param3;
	}
	/**
	 * This method is the setter for the param4 variable.
	 * */
	public void setParam4(TypeString p){
		if (p != null) {
			param4= p;
		}
	}

	/**
	 * This method is the getter for the param4 variable.
	 * */
	public TypeString getParam4(){
		if (param4== null){
			return null;
		}
		else
			return param4;
	}
	/**
	 * This method is the setter for the param5 variable.
	 * */
	public void setParam5(TypeString p){
		if (p != null) {
			param5= p;
		}
	}

	/**
	 * This method is the getter for the param5 variable.
	 * */
	public TypeString getParam5(){
		if (param5== null){
			return null;
		}
		else
			return param5;
	}
	/**
	 * This method is the setter for the param6 variable.
	 * */
	public void setParam6(TypeString p){
		if (p != null) {
			param6= p;
		}
	}

	/**
	 * This method is the getter for the param6 variable.
	 * */
	public TypeString getParam6(){
		if (param6== null){
			return null;
		}
		else
			return param6;
	}
	/**
	 * This method is the setter for the param7 variable.
	 * */
	public void setParam7(TypeText p){
		if (p != null) {
			param7= p;
		}
	}

	/**
	 * This method is the getter for the param7 variable.
	 * */
	public TypeText getParam7(){
		if (param7== null){
			return null;
		}
		else
			return param7;
	}
	/**
	 * This method is the setter for the param8 variable.
	 * */
	public void setParam8(TypeText p){
		if (p != null) {
			param8= p;
		}
	}

	/**
	 * This method is the getter for the param8 variable.
	 * */
	public TypeText getParam8(){
		if (param8== null){
			return null;
		}
		else
			return param8;
	}
	/**
	 * This method is the setter for the exercise_name variable.
	 * */
	public void setExercise_name(TypeString p){
		if (p != null) {
			exercise_name= p;
		}
	}

	/**
	 * This method is the getter for the exercise_name variable.
	 * */
	public TypeString getExercise_name(){
		if (exercise_name== null){
			return null;
		}
		else
			return exercise_name;
	}

//	Methods
	/**
	 * this method allow to print the content  of the message in a useful way.
	 * */
	public void print(){
		// Sends the same text that toString produces to the shared GenericLogInfo instance.
		GenericLogInfo.giveInstance().print(this.toString());
	}
	
	/**
	 * This method return the object into a string in selleVia format
	 * */
	public String toString(){
		// Set once any child list is non-empty. It decides whether the element ends with "/>" or
		// with a closing tag.
		boolean sub=false;
		String line="<Rec_Prep_Traj ";

				// An attribute is written only when validate accepts its string form. Otherwise it
				// is left out entirely rather than written empty. The same pattern applies to
				// every attribute below.
				if(validate(n_obs.toString())){
					line+="n_obs=\""+n_obs+"\" ";
				}
				if(validate(reptime.toString())){
					line+="reptime=\""+reptime+"\" ";
				}
				if(validate(latitude.toString())){
					line+="latitude=\""+latitude+"\" ";
				}
				if(validate(longitude.toString())){
					line+="longitude=\""+longitude+"\" ";
				}
				if(validate(heading.toString())){
					line+="heading=\""+heading+"\" ";
				}
				if(validate(speed.toString())){
					line+="speed=\""+speed+"\" ";
				}
				if(validate(rate_of_climb_descnt.toString())){
					line+="rate_of_climb_descnt=\""+rate_of_climb_descnt+"\" ";
				}
				if(validate(rate_of_turn.toString())){
					line+="rate_of_turn=\""+rate_of_turn+"\" ";
				}
				if(validate(ssrcode.toString())){
					line+="ssrcode=\""+ssrcode+"\" ";
				}
				if(validate(afl.toString())){
					line+="afl=\""+afl+"\" ";
				}
				if(validate(rfl.toString())){
					line+="rfl=\""+rfl+"\" ";
				}
				if(validate(cfl.toString())){
					line+="cfl=\""+cfl+"\" ";
				}
				if(validate(phase.toString())){
					line+="phase=\""+phase+"\" ";
				}
				if(validate(attitude.toString())){
					line+="attitude=\""+attitude+"\" ";
				}
				if(validate(activity.toString())){
					line+="activity=\""+activity+"\" ";
				}
				if(validate(flight_rule.toString())){
					line+="flight_rule=\""+flight_rule+"\" ";
				}
				if(validate(fuel.toString())){
					line+="fuel=\""+fuel+"\" ";
				}
				if(validate(point.toString())){
					line+="point=\""+point+"\" ";
				}
				if(validate(param1.toString())){
					line+="param1=\""+param1+"\" ";
				}
				if(validate(param2.toString())){
					line+="param2=\""+param2+"\" ";
				}
				if(validate(param3.toString())){
					line+="param3=\""+param3+"\" ";
				}
				if(validate(param4.toString())){
					line+="param4=\""+param4+"\" ";
				}
				if(validate(param5.toString())){
					line+="param5=\""+param5+"\" ";
				}
				if(validate(param6.toString())){
					line+="param6=\""+param6+"\" ";
				}
				if(validate(param7.toString())){
					line+="param7=\""+param7+"\" ";
				}
				if(validate(param8.toString())){
					line+="param8=\""+param8+"\" ";
				}
				if(validate(exercise_name.toString())){
					line+="exercise_name=\""+exercise_name+"\" ";
				}

				// Sector entries are appended through their own toString directly after the
				// start tag, which is ended with ">" before them.
				if(!sectors.isEmpty()){
					line+=">";
					sub=true;
					Iterator it = sectors.iterator();
					while(it.hasNext()){
						SectorModel entity = (SectorModel) it.next();
						line+=entity.toString();
					}
				}
				// ">" is written here only when no earlier list has already set sub. This keeps
				// the start tag from being ended twice.
				if(!CallsignFlights.isEmpty()){
					if(!sub){
						line+=">";
					}
					sub=true;
					Iterator itFlightcallsign = CallsignFlights.iterator();
					while(itFlightcallsign.hasNext()){
						FlightModel entity = (FlightModel) itFlightcallsign.next();
						// One reference element per flight, keyed by the flight's callsign.
						line+="	<Rec_Prep_Traj_referTo_callsign object_type=\"Flight\" callsign=\""+entity.getCallsign()+"\"/>";
					}
				}
				// Same ending rule as the callsign list. The start tag is finished at most once
				// across the three lists.
				if(!Sector_geoSectors.isEmpty()){
					if(!sub){
						line+=">";
					}
					sub=true;
					Iterator itSectorsector_geo = Sector_geoSectors.iterator();
					while(itSectorsector_geo.hasNext()){
						SectorModel entity = (SectorModel) itSectorsector_geo.next();
						line+="	<Rec_Prep_Traj_referTo_sector_geo object_type=\"Sector\" sector_geo=\""+entity.getSector_name()+"\"/>";
					}
				}
			// With no child content at all, the element is self-closing. With any child content,
			// it is ended by an explicit closing tag.
			if(!sub){
				line+="/>";
			}
			if(sub){
				line+="</Rec_Prep_Traj>";
			}
			return line;
		}
		/**
		 * This method is the parser of the object. This method takes a string and stores all content into this object
		 * */
		public boolean fromString(String data){
			// Fields are replaced one by one in declaration order. If one constructor throws, the
			// fields before it already hold new values and the rest keep their old ones. The
			// method then returns false after printing the stack trace, so a false result means a
			// partial update, not an unchanged object.
			try{
				int index=0;
				n_obs= new TypeIntegerPositive(search("n_obs=", data));
				reptime= new TypeTime(search("reptime=", data));
				latitude= new TypeLatitude(search("latitude=", data));
				longitude= new TypeLongitude(search("longitude=", data));
				heading= new TypeFloat(search("heading=", data));
				speed= new TypeFloat(search("speed=", data));
				rate_of_climb_descnt= new TypeFloat(search("rate_of_climb_descnt=", data));
				rate_of_turn= new TypeFloat(search("rate_of_turn=", data));
				ssrcode= new TypeString(search("ssrcode=", data));
				afl= new TypeFlightLevel(search("afl=", data));
				rfl= new TypeFlightLevel(search("rfl=", data));
				cfl= new TypeFlightLevel(search("cfl=", data));
				phase= new TypeIntegerPositive(search("phase=", data));
				attitude= new TypeIntegerPositive(search("attitude=", data));
				activity= new TypeIntegerPositive(search("activity=", data));
				flight_rule= new TypeIntegerPositive(search("flight_rule=", data));
				fuel= new TypeFloat(search("fuel=", data));
				point= new TypeString(search("point=", data));
				param1= new TypeString(search("param1=", data));
				param2= new TypeString(search("param2=", data));
				param3= new TypeString(search("param3=", data));
				param4= new TypeString(search("param4=", data));
				param5= new TypeString(search("param5=", data));
				param6= new TypeString(search("param6=", data));
				param7= new TypeText(search("param7=", data));
				param8= new TypeText(search("param8=", data));
				exercise_name= new TypeString(search("exercise_name=", data));

			}catch(Exception e){
				// The exception is not rethrown. Callers learn of the failure only from the false
				// return value.
				e.printStackTrace();
				return false;
			}
			return true;
		}
}
