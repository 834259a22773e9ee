/*
 * Turns one FlightPathSection element that names a point into a control-point plan segment in two
 * steps. First, read takes the section_name from the reference child and stores it as an
 * unresolved FIX reference. Later, resolve looks it up through an EntityController and wraps the
 * fix in a ControlPoint. If read has not run, or found no reference, resolve returns null and
 * getUnresolveReferences returns an empty string.
 */
package eec.storia.parser.ace2004b.traffic;

import torretec.airspace.entity.Fix;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.parser.UnresolvedPlanSegment;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.Projector;
import gsdk.parser.xml.XMLUtilities;
import gsdk.utilities.Reporter;

import org.w3c.dom.Element;

public class ControlPointParserImpl implements UnresolvedPlanSegment
{
	private static final String FLIGHT_P_SECTION_REF_TOKEN = "FlightPathSection_referTo_section_name";

	private static final String SECTION_NAME_TOKEN = "section_name";

	// Fix reference
	protected Reference _fixRef;

	/**
	 * The section element given to the constructor; only read uses it.
	 */
	private Element _element;

	/**
	 * Constructor
	 * @param flightPathSection the corresponding the element
	 */
	public ControlPointParserImpl(Element flightPathSection)
	{
		_element = flightPathSection;
	}

	/**
	 * read
	 */
	@Override
	public void read(Projector transformer)
	{
		// Get the corresponding "FlightPathSection_referTo_section_name" element
		Element ref = XMLUtilities.getChildElement(_element, FLIGHT_P_SECTION_REF_TOKEN);
		// Without the reference child, _fixRef stays null, so the section later resolves to
		// nothing.
		if (ref == null)
		{
			Reporter.Message("[PARSER] The FlightPathSection does not refer to any Point or Airway!");
		}
		else
		{
			String fixName = XMLUtilities.getAttributeValue(ref, SECTION_NAME_TOKEN);
			// A name starting with a digit gets a "*" prefix, so "123" is looked up as "*123", the
			// same rule ASPScenarioReader applies to volume points.
			if (Character.isDigit(fixName.charAt(0)))
			{
				fixName = "*" + fixName;
			}
			_fixRef = new Reference(fixName, "FIX");
		}
	}

	/*
	 * (non-Javadoc)
	 * @see torretec.ifpl.parser.UnresolvedPlanSegment#resolve(gsdk.entity.EntityController)
	 */
	@Override
	public PlanSegment resolve(EntityController controller)
	{
		if (_fixRef != null)
		{
			// Resolution happens on each call, so a fix added to the controller after read is
			// still found.
			Fix fix = (Fix) _fixRef.resolve(controller);
			if (fix != null)
			{
				ControlPoint cp = new ControlPoint();
				cp.setFix(fix);
				return cp;
			}
		}

		// Null covers both a missing reference and a fix that could not be found.
		return null;
	}

	/**
	 * Get the unresolved references
	 * @return unresolved references
	 */
	@Override
	public String getUnresolveReferences(EntityController controller)
	{
		if (_fixRef != null)
		{
			if (_fixRef.resolve(controller) == null)
			{
				// For fix *123 this gives "Control point (*123) ", and the trailing space lets
				// callers join several entries.
				return "Control point (" + _fixRef.getEntityName() + ") ";
			}
		}
		return "";
	}
}
