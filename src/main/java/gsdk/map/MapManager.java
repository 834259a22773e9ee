/*
 * Loads maps into an entity manager and answers queries over the loaded set: lookup by index or
 * name, the terrain of the first map, and the combined extent of all maps. Loading reads either a
 * list of name and location pairs or a single location from a named resource. Each load builds a
 * Map with the shared projector, and only maps that read successfully are added to the manager and
 * marked resolved. The manager is either the shared one for the map type in the application
 * database or a private one made for this instance.
 */
package gsdk.map;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.geometry.Projector;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.Iterator;

public class MapManager
{
  //** CONSTANTS
  private static final String DCW = "DCW";


  //** VARIABLES
  private EntityManager mapManager;
  private Projector projector;


  //** CONSTRUCTION
  public MapManager(ApplicationContext context)
  {
    // Using the database's manager means maps added here are seen by anything else that reads map
    // entities from that database.
    mapManager    = context.database.getEntityManager(Map.TYPE_ID);
    projector     = context.projector;
  }

  public MapManager(Projector projector)
  {
    // A standalone manager holds only the maps loaded through this instance.
    mapManager    = new EntityManager(Map.TYPE_ID);
    this.projector = projector;
  }


  //** MANAGEMENT
  public void loadMaps(String context, String resource)
  {
    if (Resources.exists(context, resource))
    {
      if (Resources.isList(context, resource))
      {
        // In list form each element is itself a list whose first string is the map name and whose
        // second is its location.
        ResourceIterator maps = Resources.getIterator(context, resource);

        while (!maps.isEmpty())
        {
          ResourceIterator details = maps.nextListElement();
          String mapName      = details.nextStringElement();
          String mapURL       = details.nextStringElement();

          // The location string goes first, as the filename, and the name second.
          readMap(mapURL, mapName);
        }
      }
      else
      {
        // In single form the resource value is used as the filename, and the fixed DCW name is
        // given to the map.
        String mapName = Resources.getString(context, resource, null);

        if (mapName != null) readMap(mapName, DCW);

      }
    }
  } // loadMaps

  /**
   * Empty or null filenames only log a message, so the application carries on with no map. A
   * failed read leaves the map unregistered.
   */
  public void readMap(String mapFileName, String name)
  {
    Map map = new Map(name, projector);

    map.setFilename(mapFileName);

    if (mapFileName != null && !mapFileName.equals(""))
    {
      Reporter.Message("Reading map " + name + " URL=" + mapFileName + "...");

      if (map.read())
      {
        // The map is added before it is marked resolved, so the manager never holds a map that
        // failed to read.
        mapManager.addEntity(map);
        map.setResolved();
        Reporter.Message("Map " + mapFileName + " read ok");
      }
      else
        Reporter.Message("Failed to read map from file " + mapFileName);
    }
    else
      Reporter.Message("No map file specified : starting without map");
  } // readMap

  /**
   * Unlike the filename form there is no empty check, and a null URL throws when toString is
   * called.
   */
  public void readMap(URL mapURL, String name)
  {
    Map map = new Map(name, projector);

    map.setFilename(mapURL.toString());

    Reporter.Message("Reading map " + name + " URL=" + mapURL + "...");

    if (map.read(mapURL))
    {
      mapManager.addEntity(map);
      map.setResolved();
      Reporter.Message("Map " + mapURL + " read ok");
    }
    else
      Reporter.Message("Failed to read map from URL "+ mapURL);
  } // readMap



  public int getMapCount()
  {
    return mapManager.getEntityCount();
  } // getMapCount

  public Map getMap(int mapId)
  {
    // Indexes outside zero to count minus one give null rather than throwing.
    if (mapManager.getEntityCount() > mapId && mapId >= 0) return (Map) mapManager.getEntity(mapId);
    else                                                    return null;
  }

  public Map getMap(String name)
  {
    for (int m = 0; m < mapManager.getEntityCount(); m++)
    {
      Map map = (Map) mapManager.getEntity(m);

      // The first map with a matching name wins. A null name throws here whenever at least one map
      // is loaded.
      if (name.equals(map.getName())) return map;
    }

    return null;
  } // getMap

  public Terrain getTerrain()
  {
    // Terrain comes only from the first loaded map's TERRAIN feature manager, and later maps are
    // ignored.
    if (mapManager.getEntityCount() > 0)
    {
      Map map = (Map) mapManager.getEntity(0);

      return (Terrain) map.getFeatureManager("TERRAIN");
    }

    return null;
  } // getTerrain



  public void removeMap(String name)
  {
    mapManager.getEntity(name).destroy();
  } // removeMap


  public Rectangle2D getBounds()
  {
    if (mapManager.getEntityCount() > 0)
    {
      // The extremes start inverted so that the first map with bounds replaces all four.
      double minimumX = Double.MAX_VALUE;
      double maximumX = -Double.MAX_VALUE;
      double minimumY = Double.MAX_VALUE;
      double maximumY = -Double.MAX_VALUE;

      for (Iterator iterator = mapManager.getAll().toList().iterator(); iterator.hasNext();)
      {
        Map map = (Map) iterator.next();

        if (map.getBounds() != null)
        {
          Rectangle2D bounds = map.getBounds();

          double mapMinX = bounds.getX();
          double mapMaxX = mapMinX + bounds.getWidth();
          double mapMinY = bounds.getY();
          double mapMaxY = mapMinY + bounds.getHeight();

          minimumX = Math.min(mapMinX, minimumX);
          maximumX = Math.max(mapMaxX, maximumX);
          minimumY = Math.min(mapMinY, minimumY);
          maximumY = Math.max(mapMaxY, maximumY);
        }
      }

      // If no map had bounds the minimum stays above the maximum, so null is returned. For
      // example, bounds (0,0,10,5) and (5,-2,10,4) combine to (0,-2,15,7).
      if (minimumX > maximumX) return null;
      return new Rectangle2D.Double(minimumX, minimumY, maximumX - minimumX, maximumY - minimumY);
    }

    return null;
  } // getBounds


  public void removeAllMaps()
  {
    mapManager.destroyAllEntities();
  } // removeAllMaps

} // MapManager class
