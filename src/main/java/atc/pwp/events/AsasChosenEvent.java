package atc.pwp.events;

import atc.common.asas.clearance.AsasInstruction;
import atc.common.asas.clearance.MergeAndFollowInstruction;
import atc.common.asas.clearance.RemainBehindInstruction;
import atc.common.utilities.FlightPoint;
import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

import gsdk.entity.EntityManager;

public class AsasChosenEvent
extends ValueChosenEvent
implements SSRCodeSetter, LateralSeparationSetter, TimeSeparationSetter, PlanBeaconSetter {

	public String asasTargetCallsign = null;
	public AsasInstruction asasInstruction = null;
  /**
   * Holds four SSR digits, blank until setOctalDigit fills them. Any blank left makes the code
   * unparsable.
   */
  private char[] ssrCodeChars = {' ', ' ', ' ', ' '};

	public AsasChosenEvent (PilotedFlight pilotedFlight) {

		super(pilotedFlight);

    // start from the flight's current ASAS clearance, if any
    if (pilotedFlight.getClearance().hasAsasClearance()) {
  		asasTargetCallsign = pilotedFlight.getClearance().getAsasClearance().getAsasTargetCallsign();
  		asasInstruction = pilotedFlight.getClearance().getAsasClearance().getAsasInstruction();
    }
	}

  /**
   * the instruction, else the asasTargetCallsign, else the squawk digits entered so far
   */
	public String toOrderFormat () {

		// With no instruction or target yet, the typed digits show, e.g. "12" so far gives "ASAS12
		// ".
		return ("ASAS"
		  + (asasInstruction != null ? asasInstruction.toString() : 
          (asasTargetCallsign != null ? asasTargetCallsign : String.valueOf(ssrCodeChars)))

     );
	}

  /**
   * get the callsign of the asas command
   * this might be the squawk selected target
   */
  public String getCallsign () {
    if (asasTargetCallsign != null) {
      return asasTargetCallsign;
    }
    // okay, we have 'asasTargetCallsign' == null, so we can assume we have squawk digits
    // just need to ensure that they are parsable
		int ssrCode = -1;
    try {
		  // Digits are read as a decimal number, e.g. 7,0,0,0 gives 7000. A blank, e.g. "12 4",
		  // throws and no target is returned.
		  ssrCode = Integer.parseInt(String.valueOf(ssrCodeChars));
    }
    catch (Exception e) {
      return null; // no valid selected target callsign
    }
    // now we need to return the callsign matching the selected ssr code
  	EntityManager flightEntities = getPilotedFlight( ).getManager( );
		// The first flight in manager order whose initial flight plan has this code wins.
		for (int i = 0; i < flightEntities.getEntityCount( ); i++) {
			PilotedFlight flight = (PilotedFlight)flightEntities.getEntity(i);
      if (flight.getInitialFlightPlan().getSsrCode() == ssrCode) {
        // hit
			  asasTargetCallsign = flight.getCallsign();
        return asasTargetCallsign;
      }
    }
    return null;
	}

  public void setOctalDigit (int octalIndex, int digit) {
    // octalIndex must be 0 to 3. A digit outside 0 to 9 stores the null char, and then the code
    // never parses.
    ssrCodeChars[octalIndex] = Character.forDigit(digit, 10);
  }

  public void setLateralSeparation (int lateralSeparation) {
    setGenericSeparation(lateralSeparation);
  }

  public void setTimeSeparation (int timeSeparation) {
    setGenericSeparation(timeSeparation);
  }

  public void setFlightPoint (FlightPoint flightPoint) {
    // Only a merge-and-follow instruction takes a merge fix; otherwise the point is ignored.
    if (asasInstruction != null && asasInstruction instanceof MergeAndFollowInstruction) {
      ((MergeAndFollowInstruction)asasInstruction).setMergeFix(flightPoint.getName());
    }
  }

  public String getContext () {
    return "ASAS";
  }

  /**
   * Lateral and time separation both land here. Only remain-behind and merge-and-follow
   * instructions hold a separation; others drop the value.
   */
  private void setGenericSeparation (int separation) {
    if (asasInstruction != null) {
      if (asasInstruction instanceof RemainBehindInstruction) {
        ((RemainBehindInstruction)asasInstruction).asasSeparation.setSeparation(separation);
      }
      else if (asasInstruction instanceof MergeAndFollowInstruction) {
        ((MergeAndFollowInstruction)asasInstruction).asasSeparation.setSeparation(separation);
      }
    }
  }
}
