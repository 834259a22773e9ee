/*
 * Reads one Flight element of a traffic XML document into a FlightPlan, resolves its references to
 * airports, SIDs, STARs and route segments, and writes the plan back out in the same element
 * layout. read takes the flight's attributes and child references and, through readFlightPath, the
 * matching FlightPath sibling element, whose sections become UnresolvedPlanSegment parsers kept in
 * _items in order_num order. resolveReferences must follow read and may run several times: it adds
 * plan segments on the first pass, replaces them by position on later passes, and once every
 * reference resolves it merges airway segments with the control points around them. write and
 * writeXml emit the same elements and attribute values, the first as one text string and the
 * second through an XmlWriterAdaptor.
 */
package eec.storia.parser.ace2004b.traffic;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.ifpl.entity.AdsbEquipmentEnum;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.entity.RouteSegment;
import torretec.ifpl.parser.UnresolvedPlanSegment;
import torretec.utilities.FlightLevels;
import torretec.utilities.Speed;

import eec.storia.parser.traffic.FlightParser;
import eec.storia.xml.parser.ParsingUtilities;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FlightParserImpl extends XmlEntityParser implements FlightParser {

	/*
	><Flight callsign=<String> flight_type=<String> entry_level=<Integer> goto_level=<Integer> etd=<Double> rfl=<Integer> ssr_code=<String> flight_rules=<String> speed_domain=<String> speed_value=<Double>> 
	..<Equipment acas_equipment=<String> ads_b_equipment=<String> ads_equipment=<String> asas_equipment=<String> datalink_equipment=<String> rvsm_status=<String> equipment_id=<String> fms_equipment=<String>/>
	..<Flight_referTo_aircraft_model aircraft_model=<String> object_type=<String>/>
	..<Flight_referTo_adep adep=<String> object_type=<String>/>
	..<Flight_referTo_ades ades=<String> object_type=<String>/>
	..<Flight_referTo_flightpath flightpath=<String> object_type=<String>/>
	..<Flight_referTo_aircraft_type aircraft_type=<String> object_type=<String>/>
	..<Flight_referTo_airline_name airline_name=<String> object_type=<String>/>
	</Flight>
	*/
	
	protected static final String FLIGHT = "Flight";
	protected static final String EQUIPMENT = "Equipment";
	protected static final String FLIGHTPATH = "FlightPath";
	protected static final String FLIGHTPATHSECTION = "FlightPathSection";
		
	/**
	 * Names of the reference child elements of a Flight; each carries the referenced name plus an
	 * object_type attribute.
	 */
	protected static final String FLIGHT_REFERTO_AIRCRAFT_MODEL = "Flight_referTo_aircraft_model";
	protected static final String FLIGHT_REFERTO_ADEP = "Flight_referTo_adep";
	protected static final String FLIGHT_REFERTO_ADES = "Flight_referTo_ades";
	protected static final String FLIGHT_REFERTO_FLIGHTPATH = "Flight_referTo_flightpath";
	protected static final String FLIGHT_REFERTO_AIRCRAFT_TYPE = "Flight_referTo_aircraft_type";
	protected static final String FLIGHT_REFERTO_AIRLINE_NAME = "Flight_referTo_airline_name";
	protected static final String FLIGHTPATHSECTION_REFERTO_SECTION_NAME = "FlightPathSection_referTo_section_name";
	
	protected static final String CALLSIGN_ATTR = "callsign";	
	protected static final String FLIGHT_TYPE_ATTR = "flight_type";
	protected static final String ENTRY_LEVEL_ATTR = "entry_level";
	protected static final String ETD_ATTR = "etd";
	protected static final String RFL_ATTR = "rfl";	
	protected static final String SSR_CODE_ATTR = "ssr_code";
	protected static final String FLIGHT_RULES_ATTR = "flight_rules";	
	protected static final String SPEED_DOMAIN_ATTR = "speed_domain";
	protected static final String SPEED_VALUE_ATTR = "speed_value";
	
	// Info from equipment elements
	protected static final String ACAS_EQUIPMENT_ATTR = "acas_equipment";
	protected static final String ADS_B_EQUIPMENT_ATTR = "ads_b_equipment";
	protected static final String ADS_EQUIPMENT_ATTR = "ads_equipment";
	protected static final String ASAS_EQUIPMENT_ATTR = "asas_equipment";
	protected static final String DATALINK_EQUIPMENT_ATTR = "datalink_equipment";
	protected static final String RVSM_STATUS_ATTR = "rvsm_status";
	protected static final String EQUIPMENT_ID_ATTR = "equipment_id";
	protected static final String FMS_EQUIPMENT_ATTR = "fms_equipment";
	
	protected static final String AIRCRAFT_MODEL_ATTR = "aircraft_model";
	protected static final String OBJECT_TYPE_ATTR = "object_type";
	
	protected static final String ADEP_ATTR = "adep";	
	protected static final String ADES_ATTR = "ades";	
	protected static final String FLIGHTPATH_ATTR = "flightpath";
	protected static final String AIRCRAFT_TYPE_ATTR = "aircraft_type";
	protected static final String AIRLINE_NAME_ATTR = "airline_name";
	
	/**
	 * Attributes of a FlightPath element and of its FlightPathSection children; flight_path_name
	 * is what readFlightPath matches against the name in Flight_referTo_flightpath.
	 */
	protected static final String FLIGHTPATH_NAME_ATTR = "flight_path_name";
	protected static final String ORDER_NUM_ATTR = "order_num";
	protected static final String SECTION_NAME_ATTR = "section_name";	
		
	/**
	 * Values of object_type and speed_domain; POINT_VALUE is both written for every path section
	 * and accepted by readFlightPath as a control point.
	 */
	protected static final String TAS_VALUE = "TAS";
	protected static final String ACRMODEL_VALUE = "AcrModel";
	protected static final String AIRPORT_VALUE = "Airport";
	protected static final String FLIGHTPATH_VALUE = "FlightPath";
	protected static final String AIRCRAFT_VALUE = "Aircraft";
	protected static final String AIRLINE_VALUE = "Airline";
	protected static final String POINT_VALUE = "Point";
	
	/**
	 * Suffix added to the callsign to name the flight's path on output, so "ABC123" gets the path
	 * "ABC123PATH".
	 */
	protected static final String PATH = "PATH";
	
	/**
	 * Airport references named in read and looked up only in resolveReferences, so airports
	 * defined later in the document can still be found.
	 */
	private Reference _adep;
	private Reference _ades;
	
	private Reference _sid;
	private Reference _star;
	
	/**
	 * Segment parsers from the flight's path, sorted by order_num; resolveReferences relies on
	 * this order to match positions in the plan's segment list.
	 */
	private List _items = new ArrayList();

	private String _aircraft;
	private String _airline;
	/**
	 * Tells resolveReferences whether to append segments to the plan or overwrite the ones a
	 * previous pass appended.
	 */
	private boolean firstAttemptAtResolvingReferences = true;

	@Override
	public void read()
	{
		// Assumes the entity is a FlightPlan; the cast fails otherwise.
		FlightPlan ifpl = (FlightPlan)entity;
		
		String callsign = XMLUtilities.getAttributeValue(_element, CALLSIGN_ATTR);
		
		// The flight is identified by its callsign within this manager's name.
		thisEntity = new Reference(callsign,manager.getName());
		
		entity.setName(callsign);
		
		if(XMLUtilities.hasAttribute(_element, FLIGHT_TYPE_ATTR))
		{
			String flightType = XMLUtilities.getAttributeValue(_element, FLIGHT_TYPE_ATTR);
			ifpl.setFlightType(flightType);
		}
		
		// Records whether start_time set the activation time, so that an etd read afterwards does
		// not overwrite it.
		boolean activationSet = false;
		if(XMLUtilities.hasAttribute(_element, "start_time"))
		{
			// start_time is taken as seconds since the epoch and multiplied by 1000 because Date
			// expects milliseconds, so 60 becomes 60000 ms before TimeManager turns it into
			// elapsed time.
			long startTime = XMLUtilities.getAttributeAsInt(_element, "start_time");
			
			Date etd = new Date( startTime * 1000 );
			
			TimeManager tm = manager.getController().getTimeManager();
			
			ifpl.setActivationTime(tm.toElapsedTime(etd));
			activationSet = true;
		}
		
		if(XMLUtilities.hasAttribute(_element, ETD_ATTR))
		{
			double etd = XMLUtilities.getAttributeAsDouble(_element, ETD_ATTR);
			ifpl.setEtd(etd);
			
			if(activationSet==false)
				ifpl.setActivationTime(etd);
		}
		
		if(XMLUtilities.hasAttribute(_element, ENTRY_LEVEL_ATTR))
		{
			int ifl = XMLUtilities.getAttributeAsInt(_element, ENTRY_LEVEL_ATTR);
			ifpl.setInitialAFL(ifl);
		}
		else ifpl.setInitialAFL(-675);
		
		if(XMLUtilities.hasAttribute(_element, "goto_level"))
		{
			int cfl = XMLUtilities.getAttributeAsInt(_element, "goto_level");
			ifpl.setInitialCFL(cfl);
		}
		else ifpl.setInitialCFL(-675);
		
		// RFL must be set before the speed block, because converting a TAS to CAS below uses
		// getRFL for the altitude.
		if(XMLUtilities.hasAttribute(_element, RFL_ATTR))
		{
			int rfl = XMLUtilities.getAttributeAsInt(_element, RFL_ATTR);
			ifpl.setRFL(rfl);
		}
		else ifpl.setRFL(-675);
		
		if(XMLUtilities.hasAttribute(_element, SPEED_DOMAIN_ATTR))
		{
			String speedDomain = XMLUtilities.getAttributeValue(_element, SPEED_DOMAIN_ATTR);
			
			// Matching is case-sensitive; a domain other than TAS or MACH leaves both cruise
			// speeds as they were.
			if(speedDomain.equals(TAS_VALUE))
			{
				// The int cast truncates the computed CAS; getSpeedValue compensates on output by
				// starting from the middle of the knot.
				Speed speed = new Speed(XMLUtilities.getAttributeAsDouble(_element, SPEED_VALUE_ATTR),2);
				ifpl.setCruiseCAS((int)speed.getCAS(FlightLevels.toAltitude(ifpl.getRFL())));
				ifpl.setCruiseMach(-9099.0);
			}
			else if(speedDomain.equals("MACH"))
			{
				ifpl.setCruiseMach(XMLUtilities.getAttributeAsDouble(_element, SPEED_VALUE_ATTR));
				ifpl.setCruiseCAS(-9090);
			}
		}
		
		// Single letters L, M and H become LIGHT, MEDIUM and HEAVY; anything else is stored as
		// UNKNOWN.
		if(XMLUtilities.hasAttribute(_element, "wake_turbulence_cat"))
		{
			String wakeTurbCat = XMLUtilities.getAttributeValue(_element, "wake_turbulence_cat");			
			ifpl.setWakeTurbulenceCategory(getWakeTurbulenceCat(wakeTurbCat));
		}
		
		if(XMLUtilities.hasAttribute(_element, SSR_CODE_ATTR))
		{
			int ssrCode = XMLUtilities.getAttributeAsInt(_element, SSR_CODE_ATTR);
			ifpl.setSsrCode(ssrCode);
		}
		
		if(XMLUtilities.hasAttribute(_element, "ssr_mode"))
		{
			String ssrMode = XMLUtilities.getAttributeValue(_element, "ssr_mode");
			ifpl.setSsrMode(getSSRMode(ssrMode));
		}
		
		if(XMLUtilities.hasAttribute(_element, FLIGHT_RULES_ATTR))
		{
			String flightRules = XMLUtilities.getAttributeValue(_element, FLIGHT_RULES_ATTR);
			ifpl.setFlightRules(flightRules);
		}
		
		// Only the exact value EQUIPPED counts; an Equipment child read further down overrides
		// this.
		if(XMLUtilities.hasAttribute(_element, RVSM_STATUS_ATTR))
		{
			String rvsmStatus = XMLUtilities.getAttributeValue(_element, RVSM_STATUS_ATTR);
			ifpl.setRVSMEquipped(rvsmStatus.equals("EQUIPPED"));
		}
		
		Element adepRef = XMLUtilities.getChildElement(_element, FlightParserImpl.FLIGHT_REFERTO_ADEP);
		if (adepRef != null)
		{
			String adepName = XMLUtilities.getAttributeValue(adepRef, ADEP_ATTR);
			// The airport is sought in the AirspaceEnv child of the flight element's grandparent,
			// which must therefore be an Element.
			Element airspace = XMLUtilities.getChildElement((Element)_element.getParentNode().getParentNode(),"AirspaceEnv");
			ParsingUtilities.addReferencedAirport(airspace,ifpl.getController(),adepName);
			// Only the name is kept here; the Airport object is attached in resolveReferences.
			_adep = new Reference(adepName,"AIRPORT");
		}
		
		Element adesRef = XMLUtilities.getChildElement(_element, FlightParserImpl.FLIGHT_REFERTO_ADES);
		if (adesRef != null)
		{
			String adesName = XMLUtilities.getAttributeValue(adesRef, ADES_ATTR);
			Element airspace = XMLUtilities.getChildElement((Element)_element.getParentNode().getParentNode(),"AirspaceEnv");
			ParsingUtilities.addReferencedAirport(airspace,ifpl.getController(),adesName);
			_ades = new Reference(adesName,"AIRPORT");
		}
		
		// The aircraft type name is kept as a string and later used as both model and tail number.
		Element aircraft = XMLUtilities.getChildElement(_element, FlightParserImpl.FLIGHT_REFERTO_AIRCRAFT_TYPE);
		if(aircraft!=null)
			_aircraft = XMLUtilities.getAttributeValue(aircraft, FlightParserImpl.AIRCRAFT_TYPE_ATTR);
			

		Element airline = XMLUtilities.getChildElement(_element, FlightParserImpl.FLIGHT_REFERTO_AIRLINE_NAME);
		if(airline!=null)
			_airline = XMLUtilities.getAttributeValue(airline, FlightParserImpl.AIRLINE_NAME_ATTR);
		
		// Parse FlightPath tag
		Element flightPath = XMLUtilities.getChildElement(_element, FlightParserImpl.FLIGHT_REFERTO_FLIGHTPATH);
		// The named path is looked up among the flight's sibling elements, not inside the flight.
		if(flightPath!=null)
		{
			String flightPathName = XMLUtilities.getAttributeValue(flightPath, FlightParserImpl.FLIGHTPATH_ATTR);
			readFlightPath(flightPathName);
		}
		
		Element equipment = XMLUtilities.getChildElement(_element, EQUIPMENT);
		if (equipment != null)
		{
			// Any value isEquipped does not accept, lowercase ones included, sets datalink to not
			// equipped.
			String datalink = XMLUtilities.getAttributeValue( equipment, "datalink_equipment");
			ifpl.setDatalinkEquipmentStatus(isEquipped(datalink));
			if(XMLUtilities.hasAttribute(equipment, RVSM_STATUS_ATTR))
				ifpl.setRVSMEquipped(XMLUtilities.getAttributeValue(equipment, RVSM_STATUS_ATTR).equals("EQUIPPED"));
		}
	}
	
	/**
	 * Finds the FlightPath sibling named flightPathName, keeps its SID and STAR names as
	 * references, and turns its sections into segment parsers in _items; without a match nothing
	 * is changed.
	 */
	private void readFlightPath(String flightPathName)
	{
		Node father = _element.getParentNode();
		Element flightPath = XMLUtilities.getNamedChildMatchingAttribute((Element)father, FlightParserImpl.FLIGHTPATH, FlightParserImpl.FLIGHTPATH_NAME_ATTR, flightPathName);
		
		if(flightPath!=null)
		{		
			// Parse SID tag
			Element sidElt = XMLUtilities.getChildElement(flightPath,"FlightPath_referTo_sid_name");
			if(sidElt!=null)
			{
				String sidName = XMLUtilities.getAttributeValue(sidElt,"sid_name");
				_sid = new Reference(sidName,"SID");
			}
			
			// Parse STAR tag
			Element starElt = XMLUtilities.getChildElement(flightPath,"FlightPath_referTo_star_name");
			if(starElt!=null)
			{
				String starName = XMLUtilities.getAttributeValue(starElt,"star_name");
				_star = new Reference(starName,"STAR");
			}
			
			// Reset so a repeated call does not append a second copy of the path.
			_items = new ArrayList();
			TreeMap segmentsByOrderNumber = new TreeMap();
		
			// Matches FlightPathSection descendants at any depth; their document order does not
			// matter, as the TreeMap below orders them.
			NodeList segments = flightPath.getElementsByTagName(FLIGHTPATHSECTION);
			for (int i = 0; i < segments.getLength(); i++) {
				Element segment = (Element)segments.item(i);
				String refType = XMLUtilities.getChildAttribute(segment,FLIGHTPATHSECTION_REFERTO_SECTION_NAME,OBJECT_TYPE_ATTR);
				// Used as the TreeMap key; a section repeating an order_num replaces the earlier
				// one with that number.
				int orderNumber = XMLUtilities.getAttributeAsInt(segment,ORDER_NUM_ATTR);
				// Point and RangeBearing sections both become control points, Airway sections
				// become route segments, and sections of any other type are skipped.
				if(refType.equals(POINT_VALUE) || refType.equals("RangeBearing"))
				{
					UnresolvedPlanSegment parser = new ControlPointParserImpl(segment);
					// Each section is read at once with the controller's projector; resolving
					// against other entities waits for resolveReferences.
					parser.read( entity.getController().getProjector());
					segmentsByOrderNumber.put(new Integer(orderNumber),parser);
				}
				else if(refType.equals("Airway"))
				{
					UnresolvedPlanSegment parser = new RouteSegmentParserImpl(segment);
					parser.read( entity.getController().getProjector());
					segmentsByOrderNumber.put(new Integer(orderNumber),parser);
				}
			}
			
			// TreeMap values come out in ascending key order, so sections numbered 30, 10, 20 are
			// stored as 10, 20, 30.
			Collection collection = segmentsByOrderNumber.values();
			Iterator iterator = collection.iterator();
		    while(iterator.hasNext())
		    {
		    	UnresolvedPlanSegment parser = (UnresolvedPlanSegment) iterator.next();
		    	_items.add(parser);
		    }
		}
	}
	
	private String getWakeTurbulenceCat(String cat)
	{
		if(cat.equals("L"))			return "LIGHT";
		else if(cat.equals("M"))	return "MEDIUM";
		else if(cat.equals("H"))	return "HEAVY";
		
		return "UNKNOWN";
	}
	
	private String getSSRMode(String mode)
	{
		if(mode.equals("MODE_A"))		return "A";
		else if(mode.equals("MODE_B"))	return "B";
		else if(mode.equals("MODE_C"))	return "C";
		else if(mode.equals("MODE_D"))	return "D";
		else if(mode.equals("MODE_S"))	return "S";
		
		return "UNKNOWN";
	}
	
	private boolean isEquipped(String equipment)
	{
		if(equipment.equals("EQUIPPED"))	return true;
		else if(equipment.equals("YES"))		return true;
		else if(equipment.equals("Yes"))		return true;
		else if(equipment.equals("TRUE"))		return true;
		else if(equipment.equals("True"))		return true;
	
		return false;
	}


	/**
	 * Attaches the airports, aircraft, airline, plan segments, SID and STAR to the flight plan and
	 * returns true only when every one of them was found; it is meant to be called again after a
	 * false result.
	 */
	@Override
	public boolean resolveReferences() {
		// When the base class cannot resolve, the current value of resolved is returned and
		// nothing here is tried.
		if(!super.resolveReferences())
			return resolved;
		
		// Starts true and is cleared by any failed lookup; the remaining lookups still run so
		// everything that can be resolved is applied.
		resolved = true;
		
		FlightPlan ifpl = (FlightPlan)entity;
		
		EntityController controller = ifpl.getController();
		
		if (_adep != null)
		{
			Airport adep = (Airport)_adep.resolve(controller);
			if (adep != null)
			{
				ifpl.setOriginAirport(adep);
			}
			else resolved = false;
		}
		if (_ades != null)
		{
			Airport ades = (Airport)_ades.resolve(controller);
			if (ades != null)
				ifpl.setDestinationAirport(ades);
			else resolved = false;
		}
		
		if(_aircraft!=null)
		{
			ifpl.setAircraftModel(_aircraft);
			ifpl.setTailNumber(_aircraft);
		}
		
		if(_airline!=null)
		{
			// The element three levels above the flight is passed to expand the stored airline
			// name into the full one.
			Element simulation = (Element)_element.getParentNode().getParentNode().getParentNode();
			ifpl.setAirlineName(ParsingUtilities.getFullAirlineName(_airline,simulation));
		}

		for(int i = 0; i<_items.size(); i++)
		{
			UnresolvedPlanSegment unresolvedPlanSegment = (UnresolvedPlanSegment)_items.get(i);
			// A failed segment yields null, which is still stored below so position i exists for
			// setPlanSegment(i, ...) on a later pass.
			PlanSegment planSegment = unresolvedPlanSegment.resolve(controller);	
			
			if(planSegment==null)
				resolved = false;	
			
			// Segments are added on the first attempt and replaced on later attempts
			if(firstAttemptAtResolvingReferences)
			{
				ifpl.addPlanSegment(planSegment);	
			}
			else
			{
				ifpl.setPlanSegment(i,planSegment);
			}
		}
		
		// Cleared after the first pass whatever its outcome, so every later pass overwrites by
		// position.
		if(firstAttemptAtResolvingReferences)
			firstAttemptAtResolvingReferences = false;
		
		if(_sid!=null)
		{
			SID sid = (SID)_sid.resolve(controller);
			if(sid!=null)
				ifpl.setSID(sid);
			else resolved = false;
		}
		
		if(_star!=null)
		{
			STAR star = (STAR)_star.resolve(controller);
			if(star!=null)
				ifpl.setSTAR(star);
			else resolved = false;
		}
		
		// Rectifying reads SID and STAR fixes and the types of the plan segments, so it waits
		// until none of them are missing.
		if(resolved)
		{
			rectifyPlanSegments();
		}
					
		return resolved;
	}
	
	/**
	 * Prints the references that can't be solved and the object responsible for the failure
	 * 
	 */
	@Override
	public void printUnresolvedReferences()
	{
		Reporter.Message("[PARSER] Unresolved entity : "+getName()+" ("+getEntity().getManager().getName()+").");
		
		EntityController controller = entity.getController();
		
		String details = "[PARSER] Unable to resolve : ";		
		// Each reference is resolved again and only those still failing are named in the message.
		if (_adep!=null && _adep.resolve(controller) == null)
			details += " origin airport ("+_adep.getEntityName()+") ";
		if (_ades!=null && _ades.resolve(controller) == null)
			details += " destination airport ("+_ades.getEntityName()+") ";
		
		if(_sid!=null && _sid.resolve(controller) == null)
			details += " sid ("+_sid.getEntityName()+") ";
		if(_star!=null && _star.resolve(controller) == null)
			details += " star ("+_star.getEntityName()+") ";
		
		// Each segment parser contributes its own text about what it could not resolve.
		for(int i = 0; i<_items.size(); i++)
			details += ((UnresolvedPlanSegment)_items.get(i)).getUnresolveReferences(controller);
		
		Reporter.Message(details);
	}

	/**
	 * Merges airway segments with the control points around them and drops a first or last point
	 * that repeats the SID's last fix or the STAR's first fix. Example: [point A, airway X, point
	 * B, airway Y, point C] gives X the fixes A to B and Y the fixes B to C, and leaves [X, Y].
	 */
	private void rectifyPlanSegments() {
		
		FlightPlan ifpl = (FlightPlan)entity;
		List planSegments = ifpl.getPlanSegment();
		
		// A Set, so a point bordering two airways, such as B above, is marked once; removeAll then
		// drops every list element equal to a marked one.
		Set pointsToRemove = new HashSet();
		
		/*
		 * - The first entity must not be the last same Sid
		 * - The last entity must not be the first same Star
		 * - If an airway is land a control point and exit a control point throw away the control point placing the abstract airway segments
		 * ...in their place
		 * - Another issue, is that the sid and star references could be duplicated in the flight plan. We should check that the fix of the sid(or the Star)
		 * 	isn't duplicated.
		 * --- CONTROL POINT RECTIFIER --- */
		
		if(ifpl.getSID()!=null)
		{
			// Expects at least one plan segment whenever a SID is set.
			Fix lastSIDFix = ifpl.getSID().getLastFix();

			// extracts the first segment
			PlanSegment segment = (PlanSegment)planSegments.get(0);
			
			String firstFixName = null;
			if(segment instanceof ControlPoint)
			{
				firstFixName = ((ControlPoint)segment).getFixName();
			}
			else if(segment instanceof RouteSegment)
			{
				firstFixName = ((RouteSegment)segment).getEntryFixName();
			}
			
			// Check if it is relavant
			if(firstFixName!=null && firstFixName.equals( lastSIDFix.getName() ))
			{
				// Add the first item in the list to be removed
				pointsToRemove.add( planSegments.get(0) );
			}
		}
		
		// Runs from the second to the next-to-last segment, so an airway at either end is never
		// given fixes from its neighbours.
		for(int i=1; i<planSegments.size()-1; i++)		
		{
			PlanSegment segment = (PlanSegment)planSegments.get(i);
			
			if(segment instanceof RouteSegment)
			{
				PlanSegment entryPoint = (PlanSegment)planSegments.get(i-1);				
				if(entryPoint instanceof ControlPoint)
				{
					((RouteSegment)segment).setEntryFix(((ControlPoint)entryPoint).getFix());					
					
					// Marks the entry point to be removed					
					pointsToRemove.add(entryPoint);
				}
				else Reporter.Error("[PARSER] : wrong structure for route segment with entry and exit points in flight "+entity.getName());
				
				PlanSegment exitPoint = (PlanSegment)planSegments.get(i+1);
				if(exitPoint instanceof ControlPoint)
				{
					((RouteSegment)segment).setExitFix(((ControlPoint)exitPoint).getFix());
					
					// Marks the exit point to be removed
					pointsToRemove.add(exitPoint);
				}
				else Reporter.Error("[PARSER] : wrong structure for route segment with entry and exit points in flight "+entity.getName());
			}			
		}
		
		// Checked after the airway pass; the last point may already be marked there, which the Set
		// absorbs.
		if(ifpl.getSTAR()!=null)
		{
			Fix firstSTARFix = ifpl.getSTAR().getFirstFix();

			// extracts the last segment
			PlanSegment segment = (PlanSegment)planSegments.get(planSegments.size()-1);
			
			String lastFixName = null;
			if(segment instanceof ControlPoint)
			{
				lastFixName = ((ControlPoint)segment).getFixName();
			}
			else if(segment instanceof RouteSegment)
			{
				lastFixName = ((RouteSegment)segment).getExitFixName();
			}
			
			// Check if it is relavant
			if(lastFixName!=null && lastFixName.equals( firstSTARFix.getName() ))
			{
				// Add the last item in the list to be removed
				pointsToRemove.add( planSegments.get(planSegments.size()-1) );
			}
		}
		
		// Applied once at the end so the indices used above keep pointing at the original elements
		// during the passes.
		planSegments.removeAll(pointsToRemove);
		/* --- END: CONTROL POINT RECTIFIER --- */
	}
	
	@Override
	public void write(Writer writer)
	{
		StringBuffer buffer = new StringBuffer();
		
		FlightPlan flightPlan = (FlightPlan) entity;
		
		// The whole element is built in a buffer and written in one call, so a failure while
		// building leaves the writer untouched. The exception is reported and passed to the
		// caller, so a flight that was not written is not taken as written.
		try
		{			
			buffer.append(NEW_LINE);
			buffer.append("<"+FLIGHT+" ");
			buffer.append(writeAttribute(CALLSIGN_ATTR, flightPlan.getCallsign()));
			// A flight type of NOT_SET is omitted, as is flight_rules below, so read leaves them
			// unset.
			if(!flightPlan.getFlightType().equals("NOT_SET"))
				buffer.append(writeAttribute(FLIGHT_TYPE_ATTR, flightPlan.getFlightType()));

			// Negative levels are written as 0, so -675 becomes 0; etd is rounded up, so 120.2
			// becomes 121.
			buffer.append(writeAttribute(ENTRY_LEVEL_ATTR, Integer.toString(Math.max(0, flightPlan.getInitialAFL()))));
			buffer.append(writeAttribute(ETD_ATTR, Integer.toString((int) Math.ceil(flightPlan.getEtd()))));
			buffer.append(writeAttribute(RFL_ATTR, Integer.toString(flightPlan.getRFL())));		
			buffer.append(writeAttribute(SSR_CODE_ATTR,flightPlan.getSsrCodeString()));
			if(!flightPlan.getFlightRules().equals("NOT_SET"))
				buffer.append(writeAttribute(FLIGHT_RULES_ATTR,flightPlan.getFlightRules()));
			// TAS is written for a flight with a cruise CAS, and read converts it back to CAS at
			// the RFL.
			buffer.append(writeAttribute(SPEED_DOMAIN_ATTR,flightPlan.hasCruiseCAS() ? FlightParserImpl.TAS_VALUE : "MACH"));
			buffer.append(writeAttribute(SPEED_VALUE_ATTR,getSpeedValue(flightPlan)));
			buffer.append(GT_TOKEN);
			
			buffer.append("<"+EQUIPMENT+" ");
			// ACAS, ADS and FMS equipment are always written as NON_EQUIPPED, whatever the plan
			// holds.
			buffer.append(writeAttribute(FlightParserImpl.ACAS_EQUIPMENT_ATTR,"NON_EQUIPPED"));
			buffer.append(writeAttribute(FlightParserImpl.ADS_B_EQUIPMENT_ATTR,flightPlan.getAdsbEquipment().equals(AdsbEquipmentEnum.NON_EQUIPPED) ? "NON_EQUIPPED": "EQUIPPED"));
			buffer.append(writeAttribute(FlightParserImpl.ADS_EQUIPMENT_ATTR,"NON_EQUIPPED"));
			buffer.append(writeAttribute(FlightParserImpl.ASAS_EQUIPMENT_ATTR,(flightPlan.getAsasCapable() ? "EQUIPPED" : "NON_EQUIPPED")));
			if( flightPlan.getDatalinkEquipmentStatus() )
					buffer.append(writeAttribute(FlightParserImpl.DATALINK_EQUIPMENT_ATTR,"EQUIPPED")); 
			else buffer.append(writeAttribute(FlightParserImpl.DATALINK_EQUIPMENT_ATTR,"NON_EQUIPPED"));
			if(flightPlan.isRVSMEquipped())
				buffer.append(writeAttribute(FlightParserImpl.RVSM_STATUS_ATTR,"EQUIPPED"));
			else buffer.append(writeAttribute(FlightParserImpl.RVSM_STATUS_ATTR,"NON_EQUIPPED"));
			buffer.append(writeAttribute(FlightParserImpl.EQUIPMENT_ID_ATTR,flightPlan.getCallsign()));
			buffer.append(writeAttribute(FlightParserImpl.FMS_EQUIPMENT_ATTR,"NON_EQUIPPED"));
			buffer.append(CLOSE_TOKEN);
				
			buffer.append("<"+FLIGHT_REFERTO_AIRCRAFT_MODEL+" ");
			buffer.append(writeAttribute(AIRCRAFT_MODEL_ATTR,flightPlan.getAircraftModel()));
			buffer.append(writeAttribute(OBJECT_TYPE_ATTR,FlightParserImpl.ACRMODEL_VALUE));
			buffer.append(CLOSE_TOKEN);		
				
			buffer.append("<"+FLIGHT_REFERTO_ADEP+" ");
			// Needs the origin and destination airports to be set, as after a successful
			// resolveReferences.
			buffer.append(writeAttribute(ADEP_ATTR,flightPlan.getOriginAirport().getName()));
			buffer.append(writeAttribute(OBJECT_TYPE_ATTR,FlightParserImpl.AIRPORT_VALUE));
			buffer.append(CLOSE_TOKEN);
			
			buffer.append("<"+FLIGHT_REFERTO_ADES+" ");
			buffer.append(writeAttribute(ADES_ATTR,flightPlan.getDestinationAirport().getName()));
			buffer.append(writeAttribute(OBJECT_TYPE_ATTR,FlightParserImpl.AIRPORT_VALUE));
			buffer.append(CLOSE_TOKEN);
			
			buffer.append("<"+FLIGHT_REFERTO_FLIGHTPATH+" ");
			buffer.append(writeAttribute(FLIGHTPATH_ATTR,flightPlan.getCallsign()+PATH));
			buffer.append(writeAttribute(OBJECT_TYPE_ATTR,FlightParserImpl.FLIGHTPATH_VALUE));
			buffer.append(CLOSE_TOKEN);
			
			buffer.append("<"+FLIGHT_REFERTO_AIRCRAFT_TYPE+" ");
			buffer.append(writeAttribute(AIRCRAFT_TYPE_ATTR,flightPlan.getAircraftModel()));
			buffer.append(writeAttribute(OBJECT_TYPE_ATTR,FlightParserImpl.AIRCRAFT_VALUE));
			buffer.append(CLOSE_TOKEN);
			
			buffer.append("<"+FLIGHT_REFERTO_AIRLINE_NAME+" ");
			buffer.append(writeAttribute(AIRLINE_NAME_ATTR,flightPlan.getAirlineName()));
			buffer.append(writeAttribute(OBJECT_TYPE_ATTR,FlightParserImpl.AIRLINE_VALUE));
			buffer.append(CLOSE_TOKEN);
			
			buffer.append("</"+FLIGHT+">");
			
			
			// The FlightPath is written after the Flight closes, as its sibling, which is where
			// readFlightPath looks for it by name.
			buffer.append("<"+FLIGHTPATH+" ");
			buffer.append(writeAttribute(FlightParserImpl.FLIGHTPATH_NAME_ATTR,flightPlan.getCallsign()+PATH));
			buffer.append(GT_TOKEN);
			
			List segments = flightPlan.getPlanSegment();
			int count = 0;
			for(Iterator planSegmentIterator = segments.iterator();planSegmentIterator.hasNext();)
			{
				PlanSegment planSegment = (PlanSegment)planSegmentIterator.next();
				// Each segment is expanded into constraint points, and every point becomes its own
				// Point section, so airways are not written as airways.
				ConstraintList constraintList = planSegment.expandBasicRoute();
				for(int j=0; j<constraintList.getSize(); j++)
				{
					ConstraintPoint constraint = constraintList.getConstraint(j);
					buffer.append("<"+FLIGHTPATHSECTION+" ");
					// Numbers run 0, 10, 20 and so on across all segments, keeping the sections in
					// plan order when read sorts them.
					buffer.append(writeAttribute(ORDER_NUM_ATTR, Integer.toString(count++ *10)));
					buffer.append(GT_TOKEN);
					
					buffer.append("<"+FLIGHTPATHSECTION_REFERTO_SECTION_NAME+" ");
					buffer.append(writeAttribute(FlightParserImpl.OBJECT_TYPE_ATTR,POINT_VALUE));
					buffer.append(writeAttribute(SECTION_NAME_ATTR,constraint.getName()));
					buffer.append(CLOSE_TOKEN);
					
					buffer.append("</"+FLIGHTPATHSECTION+">");
				}	
			}
			
			buffer.append("</"+FLIGHTPATH+">");
			
			writer.write(buffer.toString());
		}
		catch(Exception e)
		{
			System.out.println("\n\nError in flight parser for flight "+flightPlan.getCallsign()+"!\n\n");
			throw new RuntimeException("Could not write flight "+flightPlan.getCallsign(), e);
		}
	}
	
	@Override
	public void writeXml(XmlWriterAdaptor xmlAdaptor)
	{
		// Same output as write; a null value is passed where write omits an attribute, and the
		// final flag is false exactly for the elements later closed with appendCloseElement.
		FlightPlan flightPlan = (FlightPlan) entity;
		
		// Writes the first flight tag
		xmlAdaptor.appendElement(FLIGHT, new String[]{CALLSIGN_ATTR, FLIGHT_TYPE_ATTR,
				ENTRY_LEVEL_ATTR, ETD_ATTR, RFL_ATTR, SSR_CODE_ATTR, 
				FLIGHT_RULES_ATTR, SPEED_DOMAIN_ATTR, SPEED_VALUE_ATTR},
				new String[]{flightPlan.getCallsign(), 
				(!flightPlan.getFlightType().equals("NOT_SET") ? flightPlan.getFlightType() : null),
				String.valueOf(Math.max(0, flightPlan.getInitialAFL())), 
				String.valueOf((int) Math.ceil(flightPlan.getEtd())), 
				String.valueOf(flightPlan.getRFL()), 
				flightPlan.getSsrCodeString(), 
				(!flightPlan.getFlightRules().equals("NOT_SET") ? flightPlan.getFlightRules() : null), 
				(flightPlan.hasCruiseCAS() ? FlightParserImpl.TAS_VALUE : "MACH"), 
				getSpeedValue(flightPlan)}, 
				false);
		
		// Writes the second element on flight tag
		writeEquipmentXml(xmlAdaptor, flightPlan);
		
		// Continues writing the reference elements on flight tag
		xmlAdaptor.appendElement(FLIGHT_REFERTO_AIRCRAFT_MODEL, new String[]{AIRCRAFT_MODEL_ATTR,OBJECT_TYPE_ATTR},
				new String[]{flightPlan.getAircraftModel(),FlightParserImpl.ACRMODEL_VALUE},
				true);
		xmlAdaptor.appendElement(FLIGHT_REFERTO_ADEP, new String[]{ADEP_ATTR,OBJECT_TYPE_ATTR},
				new String[]{flightPlan.getOriginAirport().getName(), FlightParserImpl.AIRPORT_VALUE},
				true);
		xmlAdaptor.appendElement(FLIGHT_REFERTO_ADES, new String[]{ADES_ATTR, OBJECT_TYPE_ATTR}, 
				new String[]{flightPlan.getDestinationAirport().getName(), FlightParserImpl.AIRPORT_VALUE},
				true);
		xmlAdaptor.appendElement(FLIGHT_REFERTO_FLIGHTPATH, new String[]{FLIGHTPATH_ATTR, OBJECT_TYPE_ATTR}, 
				new String[]{flightPlan.getCallsign()+PATH,FlightParserImpl.FLIGHTPATH_VALUE},
				true);
		xmlAdaptor.appendElement(FLIGHT_REFERTO_AIRCRAFT_TYPE, new String[]{AIRCRAFT_TYPE_ATTR, OBJECT_TYPE_ATTR},
				new String[]{flightPlan.getAircraftModel(), FlightParserImpl.AIRCRAFT_VALUE},
				true);
		xmlAdaptor.appendElement(FLIGHT_REFERTO_AIRLINE_NAME, new String[]{AIRLINE_NAME_ATTR, OBJECT_TYPE_ATTR},
				new String[]{flightPlan.getAirlineName(), FlightParserImpl.AIRLINE_VALUE},
				true);
		
		// Closes the flight tag
		xmlAdaptor.appendCloseElement(FLIGHT);
		
		// Writes the third element to flight plan
		xmlAdaptor.appendElement(FLIGHTPATH, FLIGHTPATH_NAME_ATTR, flightPlan.getCallsign()+PATH, false);				
		List segments = flightPlan.getPlanSegment();
		
		int count = 0;
		for(int i = 0; i<segments.size(); i++)
		{
			PlanSegment ps = (PlanSegment)segments.get(i);
			ConstraintList cl = ps.expandBasicRoute();
			
			for(int j=0; j<cl.getSize(); j++)
			{
				ConstraintPoint c = cl.getConstraint(j);				
				// Order numbers rise by 10 across all expanded constraint points, as in write.
				xmlAdaptor.appendElement(FLIGHTPATHSECTION, ORDER_NUM_ATTR, String.valueOf(count++ *10), false);		
				xmlAdaptor.appendElement(FLIGHTPATHSECTION_REFERTO_SECTION_NAME,
						new String[]{OBJECT_TYPE_ATTR, SECTION_NAME_ATTR},
						new String[]{FlightParserImpl.POINT_VALUE, c.getName()},
						true);
				xmlAdaptor.appendCloseElement(FLIGHTPATHSECTION);
			}
		}				
		xmlAdaptor.appendCloseElement(FLIGHTPATH);
	}
	
	/**
	 * The speed_value written for the speed domain chosen above: the cruise Mach for a flight
	 * without a cruise CAS, else the TAS that read turns back into the cruise CAS at the RFL. As
	 * read truncates the CAS it computes, the TAS of the middle of the CAS knot is written.
	 * Example: a CAS of 280 at FL330 is written as the TAS of 280.5, about 459.4.
	 */
	private String getSpeedValue(FlightPlan flightPlan)
	{
		if(!flightPlan.hasCruiseCAS())
			return Double.toString(flightPlan.getCruiseMach());
		Speed speed = new Speed(flightPlan.getCruiseCAS()+0.5,Speed.CAS);
		return Double.toString(speed.getTAS(FlightLevels.toAltitude(flightPlan.getRFL())));
	}
	
	/**
	 * Writes the Equipment element with the same fixed NON_EQUIPPED values and plan-derived flags
	 * as write, using the callsign as equipment_id.
	 */
	protected void writeEquipmentXml(XmlWriterAdaptor xmlAdaptor, FlightPlan flightPlan)
	{
		xmlAdaptor.appendElement(EQUIPMENT, 
				new String[]{FlightParserImpl.ACAS_EQUIPMENT_ATTR, FlightParserImpl.ADS_B_EQUIPMENT_ATTR, FlightParserImpl.ADS_EQUIPMENT_ATTR,
					FlightParserImpl.ASAS_EQUIPMENT_ATTR, FlightParserImpl.DATALINK_EQUIPMENT_ATTR, FlightParserImpl.RVSM_STATUS_ATTR, 
					FlightParserImpl.EQUIPMENT_ID_ATTR, FlightParserImpl.FMS_EQUIPMENT_ATTR},
				new String[]{"NON_EQUIPPED",
					flightPlan.getAdsbEquipment().equals(AdsbEquipmentEnum.NON_EQUIPPED) ? "NON_EQUIPPED" : "EQUIPPED",
					"NON_EQUIPPED",
					flightPlan.getAsasCapable() ? "EQUIPPED" : "NON_EQUIPPED",
					flightPlan.getDatalinkEquipmentStatus() ? "EQUIPPED" : "NON_EQUIPPED",
					flightPlan.isRVSMEquipped() ? "EQUIPPED" : "NON_EQUIPPED",
					flightPlan.getCallsign(),
					"NON_EQUIPPED"},
					true);
	}	
}
