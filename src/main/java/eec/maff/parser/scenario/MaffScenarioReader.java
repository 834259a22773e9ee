package eec.maff.parser.scenario;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.AgreementElement;
import torretec.airspace.server.ASPDatabase;
import torretec.ifpl.server.IFPLDatabase;

import eec.ace.AceUtilities;
import eec.maff.converter.MaffToEdep;
import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.MaffUtilities;
import eec.maff.parser.ace2004b.airspace.HoldParserImpl;
import eec.maff.parser.airspace.AgreementParser;
import eec.maff.parser.airspace.AirportParser;
import eec.maff.parser.airspace.FixParser;
import eec.maff.parser.airspace.HoldParser;
import eec.maff.parser.airspace.LOAParser;
import eec.maff.parser.airspace.MilitarySectorParser;
import eec.maff.parser.airspace.RouteParser;
import eec.maff.parser.airspace.RunwayParser;
import eec.maff.parser.airspace.SIDParser;
import eec.maff.parser.airspace.STARParser;
import eec.maff.parser.airspace.SectorParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.FormattedFile;
import eec.maff.parser.generic.MAFFDocumentParser;
import eec.maff.parser.generic.MAFFEntity;
import eec.maff.parser.generic.Record;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;
import eec.maff.parser.ifpl.FlightPlanParser;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.parser.ParserController;
import gsdk.parser.ParserManager;
import gsdk.scenario.AbstractScenarioReader;
import gsdk.scenario.EntityFilter;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.io.File;
import java.io.Writer;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The MaffScenarioReader handles reading scenario data from a set of
 * formatted text files.
 */
public class MaffScenarioReader extends AbstractScenarioReader
{
    /**
     * Static, so when StoriaMaffScenarioReader assigns it, the file list changes for every reader
     * in the process. Files are read in this order.
     */
    protected static String[] MAFF_SCENARIO_FILES = new String[] {
        "AIRPORTS_FILE.DATA",
        "AIRWAYS_FILE.DATA",
        "ATC_CONSTRAINTS_FILE.DATA",
        "HOLDS_FILE.DATA",
        "LETTERS_OF_AGREEMENTS_FILE.DATA",
        "NAVIGATION_POINTS_FILE.DATA",
        "RUNWAYS_FILE.DATA",
        "SECTORS_FILE.DATA",
        "SIDS_STARS_FILE.DATA",
        "START_TIME_FILE.DATA",
        "STATIC_DISPLAY_FILE.DATA",
        "FLIGHT_FILE.DATA"
        };

    /**
     * Context passed to AceUtilities.getVersionedClass to pick the versioned implementation of
     * each parser interface.
     */
    protected final static String CONTEXT = "MAFF";

    protected final static String AIRPORT = "AIRPORT";
    protected final static String AIRSPACE_RESERVATION = "AIRSPACE_RESERVATION_ITEM";
    protected final static String AIRWAY = "AIRWAY";
    protected final static String ATC_CENTRE = "ATC_CENTRE_ITEM";
    protected final static String ATC_CONSTRAINT = "ATC_CONSTRAINT";
    protected final static String HOLD = "HOLD";
    protected final static String LETTERS_OF_AGREEMENTS = "LETTERS_OF_AGREEMENTS";
    protected final static String MASS_CONFIGURATION_TABLE = "OPERATOR_STATUS_TABLE";
    protected final static String MILITARY_SECTOR = "MILITARY_SECTOR";
    protected final static String NAVIGATION_POINT = "NAVIGATION_POINT";
    protected final static String RUNWAY = "RUNWAY";
    protected final static String SECTOR = "SECTOR";
    protected final static String SECTOR_CONTROLLER_MAPPING = "SECTOR_CONTROLLER_MAPPING";
    protected final static String SID_TOKEN = "SID";
    protected final static String STAR_TOKEN = "STAR";
    protected final static String WIND_MESURE = "WIND_MESURE";
    protected final static String DELTA_ISA = "DELTA_ISA";
    protected final static String START_TIME = "START_TIME";
    protected final static String LAT = "LAT";
	protected final static String LONG = "LONG";

    protected final static String TRAFFIC_ITEM = "TRAFFIC_ITEM";

  /**
   * The base package name of the MAFF parser.
   */
  protected String EEC_MAFF_PATH = "eec.maff.";

  /**
   * A Class attribute. This defines the classes that are used to define new formatted record
   * parsers.
   */
  private Map _parserClasses = new HashMap();

  /**
   * The name of the entity manager to add parser entities to. If not
   * defined then the parser must get the manager itself
   */
  private Map _entityManagerNames = new HashMap();

  /** Constants for reading the time values */
  private static final String ST = "ST";
  private static final String THE_HOUR = "THE_HOUR";

  /** Parsed object containing start time data */
  protected Record startTimeRecord;

  /**
   * The tag for the static exercise record used to determine the projection centre.
   */
  private static final String STATIC_EXERCISE = "STATIC_EXERCISE";

  /** Parsed object containing data for the static exercise */
  private Record projCentreRecord;

  /**
   * Set only by createDatabase; readScenarioFile and the agreement clean-up use it, so
   * createDatabase must run before readEntities.
   */
  protected Scenario scenario;

  /**
   * Construct the MAFF Scenario Reader.
   */
  public MaffScenarioReader() {
    super();
		// This runs inside the base constructor, after this class's field initialisers, so the
		// parser maps already exist. An overriding initialise runs before the subclass's own field
		// initialisers.
		initialise();
  }

  /**
   * Initialise the parser types.
   */
  protected void initialise() {

    // Registered only if a versioned implementation exists; otherwise TRAFFIC_ITEM records get a
    // "No MAFF Parser" warning.
    addNewParserType(TRAFFIC_ITEM, "FLIGHTPLAN", FlightPlanParser.class);
    addNewParserType(NAVIGATION_POINT, "FIX", FixParser.class);
    addNewParserType(AIRPORT, "AIRPORT", AirportParser.class);
    addNewParserType(RUNWAY, "RUNWAY", RunwayParser.class);
    addNewParserType(HOLD, "HOLD", HoldParser.class);
    addNewParserType(SECTOR, "SECTOR", SectorParser.class);
    addNewParserType(MILITARY_SECTOR, "RESTRICTED_AREA", MilitarySectorParser.class);
    addNewParserType(AIRWAY, "ROUTE", RouteParser.class);
    addNewParserType(LETTERS_OF_AGREEMENTS, "LOA", LOAParser.class);
    addNewParserType(SID_TOKEN, "SID", SIDParser.class);
    addNewParserType(STAR_TOKEN, "STAR", STARParser.class);
    addNewParserType(ATC_CONSTRAINT, "AGREEMENT", AgreementParser.class);

  }

    /**
     * Create a database - Create the ParserManagers.
     */
    @Override
    public void createDatabase(Scenario sourceScenario) {
        // Only the first call takes effect; later calls keep the first scenario and its parser
        // managers.
        if (_controller == null) {
            scenario = sourceScenario;
            _controller = new ParserController(sourceScenario);
            _controller.createParserManagers();
        }
    }

    /**
     * Read a scenario - the MAFF Scenario Reader will read the folder specified by the scenario URL.
     * It should parse the following files from this folder:
     *
     *      NAVIGATION_POINTS_FILE.DATA
     *      AIRWAYS_FILE.DATA
     *      SIDS_STARS_FILE.DATA
     *      AIRPORTS_FILE.DATA
     *      RUNWAYS_FILE.DATA
     *      HOLDS_FILE.DATA
     *      SECTORS_FILE.DATA
     *      LETTERS_OF_AGREEMENTS_FILE.DATA
     *      ATC_CONSTRAINTS_FILE.DATA
     *      START_TIME_FILE.DATA
     *      STATIC_DISPLAY_FILE.DATA - Holds information on the projection centre
     *      FLIGHT_FILE.DATA
     *
     * @param scenarioUrl The URL of the scenario directory.
     */
    @Override
    public void readEntities(URL scenarioUrl) {

        for (int i=0; i < MAFF_SCENARIO_FILES.length; i++) {
            // The URL path keeps spaces encoded, so "%20" is turned back into a space; other
            // escapes are left as they are.
            File scenarioFile = new File(scenarioUrl.getPath().replaceAll("%20", " ") +
                    System.getProperty("file.separator") + MAFF_SCENARIO_FILES[i]);
            readScenarioFile(scenarioFile);
        }
        // Runs after every file is read, so agreements can refer to entities from any file before
        // they are judged.
        removeUnresolvedAgreements();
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
		    // A file the document parser returns no result for is skipped.
		    if (formattedFile == null) return;
		    Reporter.Message("Reading: " + scenarioFile.getAbsolutePath());
		    for (int j = 0; j < formattedFile.getNumberOfRecords(); j++) {
		        Record record = (Record)formattedFile.getRecord(j);
		        MAFFEntity nameEntity;
		        String recordName = null;
		        Field field = (Field)record.getField(0);
		        if (field != null) {
		            nameEntity = (MAFFEntity)field.getMAFFEntity();
		            if (nameEntity != null) recordName = nameEntity.getName();
		        }
		        if (recordName == null) { Reporter.Warning("No MAFF Parser for unnamed record"); continue; }
		        // A SECTOR record counts as civil only when the field after "K" is named CIVIL.
		        // With no "K" field it is parsed as MILITARY_SECTOR.
		        if (recordName.equals(SECTOR)) {
		            int fieldIndex = record.getFieldIndex("K");
		            if ((fieldIndex == -1) ||
		                (!((MAFFEntity)record.getField(fieldIndex+1).getMAFFEntity()).getName().equals("CIVIL"))) {
		                  recordName = MILITARY_SECTOR;
		            }
		        }

		        // Capture data not to be parsed here. This can then be accessed later as required.
		        if (recordName.equals(START_TIME)) startTimeRecord = record;
		        // Kept for getProjectionCentre; if several records match, the last one read wins.
		        if (recordName.equals(STATIC_EXERCISE)) projCentreRecord = record;

		        // Records without a parser may still be hold default speeds
		        if (hasParserManager(recordName)) {
		            // An IFPL database takes only traffic records, an airspace database takes
		            // everything but traffic, and the converter scenario takes all records.
		            if (((scenario instanceof IFPLDatabase) && recordName.equals(TRAFFIC_ITEM)) ||
		                 ((scenario instanceof ASPDatabase) && !recordName.equals(TRAFFIC_ITEM)) ||
		                 (scenario instanceof MaffToEdep.ConverterScenario)) {
		              // Null when no parser manager or parser class is found for the type; the
		              // record is then skipped without a warning.
		              MaffEntityParser entityParser = newEntityParser(recordName, record);
		              if (entityParser != null) {
		                  entityParser.createEntity();
		                  entityParser.read();
		                  // Tell the parser the read is finished
		                  entityParser.readFinished();
		             }
		            }

		        } else if (recordName.equals("HOLD_DEFAULT_SPEED")) {
		            // Default hold speeds are applied to holds already in the HOLD manager, so
		            // HOLDS_FILE must be read before the file holding these records.
		            HoldParserImpl.ApplyDefaultSpeeds(record,
		                    scenario.getEntityManager("HOLD"));
		        } else {
		            Reporter.Warning("No MAFF Parser for " + recordName);
		        }
		    }
	  }

  /**
   * Destroys every agreement in which no element has any conditions, including agreements with no
   * elements at all.
   */
  private void removeUnresolvedAgreements() {
    EntityManager am = scenario.getEntityManager("AGREEMENT");

    if (am != null) {
      // Iterate backwards through the agreements and destroy those
      //  whose elements have no conditions

      for (int i = am.getEntityCount() - 1; i > -1; i--) {

        // The loop runs backwards so that destroying entity i does not shift the indices still to
        // be visited.
        Agreement agree = (Agreement)am.getEntity(i);
        Object[] agreeElements = agree.getAgreementElements().toArray();
        // Stays true only while no element with conditions is found; any such element keeps the
        // agreement.
        boolean hasCriteria = true;
        for(int j=0; j < agreeElements.length; j++) {
          if (((AgreementElement)agreeElements[j]).getConditions().length > 0) {
            hasCriteria = false;
            break;
          }
        }
        if (hasCriteria) {
          Reporter.Warning("Unresolved Agreement: " + agree.getName());
          am.destroy(agree);
        }
      }
    }
  }

  /**
   * Add a new Entity Parser and the name of the entityManager it creates a parser for.
   * This entity manager should already exist.
   */
  protected void addNewParserType(String fileType, String entityManagerName, Class parserClass) {
    // Null means no implementation exists for the MAFF context; the type is then left
    // unregistered.
    Class versionedParserClass = AceUtilities.getVersionedClass(CONTEXT, parserClass);
    // Only add parsers that are used i.e those for which there is versioned Implementation
    if (versionedParserClass != null) {
      _parserClasses.put(fileType, versionedParserClass);
      // Only some parsers need an entity manager to be created for them.
      if (entityManagerName != null) {
        // A null name leaves no manager mapping, so newEntityParser in this class returns null for
        // that type.
        _entityManagerNames.put(fileType, entityManagerName);
      }
    }
  }

  /**
   * Does this scenario reader have a parser manager for the entity type. If not, then we don't
   * bother reading that file
   */
  protected boolean hasParserManager(String token) {
    // True only for types registered through addNewParserType with an existing versioned class.
    return _parserClasses.containsKey(token);
  }

  /**
   * Create a new parser for the given parse string.
   */
  protected MaffEntityParser newEntityParser(String tokenName, Record record) {
    ParserManager parserManager = null;
    String parserManagerName = (String)_entityManagerNames.get(tokenName);
    // The manager name comes from the map filled by addNewParserType; with no manager the record
    // is not parsed.
    parserManager = _controller.getParserManager(parserManagerName);
    if (parserManager == null) return null;
    Class parserClass = getParserClass(tokenName);
    if (parserClass != null) {
      try {
        // The versioned class needs an accessible no-argument constructor; otherwise the stack
        // trace is printed and null is returned.
        MaffEntityParser entityParser = (MaffEntityParser)parserClass.newInstance();
        entityParser.setManager(parserManager);
        entityParser.setInputSource(record);
        // Registers the parser with its manager, so resolveReferences-style passes over the
        // manager can reach it.
        parserManager.addParser(entityParser);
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
   * Get the Parser class for the parser with the given name.
   */
  protected Class getParserClass(String className) {
    Class parserClass = (Class)_parserClasses.get(className);
    if (parserClass == null) Reporter.Warning("No parser for class " + className);
    return parserClass;
  }

    @Override
    public void write(EntityController controller, EntityFilter filter, Writer writer) {
      Reporter.Message("Write method not yet implemented for MAFF Scenario Reader");
    }

  /**
   * Return the Start Time from the start time record.
   */
  public String getStartTime() {
    if (startTimeRecord != null) {
      int stIndex = startTimeRecord.getFieldIndex(ST);
      // The time structure is the field right after the "ST" tag.
      StructureEntity timeStructure = (StructureEntity)startTimeRecord.getField(stIndex+1).getMAFFEntity();
      int thIndex = timeStructure.getNextFieldIndex(0, THE_HOUR);
      // Returns null when the structure has no hour; "00:00:00" is returned only when there is no
      // start time record at all.
      if (thIndex == -1) return null;

      // Hour, minute and second are the three fields that follow THE_HOUR, in that order.
      double hour = ((SingleBasicEntity)timeStructure.getField(thIndex+1).getMAFFEntity()).value;
      double minute = ((SingleBasicEntity)timeStructure.getField(thIndex+2).getMAFFEntity()).value;
      double second = ((SingleBasicEntity)timeStructure.getField(thIndex+3).getMAFFEntity()).value;

      String sHour = new Double(hour).toString();
      // Keeps the integer digits and pads them to two places. For example, 7.0 gives "07" and 13.0
      // gives "013" and then "13"; a fraction such as 27.9 becomes "27".
      sHour = "0" + sHour.substring(0, sHour.indexOf("."));
      sHour = sHour.substring(sHour.length()-2);
      String sMinute = new Double(minute).toString();
      sMinute = "0" + sMinute.substring(0, sMinute.indexOf("."));
      sMinute = sMinute.substring(sMinute.length()-2);
      String sSecond = new Double(second).toString();
      sSecond = "0" + sSecond.substring(0, sSecond.indexOf("."));
      sSecond = sSecond.substring(sSecond.length()-2);

      return sHour + ":" + sMinute + ":" + sSecond;
    }
    return "00:00:00";
  }


  /**
   * Return the position from the static projection record.
   */
  public LatLongPosition getProjectionCentre() {
		    // Requires a STATIC_EXERCISE record from STATIC_DISPLAY_FILE.DATA to have been read.
		    Projector projector = scenario.getProjector();

		    // Get the LAT/LONG and convert it using the scenario projector,
		    //  return this as a LatLongPosition

		    // Use the file format information to locate the right record fields
		    int latIndex = projCentreRecord.getFieldIndex(LAT);
		    // The direction letter is the field after the tag and the degrees are the field after
		    // that.
		    int longIndex = projCentreRecord.getFieldIndex(LONG);

		    // LAT DIR DMS NS N 51 19 27.00
		    // N is the direction
		    String ns = ((SingleBasicEntity)projCentreRecord.getField(latIndex+1).getMAFFEntity()).getName();
		    // 51 is the first number after the direction
		    double latitude = ((SingleBasicEntity)projCentreRecord.getField(latIndex+2).getMAFFEntity()).value;
		    // 19 and 27.00 are not used

		    // LONG DIR DMS  W 0 26 08.00
		    String ew = ((SingleBasicEntity)projCentreRecord.getField(longIndex+1).getMAFFEntity()).getName();
		    double longitude = ((SingleBasicEntity)projCentreRecord.getField(longIndex+2).getMAFFEntity()).value;

		    Point2D latLong = MaffUtilities.getPosition(projector, ns, latitude, ew, longitude);
		    // Null when MaffUtilities cannot build a point from the direction and degrees.
		    if (latLong == null) return null;
		    return new LatLongPosition(latLong, projector);
		  }
}
