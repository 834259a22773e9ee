package atc.fm.entity;

import atc.common.asas.clearance.monitoring.MonitoredAsas;
import atc.common.clearances.PreparedClearance;
import atc.common.clearances.PreparedClearanceList;
import atc.common.orders.Order;
import atc.common.orders.ResetOrder;
import atc.common.pilotpreferences.ias.PilotPreferencesReport;
import atc.coordination.client.flight.agreements.AgreementCoordination;
import atc.coordination.client.flight.agreements.AgreementCoordinationFactory;
import atc.coordination.client.flight.handover.FlightHandover;
import atc.coordination.client.flight.handover.FlightHandoverFactory;
import atc.coordination.client.flight.monitoredcoordination.MonitoredCoordination;
import atc.coordination.client.flight.monitoredcoordination.MonitoredCoordinationFactory;
import atc.coordination.client.flight.routecoordination.RouteCoordination;
import atc.coordination.client.flight.routecoordination.RouteCoordinationFactory;
import atc.coordination.client.flight.routemodification.RouteModification;
import atc.coordination.client.flight.routemodification.RouteModificationFactory;
import atc.coordination.common.authority.Role;
import atc.coordination.common.unit.TransitedUnit;
import atc.datalink.entity.DatalinkedGroundFlight;
import atc.datalink.server.DatalinkDefaults;
import atc.fm.client.GroundOrderRequestEvent;
import atc.fm.entity.crossing.SectorCrossing;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.fm.entity.plugin.FlightPlugin;
import atc.fm.server.FMDefaults;
import atc.fpm.entity.Deviation;
import atc.fpm.entity.PilotConformanceAlerts;
import atc.fpm.events.PACEvent;
import atc.ias.entity.Track;
import atc.ias.entity.TrackSTCA;
import atc.ias.entity.surveillance.SurveillanceSourceEnum;
import atc.pm.client.PilotOrderRequestEvent;
import atc.stca.entity.AreaProximityWarning;
import atc.stca.entity.ShortTermConflict;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.entity.Unit;
import torretec.airspace.server.ASPDefaults;
import torretec.ifpl.entity.AdsbEquipmentEnum;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.Speed;

import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.entity.MobileEntityImpl;
import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The basic implementation of a Flight object.
 */
public class BasicFlightImpl extends MobileEntityImpl implements Flight {
  /**
   * Default constructor.
   */
  public BasicFlightImpl() {
    // Origin, destination and callsign stay null here. Tracks, plugins and the PAC state come from
    // field initialisers.
    super();
    systemFlightPlans = new HashMap();
    deviationStatus = 0;
    areaProximityWarnings = new ArrayList();
  }
  
  public BasicFlightImpl( String name, Position initialPosition, Trajectory initialRoute, 
                          EntityManager entityManager, Airport origin, Airport destination )
  {
    // The origin and destination kept here are not what getOrigin and getDestination return; those
    // read the initial flight plan.
    super( name, initialPosition, initialRoute, entityManager);
    this.origin = origin;
    this.destination = destination;
    systemFlightPlans = new HashMap();
    deviationStatus = 0;
    areaProximityWarnings = new ArrayList();
  }
	
  //
  // Public methods.
  // 

  /**
   * Gets the callsign of this flight.
   * 
   * @return Returns the callsign.
   */  
  public String getCallsign() { 
    return getName();
  }

  /**
   * Sets the assigned callsign of this flight.
   * 
   * @param assignedCallsign The assigned callsign.
   * @see atc.fm.entity.CotracAgreement
   */  
  public void setAssignedCallsign( String assignedCallsign) { 
    // The argument must not be null because it is dereferenced. While the field is still null, any
    // value counts as a change, including "".
    if ( !assignedCallsign.equals( this.assignedCallsign))
    {
      this.assignedCallsign = assignedCallsign;
      notifyChangeEvent( "Assigned Callsign Change Event");
    }
  }

  /**
   * Get the assigned callsign of this flight.
   *
   * @return Returns the assigned callsign.
   * @see atc.fm.entity.CotracAgreement
   */
  public String getAssignedCallsign() {
    return assignedCallsign;
  }
	
  public Position getPlannedPosition() {
    return getPlannedPosition(getTime());
  }
  
  public Position getPlannedPosition(double timeNow) {
    // Looking up "GROUND" creates the plan if it is missing, so this can only return null when
    // that plan has no trajectory.
    SystemFlightPlan sfpl = getSystemFlightPlan( "GROUND");

    if ( sfpl != null) {
      Trajectory groundTrajectory = sfpl.getTrajectory();

      if ( groundTrajectory != null)
      {
        return groundTrajectory.updatePosition( timeNow);
      }
    }
    return null;

  }

  /**
   * Gets the planned level of this flight at the given COP in the given system flight plan.
   *
   * @param tag The tag of the system flight plan.
   * @param cop The given COP.
   * @return Returns the planned level at the given COP in the given system flight plan.
   * @see atc.fm.entity.SystemFlightPlan
   */
  public int getPlannedLevel( String tag, Fix cop) {
    SystemFlightPlan sfpl = getSystemFlightPlan( tag);

    // Returns 0 for a missing crossing list or COP, so callers cannot tell a lookup failure from a
    // level of 0.
    if ( sfpl == null) {
      return 0;
    }
    UnitCrossingList crossings = sfpl.getUnitCrossingList();
    if ( crossings == null)
    {
      Reporter.Error( "Attempt to access non-existant unit crossing list "+getName()+"/"+tag);
      return 0;
    } else {
      UnitCrossing crossing = (UnitCrossing)crossings.getCrossingPoint( cop);
      if ( crossing == null)
      {
       Reporter.Error( "Cannot find COP "+
                       ((cop==null) ? "null" : cop.getName())+
                       " in unit crossing list "+getName()+"/"+tag);
        return 0;
      } else {
        return crossing.getCOPLevel();
      }
    }
  }

  /**
   * Sets the clearance for this flight.
   *
   * @param c The given clearance
   */
  public void setClearance( Clearance c) {
    // The fields are copied one by one into the existing ground clearance rather than replacing
    // the object, so anyone holding that clearance sees the update. Only the ASAS branch fires an
    // event.
    SystemFlightPlan s = createSFPL( "GROUND");

    Clearance clearance = s.getClearance();
    
    clearance.setCFL(c.getCFL());
    clearance.setAssignedRateOfClimb(c.getAssignedRateOfClimb());
    clearance.setAssignedSpeed(c.getAssignedSpeed());
    clearance.setAssignedOffset(c.getAssignedOffset());
    clearance.setAssignedHold(c.getAssignedHold(), c.getAssignedHoldDuration());
    clearance.setAssignedHeading(c.getAssignedHeading());
    clearance.setDirectTo(c.getDirectTo());
    clearance.setRejoin(c.getRejoinPoint());

    // Copy the ASAS clearance when one is given or an ASAS clearance is being resumed
    if ( c.hasAsasClearance() || 
         clearance.isResuming(512) ||
         c.isResuming(512))
    {
      clearance.setAsasClearance(c.getAsasClearance());
      notifyChangeEvent("AssignedAsas");
    }
  }

  /**
   * Tries to create a system flight plan (SFPL) with the given tag. If a
   * SFPL with the given tag doesn't exist in the map, creates a new one 
   * otherwise returns the existing one. 
   *
   * @param tag The tag of the SFPL
   */
  public SystemFlightPlan createSFPL( String tag) {
    // A new plan is built from whatever initialFlightPlan holds now. setInitialFlightPlan never
    // revisits plans already in the map.
    SystemFlightPlan sfpl = (SystemFlightPlan)systemFlightPlans.get( tag);
    
    if ( sfpl == null) {
      sfpl = new SystemFlightPlan( this, tag, initialFlightPlan);
      systemFlightPlans.put( tag, sfpl);
    }

    return sfpl;
  }

  /**
   * Sets the initial flight plan of this flight.
   *
   * @param plan The given flight plan
   * @see torretec.ifpl.entity.FlightPlan
   */
  public void setInitialFlightPlan( FlightPlan plan) {

      // Replacing an existing plan only logs a warning; the new plan still wins.
      if(initialFlightPlan != null)
          Reporter.Warning("Initial Flight Plan plan already set for " + this.getCallsign());

    initialFlightPlan = plan;
   
    if(plan != null)
    {
      destination = plan.getDestinationAirport();
      origin = plan.getOriginAirport();
      rfl = plan.getRFL();
      setAssignedCallsign(plan.getCallsign());
    }
    else
    {
        destination = null;
        origin = null;
        rfl = 0;
        setAssignedCallsign("");
    }

    // Must follow the assignment above: getAdsbEquipment reads initialFlightPlan, and with no plan
    // it reports NON_EQUIPPED, which selects RADAR.
    if ( defaultTrack != null)
    {
    	defaultTrack.setSurveillanceSource( 
          (getAdsbEquipment() == AdsbEquipmentEnum.NON_EQUIPPED ? 
           SurveillanceSourceEnum.RADAR : 
           SurveillanceSourceEnum.ADSB)); 
    }
    notifyChangeEvent("INITIAL_PLAN_UPDATE");
  }

  /**
   * Returns the initial flight plan of this flight.
   *
   * @return Returns the flight's initial flight plan
   * @see torretec.ifpl.entity.FlightPlan
   */
  public FlightPlan getInitialFlightPlan() {
    return initialFlightPlan;
  }
  
  /**
   * Set the initial constraints for this flight.
   */
  public void setInitialConstraintList( ConstraintList initial) {
    if (initialConstraints != null)
      Reporter.Warning("Initial constraints already set for " + this.getCallsign());
    
    initialConstraints = initial;
  }
  
  /**
   * Get the initial constraints for this flight.
   */
  public ConstraintList getInitialConstraintList() {
    return initialConstraints;
  }

  /**
   * Gets the constraint list of this flight in its current position with the given tag.
   *
   * @param tag The tag of the constraint list
   * @return Returns the constraint list
   * @see gsdk.trajectory.ConstraintList
   */
  public ConstraintList getConstraintList( String tag) {
    // "INITIAL" is answered from the stored list without touching any system flight plan, so it
    // never creates one. A null tag throws here.
    if ( tag.equals( "INITIAL")) {
      return initialConstraints;
    }
    else {
      return getConstraintList( tag, getTime());
    }
  }

  /**
   * Gets the constraint list of this flight in its current position with the given tag in the given simulation time.
   *
   * @param tag The tag of the constraint list
   * @param time The given simulation time.
   * @return Returns the constraint list
   * @see gsdk.trajectory.ConstraintList
   */
  public ConstraintList getConstraintList( String tag, double time) {
    SystemFlightPlan sfpl = getSystemFlightPlan( tag);
    if ( sfpl == null) {
      Reporter.Error( "Cannot find SFPL "+tag+" for flight "+getName());
      return null;
    }
    Trajectory trajectory = sfpl.getTrajectory();
    if ( trajectory == null) {
      Reporter.Error( "Cannot find trajectory "+tag+" for flight "+getName());
      return null;
    } 

    ConstraintList constraints = trajectory.getConstraintList( time);
    
    // Apply the initial plan's cruise mach and cruise CAS where the plan has them
    if ( initialFlightPlan != null && constraints != null) {
      if ( initialFlightPlan.hasCruiseMach()) {
        constraints.setCruiseMach( initialFlightPlan.getCruiseMach());
      }
      if ( initialFlightPlan.hasCruiseCAS()) {
        constraints.setCruiseCAS( initialFlightPlan.getCruiseCAS());
      }
    }
    return constraints;
  }

  /**
   * Gets the constraint list of this flight in its current position with the given tag at the given position.
   *
   * @param tag The tag of the constraint list
   * @param currentPosition The given current position.
   * @return Returns the constraint list
   * @see gsdk.trajectory.ConstraintList
   */
  public ConstraintList getConstraintList( String tag, Position currentPosition) {
    SystemFlightPlan sfpl = getSystemFlightPlan( tag);
    if ( sfpl == null) {
      Reporter.Error( "Cannot find SFPL "+tag+" for flight "+getName());
      return null;
    }
    Trajectory trajectory = sfpl.getTrajectory();
    if ( trajectory == null) {
      Reporter.Error( "Cannot find trajectory "+tag+" for flight "+getName());
      return null;
    } 

    ConstraintList constraints;
    // With no position, the trajectory's whole constraint list is returned.
    if ( currentPosition == null)
      constraints = trajectory.getConstraintList();
    else
      constraints = trajectory.getConstraintList( currentPosition);
    
    // Apply the initial plan's cruise mach and cruise CAS where the plan has them
    if ( initialFlightPlan != null && constraints != null) {
      if ( initialFlightPlan.hasCruiseMach()) {
        constraints.setCruiseMach( initialFlightPlan.getCruiseMach());
      }
      if ( initialFlightPlan.hasCruiseCAS()) {
        constraints.setCruiseCAS( initialFlightPlan.getCruiseCAS());
      }
    }
    return constraints;
  }

  /**
   * Get the system flight plan with the given tag.
   *
   * @param tag The tag of the system flight plan.
   * @return The system flight plan with the given tag, created if it doesn't exist yet.
   * @see atc.fm.entity.SystemFlightPlan
   */
  public SystemFlightPlan getSystemFlightPlan( String tag) {
    // Never returns null: an unknown tag is created and kept. Use hasSystemFlightPlan to test for
    // a plan without adding it.
    SystemFlightPlan sfpl = (SystemFlightPlan)systemFlightPlans.get( tag);
    
    if ( sfpl == null) {
      sfpl = createSFPL( tag);
    }

    return sfpl;
  }

  /**
   * Get this flight's clearance through the ground system flight plan's clearance object.
   *
   * @return If the ground system flight plan doesn't exist, returns null.
   * Otherwise returns the ground system flight plan's clearance object that includes current clearances for this flight.
   * @see atc.fm.entity.SystemFlightPlan
   */
  public Clearance getClearance() {
    // Creates the ground plan on first access, like every other "GROUND" lookup in this class.
    SystemFlightPlan sfpl = getSystemFlightPlan( "GROUND");
    
    if ( sfpl == null) {
      Reporter.Error( "Cannot find SFPL for flight "+getName());
      return null;
    }

    return sfpl.getClearance();
  }

  /**
   * Checks this flight for the given SFPL.
   * 
   * @param tag
   * @return Returns <code>true</code> if this flight has the given SFPL otherwise <code>false</code>.
   */
  public boolean hasSystemFlightPlan(String tag)
  {
      // Unlike getSystemFlightPlan, this does not create a missing plan.
      SystemFlightPlan plan = ((SystemFlightPlan)systemFlightPlans.get(tag));

      if(plan != null)
      {
          return true;
      }
      return false;
  }
  
  /**
   * Get the destination of this flight from its initial flight plan.
   *
   * @see torretec.ifpl.entity.FlightPlan
   */
  public Airport getDestination() {
    if ( initialFlightPlan != null) {
      return initialFlightPlan.getDestinationAirport();
    } else {
      Reporter.Warning( "Flight plan is null - no destiantion available.");
      return null;
    }
  }


  /**
   * Get the origin airport of this flight from its initial flight plan.
   *
   * @see torretec.ifpl.entity.FlightPlan
   */
  public Airport getOrigin() {
    if ( initialFlightPlan != null) {
      return initialFlightPlan.getOriginAirport();
    } else {
      Reporter.Warning( "Flight plan is null - no origin available.");
      return null;
    }
  }

  /**
   * Deletes the system flight plan with the given tag.
   *
   * @param tag The tag of the given system flight plan.
   */
  public void deleteSFPL( String tag) {
    // The tag is stored before the event so listeners can read it through getDeletedSFPLtag. A
    // later lookup of the same tag builds a fresh plan.
    systemFlightPlans.remove( tag);
    deletedSFPLtag = tag;

    notifyChangeEvent("DELETE_SFPL");
  }
  
  /**
   * Gets a deleted system flight plan's tag.
   *
   * @return Returns a deleted system flight plan's tag.
   */
  public String getDeletedSFPLtag() {
    return deletedSFPLtag;
  }
	

  /**
   * Sets the position of this flight to the specified position. 
   *
   * @param newPosition The specified position.
   */
   public void setPosition( Position newPosition) {
    super.setPosition( newPosition);
    // Fires STARTED_TRACKING once, on the first position set. isActive reports this flag, while
    // isTracking() reports whether a default track exists.
    if ( !isTracking)
    {
      notifyChangeEvent("STARTED_TRACKING");
      isTracking = true;
    }

    SystemFlightPlan sfpl = getSystemFlightPlan( "GROUND");

    if ( sfpl != null) {
      Clearance clearance = sfpl.getClearance();

      Track track = getTrack();
      
      // Clear the assigned rate of climb once the cleared level is reached
      if ( track != null && climbingDescending)
      {
        if ( track.getAircraftKinematics().getAFL() == clearance.getCFL()) {
          clearance.setAssignedRateOfClimb( 
            -101010101);
          notifyChangeEvent("AssignedRateOfClimb");
          climbingDescending = false;
        }
      }
    }
  }
  
  /**
   * Not implemented because basic flight should not be used for simulation.
   */
  public ConstraintList expandBasicRoute() {
    return null;
  }
	
  /**
   * Not implemented because basic flight should not be used for simulation.
   */
  public SystemFlightPlan createWorkingPlan( String tag, String userTag) {
    Reporter.Error( "Basic flight cannot create a working plan for "+getName()+"/"+tag+"/"+userTag);
    return null;
  }
	
  /**
   * Gets this flight's Requested Flight Level.
   * 
   * @return This flight's Requested Flight Level.
   */
  public int getRFL() {
    return rfl;
  }

  /**
   * Gets the airline name of this flight. If initial flight plan doesn't exist, returns null otherwise returns the airline name. 
   * 
   * @return Returns the airline name.
   */
  public String getAirline() {
    if ( initialFlightPlan == null) {
      return null;
    }
    return initialFlightPlan.getAirlineName();
  }

  public String getAircraftType() {
    if ( initialFlightPlan == null) {
      return null;
    }
    return initialFlightPlan.getAircraftModel();
  }
  

  /**
   * Checks whether the flight is datalink equipped or not. If there is no initial flight plan returns false else returns datalink 
   * equipment status.
   * 
   * @return Return <code>true</code> if the flight is datalink equipped otherwise <code>false</code>.
   */
  public boolean isDatalinkEquipped() { 
    if ( initialFlightPlan == null) {
      return false;
    }
    // When datalink is disabled globally, the plan's equipment status is ignored.
    if(DatalinkDefaults.DATALINK_ENABLED) {
    	return initialFlightPlan.getDatalinkEquipmentStatus();
    }
    return false;
  }
  
  /**
   * Checks whether the flight is asas capable or not. If there is no initial flight plan returns false else returns ASAS capability.
   * 
   * @return Return <code>true</code> if the flight is asas capable otherwise <code>false</code>.
   */
  public boolean isAsasCapable() {
    if ( initialFlightPlan == null) {
      return false;
    }
    return initialFlightPlan.getAsasCapable();
  }
  
  public AdsbEquipmentEnum getAdsbEquipment() {
    return 
      (initialFlightPlan == null) ? 
       AdsbEquipmentEnum.NON_EQUIPPED : 
       initialFlightPlan.getAdsbEquipment();
  }

  /**
   * These proposal calls are not supported by this class; each only logs an error, and the getters
   * return 0 or null.
   */
  public void setProposedLevel( Unit agreementUnit, Role agreementRole, int sfplType, Fix fix, int level) {
    Reporter.Error( "Invalid call in BasicFlight "+getName());
  }

  public void setPlannedLevel( String tag, Fix fix, int level) {
    Reporter.Error( "Invalid call in BasicFlight "+getName());
  }

  public void setProposedHeading( int heading) {
    Reporter.Error( "Invalid call in BasicFlight "+getName());
  }

  public void setProposedSpeed( Speed speed) {
    Reporter.Error( "Invalid call in BasicFlight "+getName());
  }

  public int getProposedHeading() {
    Reporter.Error( "Invalid call in BasicFlight "+getName());
    return 0;
  }

  public Speed getProposedSpeed() {
    Reporter.Error( "Invalid call in BasicFlight "+getName());
    return null;
  }


  /**
   * Gets the longitudinal, lateral and vertical deviation of the aircraft in its current position from its trajectory. 
   * 
   * @return Returns the trajectory deviation of the aircraft.
   * @see atc.fpm.entity.Deviation
   */
  public Deviation getDeviation() {
    return deviation;
  }
  
  /**
   * Sets the longitudinal, lateral and vertical deviation of the aircraft in its current position from its trajectory.
   * 
   * @param deviation
   * @see atc.fpm.entity.Deviation
   */
  public void setDeviation(Deviation deviation) {
    this.deviation = deviation;
    if ( deviation != null)
    {
      Reporter.Debug("DEV: Flight "+getCallsign()+
                     " long: "+deviation.getLongitudinalDeviation()+
                     " latr: "+deviation.getLateralDeviation()+
                     " vert: "+deviation.getVerticalDeviation());
    }
    // A null deviation counts as status 0. The event fires only when the status changes, not on
    // every update.
    int newStatus = 0;
    if ( deviation != null)
      newStatus = deviation.getStatus();
      
    if ( newStatus != deviationStatus) {
      deviationStatus = newStatus;
      notifyChangeEvent( "Deviation");
    }
  }

  /**
   * Sets the last crossed fix of this flight. If the current and last fixes differ, 
   * notifies a change event.
   */
  public void setLastCrossedFix( Fix lastCrossedFix) { 
    Fix oldFix = this.lastCrossedFix; 
    this.lastCrossedFix = lastCrossedFix;
    // Compares references, so an equal but distinct Fix still fires the event. The same holds for
    // the other last-crossed setters below.
    if ( this.lastCrossedFix != oldFix) {
      notifyChangeEvent( "LastCrossedFix");
    }
  }
	
  /**
   * Sets the last crossed waypoint of this flight. If the current and last waypoints differ, 
   * notifies a change event.
   * 
   * @param lastCrossedWaypoint The given waypoint
   */
  public void setLastCrossedWaypoint( Waypoint lastCrossedWaypoint) {
    Waypoint oldWaypoint = this.lastCrossedWaypoint;  
    this.lastCrossedWaypoint = lastCrossedWaypoint;
    if ( this.lastCrossedWaypoint != oldWaypoint) {
      notifyChangeEvent( "LastCrossedWaypoint");
    }
  }
	
  /**
   * Sets the last crossed constraint point of this flight. If the current and last constraint points differ, notifies a change event.
   * 
   * @param lastCrossedConstraint The given constraint point
   */
  public void setLastCrossedConstraint( ConstraintPoint lastCrossedConstraint) {
    
    ConstraintPoint oldConstraint = this.lastCrossedConstraint; 
    this.lastCrossedConstraint = lastCrossedConstraint;
    if ( this.lastCrossedConstraint != oldConstraint) {
      notifyChangeEvent( "LastCrossedConstraint");
    }
  }
	
  /**
   * Sets the last sector crossing of this flight and the current sector. If the current and last sector crossings are not equal, notifies a change event.
   * @param lastSectorCrossing The given sector crossing.
   * @see atc.fm.entity.crossing.SectorCrossing
   */
  public void setLastSectorCrossing( SectorCrossing lastSectorCrossing) { 
    SectorCrossing old = this.lastSectorCrossing;
    this.lastSectorCrossing = lastSectorCrossing;
    // The sector is updated even when the crossing is unchanged. A null crossing throws here after
    // the field has already been replaced.
    this.currentSector = lastSectorCrossing.getToSector();
    if ( old != this.lastSectorCrossing)
    {
      notifyChangeEvent( "LastSectorCrossing");
    }
  }

  /**
   * Sets the last unit crossing of this flight. If the current and last unit crossings are not equal, notifies a change event.
   * 
   * @param lastUnitCrossing	The given unit crossing
   * @see atc.fm.entity.crossing.UnitCrossing
   */
  public void setLastUnitCrossing( UnitCrossing lastUnitCrossing) { 
    UnitCrossing old = this.lastUnitCrossing;
    this.lastUnitCrossing = lastUnitCrossing;
    if ( old != lastUnitCrossing)
    {
      notifyChangeEvent( "LastUnitCrossing");
    }
  }

  /**
   * Gets the last fix crossed by this flight.
   * 
   * @return This flight's last crossed fix.
   */
  public Fix getLastCrossedFix() { 
    return lastCrossedFix;
  }
	
  /**
   * Gets the last waypoint crossed by this flight.
   * 
   * @return This flight's last waypoint crossing.
   * @see gsdk.trajectory.Waypoint
   */
  public Waypoint getLastCrossedWaypoint() {
    return lastCrossedWaypoint;
  }
	
  /**
   * Gets the last constraint point crossed by this flight.
   * 
   * @return This flight's last constraint point crossing.
   * @see gsdk.trajectory.ConstraintPoint
   */
  public ConstraintPoint getLastCrossedConstraint() {
    return lastCrossedConstraint;
  }
	
  /**
   * Gets the last sector crossing of this flight.
   * 
   * @return This flight's last sector crossing.
   * @see atc.fm.entity.crossing.SectorCrossing
   */
  public SectorCrossing getLastSectorCrossing()
  {
    return lastSectorCrossing;
  }
  
  /**
   * Gets the last Unit crossing of this flight.
   * 
   * @return This flight's last Unit crossing.
   * @see atc.fm.entity.crossing.UnitCrossing
   */
  public UnitCrossing getLastUnitCrossing() { 
    return lastUnitCrossing;
  }
	

  /**
   * Returns the current sector in which this flight is located.
   * 
   * @return Returns the sector object from which sector information will be requested.
   */
  public Sector getCurrentSector() {
    return currentSector;
  }
	

  /**
   * Gets this flight's next constraint point from its ground system flight plan.
   * 
   * @return This flight's next constraint point from its ground's system flight plan.
   * @see gsdk.trajectory.ConstraintPoint
   */
  public ConstraintPoint getNextConstraint() {
    SystemFlightPlan sfpl = getSystemFlightPlan("GROUND");
    Trajectory traj = ( sfpl == null) ? null : sfpl.getTrajectory();

    if ( traj == null)
    {
      return null;
    }
    if ( lastCrossedConstraint == null) {
      // No last crossing yet...
      Waypoint wpt = traj.getNextConstraintWaypoint();
      if ( wpt != null)
        return wpt.getConstraint();
      else
        return null;
    } else {
      // Continues after the waypoint of the last crossed constraint, so passed constraints are skipped.
      Waypoint crossed = traj.getWaypointConstraint( lastCrossedConstraint);
      Waypoint wpt = ( crossed == null) ? null : traj.getNextConstraintWaypoint( crossed);
      return ( wpt == null) ? null : wpt.getConstraint();
    }
  }

  /**
   * Gets the next waypoint from this flight's ground system flight plan's trajectory.
   * 
   * @return This flight's next waypoint from it's ground system flight plan.
   * @see gsdk.trajectory.Waypoint
   */
  public Waypoint getNextNamedWaypoint() {
    // getSystemFlightPlan never returns null, so only the trajectory needs a check.
    Trajectory traj = getSystemFlightPlan("GROUND").getTrajectory();
    if ( traj == null)
    {
      return null;
    }
    if ( lastCrossedWaypoint == null) {
      // No last crossing yet...
      return traj.getNextNamedWaypoint();
    } else {
      // Continues from the last crossed waypoint so already passed waypoints are skipped.
      return traj.getNextNamedWaypoint(lastCrossedWaypoint);
    }
  }

  public boolean isInShortTermConflict()
  {
  	// The default track must be a TrackSTCA, or the cast throws.
  	TrackSTCA track = (TrackSTCA) getTrack();
  	if (track != null)
  	{
  		return !track.getShortTermConflicts().isEmpty();
  	}
  	return false;
  }
  
  public EntityList getShortTermConflicts()
  {
    TrackSTCA track = (TrackSTCA)getTrack();
    if (track == null)
    {
      return new EntityList();
    }
  	return track.getShortTermConflicts();
  }
  
  public EntityList getShortTermConflictFlights() 
  {
    TrackSTCA thisTrack = (TrackSTCA)getTrack();

    if ( thisTrack != null)
    {
      EntityList shortTermConflicts = thisTrack.getShortTermConflicts();
      EntityList flights = new EntityList();

      for ( int i = 0; i < shortTermConflicts.getSize(); i++)
      {
        ShortTermConflict stca = (ShortTermConflict)shortTermConflicts.getEntity(i);
        Track otherTrack = stca.getOtherTrack( thisTrack);
        // Conflicts with uncorrelated tracks have no flight and are left out.
        if ( otherTrack.hasCorrelatedFlight())
        {
          flights.addEntity( otherTrack.getCorrelatedFlight());
        }
      }

      return flights;
    } else {
      return new EntityList();
    }
  }

  /**
   * Checks this flight whether it is active, - currently being tracked by the simulation or not -. 
   * 
   * @return Returns <code>true</code> if this flight activiated otherwise <code>false</code>.
   */
  public boolean isActive()
  {
    return isTracking;
  }

  /**
   * Adds the given prepared clearance to the clearance buffer. Creates a clearance buffer if
   * it doesn't exist.
   * 
   * @param pc The prepared clearance to be added.
   * @see atc.common.clearances.PreparedClearance
   */
  public void addPAC( PreparedClearance pc) {
    // The buffer is created on first use. getCurrentPAC and getNextPAC read positions 0 and 1 of
    // it.
    if ( clearanceBuffer == null) {
      clearanceBuffer = new ArrayList();
    }
    clearanceBuffer.add( pc);
    notifyChangeEvent( "PAC");
  }
  
  /**
   * Gets the first prepared clearance from the clearance buffer if one of them exists, otherwise returns null.
   * 
   * @return The first prepared clearance from the clearance buffer.
   * @see atc.common.clearances.PreparedClearance
   */
  public PreparedClearance getCurrentPAC() {
    if ( clearanceBuffer != null && clearanceBuffer.size() > 0) {
      return (PreparedClearance)clearanceBuffer.get( 0);
    }
    return null;
  }

  /**
   * Gets the second prepared clearance from clearance buffer if its size is >= 2, otherwise returns null.
   * 
   * @return Returns the second clearance from the clearance buffer.
   * @see atc.common.clearances.PreparedClearance
   */
  public PreparedClearance getNextPAC() {
    if ( clearanceBuffer != null && clearanceBuffer.size() > 1) {
      return (PreparedClearance)clearanceBuffer.get( 1);
    }
    return null;
  }

  /**
   * If the handover's assumed unit isn't null and the clearance buffer isn't empty, removes the first 
   * prepared clearance from the buffer and schedules a ground and a pilot order request event for it. 
   * Otherwise returns null.
   * 
   * @return Returns the issued prepared clearance.
   * @see atc.common.clearances.PreparedClearance, GroundOrderRequestEvent, PilotOrderRequestEvent
   */
  public PreparedClearance issuePAC() {
    TransitedUnit assumedUnit = getHandover().getAssumedUnit();
    
    if ( assumedUnit != null && clearanceBuffer != null && !clearanceBuffer.isEmpty())
    {
      // Each PAC leaves the buffer once, in arrival order. The ground receives the order wrapped
      // in a ResetOrder for the assumed unit, and the pilot receives a separately created order.
      PreparedClearance pac = (PreparedClearance)clearanceBuffer.remove( 0);
      Order resetOrder = new ResetOrder( this, assumedUnit.getUnit(), pac.createOrder());
      getEventManager().scheduleNow( new GroundOrderRequestEvent( resetOrder));
      getEventManager().scheduleNow( new PilotOrderRequestEvent( pac.createOrder()));
      notifyChangeEvent( "PACList");
      
      
      // This checks the prepared clearance list, not the buffer; PACIssued fires only while that
      // list holds at most one entry.
      int pacListSize = (pacList == null) ? 0 : pacList.getSize();
      if(pacListSize <= 1)
      {
          notifyChangeEvent( "PACIssued");
      }
      
      return pac;
    }
    return null;
  }
	

  public boolean hasPAC() {
    // Looks at the prepared clearance list, not the buffer filled by addPAC.
    if ( pacList != null)
      return !pacList.isEmpty();
      
    return false;
  }
  
  /**
   * Sets the prepared clearance list of this flight to the given list and creates a change event with "PACList" tag. 
   * Sets the next PAC event to null and current PAC index to zero.
   * 
   * @param pacList The prepared clearance list to be set. 
   * @see atc.common.clearances.PreparedClearanceList
   */
  public void setPreparedClearanceList( PreparedClearanceList pacList) {
    // Restarts scheduling from the first PAC and empties the buffer. setPACList, by contrast,
    // replaces the list without resetting the index or buffer and fires no event.
    this.pacList = pacList;
    nextPACEvent = null;
    currentPACindex = 0;
    if ( clearanceBuffer != null)
      clearanceBuffer.clear();
    
    notifyChangeEvent( "PACList");
  }
  
  /**
   * Schedules one PAC per call and advances the index, so each PAC is scheduled once until the
   * index is reset. After the last one, nextPACEvent becomes null.
   */
  public void updateCurrentPAC() {
    if ( pacList != null && currentPACindex < pacList.getSize()) {
      PreparedClearance pac = pacList.get( currentPACindex);
      
      // Send the PAC PAC_DELAY seconds before its time
      double sendTime = pac.getTime()-PAC_DELAY;
      
      nextPACEvent = new PACEvent( this, pac, sendTime);

      eventManager.schedule( nextPACEvent);
      currentPACindex++;
    } else {
      nextPACEvent = null;
    }      
  }
  
  /**
   * Get the prepared clearance list of this flight.
   * @return Returns prepared clearance list.
   * @see atc.common.clearances.PreparedClearanceList
   */
  public PreparedClearanceList getPACList() {
    return pacList;
  }

  public void setPACList( PreparedClearanceList newPACList) {
    pacList = newPACList;
  }
  
  public int getCurrentPACindex() {
    return currentPACindex;
  }
  
  public PACEvent getNextPACEvent() {
    return nextPACEvent;
  }
  
  public void resetCurrentPACindex() {
    currentPACindex = 0;
  }

  //
  // Datalinked flight interface.
  //
  
  /**
   * Gets the datalink object of this flight. If datalink attribute is null, creates a new datalink object and sets its 
   * initial status and returns it.
   * 
   * @return The DatalinkedGroundFlight class that is a ground implementation of the DatalinkFlight interface.
   * @see atc.datalink.entity.DatalinkedGroundFlight
   */
  public DatalinkedGroundFlight getGroundDatalink()
  {
    // Created and initialised once, on first use, and then reused.
    if ( groundDatalink == null)
    {
      groundDatalink = DatalinkDefaults.getGroundDatalink();
      groundDatalink.initialise( this);
    }
    return groundDatalink;
  }
  
  /**
   * Gets the cotrack agreement of this flight. If the cotrackAgreement is null, creates a new one and returns it. 
   * Returns cotrack agreement otherwise.
   *  
   * @return Returns the cotrack agreement
   * @see atc.fm.entity.CotracAgreement
   */
  public CotracAgreement getCotracAgreement() { 
    if ( cotracAgreement == null) {
      cotracAgreement = new CotracAgreement( this);
    } 
    
    return cotracAgreement; 
  }
  
  public boolean isMilitary() {
    // The flight plan takes precedence. The default track is consulted only when there is no plan.
    if ( initialFlightPlan != null) {
      return initialFlightPlan.isMilitary();
    }
    else
    {
      if ( getTrack() != null)
      {
        return getTrack().isMilitary();
      }
    }
    return false;
  }
  
  public MonitoredAsas getMonitoredAsas() {
    return monitoredAsas;
  }
  
  public PilotConformanceAlerts getPilotConformanceAlerts() {
    return pilotConformanceAlerts;
  }
  
  public void destroy() {
    // Does nothing when no manager is set.
    if ( manager != null) {
      super.destroy();
      FlightPlan plan = getInitialFlightPlan();
      if(plan != null){
    	 plan.destroy();
      }
      Set s = tracks.keySet();
      Iterator i = s.iterator();
      while (i.hasNext()) {
        TrackSource ts = (TrackSource)i.next();
        Track t = (Track) tracks.get(ts);
        // The track is uncorrelated before removal so it no longer points back at this flight.
        // Removing through the iterator avoids a ConcurrentModificationException.
        t.setCorrelatedFlight(null);
        i.remove();
      }
      Iterator pluginIter = flightPlugins.values().iterator();
      while (pluginIter.hasNext())
      {
        ((FlightPlugin)pluginIter.next()).destroy();
      }
      // Every plugin is destroyed before the map is emptied.
      flightPlugins.clear();
    }
  }
  
  public PilotPreferencesReport getPilotPreferenceReport() {
    return pilotPreferencesReport;
  }
  
  /**
   * Set this flight's pilot preference report.
   * @param pilotPreferencesReport The report to set
   */
  public void setPilotPreferenceReport(PilotPreferencesReport pilotPreferencesReport) {
    this.pilotPreferencesReport = pilotPreferencesReport;
  }
  
  public void setClimbingDescending(boolean climbingDescending) {
    this.climbingDescending = climbingDescending;
  }

  /**
   * Add a new APW to the list of APWs for this flight.
   * @param apw
   */
  public void addAPW(AreaProximityWarning apw)
  {
    areaProximityWarnings.add(apw);
    notifyChangeEvent("AreaProximityWarning");
  }

  /**
   * Remove the APW for the given restricted area.
   * @param restrictedArea
   */
  public void removeAPW(MilitarySector restrictedArea)
  {
    // Walks backwards so removing an entry does not skip the next one. One event fires per removed
    // warning.
    for (int i = areaProximityWarnings.size() - 1; i >= 0; i--)
    {
      if (((AreaProximityWarning)areaProximityWarnings.get(i)).getRestrictedArea().equals(restrictedArea))
      {
        areaProximityWarnings.remove(i);
        notifyChangeEvent("AreaProximityWarning");
      }
    }
  }

  /**
   * Get the currently active APWs.
   * @return List of active APWs.
   */
  public List getAllAPWs()
  {
    // Returns the live list, so callers' changes affect this flight without firing events.
    return areaProximityWarnings;
  }
  
  public boolean hasAPW() {
    return !getAllAPWs().isEmpty();
  }

  public boolean hasAPW(MilitarySector militarySector) {
    Iterator it = areaProximityWarnings.listIterator();
    while(it.hasNext()) {
      AreaProximityWarning apw = (AreaProximityWarning)it.next();
      if(apw.getRestrictedArea().equals(militarySector))
        return true;
    }
    return false;
  }

  public AreaProximityWarning getAPWForSector(MilitarySector militarySector) {
    Iterator it = areaProximityWarnings.listIterator();
    while(it.hasNext()) {
      AreaProximityWarning apw = (AreaProximityWarning)it.next();
      if(apw.getRestrictedArea().equals(militarySector))
        return apw;
    }
    return null;
  }
  
    public void addTrack(Track newTrack) {
    // The track is correlated to this flight even when another track is already stored for its
    // source. Only the first track per source is stored.
    newTrack.setCorrelatedFlight(this);
    TrackSource src = newTrack.getTrackSource();
    
    if(!tracks.containsKey(src)) {
      tracks.put(src, newTrack);
    }
    // An ACC track becomes the default even if it was not stored above. The default is set before
    // setPosition, which reads getTrack for the climb check.
    if(src.getName().equals(
                                ASPDefaults.getAccTrackSource())) {
      defaultTrack = newTrack;
      setPosition(newTrack.getPosition());
    }
  }
  
  public void removeTrack(TrackSource sourceRadar) {
    if(tracks.containsKey(sourceRadar))
      tracks.remove(sourceRadar);
    
    // The flight destroys itself when its last track goes and flight deletion is enabled.
    if(!hasTrack())
      if (FMDefaults.getDeleteFlights())
        destroy();
  }

  /**
   * Returns the track from the source radar, or the default track if null
   * @param sourceRadar
   * @return The track for the given source radar.
   */
  public Track getTrack(TrackSource sourceRadar) {
    // A null source means the default track.
    if(sourceRadar == null) return getTrack();
    else return (Track)tracks.get(sourceRadar);
  }
  
  public Track getTrack() {
    return defaultTrack;
  }
  
  public boolean hasTrack() {
    return !tracks.isEmpty();
  }
  
  public boolean isTracking() {
    if(defaultTrack != null) return true;
    return false;
  }
  
  public FlightHandover getHandover(){
    if(flightHandover == null) {
      // Each coordination helper below is created on first use, with this flight's component
      // context, and then reused.
      flightHandover = FlightHandoverFactory.create( getComponentContext(), this);
    }
    return flightHandover;
  }
  
  public AgreementCoordination getUnitCoordination() {
    if ( agreementCoordination == null) {
      agreementCoordination = AgreementCoordinationFactory.create( getComponentContext(), this);
    }

    return agreementCoordination;
  }

  public RouteCoordination getRouteCoordination() {
    if ( routeCoordination == null) {
      routeCoordination = RouteCoordinationFactory.create( getComponentContext(), this);
    }

    return routeCoordination;
  }

  public RouteModification getRouteModification() {
    if(routeModification == null) {
      routeModification = RouteModificationFactory.create(getComponentContext(), this);
    }
    return routeModification;
  }

  public MonitoredCoordination getMonitoredCoordination() {
    if (monitoredCoordination == null) {
      monitoredCoordination = MonitoredCoordinationFactory.create(getComponentContext(), this);
    }
    
    return monitoredCoordination;
  }
  
  public void addPlugin(String logicalName, FlightPlugin plugin)
  {
    // A null plugin is ignored. A non-null one replaces any plugin with the same name without
    // destroying the old one.
    if (plugin != null)
    {
      flightPlugins.put(logicalName, plugin);
    }
  }
  
  public FlightPlugin getPlugin(String logicalName)
  {
    return (FlightPlugin)flightPlugins.get(logicalName);
  }

  public FlightPlugin removePlugin(String logicalName)
  {
    return (FlightPlugin)flightPlugins.remove(logicalName);
  }

  //
  // Public attributes.
  // 
  public static final double MIN_RANGE_TO_FIRST_CONSTRAINT_SQR
   = 25000000.0;
  /**
   * The name marks this as a squared distance, so it should be compared with squared ranges:
   * 25000000 is 5000 squared.
   */
  public static final double MIN_LATERAL_DISTANCE = 10000;
  
  //
  // Protected attributes.
  // 

  protected int ROFcount;

  protected String type;   

  /** The origin airport of flight. */ 
  protected Airport origin;

  /** The destination airport of flight. */ 
  protected Airport destination;
  
  protected Deviation deviation;
  protected int deviationStatus;

  protected SectorCrossing lastSectorCrossing;
  protected UnitCrossing lastUnitCrossing;

  protected Fix lastCrossedFix;
  protected Waypoint lastCrossedWaypoint;
  protected ConstraintPoint lastCrossedConstraint;

  protected Sector currentSector;
  protected Unit previousUnit;


  /** The Requested Flight Level of flight. */
  protected int rfl;
  protected boolean trackingMessageSent = false;
  protected boolean isTracking;

  protected String deletedSFPLtag;

  protected String assignedCallsign;
  
  //
  // Private attributes.
  // 
  
  private static final double DEFAULT_PAC_DELAY = 2 * 60; //in seconds
  /**
   * Read once, when the class loads, from the "PAC_DELAY" resource. It falls back to 120 seconds.
   */
  private static final double PAC_DELAY = Resources.getReal( null, "PAC_DELAY", DEFAULT_PAC_DELAY);
  
  private ArrayList clearanceBuffer; 
  private PreparedClearanceList pacList;
  private int currentPACindex = 0;
  private PACEvent nextPACEvent;
  private DatalinkedGroundFlight groundDatalink;
  protected FlightHandover flightHandover;
  
  protected AgreementCoordination agreementCoordination;
  protected RouteCoordination routeCoordination;
  protected RouteModification routeModification;
  protected MonitoredCoordination monitoredCoordination;
  private CotracAgreement cotracAgreement = null;
  private MonitoredAsas monitoredAsas = new MonitoredAsas( this);
  private PilotConformanceAlerts pilotConformanceAlerts = new PilotConformanceAlerts( this);
  private PilotPreferencesReport pilotPreferencesReport;
  private boolean climbingDescending;
  /** The initial flight plan of flight. */ 
  protected FlightPlan initialFlightPlan;
  
  /** The initial constraints for current flight. */
  protected ConstraintList initialConstraints;
  
  /** System Flight Plans, hashed by key "TAG". */
  protected Map systemFlightPlans;
  protected Map tracks = new HashMap();
  protected Track defaultTrack;
  
  protected List areaProximityWarnings;  
  /** Plugins attached to this flight, keyed by logical name. */
  private HashMap flightPlugins = new HashMap();
}
