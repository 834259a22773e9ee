package atc.fpm.server.dap;

import atc.adsb.entity.PilotSelectionReport;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fpm.events.dap.PilotConformanceAlertEvent;
import atc.fpm.events.dap.alerts.SpeedConformanceAlert;
import atc.ias.entity.dap.DAP;

import torretec.utilities.Speed;

/**
 * This class is responsible for checking if the pilot-selected target airspeed is the same
 * as the assigned airspeed in the clearance.
 */
public class SelectedSpeedChecker extends SelectedValueChecker
{
	////////////////////////////
	//		ATTRIBUTES	  	  //
	////////////////////////////

	private Speed selectedSpeed;

	/**
	 * Delay index (0 pilot, 1 controller), distinct from the aspect bit.
	 */
	private final int checkingKind;

	////////////////////////////
	//			INIT		  //
	////////////////////////////

	public SelectedSpeedChecker(Flight flight, int checkingKind)
	{
		// Bit 4 marks the speed aspect.
		super(flight, 4);
		this.checkingKind = checkingKind;
	}

	////////////////////////////
	//     IMPLEMENTATION	  //
	////////////////////////////

	@Override
	public void notifyDapUpdate(DAP dap)
	{
		PilotSelectionReport pilotReport = dap.getPilotSelectionReport();
		selectedSpeed = (pilotReport != null) ? pilotReport.selectedSpeed : null;
	}

	@Override
	public boolean testConformance()
	{
		if(!isConforming(flight, selectedSpeed))
			setNotConforming(flight.getTime(), checkingKind);
		else
			setConforming(flight.getTime());

		return isConforming();
	}

	@Override
	public PilotConformanceAlertEvent getConformanceAlertEvent()
	{
		Clearance clearance = flight.getSystemFlightPlan("GROUND").getClearance();
		// null is sent when the clearance has no assigned speed.
		Speed speedClearance = clearance.hasAssignedSpeed() ? clearance.getAssignedSpeed() : null;

		return new PilotConformanceAlertEvent(	new SpeedConformanceAlert(flight.getCallsign(),
																		  isConforming(),
																		  speedClearance,
																		  selectedSpeed));
	}

	/**
	 * <p>
	 * This method checks the pilot-selected speed against the assigned
	 * speed of the clearance.
	 * </p>
	 * 
	 */
	public static boolean isConforming(Flight flight, Speed pilotSelectedSpeed)
	{
		Clearance clearance = flight.getSystemFlightPlan("GROUND").getClearance();

		// Uses Speed.equals with no tolerance. Both absent conforms; only one present does not.
		if(((!clearance.hasAssignedSpeed() && (pilotSelectedSpeed == null)) || // no clearance given
			 (clearance.hasAssignedSpeed() && (pilotSelectedSpeed != null) && // same clearance values
			  pilotSelectedSpeed.equals(clearance.getAssignedSpeed()))))
		{
			return true;
		}

		return false;
	}
}
