/*
 * Builds random civil flight plans from the scenario data and writes each one as a text block. The
 * constructor turns the configured start time into seconds. loadData then copies the routes
 * (wrapped as GeneratedRoute), a filtered list of aircraft types, the airports and fixes into
 * fields, next to a fixed table of airlines. For each plan, generate fills a FlightPlanDescription
 * through getRoutePlan, getAircraft, getAirline and getCruiseMach. It then creates the entity in
 * the FLIGHTPLAN manager, passes it to any registered processor and writes it with output.
 * getRoutePlan leaves the plan's control point in a field that output reads, so each plan's route
 * must be built before it is written.
 */
package atcx.ifplgen.server;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Route;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.FlightPlanDescription;
import torretec.ifpl.entity.RoutePlanDescription;
import torretec.ifpl.entity.RouteSegment;
import torretec.ifpl.entity.RouteSegmentDescription;
import torretec.performance.entity.AircraftType;

import atcx.ifplgen.entity.FlightPlanProcessor;
import atcx.ifplgen.entity.GeneratedRoute;

import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;

import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FlightPlanGenerator
{
	private EntityManager flightPlans;
	private FPGDatabase fpgData;
	private GeneratedRoute[] generatedRoute;
	private String[] airline,airlineCallSign;
	private Airport[] airport;
	private Fix[] fix;
	private ArrayList aircraftType;
	/**
	 * Nearest fix to the origin airport of the plan most recently built. getRoutePlan sets it and
	 * output reads it.
	 */
	private Fix controlPoint;
	/**
	 * Simulation start time in seconds since midnight. The default "08:00:00" gives 28800. Plan
	 * activation times are stored relative to this value.
	 */
	private double eActivation;
	private FlightPlanProcessor fpr = null;
	private static final double MINIMUM_AIRPORT_DISTANCE = 50000; //metres, so
																  //50kms
	private static final String TAB = "  ";
	private static final String NEW_LINE = "\n";
	private static final String CONTEXT = "FPG";
	private static final double ANGLE_OF_AIRPORTS = 90; //angle for which two
														//airports are considered
														//to be in the same
														//direction
														
	//CONSTRUCTOR
	public FlightPlanGenerator(FPGDatabase fpgData)
	{
		this.fpgData = fpgData;
		this.flightPlans = fpgData.getEntityManager("FLIGHTPLAN");
		// The start time is parsed once here. Both getRoutePlan and output depend on the value
		// staying fixed for the generator's lifetime.
		eActivation = convertToSeconds(FPGDefaults.getSimStartTime());
		loadData();
	}
	/**
	 * Writes noPlans plans, then flushes and closes out, so the writer cannot be used again. A
	 * registered processor is completed after the close, or when a write fails.
	 */
	public void generate(int noPlans, FileWriter out) throws IOException
	{
		try
		{
		for (int i = 0; i < noPlans; i++)
		{

			FlightPlanDescription fpd = new FlightPlanDescription();
			fpd.ssrCode = getSSRCode();
			fpd.ssrMode = "C";
			fpd.flightType = "CIVIL";
			fpd.routePlan = new RoutePlanDescription();
			getRoutePlan(fpd);
			getAircraft(fpd);
			getAirline(fpd);
			getCruiseMach(fpd);
			// The entity is created from the finished description, so every field the processor or
			// output relies on must be filled in before this call.
			FlightPlan plan = (FlightPlan)flightPlans.createEntity(fpd);
			if (fpr != null) fpr.accept(plan);
			output(fpd,out);
		}
			out.flush();
			out.close();
		}
		finally
		{
			if (fpr != null) fpr.complete();
		}
	}
	public void setLatestActivation()
	{
		// Every route gets the same window: the start time in seconds and the LONGEST_DELAY
		// setting, which is 5400 unless configured.
		double latest = FPGDefaults.generateLongestDelay(CONTEXT);
		for (int i = 0; i < generatedRoute.length; i++)
		{
			generatedRoute[i].setActivationRange(eActivation,latest);
		}
	}
	public void registerForFlightPlans(FlightPlanProcessor fpr)
	{
		// Only one processor is held. A later call replaces the earlier one, and passing null
		// stops plans from being forwarded.
		this.fpr = fpr;
	}
	//LOAD DATA
	private void loadData()
	{
		///GET ROUTES
		EntityManager routeManager = fpgData.getEntityManager("ROUTE");
		generatedRoute = new GeneratedRoute[routeManager.getEntityCount()];
		for (int i = 0; i < generatedRoute.length; i++)
		{
			generatedRoute[i] = new GeneratedRoute(
												  (Route)routeManager.getEntity(i));
		}
		//GET AIRCRAFT
		EntityManager aircraftManager = fpgData.getEntityManager("AIRCRAFT_TYPE");
		aircraftType = new ArrayList();
		for (int i = 0; i < aircraftManager.getEntityCount(); i++)
		{
			String type = aircraftManager.getEntity(i).getName();
			// Keeps names that start with B7, names made of an A followed by a digit, and exactly
			// DC10 or MD11. For example, A320 and B763 pass but C172 does not.
			if (type.startsWith("B7") ||
			    (type.startsWith("A") && Character.isDigit(type.charAt(1))) ||
			    type.equals("DC10") || type.equals("MD11"))
			 aircraftType.add(aircraftManager.getEntity(i));
		}
		//GET AIRPORTS
		EntityManager airportManager = fpgData.getEntityManager("AIRPORT");
		airport = new Airport[airportManager.getEntityCount()];
		for (int i = 0; i < airport.length; i++)
		{
			airport[i] = (Airport)airportManager.getEntity(i);
		}
		//GET FIXES
		EntityManager fixManager = fpgData.getEntityManager("FIX");
		fix = new Fix[fixManager.getEntityCount()];
		for (int i = 0; i < fix.length; i++)
		{
			fix[i] = (Fix)fixManager.getEntity(i);
		}
		//DEFINE AIRLINES
		airline = new String[27];
		airlineCallSign = new String[27];
		airline[0] = "Speedbird"; airlineCallSign[0] = "BAW";
		airline[1] = "Air France"; airlineCallSign[1] = "AFR";
		airline[2] = "Cargolux"; airlineCallSign[2] = "CLX";
		airline[3] = "Crossair"; airlineCallSign[3] = "CRX";
		airline[4] = "American Airlines"; airlineCallSign[4] = "AAL";
		airline[5] = "Air Malta"; airlineCallSign[5] = "AEN";
		airline[6] = "Aeris"; airlineCallSign[6] = "AIS";
		airline[7] = "Alitalia"; airlineCallSign[7] = "AZA";
		airline[8] = "Air Algerie"; airlineCallSign[8] = "DAH";
		airline[9] = "Gandalf Airlines"; airlineCallSign[9] = "GNF";
		airline[10] = "LTU International Airways"; airlineCallSign[10] = "LTU";
		airline[11] = "Olympic Airways"; airlineCallSign[11] = "OAL";
		airline[12] = "Swiss World Cargo"; airlineCallSign[12] = "SWR";
		airline[13] = "Polish Airlines"; airlineCallSign[13] = "LOT";
		airline[14] = "United Airlines"; airlineCallSign[14] = "UAL";
		airline[15] = "Continental Airlines"; airlineCallSign[15] = "COA";
		airline[16] = "Northwest Airlines"; airlineCallSign[16] = "NWA";
		airline[17] = "Royal Dutch Airlines"; airlineCallSign[17] = "KLM";
		airline[18] = "Vigin Atlantic"; airlineCallSign[18] = "VIR";
		airline[19] = "Lufthansa"; airlineCallSign[19] = "DLH";
		airline[20] = "Aeroflot"; airlineCallSign[20] = "AFL";
		airline[21] = "Air Canada"; airlineCallSign[21] = "ACA";
		airline[22] = "Delta Air Lines"; airlineCallSign[22] = "DAL";
		airline[23] = "USAir"; airlineCallSign[23] = "USA";
		airline[24] = "DHL"; airlineCallSign[24] = "DHL";
		airline[25] = "FedEx"; airlineCallSign[25] = "FDX";
		airline[26] = "United Parcel Services"; airlineCallSign[26] = "UPS";
	}
	
	//FLIGHTPLAN PARAMS
	private void getCruiseMach(FlightPlanDescription fpd)
	{
		// About 80% of plans take 78 plus 0 to 6, divided by 100, giving 0.78 to 0.84.
		if (Math.random() > 0.2)
		{
			double mach = 78 + (int)(Math.random() * 7);
			fpd.cruiseMach = mach / 100;
		}
		else
		{
			double mach;
			// i runs from 0 to 4, so 3 and 4 both fall to the default. That makes 0.85 twice as
			// likely as each of 0.75, 0.76 and 0.77 in this branch.
			int i = (int)(Math.random() * 5);
			switch(i)
			{
				case 0: mach = 0.75; break;
				case 1: mach = 0.76; break;
				case 2: mach = 0.77; break;
				default: mach = 0.85; break;
			}
			fpd.cruiseMach = mach;
		}
	
	}
	
	private void getAirline(FlightPlanDescription fpd)
	{
		int i = (int)(Math.random() * airline.length);
		fpd.airlineName = airline[i];
		String callSign = airlineCallSign[i];
		// Pads to at least four digits. A call-sign number of 472 becomes "0472", giving for
		// example "BAW0472".
		DecimalFormat df = new DecimalFormat("0000");
		callSign = callSign + df.format(getCallSignNo());
		fpd.name = new Reference(callSign, "FLIGHTPLAN");
	}
	
	private int getCallSignNo()
	{
		String callNo = "";
		for (int i = 0; i < 3; i++)
		{
			// Math.random() * 9 truncates to 0 to 8, so each digit is 1 to 9. Because the first
			// digit is never 0, the parse keeps every digit.
			callNo += (int)(Math.random() * 9) +1;
		}
		// Half the time a fourth digit from 0 to 9 is appended. The result therefore lies between
		// 111 and 999, or between 1110 and 9999.
		if ((Math.random() * 100) >= 50) callNo += (int)(Math.random() * 10);
		return new Integer(callNo).intValue();
	}

	private void getAircraft(FlightPlanDescription fpd)
	{
		AircraftType type = (AircraftType)aircraftType.get(
				(int)(Math.random() * aircraftType.size() ) );
		fpd.aircraftModel = type.getName();
		// Types starting with B74 or A34 are marked HEAVY. All other types are MEDIUM.
		if (fpd.aircraftModel.startsWith("B74") ||
		    fpd.aircraftModel.startsWith("A34"))
		{
			fpd.wakeTurbulenceCategory = "HEAVY";
		}
		else
		{
			fpd.wakeTurbulenceCategory = "MEDIUM";
		}
		String tail = "";
		for (int i = 0; i < 5; i++)
		{
			// 65 plus a value in [0, 26) truncates to a code from 'A' to 'Z', so the tail number
			// is five capital letters.
			int ch = (int)(65.0 + Math.random() * 26.0);
			tail += (char)ch;
		}
		fpd.tailNumber = tail;
	}
	private void getRoutePlan(FlightPlanDescription fpd)
	{
		GeneratedRoute gRoute = null;
		int freqOnRoute = 0;
		// Redraws until the chosen route reports a nonzero frequency, so at least one route must
		// have one for this loop to finish.
		while (freqOnRoute == 0)
		{
			gRoute = generatedRoute[(int)(Math.random() * generatedRoute.length)];
			freqOnRoute = gRoute.getFrequency();
		}
		Route route = gRoute.getRoute();
		RouteSegment rs = new RouteSegment();
		rs.setRoute(route);
		RoutePlanDescription rpd = fpd.routePlan;
		rpd.planSegments = new ArrayList();
		RouteSegmentDescription rsd = (RouteSegmentDescription)
									rs.createDescription();
		// The route's first and last fixes become the single segment's entry and exit fixes.
		Fix start = route.getFixes().getFix(0);
		Fix end = route.getFixes().getFix(route.getFixes().size()-1);
		rsd.entryFix = new Reference(start);
		rsd.exitFix = new Reference(end);
		rpd.planSegments.add(rsd);
		rpd.sid = new Reference(null,null); //sid and star null >> default
		rpd.star = new Reference(null,null);
		// Origins are matched against the start fix with the route direction reversed.
		// Destinations are matched against the end fix with it forward.
		ArrayList origin = findAirport(end,start,airport);
		ArrayList destination = findAirport(start,end,airport);
		// Taking an element from an empty list throws, so the airport data must give at least one
		// candidate in each direction.
		Airport origAirport = (Airport)origin.get((int)(Math.random()*
												  origin.size()));
		Airport destAirport = (Airport)destination.get((int)(Math.random()*
												  destination.size()));
		controlPoint = getClosestFix(origAirport.getX(),origAirport.getY());
		Reference oRef = new Reference(origAirport);
		rpd.origin = oRef;
		Reference dRef = new Reference(destAirport);
		rpd.destination = dRef;
		if(FPGDefaults.generateInitialClimb(CONTEXT))
		{
			// Only set when GENERATE_CLIMB is on. Otherwise initialAFL keeps whatever the
			// description already holds.
			fpd.initialAFL = 0;
		}
		fpd.RFL = getFlightLevel(origAirport,destAirport);
		double aTime = gRoute.getNextStart();
		// Stored relative to the start time. If getNextStart returns 30000 with a start of 28800,
		// activation is 1200, and output adds 28800 back. The estimated departure time is set
		// equal to it.
		fpd.activationTime = aTime - eActivation;
		fpd.estimatedDepartureTime = fpd.activationTime;
	}
	//AUXILIARY OPERATIONS
	private ArrayList findAirport(Fix from, Fix to, Airport[] airport)
	{
		Vector2D r = new Vector2D(new Point2D(to.getX(),to.getY()),
								  new Point2D(from.getX(),from.getY()));
		// r is made unit length so that its dot product with the unit airport vector below is a
		// pure cosine.
		r = r.createUnit();
		ArrayList ap = new ArrayList();
		for (int i = 0; i < airport.length; i++)
		{
			Vector2D temp = airport[i].getDirectionTo(
								new Point2D(to.getX(),to.getY()));
			// Airports within 50000 metres of the target fix are skipped.
			if (temp.length() > MINIMUM_AIRPORT_DISTANCE)
			{
				temp = temp.createUnit();
				// both vectors are unit length, so the dot product is the
				// cosine of the angle between them
				double dot = r.dotProduct(temp);
				// Because cos 41.4° ≈ 0.75, this accepts airports whose direction is within about
				// 41 degrees of r.
				if (dot > 0.75) ap.add(airport[i]);
			}
		}
		return ap;
	}
	
	private Fix getClosestFix(double x, double y)
	{
		Point2D ap = new Point2D(x,y);
		// Starts from fix[0], so the fix array must not be empty. Since the comparison below is a
		// strict less-than, ties keep the earliest fix.
		Fix closest = fix[0];
		Vector2D closestV = closest.getDirectionTo(ap);
		for (int i = 0; i < fix.length; i++)
		{
			// A fix at exactly the given coordinates is returned at once, without scanning the
			// rest.
			if (fix[i].getX() == x && fix[i].getY() == y) return fix[i];
			Vector2D test = fix[i].getDirectionTo(ap);
			if (test.length() < closestV.length())
			{
				closest = fix[i]; closestV = test;
			}
		}
		return closest;
	}
	
	private int getFlightLevel(Airport origin, Airport destination)
	{
		Vector2D distance = new Vector2D(
										new Point2D(origin.getX(),origin.getY()),
										new Point2D(destination.getX(),
													destination.getY()));
		// The distance is converted to kilometres. At up to 500 km the level is 230 to 280, up to
		// 1000 km it is 270 to 330, and beyond that 330 to 390. For example, 750 km gives 270 to
		// 330.
		double length = distance.length()/1000;
		if (length <= 500)
			return (((int)(23 + (Math.random() * 6))) * 10);
		if (length <= 1000)
			return (((int)(27 + (Math.random() * 7))) * 10);
		return (((int)(33 + (Math.random() * 7))) * 10);
	}
	private int getSSRCode()
	{
		String code = "";
		for (int i = 0; i < 4; i++)
		{
			double r = Math.random();
			// Each of the four digits is 0 to 7.
			int digit = (int)(r * 8);
			code += new Integer(digit).toString();
		}
		int ssr = new Integer(code).intValue();
		// Parsing drops leading zeros. While the value has fewer than four significant digits,
		// digits from 1 to 7 are appended. For example, "0123" parses to 123, then "01235" gives
		// 1235, a five-character code.
		while (ssr <= 999)
		{
			code += new Integer(((int)(Math.random() * 7))+1).toString();
			ssr = new Integer(code).intValue();
		}
		return new Integer(code).intValue();
	}
	public GeneratedRoute[] getGeneratedRoutes() { return generatedRoute; }
	//DIRECTOR TXT OUTPUT
	// Writes one FLIGHTPLAN ... ROUTE ... END block per flight plan.
	public void output(FlightPlanDescription fpd, FileWriter out) throws IOException
	{
		// Converts the stored relative activation back to clock time. The same string is written
		// for both ACTIVATION and ETD.
		double actualTime = fpd.activationTime + eActivation;
		String time = getTimeString(actualTime);
		String fp = "FLIGHTPLAN " + fpd.getCallsign() + NEW_LINE;
		fp += TAB + "ACTIVATION \"" + time + "\"" + NEW_LINE;
		fp += TAB + "ORIGIN " + fpd.routePlan.origin.entityName + NEW_LINE;
		fp += TAB + "DESTINATION " + fpd.routePlan.destination.entityName +
				NEW_LINE;
		fp += TAB + "RFL " + fpd.RFL +	NEW_LINE;
		// IFL 10 and a CFL equal to the RFL are written only when GENERATE_CLIMB is on, matching
		// the initialAFL set in getRoutePlan.
		if (FPGDefaults.generateInitialClimb(CONTEXT))
		{
			fp += TAB + "IFL 10" + NEW_LINE;
			fp += TAB + "CFL " + fpd.RFL + NEW_LINE;
		}
		fp += TAB + "SSR_CODE " + fpd.ssrCode + NEW_LINE;
		fp += TAB + "SSR_MODE " + fpd.ssrMode + NEW_LINE;
		fp += TAB + "ETD \"" + time + "\"" + NEW_LINE;
		fp += TAB + "MODEL " + fpd.aircraftModel + NEW_LINE;
		fp += TAB + "WAKE " + fpd.wakeTurbulenceCategory + NEW_LINE;
		fp += TAB + "CRUISE_MACH " + fpd.cruiseMach + NEW_LINE;
		fp += TAB + "TAIL_NUMBER " + fpd.tailNumber + NEW_LINE;
		fp += TAB + "AIRLINE \"" + fpd.airlineName + "\"" + NEW_LINE;
		fp += "ROUTE" + NEW_LINE;
		// Only the first plan segment is written. getRoutePlan builds exactly one.
		RouteSegmentDescription rsd = (RouteSegmentDescription)
									   fpd.routePlan.planSegments.get(0);
		if (FPGDefaults.generateInitialFix(CONTEXT))
		{
			// Uses the controlPoint left by the latest getRoutePlan call, which belongs to this
			// plan only when output follows that plan's route build.
			fp += TAB + "CONTROL_POINT FIX " +
			  controlPoint.getName() + NEW_LINE;
		}

		fp += TAB+"ROUTE_SEGMENT ROUTE " + rsd.route.getEntityName() + NEW_LINE;
		fp += "END" + NEW_LINE + NEW_LINE;
		out.write(fp);
	}
	//AUX
	public static String getTimeString(double t)
	{
		String time = "";
		int seconds = (int)t%60;
		int minutes = (int)((t/60)%60);
		// For example, 30600 seconds gives 30600 / 3600 = 8.5, truncated to 8, with minutes 510 %
		// 60 = 30 and seconds 0, so "08:30:00".
		int hrs = (int)(((t/60)/60)%60);
		if (hrs < 10)
			time += "0";
		time += hrs + ":";
		if (minutes < 10)
			time += "0";
		time += minutes + ":";
		if (seconds < 10)
			time += "0";
		time += seconds;
		return time;
	}
	public static int convertToSeconds(String time)
	{
		// Reads hours, minutes and seconds at fixed positions 0–1, 3–4 and 6–7 without checking
		// the separators, so the input needs at least eight characters. For example, "08:00:00"
		// gives 28800.
		int secs = new Integer(time.substring(0,2)).intValue();
		secs = (secs*60) + new Integer(time.substring(3,5)).intValue();
		secs = (secs*60) + new Integer(time.substring(6,8)).intValue();
		return secs;
	}
}
