/*
 * Editable combo box of fix names; typed text is upper-cased and kept only if the scenario's FIX
 * entity manager knows it. setForAircraft swaps in a list built from the named waypoints of that
 * flight's GROUND system flight plan and caches it per callsign. When no callsign is given, it
 * uses a shared placeholder list.
 */
package atcx.scriptedevent.graphics.ssw.fields;

import atc.fm.entity.Flight;

import gsdk.entity.EntityManager;
import gsdk.scenario.Scenario;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class FixComboBox extends JComboBox implements ActionListener {
	
	private Scenario scenario;
	/**
	 * Cache from callsign to model. The filter applies only when a callsign's model is first
	 * built; later calls reuse that model whatever filter they pass.
	 */
	private HashMap fixModels;
	private ComboBoxModel nullModel;
	
	public FixComboBox(Scenario scenario) {
		this.scenario = scenario;
		
		// Create a model for the combo box
		fixModels = new HashMap();
		// Holds one null item so the box starts blank. This model is shared, so fixes typed while
		// it is active stay in it.
		nullModel = new DefaultComboBoxModel(new String[1]);
		setModel(nullModel);
		setEditable(true);
		
		// Set the listener so it can do validation
		addActionListener(this);
		FontMetrics fm = getFontMetrics(getFont());
		setPreferredSize(new Dimension(fm.stringWidth("XXXXXXXXXXXX"), fm.getHeight()+4));
	}
		
	public void actionPerformed(ActionEvent e) {
		String fixName = ((String) getEditor().getItem()).toUpperCase();
		
		// Index -1 means the editor text matches no list item, so the text still needs checking.
		if (getSelectedIndex() == -1 || !fixName.equals(getItemAt(getSelectedIndex()))) {
			if (scenario.getEntityManager("FIX").getEntity(fixName) != null) {
				if (getItemAt(0) == null) removeItemAt(0);
				if (((DefaultComboBoxModel) getModel()).getIndexOf(fixName) == -1) addItem(fixName);
				setSelectedItem(fixName);
			} else {
				getEditor().setItem(getSelectedItem());
			}
		}
	}
	
	public void setForAircraft(String callsign, FixFilter filter) {
		ComboBoxModel model;
		
		if (callsign == null) {
			model = nullModel;
		} else {
			model = (ComboBoxModel)fixModels.get(callsign);

			if (model == null) {
				String[] fixes = getFixes(callsign, filter);
				// With no flight or no GROUND plan, the model gets a single null item, which
				// actionPerformed removes once a fix is accepted.
				model = new DefaultComboBoxModel(fixes != null ? fixes : new String[1]);
				fixModels.put(callsign, model);
			}
		}
		
		setModel(model);
	}
	
	private String[] getFixes(String callsign, FixFilter filter) {	
		if (callsign != null) {
			
			ArrayList fixes = new ArrayList();
			EntityManager flights = scenario.getEntityManager("FLIGHT");
    	
			// Extract a list of possible names from the aircraft's system flight plan
			
			Flight flight = (Flight)flights.getEntity(callsign);
			if (flight != null && flight.getSystemFlightPlan("GROUND") != null) {
    		
				Trajectory traj = flight.getSystemFlightPlan("GROUND").getTrajectory();
    		
				// Leading blank entry so that no fix need be chosen
    		
				fixes.add("");
				Waypoint wpt = traj.getNextNamedWaypoint();
				while (wpt != null) {
					// A null filter keeps every named waypoint. For example, waypoints A, B and C
					// with a filter accepting only B give {"", "B"}.
					if (filter == null || filter.isRequired(wpt.getName())) {
						fixes.add(wpt.getName());
					}
					wpt = traj.getNextNamedWaypoint(wpt);
				}
    	
				return (String[])fixes.toArray(new String[fixes.size()]);
			}
			
		}
		
		return null;
	}
	
	public interface FixFilter {
		public boolean isRequired(String fixName);
	}
	
}
