package atc.datalink.utilities;

import atc.common.entity.FlightIdentity;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;

import torretec.utilities.HeadingUtilities;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;

/**
 * Implementation of the DatalinkClearanceStrings interface.
 */
public class DatalinkClearanceStringsImpl implements DatalinkClearanceStrings
{

  /**
   * Retrieve the transcribed string for a clearance.
   * @param clearance Clearance to get the string for.
   * @param flight Flight the clearance is for.
   * @return Clearance string, based on clearance type and content.
   */
  public String transcription(Clearance clearance, FlightIdentity flight)
  {
    // The first matching branch wins, in this order: speed, speed resume, heading, direct-to, then
    // the vertical, route and ASAS cases. A clearance carrying several items is transcribed as
    // only one of them.
    if (clearance.hasAssignedSpeed())
    {
      StringBuilder moveType = new StringBuilder("MAINTAIN ");
      moveType.append(clearance.getAssignedSpeed().toString());
      return moveType.toString();
    }
    // 4 is the speed resume bit
    else if (clearance.isResuming(4)){
      return "NO SPEED RESTRICTION";
    }
    else if (clearance.hasAssignedHeading())
    {
      StringBuilder moveType = new StringBuilder("FLY HEADING ");
      moveType.append(HeadingUtilities.toEATMPFormat(clearance.getAssignedHeading()));
      return moveType.toString();
    }
    else if (clearance.hasDirectTo())
    {
      StringBuilder moveType = new StringBuilder("PROCEED DIRECT TO ");
      moveType.append(clearance.getDirectTo().getName());
      return moveType.toString();
    }
    else
    {
      // Get current flight level
      int fl = (int) flight.getZ() / 100;

      int cfl = clearance.getCFL();
      // 8 is the climb rate resume bit
      boolean resumingClimbrate = clearance.isResuming(8);
      
      String rocdString;

      // here, either there is an assigned rate of climb, or we are resuming
      if (clearance.hasAssignedRateOfClimb())
      {
        // The direction comes from the current level compared with the CFL, not from the sign of
        // the assigned rate, and the rate is printed exactly as stored.
        if (fl < cfl)
          rocdString = new StringBuilder("CLIMB AT ").append(clearance.getAssignedRateOfClimb()).append(" MINIMUM").toString();
        else if (fl > cfl)
          rocdString = new StringBuilder("DESCEND AT ").append(clearance.getAssignedRateOfClimb()).append(" MINIMUM").toString();
        else
          rocdString = "NO ROCD RESTRICTION";
      }
      else if (resumingClimbrate)
      {
        rocdString = "NO ROCD RESTRICTION";
      }
      else
        rocdString = null;

      // At the CFL the rate text is dropped in favour of MAINTAIN. Otherwise it prefixes the
      // target, for example "CLIMB AT 1500 MINIMUM TO 350".
      if (clearance.hasCFL())
      {
        if (fl == cfl)
          return new StringBuilder("MAINTAIN ").append(String.valueOf(cfl)).toString();
        else if (fl > cfl)
          return new StringBuilder(rocdString != null ? rocdString : "DESCEND").append(" TO ").append(String.valueOf(cfl)).toString();
        else
          return new StringBuilder(rocdString != null ? rocdString : "CLIMB").append(" TO ").append(String.valueOf(cfl)).toString();
      }
      else if (rocdString != null)
        return rocdString;
      else if (clearance.hasRoute())
      {
        StringBuilder moveType = new StringBuilder("FOLLOW ROUTE: ");
        moveType.append(clearance.getRoute().toString());
        return moveType.toString();
      }
      else if (clearance.hasAsasClearance() && clearance.getAsasClearance().isPrepared())
      {
        // Only prepared ASAS clearances are transcribed. Unprepared ones fall through to the empty
        // string.
        return new StringBuilder(clearance.getAsasClearance().isAsasClearanceCancelled() ? "UNSET" : "SET")
        .append(" ASAS TARGET: ")
        .append(clearance.getAsasClearance().getAsasTargetCallsign())
        .toString();
      }
      else
        return "";
    }
  }

  /**
   * Get the text to display on a clearance label.
   * @param clearance Clearance to set the label text for.
   * @return Label text, based on clearance type and content.
   */
  public String getLabelText(Clearance clearance)
  {
    String labelText;

    // This order differs from transcription: rate and CFL are checked before direct-to, heading
    // and speed, so the label can name a different item from the transcribed text.
    if (clearance.hasAssignedRateOfClimb())
    {
      // A positive rate is a climb and a negative one a descent. Zero means no restriction.
      if (clearance.getAssignedRateOfClimb() > 0)
      {
        labelText = "Cleared ROC";
      }
      else if (clearance.getAssignedRateOfClimb() < 0)
      {
        labelText = "Cleared ROD";
      }
      else
      {
        labelText = "No ROCD Restriction";
      }
    }
    else if (clearance.hasCFL())
    {
      if (clearance.isResuming(8))
      {
        labelText = "No ROCD Restriction";
      }
      else
      {
        labelText = "Cleared FL";
      }
    }
    else if (clearance.hasDirectTo())
    {
      labelText = "Direct to";
    }
    else if (clearance.hasAssignedHeading())
    {
      labelText = "Cleared HDG";
    }
    else if (clearance.hasAssignedSpeed())
    {
      labelText = "Cleared SPD";
    }
    else if (clearance.isResuming(4))
    {
      labelText = "No Speed Restriction";
    }
    else if (clearance.hasRoute())
    {
      labelText = "Cleared Route";
    }
    else if (clearance.hasAsasClearance())
    {
      labelText = clearance.getAsasClearance().isAsasClearanceCancelled() ? "De-Select Target" : "Select Target";
    }
    else
    {
      labelText = "CLEARED";
    }

    return labelText;
  }

  /**
   * Get the clearance text for this clearance to be added to the label.
   * @param clearance Clearance object to get the label value text from.
   * @param context ApplicationContext.
   * @return String The generated label String.
   */
  public String getLabelValueText(Clearance clearance, ApplicationContext context)
  {
    String labelText = null;

    if (clearance.hasAssignedRateOfClimb())
    {
      int roc = clearance.getAssignedRateOfClimb();

      // Only the magnitude is shown, because getLabelText carries the direction. A zero rate
      // leaves the value null.
      if (roc < 0)
      {
        roc *= -1;
        labelText = Integer.toString(roc);
      }
      else if (roc > 0)
      {
        labelText = Integer.toString(roc);
      }
    }
    else if (clearance.hasCFL())
    {
      // A resumed climb rate gives an empty value, matching the "No ROCD Restriction" label.
      if (clearance.isResuming(8))
      {
        labelText = "";
      }
      else
      {
        labelText = Integer.toString(clearance.getCFL());
      }
    }
    else if (clearance.hasDirectTo())
    {
      labelText = clearance.getDirectTo().getName();

    }
    else if (clearance.hasAssignedHeading())
    {
      labelText = HeadingUtilities.toEATMPFormat(clearance.getAssignedHeading());
    }
    else if (clearance.hasAssignedSpeed())
    {
      labelText = clearance.getAssignedSpeed().toString();
    }
    else if (clearance.isResuming(4))
    {
      // resuming normal speed restriction
      labelText = "";
    }
    else if (clearance.hasRoute())
    {
      labelText = clearance.getRoute().toString();
    }
    else if (clearance.hasAsasClearance())
    {
      // The target is looked up by callsign in the FLIGHT manager. If no flight matches, the value
      // is null.
      EntityManager flights = context.database.getEntityManager("FLIGHT");
      Flight target = (Flight) flights.getEntity(clearance.getAsasClearance().getAsasTargetCallsign());
      labelText = (target != null ? target.getInitialFlightPlan().getSsrCodeString() : null);
    }
    else
    {
      // should never get here
      labelText ="???";
    }

    return labelText;
  }
}
