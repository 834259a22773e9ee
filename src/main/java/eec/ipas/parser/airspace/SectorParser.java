/*
 * Reads one sector element into a Sector entity: its name, ATC centre, control kind and frequency,
 * then each referenced volume. Each volume's levels and boundary points are looked up by name in
 * the document-wide volumes and points elements. Boundary points are projected from latitude and
 * longitude to plane coordinates with the controller's projector. read also creates a Unit named
 * after the sector, holding just this sector, and registers it with the UNIT entity manager.
 */
package eec.ipas.parser.airspace;

import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;

import eec.ipas.parser.IpasScenarioReader;

import gsdk.entity.EntityManager;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.geometry.Volume;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.utilities.Reporter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parser for a sector (class Volume is provided to help construct a sector).
 *
 */
public class SectorParser extends XmlEntityParser {
	
	private static final String NAME_TOKEN = "name";
	private static final String ATC_CENTRE_TOKEN = "atc_centre";
	private static final String CONTROL_KIND_TOKEN = "control_kind";
	private static final String FREQUENCY_TOKEN = "frequency";
	private static final String VOLUMES_TOKEN = "volumes";
	private static final String REF_TOKEN = "ref";
	private static final String LOWER_LEVEL_TOKEN = "lower_level";
	private static final String UPPER_LEVEL_TOKEN = "upper_level";
	private static final String POINTS_TOKEN = "points";
	private static final String R_B_TOKEN = "R_B";
	
	private String name;
	/**
	 * These defaults are kept when the element has no atc_centre or no recognised control_kind.
	 */
	private String atcCentreName = "UNKNOWN_ATC_CENTRE";
	private String controlKind = "UNKNOWN";
	private double frequency;
	
	public SectorParser() {
	}

	/* (non-Javadoc)
	 * @see gsdk.parser.xml.XmlEntityParser#printUnresolvedReferences()
	 */
	public void printUnresolvedReferences() {
	}

	/* (non-Javadoc)
	 * @see gsdk.parser.xml.XmlEntityParser#read()
	 */
	public void read() {
		name = XMLUtilities.getAttributeValue(_element, NAME_TOKEN);
		entity.setName(name);
		if (XMLUtilities.hasChild(_element, ATC_CENTRE_TOKEN)) {
			atcCentreName = XMLUtilities.getChildValue(_element, ATC_CENTRE_TOKEN);
		}
		if (XMLUtilities.hasChild(_element, CONTROL_KIND_TOKEN)) {
			String kind = XMLUtilities.getChildValue(_element, CONTROL_KIND_TOKEN);
			// Only the exact upper-case values APPROACH and EN_ROUTE are accepted. Any other value
			// leaves controlKind at UNKNOWN, and no message is given.
			if (kind.equals("APPROACH")) {
				controlKind = "APPROACH";
			}
			else if (kind.equals("EN_ROUTE")) {
				controlKind = "EN_ROUTE";
			}
		}
		frequency = XMLUtilities.getChildDoubleValue(_element, FREQUENCY_TOKEN);
		// Volume definitions live in a single volumes element of the whole document. The sector's
		// own volumes child only holds ref entries that name them.
		Element volumes = XMLUtilities.getElementInDocument(_document, VOLUMES_TOKEN);
		Element volumesChild = XMLUtilities.getChildElement(_element, VOLUMES_TOKEN);
		NodeList volumeRefs = volumesChild.getChildNodes();
		for (int i=0; i<volumeRefs.getLength(); i++) {
			Node node = volumeRefs.item(i);
			// getChildNodes also returns text and whitespace nodes, so only element children are
			// treated as references.
			if (node instanceof Element) {
				Element element = (Element) node;
				String volumeName = XMLUtilities.getAttributeValue(element, REF_TOKEN);
				Node volumeNode = XMLUtilities.getChildMatchingAttribute(volumes, NAME_TOKEN, volumeName);
				readVolume(volumeNode);
			}
		}
		Sector sector = (Sector)entity;
		EntityManager unitManager = entity.getController().getEntityManager("UNIT");
		Unit unit = new Unit();
		// The unit name is the sector name with a UNIT_ prefix, e.g. sector S1 gives unit UNIT_S1.
		unit.setName("UNIT_" + name);
		unit.addSector(sector);
		unitManager.addEntity(unit);
		sector.setAtcCentreName(atcCentreName);
		sector.setControlKind(controlKind);
		sector.setFrequency(frequency);
		
	}

	/**
	 * Reads one volume definition (levels and boundary points) and adds it to the sector.
	 */ 
	private void readVolume(Node volumeNode) { 
		Volume volume = new Volume();
		Element volumeElement = (Element)volumeNode;
		int lowLev = XMLUtilities.getChildIntValue(volumeElement, LOWER_LEVEL_TOKEN);
		int upLev = XMLUtilities.getChildIntValue(volumeElement, UPPER_LEVEL_TOKEN);
		// Levels are multiplied by 100 to give the altitude range, e.g. lower_level 245 and
		// upper_level 350 give 24500.0 to 35000.0.
		volume.setAltitudeRange(lowLev * 100.0, upLev * 100.0);
		Projector projector = entity.getController().getProjector();
		// Point definitions are looked up by name in the document-wide points element, because the
		// volume only lists references to them.
		Element pointsDescription = XMLUtilities.getElementInDocument(_document, POINTS_TOKEN);
		Element pointsNode = XMLUtilities.getChildElement(volumeElement, POINTS_TOKEN); 
		NodeList pointRefs = pointsNode.getChildNodes();
		for (int i=0; i<pointRefs.getLength(); i++) {
			Node node = pointRefs.item(i);
			if (node instanceof Element) {
				Element element = (Element) node;
				String pointName = XMLUtilities.getAttributeValue(element, REF_TOKEN);
				Element pointElement = XMLUtilities.getChildMatchingAttribute(pointsDescription, NAME_TOKEN, pointName);
				// Range-and-bearing points are skipped with a message, so the polygon is built
				// only from the remaining points.
				if (!R_B_TOKEN.equals(pointElement.getNodeName())) {
					LatLongPosition latLong = IpasScenarioReader.getLatLongPosition(pointElement);
					Point2D pos = projector.toProjection(latLong);
					volume.addPoint(pos.x, pos.y);
				}
				else {
					Reporter.Message("[PARSER] References to range & bearing points are not allowed in volume definition, found reference to " + pointName + 
							" in defintion of volume " + entity.getName());
				}
			}
		}
		((Sector)entity).addVolume(volume);
	}

}
