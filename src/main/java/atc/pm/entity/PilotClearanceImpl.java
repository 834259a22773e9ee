/*
 * A clearance that, once attached to a flight, copies each assignment into the flight's
 * FlightControlUnit. It raises a flight change event only when the assigned value actually
 * changed. Before setFlight() is called, the setters update only the clearance itself. Direct-to,
 * rejoin, offset and hold assignments all switch the control unit to automatic lateral mode.
 */
package atc.pm.entity;

import atc.common.utilities.FlightPoint;
import atc.fm.entity.ClearanceImpl;

import torretec.airspace.entity.Hold;
import torretec.utilities.Offset;
import torretec.utilities.Speed;

public class PilotClearanceImpl extends ClearanceImpl implements PilotClearance
{
  private PilotedFlight flight;

  /**
   * Cached from the flight in setFlight(). It is used only inside the flight != null branches.
   */
  private FlightControlUnit flightControlUnit;

  //----- PilotClearance Interface Methods

  public PilotClearanceImpl()
  {

  }

  /**
   * The flight must be non-null, since its control unit is read straight away.
   */
  public void setFlight(PilotedFlight flight)
  {
    this.flight = flight;
    this.flightControlUnit = flight.getFlightControlUnit();
  }

  public void setCFL (int cfl)
  {
  	// The old value is read before super.setCFL so that a change can be detected. For example, an
  	// old CFL of 300 with a new CFL of 300 raises no event.
  	int oldcfl = getCFL();

    super.setCFL(cfl);

    // Notify the flight.
    if (flight != null)
	  {
      if (cfl != -101010101 && cfl != oldcfl)
        flight.notifyChangeEvent(flight.CFLAssigned);
    }
  }

  public void setAssignedHeading(int assignedHeading)
  {
    // The single-argument form passes -2 as the heading direction.
    setAssignedHeading(assignedHeading, -2);
  }

  public void setAssignedHeading(int assignedHeading, int headingDirection)
   {
   	int oldHeading = getAssignedHeading();
    int oldDirection = getAssignedHeadingDirection();

   	// The unassigned marker unsets the heading instead of storing it.
   	if (assignedHeading == -101010101)
  		unsetAssignedHeading();
  	else
     	super.setAssignedHeading(assignedHeading, headingDirection);

    // Notify the flight.
    if (flight != null)
    {
      // The value is passed to the control unit unchanged, so the marker clears the selected
      // heading there.
      flightControlUnit.setSelectedHeading(assignedHeading);

      if (assignedHeading != -101010101)
      {
        // An event is raised if either the heading or the direction differs from before.
        if (assignedHeading != oldHeading || headingDirection != oldDirection)
          flight.notifyChangeEvent(flight.AssignedHeading);
      }
    }
  }

  public void setAssignedRateOfClimb(int assignedRateOfClimb)
  {
  	double oldRateOfClimb = getAssignedRateOfClimb();

    super.setAssignedRateOfClimb(assignedRateOfClimb);

    // Notify the flight.
    if (flight != null)
    {
      // The rate goes to the control unit with the same marker handling as the heading.
      flightControlUnit.setSelectedHeightRate( assignedRateOfClimb );

      if (assignedRateOfClimb != -101010101 && assignedRateOfClimb != oldRateOfClimb)
        flight.notifyChangeEvent(flight.RateOfClimbChanged);
    }
  }

  public void setAssignedSpeed(Speed assignedSpeed)
  {
    Speed oldSpeed = getAssignedSpeed();

    // When both the old and new speeds are null, the method returns at once, with no control unit
    // update and no event.
    if (oldSpeed == null && assignedSpeed == null)
      return;

    // A null speed, or one reporting a null IAS or Mach, removes the assignment.
    if (assignedSpeed == null || assignedSpeed.isNullIAS() || assignedSpeed.isNullMach())
    {
      unsetAssignedSpeed();
    }
    else
      super.setAssignedSpeed(assignedSpeed);

    // Notify the flight.
    if (flight != null)
    {
      // The stored value is read back, so the control unit receives null whenever the speed was
      // unset.
      flightControlUnit.setSelectedSpeed( getAssignedSpeed() );

      // If there's a real change...
      if ( (oldSpeed != null && assignedSpeed == null)
          || (oldSpeed == null && assignedSpeed != null)
          || (oldSpeed != null && !oldSpeed.equals(assignedSpeed)))
        flight.notifyChangeEvent(flight.SpeedAssigned);
    }
   }

  /**
   * Direct-to switches lateral control to automatic but raises no change event.
   */
  public void setDirectTo(FlightPoint directToFlightPoint)
  {
    super.setDirectTo(directToFlightPoint);

    // Notify the flight.
    if (flight != null)
      flightControlUnit.setAutoLateral();
  }

  public void setRejoin(FlightPoint resumeFlightPoint)
  {
    super.setRejoin(resumeFlightPoint);

    // Notify the flight.
    if (flight != null)
    {
      flightControlUnit.setAutoLateral();
      flight.notifyChangeEvent(flight.ResumeNavigation);
    }
  }

  /**
   * Returns false whatever setRejoin has stored.
   */
  public boolean hasRejoin()
  {
    // No pilot rejoins
    return false;
  }


  public void setAssignedOffset(Offset offset)
  {
    Offset oldOffset = getAssignedOffset();

    super.setAssignedOffset(offset);

    // Notify the flight.
    if (flight != null)
    {
      flightControlUnit.setAutoLateral();
      // An event is raised only when the two offsets are different references that are also
      // unequal by equals.
      if ((offset != oldOffset) && ((offset != null && !offset.equals(oldOffset)) || (oldOffset != null && !oldOffset.equals(offset))))
        flight.notifyChangeEvent(flight.OffsetAssigned);
    }
  }

  public void setAssignedHold(Hold hold, int duration)
  {
  	Hold oldHold = getAssignedHold();

  	if (hold == null)
  		unsetAssignedHold();
  	else
  		super.setAssignedHold(hold, duration);

    // Notify the flight.
    if (flight != null)
    {
      flightControlUnit.setAutoLateral();
      // An event is raised only for a non-null hold that is a different object from the old one.
      // Clearing a hold raises none.
      if (hold != null && (hold != oldHold))
        flight.notifyChangeEvent(flight.AssignedHold);
    }
  }
}
