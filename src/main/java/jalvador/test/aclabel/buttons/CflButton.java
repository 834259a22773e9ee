package jalvador.test.aclabel.buttons;

import atc.fm.entity.Flight;
import atc.fpm.events.dap.alerts.CflConformanceAlert;

import torretec.utilities.FlightLevels;

import mivitor.echoes.menus.DatalinkCflMenu;
import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.dl.buttons.aclabel.AclFieldButton;

import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;

import java.awt.Color;
import java.rmi.RemoteException;

public class CflButton extends AclFieldButton {

	/**
	 * private subscription field to store which event has been subscribed to.
	 */
	private SubscriptionID cflSubscription;
	private SubscriptionID datalinkSubscription;
	private SubscriptionID conformanceSubscription;

	private CflConformanceAlert cflConformanceAlert;
	private static final String BUTTON_NAME="ACL.CFL";

	public CflButton(AwsLabel aircraftLabel, Flight flight) {
		super(aircraftLabel, BUTTON_NAME, flight,
				1, false);
	}

	/**
	 * Register for change event on CFL and set button listeners.
	 */
	@Override
	public void validate() {

		if (isInitialised()) {
			super.validate();

			cflSubscription = flight.registerForChangeEvent("CFL",
					updateListener);
			datalinkSubscription = flight.registerForChangeEvent("DatalinkState", updateListener);

			addActionListener(buttonListener); // go to correct menu
			setSensitive(true);
			if (adsbEnabled) {
				conformanceSubscription = flight.registerForChangeEvent(
						CflConformanceAlert.class.getName(),
						conformanceAlertListener);
			}
		}
	}

	/**
	 * unregister from all events
	 */
	@Override
	public void destroy() {
		// A subscription stays null when validate ran before initialisation, or, for the
		// conformance one, when ADS-B is disabled. Only the subscriptions actually made are
		// released.
		if (cflSubscription != null) {
			flight.unregisterForEvent(cflSubscription);
		}
		if (datalinkSubscription != null) {
			flight.unregisterForEvent(datalinkSubscription);
		}
		if (conformanceSubscription != null) {
			flight.unregisterForEvent(conformanceSubscription);
		}
		super.destroy();
	}

	/**
	 * Edits Cfl to required colour in the event of an exceeded level alert
	 */
	@Override
	public Color getForeground() {
		// The warning colour needs both an active CFL alert and an assumed handover. An alert on a
		// flight that is not assumed keeps the normal colour.
		if (cflConformanceAlert != null && flight.getHandover().isAssumed()) {
			return LabelColour.WARNING_COLOUR;
		}
		return super.getForeground();
	}

	/**
	 * Sets the data for the Cfl Field Button
	 */

	@Override
	protected void setDlLabel() {
		// Shows the datalink clearance CFL only when it differs from the flight clearance.
		// Otherwise it shows the flight clearance CFL, or "000" when the flight has no clearance.
		setLabel(hasDatalinkClearance() ? String.valueOf(flight
				.getGroundDatalink().getClearanceDialogue(1).getClearance()
				.getCFL()) : (flight.getClearance() != null ? String
				.valueOf(flight.getClearance().getCFL()) : "000"));
	}

	@Override
	protected boolean hasDatalinkClearance() {
		// A datalink clearance whose CFL equals the current clearance CFL does not count, so the
		// label falls back to the plain clearance value.
		if (super.hasDatalinkClearance()
				&& flight.getGroundDatalink()
						.getClearanceDialogue(
								clearanceKind).getClearance()
						.getCFL() != flight.getClearance()
						.getCFL())
			return true;
		else
			return false;
	}

	/**
	 * Brings up a Cfl menu when the left mouse button clicked, if Handover is
	 * assumed the menu version with unicon proposal is instated
	 */
	private AwsActionAdaptor buttonListener = new AwsActionAdaptor() {

		@Override
		public void button1Action(AwsEvent e) {
			DatalinkCflMenu cflMenu;
			int cflProposal=0;
			// For an assumed flight the proposal is the unit coordination XFL. A value of 0 means
			// there is none, so the ground trajectory is used instead.
			if (flight.getHandover().isAssumed()) {
					cflProposal = flight.getUnitCoordination().getXfl();
					if (cflProposal == 0) {
						cflProposal = getCflFromGroundTrajectory();
					}
			} else
				cflProposal = flight.getClearance().getCFL();
			cflMenu = new DatalinkCflMenu(
					getDisplay().getScenario(), flight, cflProposal, getCursorPosition());
			getDisplay().addWidget(cflMenu,
					"Menus");
			cflMenu.addValueChosenListener(fieldButtonListener);
		}

	};

	protected EventListener conformanceAlertListener = new EventListener() {

		@Override
		public void notify(EventObject e) throws RemoteException {

			CflConformanceAlert alert = (CflConformanceAlert) flight
					.getPilotConformanceAlerts().getAlert(
							CflConformanceAlert.class);
			// An alert marked endOfAlert clears the stored alert, which returns the foreground to
			// the normal colour.
			cflConformanceAlert = ((alert != null) && (!alert.endOfAlert)) ? alert
					: null;
			requestUpdate();
		}
	};

	private int getCflFromGroundTrajectory() {
		// get the ground trajectory
		Trajectory gndTraj = flight.getSystemFlightPlan(
				"GROUND").getTrajectory();

		// start at the first constraint after the first waypoint of the
		// trajectory
		ConstraintPoint cstrPoint = gndTraj.getNextConstraintWaypoint(
				gndTraj.getFirstWaypoint()).getConstraint();
		// The tolerance is in flight levels. With AFL 300, a constraint at FL310 (10 away) is
		// skipped and one at FL350 (50 away) is returned.
		final int flTolerance = 20;
		while (cstrPoint != null) {
			if (cstrPoint.isAltitudeConstraint()) {
				if (Math.abs(FlightLevels.toFlightLevel(cstrPoint
						.getAltitudeConstraint())
						- flight.getTrack().getAircraftKinematics().getAFL()) > flTolerance) {
					return FlightLevels.toFlightLevel(cstrPoint
							.getAltitudeConstraint());
				}
			}

			// move on to the next altitude constraint
			cstrPoint = cstrPoint.getNextAltitude();
		}
		// This is 0 when no altitude constraint lies more than the tolerance from the current
		// level, so the menu gets proposal 0.
		return 0;
	}

}
