package mivitor.graphics.flightleg.appearance;

/**
 * An interface which provides a means to filter flight leg embellishments from the display.
 * 
 *
 */
public interface FlightLegEmbellishmentFilter
{
  /**
   * Should return <code>true</code> if the given <code>embellishment_</code> is to be suppressed by the filter.
   * 
   * @param embellishment_
   * @return true if embellishment is suppressed
   */
  public boolean isSuppressed(FlightLegEmbellishment embellishment_);
}
