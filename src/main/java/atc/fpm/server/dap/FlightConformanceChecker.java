package atc.fpm.server.dap;

import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.ias.entity.dap.DAP;

import gsdk.events.EventScheduler;
import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;

/**
 * This class is responsible for checking that the DAP state of a given flight matches the current clearance
 * emitted to its driver.
 */
class FlightConformanceChecker
{
	//////////////////////////
	//		ATTRIBUTES		//
	//////////////////////////

	/**
	 * the checked flight.
	 */
	public final Flight flight;

	/**
	 * Simulation time manager.
	 */
	private TimeManager timeManager;

	private EventScheduler scheduler;

	/**
	 * Holds SelectedValueChecker entries, at most one per clearance kind: 1 CFL, 2 heading, 4
	 * speed, 8 height rate. These bits are combined in nonConformanceMask.
	 */
	private ArrayList conformanceCheckers = new ArrayList();

	/**
	 * 'true' when all aspecst of the clearance are conformed to.
	 */
	private boolean isFullyConforming;

	/**
	 * Mask which indicates the aspects which are not conformed to.
	 */
	private int nonConformanceMask;

	//////////////////////////
	//			INIT		//
	//////////////////////////

	public FlightConformanceChecker(Scenario scenario, Flight flight)
	{
		timeManager = scenario.getTimeManager();
		scheduler = scenario.getEventManager();

		this.flight = flight;
	}

	//////////////////////////
	//		IMPLEMENTATION	//
	//////////////////////////

	public boolean isFullyConforming()
	{
		return isFullyConforming;
	}

	/**
	 * Linear search that returns the first checker of the given kind, or null.
	 */
	public SelectedValueChecker getConformanceChecker(int clearanceKind)
	{
		for(int i = 0; i < conformanceCheckers.size(); i++)
		{
			SelectedValueChecker checker = (SelectedValueChecker) conformanceCheckers.get(i);
			if(checker.getClearanceKind() == clearanceKind)
				return checker;
		}

		return null;
	}

	public void addSelectedFlightLevelChecker(int clearanceKind)
	{
		// Here clearanceKind is the delay index (PILOT_CONFORMANCE or CONTROLLER_CONFORMANCE),
		// handed on as checkingKind; the aspect bit, 1 here, is fixed by the subclass. An existing
		// checker is kept as is, so its delay kind and timer are not changed.
		SelectedFlightLevelChecker cflChecker = (SelectedFlightLevelChecker) getConformanceChecker(1);

		if(cflChecker == null)
		{
			cflChecker = new SelectedFlightLevelChecker(flight, clearanceKind);
			addConformanceChecker(cflChecker);
		}

	}

	public void addSelectedHeadingChecker(int clearanceKind)
	{		
		SelectedHeadingChecker headingChecker = (SelectedHeadingChecker) getConformanceChecker(2);

		if(headingChecker == null)
		{
			headingChecker = new SelectedHeadingChecker(flight, clearanceKind);
			addConformanceChecker(headingChecker);
		}

	}

	public void addSelectedSpeedChecker(int clearanceKind)
	{
		SelectedSpeedChecker speedChecker = (SelectedSpeedChecker) getConformanceChecker(4);

		if(speedChecker == null)
		{
			speedChecker = new SelectedSpeedChecker(flight, clearanceKind);
			addConformanceChecker(speedChecker);
		}

	}

	public void addSelectedHeightRateChecker(int clearanceKind)
	{		
		SelectedHeightRateChecker heightRateChecker = (SelectedHeightRateChecker) getConformanceChecker(8);

		if(heightRateChecker == null)
		{
			heightRateChecker = new SelectedHeightRateChecker(flight, clearanceKind);
			addConformanceChecker(heightRateChecker);
		}
	}

	public void notifyDapUpdate(DAP dap)
	{
		for(int i = 0; i < conformanceCheckers.size(); i++)
			((SelectedValueChecker) conformanceCheckers.get(i)).notifyDapUpdate(dap);
	}

	public void checkConformance()
	{
		isFullyConforming = true;
		
		// Iterates backwards because conforming checkers are removed inside the loop.
		for(int i = conformanceCheckers.size()-1; i >= 0; i--)
		{
			SelectedValueChecker checker = (SelectedValueChecker)conformanceCheckers.get(i);
			if(!checker.testConformance())
			{
				isFullyConforming = false;
				if(checker.hasAlert())
					sendConformanceAlert(checker);
				
				// The bit is recorded even if no alert was sent yet, so a later recovery still
				// sends a conforming alert.
				nonConformanceMask |= checker.getClearanceKind();
			}
			else
			{
				conformanceCheckers.remove(checker);

				// chk if a previously non conforming item is now fixed...
				if((nonConformanceMask & checker.getClearanceKind()) > 0)
				{
					sendConformanceAlert(checker);
					nonConformanceMask ^= checker.getClearanceKind();
				}
			}
		}
	}

	/**
	 * <p>Removes the checkers whose clearance aspect is no longer set in the clearance
	 * or is conformed to. For such aspects previously found not conforming, a conformance
	 * alert is sent with the checker set as conforming.</p>
	 */
	public void removeRedundantCheckers()
	{
		// Uses each checker's stored status without retesting. A checker is kept only while its
		// bit is set in the clearance state and it is not conforming.
		Clearance clearance = flight.getSystemFlightPlan("GROUND").getClearance();

		// we check if the all the aspects of the clearance are conformed to.
		isFullyConforming = true;

		for(int i = conformanceCheckers.size()-1; i >= 0; i--)
		{
			SelectedValueChecker checker = (SelectedValueChecker) conformanceCheckers.get(i);

			// aspect still set in the clearance and not conformed to: keep the checker
			if(((clearance.getState() & checker.clearanceKind) != 0) && !checker.isConforming())
			{
				isFullyConforming = false;
			}
			//chk if a positive alert needs to be sent.
			else
			{
				conformanceCheckers.remove(checker);

				if((nonConformanceMask & checker.getClearanceKind()) > 0) // has NOT CONFORMANCE set
				{
					// Forces the status to conforming first, so the alert reports conforming even
					// when the aspect was only dropped from the clearance.
					checker.setConforming(timeManager.getElapsedTime());
					sendConformanceAlert(checker);

					nonConformanceMask ^= checker.getClearanceKind();
				}
			}
		}
	}

	////////////////////////////
	//		INTERNAL TOOLS	  //
	////////////////////////////

	private void addConformanceChecker(SelectedValueChecker conformanceChecker)
	{
		// Reset conformance checker of same kind
		// (in fact, each checker manages a specific aspect of the clearance,
		// i.e. a field of the clearance object; so it can't have 2 checkers of the same kind.
		// The new checker is like a "rectification" of an existing one...).
		for(int i = conformanceCheckers.size()-1; i >= 0; i--)
		{
			SelectedValueChecker nextChecker = (SelectedValueChecker)conformanceCheckers.get(i);

			if(nextChecker.getClearanceKind() == conformanceChecker.getClearanceKind())
			{
				// Removal by index, which is safe because the loop runs backwards.
				conformanceCheckers.remove(i);
			}
		}

		conformanceCheckers.add(conformanceChecker);
		// A newly added checker marks the flight not fully conforming until the next
		// checkConformance.
		isFullyConforming = false;
	}

	private void sendConformanceAlert(SelectedValueChecker conformanceChecker)
	{
		// The event is scheduled for now; the reference time is then reset, while hasAlert is left
		// unchanged.
		scheduler.scheduleNow(conformanceChecker.getConformanceAlertEvent());
		conformanceChecker.resetAlert(timeManager.getElapsedTime());
	}

}
