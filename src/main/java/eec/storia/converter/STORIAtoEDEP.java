package eec.storia.converter;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;

import eec.storia.parser.scenario.ASPScenarioReader;
import eec.storia.parser.scenario.ConstraintScenarioReader;
import eec.storia.parser.scenario.IFPLScenarioReader;
import eec.storia.xml.parser.ParsingUtilities;
import eec.storia.xml.parser.StoriaScenarioReader;

import gsdk.geometry.Lambert;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Projector;
import gsdk.parser.xml.EdepErrorHandler;
import gsdk.parser.xml.XMLUtilities;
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
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class uses the GSDK to read in an XML file. It handles 3 main operations:
 * 
 * 1. Read the XML file into, and represent in memory, a GSDK Scenario. The
 * Scenario is comprised of an ASP Scenario, a Constraint Scenario and an
 * IFPL Scenario.
 * 
 * 2. Write the Scenario to 2 separate files - the flight plans (traffic) and
 * the ATC airspace data (routes, sectors, airports etc).
 * 
 * 3. Write a GSDK master data file, which references the airspace and traffic
 * files and configures the simulation (start time, map centre, scale size,
 * projection centre).
 */

public class STORIAtoEDEP
{

    // The Storia Scenario
    private Scenario _scenario;

    // The Storia simulation time manager
    private TimeManager _timeManager;

    // The name of the Storia Simulation in the XML
    private String _simName;

    // The name of the Storia Exercise in the Simulation
    private String _exerciseName;

    // The start time of the Exercise in the Simulation
    private String _startTime;

    // The centre of the 2D EDEP coordinate projection
    private LatLongPosition _projectionCentre;

    // Min/ Max lats and longs are used to calculate the EDEP scale value
    private double _minLat = Double.POSITIVE_INFINITY;

    /**
     * The bounds start at the opposite infinities so that the first point sets both min and max.
     * They are reset before each exercise's points are read, so they cover that exercise only.
     */
    private double _minLong = Double.POSITIVE_INFINITY;

    private double _maxLat = Double.NEGATIVE_INFINITY;

    private double _maxLong = Double.NEGATIVE_INFINITY;

    /**
     *    The first method called. Creates the converter and GUI
     */
    public static void main(String args[]) throws MalformedURLException
    {
        STORIAtoEDEP converter = new STORIAtoEDEP();
        ConverterPanel frame = new ConverterPanel(converter);
        frame.show();
    }

    /**
     * Creates an instance of STORIAtoEDEP
     */
    public STORIAtoEDEP()
    {
        _timeManager = new TimeManager();
    }

    /**
     * Get the simulation Exercises available from the input XML file
     */
    public String[] getAvailableExercises(URL xml)
    {
        // The file must parse. On failure getDocument returns null, and no exercises are returned.
        Document document = getDocument(xml);
        if (document == null)
        {
            return new String[0];
        }

        Element documentElement = document.getDocumentElement();
        Element simulation = XMLUtilities.getChildElement(documentElement, "Simulation");

        // getElementsByTagName searches all descendants in document order, not only direct
        // children.
        NodeList exercises = (simulation).getElementsByTagName("Exercise");
        String[] result = new String[exercises.getLength()];
        for (int i = 0; i < exercises.getLength(); i++)
        {
            Element exercise = (Element) exercises.item(i);
            result[i] = XMLUtilities.getAttributeValue(exercise, "exercise_name");
        }

        return result;
    }

    /**
     * Get the following parameters from the XML and store:
     * <ul>
     * <li>Simulation name</li>
     * <li>Exercise name</li>
     * <li>Start time</li>
     * <li>Center of projection lat & long</li>
     * </ul>
     */
    public void readScenarioParameters(URL inputFile, String exerciseName)
    {
        Document document = getDocument(inputFile);
        if (document == null)
        {
            throw new IllegalArgumentException("Unable to read " + inputFile);
        }

        Element documentElement = document.getDocumentElement();
        Element simulation = XMLUtilities.getChildElement(documentElement, "Simulation");
        // Get the name of the simulation in this XML file
        _simName = XMLUtilities.getAttributeValue(simulation, "simulation_name");

        // Get the exercise
        _exerciseName = exerciseName;
        // start_time must hold an integer string, otherwise parseInt throws a
        // NumberFormatException.
        Element exercise = XMLUtilities.getChildMatchingAttribute(simulation, "exercise_name", _exerciseName);

        // Get the start time and convert to a time string
        _startTime = _timeManager.getTimeString(Integer.parseInt(XMLUtilities.getAttributeValue(exercise, "start_time")));

        Element airspace = XMLUtilities.getChildElement(exercise, "AirspaceEnv");

        if (airspace != null)
        {
            // Every Point anywhere under AirspaceEnv counts towards the extent.
            NodeList points = airspace.getElementsByTagName("Point");
            if (points.getLength() != 0)
            {
                _minLat = Double.POSITIVE_INFINITY;
                _minLong = Double.POSITIVE_INFINITY;
                _maxLat = Double.NEGATIVE_INFINITY;
                _maxLong = Double.NEGATIVE_INFINITY;
                for (int i = 0; i < points.getLength(); i++)
                {
                    Element point = (Element) points.item(i);
                    LatLongPosition latLong = ParsingUtilities.getLatLongPosition(point);

                    double lat = latLong.getLatitude();
                    if (lat < _minLat)
                    {
                        _minLat = lat;
                    }

                    if (lat > _maxLat)
                    {
                        _maxLat = lat;
                    }

                    double longi = latLong.getLongitude();
                    if (longi < _minLong)
                    {
                        _minLong = longi;
                    }

                    if (longi > _maxLong)
                    {
                        _maxLong = longi;
                    }

                }

                // The centre is the midpoint of the bounding box. For example, lat 50..54 and long
                // -2..4 give (52, 1).
                _projectionCentre = new LatLongPosition((_minLat + _maxLat) / 2.0, (_minLong + _maxLong) / 2.0);
            }
            else
            {
                // With no points the centre is (0, 0) and the bounds collapse onto it. Without an
                // AirspaceEnv element the centre is left as it was.
                _projectionCentre = new LatLongPosition(0.0, 0.0);
                _minLat = 0.0;
                _maxLat = 0.0;
                _minLong = 0.0;
                _maxLong = 0.0;
            }
        }
    }

    private Document getDocument(URL fileURL)
    {
        // Namespace awareness is on, and external entities, XInclude and entity expansion are
        // switched off, so parsing reads only the given file.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Set namespaceaware = true
        dbf.setNamespaceAware(true);

        // Do not resolve external entities
        try
        {
            // A parser that lacks these features throws here. That exception is only printed, and
            // parsing continues with the parser's defaults.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (ParserConfigurationException exc)
        {
            exc.printStackTrace();
        }
        dbf.setXIncludeAware(false);
        dbf.setExpandEntityReferences(false);

        EdepErrorHandler handler = new EdepErrorHandler();

        try
        {
            // Return a new instance of the document builder class
            DocumentBuilder db = dbf.newDocumentBuilder();
            db.setErrorHandler(handler);

            // Any failure to open or parse the file is printed and turned into a null result.
            InputStream xmlStream = fileURL.openStream();
            try
            {
                return db.parse(xmlStream);
            }
            finally
            {
                xmlStream.close();
            }
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            return null;
        }
    }

    /**
     * Converts the XML input (xml) to the gsdk master_file format.
     * @param xmlFile the input XML filename
     * @param outputDir the directory for output
     * @param exercise the name of the exercise to be converted
     */
    public boolean convert(URL xmlFile, URL outputDir, String exercise)
    {
        boolean result = true;

        Projector projector = null;
        // Only if readScenarioParameters has set a centre is the projection centred on the data's
        // bounding box. Otherwise the default Lambert is used. 6.37E06 is the same earth radius in
        // metres that calculateScale uses.
        if (_projectionCentre != null)
        {
            projector = new Lambert(6.37E06, 0.0, _projectionCentre.getLatitude(), 
                                                  _projectionCentre.getLongitude());
        }
        else
        {
            projector = new Lambert();
        }

        _scenario = new StoriaScenario("StoriaScenario", projector, _timeManager);

        // Create an object that formats dates
        DateFormat df = new SimpleDateFormat("HH:mm:ss");

        // Read the Airspace data
        Reporter.Message("STORIA to EDEP - start reading airspace environment (time = "
                         + df.format(new Date(System.currentTimeMillis())) + ")");
        // All three readers fill the same scenario in turn, each limited to the named exercise.
        // The scenario is started only after the last read.
        StoriaScenarioReader scenarioReader = new ASPScenarioReader();
        scenarioReader.setExerciseName(exercise);
        _scenario.setScenarioReader(scenarioReader);
        _scenario.read(xmlFile);

        // Read the Constraint data
        Reporter.Message("STORIA to EDEP - start reading constraint environment (time = "
                         + df.format(new Date(System.currentTimeMillis())) + ")");
        scenarioReader = new ConstraintScenarioReader();
        scenarioReader.setExerciseName(exercise);
        _scenario.setScenarioReader(scenarioReader);
        _scenario.read(xmlFile);

        // Read the Traffic data
        Reporter.Message("STORIA to EDEP - start reading traffic environment (time = "
                         + df.format(new Date(System.currentTimeMillis())) + ")");
        scenarioReader = new IFPLScenarioReader();
        scenarioReader.setExerciseName(exercise);
        _scenario.setScenarioReader(scenarioReader);
        _scenario.read(xmlFile);

        // Start the Scenario
        Reporter.Message("STORIA to EDEP - start scenario (time = "
                         + df.format(new Date(System.currentTimeMillis())) + ")");
        _scenario.start();

        // Now write the gsdk master data file
        result = (result && writeGSDK(outputDir, xmlFile.toString()));
        // Write the airspace file
        Reporter.Message("STORIA to EDEP - start writing airspace (time = "
                         + df.format(new Date(System.currentTimeMillis())) + ")");
        result = (result && writeAirspace(outputDir));
        // Write the traffic file
        Reporter.Message("STORIA to EDEP - start writing traffic (time = "
                         + df.format(new Date(System.currentTimeMillis())) + ")");
        result = (result && writeFlightPlans(outputDir));

        // Report completion with a timestamp
        Reporter.Message("STORIA to EDEP - conversion done (time = "
                         + df.format(new Date(System.currentTimeMillis())) + ")");

        return (result);
    }

    /* -------------------------------------------------------------------------

		Write the airspace data to a text file.
	
     -------------------------------------------------------------------------- */


    private boolean writeAirspace(URL url)
    {

        // Choose the items to write to file: in this case airspace data only
        ScenarioReader scenarioReader = new ScenarioReaderImpl();
        // The key names in this list must match the entity manager names registered in
        // StoriaScenario. FLIGHTPLAN is left out because traffic goes to its own file.
        _scenario.setScenarioReader(scenarioReader);

        List types = new ArrayList();
        types.add("FIX");
        types.add("ROUTE");
        types.add("AIRPORT");
        types.add("RUNWAY");
        types.add("SID");
        types.add("STAR");
        types.add("AGREEMENT");
        types.add("SECTOR");
        types.add("UNIT");
        types.add("LOA");
        EntityFilter filter = new ManagerNameFilterImpl(types);

        try
        {
            // The file name is appended directly to the URL path, so that path must end with a
            // separator.
            Writer writer = new PrintWriter(
                                  new FileOutputStream(URLDecoder.decode(url.getPath().replace("+", "%2B"), StandardCharsets.UTF_8) + "airspace.dat"));
            _scenario.write(filter, writer);
            writer.close();
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /* -------------------------------------------------------------------------

    	Write the traffic data to a text file.
	
     -------------------------------------------------------------------------- */


    private boolean writeFlightPlans(URL url)
    {

        ScenarioReader scenarioReader = new ScenarioReaderImpl();
        _scenario.setScenarioReader(scenarioReader);
        // Choose the items to write to file: in this case flight plans only
        List types = new ArrayList();
        types.add("FLIGHTPLAN");
        EntityFilter filter = new ManagerNameFilterImpl(types);

        try
        {
            Writer writer = new PrintWriter(
                                  new FileOutputStream(URLDecoder.decode(url.getPath().replace("+", "%2B"), StandardCharsets.UTF_8) + "traffic.dat"));
            _scenario.write(filter, writer);
            writer.close();
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /* -------------------------------------------------------------------------

	    Writes a gsdk master data file. The master file takes the form.

	    Order
	
	    1. GSDK programs @LOAD directive
	    2. Load Airspace and Traffic files
	    3. Load the Map file
	    4. Set the Map Center & Scale.
	    5. Set the clock start time.
	    6. Set the STCA (Short Term Conflict Alert) Coverage Zone.
	    7. Set the Projection Center.
	    8. Log simulation files
	
	-------------------------------------------------------------------------- */


    private boolean writeGSDK(URL url, String xmlFile)
    {
        // String details: used by EDEP for file path information
        String path = URLDecoder.decode(url.getPath().replace("+", "%2B"), StandardCharsets.UTF_8);

        // The output directory path must contain "eecapp/resources". Otherwise no master file is
        // written and false is returned. For example,
        // "/work/eecapp/resources/storia/" gives "eecapp/resources/storia/".
        int resourceIndex = path.indexOf("eecapp/resources");
        if (resourceIndex < 0)
        {
            return false;
        }
        String resourceDir = path.substring(resourceIndex);

        // Create the master data file
        File file = new File(path + "storia.gsdk");
        // UK symbols make the decimal separator always '.', whatever the default locale. For
        // example, 51.5 is written as "51.500000".
        DecimalFormat degreesFormatter = new DecimalFormat("#0.000000",
                new DecimalFormatSymbols(Locale.UK));

        try
        {
            // createNewFile returns false if the file already exists. The FileOutputStream then
            // truncates it, so an old master file is overwritten.
            file.createNewFile();
            PrintWriter writer = new PrintWriter(new FileOutputStream(file));

            // Commented information
            writer.write("// STORIA to EDEP data conversion");
            writer.println();
            writer.write("// XML file: \t" + xmlFile);
            writer.println();
            writer.write("// SIMULATION: \t" + _simName);
            writer.println();
            writer.write("// EXERCISE: \t" + _exerciseName);
            writer.println();
            writer.println();

            // 1. Write the EDEP @LOAD directive
            writer.write("@LOAD \"ralmeno/resources/common/pvt_standalone_defaults.gsdk\"");
            writer.println();
            writer.println();

            // 2. Write the unique filenames and paths to the EDEP trackable objects
            writer.write("ASP.SCENARIO\t\"" + resourceDir + "airspace.dat\"");
            writer.println();
            writer.write("IFPL.SCENARIO\t\"" + resourceDir + "traffic.dat\"");
            writer.println();
            writer.println();

            // 3. Load the map file
            writer.write("MAP\t\t\"ralmeno/resources/common/maps/empty.map\"");
            writer.println();
            writer.println();

            // 4. Scale size and map centre (in degrees)
            writer.write("PVT.PVD.LATITUDE\t" + _projectionCentre.getRoundedLatStr());
            writer.println();
            writer.write("PVT.PVD.LONGITUDE\t" + _projectionCentre.getRoundedLongStr());
            writer.println();
            writer.write("PVT.PVD.SCALE\t\t" + calculateScale());
            writer.println();
            writer.println();

            // 5. Start time
            writer.write("CLOCK.STARTTIME\t\t\"" + _startTime + "\"");
            writer.println();
            writer.println();

            // 6. Set the STCA Coverage zone to the map extent
            // Bottom left latitude
            writer.write("STCA.COVERAGE_ZONE.LAT1\t\t" + degreesFormatter.format(_minLat));
            writer.println();
            // Bottom left longitude
            writer.write("STCA.COVERAGE_ZONE.LONG1\t" + degreesFormatter.format(_minLong));
            writer.println();
            // Top right latitude
            writer.write("STCA.COVERAGE_ZONE.LAT2\t\t" + degreesFormatter.format(_maxLat));
            writer.println();
            // Top right longitude
            writer.write("STCA.COVERAGE_ZONE.LONG2\t" + degreesFormatter.format(_maxLong));
            writer.println();
            writer.println();

            // 7. Projection centre
            writer.write("PROJECTION.CENTRE.LATITUDE\t" + _projectionCentre.getRoundedLatStr());
            writer.println();
            writer.write("PROJECTION.CENTRE.LONGITUDE\t" + _projectionCentre.getRoundedLongStr());
            writer.println();
            writer.println();

            // 8. Log the data files to use with this simulation
            writer.write("REC.SIMULATION\t\t\"" + _simName + "\"");
            writer.println();
            writer.write("REC.EXERCISE\t\t\"" + _exerciseName + "\"");
            writer.println();
            writer.println();

            writer.flush();
            writer.close();

            return true;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }

    }

    // Calculate the scale size in km in order that the map fits on the screen
	// From s = r * cos(h) * w / 1000
	// Where:	    s = the scale
	// 				r = radius of the earth in metres
	// 				h = mid latitude of the dataset
	// 				w = angular width of dataset in radians
    private double calculateScale()
    {
        // The latitude term is the mid latitude. For example, lat
        // 50..54 and long -2..4 give h = 52 degrees and w = 6 degrees = 0.10472 rad. Then 6.37E06 *
        // 0.61566 * 0.10472 / 1000 = 410.69, which ceil rounds up to 411 km.
        double lat = (_maxLat + _minLat) / 2;
        double longi = (_maxLong - _minLong);

        // Return the scale in km
        return Math.ceil(6.37E06 * Math.cos(Math.toRadians(lat)) * Math.toRadians(longi) / 1000);
    }

    /* -------------------------------------------------------------------------

	
    	Utility Class: Manages the entity types that Storia parses.
	
     ------------------------*/


    private class StoriaScenario extends ScenarioImpl
    {

        public StoriaScenario(String name,
        						 Projector latLongConv,
        						 TimeManager simClock)
        {
            super(name, latLongConv, null, simClock);

            // These manager names are the keys that the write filters select on, so the two lists
            // must stay in step.
            addEntityManager("FIX", Fix.class.getName());
            addEntityManager("ROUTE", Route.class.getName());
            addEntityManager("AIRPORT", Airport.class.getName());
            addEntityManager("RUNWAY", Runway.class.getName());
            addEntityManager("SID", SID.class.getName());
            addEntityManager("STAR", STAR.class.getName());
            addEntityManager("AGREEMENT", Agreement.class.getName());
            addEntityManager("SECTOR", Sector.class.getName());
            addEntityManager("UNIT", Unit.class.getName());
            addEntityManager("LOA", LOA.class.getName());
            addEntityManager("FLIGHTPLAN", FlightPlan.class.getName());

        }
    }

    /**
     * Null until readScenarioParameters has run.
     */
    public String getExerciseName()
    {
        return _exerciseName;
    }

    public LatLongPosition getProjectionCentre()
    {
        return _projectionCentre;
    }

    public String getSimName()
    {
        return _simName;
    }

    public String getStartTime()
    {
        return _startTime;
    }
}
