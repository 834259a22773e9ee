package atc.stca.server.filters;

import atc.ias.entity.Track;

/**
 * This class filters out conflicts where the two Tracks have different sources.
 * 
 * This is done to increase system performance as pairs for which the Stca 
 * algorithm is unncessary can be filtered out up front.
 */
public class SameSourceFilter implements TrackPairFilter
{
  
  /**
   * The track source objects are compared with equals, so pairs from different sources are never
   * compared.
   */
  public boolean suitable(Track trackA, Track trackB)
  {
    // Only pairs from the same source are suitable
    return trackA.getTrackSource().equals(trackB.getTrackSource());
  }
}
