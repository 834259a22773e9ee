package atc.ucwp.server.coordination.events.requests;

import atc.common.orders.ChangeFrequencyOrder;
import atc.coordination.client.flight.monitoredcoordination.MonitoredCoordination;
import atc.coordination.server.CoordinationDefaults;
import atc.pm.client.PilotedFlightService;
import atc.ucwp.server.UCWPFlightImpl;
import atc.ucwp.server.coordination.UcwpCoordinationService;

import torretec.airspace.entity.Unit;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.ResettableTimer;
import gsdk.utilities.Reporter;

/**
 * Timer for managing an automated transfer of a given flight.
 * This timer is created while the flight has an unmanned assumed unit.
 */
public class UcwpAutoHandoverEventTimer extends ResettableTimer
{
	/** Flight being monitored */
	private final UCWPFlightImpl flight;
	/** CoordinationService for the transfer */
	private UcwpCoordinationService coordinationService;
	/** PilotedFlightService for the transfer */
	private PilotedFlightService pilotService; 
	
	/** manual transfer triggered flag */
	private boolean manualTransferTriggered= false;
	
	// Public Constructor
	public UcwpAutoHandoverEventTimer(UCWPFlightImpl flight, 
		UcwpCoordinationService coordinationService, PilotedFlightService pilotService)
	{
		super(flight.getEventManager());
		this.flight = flight;
		this.coordinationService = coordinationService;
		// updateListener is a field initialiser, so it is already set once super() returns and
		// before the registration below.
		this.pilotService = pilotService;
		// register for updates
		flight.registerForChangeEvent("GROUND",updateListener);
	}	

	public void process()
	{	
		// The flag is cleared so the next update() can schedule again. The unmanned check is
		// repeated at fire time because the unit may have become manned since scheduling.
		super.process();
		manualTransferTriggered = false;
		if (flight.hasUnmannedAssumedUnit())
		{
			transferFlight();
		}
	}	
	
	/**
	 * Setup the event timer to perform a handover at the handover point.
	 * Only if the Assumed unit is unmanned.
	 * This will cancel and reschedule this event.
	 */
	public void update()
	{
		// ensure no automatic transfers are scheduled if a manual transfer has triggered
		if(!manualTransferTriggered)
		{	
			// cancel any pending transfers
			cancel();
			
			// only update if unmanned and with handover point
			if (flight.hasUnmannedAssumedUnit() 
					&& (flight.getMonitoredCoordination().getNextControllingUnit() != null)
					&& flight.getMonitoredCoordination().getNextControllingUnitEntryPoint() != null)
			{
				MonitoredCoordination mc = flight.getMonitoredCoordination();
				// The delay depends on the current unit's name. Example: entry point t 1200 plus
				// delay 30 gives handover at 1230, so at flight time 1000 the timeout is 230.
				double autoTransferDelay = CoordinationDefaults.getAutomaticTransferDelay(mc.getCurrentControllingUnit().getName());
				double handoverTime=mc.getNextControllingUnitEntryPoint().t + autoTransferDelay;
				// handover already due - do it now
				if (handoverTime < flight.getTime())
				{
					// Clamping means a late handover fires with a timeout of 0, never a negative
					// one.
					handoverTime = flight.getTime();
				}
				//send automatic transfer message at the handover time
				setTimeout(handoverTime - flight.getTime());
			}
		}
	}

	/**
	 * Method to react to a manual transfer request and set an appropriately long
	 * delay for auto accept of that transfer
	 */
	public void executeManualTransfer()
	{
		// only auto accept transfers on unmanned sectors
		if (flight.hasUnmannedAssumedUnit())
		{ 
			MonitoredCoordination mc = flight.getMonitoredCoordination();
			// Only with a next unit in handover state 8; otherwise nothing is scheduled and the
			// flag is left unchanged.
			if(mc.getNextControllingUnit() != null && mc.getNextControllingUnitHandoverState() == 8)
			{
				// schedule the transfer after the automatic response delay
				double autoResponseDelay = CoordinationDefaults.getAutomaticResponseDelay(mc.getCurrentControllingUnit().getName());
				setTimeout(autoResponseDelay);
				// Set after scheduling, so later update() calls, such as ground changes, leave
				// this timeout in place until process() clears the flag.
				manualTransferTriggered = true;
			}			
		}
	}

	/**
	 * method to directly execute a handover for the given flight
	 */
	private void transferFlight()
	{
		Unit fromUnit = flight.getMonitoredCoordination().getCurrentControllingUnit();
		Unit toUnit = flight.getMonitoredCoordination().getNextControllingUnit();
		// Without a next unit nothing is sent, neither the transfer nor a frequency change.
		if (toUnit == null)
			return;
		
		// transfer may decline, for example when the handover state is not 8, yet the datalink or
		// frequency order below is still sent.
		coordinationService.transfer(flight,fromUnit,toUnit);

		if(flight.isDatalinkEquipped()) {
			flight.getGroundDatalink().uplinkTransfer();
			Reporter.Debug("UcwpAutoHandoverEventTimer: datalinked transfer for " + flight.getCallsign());
		} else if (pilotService != null) { // flight has no datalink and pilot service available
			// Uses the target unit's first listed frequency, so that unit needs at least one.
			ChangeFrequencyOrder CFO = new ChangeFrequencyOrder(flight,fromUnit,toUnit.getFrequencies()[0]);
			pilotService.executeOrder(CFO,null,null);
			Reporter.Debug("UcwpAutoHandoverEventTimer: direct transfer to PM for " + flight.getCallsign());
		}
	}

	/** 
	 * Listener which updates the flight handover when a flight moves onto / off the ground.
	 */
	private EventListener updateListener = new EventListener() {
		public void notify(EventObject event)
		{
			// Only a pending timer is rescheduled; ground changes never start an idle one.
			if (isScheduled())
			{
				update();
			}
		}
	};	
}
