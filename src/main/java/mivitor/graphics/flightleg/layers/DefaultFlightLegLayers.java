/*
 * Builds the names of all flight-leg display layers and maps trajectory tags and conflict kinds
 * onto them. Each name is a family prefix, then a trajectory-kind suffix, then a conflict-kind
 * suffix for the two conflict families. The constructor fills the ordered list once. The per-tag
 * getters rebuild the same strings, so their results match entries in that list and getLayerIndex
 * can find them.
 */
package mivitor.graphics.flightleg.layers;

import java.util.ArrayList;
import java.util.List;

public class DefaultFlightLegLayers
  implements FlightLegLayers
{
  private static final String TRAJECTORY = "TRAJECTORY_LEG";
  private static final String TRAJECTORY_MARKER = "TRAJECTORY_MARKER";
  private static final String CONFLICT = "TRAJECTORY_CONFLICT";
  private static final String CONFLICT_SYMBOL = "TRAJ_CONFLICT_SYMBOL";
  
  /**
   * Tags are matched against these suffixes by substring, and the first entry is the fallback when
   * no suffix matches.
   */
  private static String[] trajectoryKinds = { "_GROUND", "_PROJECTED", "_COTRAC", "_WORKING" };

  private static String[] conflictKinds = 
    { "_" + Integer.toString(0), 
      "_" + Integer.toString(1), 
      "_" + Integer.toString(2), 
      "_" + Integer.toString(3) };

  private ArrayList layers = new ArrayList();
  private ArrayList trajectorylayers = new ArrayList();
  
  public DefaultFlightLegLayers()
  {
    initialise();
  }
  
  public String getTrajectoryLayer( String trajectoryTag )
  {
    return TRAJECTORY + getTrajectoryLabel(trajectoryTag);
  }
  
  public String getTrajectoryMarkerLayer( String trajectoryTag )
  {
    return TRAJECTORY_MARKER + getTrajectoryLabel(trajectoryTag);
  }
  
  public String getConflictLayer( String trajectoryTag, int conflictKind )
  {
    // assign default conflict kind if out of range
    String[] confKinds = getConflictKinds();
    // Kinds at or above the array length use the first suffix, so getConflictLayer("COTRAC", 7)
    // returns "TRAJECTORY_CONFLICT_COTRAC_0".
    String conflictLabel = (conflictKind < confKinds.length) ? confKinds[conflictKind] : confKinds[0]; 
    
    return CONFLICT + getTrajectoryLabel(trajectoryTag) + conflictLabel;
  }
  
  public String getConflictSymbolLayer( String trajectoryTag, int conflictKind )
  {
    // assign default conflict kind if out of range
    String[] confKinds = getConflictKinds();
    String conflictLabel = (conflictKind < confKinds.length) ? confKinds[conflictKind] : confKinds[0]; 
    
    return CONFLICT_SYMBOL + getTrajectoryLabel(trajectoryTag) + conflictLabel;
  }
  
  public List getTrajectoryLayers()
  {
      return trajectorylayers;
  }
  
  public List getLayers()
  {
    return layers;
  }
  
  /**
   * None of the four prefixes starts with another, so each of these tests matches only names from
   * its own family.
   */
  public boolean isTrajectoryLayer( String layerName )
  {
    return layerName.startsWith(TRAJECTORY);
  }

  public boolean isTrajectoryMarkerLayer( String layerName )
  {
    return layerName.startsWith(TRAJECTORY_MARKER);
  }
  
  public boolean isConflictLayer( String layerName )
  {
    return layerName.startsWith(CONFLICT);
  }
  
  public boolean isConflictSymbolLayer( String layerName )
  {
    return layerName.startsWith(CONFLICT_SYMBOL);
  }

  /**
   * Each trajectory kind adds ten names, so "TRAJECTORY_LEG_PROJECTED" is at index 10. Names not
   * in the list give -1.
   */
  public int getLayerIndex( String layerName )
  {
    for (int i=0; i < layers.size(); i++)
    {
      if (layers.get(i).equals(layerName))
        return i;
    }
    return -1;
  }
  
  /**
   * Returns the first suffix that contains the tag, so "PROJ" gives "_PROJECTED", and a tag that
   * matches none gives "_GROUND".
   */
  protected String getTrajectoryLabel( String trajectoryTag )
  {
    String[] trajKinds = getTrajectoryKinds();
    for (int i=0; i < trajKinds.length; i++)
    {
      if (trajKinds[i].indexOf(trajectoryTag) != -1)
        return trajKinds[i];
    }
    return trajKinds[0];
  }
    
  protected String[] getTrajectoryKinds()
  {
    return trajectoryKinds;
  }
  
  protected String[] getConflictKinds()
  {
    return conflictKinds;
  }
  
  /**
   * For each kind this adds the trajectory name, then its marker name, then a conflict and
   * conflict-symbol pair for every conflict kind. Because it runs from the constructor, any
   * subclass override of the kind getters shapes the list.
   */
  private void initialise()
  {
    String[] trajKinds = getTrajectoryKinds();
    String[] confKinds = getConflictKinds();

    // create layer name list
    for (int i=0; i < trajKinds.length; i++)
    {
      String trajKind = trajKinds[i];
        
      layers.add(TRAJECTORY + trajKind);
      // Only the plain trajectory names go into the trajectory list.
      trajectorylayers.add(layers.get(layers.size() - 1));
      
      layers.add(TRAJECTORY_MARKER + trajKind);
      
      for (int j=0; j < confKinds.length; j++)
      {
        String confKind = confKinds[j];
        layers.add(CONFLICT + trajKind + confKind);
        layers.add(CONFLICT_SYMBOL + trajKind + confKind);
      }
    }
  }
}
