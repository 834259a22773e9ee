/*
 * Serves the airspace component's remote read and write calls, handing back lists of entity
 * descriptions built from the database's entity managers. Every remote method first asks
 * redirectNeeded() and, when it holds, forwards the same arguments to the redirect proxy and
 * returns its result; otherwise it works on local state. Read calls walk a manager by index and
 * write each entity into a new description, and the Box overloads keep only the entities the
 * region contains. Agreement changes are put on the scheduler as AgreementChangeEvent and handled
 * at once, and the registered distributor turns them into AgreementChangeMessage for subscribers.
 * Runway state orders change a runway's status and publish a RunwayMessage.
 */
package torretec.airspace.server;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.AgreementDescription;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.AirportDescription;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixDescription;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.HoldDescription;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.LOADescription;
import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.MilitarySectorDescription;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.RouteDescription;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.RunwayDescription;
import torretec.airspace.entity.RunwayStatus;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.SIDDescription;
import torretec.airspace.entity.STAR;
import torretec.airspace.entity.STARDescription;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.SectorDescription;
import torretec.airspace.entity.ServiceVolume;
import torretec.airspace.entity.ServiceVolumeDescription;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.entity.TrackSourceDescription;
import torretec.airspace.entity.Unit;
import torretec.airspace.entity.UnitDescription;
import torretec.airspace.events.AgreementChangeEvent;
import torretec.airspace.orders.AirspaceOrder;
import torretec.airspace.orders.AirspaceOrderAdapter;
import torretec.airspace.orders.RunwayStateOrder;
import torretec.airspace.orders.desc.AirspaceOrderDescription;
import torretec.airspace.orders.desc.RunwayStateOrderDescription;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Box;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Holds one EntityManager per entity type, all looked up once in the constructor, and shares the
 * scheduler and subscriber plumbing of ComponentControllerImpl.
 */
public class ASPControllerImpl extends ComponentControllerImpl implements ASPController
{
    /**
     * Taken from the context's database by a cast, so a context whose database is not an
     * ASPDatabase fails in the constructor with a ClassCastException.
     */
    protected ASPDatabase ASPdata;

    private EntityManager agreementsManager;
    private EntityManager loaManager;
	private EntityManager sectorManager;
	private EntityManager serviceVolumeManager;
    private EntityManager unitManager;
    private EntityManager militarySectorManager;
	private EntityManager fixManager;
    private EntityManager airportManager;
    /**
     * The SID, STAR and runway managers are protected while most of the others are private, so
     * subclasses can reach these three directly.
     */
    protected EntityManager SIDManager;
    protected EntityManager STARManager;
    protected EntityManager runwayManager;
    private EntityManager routeManager;
    private EntityManager holdManager;
    private EntityManager trackSourceManager;

    /**
     * Target for every forwarded call. It is fixed once in the constructor and used whenever
     * redirectNeeded() holds.
     */
    protected ASPController       aspRedirectProxy;
    /**
     * Assigned only in initialiseComponent, so executeOrder depends on that method having run
     * before any runway order arrives.
     */
    private AirspaceOrderAdapter runwayStateAdapter;

    /**
     * Not static, so it can call the enclosing controller's notifySubscribers. It bridges
     * scheduler events to remote subscribers.
     */
    public class AgreementEventDistributor implements EventListener
    {
        public void notify(EventObject e)
        {
            // Any other event type is ignored silently.
            if (e instanceof AgreementChangeEvent)
            {
                AgreementChangeEvent ACE = (AgreementChangeEvent) e;
                Agreement agreement = ACE.getAgreement();
                int status = ACE.getStatus();
                AgreementDescription agreementDescription=new AgreementDescription();
                // The message carries a fresh description plus the status code, not the entity
                // itself, so subscribers get a detached snapshot.
                agreement.writeDescription(agreementDescription);
                notifySubscribers(new AgreementChangeMessage(agreementDescription,status));
            }
        }
    }

    /**
     * super(context) runs first because the scheduler, the database access and getRedirectProxy
     * used below all come from the base class.
     */
    public ASPControllerImpl(ApplicationContext context) throws RemoteException
    {
        super(context);

        ASPdata = (ASPDatabase) context.database;

        // Each manager is fetched by its type key. A key the database does not know is not checked
        // here, and shows up only when the field is first used.
        agreementsManager = ASPdata.getEntityManager("AGREEMENT");
        loaManager = ASPdata.getEntityManager("LOA");
		sectorManager = ASPdata.getEntityManager("SECTOR");
		serviceVolumeManager = ASPdata.getEntityManager("SERVICE_VOLUME");
        // Restricted areas are stored under "RESTRICTED_AREA" and read back as MilitarySector
        // entities in getRestrictedAreas.
        militarySectorManager = ASPdata.getEntityManager("RESTRICTED_AREA");
        unitManager = ASPdata.getEntityManager("UNIT");
        fixManager = ASPdata.getEntityManager("FIX");
        airportManager = ASPdata.getEntityManager("AIRPORT");
        SIDManager = ASPdata.getEntityManager("SID");
        STARManager = ASPdata.getEntityManager("STAR");
        runwayManager = ASPdata.getEntityManager("RUNWAY");
        routeManager = ASPdata.getEntityManager("ROUTE");
        holdManager = ASPdata.getEntityManager("HOLD");
        // Track sources use the key constant from TrackSource, while the other managers use
        // literal strings.
        trackSourceManager = ASPdata.getEntityManager(TrackSource.TYPE_ID);

        // The proxy is cast to ASPController so forwarded calls can use the same method signatures
        // as this class.
        aspRedirectProxy = (ASPController) getRedirectProxy();
    }

    protected void initialiseComponent()
    {
        // The distributor is registered before processInitialEvents runs, so any
        // AgreementChangeEvent that step sends through the scheduler already reaches subscribers.
        AgreementEventDistributor distributor = new AgreementEventDistributor();
        scheduler.registerForEvent(AgreementChangeEvent.class.getName(), distributor);
        ASPdata.processInitialEvents();
        
        // The adapter resolves an order description against the runway manager, so orders can only
        // name runways that this manager holds.
        runwayStateAdapter = new AirspaceOrderAdapter(ASPdata.getController(), runwayManager);
    }

	/**
	 * Returns every sector, in the manager's index order, as a SectorDescription.
	 */
	public EntityDescriptionList getSectors() throws RemoteException
	{
        if (redirectNeeded())
        {
            return aspRedirectProxy.getSectors();
        }
		// The list is sized to the current entity count, because the unfiltered read adds exactly
		// one description per entity.
		EntityDescriptionList sectors = new EntityDescriptionList(sectorManager.getEntityCount());
		// Entities are reached by index from 0 to getEntityCount()-1. With no sectors the loop is
		// skipped and an empty list is returned.
		for(int s=0;s<sectorManager.getEntityCount();s++)
		{
			SectorDescription SD=new SectorDescription();
			Sector S=(Sector)sectorManager.getEntity(s);
			S.writeDescription(SD);
			sectors.add(SD);
		}
		Reporter.Debug("Returning "+sectors.getSize()+" sectors");
		return sectors;
	}

	/**
	 * Same walk as getSectors(), but a sector is added only when insideRegion.contains accepts it,
	 * so the list has no preset capacity.
	 */
	public EntityDescriptionList getSectors(Box insideRegion) throws RemoteException
	{
        if (redirectNeeded())
        {
            return aspRedirectProxy.getSectors(insideRegion);
        }
        EntityDescriptionList sectors = new EntityDescriptionList();
		for(int s=0;s<sectorManager.getEntityCount();s++)
		{
			Sector S=(Sector)sectorManager.getEntity(s);
            // Containment is decided by the Box's own rule for a sector. A null region throws a
            // NullPointerException here, though only once there is at least one sector.
            if(insideRegion.contains(S))
            {
                SectorDescription SD=new SectorDescription();
                S.writeDescription(SD);
                sectors.add(SD);
            }
		}
		Reporter.Debug("Returning "+sectors.getSize()+" sectors");
		return sectors;
	}

	/**
	 * Returns every service volume in index order. This method has no region-filtered variant.
	 */
	public EntityDescriptionList getServiceVolumes() throws RemoteException
	{
        if (redirectNeeded())
        {
            return aspRedirectProxy.getServiceVolumes();
        }

        EntityDescriptionList services = new EntityDescriptionList(serviceVolumeManager.getEntityCount());
        for(int s=0;s<serviceVolumeManager.getEntityCount();s++)
        {
            ServiceVolumeDescription SD=new ServiceVolumeDescription();
            ServiceVolume S=(ServiceVolume)serviceVolumeManager.getEntity(s);
            S.writeDescription(SD);
            services.add(SD);
        }
        Reporter.Debug("Returning "+services.getSize()+" service volumes.");
        return services;

    }

	/**
	 * Reads the restricted-area manager and casts each entity to MilitarySector, so any other type
	 * stored under that key throws a ClassCastException.
	 */
	public EntityDescriptionList getRestrictedAreas() throws RemoteException
	{
        if (redirectNeeded())
        {
            return aspRedirectProxy.getRestrictedAreas();
        }
		EntityDescriptionList militarySectors = new EntityDescriptionList(militarySectorManager.getEntityCount());
		for(int ms=0;ms<militarySectorManager.getEntityCount();ms++)
		{
			MilitarySectorDescription MSD=new MilitarySectorDescription();
			MilitarySector MS=(MilitarySector)militarySectorManager.getEntity(ms);
			MS.writeDescription(MSD);
            militarySectors.add(MSD);
		}
		Reporter.Debug("Returning "+militarySectors.getSize()+" restricted areas");
		return militarySectors;
	}

	/**
	 * Keeps only the restricted areas that insideRegion.contains accepts. When none match, the
	 * result is empty.
	 */
	public EntityDescriptionList getRestrictedAreas(Box insideRegion) throws RemoteException
	{
        if (redirectNeeded())
        {
            return aspRedirectProxy.getRestrictedAreas(insideRegion);
        }
		EntityDescriptionList militarySectors = new EntityDescriptionList();
		for(int ms=0;ms<militarySectorManager.getEntityCount();ms++)
		{
			MilitarySector MS=(MilitarySector)militarySectorManager.getEntity(ms);
			if(insideRegion.contains(MS))
			{
				MilitarySectorDescription MSD=new MilitarySectorDescription();
				MS.writeDescription(MSD);
				militarySectors.add(MSD);
			}
		}
		Reporter.Debug("Returning "+militarySectors.getSize()+" restricted areas");
		return militarySectors;
	}

    /**
     * Returns one UnitDescription per unit, with no filtering.
     */
    public EntityDescriptionList getUnits() throws RemoteException
	{
        if (redirectNeeded())
        {
            return aspRedirectProxy.getUnits();
        }
		EntityDescriptionList Units = new EntityDescriptionList(unitManager.getEntityCount());
		for(int u=0;u<unitManager.getEntityCount();u++)
		{
			UnitDescription UD=new UnitDescription();
			Unit U=(Unit)unitManager.getEntity(u);
			U.writeDescription(UD);
			Units.add(UD);
		}
		Reporter.Debug("Returning "+Units.getSize()+" units");
		return Units;
	}

	/**
	 * Filters units by their sectors rather than by the unit itself, because the Box is only ever
	 * asked about Sector objects here.
	 */
	public EntityDescriptionList getUnits(Box insideRegion) throws RemoteException
	{
        if (redirectNeeded())
        {
            return aspRedirectProxy.getUnits(insideRegion);
        }
		EntityDescriptionList Units = new EntityDescriptionList();
		for(int u=0;u<unitManager.getEntityCount();u++)
		{
			Unit U=(Unit)unitManager.getEntity(u);
			// A unit is inside the region when one of its sectors is.
			boolean inside=false;
			// getSectors() is called again on every check. A unit with an empty sector list never
			// enters the loop, stays outside and is left out.
			for(int s=0;s<U.getSectors().size();s++)
			{
				// The || short-circuits, so once one sector is inside no more contains calls are
				// made. For example, with three sectors and the second inside, contains runs
				// twice, although the loop still iterates three times.
				inside=inside||insideRegion.contains((Sector)U.getSectors().get(s));
			}
			if(inside)
			{
				UnitDescription UD=new UnitDescription();
				U.writeDescription(UD);
				Units.add(UD);
			}
		}
		Reporter.Debug("Returning "+Units.getSize()+" units");
		return Units;
	}

    /**
     * Returns every airport as an AirportDescription, in manager order.
     */
    public EntityDescriptionList getAirports() throws RemoteException
	{
        if (redirectNeeded())
        {
            return aspRedirectProxy.getAirports();
        }
		EntityDescriptionList airports = new EntityDescriptionList(airportManager.getEntityCount());
		for(int a=0;a<airportManager.getEntityCount();a++)
		{
			AirportDescription AD=new AirportDescription();
			Airport A=(Airport)airportManager.getEntity(a);
			A.writeDescription(AD);
			airports.add(AD);
		}
		Reporter.Debug("Returning "+airports.getSize()+" airports");
		return airports;
	}

	/**
	 * Airports are tested against the region directly.
	 */
	public EntityDescriptionList getAirports(Box insideRegion) throws RemoteException
	{
        if (redirectNeeded())
        {
            return aspRedirectProxy.getAirports(insideRegion);
        }
		EntityDescriptionList airports = new EntityDescriptionList();
		for(int a=0;a<airportManager.getEntityCount();a++)
		{
			Airport A=(Airport)airportManager.getEntity(a);
			if(insideRegion.contains(A))
			{
				AirportDescription AD=new AirportDescription();
				A.writeDescription(AD);
				airports.add(AD);
			}
		}
		Reporter.Debug("Returning "+airports.getSize()+" airports");
		return airports;
	}

    /**
     * Returns every SID, with no filtering.
     */
    public EntityDescriptionList getSIDs() throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getSIDs();
        }

        EntityDescriptionList SIDs = new EntityDescriptionList(SIDManager.getEntityCount());

        for (int a = 0; a < SIDManager.getEntityCount(); a++)
        {
            SIDDescription aSIDDescription = new SIDDescription();
            SID aSID= (SID) SIDManager.getEntity(a);
            aSID.writeDescription(aSIDDescription);
            SIDs.add(aSIDDescription);
        }

        Reporter.Debug("Returning " + SIDs.getSize() + " SIDs");
        return SIDs;
    }

    /**
     * A SID is placed by its airport, not by its own geometry.
     */
    public EntityDescriptionList getSIDs(Box insideRegion) throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getSIDs(insideRegion);
        }
        EntityDescriptionList SIDs = new EntityDescriptionList();

        for (int a = 0; a < SIDManager.getEntityCount(); a++)
        {
            SID aSID = (SID) SIDManager.getEntity(a);
            // SIDs with no airport are skipped before contains is called, so they never appear in
            // a region query, though getSIDs() still returns them.
            if(aSID.getAirport() != null && insideRegion.contains(aSID.getAirport()))
            {
                SIDDescription aSIDDescription = new SIDDescription();
                aSID.writeDescription(aSIDDescription);
                SIDs.add(aSIDDescription);
            }
        }

        Reporter.Debug("Returning " + SIDs.getSize() + " SIDs");
        return SIDs;
    }

    /**
     * Returns every STAR, with no filtering.
     */
    public EntityDescriptionList getSTARs() throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getSTARs();
        }

        EntityDescriptionList STARs = new EntityDescriptionList(STARManager.getEntityCount());

        for (int a = 0; a < STARManager.getEntityCount(); a++)
        {
            STARDescription aSTARDescription = new STARDescription();
            STAR aSTAR = (STAR) STARManager.getEntity(a);
            aSTAR.writeDescription(aSTARDescription);
            STARs.add(aSTARDescription);
        }

        Reporter.Debug("Returning " + STARs.getSize() + " STARs");
        return STARs;
    }

    /**
     * Uses the same airport-based rule as getSIDs(Box): STARs with a null airport are left out.
     */
    public EntityDescriptionList getSTARs(Box insideRegion) throws RemoteException 
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getSTARs(insideRegion);
        }
        EntityDescriptionList STARs = new EntityDescriptionList();

        for (int a = 0; a < STARManager.getEntityCount(); a++)
        {
            STAR aSTAR = (STAR) STARManager.getEntity(a);
            if(aSTAR.getAirport() != null && insideRegion.contains(aSTAR.getAirport()))
            {
                STARDescription aSTARDescription = new STARDescription();
                aSTAR.writeDescription(aSTARDescription);
                STARs.add(aSTARDescription);
            }
        }

        Reporter.Debug("Returning " + STARs.getSize() + " STARs");
        return STARs;
    }

    /**
     * Returns every runway. Runway statuses in these descriptions reflect any changes made earlier
     * by processRunwayOrder.
     */
    public EntityDescriptionList getRunways() throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getRunways();
        }

        EntityDescriptionList runways = new EntityDescriptionList(runwayManager.getEntityCount());

        for (int a = 0; a < runwayManager.getEntityCount(); a++)
        {
            RunwayDescription aRunwayDescription = new RunwayDescription();
            Runway aRunway = (Runway) runwayManager.getEntity(a);
            aRunway.writeDescription(aRunwayDescription);
            runways.add(aRunwayDescription);
        }

        Reporter.Debug("Returning " + runways.getSize() + " runways");
        return runways;
    }

    /**
     * Each runway is tested against the region directly.
     */
    public EntityDescriptionList getRunways(Box insideRegion) throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getRunways(insideRegion);
        }
        EntityDescriptionList runways = new EntityDescriptionList();

        for (int a = 0; a < runwayManager.getEntityCount(); a++)
        {
            Runway aRunway = (Runway) runwayManager.getEntity(a);
            if(insideRegion.contains(aRunway))
            {
                RunwayDescription aRunwayDescription = new RunwayDescription();
                aRunway.writeDescription(aRunwayDescription);
                runways.add(aRunwayDescription);
            }
        }

        Reporter.Debug("Returning " + runways.getSize() + " Runways");
        return runways;
    }

    /**
     * Returns every fix as a FixDescription.
     */
    public EntityDescriptionList getFixes() throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getFixes();
        }

        EntityDescriptionList fixes = new EntityDescriptionList(fixManager.getEntityCount());

        for (int a = 0; a < fixManager.getEntityCount(); a++)
        {
            FixDescription fixDescription = new FixDescription();
            Fix fix = (Fix) fixManager.getEntity(a);
            fix.writeDescription(fixDescription);
            fixes.add(fixDescription);
        }

        Reporter.Debug("Returning " + fixes.getSize() + " fixes");
        return fixes;
    }

    /**
     * Each fix is tested against the region directly.
     */
    public EntityDescriptionList getFixes(Box insideRegion) throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getFixes(insideRegion);
        }

		EntityDescriptionList fixes = new EntityDescriptionList();

		for (int a = 0; a < fixManager.getEntityCount(); a++)
		{
			Fix fix = (Fix) fixManager.getEntity(a);
			if(insideRegion.contains(fix))
			{
				FixDescription fixDescription = new FixDescription();
				fix.writeDescription(fixDescription);
				fixes.add(fixDescription);
			}
		}

        Reporter.Debug("Returning " + fixes.getSize() + " fixes");
		return fixes;
	}

    /**
     * Returns every hold, with no filtering.
     */
    public EntityDescriptionList getHolds() throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getHolds();
        }

        EntityDescriptionList holds= new EntityDescriptionList(holdManager.getEntityCount());
        for (int h = 0; h < holdManager.getEntityCount(); h++)
        {

            HoldDescription holdDescription = new HoldDescription();
            Hold hold = (Hold) holdManager.getEntity(h);
            hold.writeDescription(holdDescription);
            holds.add(holdDescription);

        }

        Reporter.Debug("Returning " + holds.getSize() + " holds");
        return holds;

    }

	/**
	 * A hold is placed by its fix. The hold's fix is passed to contains without a null check,
	 * unlike the airport checks for SIDs and STARs.
	 */
	public EntityDescriptionList getHolds(Box insideRegion) throws RemoteException
	{
        if (redirectNeeded())
        {
            return aspRedirectProxy.getHolds(insideRegion);
        }

        EntityDescriptionList holds= new EntityDescriptionList();
		for(int h=0;h<holdManager.getEntityCount();h++)
		{
			Hold hold=(Hold)holdManager.getEntity(h);
			if(insideRegion.contains(hold.getFix()))
			{
				HoldDescription holdDescription=new HoldDescription();
				hold.writeDescription(holdDescription);
				holds.add(holdDescription);
			}
		}

        Reporter.Debug("Returning "+holds.getSize()+" holds");
		return holds;

	}

    /**
     * Returns every track source. This method has no region variant.
     */
    public EntityDescriptionList getTrackSources() throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getTrackSources();
        }

        // The list here is built without a preset capacity, unlike the other unfiltered reads.
        EntityDescriptionList trackSources = new EntityDescriptionList();
        for (int i = 0; i < trackSourceManager.getEntityCount(); i++)
        {
            TrackSource trackSource = (TrackSource) trackSourceManager.getEntity(i);
            TrackSourceDescription trackSourceDescription = new TrackSourceDescription();
            trackSource.writeDescription(trackSourceDescription);
            trackSources.add(trackSourceDescription);
        }

        Reporter.Debug("Returning" + trackSources.getSize() + " track sources");
        return trackSources;
    }

    /**
     * Returns every route, with no filtering.
     */
    public EntityDescriptionList getRoutes() throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getRoutes();
        }
        EntityDescriptionList routes = new EntityDescriptionList(routeManager.getEntityCount());

        for (int a = 0; a < routeManager.getEntityCount(); a++)
        {
            RouteDescription routeDescription = new RouteDescription();
            Route route = (Route) routeManager.getEntity(a);
            route.writeDescription(routeDescription);
            routes.add(routeDescription);
        }

        Reporter.Debug("Returning " + routes.getSize() + " routes");
        return routes;
    }

    /**
     * Routes are tested by their bounds object rather than by the route itself.
     */
    public EntityDescriptionList getRoutes(Box insideRegion) throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getRoutes(insideRegion);
        }
        EntityDescriptionList routes = new EntityDescriptionList();

        for (int a = 0; a < routeManager.getEntityCount(); a++)
        {
            Route route = (Route) routeManager.getEntity(a);
            // The region is asked about route.getBounds(), so a route's match depends on how the
            // Box treats that bounds object.
            if(insideRegion.contains(route.getBounds()))
            {
                RouteDescription routeDescription = new RouteDescription();
                route.writeDescription(routeDescription);
                routes.add(routeDescription);
            }
        }

        Reporter.Debug("Returning " + routes.getSize() + " routes");
        return routes;
    }

    /**
     * Returns the current agreements. Later changes reach clients through
     * subscribeAgreementChangeMessage rather than through repeated reads.
     */
    public EntityDescriptionList getAgreements() throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getAgreements();
        }

        EntityDescriptionList agreements = new EntityDescriptionList(agreementsManager.getEntityCount());

        for (int a = 0; a < agreementsManager.getEntityCount(); a++)
        {
            AgreementDescription agreementDescription=new AgreementDescription();
            Agreement agreement = (Agreement) agreementsManager.getEntity(a);
            agreement.writeDescription(agreementDescription);
            agreements.add(agreementDescription);
        }

        Reporter.Debug("Returning " + agreements.getSize() + " agreements");
        return agreements;
    }

    /**
     * Returns every LOA as an LOADescription. LOAs have no create, update or delete path in this
     * class.
     */
    public EntityDescriptionList getLOAs() throws RemoteException
    {
        if (redirectNeeded())
        {
            return aspRedirectProxy.getLOAs();
        }

        EntityDescriptionList loas = new EntityDescriptionList(loaManager.getEntityCount());

        for (int a = 0; a < loaManager.getEntityCount(); a++)
        {
            LOADescription loaDescription=new LOADescription();
            LOA loa = (LOA) loaManager.getEntity(a);
            loa.writeDescription(loaDescription);
            loas.add(loaDescription);
        }

        Reporter.Debug("Returning " + loas.getSize() + " agreements");
        return loas;
    }

    /**
     * Creates an agreement unless one with the same name exists, then tells subscribers with
     * status 1. Nothing is returned, so a caller learns of a refusal only through the server log.
     */
    public void createAgreement(AgreementDescription agreementDescription) throws RemoteException
    {
        if (redirectNeeded())
        {
            aspRedirectProxy.createAgreement(agreementDescription);
        }
        else
        {
            Agreement agreement = null;
            // Names are checked by a linear scan with equals. The stored name is the receiver, so
            // an agreement with a null name throws a NullPointerException here.
            for (int i = 0; i < agreementsManager.getEntityCount(); i++)
            {
                agreement = (Agreement) agreementsManager.getEntity(i);
                if(agreement.getName().equals(agreementDescription.getName()))
                {
                    Reporter.Message("Cannot create agreement: agreement with that name already exists on server "
                            + agreement.getName());
                    // On a duplicate name the method returns before createEntity, so no entity is
                    // made and no event is sent.
                    return;
                }
            }
            // createEntity builds the agreement from the description. The created entity is the
            // one the event carries.
            agreement = (Agreement) agreementsManager.createEntity(agreementDescription);
            // status 1: agreement created
            AgreementChangeEvent ACE = new AgreementChangeEvent(agreement, 1);
            // scheduleNow and then processEvents dispatch the event within this call, so
            // subscribers are notified before the remote call returns.
            scheduler.scheduleNow(ACE);
            scheduler.processEvents();

        }
    }

    /**
     * Looks the agreement up by name, copies the description's state into it and announces it with
     * status 2.
     */
    public void updateAgreement(AgreementDescription agreementDescription) throws RemoteException
    {
        if (redirectNeeded())
        {
            aspRedirectProxy.updateAgreement(agreementDescription);
        }
        else
        {
            // Lookup is by the description's name, so the name cannot be changed through an
            // update; another name finds a different agreement or none.
            Agreement updateAgreement = (Agreement)agreementsManager.getEntity(agreementDescription.getName());
            if (updateAgreement != null)
            {
                // State is copied before the event is built, so the distributor's description
                // reflects the new values.
                updateAgreement.updateState(agreementDescription);
                // status 2: agreement updated
                AgreementChangeEvent ACE = new AgreementChangeEvent(updateAgreement, 2);
                scheduler.scheduleNow(ACE);
                scheduler.processEvents();
            }
            else
            {
                Reporter.Message("Cannot update: agreement does not exist on the server "+agreementDescription.getName());
            }
        }
    }

    /**
     * Announces the agreement with status 3 and only then destroys it.
     */
    public void deleteAgreement(AgreementDescription agreementDescription) throws RemoteException
    {
        if (redirectNeeded())
        {
            aspRedirectProxy.deleteAgreement(agreementDescription);
        }
        else
        {
            // An unknown name only logs a message, so deleting twice is harmless apart from the
            // log line.
            Agreement deleteAgreement = (Agreement)agreementsManager.getEntity(agreementDescription.getName());
            if (deleteAgreement!= null)
            {
                // status 3: agreement deleted
                AgreementChangeEvent ACE = new AgreementChangeEvent(deleteAgreement, 3);
                // The event is processed while the agreement still exists, because the distributor
                // calls writeDescription on it. Calling destroy first would hand listeners a
                // destroyed entity.
                scheduler.scheduleNow(ACE);
                scheduler.processEvents();
                deleteAgreement.destroy();
            }
            else
            {
                Reporter.Message("Cannot delete: agreement does not exist on the server "+agreementDescription.getName());
            }
        }
    }

    /**
     * Subscriptions are keyed by the message class name and skip the redirect check, so they
     * always register on this controller.
     */
    public SubscriptionID subscribeAgreementChangeMessage(EventListener action) throws RemoteException
    {
        return registerFor(AgreementChangeMessage.class.getName(), action);
    }

    /**
     * Runs an order here or forwards it. Only runway state orders are handled; any other
     * description returns with no effect and no log.
     */
    public void executeOrder(AirspaceOrderDescription orderDescription) throws RemoteException
    {
        if (redirectNeeded())
        {
            aspRedirectProxy.executeOrder(orderDescription);
        }
        else
        {
            if(orderDescription instanceof RunwayStateOrderDescription)
            {
                // The adapter turns the description into a live order tied to a runway entity. The
                // cast on the next line relies on a runway state description always yielding a
                // RunwayStateOrder.
                AirspaceOrder order    = runwayStateAdapter.toOrder(orderDescription);

                RunwayStateOrder runwayOrder = (RunwayStateOrder) order;
                processRunwayOrder(runwayOrder);
            }
        }
    }

    /**
     * Sets the runway's status when the requested state string differs from the current one, then
     * publishes the runway's description.
     */
    private void processRunwayOrder(RunwayStateOrder runwayStateOrder)
    {
        Runway runway = runwayStateOrder.getRunway();
        String newRunwayStatus = runwayStateOrder.getRunwayState();
        RunwayStatus status = runway.getStatus();

        // The comparison is by status string. Asking for the status the runway already has does
        // nothing and sends no message.
        if(!status.getString().equals(newRunwayStatus))
        {
            // The RunwayStatus constructor or setStatus may throw for an unknown state. The error
            // is logged, and the code below still runs and sends the runway's description.
            try
            {
                runway.setStatus(new RunwayStatus(newRunwayStatus));
            }
            catch (Exception e)
            {
                Reporter.Error("ASPControllerImpl.processRunwayOrder - Invalid Runway Status set '" +
                    newRunwayStatus + "'.");
            }

            // The description is written after the status change so the message carries the
            // runway's state at that point.
            RunwayDescription description = new RunwayDescription();
            runway.writeDescription(description);

            // The message is stamped with the database's current time, which lets subscribers
            // order runway updates.
            notifySubscribers(new RunwayMessage(ASPdata.getTime(), description));
        }
    }

    /**
     * Registers a listener for RunwayMessage by class name. As with agreement subscriptions, there
     * is no redirect check.
     */
    public SubscriptionID subscribeRunwayMessage(EventListener action) throws RemoteException
    {
        return registerFor(RunwayMessage.class.getName(), action);
    }
}
