/*
 * Extends the prepared-trajectory record with calibrated airspeed, ground speed, Mach, true
 * airspeed and a precise simulator time, and converts a record to and from one XML-like element.
 * toString writes each attribute that passes the inherited validate check, then one child element
 * per referenced sector or flight. fromString reads the same attribute names back with the
 * inherited search and rebuilds the references by scanning for the child tags. Most attribute
 * fields, header and the CallsignFlights and Sector_geoSectors vectors are inherited; only
 * Sector_on_frequencySectors is declared here.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

public class Rec_Run_TrajModel extends Rec_Prep_TrajModel {
        
        protected TypeFloat cas;
        protected TypeFloat groundSpeed;
        protected TypeFloat mach;
        protected TypeTimePrecise simulator_time;
        protected TypeFloat tas;
        

        /**
         * Sectors referenced as on frequency; toString casts every element to SectorModel, so only
         * SectorModel instances may be added.
         */
        public Vector  Sector_on_frequencySectors = new Vector();
        
        
public Rec_Run_TrajModel() {

// Prepends the extra column to the inherited header text, so the column list of every instance
// starts with simulator_time.
header= "simulator_time," +header;
}


/**
 * A null argument is ignored, so no setter in this class can clear a field; the previous value
 * stays.
 */
public void setCas(TypeFloat val) 
{
if(val!=null)
this.cas = val;
}
/**
 * Every getter here returns the field as stored, which is null until a setter or fromString
 * assigns it.
 */
public TypeFloat getCas() 
{
	if(cas==null)
	return null;

return cas ;
}


public void setGroundSpeed(TypeFloat val) 
{
if(val!=null)
this.groundSpeed = val;
}
public TypeFloat getGroundSpeed() 
{
	if(groundSpeed==null)
	return null;

return groundSpeed ;
}


public void setMach(TypeFloat val) 
{
if(val!=null)
this.mach = val;
}
public TypeFloat getMach() 
{
	if(mach==null)
	return null;

return mach ;
}


public void setSimulator_time(TypeTimePrecise val) 
{
if(val!=null)
this.simulator_time = val;
}
public TypeTimePrecise getSimulator_time() 
{
	if(simulator_time==null)
	return null;

return simulator_time ;
}


public void setTas(TypeFloat val) 
{
if(val!=null)
this.tas = val;
}
public TypeFloat getTas() 
{
	if(tas==null)
	return null;

return tas ;
}


/**
 * Sends the same text toString builds to the shared GenericLogInfo instance.
 */
public void print() 
{
GenericLogInfo.giveInstance().print(this.toString());

}
	
/**
 * Every attribute field is dereferenced before validate sees it, so all must be non-null, as they
 * are after a successful fromString. The start tag is always closed with '>' and a newline, each
 * reference becomes a tab-indented self-closed child on its own line, and the closing tag follows,
 * so this element is never self-closed.
 */
public String toString()
{
	boolean sub=false;
		String str = "<Rec_Run_Traj ";
	if(validate(this.activity.toString()))
		str += "activity=\"" + this.activity + "\" ";
	if(validate(this.afl.toString()))
		str += "afl=\"" + this.afl + "\" ";
	if(validate(this.attitude.toString()))
		str += "attitude=\"" + this.attitude + "\" ";
	if(validate(this.cas.toString()))
		str += "cas=\"" + this.cas+ "\" ";
	if(validate(this.cfl.toString()))
		str += "cfl=\"" + this.cfl + "\" ";
	if(validate(this.exercise_name.toString()))
		str += "exercise_name=\"" + this.exercise_name + "\" ";
	if(validate(this.flight_rule.toString()))
		str += "flight_rule=\"" + this.flight_rule + "\" ";
	if(validate(this.fuel.toString()))
		str += "fuel=\"" + this.fuel + "\" ";
	if(validate(this.groundSpeed.toString()))
		str += "groundSpeed=\"" + this.groundSpeed+ "\" ";
	if(validate(this.heading.toString()))
		str += "heading=\"" + this.heading + "\" ";
	if(validate(this.latitude.toString()))
		str += "latitude=\"" + this.latitude + "\" ";
	if(validate(this.longitude.toString()))
		str += "longitude=\"" + this.longitude + "\" ";
	if(validate(this.mach.toString()))
		str += "mach=\"" + this.mach + "\" ";
	if(validate(this.n_obs.toString()))
		str += "n_obs=\"" + this.n_obs + "\" ";
	if(validate(this.param1.toString()))
		str += "param1=\"" + this.param1 + "\" ";
	if(validate(this.param2.toString()))
		str += "param2=\"" + this.param2 + "\" ";
	if(validate(this.param3.toString()))
		str += "param3=\"" + this.param3 + "\" ";
	if(validate(this.param4.toString()))
		str += "param4=\"" + this.param4 + "\" ";
	if(validate(this.param5.toString()))
		str += "param5=\"" + this.param5 + "\" ";
	if(validate(this.param6.toString()))
		str += "param6=\"" + this.param6 + "\" ";
	if(validate(this.param7.toString()))
		str += "param7=\"" + this.param7 + "\" ";
	if(validate(this.param8.toString()))
		str += "param8=\"" + this.param8 + "\" ";
	if(validate(this.phase.toString()))
		str += "phase=\"" + this.phase + "\" ";
	if(validate(this.point.toString()))
		str += "point=\"" + this.point + "\" ";
	if(validate(this.rate_of_climb_descnt.toString()))
		str += "rate_of_climb_descnt=\"" + this.rate_of_climb_descnt + "\" ";
	if(validate(this.rate_of_turn.toString()))
		str += "rate_of_turn=\"" + this.rate_of_turn + "\" ";
	if(validate(this.reptime.toString()))
		str += "reptime=\"" + this.reptime + "\" ";
	if(validate(this.rfl.toString()))
		str += "rfl=\"" + this.rfl + "\" ";
	if(validate(this.simulator_time.toString()))
		str += "simulator_time=\"" + this.simulator_time + "\" ";
	if(validate(this.speed.toString()))
		str += "speed=\"" + this.speed + "\" ";
	if(validate(this.ssrcode.toString()))
		str += "ssrcode=\"" + this.ssrcode + "\" ";
	if(validate(this.tas.toString()))
		str += "tas=\"" + this.tas+ "\" ";
		str += ">"+"\n";
// A sector named N yields a child like sector_on_frequency="N" with object_type="Sector";
// fromString finds each reference group by its tag, so the order of the three groups does not
// matter when parsing.
if(!this.Sector_on_frequencySectors.isEmpty()) 
{
Iterator itSectorsector_on_frequency  = this.Sector_on_frequencySectors.iterator();
while(itSectorsector_on_frequency.hasNext())
{SectorModel sector = (SectorModel) (itSectorsector_on_frequency.next());
str+="\t<Rec_Run_Traj_referTo_sector_on_frequency object_type=\"Sector\" sector_on_frequency=\""+sector.getSector_name()+"\"/>"+"\n";
				}
			}

if(!this.CallsignFlights.isEmpty()) 
{
Iterator itFlightcallsign  = this.CallsignFlights.iterator();
while(itFlightcallsign.hasNext())
{FlightModel flight = (FlightModel) (itFlightcallsign.next());
str+="\t<Rec_Run_Traj_referTo_callsign object_type=\"Flight\" callsign=\""+flight.getCallsign()+"\"/>"+"\n";
				}
			}

if(!this.Sector_geoSectors.isEmpty()) 
{
Iterator itSectorsector_geo  = this.Sector_geoSectors.iterator();
while(itSectorsector_geo.hasNext())
{SectorModel sector = (SectorModel) (itSectorsector_geo.next());
str+="\t<Rec_Run_Traj_referTo_sector_geo object_type=\"Sector\" sector_geo=\""+sector.getSector_name()+"\"/>"+"\n";
				}
			}

	str+="</Rec_Run_Traj>"+"\n";
	return str;	
}
/**
 * Each attribute is looked up anywhere in l, so attribute order in the text is free, and every
 * field is replaced by a new object even when its key is absent. References are appended to the
 * existing vectors without clearing them, so parsing twice into one instance duplicates them. Any
 * exception prints its stack trace and returns false, leaving fields assigned before the failure
 * in place.
 */
public boolean fromString(String l)
{
	int begin=0;
try
{
	begin = 0;
	activity = new TypeIntegerPositive( search("activity=",l) );
	afl = new TypeFlightLevel( search("afl=",l) );
	attitude = new TypeIntegerPositive( search("attitude=",l) );
	cas = new TypeFloat( search("cas=",l) );
	cfl = new TypeFlightLevel( search("cfl=",l) );
	exercise_name = new TypeString( search("exercise_name=",l) );
	flight_rule = new TypeIntegerPositive( search("flight_rule=",l) );
	fuel = new TypeFloat( search("fuel=",l) );
	groundSpeed = new TypeFloat( search("groundSpeed=",l) );
	heading = new TypeFloat( search("heading=",l) );
	latitude = new TypeLatitude( search("latitude=",l) );
	longitude = new TypeLongitude( search("longitude=",l) );
	mach = new TypeFloat( search("mach=",l) );
	n_obs = new TypeIntegerPositive( search("n_obs=",l) );
	param1 = new TypeString( search("param1=",l) );
	param2 = new TypeString( search("param2=",l) );
	param3 = new TypeString( search("param3=",l) );
	param4 = new TypeString( search("param4=",l) );
	param5 = new TypeString( search("param5=",l) );
	param6 = new TypeString( search("param6=",l) );
	param7 = new TypeText( search("param7=",l) );
	param8 = new TypeText( search("param8=",l) );
	phase = new TypeIntegerPositive( search("phase=",l) );
	point = new TypeString( search("point=",l) );
	rate_of_climb_descnt = new TypeFloat( search("rate_of_climb_descnt=",l) );
	rate_of_turn = new TypeFloat( search("rate_of_turn=",l) );
	reptime = new TypeTime( search("reptime=",l) );
	rfl = new TypeFlightLevel( search("rfl=",l) );
	simulator_time = new TypeTimePrecise( search("simulator_time=",l) );
	speed = new TypeFloat( search("speed=",l) );
	ssrcode = new TypeString( search("ssrcode=",l) );
	tas = new TypeFloat( search("tas=",l) );
// Each pass cuts the text from the tag start to the next "/>", so object_type and the name are
// read only inside that one element; if no "/>" follows, indexOf gives -1, substring throws and
// the method returns false. Searching again from begin+1 moves past the current tag, and -1 ends
// the loop.
begin = l.indexOf("<Rec_Run_Traj_referTo_sector_on_frequency");
while(begin>=0)
{
// Elements whose object_type is not Sector are skipped, but the loop still advances past them.
if ("Sector".equals(this.search("object_type=",l.substring(begin,l.indexOf("/>", begin)))))
			{
			// The new SectorModel carries only the name read from the reference.
			SectorModel sector= new SectorModel();
			sector.getSector_name().set(( search("sector_on_frequency=", l.substring(begin,l.indexOf("/>", begin)))));
Sector_on_frequencySectors.add(sector);	
		}
begin=l.indexOf("<Rec_Run_Traj_referTo_sector_on_frequency",begin+1);
	}
begin=0;
// Same scan for callsign references, building a FlightModel that holds only the callsign.
begin = l.indexOf("<Rec_Run_Traj_referTo_callsign");
while(begin>=0)
{
if ("Flight".equals(this.search("object_type=",l.substring(begin,l.indexOf("/>", begin)))))
			{
			FlightModel flight= new FlightModel();
			flight.getCallsign().set(( search("callsign=", l.substring(begin,l.indexOf("/>", begin)))));
CallsignFlights.add(flight);	
		}
begin=l.indexOf("<Rec_Run_Traj_referTo_callsign",begin+1);
	}
begin=0;
// Same scan for geographic sector references, filling the inherited Sector_geoSectors vector.
begin = l.indexOf("<Rec_Run_Traj_referTo_sector_geo");
while(begin>=0)
{
if ("Sector".equals(this.search("object_type=",l.substring(begin,l.indexOf("/>", begin)))))
			{
			SectorModel sector= new SectorModel();
			sector.getSector_name().set(( search("sector_geo=", l.substring(begin,l.indexOf("/>", begin)))));
Sector_geoSectors.add(sector);	
		}
begin=l.indexOf("<Rec_Run_Traj_referTo_sector_geo",begin+1);
	}
	
}
catch(Exception e)
{

e.printStackTrace();
return false;
}

return true;
}

}
