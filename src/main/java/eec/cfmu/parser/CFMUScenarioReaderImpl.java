/*
 * Loads a CFMU scenario from a zip archive of fixed-width text entries named "<prefix>.<AIRAC
 * cycle>" and turns them into entities through the scenario's parser managers. readEntities first
 * builds the air block polygons (AB), then per-sector volume lists built on those polygons
 * (ASP_AB), then routes. Afterwards it walks every entry and hands flight plan, point, airport and
 * sector entries, line by line, to fresh parsers. Sector parsers receive the volume map, so AB and
 * ASP_AB must be read before the ES entries, and createDatabase must run first because every step
 * uses its parser controller.
 */
package eec.cfmu.parser;

import eec.cfmu.parser.airspace.AirportParser;
import eec.cfmu.parser.airspace.FixParser;
import eec.cfmu.parser.airspace.RouteParser;
import eec.cfmu.parser.airspace.SectorParser;
import eec.cfmu.parser.gsdk.CFMUEntityParser;
import eec.cfmu.parser.ifpl.FlightPlanParser;

import gsdk.entity.EntityController;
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
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CFMUScenarioReaderImpl extends AbstractScenarioReader implements CFMUScenarioReader {

  private static final String ALL_FT = "ALL_FT";
  private static final String PT = "PT"; // Waypoints, vors, ndbs,...
  private static final String AD = "AD"; // Airports
  /**
   * The dot is part of the prefix, so only names that start with "ES." are taken as sector
   * entries.
   */
  private static final String ES = "ES."; // Sectors
  private static final String AB = "AB"; // Air blocs
  private static final String ASP_AB = "ASP_AB"; // Profils d'air bloc par secteur
  private static final String ROUTES = "routes"; // Routes

  /**
   * The cycle is appended to entry names, so 1105 opens "AB.1105".
   */
  private int airacCycle;

  private Map _parserClasses;
  private Map _entityMngNames;
  /**
   * Maps a five-character air block name to its projected polygon; readAirBlocks fills it.
   */
  private Map _airblocks;
  /**
   * Maps a sector name to its list of Volume objects; readVolumes fills it, and the map is passed
   * to every SectorParser.
   */
  private Map _volumes;

  public CFMUScenarioReaderImpl() {

    _parserClasses = new HashMap();
    _entityMngNames = new HashMap();

    addNewParserType(ALL_FT, "FLIGHTPLAN", FlightPlanParser.class);
    addNewParserType(PT, "FIX", FixParser.class);
    addNewParserType(AD, "AIRPORT", AirportParser.class);
    addNewParserType(ES, "SECTOR", SectorParser.class);
    // Routes are registered here, but they reach RouteParser only through readRoutes, since
    // fileType returns null for them.
    addNewParserType(ROUTES, "ROUTE", RouteParser.class);
  }

  public void setAiracCycle(int cycle) {
    airacCycle = cycle;
  }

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
      // URLDecoder turns '+' into a space, so plus signs in the path are escaped as %2B first.
      file = new ZipFile(URLDecoder.decode(scenarioURL.getFile().replace("+", "%2B"), "UTF-8"));
      Reporter.Message("CFMU Parser: reading air blocks (AB)...");
      entry = file.getEntry(AB + "." + String.valueOf(airacCycle));
      if (entry != null) {
        readAirBlocks(file, entry);
      }
      Reporter.Message("CFMU Parser: reading volumes (ASP_AB)...");
      entry = file.getEntry(ASP_AB + "." + String.valueOf(airacCycle));
      if (entry != null) {
        readVolumes(file, entry);
      }
      Reporter.Message("CFMU Parser: reading routes (route)...");
      entry = file.getEntry(ROUTES + "." + String.valueOf(airacCycle));
      if (entry != null) {
        readRoutes(file, entry);
      }

      // Only entries that fileType maps to a registered type are parsed line by line; the entries
      // read above return null and are skipped.
      for (Enumeration e = file.entries(); e.hasMoreElements();) {
        entry = (ZipEntry) e.nextElement();

        String fileType = fileType(entry.getName());
        if (fileType != null) {
          singleLineReading(file, entry, fileType);
        }
      }

    } catch (IOException e) {
      Reporter.Error("Error when reading CFMU zip file", e);
    } finally {
      if (file != null) {
        try {
          file.close();
        } catch (IOException e) {
          Reporter.Error("Error when closing CFMU zip file", e);
        }
      }
    }
  }

  /**
   * Each line, the first one included, gets a new parser that runs createEntity, read and
   * readFinished in that order. Resolved parsers are destroyed by their manager at once, while
   * unresolved ones stay registered.
   */
  private void singleLineReading(ZipFile file, ZipEntry entry, String fileType) {
    String line;
    String parserManagerName;
    CFMUEntityParser parser;
    ParserManager manager;
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(file.getInputStream(entry)));
      if (reader != null) {
        Reporter.Message("CFMU Parser: read " + fileType);

        int i = 0;
        while ((line = reader.readLine()) != null) {
          i++;
          if ((i % 1000) == 0)
            Reporter.Message("line " + i);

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
      }
    } catch (IOException e) {
      Reporter.Error("Error when reading CFMU zip file entry " + entry.getName(), e);
    } finally {
      closeReader(reader);
    }
  }

  /**
   * Characters 0-4 hold the air block name and characters 9-23 its packed position; consecutive
   * lines with the same name form one polygon. Each polygon is stored when the name changes, and
   * the last one is stored after the loop.
   */
  private void readAirBlocks(ZipFile file, ZipEntry entry) {
    BufferedReader reader = null;
    try {
      _airblocks = new HashMap();
      reader = new BufferedReader(new InputStreamReader(file.getInputStream(entry)));
      Area polygon = null;
      String ABname = "";

      String line;
      while ((line = reader.readLine()) != null) {
        // The first line of each air block starts a new polygon and adds its point to it
        if (!ABname.equals(line.substring(0, 5))) {
          if (polygon != null)
            _airblocks.put(ABname, polygon);
          ABname = line.substring(0, 5);
          polygon = new Area();
        }

        // CFMUUtilities.latLongToPoint2D decodes these 15 characters into projected coordinates.
        Point2D pt = CFMUUtilities.latLongToPoint2D(line.substring(9, 24), _controller.getProjector());
        polygon.addPoint(pt.x, pt.y);
      }
      _airblocks.put(ABname, polygon);
    } catch (IOException e) {
      Reporter.Error("Error when reading air blocks", e);
    } finally {
      closeReader(reader);
    }
  }

  /**
   * Groups consecutive rows by the route name in field 1 and places the fix in field 4 at the
   * 1-based position in field 6 of a 200-slot array. Each finished route is flattened into
   * "name,fix1,...,fix200" and parsed by a RouteParser registered with the ROUTE manager.
   */
  private void readRoutes(ZipFile file, ZipEntry entry) {
    ParserManager parserManager = _controller.getParserManager("ROUTE");
    RouteParser rparser;
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(file.getInputStream(entry)));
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
        if (!data[1].equals(routeName)) {
          if (fixes != null) {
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
          }
          routeName = data[1];
          fixes = new String[200];
          newLine = null;
        }
        fixes[Integer.parseInt(data[6]) - 1] = data[4];
      }
      // The last route is flushed after the loop, since no name change follows it.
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
      Reporter.Error("Error when reading routes.", e);
    } finally {
      closeReader(reader);
    }
  }

  /**
   * Characters 0-11, trimmed, give the sector name; characters 13-17 give the air block, and 21-23
   * and 25-27 the lower and upper levels. Consecutive lines with the same sector name make up its
   * list, which is stored when the name changes; the last list is stored after the loop.
   */
  private void readVolumes(ZipFile file, ZipEntry entry) {
    BufferedReader reader = null;
    try {
      _volumes = new HashMap();
      reader = new BufferedReader(new InputStreamReader(file.getInputStream(entry)));
      String ESName = "";
      ArrayList volumesList = null;
      String line;
      while ((line = reader.readLine()) != null) {
        if (!ESName.equals(line.substring(0, 12).trim())) {
          if (volumesList != null)
            _volumes.put(ESName, volumesList);
          ESName = line.substring(0, 12).trim();
          volumesList = new ArrayList();
        }

        // This relies on readAirBlocks having run; an unknown block name gives a Volume with a
        // null area.
        Area area = (Area) _airblocks.get(line.substring(13, 18));
        // Levels are in hundreds of feet, so "245" becomes 24500.
        double lowerAlt = Double.parseDouble(line.substring(21, 24)) * 100;
        double upperAlt = Double.parseDouble(line.substring(25, 28)) * 100;

        Volume volume = new Volume(area, lowerAlt, upperAlt);
        volumesList.add(volume);
      }
      _volumes.put(ESName, volumesList);
    } catch (IOException e) {
      Reporter.Error("Error when reading volumes", e);
    } finally {
      closeReader(reader);
    }
  }

  /**
   * Close failures are reported instead of thrown, so the callers' finally blocks always complete.
   */
  private void closeReader(BufferedReader reader) {
    if (reader != null) {
      try {
        reader.close();
      } catch (IOException e) {
        Reporter.Error("Error when closing CFMU zip file entry", e);
      }
    }
  }

  /**
   * Matches the start of an entry name against each prefix, so "PT.1105" gives PT and "ES.1105"
   * gives ES. Routes, ASP_AB and AB return null because they are read separately; other names are
   * reported.
   */
  private String fileType(String fileName) {
    if (fileName.regionMatches(0, ALL_FT, 0, ALL_FT.length()))
      return ALL_FT;
    else if (fileName.regionMatches(0, PT, 0, PT.length()))
      return PT;
    else if (fileName.regionMatches(0, AD, 0, AD.length()))
      return AD;
    else if (fileName.regionMatches(0, ES, 0, ES.length()))
      return ES;
    else if (fileName.regionMatches(0, ROUTES, 0, ROUTES.length()))
      return null;
    else if (fileName.regionMatches(0, ASP_AB, 0, ASP_AB.length()))
      return null;
    else if (fileName.regionMatches(0, AB, 0, AB.length()))
      return null;
    else {
      Reporter.Message("Unknown file type: " + fileName + " check jar file.");
      return null;
    }
  }

  public void write(EntityController controller, EntityFilter filter, Writer writer) {
    // CFMU FORMAT IS NOT WRITABLE
  }

  /**
   * Instantiates the registered parser class by reflection, gives it its manager and its raw line,
   * and registers it with that manager. It returns null when instantiation fails or no class is
   * registered for the type.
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

        // Sector parsers receive the sector volume map built by readVolumes.
        if (parser instanceof SectorParser)
          ((SectorParser) parser).setVolumesList(_volumes);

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
