/*
 * Turns one ace2004b flight plan record into either a FlightPlan entity or, when parseOption is 2,
 * a TrafficEnvModel holding one FlightModel and its flight path. read() runs the readers in a
 * fixed order. The call sign comes first because option 2 names the flight path and equipment
 * after it, and the route comes before estimated data because the RFL fallback checks whether the
 * route set an RFL. In the default option, airports, SID, STAR, fixes and airways are only
 * recorded as References and segment descriptions. resolveReferences later looks them up through
 * the controller and may be called again. The readers report problems through Reporter.Warning and
 * do not rethrow.
 */
package eec.maff.parser.ace2004b.ifpl;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.ifpl.entity.AdsbEquipmentEnum;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.ControlPointDescription;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.entity.PlanSegmentDescription;
import torretec.ifpl.entity.RouteSegment;
import torretec.ifpl.entity.RouteSegmentDescription;
import torretec.utilities.FlightLevels;
import torretec.utilities.Speed;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;
import eec.maff.parser.ifpl.FlightPlanParser;

import selleVia.vo.AcrModelModel;
import selleVia.vo.AircraftModel;
import selleVia.vo.AirlineModel;
import selleVia.vo.AirportModel;
import selleVia.vo.AirwayModel;
import selleVia.vo.ApplicationDatalinkFlightModel;
import selleVia.vo.EquipmentModel;
import selleVia.vo.FlightModel;
import selleVia.vo.FlightPathModel;
import selleVia.vo.FlightPathSectionModel;
import selleVia.vo.PointModel;
import selleVia.vo.SidModel;
import selleVia.vo.StarModel;
import selleVia.vo.TrafficEnvModel;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;
import gsdk.utilities.time.DateConverter;

import java.util.ArrayList;
import java.util.Date;

/**
 * Parses ace2004b flight plan data blocks. Depending on the parse option it either fills the
 * FlightPlan entity or builds the storage models (TrafficEnvModel, FlightModel) for the flight.
 * 
 * These structure entities are held by a generic MAFFEntity class, which uses the class Field 
 * of the parser.generic. The SingleBasicEntitys of the MAFFEntity hold the actual values 
 * described in the MAFF.
 */
public class FlightPlanParserImpl extends MaffEntityParser implements FlightPlanParser {

	/** @serves as "FLIGHT_INFORMATION" */
	private static final String		FLIGHT_INFORMATION_TOKEN	= "FLIGHT_INFORMATION";
	/** @serves as "AIRLINE_NAME" */
	private static final String		AIRLINE_NAME_TOKEN			= "AIRLINE_NAME";
	/**@serves as "AFL" */
	private static final String		AFL_TOKEN					= "AFL";
	/** @serves as "CALL_SIGN" */
	private static final String		CALL_SIGN_TOKEN				= "CALL_SIGN";
	/** @serves as "ETD" */
	private static final String		ETD_TOKEN					= "ETD";
	/** @serves as "ADEP" */
	private static final String		ADEP_TOKEN					= "ADEP";
	/** @serves as "ADES" */
	private static final String		ADES_TOKEN					= "ADES";
	/** @serves as "SSR_IDENT_INFO" */
	private static final String		SSR_IDENT_INFO_TOKEN		= "SSR_IDENT_INFO";
	/** @serves as "MODE" */
	private static final String		MODE_TOKEN					= "MODE";
	/** @serves as "CODE" */
	private static final String		CODE_TOKEN					= "CODE";
	/** @serves as "AIRCRAFT_TYPE" */
	private static final String		AIRCRAFT_TYPE_TOKEN			= "AIRCRAFT_TYPE";
	/** @serves as "WTC" */
	private static final String		WTC_TOKEN					= "WTC";
	/** @serves as "RFL" */
	private static final String		RFL_TOKEN					= "RFL";
	/** @serves as "ETB" */
	private static final String		ETB_TOKEN					= "ETB";
	/** @serves as "MASS" */
	private static final String		MASS_TOKEN					= "MASS";
	/** @serves as "FTYPE" */
	private static final String		FTYPE						= "FTYPE";	
	/** @serves as "FRULES" */
	private static final String		FRULES						= "FRULES";	
	/** @serves as "AIR_MANAGED_BY" */
	private static final String 	AIR_MANAGED_BY				= "AIR_MANAGED_BY";
	/** @serves as "FLIGHT_RANGE" */
	private static final String 	FLIGHT_RANGE				= "FLIGHT_RANGE";
	/** @serves as "AIRCRAFT_MODEL" */
	private static final String		AIRCRAFT_MODEL				= "AIRCRAFT_MODEL";
	/**@serves as "SID" */
	private static final String		SID_TOKEN					= "SID";
	/**@serves as "STAR" */
	private static final String		STAR_TOKEN					= "STAR";
	/**
	 * Reserved preparation flags read from FLIGHT_INFORMATION; only option 2 stores them, as text
	 * on the FlightModel.
	 */
	private static final String		PREP_FLAG_1					= "PREP_RESERVED_FLAG_1";
	private static final String		PREP_FLAG_2					= "PREP_RESERVED_FLAG_2";
	/** @serves as "ESTIMATED_DATA" */
	private static final String		ESTIMATED_DATA_TOKEN		= "ESTIMATED_DATA";
	/** @serves as "ESTIMATED_DATA_LIST" */
	private static final String		ESTIMATED_DATA_LIST_TOKEN	= "ESTIMATED_DATA_LIST";
	/**@serves as "CFL" */
	private static final String		CFL_TOKEN					= "CFL";
	/**@serves as "ROUTE" */
	private static final String		ROUTE_TOKEN					= "ROUTE";
	/**@serves as "ROUTE_ITEM" */
	private static final String		ROUTE_ITEM_TOKEN			= "ROUTE_ITEM";
	/**@serves as 0 */
	private static final int		NULL_RFL_TOKEN				= 0;	
	/**@serves as "CRUISING_SPEED" */
	private static final String		CRUISING_SPEED_TOKEN		= "CRUISING_SPEED";	
	/**@serves as "NAME" */
	private static final String		NAME_TOKEN					= "NAME";
	/**@serves as "PATH_ITEM" */
	private static final String		PATH_ITEM_TOKEN				= "PATH_ITEM";	
	/**@serves as "PATH_ITEM_KIND" */
	private static final String		PATH_ITEM_KIND				= "PATH_ITEM_KIND";
	/**@serves as "POINT" */
	private static final String		POINT_TOKEN					= "POINT";
	/**@serves as "AIRWAY" */
	private static final String		AIRWAY_TOKEN				= "AIRWAY";
	/**@serves as "SIGNIFICANT_POINT" */
	private static final String		SIGNIFICANT_POINT_TOKEN		= "SIGNIFICANT_POINT";
	/**@serves as "POINT_KIND" */
	private static final String		POINT_KIND_TOKEN			= "POINT_KIND";	
	/**@serves as "PUBLISHED_POINT" */
	private static final String		PUBLISHED_POINT				= "PUBLISHED_POINT";
	/**@serves as "SPEED_DOMAIN" */
	private static final String		SPEED_DOMAIN_TOKEN			= "SPEED_DOMAIN";
	/**@serves as "TAS" */
	private static final String		TAS_TOKEN					= "TAS";	
	/**@serves as "TAS_VALUE" */
	private static final String		TAS_VALUE_TOKEN				= "TAS_VALUE";	
	/**@serves as "MACH" */
	private static final String		MACH_TOKEN					= "MACH";
	/**@serves as "MACH_VALUE" */
	private static final String		MACH_VALUE_TOKEN			= "MACH_VALUE";
	/**@serves as "FLIGHT_EQUIPMENTS" */
	private static final String		FLIGHT_EQUIPMENTS_TOKEN		= "FLIGHT_EQUIPMENTS";
	/**@serves as "ASAS_EQUIPMENT" */
	private static final String		ASAS_EQUIPMENT				= "ASAS_EQUIPMENT";
	/**@serves as "ADS_B_EQUIPMENT" */
	private static final String		ADS_B_EQUIPMENT				= "ADS_B_EQUIPMENT";
	/**@serves as "RVSM_STATUS" */
	private static final String		RVSM_STATUS					= "RVSM_STATUS";
	/**@serves as "RVSM" */
	private static final String		RVSM						= "RVSM";
	/**@serves as "DATALINK_EQUIPMENT" */
	private static final String		DATALINK_EQUIPMENT_TOKEN	= "DATALINK_EQUIPMENT";
	/**@serves as "EQUIPPED" */
	private static final String		EQUIPPED_TOKEN				= "EQUIPPED";
	/**@serves as "NON_EQUIPPED" */
	private static final String		NON_EQUIPPED_TOKEN			= "NON_EQUIPPED";
	/** @serves as "FIRST_GROUND_DESIGNATOR" */
	private static final String		FIRST_GROUND_DESIGNATOR		= "FIRST_GROUND_DESIGNATOR";
	/** @serves as "FMS_EQUIPMENT" */
	private static final String		FMS_EQUIPMENT				= "FMS_EQUIPMENT";
	/** @serves as "ACAS_EQUIPMENT" */
	private static final String		ACAS_EQUIPMENT				= "ACAS_EQUIPMENT";
	/** @serves as "SEQUENCING" */
	private static final String		SEQUENCING					= "SEQUENCING";
	/** @serves as "CROSSING" */
	private static final String		CROSSING					= "CROSSING";
	/** @serves as "DATALINK_APPLICATION" */
	private static final String		DATALINK_APPLICATION		= "DATALINK_APPLICATION";
	/** @serves as "APPLICATION_ITEM" */
	private static final String		APPLICATION_ITEM			= "APPLICATION_ITEM";
	/** @serves as "NAME" */
	private static final String		DL_NAME						= "NAME";
	/** @serves as "MODE" */
	private static final String		DL_MODE						= "MODE";
	/** @serves as "VERSION" */
	private static final String		DL_VERSION					= "VERSION";
	
	/** The flight plan that this parser fills in */
	protected FlightPlan flightPlan;
	/**
	 * Flight under construction when parseOption is 2; it is also the first entry of
	 * model.flights, so values set here appear in the parsed TrafficEnvModel.
	 */
	protected FlightModel flightModel;
	/**
	 * Root object returned as parsedObject in option 2; it holds the flight and its flight paths.
	 */
	protected TrafficEnvModel model;

	/** References collected while parsing, resolved in resolveReferences. */
	private Reference originReference;
	private Reference destinationReference;
	private Reference sidReference;
	private Reference starReference;
	/**
	 * Route pieces in flight order, holding ControlPointDescription and RouteSegmentDescription
	 * objects; readAirway and readPoint read, edit or remove its last element while parsing, and
	 * resolvePlanSegments walks it by index afterwards.
	 */
	private ArrayList segmentDescriptions = new ArrayList();
	/**
	 * True until resolvePlanSegments has run once; decides whether segments are appended to the
	 * flight plan or replaced by index.
	 */
	private boolean firstAttemptAtResolvingReferences = true;	

	/**
	 * Parse the information contained in the ace2004b.flightplan data blocks to determine the flightplan 
	 * information to be exposed by the maffEntity.
	 */
	@Override
	public void read() {
		
		// Each reader below catches its own exceptions, so a bad block only loses that block's
		// values; this outer catch covers failures before them, such as entity not being a
		// FlightPlan, in which case no reader runs.
		try {
			// Option 2 builds the storage models instead of filling a FlightPlan entity
			switch(parseOption) {
				// The models are created and linked before any reader runs, because every reader
				// writes into flightModel in this option.
				case 2:
					this.model = new TrafficEnvModel();
					this.flightModel = new FlightModel();
					model.flights.add(flightModel);
					parsedObject = model;
					
					// Only option 2 stores the record identifier; the default option identifies
					// the entity by call sign in readFlightPlanName.
					readFlightId();					
					break;
					
				default:				
					// In every other option the parser writes into the entity it was given, which
					// must be a FlightPlan or the cast fails and the catch below ends read.
					this.flightPlan = (FlightPlan)entity;	
					break;
			}
			
			// Order matters: option 2 uses the call sign for the flight path name and equipment
			// id, and readFlightPlanETBFL runs last so its RFL fallback sees any RFL set by the
			// route.
			readFlightPlanName();
			readFlightPlanInfo();
			readFlightEquipments();
			readFlightPlanRoute();
			readFlightPlanETBFL();			
		} catch (Exception e) {		
			Reporter.Warning("Error processing FlightPlan.read: " + e);
		}	
	}

	/**
	 * Stores the record identifier as the flight id in option 2; the numeric value of the ident
	 * entity is truncated to a long, and a missing ident leaves the id unset.
	 */
	protected void readFlightId() {
		Field i = record.getIdent();
		if (i != null)
			flightModel.setFlight_id((long)((SingleBasicEntity)i.getMAFFEntity()).value);		
	}
	
	/**
	 * Sets the name of the flight plan to be same as the call sign
	 */
	protected void readFlightPlanName() {		
		try {
			// The call sign comes from the FLIGHT_INFORMATION block; its text is taken from the
			// entity name, not from a numeric value.
			StructureEntity infoEnt = (StructureEntity)findMaffEntity(FLIGHT_INFORMATION_TOKEN);				
			MAFFEntity entity = findMaffEntity(infoEnt, CALL_SIGN_TOKEN);
			if (entity != null) {
				// Got a call sign
				String callSign = entity.getName();
				
				switch(parseOption) {
					case 2:
						flightModel.setCallsign(callSign);
						break;
						
					default:
						// The call sign also becomes the identity of this entity, paired with the
						// manager's name, and is used as both name and tail number.
						this.thisEntity = new Reference(callSign, manager.getName());
						flightPlan.setName(callSign);
						flightPlan.setTailNumber(callSign);
						break;
				}
			} else {
				Reporter.Warning("CALL_SIGN field not found for flight plan");					
			}
		} catch (Exception e) {
			Reporter.Warning("Error processing FlightPlanParser.readFlightPlanName");
		}		
	}
	
	/**
	 * Reads the ETB, CFL, AFL and mass values of the ESTIMATED_DATA data block.
	 * The ETB is used as the activation (start) time of the flight.
	 */
	protected void readFlightPlanETBFL() {
		try {
			// Iterates ESTIMATED_DATA items inside ESTIMATED_DATA_LIST, but only the first item is
			// used.
			RecordIterator i = new RecordIterator(ESTIMATED_DATA_LIST_TOKEN, ESTIMATED_DATA_TOKEN);		
			StructureEntity m = (StructureEntity)i.getFirst();	
			// With no ESTIMATED_DATA at all, neither levels nor activation time are set and no RFL
			// fallback happens.
			if(m != null) {
				// Only the first ESTIMATED_DATA is read.
				MAFFEntity ec = findMaffEntity(m, CFL_TOKEN);
				MAFFEntity ea = findMaffEntity(m, AFL_TOKEN);
				MAFFEntity mass = findMaffEntity(m, MASS_TOKEN);
				SingleBasicEntity entityHH = null, entityMM = null, entitySS = null;
				
				// ETB is laid out as the ETB field followed by three fields holding hours, minutes
				// and seconds, so the values sit at index + 1, + 2 and + 3; -1 means ETB is absent
				// and all three stay null.
				int index = m.getFieldIndex(ETB_TOKEN);
				if(index != -1) {
					Field f = m.getField(index + 1);
					entityHH = (SingleBasicEntity)f.getMAFFEntity();
					
					f = m.getField(index + 2);
					entityMM = (SingleBasicEntity)f.getMAFFEntity();
					
					f = m.getField(index + 3);
					entitySS = (SingleBasicEntity)f.getMAFFEntity();
				} else {
					Reporter.Warning("ETB field in ESTIMATED_DATA data block not found for flight plan");					
				}
				
				switch(parseOption) {
					case 2:
						if(ec != null)
							flightModel.setGoto_level((long)((SingleBasicEntity)ec).value);
						if(ea != null)
							flightModel.setEntry_level((long)((SingleBasicEntity)ea).value);
						if(mass != null)
							flightModel.setMass((long)((SingleBasicEntity)mass).value);
						// Option 2 stores the ETB as seconds after midnight in text form, e.g.
						// 10:30:15 gives (10 * 60 + 30) * 60 + 15 = 37815; the index guard keeps
						// the null entities from being read.
						if(index != -1)
							flightModel.setStart_time(String.valueOf((entityHH.value*60 + entityMM.value)*60 + entitySS.value));						
						break;
						
					default:
						// The default option warns when CFL or AFL is absent, while option 2 skips
						// missing values without a warning.
						if(ec != null)
							flightPlan.setInitialCFL((int)((SingleBasicEntity)ec).value);
						else {
							Reporter.Warning("CFL field in ESTIMATED_DATA data block not found for flight plan");
						}
						if(ea != null)
							flightPlan.setInitialAFL((int)((SingleBasicEntity)ea).value);
						else {
							Reporter.Warning("AFL field in ESTIMATED_DATA data block not found for flight plan");
						}
						// No RFL given: use the higher of the AFL and CFL values
						if(flightPlan.getRFL() == 0) {
							// Ties go to CFL; e.g. AFL 310 and CFL 290 set RFL to 310, while equal
							// values take CFL.
							if(flightPlan.getInitialAFL() > flightPlan.getInitialCFL()) {
								flightPlan.setRFL(flightPlan.getInitialAFL());
								Reporter.Warning("RFL value not present so using AFL value of " + 
										flightPlan.getInitialAFL());
							} else {
								flightPlan.setRFL(flightPlan.getInitialCFL());
								Reporter.Warning("RFL value not present so using CFL value of " + 
										flightPlan.getInitialCFL());
							}
						}						
						// Activation time is converted by getElapsedTime into the time manager's
						// elapsed time instead of the raw seconds used in option 2.
						if(index != -1)
							flightPlan.setActivationTime(getElapsedTime(entityHH.value, entityMM.value, entitySS.value));						
						break;				
				}								
			} else {
				Reporter.Warning("EDT field not found for flight plan");					
			}
		} catch (Exception e) {
			Reporter.Warning("Error processing FlightPlanParser.readFlightPlanETB");
		}
	}
	
	/**
	 * Sets the fields of the flight plan as detailed in the ace2004b.flightplan description
	 */
	protected void readFlightPlanInfo() {
		try {
			// All fields are fetched up front from FLIGHT_INFORMATION; each may be null and is
			// checked before use in both branches.
			StructureEntity infoEnt = (StructureEntity)findMaffEntity(FLIGHT_INFORMATION_TOKEN);				
			MAFFEntity originEntity = findMaffEntity(infoEnt, ADEP_TOKEN);						
			MAFFEntity destEntity = findMaffEntity(infoEnt, ADES_TOKEN);
			MAFFEntity acTypeEntity = findMaffEntity(infoEnt, AIRCRAFT_TYPE_TOKEN);
			MAFFEntity wtcEntity = findMaffEntity(infoEnt, WTC_TOKEN);
			MAFFEntity airlineEntity = findMaffEntity(infoEnt, AIRLINE_NAME_TOKEN);					
			MAFFEntity ftypeEntity = findMaffEntity(infoEnt, FTYPE);			
			MAFFEntity frulesEntity = findMaffEntity(infoEnt, FRULES);			
			MAFFEntity managedEntity = findMaffEntity(infoEnt, AIR_MANAGED_BY);			
			MAFFEntity rangeEntity = findMaffEntity(infoEnt, FLIGHT_RANGE);			
			MAFFEntity modelEntity = findMaffEntity(infoEnt, AIRCRAFT_MODEL);
			MAFFEntity sidEntity = findMaffEntity(infoEnt, SID_TOKEN);
			MAFFEntity starEntity = findMaffEntity(infoEnt, STAR_TOKEN);
			MAFFEntity flag1Entity = findMaffEntity(infoEnt, PREP_FLAG_1);
			MAFFEntity flag2Entity = findMaffEntity(infoEnt, PREP_FLAG_2);
			
			// SSR mode and code sit in a nested SSR_IDENT_INFO structure rather than directly in
			// FLIGHT_INFORMATION.
			StructureEntity x = (StructureEntity)findMaffEntity(infoEnt, SSR_IDENT_INFO_TOKEN);			
			MAFFEntity modeEntity = findMaffEntity(x, MODE_TOKEN);			
			MAFFEntity codeEntity = findMaffEntity(x, CODE_TOKEN);
			
			switch(parseOption) {
				case 2:
					// Option 2 wraps each named item (airports, SID, STAR, aircraft type and
					// model, airline) in its own model object holding only the name and appends it
					// to the matching list on the flight.
					if(originEntity != null) {
						AirportModel airportModel = new AirportModel();
						airportModel.setAirport_name(originEntity.getName());
						flightModel.AdepAirports.add(airportModel);
					}
					if(destEntity != null) {
						AirportModel airportModel = new AirportModel();
						airportModel.setAirport_name(destEntity.getName());
						flightModel.AdesAirports.add(airportModel);
					}
					if(sidEntity != null) {
						SidModel sidModel = new SidModel();
						sidModel.setSid_name(sidEntity.getName());
						flightModel.SidSids.add(sidModel);
					}
					if(starEntity != null) {
						StarModel starModel = new StarModel();
						starModel.setStar_name(starEntity.getName());
						flightModel.StarStars.add(starModel);
					}
					if(acTypeEntity != null) {
						AircraftModel acModel = new AircraftModel();
						acModel.setAircraft_name(acTypeEntity.getName());	
						flightModel.Aircraft_typeAircrafts.add(acModel);	
					}
					if(modelEntity != null) {					
						AcrModelModel aModel = new AcrModelModel();
						aModel.setAircraft_model(modelEntity.getName());
						flightModel.Aircraft_modelAcrModels.add(aModel);					
					}
					if(airlineEntity != null) {
						AirlineModel airlineModel = new AirlineModel();
						airlineModel.setAirline_code(airlineEntity.getName());
						flightModel.Airline_nameAirlines.add(airlineModel);
					}
					if(ftypeEntity != null)
						flightModel.setFlight_type(ftypeEntity.getName());
					if(rangeEntity != null)
						flightModel.setRange(rangeEntity.getName());	
					if(wtcEntity != null)
						flightModel.setWake_turbulence_cat(wtcEntity.getName());
					if(modeEntity != null)
						flightModel.setSsr_mode(modeEntity.getName());
					// The SSR code is numeric in the record; it is truncated to int and stored as
					// decimal text, e.g. a value of 7000 becomes the text 7000.
					if(codeEntity != null)
						flightModel.setSsr_code(Integer.toString((int)((SingleBasicEntity)codeEntity).value));					
					if(managedEntity != null)
						flightModel.setAir_managed_by(managedEntity.getName());
					if(frulesEntity != null)
						flightModel.setFlight_rules(frulesEntity.getName());
					if(flag1Entity != null)
						flightModel.setPrep_flag_1(flag1Entity.getName());
					if(flag2Entity != null)
						flightModel.setPrep_flag_2(flag2Entity.getName());
					break;
				
				default:
					if(modeEntity != null) {					
						flightPlan.setSsrMode(modeEntity.getName());
					} else {
						Reporter.Warning("MODE field not found for flight plan");					
					}
					
					if(codeEntity != null) {					
						flightPlan.setSsrCode((int)((SingleBasicEntity)codeEntity).value);
					} else {
						Reporter.Warning("CODE field not found for flight plan");					
					}					
					
					// Airports, SID and STAR are not looked up here; only References by name and
					// kind are kept, and resolveReferences turns them into entities later.
					if(originEntity != null) {
						originReference = new Reference(originEntity.getName(), "AIRPORT");
					} else {
						Reporter.Warning("ADEP field not found for flight plan");					
					}
					
					if(destEntity != null) {
						destinationReference = new Reference(destEntity.getName(), "AIRPORT");
					} else {
						Reporter.Warning("ADES field not found for flight plan");					
					}
					
					if(acTypeEntity != null) {
						flightPlan.setAircraftModel(acTypeEntity.getName());
					} else {
						Reporter.Warning("AIRCRAFT_TYPE field not found for flight plan");					
					}
					
					// Airline name is optional in the default option and gives no warning when
					// absent.
					if(airlineEntity != null) {
						flightPlan.setAirlineName(airlineEntity.getName());				
					}				
					
					if(sidEntity != null) {
						sidReference = new Reference(sidEntity.getName(), "SID");
					}
					
					if(starEntity != null) {
						starReference = new Reference(starEntity.getName(), "STAR");
					}
					
					if(wtcEntity != null) {
						String n = wtcEntity.getName();
						// Only LIGHT, MEDIUM and HEAVY are accepted, in any letter case, and the
						// name is stored as written; any other value is not set on the flight
						// plan.
						if((n.equalsIgnoreCase("LIGHT")) || (n.equalsIgnoreCase("MEDIUM")) || 
								(n.equalsIgnoreCase("HEAVY")))							
							flightPlan.setWakeTurbulenceCategory(n);
						else
							Reporter.Warning("Wake category not LIGHT, MEDIUM or HEAVY in flight plan");
					}
					break;
			}
			
			// Returns -1 when not found			
			int index = infoEnt.getFieldIndex(ETD_TOKEN);
			// ETD uses the same layout as ETB, with hours, minutes and seconds in the three fields
			// after ETD; it is read after the switch because both options share the lookup.
			if(index != -1) {
				Field f = infoEnt.getField(index + 1);
				SingleBasicEntity entityHH = (SingleBasicEntity)f.getMAFFEntity();					
				f = infoEnt.getField(index + 2);
				SingleBasicEntity entityMM = (SingleBasicEntity)f.getMAFFEntity();					
				f = infoEnt.getField(index + 3);
				SingleBasicEntity entitySS = (SingleBasicEntity)f.getMAFFEntity();
				
				switch(parseOption) {
					case 2:
						// Seconds after midnight as text, e.g. 06:00:30 gives (6 * 60 + 0) * 60 +
						// 30 = 21630.
						flightModel.setEtd(String.valueOf((entityHH.value*60 + entityMM.value)*60 + entitySS.value));	
						break;
						
					default:
						flightPlan.setEtd(getElapsedTime(entityHH.value, entityMM.value, entitySS.value));	
						break;
				}				
			} 
						
		} catch (Exception e) {
			Reporter.Warning("Error processing FlightPlanParser.readFlightPlanInfo");
		}
	}
	
	/**
	 * Reads the route item of the flight plan, setting the RFL and CruiseCAS values of the 
	 * flight plan, as well as creating a RouteSegment description for each airway used in the 
	 * flight plan, and a ControlPoint description for each fix used in the flight plan
	 */
	protected void readFlightPlanRoute() {
		try {
			// Walks the ROUTE_ITEM entries of the ROUTE list in record order.
			RecordIterator i = new RecordIterator(ROUTE_TOKEN, ROUTE_ITEM_TOKEN);			
			MAFFEntity m, fpe, spe;			
			m = i.getFirst();
			FlightPathModel fpm = null;
			// The first item carries the flight's RFL and CRUISING_SPEED
			int pathSection = 10;
			if(m != null) {
				MAFFEntity entity = findMaffEntity((StructureEntity)m, RFL_TOKEN);
				MAFFEntity csecEntity = findMaffEntity((StructureEntity)m, CRUISING_SPEED_TOKEN);
				MAFFEntity cspdEntity = null, tasEntity = null, machEntity = null;
				
				// Speed values sit in a nested CRUISING_SPEED structure; without it all three stay
				// null and no cruise speed is set.
				if(csecEntity != null) {
					cspdEntity = findMaffEntity((StructureEntity)csecEntity, SPEED_DOMAIN_TOKEN);
					tasEntity = findMaffEntity((StructureEntity)csecEntity, TAS_VALUE_TOKEN);
					machEntity = findMaffEntity((StructureEntity)csecEntity, MACH_VALUE_TOKEN);
				}
				
				switch(parseOption) {
					case 2:
						// One FlightPathModel per flight, named after the call sign plus _FP, e.g.
						// ABC123 gives ABC123_FP; it is added both to the environment and to the
						// flight.
						fpm = new FlightPathModel();
						fpm.setFlight_path_name(flightModel.getCallsign() + "_FP");
						model.flightPaths.add(fpm);
						flightModel.FlightpathFlightPaths.add(fpm);
						if(entity != null)
							flightModel.setRfl((long)((SingleBasicEntity)entity).value);; 
						if(cspdEntity != null) {
						    flightModel.setSpeed_domain(cspdEntity.getName());
						    // The speed value follows SPEED_DOMAIN: TAS takes TAS_VALUE, MACH
						    // takes MACH_VALUE, and any other domain stores the domain name but no
						    // value.
						    if((cspdEntity.getName().equals(TAS_TOKEN)) && (tasEntity != null))
						    	flightModel.setSpeed_value((float)((SingleBasicEntity)tasEntity).value);
						    else if((cspdEntity.getName().equals(MACH_TOKEN)) && (machEntity != null)) 
						    	flightModel.setSpeed_value((float)((SingleBasicEntity)machEntity).value);
						}		
						break;
						
					default:
						// RFL from the route is set only when present; otherwise the flight plan
						// keeps its current value, which readFlightPlanETBFL treats as missing
						// when it is 0.
						if(entity != null) {
							flightPlan.setRFL((int)((SingleBasicEntity)entity).value);
						} 
						// These values are set first and remain when no cruise speed can be
						// derived below.
						flightPlan.setCruiseCAS(-9090);
						flightPlan.setCruiseMach(-9099);
						// CAS needs both a speed domain and a non-zero RFL, which
						// FlightLevels.toAltitude converts to the altitude at which CAS is
						// computed.
						if((cspdEntity != null) && (flightPlan.getRFL() != NULL_RFL_TOKEN)) {
							double rfl = FlightLevels.toAltitude(flightPlan.getRFL());
							
							if((cspdEntity.getName().equals(TAS_TOKEN)) && (tasEntity != null)) {							
								// CruiseMach stays at its default value
								Speed speed = new Speed(((SingleBasicEntity)tasEntity).value, 2);
								flightPlan.setCruiseCAS((int)speed.getCAS(rfl));	
							}
							else if((cspdEntity.getName().equals(MACH_TOKEN)) && (machEntity != null)) {
								// A Mach cruise keeps the Mach number itself and also derives the
								// matching CAS at the RFL altitude.
								double mn = ((SingleBasicEntity)machEntity).value;
								flightPlan.setCruiseMach(mn);
								Speed speed = new Speed(mn, 1);
								flightPlan.setCruiseCAS((int)speed.getCAS(rfl));							
							}				
						} else {
							Reporter.Warning("Cruise CAS value not set because " +
								"one of TAS and RFL values is missing");
						}
						break;				
				}								
			}			
			
			// These flags carry the kind of the previous path item into readPoint and readAirway,
			// which need it to join airways through shared fixes.
			boolean prevAirway = false;
			boolean prevPointAfterAirway = false;
	
			// The loop starts at the same first item read above, so that item is also handled as a
			// path item and, in option 2, gets its own section.
			while (m != null) {			
				// Valid for both option cases
				fpe = findMaffEntity((StructureEntity)m, PATH_ITEM_TOKEN);
				FlightPathSectionModel spm = null;
				
				switch(parseOption) {					
					case 2:
						MAFFEntity entity = findMaffEntity((StructureEntity)m, RFL_TOKEN);
						MAFFEntity csecEntity = findMaffEntity((StructureEntity)m, CRUISING_SPEED_TOKEN);
						spm = new FlightPathSectionModel();
						// fpm is not null here in option 2, because this loop and the block that
						// builds fpm both run only when the first item exists.
						fpm.flightPathSections.add(spm);
						spm.setOrder_num(pathSection);
						pathSection+=10;
						if(entity != null)
							spm.setRfl((long)((SingleBasicEntity)entity).value);
						if(csecEntity != null) {
							MAFFEntity tasEntity = findMaffEntity((StructureEntity)csecEntity, TAS_VALUE_TOKEN);
							MAFFEntity machEntity = findMaffEntity((StructureEntity)csecEntity, MACH_VALUE_TOKEN);
							
							// Sections take TAS when present and otherwise Mach, without checking
							// SPEED_DOMAIN.
							if(tasEntity != null)
								spm.setSpeed((float)((SingleBasicEntity)tasEntity).value);
							else if(machEntity != null) 
								spm.setSpeed((float)((SingleBasicEntity)machEntity).value);					
						}
						break;
					default:
						break;								
				}
					
				// Items without PATH_ITEM still get a section in option 2 but add nothing to the
				// route.
				if(fpe != null) {					
					spe = findMaffEntity((StructureEntity)fpe, PATH_ITEM_KIND);						
					
					// Worked example for the default option with path items A, UL1, B, UL2, C: A
					// becomes a control point; UL1 removes it and becomes a segment entered at A;
					// B becomes UL1's exit; UL2 is entered at B; C becomes UL2's exit; the result
					// is two segments, UL1 from A to B and UL2 from B to C.
					if(spe.getName().equals(POINT_TOKEN)) {
						prevPointAfterAirway = readPoint(prevAirway, fpe, spm);
						prevAirway = false;
					} else if(spe.getName().equals(AIRWAY_TOKEN)) {						
						// readAirway gets whether the point before it closed an airway, which
						// decides where it takes its entry fix.
						readAirway(prevPointAfterAirway, fpe, spm); 
						prevPointAfterAirway = false;
						prevAirway = true;
					}					
				}
				// Advancing at the end means every item, the first included, is handled once in
				// this loop.
				m = i.getNext();
			}
		} catch (Exception e) {
			Reporter.Warning("Error processing ROUTE_ITEM data block: " + e);
		}
	}

	/**
	 * Records one airway path item: in option 2 as an AirwayModel in the section, otherwise as a
	 * RouteSegmentDescription appended to segmentDescriptions, whose entry fix comes from the item
	 * before it.
	 */
	protected void readAirway(boolean prevPointAfterAirway, MAFFEntity fpe, FlightPathSectionModel spm) {
		// This is an airway
		try {						
			int index = ((StructureEntity)fpe).getFieldIndex(AIRWAY_TOKEN);
			if(index == -1)
				return;

			// The airway name is read from the field two places after the AIRWAY field; a missing
			// AIRWAY field or name field leaves the item unrecorded.
			Field field = ((StructureEntity)fpe).getField(index + 2);
			if(field == null)
				return;
			
			switch(parseOption) {
			case 2:
				AirwayModel airway = new AirwayModel();
				spm.Section_nameAirways.add(airway);
				airway.setAirway_name(field.getMAFFEntity().getName());
				break;

			default:
				// Index of the last description, which is the element this airway connects to.
				int x = this.segmentDescriptions.size() - 1;
	
				// The airway name becomes a Reference of kind ROUTE, resolved to a Route in
				// resolveSegment.
				RouteSegmentDescription segDesc = new RouteSegmentDescription(RouteSegment.class);				
				// Get the route reference
				segDesc.route = new Reference(field.getMAFFEntity().getName(), ROUTE_TOKEN);
	
				// The entry fix is the exit fix of the previous airway, or the point just before this airway
				if(prevPointAfterAirway) {
					// Here the last element is the previous airway's segment; its exit fix is
					// shared as this airway's entry, and that segment stays in the list.
					RouteSegmentDescription prevRouteSegmentDescription = (RouteSegmentDescription)segmentDescriptions.get(x);						
					segDesc.entryFix = prevRouteSegmentDescription.exitFix;
				} else {
					// The preceding point is replaced by this airway segment
					ControlPointDescription prevControlPointDesc = (ControlPointDescription) segmentDescriptions.remove(x);
					segDesc.entryFix = prevControlPointDesc.fix;
				}					
				// Appending last lets a following point set this segment's exit fix through the
				// last index.
				segmentDescriptions.add(segDesc);
				break;
			}

		} catch (Exception e) {
			Reporter.Warning("Error reading airway path item: " + e);
		}		
	}

	/**
	 * Reads a point from the RouteEntity. Returns whether it read a point that comes immediately
	 * after an airway.
	 * 
	 * @param prevAirway whether the previous path item was an airway
	 * @param fpe the path item entity
	 * @param spm the section model to fill (option 2 only)
	 * @return true if the point was used as the exit fix of the previous airway
	 */
	protected boolean readPoint(boolean prevAirway, MAFFEntity fpe, FlightPathSectionModel spm) {
		boolean prevPointAfterAirway = false;
		// This is a point
		try {
			MAFFEntity sigptEntity = findMaffEntity((StructureEntity)fpe, SIGNIFICANT_POINT_TOKEN);
			// The point kind and name live in a nested SIGNIFICANT_POINT structure inside the path
			// item.
			MAFFEntity pointKindEntity = findMaffEntity((StructureEntity)sigptEntity, POINT_KIND_TOKEN);
			
			// This is the only kind of point we can handle
			if(!pointKindEntity.getName().equals(PUBLISHED_POINT)) {
				Reporter.Warning("Error processing POINT of unexpected kind " + pointKindEntity.getName());
				// A skipped point returns false, so a following airway is handled as coming after
				// a plain point.
				return prevPointAfterAirway;
			}
				
			// Without NAME the default option adds nothing and returns false, while option 2 still
			// adds a PointModel with no name.
			MAFFEntity entity = findMaffEntity((StructureEntity)sigptEntity, NAME_TOKEN);
			
			switch(parseOption) {
			case 2:
				PointModel point = new PointModel();
				spm.Section_namePoints.add(point);
				if(entity != null) {
					point.setPoint_name(entity.getName());
				}
				break;
				
			default:				
				if(entity != null) {
					Reference fix = new Reference(entity.getName(), "FIX");
					// A point right after an airway closes that airway: it becomes the exit fix of
					// the last segment and is not added as its own control point.
					if(prevAirway) {
						int x = segmentDescriptions.size() - 1;
						RouteSegmentDescription routeSegmentDescription = 
							(RouteSegmentDescription)segmentDescriptions.get(x);
						routeSegmentDescription.exitFix = fix;
						prevPointAfterAirway = true;
					} else {
						// Otherwise the point becomes a standalone ControlPointDescription that a
						// following airway may remove and use as its entry fix.
						ControlPointDescription controlPointDescription = 
								new ControlPointDescription(ControlPoint.class);
						controlPointDescription.fix = fix;
						segmentDescriptions.add(controlPointDescription);
					}
				}
				break;
			}				
		} catch (Exception e) {
			Reporter.Warning("Error reading point path item: " + e);
		}
		return prevPointAfterAirway;
	}

	/**
	 * Reads the FLIGHT_EQUIPMENTS block; option 2 copies each value as text into one
	 * EquipmentModel or onto the flight, while the default option turns some of them into flags on
	 * the flight plan.
	 */
	protected void readFlightEquipments() {
		try {
			StructureEntity infoEnt = (StructureEntity)findMaffEntity(FLIGHT_EQUIPMENTS_TOKEN);				
			MAFFEntity asasEntity = findMaffEntity(infoEnt, ASAS_EQUIPMENT);									
			MAFFEntity adsbEntity = findMaffEntity(infoEnt, ADS_B_EQUIPMENT);			
			MAFFEntity rvsmEntity = findMaffEntity(infoEnt, RVSM_STATUS);			
			MAFFEntity dlEntity = findMaffEntity(infoEnt, DATALINK_EQUIPMENT_TOKEN);				
			MAFFEntity fgdEntity = findMaffEntity(infoEnt, FIRST_GROUND_DESIGNATOR);
			MAFFEntity fmsEntity = findMaffEntity(infoEnt, FMS_EQUIPMENT);
			MAFFEntity acasEntity = findMaffEntity(infoEnt, ACAS_EQUIPMENT);
			MAFFEntity seqEntity = findMaffEntity(infoEnt, SEQUENCING);			
			MAFFEntity crossEntity = findMaffEntity(infoEnt, CROSSING);
								
			switch(parseOption) {			
				case 2:
					EquipmentModel equipmentModel  = new EquipmentModel();
					// The equipment model is keyed by the call sign set earlier by
					// readFlightPlanName.
					equipmentModel.setEquipment_id(flightModel.getCallsign());
					flightModel.equipments.add(equipmentModel);
					
					if ((fgdEntity != null)) {					
						flightModel.setStart_atc_centre_name(fgdEntity.getName());
					}
					
					if ((rvsmEntity != null)) {					
						flightModel.setRvsm_status(rvsmEntity.getName());
					}
					
					if ((asasEntity != null)) {
						equipmentModel.setAsas_equipment(asasEntity.getName());
					}
					
					if ((adsbEntity != null)) {					
						equipmentModel.setAds_b_equipment(adsbEntity.getName());
					}
					
					if ((dlEntity != null)) {
						equipmentModel.setDatalink_equipment(dlEntity.getName());
					}	
					if ((acasEntity != null)) {
						equipmentModel.setAcas_equipment(acasEntity.getName());					
					}
					if ((fmsEntity != null)) {
						equipmentModel.setFms_equipment(fmsEntity.getName());
					}
					if ((seqEntity != null)) {
						equipmentModel.setAsas_sequencing(seqEntity.getName());
					}
					if ((crossEntity != null)) {
						equipmentModel.setAsas_crossing(crossEntity.getName());
					}
					readDatalinkAttributes(infoEnt);
					break;
					
				default:
					if(asasEntity != null) {
						// ASAS counts as capable only for the exact text EQUIPPED; any other text
						// sets false.
						flightPlan.setAsasCapable(asasEntity.getName().equals(EQUIPPED_TOKEN));
					} 

					if(adsbEntity != null) {					
						// AdsbEquipmentEnum.toKind maps the text to the enum kind stored on the
						// flight plan.
						flightPlan.setAdsbEquipment(AdsbEquipmentEnum.toKind(adsbEntity.getName()));
					}
				
					if(rvsmEntity != null) {
						// RVSM equipped only for the exact text RVSM; any other status sets false.
						flightPlan.setRVSMEquipped(rvsmEntity.getName().equals(RVSM));						
					} 			
		
					if(dlEntity != null) {
						// Datalink status has three outcomes: EQUIPPED sets true, NON_EQUIPPED
						// sets false, and any other text leaves the status unset by this method
						// and warns.
						if(dlEntity.getName().equals(EQUIPPED_TOKEN))
							flightPlan.setDatalinkEquipmentStatus(true);
						else if(dlEntity.getName().equals(NON_EQUIPPED_TOKEN))
							flightPlan.setDatalinkEquipmentStatus(false);
						else {
							Reporter.Warning("DATALINK_EQUIPPED field not " + EQUIPPED_TOKEN + " or " + NON_EQUIPPED_TOKEN + " for flight plan");					
						}
					} else {
						Reporter.Warning("DATALINK_EQUIPPED field not found for flight plan");					
					}
					break;
			}				
		} catch (Exception e) {
			Reporter.Warning("Error processing FlightPlanParser.readFlightEquipments: " + e);
		}	
	}	
	/**
	 * Builds one ApplicationDatalinkFlightModel per APPLICATION_ITEM found under
	 * DATALINK_APPLICATION in the given equipment structure; name and mode are kept as text and
	 * version is truncated to a long.
	 */
	protected void readDatalinkAttributes(StructureEntity equipStructure) {						
		try {
			FieldIterator i = new FieldIterator(equipStructure, DATALINK_APPLICATION,
					APPLICATION_ITEM);
			for (StructureEntity dl = (StructureEntity)i.getFirst(); dl != null; dl = (StructureEntity)i.getNext()) {					
				ApplicationDatalinkFlightModel dlFlightModel = new ApplicationDatalinkFlightModel();
				MAFFEntity name = findMaffEntity(dl, DL_NAME);						
				MAFFEntity mode = findMaffEntity(dl, DL_MODE);						
				MAFFEntity version = findMaffEntity(dl, DL_VERSION);
				
				switch(parseOption) {
					case 2:
						if(name != null)
							dlFlightModel.setName(name.getName());
						if(mode!= null)
							dlFlightModel.setMode_dtl(mode.getName());											
						if(version != null)
							dlFlightModel.setVersion((long)((SingleBasicEntity)version).value);
						break;
						
					default:
						break;
				}
				// Appended for each item after the switch; flightModel is created only in option
				// 2, the one branch of readFlightEquipments that calls this method.
				flightModel.applicationDatalinkFlights.add(dlFlightModel);	
			}
		} catch (Exception e) {
			Reporter.Warning("Error reading datalink attributes: " + e);
		}	
	}
	
	/** 
	 * Resolves origin and destination airports of the flightplan, as well as resolving the route structure.
	 * 
	 * @see gsdk.entity.StoriaEntity#resolveReferences()
	 */
	@Override
	public boolean resolveReferences() {
		// Each flag records one lookup; SID and STAR also count as resolved when no reference was
		// parsed, while origin and destination do not.
		boolean originAirportResolved = false;
		boolean destinationAirportResolved = false;
		boolean sidResolved = false;
		boolean starResolved = false;
		boolean routeSegmentsResolved = true;

		// If the superclass cannot resolve its own references, the current resolved value is
		// returned and none of this class's references are tried.
		if (!super.resolveReferences()) {
			return resolved;
		}
		resolved = false;

		switch(parseOption) {
			case 2:
				// Option 2 builds plain models with no references, so it counts as resolved at
				// once.
				resolved = true;
				break;
				
			default:
				FlightPlan flightPlan = (FlightPlan)getEntity();
				if (originReference != null) {
				    // Lookups go through the flight plan's controller; a null result leaves the
				    // airport unset and the flag false, so resolveReferences returns false for
				    // that call.
				    Airport originAirport = (Airport)originReference.resolve(flightPlan.getController());
				    if (originAirport != null) {
				        flightPlan.setOriginAirport(originAirport);
				        originAirportResolved = true;
				    } 
				}
				else {
					// If no originReference parsed
					Reporter.Warning("Cannot resolve origin reference as no origin airport name found");
				}				
				
				if (destinationReference != null) {
				    Airport destinationAirport = (Airport)destinationReference.resolve(flightPlan.getController());
				    if (destinationAirport != null) {
				        flightPlan.setDestinationAirport(destinationAirport);
				        destinationAirportResolved = true;
				    }
				} else {
					// If no destinationReference parsed
					Reporter.Warning("Cannot resolve destination reference as no destination airport name found");
				}
				
				// A missing SID (or STAR) reference is accepted without a warning.
				if (sidReference != null) {
				    SID sid = (SID)sidReference.resolve(flightPlan.getController());
				    // If sid is null, it will have no effect
				    if (sid != null) {
				    	flightPlan.setSID(sid);
				    	sidResolved = true;
				    } 
				} else {
					sidResolved = true;
				}

				if (starReference != null) {
				    STAR star = (STAR)starReference.resolve(flightPlan.getController());
				    // If star is null, it will have no effect
				    if (star != null) {
				    	flightPlan.setSTAR(star);
				    	starResolved = true;
				    } 
				} else {
					starResolved = true;
				}
				
				// Plan segments are attempted even when an earlier lookup failed.
				routeSegmentsResolved = resolvePlanSegments();
				
				// All five must succeed; e.g. a resolved origin with an unknown destination
				// returns false.
				resolved = originAirportResolved && destinationAirportResolved && sidResolved && routeSegmentsResolved && starResolved;
				break;
		}
		return resolved;
	}
	
	/**
	 * Resolves every description in order and writes the results onto the flight plan; returns
	 * false if any one comes back null, but still processes the rest.
	 */
	protected boolean resolvePlanSegments() {
		boolean routeSegmentsResolved = true;
		FlightPlan flightPlan = (FlightPlan)getEntity();
		
		for (int i = 0; i < segmentDescriptions.size(); i++) {
			PlanSegmentDescription unresolvedPlanSegment = (PlanSegmentDescription)segmentDescriptions.get(i);
			// Try to resolve the reference
			PlanSegment resolvedPlanSegment = resolveSegment(unresolvedPlanSegment, flightPlan.getController());
			if (resolvedPlanSegment == null) {
				routeSegmentsResolved = false;
			}
	
			// On the first attempt the segments are added to the flight plan;
			// later attempts replace them in place.
			if (firstAttemptAtResolvingReferences) {
				// Each result, null included, is passed in list order, so on a later attempt index
				// i still addresses the same segment.
				flightPlan.addPlanSegment(resolvedPlanSegment);
			} else {
				flightPlan.setPlanSegment(i, resolvedPlanSegment);
			}
		}
		// Regardless of whether we resolved all the plan segments
		// we have tried the first time to resolve the references, so we turn this flag off.
		if (firstAttemptAtResolvingReferences) {
			firstAttemptAtResolvingReferences = false;
		}
		
		return routeSegmentsResolved;
	}

	/**
	 * Attempts to resolve the references in the segment description, and returns a resulting
	 * resolved PlanSegment (or null if not successful)
	 */
	protected PlanSegment resolveSegment(PlanSegmentDescription segmentDesc, EntityController controller) {
		
		// A control point needs its fix resolved; without a fix, or with an unknown one, the
		// method returns null.
		if (ControlPointDescription.class.isInstance(segmentDesc)) {

			ControlPointDescription controlPointDesc = (ControlPointDescription)segmentDesc;
			// Resolve points
			if(controlPointDesc.fix != null) {								
				Fix fix = (Fix) controlPointDesc.fix.resolve(controller);
				if (fix != null) {
					ControlPoint controlPoint = new ControlPoint();
					controlPoint.setFix(fix);
					return controlPoint;
				}
			}
		} else if (RouteSegmentDescription.class.isInstance(segmentDesc)){
			
			RouteSegmentDescription routeSegmentDesc = (RouteSegmentDescription)segmentDesc;
			// Resolve routes
			if(routeSegmentDesc.route != null) {				
				// For an airway only the route must resolve; entry and exit fixes are optional,
				// and an unresolved fix is left unset on the segment.
				Route route = (Route) routeSegmentDesc.route.resolve(controller);	
				if (route != null) {
					RouteSegment routeSegment = new RouteSegment(controller);
					routeSegment.setRoute(route);										
					Fix entryFix = routeSegmentDesc.entryFix != null ? (Fix)routeSegmentDesc.entryFix.resolve(controller) : null;
					Fix exitFix = routeSegmentDesc.exitFix != null ? (Fix)routeSegmentDesc.exitFix.resolve(controller) : null;
					if (entryFix != null) {
						routeSegment.setEntryFix(entryFix);
					}
					if (exitFix != null) {
						routeSegment.setExitFix(exitFix);
					}
					return routeSegment;
				}
			}			
		}
		return null;						
	}

	/**
	 * Converts an hours, minutes and seconds triple into the time manager's elapsed time: the
	 * values are truncated to int and joined unpadded, e.g. 9, 5, 0 gives the text 9:5:0 for
	 * DateConverter, and the resulting Date goes to the entity manager's time manager.
	 */
	protected double getElapsedTime(double hh, double mm, double ss) {	
		DateConverter dc = new DateConverter();				
		Date d = dc.toDate(((int)hh) + ":" + ((int) mm) + ":" + ((int) ss));
		return entity.getManager().getTimeManager().toElapsedTime(d);				
	}
}
