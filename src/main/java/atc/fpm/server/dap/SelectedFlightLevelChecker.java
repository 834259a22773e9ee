/*
 * Decides whether the pilot-selected flight level matches the cleared level in the flight's ground
 * flight plan. testConformance records the static test's result on the inherited status at the
 * flight's time; until notifyDapUpdate loads a selection it stays null, and the aircraft's current
 * level is compared instead.
 */
package atc.fpm.server.dap;

import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fpm.events.dap.PilotConformanceAlertEvent;
import atc.fpm.events.dap.alerts.CflConformanceAlert;
import atc.ias.entity.dap.DAP;

/**
 * This class is responsible for checking if the pilot-selected flight level is the same
 * as the CFL in the clearance.
 */
public class SelectedFlightLevelChecker extends SelectedValueChecker
{
	//////////////////////////
	//		ATTRIBUTES		//
	//////////////////////////

	private Integer selectedFlightLevel;

	/**
	 * Indexes the permitted alert delay, either pilot or controller conformance.
	 */
	private final int checkingKind;

	//////////////////////////
	//			INIT		//
	//////////////////////////

	public SelectedFlightLevelChecker(Flight flight, int checkingKind)
	{
		// Kind 1 is this aspect's bit in the flight checker's non-conformance mask.
		super(flight, 1);
		this.checkingKind = checkingKind;
	}

	//////////////////////////
	//		IMPLEMENTATION	//
	//////////////////////////

	@Override
	public void notifyDapUpdate(DAP dap)
	{
		selectedFlightLevel = dap.getSelectedFlightLevel();
	}

	@Override
	public boolean testConformance()
	{
		if(!isConformingToCfl(flight, selectedFlightLevel))
			setNotConforming(flight.getTime(), checkingKind);
		else
			setConforming(flight.getTime());

		return isConforming();
	}

	@Override
	public PilotConformanceAlertEvent getConformanceAlertEvent()
	{
		return new PilotConformanceAlertEvent(	new CflConformanceAlert(flight.getCallsign(),
																		isConforming(),
																		flight.getSystemFlightPlan("GROUND").getClearance().getCFL(),
																		selectedFlightLevel));
	}

	public static boolean isConformingToCfl(Flight flight, Integer selectedFlightLevel)
	{
		int afl = flight.hasTrack() ? flight.getTrack().getAircraftKinematics().getAFL() : -675;
		Clearance clearance = flight.getSystemFlightPlan("GROUND").getClearance();

		// Conforming means no CFL and no selection, a selection equal to CFL, or no selection with
		// the current level at CFL; for example, CFL 350 with selection 340 fails all three.
		if(	(!clearance.hasCFL() && (selectedFlightLevel == null)) ||
			((selectedFlightLevel != null) && (selectedFlightLevel.intValue() == clearance.getCFL())) ||
			((selectedFlightLevel == null) && (afl == clearance.getCFL()))
		)
			return true;

		return false;
	}
}
