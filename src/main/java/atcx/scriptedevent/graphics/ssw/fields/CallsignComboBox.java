/*
 * Editable combo box for choosing a flight callsign. Typed text is upper-cased and accepted only
 * if the scenario's FLIGHT entity manager knows it; otherwise the editor reverts to the selected
 * item. An accepted callsign is added to the list, stored as the current callsign, and passed on
 * with the original event to every listener registered through registerForCallsignChanged.
 */
package atcx.scriptedevent.graphics.ssw.fields;

import gsdk.scenario.Scenario;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class CallsignComboBox extends JComboBox implements ActionListener {
	
	private Scenario scenario;
	private ArrayList callsignListeners = new ArrayList();
	/**
	 * Stays null until a typed callsign is accepted, even though the constructor already lists
	 * one.
	 */
	private String currentCallsign;
	
	public CallsignComboBox(Scenario scenario, String callsign) {
		this.scenario = scenario;
		setModel(new DefaultComboBoxModel(new String [] {callsign}));
		setEditable(true);
		
		addActionListener(this);
		
		FontMetrics fm = getFontMetrics(getFont());
		setPreferredSize(new Dimension(fm.stringWidth("XXXXXXXXXXXXXX"), fm.getHeight()+4));
		
	}
		
	public void actionPerformed(ActionEvent e) {
		String callsign = ((String) getEditor().getItem()).toUpperCase();
		
		// The check stops re-entry when the text already matches the accepted callsign, since
		// setSelectedItem below fires another action event.
		if (!callsign.equals(currentCallsign)) {
			if (scenario.getEntityManager("FLIGHT").getEntity(callsign) != null) {
				// Drops the null placeholder item that is left when the constructor was given a
				// null callsign.
				if (getItemAt(0) == null) removeItemAt(0);
				if (((DefaultComboBoxModel) getModel()).getIndexOf(callsign) < 0) addItem(callsign);
				currentCallsign = callsign;
				setSelectedItem(callsign);
				notifyCallsignChangedListeners(e);
			} else {
				getEditor().setItem(getSelectedItem());
			}
		}
	}
	
	public String getCallsign() {
		return currentCallsign;
	}
	
	public void registerForCallsignChanged(ActionListener callsignListener) {
		callsignListeners.add(callsignListener);
	}
	
	/**
	 * Listeners run in registration order, and a listener registered twice runs twice.
	 */
	private void notifyCallsignChangedListeners(ActionEvent e) {
		for (int i = 0; i < callsignListeners.size(); i++) {
			ActionListener listener = (ActionListener)callsignListeners.get(i);
			listener.actionPerformed(e);
		}
	}
	
}
