/*
 * Swing panel that edits a scripted direct-to order using a callsign chooser and a fix chooser.
 * initialise stores the scenario, the unit from getCwpUnit and the FLIGHT entity manager. It then
 * attaches a fresh description whose source is that unit, and builds the widgets last. Choosing a
 * callsign repopulates the fix chooser for that aircraft. getScriptedOrder resolves the chosen fix
 * on the flight's GROUND system flight plan trajectory and stores the fix's name and position in
 * the description.
 */
package atcx.scriptedevent.graphics.ssw.orders;

import atc.common.orders.desc.DirectToOrderDescription;
import atc.common.utilities.FlightPointDescription;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedDirectToOrder;
import atcx.scriptedevent.graphics.ssw.fields.CallsignComboBox;
import atcx.scriptedevent.graphics.ssw.fields.FixComboBox;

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

public class DirectToOrderWindow extends OrderCreationPanel {

	private Scenario scenario;
	private Unit cwpUnit;
	/**
	 * Order object filled in by this window; setScriptedOrder never replaces it.
	 */
	private ScriptedDirectToOrder scriptedDirectToOrder;
	private CallsignComboBox callsignChooser;
	private FixComboBox waypointChooser;
	private EntityManager flightEntities;

	public DirectToOrderWindow(ScriptedDirectToOrder scriptedDirectOrder) {
		this.scriptedDirectToOrder = scriptedDirectOrder;
	}

	public void initialise(Scenario scenario) {
		this.scenario = scenario;
		// Needed before initialiseDirectOrder, which uses this unit as the description's source.
		this.cwpUnit = getCwpUnit(scenario);
		flightEntities = this.scenario.getEntityManager("FLIGHT");

		this.initialiseDirectOrder();
		this.initialiseGraphics();
	}

	private void initialiseDirectOrder() {
		DirectToOrderDescription directOrderDescription = new DirectToOrderDescription();
		directOrderDescription.source = new Reference(cwpUnit);
		directOrderDescription.applicationCOP = new Reference((Entity) null);

		scriptedDirectToOrder.setDirectToOrderDescription(directOrderDescription);
	}

	public void setScriptedOrder(ScriptedOrder scriptedOrder) {
		if (scriptedOrder instanceof ScriptedDirectToOrder) {
			DirectToOrderDescription description = ((ScriptedDirectToOrder) scriptedOrder)
					.getDirectToOrderDescription();

			// Only the callsign and the fix name are copied into the widgets, and getScriptedOrder
			// keeps writing into this window's own order. The callsign is selected first because
			// the callsign listener may rebuild the fix list for that flight.
			this.callsignChooser.setSelectedItem(description.callsign);
			waypointChooser.setSelectedItem(description.flightPointDescription.name);
		} else {
			Reporter.Error("DirectToOrderWindow: received incorrect ScriptedOrder - "
					+ scriptedOrder.getClass().getName());
		}
	}

	public ScriptedOrder getScriptedOrder() {
		// Returns null after an error dialog when no flight is found for the callsign or no
		// waypoint is found for the fix; otherwise returns the same order with its description
		// updated.
		return setScriptedOrderDescription() ? this.scriptedDirectToOrder : null;
	}

	private void initialiseGraphics() {
		((FlowLayout) this.getLayout()).setHgap(20);

		// Initialise the callsign panel & function handlers
		JPanel callsignPanel = new JPanel();
		callsignPanel.add(new JLabel("Callsign: "));
		callsignChooser = new CallsignComboBox(scenario, null);
		callsignChooser.registerForCallsignChanged(callsignListener);
		callsignPanel.add(callsignChooser);
		this.add(callsignPanel);

		// Initialise the waypoint panel
		JPanel fixPanel = new JPanel();
		fixPanel.add(new JLabel("Waypoint: "));
		waypointChooser = new FixComboBox(scenario);
		fixPanel.add(waypointChooser);
		this.add(fixPanel);
	}

	private boolean setScriptedOrderDescription() {
		Waypoint wpt;
		Flight flight;

		DirectToOrderDescription description = scriptedDirectToOrder.getDirectToOrderDescription();
		description.callsign = (String) callsignChooser.getSelectedItem();
		// A null callsign skips the lookup. Whenever flight ends up null, from that case or from
		// the lookup, the callsign error is shown.
		flight = description.callsign != null ? (Flight) flightEntities.getEntity(description.callsign) : null;

		if (flight == null) {
			JOptionPane.showMessageDialog(this, "Enter an aircraft callsign", "Invalid data",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Look up the chosen fix on the flight's ground system flight plan
		wpt = flight.getSystemFlightPlan("GROUND").getTrajectory()
				.getWaypoint((String) waypointChooser.getSelectedItem());
		// A null waypoint from the trajectory lookup is reported as a missing fix name.
		if (wpt == null) {
			JOptionPane.showMessageDialog(this, "Enter a fix name", "Invalid data", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// A fresh FlightPointDescription replaces the old one, taking the name and position from
		// the trajectory waypoint rather than from the combo box text.
		description.flightPointDescription = new FlightPointDescription(wpt.getName(), wpt.getPosition());

		scriptedDirectToOrder.setDirectToOrderDescription(description);
		return true;

	}

	private ActionListener callsignListener = new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
			String callsign = (String) callsignChooser.getSelectedItem();
			if (callsign != null && callsign.length() > 0) {
				// Refills the fix chooser for the chosen aircraft; a null or empty selection
				// leaves the list as it is.
				waypointChooser.setForAircraft(callsign, null);
			}
		}
	};
}
