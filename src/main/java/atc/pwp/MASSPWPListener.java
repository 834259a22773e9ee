package atc.pwp;

import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasInstruction;
import atc.common.asas.clearance.AsasOrder;
import atc.common.entity.TCASAdvisory;
import atc.common.orders.CFLOrder;
import atc.common.orders.ChangeFrequencyOrder;
import atc.common.orders.ClimbDescendOrder;
import atc.common.orders.DirectToOrder;
import atc.common.orders.HeadingOrder;
import atc.common.orders.HoldOrder;
import atc.common.orders.InterceptLocaliserOrder;
import atc.common.orders.KillFlightOrder;
import atc.common.orders.OffsetOrder;
import atc.common.orders.RAOrder;
import atc.common.orders.RouteOrder;
import atc.common.orders.SSRCodeOrder;
import atc.common.orders.SSRModeOrder;
import atc.common.orders.SpeedOrder;
import atc.common.orders.SquawkIdentOrder;
import atc.common.orders.TransponderOrder;
import atc.common.utilities.AlternateRoute;
import atc.common.utilities.FlightPoint;
import atc.coordination.common.authority.Role;
import atc.fm.entity.Clearance;
import atc.ias.entity.AircraftKinematics;
import atc.pm.client.PilotOrderRequestEvent;
import atc.pm.entity.PilotedFlight;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.Unit;
import torretec.utilities.FlightLevels;
import torretec.utilities.Offset;
import torretec.utilities.Speed;

import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.resources.Resources;

/**
 * The class handles instructions from the Pilot. This class generates pilot order request events
 * for the flight concerned.
 */
public class MASSPWPListener implements PWPListener
{

    private static final String PWP = "PWP";

    private static final String RA_DURATION = "RA_DURATION";

    /**
     * Read once when the class loads; the TCAS defaults apply if the keys are absent. With the
     * default of 5, a CLIMB from level 300 targets 305.
     */
    private static final int FLIGHT_LEVEL_INCREMENT = Resources.getInteger("TCAS",
            "CLIMB_DESCEND_FL", 5);

    /**
     * Used only by climbDescendChosen; cflChosen uses the rate passed in instead. Defaults to 1500
     * when TCAS/CLIMB_DESCEND_RATE is unset.
     */
    private static final int ROCD = Resources.getInteger("TCAS", "CLIMB_DESCEND_RATE", 1500);

    /**
     * The Flight manager passes this request to the synthetic pilot for an aircraft.
     * 
     * @param aPilotedFlight the flight to be updated
     * @param anHeading the heading to which the aircraft should turn.
     * @param aTurnDirection the direction of the turn.
     */
    @Override
    public void headingChosen(final PilotedFlight aPilotedFlight, final int anHeading, final int aTurnDirection)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        // Every order here is built with a null second argument and scheduled for now on the
        // flight's own event manager.
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(new HeadingOrder(aPilotedFlight, null,
                anHeading, aTurnDirection)));
    }

    /**
     * The Flight manager passes this request to the synthetic pilot for an aircraft.
     * 
     * @param aPilotedFlight the flight to be updated
     * @param anHeading the heading to which the aircraft should turn.
     */
    @Override
    public void headingChosen(final PilotedFlight aPilotedFlight, final int anHeading)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(new HeadingOrder(aPilotedFlight, null,
                anHeading)));
    }

    /**
     * Requests a direct to the given flight point.
     * 
     * @param aPilotedFlight the flight for which this has been chosen.
     * @param aFlightPoint the flight point to be targeted.
     */
    @Override
    public void directToChosen(final PilotedFlight aPilotedFlight, final FlightPoint aFlightPoint)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(new DirectToOrder(aPilotedFlight,
                null, aFlightPoint)));
    }

    /**
     * The pilot has chosen to make a transfer of frequency to the aircraft.
     * 
     * @param aPilotedFlight the flight for which this has been chosen.
     * @param aFrequency the new frequency.
     */
    @Override
    public void transferChosen(final PilotedFlight aPilotedFlight, final double aFrequency)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(new ChangeFrequencyOrder(
                aPilotedFlight, null, aFrequency)));
    }

    /**
     * The Flight manager passes this request to the synthetic pilot for an aircraft.
     * 
     * @param aPilotedFlight the flight to be updated
     * @param aLevel the flight level to climb to
     * @param aDefaultRateOfClimbDescent the default rate of climb.
     */
    @Override
    public void cflChosen(final PilotedFlight aPilotedFlight, final int aLevel, final int aDefaultRateOfClimbDescent)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        // Only this exact value takes the special path; any other level becomes a plain CFLOrder.
        if (aLevel == -101010101)
        {
            // special level: continue the current climb or descent beyond the cleared level
            AircraftKinematics aircraftKinematics = aPilotedFlight.getAircraftKinematics();
            // With a climb rate of exactly zero, neither branch runs and no order is scheduled.
            if (aircraftKinematics.getClimbRate() > 0)
            {
                // Already above the cleared level while climbing: step FLIGHT_LEVEL_INCREMENT
                // above the current level. For example, AFL 310 with CFL 300 and the default of 5
                // gives 315, with resume false.
                if (aircraftKinematics.getAFL() > aPilotedFlight.getClearance().getCFL())
                {
                    ClimbDescendOrder order = new ClimbDescendOrder(aPilotedFlight, null, aircraftKinematics.getAFL()
                            + FLIGHT_LEVEL_INCREMENT, aDefaultRateOfClimbDescent, false);
                    aPilotedFlight.getEventManager().scheduleNow(new PilotOrderRequestEvent(order));
                }
                else
                {
                    // Still at or below the cleared level, so the existing CFL is simply reissued.
                    eventScheduler.scheduleNow(new PilotOrderRequestEvent(new CFLOrder(
                            aPilotedFlight, null, aPilotedFlight.getClearance().getCFL(), aDefaultRateOfClimbDescent)));
                }
            }
            else if (aircraftKinematics.getClimbRate() < 0)
            {
                // Mirror of the climb case. Below the cleared level while descending steps down
                // further; for example, AFL 90 with CFL 100 gives 85.
                if (aircraftKinematics.getAFL() < aPilotedFlight.getClearance().getCFL())
                {
                    ClimbDescendOrder order = new ClimbDescendOrder(aPilotedFlight, null, aircraftKinematics.getAFL()
                            - FLIGHT_LEVEL_INCREMENT, aDefaultRateOfClimbDescent, false);
                    aPilotedFlight.getEventManager().scheduleNow(new PilotOrderRequestEvent(order));
                }
                else
                {
                    // At or above the cleared level while descending, the existing CFL is
                    // reissued.
                    eventScheduler.scheduleNow(new PilotOrderRequestEvent(new CFLOrder(
                            aPilotedFlight, null, aPilotedFlight.getClearance().getCFL(), aDefaultRateOfClimbDescent)));
                }
            }

        }
        else
        {
            eventScheduler.scheduleNow(new PilotOrderRequestEvent(new CFLOrder(aPilotedFlight, null,
                    aLevel, aDefaultRateOfClimbDescent)));
        }
    }

    /**
     * The pilot has chosen to order a speed change to the aircraft.
     * 
     * @param aPilotedFlight the flight for which this has been chosen.
     * @param aSpeed the new speed.
     */
    @Override
    public void speedChosen(final PilotedFlight aPilotedFlight, final Speed aSpeed)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        eventScheduler
                .scheduleNow(new PilotOrderRequestEvent(new SpeedOrder(aPilotedFlight, null, aSpeed)));
    }

    /**
     * The pilot has chosen to make an offset to the aircraft.
     * 
     * @param aPilotedFlight the flight for which this has been chosen.
     * @param anOffset the offset to be made
     */
    @Override
    public void offsetChosen(final PilotedFlight aPilotedFlight, final Offset anOffset)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(new OffsetOrder(aPilotedFlight, null,
                anOffset)));
    }

    /**
     * 
     * Transmit ACM Downlink to a frequency change via a datalink order.
     * 
     * @param aPilotedFlight The piloted flight.
     * 
     */
    @Override
    public void transmitAcmDownlink(final PilotedFlight aPilotedFlight)
    {
        // No event is scheduled; the acknowledgement goes straight through the pilot datalink.
        aPilotedFlight.getPilotDatalink().acknowledgeTransfer();
    }

    /**
     * 
     * Transmit ACL Downlink in reply to a clearance via a datalink order.
     * 
     * @param aPilotedFlight The piloted flight.
     * @param aClearance the clearance being replied to.
     * @param aAgent the unit name.
     * @param aStatus the transmission status.
     * 
     */
    @Override
    public void transmitAclDownlink(final PilotedFlight aPilotedFlight,
            final Clearance aClearance, final String aAgent, final int aStatus)
    {
        // Replies on the datalink directly instead of through the event manager.
        aPilotedFlight.getPilotDatalink().replyClearance(aClearance, aStatus);
    }

    /**
     * The Flight manager passes this request to the synthetic pilot for an aircraft.
     * 
     * @param aPilotedFlight the target of this order.
     */
    @Override
    public void interceptChosen(final PilotedFlight aPilotedFlight)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(new InterceptLocaliserOrder(
                aPilotedFlight, null)));
    }

    /**
     * The Flight manager passes this request to the synthetic pilot for an aircraft.
     * 
     * @param aPilotedFlight the target of this order.
     * @param aFix the fix whose hold is used in this order; when null no hold is passed.
     * @param aDuration the length of time of the hold (mins).
     */
    @Override
    public void holdChosen(final PilotedFlight aPilotedFlight, final Fix aFix, final int aDuration)
    {
        Hold hold = (aFix == null) ? null : aFix.getHold();
        // The duration is given in minutes and multiplied by 60, so 4 becomes 240 seconds. A null
        // fix yields a null hold, which is still passed to the order.
        HoldOrder order = new HoldOrder(aPilotedFlight, null, hold, (aDuration * 60));
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(order));
    }

    /**
     * The Flight manager passes this request to the synthetic pilot for an aircraft.
     * 
     * @param aPilotedFlight the target of this order.
     * @param anAdvisory the advisory to be executed.
     */
    @Override
    public void advisoryChosen(final PilotedFlight aPilotedFlight,
            final TCASAdvisory anAdvisory)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        // The RA itself is ordered now with the end flag false; the matching clear-of-conflict
        // order follows as a second, later event.
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(new RAOrder(aPilotedFlight, null,
                anAdvisory, false)));
        // now send off a cancel advisory
        int duration = Resources.getInteger( PWP, RA_DURATION, 24 );
        // The end time is the advisory's manoeuvre time plus RA_DURATION from the PWP resources,
        // read on every call with a default of 24. A manoeuvre at 1000.0 therefore ends at 1024.0.
        // The altitude is taken from the current AFL when the RA is chosen, not when it ends.
        TCASAdvisory endAdvisory = new TCASAdvisory( anAdvisory.getManouevreTime() + duration,
                aPilotedFlight.getCallsign(), (int)FlightLevels.toAltitude( aPilotedFlight.getAircraftKinematics().getAFL() ),
                "CLEAR_OF_CONFLICT", null, null, 1 );
        EventObject event = new PilotOrderRequestEvent(new RAOrder(aPilotedFlight, null,
                endAdvisory, true));
        // Set to the same time as the end advisory before scheduling, so the event and its
        // advisory agree.
        event.setTime( anAdvisory.getManouevreTime() + duration );
        eventScheduler.schedule(event);
    }

    /**
     * The Flight manager passes this request to the synthetic pilot for an alternate route.
     * 
     * @param aPilotedFlight the target of this order.
     * @param alternateRoute the route to be used.
     */
    @Override
    public void routeChosen(final PilotedFlight aPilotedFlight,
            final AlternateRoute alternateRoute)
    {
        RouteOrder order = new RouteOrder(aPilotedFlight, null, alternateRoute);
        aPilotedFlight.getEventManager().scheduleNow(new PilotOrderRequestEvent(order));
    }

    /**
     * The Flight manager passes this request to the synthetic pilot for an aircraft.
     * 
     * @param aPilotedFlight the target of this order.
     * @param resolutionAdvisoryChosen the chosen RA: CLIMB, DESC or RESUME.
     */
    @Override
    public void climbDescendChosen(final PilotedFlight aPilotedFlight,
            final String resolutionAdvisoryChosen)
    {
        // Starts from the current level. An unrecognised string leaves it unchanged, producing an
        // order to hold the current level with resume false.
        int level = aPilotedFlight.getAircraftKinematics().getAFL();
        boolean resume = false;
        // A null string throws NullPointerException here, before any order is built.
        if (resolutionAdvisoryChosen.equals("CLIMB"))
        {
            level += FLIGHT_LEVEL_INCREMENT;
        }
        else if (resolutionAdvisoryChosen.equals("DESC"))
        {
            level -= FLIGHT_LEVEL_INCREMENT;
        }
        else if ( resolutionAdvisoryChosen.equals("RESUME") )
        {
            // RESUME returns to the cleared level, not to the level held before the RA.
            level = aPilotedFlight.getClearance().getCFL();
            resume = true;
        }
        // Uses the configured ROCD, not a caller-supplied rate.
        ClimbDescendOrder order = new ClimbDescendOrder(aPilotedFlight, null, level, ROCD, resume);
        aPilotedFlight.getEventManager().scheduleNow(new PilotOrderRequestEvent(order));
    }

    /**
     * The Flight manager passes this request to the synthetic pilot for an aircraft.
     * 
     * @param aPilotedFlight the target of this order.
     * @param aTargetCallsign the ASAS target; a value of null represents cancellation of the order.
     * @param anInstruction the ASAS instruction.
     */
    @Override
    public void asasOrderChosen( final PilotedFlight aPilotedFlight, final String aTargetCallsign, final AsasInstruction anInstruction)
    {
        AsasClearance clearance = null;

        // A null target sends the order with a null clearance to cancel; anInstruction is then not
        // used.
        if( aTargetCallsign != null )
        {
            // Unit and role are null; only the target callsign and the instruction are filled in.
            clearance = new AsasClearance((Unit)null, (Role)null);
            clearance.setAsasTargetCallsign(aTargetCallsign);
            clearance.setAsasInstruction(anInstruction);
        }

        AsasOrder order = new AsasOrder(aPilotedFlight, null, clearance);
        aPilotedFlight.getEventManager().scheduleNow(new PilotOrderRequestEvent(order));
    }

    @Override
    public void killChosen(final PilotedFlight aPilotedFlight)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(new KillFlightOrder(aPilotedFlight,
                null)));
    }

    @Override
    public void squawkIdentChosen(final PilotedFlight aPilotedFlight)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(new SquawkIdentOrder(aPilotedFlight, null)));
    }

    @Override
    public void ssrCodeChosen(final PilotedFlight aPilotedFlight, final int[] aCode)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        // The code array is passed to the order as given, not copied here.
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(new SSRCodeOrder(aPilotedFlight, null, aCode)));
    }

    @Override
    public void ssrModeChosen(final PilotedFlight aPilotedFlight, final boolean aModeCOn)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(new SSRModeOrder(aPilotedFlight, null, aModeCOn)));
    }

    @Override
    public void transponderModeChosen(final PilotedFlight aPilotedFlight, final boolean aTransponderMode)
    {
        EventScheduler eventScheduler = aPilotedFlight.getEventManager();
        eventScheduler.scheduleNow(new PilotOrderRequestEvent(new TransponderOrder(aPilotedFlight, null, aTransponderMode)));
    }

}
