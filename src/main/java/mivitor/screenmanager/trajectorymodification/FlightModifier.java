/*
 * Tracks one trajectory edit per flight callsign for this controller working position, from the
 * first working-plan copy to its acceptance, proposal or cancellation. startModification creates a
 * FlightModificationRecord and asks the flight service for a working plan.
 * newWorkingTrajectoryListener stores the returned tag and replays queued orders. Editor orders
 * then run on that plan, and each resulting update refreshes the menu and starts a conflict probe.
 * Menu actions, coordination events and route-dialogue changes end the record, either by
 * re-routing the original trajectory or by deleting the working plan. initialise must run first,
 * because every listener depends on the services, owner and origin it sets up.
 */
package mivitor.screenmanager.trajectorymodification;

import atc.common.orders.Order;
import atc.common.orders.OrderList;
import atc.common.orders.RouteOrder;
import atc.common.utilities.AlternateRoute;
import atc.coordination.client.CoordinationService;
import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.coordination.client.events.requests.RouteRequestEvent;
import atc.coordination.client.flight.routecoordination.RouteCoordination;
import atc.coordination.common.authority.Role;
import atc.coordination.common.routemodification.WorkingTrajectoryList;
import atc.coordination.common.routemodification.WorkingTrajectoryRecord;
import atc.coordination.events.routemodification.RouteModificationEvent;
import atc.datalink.server.DatalinkDefaults;
import atc.fm.client.FlightService;
import atc.fm.client.SavedSystemFlightPlanEvent;
import atc.fm.client.SystemFlightPlanEvent;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fm.entity.GroundClearanceImpl;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.WorkingTrajectoryOwner;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.fm.events.SFPLDeletedEvent;
import atc.fm.server.TrajectoryTagFilter;
import atc.mtcd.client.ConflictService;
import atc.trajectory.ConstraintPointImpl;

import torretec.airspace.entity.Unit;
import torretec.utilities.context.CotracContext;
import torretec.utilities.context.NewTrajectoryRequest;
import torretec.utilities.context.requestorigin.CwpRequestOrigin;
import torretec.utilities.context.requestorigin.RequestOrigin;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.FlightLegDefaults;
import mivitor.graphics.flightleg.editors.FlightLegListener;
import mivitor.graphics.flightleg.editors.FlightLegListenerFactory;
import mivitor.graphics.flightleg.editors.OrderEditor;
import mivitor.graphics.flightleg.editors.OrderEditorListener;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;
import mivitor.screenmanager.displays.VawManager;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.middleware.client.RemoteCallResult;
import gsdk.plugins.PluginAdaptor;
import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

/**
 * Plugin that owns the flightModifications map; every public entry point and every listener finds
 * a flight's edit state in that map by callsign.
 */
public class FlightModifier extends PluginAdaptor
{
    private ApplicationContext context;
    private ScreenManager cwpScreenManager;
    private FlightService flightService;
    private CoordinationService coordinationService;
    private ConflictService conflictService;
    /**
     * Holds a record for a callsign from startModification until the record is cancelled, accepted
     * or the flight entity is destroyed; isEditing is true exactly while an entry exists.
     */
    private HashMap<String, FlightModificationRecord> flightModifications = new HashMap<String, FlightModificationRecord>();
    private EntityManager flightEntities;
    private EventScheduler scheduler;
    /**
     * Built from the local unit and CWP names; its ownerTag labels new working plans, and its
     * cwpTagRoot both filters update events and decides whether sendOrder executes an order
     * straight away.
     */
    private WorkingTrajectoryOwner localTrajectoryOwner;
    private Unit localUnit;
    private Role localRole;
    /**
     * Origin attached to every route order and COTRAC context from this position;
     * groundTrajectoryListener compares its CWP name to decide whether to uplink.
     */
    private RequestOrigin orderRequestOrigin;
    /**
     * Read once, when the class loads, from the ATC resources, with false as the default; passed
     * as withUplink when a local proposal is accepted.
     */
    private static final boolean uplinkAcceptedProposal =
                          Resources.getBoolean("ATC", "AUTO_UPLINK.TRAJECTORY.COORDINATED", false);
    private static final double flightLegCloseDelay = FlightLegDefaults.DELAYED_CLOSE_TIME;
    /**
     * Stays false until initialise reads the unit and CWP defaults; while it is false,
     * startModification refuses every edit.
     */
    private boolean editingEnabled = false;
    /**
     * Gates the COTRAC snapshot taken in acceptWorkingTrajectory and the COTRAC save in
     * clearFlightPlan.
     */
    private boolean isCotracEnabled;

    @Override
    public void initialise(ApplicationContext context)
    {
        this.context = context;
        // All three services and the FLIGHT entity manager come from the same scenario, so every
        // later call in this class goes to that scenario.
        this.cwpScreenManager = (ScreenManager) context.panelManager.getScreenManager();
        this.flightService = (FlightService) cwpScreenManager.getPanelManager().getScenario().getService(FlightService.class.getName());
        this.coordinationService = (CoordinationService) cwpScreenManager.getPanelManager().getScenario().getService(CoordinationService.class.getName());
        this.conflictService = (ConflictService) cwpScreenManager.getPanelManager().getScenario().getService(ConflictService.class.getName());
        this.localTrajectoryOwner = new WorkingTrajectoryOwner(cwpScreenManager.getUnit().getName(), cwpScreenManager.getCwpName());
        this.flightEntities = cwpScreenManager.getPanelManager().getScenario().getEntityManager("FLIGHT");
        this.localUnit = cwpScreenManager.getUnit();
        this.localRole = cwpScreenManager.getRole();
        this.isCotracEnabled = FlightLegDefaults.isCotracEnabled(context);

        // Built once here so that each order and COTRAC context from this position carries the
        // same CWP, unit and role.
        this.orderRequestOrigin = new CwpRequestOrigin(this.cwpScreenManager.getCwpName(),
                                        this.localUnit.getName(),
                                        this.localRole.getRoleName(),
                                        -1);

        this.editingEnabled = FlightLegDefaults.isEditingEnabled(
                cwpScreenManager.getUnit().getName(),
                cwpScreenManager.getCwpName());

        // The flight service is asked for events on all working plans and on plan deletions; the
        // scheduler registrations below then split SystemFlightPlanEvents by tag filter, so each
        // listener sees only its kind of trajectory.
        flightService.registerForSystemFlightPlanEvent(null, "WORKING*");
        flightService.registerForSFPLDeletedEvent(null);
        flightEntities.registerForChangeEvent("DESTROY", this.flightDeletedListener);
        this.scheduler = context.database.getEventManager();
        // Only tags starting with this CWP's root reach localWorkingTrajectoryUpdateListener,
        // which is where edits made at this position come back.
        scheduler.registerForEvent(SystemFlightPlanEvent.class.getName(),
                this.localWorkingTrajectoryUpdateListener,
                new TrajectoryTagFilter(localTrajectoryOwner.cwpTagRoot + "*"));
        scheduler.registerForEvent(SystemFlightPlanEvent.class.getName(),
                this.groundTrajectoryListener,
                new TrajectoryTagFilter("GROUND"));
        scheduler.registerForEvent(SystemFlightPlanEvent.class.getName(),
                this.allWorkingTrajectoryUpdateListener,
                new TrajectoryTagFilter("WORKING*"));
        // COTRAC saves are delivered straight to cotracRouteUpdateListener, with no scheduler
        // filter.
        flightService.registerForSavedSystemFlightPlanEvent(this.cotracRouteUpdateListener, "COTRAC");
        scheduler.registerForEvent(SFPLDeletedEvent.class.getName(),
                this.workingTrajectoryDeletedListener);
        coordinationService.registerForFlightModificationEvent(flightModificationListener);
        // Route dialogue changes on any flight entity drive proposalListener, which ends or
        // updates local proposals.
        flightEntities.registerForChangeEvent("ROUTE_DIALOGUE", this.proposalListener);
    }

    /**
     * Returns true only when a record exists, its working trajectory is not awaited, and no route
     * dialogue is ongoing. With an existing record, the leg is attached according to its tag.
     * Without one, a record is created only for an editable flight with no ongoing dialogue. A
     * rejected dialogue is reset whenever the method gets past the early returns.
     */
    public boolean startModification(FlightLeg flightLeg)
    {
        if(!editingEnabled) {
            return false;
        }

        // The callsign is the key everywhere, so a second leg of the same flight joins the
        // existing record instead of starting a new edit.
        FlightModificationRecord acModification = flightModifications.get(flightLeg.getFlight().getCallsign());

        boolean hasOngoingRouteDialogue = 
            flightLeg.getFlight().getRouteCoordination().hasOngoingRouteDialogue();

        boolean hasRejectedRouteDialogue = 
            flightLeg.getFlight().getRouteCoordination().hasRejectedRouteDialogue();

        if(acModification != null)
        {
            // A GROUND leg is refused while a working leg is attached; this return also skips the
            // rejected-dialogue reset further down.
            if(flightLeg.getTrajectoryTag().equals("GROUND"))
            {
                if(acModification.getWorkingFlightLeg() != null)
                    return false;
            }

            if(flightLeg.getTrajectoryTag().startsWith("WORKING"))
                acModification.setWorkingFlightLeg(flightLeg);
            else if(flightLeg.getTrajectoryTag().equals("GROUND"))
                acModification.setFlightLeg(flightLeg);
        }
        else if(canEdit(flightLeg.getFlight()) && !hasOngoingRouteDialogue)
        {
            // The menu listener is bound to the flight and looks the record up again by callsign,
            // so its actions become no-ops once the record has been removed.
            acModification= new FlightModificationRecord(cwpScreenManager, flightLeg, this.new MptetMainMenuListenerImpl(flightLeg.getFlight()));
            flightModifications.put(flightLeg.getFlight().getCallsign(), acModification);
            // Asynchronous: the reply reaches newWorkingTrajectoryListener, and until then the
            // record has no working trajectory tag.
            flightService.createWorkingPlanWithUserTag(flightLeg.getFlight(),
                    flightLeg.getTrajectoryTag(),
                    localTrajectoryOwner.ownerTag,
                    newWorkingTrajectoryListener);

            // notify the main menu listener of the new working trajectory
            acModification.updateMptetMainMenu();
        }

        // A rejected proposal is reset here so that a new one can be made.
        if(hasRejectedRouteDialogue) {
            flightLeg.getFlight().getRouteCoordination().resetRouteDialogue();
        }

        // A record that is still waiting for its working plan, or that belongs to a flight in an
        // ongoing dialogue, is not yet editable.
        if(acModification != null &&
                !acModification.isAwaitingWorkingTrajectory() &&
                !hasOngoingRouteDialogue)
            return true;

        return false;
    }

    /**
     * Attaches a trajectory editor to the flight's ongoing modification, terminating any previous one.
     */

    public boolean setEditor(Flight flight, OrderEditor editor)
    {
        FlightModificationRecord acModification = flightModifications.get(flight.getCallsign());

        if(acModification != null)
        {
            if(acModification.getOrderEditor() != null)
                acModification.getOrderEditor().terminate();

            // With a null editor only the previous editor is terminated; a non-null editor gets a
            // listener that routes its orders into this flight's record.
            if(editor != null)
            {
                editor.setEditorListener(new OrderEditorListenerImpl(flight));
                acModification.setOrderEditor(editor);
            }

            return true;
        }

        return false;
    }

    /**
     * True for a working trajectory owned by another CWP of the local unit, provided the plan
     * under that tag actually holds a trajectory.
     */
    public boolean isPartnerWorkingTrajectory(Flight flight, String trajectoryTag)
    {
        if(flight.getSystemFlightPlan(trajectoryTag).hasTrajectory() &&
           WorkingTrajectoryOwner.isLocalUnitWorkingTrajectory(localUnit.getName(), trajectoryTag) &&
           !WorkingTrajectoryOwner.isLocalCwpTrajectory(localUnit.getName(), cwpScreenManager.getCwpName(), trajectoryTag))
            return true;

        return false;
    }

    public boolean isOwnCwpWorkingTrajectory(Flight flight, String trajectoryTag)
    {
        // Only a plan that holds a trajectory counts, so a plan created under the tag before its
        // trajectory is set returns false.
        if(flight.getSystemFlightPlan(trajectoryTag).hasTrajectory() &&
           WorkingTrajectoryOwner.isLocalCwpTrajectory(localUnit.getName(), cwpScreenManager.getCwpName(),
                   trajectoryTag))
            return true;

        return false;
    }

    public boolean isOwnUnitWorkingTrajectory(Flight flight, String trajectoryTag)
    {
        // Covers trajectories of any CWP in the local unit, including this one, unlike
        // isPartnerWorkingTrajectory.
        if(flight.getSystemFlightPlan(trajectoryTag).hasTrajectory() &&
           WorkingTrajectoryOwner.isLocalUnitWorkingTrajectory(localUnit.getName(), trajectoryTag))
            return true;

        return false;
    }

    public boolean isEditing(Flight flight)
    {
        return flightModifications.containsKey(flight.getCallsign());
    }

    /**
     * Null while the flight is not being edited, and also between startModification and the
     * arrival of the working plan.
     */
    public String getWorkingTrajectoryTag(Flight flight)
    {
        FlightModificationRecord rec = flightModifications.get(flight.getCallsign());
        return (rec != null && rec.hasWorkingTrajectory()) ? rec.getOrderList().getTag() : null;
    }

    /**
     * Listeners are created through the factory singleton only when missing, so enabling again
     * keeps the existing ones; disabling clears only the flag and leaves them attached.
     */
    public void setEditingEnabled(FlightLeg flightLeg, boolean editingEnabled)
    {
        if(editingEnabled)
        {
            if(flightLeg.getFlightLegListener() == null)
            {
                FlightLegListener flightLegListener = 
                    FlightLegListenerFactory.getSingleton().createFlightLegListener(this.context, flightLeg);

                flightLeg.setFlightLegListener(flightLegListener);
            }

            if(flightLeg.getWaypointListener() == null)
            {
                FlightLegListener flightLegWaypointListener = 
                    FlightLegListenerFactory.getSingleton().createFlightLegWaypointListener(
                            this.context, flightLeg);

                flightLeg.setWaypointListener(flightLegWaypointListener);
            }

            flightLeg.setEditingEnabled(true);
        }
        else
        {
            flightLeg.setEditingEnabled(false);
        }
    }

    /**
     * Bridge from an OrderEditor to the record of one flight; each call looks the record up again
     * by callsign.
     */
    private class OrderEditorListenerImpl implements OrderEditorListener
    {
        private Flight flight;

        public OrderEditorListenerImpl(Flight flight)
        {
            this.flight = flight;
        }

        /**
         * Each order is retagged to the record's working tag and appended to its order list. It is
         * executed at once only when that tag belongs to this CWP. Otherwise it stays queued, and
         * newWorkingTrajectoryListener runs the whole list once the working plan arrives.
         */
        public void sendOrder(Order order)
        {
            FlightModificationRecord acModification = flightModifications.get(this.flight.getCallsign());

            String tag = acModification.getOrderList().getTag();
            order.setTrajectoryTag(tag);
            acModification.getOrderList().add(order);

            if(tag.startsWith(localTrajectoryOwner.cwpTagRoot))
            {
                // Set before execution so that startModification reports false until
                // localWorkingTrajectoryUpdateListener receives the resulting update and clears
                // it.
                acModification.setAwaitingWorkingTrajectory(true);
                flightService.executeOrder(order, null);
            }
        }

        /**
         * Drops only the editor reference; the record and its working trajectory stay open.
         */
        public void finish()
        {
            FlightModificationRecord acModification = flightModifications.get(this.flight.getCallsign());

            if(acModification != null)
            {
                acModification.setOrderEditor(null);
            }
        }
    }

    /**
     * With closeFlightLegs true, the STANDARD leg on the PVD and the MTCD leg on the VAW are also
     * closed; either way the working plan is deleted if it arrived. Nothing happens for a flight
     * that is not being edited.
     */
    public void closeWorkingTrajectory(Flight flight, boolean closeFlightLegs)
    {
        FlightModificationRecord acModification = flightModifications.get(flight.getCallsign());

        if(acModification != null)
        {
            if(closeFlightLegs)
                acModification.getMptetMainMenuListener().closeWorkingTrajectory();
            else
                acModification.getMptetMainMenuListener().cancelWorkingTrajectory();
        }
    }

    /**
     * Receives the RemoteCallResult for createWorkingPlanWithUserTag, whose returned value is the
     * new working SystemFlightPlan.
     */
    private EventListener newWorkingTrajectoryListener =
        new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            RemoteCallResult result = (RemoteCallResult) e;
            SystemFlightPlan sfp = (SystemFlightPlan) result.getReturnedValue();
	    	Flight flight = sfp.getFlight();
            FlightModificationRecord acModification =
                flightModifications.get(flight.getCallsign());

            // The modification was closed before the working plan arrived, so the plan is removed.
            if(acModification == null)
            {
                flightService.deleteWorkingPlan(flight, sfp.getTag());
                return;
            }

            acModification.setWorkingTrajectoryTag(sfp.getTag());
            // A local SFPL is created under the returned tag so that later tag lookups, such as
            // isOwnCwpWorkingTrajectory, find the trajectory.
            flight.createSFPL(sfp.getTag()).setTrajectory(sfp.getTrajectory());

            // Orders sent while the plan was still pending are executed here as one batch.
            if (acModification.getOrderList().getSize() > 0)
            {
                flightService.executeOrders(acModification.getOrderList(), null);
            }
        }
    };

    /**
     * Handles updates to this CWP's working plans. When the update is this position's own working
     * trajectory with a trajectory present, the record is refreshed, the awaiting flag is cleared
     * and a conflict probe starts. Any other matching update cancels the edit.
     */
    private EventListener localWorkingTrajectoryUpdateListener =
        new EventListener()
        {
            public void notify(EventObject e) throws RemoteException
            {
                SystemFlightPlanEvent sfpe = (SystemFlightPlanEvent) e;
                Flight flight = (Flight) sfpe.getFlight();

                FlightModificationRecord acModification =
                    flightModifications.get(flight.getCallsign());

                if(acModification != null)
                {
                    if(FlightModifier.this.isOwnCwpWorkingTrajectory(flight, sfpe.getTag()))
                    {
                        acModification.notifyModifiedWorkingTrajectory();

                        // notify the menu listener the (first) working trajectory has arrived.
                        acModification.updateMptetMainMenu();
                        acModification.setAwaitingWorkingTrajectory(false);

                        // The probe runs on the event's trajectory under the working tag, so
                        // conflicts are computed for the edited route rather than the GROUND one.
                        conflictService.probeForConflicts(flight, sfpe.getTrajectory(),
                                sfpe.getTag(), null,
                                null, null);
                    }
                    else
                        acModification.getMptetMainMenuListener().cancelWorkingTrajectory();
                }
            }
        };

    /**
     * Registered for every SFPL deletion, with no tag filter; each one removes the conflict probe
     * held for that flight and tag.
     */
    private EventListener workingTrajectoryDeletedListener =
        new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            SFPLDeletedEvent deleteEvent = (SFPLDeletedEvent)e;
            conflictService.notifyProbeRemoved((Flight) deleteEvent.getFlight(), deleteEvent.getTag());
        }
    };

    /**
     * When a flight entity is destroyed, its record is closed and removed; unlike a cancel, no
     * deleteWorkingPlan call is made here.
     */
    private EventListener flightDeletedListener =
        new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            Flight flight = (Flight) ((EntityChangeEvent)e).getSubject();
            FlightModificationRecord acModification =
                flightModifications.get(flight.getCallsign());

            if(acModification != null)
            {
                acModification.closeDown();
                FlightModifier.this.flightModifications.remove(flight.getCallsign());
            }
        }
    };

    // Resets a rejected route dialogue whenever any working trajectory is updated.

    private EventListener allWorkingTrajectoryUpdateListener =
        new EventListener()
    {
        // Runs for every flight with a WORKING tag update, whether or not this position is editing
        // it.
        public void notify(EventObject e) throws RemoteException
        {
            SystemFlightPlanEvent sfpe = (SystemFlightPlanEvent) e;
            Flight flight = (Flight) sfpe.getFlight();

            if(flight.getRouteCoordination().hasRejectedRouteDialogue()) {
                flight.getRouteCoordination().resetRouteDialogue();
            }
        }
    };

    /**
     * Menu actions for one flight; each looks the record up again, so actions after removal do
     * nothing.
     */
    private final class MptetMainMenuListenerImpl implements MptetMainMenuListener
    {
        private Flight flight;

        public MptetMainMenuListenerImpl(Flight flight)
        {
            this.flight = flight;
        }

        /**
         * The record is removed before the working plan is deleted. The delete happens only if the
         * plan's tag ever arrived, and the route dialogue is reset on every cancel.
         */
        public void cancelWorkingTrajectory()
        {
            FlightModificationRecord acModification =
                flightModifications.get(this.flight.getCallsign());

            if(acModification != null)
            {   
                acModification.closeDown();
                FlightModifier.this.flightModifications.remove(flight.getCallsign());
                if(acModification.hasWorkingTrajectory())
                    flightService.deleteWorkingPlan(this.flight, acModification.getOrderList().getTag());

                flight.getRouteCoordination().resetRouteDialogue();
            }
        }

        public void closeWorkingTrajectory()
        {
            FlightModificationRecord acModification =
                flightModifications.get(this.flight.getCallsign());

            if(acModification != null)
            {
                // cancelWorkingTrajectory removes the record, so the legs are closed only when an
                // edit existed at the moment of the call.
                cancelWorkingTrajectory();

                PvdManager pvdManager = (PvdManager)
                    FlightModifier.this.cwpScreenManager.getPlugin(PvdManager.class.getName());

                pvdManager.getFlightLegManager().closeFlightLeg("STANDARD", this.flight);

                VawManager vawManager = (VawManager)
                FlightModifier.this.cwpScreenManager.getPlugin(VawManager.class.getName());

                vawManager.closeFlightLeg("MTCD", this.flight);
            }
        }

        /**
         * Replaces the original trajectory with the edited route. The route's constraints are read
         * first, then the record is closed and the working plan is deleted. A RouteOrder carrying
         * those constraints is then executed on the original tag. Finally the STANDARD leg is
         * closed after the configured delay.
         */
        public void acceptWorkingTrajectory(boolean withUplink)
        {
            FlightModificationRecord acModification =
                flightModifications.get(this.flight.getCallsign());

            if(acModification != null && acModification.hasWorkingTrajectory() &&
               acModification.getOrderList().getSize() > 0)
            {
                // check that amendments have been made to working trajectory
                // and that trajectory is not empty

                OrderList orderList = acModification.getOrderList();
                // Read before deleteWorkingPlan, because the constraints come from the working-tag
                // plan, starting at the flight's current position.
                ConstraintList cl = flight.getConstraintList(orderList.getTag(),
                        flight.getPosition());

                String workingTag = orderList.getTag();
                // Saved before closeDown and removal, because the record is no longer looked up
                // after that.
                String originalTag = acModification.originalTrajectoryTag;
                acModification.closeDown();
                flightModifications.remove(flight.getCallsign());

                flightService.deleteWorkingPlan(flight, workingTag);

                if(isCotracEnabled &&
                        (!flight.hasSystemFlightPlan("COTRAC") ||
                         flight.getSystemFlightPlan("COTRAC").getTrajectory() == null)) {

                    // The current GROUND plan is saved as COTRAC only when no COTRAC trajectory
                    // exists yet, so the first accepted edit keeps the route that revertToCotrac
                    // later returns to.
                    flightService.saveSystemFlightPlan(
                            (SystemFlightPlan)flight.getSystemFlightPlan("GROUND").clone(),
                            "COTRAC");
                }

                // An uplink is requested only when datalink is enabled and withUplink is true;
                // groundTrajectoryListener later reads this as uplinkImmediately.
                NewTrajectoryRequest reqContext = new NewTrajectoryRequest(
                        orderRequestOrigin,
                        DatalinkDefaults.DATALINK_ENABLED && withUplink);

                RouteOrder order= new RouteOrder(flight, localUnit, new AlternateRoute(cl));
                order.setTrajectoryTag(originalTag);

                flightService.executeOrder(order, reqContext , null);

                PvdManager pvdManager = (PvdManager)
                    FlightModifier.this.cwpScreenManager.getPlugin(PvdManager.class.getName());

                pvdManager.getFlightLegManager().delayedCloseFlightLeg("STANDARD", this.flight,
                        flightLegCloseDelay);
            }
        }

        /**
         * Sends the current working trajectory for coordination, marks the modification
         * as proposed and closes the menu and the standard flight leg after a delay.
         */

        public void proposeWorkingTrajectory()
        {
            FlightModificationRecord acModification =
                flightModifications.get(this.flight.getCallsign());

            if(acModification != null && acModification.hasWorkingTrajectory() &&
                    acModification.getOrderList().getSize() > 0)
            {
                // The request goes to the flight's own event manager with the working tag. The
                // record stays in the map with hasBeenProposed set, and proposalListener then
                // accepts, clears or closes it.
                acModification.flight.getEventManager().scheduleNow(
                        new RouteRequestEvent(acModification.flight,
                        acModification.getOrderList().getTag()));

                acModification.setHasBeenProposed(true);
                acModification.closeMptetMainMenu();

                PvdManager pvdManager = (PvdManager)
                    FlightModifier.this.cwpScreenManager.getPlugin(PvdManager.class.getName());

                pvdManager.getFlightLegManager().delayedCloseFlightLeg("STANDARD", this.flight,
                            flightLegCloseDelay);
            }
        }
    }

    /**
     * Requires the flight to be assumed or advanced. When other units hold working trajectories,
     * editing is allowed only if none of them is left earlier than the local unit. Records owned
     * by the local unit are skipped, and a null or empty list allows editing.
     */
    public boolean canEdit(Flight flight)
    {
        if(!flight.getHandover().isAssumed() && !flight.getHandover().isAdvanced())
            return false;

        WorkingTrajectoryList trajectoryList =
            flight.getRouteModification().getWorkingTrajectoryList();

        List currentWkgTrajectories = (trajectoryList != null) ?
            trajectoryList.getRecords() : null;

        // Editing is refused when another unit owning a working trajectory
        // is left before our own unit.

        if(currentWkgTrajectories != null && currentWkgTrajectories.size() != 0)
        {
            // Computed once, outside the loop. Example: with an own exit at t=1200, a partner exit
            // at 900 refuses the edit, while one at 1500 allows it.
            double timeOutOfOwnUnit = getExitTime(flight, localUnit.getName());

            for(int i = 0; i < currentWkgTrajectories.size(); i++)
            {
                WorkingTrajectoryRecord wkgTrajectory = 
                    (WorkingTrajectoryRecord) currentWkgTrajectories.get(i);

                String unitName = wkgTrajectory.trajectoryOwner.unitName;
                double timeOutOfUnit = getExitTime(flight, unitName);

                if(!unitName.equals(localUnit.getName()) && timeOutOfUnit < timeOutOfOwnUnit)
                    return false;
            }

            return true;
        }

        return true;
    }

    private double getExitTime(Flight flight, String unitName)
    {
        // Exit times always come from the GROUND plan's unit crossings, whatever trajectory is
        // being edited.
        UnitCrossingList unitList = flight.getSystemFlightPlan("GROUND").getUnitCrossingList();
        UnitCrossing unitExit =  unitList.getExitCrossing(unitName);

        // time of leaving the unit, or the end of the ground trajectory if it has no exit crossing

        return (unitExit != null) ?
            unitExit.getCrossPoint().t : flight.getSystemFlightPlan("GROUND").getTrajectory().getEndTime();
    }

    /**
     * Acts only when a COTRAC trajectory exists. On local acceptance with no open record,
     * proposalListener resubmits the COTRAC constraints as a GROUND route.
     */
    public void revertToCotrac(Flight flight)
    {
        Trajectory traj = flight.getSystemFlightPlan("COTRAC").getTrajectory();

        if(traj != null) {
            flight.getEventManager().scheduleNow(
                    new RouteRequestEvent(flight, "COTRAC"));
        }
    }

    /**
     * Does nothing unless COTRAC is enabled. Otherwise it attaches a CotracContext with the uplink
     * flag to the tagged plan and saves that plan as COTRAC, and cotracRouteUpdateListener later
     * reads that flag.
     */
    public void clearFlightPlan(Flight flight, String tag, boolean isUplinked)
    {
        if(isCotracEnabled)
        {
            CotracContext cotracContext = new CotracContext(orderRequestOrigin, isUplinked);
            SystemFlightPlan sfpl = flight.getSystemFlightPlan(tag);
            sfpl.getContextInfo().add(cotracContext);

            flightService.saveSystemFlightPlan(sfpl, "COTRAC");
        }
    }

    private EventListener flightModificationListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            // The flight is found by the event's callsign, so this listener reacts to any flight,
            // not only those being edited.
            RouteModificationEvent modificationEvent = (RouteModificationEvent)e;
            String callsign = modificationEvent.routeModificationList.callsign;
            Flight flight = (Flight)flightEntities.getEntity(callsign);

            if(flightModifications.containsKey(callsign))
            {
                FlightModificationRecord acModification = flightModifications.get(flight.getCallsign());

                // An interruption of the route modification, or losing edit rights, cancels the
                // local edit and deletes its working plan.
                if(modificationEvent.routeModificationInterruption != null ||
                        !canEdit(flight))
                {
                    acModification.getMptetMainMenuListener().cancelWorkingTrajectory();
                }
            }

            // If we are actively modifying a trajectory, then defer
            // culling this dialogue until the rejection event is shown.
            
            if(flight.getRouteCoordination().hasRejectedRouteDialogue() &&
                    !flight.getRouteModification().hasWorkingTrajectory()) {

                flight.getRouteCoordination().resetRouteDialogue();
            }

            // Fired for every modification event, whatever branch ran above.
            flight.notifyChangeEvent("ModificationStatus");
        }
    };

    // Reacts to route dialogue changes of proposals made by the local authority,
    // for both local working trajectories and the COTRAC plan.

    private EventListener proposalListener = new EventListener()
    {
        public void notify(EventObject event) throws RemoteException
        {
            // The dialogue is read from the flight's route coordination, and a flight with no
            // dialogue is ignored.
            RouteCoordination routeCoordination = ((Flight)((EntityChangeEvent)event).getSubject()).getRouteCoordination();
            UnitRouteDialogue routeDialogue = routeCoordination.getRouteDialogue();

            if(routeDialogue == null)
                return;

            // Only dialogues requested by the local ATC authority touch records; the record is
            // found by the flight identity's name, which matches the callsign key.
            if(routeDialogue.requestingAtcAuthority.equals(routeDialogue.dialogueContext.localAtcAuthority))
            {
                FlightModificationRecord acModification =
                    flightModifications.get(routeDialogue.flightIdentity.getName());

                switch(routeDialogue.getDialogue())
                {
                    // With an open record, the proposal is accepted using the configured uplink
                    // flag; without one, a COTRAC proposal is resubmitted as a GROUND route.
                    case 2: // proposal accepted
                        if(acModification != null)
                        {
                            acModification.getMptetMainMenuListener().acceptWorkingTrajectory(uplinkAcceptedProposal);
                        }
                        else if(routeDialogue.proposalTag.equals("COTRAC"))
                        {
                            submitCotracConstraintList((Flight)routeDialogue.flightIdentity);
                        }

                        break;

                    case 4:
                        if(acModification != null)
                        {
                            // Only the proposed flag is cleared; the record and its working
                            // trajectory stay open.
                            acModification.setHasBeenProposed(false);
                        }
                        break;

                    case 7: // proposal failed
                        // An open record is closed together with its PVD and VAW legs, while a
                        // COTRAC proposal has its dialogue reset.
                        if(acModification != null)
                            acModification.getMptetMainMenuListener().closeWorkingTrajectory();
                        else if(routeDialogue.proposalTag.equals("COTRAC"))
                            routeCoordination.resetRouteDialogue();

                        default:
                }
            }

            // a rejected dialogue is kept, any other is reset

            if(!routeCoordination.hasRejectedRouteDialogue())
                routeCoordination.resetRouteDialogue();
        }
    };

    /**
     * Rebuilds the GROUND route from the COTRAC constraints. The order is marked revertToCotrac
     * and not uplinked, so groundTrajectoryListener then saves the result back as COTRAC with the
     * uplinked flag set.
     */
    private void submitCotracConstraintList(Flight flight) {

        ConstraintList constraints = flight.getConstraintList("COTRAC");

        if(constraints != null)
        {
            // The new first point lies at the aircraft's current position and copies the
            // constraint attributes of the first GROUND waypoint, so the route starts where the
            // flight is now.
            ConstraintPoint acPoint = new ConstraintPointImpl();
            acPoint.setConstraintAttributes(flight.getSystemFlightPlan("GROUND").getTrajectory().getWaypoint(0).getConstraint());
            acPoint.setPosition(flight.getPosition());
            constraints.insertBefore(acPoint, 0);

            NewTrajectoryRequest reqContext = new NewTrajectoryRequest(orderRequestOrigin, false);
            reqContext.setRevertToCotrac(true);
            RouteOrder order = new RouteOrder(flight, localUnit, new AlternateRoute(constraints));
            order.setTrajectoryTag("GROUND");
            flightService.executeOrder(order, reqContext);
        }
    }

    /**
     * Intercepts addition/movement of Ground trajectories to check for uplinking requirements
     */
    private EventListener groundTrajectoryListener = new EventListener()
    {
        // Notifies the COTAC agreement on every GROUND event. When a new-trajectory context is
        // present, the clearance is uplinked if this CWP issued it, asked for an immediate uplink,
        // and the ground datalink allows it. A revert-to-COTRAC context makes the plan be saved as
        // COTRAC, marked as uplinked.
        public void notify(EventObject e) throws RemoteException
        {
            SystemFlightPlanEvent sfpe = (SystemFlightPlanEvent) e;
            Flight flight = (Flight) sfpe.getFlight();
            SystemFlightPlan sPlan = flight.getSystemFlightPlan(sfpe.getTag());
            flight.getCotracAgreement().notifyGroundSystemFlightPlan();

            NewTrajectoryRequest newTrajContext = (NewTrajectoryRequest)
                sPlan.getContextInfo().get(NewTrajectoryRequest.class.getName());

            if(newTrajContext != null)
            {
                // Contexts created in this class carry orderRequestOrigin, so the CWP name check
                // matches only orders issued from this position.
                CwpRequestOrigin cwpReqOrigin = (CwpRequestOrigin) newTrajContext.getRequestOrigin();

                if(cwpReqOrigin.cwpName.equals(cwpScreenManager.getCwpName()) &&
                   newTrajContext.uplinkImmediately &&
                   flight.getGroundDatalink().canUplinkClearance(256))
                {
                    Clearance clearance = new GroundClearanceImpl();
                    clearance.setFlight(flight);
                    // The clearance route is built from the event's constraint list, and the
                    // response listener is given the GROUND plan.
                    clearance.setRoute(new AlternateRoute(sfpe.getConstraintList()));

                    flight.getGroundDatalink().uplinkClearance(clearance, new RouteClearanceResponseListener(context, flight.getSystemFlightPlan("GROUND")));
                }

                if(newTrajContext.isRevertToCotrac()) {
                    clearFlightPlan(flight, sfpe.getTag(), true);
                }
            }
        }
    };

    /**
     * Keeps track of COTRAC updates
     */
    private EventListener cotracRouteUpdateListener = new EventListener()
    {
        // Passes the saved COTRAC plan to the COTRAC agreement as the cleared trajectory. It
        // counts as uplinked only when the plan carries a CotracContext whose uplinked flag is
        // set; a plan saved without a context counts as not uplinked.
        public void notify (EventObject e) throws RemoteException
        {
            SavedSystemFlightPlanEvent ssfpe = (SavedSystemFlightPlanEvent) e;
            Flight flight = (Flight) ssfpe.getFlight();

            CotracContext cotracContext = (CotracContext)
                flight.getSystemFlightPlan(ssfpe.userTag).getContextInfo().get(CotracContext.class.getName());

            flight.getCotracAgreement().setClearedTrajectory(ssfpe, cotracContext != null && cotracContext.uplinked);
        }
    };

    /**
     * Always true, so the plugin is loaded for every application context.
     */
    @Override
    public boolean isPluginRequired(ApplicationContext context)
    {
        return true;
    }
}
