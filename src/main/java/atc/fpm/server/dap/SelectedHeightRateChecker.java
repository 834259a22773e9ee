package atc.fpm.server.dap;

import atc.adsb.entity.PilotSelectionReport;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fpm.events.dap.PilotConformanceAlertEvent;
import atc.fpm.events.dap.alerts.HeightRateConformanceAlert;
import atc.ias.entity.dap.DAP;

/**
 * <p>	This class is responsible for checking if the pilot-selected height rate is the same
 * 		as the assigned rate of climb in the clearance.</p>
 * 
 */
public class SelectedHeightRateChecker extends SelectedValueChecker
{
	////////////////////////////
	//		ATTRIBUTES	  	  //
	////////////////////////////

	private Integer selectedHeightRate;

	/**
	 * Delay index (0 pilot, 1 controller), distinct from the aspect bit.
	 */
	private final int checkingKind;

	////////////////////////////
	//			INIT		  //
	////////////////////////////

	public SelectedHeightRateChecker(Flight flight, int checkingKind)
	{
		// Bit 8 marks the height rate aspect.
		super(flight, 8);
		this.checkingKind = checkingKind;
	}

	////////////////////////////
	//     IMPLEMENTATION	  //
	////////////////////////////

	@Override
	public void notifyDapUpdate(DAP dap)
	{
		PilotSelectionReport pilotReport = dap.getPilotSelectionReport();
		selectedHeightRate =  (pilotReport != null) ? pilotReport.selectedHeightRate : null;
	}

	@Override
	public boolean testConformance()
	{
		if(!isConforming(flight, selectedHeightRate))
			setNotConforming(flight.getTime(), checkingKind);
		else
			setConforming(flight.getTime());

		return isConforming();
	}

	@Override
	public PilotConformanceAlertEvent getConformanceAlertEvent()
	{
		// -101010101 is sent when the clearance has no assigned rate of climb.
		int heightRateClearance =	flight.getSystemFlightPlan("GROUND").getClearance().hasAssignedRateOfClimb() ?
									flight.getSystemFlightPlan("GROUND").getClearance().getAssignedRateOfClimb() :
									-101010101;

		return new PilotConformanceAlertEvent(	new HeightRateConformanceAlert(flight.getCallsign(),
																			   isConforming(),
																			   heightRateClearance,
																			   selectedHeightRate));
	}

	/**
	 * <p>
	 * This method is responsible for testing the conformance
	 * of the current DAP state with the clearance in the flight plan.
	 * </p>
	 * 
	 */
	public static boolean isConforming(Flight flight, Integer pilotSelectedHtRate)
	{
		Clearance clearance = flight.getSystemFlightPlan("GROUND").getClearance();

		// Only the absolute value of the selected rate is compared, so -1500 and 1500 both match
		// an assigned 1500. A rate assigned without a selection, or selected without an
		// assignment, does not conform.
		if(((!clearance.hasAssignedRateOfClimb() && (pilotSelectedHtRate == null)) ||	// no clearance given
			 (clearance.hasAssignedRateOfClimb() && (pilotSelectedHtRate != null) &&	// same clearance values
			  (Math.abs(pilotSelectedHtRate.intValue()) == clearance.getAssignedRateOfClimb()))))
		{
			return true;
		}

		return false;
	}
}
