package atc.fm.server.kernel;

import atc.common.asas.clearance.AsasOrder;
import atc.common.orders.AltitudeConstraintOrder;
import atc.common.orders.CFLOrder;
import atc.common.orders.ChangeFrequencyOrder;
import atc.common.orders.DirectToOrder;
import atc.common.orders.HeadingOrder;
import atc.common.orders.KillFlightOrder;
import atc.common.orders.OffsetOrder;
import atc.common.orders.Order;
import atc.common.orders.OrderList;
import atc.common.orders.ResetOrder;
import atc.common.orders.RouteOrder;
import atc.common.orders.SpeedOrder;
import atc.common.orders.TimeConstraintOrder;
import atc.common.orders.XFLOrder;
import atc.common.utilities.ActionPoint;
import atc.common.utilities.FlightPoint;
import atc.fm.client.ClearanceEvent;
import atc.fm.entity.Clearance;
import atc.fm.entity.ConstraintManager;
import atc.fm.entity.Flight;
import atc.fm.entity.FlightDescription;
import atc.fm.entity.ManagedFlight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.SystemFlightPlanDescription;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.fm.events.FlightDeletedEvent;
import atc.fm.events.SFPLDeletedEvent;
import atc.fm.server.FMDatabase;
import atc.fm.server.FMDefaults;
import atc.fm.server.FlightImpl;
import atc.fm.server.PlanId;
import atc.fm.server.TrajectoryProcessor;
import atc.ias.entity.Track;
import atc.tp.client.TrajectoryService;

import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.Offset;
import torretec.utilities.Speed;
import torretec.utilities.context.RequestContext;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.geometry.Position;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentControllerKernel;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

/**
 * This is the kernel class for FM.
 * 
 */

public class FMKernel implements ComponentControllerKernel
{
    /** FM Database Manager */
    protected FMDatabase database;

    /** Connection to Trajectory Server */
    protected TrajectoryService trajectoryService;

    /** Event Scheduler */
    protected EventScheduler scheduler;

    /** Entity Manager for Flights */
    protected EntityManager flightManager;

    /** Entity Manager for Flight Plans */
    protected EntityManager flightPlanManager;

    /** Constraint Manager for Flights */
    protected ConstraintManager constraintManager;

    /** Trajectory Processor for Flights */
    protected TrajectoryProcessor trajectoryProcessor;

    /** SECTOR Entity Manager */
    protected EntityManager sectorManager;

    /** UNIT Entity Manager */
    protected EntityManager unitManager;

    /** Agreement Manager */
    protected EntityManager agreementManager;

    /**
     * This class is used to return a flag from the "ApplyOrder" method. The
     * method can only return one object so we wrapped the flag in this
     * class rather than attempting to use two return objects!
     */
    private class ClearanceFlag
    {
        /** Indicates if the order generates a clearance. */
        boolean cleared;

        /** Constructor. */
        ClearanceFlag(boolean cleared)
        {
            // Mutable holder so applyOrder can report whether it changed the GROUND clearance
            // alongside its constraint list. executeOrders passes one instance to every order in
            // the list, so a value set by one order is seen, and may be overwritten, by the next.
            this.cleared = cleared;
        }

        /** Set the clearance flag. */
        void set(boolean cleared)
        {
            this.cleared = cleared;
        }

        /** Get the clearance flag. */
        boolean isCleared()
        {
            return cleared;
        }
    }

    /**
     * Initialise the component.
     * 
     * @param context The application context for the server.
     * @param controller The component controller.
     */
    @Override
    public void initialiseComponent(ApplicationContext context, ComponentControllerImpl controller)
    {
        // Cache the database and scheduler
        database = (FMDatabase) context.database;
        // Every field below is read from the context's database, so it must be an FMDatabase and
        // is cached first. The scheduler is the database's event manager and carries every event
        // this kernel schedules.
        scheduler = database.getEventManager();

        // Obtain the service connection to the trajectory server.
        trajectoryService = (TrajectoryService) database.getService("FM_TrajectoryService");

        // Cache the entity managers.
        flightManager = database.getEntityManager("FLIGHT");
        // Managers are looked up once here by name. Flights are later found by callsign through
        // flightManager without fetching the manager again.
        flightPlanManager = database.getEntityManager("FLIGHTPLAN");
        sectorManager = database.getEntityManager("SECTOR");
        unitManager = database.getEntityManager("UNIT");
        agreementManager = database.getEntityManager("AGREEMENT");

        // The class is chosen through the named factory key, with the FMDefaults class used
        // otherwise, so the processor can be replaced without changing this kernel.
        ObjectFactory trajectoryProcessorFactory = new ObjectFactory("FM.TRAJECTORY_PROCESSOR", FMDefaults.DEFAULT_TRAJECTORY_PROCESSOR);
        trajectoryProcessor = (TrajectoryProcessor) trajectoryProcessorFactory.createObject();

        // Setup the "constraint manager".
        ObjectFactory constraintManagerFactory = new ObjectFactory("FM.CONSTRAINT_MANAGER", FMDefaults.DEFAULT_CONSTRAINT_MANAGER);
        // The same factory pattern applies here. setConstraintManager can later replace the
        // instance built here.
        constraintManager = (ConstraintManager) constraintManagerFactory.createObject();
    }

    /**
     * Start the component.
     */
    @Override
    public void startComponent()
    {
    }

    /**
     * Apply an order to the appropriate flight..
     * 
     * @param order The order to apply.
     * @param requestContext The context of the request for the operation.
     * @return the trajectory that describes the result of applying the order.
     */
    public ConstraintList executeOrder(Order order, RequestContext requestContext)
    {
        // Start with a flag indicating that the ground confirm is not
        // generated.
        ClearanceFlag cleared = new ClearanceFlag(false);

        // Apply the order.
        ConstraintList constraints = applyOrder(order, null, cleared);

        // Was an effect produced?
        if (constraints != null)
        {
            // An effect has been produced. We expect the flight and
            // a trajectory tag to be specified in the order.
            ManagedFlight flight = (ManagedFlight) order.getFlight();
            // A non-null result means applyOrder found a flight, so flight is non-null here. The
            // submit below uses the same tag as applyOrder, MILITARY for a military flight.
            String tag = order.getTrajectoryTag();
            if (flight.isMilitary())
                tag = "MILITARY";

            // Uplink the trajectory via the Trajectory Service. Note that
            // the "submit" request passes on the RequestContext (if any).
            if (trajectoryService != null)
                trajectoryService.submitTrajectory(flight, constraints, requestContext, tag, flight.getAircraftType());

            // Should we generate an execution confirmation for the GROUND FMS?
            if (cleared.isCleared())
            {
                // The event is raised only after the trajectory has been submitted, and only when
                // the order updated the GROUND clearance. It carries that clearance as it stands
                // after the order.
                ClearanceEvent clearanceEvent = new ClearanceEvent(flight, flight.getSystemFlightPlan(
                        "GROUND").getClearance());
                scheduler.scheduleNow(clearanceEvent);
            }

            // Report the fact that an order has been applied.
            Reporter.Message("EXECUTED ORDER: " + order + " and cleared " + cleared.isCleared());
        }

        // Return the result.
        return constraints;
    }

    /**
     * Apply a set of orders to the appropriate flight.
     * 
     * @param orders The orders to apply
     * @param requestContext The context of the request for the operation.
     * @return the trajectory that describes the result of applying the order.
     */
    public ConstraintList executeOrders(OrderList orders, RequestContext requestContext)
    {
        // Start with a flag indicating that the ground confirm is not
        // generated.
        ClearanceFlag cleared = new ClearanceFlag(false);

        // Start with no constraints as the "result" of applying the orders.
        // This is returned by "applyOrder" and modified incrementally
        // until we apply all orders.
        ConstraintList constraints = null;
        // flight is used only when constraints is non-null, that is after at least one order was
        // applied to a flight.
        ManagedFlight flight = (ManagedFlight) orders.getFlight();

        // Process the order list.
        boolean hasBeenCleared = false;
        // Each order receives the constraints produced by the one before it, so the order of the
        // list matters. An empty list leaves constraints null, so nothing is submitted and null is
        // returned. A RouteOrder resets the shared flag to false, so hasBeenCleared latches the
        // first clearance instead of reading the flag once at the end.
        for (int o = 0; o < orders.getSize(); o++)
        {
            // The order to apply.
            Order order = orders.get(o);

            // Apply the order.
            constraints = applyOrder(order, constraints, cleared);

            // Have we been cleared?
            if (!hasBeenCleared)
                hasBeenCleared = cleared.isCleared();
        }

        // Apply the effecive trajectory created from processing the orders.
        if (constraints != null)
        {
            // Uplink the trajectory via the Trajectory Service. Note that
            // the "submit" request passes on the RequestContext (if any).
            if (trajectoryService != null)
            {
                // Can tag the event as "military" if this flight is
                // military.
                if (flight.isMilitary())
                    orders.setTag("MILITARY");

                // For a military flight, the list's own tag has already been overwritten with
                // "MILITARY", which matches the tag applyOrder used for every order.
                trajectoryService.submitTrajectory(flight, constraints, requestContext, orders.getTag(), flight.getAircraftType());
            }

            // Should we generate an execution confirmation for the GROUND FMS?
            if (hasBeenCleared)
            {
                // At most one ClearanceEvent is raised per list, however many orders in it updated
                // the clearance.
                ClearanceEvent clearanceEvent = new ClearanceEvent(flight, flight.getSystemFlightPlan(
                        "GROUND").getClearance());
                scheduler.scheduleNow(clearanceEvent);
            }

            // Report the fact that an order has been applied.
            Reporter.Message("\nEXECUTED ORDER: " + orders + " and cleared " + hasBeenCleared + "\n");
        }

        // Return the result.
        return constraints;
    }

    /**
     * Return the current CFL of the specified flight.
     * 
     * @param flight The flight that has been assigned the CFL.
     * @return the requested CFL.
     */
    public int getCFL(Flight flight)
    {
        // The GROUND plan and its clearance are read without a null check, so every flight passed
        // here must hold both. A null flight logs a warning and returns the fixed value below
        // instead of throwing, and callers must test for it.
        if (flight != null)
            return flight.getSystemFlightPlan("GROUND").getClearance().getCFL();
        Reporter.Warning("Get CFL cannot find flight.");
        return -101010101;
    }

    /**
     * Return the (cleared) heading of the specified flight.
     * 
     * @param flight the flight whose heading is being queried.
     * @return the cleared heading in degrees. NULL_VALUE implies that the flight
     * is not currently following an assigned heading.
     */
    public int getClearedHeading(Flight flight)
    {
        // Same null-flight handling as getCFL. The value comes from the GROUND clearance.
        if (flight != null)
            return flight.getSystemFlightPlan("GROUND").getClearance().getAssignedHeading();
        Reporter.Warning("Get cleared heading cannot find flight.");
        return -101010101;
    }

    /**
     * Return the (cleared) rate of climb of the specified flight.
     * 
     * @param flight the flight whose rate of climb is being queried.
     * @return the cleared rate of climb. NULL_VALUE implies that the flight
     * is not currently following an assigned rate of climb.
     */
    public int getClearedRateOfClimb(Flight flight)
    {
        // Same null-flight fallback as getCFL. The rate is read from the GROUND clearance.
        if (flight != null)
            return flight.getSystemFlightPlan("GROUND").getClearance().getAssignedRateOfClimb();
        Reporter.Warning("Get cleared speed cannot find flight.");
        return -101010101;
    }

    /**
     * Return the (cleared) speed of the specified flight.
     * 
     * @param flight the flight whose speed is being queried.
     * @return the cleared speed in knots. A NULL_VALUE implies that the flight is
     * not currently following an assigned speed.
     */
    public Speed getClearedSpeed(Flight flight)
    {
        // In the null-flight case a new Speed holding a fixed value is returned rather than null.
        if (flight != null)
            return flight.getSystemFlightPlan("GROUND").getClearance().getAssignedSpeed();
        Reporter.Warning("Get cleared speed cannot find flight.");
        return new Speed(-1.01010101E08, 0);
    }

    /**
     * Return the flight plan of a flight.
     * 
     * @param flight the flight whose flightplan is being queried.
     * @return the INITIAL flight plan for this flight.
     */
    public FlightPlan getFlightPlan(Flight flight)
    {
        // A null flight gives null with no warning, unlike the clearance getters above.
        if (flight != null)
        {
            FlightPlan flightPlan = flight.getInitialFlightPlan();
            return flightPlan;
        }
        return null;
    }

    /**
     * Return the trajectory for the specified plan.
     * 
     * @param plan the plan whose trajectory is being queried.
     * @return the trajectory. NULL indicates that no trajectory can be found.
     */
    public Trajectory getTrajectory(PlanId plan)
    {
        // Plans are found by callsign first, then by tag within that flight. An unknown callsign
        // gives null.
        Flight flight = (Flight) flightManager.getEntity(plan.callsign);

        if (flight != null)
            return flight.getSystemFlightPlan(plan.tag).getTrajectory();

        return null;
    }

    /**
     * Return the constraint list for the specified plan.
     * 
     * @param plan the plan whose constraints are being queried.
     * @return the constraints that form the plan.
     */
    public ConstraintList getConstraints(PlanId plan)
    {
        // Same two-step lookup. The list is the flight's constraint list for plan.tag.
        Flight flight = (Flight) flightManager.getEntity(plan.callsign);

        if (flight != null)
        {
            ConstraintList cl = flight.getConstraintList(plan.tag);
            return cl;
        }

        return null;
    }

    /**
     * Sets the Constraint Manager (for unit testing purposes)
     * 
     * @param constraintManager the new constraint manager.
     */
    public void setConstraintManager(ConstraintManager constraintManager)
    {
        this.constraintManager = constraintManager;
    }

    /**
     * Return the system flight planfor the specified plan.
     * 
     * @param plan the plan that is being queried.
     * @return the requested SFPL.
     */
    public SystemFlightPlan getSystemFlightPlan(PlanId plan)
    {
        // An unknown callsign gives null. An unknown tag is left to the flight to resolve.
        Flight flight = (Flight) flightManager.getEntity(plan.callsign);

        if (flight != null)
        {
            SystemFlightPlan sfpl = flight.getSystemFlightPlan(plan.tag);
            return sfpl;
        }
        return null;
    }

    /**
     * Save a SFPL description in a working flight plan for the flight specified.
     * 
     * @param sfplDescription the system flight plan description that is to be saved.
     * @param userTag is the tag use (RPS user's login).
     */
    public void saveSystemFlightPlan(SystemFlightPlanDescription sfplDescription, String userTag)
    {
        // The description is wrapped in a SystemFlightPlan only to resolve its flight. This method
        // does not keep that object.
        Flight flight = new SystemFlightPlan(sfplDescription, flightPlanManager.getController()).getFlight();

        SystemFlightPlan sfpl = null;
        if (flight != null)
            sfpl = flight.getSystemFlightPlan(sfplDescription.tag);

        // The user's copy is written only when the flight already holds a plan with the
        // description's tag. Otherwise the call does nothing.
        if (sfpl != null)
        {
            // Update the user plan from the description and add the context info.
            SystemFlightPlan userSfpl = flight.createSFPL(userTag);
            userSfpl.update(sfplDescription, flightPlanManager.getController());
            userSfpl.getContextInfo().add(sfplDescription.contextObjects);
        }
    }

    /**
     * Create or get a user flight plan.
     * 
     * @param plan the system flight plan ID where a user flight plan is to be
     * created.
     * @param userTag is the tag use (RPS user's login).
     * @return the created user flight plan. NULL implies no such plan could be
     * created.
     */
    public SystemFlightPlan createWorkingPlan(PlanId plan, String userTag)
    {
        // An unknown callsign returns null rather than creating a flight.
        ManagedFlight flight = (ManagedFlight) flightManager.getEntity(plan.callsign);

        if (flight == null)
            return null;

        SystemFlightPlan sfpl = flight.createWorkingPlan(plan.tag, userTag);
        return sfpl;
    }

    /**
     * Create or get an original INITIAL or REFERENCE system flight plan.
     * 
     * @param plan the system flight plan ID where a user flight plan is to be
     * created.
     * @return the created user flight plan. NULL implies no such plan could be
     * created.
     */
    public SystemFlightPlan createOriginalSystemPlan(PlanId plan)
    {
        // Same as createWorkingPlan, but no user tag is involved.
        ManagedFlight flight = (ManagedFlight) flightManager.getEntity(plan.callsign);

        if (flight == null)
            return null;

        SystemFlightPlan sfpl = flight.createOriginalSystemPlan(plan.tag);
        return sfpl;
    }

    /**
     * Delete a SFPL.
     * 
     * @param plan is the plan that is to be deleted.
     */
    public void deleteWorkingPlan(PlanId plan)
    {
        // The plan is removed before the event is scheduled, so receivers find it already gone. An
        // unknown callsign logs an error and schedules nothing.
        ManagedFlight flight = (ManagedFlight) flightManager.getEntity(plan.callsign);

        if (flight != null)
        {
            // Delete the working plan, generating an event.
            flight.deleteSFPL(plan.tag);
            SFPLDeletedEvent sfplDeletedEvent = new SFPLDeletedEvent(flight, plan.tag);
            scheduler.scheduleNow(sfplDeletedEvent);
        }
        else
            Reporter.Error("Delete working plan cannot locate flight " + plan.callsign);
    }

    /**
     * Return the unit crossing list for the specified plan.
     * 
     * @param plan the plan whose unit crossings are being queried.
     * @return the unit crossings. NULL indicates that no flight can be found.
     */
    public UnitCrossingList getUnitCrossingList(PlanId plan)
    {
        Flight flight = (Flight) flightManager.getEntity(plan.callsign);
        if (flight != null)
        {
            UnitCrossingList unitCrossings = flight.getSystemFlightPlan(plan.tag).getUnitCrossingList();
            return unitCrossings;
        }

        return null;
    }

    /**
     * Return the sector crossing list for the specified plan.
     * 
     * @param plan the plan whose sector crossings are being queried.
     * @return the sector crossings. NULL indicates that none can be found.
     */
    public SectorCrossingList getSectorCrossingList(PlanId plan)
    {
        Flight flight = (Flight) flightManager.getEntity(plan.callsign);
        if (flight != null)
        {
            SystemFlightPlan sfpl = flight.getSystemFlightPlan(plan.tag);
            // A flight with no plan for this tag gives null rather than throwing.
            SectorCrossingList sectorCrossings = sfpl != null ? sfpl.getSectorCrossingList() : null;
            return sectorCrossings;
        }

        return null;
    }

    /**
     * Return the current clearance of the specified flight.
     * 
     * @param flight The flight that has been assigned the clearance.
     * @return the requested Clearance.
     */
    public Clearance getClearance(Flight flight)
    {
        // Always the GROUND clearance. A null flight logs a warning and returns null.
        if (flight != null)
            return flight.getSystemFlightPlan("GROUND").getClearance();
        Reporter.Warning("Get clearance cannot find flight.");
        return null;
    }

    /**
     * Submit a non-trivial constraint list for uplinking.
     * 
     * @param plan specifies the plan (callsign/ trajectory tag) to be updated.
     * @param cstrList the constraint list prepared for uplinking.
     * @param requestContext the context of the request for the operation.
     */
    public void submitConstraints(PlanId plan, ConstraintList cstrList, RequestContext requestContext)
    {
        Flight flight = (Flight) flightManager.getEntity(plan.callsign);
        if (flight != null)
        {
            // Whatever plan.tag names, the assigned heading on the GROUND clearance is cleared
            // before submitting, so a submitted constraint list replaces any heading assignment.
            // An unknown callsign is ignored without a message.
            flight.getSystemFlightPlan("GROUND").getClearance().unsetAssignedHeading();
            trajectoryService.submitTrajectory(flight, cstrList, requestContext, plan.tag, flight.getAircraftType());
        }
    }

    /**
     * Reset a ground trajectory. The parameter identifies what must be reset.
     * 
     * @param plan specifies the GROUND plan (callsign/ trajectory tag) to be updated.
     * @param position The current position of the aircraft (used as initial
     * position for the new trajectory.
     */
    public void resetTrajectory(PlanId plan, Position position)
    {
        ManagedFlight flight = (ManagedFlight) flightManager.getEntity(plan.callsign);

        // The given position becomes the initial position of the list, so the new trajectory
        // starts where the aircraft is now.
        ConstraintList cstrList = flight.getConstraintList(plan.tag, position);

        // Reset the constraints on the list
        ConstraintList constraints = constraintManager.resetConstraints(flight, plan.tag, cstrList);

        // When the reset yields no constraints, nothing is submitted and the previous trajectory
        // stays in place.
        if (constraints != null)
        {
            // Now that the constraints have been updated, submit a new trajectory.
            trajectoryService.submitTrajectory(flight, constraints, null, plan.tag, flight.getAircraftType());
        }
        else
        {
            Reporter.Warning("Reset ground trajectory cannot find constraints for " + flight.getCallsign());
        }
    }

    /**
     * Update the current (predicted) position of a flight in the trajectory. This will generate a new trajectory based
     * upon the current constraint list and initial position set to the predicted current position.
     * 
     * @param plan specifies the plan (callsign/ trajectory tag) to be updated.
     * @param latencyTime The propagation time for the request.
     */
    public void updateWorkingTrajectory(PlanId plan, double latencyTime)
    {
        // latencyTime lets the constraint manager project the flight to its predicted current
        // position before rebuilding the list.
        ManagedFlight flight = (ManagedFlight) flightManager.getEntity(plan.callsign);

        // Ask the constraint manager to update the constraint list.
        ConstraintList constraints = constraintManager.updateWorkingConstraintList(flight, plan.tag, latencyTime);

        // Submit the new trajectory request if (and only if) the constraint
        // list is available.
        if (constraints != null && trajectoryService != null)
        {
            trajectoryService.submitTrajectory(flight, constraints, null, plan.tag, flight.getAircraftType());
        }
    }

    /**
     * Process a new trajectory for the specified plan. This takes the callsign of the flight, the tag of the plan, and
     * inserts the new trajectory into the "SystemFlightPlan" structure.
     * 
     * @param callsign the callsign.
     * @param tag the tag of the plan that is being processed.
     * @param trajectory the new trajectory to process.
     */
    public void processTrajectory(String callsign, String tag, Trajectory trajectory)
    {
        // Runs for each trajectory update from the trajectory server. The trajectory is stored on
        // the plan first, then crossings are derived from the same object.
        Flight flight = (Flight) flightManager.getEntity(callsign);

        // Let the SFPL know.
        flight.getSystemFlightPlan(tag).setTrajectory(trajectory);

        // Process the sector and unit crossings of the SFPL.
        processSFPL(flight, tag, trajectory);

    }

    /**
     * Process a new trajectory for the specified plan.
     * 
     * @param flight the flight whose SFPL is to be processed.
     * @param tag the tag of the plan that is being processed.
     * @param trajectory the new trajectory to process.
     */
    public void processSFPL(Flight flight, String tag, Trajectory trajectory)
    {
        // Create the sector crossings for this flight.
        SectorCrossingList sectors = trajectoryProcessor.createSectorCrossingList(flight, trajectory, sectorManager);

        // Create the unit crossings.
        UnitCrossingList units = trajectoryProcessor.createUnitCrossingList(flight, trajectory, sectors, unitManager);

        // Add the sector and unit crossings to the processed SFPL.
        SystemFlightPlan sfpl = flight.createSFPL(tag);

        // Place the sector and unit crossing lists in the SFPL.
        sfpl.setSectorCrossingList(sectors);
        // Sector crossings must be built before unit crossings, because the unit list is derived
        // from them. Both lists on the plan are replaced on every new trajectory.
        sfpl.setUnitCrossingList(units);
    }

    /**
     * Process the agreements.
     */
    public void processAgreement()
    {
        // Rebuilds and resubmits the INITIAL constraints of every flight that yields any, from its basic route
        // plus the altitude profile of the flight plan it already holds. Entities are taken by
        // index, so every flight entity must be a FlightImpl.
        for (int i = 0; i < flightManager.getEntityCount(); i++)
        {
            FlightImpl flight = (FlightImpl) flightManager.getEntity(i);
            ConstraintList initialConstraints = flight.expandBasicRoute();

            // Add the altitude profile.
            initialConstraints = constraintManager.addAltitudeProfile(flight.getInitialFlightPlan(),
                    "INITIAL", agreementManager, initialConstraints);

            // Set the initial constraints for the flight.
            if (initialConstraints != null)
            {
                flight.setInitialConstraintList(initialConstraints);
                trajectoryService.submitTrajectory(flight, initialConstraints, null, "INITIAL", flight.getAircraftType());
            }
        }
    }

    /**
     * Process a flight intent. An intent defines the initial future trajectory for the flight.
     * 
     * @param flightPlan The new flight plan.
     */
    public void processFlightPlan(FlightPlan flightPlan)
    {
        // The AFL and CFL checks below only log. Neither one affects the constraints built
        // afterwards.
        String callsign = flightPlan.getCallsign();
        Reporter.Debug("FM notified of (initial) flight plan for " + callsign + " starting at "
                + flightPlan.getAirborneActivationTime());

        // Is the AFL defined in the plan?
        if (flightPlan.hasInitialAFL())
            Reporter.Debug("Flight plan " + callsign + " initial AFL is " + flightPlan.getInitialAFL());
        else
            Reporter.Debug("No initial AFL is defined for " + callsign);

        // Is the CFL defined in the plan?
        if (flightPlan.hasInitialCFL())
            Reporter.Debug("Flight plan " + callsign + " initial CFL is " + flightPlan.getInitialCFL());
        else
            Reporter.Debug("No initial CFL is defined for " + callsign);

        // Has a flight with this callsign already been defined?
        FlightImpl flight = (FlightImpl) flightManager.getEntity(callsign);

        // A repeated plan for a known callsign reuses the flight and replaces its initial plan
        // instead of creating a second entity.
        if (flight == null)
        {
            // Create a flight description from the flight plan.
            FlightDescription flightDescription = new FlightDescription(flightPlan);

            // Now create the flight.
            flight = (FlightImpl) flightManager.createEntity(flightDescription);
        }
        else
            // Apply the flight plan to the flight.
            flight.setInitialFlightPlan(flightPlan);

        // Get a basic route for the flight.
        ConstraintList initialConstraints = flight.expandBasicRoute();

        // Add the altitude profile.
        initialConstraints = constraintManager.addAltitudeProfile(flightPlan, "INITIAL",
                agreementManager, initialConstraints);

        // With no constraints the flight still exists but gets no INITIAL trajectory. Only an
        // error is logged.
        if (initialConstraints != null)
        {
            // Set the initial constraints for the flight.
            flight.setInitialConstraintList(initialConstraints);
            trajectoryService.submitTrajectory(flight, initialConstraints, null, "INITIAL", flight.getAircraftType());
        }
        // Otherwise, we could not create a trajectory.
        else
            Reporter.Error("Cannot create trajectory for " + callsign + "- no constraints.");
    }

    /**
     * Delete a track that has exited the planning horizon.
     * 
     * @param track the (deleted) track that is withdrawn from the FM planning horizon.
     */
    public void deleteTrack(Track track)
    {
        // Only an event is scheduled here. The flight entity is not destroyed, unlike in
        // killFlight.
        FlightDeletedEvent flightDeletedEvent = new FlightDeletedEvent(track.getCallsign(), track.getTime());
        scheduler.scheduleNow(flightDeletedEvent);
    }

    /**
     * Apply an order to the appropriate flight.
     * 
     * @param order The order to apply.
     * @param constraints The constraints up to (at least) the application point.
     * @param cleared Set to indicate whether the order generates a GROUND clearance.
     * @return the result of applying the order. This may be most, but not necessarily all, of the (Ground) constraint
     * list.
     */
    private ConstraintList applyOrder(Order order, ConstraintList constraints, ClearanceFlag cleared)
    {
        // Get the flight and clearance to which the order is to be applied.
        ManagedFlight flight = (ManagedFlight) order.getFlight();
        // The military override below replaces whatever tag the order carries, so every
        // constraint-manager call acts on the MILITARY plan. Because clear needs a GROUND tag,
        // orders for military flights never update the clearance here.
        String tag = order.getTrajectoryTag();

        // If this flight is military, the orders should be applied to the
        // military clearance rather than the ground clearance.
        if (flight != null && flight.isMilitary())
            tag = "MILITARY";

        // Get the application point.
        ActionPoint actionPoint = order.getApplicationPoint();

        // This returns before any constraint-manager call, and the null result makes executeOrder
        // submit nothing.
        if (flight == null)
        {
            Reporter.Error("No flight found for order " + order);
            return null;
        }

        // The clearance is always the GROUND plan's, even for military flights. clear holds only
        // for GROUND-tagged orders with no application point; an order with an application point
        // shapes the constraints but leaves the clearance unchanged.
        Clearance clearance = flight.getSystemFlightPlan("GROUND").getClearance();

        // Set the clear flag. A ground based order may be valid for the tactical FM and not generate a clearance here.
        boolean clear = tag.startsWith("GROUND") && actionPoint.isNull();

        // Process the order depending on its type.
        if (order instanceof CFLOrder)
        {
            // Level and climb rate are stored together on the clearance, so a cleared CFL order
            // always replaces the previous assigned rate as well.
            int level = ((CFLOrder) order).getLevel();
            int climbRate = ((CFLOrder) order).getClimbRate();
            constraints = constraintManager.setCFL(flight, tag, level, climbRate, constraints);

            // Set the clerance to clear the FMS if the order came from CPDLC or the crew (not the tactical FMS)
            if (clear)
            {
                clearance.setCFL(level);
                clearance.setAssignedRateOfClimb(climbRate);
                cleared.set(true);
            }
        }
        else if (order instanceof ChangeFrequencyOrder)
        {
            // If we get a change frequency order, we don't ignore it but we don't process it either.
            Reporter.Error("Unexpected ChangeFrequencyOrder in GROUND based FM");
        }
        else if (order instanceof DirectToOrder)
        {
            // The target point applies only from the action point. A GROUND order with no action
            // point also records it on the clearance.
            FlightPoint flightPoint = ((DirectToOrder) order).getTargetFlightPoint();
            constraints = constraintManager.setDirectTo(flight, tag, flightPoint, actionPoint, constraints);

            if (clear)
            {
                clearance.setDirectTo(flightPoint);
                cleared.set(true);
            }
        }
        else if (order instanceof HeadingOrder)
        {
            HeadingOrder heading = (HeadingOrder) order;
            // A true isHeading means a fixed bearing. Otherwise the order redirects towards a
            // target point and rejoins the route at the rejoin point.
            if (heading.isHeading())
            {
                int hdg = heading.getBearing();
                constraints = constraintManager.setHeading(flight, tag, hdg, actionPoint, constraints);

                // Clear the aircraft? This implies that the aircraft will pass the application point.
                if (clear)
                {
                    clearance.setAssignedHeading(hdg);
                    cleared.set(true);
                }
            }
            // This is NOT a heading to be applied but an instruction to
            // rejoin the route
            else
            { // this is a DCT
                constraints = constraintManager.setRedirect(flight, tag, heading.getTargetPoint(), heading
                        .getRejoinPoint(), actionPoint, constraints);

                // Clear the aircraft? This implies that the aircraft will pass the application point.
                if (clear)
                {
                    // Record the redirection heading on the flight.
                    ((FlightImpl) flight).setRedirectHeading(heading.getTargetPoint().getPoint2d());
                    // The redirect heading is recorded through FlightImpl, so a cleared redirect
                    // requires the flight to be that class.
                    clearance.setRejoin(heading.getRejoinPoint());
                    cleared.set(true);
                }

            }

        }
        else if (order instanceof SpeedOrder)
        {
            Speed speed = ((SpeedOrder) order).getSpeed();
            constraints = constraintManager.setSpeed(flight, tag, speed, actionPoint, constraints);

            // Clear the aircraft? This implies that the aircraft will pass the application point.
            if (clear)
            {
                clearance.setAssignedSpeed(speed);
                cleared.set(true);
            }
        }
        else if (order instanceof XFLOrder)
        {
            // Set the planned level in the ConstraintManager
            XFLOrder xflOrder = (XFLOrder) order;
            // Only the planned level at the entry unit's COP is recorded. The constraints pass
            // through unchanged and the cleared flag is not touched.
            int level = xflOrder.getLevel();
            constraintManager.setPlannedLevel(flight, tag, xflOrder.getEntryUnit(), xflOrder.getCopName(), level);
            // Note that this does NOT modify the constraint list.
        }
        else if (order instanceof OffsetOrder)
        {
            Offset offset = ((OffsetOrder) order).getOffset();
            constraints = constraintManager.setOffset(flight, tag, offset, actionPoint, constraints);

            // Clear the aircraft? This implies that the aircraft will pass the application point.
            if (clear)
            {
                clearance.setAssignedOffset(offset);
                cleared.set(true);
            }
        }
        else if (order instanceof ResetOrder)
        {
            // Reset the trajectory.
            constraints = constraintManager.resetConstraints(flight, tag, null);

            // Reset also provides a PERMISSION_ORDER (pac) which should be applied. In all cases, the resulting
            // trajectory was set in the above "resetConstraints"
            Order pac = ((ResetOrder) order).getPACOrder();
            // The incoming constraints are discarded by the reset. The cleared flag follows the
            // PAC order's updateClearance whether or not clear holds.
            cleared.set(pac.updateClearance());
        }
        else if (order instanceof AltitudeConstraintOrder)
        {
            // Set the altitude constraint at the application COP.
            constraints = constraintManager.setAltitudeConstraint(flight, tag, order.getApplicationCOP(),
                    ((AltitudeConstraintOrder) order).getFlightLevel(), constraints);
        }
        else if (order instanceof TimeConstraintOrder)
        {
            // Set the time constraint. This contains the COP as well as the
            // time of passage.
            TimeConstraintOrder timeOrder = (TimeConstraintOrder) order;
            // Altitude, time and ASAS orders never set the cleared flag. An ASAS order schedules
            // its own ClearanceEvent at once and leaves the constraints unchanged.
            constraints = constraintManager.setTimeConstraint(flight, tag, timeOrder.getApplicationCOP(), timeOrder
                    .getTime(), constraints);
        }
        else if (order instanceof AsasOrder)
        {
            // get the clearance and set it from the asas order
            clearance.setAsasClearance(((AsasOrder) order).getAsasClearance());

            // Schedule an (immediate) ClearanceEvent for that flight.
            scheduler.scheduleNow(new ClearanceEvent(flight, clearance));
        }
        else if (order instanceof KillFlightOrder)
        {
            // Kill the flight.
            KillFlightOrder killFlightOrder = (KillFlightOrder) order;
            // killFlight also schedules the FlightDeletedEvent. An unknown callsign does nothing
            // there.
            killFlight(killFlightOrder.getFlight().getCallsign());
        }
        else if (order instanceof RouteOrder)
        {
            // A route order resets the constraint list to the
            // "clearedRoute" of the order.

            // First take the constraints from the cleared route.
            cleared.set(false);
            // Setting the flag to false drops a clearance recorded earlier on the same flag.
            // executeOrders still keeps it through hasBeenCleared.
            constraints = ((RouteOrder) order).clearedRoute.getConstraintList();

            // Now reset the SFPL with these constraints.
            constraintManager.resetConstraints(flight, tag, constraints);

            // The route clearance replaces any assigned heading, which must be unset.
            clearance.unsetAssignedHeading();
        }
        else
            Reporter.Error("Unknown order type detected " + order);

        // Veritcal constraints should be applied when new order is processed. This also applies to
        // any COPS which have not yet been activated. Hence, we have to catch these at some point and
        // fix the trajectory. This may as well be  right here.
        constraints = constraintManager.applyActivatedCops(flight, tag, constraints);
        // Every branch, including unknown order types, reaches these two steps. Activated COPs are
        // applied before the vertical check, so the check sees them.
        constraints = constraintManager.verifyVerticalConstraints(flight, tag, constraints);

        return constraints;
    }

    /**
     * Kill the flight with specified callsign.
     * 
     * @param callsign the flight's callsign.
     */
    public void killFlight(String callsign)
    {
        // An unknown callsign does nothing and raises no event.
        Flight flight = (Flight) flightManager.getEntity(callsign);

        if (flight != null)
        {
            flight.destroy();
            // The event's callsign and time are read from the flight after destroy, in the same
            // way deleteTrack takes them from the track.
            scheduler.scheduleNow(new FlightDeletedEvent(flight.getCallsign(), flight.getTime()));
        }
    }
}
