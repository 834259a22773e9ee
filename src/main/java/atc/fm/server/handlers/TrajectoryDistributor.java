/*
 * Turns each trajectory update event into a series of subscriber messages through the controller.
 * The flight is looked up by callsign in the "FLIGHT" entity manager that initialise fetches, so
 * initialise must run before notify. An update tagged "INITIAL" first builds a "GROUND" system
 * flight plan from the initial one, sets its cleared level and offset, and publishes the initial
 * flight plan and the ground plan's trajectory, clearance, plan and crossing lists. Every update,
 * "INITIAL" included, then publishes the trajectory, plan and crossing lists of the plan named by
 * its own tag.
 */
package atc.fm.server.handlers;

import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceDescription;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.SystemFlightPlanDescription;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.SectorCrossingListDescription;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.fm.entity.crossing.UnitCrossingListDescription;
import atc.fm.server.FMControllerImpl;
import atc.fm.server.FMDefaults;
import atc.fm.server.PlanId;
import atc.fm.server.messages.ClearanceMessage;
import atc.fm.server.messages.InitialFlightPlanMessage;
import atc.fm.server.messages.SectorCrossingListMessage;
import atc.fm.server.messages.SystemFlightPlanMessage;
import atc.fm.server.messages.TrajectoryMessage;
import atc.fm.server.messages.UnitCrossingListMessage;
import atc.tp.client.TrajectoryUpdateEvent;

import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.entity.FlightPlanDescription;
import torretec.utilities.FlightLevels;

import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

/**
 * A TrajectoryUpdateEvent Distributor.
 */
public class TrajectoryDistributor
    implements ComponentMessageDistributor
{

    /**
     * Cast from the generic controller passed to initialise; it is the only way messages leave
     * this distributor.
     */
    private FMControllerImpl controller;

    /**
     * Entity manager for "FLIGHT", used to look up flights by callsign.
     */
    private EntityManager flightManager;

///////////////////////////////////////////////////////////////////////////////
// Class interface
///////////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor.
     */
    public TrajectoryDistributor()
    {
    }

///////////////////////////////////////////////////////////////////////////////
// ComponentMessageDistributor interface
///////////////////////////////////////////////////////////////////////////////

    /**
     * Initialise the object.
     * @param controller FMController implementation
     */
    public void initialise(ComponentControllerImpl controller)
    {
        this.controller = (FMControllerImpl)controller;
        flightManager =
            this.controller.getContext().database.getEntityManager("FLIGHT");
    }

    /**
     * Handles TrajectoryUpdateEvent's.
     * Output TrajectoryMessage's contain trajectory data.
     * @param e TrajectoryUpdateEvent event object
     */
    public void notify(EventObject e)
    {
        TrajectoryUpdateEvent TUE = (TrajectoryUpdateEvent)e;

        String callsign = TUE.getCallsign();
        // The event carries only a callsign, so the flight entity is fetched here; a callsign
        // unknown to the manager yields null.
        Flight flight = (Flight)flightManager.getEntity(callsign);

        // With no flight there is no plan to update, so the event is logged and dropped and no
        // message is sent.
        if (flight == null)
        {
            Reporter.Error("Unexpected null flight for trajectory update on " + callsign);
            return;
        }

        String tag = TUE.getTag();
        Trajectory trajectory = TUE.getTrajectory();

        // Only the first trajectory of a flight, tagged "INITIAL", creates the "GROUND" plan;
        // later updates for any tag skip this block.
        if (tag.equals("INITIAL"))
        {
            SystemFlightPlan ifpl = flight.getSystemFlightPlan(tag);
            // The new ground plan takes its trajectory from the event and its unit and sector
            // crossing lists from the initial plan, so both plans start out with the same
            // crossings.
            SystemFlightPlan sfpl = flight.createSFPL("GROUND");
            sfpl.setTrajectory(trajectory.copy());
            sfpl.setUnitCrossingList(ifpl.getUnitCrossingList());
            sfpl.setSectorCrossingList(ifpl.getSectorCrossingList());
            
            FlightPlan flightPlan = flight.getInitialFlightPlan();
            Clearance clearance = sfpl.getClearance();

            // A CFL given in the filed flight plan is used only when automatic CFL mode is off;
            // otherwise, or when none was filed, the level comes from the trajectory through
            // findInitialCFL.
            if (flightPlan.hasInitialCFL() && !FMDefaults.automaticCFLMode)
            {
                clearance.setCFL(flightPlan.getInitialCFL());
                Reporter.Message("initial CFL for " + flight.getCallsign() +
                                 " set to " + flightPlan.getInitialCFL());
            }
            else
            {
                int initialCFL = findInitialCFL(trajectory);
                clearance.setCFL(initialCFL);
            }

            // The offset is set only when the filed plan has one; otherwise the clearance's offset
            // is left as it was.
            if (flightPlan.hasPlanOffset())
            {
                clearance.setAssignedOffset(flightPlan.getPlanOffset());
                Reporter.Message("initial Offset for " + flight.getCallsign() +
                                 " set to " + flightPlan.getPlanOffset());
            }

            // The ground messages below go out in a fixed order: initial flight plan, ground
            // trajectory, clearance, system flight plan, unit crossings, sector crossings. All of
            // them precede the messages for the event's own tag.
            FlightPlanDescription FPD = new FlightPlanDescription();
            FlightPlan FP = flight.getInitialFlightPlan();
            FP.writeDescription(FPD);
            InitialFlightPlanMessage IFPLM =
                new InitialFlightPlanMessage(callsign, FPD, flight.getTime());
            controller.notifySubscribers(IFPLM);
            
            Reporter.Debug("FM distributing initial ground trajectory " +
                            callsign + "/" + tag);
            // The ground trajectory message carries the event's trajectory object under the
            // "GROUND" plan id, not the copy stored in the ground plan.
            TrajectoryMessage IGTM =
                new TrajectoryMessage(new PlanId(callsign, "GROUND"), trajectory, flight.getTime());
            controller.notifySubscribers(IGTM);
            
            Reporter.Message("Clearance for " + flight.getCallsign() +
            		         " is set to " + clearance);
            ClearanceMessage CLM =
            	new ClearanceMessage(callsign, new ClearanceDescription(clearance), flight.getTime());
            controller.notifySubscribers(CLM);

            SystemFlightPlanMessage ISFPLM =
                new SystemFlightPlanMessage(new PlanId(callsign, "GROUND"),
                                            new SystemFlightPlanDescription(sfpl),
                                            flight.getTime());
            controller.notifySubscribers(ISFPLM);

            UnitCrossingList IUCL = flight.getSystemFlightPlan("GROUND").getUnitCrossingList();
            UnitCrossingListMessage IUXM =
                new UnitCrossingListMessage(new PlanId(callsign, "GROUND"),
                                            new UnitCrossingListDescription(IUCL),
                                            flight.getTime());
            controller.notifySubscribers(IUXM);

            SystemFlightPlan groundSfpl = flight.getSystemFlightPlan("GROUND");
            
            // A missing ground plan still produces a sector crossing message, built from a null
            // list.
            SectorCrossingList ISCL = (groundSfpl != null ? groundSfpl.getSectorCrossingList() : null);
            SectorCrossingListMessage ISXM =
                new SectorCrossingListMessage(new PlanId(callsign, "GROUND"),
                        new SectorCrossingListDescription(ISCL),
                        flight.getTime());
            controller.notifySubscribers(ISXM);
        }
        
        Reporter.Debug("FM distributing trajectory " + callsign + "/" + tag);
        // Sent for every tag; for "INITIAL" this follows the ground messages, so subscribers
        // receive the ground plan before the initial trajectory.
        TrajectoryMessage TM =
            new TrajectoryMessage(new PlanId(callsign, tag), trajectory, flight.getTime());
        controller.notifySubscribers(TM);

        SystemFlightPlan sfpl = flight.getSystemFlightPlan(tag);
        // Context info is cleared on every update, then receives the event's context object when
        // there is one, so it reflects only the latest event.
        sfpl.getContextInfo().clear();
        if (TUE.getContextObject() != null)
        {
            sfpl.getContextInfo().add(TUE.getContextObject());
        }

        SystemFlightPlanMessage SFPLM =
            new SystemFlightPlanMessage(new PlanId(callsign, tag),
                                        new SystemFlightPlanDescription(sfpl),
                                        flight.getTime());
        controller.notifySubscribers(SFPLM);

        UnitCrossingList UCL = flight.getSystemFlightPlan(tag).getUnitCrossingList();
        UnitCrossingListMessage UXM =
            new UnitCrossingListMessage(new PlanId(callsign, tag),
                                        new UnitCrossingListDescription(UCL),
                                        flight.getTime());
        controller.notifySubscribers(UXM);

        SystemFlightPlan systemFlightPlan = flight.getSystemFlightPlan(tag);
                
        // As with the ground plan, a missing plan for this tag gives a sector crossing message
        // built from a null list.
        SectorCrossingList SCL = (systemFlightPlan != null ? systemFlightPlan.getSectorCrossingList() : null);
        SectorCrossingListMessage SXM =
            new SectorCrossingListMessage(new PlanId(callsign, tag),
                    new SectorCrossingListDescription(SCL),
                    flight.getTime());
        controller.notifySubscribers(SXM);
        
    }

//////////////////////////////////////////////////////////////////////////////
///////////////////////// Private helper methods ///////////////////////////

    /**
     * Finds the altitude to be used as a Flight's initial CFL. This is the
     * first waypoint's altitude, or, with automatic SID and STAR, the altitude
     * of the last of the leading forced-level constraint points.
     * @param trajectory Trajectory containing Constrained Points.
     * @return int containing the nearest flight level to that altitude.
     */
    private int findInitialCFL(Trajectory trajectory)
    {
        // Walks the waypoints from the first. Waypoints without a constraint are passed over. A
        // constraint with attribute 2048 while AUTOMATIC_SID_AND_STAR is on becomes the candidate.
        // Any other constraint ends the walk.
        Waypoint wayP = trajectory.getFirstWaypoint();
        // Defaults to the first waypoint, so when the flag is off, or the first constraint lacks
        // the attribute, the first waypoint's altitude is used.
        Waypoint lastWayP = wayP;
        while (wayP != null)
        {
            ConstraintPoint cstr = wayP.getConstraint();

            if (cstr != null)
            {
                if (FMDefaults.AUTOMATIC_SID_AND_STAR &&
                    cstr.isAttribute(2048))
                {
                    // When auto SID+STAR, keep the last of the leading forced levels
                    lastWayP=wayP;
                }
                else
                {
                    // Example: waypoints A (no constraint), B (attribute 2048), C (other
                    // constraint) with the flag on give B; the walk stops at C.
                    break;
                }

            }
            wayP = wayP.next();
        }
        double initialAltitude = lastWayP.getZ();
        // The candidate's altitude is rounded to the nearest flight level by FlightLevels.
        return FlightLevels.getNearestLevel(initialAltitude);
    }

}
