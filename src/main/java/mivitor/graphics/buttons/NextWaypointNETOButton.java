package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.TimeManager;

/**
 * The ACL NETO button.
 */
public class NextWaypointNETOButton extends FieldButton {

	/** Button's name. */
	private static final String BUTTON_NAME = "ACL.NETO";

	/**
	 * Construct a new button which displays the next named trajectory waypoint.
	 * 
	 * @param parent
	 *            The aircraft label which contains the button.
	 * @param flight
	 *            The flight from which the waypoint is derived.
	 */
	public NextWaypointNETOButton(AwsWindow parent, Flight flight) {

		super(parent, BUTTON_NAME);

		setLabel(flight);

		flight.registerForChangeEvent("WAYPOINT_PASSED", new WaypointPassingListener());
	}

	/**
	 * Private event listener class which updates the label each time a waypoint
	 * is passed.
	 */
	private class WaypointPassingListener implements EventListener {
		/**
		 * Update the label on waypoint passing.
		 * 
		 * @param e
		 *            The waypoint passing event.
		 */
		public void notify(EventObject e) {
			// Only a managed button is relabelled. An unmanaged one keeps its old time until a
			// later WAYPOINT_PASSED event arrives while it is managed.
			if (NextWaypointNETOButton.this.isManaged()) {

				EntityChangeEvent ECE = (EntityChangeEvent) e;
				Flight flight = (Flight) ECE.getSubject();

				setLabel(flight);
			}
		}
	}

	/**
	 * Set the button's label.
	 * 
	 * Find the next named waypoint on the current trajectory and set the
	 * button's label with the time at that waypoint.
	 * 
	 * @param flight
	 *            The flight to which this button belongs.
	 */
	private void setLabel(Flight flight) {
		// The flight's next named waypoint is only a starting point. The time shown comes from the
		// waypoint the GROUND plan's trajectory returns for it.
		Waypoint w = flight.getNextNamedWaypoint();
		Trajectory trajectory = flight.getSystemFlightPlan("GROUND").getTrajectory();
		w = trajectory.getNextNamedWaypoint(w);
		if (w != null) {
			TimeManager t = flight.getEntityContext().getTimeManager();
			// The time is the waypoint's T value, formatted as hours and minutes by the flight's
			// own time manager.
			setLabel(t.getTimeString(w.getT(), "HH:mm"));
		} else {
			// Dashes are shown when the trajectory lookup returns no waypoint.
			setLabel("-----");
		}
	}
}
