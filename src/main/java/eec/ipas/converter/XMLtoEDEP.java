/*
 * Converts an XML simulation scenario into EDEP text files. readResourceFile loads settings and
 * the projection centre. readScenarioParameters takes the simulation and exercise names, the start
 * time and a latitude/longitude bounding box of the simulation zone. readXMLScenario then loads
 * airspace and flight-plan entities into one scenario, reading the same file twice. The write
 * methods use this shared state to produce a start-time/zone file, an airspace file and a traffic
 * file, so they must be called after the read methods.
 */
package eec.ipas.converter;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.FlightPlanDescription;

import eec.ipas.parser.IpasScenarioReader;
import eec.ipas.parser.airspace.ASPScenarioReader;
import eec.ipas.parser.ifpl.IFPLScenarioReader;

import gsdk.entity.Entity;
import gsdk.entity.EntityDescription;
import gsdk.geometry.Lambert;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Projector;
import gsdk.parser.xml.EdepErrorHandler;
import gsdk.parser.xml.XMLUtilities;
import gsdk.region.Lane;
import gsdk.region.Zone;
import gsdk.resources.Resources;
import gsdk.scenario.EntityFilter;
import gsdk.scenario.ManagerNameFilterImpl;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.scenario.ScenarioReader;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLtoEDEP {

  /**
   * Names of the simulationDescriptor element and of the children read from it.
   */
  private static final String SIM_DESC_TOKEN     = "simulationDescriptor";
  private static final String SIM_NAME_TOKEN     = "simulationName";
  private static final String EXERC_NAME_TOKEN   = "exerciceName";
  private static final String START_TIME_TOKEN   = "startTime";

  /**
   * Tags and attributes used to find the zone volume by name, its point references, and the point
   * definitions those references resolve to; R_B is the element name of a range-and-bearing point.
   */
  private static final String SIM_ZONE_TOKEN     = "simulationZone";
  private static final String VOLUMES_TOKEN      = "volumes";
  private static final String POINTS_TOKEN       = "points";
  private static final String NAME_TOKEN         = "name";
  private static final String R_B_TOKEN          = "R_B";
  private static final String REF_TOKEN          = "ref";

  private static final String FORCE_RFL_TO_CFL   = "forceRFL";

  public static void main( String[] args )
  {
    // In batch mode args[0] is the resource file and args[1] chooses the traffic variant; with no
    // arguments the GUI panel is opened instead.
    XMLtoEDEP converter = new XMLtoEDEP();
    // with no args the app runs in GUI in non batch mode
    if( args.length > 0 )  {
      converter.readResourceFile(args[0]);
      String inputFile = Resources.getString(null, "INPUT_FILE", null);

      // INPUT_FILE is looked up through the class loader, so it must be a classpath resource path
      // rather than a filesystem path.
      URL url = converter.getClass().getClassLoader().getResource(inputFile);

      converter.readScenarioParameters(url);
      converter.readXMLScenario(url);

     //  Writes start time and zone
      converter.writeStartTimeAndZone(Resources.getString("DESC", "OUTPUT_DIR", "")+ "/" +
                         converter.getSimName() + "_" + converter.getExerciseName() + ".txt" );

     //   Writes airspace
      converter.writeAirspace( Resources.getString(null, "OUTPUT_DIR", null)+ "/" +
                               converter.getSimName() + "_" + converter.getExerciseName() + "_AIRSPACE.dat" );

      // Writes traffic
      String forceCFLtoRFL = args[1];
      // Only the exact string "forceRFL" enables the CFL-to-RFL filter; any other second argument
      // writes flight plans unchanged.
      if( forceCFLtoRFL.equals("forceRFL"))
         converter.writeIFPL( Resources.getString(null, "OUTPUT_DIR", null)+ "/" +
                converter.getSimName() + "_" + converter.getExerciseName() +
                "_TRAFFIC.dat", true );
      else
      converter.writeIFPL( Resources.getString(null, "OUTPUT_DIR", null)+ "/" +
                   converter.getSimName() + "_" + converter.getExerciseName() +
                   "_TRAFFIC.dat", false );
    }
    else { // lauch the panel to set params
      //--- Display the converter panel
      ConverterPanel frame = new ConverterPanel( converter );
      frame.show();
    }
  }

  /**
   * The TimeManager created here is the clock handed to the scenario in readXMLScenario.
   */
  public XMLtoEDEP( ) {
    timeManager = new TimeManager();
  }
  /**
   * @return the simName
   */
  public String getSimName() {
    return simName;
  }

  /**
   * @return the exerciseName
   */
  public String getExerciseName() {
    return exerciseName;
  }

  /**
   * The default file is registered before the Resources are initialised, and the given file is
   * then loaded on top of it.
   */
  public void readResourceFile(String resourceFilePath)
  {
    Resources.addDefaultFile( "ralmeno/resources/defaults.gsdk");
    Resources.initialise();
    Resources.initialise( resourceFilePath );

    // This always sets projectionCentre, so the bounding-box fallback at the end of
    // readScenarioParameters only applies if this method was not called first.
    projectionCentre = new LatLongPosition( Resources.getReal(null, "PROJECTION.CENTRE.LATITUDE"),
        Resources.getReal(null, "PROJECTION.CENTRE.LONGITUDE"));
  }

  /**
   * Parses the input, stores names and start date, then widens the min/max latitude and longitude
   * fields over every point of the named simulation zone.
   */
  public void readScenarioParameters( URL inputFile )
  {

    Document document = getDocument( inputFile );
    Element documentElement = document.getDocumentElement();

    Element simElement = XMLUtilities.getChildElement(documentElement, SIM_DESC_TOKEN);
    simName = XMLUtilities.getChildValue(simElement, SIM_NAME_TOKEN);
    exerciseName = XMLUtilities.getChildValue(simElement, EXERC_NAME_TOKEN);

    // Get start time
    String startStr = XMLUtilities.getChildValue(simElement, START_TIME_TOKEN);
    // The literal T must sit between date and time, with no zone or fractional seconds. On a parse
    // failure a message is given and an IllegalArgumentException is thrown.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    try {
      startDate = dateFormat.parse(startStr);
    } catch (ParseException e) {
      Reporter.Message("ERROR while reading simulation start time : "+
                       "Unable to parse " + startStr + " as a Date");
      throw new IllegalArgumentException("Unable to parse " + startStr + " as a Date");
    }

    // Get simulation zone max and min values (for lat and long)
    Element volumes = XMLUtilities.getElementInDocument(document, VOLUMES_TOKEN);
    String volumeName = XMLUtilities.getChildValue(simElement, SIM_ZONE_TOKEN);
    // The volume is the child of volumes whose name attribute equals the simulationZone value.
    Element volumeNode = XMLUtilities.getChildMatchingAttribute(volumes, NAME_TOKEN, volumeName);

    // Get element values for each points associated with the volume
    Element pointsDescription = XMLUtilities.getElementInDocument( document, POINTS_TOKEN);

    // Child nodes include whitespace text nodes, which is why only Element nodes are handled
    // below.
    NodeList pointRefs = XMLUtilities.getChildElement( volumeNode, POINTS_TOKEN).getChildNodes();

    for (int i = 0; i < pointRefs.getLength(); i++) {
      Node node = pointRefs.item(i);
      if (node instanceof Element) {
        Element element = (Element) node;
        String pointName = XMLUtilities.getAttributeValue(element, REF_TOKEN);

        // Each reference is resolved by matching its ref value against the name attribute of the
        // point definitions. For example, points (40, 2) and (42, -1) give latitude 40..42 and
        // longitude -1..2.
        Element pointElement = XMLUtilities.getChildMatchingAttribute( pointsDescription, NAME_TOKEN, pointName);
        // Range-and-bearing points are reported and skipped, so they never affect the bounds.
        if(!R_B_TOKEN.equals(pointElement.getNodeName())) {
          LatLongPosition latLong = IpasScenarioReader.getLatLongPosition(pointElement);

          double lat = latLong.getLatitude();
          if( lat < minLat)
            minLat = lat;
          if( lat > maxLat)
            maxLat = lat;
          double longi = latLong.getLongitude();
          if( longi < minLong)
            minLong = longi;
          if( longi > maxLong)
            maxLong = longi;
        }
        else
          Reporter.Message("[PARSER] References to range & bearing points are not allowed in volume definition" +
                           ", found reference to " + pointName + " in defintion of exercise zone");
      }
    }

    // The fallback centre is the box midpoint; with the example above it is (41, 0.5).
    if( projectionCentre == null)
      projectionCentre = new LatLongPosition( (minLat + maxLat)/2, (minLong + maxLong)/2 );
  }

  /**
   * Sets reporter levels, builds a Lambert projection centred on projectionCentre, and reads the
   * file first with the airspace reader and then with the IFPL reader. Each read is followed by
   * start().
   */
  public void readXMLScenario( URL inputFile )
  {
    Reporter.SetDebug( Resources.getBoolean( null, "DEBUG",   false ) );
    Reporter.SetWarning( Resources.getBoolean(null, "WARNING", false ) );
    Reporter.SetMessage( Resources.getBoolean(null, "MESSAGE", true  ) );
    Reporter.setDefaultDebug( Resources.getBoolean(null, "DEBUG_UNKNOWN", false) );

        // projectionCentre must already be set by readResourceFile or readScenarioParameters,
        // otherwise this dereference fails.
        latLongConv = new Lambert( 6370*1.e3, 0., projectionCentre.getLatitude(), projectionCentre.getLongitude() );

    // The scenario registers every entity manager that both readers and both write methods use.
    scenario = new ConverterScenario("Converter", latLongConv, timeManager);

    ScenarioReader scenarioReader = new ASPScenarioReader();

    scenario.setScenarioReader(scenarioReader);

    scenario.read(inputFile);
    scenario.start();

    scenarioReader = new IFPLScenarioReader();
    scenario.setScenarioReader(scenarioReader);

    scenario.read(inputFile);
    scenario.start();

  }

  /**
   * Writes the entities held by the twelve airspace managers to outputFile. I/O errors are printed
   * and not rethrown, so the caller gets no signal on failure.
   */
  public void writeAirspace( String outputFile )
  {
    try {
      // Airspace file
      File file = new File( outputFile );
      Reporter.Message("Creating "+ outputFile );
      file.createNewFile();

      Writer writer = new PrintWriter( new FileOutputStream(file) );

      // The IPAS reader left from readXMLScenario is replaced with the standard reader before
      // writing.
      ScenarioReader standardReader = new ScenarioReaderImpl();
      scenario.setScenarioReader(standardReader);

      // These names match the managers registered in ConverterScenario except FLIGHTPLAN, which
      // keeps flight plans out of the airspace file.
      List aspTypes = new ArrayList();
      aspTypes.add("AGREEMENT");
      aspTypes.add("AIRPORT");
      aspTypes.add("FIX");
      aspTypes.add("RESTRICTED_AREA");
      aspTypes.add("ROUTE");
      aspTypes.add("RUNWAY");
      aspTypes.add("SECTOR");
      aspTypes.add("SID");
      aspTypes.add("STAR");
      aspTypes.add("UNIT");
      aspTypes.add("LANE");
      aspTypes.add("ZONE");
      EntityFilter filter = new ManagerNameFilterImpl(aspTypes);

      // Write the filtered scenario
      scenario.write(filter, writer);
      writer.flush();
      writer.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes only flight plans to outputFile. When forceCFLtoRFL is true, each plan is written as a
   * modified copy produced by IFPLForceCFLtoRFLFilter.
   */
  public void writeIFPL( String outputFile, boolean forceCFLtoRFL)
  {
    try {
      // Traffic file
      File file = new File( outputFile );
      Reporter.Message("Creating "+ outputFile );
      file.createNewFile();

      Writer writer = new PrintWriter( new FileOutputStream(file) );

      ScenarioReader standardReader = new ScenarioReaderImpl();
      scenario.setScenarioReader(standardReader);

      List ifplTypes = new ArrayList();
      ifplTypes.add("FLIGHTPLAN");
      EntityFilter filter;
      // The forcing filter does its own FLIGHTPLAN check and returns null for other managers, so
      // it does not need the name list.
      if(forceCFLtoRFL)
        filter = new IFPLForceCFLtoRFLFilter();
      else
        filter = new ManagerNameFilterImpl(ifplTypes);
      scenario.write(filter, writer);
      writer.flush();
      writer.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes the clock start, the projection centre and the zone bounds as key/value lines. For
   * example, a start of 2010-05-01T09:30:00 gives CLOCK.STARTTIME "09:30:00".
   */
  public void writeStartTimeAndZone( String fileName )
  {
    try {
      // Start time and zone file
      File file = new File( fileName );
      Reporter.Message("Creating "+ fileName );
      file.createNewFile();

      Writer writer = new PrintWriter( new FileOutputStream(file) );

      // Simulation start time
      SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
      // This needs the startDate set by readScenarioParameters, which throws when the start time
      // cannot be parsed. Only the time of day is written; the date is dropped.
      String startTime = dateFormat.format(startDate);
      writer.write("CLOCK.STARTTIME \"" + startTime + "\"");
      writer.write("\n");

      // Projection centre
      writer.write("PROJECTION.CENTRE.LATITUDE\t" + (minLat + maxLat)/2);
      writer.write("\n");
      writer.write("PROJECTION.CENTRE.LONGITUDE\t" + (minLong + maxLong)/2);
      writer.write("\n\n");

      // Simulation zone
      writer.write("LATITUDE.MIN " + minLat);
      writer.write("\n");
      writer.write("LATITUDE.MAX " + maxLat);
      writer.write("\n");
      writer.write("LONGITUDE.MIN " + minLong);
      writer.write("\n");
      // The last line is written without a trailing newline.
      writer.write("LONGITUDE.MAX " + maxLong);

      writer.flush();
      writer.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Parses the URL's content into a namespace-aware DOM. The stream is closed in the finally block
   * whether parsing succeeds or fails.
   */
  private Document getDocument( URL fileURL )
  {
    final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);

    EdepErrorHandler handler = new EdepErrorHandler();

    try {
      // Do not resolve external entities
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      final DocumentBuilder db = dbf.newDocumentBuilder();
      db.setErrorHandler(handler);

      final InputStream xmlStream = fileURL.openStream();
      try {
        Document document = db.parse(xmlStream);
        return document;
      } finally {
        xmlStream.close();
      }
    } catch (final Exception exc) {
      exc.printStackTrace();
      // Any failure is reported to the caller as an IllegalStateException.
      throw new IllegalStateException("Unable to read scenario " + fileURL, exc);
    }
  }

  /**
   * Maps each manager name to the entity class it creates. The airspace managers get creation
   * priority 0, FLIGHTPLAN uses the overload without a priority, and no third constructor argument
   * is passed to the superclass.
   */
  private class ConverterScenario extends ScenarioImpl {

    public ConverterScenario(final java.lang.String name,
        final Projector projector,final TimeManager simClock) {
      super(name,projector,null,simClock);

      addEntityManager( "AGREEMENT",
          Agreement.class.getName(),
          0.);             // creation list priority

      addEntityManager( "AIRPORT",
          Airport.class.getName(),
          0.);             // creation list priority

      addEntityManager( "FIX",
          Fix.class.getName(),
          0.);             // creation list priority

      addEntityManager( "RESTRICTED_AREA",
          MilitarySector.class.getName(),
          0.);             // creation list priority

      addEntityManager( "ROUTE",
          Route.class.getName(),
          0.);             // creation list priority

      addEntityManager("RUNWAY",
          Runway.class.getName(),
          0.);             // creation list priority

      addEntityManager("SECTOR",
          Sector.class.getName(),
          0.);             // creation list priority

      addEntityManager("SID",
          SID.class.getName(),
          0.);             // creation list priority

      addEntityManager("STAR",
          STAR.class.getName(),
          0.);             // creation list priority

      addEntityManager("UNIT",
          Unit.class.getName(),
          0.);             // creation list priority

      addEntityManager("LANE",
          Lane.class.getName(),
          0.);             // creation list priority

      addEntityManager("ZONE",
          Zone.class.getName(),
          0.);             // creation list priority

      addEntityManager( "FLIGHTPLAN",
          FlightPlan.class.getName());
    }
  }

  public Date getStartDate() {
    return startDate;
  }

  /**
   * Recomputes the box midpoint on each call rather than returning the projectionCentre field, so
   * the two can differ when resources set the centre.
   */
  public LatLongPosition getProjectionCentre() {
    return new LatLongPosition( (minLat + maxLat)/2, (minLong + maxLong)/2 );
  }

  /**
   * Entity filter that writes flight plans with their initial CFL replaced by the RFL and drops
   * every other entity.
   */
  private class IFPLForceCFLtoRFLFilter implements EntityFilter
  {
    public IFPLForceCFLtoRFLFilter()
    {
    }

    public Entity getFilteredEntity(Entity init)
    {
      if (init.getManager().getName().equals("FLIGHTPLAN"))
      {
        FlightPlan fpl = (FlightPlan)init;
        // The plan is rebuilt from its written description into a new FlightPlan on the same
        // manager, so the entity in the scenario keeps its own CFL.
        EntityDescription desc = new FlightPlanDescription();
        fpl.writeDescription(desc);

        FlightPlan result = new FlightPlan();
        result.setManager(init.getManager());
        result.create(desc);
        // A plan whose initial CFL is -675 keeps that value; any other initial CFL becomes the
        // RFL.
        if( result.getInitialCFL() != -675)
          result.setInitialCFL( result.getRFL() );

        return result;
      }
      else
        return null;
    }
  }

  /**
   * Fields shared by the read and write methods; each value is set by a read method before the
   * write methods use it.
   */
  private TimeManager timeManager;
  private Projector latLongConv;
  private Scenario scenario;
  private Date startDate;
  /**
   * The bounds start at opposite extremes so that the first accepted point sets both min and max.
   * If no point qualifies they stay at these values, and their midpoint is 0.
   */
  private double minLat = Double.MAX_VALUE;
  private double minLong = Double.MAX_VALUE;
  private double maxLat = -Double.MAX_VALUE;
  private double maxLong = -Double.MAX_VALUE;
  private String simName;
  private String exerciseName;
  /**
   * Set by readResourceFile and read by readXMLScenario for the projection.
   */
  private LatLongPosition projectionCentre;
}
