/*
 * Parses one flight element of an XML scenario into a flight plan entity in two phases. read
 * copies the callsign, times, levels, transponder, equipment, aircraft and airport data into
 * fields. It then walks the referenced route, queueing one segment parser per point or airway and
 * expanding nested route references inline. resolveReferences needs read to have run first and may
 * be called repeatedly: it resolves airports, SID, STAR and segments against the entity
 * controller, copies every field onto the flight plan, and reports success only when all
 * references resolve. printUnresolvedReferences builds a diagnostic of what still fails to
 * resolve.
 */
package eec.ipas.parser.ifpl;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.ifpl.entity.AdsbEquipmentEnum;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.entity.RouteSegment;
import torretec.ifpl.parser.UnresolvedPlanSegment;
import torretec.utilities.SSRMode;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;


public class FlightPlanParser extends XmlEntityParser {
private static final String AIRLINES_TOKEN = "airlines";
private static final String CODE_TOKEN = "code";
private static final String SHORT_NAME_TOKEN = "short_name";
private static final String CALLSIGN_TOKEN = "callsign";
private static final String AIRLINE_TOKEN = "airline";
private static final String IFL_TOKEN = "initialisation_level";
private static final String INIT_TIME_TOKEN = "initialisation_time";
private static final String INIT_CFL_TOKEN = "cleared_init_level";
private static final String MODE_C_TOKEN = "c_mode";
private static final String MODE_S_TOKEN = "s_mode";
private static final String SSR_MODE_TOKEN = "ssr_mode";
private static final String FIRST_CODE_TOKEN = "first_code";
private static final String EDT_TOKEN = "departure_time";
private static final String WAKE_TOKEN = "wake_turbulence_cat";
private static final String AC_NAME_TOKEN = "aircraft_name";
private static final String MODEL_TOKEN = "aircraft_model";
private static final String ADEP_TOKEN = "adep";
private static final String ADES_TOKEN = "ades";
private static final String REF_TOKEN = "ref";
private static final String RFL_TOKEN = "rfl";
private static final String NAME_TOKEN = "name";
private static final String FROUTE_TOKEN = "froute";
private static final String ROUTES_TOKEN = "routes";
private static final String RULES_TOKEN = "flight_rules";
private static final String TYPE_TOKEN = "flight_type";
private static final String NEXT_SSR_TOKEN = "next_code";
private static final String ADSB_EQUIPMENT_TOKEN = "ads_b_equipement";
private static final String ASAS_EQUIPMENT_TOKEN = "asas_equipement";
private static final String TRUE_VALUE = "TRUE";



  private int initialCFL;
  private int initialAFL;
  private Reference originReference;
  private Reference destinationReference;
  private Reference sidReference;
  private Reference starReference;
  private int rfl;
  private Date activationTime;
  private int ssrCode;
  private int nextSSRCode;
  private String ssrMode;
  private AdsbEquipmentEnum adsbEquipment =
      AdsbEquipmentEnum.NON_EQUIPPED;
  private boolean asasEquipped;
  private Date etd;
  private String aircraftModel;
  private String wakeCategory;
  private String tailNumber;
  private String airline;
  private String flightRules;
  private String flightType;
  /**
   * Holds ControlPointParser and RouteSegmentParser objects in route order; index i here matches
   * plan segment i in the flight plan, which lets later resolution attempts overwrite segments by
   * position.
   */
  private ArrayList unresolvedPlanSegments =
      new ArrayList();
  /**
   * True until the first resolveReferences pass has added the segments; after that, segments are
   * replaced instead of appended, so retries do not duplicate them.
   */
  private boolean firstAttemptAtResolvingReferences = true;
  /**
   * Reads the optional sid_name and star_name, then visits the element children of definition in
   * document order. A point or airway becomes a segment parser, read with the scenario projector
   * and appended, while a route recurses into the named sub-route. Example: point A, then route R
   * whose definition holds airway X, then point B, yields A, X, B. A nested route with its own
   * sid_name or star_name replaces the reference set by the outer one.
   */
  private void readRoute(Element route){
    if(XMLUtilities.hasChild(route,"sid_name"))
      sidReference = new Reference(XMLUtilities.getChildValue(route,"sid_name"),"SID");
    if(XMLUtilities.hasChild(route, "star_name"))
      starReference = new Reference(
          XMLUtilities.getChildValue(route,"star_name"),
          "STAR");
    //retrieving the first child element
	  org.w3c.dom.Element routeSegment = null;
	  org.w3c.dom.Node node = null;
	  org.w3c.dom.NodeList segmentList = XMLUtilities.getChildElement(route, "definition").getChildNodes();
   //iterating on the child nodes of the definition
   for(int i = 0;i < segmentList.getLength();i++){
     //retreaving item
     node = (org.w3c.dom.Node)segmentList.item(i);
     //if is an element treat it
     if(node instanceof org.w3c.dom.Element){
       //caste
       routeSegment =  (org.w3c.dom.Element) node;

       // checking whether the segment is a point
       if (routeSegment.getNodeName().equals("point")){
         //creating the point
         ControlPointParser parser = new ControlPointParser(routeSegment);
         //reading the attribute of the point
         parser.read(manager.getController().getScenario().getProjector());
         //registring the segment
         unresolvedPlanSegments.add(parser);
       }//end if point
       //checking whether it is a route
       if (routeSegment.getNodeName().equals("airway")){
         RouteSegmentParser planSegmentParser = new RouteSegmentParser(
             routeSegment);
         planSegmentParser.read(manager.getController().getScenario().getProjector());
         unresolvedPlanSegments.add(planSegmentParser);
       }//end if route

       //chekcing whnther the flight plan is cascading
       if (routeSegment.getNodeName().equals("route")){
         String routeName =
             XMLUtilities.getAttributeValue(routeSegment, REF_TOKEN);
         // Sub-routes are found by their name attribute among the children of the document-wide
         // routes element, the same lookup that read uses for the top-level route.
         org.w3c.dom.Element routes = XMLUtilities.getElementInDocument(_document,ROUTES_TOKEN);
         org.w3c.dom.Element subRoute =
             XMLUtilities.getChildMatchingAttribute(routes,NAME_TOKEN,routeName);
         readRoute(subRoute);

       }//end if route



     }//end if element
   }//end for
}


  /**
   * Fills the parser fields from the flight element; the entity itself is only named here and
   * receives the values in resolveReferences. When their elements are absent, both levels and the
   * RFL default to -675, the SSR mode to A, and airline and wake category to UNKNOWN.
   */
  public void read() {
    initialCFL = -675;
    initialAFL = -675;
    ssrMode = "A";
    //reading callsign
    String callsign = XMLUtilities.getAttributeValue(_element, CALLSIGN_TOKEN);
    //creating corresponding reference
 	thisEntity = new Reference(callsign,manager.getName());
      //setting entity parameter
      entity.setName(callsign);
    // The airline code is mapped to the short_name of the entry with a matching code attribute
    // under the document's airlines element; a missing airline child, an unknown code or a missing
    // short name all give UNKNOWN.
    if(XMLUtilities.hasChild(_element, AIRLINE_TOKEN)){
      String code = XMLUtilities.getChildValue(_element, AIRLINE_TOKEN);
      org.w3c.dom.Element airlines = XMLUtilities.getElementInDocument(_document,AIRLINES_TOKEN);
      org.w3c.dom.Element airlineNode = XMLUtilities.getChildMatchingAttribute(airlines,CODE_TOKEN,code);
      if(airlineNode!=null){
        String shortName = XMLUtilities.getChildValue(airlineNode,SHORT_NAME_TOKEN);
        if(shortName != null)
          airline = shortName;
        else
          airline = "UNKNOWN";
      }else{
        airline = "UNKNOWN";
      }
    }else{
      airline="UNKNOWN";
    }
    if(XMLUtilities.hasChild(_element, TYPE_TOKEN))
      flightType = XMLUtilities.getChildValue(_element, TYPE_TOKEN);
    if(XMLUtilities.hasChild(_element, IFL_TOKEN))
      initialAFL = XMLUtilities.getChildIntValue(_element, IFL_TOKEN);
    String activationStr = XMLUtilities.getChildValue(_element, INIT_TIME_TOKEN);
    // One pattern serves both the activation and departure times: year-month-day, a literal T,
    // then hours, minutes and seconds with no zone. On a parse failure an error is reported and
    // the field keeps its previous value, which is null on a fresh parser.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    try {
      activationTime = dateFormat.parse(activationStr);
    }catch(java.text.ParseException pe) {
      Reporter.Message("[PARSER] ERROR : unable to parse activation time : "
          +activationStr+" as a Date (flight "+entity.getName()+")");
    }
    if(XMLUtilities.hasChild(_element, INIT_CFL_TOKEN))
    	initialCFL = XMLUtilities.getChildIntValue(_element, INIT_CFL_TOKEN);
    // Mode precedence: A by default, C if c_mode is true, and then s_mode, or failing that
    // ssr_mode, overrides both through SSRMode. Example: c_mode true together with ssr_mode ends
    // with the SSRMode result, not C.
    if(XMLUtilities.hasChild(_element, MODE_C_TOKEN) && XMLUtilities.getChildBooleanValue(_element, MODE_C_TOKEN))
    	ssrMode = "C";
    if(XMLUtilities.hasChild(_element, MODE_S_TOKEN)){
  		String modeS = XMLUtilities.getChildValue(_element,MODE_S_TOKEN);
  			ssrMode = SSRMode.getSsrMode(modeS);
    }else if(XMLUtilities.hasChild(_element,SSR_MODE_TOKEN)){
        String mode = XMLUtilities.getChildValue(_element,SSR_MODE_TOKEN);
			ssrMode = SSRMode.getSsrMode(mode);
    }
    // TRUE maps to EMISSION_RECEPTION, the enum names EMISSION and EMISSION_RECEPTION map to
    // themselves ignoring case, and any other value maps to NON_EQUIPPED; without the element the
    // initializer's NON_EQUIPPED stays.
    if(XMLUtilities.hasChild(_element, ADSB_EQUIPMENT_TOKEN)) {
      String adsb = XMLUtilities.getChildValue(_element, ADSB_EQUIPMENT_TOKEN);
      AdsbEquipmentEnum emiEquipment =null;
      if (adsb.equalsIgnoreCase(TRUE_VALUE))
       emiEquipment = AdsbEquipmentEnum.EMISSION_RECEPTION;
      else if(adsb.equalsIgnoreCase(AdsbEquipmentEnum.EMISSION.toString()))
          emiEquipment = AdsbEquipmentEnum.EMISSION;
      else if(adsb.equalsIgnoreCase(AdsbEquipmentEnum.EMISSION_RECEPTION.toString()))
          emiEquipment = AdsbEquipmentEnum.EMISSION_RECEPTION;
      else
    	  emiEquipment = AdsbEquipmentEnum.NON_EQUIPPED;
      adsbEquipment = emiEquipment;
    }
    if(XMLUtilities.hasChild(_element, ASAS_EQUIPMENT_TOKEN))
      asasEquipped = XMLUtilities.getChildValue(_element, ASAS_EQUIPMENT_TOKEN).equalsIgnoreCase(TRUE_VALUE);
    // first_code is read unconditionally, unlike next_code, which stays 0 when absent.
    ssrCode = XMLUtilities.getChildIntValue(_element, FIRST_CODE_TOKEN);
    if(XMLUtilities.hasChild(_element, NEXT_SSR_TOKEN))
      nextSSRCode = XMLUtilities.getChildIntValue(_element, NEXT_SSR_TOKEN);
    if(XMLUtilities.hasChild(_element, RULES_TOKEN))
      flightRules = XMLUtilities.getChildValue(_element, RULES_TOKEN);
    String etdString = XMLUtilities.getChildValue(_element, EDT_TOKEN);
    try{
      etd = dateFormat.parse(etdString);
    }catch(java.text.ParseException pe) {
      Reporter.Message("[PARSER] ERROR : unable to parse departure date "+etdString+" as a Date (flight "+entity.getName()+")");
    }
    // getWakeCategory normalises the raw value to LIGHT, MEDIUM, HEAVY or UNKNOWN.
    if(XMLUtilities.hasChild(_element, WAKE_TOKEN))
    	wakeCategory = getWakeCategory(XMLUtilities.getChildValue(_element, WAKE_TOKEN));
    else
    	wakeCategory = "UNKNOWN";
    tailNumber = XMLUtilities.getChildValue(_element, AC_NAME_TOKEN);
    aircraftModel = XMLUtilities.getChildValue(_element, MODEL_TOKEN);
    // Airports come from the ref attribute of adep and ades and are only looked up later, as
    // AIRPORT entities, in resolveReferences.
    originReference = new Reference(XMLUtilities.getChildAttribute(_element, ADEP_TOKEN, REF_TOKEN), "AIRPORT");
    destinationReference = new Reference(XMLUtilities.getChildAttribute(_element, ADES_TOKEN, REF_TOKEN), "AIRPORT");
    if (XMLUtilities.hasChild(_element,RFL_TOKEN))
      rfl = XMLUtilities.getChildIntValue(_element, RFL_TOKEN);
    else{
      Reporter.Message("[PARSER] No RFL for IFPL "+entity.getName());
      rfl=-675;

    }

    //getting sub route or free text route ref
		String routeName =
        XMLUtilities.getChildAttribute(_element, FROUTE_TOKEN, REF_TOKEN);
		// The froute ref names the entry under the document's routes element that starts the route
		// walk; its segments fill unresolvedPlanSegments.
		org.w3c.dom.Element routes = XMLUtilities.getElementInDocument(_document,ROUTES_TOKEN);
		org.w3c.dom.Element route =
        XMLUtilities.getChildMatchingAttribute(routes,NAME_TOKEN,routeName);
    readRoute(route);

  }

  /**
   * Reports the flight, then a single message naming each origin, destination, SID and segment
   * reference that still resolves to null; each segment parser contributes its own text, which is
   * empty when it resolves.
   */
  public void printUnresolvedReferences() {
    Reporter.Message("[PARSER] Unresolved entity : "+getName()+" ("+getEntity().getManager().getName()+").");
    EntityController controller = entity.getController();
    String details = "[PARSER] Unable to resolve : ";
    //checking that the airport have been linked properly
    if(originReference.resolve(controller)==null)
      details += " origin airport ("+originReference.getEntityName()+") " ;
    if(destinationReference.resolve(controller)==null)
      details += " destination airport ("+destinationReference.getEntityName()+") ";
    //checking that the sid linking works properly
    if(sidReference!= null)
      if(sidReference.resolve(controller)==null)
        details += " sid ("+sidReference.getEntityName()+") ";
    //detailling unresolved plan segments if any
   for (int i=0;i<unresolvedPlanSegments.size();i++){
    details += ( (UnresolvedPlanSegment)unresolvedPlanSegments.get(i)).getUnresolveReferences(controller);
   }
    Reporter.Message(details);
  }
  /**
  * Method resolveReferences
  *
  * @return boolean
 *
 * @see gsdk.parser.xml.XmlEntityParser#resolveReferences()
  */
 public boolean resolveReferences() {
   // Each flag starts false and is set only by a successful resolution, while the segment flag
   // starts true and any null segment clears it. SID and STAR count as resolved when the route
   // named none.
   boolean originResolved = false;
   boolean destinationResolved = false;
   boolean sidResolved = false;
   boolean starResolved = false;
   boolean routeSegmentsResolved = true;
   // When the base resolution fails, the current resolved flag is returned without touching the
   // plan; otherwise the flag is cleared and recomputed below.
   if (!super.resolveReferences())
     return resolved;
   else
     resolved = false;
   torretec.ifpl.entity.FlightPlan flightPlan =
       ((torretec.ifpl.entity.FlightPlan) getEntity());
   TimeManager tm = manager.getController().getTimeManager();
   // Activation and departure times are converted to elapsed time by the controller's time
   // manager.
   flightPlan.setActivationTime(tm.toElapsedTime(activationTime));
   flightPlan.setRFL(rfl);
   flightPlan.setSsrCode(ssrCode);
   flightPlan.setSsrMode(ssrMode);
   flightPlan.setAllocatedSSRCode(nextSSRCode);
   flightPlan.setFlightRules(flightRules);
   flightPlan.setFlightType(flightType);
   //setting the etd of the ifpl
   flightPlan.setEtd(tm.toElapsedTime(etd));
   flightPlan.setAircraftModel(aircraftModel);
   flightPlan.setWakeTurbulenceCategory(wakeCategory);
   // Cruise speeds and datalink status are set to fixed values here, not read from the XML.
   flightPlan.setCruiseCAS(-9090);
   flightPlan.setCruiseMach(-9099.0);
   flightPlan.setTailNumber(tailNumber);
   flightPlan.setAirlineName(airline);
   flightPlan.setInitialAFL(initialAFL);
   flightPlan.setInitialCFL(initialCFL);
   flightPlan.setDatalinkEquipmentStatus(true);
   flightPlan.setAsasCapable(asasEquipped);
   flightPlan.setAdsbEquipment(adsbEquipment);
   // setting the origin airport
   Airport airport = (Airport) originReference.resolve(flightPlan.getController());
   if (airport != null) {
     flightPlan.setOriginAirport(airport);
     originResolved = true;
   }
   airport = (Airport) destinationReference.resolve(flightPlan.getController());
   if (airport != null) {
     flightPlan.setDestinationAirport(airport);
     destinationResolved = true;
   }
   // setting the origin sid
   if (sidReference != null) {
     SID sid =
         (SID) sidReference.resolve(flightPlan.getController());
     if (sid != null) {
       flightPlan.setSID(sid);
       sidResolved = true;
     }
   }else
    sidResolved = true;

   // setting the star
   if (starReference != null) {
     STAR star =
       (STAR) starReference.resolve(flightPlan.getController());
     if (star != null) {
       flightPlan.setSTAR(star);
       starResolved = true;
     }
   }else
     starResolved = true;
   // Every queued parser is resolved again on each pass, and its result, null included, is passed
   // to the flight plan at the same position, keeping both lists aligned.
   for (int i = 0; i < unresolvedPlanSegments.size(); i++) {
     UnresolvedPlanSegment unresolvedPlanSegment =
         (UnresolvedPlanSegment) unresolvedPlanSegments.get(i);
     PlanSegment planSegment =
         unresolvedPlanSegment.resolve(flightPlan.getController());
     if (planSegment == null)
       routeSegmentsResolved = false;
     //registering the plan segment in the flight plan
     if (firstAttemptAtResolvingReferences)
       flightPlan.addPlanSegment(planSegment);
     else
       flightPlan.setPlanSegment(i, planSegment);
   }
   //later attempts replace the segments instead of adding them
   if (firstAttemptAtResolvingReferences)
     firstAttemptAtResolvingReferences = false;

   // Runs only once every reference resolves. If the route ends at the STAR's first fix,
   // the last segment is dropped so that the fix does not appear twice.
   if (originResolved && destinationResolved && sidResolved &&
       routeSegmentsResolved && starResolved) {
     // The last segment's fix is a control point's own fix name or an airway's exit fix name;
     // other segment kinds give null and never match. Example: a route ending with an airway that
     // exits at the STAR's first fix loses that airway segment.
     if(flightPlan.getSTAR()!=null){
     Fix starFirstFix = flightPlan.getSTAR().getFirstFix();
     List routePlan = flightPlan.getPlanSegment();
     //retreiving the last plan segment of the route
     PlanSegment lastSegment =
         (PlanSegment) routePlan.get(routePlan.size() - 1);
     String lastRouteFixName;
     if (lastSegment instanceof ControlPoint) {
       lastRouteFixName = ( (ControlPoint) lastSegment).getFixName();
     }
     else if (lastSegment instanceof RouteSegment) {
       lastRouteFixName = ( (RouteSegment) lastSegment).getExitFixName();
     }
     else {
       lastRouteFixName = null;
     }
     //in case the last fix of the route is the same as the first fix of the STAR, remove it
     if (lastRouteFixName != null && lastRouteFixName.equals(starFirstFix.
         getName())) {
       routePlan.remove(routePlan.size() - 1);
     }
   }}
   // The same conjunction is stored in the inherited flag and returned, so the base check sees
   // success only after a complete pass.
   resolved =
       originResolved && destinationResolved && sidResolved &&
       routeSegmentsResolved && starResolved;
   return resolved;
 }
 /**
 * Method getWakeCategory
 *
 * @param wakeCategory String
 *
 * @return String
 */
private String getWakeCategory(String wakeCategory) {
   // Comparison ignores case, and the full word or its initial letter gives the uppercase full
   // word: "m" gives MEDIUM, while any other value, such as "J", gives UNKNOWN.
   if(wakeCategory.equalsIgnoreCase("LIGHT") || wakeCategory.equalsIgnoreCase("L"))
     return "LIGHT";
   if(wakeCategory.equalsIgnoreCase("MEDIUM") || wakeCategory.equalsIgnoreCase("M"))
     return "MEDIUM";
   if(wakeCategory.equalsIgnoreCase("HEAVY") || wakeCategory.equalsIgnoreCase("H"))
     return "HEAVY";
  return "UNKNOWN";
}

}
