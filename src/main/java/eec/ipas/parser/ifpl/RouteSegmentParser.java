package eec.ipas.parser.ifpl;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Route;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.entity.RouteSegment;
import torretec.ifpl.parser.UnresolvedPlanSegment;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.Projector;
import gsdk.parser.xml.XMLUtilities;

import org.w3c.dom.Element;

/**
 * One airway element of a route definition: a route reference plus entry and exit fix references,
 * turned into a RouteSegment on resolve.
 */
public class RouteSegmentParser implements UnresolvedPlanSegment{
  //the first reference contained in this object is the route
  private Reference routeReference;
  private Reference entryFixReference;
  private Reference exitFixReference;
  private Element _element;



  public RouteSegmentParser(Element element) {
    _element = element;
  }
  /**
 * Method resolve
 *
 * @param controller EntityController
 *
 * @return PlanSegment
 */
public PlanSegment resolve(EntityController controller) {
   //resolving the route
	RouteSegment routeSegment = null;
   // Returns null only when the route does not resolve. If a fix does not resolve, the segment is
   // still returned without that fix.
   Route route = (Route) routeReference.resolve(controller);
   if(route!=null){
	   routeSegment =
	       new RouteSegment(controller);
	   //setting the route
	   routeSegment.setRoute(route);
	 }
   //resolving the entry fix
   if(entryFixReference!=null){
     Fix fix = (Fix)entryFixReference.resolve(controller);
     if(fix!=null && routeSegment!=null)
       routeSegment.setEntryFix(fix);
   }
   //resolving the exit fix
   if(exitFixReference!=null){
     Fix fix =
         (Fix)exitFixReference.resolve(controller);
     if(fix!=null && routeSegment!=null)
       routeSegment.setExitFix(fix);
   }
   return routeSegment;
 }

 /**
  * Method read
  *
  * @param transformer Projector
  */
 public void read(Projector transformer){
   //retreiving the refs for route if necessary
   String routeId = XMLUtilities.getAttributeValue(_element,"ref");
   routeReference = new Reference(routeId, "ROUTE");
   //retreiving the entry fix ref
   String entryFix = XMLUtilities.getAttributeValue(_element,"from_ref");
   // fix names starting with a digit get a '*' prefix
   if(Character.isDigit(entryFix.charAt(0)))
     entryFix = "*"+entryFix;

   // For example, from_ref "12AB" is looked up as fix "*12AB". to_ref follows the same rule.
   entryFixReference = new Reference(entryFix,"FIX");

   //retreiving the exit fix ref
   String exitFix = XMLUtilities.getAttributeValue(_element,"to_ref");
   // fix names starting with a digit get a '*' prefix
   if(Character.isDigit(exitFix.charAt(0)))
     exitFix = "*"+exitFix;
   exitFixReference = new Reference(exitFix,"FIX");
 }
 /**
  * Reports only the first unresolved reference, checking route, then entry fix, then exit fix.
  * Returns an empty string when all three resolve.
  */
 public String getUnresolveReferences(EntityController controller) {
   if (routeReference != null && routeReference.resolve(controller) == null)
     return "Route (" + routeReference.getEntityName() + ") ";
   if (entryFixReference != null && entryFixReference.resolve(controller) ==
       null)
     return "Route entry fix (" + entryFixReference.getEntityName() + ") ";
   if (exitFixReference != null && exitFixReference.resolve(controller) == null)
     return "Route exit fix (" + exitFixReference.getEntityName() + ") ";
   return "";
 }
}
