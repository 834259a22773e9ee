package atcx.scriptedevent.graphics.ssw.orders;

import atc.common.orders.desc.HoldOrderDescription;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedHoldOrder;
import atcx.scriptedevent.graphics.ssw.fields.CallsignComboBox;
import atcx.scriptedevent.graphics.ssw.fields.FixComboBox;
import atcx.scriptedevent.graphics.ssw.fields.IntegerTextField;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.scenario.Scenario;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Specialised HOLD order window for use with Scripted Events.
 * 
 * <p> Sets a ScriptedHoldOrder description from the values entered in the GUI.
 * 
 */
public class HoldOrderWindow extends OrderCreationPanel {
	private Scenario scenario;
	private Unit cwpUnit;
	private ScriptedHoldOrder scriptedHoldOrder;

	// GUI components for callsign, fix and duration
	private CallsignComboBox callsignChooser;
	private FixComboBox fixChooser;
	private IntegerTextField durationChooser;

	// Constants for the duration field
	private static final String DURATION = "Duration";
	/**
	 * The default equals the minimum. The field accepts 60 to 1800 inclusive.
	 */
	private static final int DEFAULT_DURATION = 60;
	private static final int MIN_DURATION = 60;
	private static final int MAX_DURATION = 1800;

	// EntityManagers for flight and hold lookups
	private EntityManager flightEntities;
	private EntityManager holdEntities;

	/**
	 * Construct a HoldOrderWindow on the ScriptedHoldOrder supplied.
	 * 
	 * @param scriptedHoldOrder
	 */
	public HoldOrderWindow(ScriptedHoldOrder scriptedHoldOrder) {
		this.scriptedHoldOrder = scriptedHoldOrder;
		// NB actual graphic components not intialised until initialise() invoked
	}

	/**
	 * Collect the scenario, CWP and entity managers, then set up the order description and the GUI.
	 */
	@Override
	public void initialise(Scenario scenario) {
		this.scenario = scenario;
		// The scenario and CWP unit must be set before initialiseHoldOrder uses cwpUnit. The
		// managers must be set before the graphics, whose fix filter and validation read
		// holdEntities.
		this.cwpUnit = getCwpUnit(scenario);
		this.flightEntities = scenario.getEntityManager("FLIGHT");
		this.holdEntities = scenario.getEntityManager("HOLD");
		this.initialiseHoldOrder();
		this.initialiseGraphics();
	}

	/** Initialise the underlying description. */
	private void initialiseHoldOrder() {
		HoldOrderDescription holdOrderDescription = new HoldOrderDescription();
		holdOrderDescription.source = new Reference(cwpUnit);
		holdOrderDescription.applicationCOP = new Reference((Entity) null);
		this.scriptedHoldOrder.setHoldOrderDescription(holdOrderDescription);
	}

	/**
	 * Retrieve the parameters from the HoldOrder and sets the initial fix and callsign.
	 */
	@Override
	public void setScriptedOrder(ScriptedOrder scriptedOrder) {
		if (scriptedOrder instanceof ScriptedHoldOrder) {
			HoldOrderDescription description = ((ScriptedHoldOrder) scriptedOrder).getHoldOrderDescription();
			callsignChooser.setSelectedItem(description.callsign);
			// applicationCOP.entityName holds the hold fix's waypoint name, as set in
			// setScriptedOrderDescription.
			fixChooser.setSelectedItem(description.applicationCOP.entityName);
			durationChooser.setValue(Integer.valueOf(description.duration));
		} else {
			Reporter.Error("HoldOrderWindow: received incorrect ScriptedOrder - " + scriptedOrder.getClass().getName());
		}
	}

	/**
	 * Modify the current local ScriptedHoldOrder based on GUI parameters. The window checks values are legal, prompts
	 * with a message and retains focus on error.
	 * 
	 * @return the order as described in the hold panel or null if the panel values not valid.
	 */
	@Override
	public ScriptedOrder getScriptedOrder() {
		// make sure we have a valid callsign and that data is valid and return the order
		return (setScriptedOrderDescription() ? scriptedHoldOrder : null);
	}

	/**
	 * Initialise the graphics for the window.
	 * <p>
	 * Three panels are laid out in a row: callsign selection; fix selection; duration selection.
	 * 
	 * [callsign] [fix] [duration]
	 */
	private void initialiseGraphics() {
		((FlowLayout) getLayout()).setHgap(20);

		// set up the callsign panel and add it
		JPanel callsignPanel = new JPanel();
		callsignPanel.add(new JLabel("Callsign: "));
		callsignChooser = new CallsignComboBox(scenario, null);
		// A callsign change refills the fix chooser with hold fixes for that aircraft.
		callsignChooser.registerForCallsignChanged(callsignListener);
		callsignPanel.add(callsignChooser);
		add(callsignPanel);

		// set up the fix panel and add it
		JPanel fixPanel = new JPanel();
		fixPanel.add(new JLabel("Fix: "));
		fixChooser = new FixComboBox(scenario);
		fixPanel.add(fixChooser);
		add(fixPanel);

		// set up the duration panel and add it
		JPanel durationPanel = new JPanel();
		durationPanel.add(new JLabel(DURATION));
		durationChooser = new IntegerTextField(DURATION, DEFAULT_DURATION, MIN_DURATION, MAX_DURATION);
		durationPanel.add(durationChooser);
		add(durationPanel);
	}

	/**
	 * Check the current states of all GUI components are valid and set in local description params.
	 * 
	 * @return true if data valid and set in description.
	 */
	private boolean setScriptedOrderDescription() {
		HoldOrderDescription description = this.scriptedHoldOrder.getHoldOrderDescription();

		// callsign
		description.callsign = (String) callsignChooser.getSelectedItem();
		Flight flight = (description.callsign != null ? (Flight) flightEntities.getEntity(description.callsign) : null);
		if (flight == null) {
			JOptionPane.showMessageDialog(this, "Enter an aircraft callsign", "Invalid data",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// fix - is the chosen wpt name on the flight's GROUND trajectory and is it a hold fix
		Waypoint wpt = flight.getSystemFlightPlan("GROUND").getTrajectory().getWaypoint(
				(String) fixChooser.getSelectedItem());
		// The fix must be a waypoint on the flight's GROUND plan trajectory.
		if (wpt == null) {
			JOptionPane.showMessageDialog(this, "Enter a holding fix name on the trajectory", "Invalid data",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// The waypoint's name must also name an entity in the HOLD manager. Both failures give the
		// same message.
		if (holdEntities.getEntity(wpt.getName()) == null) {
			JOptionPane.showMessageDialog(this, "Enter a holding fix name on the trajectory", "Invalid data",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// One name is used for both the FIX and the HOLD reference, so a hold is expected to share
		// its fix's name.
		description.applicationCOP = new Reference(wpt.getName(), "FIX");
		description.hold = new Reference(wpt.getName(), "HOLD");

		// duration
		description.duration = ((Integer) durationChooser.getValue()).intValue();
		// Duration needs no check here because the field's range limits it.
		this.scriptedHoldOrder.setHoldOrderDescription(description);

		return true;
	}

	/** Listener to change the valid fixes in response to the change of callsign. */
	private ActionListener callsignListener = new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
			String callsign = (String) callsignChooser.getSelectedItem();
			if (callsign != null && callsign.length() > 0) {
				// Only this aircraft's fixes that are also holds are offered.
				fixChooser.setForAircraft(callsign, HoldOrderWindow.this.fixFilter);
			}
		}
	};

	/** Filter only represents hold fixes. */
	private FixComboBox.FixFilter fixFilter = new FixComboBox.FixFilter() {
		@Override
		public boolean isRequired(final String fixName) {
			// A fix is kept exactly when an entity of that name exists in the HOLD manager.
			if (holdEntities.getEntity(fixName) != null)
				return true;
			return false;
		}
	};
}
