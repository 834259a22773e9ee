/*
 * Keeps an automatically guided flight's cleared flight level in step with its GROUND trajectory
 * and with the exit level agreed with the next unit, acting as a resettable timer owned by one
 * flight. Change events on the flight cancel any pending timeout and call updateCurrentCfl, which
 * picks the next target level and either commands it at once or schedules process() to recompute
 * it later. Commands go as CFL orders to both the flight service and the pilot service, after a
 * verbal level agreement with the next unit. A static per-unit table, read once from the
 * ASSUME_CFLS resource, supplies optional initial levels by destination when a unit assumes the
 * flight.
 */
package atc.ucwp.server;

import atc.common.orders.CFLOrder;
import atc.common.orders.Order;
import atc.coordination.common.agreements.values.LevelValue;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.Role;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.fm.client.FlightService;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.pm.client.PilotedFlightService;
import atc.ucwp.server.context.UcwpContext;
import atc.ucwp.server.coordination.UcwpCoordinationService;

import torretec.airspace.entity.Unit;
import torretec.utilities.FlightLevels;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.ResettableTimer;
import gsdk.geometry.Point4D;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

/**
*
* <p>
* <b>Title:</b> TransmittedAircraftCfl
* </p>
* <p>
* <b>Description:</b> Handles the set up of Cfls that are to be commanded to the aircraft.
* </p>
*/

public class TransmittedAircraftCfl extends ResettableTimer
{
    private static final int CFL_ACTION_ATTRIBUTES = 9;
    private static final int CFL_LEVEL_ATTRIBUTES = 6;
    /**
     * Combines both attribute masks, 9 | 6 = 15, so waypoint searches stop at either an action
     * point or a level point.
     */
    private static final int CFL_ALL_ATTRIBUTES = CFL_ACTION_ATTRIBUTES | CFL_LEVEL_ATTRIBUTES;

    /**
     * The parent flight
     */
    private final UCWPFlightImpl flight;
    private UcwpCoordinationService coordinationService;
    private FlightService fmService;
    private PilotedFlightService pilotService;
    /**
     * A single shared instance is passed with every GROUND order; the GROUND plan listener checks
     * plans for a UcwpContext entry.
     */
    private static final UcwpContext ucwpContext =
                    new UcwpContext();

    private static final String IMMEDIATE = "IMMEDIATE";
    private static final String WILDCARD = "*";
    private static final String COMMA = ",";
    /**
     * Shared by all instances and filled only once, by the first constructor call; it holds one
     * UnitEntryCflRecord per entry unit named in ASSUME_CFLS.
     */
    private static ArrayList unitEntryCfls;
    private static int NULL_CFL = -1; // NULL CFL signifies use trajectory CFLs

    /**
     * Construct a new CFL timer for the input flight.
     * 
     * @param flight the parent flight
     */
    public TransmittedAircraftCfl(UCWPFlightImpl flight)
    {
        super(flight.getEventManager());
        this.flight = flight;
        fmService = (FlightService) flight.getComponentContext().database.getService(FlightService.class);
        pilotService = (PilotedFlightService) flight.getComponentContext().database.getService(PilotedFlightService.class);
        coordinationService = (UcwpCoordinationService) flight.getComponentContext().database.getService(UcwpCoordinationService.class);
        // Assumption and unit-crossing changes may apply a configured initial CFL, while
        // exit-level and tracking changes only follow the trajectory.
        flight.registerForChangeEvent(UCWPFlightImpl.UNMANNED_ASSUMED_UNIT, assumeListener);
        flight.registerForChangeEvent("CURRENT_XFL", updateListener);
        flight.registerForChangeEvent("LastUnitCrossing", assumeListener);
        flight.registerForChangeEvent("STARTED_TRACKING", updateListener);
        
        flight.registerForChangeEvent("GROUND", groundSfplUpdateListener);
        if (unitEntryCfls == null) initialiseCflsForDestinations(flight.getComponentContext());
    }

    /**
     * Update the CFL if required, setting timers for any later manoeuvres.
     * 
     * @param immediateCfl immediate CFL if applicable or NULL_CFL
     */
    private void updateCurrentCfl(int immediateCfl)
    {
        // Any value other than -1 is treated as a level to command straight away, bypassing the
        // action-time timer.
        boolean isImmediateCfl = immediateCfl != NULL_CFL;
        SystemFlightPlan sfpl = flight.getSystemFlightPlan("GROUND");
        Trajectory traj = sfpl != null ? sfpl.getTrajectory() : null;
        // Without a GROUND trajectory there is no profile to follow, so no CFL is commanded and no
        // timer is set.
        if (traj == null || traj.getSize() == 0)
        {
            return;
        }
        if (flight.getManager() == null)
        {
            return;
        }

        Point4D exitPoint =
            flight.getMonitoredCoordination().getNextControllingUnitEntryPoint();
        // With no next controlling unit entry point, the end of the trajectory serves as the
        // handover point.
        if (exitPoint == null) exitPoint = traj.getFinalWaypoint().getPosition();
        int xfl = flight.getMonitoredCoordination().getCurrentXfl();
        // -675 signifies no exit level has been set
        if (xfl == -675)
        {
            // Without an agreed exit level, the trajectory height at the handover point is used as
            // the target.
            xfl = FlightLevels.toFlightLevel(exitPoint.z);
        }
        // The trajectory target starts at the exit level with an action time of now; the adjust
        // step below may lower it to an intermediate level.
        NextManoeuvre nextManoeuvre = new NextManoeuvre(flight.getTime(), xfl);

        // Adjust the CFL for any maneouvres this side of the handover point
        nextManoeuvre =
            adjustToIntermediaryManoeuvre(nextManoeuvre, traj, exitPoint);

        // Set timeout for the action time
        if (!isImmediateCfl && nextManoeuvre.actionTime > (flight.getTime() + 5.0))
        {
            // An action more than 5.0 beyond the current flight time is deferred, and process()
            // recomputes when the timeout fires.
            setTimeout(nextManoeuvre.actionTime - flight.getTime());
        }
        else
        {
            // Action is due now or an immediate CFL applies, so command the new level now
            followProfileCfl(isImmediateCfl ? immediateCfl : nextManoeuvre.flightLevel);
        }

        // Set the timeout for subsequent attained altitude
        if (nextManoeuvre.wakeupTime > 0)
        {
            // Requests a wake-up at the time the intermediate level is reached, so the next step
            // of the profile, such as climbing on to the exit level, is then commanded.
            setTimeout(nextManoeuvre.wakeupTime - flight.getTime());
        }
    }

    /**
     * Adjust the input nextManoeuvre CFL for any pending intermediate level
     * 
     * @param nextManoeuvre the current defined CFL
     * @param traj the flight trajectory
     * @param exitPoint the point in the trajectory where we transfer control
     * @return the adjusted CFL and action time for the current flight condition
     */
    private NextManoeuvre adjustToIntermediaryManoeuvre(
        NextManoeuvre nextManoeuvre, Trajectory traj, Point4D exitPoint)
    {
        // Finds the first waypoint after the action time, then moves forward to the first one
        // carrying any CFL attribute.
        Waypoint wpt = traj.getWaypointAfter(nextManoeuvre.actionTime);
        if (wpt != null && !wpt.isAttribute(CFL_ALL_ATTRIBUTES))
        {
            wpt = wpt.nextAttribute(CFL_ALL_ATTRIBUTES);
        }

        // If the waypoint is an action point, the level is reached at the following level point
        Waypoint levelPoint = (wpt == null) ? null : wpt.isAttribute(CFL_ACTION_ATTRIBUTES) ?
                        wpt.nextAttribute(CFL_LEVEL_ATTRIBUTES) : wpt;

        // Only levels reached before the handover point count; later level changes belong to the
        // next unit.
        if (levelPoint != null && levelPoint.getT() < exitPoint.t)
        {
            int afl = flight.getTrack().getAircraftKinematics().getAFL();
            int levelFl = FlightLevels.toFlightLevel(levelPoint.getZ());
            // The level must lie strictly between the current level and the target. Example: AFL
            // 100, level point FL200, target FL300 gives 100 < 200 < 300, so FL200 becomes the CFL
            // and the wake-up time is set to that level point's time.
            if ((afl < levelFl && levelFl < nextManoeuvre.flightLevel) || (afl > levelFl && levelFl > nextManoeuvre.flightLevel))
            {
                // There is an intermediate target CFL
                if (wpt != levelPoint)
                {
                    // There is an intermediate waypoint-attribute event (e.g. lvlwait)
                    nextManoeuvre.actionTime = wpt.getT();
                }
                // We need to update the current target CFL
                nextManoeuvre.flightLevel = levelFl;
                // Record a wakeup time for when the aircraft level is reached
                nextManoeuvre.wakeupTime = levelPoint.getT();
            }
        }

        return nextManoeuvre;
    }

    /**
     * Command the input cfl to the aircraft
     * 
     * @param cfl the cfl to send
     */
    private void followProfileCfl(int cfl)
    {
        // No order is sent when the coordination server is down, when there is no pilot service,
        // or when the aircraft is already cleared to this level, so repeated updates don't resend
        // the same order.
        if (coordinationService.isServerConnected() && pilotService != null && cfl != flight.getClearance().getCFL())
        {
            // Agree the current exit level with the next unit
            Unit fromUnit = flight.getMonitoredCoordination().getCurrentControllingUnit();
            Unit nextUnit = flight.getMonitoredCoordination().getNextControllingUnit();
            AtcAuthority atcAuthority = new AtcAuthority(new Role(2), new Unit[] {fromUnit});
            // The exit level is agreed with the next unit only if one exists and an exit level is
            // set (-675 means none), before the CFL order goes out.
            if (nextUnit != null && flight.getMonitoredCoordination().getCurrentXfl() != -675)
            {
                AgreementDialogue dialogue = new AgreementDialogue(flight, atcAuthority, fromUnit, nextUnit, new LevelValue(
                                flight.getMonitoredCoordination().getCurrentXfl()), 0);
                dialogue.setCoordinationAgreedVerbally(true);
                coordinationService.makeAgreementDialogue(dialogue);
            }

            // The same level is applied twice: to the GROUND trajectory through the flight
            // service, and to the AIRCRAFT trajectory through the pilot service.
            Order order = new CFLOrder(flight, fromUnit, cfl);
            order.setTrajectoryTag("GROUND");
            fmService.executeOrder(order, ucwpContext);

            CFLOrder cflOrder = new CFLOrder(flight, fromUnit, cfl);
            cflOrder.setTrajectoryTag("AIRCRAFT");
            pilotService.executeOrder(cflOrder, null, null);

            Reporter.Debug("UcwpAutoHandoverEventTimer: set CFL = " + cfl + " for "
                + flight.getCallsign());
        }
    }

    /**
     * On timeout, update the CFL from the trajectory.
     */
    @Override
    public void process()
    {
        super.process();
        // On timeout the trajectory decides the level, since -1 means no immediate CFL.
        updateCurrentCfl(NULL_CFL);
    }

    private EventListener updateListener = new EventListener()
    {
        @Override
        public void notify(EventObject event)
        {
            // Each listener clears any pending timeout first, so that only the timer set by the
            // fresh computation remains.
            cancel();
            // Passing false requires the flight to have crossed into, or come from, the units
            // recorded in its last unit crossing.
            if (flight.isTracking() && flight.isAutoGuidanceEnabled(false))
            {
                updateCurrentCfl(NULL_CFL);
            }
        }
    };

    private EventListener assumeListener = new EventListener()
    {
        @Override
        public void notify(EventObject event)
        {
            cancel();
            if (flight.isTracking())
            {
                InitialCfl initialCfl = getInitialCfl(flight);
                // An IMMEDIATE entry lets guidance apply before the flight enters the assumed
                // unit's airspace.
                if (flight.isAutoGuidanceEnabled(initialCfl != null && initialCfl.applyImmediately))
                {
                    updateCurrentCfl(initialCfl != null ? initialCfl.cfl : NULL_CFL);
                }
            }
        }
    };

    private EventListener groundSfplUpdateListener = new EventListener()
    {
        @Override
        public void notify(EventObject event)
        {
            SystemFlightPlan sfpl = flight.getSystemFlightPlan("GROUND");
            // Plan updates carrying a UcwpContext entry are skipped; followProfileCfl sends its
            // GROUND order with ucwpContext, so only updates without that entry recompute the CFL.
            if (sfpl.getContextInfo().get(UcwpContext.class.getName()) == null)
            {
                cancel();
                if (flight.isTracking() && flight.isAutoGuidanceEnabled(false))
                {
                    updateCurrentCfl(NULL_CFL);
                }
            }
        }
    };

    /**
     * Class specifying the next manoeuvre to apply from the current flight profile.
     * 
     */
    private final class NextManoeuvre
    {
        private double actionTime; // The time to first action the manoeuvre
        private int flightLevel; // The assigned flight CFL
        /**
         * A value of -1 means no intermediate level is pending, so updateCurrentCfl sets no
         * wake-up timeout.
         */
        private double wakeupTime = -1; // The time of end of manoeuvre or -1

        public NextManoeuvre(double actionTime, int flightLevel)
        {
            this.actionTime = actionTime;
            this.flightLevel = flightLevel;
        }
    }

    private static void initialiseCflsForDestinations(ApplicationContext context)
    {
        unitEntryCfls = new ArrayList();

        ResourceIterator cflDefnitionsIterator = Resources.getIterator(context.name, "ASSUME_CFLS");
        // Each list element is one definition of the form unit name, then a level or a non-numeric
        // placeholder, then one destination string or a list of them, then an optional IMMEDIATE
        // flag.
        while (!cflDefnitionsIterator.isEmpty() && cflDefnitionsIterator.isListNext())
        {
            ResourceIterator cflDefnIterator = cflDefnitionsIterator.nextListElement();
            if (cflDefnIterator.isEmpty()) continue;
            
            int cfl = NULL_CFL;
            boolean immediateCfl = false;
          
            String entryUnitName = null;
            String destination = null;
            String destinations = null;
            if (cflDefnIterator.isStringNext())
            {
                entryUnitName = cflDefnIterator.nextStringElement();
            }
            
            if (cflDefnIterator.isIntegerNext())
            {
                cfl = cflDefnIterator.nextIntegerElement();
            }
            else if (cflDefnIterator.isStringNext())
            {
                // A string in the level position is consumed and leaves the CFL at -1, so the
                // trajectory decides the level.
                cflDefnIterator.nextStringElement();
            }
              
            if (cflDefnIterator.isStringNext())
            {
                destinations = cflDefnIterator.nextStringElement();
                if (destinations.equals(WILDCARD))
                {
                    // Replaces the read string with the WILDCARD constant itself, because
                    // matches() tests for the wildcard by reference rather than with equals.
                    destinations = WILDCARD;
                }
            }
            else if (cflDefnIterator.isListNext())
            {
                ResourceIterator airportIter = cflDefnIterator.nextListElement();
                wkgStringBuffer.setLength(0);
                // A list entry is joined with commas, for example EGLL and EGKK become
                // "EGLL,EGKK"; a "*" anywhere in it makes the whole entry a wildcard.
                while (!airportIter.isEmpty())
                {
                    destination = airportIter.nextStringElement();
                    if (destination.equals(WILDCARD))
                    {
                        destinations = WILDCARD;
                        break;
                    }
                    if (wkgStringBuffer.length() > 0) wkgStringBuffer.append(COMMA);
                    wkgStringBuffer.append(destination);
                }
                if (destinations == null)
                {
                    destinations = wkgStringBuffer.toString();
                }
                wkgStringBuffer.setLength(0);
            }

            if (cflDefnIterator.isStringNext())
            {
                immediateCfl = IMMEDIATE.equalsIgnoreCase(cflDefnIterator.nextStringElement());
            }
   
            // An entry with no destinations is reported and dropped; its unit gets no record from
            // that entry.
            if (destinations == null || destinations.length() <= 0)
            {
                Reporter.Error("TransmittedAircraftCfl: initialiseCflsForDestinations() Bad UCWP CFL definitions in resource: ASSUME_CFLS");
            }
            else
            {
                // Definitions for the same unit share one record, in resource order.
                UnitEntryCflRecord unitEntryRec = getUnitEntryCflRecord(entryUnitName);
                if (unitEntryRec == null)
                {
                    unitEntryRec = new UnitEntryCflRecord(entryUnitName);
                    unitEntryCfls.add(unitEntryRec);
                }
                InitialCfl initialCfl = new InitialCfl(cfl, destinations);
                initialCfl.applyImmediately = immediateCfl;
                unitEntryRec.initialCfls.add(initialCfl);
            }
        }
    }

    private static InitialCfl getInitialCfl(Flight flight)
    {
        Unit assumedUnit = flight.getMonitoredCoordination().getCurrentControllingUnit();
        if (assumedUnit == null || (flight.getDestination() == null)) return null;

        UnitEntryCflRecord rec = getUnitEntryCflRecord(assumedUnit.getName());
        if (rec == null) return null;

        // The first definition whose destinations match wins, so a wildcard entry listed early
        // hides more specific ones after it.
        for (int i = 0; i < rec.initialCfls.size(); i++)
        {
            InitialCfl initialCfl = (InitialCfl) rec.initialCfls.get(i);
            if (initialCfl.matches(flight.getDestination().getName())) return initialCfl;
        }

        return null;
    }

    private static UnitEntryCflRecord getUnitEntryCflRecord(String unmannedUnitName)
    {
        for (int i = 0; i < unitEntryCfls.size(); i++)
        {
            UnitEntryCflRecord cflRec = (UnitEntryCflRecord) unitEntryCfls.get(i);
            // Names are compared with equals, so lookup is case-sensitive and exact.
            if (cflRec.unitName.equals(unmannedUnitName)) return cflRec;
        }

        return null;
    }

    private static final class UnitEntryCflRecord
    {
        public String unitName;
        public ArrayList initialCfls = new ArrayList();

        public UnitEntryCflRecord(String unitName)
        {
            this.unitName = unitName;
        }
    }

    private static final class InitialCfl
    {
        public final int cfl;
        public final String destinations;
        public boolean applyImmediately;

        public InitialCfl(int cfl, String destinations)
        {
            this.cfl = cfl;
            this.destinations = destinations;
        }

        public boolean matches(String destination)
        {
            // The substring check means "EGLL,EGKK" matches EGKK, and a wildcard entry matches
            // every destination.
            if (destinations == WILDCARD || destinations.indexOf(destination) != -1) return true;
            
            // Match a two-letter prefix wildcard such as "EG*"
            wkgStringBuffer.setLength(0);
            // Builds the first two letters plus "*", for example EGCC gives "EG*", which is then
            // searched for within the destination list.
            wkgStringBuffer.append(destination.subSequence(0, 2)).append(WILDCARD);
            if ((destinations.indexOf(wkgStringBuffer.toString()) != -1)) return true;
            
            return false;
        }
    }
    /**
     * One buffer is shared by initialiseCflsForDestinations and matches, and each clears it before
     * use.
     */
    private static StringBuffer wkgStringBuffer = new StringBuffer();
}
