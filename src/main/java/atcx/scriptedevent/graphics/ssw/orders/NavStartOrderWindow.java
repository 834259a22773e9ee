package atcx.scriptedevent.graphics.ssw.orders;

import atc.common.orders.NavStartOrder;
import atc.common.orders.desc.NavStartOrderDescription;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedNavStartOrder;
import atcx.scriptedevent.graphics.ssw.fields.CallsignComboBox;
import atcx.scriptedevent.graphics.ssw.fields.DecimalTextField;

import gsdk.scenario.Scenario;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Specifies the parameters of a NavStartOrder to be sent.
 */
@SuppressWarnings("serial")
public class NavStartOrderWindow extends OrderCreationPanel {
	/*
	 * Fields
	 */
	private Scenario scenario;
	private CallsignComboBox callsignChooser;
	private JComboBox navStartTypeChooser;
	private DecimalTextField delayField;

	/**
	 * Each window has one order instance. Every accepted getScriptedOrder overwrites its fields
	 * and returns it.
	 */
	private ScriptedNavStartOrder navStartOrder = new ScriptedNavStartOrder();

	/**
	 * Constructor, adds the navStartOrderDescription to the NavStartOrder.
	 */
	public NavStartOrderWindow() {
		// The order gets a description up front, so getScriptedOrder can write its fields straight
		// away.
		navStartOrder.setNavStartOrderDescription(new NavStartOrderDescription());
	}

	@Override
	public void initialise(Scenario scenario) {
		this.scenario = scenario;
		// initialise must run before getScriptedOrder, which reads the fields created here.
		initialiseGraphics();
	}

	/**
	 * Specify and arrange all the GUI components
	 *
	 */
	private void initialiseGraphics() {
		// set up the default space between flow layout components
		((FlowLayout) this.getLayout()).setHgap(20);

		// callsign chooser
		JPanel callsignPanel = new JPanel();
		callsignPanel.add(new JLabel("Callsign: "));

		callsignChooser = new CallsignComboBox(scenario, null);
		callsignPanel.add(callsignChooser);
		add(callsignPanel);

		//choice panel
		JPanel choicePanel = new JPanel();
		// navStartType stores the selected index, not the item, so it follows the order of
		// NavStartOrder.NAV_START_TYPES.
		navStartTypeChooser = new JComboBox(NavStartOrder.NAV_START_TYPES);
		navStartTypeChooser.addActionListener(changeNavStartTypeListener);
		choicePanel.add(navStartTypeChooser);
		add(choicePanel);

		//initial delay panel
		JPanel delayPanel = new JPanel();
		delayPanel.add( new JLabel( "Delay: " ) );
		// The delay starts at 0 and disabled, to match the first type, which takes no delay. Its
		// range is 0 to 3600.
		delayField = new DecimalTextField("Delay", 0.0, "##000", 0.0, 3600.0);
		delayField.setEnabled( false );
		delayField.setEditable( false );
		delayPanel.add( delayField );
		add( delayPanel );
	}

	/**
	 * Update the NavStartOrder's orderDescription based on the contents of the
	 * fields in the window.
	 */
	@Override
	public ScriptedOrder getScriptedOrder() {

		String callsign = callsignChooser.getCallsign();
		int navStartType = navStartTypeChooser.getSelectedIndex();
		// A disabled field gives -1.0, which is what type 0 sends as its delay.
		double delay = delayField.isEnabled() ? ((Double) delayField.getValue()).doubleValue() : -1.0;

		// Type 0 is accepted with any delay. Every other type needs a delay above zero, so type 1
		// left at the default 0 is rejected.
		if ( callsign != null && callsign.length() > 0 && ( navStartType == 0 || delay > 0.0 ) ) {
			navStartOrder.getNavStartOrderDescription().callsign = callsign;
			navStartOrder.getNavStartOrderDescription().navStartType = navStartType;
			navStartOrder.getNavStartOrderDescription().navStartDelay = delay;
			navStartOrder.getNavStartOrderDescription().trajectoryTag = "AIRCRAFT";

			return navStartOrder;
		}
		else {
			if ( callsign == null || callsign.length() == 0 ) {
				JOptionPane.showMessageDialog(NavStartOrderWindow.this, "Enter an aircraft callsign", "Invalid data", JOptionPane.ERROR_MESSAGE);
			}
			else {
				JOptionPane.showMessageDialog(NavStartOrderWindow.this, "Enter a delay greater than zero", "Invalid data", JOptionPane.ERROR_MESSAGE);
			}
			return null;
		}
	}

	/**
	 * Copy the description values of the specified order onto this window's
	 * order and its fields.
	 *
	 * @param scriptedOrder the order whose description values are copied.
	 */
	@Override
	public void setScriptedOrder(final ScriptedOrder scriptedOrder) {

		// Only a ScriptedNavStartOrder may be passed; the cast is unchecked.
		ScriptedNavStartOrder order = (ScriptedNavStartOrder)scriptedOrder;
		NavStartOrderDescription desc = navStartOrder.getNavStartOrderDescription();

		desc.callsign = order.getNavStartOrderDescription().callsign;
		desc.trajectoryTag = order.getNavStartOrderDescription().trajectoryTag;
		desc.navStartType = order.getNavStartOrderDescription().navStartType;
		desc.navStartDelay = order.getNavStartOrderDescription().navStartDelay;
		callsignChooser.setSelectedItem(desc.callsign);
		navStartTypeChooser.setSelectedIndex(desc.navStartType);
		if (desc.navStartType != 0) delayField.setValue(Double.valueOf(desc.navStartDelay));
	}

	/** When the navStart type combo box changes, enable the delay field for every type except the first. */
	private ActionListener changeNavStartTypeListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {

			int type = navStartTypeChooser.getSelectedIndex();

			// Index 0 is the type without a delay. getScriptedOrder reads the delay only while the
			// field is enabled.
			if ( type == 0 ) {
				delayField.setEnabled( false );
				delayField.setEditable( false );
			}
			else {
				delayField.setEnabled( true );
				delayField.setEditable( true );
			}
		}
	};
}
