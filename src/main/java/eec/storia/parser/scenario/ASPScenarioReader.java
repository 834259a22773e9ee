package eec.storia.parser.scenario;

import torretec.airspace.entity.Fix;
import torretec.utilities.FlightLevels;

import eec.storia.parser.airspace.AirportParser;
import eec.storia.parser.airspace.FixParser;
import eec.storia.parser.airspace.RangeBearingParser;
import eec.storia.parser.airspace.RouteParser;
import eec.storia.parser.airspace.SectorParser;
import eec.storia.xml.parser.StoriaScenarioReader;

import gsdk.entity.EntityManager;
import gsdk.geometry.Volume;
import gsdk.parser.ParserManager;
import gsdk.parser.xml.XMLUtilities;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.utilities.Reporter;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ASPScenarioReader
 * 
 */
public class ASPScenarioReader extends StoriaScenarioReader
{
	private static final String ORDER_NUMBER_TAG = "order_num";

	private static final String VOLUME_TAG = "Volume";

	private static final String VOLUME_NAME_TOKEN = "volume_name";

	private static final String LOWER_LEVEL_TOKEN = "lower_level";

	private static final String UPPER_LEVEL_TOKEN = "upper_level";

	private static final String VOLUME_SECTION_TAG = "VolumeSection";

	private static final String POINT_REF_TAG = "VolumeSection_referTo_section_element";

	private static final String POINT_NAME_TOKEN = "section_element";

	private static final String ATC_CENTRE_TAG = "AtcCentre";

	protected static final String ATC_CENTRE_NAME_TAG = "atc_centre_name";

	protected static final String SECTORISATION_TAG = "Sectorisation";

	protected static final String OPEN_SECTOR_TAG = "OpenSector";

	/** volumes of this airspace */
	protected Map _volumes = new HashMap();

	/**
	 * Constructor
	 */
	public ASPScenarioReader()
	{
		// Point and RangeBearing both map to FIX, so both kinds land in the one manager that
		// volume points are looked up in.
		_environmentName = "AirspaceEnv";

		//add the link between the tags (Point, Airway...) and the EntityType (FIX, ROUTE....)
		mustRead("Point");
		addNewParserType("Point", "FIX", FixParser.class);

		mustRead("RangeBearing");
		addNewParserType("RangeBearing", "FIX", RangeBearingParser.class);

		mustRead("Airport");
		addNewParserType("Airport", "AIRPORT", AirportParser.class);

		mustRead("Airway");
		addNewParserType("Airway", "ROUTE", RouteParser.class);

	}

	/**
	 * Read entities
	 */
	@Override
	public void readEntities(URL scenarioURL)
	{
		super.readEntities(scenarioURL);

		//read volumes in the first pass in order to have them ready for sectorisation read
		NodeList volumes = _environment.getElementsByTagName(VOLUME_TAG);
		// Volumes look fixes up in the FIX manager, so this has to run after those entities exist.
		readVolumes(volumes);

		//	read sectorisation for each atc centre
		NodeList atcCentres = _environment.getElementsByTagName(ATC_CENTRE_TAG);
		// Sector parsers receive _volumes, so sectors must be read after volumes.
		readSectors(atcCentres);

	}

	/**
	 * @param atcCentres the AtcCentre elements
	 */
	protected void readSectors(NodeList atcCentres)
	{
		String atcCentreName = null;
		// One try covers every centre, so the first failure stops all remaining sectors and
		// centres. NoSuchMethodException from a missing constructor ends up in the generic catch.
		try
		{
			for (int i = 0; i < atcCentres.getLength(); i++)
			{
				Element atcCentre = (Element) atcCentres.item(i);
				atcCentreName = XMLUtilities.getAttributeValue(atcCentre, ATC_CENTRE_NAME_TAG);
				Element sectorisation = XMLUtilities.getChildElement(atcCentre, SECTORISATION_TAG);
				if (sectorisation != null)
				{
					NodeList openSectors = sectorisation.getElementsByTagName(OPEN_SECTOR_TAG);

					//Get the ParserManager for sectors.
					ParserManager parserManager = _controller.getParserManager("SECTOR");

					// One parser is built for each OpenSector. If no SectorParser version is
					// registered, open sectors are skipped without any message.
					for (int j = 0; j < openSectors.getLength(); j++)
					{
						// retrieve the parser class
						Class parserClass = getParserVersion(SectorParser.class);
						if (parserClass != null)
						{

							// Getting the parser
							Class[] constructorClasses = new Class[2];
							constructorClasses[0] = Map.class;
							constructorClasses[1] = String.class;
							// The parser class needs a public (Map, String) constructor that takes
							// the volumes by name and the centre name.
							Constructor parserConstructor = parserClass.getConstructor(constructorClasses);
							Object[] constructorParams = new Object[2];
							// Every sector parser gets the same _volumes map.
							constructorParams[0] = _volumes;
							constructorParams[1] = atcCentreName;

							XmlEntityParser parser = (XmlEntityParser) parserConstructor.newInstance(constructorParams);

							//Set up the parser
							parser.setElement((Element) openSectors.item(j));
							parser.setInputSource(_environment.getOwnerDocument());

							// Add parser to the ParserManager
							parser.setManager(parserManager);
							// The parser is registered with the manager before its entity is
							// created and read.
							parserManager.addParser(parser);

							// Creating the entities and reading them
							parser.createEntity();
							// createEntity, read and readFinished must run in this order.
							parser.read();
							parser.readFinished();
						}
					}
				}

			}
		}
		catch (InstantiationException e)
		{
			Reporter.Error("Could not find sector parser: " + e);
		}
		catch (Exception e)
		{
			Reporter.Error("Error reading sectors: " + e);
		}
	}

	/**
	 * @param volumes
	 */
	private void readVolumes(NodeList volumes)
	{
		for (int i = 0; i < volumes.getLength(); i++)
		{
			Element volumeElt = (Element) volumes.item(i);
			String volumeName = XMLUtilities.getAttributeValue(volumeElt, VOLUME_NAME_TOKEN);
			if (volumeName != null)
			{
				Volume volume = new Volume();

				// Set the altitude range
				double lowerAltitude = 0, upperAltitude = 0;
				if (XMLUtilities.hasAttribute(volumeElt, LOWER_LEVEL_TOKEN))
				{
					lowerAltitude =
						FlightLevels.toAltitude(XMLUtilities.getAttributeAsInt(volumeElt, LOWER_LEVEL_TOKEN));
				}
				if (XMLUtilities.hasAttribute(volumeElt, UPPER_LEVEL_TOKEN))
				{
					upperAltitude =
						FlightLevels.toAltitude(XMLUtilities.getAttributeAsInt(volumeElt, UPPER_LEVEL_TOKEN));
				}
				volume.setAltitudeRange(lowerAltitude, upperAltitude);

				//Get corresponding volume sections
				NodeList volumeSections = volumeElt.getElementsByTagName(VOLUME_SECTION_TAG);

				//iterate on volume sections to add each section to the volume
				//order the fixes depending on their order_num attribute which might be disordered in the document
				TreeMap fixesSortedByOrderNumber = new TreeMap();
				for (int j = 0; j < volumeSections.getLength(); j++)
				{
					Element section = (Element) volumeSections.item(j);
					//get point reference corresponding to this section
					String pointName = XMLUtilities.getChildAttributeValue(section, POINT_REF_TAG, POINT_NAME_TOKEN);
					if (pointName == null || pointName.length() == 0)
					{
						Reporter.Message("[PARSER] point name not set for VolumeSection in Volume " + volumeName);
						continue;
					}
					int orderNumber = XMLUtilities.getAttributeAsInt(section, ORDER_NUMBER_TAG);
					// A missing or empty point name has been skipped above, so the first
					// character can be read here.
					if (Character.isDigit(pointName.charAt(0)))
					{
						pointName = "*" + pointName; // Needs the "*" when the first character is a number.
					}
					//try to retrieve the fix from the entity manager
					EntityManager fixManager = _controller.getScenario().getEntityManager("FIX");
					Fix fix = (Fix) fixManager.getEntity(pointName);
					// Unresolved fixes are skipped, so the volume is still stored with whatever
					// points remain, possibly none.
					if (fix != null)
					{
						fixesSortedByOrderNumber.put(new Integer(orderNumber), fix);
					}
					else
					{
						Reporter.Message("[PARSER] unable to resolve Fix "
							+ pointName
							+ " in Volume "
							+ volumeName);
					}
				}
				Collection collection = fixesSortedByOrderNumber.values();
				Iterator iterator = collection.iterator();
				while (iterator.hasNext())
				{
					Fix fix = (Fix) iterator.next();
					volume.addPoint(fix.getX(), fix.getY());
				}
				// A later volume with the same name replaces the earlier one.
				_volumes.put(volumeName, volume);
			}
			else
			{
				Reporter.Message("[PARSER] : name not set for Volume element");
			}
		}
	}

}
