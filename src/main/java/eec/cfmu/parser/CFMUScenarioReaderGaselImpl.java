/*
 * Loads a CFMU-style scenario from a zip archive into the scenario's entity managers, using
 * semicolon- and comma-separated text entries whose names end in the AIRAC cycle number.
 * readEntities first builds an in-memory map of air block polygons, then sectors whose volumes
 * look up those polygons, then routes. It then walks every archive entry and feeds flight plan,
 * nav point and airport entries, one line at a time, to a freshly created parser. All reading
 * steps share the parser controller built by createDatabase, so createDatabase must run before
 * readEntities, and setAiracCycle must run before it too so that the entry names resolve.
 */
package eec.cfmu.parser;

import torretec.airspace.entity.Sector;

import eec.cfmu.parser.airspace.AirportParserGasel;
import eec.cfmu.parser.airspace.FixParserGasel;
import eec.cfmu.parser.airspace.RouteParser;
import eec.cfmu.parser.gsdk.CFMUEntityParser;
import eec.cfmu.parser.ifpl.FlightPlanParser;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.entity.PositionedEntityImpl;
import gsdk.geometry.Area;
import gsdk.geometry.Point2D;
import gsdk.geometry.Volume;
import gsdk.parser.ParserController;
import gsdk.parser.ParserManager;
import gsdk.scenario.AbstractScenarioReader;
import gsdk.scenario.EntityFilter;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CFMUScenarioReaderGaselImpl extends AbstractScenarioReader implements CFMUScenarioReader {

  /**
   * These constants are both entry-name prefixes and the keys of the parser maps;
   * hasRecordCountAtFirstLine compares them by reference, so the keys must be these exact
   * instances.
   */
  private static final String ALL_FT = "ALL_FT";
  private static final String NavPointFile = "NavPoint";
  private static final String AirportFile = "Airport";
  private static final String AirblockFile = "Airblock";
  private static final String SectorFile = "Sector";
  private static final String RoutesFile = "routes";

  /**
   * The cycle is appended to entry names, so 1105 looks up "Airblock.1105"; it stays zero until
   * setAiracCycle is called.
   */
  private int airacCycle;

  /**
   * Maps a file-type constant to the CFMUEntityParser class that is instantiated for each line of
   * that type.
   */
  private Map _parserClasses;
  /**
   * Maps a file-type constant to the name of the parser manager that owns the parsers of that
   * type.
   */
  private Map _entityMngNames;
  /**
   * Maps an air block name to its projected Area polygon; readAirBlocks fills it and readSectors
   * reads it.
   */
  private Map _airblocks;

  public CFMUScenarioReaderGaselImpl() {

    _parserClasses = new HashMap();
    _entityMngNames = new HashMap();

    // Routes are registered here too, but fileType never returns RoutesFile, so route lines reach
    // RouteParser only through readRoutes.
    addNewParserType(ALL_FT, "FLIGHTPLAN", FlightPlanParser.class);
    addNewParserType(NavPointFile, "FIX", FixParserGasel.class);
    addNewParserType(AirportFile, "AIRPORT", AirportParserGasel.class);
    addNewParserType(RoutesFile, "ROUTE", RouteParser.class);
  }

  public void setAiracCycle(int cycle) {
    airacCycle = cycle;
  }

  /**
   * Builds the parser controller over the target scenario together with its parser managers; every
   * read method takes its managers and its projector from this controller.
   */
  public void createDatabase(Scenario sourceScenario) {
    // ParserController creation
    _controller = new ParserController(sourceScenario);
    _controller.createParserManagers();
  }

  private void addNewParserType(String fileType, String entityManagerName, Class parserClass) {
    _parserClasses.put(fileType, parserClass);
    _entityMngNames.put(fileType, entityManagerName);
  }

  public void readEntities(URL scenarioURL) {
    ZipFile file = null;
    ZipEntry entry;
    try {
      // URLDecoder turns '+' into a space, so literal plus signs in the path are first escaped as
      // %2B to survive decoding.
      file = new ZipFile(URLDecoder.decode(scenarioURL.getFile().replace("+", "%2B"), "UTF-8"));
      _airblocks = new HashMap();
      // Air blocks must be read before sectors because readSectors resolves the area of each
      // volume from _airblocks.
      Reporter.Message("CFMUScenarioReaderGaselImpl: reading air blocks (" + AirblockFile + ")...");
      entry = file.getEntry(AirblockFile + "." + String.valueOf(airacCycle));
      if (entry != null) {
        readAirBlocks(file, entry);
      }
      Reporter.Message("CFMUScenarioReaderGaselImpl: reading sectors (" + SectorFile + ")...");
      entry = file.getEntry(SectorFile + "." + String.valueOf(airacCycle));
      if (entry != null) {
        readSectors(file, entry);
      }
      Reporter.Message("CFMUScenarioReaderGaselImpl: reading routes (" + RoutesFile + ")...");
      entry = file.getEntry(RoutesFile + "." + String.valueOf(airacCycle));
      if (entry != null) {
        readRoutes(file, entry);
      }

      // fileType returns null for sector, air block and route entries, so only flight plan, nav
      // point and airport entries are read line by line here; unknown names are only reported.
      for (Enumeration e = file.entries(); e.hasMoreElements();) {
        entry = (ZipEntry) e.nextElement();

        String fileType = fileType(entry.getName());
        if (fileType != null) {
          singleLineReading(file, entry, fileType);
        }
      }

    } catch (IOException e) {
      Reporter.Error("CFMUScenarioReaderGaselImpl: Error when reading CFMU zip file", e);
    } finally {
      if (file != null) {
        try {
          file.close();
        } catch (IOException e) {
          Reporter.Error("CFMUScenarioReaderGaselImpl: Error when closing CFMU zip file", e);
        }
      }
    }
  }

  /**
   * Runs one parser per line: a parser is created and registered with its manager, then
   * createEntity, read and readFinished are called in that order. Parsers that report themselves
   * resolved are destroyed by their manager at once, while unresolved ones stay registered.
   */
  private void singleLineReading(ZipFile file, ZipEntry entry, String fileType) {
    String line;
    String parserManagerName;
    CFMUEntityParser parser;
    ParserManager manager;
    BufferedReader reader;
    try {
      reader = new BufferedReader(new InputStreamReader(file.getInputStream(entry)));
      if (reader != null) {
        Reporter.Message("CFMUScenarioReaderGaselImpl: read " + fileType);

        int i = 0;
        while ((line = reader.readLine()) != null) {
          i++;
          if ((i % 1000) == 0)
            Reporter.Message("line " + i);
          // Nav point and airport entries start with a record count line, which is skipped; flight
          // plan entries are parsed from their first line.
          if (i == 1 && hasRecordCountAtFirstLine(fileType))
            continue;
          parser = newEntityParser(fileType, line);
          parser.createEntity();
          parser.read();
          parser.readFinished();
          if (parser.isResolved()) {
            parserManagerName = (String) _entityMngNames.get(fileType);
            manager = _controller.getParserManager(parserManagerName);
            manager.destroy(parser);
          }
        }
        reader.close();
      }
    } catch (IOException e) {
      Reporter.Error("CFMUScenarioReaderGaselImpl: Error when reading CFMU zip file entry " + entry.getName(), e);
    }
  }

  /**
   * Each "A;name" line starts a new polygon stored under that name. Each following
   * "P;latitude;longitude" line, in decimal degrees, is projected with the controller's projector
   * and added to the latest polygon. A "P" line must come after an "A" line, because the polygon
   * starts out null; other record kinds are ignored.
   */
  private void readAirBlocks(ZipFile file, ZipEntry entry) {
    try {
      _airblocks = new HashMap();
      BufferedReader reader = new BufferedReader(new InputStreamReader(file.getInputStream(entry)));
      Area polygon = null;
      String line;
      String[] lineElements = null;
      while ((line = reader.readLine()) != null) {
        lineElements = line.split(";");
        if (lineElements[0].equals("A")) {
          polygon = new Area();
          _airblocks.put(lineElements[1], polygon);
          continue;
        }
        if (lineElements[0].equals("P")) {
          double latitude = Double.parseDouble(lineElements[1]);
          double longitude = Double.parseDouble(lineElements[2]);
          Point2D pt2d = PositionedEntityImpl.toProjectedCoordinates(latitude, longitude,
              _controller.getProjector());
          polygon.addPoint(pt2d.x, pt2d.y);
        }
      }
      reader.close();
    } catch (IOException e) {
      Reporter.Error("CFMUScenarioReaderGaselImpl: Error when reading air blocks", e);
    }
  }

  /**
   * The rows of one route must be consecutive: field 1 is the route name, field 4 a fix name and
   * field 6 its 1-based position. When the name changes, the previous route is flattened into
   * "name,fix1,fix2,..." and handed to a new RouteParser registered with the ROUTE manager.
   */
  private void readRoutes(ZipFile file, ZipEntry entry) {
    ParserManager parserManager = _controller.getParserManager("ROUTE");
    RouteParser rparser;
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(file.getInputStream(entry)));
      String line;
      int lineNumber = 0;
      String newLine = null;
      String routeName = "";
      String[] data;
      String[] fixes = null;
      while ((line = reader.readLine()) != null) {
        lineNumber++;
        if ((lineNumber % 1000) == 0)
          Reporter.Message("line " + lineNumber);
        data = line.split(",");
        // The first row only starts a route, since fixes is still null and there is nothing to
        // flush.
        if (!data[1].equals(routeName)) {
          if (fixes != null) {
            newLine = new String(routeName);
            // All 200 slots are appended; slots that were never filled become the text "null"
            // through string concatenation.
            for (int i = 0; i < fixes.length; i++)
              newLine += "," + fixes[i];

            rparser = (RouteParser) RouteParser.class.newInstance();
            rparser.setManager(parserManager);
            rparser.setLine(newLine);
            parserManager.addParser(rparser);
            rparser.createEntity();
            rparser.read();
            rparser.readFinished();
          }
          routeName = data[1];
          // A position above 200 overflows this array; the exception is caught below and reported,
          // and it ends route reading.
          fixes = new String[200];
          newLine = null;
        }
        // For example, a row whose field 6 is "3" and field 4 is "ABC" stores "ABC" in slot 2.
        fixes[Integer.parseInt(data[6]) - 1] = data[4];
      }
      reader.close();
      // The route still being collected when the file ends is flushed only here, after the loop.
      newLine = new String(routeName);
      for (int i = 0; i < fixes.length; i++)
        newLine += "," + fixes[i];

      rparser = (RouteParser) RouteParser.class.newInstance();
      rparser.setManager(parserManager);
      rparser.setLine(newLine);
      parserManager.addParser(rparser);
      rparser.createEntity();
      rparser.read();
      rparser.readFinished();
    } catch (Exception e) {
      Reporter.Error("CFMUScenarioReaderGaselImpl: Error when reading routes.", e);
    }
  }

  /**
   * An "S" line creates a sector, with its name in field 1 and its number of air block lines in
   * field 3. Each following "A" line counts that number down and, when field 2 is "+", adds a
   * Volume over the air block polygon named in field 1. When the count reaches zero, the sector
   * gets its overall altitude range, is marked resolved and is added to the SECTOR entity manager.
   */
  private void readSectors(ZipFile file, ZipEntry entry) {
    EntityManager sectorManager = _controller.getScenario().getEntityManager("SECTOR");
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(file.getInputStream(entry)));
      String line;
      String[] lineElements = null;
      double minAlt = Double.MAX_VALUE;
      double maxAlt = Double.MIN_VALUE;
      Sector sector = null;
      int nVolumesToRead = 0;

      while ((line = reader.readLine()) != null) {
        lineElements = line.split(";");
        if ( (lineElements != null) && (lineElements.length != 0))
        {    
            if (lineElements[0].equals("S")) {
              sector = (Sector) sectorManager.createEntity();
              sector.setName(lineElements[1]);
              nVolumesToRead = Integer.parseInt(lineElements[3]);
            }
            else if (lineElements[0].equals("A")) {
              if(lineElements[2].equals("+")) {
                Area area = (Area) _airblocks.get(lineElements[1]);
              // Altitudes are given in hundreds of feet, so 245 becomes 24500; minAlt and maxAlt
              // track the extremes across the volumes added to this sector.
              double lowerAlt = Double.parseDouble(lineElements[3]) * 100;
              double upperAlt = Double.parseDouble(lineElements[4]) * 100;

              if (lowerAlt < minAlt)
                minAlt = lowerAlt;
              if (upperAlt > maxAlt)
                maxAlt = upperAlt;

              sector.addVolume(new Volume(area, lowerAlt, upperAlt));
              }
              // Lines with any other sign in field 2 still count toward the sector's total, even
              // though they add no volume.
              nVolumesToRead--;
            }
          if (sector != null && nVolumesToRead == 0) {
            sector.setAltitude(minAlt, maxAlt);
            // The range is reset so that the next sector starts its own minimum and maximum.
            minAlt = java.lang.Double.MAX_VALUE;
            maxAlt = java.lang.Double.MIN_VALUE;
            sector.setResolved();
            sectorManager.addEntity(sector);
          }
        }
      }
      reader.close();
    }
    catch (IOException ioe) {
      Reporter.Error("CFMUScenarioReaderGaselImpl: Error when reading volumes", ioe);
    }
  }

  /**
   * Matches the start of an entry name against each prefix in turn, so "NavPoint.1105" gives
   * NavPointFile. Route, sector and air block names return null because readEntities reads them
   * separately; any other name is reported and also returns null.
   */
  private String fileType(String fileName) {
    if (fileName.regionMatches(0, ALL_FT, 0, ALL_FT.length()))
      return ALL_FT;
    else if (fileName.regionMatches(0, NavPointFile, 0, NavPointFile.length()))
      return NavPointFile;
    else if (fileName.regionMatches(0, AirportFile, 0, AirportFile.length()))
      return AirportFile;
    else if (fileName.regionMatches(0, RoutesFile, 0, RoutesFile.length()))
      return null;
    else if (fileName.regionMatches(0, SectorFile, 0, SectorFile.length()))
      return null;
    else if (fileName.regionMatches(0, AirblockFile, 0, AirblockFile.length()))
      return null;
    else {
      Reporter.Message("CFMUScenarioReaderGaselImpl: Unknown file type: " + fileName + " check jar file.");
      return null;
    }
  }

  /**
   * The comparison is by reference, so it works only with the constants that fileType returns; any
   * other string gives false.
   */
  private boolean hasRecordCountAtFirstLine(String fileType) {
    if (fileType == ALL_FT)
      return false;
    else if (fileType == NavPointFile)
      return true;
    else if (fileType == AirportFile)
      return true;
    else if (fileType == RoutesFile)
      return false;
    else if (fileType == SectorFile)
      return true;
    else if (fileType == AirblockFile)
      return true;
    else
      return false;
  }

  /**
   * Writing is not supported, so this call does nothing.
   */
  public void write(EntityController controller, EntityFilter filter, Writer writer) {
    // CFMU FORMAT IS NOT WRITABLE
  }

  /**
   * Looks up the parser class and the manager name for the file type, instantiates the class by
   * reflection, gives it the manager and the raw line, and registers it with the manager before
   * returning it. An instantiation failure is printed and returns null, as does a type with no
   * registered class.
   */
  private CFMUEntityParser newEntityParser(String fileType, String line) {
    // Access ParserManager corresponding with fileType
    String parserManagerName = (String) _entityMngNames.get(fileType);
    ParserManager manager = _controller.getParserManager(parserManagerName);
    Class parserClass = (Class) _parserClasses.get(fileType);
    if (parserClass != null) {
      try {
        CFMUEntityParser parser = (CFMUEntityParser) parserClass.newInstance();
        parser.setManager(manager);
        parser.setLine(line);
        manager.addParser(parser);
        return parser;
      } catch (InstantiationException e) {
        e.printStackTrace();
        return null;
      } catch (IllegalAccessException e) {
        e.printStackTrace();
        return null;
      }
    }
    return null;
  }
}
