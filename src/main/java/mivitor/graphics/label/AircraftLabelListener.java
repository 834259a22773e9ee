package mivitor.graphics.label;

import atc.common.utilities.FlightPoint;
import atc.coordination.common.authority.Role;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;
import torretec.utilities.Offset;
import torretec.utilities.Speed;

/**
 * <code>AircraftLabelListener</code> is the interface for classes listening
 * for aircraft label component events.
 */
public interface AircraftLabelListener
{
 /**
   * Called when a new unit is chosen in a label
   */
  public void setUnit( Unit unit );

  /**
   * Called when PEL is changed in a label
   */
  public void pelChosen( Flight flight, int pel, int index );

  /**
   * Called when XFL is changed in a label
   */
  public void xflChosen( Flight flight, int xfl, int index );

  /**
   * Called when CFL is changed in a label
   */
  public void cflChosen( Flight flight, int cfl );

  /**
   * Called when an action is selected from the callsign menu
   */
  public void callsignActionChosen( Flight flight, int action );

  /**
   * Called when an action is selected from the handover menu
   */
  public void handoverActionChosen( Flight flight, int action );

  /**
   * Called when true and computed speed is changed in a label
   */
  public void speedChosen( Flight flight, Speed computedSpeed, Speed selectedTas );

  /**
   * Called when ROCD is changed in a label
   */
  public void rocdChosen( Flight flight, int rocd );

  /**
   * Called when a waypoint is chosen from the DCT menu
   */
  public void directToChosen( Flight flight, FlightPoint waypoint );

  /**
   * Called when a heading is chosen in a label
   */
  public void headingChosen( Flight flight, double heading, double datum, FlightPoint navaid );

  /**
   * Called when ASAS target is changed in a label
   */
  public void asasTargetChosen( Role role, Flight flight, String callsign, boolean save );

  /**
   * Called when a destination is chosen
   */
  public void destinationChosen( Flight flight );

  /**
   * Called when a lateral offset is chosen
   */
  public void offsetChosen( Flight flight, Offset selectedOffset );
}
