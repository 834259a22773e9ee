package eec.storia.parser.ace2004b.constraint;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;

import eec.storia.parser.constraint.LOAParser;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.utilities.Reporter;

import org.w3c.dom.Element;

/**
 * Implementation of the LOAParser for ACE 2004B Format
 */
public class LOAParserImpl extends XmlEntityParser implements LOAParser {
	private static final String LOA_ID_TOKEN = "letter_of_agreement_id";

	private static final String GIVING_SECTOR_REF_TAG = "LetterOfAgreement_referTo_giving_sector";
	private static final String GIVING_SECTOR_TOKEN = "giving_sector";

	private static final String RECEIVING_SECTOR_REF_TAG = "LetterOfAgreement_referTo_receiving_sector";
	private static final String RECEIVING_SECTOR_TOKEN = "receiving_sector";
	
	private static final String PREDEFINED_TRANSITION_TAG = "PredefinedTransition";
	private static final String TRANSITION_PT_REF_TAG = "PredefinedTransition_referTo_point";
	private static final String POINT_TOKEN = "Point";
	private static final String RB_TOKEN = "RangeBearing";
	private static final String POINT_NAME_TOKEN = "point";

	protected Reference _givingSector;
	protected Reference _receivingSector;
	private Reference _cop;

	/**
	 * @see XmlEntityParser#read()
	 */
	@Override
	public void read() {

		LOA loa = (LOA) entity;

		// Set theLOA ID
		String loaName = XMLUtilities.getAttributeValue(_element, LOA_ID_TOKEN);
		thisEntity = new Reference(loaName, manager.getName());
		loa.setName(loaName);
		// An LOA built here is always one-way, from the giving (exit) sector to the receiving
		// (entry) sector.
		loa.setBidirectional(false);

		// Get the referred giving sector node and create a reference for it
		Element givingSector = XMLUtilities.getChildElement(_element,
				GIVING_SECTOR_REF_TAG);
		if (givingSector != null) {
			String sectorName = XMLUtilities.getAttributeValue(givingSector,
					GIVING_SECTOR_TOKEN);
			_givingSector = new Reference(sectorName, "SECTOR");
		}

		//Get the referred receiving sector node and create a reference for it
		Element receivingSector = XMLUtilities.getChildElement(_element,
				RECEIVING_SECTOR_REF_TAG);
		if (receivingSector != null) {
			String sectorName = XMLUtilities.getAttributeValue(receivingSector,
					RECEIVING_SECTOR_TOKEN);
			_receivingSector = new Reference(sectorName, "SECTOR");
		}

		// Get the Transition point, and check if it's a point.
		Element transition = XMLUtilities.getChildElement(_element,
				PREDEFINED_TRANSITION_TAG);
		if (transition != null) {
			Element transitionPoint = XMLUtilities.getChildElement(transition,
					TRANSITION_PT_REF_TAG);

			if (transitionPoint != null) {
				String pointType = XMLUtilities.getAttributeValue(
						transitionPoint, "object_type");
				// Only Point and RangeBearing transitions become the COP. Other types are dropped
				// without a message, and the LOA keeps no COP. Unlike constraint fixes, names that
				// start with a digit get no '*' prefix.
				if (pointType.equals(POINT_TOKEN)
						|| pointType.equals(RB_TOKEN))
					_cop = new Reference(XMLUtilities.getAttributeValue(
							transitionPoint, POINT_NAME_TOKEN), "FIX");
			}
		}
	}

	/**
	 * @see XmlEntityParser#resolveReferences()
	 */
	@Override
	public boolean resolveReferences() {
		if (!super.resolveReferences())
			return resolved; // true if already resolved and ok

		// The COP is resolved first, then the exit sector, then the entry sector. Once one fails,
		// the later ones are not attempted. printUnresolvedReferences checks all three
		// independently.
		resolved = true;

		LOA loa = (LOA) entity;
		EntityController controller = loa.getController();

		// Resolve the COP
		if (_cop != null) {
			Fix fix = (Fix) _cop.resolve(controller);
			// The COP is stored under the resolved fix's own name.
			if (fix != null)
				loa.setCOP(fix.getName(), fix);
			else
				resolved = false;
		}

		// Resolve the sectors
		if (resolved)
			resolved = resolveExitSector(loa);
		if (resolved)
			resolved = resolveEntrySector(loa);

		return resolved;
	}

	/**
	 * Resolve the Entry sector
	 */
	protected boolean resolveEntrySector(LOA loa) {
		// Resolution of the entry sectors (optional)
		if (_receivingSector != null) {
			// A missing receiving reference counts as resolved. Only a reference that fails to
			// resolve returns false.
			Sector entrySector = (Sector) _receivingSector.resolve(loa
					.getController());

			// not resolved properly
			if (entrySector == null)
				return false;

			//If ok, associate the sector and the LOA
			loa.setEntrySector(entrySector);

			// The contains check keeps the LOA from being listed twice in the sector when
			// resolution runs again after an earlier partial failure.
			if (!entrySector.getCoordinationPoints().contains(loa))
				entrySector.addCoordinationPoint(loa);
		}
		return true;
	}

	/**
	 * Resolve the Exit sector
	 */
	protected boolean resolveExitSector(LOA loa) {
		// Resolution of the exit sectors (optional)
		if (_givingSector != null) {
			Sector exitSector = (Sector) _givingSector.resolve(loa
					.getController());

			// not resolved properly
			if (exitSector == null)
				return false;

			//If ok, associate the sector and the LOA
			loa.setExitSector(exitSector);

			// Same guard as for the entry sector, against duplicate coordination points on
			// repeated resolution.
			if (!exitSector.getCoordinationPoints().contains(loa))
				exitSector.addCoordinationPoint(loa);
		}

		return true;
	}

	@Override
	public void printUnresolvedReferences() {

		EntityController controller = entity.getController();

		// Print the unresolved fixes
		if (_cop != null && _cop.resolve(controller) == null)
			Reporter.Message("[PARSER] Unable to resolve fix :"
					+ _cop.getEntityName() + " in LOA " + entity.getName());

		// Print the unresolved sectors ...
		if (_givingSector != null && _givingSector.resolve(controller) == null)
			Reporter.Message("[PARSER] Unable to resolve exit sector :"
					+ _givingSector.getEntityName() + " in LOA "
					+ entity.getName());

		// Print the unresolved sectors ...
		if (_receivingSector != null
				&& _receivingSector.resolve(controller) == null)
			Reporter.Message("[PARSER] Unable to resolve entry sector :"
					+ _receivingSector.getEntityName() + " in LOA "
					+ entity.getName());
	}
}
