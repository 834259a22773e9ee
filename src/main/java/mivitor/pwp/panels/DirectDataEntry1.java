package mivitor.pwp.panels;

import atc.common.utilities.FlightPoint;
import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.PlanBeaconSetter;

import mivitor.pwp.panels.buttons.OrderPanelButton;
import mivitor.pwp.panels.buttons.OtherButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.util.Iterator;
import java.util.List;

/**
 * Demand data entry panel for beacon data. Different implementation
 * as the buttons are defined by the beacons on the flight path rather
 * than fixed.
 *
 */

public class DirectDataEntry1 extends DataEntry {
	
	/** Panel name */
	private static final String	NAME = "plan beacons";
	
	/** Number of rows */
	private static final int DDE_ROWS =
		Resources.getInteger(null,"PWP.DIRECT_DATA_ENTRY1.ROWS",DataEntry.ROWS);
	/** Number of columns */
	private static final int DDE_COLUMNS =
		Resources.getInteger(null,"PWP.DIRECT_DATA_ENTRY1.COLUMNS",DataEntry.COLUMNS);

	/**
	 * ActionAdaptor for the beacon buttons.
	 */
	private class ActionAdaptor extends AwsActionAdaptor {
	
		/**
		 * Sets the chosen beacon on the value chosen event and issues a
		 * NEXT button pressed event.
		 */
		public void button1Action(AwsEvent e) {
			AwsButton b = (AwsButton) e.getWindow();
			if (b instanceof OtherButton) {
				return;
			}

			String buttonSelected = b.getLabel();
			
			// Look at the terminating beacons, and see if the buttonSelected
			// matches any one of them
			// Need to get the position from the trajectory
			ButtonPressedEvent bpe = null;
			// Assumes the panel's entity is a PilotedFlight and its event implements
			// PlanBeaconSetter.
			PilotedFlight flight = (PilotedFlight) getEntity();
			Trajectory traj = flight.getTrajectory("AIRCRAFT");
			
			ValueChosenEvent vce = getValueChosenEvent();
			PlanBeaconSetter pbe = (PlanBeaconSetter) vce;
			
			// Returns before removeValueChosenEvent, so the event is kept when there is no
			// trajectory.
			if (traj == null) {
				return;
			}

			// Looked up by button label. A label naming no waypoint schedules nothing, but the
			// event is still removed below.
			Waypoint wpt = traj.getWaypoint(buttonSelected);
		
			if (wpt != null) {
			
				pbe.setFlightPoint(new FlightPoint(wpt.getName(),wpt.getPosition()));
			
				bpe = new ButtonPressedEvent(11);	
				
				bpe.setValueChosenEvent(vce);
				
				eventScheduler.scheduleNow(bpe);
			}
			
			removeValueChosenEvent();	
		
		} //button1Action
	} //ActionAdaptor

	/**
	 * Initialise the panel.
	 */
	public DirectDataEntry1() {
		// Rows and columns come from resources, defaulting to the DataEntry sizes.
		super(DDE_ROWS, DDE_COLUMNS);
	} // constructor
	
	/**
	 * Update panel information after all component variables have been set
	 */
	public void validate() {
		if (isInitialised()) {

			// Base class validate method always called before validating
			super.validate();

			// Set name of panel
			setTitle(NAME);
			setName(NAME);

			// Create an action adaptor
			ActionAdaptor actionAdaptor = new ActionAdaptor();

			// With no entity, only the Other button is added.
			if (getEntity() != null) {
				PilotedFlight flight = (PilotedFlight) getEntity();
 	
				// Number of rows / columns (beacon buttons)
				int row = 0;
				int col = 0;

				// Get the list of beacon names (that is those that are valid)
				List validButtons = flight.getRemainingValidBeaconNames();	
				
				// Create a button for each beacon
				Iterator iter = validButtons.iterator();				
				while (iter.hasNext()) {
					String beaconName = (String) iter.next();
					AwsButton b = new OrderPanelButton(beaconName);
					b.addActionListener(actionAdaptor);
					addButton(b, row, col);
					// Buttons fill left to right, then wrap. With 10 columns, the eleventh beacon
					// goes to row 1, column 0.
					col++;
					if (col > DDE_COLUMNS-1) {
						row++;
						col = 0;
					}
				}
			}
			
			// Other button
			OtherButton b = new OtherButton();
			b.addActionListener(actionAdaptor);
			// The Other button always goes in the bottom-right cell and shares the beacon adaptor.
			addButton(b,DDE_ROWS-1,DDE_COLUMNS-1);
		}
	} // validate
} // DirectDataEntry1
