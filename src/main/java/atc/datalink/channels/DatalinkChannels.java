/*
 * Contract for sorting clearances into datalink channels: it gives the lateral, profile and
 * transfer channel values, tests lateral and profile membership, and combines matches into one
 * bitset.
 */
package atc.datalink.channels;

import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceDescription;

public interface DatalinkChannels
{
  
  public int getLateralChannel();
  
  public int getProfileChannel();
  
  public int getTransferChannel();
  
  public boolean isLateralChannel(Clearance clearance);
  
  public boolean isLateralChannel(int clearanceAttribute);
  
  public boolean isProfileChannel(Clearance clearance);
  
  public boolean isProfileChannel(int clearanceAttribute);
  
  public int getChannels(Clearance clearance);

  public int getChannels(ClearanceDescription clearance);  
  
  public int getChannels(int clearanceAttribute);

}
