package jalvador.test.aclabel.displayfunctions;

import atc.coordination.client.flight.agreements.AgreementCoordination;
import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import mivitor.graphics.label.AircraftLabel;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * this class manages the displaying of the XFL field
 *
 */
public class XFLDisplayer implements  AwsFieldDisplayer {
	private Flight flight;
	private AircraftLabel acLabel;

	public XFLDisplayer(Flight flight, AircraftLabel acLabel) {
		this.flight = flight;
		this.acLabel = acLabel;
	}
	
	/**
	 *  XFL is displayed only for according aircraft label state, and when the
	 * displayed rules for XFL are met
	 */
	@Override
	public boolean canDisplay(AwsGenericButton Field, boolean Opaque) {

		FlightHandover handover = flight.getHandover();
		AgreementCoordination coordination = flight.getUnitCoordination();

		// No XFL without a "GROUND_PLAN_UPDATE" plan or for a flight not ATC concerned, whatever
		// the label state.
		if (handover.isNotAtcConcerned() || 
				(flight.getSystemFlightPlan("GROUND_PLAN_UPDATE") == null)) {
			return false;
		}

		// Past these checks, a label that is not transparent always shows XFL.
		int XFL = coordination.getXfl();

		//transparent label
		if (acLabel.isTransparent()) {
			//if coordination dialogue is opened the XFL must be displayed, despite of the XFL || CFL value 
			if (coordination.hasOpenXflDialogue()) {
				return true;
			}

			int clearedLevel;

			// Inbound flights compare against the PEL from coordination; others compare against
			// the CFL from the clearance.
			if (handover.isInbound()) {
				clearedLevel = coordination.getPel();
			} else {
				clearedLevel = flight.getClearance().getCFL();
			}

			int AFL = flight.getTrack().getAircraftKinematics().getAFL();

			// The three terms reduce to XFL != clearedLevel, so AFL never changes the result; e.g.
			// cleared 300 and XFL 300 hide the field whatever AFL is. An XFL of 0 is never shown
			// here.
			boolean displayXFL = (clearedLevel == AFL) && (XFL != clearedLevel)
			|| (XFL == AFL) && (XFL != clearedLevel)
			|| (XFL != clearedLevel) && (XFL != AFL);

			//the XFL is displayed when it differs from the cleared level (CFL || PEL)

			if (displayXFL && XFL != 0)
				return true;
			else
				return false;
		} else
			return true;
	}


	
}
