/*
 * Builds and wires the conflict detection kernel for one application context. During
 * initialisation it derives the vertical separation bounds, creates one ConflictIdManager shared
 * by the conflict entity managers, and builds the probes: one that runs regularly, an optional
 * airspace probe, a one-off what-if probe, a longitudinal probe and a closest-approach probe. When
 * a SystemPlanService is available, it registers handlers for plan updates and two listeners that
 * destroy conflicts when a flight or one of its system flight plans is deleted. The public query
 * methods delegate to the what-if probes and, when an authority is given, reduce the result to
 * what that authority is interested in.
 */
package atc.mtcd.server.kernel;

import atc.coordination.common.authority.AtcAuthority;
import atc.fm.client.SystemPlanService;
import atc.fm.entity.Flight;
import atc.fm.events.SFPLDeletedEvent;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.AirspaceConflictList;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictList;
import atc.mtcd.server.MTCDDefaults;
import atc.mtcd.server.entity.AirspaceConflictEntityManager;
import atc.mtcd.server.entity.ConflictEntityManager;
import atc.mtcd.server.entity.FlightConflictEntityManager;
import atc.mtcd.server.entity.LongitudinalConflictEntityManager;
import atc.mtcd.server.kernel.authority.AtcAuthorityConflictList;
import atc.mtcd.server.kernel.conflictid.ConflictIdManager;
import atc.mtcd.server.kernel.handlers.AtcAuthorityMessageDistributor;
import atc.mtcd.server.kernel.handlers.ConflictLookaheadUpdateEvent;
import atc.mtcd.server.kernel.handlers.SfplUpdateHandler;
import atc.mtcd.server.kernel.probe.AirspaceConflictProbe;
import atc.mtcd.server.kernel.probe.ClosestApproach;
import atc.mtcd.server.kernel.probe.ClosestApproachProbe;
import atc.mtcd.server.kernel.probe.FlightConflictProbe;
import atc.mtcd.server.kernel.probe.LongitudinalConflictProbe;

import torretec.utilities.FlightLevels;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentControllerKernel;
import gsdk.tools.cp.ConflictCalculator;
import gsdk.tools.cp.SeparationStandard;
import gsdk.trajectory.Trajectory;

import java.rmi.RemoteException;
import java.util.List;

public class MtcdKernel implements ComponentControllerKernel
{
    // Flight conflict detection:
    private FlightConflictProbe userProbe;
    /**
     * Longitudinal what-if probe built in initialiseComponent; getLongitudinalConflictsFor needs
     * initialisation to have run first.
     */
    private LongitudinalConflictProbe longitudinalConflictProbe;
    /**
     * Closest-approach probe; unlike the other probes it gets only the trajectory tag and no
     * entity manager.
     */
    private ClosestApproachProbe closestApproachProbe;
    /**
     * Holds the authority list that requestAuthorityUpdateMessages extends; the same instance is
     * given to the update handler and to the lookahead event.
     */
    private AtcAuthorityMessageDistributor atcAuthorityMessageDistributor;

    //
    //  ***  HOOK UP TO KERNEL EVENTS  ***
    //

    /**
     * Initialise the mtcd component, called once during startup.
     *
     * @param context         the open application context.
     * @param controller      the component controller.
     */
    @Override
    public void initialiseComponent( ApplicationContext context, ComponentControllerImpl controller )
    {
        // Get runtime entity manager
        //
        EntityManager flightManager = context.database.getEntityManager("FLIGHT");

        // Get vertical separation settings to use in Conflict Calculator.
        //
        double upperVerticalSeparation = FlightLevels.getUpperVerticalSeparation();
        // When extended risk is on, the upper bound is widened by the configured risk value, cast
        // to int and passed through FlightLevels.toAltitude before it is added.
        if (MTCDDefaults.isUsingExtendedRisk())
        {
            upperVerticalSeparation +=
                FlightLevels.toAltitude((int) MTCDDefaults.getRiskUpperVerticalSeparation());
        }

        // The lower bound is widened the same way but on its own setting, so the two margins can
        // differ.
        double lowerVerticalSeparation = FlightLevels.getLowerVerticalSeparation();
        if (MTCDDefaults.isUsingExtendedRisk())
        {
            lowerVerticalSeparation +=
                FlightLevels.toAltitude((int) MTCDDefaults.getRiskLowerVerticalSeparation());
        }

        // Conflict Id Manager to assign unique conflict Ids for both airspace conflicts and
        // flight to flight conflicts.
        //
        ConflictIdManager conflictIdManager = new ConflictIdManager( context.database.getEventManager() );

        // Get Conflict calculation parameters.
        //
        ConflictCalculator flightConflictCalculator = new ConflictCalculator(
            MTCDDefaults.getSeparationThreshold(context.name), lowerVerticalSeparation, upperVerticalSeparation,
            FlightLevels.getTransitionAltitude());
        // Lookahead, trajectory tag and conflict class are looked up per context name, so each
        // context can be configured separately.
        double probeLookahead = MTCDDefaults.getLookAheadTime(context.name);
        String trajectoryTag = MTCDDefaults.getConflictTrajectoryTag(context.name);
        Class flightConflictClass = MTCDDefaults.getConflictClass(context.name);

        // The regular probe's entity manager shares conflictIdManager with the airspace and
        // what-if managers, so their conflict ids come from one pool.
        FlightConflictProbe regularFlightConflictProbe = createRegularFlightConflictProbe(context, trajectoryTag, flightConflictClass, flightConflictCalculator, conflictIdManager, probeLookahead);
        // Stays null when airspace conflicts are disabled, and is passed on as null to the update
        // handler and the lookahead event.
        AirspaceConflictProbe regularAirspaceConflictProbe = null;

        // The airspace entity manager and its probe are only registered when this setting is on.
        if (MTCDDefaults.includeAirspaceConflicts(context.name))
        {
            regularAirspaceConflictProbe = createRegularAirspaceConflictProbe(context, trajectoryTag, conflictIdManager, probeLookahead);
        }

        // The what-if probe gets its own entity manager under a separate type id, so what-if
        // conflicts are kept apart from the regular ones.
        userProbe = createOneOffFlightConflictProbe(context, trajectoryTag, flightConflictClass, flightConflictCalculator, conflictIdManager, probeLookahead);
        // The longitudinal manager is given the shared id manager, but its getConflict numbers
        // conflicts from its own counter, which wraps modulo 999.
        longitudinalConflictProbe = createLongitudinalConflictProbe(context, trajectoryTag, flightConflictClass, flightConflictCalculator, conflictIdManager);
        closestApproachProbe = createClosestApproachProbe(trajectoryTag);

        // Set up the Interest Based Systems Message Distributor (to handle requests from other systems for system messages).
        //
        atcAuthorityMessageDistributor = new AtcAuthorityMessageDistributor(controller);

        // Get the System Plan Service
        //
        SystemPlanService systemPlanService =
            (SystemPlanService) context.database.getService(SystemPlanService.class);
        // Without a SystemPlanService, neither the plan update handler nor the two deletion
        // listeners are registered; only the lookahead event below is created.
        if (systemPlanService != null)
        {
            // Register for updates to system flight plans
            //
            systemPlanService.registerForSystemFlightPlanEvent(null, trajectoryTag);

            // Create event handler for system flight plan update.
            //
            SfplUpdateHandler sfplUpdateHandler = new SfplUpdateHandler(context, regularFlightConflictProbe, regularAirspaceConflictProbe, atcAuthorityMessageDistributor);
            // The handler is keyed on the trajectory tag, so it receives change events only for
            // that tag.
            flightManager.registerForChangeEvent(trajectoryTag, sfplUpdateHandler);

            // Listen for flightPlanDeleted events so that we can destroy any conflicts belonging to that flight plan
            //
            systemPlanService.registerForSFPLDeletedEvent(flightPlanDeletedListener);

            // Listen for flightDeleted events so we can destroy any conflicts belonging to a particular flight
            //
            flightManager.registerForChangeEvent("DESTROY", flightDeletedListener);
        }

        // Create a conflict probe lookahead event handler.
        //
        new ConflictLookaheadUpdateEvent(context, controller, regularFlightConflictProbe, regularAirspaceConflictProbe, atcAuthorityMessageDistributor, MTCDDefaults.getUpdateInterval(context.name));
    }

    //************************************************************************************************************************
    // startComponent()
    //************************************************************************************************************************
    @Override
    public void startComponent()
    {
    }

    //************************************************************************************************************************
    // calculateWhatIfConflictsFor()
    //************************************************************************************************************************
    public ConflictList calculateWhatIfConflictsFor(Flight flight, Trajectory whatIfTraj, String tag, Double lookaheadTime, SeparationStandard separationStandard, AtcAuthority atcAuthority)
    {
        // Recalculates conflicts for the given what-if trajectory and takes only the live
        // conflicts, then prunes them for the authority.
        return getAuthorityConflictList(atcAuthority, userProbe.recalculateConflictsFor(flight, whatIfTraj, tag, lookaheadTime, separationStandard).getLiveConflicts());
    }

    //************************************************************************************************************************
    // getLongitudinalConflictsFor()
    //************************************************************************************************************************
    public ConflictList getLongitudinalConflictsFor(Flight flight, Trajectory whatIfTraj, String tag, double minSeparation, AtcAuthority atcAuthority)
    {
        // The longitudinal list is filtered by authority in the same way as the what-if list.
        return getAuthorityConflictList(atcAuthority, longitudinalConflictProbe.getLongitudinalConflictList(flight, whatIfTraj, tag, minSeparation));
    }

    //***********************************************************************************************************************
    // probeClosestApproachPoints()
    //***********************************************************************************************************************
    public ClosestApproach probeClosestApproachPoints(Flight flight1, Flight flight2, double lookaheadTime)
    {
        // Delegates straight to the probe; no authority filtering applies to closest-approach
        // results.
        return closestApproachProbe.probeClosestApproachPoints(flight1, flight2, lookaheadTime);
    }

    //***********************************************************************************************************************
    // requestAuthorityUpdateMessages()
    //***********************************************************************************************************************
    public void requestAuthorityUpdateMessages(AtcAuthority atcAuthority)
    {
        // Get the AtcAuthority List from the Message distributor.
        //
        List atcAuthorities = atcAuthorityMessageDistributor.getAtcAuthorityList();

        // Iterate through the list checking to see if the supplied AtcAuthority already exists.
        //
        for(int i=0; i<atcAuthorities.size();i++)
        {
            // Get the next AtcAuthority
            //
            AtcAuthority nextAuthority = (AtcAuthority) atcAuthorities.get( i );

            // Authorities are matched by partnerId, not by identity, so a second request with an
            // equal partnerId adds nothing.
            if(nextAuthority.partnerId.equals( atcAuthority.partnerId) )
            {
                // Already registered - nothing to add.
                //
                return;
            }
        }

        // Only reached when no entry matched; the authority is appended to the list obtained from
        // the distributor.
        atcAuthorities.add( atcAuthority );
    }

    //
    //    +++  PRIVATE HELPERS  +++
    //

    private ConflictList getAuthorityConflictList(AtcAuthority atcAuthority, ConflictList fullConflictList)
    {
        // A null authority or a null list returns the input unchanged; only when both are present
        // is the list pruned for that authority's interest.
        return (atcAuthority == null || fullConflictList == null) ? fullConflictList : AtcAuthorityConflictList.pruneForInterest(atcAuthority, fullConflictList);
    }

    private FlightConflictProbe createRegularFlightConflictProbe(ApplicationContext context, String trajectoryTag, Class flightConflictClass, ConflictCalculator flightConflictCalculator, ConflictIdManager conflictIdManager, double probeLookahead)
    {
        // Each probe gets its own entity manager, registered under a type id taken from the
        // configured conflict class.
        FlightConflictEntityManager flightConflictManager = new FlightConflictEntityManager( conflictIdManager );
        String conflictTypeId = Conflict.getTypeId( flightConflictClass );
        addEntityManager( context, flightConflictManager, conflictTypeId, flightConflictClass );
        // The final argument is false here and true for the one-off probe, which is the only
        // difference between the two constructions apart from the manager.
        return new FlightConflictProbe(context, trajectoryTag, flightConflictManager, flightConflictCalculator, probeLookahead, false);
    }

    private AirspaceConflictProbe createRegularAirspaceConflictProbe(ApplicationContext context, String trajectoryTag, ConflictIdManager conflictIdManager, double probeLookahead)
    {
        // Airspace conflicts always use the AirspaceConflict class, whatever conflict class is
        // configured.
        AirspaceConflictEntityManager airspaceConflictManager = new AirspaceConflictEntityManager( conflictIdManager );
        String airspaceClassTypeId = AbstractConflict.getTypeId( AirspaceConflict.class );
        addEntityManager( context, airspaceConflictManager, airspaceClassTypeId, AirspaceConflict.class );
        return new AirspaceConflictProbe(context, trajectoryTag, airspaceConflictManager, probeLookahead );
    }

    private FlightConflictProbe createOneOffFlightConflictProbe(ApplicationContext context, String trajectoryTag, Class flightConflictClass, ConflictCalculator flightConflictCalculator, ConflictIdManager conflictIdManager, double probeLookahead)
    {
        // User conflict probe for conflicts analysis what-ifs.
        //
        FlightConflictEntityManager userProbeConflictManager = new FlightConflictEntityManager( conflictIdManager );
        // A fixed type id with the configured class, so these entities are held in a different
        // manager from the regular conflicts of the same class.
        String probeClassTypeId = "ProbeConflict";
        addEntityManager( context, userProbeConflictManager, probeClassTypeId, flightConflictClass );
        return new FlightConflictProbe(context, trajectoryTag, userProbeConflictManager, flightConflictCalculator, probeLookahead, true);
    }

    private LongitudinalConflictProbe createLongitudinalConflictProbe(ApplicationContext context, String trajectoryTag, Class flightConflictClass, ConflictCalculator flightConflictCalculator, ConflictIdManager conflictIdManager)
    {
        // Longitudinal conflict probe for longitudinal conflict analysis what-ifs.
        //
        LongitudinalConflictEntityManager longitudinalConflictManager = new LongitudinalConflictEntityManager( conflictIdManager );
        // Also a fixed type id, giving longitudinal conflicts their own manager.
        String longitudinalClassTypeId = "LongitudinalConflict";
        addEntityManager( context, longitudinalConflictManager, longitudinalClassTypeId, flightConflictClass );
        return new LongitudinalConflictProbe(context, trajectoryTag, longitudinalConflictManager, flightConflictCalculator);
    }

    private ClosestApproachProbe createClosestApproachProbe(String trajectoryTag)
    {
        // Closest approach what-if probe
        //
        return new ClosestApproachProbe(trajectoryTag);
    }

    //******************************************************************************************************************************
    // Event Handlers
    //******************************************************************************************************************************

    /**
     * Listener for FLIGHT deleted events
     */
    private EventListener flightDeletedListener = new EventListener()
    {
        @Override
        public void notify(EventObject e) throws RemoteException
        {
            // The deleted flight is the subject of the change event; a null subject is ignored.
            Flight flight = (Flight) ((EntityChangeEvent) e).getSubject();
            if (flight != null)
            {
                // MtcdFlightSv creates this plugin in setResolved; the listener relies on the
                // deleted flight returning a FlightConflict for this name.
                FlightConflict flightConflict = (FlightConflict) flight.getPlugin("FlightConflict");

                // Destroy any conflicts with this flight
                //
                ConflictList cl = flightConflict.getConflictList(null, null, null);
                // Null filters select every flight-to-flight conflict of the flight, across all
                // its plan tags.
                for (int i = 0; i < cl.size(); i++)
                {
                    cl.get(i).destroy();
                }

                // Destroy any Airspace conflicts associated with this flight.
                //
                AirspaceConflictList acl = flightConflict.getAirspaceConflicts(null);

                // The airspace list may be null, so it is checked before iterating.
                if(acl != null)
                {
                    for(int i=0; i<acl.size();i++)
                        acl.get(i).destroy();
                }
            }
        }
    };

    /**
     * Listener for SystemFlightPlanDeleted event - destroys conflicts involving this System Flight Plan and Flight.
     */
    private EventListener flightPlanDeletedListener = new EventListener()
    {
        @Override
        public void notify(EventObject e) throws RemoteException
        {
            // Unlike the flight listener, only conflicts for the deleted plan's tag are destroyed;
            // other plans of the same flight keep their conflicts.
            SFPLDeletedEvent SDE = (SFPLDeletedEvent) e;
            Flight flight = (Flight) SDE.getFlight();
            String tag = SDE.getTag();

            // The flight taken from the event is used without a null check, so the event is
            // expected to always carry one.
            FlightConflict flightConflict = (FlightConflict) flight.getPlugin("FlightConflict");

            // Destroy any conflicts with this System Flight Plan
            //
            ConflictList cl = flightConflict.getConflictList(null, tag, null);
            for (int i = 0; i < cl.size(); i++)
            {
                cl.get(i).destroy();
            }

            // Destroy any Airspace conflicts associated with this System Flight Plan.
            //
            AirspaceConflictList acl = flightConflict.getAirspaceConflicts(tag);

            if(acl != null)
            {
                for(int i=0; i<acl.size();i++)
                    acl.get(i).destroy();
            }
        }
    };

    //******************************************************************************************************************************
    // Internal methods
    //******************************************************************************************************************************

    private void addEntityManager(ApplicationContext context, ConflictEntityManager conflictEntityManager, String typeId, Class conflictClass)
    {
        // Configure runtime entity manager
        //
        conflictEntityManager.setType(typeId, conflictClass.getName());
        // setController must follow setType; in ConflictEntityManager it also creates the
        // interested unit setter that getConflict uses, so no conflicts can be built before this
        // call.
        conflictEntityManager.setController(context.database.getController());
        conflictEntityManager.setTimestep(0);
    }
}
