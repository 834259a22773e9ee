/*
 * Builds a popup menu for one fix with three actions. The first lists, in a CallsignListDialog,
 * the flights whose trajectory passes the fix; the trajectory comes from the system flight plan
 * stored under _tag. The second reports how many fixes are unused, and the third destroys those
 * unused fixes. A fix counts as unused when no flight trajectory passes it by name, no route lists
 * it and no LOA has it as its cop fix.
 */
package mivitor.graphics.pvt.swing;

import atc.fm.entity.Flight;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Route;

import mivitor.graphics.pvt.FlightSelectionManager;

import gsdk.entity.EntityManager;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class FixPopupMenu extends JPopupMenu {
	private final static String FIND_FLIGHTS = "Find flights...";
	private final static String DELETE_FIX = "Delete unused...";
	private final static String FIND_UNUSED = "Find unused...";
	protected Frame			_frame;
	protected Fix			_fix;
	
	private EntityManager	_flightManager;
	private EntityManager	_fixManager;
	private EntityManager	_routeManager;
	private EntityManager	_loaManager;
	private FlightSelectionManager	_flightSelectionManager;
	private String			_tag;

	
	private final class FindFlightsListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Flights are gathered as callsign strings, the form CallsignListDialog looks up in
			// the flight manager.
			List	flights = computeFlightList(_fix);
			String	content;
			
			if (flights.size() == 0) {
				content = "No flight flying over the fix " + _fix.getName() + ".";
			} else {
				// E.g. three matches over a fix named ABC give "3 flights flying over fix ABC:".
				content = String.valueOf(flights.size()) + " flights " + "flying over fix " + _fix.getName() + ":";
			}

			JDialog dialog = new CallsignListDialog(_frame, "Flights flying over " + _fix.getName(), content, _flightSelectionManager, _flightManager, flights);
			dialog.show();
		}
	}

	private final class FindUnusedListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			List unusedFixes = findUnusedFixes();
			Reporter.Message(String.valueOf(unusedFixes.size()) + " fixes unused out of " + _fixManager.getEntityCount());
		}			
	}


	private final class DeleteUnusedFixesListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The unused set is recomputed at click time, so it reflects the flights, routes and
			// LOAs present at that moment.
			List 		unusedFixes = findUnusedFixes();
			Fix 		f;
						
			for (Iterator i = unusedFixes.iterator(); i.hasNext(); ) {
				f = (Fix) i.next();
				// The list holds Fix objects collected before any destruction, so destroying them
				// does not disturb this iteration.
				_fixManager.destroy(f);
			}
			
			Reporter.Message(String.valueOf(_fixManager.getEntityCount()) + " fixes remaining.");
		}
	}
	
	public FixPopupMenu(Frame frame, EntityManager flightManager, EntityManager fixManager, EntityManager routeManager, EntityManager loaManager, Fix fix, FlightSelectionManager flightSelectionManager, String tag) {
		_frame = frame;
		_fix = fix;
		_flightManager = flightManager;
		_fixManager = fixManager;
		_routeManager = routeManager;
		_loaManager = loaManager;
		_flightSelectionManager = flightSelectionManager;
		_tag = tag;

		JMenuItem	findFlights = new JMenuItem(FIND_FLIGHTS);
		findFlights.addActionListener(new FindFlightsListener());
		add(findFlights);

		JMenuItem deleteUnusedFixes = new JMenuItem(DELETE_FIX);
		deleteUnusedFixes.addActionListener(new DeleteUnusedFixesListener());
		add(deleteUnusedFixes);
		
		JMenuItem	findUnusedFixes = new JMenuItem(FIND_UNUSED);
		findUnusedFixes.addActionListener(new FindUnusedListener());
		add(findUnusedFixes);
	}

	
	/*
	 * Returns the callsigns of the flights whose trajectory goes through the given fix.
	 */
	private List computeFlightList(Fix fix) {
		List	flights = new ArrayList();

		String fixName = fix.getName();
		
		// Each flight must have a system flight plan under _tag, since its trajectory is read
		// without checking the plan; a null trajectory is skipped.
		for (int i = 0; i < _flightManager.getEntityCount(); i++) {
			Flight flight = (Flight) _flightManager.getEntity(i);		
			Trajectory groundTraj = flight.getSystemFlightPlan(_tag).getTrajectory();

			if (groundTraj != null) {
				for (Waypoint waypoint = groundTraj.getFirstWaypoint(); waypoint != null; waypoint = waypoint.next()) {
					// Matches on the waypoint name, not on the Fix object. The break stops at the
					// first match, so a flight is added once even if it passes the fix twice.
					if (waypoint.isFix() && waypoint.getName().equals(fixName)) {
						flights.add(flight.getCallsign());
						break;
					}
				}
			}
		}
		
		return flights;
	}



	/*
	 * Returns the fixes used by no flight, no route and no LOA.
	 */
	private List findUnusedFixes() {
		// Runs computeFlightList for every fix, so the cost grows with fixes times flights times
		// waypoints.
		List 		unusedFixes = new ArrayList();
		
		for (int i = _fixManager.getEntityCount()-1; i >= 0 ; i--) {
			Fix f = (Fix) _fixManager.getEntity(i);
			// Scans from the last index down, so candidates are listed in reverse manager order;
			// the two loops below then drop fixes that routes or LOAs still reference.
			if (computeFlightList(f).size() <=0 ) {
				unusedFixes.add(f);
			}
		}

		for (int i = 0; i < _routeManager.getEntityCount(); i++) {
			Route 	route = (Route) _routeManager.getEntity(i);
			FixList	fixList = route.getFixes();
			
			for (int fixListIndex = 0; fixListIndex < fixList.size(); fixListIndex++) {
				Fix f = fixList.getFix(fixListIndex);
				// contains and remove compare Fix objects with equals, unlike the name match
				// above; each fix is added at most once, so one remove clears it.
				if (unusedFixes.contains(f)) {
					unusedFixes.remove(f);
				}
			}
		}

		for (int i = 0; i < _loaManager.getEntityCount(); i++) {
			LOA 	loa = (LOA) _loaManager.getEntity(i);

			// getCopFix is read only when isCopFix reports that the LOA has one.
			if (loa.isCopFix() && unusedFixes.contains(loa.getCopFix())) {
				unusedFixes.remove(loa.getCopFix());
			}
		}

		return unusedFixes;
	}
}
