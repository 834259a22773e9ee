/*
 * Builds a Swing panel for writing a scripted XFL order, with a callsign chooser and an integer
 * level field whose values are copied into the XFLOrderDescription held by the wrapped
 * ScriptedXflOrder. initialise must run before any other call. It records the scenario's unit,
 * role and flight entity manager, seeds the description, and creates the fields that
 * setScriptedOrder and getScriptedOrder read. Choosing a callsign looks up the matching Flight and
 * presets the level. getScriptedOrder then checks the input and fills in callsign, entry COP name
 * and level, returning null when a check fails.
 */
package atcx.scriptedevent.graphics.ssw.orders;

import atc.common.orders.desc.XFLOrderDescription;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedXflOrder;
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

public class XflOrderWindow extends OrderCreationPanel {
	private Scenario scenario;
	private EntityManager flightEntities;
	private Unit cwpUnit;
	private int role;
	
	private ScriptedXflOrder scriptedXflOrder;
	
	private CallsignComboBox callsignChooser;
	/**
	 * Set only by the callsign listener, so it stays null until a non-empty callsign is chosen,
	 * and getScriptedOrder fails until then.
	 */
	private Flight selectedFlight;
	private IntegerTextField xflField;
	
	public XflOrderWindow(ScriptedXflOrder scriptedXflOrder) {
		this.scriptedXflOrder = scriptedXflOrder;
	}
	
	public void initialise(Scenario scenario) {
		this.scenario = scenario;
		// The unit and role must be stored before initialiseXflOrder runs, because that method
		// copies them into the new description.
		this.cwpUnit = getCwpUnit(scenario);
		this.role = getRole(scenario);
		this.flightEntities = scenario.getEntityManager("FLIGHT");
		
		initialiseXflOrder();
		initialiseGraphics();
	}
	
	private void initialiseGraphics() {
		((FlowLayout)this.getLayout()).setHgap(20);
		
		JPanel callsignPanel = new JPanel();
		callsignPanel.add(new JLabel("Callsign: "));
		this.callsignChooser = new CallsignComboBox(this.scenario, null);
		this.callsignChooser.registerForCallsignChanged(this.callsignListener);
		callsignPanel.add(this.callsignChooser);
		this.add(callsignPanel);
		
		JPanel xflPanel = new JPanel();
		xflPanel.add(new JLabel("XFL: "));
		this.xflField = new IntegerTextField("XFL", 0, 0, 500);
		xflPanel.add(this.xflField);
		this.add(xflPanel);
	}
	
	private void initialiseXflOrder() {
		XFLOrderDescription xflOrderDescription = new XFLOrderDescription();
		xflOrderDescription.source = new Reference(this.cwpUnit);
		xflOrderDescription.role = this.role;
		// The description references no application COP entity.
		xflOrderDescription.applicationCOP = new Reference((Entity)null);
		
		this.scriptedXflOrder.setXflOrderDescription(xflOrderDescription);
	}
	
	public ScriptedOrder getScriptedOrder() {
		// Returns the same ScriptedXflOrder instance each time, updated in place; null means an
		// error dialog has already been shown.
		return this.setScriptedOrderDescription()? this.scriptedXflOrder : null;
	}
	
	public void setScriptedOrder(ScriptedOrder scriptedOrder) {
		if (scriptedOrder instanceof ScriptedXflOrder) {
			XFLOrderDescription description = ((ScriptedXflOrder)scriptedOrder).getXflOrderDescription();
			// Needs initialise to have built the fields first. The level is set after the
			// callsign, so any preset made by the callsign listener is replaced by the stored
			// level.
			this.callsignChooser.setSelectedItem(description.callsign);
			this.xflField.setValue(new Integer(description.level));
		} else {
			Reporter.Error("XflOrderWindow: received incorrect ScriptedOrder - " + scriptedOrder.getClass().getName());
		}
	}

	private boolean setScriptedOrderDescription() {
		XFLOrderDescription description = this.scriptedXflOrder.getXflOrderDescription();
		// The callsign is written into the shared description before the checks, so a failed check
		// still leaves it changed.
		description.callsign = (String)this.callsignChooser.getSelectedItem();
		if (this.selectedFlight == null) {
			JOptionPane.showMessageDialog(this, "No Flight found for callsign" + description.callsign, "Invalid data", JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			// The entry COP name comes from the chosen flight's unit coordination.
			description.copName = this.selectedFlight.getUnitCoordination().getEntryCopName();
		}
		if (description.callsign == null || description.callsign.length() == 0) {
			JOptionPane.showMessageDialog(this, "Enter an aircraft callsign", "Invalid data", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// The cast assumes the field's value is an Integer.
		description.level = ((Integer)this.xflField.getValue()).intValue();
		this.scriptedXflOrder.setXflOrderDescription(description);
		return true;
	}
	
	private ActionListener callsignListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// A null or empty selection is ignored, which keeps the previous flight and level.
			String callsign = (String)XflOrderWindow.this.callsignChooser.getSelectedItem();
			if (callsign != null && callsign.length() > 0) {
				//update the selected Flight
				XflOrderWindow.this.selectedFlight = (Flight) XflOrderWindow.this.flightEntities.getEntity(XflOrderWindow.this.callsignChooser.getCallsign());
				//preset the XFL to the entry level of the assuming Unit, or 0 if the Flight is not assumed
				int xfl = XflOrderWindow.this.selectedFlight.getHandover().getAssumedUnit() != null ? XflOrderWindow.this.selectedFlight.getHandover().getAssumedUnit().getEntryLevel() : 0;
				XflOrderWindow.this.xflField.setValue(new Integer(xfl));
			}
		}
	};
}
