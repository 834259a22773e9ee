/*
 * Decides, from the list of other aircraft involved, whether an alert should count.
 */
package atc.cwp.entity;

import java.util.List;

public interface AircraftAlertFilter
{
  public boolean matches( List additionalAircraft );
}
