package atc.fpm.server;

import atc.common.clearances.PreparedClearanceList;
import atc.fm.entity.BasicFlightImpl;
import atc.fm.entity.Clearance;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.crossing.SectorCrossing;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.fpm.entity.Deviation;
import atc.fpm.events.PACListEvent;
import atc.fpm.events.SectorCrossingEvent;
import atc.fpm.events.UnitCrossingEvent;
import atc.fpm.events.WaypointPassedEvent;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;

import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.geometry.Position;
import gsdk.trajectory.AbeamPosition;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

/**
 * This the actual class implementing the Flight behavior to be used by
 * the Flight Plan Manager.
 */
public class MonitoredFlightImpl extends BasicFlightImpl
{
   /************************ Private Data Members **********************************************/

   private static final double ZERO_DISTANCE = 0.0;
   /**
    * These three are the CFL states. updateProgress also compares longitudinal displacement
    * results against RECEDING, so changing its value changes which waypoints count as passed.
    */
   private static final int LEVEL = 0;
   private static final int APPROACHING = 1;
   private static final int RECEDING = 2;
   
   private EntityManager fixManager;

   /**
    * This only moves when the CFL value changes, not on other clearance changes. Until the first
    * change, the time since vertical clearance is measured from time 0.
    */
   private double lastCflUpdateTime = 0.0;

   private int cflState = LEVEL;

   /**
    * True only right after an APPROACHING to RECEDING transition. It keeps that value until the
    * next state change.
    */
   private boolean levelBust = false;

   /**
    * This is the last fix reported, so a fix replaces the reported waypoint only once.
    */
   private Waypoint lastPassedWaypoint;
 
   /**
    * No param Constructor of the MonitoredFlightImpl.
    */
   public MonitoredFlightImpl()
   {
      super();
   }


   /**
    * Constructor for the MonitoredFlightImpl class.
    * @param Name   -the name of the MonitoredFlightImpl object.
    * @param Position  - the Current Position of the flight.
    * @param RoutePlan - the Trajectory associated to the MonitoredFlightImpl.
    * @param Manager   - EntityManager for the MonitoredFlightImpl.
    * @param Origin    - Origin Airport of the flight.
    * @param Destination - Destination Airport of the flight.
    */
   public MonitoredFlightImpl(String Name, Position Position, Trajectory RoutePlan,
                                      EntityManager Manager, Airport Origin,
                                      Airport Destination)
   {
      super (Name, Position, RoutePlan, Manager, Origin, Destination);
   }


   public void start()
   {
      super.start();
      
      // The managers are resolved after super.start(). The deviation entity is named from the
      // flight, e.g. flight "F1" gives "DEV_F1".
      fixManager = getController().getEntityManager("FIX");
      EntityManager devMgr = getController().getEntityManager("DEVIATION");
      deviation = (Deviation)devMgr.createEntity("DEV_"+getName());
      deviation.setFlight(this);
   }
   
   /************************ Public Methods ***************************************************/

   /**
    * Creates a Prepared Clarance List for the Flight Entity.
    *
    * @param trajectory The Trajectory to be used.
    * @param crossings A list of UnitCrossings.
    */
   public void createPACList(Trajectory trajectory, UnitCrossingList crossings)
   {
      // Reset before the new list is installed, so updateCurrentPAC starts from its first entry.
      resetCurrentPACindex();

      PreparedClearanceList pacList = new PreparedClearanceList(this, trajectory, crossings);

      setPACList(pacList);

      PACListEvent pacListEvent = new PACListEvent(this, pacList);

      // The event is scheduled even for an empty list. Only the current-PAC update depends on it
      // having entries.
      eventManager.scheduleNow(pacListEvent);
      
      if ((pacList != null) && (!pacList.isEmpty()))
      {
         updateCurrentPAC();
      }

   }

   /**
    * Updates the FPM of a certain flight.
    *
    * @param timeNow Simulated sampling time.
    */
   public void update(double timeNow)
   {
      super.update(timeNow);

      // Inactive flights get no progress, sector or deviation updates. Progress runs first so the
      // waypoint state is current.
      if (isActive())
      {   
         updateProgress();

         updateRegionPassing();

         updateDeviation();
      }
   }

   /**
    * Determines if the flight position is still within the current sector.
    *
    * @return True if the position is still in the current sector, false otherwise.
    */
   public boolean stillInCurrentSector()
   {
      if (currentSector != null && currentSector.contains(getPosition()))
      {
         return true;
      }

      return false;
   }

   /**
    * Sets the Clearance of the Flight
    *
    * @param clearance The Clearance information to be set.
    */
   public void setClearance(Clearance clearance)
   {
      // Read before the superclass replaces the clearance, otherwise the change could not be
      // detected. This assumes a clearance is already set.
      int previousCFL = getClearance().getCFL();

      super.setClearance(clearance);

      if (previousCFL != getClearance().getCFL())
      {
         lastCflUpdateTime = getTime();
      }
   }

   /************************ Private Methods ***************************************************/
   /**
    * Updates the FPM Deviation Object.
    */
   private void updateDeviation()
   {
      SystemFlightPlan sfpl = getSystemFlightPlan("GROUND");
      Trajectory sysTraj = sfpl == null ? null : sfpl.getTrajectory();

      if(sysTraj == null)
      {
         return;
      }
      Position trackPosition = getPosition();

      if(trackPosition == null)
      {
         return;
      }
      AbeamPosition abeam = sysTraj.getAbeamTrajectoryPosition(trackPosition, true);

      if (abeam != null)
      {
         // lateral distance converted from metres to nautical miles
         double lateralDeviation = abeam.lateralDistance / 1852.0;

         // Longitudinal deviation is planned minus actual, but vertical deviation is actual minus
         // planned, so their signs run opposite ways.
         deviation.setLongitudinalDeviation(abeam.trajectoryPosition.t - trackPosition.t);
         deviation.setLateralDeviation(lateralDeviation);

         deviation.setVerticalDeviation(trackPosition.z - abeam.trajectoryPosition.z);
         deviation.setDeviationPositions(abeam.trajectoryPosition, trackPosition);
         setVerticalClearanceDeviation(deviation);
      }

      // With no abeam point the deviation fields keep their old values, but the CFL state and bust
      // flag are still refreshed. The state must be set before the flag is copied.
      setCflState(getCurrentCflState());
     
      deviation.setFlightLevelBustDeviation(levelBust);

      Reporter.Debug("MonitoredFlightImpl: updateDeviation() - Flight " + getName() +
                     " deviation = " + deviation);

   }

   /**
    * Updates the FPM Progress Object.
    *
    */
   private void updateProgress()
   {
      SystemFlightPlan sfpl = getSystemFlightPlan("GROUND");

      if(sfpl == null)
      {
         return;
      }
      
      Trajectory groundTrajectory = sfpl.getTrajectory();
      
      // With no crossed waypoint yet, the search starts from the first waypoint of the ground
      // trajectory.
      Waypoint lastWaypoint  = getLastCrossedWaypoint();

      if(groundTrajectory == null)
      {
         return;
      }
      Waypoint nextWaypoint,constraintPoint = null,fixPoint = null;
      if (lastWaypoint == null)
      {
         nextWaypoint = groundTrajectory.getFirstWaypoint();
      }
      else
      {
         nextWaypoint = lastWaypoint.next();
      }
      
      Position trackPosition = getPosition();
      
      if(trackPosition == null)
      {
         return;
      }
      Waypoint previousWaypoint = lastWaypoint;
      
      int displacement = RECEDING; 
      
      Fix fix = null;

      // Walk forward over every waypoint the track is receding from, keeping the last constraint
      // and fix seen. The walk stops at the first waypoint not left behind.
      while (nextWaypoint != null)
      {
         Position waypointPos = nextWaypoint.getPosition();
         displacement = trackPosition.getLongitudinalDisplacementFrom(waypointPos);

         if (displacement != RECEDING)
         {
            break;
         }
         
         if (nextWaypoint.isConstraint())
         {
            constraintPoint = nextWaypoint;
         }
         
         if (nextWaypoint.isFix())
         {
            fixPoint = nextWaypoint;
         
            fix = (Fix)fixManager.getEntity(fixPoint.getName());
         }
         
         previousWaypoint = nextWaypoint;
         nextWaypoint = nextWaypoint.next();
      }

      // If the walk ran off the end of the trajectory, nothing is recorded. Otherwise this runs on
      // every update, including updates where no new waypoint was passed.
      if (displacement != RECEDING)
      {
         setLastCrossedWaypoint(previousWaypoint);
         setPassedPlanPoint(nextWaypoint);
         
         if (constraintPoint != null)
         {
            setLastCrossedConstraint(constraintPoint.getConstraint());
         }
         
         if (fixPoint != null)
         {
            setLastCrossedFix(fix);
         }

         // Before any waypoint is crossed, the upcoming waypoint is reported instead.
         if(previousWaypoint == null)
         {
            previousWaypoint = nextWaypoint;
         }
         
         // A fix passed in this sweep is reported in place of the last waypoint, but only the
         // first time it is seen.
         if ((lastPassedWaypoint != fixPoint) && (fixPoint != null))
         {
            lastPassedWaypoint = fixPoint;
            previousWaypoint = fixPoint;
         }
         
         eventManager.scheduleNow(new WaypointPassedEvent(this, fix, fixPoint, previousWaypoint,
                                  previousWaypoint == null?-1: previousWaypoint.getIndex(),
                                  getTime()));
      }
   }

   /**
    * Updates the region passing of the Flight.
    *
    */
   private void updateRegionPassing()
   {
      Position trackPosition = getPosition();

      if(trackPosition == null)
      {
         return;
      }
      
      EventScheduler scheduler    = getEventManager();
      TimeManager timeManager     = getEntityContext().getTimeManager();

      Sector currentSector = getCurrentSector();
      
      EntityManager sectorManager = getController().getEntityManager("SECTOR");
      EntityManager unitManager = getController().getEntityManager("UNIT");
      
      // The search runs only when there is no sector yet or the flight has left it. The first
      // sector containing the flight wins. If none contains it, the crossing goes from the current
      // sector to itself, which is null when there was none.
      if (currentSector == null || !currentSector.contains(this))
      {
         Sector newCurrentSector = currentSector;

         for(int i=0; i<sectorManager.getEntityCount(); i++)
         {
            Sector s = (Sector)sectorManager.getEntity(i);

            if (s.contains(this))
            {
               newCurrentSector = s;

               break;
            }
         }

         SectorCrossing sc = new SectorCrossing(currentSector, newCurrentSector, null,
                                                -675,
                                                trackPosition, ZERO_DISTANCE);
         setLastSectorCrossing(sc);
         
         scheduler.scheduleNow(new SectorCrossingEvent(this, sc, timeManager.getElapsedTime()));

         Unit newCurrentUnit = Unit.getUnit(newCurrentSector, unitManager); 
         // The from-unit is the to-unit of the previous unit crossing, and null on the first
         // crossing.
         UnitCrossing uc = new UnitCrossing(lastUnitCrossing == null ? null : lastUnitCrossing.getToUnit(), 
                                            newCurrentUnit, 
                                            null,  
                                            -675,                                          
                                            getPosition4D(),
                                            ZERO_DISTANCE); 

         setLastUnitCrossing(uc);         
         scheduler.scheduleNow(new UnitCrossingEvent(this, uc, timeManager.getElapsedTime()));
      }
   }

   /**
    * Sets the vertical clearance deviation for the flight.
    */
   private void setVerticalClearanceDeviation(Deviation deviation)
   {
      // Altitude is rounded to hundreds, e.g. z = 35040 gives 350. Against CFL 330 that gives a
      // deviation of +20.
      int afl = (int)Math.round(getPosition().z / 100.0);

      deviation.setVerticalClearanceDeviation(afl - getClearance().getCFL());

      deviation.setClimbRate(getPosition().cr);

      deviation.setTimeSinceVerticalClearance(getTime() - lastCflUpdateTime);
   }
   
   
   /**
    * Gets the current CFL state for the aircraft (at level, flying towards 
    * the cleared level or flying away from it).
    * @return The current CFL state.
    */
   private int getCurrentCflState()
   {
      if (getPosition().cr == 0.0)
      {
         return LEVEL;
      }

      int afl = (int)Math.round(getPosition().z / 100.0);

      // A negative product means the flight is moving toward the CFL. For example, AFL 300, CFL
      // 350 and cr +10 give -500, which is APPROACHING. A flight exactly at the CFL with nonzero
      // cr counts as RECEDING.
      if ((afl - getClearance().getCFL()) * getPosition().cr < 0.0)
      {
         return APPROACHING;
      }
      
      return RECEDING;
   }
   
   /**
    * Sets the current CFL state, and decides based on this if there was a 
    * level bust.
    * @param newState The new CFL state.
    */
   private void setCflState(int newState)
   {
      if ((cflState != newState))
      {
         // A LEVEL state in between clears the flag. So approaching, then level, then receding is
         // not a bust.
         levelBust = (cflState == APPROACHING) && (newState == RECEDING);
         
         cflState = newState;
      }
   }  
}
