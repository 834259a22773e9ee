package mivitor.graphics.dl.label;

import atc.common.asas.clearance.AsasClearance;
import atc.common.utilities.FlightPoint;
import atc.coordination.common.authority.Role;
import atc.datalink.server.DatalinkDefaults;
import atc.datalink.utilities.UplinkApproval;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fm.entity.GroundClearanceImpl;

import torretec.utilities.Speed;

import mivitor.eatmp.label.EATMPLabelListener;

import gsdk.geometry.Vector2D;

public class DatalinkedLabelListenerImpl
    extends EATMPLabelListener
    implements DatalinkedLabelListener, DatalinkedAircraftSymbolListener {

  /**
   * Read once when the class is initialised. It gates every uplink made through
   * defaultUplinkApproval.
   */
  private static final boolean datalinkEnabled = DatalinkDefaults.DATALINK_ENABLED;

  /**
   * The heading is the bearing from the flight's current position to the chosen point, not an
   * absolute angle. For example, a flight at (100, 50) and a point at (100, 80) give the vector
   * (0, 30).
   */
  public void headingChosen(Flight flight, double headingX, double headingY, FlightPoint rejoinPoint, boolean isDatalinkClearance) {

    if (isDatalinkClearance && uplinkApproval.canUplink(flight)) {
      // Create a Clearance that will be uplinked.
      Clearance clearance = new GroundClearanceImpl();
      clearance.setFlight(flight);
      Vector2D headingVector = new Vector2D(headingX - flight.getX(), headingY - flight.getY()); // Vector to the chosen heading point.
      clearance.setAssignedHeading(headingVector.getBearing());
      clearance.setRejoin(rejoinPoint);
      // Uplink it.
      flight.getGroundDatalink().uplinkClearance(clearance, null);
    } else {
      super.headingChosen(flight, headingX, headingY, rejoinPoint);
    }

  }

  /// @note The assigned speed is taken as the one in the user selection.
  public void speedChosen(Flight flight, Speed speed, Speed selectedSpeed, boolean isDatalinkClearance) {
    if (isDatalinkClearance && uplinkApproval.canUplink(flight)) {
      // Create a Clearance that will be uplinked.
      Clearance clr = new GroundClearanceImpl();
      clr.setFlight(flight);
      // A null selection with no speed already assigned sends nothing at all, neither by uplink
      // nor by voice.
      if (selectedSpeed == null) {
        if (flight.getClearance().hasAssignedSpeed()) {
          clr.setResuming(4); // Resume own speed.
          flight.getGroundDatalink().uplinkClearance(clr, null);
        }
      }
      else {
        clr.setAssignedSpeed(selectedSpeed);
        flight.getGroundDatalink().uplinkClearance(clr, null);
      }
    }
    else {
      super.speedChosen(flight, speed, selectedSpeed);
    }
  }

  public void rocdChosen(Flight flight, int rocd, boolean isDatalinkClearance) {
    // -101010101 marks a "resume ROCD" and is kept as is; other rates are made positive.
    final int theRocd = rocd != -101010101 ? (rocd<0 ? -rocd : rocd) : -101010101;
    if (isDatalinkClearance && uplinkApproval.canUplink(flight)) {
      int fCFL = flight.getClearance().getCFL();
      int fAFL = flight.getTrack().getAircraftKinematics().getAFL();
      // With the aircraft already at its cleared level there is no climb or descent to rate. The
      // method then returns without an uplink and without the voice fallback.
      if (fCFL == fAFL) {
        return;
      }
      Clearance clr = new GroundClearanceImpl();
      clr.setFlight(flight);
      clr.setCFL(fCFL); // Say there is a CFL, so that the crew doesn't erase it.
      clr.setAssignedRateOfClimb(theRocd);
      if (theRocd == -101010101) {
        clr.setResuming(8); // Resume own rate of climb or descent.
      }
      flight.getGroundDatalink().uplinkClearance(clr, null);
    }
    else {
      super.rocdChosen(flight, theRocd); // Voice transmition.
    }
  }

  public void directToChosen(Flight flight, FlightPoint targetPoint, boolean isDatalinkClearance) {
    if (isDatalinkClearance && uplinkApproval.canUplink(flight)) {
      // Create a Clearance that will be uplinked.
      Clearance clr = new GroundClearanceImpl();
      clr.setFlight(flight);
      clr.setDirectTo(targetPoint);
      // Uplink it.
      flight.getGroundDatalink().uplinkClearance(clr, null);
    }
    else {
      super.directToChosen(flight, targetPoint);
    }
  }

  public void cflChosen(Flight flight, int level, boolean isDatalinkClearance) {
    if (isDatalinkClearance && uplinkApproval.canUplink(flight)) {
      // Create a Clearance that will be uplinked.
      Clearance clr = new GroundClearanceImpl();
      clr.setFlight(flight);
      clr.setCFL(level);
      // Uplink it.
      flight.getGroundDatalink().uplinkClearance(clr, null);
    }
    else {
      super.cflChosen(flight, level);
    }
  }

  /**
   * Approves an uplink only when datalink is enabled and the flight carries datalink equipment.
   */
  private UplinkApproval defaultUplinkApproval = new UplinkApproval() {
    public boolean canUplink(Flight flight) {
      if (datalinkEnabled && flight.isDatalinkEquipped()) {
        return true;
      }
      return false;
    }
  };

  public void handoverActionChosen(Flight flight, int request) {
    // The normal handover runs first. The transfer uplink checks only equipment, not
    // datalinkEnabled or uplinkApproval.
    super.handoverActionChosen(flight, request);
    // Request 4 is also uplinked as a transfer to datalink-equipped flights.
    if (flight.isDatalinkEquipped() && request == 4) {
      flight.getGroundDatalink().uplinkTransfer();
    }
  }

  public void asasTargetChosen(Role cwpRole, Flight flight, String targetCallsign, boolean isTargetConfirmed, boolean isDatalinkClearance) {
    if (isDatalinkClearance && uplinkApproval.canUplink(flight)) {
      // Create a Clearance that will be uplinked.
      Clearance clearance = new GroundClearanceImpl();
      clearance.setFlight(flight);
      // The AsasClearance is built from the inherited unit and the given role. targetCallsign
      // reaches only the voice path.
      AsasClearance asasClearance = new AsasClearance(unit, cwpRole);
      asasClearance.setAsasTargetConfirmed(isTargetConfirmed);
      clearance.setAsasClearance(asasClearance);
      // Uplink it.
      flight.getGroundDatalink().uplinkClearance(clearance, null);
    }
    else {
      super.asasTargetChosen(cwpRole, flight, targetCallsign, isTargetConfirmed);
    }
  }

  /**
   * This must stay below defaultUplinkApproval. Field initialisers run in textual order, so
   * declaring it earlier would leave it null and every chosen action would throw.
   */
  private UplinkApproval uplinkApproval = defaultUplinkApproval;


}
