package atcx.scriptedevent.graphics.ssw.orders;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.entity.orders.surveillance.ScriptedSurveillanceSourceOrder;
import atcx.scriptedevent.graphics.ssw.fields.CallsignComboBox;

import gsdk.scenario.Scenario;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Specifies the parameters of a SurveillanceSourceOrder
 */
@SuppressWarnings("serial")
public class SurveillanceSourceOrderWindow extends OrderCreationPanel {
	/*
	 * Fields
	 */
	private Scenario scenario;
	private CallsignComboBox callsignChooser;
	private JComboBox sourceChooser;

	private ScriptedSurveillanceSourceOrder surveillanceSourceOrder;

	/**
	 * Constructor, must pass back original order to enable data to be set
	 * correctly
	 */
	public SurveillanceSourceOrderWindow(final ScriptedSurveillanceSourceOrder surveillanceSourceOrder) {
		// The order is edited in place, and getScriptedOrder returns this same instance.
		this.surveillanceSourceOrder = surveillanceSourceOrder;
	}

	@Override
	public void initialise(final Scenario scenario_) {

		this.scenario = scenario_;
		// initialise must run before getScriptedOrder, which reads the choosers created here.
		initialiseGraphics();
	}

	/**
	 * Specify and arrange all the GUI components
	 */
	private void initialiseGraphics() {

		// callsign chooser
		JPanel callsignPanel = new JPanel();
		callsignPanel.add(new JLabel("Callsign: "));

		callsignChooser = new CallsignComboBox(scenario, null);
		callsignPanel.add(callsignChooser);
		add(callsignPanel);

		// surveillance subscription source
		JPanel sourcePanel = new JPanel();
		sourcePanel.add(new JLabel("Surveillance Source: "));

		// The selected index is stored, so it follows the order of SOURCE_TYPES.
		sourceChooser = new JComboBox(ScriptedSurveillanceSourceOrder.SOURCE_TYPES);
		sourcePanel.add(sourceChooser);
		add(sourcePanel);
	}

	/**
	 * Update the ScriptedSurveillanceSourceOrder from the GUI and return it,
	 * or null if no callsign is entered.
	 */
	@Override
	public ScriptedOrder getScriptedOrder() {

		String callsign = callsignChooser.getCallsign();

		// Nothing is written to the order unless a non-empty callsign is chosen. Otherwise a
		// dialog is shown and null is returned.
		if ( callsign != null && callsign.length() != 0 ) {
			surveillanceSourceOrder.setCallsign( callsign );
			surveillanceSourceOrder.setSurveillanceSourceIndex( sourceChooser.getSelectedIndex() );

			return surveillanceSourceOrder;
		}
		else {
			JOptionPane.showMessageDialog(SurveillanceSourceOrderWindow.this, "Enter an aircraft callsign", "Invalid data", JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	/**
	 * Copy the values of the specified order into the choosers.
	 */
	@Override
	public void setScriptedOrder(ScriptedOrder scriptedOrder) {

		// Only a ScriptedSurveillanceSourceOrder may be passed; the cast is unchecked.
		ScriptedSurveillanceSourceOrder surveillanceOrder = (ScriptedSurveillanceSourceOrder) scriptedOrder;
		callsignChooser.setSelectedItem( surveillanceOrder.getCallsign() );
		sourceChooser.setSelectedIndex( surveillanceOrder.getSurveillanceSourceIndex() );
	}
}
