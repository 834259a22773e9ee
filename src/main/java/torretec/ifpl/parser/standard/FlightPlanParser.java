/*
 * Reads one flight plan from a token stream, keeps the parsed values in fields until the entities
 * they name exist, then copies them into the FlightPlan entity. It also writes a FlightPlan back
 * out in the same keyword format. read() lets the base class read first, then reads the flight
 * details in a fixed keyword order, then the ROUTE block with its optional SID, the route and
 * control-point segments, an optional STAR and END. resolveReferences can be called many times;
 * after the base class check passes, each call copies the scalar fields again and retries the
 * airport, SID, STAR and segment lookups. write() emits the items in the order readFlightDetails
 * expects, and leaves out optional items that still hold their sentinel values.
 */
package torretec.ifpl.parser.standard;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.ifpl.entity.AdsbEquipmentEnum;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.entity.RouteSegment;
import torretec.ifpl.parser.UnresolvedPlanSegment;
import torretec.utilities.Offset;
import torretec.utilities.Utilities;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.standard.EntityParserImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;
import gsdk.utilities.time.DateConverter;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlightPlanParser extends EntityParserImpl {	
	private static final String ACTIVATION_TOKEN = "ACTIVATION";
	private static final String DESTINATION_TOKEN = "DESTINATION";
	private static final String ORIGIN_TOKEN = "ORIGIN";
	private static final String RFL_TOKEN = "RFL";
	private static final String SID_TOKEN = "SID";
	private static final String STAR_TOKEN = "STAR";
	private static final String CRUISE_MACH_TOKEN = "CRUISE_MACH";
	private static final String CRUISE_CAS_TOKEN = "CRUISE_CAS";
	private static final String INITIAL_AFL_TOKEN = "IFL";
	private static final String INITIAL_CFL_TOKEN = "CFL";
	private static final String SSR_CODE_TOKEN = "SSR_CODE";
	private static final String SSR_MODE_TOKEN = "SSR_MODE";
	private static final String ALLOCATED_SSR_CODE_TOKEN = "ALLOCATED_SSR_CODE";
	private static final String ICAO_ADDRESS_TOKEN = "ICAO_ADDRESS";
	private static final String FLIGHT_RULES_TOKEN = "FLIGHT_RULES";
	private static final String FLIGHT_TYPE_TOKEN = "FLIGHT_TYPE";
	private static final String ETD_TOKEN = "ETD";
	private static final String ETOT_TOKEN = "ETOT";
	private static final String CTOT_TOKEN = "CTOT";
	private static final String MODEL_TOKEN = "MODEL";
	private static final String WAKE_TOKEN = "WAKE";
	private static final String TAIL_NUMBER_TOKEN = "TAIL_NUMBER";
	private static final String AIRLINE_TOKEN = "AIRLINE";
	private static final String OFFSET_TOKEN = "OFFSET";
	private static final String LEFT_TOKEN = "LEFT";
	private static final String RIGHT_TOKEN = "RIGHT";
	private static final String DATALINK_EQUIPMENT_STATUS_TOKEN = "DATALINK";
	private static final String EQUIPPED = "Equipped";
	private static final String NON_EQUIPPED = "Non_Equipped";
	private static final String ASAS_EQUIPMENT_STATUS_TOKEN = "ASAS_Equipment";
	private static final String ADSB_EQUIPMENT_TOKEN = "ADSB_Equipment";
	private static final String RVSM_EQUIPMENT_TOKEN = "RVSM_Equipped";
	
	/**
	 * -675 means "not given" for both flight levels; writeFlightPlan leaves out IFL and CFL when
	 * the entity still holds -675.
	 */
	private int initialCFL;
	private int initialAFL;
	private Reference originReference;
	private Reference destinationReference;
	private Reference sidReference;
	private Reference starReference;
	private int RFL;
	private Date activationTime;
	private Date etot;
	private Date ctot;
	private int ssrCode;
	private String ssrMode;
	private int allocatedSSRCode;
	private String icao24BitAddress;
	private String flightRules;
	private String flightType;
	private Date etd;
	private String aircraftModel;
	private String wakeCategory;
	/**
	 * -9090 for CAS and -9099.0 for Mach mean "not given"; the same numbers are the readOptional
	 * defaults and the values writeFlightPlan checks before writing CRUISE_CAS and CRUISE_MACH.
	 */
	private int cruiseCAS;
	private double cruiseMach;
	private String tailNumber;
	private String airline;
	private Offset offset;
	private boolean datalinkEquipped;
	/**
	 * These three keep their initial values when their keyword is missing: ADS-B non-equipped,
	 * ASAS not capable, RVSM equipped.
	 */
	private AdsbEquipmentEnum adsbEquipment = AdsbEquipmentEnum.NON_EQUIPPED;
	private boolean asasCapable = false;
	private boolean rvsmEquipped = true;
	/**
	 * Holds one segment parser per ROUTE_SEGMENT or CONTROL_POINT block, in file order; list index
	 * i matches plan-segment index i in resolvePlanSegments.
	 */
	protected ArrayList unresolvedPlanSegments = new ArrayList();
	/**
	 * Decides whether resolvePlanSegments appends segments to the entity (first call) or replaces
	 * them by index (later calls).
	 */
	private boolean firstAttemptAtResolvingReferences = true;

	@Override
	public void read() {
		// The base class consumes its part of the stream first; the flight details must follow
		// directly after it.
		super.read();
		readFlightDetails();
		readRoutePlan();
		Reporter.Debug(this.toString());
	}



	/**
	 * The keywords must come in exactly this order. Optional items are found by peeking at the
	 * next token, so an optional item placed out of order is not consumed at this point.
	 */
	protected void readFlightDetails() {
		// Resets the sentinels so a parser that is used again does not keep values from an earlier
		// read.
		initialCFL = -675;
		initialAFL = -675;
		cruiseCAS = -9090;
		cruiseMach = -9099.0;
		String activationStr = Utilities.readString(_streamTokenizer, ACTIVATION_TOKEN);
		DateConverter dc = new DateConverter();
		if(activationStr == null) {
			Reporter.TokenError(_streamTokenizer, "IFPL traffic input file");
			activationTime = dc.toDate("00:00:00");
		} else if (activationStr.startsWith("+")){
			Calendar timeNow = Calendar.getInstance();
			Date d = timeNow.getTime();
			activationTime = new Date(d.getTime() + dc.toDate(activationStr.substring(1)).getTime());
		} else {
			activationTime = dc.toDate(activationStr);
		}
		
		originReference = Utilities.readReference(_streamTokenizer, ORIGIN_TOKEN, "AIRPORT");
		destinationReference = Utilities.readReference(_streamTokenizer, DESTINATION_TOKEN, "AIRPORT");
		RFL = Utilities.readInteger(_streamTokenizer, RFL_TOKEN);
		// IFL is only recognised before CFL; if CFL comes first, IFL is no longer checked for.
		if(Utilities.isNextToken(_streamTokenizer, INITIAL_AFL_TOKEN))
			initialAFL = Utilities.readInteger(_streamTokenizer, INITIAL_AFL_TOKEN);
		if (Utilities.isNextToken(_streamTokenizer, INITIAL_CFL_TOKEN))
			initialCFL = Utilities.readInteger(_streamTokenizer, INITIAL_CFL_TOKEN);
		ssrCode = Utilities.readInteger(_streamTokenizer, SSR_CODE_TOKEN);
		String mode;
		// Reads the next token and pushes it back to peek at it. The mode is "A" when SSR_MODE is
		// absent or the read fails, and any mode letter not listed in getSsrMode becomes
		// "UNKNOWN".
		try {
			mode = Utilities.readString(_streamTokenizer);
			_streamTokenizer.pushBack();
			if(mode.equals(SSR_MODE_TOKEN)) {
				ssrMode = getSsrMode(Utilities.readString(_streamTokenizer, SSR_MODE_TOKEN));
			} else {
				ssrMode = "A";
			}
		} catch (IOException e1) {
			ssrMode = "A";
		}
		// Without ALLOCATED_SSR_CODE, the allocated code equals the filed SSR code.
		if(Utilities.isNextToken(_streamTokenizer, ALLOCATED_SSR_CODE_TOKEN))
			allocatedSSRCode = Utilities.readInteger(_streamTokenizer, ALLOCATED_SSR_CODE_TOKEN);
		else
			allocatedSSRCode = ssrCode;
		if(Utilities.isNextToken(_streamTokenizer, ICAO_ADDRESS_TOKEN))
			icao24BitAddress = Utilities.readString(_streamTokenizer, ICAO_ADDRESS_TOKEN);
		if(Utilities.isNextToken(_streamTokenizer, FLIGHT_RULES_TOKEN))
			flightRules =  Utilities.readString(_streamTokenizer, FLIGHT_RULES_TOKEN);
		if(Utilities.isNextToken(_streamTokenizer, FLIGHT_TYPE_TOKEN))
			flightType = Utilities.readString(_streamTokenizer, FLIGHT_TYPE_TOKEN);
		// ETD is mandatory; when it is missing, a token error is reported and 00:00:00 is used, in
		// the same way as for ACTIVATION.
		String etdStr = Utilities.readString(_streamTokenizer, ETD_TOKEN);
		if(etdStr == null) {
			Reporter.TokenError(_streamTokenizer, "IFPL traffic input file");
			etd = dc.toDate("00:00:00");
		} else {
			etd = dc.toDate(etdStr);
		}
		if(Utilities.isNextToken(_streamTokenizer, ETOT_TOKEN))
			etot = dc.toDate(Utilities.readString(_streamTokenizer, ETOT_TOKEN));
		if(Utilities.isNextToken(_streamTokenizer, CTOT_TOKEN))
			ctot = dc.toDate(Utilities.readString(_streamTokenizer, CTOT_TOKEN));
		aircraftModel = Utilities.readString(_streamTokenizer, MODEL_TOKEN);
		// When WAKE is missing, the category is "UNKNOWN"; when present, the value is checked
		// against the four known categories.
		String wakeStr = Utilities.readString(_streamTokenizer, WAKE_TOKEN);
		if(wakeStr == null) {
			Reporter.TokenError(_streamTokenizer, "IFPL traffic input file");
			wakeCategory = "UNKNOWN";
		} else {
			wakeCategory = getWakeCategory(wakeStr);
		}
		cruiseCAS = Utilities.readOptionalInteger(_streamTokenizer, CRUISE_CAS_TOKEN, -9090);
		cruiseMach = Utilities.readOptionalDouble(_streamTokenizer, CRUISE_MACH_TOKEN, -9099.0);
		tailNumber = Utilities.readString(_streamTokenizer, TAIL_NUMBER_TOKEN);
		// Each equipment reader peeks at one token, so these items are only recognised in the
		// order DATALINK, ASAS_Equipment, ADSB_Equipment, RVSM_Equipped.
		readOptionalDatalinkStatus();
		readOptionalAsasCapability();
		readOptionalAdsbEquipment();
		readOptionalRVSMStatus();
		// Same peek-and-push-back pattern as SSR_MODE; the airline is "UNKNOWN" when absent.
		try {
			mode = Utilities.readString(_streamTokenizer);
			_streamTokenizer.pushBack();
			if(mode.equals(AIRLINE_TOKEN)) {
				airline = Utilities.readString(_streamTokenizer, AIRLINE_TOKEN);
			} else {
				airline = "UNKNOWN";
			}
		} catch (IOException e1) {
			airline = "UNKNOWN";
		}
		// OFFSET is the last flight-detail item, just before the ROUTE block.
		readOptionalOffset();
	}

	protected void readRoutePlan() {
		// Any exception is reported and abandons the rest of the route, keeping whatever SID and
		// segments were already read.
		try {
			String tempString = Utilities.readString(_streamTokenizer);
			// If the token is not ROUTE, it has already been consumed and the plan keeps no SID,
			// segments or STAR.
			if(tempString.equals("ROUTE")) {
				//read route
				String temp = Utilities.readString(_streamTokenizer);
				_streamTokenizer.pushBack();
				if(temp.equals(SID_TOKEN))
					sidReference = Utilities.readReference(_streamTokenizer, SID_TOKEN, "SID");
				// readRouteSegments pushes back the token that ended its loop, so the STAR check
				// below sees it.
				readRouteSegments();
				temp = Utilities.readString(_streamTokenizer);	//STAR optional item
				_streamTokenizer.pushBack();
				if(temp.equals(STAR_TOKEN))
					starReference = Utilities.readReference(_streamTokenizer, STAR_TOKEN, "STAR");
				// A missing END is only logged at debug level; parsing goes on as if it were
				// there.
				tempString = Utilities.readString(_streamTokenizer);
				if(!tempString.equals("END")) {
					Reporter.Debug("Error reading flight plan - END token not encountered");
				}
			}
		} catch (Exception e) {
			Reporter.TokenError(_streamTokenizer, "IFPL traffic input file");
		}
		
	}
	
	/**
	 * -1887 is the sentinel for "no OFFSET item". Direction 0 means LEFT and 1 means RIGHT, which
	 * matches the getDirection() == 0 test in writeFlightPlan. For example, "OFFSET 5 RIGHT" gives
	 * Offset(1, 5). Any other direction word reports a token error and leaves offset unchanged.
	 */
	private void readOptionalOffset() {
		int distance = Utilities.readOptionalInteger(_streamTokenizer, OFFSET_TOKEN, -1887);
		if(distance != -1887) {
			String leftOrRight;
			try {
				leftOrRight = Utilities.readString(_streamTokenizer);
				if(leftOrRight.equals(LEFT_TOKEN))
					offset = new Offset(0, distance);
				else if(leftOrRight.equals(RIGHT_TOKEN))
					offset = new Offset(1, distance);
				else
					Reporter.TokenError(_streamTokenizer, "IFPL traffic input file");
			} catch (IOException e) {
				offset = null;
			}
		}
	}
	
	/**
	 * Only the exact word Equipped sets the flag; Non_Equipped, a misspelling, or a missing item
	 * all give false.
	 */
	private void readOptionalDatalinkStatus() {
		//Use the word Equipped and Non_Equipped to indicate DLK status
		String token;
		try {
			token = Utilities.readString(_streamTokenizer);
			_streamTokenizer.pushBack();
			if(token.equals(DATALINK_EQUIPMENT_STATUS_TOKEN)) {
				String datalink = Utilities.readString(_streamTokenizer, DATALINK_EQUIPMENT_STATUS_TOKEN);
				datalinkEquipped = datalink.equals(EQUIPPED);
			} else
				datalinkEquipped = false;
		} catch (IOException e) {
			datalinkEquipped = false;
		}
	}
	
	/**
	 * The ADS-B value text is turned into an enum value by AdsbEquipmentEnum.toKind.
	 */
	private void readOptionalAdsbEquipment() {
		//adsb stays non equipped if token: ADSB_Equipment is not found.
		String token;
        try {
	        token = Utilities.readString(_streamTokenizer);
	        _streamTokenizer.pushBack();
	        if (token.equals(ADSB_EQUIPMENT_TOKEN)) {
	        	String adsb = Utilities.readString(_streamTokenizer, ADSB_EQUIPMENT_TOKEN);
		        adsbEquipment = AdsbEquipmentEnum.toKind(adsb);	        	
	        }
        } catch (IOException e) {
        }
	}

	/**
	 * When the item is present, any value other than Equipped clears the flag.
	 */
	private void readOptionalRVSMStatus() {
		//rvsm equipped stays true if token : RVSM_Equipped is not found
		String token;
        try {
	        token = Utilities.readString(_streamTokenizer);
	        _streamTokenizer.pushBack();
	        if (token.equals(RVSM_EQUIPMENT_TOKEN)) {
	        	String rvsm = Utilities.readString(_streamTokenizer, RVSM_EQUIPMENT_TOKEN);
		        rvsmEquipped = rvsm.equals(EQUIPPED);
	        }
        } catch (IOException e) {
        }
	}

	
	/**
	 * Only the exact word Equipped sets asasCapable; a missing item or a failed read leaves it
	 * false.
	 */
	private void readOptionalAsasCapability() {
		String token;
		try {
			token = Utilities.readString(_streamTokenizer);
			_streamTokenizer.pushBack();
			if (token.equals(ASAS_EQUIPMENT_STATUS_TOKEN)) {
				String asas = Utilities.readString(_streamTokenizer, ASAS_EQUIPMENT_STATUS_TOKEN);
				asasCapable = asas.equals(EQUIPPED);
			}
		} catch (IOException e) {
		}
		
	}

	/**
	 * Loops while the next token starts a segment block. Each parser reads its own block using the
	 * controller's projector, and a control point also gets the time manager. Any failure is
	 * wrapped in a RuntimeException so that the catch in readRoutePlan reports it.
	 */
	private void readRouteSegments() {
		String tempString;
		try {
			tempString = Utilities.readString(_streamTokenizer);
			while(tempString.equals("ROUTE_SEGMENT") || tempString.equals("CONTROL_POINT")) {
				UnresolvedPlanSegment unresolvedPlanSegment = null;
				if(tempString.equals("ROUTE_SEGMENT")) {
					unresolvedPlanSegment = new RouteSegmentParser(_streamTokenizer);
				} else if(tempString.equals("CONTROL_POINT")){
					unresolvedPlanSegment = new ControlPointParser(_streamTokenizer, manager.getController().getTimeManager());
				}
				unresolvedPlanSegment.read(manager.getController().getProjector());
				unresolvedPlanSegments.add(unresolvedPlanSegment);
				tempString = Utilities.readString(_streamTokenizer);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Returns the token that ended the loop, normally STAR or END, to the stream so
		// readRoutePlan can examine it; an exception is passed on to readRoutePlan instead.
		_streamTokenizer.pushBack();
	}


	
	/**
	 * Returns true only when origin, destination, SID, STAR and every segment all resolve; an
	 * absent SID or STAR counts as resolved. Stored Dates are converted to elapsed simulation time
	 * through the TimeManager before being set on the entity.
	 */
	public boolean resolveReferences() {
		boolean originResolved = false;
		boolean destinationResolved = false;
		boolean sidResolved = false;
		boolean starResolved = false;
		boolean routeSegmentsResolved = true;
		
		// When the base class cannot resolve yet, nothing is copied and the last stored result is
		// returned.
		if(!super.resolveReferences())
			return resolved;
		resolved = false;
		
		FlightPlan flightPlan = (FlightPlan)this.getEntity();
		TimeManager tm = manager.getController().getTimeManager();
		flightPlan.setActivationTime(tm.toElapsedTime(activationTime));	
		flightPlan.setRFL(RFL);
		flightPlan.setSsrCode(ssrCode);
		flightPlan.setSsrMode(ssrMode);
		flightPlan.setAllocatedSSRCode(allocatedSSRCode);
		flightPlan.setIcao24BitAddress(icao24BitAddress);
		flightPlan.setFlightRules(flightRules);
		flightPlan.setFlightType(flightType);
		flightPlan.setEtd(tm.toElapsedTime(etd));
		// ETOT and CTOT are only set when they were given, so the entity's value stays null
		// otherwise; writeFlightPlan tests for that null.
		if(etot != null)
			flightPlan.setEstimatedTakeOffTime(new Double(tm.toElapsedTime(etot)));
		if(ctot != null)
			flightPlan.setCalculatedTakeOffTime(new Double(tm.toElapsedTime(ctot)));
        flightPlan.setAircraftModel(aircraftModel);
		flightPlan.setWakeTurbulenceCategory(wakeCategory);
		flightPlan.setCruiseCAS(cruiseCAS);
		flightPlan.setCruiseMach(cruiseMach);
		flightPlan.setTailNumber(tailNumber);
		flightPlan.setAirlineName(airline);
		flightPlan.setDatalinkEquipmentStatus(datalinkEquipped);
		flightPlan.setAdsbEquipment(adsbEquipment);
		flightPlan.setAsasCapable(asasCapable);
		flightPlan.setRVSMEquipped(rvsmEquipped);
	    flightPlan.setPlanOffset(offset);
	    flightPlan.setInitialAFL(initialAFL);
		flightPlan.setInitialCFL( initialCFL );
		EntityController controller = flightPlan.getController();
		Airport airport = (Airport)originReference.resolve(controller);
		if(airport != null) {
			flightPlan.setOriginAirport(airport);
			originResolved = true;
		}
		airport = (Airport)destinationReference.resolve(controller);
		if(airport != null) {
			flightPlan.setDestinationAirport(airport);
			destinationResolved = true;
		}
		if(sidReference != null) {
			SID sid = (SID)sidReference.resolve(controller);
			if(sid != null) {
				flightPlan.setSID(sid);
				sidResolved = true;
			}
		} else
			sidResolved = true;
		if(starReference != null) {
			STAR star = (STAR)starReference.resolve(controller);
			if(star != null) {
				flightPlan.setSTAR(star);
				starResolved = true;
			}
		} else
			starResolved = true;
		// Segments are resolved even when an airport lookup failed, so the first call always adds
		// one entry per parsed segment.
		routeSegmentsResolved = resolvePlanSegments();
		resolved = originResolved && destinationResolved && sidResolved && routeSegmentsResolved && starResolved;
		return resolved;
	}

	/**
	 * A segment that fails to resolve is still added, as null, which keeps the indexes aligned for
	 * later calls. For example, with three segments where the second fails, the first call adds
	 * [a, null, c] and returns false; the next call calls setPlanSegment(1, ...) to replace the
	 * null.
	 */
	protected boolean resolvePlanSegments() {
		boolean routeSegmentsResolved;
		routeSegmentsResolved = true;
		FlightPlan flightPlan = (FlightPlan)this.getEntity();
		for(int i=0;i<unresolvedPlanSegments.size();i++) {
			UnresolvedPlanSegment unresolvedPlanSegment = (UnresolvedPlanSegment)unresolvedPlanSegments.get(i);
			PlanSegment planSegment = unresolvedPlanSegment.resolve(flightPlan.getController());
			if(planSegment == null)
				routeSegmentsResolved = false;
			// first pass appends the segments, later passes replace them in place
			if(firstAttemptAtResolvingReferences)
				flightPlan.addPlanSegment(planSegment);
			else
				flightPlan.setPlanSegment(i, planSegment);
		}
		// Cleared after the first full pass, so every later call replaces segments instead of
		// appending duplicates.
		if(firstAttemptAtResolvingReferences)
			firstAttemptAtResolvingReferences = false;
		return routeSegmentsResolved;
	}

	
	/**
	 * Case-sensitive: "heavy" or "Heavy" gives "UNKNOWN"; only the four exact upper-case names are
	 * passed through.
	 */
	private String getWakeCategory(String category) {
		if(category.equals("SMALL"))
			return "SMALL";
		else if(category.equals("LIGHT"))
			return "LIGHT";
		else if(category.equals("MEDIUM"))
			return "MEDIUM";
		else if(category.equals("HEAVY"))
			return "HEAVY";
		else
			return "UNKNOWN";
	}
	
	/**
	 * Passes through only A, B, C, D, S and NO; any other text, including lower case, gives
	 * "UNKNOWN".
	 */
	private String getSsrMode(String mode) {
		if(mode.equals("A"))
			return "A";
		else if(mode.equals("B"))
			return "B";
		else if(mode.equals("C"))
			return "C";
		else if(mode.equals("D"))
			return "D";
		else if(mode.equals("S"))
			return "S";
		else if(mode.equals("NO")) 
			return "NO";
		else
			return "UNKNOWN";
	}
	
	/**
	 * Resolves each reference again to find out which ones still fail, then appends each segment
	 * parser's own report of what it could not resolve.
	 */
	public void printUnresolvedReferences() {
		Reporter.Message("Unresolved entity : " + getName() + " (" + this.getEntity().getManager().getName() + ").");
		EntityController controller = this.entity.getController();
		String details = "Unable to resolve : ";
		if(originReference.resolve(controller) == null)
			details += " origin airport (" + originReference.getEntityName() + ") ";
		if(destinationReference.resolve(controller) == null)
			details += " destination airport (" + destinationReference.getEntityName() + ") ";
		if(sidReference != null && sidReference.resolve(controller) == null)
			details += " sid (" + sidReference.getEntityName() + ") ";
		if(starReference != null && starReference.resolve(controller) == null)
			details += " star (" + starReference.getEntityName() + ") ";
		for(int i=0;i<unresolvedPlanSegments.size();i++) {
			details += ((UnresolvedPlanSegment)unresolvedPlanSegments.get(i)).getUnresolveReferences(controller);
		}
		Reporter.Message(details);
	}
	
	public void write(Writer writer) {
		super.write(writer);
		writeFlightPlan(writer);
		writeRoutePlan(writer);
		
	}

	/**
	 * An ACTIVATION read as "+" relative time is written back as an absolute time string. A
	 * missing airport is written as the literal word null.
	 */
	protected void writeFlightPlan(Writer writer) {
		FlightPlan ifpl = (FlightPlan)this.entity;
		TimeManager timeManager = ifpl.getController().getScenario().getTimeManager();
		try {
			writer.write("\n");
			writer.write("\tACTIVATION \"" + timeManager.getTimeString(ifpl.getActivationTime()) + "\"\n");
			writer.write("\tORIGIN ");
			Airport theAirport = ifpl.getOriginAirport();
			if(theAirport != null)
				writer.write(ifpl.getOriginAirport().getName() + "\n");
			else
				writer.write("null\n");
			writer.write("\tDESTINATION ");
			theAirport = ifpl.getDestinationAirport();
			if(theAirport != null)
				writer.write(ifpl.getDestinationAirport().getName() + "\n");
			else
				writer.write("null\n");
			theAirport = null;
			writer.write("\tRFL " + ifpl.getRFL() + "\n");
			if(ifpl.getInitialAFL() != -675)
				writer.write("\tIFL " + ifpl.getInitialAFL() + "\n");
			if(ifpl.getInitialCFL() != -675)
				writer.write("\tCFL " + ifpl.getInitialCFL() + "\n");
			writer.write("\tSSR_CODE " + ifpl.getSsrCodeString() + "\n");
			writer.write("\tSSR_MODE " + ifpl.getSsrMode() + "\n");
			// -1 marks a plan with no allocated code, so ALLOCATED_SSR_CODE is left out.
			if(ifpl.getAllocatedSSRCode() != -1)
				writer.write("\tALLOCATED_SSR_CODE " + ifpl.getAllocatedSSRCodeString() + "\n");
			if(ifpl.getIcao24BitAddress() != null)
				writer.write("\tICAO_ADDRESS " + ifpl.getIcao24BitAddress() + "\n");
			if(ifpl.getFlightRules() != "NOT_SET")
				writer.write("\tFLIGHT_RULES " + ifpl.getFlightRules() + "\n");
			if(ifpl.getFlightType() != "NOT_SET")
				writer.write("\tFLIGHT_TYPE " + ifpl.getFlightType() + "\n");
			writer.write("\tETD \"" + timeManager.getTimeString(ifpl.getEtd()) + "\"\n");
			if(ifpl.getEstimatedTakeOffTime() != null)
				writer.write("\tETOT \"" + timeManager.getTimeString(ifpl.getEstimatedTakeOffTime().doubleValue()) + "\"\n");
			if(ifpl.getCalculatedTakeOffTime() != null)
				writer.write("\tCTOT \"" + timeManager.getTimeString(ifpl.getCalculatedTakeOffTime().doubleValue()) + "\"\n");
			writer.write("\tMODEL " + ifpl.getAircraftModel() + "\n");
			writer.write("\tWAKE " + ifpl.getWakeTurbulenceCategory() + "\n");
			if(ifpl.getCruiseCAS() != -9090) 
				writer.write("\tCRUISE_CAS " + ifpl.getCruiseCAS() + "\n");
			if(ifpl.getCruiseMach() != -9099.0) 
				writer.write("\tCRUISE_MACH " + ifpl.getCruiseMach() + "\n");
			writer.write("\tTAIL_NUMBER " + ifpl.getTailNumber() + "\n");
			// The four equipment items are always written, so the output carries explicit values
			// instead of relying on the reader's defaults.
			writer.write("\tDATALINK " +(ifpl.getDatalinkEquipmentStatus()?EQUIPPED:NON_EQUIPPED) + "\n"); 
			writer.write("\tASAS_Equipment " + (ifpl.getAsasCapable()?EQUIPPED:NON_EQUIPPED) + "\n");
			writer.write("\tADSB_Equipment " + ifpl.getAdsbEquipment().toString() + "\n");
			writer.write("\tRVSM_Equipped " + (ifpl.isRVSMEquipped()?EQUIPPED:NON_EQUIPPED) + "\n");
			// The airline is quoted, so names with spaces read back as a single token.
			writer.write("\tAIRLINE \"" + ifpl.getAirlineName() + "\"\n");
			if(ifpl.hasPlanOffset()) {
				writer.write("\tOFFSET " + ifpl.getPlanOffset().getMagnitude() + " " + (ifpl.getPlanOffset().getDirection() == 0?"LEFT":"RIGHT") + "\n");
			}
		} catch (IOException e) {
			Reporter.Error("[WRITE] Unable to write IFPL " + entity.getName());
		}
	}
	
	/**
	 * Each segment is written by a new parser built around the entity; a control point also needs
	 * the time manager and projector. An entry that is neither a ControlPoint nor a RouteSegment,
	 * such as an unresolved null, writes only a blank line.
	 */
	protected void writeRoutePlan(Writer writer) {
		FlightPlan ifpl = (FlightPlan)this.entity;
		try {
			writer.write("\tROUTE\n");
			SID sid = ifpl.getSID();
			if(sid != null)
				writer.write("\t\tSID " + sid.getName() + "\n");
			List segments = ifpl.getPlanSegment();
			for(int i=0;i<segments.size();i++) {
				Object segment = segments.get(i);
				if(segment instanceof ControlPoint) {
					ControlPointParser parser = new ControlPointParser();
					parser.setEntity((ControlPoint)segment, entity.getController().getTimeManager());
					parser.setProjector(entity.getController().getProjector());
					parser.write(writer);
				} else if(segment instanceof RouteSegment) {
					RouteSegmentParser parser = new RouteSegmentParser(); 
					parser.setEntity((RouteSegment)segment);
					parser.write(writer);
				}
				writer.write("\n");
			}
			STAR star = ifpl.getSTAR();
			if(star != null)
				writer.write("\t\tSTAR " + star.getName() + "\n");
			writer.write("\tEND\n\n");
		} catch (IOException e) {
			Reporter.Error("[WRITE] Unable to write IFPL " + entity.getName());
		}
	}

}
