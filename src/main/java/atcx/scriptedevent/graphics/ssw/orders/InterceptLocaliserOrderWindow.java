package atcx.scriptedevent.graphics.ssw.orders;

import atc.common.orders.desc.InterceptLocaliserOrderDescription;

import torretec.airspace.entity.Unit;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedInterceptLocaliserOrder;
import atcx.scriptedevent.graphics.ssw.fields.CallsignComboBox;

import gsdk.entity.Entity;
import gsdk.entity.Reference;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Specifies the parameters of an InterceptLocaliserOrder.
 *
 */
@SuppressWarnings("serial")
public class InterceptLocaliserOrderWindow extends OrderCreationPanel {
	/*
	 * Fields
	 */
	private Scenario scenario;
	private Unit cwpUnit;
	private ScriptedInterceptLocaliserOrder scriptedInterceptLocaliserOrder;
	private CallsignComboBox callsignChooser;

	/**
	 * Constructor, must pass back original order to enable data to be set
	 * correctly
	 *
	 * @param scriptedInterceptLocaliserOrder
	 */
	public InterceptLocaliserOrderWindow(ScriptedInterceptLocaliserOrder scriptedInterceptLocaliserOrder) {
		// The order is edited in place, and getScriptedOrder returns this same instance.
		this.scriptedInterceptLocaliserOrder = scriptedInterceptLocaliserOrder;
	}

	@Override
	public void initialise(Scenario scenario) {

		this.scenario = scenario;
		// Must come before initialiseInterceptLocaliserOrder, which stores this unit as the
		// order's source.
		this.cwpUnit = getCwpUnit(scenario);
		// Replaces any description the order already carries with a new one. Earlier values come
		// back only through setScriptedOrder.
		initialiseInterceptLocaliserOrder();
		// setScriptedOrder and getScriptedOrder both use callsignChooser, so initialise must run
		// before either of them.
		initialiseGraphics();
	}

	/**
	 * Specify and arrange all the GUI components
	 *
	 */
	private void initialiseGraphics() {
		// callsign chooser
		JPanel callsignPanel = new JPanel();
		callsignPanel.add(new JLabel("Callsign: "));

		callsignChooser = new CallsignComboBox(scenario, null);
		callsignPanel.add(callsignChooser);
		add(callsignPanel);
	}

	/**
	 * Create a new InterceptLocaliserOrderDescription and apply it to the
	 * scriptedInterceptLocaliserOrder
	 */
	private void initialiseInterceptLocaliserOrder() {

        // create the new order description
        final InterceptLocaliserOrderDescription interceptLocaliserOrderDescription = new InterceptLocaliserOrderDescription();

        interceptLocaliserOrderDescription.source = new Reference(cwpUnit);
        // The reference holds no entity. The cast picks the Entity constructor for the null.
        interceptLocaliserOrderDescription.applicationCOP = new Reference((Entity) null);
        scriptedInterceptLocaliserOrder.setInterceptLocaliserOrderDescription( interceptLocaliserOrderDescription );
	}

	/**
	 * Return the ScriptedInterceptLocaliserOrder updated from the GUI, or null
	 * if the entered values are invalid.
	 */
	@Override
	public ScriptedOrder getScriptedOrder() {
		// Null means no callsign was chosen, and the error dialog has already been shown.
		return setScriptedOrderDescription() ? scriptedInterceptLocaliserOrder : null;
	}

	/**
	 * Set the contents of the fields in the window to match the specified
	 * orderDescription
	 */
	@Override
	public void setScriptedOrder(final ScriptedOrder scriptedOrder) {

		if ( scriptedOrder instanceof ScriptedInterceptLocaliserOrder ) {
            final InterceptLocaliserOrderDescription interceptLocaliserOrderDescription = ((ScriptedInterceptLocaliserOrder) scriptedOrder).getInterceptLocaliserOrderDescription();
            // Only the callsign is copied into the window. This window has no fields for the other
            // description values.
            callsignChooser.setSelectedItem(interceptLocaliserOrderDescription.callsign);
		} else {
			Reporter.Error("InterceptLocaliserOrderWindow: received incorrect ScriptedOrder - " + scriptedOrder.getClass().getName() );
		}
	}

	/**
	 * Update the ScriptedInterceptLocaliserOrder with the params set in the
	 * GUI.
	 *
	 * @return <code>true</code> if new values are compatible with the object,<br>
	 *         <code>false</code> in case of value mismatch
	 */
	private boolean setScriptedOrderDescription() {

		// get currently defined scripted order description
		InterceptLocaliserOrderDescription interceptLocaliserOrderDescription = scriptedInterceptLocaliserOrder.getInterceptLocaliserOrderDescription();

		// update description with new values
		interceptLocaliserOrderDescription.callsign = (String) callsignChooser.getSelectedItem();
		// The callsign has already been written into the description at this point, so a rejected
		// empty selection still overwrites it.
		if (interceptLocaliserOrderDescription.callsign != null && interceptLocaliserOrderDescription.callsign.length() != 0) {
			scriptedInterceptLocaliserOrder.setInterceptLocaliserOrderDescription(interceptLocaliserOrderDescription);
			return true;
		} else {
			JOptionPane.showMessageDialog(InterceptLocaliserOrderWindow.this, "Enter an aircraft callsign", "Invalid data", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
}
