/*
 * Holds one flight record as typed scalar attributes plus lists of child records and references to
 * named entities such as airports, gates, runways and procedures. Setters store strings only when
 * they are non-null, and several of them first check the value against a fixed set of allowed
 * words. toString writes the record as a tag-style text block: a Flight element with attributes,
 * then the nested child blocks, then one self-closing reference tag per referenced entity.
 * fromString reads that same text layout back, rebuilding the scalars, the reference lists and the
 * child records. The child records get this flight's id, callsign, exercise and traffic
 * environment copied in before they parse their own part.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * Scalar values live in wrapper types that are set through set(...) or built from strings, and
 * related records sit in raw Vectors whose element types are fixed only by the casts in toString
 * and fromString.
 */
public class FlightModel extends ECHOES_Model  {
	/**
	 * Each scalar wrapper is created empty in initialise and replaced wholesale by fromString, so
	 * the getters can return a different object before and after a parse.
	 */
	protected TypeIntegerPositive flight_id;
	protected TypeString callsign;
	protected TypeString flight_type;
	protected TypeTime start_time;
	protected TypeTime ending_time;
	protected TypeTime etd;
	protected TypeFlightLevel entry_level;
	protected TypeFlightLevel goto_level;
	protected TypeFlightLevel exit_level;
	protected TypeFlightLevel rfl;
	protected TypeString speed_domain;
	protected TypeFloat speed_value;
	protected TypeString range;
	protected TypeString wake_turbulence_cat;
	protected TypeIntegerPositive aircraft_patrol;
	protected TypeSSRCode ssr_code;
	protected TypeSSRMode ssr_mode;
	protected TypeString air_managed_by;
	protected TypeString nsap_selector;
	protected TypeString start_atc_centre_name;
	protected TypeIntegerPositive mass;
	protected TypeString weight_category;
	protected TypeString flight_rules;
	protected TypeString rvsm_status;
	protected TypeDate start_date;
	protected TypeString prep_flag_1;
	protected TypeString prep_flag_2;
	protected TypeString prep_flag_3;
	protected TypeString exercise_name;
	protected TypeString traffic_env_name;

	/**
	 * Counts instances built through the no-argument constructor; it is static, so it is shared by
	 * every FlightModel and is never decremented here.
	 */
	protected static int nb=0;

	/**
	 * Child records rendered as nested elements by toString; fromString fills it with
	 * ApplicationDatalinkFlightModel objects, and toString casts each element to that type, so
	 * anything else added here makes toString throw.
	 */
	public Vector applicationDatalinkFlights;

	/**
	 * Like applicationDatalinkFlights, but holding EquipmentModel children, and cast to that type
	 * when printed.
	 */
	public Vector equipments;

	/**
	 * Like applicationDatalinkFlights, but holding CfmuParametersModel children, and cast to that
	 * type when printed.
	 */
	public Vector cfmuParameterss;

	/**
	 * The Vectors from here down hold references to other entities; only the identifying name of
	 * each element is written out and read back, one self-closing tag per element.
	 */
	public Vector Aircraft_modelAcrModels;

	/**
	 * Departure and arrival airports are kept in separate lists so that each gets its own tag name
	 * (Flight_referTo_adep and Flight_referTo_ades), and the same pattern repeats for gates,
	 * terminals, runways and airport paths.
	 */
	public Vector AdepAirports;
	public Vector AdesAirports;

	public Vector Gate_adepGates;
	public Vector Gate_adesGates;

	public Vector Terminal_adepTerminals;
	public Vector Terminal_adesTerminals;

	public Vector Runway_adepRunways;
	public Vector Runway_adesRunways;

	public Vector Adep_pathAirportPaths;
	public Vector Ades_pathAirportPaths;

	public Vector FlightpathFlightPaths;

	public Vector Sector_listSectorLists;

	public Vector Aircraft_typeAircrafts;

	public Vector Airline_nameAirlines;

	public Vector SidSids;

	public Vector StarStars;

	/**
	 * Comma-separated names of the 30 scalar fields in declaration order, ending with a trailing
	 * comma; the list is lower case and does not match the capitalised attribute keys used by
	 * toString and fromString.
	 */
	public String header = "flight_id,callsign,flight_type,start_time,ending_time,etd,entry_level"
			+",goto_level,exit_level,rfl,speed_domain,speed_value,range,wake_turbulence_cat,aircraft_patrol"
			+",ssr_code,ssr_mode,air_managed_by,nsap_selector,start_atc_centre_name,mass,weight_category,flight_rules"
			+",rvsm_status,start_date,prep_flag_1,prep_flag_2,prep_flag_3,exercise_name,traffic_env_name,";


	/**
	 * Every field is allocated before the counter is bumped, so no getter returns null on a new
	 * instance.
	 */
	public FlightModel () {
		initialise();

		nb++;
	}

	/**
	 * Allocates a fresh empty wrapper for every scalar and a fresh empty Vector for every list;
	 * calling it again on a live instance discards all values and list contents.
	 */
	public void initialise () {
		flight_id = new TypeIntegerPositive();

		callsign = new TypeString();

		flight_type = new TypeString();

		start_time = new TypeTime();

		ending_time = new TypeTime();

		etd = new TypeTime();

		entry_level = new TypeFlightLevel();

		goto_level = new TypeFlightLevel();

		exit_level = new TypeFlightLevel();

		rfl = new TypeFlightLevel();

		speed_domain = new TypeString();

		speed_value = new TypeFloat();

		range = new TypeString();

		wake_turbulence_cat = new TypeString();

		aircraft_patrol = new TypeIntegerPositive();

		ssr_code = new TypeSSRCode();

		ssr_mode = new TypeSSRMode();

		air_managed_by = new TypeString();

		nsap_selector = new TypeString();

		start_atc_centre_name = new TypeString();

		mass = new TypeIntegerPositive();

		weight_category = new TypeString();

		flight_rules = new TypeString();

		rvsm_status = new TypeString();

		start_date = new TypeDate();

		prep_flag_1 = new TypeString();

		prep_flag_2 = new TypeString();

		prep_flag_3 = new TypeString();

		exercise_name = new TypeString();

		traffic_env_name = new TypeString();

		applicationDatalinkFlights = new Vector();

		equipments = new Vector();

		cfmuParameterss = new Vector();

		Aircraft_modelAcrModels = new Vector();
		AdepAirports = new Vector();
		AdesAirports = new Vector();
		Gate_adepGates = new Vector();
		Gate_adesGates = new Vector();
		Terminal_adepTerminals = new Vector();
		Terminal_adesTerminals = new Vector();
		Runway_adepRunways = new Vector();
		Runway_adesRunways = new Vector();
		Adep_pathAirportPaths = new Vector();
		Ades_pathAirportPaths = new Vector();
		FlightpathFlightPaths = new Vector();
		Sector_listSectorLists = new Vector();
		Aircraft_typeAircrafts = new Vector();
		Airline_nameAirlines = new Vector();
		SidSids = new Vector();
		StarStars = new Vector();
	}


	/**
	 * Gets and sets the different attributes.
	 */
	public void setFlight_id (long value) {
		// Takes a primitive, so there is no null check, unlike the String setters; any range rule
		// is left to TypeIntegerPositive.set.
		flight_id.set(value);
	}

	public TypeIntegerPositive getFlight_id () {
		return flight_id;
	}

	/**
	 * A null argument is ignored and the previous value stays; the same null rule applies to every
	 * String setter below.
	 */
	public void setCallsign (String value) {
		if (value!=null) {
			callsign.set(value);
		}
	}

	public TypeString getCallsign () {
		return callsign;
	}

	/**
	 * Accepts only six words, compared without regard to case, and stores the value exactly as
	 * given, so "military" is stored in lower case.
	 */
	public void setFlight_type (String value) {
		if (value!=null) {
			// For example, "Gat" passes the GAT test and is stored as "Gat", while "CHARTER"
			// matches none of the six and falls to the error branch.
			if (value.equalsIgnoreCase("SCHEDULED")
					|| value.equalsIgnoreCase("NON_SCHEDULED")
					|| value.equalsIgnoreCase("MILITARY")
					|| value.equalsIgnoreCase("GAT")
					|| value.equalsIgnoreCase("OTHER")
					|| value.equalsIgnoreCase("NONE")) {

				flight_type.set(value);
			} else {
				// On a rejected value the error is reported and flight_type keeps whatever it held
				// before; no exception reaches the caller.
				ReportGW.error(this,"Invalid string for Flight Type: "+value);
			}
		}
	}

	public TypeString getFlight_type () {
		return flight_type;
	}

	/**
	 * The string is handed to TypeTime.set unchecked here, so its accepted format is whatever
	 * TypeTime enforces.
	 */
	public void setStart_time (String value) {
		if (value!=null) {
			start_time.set(value);
		}
	}

	public TypeTime getStart_time () {
		return start_time;
	}

	public void setEnding_time (String value) {
		if (value!=null) {
			ending_time.set(value);
		}
	}

	public TypeTime getEnding_time () {
		return ending_time;
	}

	public void setEtd (String value) {
		if (value!=null) {
			etd.set(value);
		}
	}

	public TypeTime getEtd () {
		return etd;
	}

	/**
	 * The flight level setters (entry, goto, exit, rfl) take a long straight through to
	 * TypeFlightLevel.set with no local check.
	 */
	public void setEntry_level (long value) {
		entry_level.set(value);
	}

	public TypeFlightLevel getEntry_level () {
		return entry_level;
	}

	public void setGoto_level (long value) {
		goto_level.set(value);
	}

	public TypeFlightLevel getGoto_level () {
		return goto_level;
	}

	public void setExit_level (long value) {
		exit_level.set(value);
	}

	public TypeFlightLevel getExit_level () {
		return exit_level;
	}

	public void setRfl (long value) {
		rfl.set(value);
	}

	public TypeFlightLevel getRfl () {
		return rfl;
	}

	/**
	 * Only MACH or TAS, in any case, are accepted; other non-null strings are reported and leave
	 * speed_domain unchanged.
	 */
	public void setSpeed_domain (String value) {
		if (value!=null) {
			if (value.equalsIgnoreCase("MACH")
					|| value.equalsIgnoreCase("TAS")) {

				speed_domain.set(value);
			} else {
				ReportGW.error(this,"Invalid string for Speed Domain: "+value);
			}
		}
	}

	public TypeString getSpeed_domain () {
		return speed_domain;
	}

	/**
	 * The speed value is stored without any link to speed_domain, so a caller can set the two in
	 * any order.
	 */
	public void setSpeed_value (float value) {
		speed_value.set(value);
	}

	public TypeFloat getSpeed_value () {
		return speed_value;
	}

	/**
	 * Allowed values are SHORT_RANGE, MID_RANGE and LONG_RANGE, in any case; others are reported
	 * and not stored.
	 */
	public void setRange (String value) {
		if (value!=null) {
			if (value.equalsIgnoreCase("SHORT_RANGE")
					|| value.equalsIgnoreCase("MID_RANGE")
					|| value.equalsIgnoreCase("LONG_RANGE")) {

				range.set(value);
			} else {
				ReportGW.error(this,"Invalid string for Flight Range: "+value);
			}
		}
	}

	public TypeString getRange () {
		return range;
	}

	/**
	 * Allowed values are LIGHT, MEDIUM and HEAVY, in any case; others are reported and not stored.
	 */
	public void setWake_turbulence_cat (String value) {
		if (value!=null) {
			if (value.equalsIgnoreCase("LIGHT")
					|| value.equalsIgnoreCase("MEDIUM")
					|| value.equalsIgnoreCase("HEAVY")) {

				wake_turbulence_cat.set(value);
			} else {
				ReportGW.error(this,"Invalid string for Wake turbulence category: "+value);
			}
		}
	}

	public TypeString getWake_turbulence_cat () {
		return wake_turbulence_cat;
	}

	public void setAircraft_patrol (long value) {
		aircraft_patrol.set(value);
	}

	public TypeIntegerPositive getAircraft_patrol () {
		return aircraft_patrol;
	}

	/**
	 * The SSR code string is passed to TypeSSRCode unchecked here; the same holds for the SSR mode
	 * setter below.
	 */
	public void setSsr_code (String value) {
		if (value!=null) {
			ssr_code.set(value);
		}
	}

	public TypeSSRCode getSsr_code () {
		return ssr_code;
	}

	public void setSsr_mode (String value) {
		if (value!=null) {
			ssr_mode.set(value);
		}
	}

	public TypeSSRMode getSsr_mode () {
		return ssr_mode;
	}

	public void setAir_managed_by (String value) {
		if (value!=null) {
			air_managed_by.set(value);
		}
	}

	public TypeString getAir_managed_by () {
		return air_managed_by;
	}

	public void setNsap_selector (String value) {
		if (value!=null) {
			nsap_selector.set(value);
		}
	}

	public TypeString getNsap_selector () {
		return nsap_selector;
	}

	public void setStart_atc_centre_name (String value) {
		if (value!=null) {
			start_atc_centre_name.set(value);
		}
	}

	public TypeString getStart_atc_centre_name () {
		return start_atc_centre_name;
	}

	/**
	 * The mass goes straight to TypeIntegerPositive.set; weight_category is a separate free string
	 * that this class does not derive from the mass.
	 */
	public void setMass (long value) {
		mass.set(value);
	}

	public TypeIntegerPositive getMass () {
		return mass;
	}

	public void setWeight_category (String value) {
		if (value!=null) {
			weight_category.set(value);
		}
	}

	public TypeString getWeight_category () {
		return weight_category;
	}

	/**
	 * Five flight rule words are accepted, in any case: IFR, VFR, IFR_THEN_VFR, VFR_THEN_IFR and
	 * NONE.
	 */
	public void setFlight_rules (String value) {
		if (value!=null) {
			if (value.equalsIgnoreCase("IFR")
					|| value.equalsIgnoreCase("VFR")
					|| value.equalsIgnoreCase("IFR_THEN_VFR")
					|| value.equalsIgnoreCase("VFR_THEN_IFR")
					|| value.equalsIgnoreCase("NONE")) {

				flight_rules.set(value);
			} else {
				ReportGW.error(this,"Invalid string for Mode DTL: "+value);
			}
		}
	}

	public TypeString getFlight_rules () {
		return flight_rules;
	}

	/**
	 * Unlike the category setters above, the setters from here to the end take any non-null string
	 * without an allowed-value check.
	 */
	public void setRvsm_status (String value) {
		if (value!=null) {
			rvsm_status.set(value);
		}
	}

	public TypeString getRvsm_status () {
		return rvsm_status;
	}

	public void setStart_date (String value) {
		if (value!=null) {
			start_date.set(value);
		}
	}

	public TypeDate getStart_date () {
		return start_date;
	}

	public void setPrep_flag_1 (String value) {
		if (value!=null) {
			prep_flag_1.set(value);
		}
	}

	public TypeString getPrep_flag_1 () {
		return prep_flag_1;
	}

	public void setPrep_flag_2 (String value) {
		if (value!=null) {
			prep_flag_2.set(value);
		}
	}

	public TypeString getPrep_flag_2 () {
		return prep_flag_2;
	}

	public void setPrep_flag_3 (String value) {
		if (value!=null) {
			prep_flag_3.set(value);
		}
	}

	public TypeString getPrep_flag_3 () {
		return prep_flag_3;
	}

	public void setExercise_name (String value) {
		if (value!=null) {
			exercise_name.set(value);
		}
	}

	public TypeString getExercise_name () {
		return exercise_name;
	}

	public void setTraffic_env_name (String value) {
		if (value!=null) {
			traffic_env_name.set(value);
		}
	}

	public TypeString getTraffic_env_name () {
		return traffic_env_name;
	}


	/**
	 * Sends the full toString text, including children and references, to ReportGW as a message.
	 */
	public void print() {
		ReportGW.message(this,toString());
	}

	@Override
	public String toString() {
		// The initial capacity of 2000 only sizes the buffer; longer output simply grows it.
		StringBuffer line = new StringBuffer(2000);

		line.append("<Flight ");

		// Each attribute is written only when the inherited validate accepts the wrapper's string
		// form, so unset fields can be left out; the attribute names match the keys that
		// fromString searches for.
		if (validate(flight_id.toString())) {
			line.append("Flight_id=").append("\"").append(flight_id).append("\" ");
		}
		if (validate(callsign.toString())) {
			line.append("Callsign=").append("\"").append(callsign).append("\" ");
		}
		if (validate(flight_type.toString())) {
			line.append("Flight_type=").append("\"").append(flight_type).append("\" ");
		}
		if (validate(start_time.toString())) {
			line.append("Start_time=").append("\"").append(start_time).append("\" ");
		}
		if (validate(ending_time.toString())) {
			line.append("Ending_time=").append("\"").append(ending_time).append("\" ");
		}
		if (validate(etd.toString())) {
			line.append("Etd=").append("\"").append(etd).append("\" ");
		}
		if (validate(entry_level.toString())) {
			line.append("Entry_level=").append("\"").append(entry_level).append("\" ");
		}
		if (validate(goto_level.toString())) {
			line.append("Goto_level=").append("\"").append(goto_level).append("\" ");
		}
		if (validate(exit_level.toString())) {
			line.append("Exit_level=").append("\"").append(exit_level).append("\" ");
		}
		if (validate(rfl.toString())) {
			line.append("Rfl=").append("\"").append(rfl).append("\" ");
		}
		if (validate(speed_domain.toString())) {
			line.append("Speed_domain=").append("\"").append(speed_domain).append("\" ");
		}
		if (validate(speed_value.toString())) {
			line.append("Speed_value=").append("\"").append(speed_value).append("\" ");
		}
		if (validate(range.toString())) {
			line.append("Range=").append("\"").append(range).append("\" ");
		}
		if (validate(wake_turbulence_cat.toString())) {
			line.append("Wake_turbulence_cat=").append("\"").append(wake_turbulence_cat).append("\" ");
		}
		if (validate(aircraft_patrol.toString())) {
			line.append("Aircraft_patrol=").append("\"").append(aircraft_patrol).append("\" ");
		}
		if (validate(ssr_code.toString())) {
			line.append("Ssr_code=").append("\"").append(ssr_code).append("\" ");
		}
		if (validate(ssr_mode.toString())) {
			line.append("Ssr_mode=").append("\"").append(ssr_mode).append("\" ");
		}
		if (validate(air_managed_by.toString())) {
			line.append("Air_managed_by=").append("\"").append(air_managed_by).append("\" ");
		}
		if (validate(nsap_selector.toString())) {
			line.append("Nsap_selector=").append("\"").append(nsap_selector).append("\" ");
		}
		if (validate(start_atc_centre_name.toString())) {
			line.append("Start_atc_centre_name=").append("\"").append(start_atc_centre_name).append("\" ");
		}
		if (validate(mass.toString())) {
			line.append("Mass=").append("\"").append(mass).append("\" ");
		}
		if (validate(weight_category.toString())) {
			line.append("Weight_category=").append("\"").append(weight_category).append("\" ");
		}
		if (validate(flight_rules.toString())) {
			line.append("Flight_rules=").append("\"").append(flight_rules).append("\" ");
		}
		if (validate(rvsm_status.toString())) {
			line.append("Rvsm_status=").append("\"").append(rvsm_status).append("\" ");
		}
		if (validate(start_date.toString())) {
			line.append("Start_date=").append("\"").append(start_date).append("\" ");
		}
		if (validate(prep_flag_1.toString())) {
			line.append("Prep_flag_1=").append("\"").append(prep_flag_1).append("\" ");
		}
		if (validate(prep_flag_2.toString())) {
			line.append("Prep_flag_2=").append("\"").append(prep_flag_2).append("\" ");
		}
		if (validate(prep_flag_3.toString())) {
			line.append("Prep_flag_3=").append("\"").append(prep_flag_3).append("\" ");
		}
		if (validate(exercise_name.toString())) {
			line.append("Exercise_name=").append("\"").append(exercise_name).append("\" ");
		}
		if (validate(traffic_env_name.toString())) {
			line.append("Traffic_env_name=").append("\"").append(traffic_env_name).append("\" ");
		}

		// The opening tag is closed and a newline added before any nested content, so children and
		// references each start on their own line.
		line.append(">\n");


		// Each child writes its own full block through its toString; they come before the
		// reference tags, in the order applicationDatalinkFlights, equipments, cfmuParameterss.
		if (!applicationDatalinkFlights.isEmpty()) {
			Iterator it = applicationDatalinkFlights.iterator();
			ApplicationDatalinkFlightModel badObject;

			while (it.hasNext()) {
				badObject = (ApplicationDatalinkFlightModel)it.next();

				line.append(badObject.toString());
			}
		}

		if (!equipments.isEmpty()) {
			Iterator it = equipments.iterator();
			EquipmentModel badObject;

			while (it.hasNext()) {
				badObject = (EquipmentModel)it.next();

				line.append(badObject.toString());
			}
		}

		if (!cfmuParameterss.isEmpty()) {
			Iterator it = cfmuParameterss.iterator();
			CfmuParametersModel badObject;

			while (it.hasNext()) {
				badObject = (CfmuParametersModel)it.next();

				line.append(badObject.toString());
			}
		}

		// Each reference tag carries only the name of the entity, in an attribute named after the
		// role, e.g. an aircraft model "A1" becomes <Flight_referTo_aircraft_model
		// object_type="AcrModel" Aircraft_model="A1"/>.
		if (!Aircraft_modelAcrModels.isEmpty()) {
			Iterator itAcrModelaircraft_model = Aircraft_modelAcrModels.iterator();
			AcrModelModel entity;

			while (itAcrModelaircraft_model.hasNext()) {
				entity = (AcrModelModel)itAcrModelaircraft_model.next();

				line.append("\t<Flight_referTo_aircraft_model object_type=\"AcrModel\" Aircraft_model=\"").append(entity.getAircraft_model()).append("\"/>\n");
			}
		}

		// The departure and arrival airports both use getAirport_name; only the tag and attribute
		// names tell them apart.
		if (!AdepAirports.isEmpty()) {
			Iterator itAirportadep = AdepAirports.iterator();
			AirportModel entity;

			while (itAirportadep.hasNext()) {
				entity = (AirportModel)itAirportadep.next();

				line.append("\t<Flight_referTo_adep object_type=\"Airport\" Adep=\"").append(entity.getAirport_name()).append("\"/>\n");
			}
		}

		if (!AdesAirports.isEmpty()) {
			Iterator itAirportades = AdesAirports.iterator();
			AirportModel entity;

			while (itAirportades.hasNext()) {
				entity = (AirportModel)itAirportades.next();

				line.append("\t<Flight_referTo_ades object_type=\"Airport\" Ades=\"").append(entity.getAirport_name()).append("\"/>\n");
			}
		}

		if (!Gate_adepGates.isEmpty()) {
			Iterator itGategate_adep = Gate_adepGates.iterator();
			GateModel entity;

			while (itGategate_adep.hasNext()) {
				entity = (GateModel)itGategate_adep.next();

				line.append("\t<Flight_referTo_gate_adep object_type=\"Gate\" Gate_adep=\"").append(entity.getGate_name()).append("\"/>\n");
			}
		}

		if (!Gate_adesGates.isEmpty()) {
			Iterator itGategate_ades = Gate_adesGates.iterator();
			GateModel entity;

			while (itGategate_ades.hasNext()) {
				entity = (GateModel)itGategate_ades.next();

				line.append("\t<Flight_referTo_gate_ades object_type=\"Gate\" Gate_ades=\"").append(entity.getGate_name()).append("\"/>\n");
			}
		}

		if (!Terminal_adepTerminals.isEmpty()) {
			Iterator itTerminalterminal_adep = Terminal_adepTerminals.iterator();
			TerminalModel entity;

			while (itTerminalterminal_adep.hasNext()) {
				entity = (TerminalModel)itTerminalterminal_adep.next();

				line.append("\t<Flight_referTo_terminal_adep object_type=\"Terminal\" Terminal_adep=\"").append(entity.getTerminal_name()).append("\"/>\n");
			}
		}

		if (!Terminal_adesTerminals.isEmpty()) {
			Iterator itTerminalterminal_ades = Terminal_adesTerminals.iterator();
			TerminalModel entity;

			while (itTerminalterminal_ades.hasNext()) {
				entity = (TerminalModel)itTerminalterminal_ades.next();

				line.append("\t<Flight_referTo_terminal_ades object_type=\"Terminal\" Terminal_ades=\"").append(entity.getTerminal_name()).append("\"/>\n");
			}
		}

		if (!Runway_adepRunways.isEmpty()) {
			Iterator itRunwayrunway_adep = Runway_adepRunways.iterator();
			RunwayModel entity;

			while (itRunwayrunway_adep.hasNext()) {
				entity = (RunwayModel)itRunwayrunway_adep.next();

				line.append("\t<Flight_referTo_runway_adep object_type=\"Runway\" Runway_adep=\"").append(entity.getRunway_name()).append("\"/>\n");
			}
		}

		if (!Runway_adesRunways.isEmpty()) {
			Iterator itRunwayrunway_ades = Runway_adesRunways.iterator();
			RunwayModel entity;

			while (itRunwayrunway_ades.hasNext()) {
				entity = (RunwayModel)itRunwayrunway_ades.next();

				line.append("\t<Flight_referTo_runway_ades object_type=\"Runway\" Runway_ades=\"").append(entity.getRunway_name()).append("\"/>\n");
			}
		}

		if (!Adep_pathAirportPaths.isEmpty()) {
			Iterator itAirportPathadep_path = Adep_pathAirportPaths.iterator();
			AirportPathModel entity;

			while (itAirportPathadep_path.hasNext()) {
				entity = (AirportPathModel)itAirportPathadep_path.next();

				line.append("\t<Flight_referTo_adep_path object_type=\"AirportPath\" Adep_path=\"").append(entity.getAirport_path_name()).append("\"/>\n");
			}
		}

		if (!Ades_pathAirportPaths.isEmpty()) {
			Iterator itAirportPathades_path = Ades_pathAirportPaths.iterator();
			AirportPathModel entity;

			while (itAirportPathades_path.hasNext()) {
				entity = (AirportPathModel)itAirportPathades_path.next();

				line.append("\t<Flight_referTo_ades_path object_type=\"AirportPath\" Ades_path=\"").append(entity.getAirport_path_name()).append("\"/>\n");
			}
		}

		if (!FlightpathFlightPaths.isEmpty()) {
			Iterator itFlightPathflightpath = FlightpathFlightPaths.iterator();
			FlightPathModel entity;

			while (itFlightPathflightpath.hasNext()) {
				entity = (FlightPathModel)itFlightPathflightpath.next();

				line.append("\t<Flight_referTo_flightpath object_type=\"FlightPath\" Flightpath=\"").append(entity.getFlight_path_name()).append("\"/>\n");
			}
		}

		if (!Sector_listSectorLists.isEmpty()) {
			Iterator itSectorListsector_list = Sector_listSectorLists.iterator();
			SectorListModel entity;

			while (itSectorListsector_list.hasNext()) {
				entity = (SectorListModel)itSectorListsector_list.next();

				line.append("\t<Flight_referTo_sector_list object_type=\"SectorList\" Sector_list=\"").append(entity.getSector_list_name()).append("\"/>\n");
			}
		}

		if (!Aircraft_typeAircrafts.isEmpty()) {
			Iterator itAircraftaircraft_type = Aircraft_typeAircrafts.iterator();
			AircraftModel entity;

			while (itAircraftaircraft_type.hasNext()) {
				entity = (AircraftModel)itAircraftaircraft_type.next();

				line.append("\t<Flight_referTo_aircraft_type object_type=\"Aircraft\" Aircraft_type=\"").append(entity.getAircraft_name()).append("\"/>\n");
			}
		}

		if (!Airline_nameAirlines.isEmpty()) {
			Iterator itAirlineairline_name = Airline_nameAirlines.iterator();
			AirlineModel entity;

			while (itAirlineairline_name.hasNext()) {
				entity = (AirlineModel)itAirlineairline_name.next();

				// The airline code is written under the attribute name Airline_name, and
				// fromString reads Airline_name back into setAirline_code, so the pair stays
				// consistent.
				line.append("\t<Flight_referTo_airline_name object_type=\"Airline\" Airline_name=\"").append(entity.getAirline_code()).append("\"/>\n");
			}
		}

		if (!SidSids.isEmpty()) {
			Iterator itSidsid = SidSids.iterator();
			SidModel entity;

			while (itSidsid.hasNext()) {
				entity = (SidModel)itSidsid.next();

				line.append("\t<Flight_referTo_sid object_type=\"Sid\" Sid=\"").append(entity.getSid_name()).append("\"/>\n");
			}
		}

		if (!StarStars.isEmpty()) {
			Iterator itStarstar = StarStars.iterator();
			StarModel entity;

			while (itStarstar.hasNext()) {
				entity = (StarModel)itStarstar.next();

				line.append("\t<Flight_referTo_star object_type=\"Star\" Star=\"").append(entity.getStar_name()).append("\"/>\n");
			}
		}


		// The closing tag is added after all children and references, so the whole flight forms
		// one block.
		line.append("</Flight>\n");

		return line.toString();
	}

	/**
	 * Rebuilds this flight from text in the toString layout and returns true, or reports the
	 * exception and returns false.
	 */
	public boolean fromString (String data) {
		try {
		// Each scalar is replaced by a new wrapper built from search's result, not passed through
		// the setters, so the allowed-value checks in those setters do not run during a parse.
		flight_id = new TypeIntegerPositive(search("Flight_id=",data));

		callsign = new TypeString(search("Callsign=",data));

		flight_type = new TypeString(search("Flight_type=",data));

		start_time = new TypeTime(search("Start_time=",data));

		ending_time = new TypeTime(search("Ending_time=",data));

		etd = new TypeTime(search("Etd=",data));

		entry_level = new TypeFlightLevel(search("Entry_level=",data));

		goto_level = new TypeFlightLevel(search("Goto_level=",data));

		exit_level = new TypeFlightLevel(search("Exit_level=",data));

		rfl = new TypeFlightLevel(search("Rfl=",data));

		speed_domain = new TypeString(search("Speed_domain=",data));

		speed_value = new TypeFloat(search("Speed_value=",data));

		range = new TypeString(search("Range=",data));

		wake_turbulence_cat = new TypeString(search("Wake_turbulence_cat=",data));

		aircraft_patrol = new TypeIntegerPositive(search("Aircraft_patrol=",data));

		ssr_code = new TypeSSRCode(search("Ssr_code=",data));

		ssr_mode = new TypeSSRMode(search("Ssr_mode=",data));

		air_managed_by = new TypeString(search("Air_managed_by=",data));

		nsap_selector = new TypeString(search("Nsap_selector=",data));

		start_atc_centre_name = new TypeString(search("Start_atc_centre_name=",data));

		mass = new TypeIntegerPositive(search("Mass=",data));

		weight_category = new TypeString(search("Weight_category=",data));

		flight_rules = new TypeString(search("Flight_rules=",data));

		rvsm_status = new TypeString(search("Rvsm_status=",data));

		start_date = new TypeDate(search("Start_date=",data));

		prep_flag_1 = new TypeString(search("Prep_flag_1=",data));

		prep_flag_2 = new TypeString(search("Prep_flag_2=",data));

		prep_flag_3 = new TypeString(search("Prep_flag_3=",data));

		exercise_name = new TypeString(search("Exercise_name=",data));

		traffic_env_name = new TypeString(search("Traffic_env_name=",data));


		// The reference lists are appended to, not cleared first, so calling fromString twice on
		// one instance leaves duplicate entries.
		int index;

		index = data.indexOf("<Flight_referTo_aircraft_model");
		while (index>=0) {
			AcrModelModel entity = new AcrModelModel();
			// The value is looked up only in the span from the tag start up to its next "/>"; e.g.
			// for <Flight_referTo_sid object_type="Sid" Sid="S1"/> the span ends just before "/>",
			// and "Sid=" first occurs at the attribute. A tag with no later "/>" makes indexOf
			// return -1, substring throws, and the catch below turns that into false.
			entity.setAircraft_model(search("Aircraft_model=",data.substring(index,data.indexOf("/>",index))));

			Aircraft_modelAcrModels.add(entity);

			// Searching again from index+1 moves past the tag just handled, so the loop stops once
			// indexOf returns -1.
			index = data.indexOf("<Flight_referTo_aircraft_model",index+1);
		}

		// trailing space keeps the adep_path tags out of this loop
		index = data.indexOf("<Flight_referTo_adep ");
		while (index>=0) {
			AirportModel entity = new AirportModel();
			entity.setAirport_name(search("Adep=",data.substring(index,data.indexOf("/>",index))));

			AdepAirports.add(entity);

			index = data.indexOf("<Flight_referTo_adep ",index+1);
		}

		// trailing space keeps the ades_path tags out of this loop
		index = data.indexOf("<Flight_referTo_ades ");
		while (index>=0) {
			AirportModel entity = new AirportModel();
			entity.setAirport_name(search("Ades=",data.substring(index,data.indexOf("/>",index))));

			AdesAirports.add(entity);

			index = data.indexOf("<Flight_referTo_ades ",index+1);
		}

		// The gate, terminal and runway loops below follow the same pattern; their adep and ades
		// tag names differ in their last letter, so each prefix finds only its own tags.
		index = data.indexOf("<Flight_referTo_gate_adep");
		while (index>=0) {
			GateModel entity = new GateModel();
			entity.setGate_name(search("Gate_adep=",data.substring(index,data.indexOf("/>",index))));

			Gate_adepGates.add(entity);

			index = data.indexOf("<Flight_referTo_gate_adep",index+1);
		}

		index = data.indexOf("<Flight_referTo_gate_ades");
		while (index>=0) {
			GateModel entity = new GateModel();
			entity.setGate_name(search("Gate_ades=",data.substring(index,data.indexOf("/>",index))));

			Gate_adesGates.add(entity);

			index = data.indexOf("<Flight_referTo_gate_ades",index+1);
		}

		index = data.indexOf("<Flight_referTo_terminal_adep");
		while (index>=0) {
			TerminalModel entity = new TerminalModel();
			entity.setTerminal_name(search("Terminal_adep=",data.substring(index,data.indexOf("/>",index))));

			Terminal_adepTerminals.add(entity);

			index = data.indexOf("<Flight_referTo_terminal_adep",index+1);
		}

		index = data.indexOf("<Flight_referTo_terminal_ades");
		while (index>=0) {
			TerminalModel entity = new TerminalModel();
			entity.setTerminal_name(search("Terminal_ades=",data.substring(index,data.indexOf("/>",index))));

			Terminal_adesTerminals.add(entity);

			index = data.indexOf("<Flight_referTo_terminal_ades",index+1);
		}

		index = data.indexOf("<Flight_referTo_runway_adep");
		while (index>=0) {
			RunwayModel entity = new RunwayModel();
			entity.setRunway_name(search("Runway_adep=",data.substring(index,data.indexOf("/>",index))));

			Runway_adepRunways.add(entity);

			index = data.indexOf("<Flight_referTo_runway_adep",index+1);
		}

		index = data.indexOf("<Flight_referTo_runway_ades");
		while (index>=0) {
			RunwayModel entity = new RunwayModel();
			entity.setRunway_name(search("Runway_ades=",data.substring(index,data.indexOf("/>",index))));

			Runway_adesRunways.add(entity);

			index = data.indexOf("<Flight_referTo_runway_ades",index+1);
		}

		// The airport path loops run separately from the plain airport loops above; the trailing
		// space in those airport prefixes is what keeps these path tags out of them.
		index = data.indexOf("<Flight_referTo_adep_path");
		while (index>=0) {
			AirportPathModel entity = new AirportPathModel();
			entity.setAirport_path_name(search("Adep_path=",data.substring(index,data.indexOf("/>",index))));

			Adep_pathAirportPaths.add(entity);

			index = data.indexOf("<Flight_referTo_adep_path",index+1);
		}

		index = data.indexOf("<Flight_referTo_ades_path");
		while (index>=0) {
			AirportPathModel entity = new AirportPathModel();
			entity.setAirport_path_name(search("Ades_path=",data.substring(index,data.indexOf("/>",index))));

			Ades_pathAirportPaths.add(entity);

			index = data.indexOf("<Flight_referTo_ades_path",index+1);
		}

		index = data.indexOf("<Flight_referTo_flightpath");
		while (index>=0) {
			FlightPathModel entity = new FlightPathModel();
			entity.setFlight_path_name(search("Flightpath=",data.substring(index,data.indexOf("/>",index))));

			FlightpathFlightPaths.add(entity);

			index = data.indexOf("<Flight_referTo_flightpath",index+1);
		}

		index = data.indexOf("<Flight_referTo_sector_list");
		while (index>=0) {
			SectorListModel entity = new SectorListModel();
			entity.setSector_list_name(search("Sector_list=",data.substring(index,data.indexOf("/>",index))));

			Sector_listSectorLists.add(entity);

			index = data.indexOf("<Flight_referTo_sector_list",index+1);
		}

		index = data.indexOf("<Flight_referTo_aircraft_type");
		while (index>=0) {
			AircraftModel entity = new AircraftModel();
			entity.setAircraft_name(search("Aircraft_type=",data.substring(index,data.indexOf("/>",index))));

			Aircraft_typeAircrafts.add(entity);

			index = data.indexOf("<Flight_referTo_aircraft_type",index+1);
		}

		index = data.indexOf("<Flight_referTo_airline_name");
		while (index>=0) {
			AirlineModel entity = new AirlineModel();
			entity.setAirline_code(search("Airline_name=",data.substring(index,data.indexOf("/>",index))));

			Airline_nameAirlines.add(entity);

			index = data.indexOf("<Flight_referTo_airline_name",index+1);
		}

		// The sid and star loops use the same span-and-search steps, reading Sid= and Star= from
		// each tag.
		index = data.indexOf("<Flight_referTo_sid");
		while (index>=0) {
			SidModel entity = new SidModel();
			entity.setSid_name(search("Sid=",data.substring(index,data.indexOf("/>",index))));

			SidSids.add(entity);

			index = data.indexOf("<Flight_referTo_sid",index+1);
		}

		index = data.indexOf("<Flight_referTo_star");
		while (index>=0) {
			StarModel entity = new StarModel();
			entity.setStar_name(search("Star=",data.substring(index,data.indexOf("/>",index))));

			StarStars.add(entity);

			index = data.indexOf("<Flight_referTo_star",index+1);
		}


		// Child records are parsed after all scalars, so the getters below already return the
		// freshly parsed id, callsign, exercise and traffic environment.
		index = data.indexOf("<ApplicationDatalinkFlight");
		while (index>=0) {
			ApplicationDatalinkFlightModel entity = new ApplicationDatalinkFlightModel();
			// The parent's keys are copied into each child before the child parses, so the child
			// holds them even when its own text does not set them.
			entity.setFlight_id(getFlight_id().getValue());
			entity.setCallsign(getCallsign().toString());
			entity.setExercise_name(getExercise_name().toString());
			entity.setTraffic_env_name(getTraffic_env_name().toString());
			// The child receives all text from its tag onward, not just its own block, so it is
			// left to the child's fromString to stop at its own element.
			entity.fromString(data.substring(index));
			applicationDatalinkFlights.add(entity);
			index = data.indexOf("<ApplicationDatalinkFlight",index+1);
		}
		// Equipment children are built the same way as the datalink children, with the same four
		// parent keys copied in first.
		index = data.indexOf("<Equipment");
		while (index>=0) {
			EquipmentModel entity = new EquipmentModel();
			entity.setFlight_id(getFlight_id().getValue());
			entity.setCallsign(getCallsign().toString());
			entity.setExercise_name(getExercise_name().toString());
			entity.setTraffic_env_name(getTraffic_env_name().toString());
			entity.fromString(data.substring(index));
			equipments.add(entity);
			index = data.indexOf("<Equipment",index+1);
		}
		// CfmuParameters children follow the same steps; whatever each child's fromString returns
		// is not checked here.
		index = data.indexOf("<CfmuParameters");
		while (index>=0) {
			CfmuParametersModel entity = new CfmuParametersModel();
			entity.setFlight_id(getFlight_id().getValue());
			entity.setCallsign(getCallsign().toString());
			entity.setExercise_name(getExercise_name().toString());
			entity.setTraffic_env_name(getTraffic_env_name().toString());
			entity.fromString(data.substring(index));
			cfmuParameterss.add(entity);
			index = data.indexOf("<CfmuParameters",index+1);
		}
		} catch (Exception e) {
			// Any exception during the parse ends up here. Fields and list entries assigned before
			// the failure are not rolled back, so a false result can leave a partly filled record.
			ReportGW.error(this,"Error creating fromString: ",e);
			return false;
		}
		return true;
	}

}
