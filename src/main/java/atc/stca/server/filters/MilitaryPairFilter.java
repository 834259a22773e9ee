package atc.stca.server.filters;

import atc.ias.entity.Track;

/**
 * This class filters out conflicts where both Tracks are marked as Military.
 * 
 * This is done to increase system performance as pairs for which the Stca 
 * algorithm is unncessary can be filtered out up front.
 */
public class MilitaryPairFilter implements TrackPairFilter
{
  
  /**
   * A pair is rejected only when both tracks are military; a mixed pair stays suitable.
   */
  public boolean suitable(Track trackA, Track trackB)
  {
    // The opposite of the description above
    return !(trackA.isMilitary() && trackB.isMilitary());
  }
}
