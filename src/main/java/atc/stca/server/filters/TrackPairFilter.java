package atc.stca.server.filters;

import atc.ias.entity.Track;

/**
 * An interface which can be used when filtering track pairs.
 */
public interface TrackPairFilter
{
  /**
   * This function takes two tracks and filters out logical filter invalid pairs
   * @param trackA Object to filter
   * @param trackB Object to filter
   * @return True if the pair of tracks is suitable for comparison.
   */
  public boolean suitable(Track trackA, Track trackB);
}
