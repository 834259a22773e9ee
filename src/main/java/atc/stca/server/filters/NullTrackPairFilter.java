package atc.stca.server.filters;

import atc.ias.entity.Track;

/**
 * A class to provide a track pair filter which does nothing.
 */
public class NullTrackPairFilter implements TrackPairFilter
{
  public boolean suitable(Track trackA, Track trackB)
  {
    // Accepts every pair, so it never removes anything from comparison.
    return true;
  }
}
