/*
 * Swing panel that edits a scripted CFL order for one flight using a callsign chooser, a CFL field
 * and a ROCD field. initialise must run first: it records the scenario, the unit returned by
 * getCwpUnit and the FLIGHT entity manager, attaches a fresh order description, and only then
 * builds the widgets. Picking a callsign prefills the CFL field from that flight's clearance.
 * getScriptedOrder validates the widgets and writes them back into the same description object.
 */
package atcx.scriptedevent.graphics.ssw.orders;

import atc.common.orders.desc.CFLOrderDescription;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedCflOrder;
import atcx.scriptedevent.graphics.ssw.fields.CallsignComboBox;
import atcx.scriptedevent.graphics.ssw.fields.IntegerTextField;

import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CflOrderWindow extends OrderCreationPanel {
	
	private Scenario scenario;
	private EntityManager flightEntities;
	private Unit cwpUnit;
	/**
	 * The one order object this window fills in; later calls write into its description rather
	 * than creating a new order.
	 */
	private ScriptedCflOrder scriptedCflOrder;

	private CallsignComboBox callsignChooser;
	private IntegerTextField cflField;
	private IntegerTextField rocdField;
	
	public CflOrderWindow(ScriptedCflOrder scriptedCflOrder) {
		this.scriptedCflOrder = scriptedCflOrder;
	}

	public void initialise(Scenario scenario) {
		this.scenario = scenario;
		// cwpUnit has to be set before initialiseCflOrder, which uses it as the description's
		// source.
		cwpUnit = this.getCwpUnit(scenario);
		flightEntities = this.scenario.getEntityManager("FLIGHT");

		// The description is attached before the widgets exist, so at first it holds only the
		// source and an applicationCOP reference to no entity; callsign, level and climb rate are
		// filled in by getScriptedOrder.
		initialiseCflOrder();
		initialiseGraphics();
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

		// Initialise the CFL panel
		JPanel cflPanel = new JPanel();
		cflPanel.add(new JLabel("CFL: "));
		cflField = new IntegerTextField("CFL", 0, 0, 500);
		cflPanel.add(cflField);
		this.add(cflPanel);

		// Initialise the ROCD panel
		JPanel rocdPanel = new JPanel();
		rocdPanel.add(new JLabel("ROCD: "));
		rocdField = new IntegerTextField("ROCD", 0, 0, 3000);
		rocdPanel.add(rocdField);
		this.add(rocdPanel);
	}

	private void initialiseCflOrder() {
		CFLOrderDescription cflOrderDescription = new CFLOrderDescription();
		cflOrderDescription.source = new Reference(cwpUnit);
		cflOrderDescription.applicationCOP = new Reference((Entity) null);

		scriptedCflOrder.setCflOrderDescription(cflOrderDescription);
	}

	public ScriptedOrder getScriptedOrder() {
		// Returns null after an error dialog when no callsign is chosen; otherwise returns the
		// same scriptedCflOrder with its description updated from the widgets.
		return this.setScriptedOrderDescription() ? scriptedCflOrder : null;
	}

	/**
	 * Copies only callsign and level into the widgets and leaves ROCD untouched. The passed order
	 * is not kept, so a later getScriptedOrder still writes into this window's own order. The
	 * widgets are null until initialise has run.
	 */
	public void setScriptedOrder(ScriptedOrder scriptedOrder) {
		if (scriptedOrder instanceof ScriptedCflOrder) {
			CFLOrderDescription description = ((ScriptedCflOrder) scriptedOrder).getCflOrderDescription();

			this.callsignChooser.setSelectedItem(description.callsign);
			this.cflField.setValue(new Integer(description.level));
		} else {
			Reporter.Error("CflOrderWindow: received incorrect ScriptedOrder - "
					+ scriptedOrder.getClass().getName());
		}
	}

	private boolean setScriptedOrderDescription() {
		int rocd;
		CFLOrderDescription description = scriptedCflOrder.getCflOrderDescription();
		// The callsign is stored in the description before the empty check, so it is written even
		// when validation fails.
		description.callsign = (String) callsignChooser.getSelectedItem();
		if (description.callsign == null || description.callsign.length() == 0) {
			JOptionPane.showMessageDialog(this, "Enter an aircraft callsign", "Invalid data", JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			description.level = (Integer) cflField.getValue();
			// Example: a ROCD of 1500 is used as it is, while a ROCD of 0 makes climbRate the
			// flight's assigned rate of climb.
			rocd = ((Integer) rocdField.getValue()).intValue();
			// A zero ROCD falls back to the flight's assigned rate of climb
			description.climbRate = rocd != 0 ? rocd : getRateOfClimb(description.callsign);
			scriptedCflOrder.setCflOrderDescription(description);
			return true;
		}
	}

	private ActionListener callsignListener = new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
			String callsign = (String) callsignChooser.getSelectedItem();
			if (callsign != null && callsign.length() > 0) {
				// The check reads the selected item but the lookup uses getCallsign(). The
				// flight's current clearance CFL overwrites whatever was typed in the CFL field.
				Flight flight = (Flight) flightEntities.getEntity(callsignChooser.getCallsign());
				cflField.setValue(new Integer(flight.getClearance().getCFL()));
			}
		}
	};

	private int getRateOfClimb(String callsign) {
		// Looks the callsign up in the FLIGHT entity manager; called only when ROCD is zero.
		return ((Flight) flightEntities.getEntity(callsign)).getClearance().getAssignedRateOfClimb();
	}

}
