/*
 * Shows a modal dialog asking for a callsign, then schedules a NewFlightEditionEvent for either a
 * blank flight plan or a copy of an existing one. On OK, callsignOK rejects an empty callsign or
 * one whose upper-case form already names an entity, and puts the reason in the message label. A
 * valid callsign is upper-cased and scheduled immediately, and the dialog hides. An invalid one
 * only colours the field and leaves the dialog open for another try.
 */
package mivitor.graphics.pvt.swing;

import atc.tools.pvt.event.NewFlightEditionEvent;

import torretec.ifpl.entity.FlightPlan;

import mivitor.graphics.pvt.PVTDefaults;

import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewFlightPlanWindow {
	
	private static final String OK = "OK";
	private static final String CANCEL = "CANCEL";
	private static final String ENTER_CALLSIGN = "Please, enter a callsign:";
	private static final String EMPTY_CALLSIGN = "Your callsign must have at least one character!";
	private static final String USED_CALLSIGN = "The callsign you entered already exists!";

	
	private JDialog _dialog;
	private JLabel _message;
	private JTextField _textField;
	private JButton _ok;
	private JButton _cancel;
	/**
	 * When this is null, the event carries no plan. Otherwise it carries a copy of this plan under
	 * the new callsign.
	 */
	private FlightPlan _flightPlan; 
	private EntityManager _manager;

	
	public NewFlightPlanWindow(Frame father, EntityManager manager, String title, FlightPlan flightPlan) {
		_dialog = new JDialog(father, title, true);
		_manager = manager;
		_flightPlan = flightPlan;
		JPanel panel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();
		_message = new JLabel(ENTER_CALLSIGN);
		c.weightx = 1;
		c.insets = new Insets(10, 0, 10, 0);
					c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(_message, c);
		panel.add(_message);
		JLabel label = new JLabel("Callsign");
		c.weightx = 1;
				c.gridwidth = 1;
		c.insets = new Insets(10, 0, 10, 0);
		layout.setConstraints(label, c);
		panel.add(label);
		_textField = new JTextField(10);
		c.weightx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(_textField, c);
		panel.add(_textField);
		ActionListener buttonsListener = new ButtonsListener();
		_ok = new JButton(OK);
		_ok.setActionCommand(OK);
		_ok.addActionListener(buttonsListener);
		// Making OK the default button lets Enter in the text field submit the callsign.
		_dialog.getRootPane().setDefaultButton(_ok);
		c.weightx = 1;
		c.gridwidth = 1;
		c.insets = new Insets(10, 10, 10, 30);
		layout.setConstraints(_ok, c);
		panel.add(_ok);
		_cancel = new JButton(CANCEL);
		_cancel.setActionCommand(CANCEL);
		_cancel.addActionListener(buttonsListener);
		c.weightx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(_cancel, c);
		panel.add(_cancel);
		_dialog.getContentPane().add(panel);
	}

	public void show() {
		_dialog.pack();
		_dialog.show();
	}
	
	private final class ButtonsListener implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			if (event.getActionCommand().equals(OK)) {
				if (callsignOK()) {
					EventScheduler events = _manager.getEventManager();
					// Upper-casing here matches the lookup in callsignOK, so "ab12" is checked and
					// created as "AB12".
					String callsign = _textField.getText().toUpperCase();
					_textField.setBackground(PVTDefaults.VALID_DATA_COLOR);
					if (_flightPlan == null) {
						events.scheduleNow(new NewFlightEditionEvent(callsign, null));
					} else {
						// The source plan is not changed; only the duplicate is sent in the event.
						FlightPlan duplicate = (FlightPlan) _flightPlan.duplicate(callsign);
						events.scheduleNow(new NewFlightEditionEvent(callsign, duplicate));						
					}
					_dialog.hide();
				} else {
					// callsignOK has already put the reason in the message label, so only the
					// field colour changes here.
					_textField.setBackground(PVTDefaults.UNVALID_DATA_COLOR);		
				}

			} else if (event.getActionCommand().equals(CANCEL)) {
				_dialog.hide();
			}
		}
	}
	private boolean callsignOK() {
		String callsign = _textField.getText();
		// Only the empty string is rejected here. There is no trimming, so a callsign made only of
		// spaces has a length above zero and passes this check.
		if (callsign.length() > 0) {
			// flights are created with the upper-case callsign, so look that one up
			FlightPlan fpl = (FlightPlan) _manager.getEntity(callsign.toUpperCase());
			// A null result means no entity has this key, so the callsign is free.
			if (fpl == null) {
				return true;
			} else {
				_message.setText(USED_CALLSIGN);				
				return false;
			}
		} else {
			_message.setText(EMPTY_CALLSIGN);
			return false;
		}
	}

}
