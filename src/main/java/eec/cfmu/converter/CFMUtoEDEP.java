package eec.cfmu.converter;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;

import eec.cfmu.parser.CFMUScenarioReader;
import eec.cfmu.parser.CFMUScenarioReaderGaselImpl;
import eec.cfmu.parser.CFMUUtilities;

import gsdk.geometry.Lambert;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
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
import java.io.PrintWriter;
import java.io.Writer;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The converter class is the inside end of the converter.  The convert
 * method decides what gets exported.
 */
public class CFMUtoEDEP
{
	//////////////////////////////////////////////	Instance data members  ////////////////////////////////////////////////////
	
	/** Data */
	private Scenario _scenario;
	private Projector _projector;
	private TimeManager _timeManager;

	
	//////////////////////////////////////////////////////  Main  ///////////////////////////////////////////////////////
	
	/**
	 * @param args Optional GSDK resource file as the only argument
	 */
	public static void main(String[] args)
	{
		//Get the converter
		CFMUtoEDEP converter;
		if (args.length == 1)
		{
			converter = new CFMUtoEDEP(args[0]);
		}
		else
		{
			converter = new CFMUtoEDEP(null);
		}
		
		//Set the view
		ConverterPanel frame = new ConverterPanel(converter);
		frame.show();
	}
	
	
	//////////////////////////////////////////////////////  Constructor  ///////////////////////////////////////////////////////
	
	/**
	 * Constructor
	 * @param resourceFile The GSDK resource file
	 */
	public CFMUtoEDEP(String resourceFile)
	{
		_timeManager = new TimeManager();
		
		if (resourceFile != null)
		{
			Resources.addDefaultFile(resourceFile);
			Resources.initialise();
		}
	}

	
	//////////////////////////////////////////////////////////  Methods  /////////////////////////////////////////////////////////
	
	/**
	 * Convert method
	 * This is what you need to change if you want to export the converted scenario 
	 * in a different way / without 2 files.
	 * @param cfmuURL The URL to the CFMU data file
	 * @param outputPath The path to the repository for the generated scenario
	 * @param latLongMin The min latitude and longitude of the bounding area (format: ddmmssXdddmmssY where X & Y are N or S and E or W)
	 * @param latLongMax The max latitude and longitude of the bounding area (format: ddmmssXdddmmssY where X & Y are N or S and E or W)
	 * @param startTime The start time (hh:mm)
	 * @param endTime The end time (hh:mm)
	 * @param flightPlanDimension The IFPL dimension to be kept
	 * @param truncateFlights A boolean specifying if flights crossing the bounding areas without taking off or landing should be truncated or not
	 */
	public void convert(URL cfmuURL, String outputPath, String latLongMin, String latLongMax, String startTime, String endTime, String flightPlanDimension, boolean truncateFlights)
	{
		//Check the file name
		int airacCycle = checkFileNames(cfmuURL);
		Reporter.Message("CFMU Parser: AIRAC cycle is "+airacCycle);
		
		//Check file name
		if (airacCycle != -1)
		{
			//initialize writing of resources.txt (and get projector!)
			init(outputPath + File.separator + "resources.txt", startTime, latLongMin, latLongMax);
			
			//Get the boundaries
			Point2D latLongMinPoint = CFMUUtilities.latLongToPoint2D(latLongMin, _projector);
			Point2D latLongMaxPoint = CFMUUtilities.latLongToPoint2D(latLongMax, _projector);
			
			// Both times are whole hours from the panel menus; the panel only enables Convert when
			// end is strictly later than start, so this call never sees an interval wrapping
			// midnight.
			double start = _timeManager.getTime(startTime, "HH:mm");
			double end = _timeManager.getTime(endTime, "HH:mm");
			
			//Read the CFMU data
			Reporter.Message("CFMU Parser: start reading CFMU data");
			// The data must be read before the reducer is built, because the reducer takes the
			// scenario controller and trims what was loaded.
			readCFMUdata(airacCycle, cfmuURL);
			
			//Reduce data
			Reporter.Message("CFMU Parser: reduce data");
			DataReducer reducer = new DataReducer(
				latLongMinPoint, latLongMaxPoint, 
				start, end, 
				_scenario.getController(), 
				flightPlanDimension, truncateFlights
			);
			reducer.reduce();
			
			//Write scenario
			if (Defaults.GENERATE_AIRSPACE)
			{
				Reporter.Message("CFMU Parser: start writing airspace");
				writeAirspace(outputPath);
			}
			
			if (Defaults.GENERATE_TRAFFIC)
			{
				Reporter.Message("CFMU Parser: start writing ifpl");
				writeFlightPlans(outputPath);
			}
			
			Reporter.Message("CFMU Parser: finished");
		}
		else
		{
			Reporter.Message("Invalid file name.  File name must have the pattern: CFMUdata_[0-9]+_[0-9]+\\.zip");
		}
	}
	
	/**
	 * Checks that the CFMU data file name is correct
	 * @param cfmuURL The URL to the CFMU data file
	 * @return The AIRAC cycle or -1 if the file name is wrong
	 */
	private int checkFileNames(URL cfmuURL)
	{
		int airac = -1;
		
		// Only the last path segment is checked, so directory names in the URL never affect the
		// match.
		String[] cfmuPath = cfmuURL.getFile().split("/");
		String cfmuFile = cfmuPath[cfmuPath.length - 1];
		
		//Check pattern
		Pattern p = Pattern.compile("CFMUdata_[0-9]+_[0-9]+\\.zip");
		Matcher m = p.matcher(cfmuFile);
		// matches() requires the whole name to fit the pattern, so a prefix or suffix around it is
		// rejected.
		if (m.matches())
		{
			// The cycle is the second underscore field, e.g. CFMUdata_1234_5.zip splits into
			// CFMUdata, 1234, 5.zip, giving 1234. A digit run too long for an int throws
			// NumberFormatException here.
			airac = Integer.parseInt(cfmuFile.split("_")[1]);
		}
		return airac;
	}
	
	/**
	 * Read CFMU data and fill in memory
	 * @param airacCycle AIRAC cycle of the CFMU data
	 */
	private void readCFMUdata(int airacCycle, URL cfmuURL)
	{
		//Set the scenario reader
		CFMUScenarioReader reader = getCFMUScenarioReader();
		reader.setAiracCycle(airacCycle);
		_scenario.setScenarioReader(reader);
		
		//Read the file
		_scenario.read(cfmuURL);
		
		//This is not elegant but call start to init the airspace
		_scenario.start();
	}
	
	/**
	 * Writes the airspace
	 * @param path The output directory
	 */
	private void writeAirspace(String path)
	{
		// Output goes through a plain ScenarioReaderImpl in place of the CFMU reader installed by
		// readCFMUdata.
		ScenarioReader scenarioReader = new ScenarioReaderImpl();
		_scenario.setScenarioReader(scenarioReader);
		
		// These names must match the managers registered in CFMUConverterScenario; a type left out
		// is not written to airspace.dat.
		List types = new ArrayList();
		types.add("AIRPORT");
		types.add("ROUTE");
		types.add("SECTOR");
		types.add("UNIT");
		types.add("FIX");
		EntityFilter filter = new ManagerNameFilterImpl(types);
		
		try
		{
			Writer writer = new PrintWriter(new FileOutputStream(path + File.separator + "airspace.dat"));
			_scenario.write(filter, writer);
			writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the flight plans
	 * @param path The output directory
	 */
	private void writeFlightPlans(String path)
	{
		ScenarioReader scenarioReader = new ScenarioReaderImpl();
		_scenario.setScenarioReader(scenarioReader);
		
		List types = new ArrayList();
		types.add("FLIGHTPLAN");
		EntityFilter filter = new ManagerNameFilterImpl(types);
		
		try
		{
			Writer writer = new PrintWriter(new FileOutputStream(path + File.separator + "traffic.dat"));
			_scenario.write(filter, writer);
			writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Get CFMUScenarioReader
	 * @return a new CFMUScenarioReader of the class named by the Resources parameter PARSER.CLASS in group CFMU.  If it is not set or anything goes wrong, a CFMUScenarioReaderGaselImpl
	 */
	private CFMUScenarioReader getCFMUScenarioReader()
	{
		// Any failure to load the named class, including a class that is not a CFMUScenarioReader
		// or has no public no-argument constructor, is reported and falls through to the default
		// reader.
		String className = Resources.getString("CFMU", "PARSER.CLASS", null);
		if (className != null)
		{
			try
			{
				return (CFMUScenarioReader)Class.forName(className).newInstance();
			}
			catch(Exception e)
			{
				Reporter.Error("CFMUtoEDEP: getCFMUScenarioReader() - failed to created a "+className);
			}
		}
		return new CFMUScenarioReaderGaselImpl();
	}
	
	/**
	 * init method
	 * This will create and initialize the scenario data file
	 * @param fileName The file to be created
	 * @param startTime The start time (hh:mm)
	 * @param bottom The bottom left corner in lat/long (ddmmssp dddmmssq)
	 * @param top The top right corner in lat/long (ddmmssp dddmmssq)
	 */
	private void init(String fileName, String startTime, String bottom, String top)
	{
		try
		{
			// Both corners are fixed-width strings: latitude ddmmss plus hemisphere in characters
			// 0 to 6, longitude dddmmss plus hemisphere in characters 7 to 14. For example
			// 445000N0003400W gives 44 50 00 N and 000 34 00 W. A shorter string throws
			// StringIndexOutOfBoundsException, which is not caught here.
			LatLongPosition bottomLatLong = new LatLongPosition();
			bottomLatLong.setLatitude(Integer.parseInt(bottom.substring(0, 2)), Integer.parseInt(bottom.substring(2, 4)), Integer.parseInt(bottom.substring(4, 6)), bottom.substring(6, 7));
			bottomLatLong.setLongitude(Integer.parseInt(bottom.substring(7, 10)), Integer.parseInt(bottom.substring(10, 12)), Integer.parseInt(bottom.substring(12, 14)), bottom.substring(14, 15));
			LatLongPosition topLatLong = new LatLongPosition();
			topLatLong.setLatitude(Integer.parseInt(top.substring(0, 2)), Integer.parseInt(top.substring(2, 4)), Integer.parseInt(top.substring(4, 6)), top.substring(6, 7));
			topLatLong.setLongitude(Integer.parseInt(top.substring(7, 10)), Integer.parseInt(top.substring(10, 12)), Integer.parseInt(top.substring(12, 14)), top.substring(14, 15));
			// The projection centre is the plain average of the two corners' latitudes and
			// longitudes.
			LatLongPosition projCentre = new LatLongPosition((bottomLatLong.getLatitude()+topLatLong.getLatitude())/2.0, (bottomLatLong.getLongitude()+topLatLong.getLongitude())/2.0);
			
			//The projector is used by the latLongToPoint2D method
			_projector = new Lambert(6.37E06, 0.0, projCentre.getLatitude(), projCentre.getLongitude());
			
			//Create scenario
			Reporter.SetWarning(false);
			_scenario = new CFMUConverterScenario("CFMUConverter", _projector, _timeManager);
			
			File file = new File(fileName);
			Reporter.Message("Creating "+fileName);
			file.createNewFile();
			
			DecimalFormat degreesFormatter = new DecimalFormat("##0.000000");
			
			Writer writer = new PrintWriter(new FileOutputStream(file));
			// The menu gives hh:mm, so seconds are appended, e.g. 07:00 becomes 07:00:00.
			writer.write("CLOCK.STARTTIME \"" + startTime + ":00" + "\"");
			writer.write("\n");
			writer.write("PROJECTION.CENTRE.LATITUDE\t" + degreesFormatter.format(projCentre.getLatitude()));
			writer.write("\n");
			writer.write("PROJECTION.CENTRE.LONGITUDE\t" + degreesFormatter.format(projCentre.getLongitude()));
			writer.write("\n\n");
			writer.write("LATITUDE.MIN " + bottomLatLong.getRoundedLatStr());
			writer.write("\n");
			writer.write("LATITUDE.MAX " + topLatLong.getRoundedLatStr());
			writer.write("\n");
			writer.write("LONGITUDE.MIN " + bottomLatLong.getRoundedLongStr());
			writer.write("\n");
			writer.write("LONGITUDE.MAX " + topLatLong.getRoundedLongStr());
			writer.flush();
			writer.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
		
	
	////////////////////////////////////////////////////  Inner classes  //////////////////////////////////////////////////////
	
	/** Inner class which is the converter scenario. It extends from ScenarioImpl */
	private class CFMUConverterScenario extends ScenarioImpl
	{
		/**
		 * Constructs a new CFMUConverterScenario instance
		 * and adds the entity managers.
		 */
		public CFMUConverterScenario(String name, Projector latLongConv, TimeManager simClock)
		{
			// Manager names here are the ones the write filters select by, so renaming one drops
			// that entity type from the output.
			super(name, latLongConv, null, simClock);
			addEntityManager("FIX", Fix.class.getName());
			addEntityManager("AIRPORT", Airport.class.getName());
			addEntityManager("SECTOR", Sector.class.getName());
			addEntityManager("UNIT", Unit.class.getName());
			addEntityManager("ROUTE", Route.class.getName());
			addEntityManager("FLIGHTPLAN", FlightPlan.class.getName());
		}
	}
}
