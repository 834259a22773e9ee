/*
 * Writes the static environment sections of an XML recording from the application database: a
 * reference section of aircraft types and airlines, an airspace section of fixes, sectors,
 * restricted areas, airports and routes, an optional meteo section, and single flight plans. Each
 * section walks one or more entity managers by index and hands each entity to an XML entity
 * parser, which writes it to the shared xmlWriter. initialise must run first, because it stores
 * the context and writer through the superclass and caches the flight-plan parser that
 * writeFlightPlan reuses. The other parsers are looked up again on each call.
 */
package jalvador.storia.rec.server.modules.writers.standard;

import torretec.ifpl.entity.FlightPlan;
import torretec.meteo.entity.Weather;
import torretec.meteo.entity.WeatherElements;
import torretec.performance.entity.AircraftType;

import eec.storia.parser.airspace.AirportParser;
import eec.storia.parser.airspace.FixParser;
import eec.storia.parser.airspace.RouteParser;
import eec.storia.parser.airspace.SectorParser;
import eec.storia.parser.reference.AircraftTypeParser;
import eec.storia.parser.traffic.FlightParser;

import jalvador.storia.rec.server.modules.writers.EnvironmentWriter;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.geometry.Point4D;
import gsdk.parser.xml.XmlEntityParser;
import gsdk.parser.xml.XmlWriterAdaptor;

public class EnvironmentWriterImpl extends AbstractXmlWriter implements EnvironmentWriter {

  //XML r/r strings
  private static final String REFERENCE_ENV = "ReferenceEnv",
                              REFERENCE_ENV_NAME_ATTR = "reference_env_name",
                              AIRLINE = "Airline",
                              AIRLINE_CODE_ATTR = "airline_code",
                              AIRSPACE_ENV = "AirspaceEnv",
                              AIRSPACE_ENV_NAME_ATTR = "airspace_env_name",
                              DESCRIPTION_ATTR = "description",
                              AIRSPACE_VALUE = "airspace",
                              METEO_ENV = "MeteoEnv",
                              METEO_ENV_NAME_ATTR = "meteo_env_name",
                              METEO_DESCRIPTION_ATTR = DESCRIPTION_ATTR,
                              DEFAULT_WIND_SPEED_ATTR = "default_wind_speed",
                              DEFAULT_WIND_HEADING = "default_wind_heading",
                              METEO_VALUE = "meteo";


  /**
   * Fetched once in initialise and reused for every flight plan, so each setEntity must be
   * followed by its writeXml before the next plan is set.
   */
  private XmlEntityParser flightParser;

  
  @Override
  public void initialise(ApplicationContext context, XmlWriterAdaptor xmlWriter) {

    super.initialise(context, xmlWriter);
    flightParser = (XmlEntityParser)getXmlParser(FlightParser.class);

  }

  /**
   * The class keeps no counters to report, so stopping needs no work.
   */
  @Override
  public void stopRecording() {

  }

  @Override
  public void writeReferenceEnv() {

    // The element is opened with a false flag and closed explicitly at the end, so the
    // aircraft-type and airline elements written in between become its children; elements written
    // with true are never followed by a close call.
    xmlWriter.appendElement(REFERENCE_ENV, REFERENCE_ENV_NAME_ATTR, "reference", false);
    writeAircraftTypeElements();
    writeAirlineElements();
    xmlWriter.appendCloseElement(REFERENCE_ENV);

  }

  @Override
  public void writeAirspaceEnvironment() {

    xmlWriter.appendElement(AIRSPACE_ENV,
                            new String[]{AIRSPACE_ENV_NAME_ATTR, DESCRIPTION_ATTR},
                            new String[]{AIRSPACE_VALUE, AIRSPACE_VALUE},
                            false);

    // Children appear in this order: fixes, then sectors followed by restricted areas, then
    // airports, then routes.
    writeFixes();
    writeSectors();
    writeAirports();
    writeAirways();

    xmlWriter.appendCloseElement(AIRSPACE_ENV);

  }

  @Override
  public void writeMeteoEnvironment() {

    EntityManager meteoManager = context.database.getEntityManager("WEATHER");
    // Only the first WEATHER entity is used, and when there is none no MeteoEnv element is written
    // at all.
    if(meteoManager.getEntityCount() > 0) {
      Weather meteo = (Weather)meteoManager.getEntity(0);
      // The default wind is sampled at position (0, 0) and time 0, at the base height of the first
      // weather layer, and is written as wind speed and direction strings.
      int base = meteo.getLayer(0).getBase();
      WeatherElements element = meteo.getMeteo(new Point4D(0, 0, base, 0));

      xmlWriter.appendElement(METEO_ENV,
                              new String[]{METEO_ENV_NAME_ATTR, METEO_DESCRIPTION_ATTR, DEFAULT_WIND_SPEED_ATTR, DEFAULT_WIND_HEADING},
                              new String[]{METEO_VALUE, METEO_VALUE, String.valueOf(element.getWindSpeed()), String.valueOf(element.getWindDirection())},
                              true);
    }
  }

  @Override
  public void writeFlightPlan(FlightPlan flightPlan) {

    // The flight parser writes the plan first, and a separate self-closed Airline element with the
    // plan's airline name follows it.
    flightParser.setEntity(flightPlan);
    flightParser.writeXml(xmlWriter);

    xmlWriter.appendElement(AIRLINE, AIRLINE_CODE_ATTR, flightPlan.getAirlineName(), true);

  }

  /**
   * Every AIRCRAFT_TYPE entity is written in manager order through one parser instance, which
   * setEntity resets for each type.
   */
  private void writeAircraftTypeElements() {

    EntityManager aircraftTypes = context.database.getEntityManager("AIRCRAFT_TYPE");
    XmlEntityParser aircraftParser = (XmlEntityParser)getXmlParser(AircraftTypeParser.class);

    for(int i = 0; i < aircraftTypes.getEntityCount(); i++) {
      AircraftType type = (AircraftType)aircraftTypes.getEntity(i);

      aircraftParser.setEntity(type);
      aircraftParser.writeXml(xmlWriter);
    }
  }

  private void writeAirlineElements() {

    EntityManager flightplans = context.database.getEntityManager("FLIGHTPLAN");
    int flightplanCount = flightplans.getEntityCount();

    if(flightplanCount == 0) return;

    for(int i = 0; i < flightplanCount; i++) {

      String airlineName = ((FlightPlan)flightplans.getEntity(i)).getAirlineName();
      // One Airline element is written per flight plan, skipping a null name or the name UNKNOWN,
      // so a name shared by several plans appears once per plan.
      if(airlineName != null && !airlineName.equals("UNKNOWN"))
        xmlWriter.appendElement(AIRLINE, AIRLINE_CODE_ATTR, airlineName, true);

    }
  }

  private void writeFixes() {

    EntityManager fixes = context.database.getEntityManager("FIX");
    XmlEntityParser fixParser = (XmlEntityParser)getXmlParser(FixParser.class);

    for(int i = 0; i < fixes.getEntityCount(); i++) {
      Entity e = fixes.getEntity(i);

      fixParser.setEntity(e);
      fixParser.writeXml(xmlWriter);

    }
  }

  private void writeSectors() {

    // Regular sectors and restricted areas both go through the sector parser: first all SECTOR
    // entities, then all RESTRICTED_AREA entities.
    EntityManager sectors = context.database.getEntityManager("SECTOR"),
                  militarySectors = context.database.getEntityManager("RESTRICTED_AREA");
    XmlEntityParser sectorParser = (XmlEntityParser)getXmlParser(SectorParser.class);

    for(int i = 0; i < sectors.getEntityCount(); i++) {
      Entity e = sectors.getEntity(i);

      sectorParser.setEntity(e);
      sectorParser.writeXml(xmlWriter);

    }

    for(int i = 0; i < militarySectors.getEntityCount(); i++) {
      Entity e = militarySectors.getEntity(i);

      sectorParser.setEntity(e);
      sectorParser.writeXml(xmlWriter);

    }
  }

  private void writeAirports() {

    EntityManager airports = context.database.getEntityManager("AIRPORT");
    XmlEntityParser airportParser = (XmlEntityParser)getXmlParser(AirportParser.class);

    for(int i = 0; i < airports.getEntityCount(); i++) {
      Entity e = airports.getEntity(i);

      airportParser.setEntity(e);
      airportParser.writeXml(xmlWriter);

    }
  }

  private void writeAirways() {

    // Each entity of the ROUTE manager is written with the route parser, in manager order.
    XmlEntityParser airwayParser = (XmlEntityParser)getXmlParser(RouteParser.class);
    EntityManager airways = context.database.getEntityManager("ROUTE");

    for(int i = 0; i < airways.getEntityCount(); i++) {
      Entity e = airways.getEntity(i);

      airwayParser.setEntity(e);
      airwayParser.writeXml(xmlWriter);

    }
  }
}
