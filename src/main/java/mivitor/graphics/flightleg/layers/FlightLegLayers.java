package mivitor.graphics.flightleg.layers;

import java.util.List;

/**
 * Interface defining display layer naming conventions for flight legs.
 * DefaultFlightLegLayers provides the default implementation.
 */
public interface FlightLegLayers
{ 
  /**
   * Not among the names DefaultFlightLegLayers builds, so its getLayerIndex returns -1 for this
   * layer.
   */
  public static final String CACHE_LAYER = "CACHE_LAYER";
  
  /**
   * These three equal the names DefaultFlightLegLayers builds for the ground kind and conflict
   * kind 0. They must change together with those prefixes and kinds.
   */
  public static final String TRAJECTORY_LAYER = "TRAJECTORY_LEG_GROUND";
  
  public static final String CONFLICT_LAYER = "TRAJECTORY_CONFLICT_GROUND_0";
  
  public static final String CONFLICT_SYMBOL_LAYER = "TRAJ_CONFLICT_SYMBOL_GROUND_0";
  
  // return appropriate layer for this trajectory kind
  public String getTrajectoryLayer( String trajectoryTag );
  
  // return appropriate marker layer for this trajectory kind
  public String getTrajectoryMarkerLayer( String trajectoryTag );
  
  // return appropriate layer for conflictKind of this trajectory kind
  public String getConflictLayer( String trajectoryTag, int conflictKind );
  
  // return appropriate symbol layer for conflictKind of this trajectory kind
  public String getConflictSymbolLayer( String trajectoryTag, int conflictKind );
  
  
  // return true if this is a trajectory layer
  public boolean isTrajectoryLayer( String layerName );
  
  // return true if this is a trajectory marker layer
  public boolean isTrajectoryMarkerLayer( String layerName );
  
  // return true if this is a conflict layer
  public boolean isConflictLayer( String layerName );

  // return true if this is a conflict symbol layer
  public boolean isConflictSymbolLayer( String layerName );
  
  
  // return list of names of trajectory layers
  public List getTrajectoryLayers();
  
  // return list of names of all flight leg layers
  public List getLayers();
  
  // return 0-based position in layer order, or -1 if not found
  public int getLayerIndex( String layerName );
}
