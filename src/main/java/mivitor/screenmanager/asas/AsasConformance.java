/*
 * Monitors whether a flight's pilot follows its ASAS clearance. initialise must run first: it
 * fetches the flight service and the screen's unit and registers two listeners on the FLIGHT
 * entity manager. On each "DAPState" change, the pilot's downlinked ASAS report is stored on the
 * flight's MonitoredAsas, and checkDialogue compares its target and instruction with the
 * clearance. That comparison updates the conformance status, sends synchronising or reverting
 * clearance orders, and raises "AsasConformance" events when the alert state moves. Only flights
 * whose conformance status is non-null are monitored, as set by setConformanceMonitoring.
 */
package mivitor.screenmanager.asas;

import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasInstruction;
import atc.common.asas.clearance.AsasOrder;
import atc.common.asas.clearance.monitoring.MonitoredAsas;
import atc.common.asas.cwp.AsasConformanceStatus;
import atc.common.asas.ias.AsasReport;
import atc.fm.client.FlightService;
import atc.fm.entity.Flight;
import atc.fpm.server.dap.DAPConformance;

import torretec.airspace.entity.Unit;

import mivitor.screenmanager.ScreenManager;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;

import java.rmi.RemoteException;

public class AsasConformance implements DAPConformance {
	
 private FlightService flightService;
 private Unit unit;
 
 public void initialise(Scenario scenario) 
 {
  flightService = (FlightService)scenario.getService(FlightService.class.getName());
    
  scenario.getEntityManager("FLIGHT").registerForChangeEvent("DAPState", dapListener);
  scenario.getEntityManager("FLIGHT").registerForChangeEvent("AssignedAsas", asasClearanceListener);
  unit = ((ScreenManager)scenario.getApplicationContext().panelManager.getScreenManager()).getUnit();
 }
 
 /**
  * A status is created only when none exists, so switching monitoring on again keeps the existing
  * status and its alert. Switching off discards it, after which checkDialogue and notifyConforming
  * do nothing for the flight.
  */
 public void setConformanceMonitoring(Flight flight, boolean monitor)
 {
  if (monitor && flight.getMonitoredAsas().getConformanceStatus() == null)
  {
    flight.getMonitoredAsas().setConformanceStatus(new AsasConformanceStatus(flight.getTime()));     
  }
  else if (!monitor)
    flight.getMonitoredAsas().setConformanceStatus(null);
 }
 
 /**
  * Clears the alert by marking the flight conforming; an event is raised only if an alert was set.
  */
 public void resetConformanceAlert(Flight flight)
 {
  notifyConforming(flight, flight.getMonitoredAsas().getConformanceStatus());  
 }
 
 /**
  * prevAsasReport is the pilot report held before the current DAP update; comparing it with the
  * new report detects that the pilot has dropped the target.
  */
 private void checkDialogue(Flight flight, AsasReport prevAsasReport)
 {
  AsasConformanceStatus conformanceStatus = flight.getMonitoredAsas().getConformanceStatus();
  
  if (conformanceStatus == null)
      return;    

  AsasClearance clr = flight.getClearance().getAsasClearance();
  AsasReport pilotAsas = flight.getMonitoredAsas().getPilotAsasReport();
  String monitoredTarget = pilotAsas != null ? pilotAsas.asasTargetCallsign : null;
  AsasInstruction pilotInstruction = pilotAsas != null ? pilotAsas.asasInstruction : null;
   
  // The target counts as deselected when a report existed before and none exists now. It counts as
  // misidentified when the pilot reports a target but there is no clearance or the clearance's
  // target callsign differs.
  conformanceStatus.setTargetDeselected(pilotAsas == null && prevAsasReport != null);
  conformanceStatus.setMisIdent(pilotAsas != null && (clr == null || ! clr.getAsasTargetCallsign().equals(pilotAsas.asasTargetCallsign)));
  
  if (clr != null && clr.isPrepared()) // We are in the middle of an ASAS prepared actived manoeuvre
  {
   if (clr.getAsasTargetCallsign().equals(monitoredTarget)) // The clearance appears to be complied with?
   {
    // At most one clone collects every flag change in this branch, so at most a single order is
    // sent.
    AsasClearance newClr = null;

    if (! clr.isAsasTargetConfirmed()) // and the current ASAS clearance is not synchronised with the pilot's ASAS setting, issue a synchronising
                                       // clearance with the pilot's target and instruction (if any).
    {
     if (newClr == null)
       newClr = (AsasClearance)clr.clone();
        
     newClr.setAsasTargetGiven(true);
     newClr.setAsasTargetConfirmed(true);       
    }
    
    // There are three outcomes. An instruction the pilot reports but the clearance has not
    // confirmed becomes confirmed. A confirmed instruction the pilot no longer reports marks the
    // flight not conforming and is unconfirmed. Otherwise (both present, or neither) the flight
    // counts as conforming.
    if (pilotInstruction != null && ! clr.isAsasInstructionConfirmed())
    {
     if (newClr == null)
       newClr = (AsasClearance)clr.clone();
     
     newClr.setAsasInstructionGiven(true);
     newClr.setAsasInstructionConfirmed(true);                     
    }
    else if (clr.isAsasInstructionConfirmed() && pilotInstruction == null) // Pilot has deselected manoeuvre, enter "not conforming" state
    {
      // The event and the unconfirming clearance follow only when setNotConforming returns true.
      if (conformanceStatus.setNotConforming(flight.getTime(), 0))
      {
        flight.notifyChangeEvent("AsasConformance");
  
         if (newClr == null)
           newClr = (AsasClearance)clr.clone();
  
         newClr.setAsasInstructionConfirmed(false);  
      }
    }
    else
     notifyConforming(flight, conformanceStatus);
    
    if (newClr != null)
      sendClearanceOrder(flight, newClr);
   }
   else if (clr.isAsasTargetGiven()) // Pilot has selected a different manoeuvre?  Revert to pilot's selection and 
                                     // start over
   {
    if (conformanceStatus.isMisIdent() || conformanceStatus.isTargetDeselected())
    {
     if (conformanceStatus.setNotConforming(flight.getTime(), 0))
       flight.notifyChangeEvent("AsasConformance");
    }
    
    // Only a confirmed target is reverted: the instruction flags and target confirmation are
    // cleared, while the target-given flag stays set.
    if (clr.isAsasTargetConfirmed())
    {
     AsasClearance revertClr = (AsasClearance)clr.clone();
     revertClr.setAsasInstructionGiven(false);
     revertClr.setAsasInstructionConfirmed(false);
     revertClr.setAsasTargetConfirmed(false);
    
     sendClearanceOrder(flight, revertClr);
    }
   }
   else
    notifyConforming(flight, conformanceStatus);
  }
  else if (monitoredTarget != null) // Its always naughty to misuse ASAS before receiving clearance
  {
    if(conformanceStatus.setNotConforming(flight.getTime(), 1))
        flight.notifyChangeEvent("AsasConformance");
  }
  else if (flight.getClearance().isResuming(512)) // Pilot has deselected target before controller has
                                                  // formerly broke off manoeuvre
  {
    // The order sent here carries a null clearance.
    sendClearanceOrder(flight, null);
    notifyConforming(flight, conformanceStatus);
  }
  else
   notifyConforming(flight, conformanceStatus);
 }
 
 /**
  * Does nothing for unmonitored flights. The alert flag is read before setConforming, so the event
  * fires only when an alert was actually cleared.
  */
 private void notifyConforming(Flight flight, AsasConformanceStatus conformanceStatus)
 {
  if (conformanceStatus == null)
      return;
  
  boolean hadAlert = conformanceStatus.hasAlert();
    
  conformanceStatus.setConforming(flight.getTime());
  
  if (hadAlert)
      flight.notifyChangeEvent("AsasConformance");
 }   
 
 /**
  * Each order carries the unit captured in initialise and the trajectory tag "GROUND", and is
  * executed through the flight service with a null second argument.
  */
 private void sendClearanceOrder(Flight flight, AsasClearance asasClearnce)
 {
  AsasOrder asasOrder = new AsasOrder(flight, unit, asasClearnce);
  asasOrder.setTrajectoryTag("GROUND");
  flightService.executeOrder(asasOrder, null);
 }   

 /**
  * Order matters here. The previous report and alert flag are captured before the report is
  * replaced; then checkDialogue runs; finally an event is raised if the alert went from set to
  * clear. Without a DAP or its additional data the report becomes null, which checkDialogue treats
  * as the pilot having no target.
  */
 private EventListener dapListener = new EventListener()
 {	 
  public void notify(EventObject e) throws RemoteException 
  {
   Flight flight = (Flight)((EntityChangeEvent)e).getSubject();
   
   MonitoredAsas monitoredAsas = flight.getMonitoredAsas();   
   AsasReport prevAsasReport = monitoredAsas.getPilotAsasReport();
   boolean hadConformanceWarning = monitoredAsas.hasConformanceAlert();
   
   if (flight.getTrack().hasDAP() && flight.getTrack().getDAP().getAdditional() != null)
     flight.getMonitoredAsas().setPilotAsasReport((AsasReport)flight.getTrack().getDAP().getAdditional().getDapReport("ASAS"));
   else
     flight.getMonitoredAsas().setPilotAsasReport(null);
	  
   checkDialogue(flight, prevAsasReport);
   
   if (hadConformanceWarning && !flight.getMonitoredAsas().hasConformanceAlert())
       flight.notifyChangeEvent("AsasConformance");
  }
 };
 
 /**
  * Runs when the assigned clearance changes: a status that is conforming but still carries an
  * alert is cleared through resetConformanceAlert, which raises the change event.
  */
 private EventListener asasClearanceListener = new EventListener()
 {
    public void notify(EventObject e) throws RemoteException
    {
        Flight flight = (Flight)((EntityChangeEvent)e).getSubject();
        
        //if the flight has an alert but is conforming again after a clearance change, toggle the alert off.
        AsasConformanceStatus status = flight.getMonitoredAsas().getConformanceStatus();
        if (status != null && status.hasAlert() && status.isConforming())
            resetConformanceAlert(flight);
        
    }
 };
 
}
