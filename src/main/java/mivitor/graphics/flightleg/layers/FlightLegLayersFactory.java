/*
 * Lazily creates one shared FlightLegLayers from the class named by the FLIGHTLEG resource
 * LAYERS.CLASS, using its no-argument constructor. If that fails it uses DefaultFlightLegLayers,
 * and later calls return the cached result.
 */
package mivitor.graphics.flightleg.layers;

import gsdk.resources.Resources;

public class FlightLegLayersFactory
{
  private static FlightLegLayers flightLegLayers = null;
  
  public static FlightLegLayers getFlightLegLayers()
  {
    if (flightLegLayers == null)
    {
      String flightLegLayerClassName = Resources.getString("FLIGHTLEG", "LAYERS.CLASS", null);
      
      if (flightLegLayerClassName != null)
      {
        try
        {
          // Any failure is swallowed, including a missing class or one that is not a
          // FlightLegLayers.
          flightLegLayers =
            (FlightLegLayers) Class.forName(flightLegLayerClassName).newInstance();
        }
        catch (Exception e) {}
      }
      // fall back to the default layers if none configured or loading failed
      if (flightLegLayers == null)
      {
        flightLegLayers = new DefaultFlightLegLayers();
      }
    }
    return flightLegLayers;
  }
}
