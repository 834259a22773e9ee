/*
 * Holds one trajectory observation as a set of typed element objects, plus three lists of related
 * flight and sector models, and converts it to and from a single XML element. The constructor
 * calls initialise to create every element and empty list, then numbers the instance from a
 * counter shared by all instances of this class. Setters write into the existing element objects,
 * and getters hand back those same objects. toString writes each element that validate accepts as
 * an attribute and each related model as a child tag. fromString reads the same attribute and
 * child-tag names back and appends the related models it finds to the lists.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * Class extending ECHOES_Model operationalizing handling of Rec_Prep_Traj
 * elements.
 * 
 */
public class Rec_Prep_TrajModel extends ECHOES_Model
{
	// Elements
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

	// Instance counter used to number observations
	protected static int nb = 0;

	// Relations
	public Vector CallsignFlights;

	/**
	 * Related models are kept in raw Vectors. toString casts each entry here to SectorModel, so
	 * any other object added to this public list makes toString throw ClassCastException.
	 */
	public Vector Sector_geoSectors;

	/**
	 * Holds FlightModel entries like CallsignFlights; the two lists differ only in which flight
	 * attribute their child tags carry, the flight id here and the callsign there.
	 */
	public Vector Flight_idFlights;

	// Header listing the element names
	public String header = "n_obs,reptime,latitude,longitude,heading,speed,rate_of_climb_descnt,rate_of_turn,ssrcode,afl,rfl,cfl,"
			   + "phase,attitude,activity,flight_rule,fuel,point,param1,param2,param3,param4,param5,param6,param7,param8,exercise_name,";

	/**
	 * Constructor
	 */
	public Rec_Prep_TrajModel()
	{
		// initialise must run first because it creates n_obs. The static counter is then
		// pre-incremented, so the first instance of this class gets 1, the second 2, and so on.
		initialise();
		n_obs.set(++nb);
	}

	/**
	 * Method initializing model
	 * 
	 */
	public void initialise()
	{
		// Elements initialization
		n_obs = new TypeIntegerPositive();
		// Every call builds fresh element objects and empty relation lists. Calling initialise on
		// a used instance therefore discards all values, all relations and the observation number
		// set by the constructor.
		reptime = new TypeTime();
		latitude = new TypeLatitude();
		longitude = new TypeLongitude();
		heading = new TypeFloat();
		speed = new TypeFloat();
		rate_of_climb_descnt = new TypeFloat();
		rate_of_turn = new TypeFloat();
		ssrcode = new TypeString();
		afl = new TypeFlightLevel();
		rfl = new TypeFlightLevel();
		cfl = new TypeFlightLevel();
		phase = new TypeIntegerPositive();
		attitude = new TypeIntegerPositive();
		activity = new TypeIntegerPositive();
		flight_rule = new TypeIntegerPositive();
		fuel = new TypeFloat();
		point = new TypeString();
		param1 = new TypeString();
		param2 = new TypeString();
		param3 = new TypeString();
		param4 = new TypeString();
		param5 = new TypeString();
		param6 = new TypeString();
		param7 = new TypeText();
		param8 = new TypeText();
		exercise_name = new TypeString();

		// Relation Initialization
		CallsignFlights = new Vector<FlightModel>();
		Sector_geoSectors = new Vector<SectorModel>();
		Flight_idFlights = new Vector<FlightModel>();

	}

	// Element method definition *******************************
	public void setN_obs(long value)
	{
		// The numeric setters take primitives and pass them straight to the element object's own
		// set, with no guard.
		n_obs.set(value);
	}

	/**
	 * Returns the element object held by this model, not a snapshot of its value, so changes made
	 * through it show up in this model and in its XML output.
	 */
	public TypeIntegerPositive getN_obs()
	{
		return n_obs;
	}

	public void setReptime(String value)
	{
		// A null value is ignored, leaving the previous value in place; every String setter in
		// this class follows the same rule.
		if (value != null)
			reptime.set(value);
	}

	public TypeTime getReptime()
	{
		return reptime;
	}

	public void setLatitude(String value)
	{
		if (value != null)
			latitude.set(value);
	}

	public TypeLatitude getLatitude()
	{
		return latitude;
	}

	public void setLongitude(String value)
	{
		if (value != null)
			longitude.set(value);
	}

	public TypeLongitude getLongitude()
	{
		return longitude;
	}

	public void setHeading(float value)
	{
		heading.set(value);
	}

	public TypeFloat getHeading()
	{
		return heading;
	}

	public void setSpeed(float value)
	{
		speed.set(value);
	}

	public TypeFloat getSpeed()
	{
		return speed;
	}

	public void setRate_of_climb_descnt(float value)
	{
		rate_of_climb_descnt.set(value);
	}

	public TypeFloat getRate_of_climb_descnt()
	{
		return rate_of_climb_descnt;
	}

	public void setRate_of_turn(float value)
	{
		rate_of_turn.set(value);
	}

	public TypeFloat getRate_of_turn()
	{
		return rate_of_turn;
	}

	public void setSsrcode(String value)
	{
		if (value != null)
			ssrcode.set(value);
	}

	public TypeString getSsrcode()
	{
		return ssrcode;
	}

	public void setAfl(long value)
	{
		afl.set(value);
	}

	public TypeFlightLevel getAfl()
	{
		return afl;
	}

	public void setRfl(long value)
	{
		rfl.set(value);
	}

	public TypeFlightLevel getRfl()
	{
		return rfl;
	}

	public void setCfl(long value)
	{
		cfl.set(value);
	}

	public TypeFlightLevel getCfl()
	{
		return cfl;
	}

	public void setPhase(long value)
	{
		phase.set(value);
	}

	public TypeIntegerPositive getPhase()
	{
		return phase;
	}

	public void setAttitude(long value)
	{
		attitude.set(value);
	}

	public TypeIntegerPositive getAttitude()
	{
		return attitude;
	}

	public void setActivity(long value)
	{
		activity.set(value);
	}

	public TypeIntegerPositive getActivity()
	{
		return activity;
	}

	public void setFlight_rule(long value)
	{
		flight_rule.set(value);
	}

	public TypeIntegerPositive getFlight_rule()
	{
		return flight_rule;
	}

	public void setFuel(float value)
	{
		fuel.set(value);
	}

	public TypeFloat getFuel()
	{
		return fuel;
	}

	public void setPoint(String value)
	{
		if (value != null)
			point.set(value);
	}

	public TypeString getPoint()
	{
		return point;
	}

	public void setParam1(String value)
	{
		if (value != null)
			param1.set(value);
	}

	public TypeString getParam1()
	{
		return param1;
	}

	public void setParam2(String value)
	{
		if (value != null)
			param2.set(value);
	}

	public TypeString getParam2()
	{
		return param2;
	}

	public void setParam3(String value)
	{
		if (value != null)
			param3.set(value);
	}

	public TypeString getParam3()
	{
		return param3;
	}

	public void setParam4(String value)
	{
		if (value != null)
			param4.set(value);
	}

	public TypeString getParam4()
	{
		return param4;
	}

	public void setParam5(String value)
	{
		if (value != null)
			param5.set(value);
	}

	public TypeString getParam5()
	{
		return param5;
	}

	public void setParam6(String value)
	{
		if (value != null)
			param6.set(value);
	}

	public TypeString getParam6()
	{
		return param6;
	}

	public void setParam7(String value)
	{
		if (value != null)
			param7.set(value);
	}

	public TypeText getParam7()
	{
		return param7;
	}

	public void setParam8(String value)
	{
		if (value != null)
			param8.set(value);
	}

	public TypeText getParam8()
	{
		return param8;
	}

	public void setExercise_name(String value)
	{
		if (value != null)
			exercise_name.set(value);
	}

	public TypeString getExercise_name()
	{
		return exercise_name;
	}

	/**
	 * Method printing out element on screen
	 * 
	 */
	public void print()
	{
		// Passes the same XML text that toString builds to ReportGW.message, together with this
		// instance.
		ReportGW.message(this, toString());
	}

	/**
	 * Method returning element in XML format
	 */
	@Override
	public String toString()
	{
		// instantiates object to write
		StringBuffer line = new StringBuffer(2000);

		// Attributes follow the same order as header. Each is written only when validate accepts
		// its string form, so an element it rejects is left out of the tag.
		line.append("<Rec_Prep_Traj ");
		if (validate(n_obs.toString()))
			line.append("N_obs=\"").append(n_obs).append("\" ");
		if (validate(reptime.toString()))
			line.append("Reptime=\"").append(reptime).append("\" ");
		if (validate(latitude.toString()))
			line.append("Latitude=\"").append(latitude).append("\" ");
		if (validate(longitude.toString()))
			line.append("Longitude=\"").append(longitude).append("\" ");
		if (validate(heading.toString()))
			line.append("Heading=\"").append(heading).append("\" ");
		if (validate(speed.toString()))
			line.append("Speed=\"").append(speed).append("\" ");
		if (validate(rate_of_climb_descnt.toString()))
			line.append("Rate_of_climb_descnt=\"").append(rate_of_climb_descnt).append("\" ");
		if (validate(rate_of_turn.toString()))
			line.append("Rate_of_turn=\"").append(rate_of_turn).append("\" ");
		if (validate(ssrcode.toString()))
			line.append("Ssrcode=\"").append(ssrcode).append("\" ");
		if (validate(afl.toString()))
			line.append("Afl=\"").append(afl).append("\" ");
		if (validate(rfl.toString()))
			line.append("Rfl=\"").append(rfl).append("\" ");
		if (validate(cfl.toString()))
			line.append("Cfl=\"").append(cfl).append("\" ");
		if (validate(phase.toString()))
			line.append("Phase=\"").append(phase).append("\" ");
		if (validate(attitude.toString()))
			line.append("Attitude=\"").append(attitude).append("\" ");
		if (validate(activity.toString()))
			line.append("Activity=\"").append(activity).append("\" ");
		if (validate(flight_rule.toString()))
			line.append("Flight_rule=\"").append(flight_rule).append("\" ");
		if (validate(fuel.toString()))
			line.append("Fuel=\"").append(fuel).append("\" ");
		if (validate(point.toString()))
			line.append("Point=\"").append(point).append("\" ");
		if (validate(param1.toString()))
			line.append("Param1=\"").append(param1).append("\" ");
		if (validate(param2.toString()))
			line.append("Param2=\"").append(param2).append("\" ");
		if (validate(param3.toString()))
			line.append("Param3=\"").append(param3).append("\" ");
		if (validate(param4.toString()))
			line.append("Param4=\"").append(param4).append("\" ");
		if (validate(param5.toString()))
			line.append("Param5=\"").append(param5).append("\" ");
		if (validate(param6.toString()))
			line.append("Param6=\"").append(param6).append("\" ");
		if (validate(param7.toString()))
			line.append("Param7=\"").append(param7).append("\" ");
		if (validate(param8.toString()))
			line.append("Param8=\"").append(param8).append("\" ");
		if (validate(exercise_name.toString()))
			line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		// The start tag is closed before any relation is written, so related models appear as
		// child elements. For example, a model whose only accepted attribute is N_obs 3, holding
		// one flight with callsign AB12, yields <Rec_Prep_Traj N_obs="3" >, then a tab-indented
		// Rec_Prep_Traj_referTo_callsign child with Callsign="AB12", then the closing tag, each on
		// its own line.
		line.append(">\n");

		// Callsign children come first, then sector children, then flight id children. fromString
		// finds each kind by its own tag name from the start of the text, so this order does not
		// matter when reading back.
		if (!CallsignFlights.isEmpty())
		{
			Iterator itFlightcallsign = CallsignFlights.iterator();
			while (itFlightcallsign.hasNext())
			{
				FlightModel entity = (FlightModel) itFlightcallsign.next();
				line.append(
						"\t<Rec_Prep_Traj_referTo_callsign object_type=\"Flight\" Callsign=\"").append(entity.getCallsign())
						.append("\"/>\n");
			}
		}
		if (!Sector_geoSectors.isEmpty())
		{
			Iterator itSectorsector_geo = Sector_geoSectors.iterator();
			while (itSectorsector_geo.hasNext())
			{
				SectorModel entity = (SectorModel) itSectorsector_geo.next();
				// Sector children carry the sector name under the attribute name Sector_geo, which
				// fromString reads back through setSector_name.
				line.append(
						"\t<Rec_Prep_Traj_referTo_sector_geo object_type=\"Sector\" Sector_geo=\"").append(entity.getSector_name())
						.append("\"/>\n");
			}
		}
		if (!Flight_idFlights.isEmpty())
		{
			Iterator itFlightflight_id = Flight_idFlights.iterator();
			while (itFlightflight_id.hasNext())
			{
				FlightModel entity = (FlightModel) itFlightflight_id.next();
				// The flight id written here is parsed back by fromString with Integer.parseInt.
				line.append(
						"\t<Rec_Prep_Traj_referTo_flight_id object_type=\"Flight\" Flight_id=\"").append(entity.getFlight_id())
						.append("\"/>\n");
			}
		}

		line.append("</Rec_Prep_Traj>\n");
		return line.toString();
	}

	/**
	 * Method retrieving element from XML format
	 * 
	 * @param data String in XML format
	 * 
	 * @return boolean true if successful
	 * 
	 */
	public boolean fromString(String data)
	{
		// reading object from String
		try
		{
			// looking for element tags and set data correspondingly
			n_obs = new TypeIntegerPositive(search("N_obs=", data));
			// Each element is replaced by a new object built from what search returns for its
			// attribute name, with search applied to the whole of data.
			reptime = new TypeTime(search("Reptime=", data));
			latitude = new TypeLatitude(search("Latitude=", data));
			longitude = new TypeLongitude(search("Longitude=", data));
			heading = new TypeFloat(search("Heading=", data));
			speed = new TypeFloat(search("Speed=", data));
			rate_of_climb_descnt = new TypeFloat(search("Rate_of_climb_descnt=", data));
			rate_of_turn = new TypeFloat(search("Rate_of_turn=", data));
			ssrcode = new TypeString(search("Ssrcode=", data));
			afl = new TypeFlightLevel(search("Afl=", data));
			rfl = new TypeFlightLevel(search("Rfl=", data));
			cfl = new TypeFlightLevel(search("Cfl=", data));
			phase = new TypeIntegerPositive(search("Phase=", data));
			attitude = new TypeIntegerPositive(search("Attitude=", data));
			activity = new TypeIntegerPositive(search("Activity=", data));
			flight_rule = new TypeIntegerPositive(search("Flight_rule=", data));
			fuel = new TypeFloat(search("Fuel=", data));
			point = new TypeString(search("Point=", data));
			param1 = new TypeString(search("Param1=", data));
			param2 = new TypeString(search("Param2=", data));
			param3 = new TypeString(search("Param3=", data));
			param4 = new TypeString(search("Param4=", data));
			param5 = new TypeString(search("Param5=", data));
			param6 = new TypeString(search("Param6=", data));
			param7 = new TypeText(search("Param7=", data));
			param8 = new TypeText(search("Param8=", data));
			exercise_name = new TypeString(search("Exercise_name=", data));

			// Relation initialization
			int index;
			// The relation lists are not cleared first, so parsed entries are appended to whatever
			// the lists already hold. On a freshly constructed model the lists start empty.
			index = data.indexOf("<Rec_Prep_Traj_referTo_callsign");
			while (index >= 0)
			{
				FlightModel entity = new FlightModel();
				// The search is limited to the text from this child's start up to its next "/>",
				// so it reads this child's Callsign and not another one. If no "/>" follows,
				// indexOf gives -1, substring throws, and the method returns false.
				entity.setCallsign(search("Callsign=", data.substring(index, data.indexOf("/>", index))));
				CallsignFlights.add(entity);
				// Searching again from index + 1 skips the tag just handled and finds the next
				// one. The loop ends when indexOf returns -1.
				index = data.indexOf("<Rec_Prep_Traj_referTo_callsign", index + 1);
			}
			index = data.indexOf("<Rec_Prep_Traj_referTo_sector_geo");
			while (index >= 0)
			{
				SectorModel entity = new SectorModel();
				// The same bounded substring as for callsigns keeps each sector name lookup inside
				// its own child tag.
				entity.setSector_name(search("Sector_geo=", data.substring(index, data.indexOf("/>", index))));
				Sector_geoSectors.add(entity);
				index = data.indexOf("<Rec_Prep_Traj_referTo_sector_geo", index + 1);
			}
			index = data.indexOf("<Rec_Prep_Traj_referTo_flight_id");
			while (index >= 0)
			{
				FlightModel entity = new FlightModel();
				// A non-numeric Flight_id makes Integer.parseInt throw NumberFormatException,
				// which ends the whole call in the catch block.
				entity.setFlight_id(Integer.parseInt(search("Flight_id=", data.substring(index, data.indexOf("/>", index)))));
				Flight_idFlights.add(entity);
				index = data.indexOf("<Rec_Prep_Traj_referTo_flight_id", index + 1);
			}

			return true;

		}
		catch (Exception e)
		{
			// Elements and relations assigned before the failing step keep their new values, so a
			// false result can leave the model partly updated.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
	}

}
