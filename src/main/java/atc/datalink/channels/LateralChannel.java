/*
 * Channel that tests clearance membership from a Clearance, a ClearanceDescription or raw
 * attribute bits.
 */
package atc.datalink.channels;

import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceDescription;

public interface LateralChannel extends Channel
{
  public boolean containsClearance(Clearance clearance);
  
  public boolean containsClearance(ClearanceDescription clearanceDescription);
  
  public boolean containsClearance(int clearanceAttribute);
}
