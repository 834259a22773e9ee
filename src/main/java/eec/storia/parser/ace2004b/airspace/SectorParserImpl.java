/*
 * Reads an ACE2004B OpenSector element into a Sector entity and writes sector data back out in the
 * same schema. read names the sector from sector_id, attaches volumes from a map supplied at
 * construction, and takes frequency and control kind from the matching Sector element two levels
 * up. It also registers one Unit per sector. write and writeXml produce the same layout through a
 * Writer or an XmlWriterAdaptor: a Sector header, one Point per area vertex, Volume elements whose
 * sections name those points, and an OpenSector that refers to the sector and its volumes.
 */
package eec.storia.parser.ace2004b.airspace;

import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;

import eec.storia.parser.airspace.SectorParser;
import eec.storia.xml.parser.ParsingUtilities;

import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Area;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.geometry.Volume;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.region.Zone;
import gsdk.utilities.FlightLevelUtilities;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parser for sectors for the ACE2004B schema.
 */

public class SectorParserImpl extends XmlEntityParser implements SectorParser {

	protected static final String CIVIL = "CIVIL";
	protected static final String MILITARY = "MILITARY";
	protected static final String UNKNOWN = "UNKNOWN";

    protected static final String SECTOR = "Sector";
    protected static final String OPEN_SECTOR = "OpenSector";
    protected static final String OPEN_SECTOR_REFERTO_SECTOR = "OpenSector_referTo_sector";
    protected static final String OPEN_SECTOR_REFERTO_VOLUME = "OpenSector_referTo_volume";
    protected static final String POINT = "Point";
    protected static final String VOLUME = "Volume";
    protected static final String VOLUME_SECTION = "VolumeSection";
    protected static final String VOLUME_SECTION_REFERTO_SECTION = "VolumeSection_referTo_section_element";    

    protected static final String SECTOR_ATTR = "sector";
    protected static final String CONTROL_KIND_ATTR = "control_kind";
    protected static final String CONTROLLED_AREA_CLASS_ATTR = "controlled_area_class";
    protected static final String FREQUENCY_ATTR = "frequency";
    protected static final String SECTOR_NAME_ATTR = "sector_name";
    protected static final String DIPLAY_ON_CWP_ATTR = "display_on_cwp";
    protected static final String SECTOR_ID_ATTR = "sector_id";
    protected static final String POINT_NAME_ATTR = "point_name";
    protected static final String POINT_TYPE_ATTR = "point_type";
    protected static final String LATITUDE_ATTR = "latitude";
    protected static final String LONGITUDE_ATTR = "longitude";
    protected static final String LOWER_LEVEL_ATTR = "lower_level";
    protected static final String UPPER_LEVEL_ATTR = "upper_level";
    protected static final String VOLUME_ATTR = "volume";
    protected static final String VOLUME_NAME_ATTR = "volume_name";
    protected static final String VOLUME_TYPE_ATTR = "volume_type";
    protected static final String ORDER_NUM_ATTR = "order_num";
    protected static final String OBJECT_TYPE_ATTR = "object_type";
    protected static final String SECTION_ELEMENT_ATTR = "section_element";

    protected static final String EN_ROUTE_VALUE = "EN_ROUTE";
    protected static final String NAV_VALUE = "NAV";
	protected static final String NO_VALUE = "NO";
    protected static final String SECTOR_VALUE = "Sector";
    protected static final String VOLUME_VALUE = "Volume";
    protected static final String POLYGON_VALUE = "POLYGON";
	protected static final String POINT_VALUE = "Point";

    protected static final String V = "V";


	/**
	 * Volumes keyed by volume name, which readVolumes uses to turn OpenSector_referTo_volume names
	 * into Volume objects. Only the two-argument constructor sets it.
	 */
	protected Map _volumes;

	/**
	 * Copied onto every sector this parser reads.
	 */
	protected String _atcCentreName;
	
	//________________________________________________________
	
	public SectorParserImpl() {
		super();
	}
	
	//________________________________________________________

	public SectorParserImpl(Map volumes, String atcCentreName) {
		_volumes = volumes;
		_atcCentreName = atcCentreName;
	}

	//________________________________________________________

	public void read() {
        // A missing sector_id only logs a message. The entity is left unnamed and no Reference is
        // made, but reading continues.
        Sector sector = (Sector)entity;
        String name = XMLUtilities.getAttributeValue(_element, SECTOR_ID_ATTR);
        if (name != null) {
	        thisEntity = new Reference(name,manager.getName());
	        entity.setName(name);
        } else {
	        Reporter.Message("[PARSER] : name not set for " + OPEN_SECTOR);
        }

		readVolumes();

        sector.setAtcCentreName(_atcCentreName);

		// The sector attribute of the OpenSector_referTo_sector child names the Sector element
		// that supplies frequency and control kind.
		String sectorRef = XMLUtilities.getChildAttributeValue(_element, OPEN_SECTOR_REFERTO_SECTOR, SECTOR_ATTR);
	    setSectorAttributes(sectorRef);

		// each sector gets its own unit
		EntityManager unitManager = entity.getController().getEntityManager("UNIT");
		Unit unit = new Unit();
		unit.setName("UNIT_" + name);
		unit.addSector(sector);
		unitManager.addEntity(unit);

	}


	/**
	 * A volume name missing from the map is reported and skipped, so the sector may end up with
	 * fewer volumes than references, or with none.
	 */
	private void readVolumes() {
		Sector sector = (Sector)entity;
		NodeList volumes = _element.getElementsByTagName(OPEN_SECTOR_REFERTO_VOLUME);
		for (int i = 0; i < volumes.getLength(); i++) {
			Element volumeElt = (Element)volumes.item(i);
			String volumeName = XMLUtilities.getAttributeValue(volumeElt,VOLUME_ATTR);
			Volume volume = (Volume)_volumes.get(volumeName);
			if (volume != null) {
				sector.addVolume(volume);
			} else {
	            Reporter.Message("[PARSER] : unknown Volume " + volumeName + " in Sector " + entity.getName());
			}
		}
	}

	protected void setSectorAttributes(String sectorName) {
		// The OpenSector element is expected to sit inside a sectorisation element whose parent is
		// the ATC centre. The Sector with a matching sector_name is searched for among the
		// centre's children.
		Element sectorisation = (Element)_element.getParentNode();
		Element atcCentre = (Element)sectorisation.getParentNode();
		Element sectorRef = XMLUtilities.getNamedChildMatchingAttribute(atcCentre,SECTOR,SECTOR_NAME_ATTR, sectorName);
		// With no matching Sector, neither frequency nor control kind is set, not even the UNKNOWN
		// default.
		if (sectorRef == null) {
            Reporter.Message("[PARSER] : Sector " + sectorName + " not found for " + OPEN_SECTOR + " " + entity.getName());
            return;
		}

        Sector sector = (Sector)entity;
        // Frequency is set only when present, while a missing control_kind falls back to UNKNOWN.
        if (XMLUtilities.hasAttribute(sectorRef,FREQUENCY_ATTR)) {
	        sector.setFrequency(XMLUtilities.getAttributeAsDouble(sectorRef, FREQUENCY_ATTR));
        }
		if (XMLUtilities.hasAttribute(sectorRef, CONTROL_KIND_ATTR)) {
	        sector.setControlKind(XMLUtilities.getAttributeValue(sectorRef, CONTROL_KIND_ATTR));
        } else {
	        sector.setControlKind(UNKNOWN);
        }
	}

	//________________________________________________________

    public void printUnresolvedReferences() {
        // unresolved references are not reported for sectors
    }

	//________________________________________________________

	/**
	 * Write the entity as a simple string.
	 * Overrides version in parent class.
	 * @param writer Writer to use for output.
	 */
	public void write(Writer writer) {
		StringBuffer b = new StringBuffer();

		Zone zone = (Zone)entity;

		// These defaults stay in place for zones that are not Sectors: frequency "0.00" and class
		// UNKNOWN.
		String frequency = "0.00";
		String controlled_area_class = UNKNOWN;

		if (zone instanceof Sector) {
	        Sector sector = (Sector)entity;
	        frequency = Double.toString(sector.getFrequency());
			controlled_area_class = CIVIL;
		}

		// This check runs after the Sector test, so a MilitarySector is labelled MILITARY even
		// when it also passed as a Sector.
		if (zone instanceof MilitarySector) {
			controlled_area_class = MILITARY;
		}

		// write header for the Sector
        b.append(NEW_LINE);
	    // control_kind is always written as EN_ROUTE, whatever value read stored on the sector.
	    b.append("<" + SECTOR + " ");
	    b.append(writeAttribute(CONTROL_KIND_ATTR, EN_ROUTE_VALUE));
	    b.append(writeAttribute(CONTROLLED_AREA_CLASS_ATTR, controlled_area_class));
	    b.append(writeAttribute(FREQUENCY_ATTR, frequency));
	    b.append(writeAttribute(SECTOR_NAME_ATTR, zone.getName()));
	    b.append(CLOSE_TOKEN);
		b.append(NEW_LINE);

		// Vertices are held as projected x/y points and are turned back into latitude and
		// longitude through the controller's projector.
		Projector projector = zone.getController().getProjector();

		// write points
		for (int volumeIndex = 0; volumeIndex < zone.getVolumeCount(); volumeIndex++) {
			Volume volume = zone.getVolume(volumeIndex);
			Area area = volume.getArea();
			for (int vertex = 0; vertex < area.getVertices(); vertex++) {
				Point2D point = area.getPointAt(vertex);
				LatLongPosition llp = projector.toLatLong(point.x, point.y);

				b.append("<" + POINT + " ");
				b.append(writeAttribute(LATITUDE_ATTR, ParsingUtilities.formatLatitudeStr(llp.getLatitudeStr())));
				b.append(writeAttribute(LONGITUDE_ATTR, ParsingUtilities.formatLatitudeStr(llp.getLongitudeStr())));
				// The point name joins zone name, volume index and vertex index with underscores.
				// For zone "S1", volume 0, vertex 3 it gives "ZZZZZ_S1_0_3". It must match the
				// section_element written below so each volume section resolves to its point.
				b.append(writeAttribute(POINT_NAME_ATTR, "ZZZZZ_" + zone.getName() + "_" + volumeIndex + "_" + vertex));
				b.append(writeAttribute(POINT_TYPE_ATTR, NAV_VALUE));
				b.append(writeAttribute(DIPLAY_ON_CWP_ATTR, NO_VALUE));
				b.append(GT_TOKEN);
				b.append("</" + POINT + ">");
				b.append(NEW_LINE);
			}
		}


		// write Volumes
		for (int volumeIndex = 0; volumeIndex < zone.getVolumeCount(); volumeIndex++) {
			Volume volume = zone.getVolume(volumeIndex);
			b.append("<" + VOLUME + " ");
			// Lower and upper altitudes are written as the integer nearest level from
			// FlightLevelUtilities.
			b.append(writeAttribute(LOWER_LEVEL_ATTR, Integer.toString(FlightLevelUtilities.getNearestLevel(volume.getLowerAltitude()))));
			b.append(writeAttribute(UPPER_LEVEL_ATTR, Integer.toString(FlightLevelUtilities.getNearestLevel(volume.getUpperAltitude()))));
			// The volume name is V, then the zone name, then the volume index, so volume 2 of zone
			// "S1" is "VS12". The OpenSector references below rebuild the same name.
			b.append(writeAttribute(VOLUME_NAME_ATTR, V + zone.getName() + volumeIndex));
			b.append(writeAttribute(VOLUME_TYPE_ATTR, POLYGON_VALUE));
			b.append(GT_TOKEN);
			Area area = volume.getArea();
			for (int vertex = 0; vertex < area.getVertices(); vertex++) {
				b.append("<" + VOLUME_SECTION + " ");
				// Order numbers step by ten from zero, so vertices 0, 1, 2 get order_num 0, 10,
				// 20, keeping the vertex order of the area.
				b.append(writeAttribute(ORDER_NUM_ATTR, Integer.toString(10*vertex)));
				b.append(GT_TOKEN);
			    b.append("<" + VOLUME_SECTION_REFERTO_SECTION + " ");
			    b.append(writeAttribute(OBJECT_TYPE_ATTR, POINT_VALUE));
			    // Must equal the point_name built in the points loop above for the same volume and
			    // vertex.
			    b.append(writeAttribute(SECTION_ELEMENT_ATTR, "ZZZZZ_" + zone.getName() + "_" + volumeIndex + "_" + vertex));
			    b.append(CLOSE_TOKEN);

				b.append("</" + VOLUME_SECTION + ">");
			}
			b.append("</" + VOLUME + ">");
		}

		// write Open Sector
        b.append("<" + OPEN_SECTOR + " ");
        b.append(writeAttribute(SECTOR_ID_ATTR, zone.getName()));
        b.append(GT_TOKEN);

	    b.append("<" + OPEN_SECTOR_REFERTO_SECTOR + " ");
	    b.append(writeAttribute(OBJECT_TYPE_ATTR, SECTOR_VALUE));
	    b.append(writeAttribute(SECTOR_ATTR, zone.getName()));
	    b.append(CLOSE_TOKEN);

		// Writes one volume reference per volume, in the same index order used when naming the
		// Volume elements.
		for (int volumeIndex = 0; volumeIndex < zone.getVolumeCount(); volumeIndex++) {
			b.append("<" + OPEN_SECTOR_REFERTO_VOLUME + " ");
		    b.append(writeAttribute(OBJECT_TYPE_ATTR, VOLUME_VALUE));
		    b.append(writeAttribute(VOLUME_ATTR, V + zone.getName() + volumeIndex));
		    b.append(CLOSE_TOKEN);
		}

		b.append("</" + OPEN_SECTOR + ">");
		b.append(NEW_LINE);


		try {
			writer.write(b.toString());
		} catch (IOException e) {
			// On failure the whole unwritten buffer goes into the error report, and nothing is
			// thrown.
			Reporter.Error("Error writing XML:\n "+b.toString(), e);
		}

	}

	//________________________________________________________

	/**
	 * Write the entity as XML to an xml buffer.
	 * Overrides version in parent class.
	 * @param xmlAdaptor buffer to write to.
	 */

	public void writeXml(XmlWriterAdaptor xmlAdaptor) {
		// The four steps run in the same order as in write: header, points, volumes, then open
		// sector. This way the points exist before the sections that name them.
		Zone zone = (Zone)entity;
		writeZoneInfo(xmlAdaptor, zone);
		writeAreaLatLongPoints(xmlAdaptor, zone);
		writeVolumeDefinitions(xmlAdaptor, zone);
		writeOpenSectorsInfo(xmlAdaptor, zone);
	}


	private void writeZoneInfo(XmlWriterAdaptor xmlBuffer, Zone zone) {
		// Military is tested first in the ternary below, giving the same MILITARY-over-CIVIL
		// precedence as write.
		boolean isMilitarySector = zone instanceof MilitarySector;
		boolean isSector = zone instanceof Sector;

		xmlBuffer.appendElement(SECTOR,
				new String[] { CONTROL_KIND_ATTR, CONTROLLED_AREA_CLASS_ATTR, FREQUENCY_ATTR, SECTOR_NAME_ATTR},
				new String[] { EN_ROUTE_VALUE,
							   isMilitarySector ? MILITARY : isSector ? CIVIL : UNKNOWN,
							   isSector ? String.valueOf(((Sector)zone).getFrequency()) : "0.00",
							   zone.getName()
				},
				true);
	}


	private void writeAreaLatLongPoints(XmlWriterAdaptor xmlBuffer, Zone zone) {
		Projector projector = zone.getController().getProjector();
		for (int i = 0; i < zone.getVolumeCount(); i++) {
			Volume volume = zone.getVolume(i);
			Area area = volume.getArea();
			for (int j = 0; j < area.getVertices(); j++) {
				Point2D point = area.getPointAt(j);
				LatLongPosition llp = projector.toLatLong(point.x, point.y);
				xmlBuffer.appendElement(POINT,
						new String[] { LATITUDE_ATTR, LONGITUDE_ATTR, POINT_NAME_ATTR, POINT_TYPE_ATTR, DIPLAY_ON_CWP_ATTR },
						new String[] { ParsingUtilities.formatLatitudeStr(llp.getLatitudeStr()),
									   ParsingUtilities.formatLatitudeStr(llp.getLongitudeStr()),
									   "ZZZZZ_" + zone.getName() + "_" + i + "_" + j,
									   NAV_VALUE,
									   NO_VALUE},
						true);
			}
		}
	}

	private void writeVolumeDefinitions(XmlWriterAdaptor xmlBuffer, Zone zone) {
		for (int i = 0; i < zone.getVolumeCount(); i++) {
			Volume volume = zone.getVolume(i);
			// volume elements
			xmlBuffer.appendElement(VOLUME,
					new String[] { LOWER_LEVEL_ATTR, UPPER_LEVEL_ATTR, VOLUME_NAME_ATTR, VOLUME_TYPE_ATTR },
					new String[] { String.valueOf(FlightLevelUtilities.getNearestLevel(volume.getLowerAltitude())),
							       String.valueOf(FlightLevelUtilities.getNearestLevel(volume.getUpperAltitude())),
							       V + zone.getName() + i,
							       POLYGON_VALUE},
					false); // more elements to follow

			Area area = volume.getArea();
			// volume sections
			for (int j = 0; j < area.getVertices(); j++) {
				// Passing false leaves each VolumeSection open for its reference child, and
				// appendCloseElement closes it afterwards. The Volume itself is closed after all
				// its sections.
				xmlBuffer.appendElement(VOLUME_SECTION, ORDER_NUM_ATTR, Integer.toString(10*j), false); // more elements to follow
				xmlBuffer.appendElement(VOLUME_SECTION_REFERTO_SECTION,
						new String[] {OBJECT_TYPE_ATTR, SECTION_ELEMENT_ATTR},
						new String[] { POINT_VALUE, "ZZZZZ_" + zone.getName() + "_" + i + "_" + j},
						true);
				xmlBuffer.appendCloseElement(VOLUME_SECTION);
			}
			xmlBuffer.appendCloseElement(VOLUME);
		}
	}

	private void writeOpenSectorsInfo(XmlWriterAdaptor xmlBuffer, Zone zone) {
		// OpenSector is opened with false and closed by appendCloseElement once the sector
		// reference and one volume reference per volume index have been added.
		xmlBuffer.appendElement(OPEN_SECTOR, SECTOR_ID_ATTR, zone.getName(), false);
		xmlBuffer.appendElement(OPEN_SECTOR_REFERTO_SECTOR,
								new String[] { OBJECT_TYPE_ATTR, SECTOR_ATTR},
								new String[] { SECTOR_VALUE, zone.getName() },
		                        true);
		for (int i = 0; i < zone.getVolumeCount(); i++) {
			xmlBuffer.appendElement(OPEN_SECTOR_REFERTO_VOLUME,
									new String[] {OBJECT_TYPE_ATTR, VOLUME_ATTR },
									new String[] { VOLUME_VALUE, V + zone.getName() + i },
									true);
		}
		xmlBuffer.appendCloseElement(OPEN_SECTOR);
	}
}
