package eec.maff.parser.scenario;

import eec.bada.parser.SynonymParser;
import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.airspace.AgreementParser;
import eec.maff.parser.airspace.AirportParser;
import eec.maff.parser.airspace.AirspaceReservationParser;
import eec.maff.parser.airspace.AtcCentreParser;
import eec.maff.parser.airspace.FixParser;
import eec.maff.parser.airspace.HoldParser;
import eec.maff.parser.airspace.LOAParser;
import eec.maff.parser.airspace.RouteParser;
import eec.maff.parser.airspace.RunwayParser;
import eec.maff.parser.airspace.SIDParser;
import eec.maff.parser.airspace.STARParser;
import eec.maff.parser.airspace.SectorParser;
import eec.maff.parser.config.MassSystemConfigParser;
import eec.maff.parser.config.MeteoParser;
import eec.maff.parser.config.SectorControllerMappingParser;
import eec.maff.parser.config.StartTimeParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.FormattedFile;
import eec.maff.parser.generic.MAFFDocumentParser;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.Record;
import eec.maff.parser.ifpl.FlightPlanParser;
import eec.storia.xml.utilities.StoriaXmlModelBuilder;

import selleVia.vo.AcrModelModel;
import selleVia.vo.AircraftModel;
import selleVia.vo.ECHOES_Model;
import selleVia.vo.RunExerciseModel;

import gsdk.utilities.Reporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;

/**
 * Reads MAFF files into ECHOES models collected by a StoriaXmlModelBuilder, instead of entities
 * held in parser managers.
 */
public class StoriaMaffScenarioReader extends MaffScenarioReader {

	public static final int READ_FULL_LIST = 1;
	public static final int READ_REDUCED_LIST = 2;

	/**
	 * Default list, set by initialise; FLIGHT_FILE stays last in both lists.
	 */
	protected static String[] FULL_SCENARIO_FILELIST = new String[] {
			"AIRSPACE_RESERVATION_FILE.DATA",
			"AIRWAYS_FILE.DATA",
			"ATC_CENTRES_FILE.DATA",
			"ATC_CONSTRAINTS_FILE.DATA",
			"HOLDS_FILE.DATA",
			"LETTERS_OF_AGREEMENTS_FILE.DATA",
			"NAVIGATION_POINTS_FILE.DATA",
			"AIRPORTS_FILE.DATA",
			"RUNWAYS_FILE.DATA",
			"SECTORS_FILE.DATA",
			"SECTOR_CONTROLLER_MAPPING_FILE.DATA",
			"SIDS_STARS_FILE.DATA",
			"METEO_MODEL_FILE.DATA",
			"START_TIME_FILE.DATA",
			"MASS_SYSTEM_CONFIGURATION_FILE.DATA",
			"FLIGHT_FILE.DATA"
			};

	/**
	 * Reduced list for sector, centre and controller mappings plus traffic.
	 */
	protected static String[] MAPPINGS_ONLY_SCENARIO_FILELIST = new String[] {
			"ATC_CENTRES_FILE.DATA",
			"SECTORS_FILE.DATA",
			"SECTOR_CONTROLLER_MAPPING_FILE.DATA",
			"MASS_SYSTEM_CONFIGURATION_FILE.DATA",
			"FLIGHT_FILE.DATA"
			};

	protected final static String ACR_FILE = "ACR_CONFIGURATION_FILE.DATA";
	protected final static String BADA_VERSION = "BADA_VERSION";
	protected final static String BADA_SYNONYM_FILENAME = "SYNONYM_ALL.LST";

  /** Base URL of the MAFF files. */
  protected URL maffDirectory;

  /** ACR models in the current BADA version. Set on calling readBadaData method */
  protected static Hashtable acrModels;

  /** The model builder used to create ECHO_Model beans */
  private StoriaXmlModelBuilder modelBuilder;

  /**
   * Override the implementations initialise method.
   */
	protected void initialise() {

    // No manager names are given because newEntityParser here never uses a parser manager. The
    // base class's registrations are not made, because super.initialise is not called.
    addNewParserType(AIRPORT, null, AirportParser.class);
    addNewParserType(AIRSPACE_RESERVATION, null, AirspaceReservationParser.class);
    addNewParserType(AIRWAY, null, RouteParser.class);
    addNewParserType(ATC_CENTRE, null, AtcCentreParser.class);
    addNewParserType(ATC_CONSTRAINT, null, AgreementParser.class);
    addNewParserType(HOLD, null, HoldParser.class);
    addNewParserType(LETTERS_OF_AGREEMENTS, null, LOAParser.class);
    addNewParserType(MASS_CONFIGURATION_TABLE, null, MassSystemConfigParser.class);
    addNewParserType(NAVIGATION_POINT, null, FixParser.class);
    addNewParserType(RUNWAY, null, RunwayParser.class);
    addNewParserType(SECTOR, null, SectorParser.class);
    addNewParserType(SECTOR_CONTROLLER_MAPPING, null, SectorControllerMappingParser.class);
    addNewParserType(SID_TOKEN, null, SIDParser.class);
    addNewParserType(STAR_TOKEN, null, STARParser.class);
    addNewParserType(START_TIME, null, StartTimeParser.class);
    addNewParserType(WIND_MESURE, null, MeteoParser.class);
    addNewParserType(DELTA_ISA, null, MeteoParser.class);
    // The file list and model builder are set here, not in field initialisers, because this runs
    // from the base constructor. An initialiser on modelBuilder would overwrite this value after
    // super() returns.
    addNewParserType(TRAFFIC_ITEM, null, FlightPlanParser.class);

  // Set up the STORIA read options
  	  MAFF_SCENARIO_FILES = FULL_SCENARIO_FILELIST;

    // Create the model builder
    modelBuilder = new StoriaXmlModelBuilder();

	}

	/**
	 * 'Over-construct' the file list to set different reading options
	 */
	public void setReadOption(int option) {
	  // Must be called before readEntities. Because the list is static, this also changes the list
	  // for other readers; an unknown option leaves the list unchanged.
	  switch (option) {
	    case READ_FULL_LIST         : MAFF_SCENARIO_FILES = FULL_SCENARIO_FILELIST;
	                                  break;
	    case READ_REDUCED_LIST      : MAFF_SCENARIO_FILES = MAPPINGS_ONLY_SCENARIO_FILELIST;
	                                  break;
	    default                     : Reporter.Warning("Unexpected read option for STORIA MAFF scenario reader: " +
	                                                   option);
	  }
	}


  /**
   * Get an entity parser for the named type and for the given record.
   * For the STORIA MAFF reader, the create should not register parsers
   * against the parser manager
   */
  protected MaffEntityParser newEntityParser(String tokenName, Record record) {

    // Unlike the base class, this needs no parser manager, so createDatabase is not needed for
    // parsing.
    Class parserClass = getParserClass(tokenName);
    if (parserClass != null) {
      try {
        MaffEntityParser entityParser = (MaffEntityParser)parserClass.newInstance();
        // The parser is neither given a manager nor added to one.
        entityParser.setInputSource(record);
        entityParser.setParseOption(2);
        return entityParser;
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

	/**
	 * Override the MAFF Scenario Reader method to remember the MAFF directory
	 * before reading all files.
	 */
	public void readEntities(URL scenarioUrl) {
	  // Set before reading so parsers and getBadaVersionFromMAFF can use getMaffDirectory.
	  maffDirectory = scenarioUrl;

	  super.readEntities(scenarioUrl);
	}

  /**
   * Read a MAFF scenario file. This creates a MAFFDocumentParser which produces a
   * list of FieldedRecords.
   *
   * Each of these records is checked to see whether there is a defined parser
   * for it. If yes, a new EntityParser is created, the record is passed to it and
   * it then parses the entity.
   */
  public void readScenarioFile(File scenarioFile) {
    MAFFDocumentParser parser = new MAFFDocumentParser();
    FormattedFile formattedFile = (FormattedFile)parser.readFormattedFile(scenarioFile.getAbsolutePath());
    if (formattedFile == null) return;
    Reporter.Message("Reading: " + scenarioFile.getAbsolutePath());
    for (int j = 0; j < formattedFile.getNumberOfRecords(); j++) {
      Record record = (Record)formattedFile.getRecord(j);
      MAFFEntity nameEntity;
      String recordName = null;
      // Unlike the base reader, records with no name field are skipped silently. Sectors are not
      // reclassified and no start-time or projection record is kept.
      Field field = (Field)record.getField(0);
      if (field != null) {
        nameEntity = (MAFFEntity)field.getMAFFEntity();
        if (nameEntity != null) {
          recordName = nameEntity.getName();

			      if (hasParserManager(recordName)) {

			        // Parse the record
			        MaffEntityParser entityParser = newEntityParser(recordName, record);
			        if (entityParser != null) {

			            // Parsers get this reader so they can reach the MAFF directory while
			            // reading; createEntity and readFinished are not called.
			            entityParser.setScenarioReader(this);
			            entityParser.read();
			            // Now collect the ECHOES model from the parser and collect it in the
			            //  ModelBuilder for that record
			            Object model = entityParser.getParsedData();
			            // Only ECHOES_Model results are added to the builder; any other result is
			            // reported and dropped.
			            if (model instanceof ECHOES_Model) {
			              modelBuilder.addModel((ECHOES_Model)model);
			            } else {
			              Reporter.Warning("Unexpected object parsed: " + model.getClass().getName());
			            }
			        }
			      } else {
			        Reporter.Warning("No MAFF Parser for " + recordName);
			      }
        }
      }
    }
  }


  /**
	 * Read the BADA synonym file of the version named in the MAFF data, creating one
	 * AircraftModel for each aircraft and one AcrModelModel for each model.
	 */
	public void readBadaData(String badaRepository) {

		// readEntities must have run first, because the version is read from maffDirectory.
		String badaVersion = getBadaVersionFromMAFF();

	  RunExerciseModel runModel = new RunExerciseModel();
	  runModel.setAc_perf_version(badaVersion);
	  modelBuilder.addModel(runModel);

	  // The repository string is joined directly to the version, so it must end with a path
	  // separator.
	  String synonymFilename = badaRepository + badaVersion + "/" + BADA_SYNONYM_FILENAME;
	  Reporter.Message("Reading BADA data from "+synonymFilename);

	  SynonymParser badaParser = new SynonymParser(synonymFilename);

	  // Create a hashTable to hold one AcrModelModel for each model
	  acrModels = new Hashtable();
	  AircraftModel acModel;
	  AcrModelModel modelModel;
	  String modelName;
	  int index;
	  // acrModels is static and replaced on each call, so it holds only the models from the latest
	  // read.
	  while (badaParser.readLine()) {
		// Capture the aircraft name and the ACR/Model to which it is linked
		acModel = new AircraftModel();
    	acModel.setAircraft_name(badaParser.getAircraftCode());
    	modelBuilder.addModel(acModel);

    	// Create a table of the models (to ensure no double-creation of a model...
    	//  (Need to remove possible conduit numbers from the model names:
    	//   e.g. A320_001 -> A320
    	modelName = badaParser.getModelFilename();
    	// Only a '_' after the first character splits the name; a name starting with '_' is kept
    	// whole.
    	index = modelName.indexOf('_');
    	if (index > 0) {
    	  modelName = modelName.substring(0, index);
    	}
    	// A model shared by several aircraft is created once and linked to each of them.
    	modelModel = (AcrModelModel)acrModels.get(modelName);
    	if (modelModel == null) {
    	  modelModel = new AcrModelModel();
    	  modelModel.setAircraft_model(modelName);
    	  modelBuilder.addModel(modelModel);
    	  acrModels.put(modelName, modelModel);
    	}

    	// link this to the aircraft and the model
    	acModel.ModelAcrModels.add(modelModel);
    }
    badaParser.closeFile();

  } // end of readBadaData


  /**
   * Contains every model added since initialise, including the BADA models added by readBadaData.
   */
  public ECHOES_Model getBuiltModel() {
    return modelBuilder.getBuiltModel();
  }

	/** To avoid overstaying memory welcome - clean up the model reader
	 */
	public void cleanUp() {
	  // After this, readScenarioFile, readBadaData and getBuiltModel cannot be used on this
	  // reader.
	  modelBuilder = null;
	}

  /** Return the maffDirectory
   */
  public URL getMaffDirectory() {
    return maffDirectory;
  }

  /** Get the BADA Version from the MAFF data in ACR_CONFIG file... */
  protected String getBadaVersionFromMAFF() {

		// Get the BADA version as this defines which files are used
		String filename = maffDirectory.getPath() + ACR_FILE;
		String line;
		try {
			// The directory path is joined directly to the file name, so the URL path must end
			// with '/'.
			filename = URLDecoder.decode(maffDirectory.getPath().replace("+", "%2B"), "UTF-8") + ACR_FILE;
			BufferedReader reader = new BufferedReader(new FileReader(filename));
			// Stops at the first line starting with BADA_VERSION; line is null when there is none.
			while (((line = reader.readLine()) != null) && (!line.startsWith(BADA_VERSION))) {}
			reader.close();
			if (line != null) {
				// The version is the token after the first single space, so "BADA_VERSION v" gives
				// "v".
				return line.split(" ")[1];
			}
		} catch (IOException exception) {
			Reporter.Error("Could not open BADA file " + filename);
		}
		// Returned when no version line is found or the file cannot be read.
		return "";
  }
} // end of class
