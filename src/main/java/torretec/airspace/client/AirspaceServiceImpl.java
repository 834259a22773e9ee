/*
 * Mirrors airspace data held by a remote airspace server into the local scenario's entity managers
 * and forwards agreement changes and orders back to that server. The constructor looks up one
 * entity manager per airspace type and registers a local handler for order requests. start() must
 * run before loadAirspace(): it finds the server through discovery, stores it in ASPServer and
 * subscribes two remote listeners for agreement and runway changes. loadAirspace() then fills each
 * manager in a fixed order and finishes with a second pass over the sectors. Later agreement and
 * runway messages from the server update the same managers, and agreement changes are re-published
 * locally as AgreementChangeEvent.
 */
package torretec.airspace.client;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.AgreementDescription;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.HoldDescription;
import torretec.airspace.entity.MilitarySectorDescription;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.RunwayDescription;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.SectorDescription;
import torretec.airspace.entity.ServiceVolumeDescription;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.entity.UnitDescription;
import torretec.airspace.events.AgreementChangeEvent;
import torretec.airspace.orders.AirspaceOrder;
import torretec.airspace.orders.AirspaceOrderAdapter;
import torretec.airspace.orders.desc.AirspaceOrderDescription;
import torretec.airspace.server.ASPController;
import torretec.airspace.server.AgreementChangeMessage;
import torretec.airspace.server.RunwayMessage;

import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.AsynchronousRemoteCall;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.region.Region;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.tools.analysis.common.SignificantEvent;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Client side implementation of a component to manage data from an external source.
 *
 */
public class AirspaceServiceImpl extends ComponentServiceImpl implements torretec.airspace.client.AirspaceService
{
   //------------------------------------------------------------------------------
   // STATE
   //------------------------------------------------------------------------------
   
   private EntityManager sectorManager;
   /**
    * Each manager comes from the scenario by type id in the constructor and is null when the
    * scenario has no such type; every loader returns early on a null manager, so a missing type is
    * skipped rather than failing the whole load.
    */
   private EntityManager serviceVolumeManager;
   private EntityManager unitManager;
   private EntityManager militarySectorManager;
   private EntityManager airportManager;
   private EntityManager SIDManager;
   private EntityManager STARManager;
   private EntityManager runwayManager;
   private EntityManager fixManager;
   private EntityManager routeManager;
   private EntityManager agreementManager;
   private EntityManager loaManager;
   private EntityManager holdManager;
   private EntityManager trackSourceManager;
   /**
    * Set only in start() from the discovery lookup; it stays null if start() has not run or the
    * lookup found nothing, and loadAirspace() then warns and loads nothing.
    */
   protected ASPController ASPServer;
   
   /**
    * Kept from the last loadSectors call so resolveSectors can apply the same descriptions again
    * once every other type is loaded; the regional load replaces it with the filtered list.
    */
   private EntityDescriptionList sectors;
   /**
    * Built in the constructor from the database controller and the runway manager; executeOrder
    * uses it to turn an order into a description the server accepts.
    */
   private AirspaceOrderAdapter orderAdapter;
   
   //------------------------------------------------------------------------------
   // INNER CLASSES
   //------------------------------------------------------------------------------
   
   private class AirspaceOrderHandler implements EventListener
   {
      /**
       * Registered in the constructor for AirspaceOrderRequestEvent only, so the cast below holds
       * for every event it receives; the request's order and result listener go straight to
       * executeOrder.
       */
      public void notify(EventObject e)
      {
         AirspaceOrderRequestEvent AORE = (AirspaceOrderRequestEvent)e;
         executeOrder(AORE.getOrder(), AORE.getResultListener());
      }
   }
   
   /**
    * Inner class to receive agreement changes.
    * 
    */
   private class AgreementChangeReceiver extends RemoteListenerAdapter {
      
      /**
       * The listener name is the component name plus a fixed suffix, so each client instance
       * registers a distinct remote listener.
       */
      public AgreementChangeReceiver(EventScheduler scheduler) throws RemoteException {
         super(scheduler, AirspaceServiceImpl.this.name + "/AgreementReceiver"); 
      }
      
      public void internalNotify(EventObject e) {
         // Any other message type reaching this listener is ignored without scheduling an event.
         if (e instanceof AgreementChangeMessage) {
            AgreementChangeMessage ACM = (AgreementChangeMessage)e;
            String name = ACM.getAgreementName();
            AgreementDescription description = ACM.getAgreementDescription();
            int status = ACM.getStatus();
            Agreement agreement = null;
            // status: 1 = created, 2 = updated, 3 = deleted
            switch (status) {
            // A new agreement is built from the received description; the name field is not used
            // on this path.
            case 1: {
               agreement = (Agreement)agreementManager.createEntity(description);
               break;
            }
            // An existing agreement is found by name and refreshed from the description in place.
            case 2: {
               agreement = (Agreement)agreementManager.getEntity(name);
               agreement.updateState(description);
               break;
            }
            // The agreement is looked up and destroyed, but the reference is kept so the event
            // below still carries the destroyed entity.
            case 3: {
               agreement = (Agreement)agreementManager.getEntity(name);
               agreement.destroy();
               break;
            }
            }
            // Scheduled for every status, so local listeners registered through
            // registerForAgreementChangeEvent see creates, updates and deletes alike; for a status
            // other than 1, 2 or 3 no case matches, agreement stays null and the event carries a
            // null agreement with that status.
            AirspaceServiceImpl.this.scheduler.scheduleNow(new AgreementChangeEvent(agreement, status));
         }
      }
   }
   
   /**
    * Receives runway messages from the server after start() subscribes it, and adds or updates
    * runways in the local runway manager.
    */
   private class RunwayStateReceiver extends RemoteListenerAdapter
   {
      public RunwayStateReceiver(EventScheduler scheduler) throws RemoteException
      {
         super(scheduler, AirspaceServiceImpl.this.getName() + "/RunwayStateReceiver");
      }
      public void internalNotify(EventObject e)
      {
         // Cast without a type check, so only runway messages are expected on this listener.
         RunwayMessage message = (RunwayMessage)e;
         RunwayDescription description = message.runwayDesc;
         
         // With no runway manager in the scenario the message is dropped.
         if(runwayManager != null)
         {
            //find this runway in the DB 
            Runway runway = (Runway)runwayManager.getEntity(description.getName());
            // A runway not yet known locally is created from the full description; a known one
            // only has its status changed, and the rest of the description is not applied.
            if(runway==null)
            {
               runwayManager.createEntity(description);
            }
            else
            {
               //update the status...
               runway.setStatus(description.status);
            }
         }
      }
   }
   
   //------------------------------------------------------------------------------
   // CONSTRUCTORS
   //------------------------------------------------------------------------------
   
   public AirspaceServiceImpl(String clientName, Scenario ASPdata)
   {
      // Uses "ASP" as the server name, which start() later passes to the discovery lookup.
      this(clientName, "ASP", ASPdata);
   }
   
   public AirspaceServiceImpl(String clientName, String serverName, Scenario ASPdata) {
      // The scenario is handed to the base class as well; the managers below are all read from it.
      super(clientName, serverName, ASPdata);
      
      // The sector manager's type id "SECTOR", like the other ids below, must match the entity
      // types defined in the scenario, or the lookup yields null and that type is never loaded.
      sectorManager = ASPdata.getEntityManager("SECTOR");
      serviceVolumeManager = ASPdata.getEntityManager("SERVICE_VOLUME");
      unitManager = ASPdata.getEntityManager("UNIT");
      militarySectorManager= ASPdata.getEntityManager("RESTRICTED_AREA");
      airportManager = ASPdata.getEntityManager("AIRPORT");
      SIDManager = ASPdata.getEntityManager("SID");
      STARManager = ASPdata.getEntityManager("STAR");
      runwayManager = ASPdata.getEntityManager("RUNWAY");
      fixManager = ASPdata.getEntityManager("FIX");
      routeManager = ASPdata.getEntityManager("ROUTE");
      agreementManager = ASPdata.getEntityManager("AGREEMENT");
      loaManager = ASPdata.getEntityManager("LOA");
      holdManager = ASPdata.getEntityManager("HOLD");
      // Track sources are looked up by the constant their own class defines, not by a literal id.
      trackSourceManager = ASPdata.getEntityManager(TrackSource.TYPE_ID);
      
      // Local AirspaceOrderRequestEvent requests reach executeOrder through AirspaceOrderHandler,
      // so in-process callers do not need a direct reference to this object.
      registerForLocalRequests(AirspaceOrderRequestEvent.class.getName(), new AirspaceOrderHandler());
      // Created after the managers are assigned so the adapter receives the runway manager rather
      // than null.
      orderAdapter = new AirspaceOrderAdapter(database.getController(), runwayManager); 
   }
   
   //------------------------------------------------------------------------------
   // LOADING AIRSPACE
   //------------------------------------------------------------------------------

   /**
    * Loads airspace from air traffic model.
    */
   @Override
    public void loadAirspace() {
      // ASPServer is only set by start(), so calling this first, or after a failed lookup, logs a
      // warning and loads nothing.
      if (this.ASPServer == null){
            Reporter.Warning("No airspace service available");
            return;
         }

      Reporter.Debug("AirspaceServiceImpl : Loading Airspace");
      // Fixes load first in both the full and the regional sequence, and holds load after them.
      loadFixes();

      // Sectors are created here from their descriptions and visited again in resolveSectors at
      // the end, after every other type has been loaded.
      loadSectors();
        loadUnits();
        loadRestrictedAreas();
        loadRoutes();
        loadRunways();
        loadAirports();
        loadSIDs();
        loadSTARs();
        loadAgreements();
        loadLOAs();
        loadHolds();
        // Service volumes and track sources are loaded only in this full load, never in the
        // regional one.
        loadServiceVolumes();
        loadTrackSources();
        // The final sector pass must stay last so that each sector is refreshed after all other
        // managers are filled.
        resolveSectors();
   }

    @Override
    public void loadAirspace(Region insideRegion) {
        // Same guard as the full load: without a server found by start() nothing is loaded.
        if (this.ASPServer == null){
            Reporter.Warning("No airspace service available");
            return;
        }
        // Each regional loader sends the region's bounds to the server, so the server chooses what
        // lies inside.
        loadFixes(insideRegion);
        loadSectors(insideRegion);
        loadUnits(insideRegion);
        loadRestrictedAreas(insideRegion);
        loadRoutes(insideRegion);
        loadRunways(insideRegion);
        loadAirports(insideRegion);
        loadSIDs(insideRegion);
        loadSTARs(insideRegion);
        // Agreements and LOAs have no regional query and are always loaded in full, even for a
        // region.
        loadAgreements();
        loadLOAs();
        loadHolds(insideRegion);
        // service volumes and track sources are not loaded for a region
        resolveSectors();
    }

    
   /**
    * Loads sectors from air traffic model.
    */
   private void loadSectors()
   {
      // Skipped when the scenario has no sector type; sectors then stays null and resolveSectors
      // also does nothing.
      if(sectorManager == null) return;
      try {
         // The list is stored in the field, not a local, because resolveSectors reads it again
         // later.
         sectors = ASPServer.getSectors();
         for(int i = 0; i < sectors.getSize(); i++) {
            SectorDescription SD = (SectorDescription)sectors.getDescription(i);
            // Each description in the list becomes one sector entity; an empty list creates none.
            sectorManager.createEntity(SD);
         }
      }
      catch(RemoteException ex) {
         // A remote failure stops this loader only, keeping any sectors created before it;
         // loadAirspace goes on with the next type.
         ex.printStackTrace();
         Reporter.Error("AirspaceServiceImpl.getSectors : Remote Exception");
      }
   }

   /**
    * Loads sectors from air traffic model within a specified geographical region.
    */
   private void loadSectors(Region insideRegion)
   {
      // Same as the full sector load but filtered by region; the sectors field then holds only the
      // regional list.
      if(sectorManager == null) return;
      try {
         // Only the region's bounds are sent, so the server's filtering is by those bounds rather
         // than by the exact region shape.
         sectors = ASPServer.getSectors(insideRegion.getBounds());
         Reporter.Debug("AirspaceServiceImpl : loaded "+sectors.getSize()+" sectors");
         for(int s = 0; s < sectors.getSize(); s++) {
            SectorDescription SD = (SectorDescription)sectors.getDescription(s);
            sectorManager.createEntity(SD);
         }
      }
      catch(RemoteException ex) {
         ex.printStackTrace();
         Reporter.Error("AirspaceServiceImpl.GetSectors : Remote Exception");
      }
   }
    
   /**
    * Loads service Volumes from air traffic model.
    */
    private void loadServiceVolumes()
    {
        // Also checks the server, so this loader is safe to call on its own, while the other
        // loaders depend on loadAirspace having checked it.
        if(serviceVolumeManager == null || ASPServer==null) return;
        try {
            EntityDescriptionList services = ASPServer.getServiceVolumes();
            for(int i = 0; i < services.getSize(); i++) {
                // Each entry is cast to ServiceVolumeDescription before creation, so the server
                // must return only service volume descriptions here.
                ServiceVolumeDescription SD = (ServiceVolumeDescription)services.getDescription(i);
                serviceVolumeManager.createEntity(SD);
             }
         }
         catch(RemoteException ex) {
            ex.printStackTrace();
            Reporter.Error("AirspaceServiceImpl.getServiceVolumes : Remote Exception");
         }
    }

   /**
    * Loads units from air traffic model.
    */
   private void loadUnits() {
      // Units are created one per description; a remote failure logs an error and leaves the units
      // loaded so far in place.
      if(unitManager == null) return;
      try {
         EntityDescriptionList units = ASPServer.getUnits();
         for(int i = 0; i < units.getSize(); i++) {
            UnitDescription UD = (UnitDescription)units.getDescription(i);
            unitManager.createEntity(UD);
         }
      }
      catch(RemoteException ex) {
         ex.printStackTrace();
         Reporter.Error("AirspaceServiceImpl.loadUnits : Remote Exception");
      }
   }

   /**
    * Loads Units from air traffic model within a specified geographical region.
    */
   private void loadUnits(Region insideRegion)
   {
      if(unitManager == null) return;
      try {
         // Units inside the region's bounds only.
         EntityDescriptionList units = ASPServer.getUnits(insideRegion.getBounds());
         Reporter.Debug("AirspaceServiceImpl: loaded "+units.getSize()+" units");
         for(int s = 0; s < units.getSize(); s++) {
            UnitDescription UD = (UnitDescription)units.getDescription(s);
            unitManager.createEntity(UD);
         }
      }
      catch(RemoteException ex) {
         ex.printStackTrace();
         Reporter.Error("AirspaceServiceImpl.loadUnits : Remote Exception");
      }
   }
   
     /**
   * Loads military sectors from air traffic model.
   */
   private void loadRestrictedAreas() {

   // Restricted areas go into the manager registered under "RESTRICTED_AREA", whose entries are
   // treated as military sector descriptions.
   if(militarySectorManager == null) return;
   try{
       EntityDescriptionList MilitarySectors = ASPServer.getRestrictedAreas();
       Reporter.Debug("AirspaceServiceImpl : loaded "+MilitarySectors.getSize()+" restricted areas");
       for(int i=0; i<MilitarySectors.getSize(); i++)
           {
           // The cast fails if the server returns any other description type in this list.
           MilitarySectorDescription MSD= (MilitarySectorDescription)MilitarySectors.getDescription(i);
           militarySectorManager.createEntity(MSD);
           }
   }
   catch(RemoteException ex)
   {
       ex.printStackTrace();
       Reporter.Error("AirspaceServiceImpl.GetRestrictedAreas : Remote Exception");
   }
   }

  /**
   * Loads military sectors from air traffic model within a specified geographical region.
    */

   private void loadRestrictedAreas(Region insideRegion) {

   if(militarySectorManager == null) return;
   try{
       // Regional variant: only restricted areas within the region's bounds.
       EntityDescriptionList MilitarySectors = ASPServer.getRestrictedAreas(insideRegion.getBounds());
       Reporter.Debug("AirspaceServiceImpl : loaded "+MilitarySectors.getSize()+" restricted areas");
       for(int s=0; s< MilitarySectors.getSize(); s++)
           {
           MilitarySectorDescription MSD= (MilitarySectorDescription)MilitarySectors.getDescription(s);
           militarySectorManager.createEntity(MSD);
           }
       }
   catch(RemoteException ex)
        {
        ex.printStackTrace();
        Reporter.Error("AirspaceServiceImpl.GetRestricted : Remote Exception");
        }

   }



  /**
   * Loads airports from air traffic model.
   */
      private void loadAirports() {

   // Airport descriptions are passed to the manager without a cast, so the manager decides the
   // entity type.
   if(airportManager == null) return;
   try {
       EntityDescriptionList Airports = ASPServer.getAirports();
       Reporter.Debug("AirspaceServiceImpl : loaded "+Airports.getSize()+" airports");
       for(int a=0; a< Airports.getSize(); a++)
           {
           airportManager.createEntity(Airports.getDescription(a));
           }
        }
   catch(RemoteException ex)
   {
       ex.printStackTrace();
       Reporter.Error("AirspaceServiceImpl.GetAirports : Remote Exception");
   }
   }

   /**
    * Loads airports from air traffic model within a specified geographical region.
    */
   private void loadAirports(Region insideRegion) {

   if(airportManager == null) return;
   try {
       // Regional variant: only airports within the region's bounds.
       EntityDescriptionList Airports = ASPServer.getAirports(insideRegion.getBounds());
       Reporter.Debug("AirspaceServiceImpl : loaded "+Airports.getSize()+" airports");
       for(int a=0; a< Airports.getSize(); a++)
           {
           airportManager.createEntity(Airports.getDescription(a));
           }
   }
   catch(RemoteException ex)
   {
       ex.printStackTrace();
       Reporter.Error("AirspaceServiceImpl.GetAirports : Remote Exception");
   }
   }

  /**
   * Loads SIDs from air traffic model.
   */
   private void loadSIDs() {

    // SIDs are created one per description, with no cast.
    if(SIDManager == null) return;
   try {
       EntityDescriptionList SIDs = ASPServer.getSIDs();
       Reporter.Debug("AirspaceServiceImpl : loaded "+SIDs.getSize()+" SIDs");
       for(int a=0; a< SIDs.getSize(); a++)
        {
        SIDManager.createEntity(SIDs.getDescription(a));
        }
   }

        catch(RemoteException ex)
                {
                ex.printStackTrace();
                Reporter.Error("AirspaceServiceImpl.GetSIDs : Remote Exception");
                }

   }

   /**
    * Loads SIDs from air traffic model within a specified geographical region.
    */

   private void loadSIDs(Region insideRegion) {

   if(SIDManager == null) return;
   try {
       // Regional variant: only SIDs within the region's bounds.
       EntityDescriptionList SIDs = ASPServer.getSIDs(insideRegion.getBounds());

       Reporter.Debug("AirspaceServiceImpl : loaded "+SIDs.getSize()+" SIDs");
       for(int a=0; a< SIDs.getSize(); a++)
            {
            SIDManager.createEntity(SIDs.getDescription(a));
            }
        }

   catch(RemoteException ex)
        {
        ex.printStackTrace();
        Reporter.Error("AirspaceServiceImpl.GetSIDs : Remote Exception");
        }
   }

   /**
   * Loads STARs from air traffic model.
   */
   private void loadSTARs() {

   // STARs are created one per description, with no cast.
   if(STARManager == null) return;
   try {
        EntityDescriptionList STARs= ASPServer.getSTARs();
        Reporter.Debug("AirspaceServiceImpl : loaded "+STARs.getSize()+" STARs");
        for(int a=0; a< STARs.getSize(); a++)
         {
         STARManager.createEntity(STARs.getDescription(a));
         }
   }


   catch(RemoteException ex)
   {
   ex.printStackTrace();
   Reporter.Error("AirspaceServiceImpl.GetSTARs : Remote Exception");
   }

   }

   /**
    * Loads STARs from air traffic model within a specified geographical region.
    */
   private void loadSTARs(Region insideRegion) {

   if(STARManager == null) return;
   try {
        // Regional variant: only STARs within the region's bounds.
        EntityDescriptionList STARs= ASPServer.getSTARs(insideRegion.getBounds());
        Reporter.Debug("AirspaceServiceImpl : loaded "+STARs.getSize()+" STARs");
        for(int a=0; a< STARs.getSize(); a++)
         {
         STARManager.createEntity(STARs.getDescription(a));
         }
}


   catch(RemoteException ex)
   {
   ex.printStackTrace();
   Reporter.Error("AirspaceServiceImpl.GetSTARs : Remote Exception");
   }

   }

  /**
   * Loads runways from air traffic model.
   */
   private void loadRunways() { //method for loading runways

   // Runways loaded here may later be created or updated by RunwayStateReceiver as the server
   // sends runway messages.
   if(runwayManager == null) return;
   try {
   EntityDescriptionList runways = ASPServer.getRunways();
   Reporter.Debug("AirspaceServiceImpl : loaded "+runways.getSize()+" runways");
   for(int a=0; a< runways.getSize(); a++)
      {
      runwayManager.createEntity(runways.getDescription(a));
      }
   }
   catch(RemoteException ex) {
      ex.printStackTrace();
      Reporter.Error("AirspaceServiceImpl.GetRunways : Remote Exception");
   }

   }

   /**
    * Loads runways from air traffic model within a specified geographical region.
    */
   private void loadRunways(Region insideRegion) { //method for loading runways

   if(runwayManager == null) return;
   try {
      // Regional variant: only runways within the region's bounds.
      EntityDescriptionList runways = ASPServer.getRunways(insideRegion.getBounds());
      Reporter.Debug("AirspaceServiceImpl : loaded "+runways.getSize()+" runways");
      for(int a=0; a< runways.getSize(); a++)
      {
         runwayManager.createEntity(runways.getDescription(a));
      }
   }
   catch(RemoteException ex) {
      ex.printStackTrace();
      Reporter.Error("AirspaceServiceImpl.GetRunways : Remote Exception");
   }
   }

   /**
    * Loads fixes from air traffic model.
    */
   private void loadFixes() {

   // Runs first in loadAirspace, ahead of every other type.
   if(fixManager == null) return; //check to see if the Fix Manager is up
   try {
   EntityDescriptionList fixes = ASPServer.getFixes();
   Reporter.Debug("AirspaceServiceImpl : loaded "+fixes.getSize()+" fixes");
   for(int a=0; a< fixes.getSize(); a++)
      {
      fixManager.createEntity(fixes.getDescription(a));
      }
   }
   catch(RemoteException ex) {
      ex.printStackTrace();
      Reporter.Error("AirspaceServiceImpl.GetFixes : Remote Exception");
   }

   }

   /**
    * Loads fixes from air traffic model within a specified geographical region.
    */
   private void loadFixes(Region insideRegion) {

   if(fixManager == null) return; //check to see if the Fix Manager is up
   try {
   // Regional variant: only fixes within the region's bounds.
   EntityDescriptionList fixes = ASPServer.getFixes(insideRegion.getBounds());
   Reporter.Debug("AirspaceServiceImpl : loaded "+fixes.getSize()+" fixes");
   for(int a=0; a< fixes.getSize(); a++)
      {
      fixManager.createEntity(fixes.getDescription(a));
      }
   }
   catch(RemoteException ex) {
      ex.printStackTrace();
      Reporter.Error("AirspaceServiceImpl.GetFixes : Remote Exception");
   }

   }
   
   /**
   * Loads holds from air traffic model.
   */
   private void loadHolds() {

   // After creating each hold, this loader links the hold to its fix.
   if(holdManager == null) return;
   try {
       EntityDescriptionList holds = ASPServer.getHolds();
       Reporter.Debug("AirspaceServiceImpl : loaded "+holds.getSize()+" holds");
       for(int h=0; h<holds.getSize(); h++) {
           // The entity is cast to Hold, so the manager under "HOLD" must create Hold objects.
           Hold hold = (Hold)holdManager.createEntity(holds.getDescription(h));
           // set the fix of the hold
           Fix fix = hold.getFix();
           // When the hold reports a fix, the fix is given the hold in return so the link runs
           // both ways.
           if(fix!=null)
               fix.setHold(hold);
           else {
               // With no fix found, the fix name is read from the hold's original description for
               // the error, and the hold is kept without a link.
               String fixName = ((HoldDescription)holds.getDescription(h)).fix.getEntityName();
               Reporter.Error("Cannot locate fix "+fixName+" associated with hold "+hold.getName());
           }
       }
   }
   catch(RemoteException ex) {
       ex.printStackTrace();
       Reporter.Error("AirspaceServiceImpl.loadHolds : Remote Exception");
   }
   }

   /**
   * Loads holds from air traffic model within a specified geographical region.
   */
   private void loadHolds(Region insideRegion) {

   if(holdManager == null) return;
   try {
       // Regional variant with the same fix linking; only holds within the region's bounds are
       // returned.
       EntityDescriptionList holds = ASPServer.getHolds(insideRegion.getBounds());
       Reporter.Debug("AirspaceServiceImpl : loaded "+holds.getSize()+" holds");
       for(int h=0; h<holds.getSize(); h++) {
           Hold hold = (Hold)holdManager.createEntity(holds.getDescription(h));
           // set the fix of the hold
           Fix fix = hold.getFix();
           if(fix!=null)
               fix.setHold(hold);
           else {
               String fixName = ((HoldDescription)holds.getDescription(h)).fix.getEntityName();
               Reporter.Error("Cannot locate fix "+fixName+" associated with hold "+hold.getName());
           }
       }
   }
   catch(RemoteException ex) {
       ex.printStackTrace();
       Reporter.Error("AirspaceServiceImpl.loadHolds : Remote Exception");
   }
   }
   
   /**
    * Load track sources from server
    */
   private void loadTrackSources() {
       // Called only from the full load, as the last type before resolveSectors.
       if(trackSourceManager==null) return;
       try {
           EntityDescriptionList trackSources = ASPServer.getTrackSources();
           Reporter.Debug("AirspaceServiceImpl : loaded "+trackSources.getSize()+" track sources");
           for(int i=0; i < trackSources.getSize(); i++) {
               trackSourceManager.createEntity(trackSources.getDescription(i));
           }
       }
       catch(RemoteException re) {
           re.printStackTrace();
           Reporter.Error("AirspaceServiceImpl.loadTrackSources : Remote Exception");
       }
   }
   
   /**
    * Loads routes from air traffic model.
    */
   private void loadRoutes() {
       // Routes are created one per description, with no cast.
       if(routeManager == null) return;
       try {
           EntityDescriptionList routes = ASPServer.getRoutes();
           Reporter.Debug("AirspaceServiceImpl : loaded "+routes.getSize()+" routes");
           for(int a=0; a< routes.getSize(); a++) {
               routeManager.createEntity(routes.getDescription(a));
           }
       }
       catch(RemoteException ex) {
           ex.printStackTrace();
           Reporter.Error("AirspaceServiceImpl.GetRoutes : Remote Exception");
       }
   }
   
   /**
    * Loads routes from air traffic model within a specified geographical region.
    */
   private void loadRoutes(Region insideRegion) {
       if(routeManager == null) return;
       try {
           // Regional variant: only routes within the region's bounds.
           EntityDescriptionList routes = ASPServer.getRoutes(insideRegion.getBounds());
           Reporter.Debug("AirspaceServiceImpl : loaded "+routes.getSize()+" routes");
           for(int a=0; a< routes.getSize(); a++) {
               routeManager.createEntity(routes.getDescription(a));
           }
       }
       catch(RemoteException ex) {
           ex.printStackTrace();
           Reporter.Error("AirspaceServiceImpl.GetRoutes : Remote Exception");
       }
   }
   
   /**
    * Loads agreements from air traffic model.
    */
   private void loadAgreements() {

   // This initial list is later kept current by AgreementChangeReceiver, which creates, updates
   // and destroys agreements by name.
   if(agreementManager == null) return;
   try {
      EntityDescriptionList agreements = ASPServer.getAgreements();
      Reporter.Debug("AirspaceServiceImpl : loaded "+agreements.getSize()+" agreements");
      for(int a=0; a< agreements.getSize(); a++)
         {
         agreementManager.createEntity(agreements.getDescription(a));
         }

      }
   catch(RemoteException ex) {
      ex.printStackTrace();
      Reporter.Error("AirspaceServiceImpl.Getagreements : Remote Exception");
   }

   }

   /**
    * Loads LOAs from air traffic model.
    */
   private void loadLOAs() {

   // LOAs are loaded in full in both the full and the regional sequence.
   if(loaManager == null) return; //check to see if the LOA Manager is up
   try {
      EntityDescriptionList loas = ASPServer.getLOAs();
      Reporter.Debug("AirspaceServiceImpl : loaded "+loas.getSize()+" LOAs");
      for(int a=0; a< loas.getSize(); a++)
         {
         loaManager.createEntity(loas.getDescription(a));
         }
   }
   catch(RemoteException ex) {
      ex.printStackTrace();
      Reporter.Error("AirspaceServiceImpl.getLOAs : Remote Exception");
   }
   }

   /**
    * Resolve loaded sectors to loaded sector states.
    */
   protected void resolveSectors() {
      // Nothing to do unless loadSectors ran and stored a list.
      if(sectorManager == null || sectors == null) return;
      for(int s = 0; s < sectors.getSize(); s++) {
         SectorDescription SD = (SectorDescription)sectors.getDescription(s);
         // Each stored description is matched to its sector entity by name and applied again with
         // updateState, now that the other managers are filled.
         Sector sector = (Sector)sectorManager.getEntity(SD.name.getEntityName());
         sector.updateState(SD);
      }
   }
   
    //------------------------------------------------------------------------------
    // COMPONENT API
    //------------------------------------------------------------------------------
   
    @Override
    public void start() {
        // The receivers are built and enabled before the lookup, so they exist even if no server
        // is found.
        try {
            AgreementChangeReceiver agreementChangeReceiver =
                new AgreementChangeReceiver(getScheduler());
            // The agreement receiver is enabled even when agreementManager is null, though it is
            // subscribed only when the manager exists.
            enableRemoteListener(agreementChangeReceiver);
            RunwayStateReceiver runwayDistributor = new RunwayStateReceiver(this.scheduler);
            enableRemoteListener(runwayDistributor);

            // Waits up to the discovery service's default timeout; a null result means no server
            // with this name was found.
            ComponentDescription cd =
               DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
            if (cd != null) {
                // Every load and server call in this class goes through this reference from here
                // on.
                ASPServer = (ASPController)cd.mComponentController;
                // Agreement messages are subscribed only when the scenario has an agreement
                // manager, since the receiver writes to it.
                if (agreementManager != null) {
                    SubscriptionID id =
                        ASPServer.subscribeAgreementChangeMessage(agreementChangeReceiver);
                    registerSubscription(id, agreementChangeReceiver);
                }
                // Runway messages are always subscribed; the receiver itself checks for a missing
                // runway manager.
                SubscriptionID id =
                    ASPServer.subscribeRunwayMessage(runwayDistributor);
                registerSubscription(id, runwayDistributor);
            }
            else {
                // ASPServer stays null, so a later loadAirspace only warns.
                Reporter.Error("cannot locate airspace service with server name "+serverName);
            }
        }
        catch (RemoteException ex) {
            // A remote failure during subscription is logged as a warning; ASPServer may already
            // be set, with some subscriptions missing.
            Reporter.Warning("RemoteException Thrown in AirspaceServiceImpl");
        }
    }
   
    //------------------------------------------------------------------------------
    // AIRSPACE SERVER API
    //------------------------------------------------------------------------------
    @Override
    public void createAgreement(Agreement agreement) {
        // The agreement is copied into a new description and sent; the local agreement manager is
        // not changed here, and in this class its entries change only through the loaders and
        // AgreementChangeReceiver.
        try {
            AgreementDescription agreementDescription = new AgreementDescription();
            agreement.writeDescription(agreementDescription);
            ASPServer.createAgreement(agreementDescription);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            Reporter.Error("AirspaceServiceImpl.CreateAgreement : Remote Exception");
        }
    }

    @Override
    public void updateAgreement(Agreement agreement) {
        try {
            AgreementDescription agreementDescription = new AgreementDescription();
            agreement.writeDescription(agreementDescription);
            // Sends the agreement's current state as a description; a remote failure is logged and
            // not thrown to the caller.
            ASPServer.updateAgreement(agreementDescription);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            Reporter.Error("AirspaceServiceImpl.UpdateAgreements : Remote Exception");
        }
    }

    @Override
    public void deleteAgreement(Agreement agreement) {
        try {
            AgreementDescription agreementDescription = new AgreementDescription();
            agreement.writeDescription(agreementDescription);
            // The whole agreement is written out and sent, not just its name.
            ASPServer.deleteAgreement(agreementDescription);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
            Reporter.Error("AirspaceServiceImpl.DeleteAgreement : Remote Exception");
        }
    }

    @Override
    public SubscriptionID registerForAgreementChangeEvent(EventListener action)
    {
        // Listeners receive the AgreementChangeEvent objects that AgreementChangeReceiver
        // schedules for each server message.
        return scheduler.registerForEvent(AgreementChangeEvent.class.getName(), action);
    }

   /**
     * Executes the order on the server.
     * @param order the order to execute at the server.
     * @param callback notified when execution of order is complete.
     */
    @Override
    public void executeOrder(final AirspaceOrder order, EventListener callback)
    {
        // The conversion runs on the caller's thread before the call is dispatched, so the
        // asynchronous call uses a fixed description, not the live order.
        final AirspaceOrderDescription orderDescription = orderAdapter.toDescription(order);
        
        AsynchronousRemoteCall arc = new AsynchronousRemoteCall()
        {
            protected Object makeRemoteCall() throws Exception
            {
                // The server call returns nothing, so the result reported to the listener carries
                // null.
                ASPServer.executeOrder(orderDescription); //dispatch the order to the server
                return null;
            }
        };
        // The callback, which may be the result listener of an AirspaceOrderRequestEvent, is told
        // when the remote call finishes or fails.
        arc.setEventListener(callback); //will report success or failure
        // Returns without waiting for the server; the order is only dispatched at this point.
        dispatchCall(arc);

        // Recording happens right after dispatch, whatever the server's outcome, and only in
        // RECORD mode.
        if (getRecordMode() == RecordMode.RECORD)
        {
            // The recorded event is keyed by the name of the order's airspace entity, with the
            // order's string form as its text.
            String callsign = order.getAirspaceEntity().getName();
            SignificantEvent event = new SignificantEvent(callsign, order.toString());
            recordSignificantEvent(event);
        }
    }

}
