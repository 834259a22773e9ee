/*
 * Turns one FlightPathSection element that names an airway into a route plan segment. First, read
 * takes the section_name from the reference child and stores it as an unresolved ROUTE reference.
 * Later, resolve looks it up through an EntityController and wraps the route in a RouteSegment.
 * Without a successful read, resolve returns null and getUnresolveReferences returns an empty
 * string.
 */
package eec.storia.parser.ace2004b.traffic;

import torretec.airspace.entity.Route;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.entity.RouteSegment;
import torretec.ifpl.parser.UnresolvedPlanSegment;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.Projector;
import gsdk.parser.xml.XMLUtilities;
import gsdk.utilities.Reporter;

import org.w3c.dom.Element;

/**
 * RouteSegment Parser
 * 
 */
public class RouteSegmentParserImpl implements UnresolvedPlanSegment
{
	
	private static final String FLIGHT_P_SECTION_REF_TOKEN = "FlightPathSection_referTo_section_name";

	private static final String SECTION_NAME_TOKEN = "section_name";

	// Route reference
	private Reference _routeRef;

	/**
	 * The section element given to the constructor; only read uses it.
	 */
	private Element _element;

	/**
	 * Constructor
	 * @param flightPathSection the corresponding element
	 */
	public RouteSegmentParserImpl(Element flightPathSection)
	{
		_element = flightPathSection;
	}

	/**
	 * Read 
	 */
	@Override
	public void read(Projector transformer)
	{
		// Retrieve the corresponding Airway
		// Get the corresponding "FlightPathSection_referTo_section_name" element
		Element ref = XMLUtilities.getChildElement(_element, FLIGHT_P_SECTION_REF_TOKEN);
		// Without the reference child, _routeRef stays null, so the section later resolves to
		// nothing.
		if (ref == null)
		{
			Reporter.Message("[PARSER] The FlightPathSection does not refer to any Point or Airway!");
		}
		else
		{
			// Unlike point names in ControlPointParserImpl, route names are used as they are, with
			// no "*" prefix for a leading digit.
			String routeName = XMLUtilities.getAttributeValue(ref, SECTION_NAME_TOKEN);
			_routeRef = new Reference(routeName, "ROUTE");
		}
	}

	/*
	 * (non-Javadoc)
	 * @see torretec.ifpl.parser.UnresolvedPlanSegment#resolve(gsdk.entity.EntityController)
	 */
	@Override
	public PlanSegment resolve(EntityController controller)
	{
		if (_routeRef != null)
		{
			// Each call resolves anew, so the result reflects what the controller holds at that
			// moment.
			Route route = (Route) _routeRef.resolve(controller);
			if (route != null)
			{
				// Unlike ControlPoint, RouteSegment is built with the controller itself.
				RouteSegment rs = new RouteSegment(controller);
				rs.setRoute(route);
				return rs;
			}
		}

		return null;
	}
	
    /**
     * Get the unresolved references
     * 
     * @return the unresolved route name, or an empty string
     */
    @Override
    public String getUnresolveReferences(EntityController controller)
	{
		if (_routeRef != null)
		{
			if (_routeRef.resolve(controller) == null)
			{
				// For route UN850 this gives "RouteSegment (UN850) "; the empty string below means
				// nothing is unresolved.
				return "RouteSegment (" + _routeRef.getEntityName() + ") ";
			}
		}
		return "";
	}
}
