package atc.fpm.server.dap;

import atc.adsb.entity.PilotSelectionReport;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fpm.events.dap.PilotConformanceAlertEvent;
import atc.fpm.events.dap.alerts.HeadingConformanceAlert;
import atc.ias.entity.dap.DAP;

import gsdk.trajectory.Trajectory;

/**
 * This class is responsible for checking if the pilot-selected target heading is the same
 * as the assigned heading in the clearance.
 */
public class SelectedHeadingChecker extends SelectedValueChecker
{
	////////////////////////////
	//		ATTRIBUTES	  	  //
	////////////////////////////

	private Integer selectedHeading;

	/**
	 * Delay index (0 pilot, 1 controller), distinct from the aspect bit.
	 */
	private final int checkingKind;

	////////////////////////////
	//			INIT		  //
	////////////////////////////

	public SelectedHeadingChecker(Flight flight, int checkingKind)
	{
		// Bit 2 marks the heading aspect.
		super(flight, 2);
		this.checkingKind = checkingKind;
	}

	////////////////////////////
	//     IMPLEMENTATION	  //
	////////////////////////////

	@Override
	public void notifyDapUpdate(DAP dap)
	{
		PilotSelectionReport pilotReport = dap.getPilotSelectionReport();
		selectedHeading = (pilotReport != null) ? pilotReport.selectedHeading : null;
	}

	/*
	 * The test must check the pilot-selected target heading against 3 possible reference values in the flight plan:
	 * - the assignedHeading given by ATC
	 * - the heading from current position to next waypoint on trajectory
	 * - the current heading (in case of vector)
	 */
	@Override
	public boolean testConformance()
	{
		if(!isConforming(flight, selectedHeading))
			setNotConforming(flight.getTime(), checkingKind);
		else
			setConforming(flight.getTime());

		return isConforming();
	}

	@Override
	public PilotConformanceAlertEvent getConformanceAlertEvent()
	{
		Clearance clearance = flight.getSystemFlightPlan("GROUND").getClearance();
		// -101010101 is sent when the clearance has no assigned heading.
		int headingClearance = clearance.hasAssignedHeading() ? clearance.getAssignedHeading() : -101010101;

		return new PilotConformanceAlertEvent(	new HeadingConformanceAlert(flight.getCallsign(),
																			isConforming(),
																			headingClearance,
																			selectedHeading));
	}

	////////////////////////////
	//		INTERNAL TOOLS	  //
	////////////////////////////

	/**
	 * This method indicates whether two headings are considered the same or
	 * not within a certain precision: below a threshold, the two headings are considered
	 * the same.
	 *
	 * @param clearanceValue Target heading in system flight plan (in degrees).
	 * @param selectedValue Selected heading by the pilot (in degrees).
	 * @return 'true' if both headings are the same; 'false' otherwise.
	 */
	public static boolean isOnHeading(int clearanceValue, int selectedValue)
	{
		// The modulo and 360 - error give the shorter way round the circle. For example, 0 and 359
		// differ by 1 (on heading), while 359 and 1 differ by 2 (not on heading).
		int error = Math.abs(selectedValue - clearanceValue) % 360;

		if(error > 180)
			error = 360 - error;

		if(error <= 1) // hard-coded threshold
			return true;

		return false;
	}

	public static boolean isConforming(Flight flight, Integer pilotSelectedHeading)
	{
		Clearance clearance = flight.getSystemFlightPlan("GROUND").getClearance();

		// With no heading clearance and no selection, there is nothing to compare.
		if(!clearance.hasAssignedHeading() && (pilotSelectedHeading == null)) // no heading-based clearanced
			return true;

		// Heading-based clearance is given
		if(clearance.hasAssignedHeading())
		{
			// With no selection, the current bearing of the position is compared to the assigned
			// heading.
			if(pilotSelectedHeading != null)
				return isOnHeading(clearance.getAssignedHeading(), pilotSelectedHeading);
			else
				return isOnHeading(clearance.getAssignedHeading(), flight.getPosition().h.getBearing());
		}
		else
		{
			// This branch only runs with a non-null selection, because the first test already
			// returned for null. With no trajectory it counts as conforming.
			Trajectory traj = flight.getSystemFlightPlan("GROUND").getTrajectory();

			// pilot-selected heading is not on the trajectory --> not conforming
			if((traj != null) &&
				!isOnHeading(	pilotSelectedHeading,
								traj.getPosition(flight.getTime()).h.getBearing()))
				return false;
		}

		return true;
	}
}
