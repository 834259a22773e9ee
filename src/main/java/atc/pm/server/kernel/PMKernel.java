package atc.pm.server.kernel;

import atc.adsb.entity.GeneratedADSBReport;
import atc.adsb.entity.GeneratedADSBReportList;
import atc.common.asas.clearance.AsasOrder;
import atc.common.orders.CFLOrder;
import atc.common.orders.ChangeFrequencyOrder;
import atc.common.orders.ClimbDescendOrder;
import atc.common.orders.DirectToOrder;
import atc.common.orders.HeadingOrder;
import atc.common.orders.HoldOrder;
import atc.common.orders.InterceptLocaliserOrder;
import atc.common.orders.KillFlightOrder;
import atc.common.orders.NavStartOrder;
import atc.common.orders.OffsetOrder;
import atc.common.orders.Order;
import atc.common.orders.RouteOrder;
import atc.common.orders.SSRCodeOrder;
import atc.common.orders.SSRModeOrder;
import atc.common.orders.SpeedOrder;
import atc.common.orders.SquawkIdentOrder;
import atc.common.orders.TransponderOrder;
import atc.common.utilities.AlternateRoute;
import atc.common.utilities.FlightPoint;
import atc.ias.entity.dap.DAPImpl;
import atc.ils.client.ILSService;
import atc.pm.client.ClearanceEvent;
import atc.pm.entity.PilotClearance;
import atc.pm.entity.PilotClearanceImpl;
import atc.pm.entity.PilotConstraintManager;
import atc.pm.entity.PilotedFlight;
import atc.pm.entity.PilotedFlightImpl;
import atc.pm.events.FrequencyTransferEvent;
import atc.pm.events.ILSLockOnBrokenEvent;
import atc.pm.events.InitialFlightPlanEvent;
import atc.pm.server.AdsbReportUpdater;
import atc.pm.server.CallsignFrequencyTable;
import atc.pm.server.PMDatabase;
import atc.pm.server.PMDefaults;
import atc.pm.server.SectorFrequencyTable;
import atc.pm.server.StateFilter;
import atc.pm.server.StateVectorUpdate;
import atc.pm.server.handlers.ADSBReportDistributor;
import atc.pm.server.handlers.StateVectorDistributor;
import atc.pm.server.handlers.TrackIntervalManager;
import atc.tp.client.TrajectoryService;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.Sector;
import torretec.ifpl.entity.FlightPlan;
import torretec.ts.client.TimeService;
import torretec.utilities.FlightLevels;
import torretec.utilities.Offset;
import torretec.utilities.SSRMode;
import torretec.utilities.Speed;
import torretec.utilities.context.RequestContext;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriberFilter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.geometry.Vector2D;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentControllerKernel;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.FlightLevelUtilities;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;

/**
 * This class implements the main logic of the PM control protocol.
 */

public class PMKernel implements ComponentControllerKernel {
    /**
     * Interval used for the state vector filter that is registered at initialisation.
     */
    public static final double DEFAULT_SV_UPDATE_INTERVAL = 6;
    private String debugReceivedADSB = "OFF";
    private ApplicationContext context;
    private PMDatabase pmDatabase;
    private EventScheduler scheduler;
    private ComponentControllerImpl controller;
    private EntityManager pilotedFlightManager;
    private EntityManager agreementManager;
    private TimeService timeService;
    private ILSService ilsService;
    private TrajectoryService trajectoryService;
    private PilotConstraintManager constraintManager;
    private ArrayList handledAirports;
    private ArrayList handledFlights;
    private CallsignFrequencyTable callsignFrequencies;
    private SectorFrequencyTable sectorFrequencies;
    private ArrayList stateVectorDistributionIntervals;
    private AdsbReportUpdater adsbReportUpdater;

    /** Event to schedule time based release of the ident squawk. */
    protected class StopSquawkingIdent extends EventObject {
        private PilotedFlight flight;

        /**
         * Initiate the StopSquawkingIdent event
         * @param flight PilotedFlight parameter which should stop squawking ident
         */
        public StopSquawkingIdent(PilotedFlight flight) {
            this.flight = flight;
        }

        /** Set squawkingIdent to false. */
        public void process() {
            // Clears the ident unconditionally when the scheduled duration has elapsed, whatever
            // happened to the flight in the meantime.
            flight.setSquawkingIdent(false);
        }
    }

    /**
     * Default constructor. Creates the control logic for the PM field.
     */
    public PMKernel() {
        // The three lists are never null after construction. handledAirports holds Airport objects
        // and handledFlights holds FlightPlan objects.
        this.handledAirports = new ArrayList();
        this.handledFlights = new ArrayList();
        this.stateVectorDistributionIntervals = new ArrayList();
    }

    public void initialiseComponent(ApplicationContext context,
            ComponentControllerImpl controller) {
        this.context = context;
        this.controller = controller;
        pmDatabase = (PMDatabase) context.database;
        this.scheduler = context.database.getEventManager();
        pilotedFlightManager = pmDatabase.getEntityManager("PILOT");
        agreementManager = pmDatabase.getEntityManager("AGREEMENT");
        ilsService = (ILSService) context.database.getService("PM_ILSService");
        trajectoryService = (TrajectoryService) context.database
                .getService("PM_TrajectoryService");
        timeService = (TimeService) context.database
                .getService("PM_TimeService");
        // The ADS-B updater must exist before scheduleADSBUpdate and scheduleStateVectorUpdate,
        // because both hand it to their distributors. The time service must also be fetched before
        // scheduleADSBUpdate registers with it.
        adsbReportUpdater = new AdsbReportUpdater(context);
        debugReceivedADSB = PMDefaults.getDebugReceivedADSB(context);
        scheduleADSBUpdate();
        constraintManager = PMDefaults.getPilotConstraintManager();

        scheduleStateVectorUpdate(new StateFilter(DEFAULT_SV_UPDATE_INTERVAL,
                2));
    }

    public void startComponent() {
        // Assign sectors from the database
        EntityManager sectors = pmDatabase.getEntityManager("SECTOR");
        // A table supplied earlier through setSectorFrequencies is kept and given the database
        // sectors. The callsign table is always rebuilt, so callsign-to-PWP assignments from
        // before a restart are lost.
        if (sectorFrequencies == null) {
            sectorFrequencies = new SectorFrequencyTable(sectors);
        } else {
            sectorFrequencies.assignSectors(sectors);
        }
        callsignFrequencies = new CallsignFrequencyTable(sectorFrequencies);
    }

    /**
     * Execute an order from the AIR.
     * 
     * @param order the order to execute
     * 
     * @param requestContext the request context to which to reply.
     */
    public void executeOrder(Order order, RequestContext requestContext) {
        // Get the flight
        PilotedFlightImpl flight = (PilotedFlightImpl) order.getFlight();
        // Now direct the order to the appropriate part of the PM
        if (order instanceof CFLOrder) {
            CFLOrder CO = (CFLOrder) order;
            setCFL(flight, CO.getLevel(), CO.getClimbRate());
        } else if (order instanceof DirectToOrder) {
            DirectToOrder DTO = (DirectToOrder) order;
            setDirectTo(flight, DTO.getTargetFlightPoint());
        } else if (order instanceof HeadingOrder) {
            HeadingOrder HO = (HeadingOrder) order;
            int heading = HO.getBearing();
            int turnDirection = HO.getTurnDirection();
            // A heading order whose bearing is -1878 is ignored entirely. Otherwise it becomes a
            // redirect when both the target and the rejoin point are given, and a plain heading
            // otherwise.
            if (heading != -1878) {
                // this is a redirect order
                if (HO.getTargetPoint() != null && HO.getRejoinPoint() != null) {
                    setHeading(flight, HO.getTargetPoint(), HO.getRejoinPoint());
                } else {
                    setHeading(flight, heading, turnDirection);
                }
            }
        } else if (order instanceof HoldOrder) {
            HoldOrder HDO = (HoldOrder) order;
            setHold(flight, HDO.getHold(), HDO.getDuration());
        } else if (order instanceof ChangeFrequencyOrder) {
            ChangeFrequencyOrder CFO = (ChangeFrequencyOrder) order;
            transferToFrequency(flight, CFO.getFrequency());
        } else if (order instanceof SpeedOrder) {
            SpeedOrder SO = (SpeedOrder) order;
            setSpeed(flight, SO.getSpeed());
        } else if (order instanceof OffsetOrder) {
            OffsetOrder OO = (OffsetOrder) order;
            setOffset(flight, null, OO.getOffset());
        } else if (order instanceof RouteOrder) {
            RouteOrder routeOrder = (RouteOrder) order;
            setAlternateRoute(flight, routeOrder.clearedRoute,
                    "AIRCRAFT");
        } else if (order instanceof InterceptLocaliserOrder) {
            InterceptLocaliserOrder ILO = (InterceptLocaliserOrder) order;
            // This order goes only to the ILS service by callsign. The trajectory and the
            // clearance are not touched here.
            ilsService.establishOnLocaliser(ILO.getFlight().getCallsign());
        } else if (order instanceof ClimbDescendOrder) {
            ClimbDescendOrder CDO = (ClimbDescendOrder) order;
            if (CDO.resume()) {
                resume(flight);
            } else {
                setClimbDescend(flight, CDO.getLevel(), CDO.getClimbRate());
            }
        } else if (order instanceof AsasOrder) {
            // update the ASAS state and update the controller
            flight.getAsasState().update(((AsasOrder) order).getAsasClearance());
            // The ASAS state must be updated before the event is scheduled, so the event carries
            // the updated clearance state.
            scheduler.scheduleNow(new ClearanceEvent(flight, flight
                    .getClearance()));
        } else if (order instanceof SSRModeOrder) {
            SSRModeOrder SMO = (SSRModeOrder) order;
            flight
                    .setSSRMode(SMO.isModeCOn() ? SSRMode.C : SSRMode.A);
        } else if (order instanceof TransponderOrder) {
            changeTransponderStatus(flight, ((TransponderOrder) order)
                    .isTransponderOn());
        } else if (order instanceof SSRCodeOrder) {
            SSRCodeOrder SCO = (SSRCodeOrder) order;
            flight.setSSRCode(SCO.getSSRCode());
        } else if (order instanceof KillFlightOrder) {
            killFlight(flight);
        } else if (order instanceof SquawkIdentOrder) {
            squawkIdent(flight);
        } else if (order instanceof NavStartOrder) {
            navStart((NavStartOrder) order);
        } else {
            Reporter
                    .Warning("PM : Order not treated in the AIR system: "
                            + order);
        }
    }

    /**
     * Add a number of updates for this flight.
     * 
     * @param reportList a list of generated ADS-B reports
     */
    public void addADSBReports(GeneratedADSBReportList reportList) {
        for (int i = 0; i < reportList.getSize(); i++) {
            GeneratedADSBReport report = reportList.getGeneratedADSBReport(i);
            // log the updated
            if (!debugReceivedADSB.equals("OFF")) {
                Reporter.Message("PM ADSB Report received for "
                        + report.getTargetIdentification());
                if (debugReceivedADSB.equals("VERBOSE")) {
                    Reporter.Message(report.toLongString());
                }
            }

            String callsign = report.getTargetIdentification();
            PilotedFlight flight = (PilotedFlightImpl) pilotedFlightManager
                    .getEntity(callsign);

            // An unknown callsign creates a new piloted flight, so the warning below is reached
            // only when createEntity returns null.
            if (flight == null) {
                flight = (PilotedFlightImpl) pilotedFlightManager
                        .createEntity(callsign);
            }

            if (flight != null) {
                // Update position of the flight
                flight.setPositionUpdateSource("Cockpit");
                flight.setLocalUpdate(false);

                Projector proj = context.database.getProjector();
                Point2D pos = proj.toProjection(report.getPosition());
                // The flight level is truncated to an int before conversion, so a reported 349.9
                // is treated as 349.
                double altitude = FlightLevels.toAltitude((int) report
                        .getFlightLevel());
                // The position is stamped with the flight's own time, not with a time taken from
                // the report.
                Position position = new Position(pos.x, pos.y, altitude, flight
                        .getTime(), 0);

                if (report.isGroundSpeedSet()) {
                    // The report gives ground speed in knots, and Position.v holds metres per
                    // second. For example, 250 kt × 0.5144444 ≈ 128.6 m/s. If no ground speed is
                    // set, v keeps whatever Position initialises it to.
                    position.v = report.getGroundSpeed() * 0.5144444; // convert
                    // to
                    // m/s
                }

                int baroVR = (int) report.getBarometricVerticalRate();
                position.cr = baroVR;
                Vector2D flightAzimuth = new Vector2D(Vector2D
                        .toAzimuth((int) report.getCourse()));
                position.h = flightAzimuth;
                if (report.isMagneticHeadingSet()) {
                    position.orientation = new Vector2D(Vector2D
                            .toAzimuth((int) report.getMagneticHeading()));
                }

                // The position is set before the FCU, DAP and report history are updated, so those
                // later steps see the new position.
                flight.setPosition(position);

                // update Flight Control Unit settings
                flight.getFlightControlUnit().update(
                        report.getPilotSelectionReport());

                // update emitters state
                flight.setDAP(new DAPImpl(report));

                // Add the report to the generated ADS-B reports managed by the
                // flight
                flight.addGeneratedADSBReport(report);
            } else {
                Reporter.Warning("Own track report received for unknown flight "
                        + report.getTargetIdentification());
            }
        }
    }

    /**
     * Only the "AIRCRAFT" tag clears the assigned heading, hold and offset. Any other tag submits
     * a separate trajectory that leaves the clearance as it is. That trajectory can later be taken
     * over or dropped with acceptAlternateRoute. The tag must not be null.
     */
    public void setAlternateRoute(PilotedFlight flight,
            AlternateRoute alternateRoute, String tag) {
        ConstraintList constraints = constraintManager
                .getAlternateConstraintList(flight, alternateRoute
                        .getConstraintList());
        if (constraints != null) {
            if (tag.equals("AIRCRAFT")) {
                flight.getClearance().setAssignedHeading(
                        -101010101);
                flight.getClearance().setAssignedHold(null, 0);
                flight.getClearance().setAssignedOffset(null);
            }
            trajectoryService.submitTrajectory(flight, constraints, null, tag,
                    flight.getAircraftType());
        }
    }

    /**
     * Acceptance re-submits the tagged trajectory's constraints under "AIRCRAFT". Rejection
     * discards only that tagged trajectory. A tag with no trajectory is ignored.
     */
    public void acceptAlternateRoute(PilotedFlight flight, String tag,
            boolean isAccepted) {
        if (flight.getTrajectory(tag) != null) {
            if (isAccepted) {
                ConstraintList constraints = flight.getTrajectory(tag)
                        .getConstraintList();
                constraints = constraintManager.getAlternateConstraintList(
                        flight, constraints);
                if (constraints != null) {
                    flight.getClearance().setAssignedHeading(
                            -101010101);
                    flight.getClearance().setAssignedHold(null, 0);
                    flight.getClearance().setAssignedOffset(null);
                    trajectoryService.submitTrajectory(flight, constraints,
                            null, "AIRCRAFT", flight
                                    .getAircraftType());
                }
            } else {
                flight.setTrajectory(null, tag);
            }
        }
    }

    /**
     * Assume control of departing flights from the named airport.
     * 
     * @param airport the airport for which PM should assume departure control.
     */
    public void assumeControlOfDepartures(Airport airport) {
        // A null airport is ignored, and an airport already in the list is not added twice.
        if (airport != null && !handledAirports.contains(airport)) {
            handledAirports.add(airport);
        }
    }

    /**
     * Allow customisation of the SID/runway combination executed, so that
     * depending upon runway changes, the SID chosen matches the runway.
     * 
     * @param callsign the callsign of a flight.
     * 
     * @param runway the (newly assigned) runway.
     */
    public void changeRunway(String callsign, Runway runway) {
        SID matchingSID = null;
        EntityManager sidManager = pmDatabase.getEntityManager("SID");
        // If several SIDs use the runway, the last one in the manager wins.
        for (int sidIndex = 0; sidIndex < sidManager.getEntityCount(); sidIndex++) {
            SID newSid = (SID) sidManager.getEntity(sidIndex);
            if (newSid.getRunway() == runway) {
                matchingSID = newSid;
            }
        }
        if (matchingSID != null) {
            for (int index = 0; index < handledFlights.size(); index++) {
                FlightPlan flightPlan = (FlightPlan) handledFlights.get(index);
                if (flightPlan.getCallsign().equals(callsign)) {
                    SID sid = flightPlan.getSID();
                    // A flight with no SID keeps none. A SID that already uses the runway is kept,
                    // even if it is not the matched one.
                    if (sid != null && sid.getRunway() != runway) {
                        flightPlan.setSID(matchingSID);
                    }
                    return;
                }
            }
            Reporter.Error("PM does not handle flight " + callsign);
        } else {
            Reporter.Message("No SID found for runway " + runway.getName());
        }
    }

    /**
     * Allow customisation of the SID executed for a given runway.
     * 
     * @param callsign the callsign of a flight.
     * 
     * @param sid the new SID.
     */
    public void changeSID(String callsign, SID sid) {
        for (int index = 0; index < handledFlights.size(); index++) {
            FlightPlan flightPlan = (FlightPlan) handledFlights.get(index);
            if (flightPlan.getCallsign().equals(callsign)) {
                Runway runway = flightPlan.getSID() == null ? null
                        : flightPlan.getSID().getRunway();
                // The new SID is accepted only when it uses the same runway as the current SID. A
                // null or mismatching SID is ignored without a message.
                if (sid != null && sid.getRunway() == runway) {
                    flightPlan.setSID(sid);
                }
                return;
            }
        }
        Reporter.Error("PM does not handle flight " + callsign);
    }

    /**
     * Direct a flight to proceed direct to a point. If the flight is locked on
     * to an ILS approach path, the lock-on is broken.
     * 
     * @param pilotedFlight the flight to instruct.
     * 
     * @param targetPoint the point to proceed direct to.
     */
    private void setDirectTo(PilotedFlightImpl pilotedFlight,
            FlightPoint targetPoint) {
        if (pilotedFlight.isLockedOn()) {
            String tag = pilotedFlight.validateTag("AIRCRAFT");
            ConstraintList constraints = constraintManager.setDirectTo(
                    pilotedFlight, tag, targetPoint);
            if (constraints != null) {
                pilotedFlight.getClearance().setDirectTo(targetPoint);
                Reporter
                        .Debug("PMControllerImpl.setDirectTo(): Breaking ILS...");
                for (int i = 0; i < constraints.getSize(); i++) {
                    Reporter.Debug(constraints.getConstraint(i).toString());
                }
                trajectoryService.submitTrajectory(pilotedFlight, constraints,
                        null, "AIRCRAFT", pilotedFlight
                                .getAircraftType());
                ClearanceEvent CLE = new ClearanceEvent(pilotedFlight,
                        pilotedFlight.getClearance());
                scheduler.scheduleNow(CLE);
            }
            // ILS lock-on is broken even when no constraints could be built, so the flight leaves
            // the approach path without a new trajectory being submitted.
            breakILS(pilotedFlight);
        } else {
            // ********* Flight does not have LockOn ************************
            setDirectToNoLockOn(pilotedFlight, targetPoint);
        }
    }

    /**
     * Clear a flight to a cruise level (change level).
     * 
     * @param pilotedFlight the flight to receive the CFL.
     * 
     * @param cfl the CFL
     * 
     * @param climbRate the climb or descend rate to use.
     */
    protected void setCFL(PilotedFlight pilotedFlight, int cfl, int climbRate) {
        if (pilotedFlight.isLockedOn()) {
            // pilotedFlight is lockedOnToILS
            int heading = pilotedFlight.getPosition().h.getBearing();
            // If the aircraft is manoeuvring the current orientation may be
            // different from the h vector
            if (pilotedFlight.getPosition().orientation != null) {
                heading = pilotedFlight.getPosition().orientation.getBearing();
            }
            String tag = pilotedFlight.validateTag("AIRCRAFT");
            // Add another Constraint with the current heading
            ConstraintList constraints = constraintManager.setHeading(
                    pilotedFlight, tag, heading);
            // Add a Constraint with the CFL
            constraints = constraintManager.applyCFL(pilotedFlight, tag, cfl,
                    climbRate, constraints, false);
            // Remove the speedConstraint from the first ConstraintPoint
            // at the current position - otherwise the aircraft will cling to
            // the ILS approach speed
            if (constraints != null) {
                constraints.getFirst().unsetSpeedConstraint();
            }
            if (constraints != null) {
                pilotedFlight.getClearance().setCFL(cfl);
                pilotedFlight.getClearance().setAssignedRateOfClimb(climbRate);
                pilotedFlight.getClearance().setAssignedHeading(heading);
                Reporter.Debug("PMControllerImpl.setCFL(): Breaking ILS...");
                for (int i = 0; i < constraints.getSize(); i++) {
                    Reporter.Debug(constraints.getConstraint(i).toString());
                }
                trajectoryService.submitTrajectory(pilotedFlight, constraints,
                        null, "AIRCRAFT", pilotedFlight
                                .getAircraftType());
                ClearanceEvent CLE = new ClearanceEvent(pilotedFlight,
                        pilotedFlight.getClearance());
                scheduler.scheduleNow(CLE);
            }

            // Lock-on is broken whether or not the CFL constraints were built.
            breakILS(pilotedFlight);
        } else {
            setCFLNoLockOn(pilotedFlight, cfl, climbRate);
        }
    }

    /**
     * Method to break ILS and notify listeners.
     * 
     * @param pilotedFlight Flight for which to break ILS
     */
    private void breakILS(PilotedFlight pilotedFlight) {
        if (pilotedFlight.isLockedOn()) {
            // flight acquired override from ILS
            // and leaving localiser signal
            pilotedFlight.setLockedOn(false);

            // notify that flight breaks ILS approach path
            ILSLockOnBrokenEvent ILBE = new ILSLockOnBrokenEvent(pmDatabase
                    .getTime(), pilotedFlight.getCallsign());
            scheduler.scheduleNow(ILBE);
            Reporter.Debug("PMController.breakILS(): "
                    + pilotedFlight.getCallsign()
                    + " leaving ILS approach path");
        }
    }

    /**
     * This goes through setHeading, not directly to the no-lock-on version, so despite its name it
     * still breaks the ILS lock-on of a locked-on flight.
     */
    public void setHeadingNoLockOn(PilotedFlightImpl pilotedFlight,
            int heading) {
        setHeading(pilotedFlight, heading, -2);
    }

    /**
     * Activate a handled departure once it has taken off.
     * 
     * @param callsign the callsign of the flight.
     * 
     * @param runway the runway used at takeoff.
     * 
     * @param takeoffPosition the position at which the takeoff occurred.
     */
    public void activateFlight(String callsign, Runway runway,
            Position takeoffPosition) {
        for (int index = 0; index < handledFlights.size(); index++) {
            FlightPlan flightPlan = (FlightPlan) handledFlights.get(index);
            if (flightPlan.getCallsign().equals(callsign)) {
                // The plan is removed before activation, so a second takeoff report for the same
                // callsign ends in the error below. Removing while looping is safe here only
                // because the method returns at once.
                handledFlights.remove(flightPlan);
                // A SID whose runway differs from the takeoff runway is only reported, not
                // corrected.
                if (flightPlan.getSID() != null
                        && flightPlan.getSID().getRunway() != runway) {
                    Reporter
                            .Error("Flight plan expected SID does not match takeoff runway");
                }
                // Update activation time
                flightPlan.setActivationTime(takeoffPosition.t);
                // update initial AFL from the takeoff altitude
                flightPlan.setInitialAFL(FlightLevelUtilities
                        .getNearestLevel(takeoffPosition.z));
                activateFlight(flightPlan, takeoffPosition);
                return;
            }
        }
        Reporter.Error("No flights with callsign " + callsign
                + " have been marked as handled.");
    }

    public void activateFlightplan(FlightPlan flightPlan) {
        // Flight plans departing from a handled airport are held in handledFlights until
        // activateFlight(callsign, runway, position) reports the takeoff. All other plans start at
        // once from the position in the flight plan.
        if (handledAirports.contains(flightPlan.getOriginAirport())) {
            // Store it for later when it has departed
            if (!handledFlights.contains(flightPlan)) {
                handledFlights.add(flightPlan);
            }
            Reporter.Debug("Flight plan "
                    + flightPlan.getName()
                    + " has not been sent out, instead handled by TPM");
        } else {
            activateFlight(flightPlan, null);
        }

    }

    /**
     * Give current freq, given callsign.
     * 
     * @param callsign the callsign of the flight whose frequency is sought.
     * 
     * @return the current frequency, or 0.0 if the flight has no PWP.
     */
    public double getFrequency(String callsign) {
        double currentFrequency = 0.0;
        // Returns 0.0 for a flight with no PWP instead of asking the frequency table.
        if (callsignFrequencies.getPWP(callsign) != null) {
            currentFrequency = callsignFrequencies.getFrequency(callsign);
        }
        return currentFrequency;
    }

    /**
     * Check if an automatic datalink response (wilco) is required. It is
     * required if the flight has not been sent to a PWP yet, or if its current
     * frequency is a hybrid one.
     * 
     * @param callsign the callsign of the flight to check.
     */
    public boolean automaticDatalinkResponseRequired(String callsign) {
        String pwpName = callsignFrequencies.getPWP(callsign);
        // A flight that has never been given a PWP always needs an automatic response.
        if (pwpName == null) {
            return true;
        } else {
            double currentFrequency = callsignFrequencies.getFrequency(callsign);
            if (sectorFrequencies.ishybrid(currentFrequency)) {
                return true;
            } else {
                Reporter.Message("No automatic wilco required for " + callsign);
                return false;
            }
        }
    }

    /**
     * This method causes PM to manage the flight plan by creating the piloted
     * flight and submitting its initial trajectory.
     * 
     * @param flightPlan the flight plan to handle.
     * 
     * @param startPosition the actual take off position. If this is not
     *            specified the position in the flight plan is used as the
     *            start.
     */
    public void activateFlight(FlightPlan flightPlan, Position startPosition) {
        String callsign = flightPlan.getCallsign();
        Reporter
                .Debug("PM notified of (initial) flight plan for " + callsign
                        + " starting at "
                        + flightPlan.getAirborneActivationTime());

        PilotedFlight pilotedFlight = (PilotedFlight) pilotedFlightManager
                .getEntity(callsign);

        if (pilotedFlight == null) {
            pilotedFlight = (PilotedFlight) pilotedFlightManager
                    .createEntity(callsign);
        }
        // An entity that already exists for the callsign is reused, and its initial flight plan is
        // replaced.
        pilotedFlight.setInitialFlightPlan(flightPlan);

        // Create a list of constraints from the basic route
        ConstraintList constraints = pilotedFlight.expandBasicRoute();

        // Set initial fl if defined
        if (flightPlan.hasInitialAFL()) {
            // The initial AFL overrides the altitude of the first constraint before the altitude
            // profile is added, so the profile is fitted from that level.
            int afl = flightPlan.getInitialAFL();
            ConstraintPoint firstConstraint = constraints.getConstraint(0);
            firstConstraint.setAltitudeConstraint(FlightLevels.toAltitude(afl));
        }

        // Get the appropriate tag of intended operator
        String tag = flightPlan.isMilitary() ? "MILITARY"
                : "AIRCRAFT";

        // Add constraints to match the altitude profile as far as possible
        constraints = constraintManager.addAltitudeProfile(flightPlan, tag,
                agreementManager, constraints);

        // If there are constraints send a request to the Trajectory
        // service. Be sure to assign the pilot clearance
        if (constraints != null) {
            ConstraintPoint firstConstraint = constraints
                    .getConstraint(0);
            // The initial CFL defaults to the first constraint's altitude converted to a flight
            // level. An explicit initial CFL in the plan replaces it and also triggers a
            // ClearanceEvent.
            int initialCFL = FlightLevels.toFlightLevel(firstConstraint
                    .getAltitudeConstraint());

            // Set initial CFL if defined
            if (flightPlan.hasInitialCFL()) {
                initialCFL = flightPlan.getInitialCFL();
                ClearanceEvent CLE = new ClearanceEvent(pilotedFlight,
                        pilotedFlight.getClearance());
                scheduler.scheduleNow(CLE);
            }
            pilotedFlight.getClearance().setCFL(initialCFL);

            // Override the initial position if specified
            if (startPosition != null) {
                // The start position must replace the first constraint's position before
                // submission and before the frequency is allocated below. This way the takeoff
                // position decides both the trajectory start and the initial sector.
                firstConstraint.setPosition(startPosition);
            }

            // Submit the trajectory to the trajectory service
            trajectoryService.submitTrajectory(pilotedFlight, constraints,
                    null, tag, pilotedFlight.getAircraftType());

            // Assign initial frequency based on position
            Position initialPos = new Position(firstConstraint
                    .getPoint4D());
            allocateInitialFrequency(pilotedFlight, initialPos);
        } else {
            Reporter.Error("Cannot create trajectory for " + callsign
                    + "- no constraints.");
        }

        // Assign transponder code
        pilotedFlight.setSSRCode(flightPlan.getSsrCode());

        // Inform the server using an InitialFlightPlanEvent
        FlightPlan flightplan = pilotedFlight.getInitialFlightPlan();
        scheduler.scheduleNow(new InitialFlightPlanEvent(flightplan,
                pilotedFlight.getTime()));
    }

    /**
     * Allocate initial frequency to flight.
     * 
     * @param flight the flight
     * 
     * @param initialPos the initial position
     */
    private void allocateInitialFrequency(PilotedFlight flight,
            Position initialPos) {
        // Does nothing until startComponent or setSectorFrequencies has supplied a sector table.
        if (sectorFrequencies != null) {
            Sector sector = sectorFrequencies.getSector(initialPos);
            // When no sector contains the position, -2.0 is handed to assignPWP in place of a
            // sector frequency.
            double frequency = -2.0;
            if (sector != null) {
                frequency = sector.getFrequency();
            }
            String pwp = sectorFrequencies.assignPWP(frequency);
            if (pwp != null) {
                String callsign = flight.getCallsign();
                callsignFrequencies
                        .addCallsign(pwp, callsign, frequency, sector);
                // There is no previous PWP on an initial allocation, so the event carries a null
                // old PWP and an old frequency of -1.0.
                scheduler.scheduleNow(new FrequencyTransferEvent(flight, null,
                        -1.0, pwp, frequency, flight.getTime()));
            } else {
                Reporter.Warning("Cannot allocate PWP for flight "
                        + flight.getCallsign() + " position " + initialPos);
            }
        }
    }

    /**
     * The tag (military or validated "AIRCRAFT") is used only to build the constraints. The
     * trajectory is always submitted under "AIRCRAFT".
     */
    private void setDirectToNoLockOn(PilotedFlightImpl pilotedFlight,
            FlightPoint directToFlightPoint) {
        // /////// Flight does not have LockOn
        String tag;

        // Which tag will be used for the new part of the trajectory
        if (pilotedFlight.isMilitary()) {
            tag = "MILITARY";
        } else {
            tag = pilotedFlight.validateTag("AIRCRAFT");
        }

        ConstraintList constraints = constraintManager.setDirectTo(
                pilotedFlight, tag, directToFlightPoint);
        if (constraints != null) {
            pilotedFlight.getClearance().setDirectTo(directToFlightPoint);
            trajectoryService.submitTrajectory(pilotedFlight, constraints,
                    null, "AIRCRAFT", pilotedFlight
                            .getAircraftType());
            ClearanceEvent CLE = new ClearanceEvent(pilotedFlight,
                    pilotedFlight.getClearance());
            scheduler.scheduleNow(CLE);
        }
    }

    /**
     * This method assigns a specified heading to an aircraft which does not
     * have lockOn
     * 
     */
    public void setHeadingNoLockOn(PilotedFlightImpl pilotedFlight,
            int heading, int turnDirection) {
        // pilotedFlight does not have LockOn ->
        String tag;

        // Which tag will be used for the new part of the trajectory
        if (pilotedFlight.isMilitary()) {
            tag = "MILITARY";
        } else {
            tag = pilotedFlight.validateTag("AIRCRAFT");
        }

        // The constraints are built from the chosen tag, but the result is always submitted under
        // "AIRCRAFT_FORECAST" and not under that tag.
        ConstraintList constraints = constraintManager.setHeading(
                pilotedFlight, tag, heading, turnDirection);
        if (constraints != null) {
            pilotedFlight.getClearance().setAssignedHeading(heading,
                    turnDirection);

            // Submit the trajectory to the trajectory service
            trajectoryService.submitTrajectory(pilotedFlight, constraints,
                    null, "AIRCRAFT_FORECAST",
                    pilotedFlight.getAircraftType());
            ClearanceEvent CLE = new ClearanceEvent(pilotedFlight,
                    pilotedFlight.getClearance());
            scheduler.scheduleNow(CLE);
        }
    }

    /**
     * This method assigns a specified heading to an aircraft. If the aircraft
     * is locked on to an ILS approach path, the lock-on is broken.
     */
    private void setHeading(PilotedFlightImpl pilotedFlight, int heading,
            int turnDirection) {
        PilotedFlightImpl ipf = (PilotedFlightImpl) pilotedFlight;
        if (ipf.isLockedOn()) {
            String tag = pilotedFlight.validateTag("AIRCRAFT");

            // CFL is set to the current AFL in the clearance
            pilotedFlight.getClearance().setCFL(
                    pilotedFlight.getAircraftKinematics().getAFL());

            ConstraintList constraints = constraintManager.setHeading(
                    pilotedFlight, tag, heading, turnDirection);
            if (constraints != null) {
                constraints.getFirst().unsetSpeedConstraint();
            }
            if (constraints != null) {
                pilotedFlight.getClearance().setAssignedHeading(heading,
                        turnDirection);
                Reporter.Debug("PMControllerImpl.setHeading(): Breaking ILS...");
                for (int i = 0; i < constraints.getSize(); i++) {
                    Reporter.Debug(constraints.getConstraint(i).toString());
                }
                trajectoryService.submitTrajectory(pilotedFlight, constraints,
                        null, "AIRCRAFT_FORECAST",
                        pilotedFlight.getAircraftType());
                ClearanceEvent CLE = new ClearanceEvent(pilotedFlight,
                        pilotedFlight.getClearance());
                scheduler.scheduleNow(CLE);
            }
            // Lock-on is broken whether or not the heading constraints were built.
            breakILS(ipf);
        } else {
            setHeadingNoLockOn(pilotedFlight, heading, turnDirection);
        }
    }

    protected void setHeading(PilotedFlightImpl pilotedFlight,
            FlightPoint targetPoint, FlightPoint rejoinPoint) {
        if (pilotedFlight.isLockedOn()) {
            Reporter
                    .Error("PMControllerImpl.setHeading(): Unimplemented when flight is on an ILS approach path");
            breakILS(pilotedFlight);
        } else {
            setHeadingNoLockOn(pilotedFlight, targetPoint, rejoinPoint);
        }
    }

    private void setHold(PilotedFlightImpl pilotedFlight, Hold hold,
            double duration) {
        String tag = pilotedFlight.validateTag("AIRCRAFT");

        ConstraintList constraints = constraintManager.setHold(pilotedFlight,
                tag, hold, duration);
        if (constraints != null) {
            // The clearance stores the duration truncated to an int, for example 90.7 becomes 90.
            // The constraint manager receives the full double.
            pilotedFlight.getClearance().setAssignedHold(hold, (int) duration);

            // Submit the trajectory to the trajectory service
            trajectoryService.submitTrajectory(pilotedFlight, constraints,
                    null, "AIRCRAFT", pilotedFlight
                            .getAircraftType());
            ClearanceEvent CLE = new ClearanceEvent(pilotedFlight,
                    pilotedFlight.getClearance());
            scheduler.scheduleNow(CLE);
        }
    }

    /**
     * This method assigns a specified heading to an aircraft passing a point,
     * delivering a new rejoin point - then causing the aircraft to rejoin its
     * current route.
     */
    public void setHeadingNoLockOn(PilotedFlightImpl pilotedFlight,
            FlightPoint targetPoint, FlightPoint rejoinPoint) {
        String tag;

        if (pilotedFlight.isMilitary()) {
            tag = "MILITARY";
        } else {
            tag = pilotedFlight.validateTag("AIRCRAFT");
        }

        // The constraints are built from the chosen tag, but the result is always submitted under
        // "AIRCRAFT_FORECAST". The clearance object is not changed, and only the event is sent.
        ConstraintList constraints = constraintManager.setRedirect(
                pilotedFlight, tag, targetPoint, rejoinPoint);
        if (constraints != null) {
            // Submit the trajectory to the trajectory service
            trajectoryService.submitTrajectory(pilotedFlight, constraints,
                    null, "AIRCRAFT_FORECAST",
                    pilotedFlight.getAircraftType());
            ClearanceEvent CLE = new ClearanceEvent(pilotedFlight,
                    pilotedFlight.getClearance());
            scheduler.scheduleNow(CLE);
        }
    }

    /**
     * This method assigns a specified CFL to an aircraft which does not have
     * lockOn
     * 
     */

    private void setCFLNoLockOn(PilotedFlight pilotedFlight, int cfl,
            int climbRate) {
        // pilotedFlight does not have LockOn ->

        String tag;

        if (pilotedFlight.isMilitary()) {
            tag = "MILITARY";
        } else {
            tag = pilotedFlight.validateTag("AIRCRAFT");
        }

        // Unlike the direct-to and heading variants, the CFL trajectory is submitted under the
        // same tag that was used to build it.
        ConstraintList constraints = constraintManager.setCFL(pilotedFlight,
                tag, cfl, climbRate);

        if (constraints != null) {
            pilotedFlight.getClearance().setCFL(cfl);
            pilotedFlight.getClearance().setAssignedRateOfClimb(climbRate);

            // Submit the trajectory to the trajectory service
            trajectoryService.submitTrajectory(pilotedFlight, constraints,
                    null, tag, pilotedFlight.getAircraftType());
            ClearanceEvent CLE = new ClearanceEvent(pilotedFlight,
                    pilotedFlight.getClearance());
            scheduler.scheduleNow(CLE);
        }
    }

    /**
     * Unlike setCFL, this leaves the clearance untouched and sends no ClearanceEvent. Only the
     * trajectory changes. ILS lock-on is neither checked nor broken.
     */
    private void setClimbDescend(PilotedFlight pilotedFlight, int cfl,
            int climbRate) {

        String tag = pilotedFlight.validateTag("AIRCRAFT");

        ConstraintList constraints = constraintManager.setCFL(pilotedFlight,
                tag, cfl, climbRate);

        if (constraints != null) {
            trajectoryService.submitTrajectory(pilotedFlight, constraints,
                    null, tag, pilotedFlight.getAircraftType());
        }
    }

    /**
     * Re-applies the CFL already held in the clearance, with -101010101 passed as the climb rate.
     * The clearance is not changed and no ClearanceEvent is sent.
     */
    private void resume(PilotedFlight pilotedFlight) {

        String tag;

        if (pilotedFlight.isMilitary()) {
            tag = "MILITARY";
        } else {
            tag = pilotedFlight.validateTag("AIRCRAFT");
        }
        int cfl = pilotedFlight.getClearance().getCFL();
        ConstraintList constraints = constraintManager.setCFL(pilotedFlight,
                tag, cfl, -101010101);
        if (constraints != null) {
            trajectoryService.submitTrajectory(pilotedFlight, constraints,
                    null, tag, pilotedFlight.getAircraftType());
        }
    }

    /**
     * Set the speed of the aircraft.
     * 
     * @param pilotedFlight the aircraft to receive this speed.
     * 
     * @param speed the speed to assign.
     */
    private void setSpeed(PilotedFlightImpl pilotedFlight, Speed speed) {
        // Get the installed tag from the flight
        String tag = pilotedFlight.validateTag("AIRCRAFT");

        // Use the constraintManager tools to create a constraintList for the
        // speed command
        ConstraintList constraints = constraintManager.setSpeed(pilotedFlight,
                tag, speed);

        // Submit the trajectory to the trajectory service
        if (constraints != null) {
            pilotedFlight.getClearance().setAssignedSpeed(speed);
            trajectoryService.submitTrajectory(pilotedFlight, constraints,
                    null, tag, pilotedFlight.getAircraftType());

            // Inform the server using a ClearanceEvent
            ClearanceEvent CLE = new ClearanceEvent(pilotedFlight,
                    pilotedFlight.getClearance());
            scheduler.scheduleNow(CLE);
        }
    }

    /**
     * Set the offset of the aircraft.
     * 
     * @param pilotedFlight the aircraft to receive this offset.
     * 
     * @param cop currently ignored (always null).
     * 
     * @param offset the offset to order.
     */
    private void setOffset(PilotedFlightImpl pilotedFlight, Fix cop,
            Offset offset) {
        // Get the installed tag from the flight
        String tag = pilotedFlight.validateTag("AIRCRAFT");

        // Use the constraintManager tools to create a constraintList for the
        // offset command
        ConstraintList constraints = constraintManager.setOffset(pilotedFlight,
                tag, cop, offset);

        // Submit the trajectory to the trajectory service
        if (constraints != null) {
            trajectoryService.submitTrajectory(pilotedFlight, constraints,
                    null, tag, pilotedFlight.getAircraftType());

            // Inform the client using a ClearanceEvent
            pilotedFlight.getClearance().setAssignedOffset(offset);
            ClearanceEvent CLE = new ClearanceEvent(pilotedFlight,
                    pilotedFlight.getClearance());
            scheduler.scheduleNow(CLE);
        }
    }

    /**
     * Transfer the flight to another frequency.
     * 
     * @param pilotedFlight the flight to transfer.
     * 
     * @param newFrequency the frequency to transfer the flight to.
     */

    private void transferToFrequency(PilotedFlightImpl pilotedFlight,
            double newFrequency) {
        String callsign = pilotedFlight.getCallsign();
        double oldFrequency = callsignFrequencies.getFrequency(callsign);
        // Frequencies are compared exactly. A transfer to the current frequency only logs a
        // warning: the table is not changed and no event is sent.
        if (oldFrequency == newFrequency) {
            Reporter.Warning("Transferring to same frequency (" + newFrequency
                    + "MHz) for '" + callsign + "'.");
        } else {
            String oldPWP = callsignFrequencies.getPWP(callsign);
            String newPWP = sectorFrequencies.assignPWP(newFrequency);

            // The callsign table is updated before the event is scheduled, so handlers of the
            // event see the new PWP and frequency.
            callsignFrequencies.setFrequency(callsign, newPWP, newFrequency);
            Reporter.Message("Transferring flight " + callsign + " from "
                    + oldFrequency + "MHz to " + newFrequency + "MHz");
            scheduler.scheduleNow(new FrequencyTransferEvent(pilotedFlight,
                    oldPWP, oldFrequency, newPWP, newFrequency, pilotedFlight
                            .getTime()));
        }
    }

    /**
     * Remove the flight.
     * 
     * @param flight the flight
     */
    private void killFlight(PilotedFlight flight) {

        // Remove the flight from the track list.
        for (int sve = 0; sve < stateVectorDistributionIntervals.size(); sve++) {
            // The flight is queued as deleted in every distribution interval before it is
            // destroyed, so each interval can report the deletion. The flight is not removed from
            // handledFlights.
            TrackIntervalManager TIM = ((TrackIntervalManager) stateVectorDistributionIntervals
                    .get(sve));
            TIM.addDeletedFlight(flight);
        }

        // Dispose of flight
        flight.destroy();
    }

    private void squawkIdent(PilotedFlight flight) {
        // A repeated ident while the flight is already squawking is ignored. This keeps a single
        // pending stop event and does not extend the ident duration.
        if (!flight.isSquawkingIdent()) {
            // Set squawkingIdent to true and schedule time of stop squawking
            // event
            flight.setSquawkingIdent(true);
            scheduler.scheduleAfter(new StopSquawkingIdent(flight),
                    PMDefaults.SQUAWK_IDENT_DURATION);
        }
    }

    /**
     * Set status of the flight transponder to on or off.
     * 
     * @param flight which emits signal
     * 
     * @param on status of the transponder - on or off
     */
    private void changeTransponderStatus(PilotedFlight flight, boolean on) {
        flight.setTransponderOn(on);
    }

    /**
     * Action to be taken when aircraft is launched - assuming a valid planned
     * trajectory exists.
     * 
     * @param navStartOrder Order including the flight and type of nav start
     */
    public void navStart(NavStartOrder navStartOrder) {
        // Only a flight that is present and not yet active can be nav-started. Orders for flights
        // that are already active are dropped without a message.
        if (navStartOrder.getFlight() != null
                && !((PilotedFlight) navStartOrder.getFlight()).isActive()) {
            PilotedFlight flight = (PilotedFlight) navStartOrder.getFlight();
            // The transponder state is taken from the initial flight plan before the trajectory
            // check, so it is applied even when the method returns early for lack of a trajectory.
            flight.setTransponderOn(flight.getInitialFlightPlan()
                    .isTransponderOn());
            TimeManager tm = flight.getEntityContext().getTimeManager();
            Trajectory traj = flight.getTrajectory();
            if (traj == null) {
                Reporter.Warning("PMKernel: navStart() - no trajectory for "
                        + flight.getCallsign());
                return;
            }
            // type 1 is a delayed nav start
            if (navStartOrder.getNavStartType() == 1) {
                double prevStartTime = flight.getInitialFlightPlan()
                        .getAirborneActivationTime();

                // Set the start time to the previous start time + the
                // orders delay
                ConstraintList cl = traj.getConstraintList();
                // The delay is added to the planned airborne activation time, not to the current
                // time. For example, an activation time of 1000 with a delay of 120 gives a start
                // time of 1120, even if the order arrives after 1000.
                cl.setStartTime(prevStartTime
                        + navStartOrder.getNavStartDelay());
                Reporter.Debug("PMKernel: DELAYED navStart() for "
                        + flight.getCallsign() + " original time = "
                        + tm.getTimeString(prevStartTime, "HH:mm:ss")
                        + " new time = "
                        + tm.getTimeString(prevStartTime
                                + navStartOrder.getNavStartDelay(),
                                "HH:mm:ss"));
                // Ask the TP for a new submission of the trajectory
                trajectoryService.submitTrajectory(flight, cl, null,
                        "AIRCRAFT", flight.getAircraftType());
            } else {
                // An immediate start re-times the "AIRCRAFT" constraint list to the flight's
                // current time. A delayed start re-times the constraint list of the current
                // trajectory instead.
                ConstraintList cl = flight
                        .getConstraintList("AIRCRAFT");
                cl.setStartTime(flight.getTime());
                Reporter.Debug("PMKernel: IMMEDIATE navStart() for "
                        + flight.getCallsign() + " original time = "
                        + tm.getTimeString(traj.getStartTime(), "HH:mm:ss")
                        + " new time = "
                        + tm.getTimeString(flight.getTime(), "HH:mm:ss"));
                trajectoryService.submitTrajectory(flight, cl, null,
                        "AIRCRAFT", flight.getAircraftType());
            }
        }
    }

    /**
     * Creates one StateVectorUpdate, one TrackIntervalManager and one distributor for each
     * distinct pair of interval and type. A second filter with a pair that already exists is
     * ignored completely, and it is not added to the existing update either.
     */
    public void scheduleStateVectorUpdate(StateFilter filter) {
        // See if the state vector distribution interval exists
        TrackIntervalManager svdi = findDistributionInterval(
                stateVectorDistributionIntervals, filter.getInterval(), filter
                        .getType());

        // If not create one
        if (svdi == null) {
            StateVectorUpdate svu = new StateVectorUpdate(context, filter
                    .getInterval(), filter.getType());

            if (stateVectorDistributionIntervals == null) {
                stateVectorDistributionIntervals = new ArrayList();
            }
            stateVectorDistributionIntervals.add(new TrackIntervalManager(
                    filter.getInterval(), filter.getType()));
            scheduler.schedule(svu);
            // final variables required to access in inner subscriberFilter class
            final int type = filter.getType();
            final double interval = filter.getInterval();

            // Create a distributor for this instance
            StateVectorDistributor svd = new StateVectorDistributor(
                    adsbReportUpdater, pilotedFlightManager,
                    stateVectorDistributionIntervals);
            svd.initialise(controller);
            // Every StateVectorUpdate is published under the same class name, so this filter is
            // what limits each distributor to updates with its own interval and type. Without it,
            // every distributor would receive every update.
            SubscriberFilter subscriberFilter = new SubscriberFilter() {
                public boolean matches(EventObject e) {
                    if ((((StateVectorUpdate) e).getType() == type)
                            && (((StateVectorUpdate) e).getInterval() == interval)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            };

            scheduler.registerForEvent(StateVectorUpdate.class.getName(), svd,
                    subscriberFilter);

            // Schedule this filter so it can be queried
            svu.addFilter(filter);
        }
    }

    private TrackIntervalManager findDistributionInterval(
            ArrayList intervals, double interval, int type) {
        TrackIntervalManager cddi;

        // A null list yields null, as does a list with no match. Otherwise the first manager with
        // the same interval and type is returned.
        if (intervals == null) {
            return null;
        }
        for (int e = 0; e < intervals.size(); e++) {
            cddi = (TrackIntervalManager) intervals.get(e);
            if ((cddi.getInterval() == interval) && (cddi.getType() == type)) {
                return cddi;
            }
        }
        return null;
    }

    public void scheduleADSBUpdate() {
        if (PMDefaults.generateADSBReports) {
            // set up the report generator
            int interval = (int) PMDefaults.minimumDAPUpdateInterval;
            ADSBReportDistributor ard = new ADSBReportDistributor(context,
                    adsbReportUpdater);
            ard.initialise(controller);
            timeService.registerForWakeupEvent(ard, interval, interval);
        }
    }

    /**
     * Execute an ILS landing for the flight: lock it on to the ILS approach
     * path of the runway and clear it for descent.
     * 
     * @param callsign the callsign of the flight to execute the ILS landing
     * 
     * @param runwayName the name of the landing runway
     */

    public void executeILSLanding(String callsign, String runwayName) {
        // get the PilotedFlight entity that requested the ILS landing
        PilotedFlight pilotedFlight = (PilotedFlightImpl) pilotedFlightManager
                .getEntity(callsign);

        // get the runway from the PM Database
        EntityManager runwayEntityManager = pmDatabase
                .getEntityManager("RUNWAY");
        Runway runway = (Runway) runwayEntityManager.getEntity(runwayName);

        if (pilotedFlight != null) {
            // Lock-on is set before the approach path is built, so any later CFL, heading or
            // direct-to order takes the lock-on branch and breaks it.
            pilotedFlight.setLockedOn(true);

            // fixed ILS approach speed
            Speed approachSpeed = new Speed(150.0, 0);

            // build the ILS approach path for the landing runway
            ConstraintList constraints = constraintManager
                    .setILSApproachPath(pilotedFlight, runway, approachSpeed,
                            "AIRCRAFT");
            // Submit the trajectory to the trajectory service
            trajectoryService.submitTrajectory(pilotedFlight, constraints,
                    null, "AIRCRAFT", pilotedFlight
                            .getAircraftType());
            // A fresh clearance is sent instead of the flight's own, so the CFL of 0 appears only
            // in the event and the flight's stored clearance is left as it was.
            PilotClearance clearance = new PilotClearanceImpl();
            // Inform the server using a ClearanceEvent
            clearance.setFlight(pilotedFlight);

            // clear the flight to level 0 for the descent
            clearance.setCFL(0);

            ClearanceEvent CLE = new ClearanceEvent(pilotedFlight, clearance);
            scheduler.scheduleNow(CLE);
            Reporter.Message("PMControllerImpl: executeILSLanding: "
                    + pilotedFlight.getName() + " Executing ILS Landing");
        }
    }

    public SectorFrequencyTable getSectorFrequencies() {
        return sectorFrequencies;
    }

    public void setSectorFrequencies(SectorFrequencyTable sectorFrequencies) {
        this.sectorFrequencies = sectorFrequencies;
    }

    public CallsignFrequencyTable getCallsignFrequencies() {
        return callsignFrequencies;
    }

    public ArrayList getStateVectorDistributionIntervals() {
        return stateVectorDistributionIntervals;
    }
}
