/*
 * Links incoming tracks to flight plans. retrieveFlight fetches or creates the fused flight keyed
 * by the track's unique identifier and looks for a plan matching the track. It then sets a
 * correlation state: 1 for a new flight without a plan, 2 for a new flight with one, 3 for an
 * existing flight whose plan is unchanged or not found, 4 for an existing flight gaining its first
 * plan, and 5 for one switching plans. On any match the identity's callsign is overwritten with
 * the plan's callsign. Plans come from the controller's FLIGHTPLAN entity manager, fetched once in
 * the constructor.
 */
package vallelio.artas.server;

import atc.tisb.entity.FusedFlight;
import atc.tisb.entity.FusedFlightImpl;
import atc.tisb.entity.TrackEntityManager;

import torretec.ifpl.entity.FlightPlan;

import vallelio.artas.entity.Correlator;
import vallelio.artas.entity.TrackIdentity;

import gsdk.entity.EntityManager;

public class CorrelatorImpl implements Correlator
{
  private TrackEntityManager manager;
  private EntityManager      flightPlans;
  
  public CorrelatorImpl(TrackEntityManager manager)
  {
    this.manager = manager;
    
    flightPlans = manager.getController().getEntityManager("FLIGHTPLAN");
  }
  
  public FusedFlight retrieveFlight(TrackIdentity identity)
  {
    int    trackNumber = identity.getTrackNumber();
    String trackName   = identity.getUniqueIdentifier();
        
    // A null result is treated as a track not seen before, so a new entity is created under the
    // same name.
    FusedFlight    flight = (FusedFlight) manager.getEntity(trackName);
    FlightPlan     plan  = getMatchingFlightPlan(identity);
  
    if(flight == null)
    {
      if(plan != null)
      {
        flight = (FusedFlightImpl) manager.createEntity(trackName);
        flight.setTrackNumber(trackNumber);
        correlate(flight,plan);
        flight.setCorrelationState(2);
        identity.setCallsign(plan.getCallsign());
      }
      else
      {
        flight = (FusedFlight) manager.createEntity(trackName);
        flight.setTrackNumber(trackNumber);
        flight.setCorrelationState(1);
      }
    }
    else
    {
      if(plan != null)
      {
        // Plans are compared by reference. A different plan object with identical content takes
        // the state 5 branch.
        if((flight.getInitialFlightPlan() != null) && (flight.getInitialFlightPlan() == plan))
        {
          flight.setCorrelationState(3);
          identity.setCallsign(plan.getCallsign());
        }
        else if((flight.getInitialFlightPlan() != null) && (flight.getInitialFlightPlan() != plan))
        {
          flight.setCorrelationState(5);
          correlate(flight,plan);
          identity.setCallsign(plan.getCallsign());
        }
        else
        {
          flight.setCorrelationState(4);
          correlate(flight,plan);
          identity.setCallsign(plan.getCallsign());
        }
      }
      else
      {
        // Both branches set state 3, so an existing flight with no matching plan keeps state 3
        // whatever plan it already holds.
        if(flight.getInitialFlightPlan() != null)
          flight.setCorrelationState(3);
        else
          flight.setCorrelationState(3);
      }
    }
    // The SSR code is copied on every call, including calls where no plan matched.
    flight.setSSRCodeString(identity.getSsrCode());
    return flight;
  }
  
  /**
   * Scans every plan in index order and returns the first one matching any key. Each plan is
   * checked against the ICAO address, then the callsign, then the SSR code, and null or empty keys
   * are skipped. So if plan 0 matches only by SSR code and plan 1 matches by ICAO address, plan 0
   * wins.
   */
  private FlightPlan getMatchingFlightPlan(TrackIdentity identity)
  {
    String icaoAddress      = identity.getIcaoAddress();
    String callsign         = identity.getCallsign();
    String ssrCode          = identity.getSsrCode();
    
    int    count = flightPlans.getEntityCount();
    for(int x = 0; x < count; x ++)
    {
      FlightPlan plan = (FlightPlan)flightPlans.getEntity(x);
      
      if(icaoAddress != null && !icaoAddress.equals(""))
      {
        if(plan.getIcao24BitAddress() != null && plan.getIcao24BitAddress().equals(icaoAddress))
          return plan;
      }
      if(callsign != null && !callsign.equals(""))
      {
        if(plan.getCallsign() != null && plan.getCallsign().equals(callsign))
          return plan;
      }
      if(ssrCode != null && !ssrCode.equals(""))
      {
        if(plan.getSsrCodeString() != null && plan.getSsrCodeString().equals(ssrCode))
          return plan;
      }
    }
    return null;
  }
  
  /**
   * Replaces any plan the flight already holds.
   */
  public void correlate(FusedFlight flight, FlightPlan plan)
  {
    flight.setInitialFlightPlan(plan);
  }

  
}
