/*
 * Shows a text summary of the initial flight plan of the single selected flight. A
 * FlightSelectionEvent with exactly one flight makes it current; with none or several it clears
 * the text. A SystemFlightPlanEvent for the current flight refreshes the text, and any other event
 * clears it. _current is the state these cases share, and getIFPLString builds the text,
 * formatting the ETD through the time manager.
 */
package mivitor.graphics.pvt.swing;

import atc.fm.client.SystemFlightPlanEvent;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.FlightSelectionEvent;

import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.ifpl.entity.FlightPlan;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.utilities.TimeManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class FlightInfoDisplayer extends JPanel implements EventListener {
	private JTextArea	_label;
	private TimeManager	_timeManager;
	private PVTFlight	_current;
		
	public FlightInfoDisplayer(TimeManager timeManager, Font font) {
		super(new BorderLayout());
		_timeManager = timeManager;
		_label = new JTextArea();
		// A fixed 450 by 45 pixel preferred size and look-and-feel label colours make the
		// read-only text area look like a label.
		_label.setPreferredSize(new Dimension(450, 45));
		_label.setFont(font);
		_label.setBackground((Color) UIManager.get("Label.background"));
		_label.setForeground((Color) UIManager.get("Label.foreground"));
		_label.setText("Flight infos");
		_label.setEditable(false);
		// "West" is the BorderLayout west constraint, given through the add(String, Component)
		// form.
		add("West", _label);
	}

	
	public void notify(EventObject event) {
		if (event instanceof FlightSelectionEvent) {
			FlightSelectionEvent fse = (FlightSelectionEvent) event;
			PVTFlight[] flights = fse.getSelectedFlights();
			// A null array or any count other than one clears the display, e.g. a two-flight
			// selection shows empty text.
			if (flights != null && flights.length == 1) {
				setFlight(flights[0]);
			} else {
				setFlight(null);
			}
		} else if (event instanceof SystemFlightPlanEvent) {
			SystemFlightPlanEvent sfplEvent = (SystemFlightPlanEvent) event;
			// Compares by identity, so only an event for the very object on display refreshes the
			// text.
			if (_current != null && sfplEvent.getFlight() == _current) {
				_label.setText(getIFPLString(_current));
			}
		} else {
			setFlight(null);
		} 
	}

	
	/**
	 * A null flight is accepted and shows empty text.
	 */
	public void setFlight(PVTFlight flight) {
		_current = flight;
		_label.setText(getIFPLString(flight));
	}
	
	/**
	 * Returns the text area rather than this panel.
	 */
	public Component getComponent() {
		return _label;
	}
	
	/*
	 * Builds the text describing the initial flight plan of the flight.
	 */
	private String getIFPLString(PVTFlight flight) {
			if (flight == null)
			return "";

		// The initial flight plan is read without a null check. Levels and cruise speed appear
		// only when set, and airports, SID and STAR only when non-null.
		FlightPlan	ifpl = flight.getInitialFlightPlan();
		String	result = flight.getCallsign();

		if (ifpl.hasInitialAFL())
			result = result + " Initial FL : " + ifpl.getInitialAFL();		
		if (ifpl.hasInitialCFL())
			result = result + " GOTO FL : " + ifpl.getInitialCFL();
		result = result + " RFL : " + ifpl.getRFL();

		// A tab separates the level part from the time and airports, and newlines start the SSR
		// line and the SID line. Without a SID, the STAR is appended to the SSR line after a tab.
		result = result + "\t ETD : " + _timeManager.getTimeString(ifpl.getEtd());
		
		if (ifpl.getOriginAirport() != null)
			result = result + " Adep : " + ifpl.getOriginAirport().getName();
		if (ifpl.getDestinationAirport() != null)
			result = result + " Ades : " + ifpl.getDestinationAirport().getName(); 
		
		result = result + "\nSSR Code : " + ifpl.getSsrCodeString();
		result = result + " SSR Mode : " + ifpl.getSsrMode();
		result = result + " Model : " + ifpl.getAircraftModel();
		result = result + " Wake category : " + ifpl.getWakeTurbulenceCategory();
		if (ifpl.hasCruiseCAS())
			result = result + " Cruise CAS : " + ifpl.getCruiseCAS();
		result = result + " Tail number : " + ifpl.getTailNumber();
		result = result + " Airline : " + ifpl.getAirlineName();

		
		if (ifpl.getSID() != null) {
			SID	sid = ifpl.getSID();

			result = result + "\nSID : " + sid.getName();
		}
		
		if (ifpl.getSTAR() != null) {
			STAR star = ifpl.getSTAR();

			result = result + "\t STAR : " + star.getName();
		}		
		
		return result;
	}
}
