/*
 * Converts MAFF data into eDEP input. A MAFF scenario reader loads entities into a scenario whose
 * entity managers ConverterScenario registers. The scenario is then written out as airspace.dat
 * and traffic.dat, plus a maff.gsdk configuration that points at them. convert takes its input
 * directory from Resources, so the caller must set it first. The write steps share the scenario,
 * and the first two each install a generic reader and filter by manager name before writing;
 * writeGsdkFile instead queries the MAFF reader kept from the read step.
 */
package eec.maff.converter;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;

import eec.maff.parser.scenario.MaffScenarioReader;

import gsdk.geometry.Lambert;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Projector;
import gsdk.resources.Resources;
import gsdk.scenario.EntityFilter;
import gsdk.scenario.ManagerNameFilterImpl;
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
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes MAFF data and generates corresponding files suitable
 * for reading by EDEP. 
 */
public class MaffToEdep {

	/**
	 * Holds the entities read from MAFF; all three write steps use it.
	 */
	private ScenarioImpl scenario; 
	/**
	 * Kept after reading so that writeGsdkFile can ask it for the start time and projection
	 * centre, even though later steps install other readers on the scenario.
	 */
	private MaffScenarioReader scenarioReader;

	/**
	 * main constructor
	 */
	public MaffToEdep(){
		// Resources is used through static calls, so this DEBUG setting applies to everything else
		// in the process.
		Resources.addProperty("DEBUG", true);
				
		TimeManager simClock = new TimeManager();
		// Uses a Lambert projection and a fresh clock; the entity managers are registered inside
		// ConverterScenario.
		scenario =	new ConverterScenario("MAFFScenario", new Lambert(), simClock);
	}
	
	/**
	 * convert the MAFF input data into the eDEP 
	 * file formats
	 */
	public boolean convert(URL outputPath) {
				
		Reporter.Message("Maff Parser: reading MAFF data");
		
		// The result reflects only the read step; errors while writing are printed or reported but
		// leave it true.
		boolean success = true;		
		// set our scenario reader
		scenarioReader = new MaffScenarioReader();	
		scenario.setScenarioReader(scenarioReader);
		
		// convert airspace from MAFF..
		String scenarioDir = Resources.getString("ASP", "SCENARIO","");
		try{
			if (!"".equals(scenarioDir))
				scenario.read(new File(scenarioDir).toURI().toURL());
		}catch(MalformedURLException e){
			Reporter.Error("Error reading MAFF scenario",e);
			success = false;
		}
		
		// write out the eDEP input files..
		Reporter.Message("Maff Parser: start writing airspace");
		// The output URL path is expected to end in a separator, because the file names are
		// appended to it directly.
		writeAirspace(outputPath);
		Reporter.Message("Maff Parser: start writing ifpl");
		writeFlightPlans(outputPath);
		Reporter.Message("Maff Parser: start writing gsdk file");
		writeGsdkFile(outputPath);
		Reporter.Message("Maff Parser: finished");
		
		return success;
	}
	
	private void writeAirspace(URL url){		
		// This local reader shadows the field, which keeps the MAFF reader for writeGsdkFile.
		ScenarioReader scenarioReader = new ScenarioReaderImpl();			
		scenario.setScenarioReader(scenarioReader);

		// filter for airspace entities only
		List types = new ArrayList();
		// Only managers whose names appear here are written; the names follow those registered in
		// ConverterScenario.
		types.add("AGREEMENT");
		types.add("AIRPORT");
		types.add("FIX");
		types.add("HOLD");
		types.add("LOA");
		types.add("RESTRICTED_AREA");
		types.add("ROUTE");
		types.add("RUNWAY");
		types.add("SECTOR");
		types.add("SID");
		types.add("STAR");
		types.add("UNIT");
		types.add("LANE");
		types.add("ZONE");		
	
		EntityFilter filter = new ManagerNameFilterImpl(types);
		
		try {
			// A '+' is escaped to %2B before decoding so that URLDecoder keeps it instead of
			// turning it into a space. For example, /out/a+b%20c/ decodes to /out/a+b c/, and
			// airspace.dat is appended after the trailing slash.
			Writer writer = new PrintWriter(new FileOutputStream(URLDecoder.decode(url.getPath().replace("+", "%2B"), "UTF-8")+"airspace.dat"));
			try {
				scenario.write(filter, writer);
			} finally {
				writer.close();
			}
		} catch (IOException e) {			
			e.printStackTrace();
		} catch (java.lang.NullPointerException e) {
			Reporter.Warning("Error writing Airspace entity details - Entity not created correctly ");
			e.printStackTrace();			
		}						
	}
	
	private void writeFlightPlans(URL url){
		ScenarioReader scenarioReader = new ScenarioReaderImpl();	
		scenario.setScenarioReader(scenarioReader);
		
		// filter for ifpl entities only
		List types = new ArrayList();
		// Only flight plans go into traffic.dat.
		types.add("FLIGHTPLAN");		

		EntityFilter filter = new ManagerNameFilterImpl(types);
				
		try {
			Writer writer = new PrintWriter(new FileOutputStream(URLDecoder.decode(url.getPath().replace("+", "%2B"), "UTF-8")+"traffic.dat"));
			try {
				scenario.write(filter, writer);
			} finally {
				writer.close();
			}
		} catch (IOException e) {			
			e.printStackTrace();
		} catch (java.lang.NullPointerException e) {			
			e.printStackTrace();			
		}	
		
	}
	
	private boolean writeGsdkFile(URL url){
		String path = URLDecoder.decode(url.getPath().replace("+", "%2B"), StandardCharsets.UTF_8);
		String temp = path;
	
		// reference the scenario files relative to the resource folder when possible
		int index = temp.indexOf("eecapp/resources");
		String userDir = null;
		if (index >= 0) {
			userDir = temp.substring(index);
		} else {
			userDir = temp;
		}
		
		// The configuration file is placed in the output directory alongside the two data files.
		File file = new File(temp + File.separator + "maff.gsdk");
		try {
			file.createNewFile();	
			PrintWriter writer = new PrintWriter(new FileOutputStream(file));
			
			writer.write("// MAFF to EDEP data conversion");
			writer.println();
			writer.println();			
			writer.write("@LOAD \"ralmeno/resources/common/pvt_standalone_defaults.gsdk\"");
			writer.println();
			writer.println();	
			// These keys match those set by ConverterPanel.addResources, so loading maff.gsdk
			// points at the converted files rather than the MAFF source.
			writer.write("ASP.SCENARIO\t\"" + userDir + "airspace.dat\"");
			writer.println();
			writer.write("IFPL.SCENARIO\t\"" + userDir + "traffic.dat\"");
			writer.println();
			writer.println();
			writer.write("MAP\t\t\"ralmeno/resources/common/maps/empty.map\"");
			writer.println();
			writer.println();
			writer.write("CLOCK.STARTTIME\t\t\"" + scenarioReader.getStartTime() + "\"");
			writer.println();
			writer.println();				
			// if available use MAFF header parameters to initialise projection centre
			LatLongPosition projectionCentre = scenarioReader.getProjectionCentre();
			if (projectionCentre != null) {			
				writer.write("PROJECTION.CENTRE.LATITUDE\t"+projectionCentre.getRoundedLatStr());
				writer.println();			
				writer.write("PROJECTION.CENTRE.LONGITUDE\t"+projectionCentre.getRoundedLongStr());
				writer.println();
				writer.println();
			}
			writer.flush();
			writer.close();
			return true;
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
			return false;
		} catch (IOException e) {			
			e.printStackTrace();
			return false;
		}
	}	
	
	/**
	 * Registers a named entity manager for each entity kind this converter writes. RESTRICTED_AREA
	 * is backed by MilitarySector, and FLIGHTPLAN is the only manager registered without the
	 * numeric argument.
	 */
	public class ConverterScenario extends ScenarioImpl{

		public ConverterScenario(String name,Projector latLongConv,TimeManager simClock){
			
			super(name,latLongConv,null,simClock);
			
			addEntityManager(
					"AGREEMENT",
					Agreement.class.getName(),
					0.0
			);
			addEntityManager(
					"AIRPORT",
					Airport.class.getName(),
					0.0
			);
			addEntityManager(
					"FIX",
					Fix.class.getName(),
					0.0
			);
			addEntityManager(
					"HOLD",
					Hold.class.getName(),
					0.0
			);
			addEntityManager(
					"LOA",
					LOA.class.getName(),
					0.0
			);
			addEntityManager(
					"RESTRICTED_AREA",
					MilitarySector.class.getName(),
					0.0
			);
			addEntityManager(
					"ROUTE",
					Route.class.getName(),
					0.0
			);
			addEntityManager(
					"RUNWAY",
					Runway.class.getName(),
					0.0
			);
			addEntityManager(
					"SECTOR",
					Sector.class.getName(),
					0.0
			);
			addEntityManager(
					"SID",
					SID.class.getName(),
					0.0
			);
			addEntityManager(
					"STAR",
					STAR.class.getName(),
					0.0
			);
			addEntityManager(
					"UNIT",
					Unit.class.getName(),
					0.0
			);
			addEntityManager(
					"FLIGHTPLAN",
					FlightPlan.class.getName()
			);
		}
	}
}
