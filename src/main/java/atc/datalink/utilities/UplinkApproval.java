package atc.datalink.utilities;

import atc.fm.entity.Flight;

/**
 * Used to represent some check that an upload can be done - used by plugins to control the uplink
 * process.
 */
public interface UplinkApproval
{
  /**
   * Provide control over whether a given uplink is allowed.
   * @return true if this uplink is allowed for the specified flight.
   */
  boolean canUplink(Flight target); 
}
