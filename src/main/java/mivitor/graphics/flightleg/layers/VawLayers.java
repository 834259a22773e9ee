/*
 * Holds the name constants for the other display layers and gives access to the shared flight-leg
 * layer naming.
 */
package mivitor.graphics.flightleg.layers;

/**
 * Provides layer names and the flight leg layers.
 */
  public final class VawLayers
  {
    public static final String AIRSPACE_LAYER = "Sector";
    public static final String AXIS_LAYER = "Axis";  

    public static final String AIRCRAFT_LAYER = "Aircraft";
    public static final String MENUS_LAYER = "Menus";
    public static final String TOP_LAYER = "Top";
      
  
  /**
   * Delegates to the factory, so every caller gets the same cached instance.
   */
  public static final FlightLegLayers getFlightLegLayers()
  {
    return FlightLegLayersFactory.getFlightLegLayers();
  }
}
