/*
 * Keeps a database of radar tracks and publishes them to subscribers as per-track-source update
 * and destruction messages, plus DAP and TCAS messages. The tracks are fed either by incoming
 * state vectors or by flight trajectory events. initialiseComponent must run before
 * startComponent, because it sets IASflightMode, and startComponent uses it to pick a run mode. In
 * LIVE and AIR mode, addStateVectors updates the tracks and notifies at once. In GROUND mode,
 * tracks come from trajectory events and are published on a timer tick. A track is only published
 * while it is active and not yet marked reported, and publishing it sets that mark, so the timer,
 * notifyTrackUpdate and getTracks all draw on one shared flag.
 */
package atc.ias.server;

import atc.fm.client.FlightService;
import atc.fm.client.FlightServiceImpl;
import atc.fm.client.TrajectoryEvent;
import atc.fm.entity.Flight;
import atc.ias.entity.Track;
import atc.ias.entity.TrackDescription;
import atc.ias.entity.TrackImpl;
import atc.ias.entity.dap.DAPDescription;
import atc.ias.entity.dap.DAPDescriptionList;
import atc.ias.entity.surveillance.SurveillanceSourceEnum;
import atc.pm.client.PilotedFlightAdvisoryService;
import atc.pm.client.PilotedFlightAdvisoryServiceImpl;
import atc.pm.client.PilotedFlightService;
import atc.pm.client.PilotedFlightServiceImpl;
import atc.pm.entity.StateVector;
import atc.pm.entity.StateVectorList;
import atc.pm.events.BroadcastDelayedTCASAdvisoryEvent;
import atc.pm.events.BroadcastDelayedTCASEndEvent;
import atc.pm.events.BroadcastDelayedTCASStartEvent;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.server.ASPDefaults;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.middleware.events.ExternalEvent;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.trajectory.EndOfTrajectoryEvent;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IASControllerImpl extends ComponentControllerImpl implements IASController, DAPController, RAController
{
  /**
   * Values for runMode. It stays UNDEFINED until startComponent matches a known mode string, and
   * addStateVectors drops its input in UNDEFINED and GROUND.
   */
  protected static final int
    UNDEFINED = 0,
    LIVE = 1,
    AIR = 2,
    GROUND = 3;

  /**
   * Database from the application context; it holds the entity managers that IASDatabase registers
   * under the keys used in the constructor.
   */
  protected IASDatabase          IASdata;
  
  /**
   * Created only in AIR mode; it stays null otherwise.
   */
  protected PilotedFlightService          pilotedFlightService;
  /**
   * Created in AIR and GROUND mode; null in LIVE mode.
   */
  protected PilotedFlightAdvisoryService  advisoryService;
  /**
   * Created only in GROUND mode.
   */
  protected FlightService                 flightService;
  /**
   * Created only in GROUND mode, by initTrackUpdateService; it drives TimedTrackDistributor.
   */
  protected TimeService                   timer;
  
  protected EntityManager  trackManager,
                           trackSourceManager,
                           flightManager;
                           
  /**
   * Target for the remote calls that are forwarded whenever redirectNeeded() reports true.
   */
  private   IASController  redirectProxy;

  /**
   * Copied from IASDefaults.TrackMode in initialiseComponent. It is also the trajectory tag that
   * GROUND mode subscribes to.
   */
  protected String IASflightMode;
  protected int    runMode        = UNDEFINED;
  /**
   * TCAS messages held back under RADAR dispatch until the next track update. Each flush replaces
   * the list with a new one rather than clearing it.
   */
  protected List   TCASmessages;
  /**
   * Maps a track-source name to the names of the tracks destroyed since the last
   * notifyTrackUpdate. It is created lazily and reset to null after every notification.
   */
  private Map      destroyedTracks;

  /**
   * GROUND-mode listener that keys a track by the flight name. On the first event for a flight it
   * creates the track and gives it the default ACC track source and the correlated flight. Every
   * event, first or later, replaces the route plan with the event's trajectory.
   */
  private class TrajectoryProcessor implements EventListener
  {
    public void notify(EventObject e) throws RemoteException
    {
      TrajectoryEvent te = (TrajectoryEvent)e;

      Track track = (Track)trackManager.getEntity(te.getFlight().getName());
      if (track == null)
      {
        track =(Track)trackManager.createEntity(te.getFlight().getName());
        track.setTrackSource((TrackSource)trackSourceManager.getEntity(ASPDefaults.getAccTrackSource()));
        track.setCorrelatedFlight((Flight)te.getFlight());
      }
      track.setRoutePlan(te.getTrajectory());
    }
  }

  /**
   * Destroys whatever entity ends its trajectory. It is registered with the scheduler in every
   * mode.
   */
  private class TrackDestroyer implements EventListener
  {
    public void notify(EventObject e)
    {
      EndOfTrajectoryEvent ETE = (EndOfTrajectoryEvent)e;
      Entity Id = ETE.GetEntity();
      Id.destroy();
    }
  }

  /**
   * Handles the three delayed TCAS events the same way: it stores the advisory on the track named
   * by the callsign, then either queues a matching message for the next track update (RADAR
   * dispatch) or publishes it at once. The callsign must already name a track. Other event types
   * are ignored.
   */
  private class TCASAdvisoryDistributor implements EventListener
  {
    public void notify(EventObject e)
    {
      if (e instanceof BroadcastDelayedTCASStartEvent)
      {
        BroadcastDelayedTCASStartEvent DTSE = (BroadcastDelayedTCASStartEvent)e;
        ((TrackImpl)trackManager.getEntity(DTSE.getCallsign())).setAdvisory(DTSE.getAdvisory());
        if (IASDefaults.TcasEventDispatchMechanism.equals(IASDefaults.RADAR))
        {
          TCASmessages.add(new TCASStartMessage(DTSE.getAdvisory(),DTSE.getTime()));
        }
        else
          notifySubscribers(new TCASStartMessage(DTSE.getAdvisory(),DTSE.getTime()));
      }
      else if (e instanceof BroadcastDelayedTCASAdvisoryEvent)
      {
        BroadcastDelayedTCASAdvisoryEvent DTAE = (BroadcastDelayedTCASAdvisoryEvent)e;
        ((TrackImpl)trackManager.getEntity(DTAE.getCallsign())).setAdvisory(DTAE.getAdvisory());
        if (IASDefaults.TcasEventDispatchMechanism.equals(IASDefaults.RADAR))
        {
          TCASmessages.add(new TCASAdvisoryMessage(DTAE.getAdvisory(),DTAE.getTime()));
        }
        else
          notifySubscribers(new TCASAdvisoryMessage(DTAE.getAdvisory(),DTAE.getTime()));
      }
      else if (e instanceof BroadcastDelayedTCASEndEvent)
      {
        BroadcastDelayedTCASEndEvent DTEE = (BroadcastDelayedTCASEndEvent)e;
        ((TrackImpl)trackManager.getEntity(DTEE.getCallsign())).setAdvisory(DTEE.getAdvisory());
        if (IASDefaults.TcasEventDispatchMechanism.equals(IASDefaults.RADAR))
        {
          TCASmessages.add(new TCASEndMessage(DTEE.getAdvisory(),DTEE.getTime()));
        }
        else
          notifySubscribers(new TCASEndMessage(DTEE.getAdvisory(),DTEE.getTime()));
      }
    }
  }

  /**
   * Timer listener for GROUND mode. It first sends any queued TCAS messages, so advisories go out
   * ahead of the tracks. Then, for each track source, it sends one update stamped with the timer
   * event's time. Unlike notifyTrackUpdate, it sends no destruction messages.
   */
  public class TimedTrackDistributor implements EventListener
  {
    public void notify(EventObject e)
    {
      for (int i=0;i<TCASmessages.size();i++)
      {
        Reporter.Message("IASControllerImpl notifying TCAS Messages.");
        notifySubscribers((ExternalEvent)TCASmessages.get(i));
      }
      TCASmessages = new ArrayList();

      
      // multiple track sources
      for (int i=0;i<trackSourceManager.getEntityCount();i++)
      {
  	    TrackSource trackSource = (TrackSource)trackSourceManager.getEntity(i);
          TrackUpdateMessage TUM = null;
  	      EntityDescriptionList tracks = getTrackDescriptions(trackSource);
        // Null means that this source has no active, unreported track, so no message is sent for
        // it.
        if (tracks != null)
        {
  	      TUM = new TrackUpdateMessage(tracks, e.getTime(),trackSource.getName());
  	      notifySubscribers(TUM);
          Reporter.Debug("IAS notifying "+TUM.GetTracks().getSize()+" track updates.");
        }
      }
    }
  }

  /**
   * context.database must be an IASDatabase. The TCAS queue is created here, so a flush can run
   * before any advisory arrives.
   */
  public IASControllerImpl(ApplicationContext context) throws RemoteException
  {
    super(context);

    IASdata = (IASDatabase)context.database;
    trackManager = IASdata.getEntityManager("TRACK");
    flightManager = IASdata.getEntityManager("FLIGHT");
    trackSourceManager =  IASdata.getEntityManager(TrackSource.TYPE_ID);

    redirectProxy = (IASController)getRedirectProxy();

    TCASmessages = new ArrayList();
  }

  /**
   * Registers the end-of-trajectory destroyer, loads the airspace and enables a component-level
   * time service. This time service is separate from the GROUND-mode track timer.
   */
  protected void initialiseComponent()
  {
    IASflightMode = IASDefaults.TrackMode;
    Reporter.Message("IAS flight mode defined by flight TAG " + IASflightMode);
    
    scheduler.registerForEvent(EndOfTrajectoryEvent.class.getName(),new TrackDestroyer());
    
    initialiseAirspace();

    TimeService ts = new TimeServiceImpl("IAS_Time",IASdata);
    enableService(ts);
  }
  
  /**
   * The airspace service is named after this component and is enabled before loadAirspace is
   * called on it.
   */
  protected void initialiseAirspace()
  {
    AirspaceService airspace = new AirspaceServiceImpl(context.name  + "." + AirspaceService.class.getName(),IASdata);
    enableService(airspace);
    airspace.loadAirspace();
  }

  /**
   * The match is exact and case-sensitive: "AIRCRAFT" selects AIR, while "aircraft" logs an error
   * and leaves runMode UNDEFINED.
   */
  protected void startComponent()
  {
    if (IASflightMode.equals("LIVE"))
      startComponentLive();	  
    else if (IASflightMode.equals("AIRCRAFT"))
      startComponentAir();	  
    else if (IASflightMode.equals("GROUND"))
      startComponentGround();	  
    else
    {
      Reporter.Error("Unknown IAS Trajectory to Fly: " + IASflightMode);
      runMode = UNDEFINED;
    }
  }


  /**
   * LIVE starts no services, so tracks arrive only through addStateVectors.
   */
  private void startComponentLive()
  {
    runMode = LIVE;
  }

  /**
   * AIR has no track timer: updates are pushed from addStateVectors, and TCAS events reach the
   * tracks through the distributor registered here.
   */
  private void startComponentAir()
  {
    runMode = AIR;
    pilotedFlightService = new PilotedFlightServiceImpl("IAS_PilotService",IASdata,null,false);
    enableService(pilotedFlightService);

    advisoryService = new PilotedFlightAdvisoryServiceImpl("IAS_PilotedFlightAdvisoryService",IASdata,false);
    enableService(advisoryService);
    TCASAdvisoryDistributor advisoryDistributor = new TCASAdvisoryDistributor();
    advisoryService.registerForBroadcastDelayedTCASStartEvent(advisoryDistributor);
    advisoryService.registerForBroadcastDelayedTCASAdvisoryEvent(advisoryDistributor);
    advisoryService.registerForBroadcastDelayedTCASEndEvent(advisoryDistributor);
  }

  /**
   * GROUND subscribes to trajectories tagged with the mode and its forecast variant, e.g. "GROUND"
   * and "GROUND_FORECAST". It then starts the track timer and the TCAS distributor.
   */
  private void startComponentGround()
  {
    runMode = GROUND;
    flightService = new FlightServiceImpl("IAS_FlightService",flightManager);
    enableService(flightService);
    
    if (flightService != null)
    {
      TrajectoryProcessor tp = new TrajectoryProcessor();      
      flightService.registerForTrajectoryEvent(tp,IASflightMode);
      flightService.registerForTrajectoryEvent(tp,IASflightMode+"_FORECAST");
    }
    
    initTrackUpdateService();

    advisoryService = new PilotedFlightAdvisoryServiceImpl("IAS_PilotedFlightAdvisoryService",IASdata,false);
    enableService(advisoryService);
    TCASAdvisoryDistributor advisoryDistributor = new TCASAdvisoryDistributor();
    advisoryService.registerForBroadcastDelayedTCASStartEvent(advisoryDistributor);
    advisoryService.registerForBroadcastDelayedTCASAdvisoryEvent(advisoryDistributor);
    advisoryService.registerForBroadcastDelayedTCASEndEvent(advisoryDistributor);
  }

  /**
   * Ticks every TRACK_UPDATE_INTERVAL (6.0 by default); each tick runs TimedTrackDistributor.
   */
  protected void initTrackUpdateService()
  {
    timer = new TimeServiceImpl("IAS_TimeService",IASdata, IASDefaults.TRACK_UPDATE_INTERVAL);
    enableService(timer);
    timer.registerForTimeUpdateEvent(new TimedTrackDistributor());
  }
  
  /**
   * Returns the active, unreported tracks of every source, or null if there are none. Calling it
   * marks those tracks reported, so the next timed or pushed update will not include them while
   * the flag stays set.
   */
  public EntityDescriptionList getTracks() throws RemoteException
  {
    if (redirectNeeded())
      return redirectProxy.getTracks();
    else
      return getTrackDescriptions();  
  }
  
  
  /**
   * Returns null for an unknown callsign. It reads a single track without touching its reported
   * flag.
   */
  public TrackDescription getTrack(String callsign) throws RemoteException
  {
    if (redirectNeeded())
	  return redirectProxy.getTrack(callsign);
    else
    {	
  	  Track T = (Track)trackManager.getEntity(callsign);
  	  if (T == null)
  	    return null;
  	  TrackDescription TD = new TrackDescription();	
  	  T.writeDescription(TD);
  	  return TD;
    }
  }
  
  public SubscriptionID subscribeDAPUpdateMessage(EventListener action) throws RemoteException
  {
	return registerFor(DAPUpdateMessage.class.getName(), action);
  }
  
  /**
   * A null source name matches every event. Otherwise the name carried by a TrackUpdateMessage or
   * TrackDestructionMessage must equal it exactly; this filter is only attached to those two
   * message types.
   */
  protected class TrackSourceSubscriberFilter implements SubscriberFilter 
  {
    private String trackSourceName;
        
    public TrackSourceSubscriberFilter(String trackSourceName) 
    {
  	  this.trackSourceName = trackSourceName;
    }

    public boolean matches(EventObject e) 
    {
  	  if (trackSourceName == null)
  		return true;
  	  
  	  String tsn = null; 
  	  if (e instanceof TrackDestructionMessage)
  	  {
  	    TrackDestructionMessage de = (TrackDestructionMessage)e;
        tsn = de.getTrackSourceName();
      }
  	  if (e instanceof TrackUpdateMessage)
  	  {
  	    TrackUpdateMessage ue = (TrackUpdateMessage)e;
        tsn = ue.getTrackSourceName();
      }
  	  return (tsn.equals(trackSourceName));
    }
  }  
  
  /**
   * Pass a null trackSourceName to receive the updates of every source.
   */
  public SubscriptionID subscribeTrackUpdateMessage(EventListener action, String trackSourceName) throws RemoteException
  {
    return registerFor(TrackUpdateMessage.class.getName(), action, new TrackSourceSubscriberFilter(trackSourceName));
  }

  /**
   * Pass a null trackSourceName to receive the destructions of every source.
   */
  public SubscriptionID subscribeTrackDestructionMessage(EventListener action, String trackSourceName) throws RemoteException
  {
    return registerFor(TrackDestructionMessage.class.getName(), action, new TrackSourceSubscriberFilter(trackSourceName));
  }
  
  /**
   * TCAS subscriptions take no source filter: each subscriber gets every message of the kind it
   * registered for.
   */
  public SubscriptionID subscribeTCASAdvisoryMessage(EventListener action) throws RemoteException
  {
    return registerFor(TCASAdvisoryMessage.class.getName(), action);
  }


  public SubscriptionID subscribeTCASStartMessage(EventListener action) throws RemoteException
  {
    return registerFor(TCASStartMessage.class.getName(), action);
  }


  public SubscriptionID subscribeTCASEndMessage(EventListener action) throws RemoteException
  {
    return registerFor(TCASEndMessage.class.getName(), action);
  }
  
  /**
   * Track sources are compared by object identity, so a track matches only if it holds the same
   * TrackSource object as the manager. Returns null rather than an empty list. Example: source A
   * has three tracks, one already reported and one inactive; the list holds the remaining one,
   * which is now marked reported.
   */
  protected EntityDescriptionList getTrackDescriptions(TrackSource trackSource)
  {
    EntityDescriptionList tracks = null;

    for (int t=0; t<trackManager.getEntityCount(); t++)
    {
      TrackImpl track = (TrackImpl)trackManager.getEntity(t);
      if (track.getTrackSource() == trackSource) {
		TrackDescription TD = new TrackDescription();      
	      if (track.isActive() && !track.isReported())
	      {
	        track.writeDescription(TD);
	        track.setReported(true);
	        if (tracks == null)
	          tracks = new EntityDescriptionList();
	        tracks.add(TD);
	      }
      
      }
    }
    return tracks;
  }

  /**
   * Same selection and marking rule as the per-source version, but across all sources.
   */
  protected EntityDescriptionList getTrackDescriptions()
  {
    EntityDescriptionList tracks = null;

    for (int t=0; t<trackManager.getEntityCount(); t++)
    {
      TrackImpl track = (TrackImpl)trackManager.getEntity(t);
      TrackDescription TD = new TrackDescription();
      
      if (track.isActive() && !track.isReported())
      {
        track.writeDescription(TD);
        track.setReported(true);
      
        if (tracks == null)
          tracks = new EntityDescriptionList();
        tracks.add(TD);
      }
    }
    return tracks;
  }

  /**
   * Collects the DAP of every active track that has one, or returns null if none do. The reported
   * flag is not consulted, so each call repeats all current DAP data.
   */
  protected DAPDescriptionList getDAPDescriptionList() {
	  DAPDescriptionList dapList = null;
	  
	  for (int t=0; t<trackManager.getEntityCount(); t++)
	  {
		Track track = (Track)trackManager.getEntity(t);
		if (track.isActive() && track.hasDAP()) {
	   	  DAPDescription dapDesc = new DAPDescription(track.getDAP());
		  if (dapList == null) {
		    dapList = new DAPDescriptionList();
		  }
		  dapList.addDAPData(dapDesc);
		}
	  }
	  
	  return dapList;
  }
  
  /**
   * Tracks are updated before the notifications are sent, so the update messages carry this batch.
   * DAP goes out last, and only when generateDap is set.
   */
  public void addStateVectors(StateVectorList stateVectors) throws RemoteException
  {
    if (redirectNeeded())
      redirectProxy.addStateVectors(stateVectors);
    else if (!(runMode == UNDEFINED || runMode == GROUND))
    {
      processTracks(stateVectors);
      notifyTrackUpdate();
      
      if (IASDefaults.generateDap) {
        notifyDAPUpdate();
      }
    }
  }
  
  /**
   * Stamped with the database time, not with the time of the state vectors.
   */
  private void notifyDAPUpdate() {
  	DAPDescriptionList dapList = getDAPDescriptionList();
  	
    if (dapList != null) {
  	  DAPUpdateMessage DUM = new DAPUpdateMessage(dapList, IASdata.getTime());
   	  notifySubscribers(DUM);
    }
  }
  
  /**
   * The outer loop runs over the track sources and the inner loop over the vectors. Each vector is
   * acted on only during the pass for the source its name matches, so a vector naming an unknown
   * source is skipped. An unknown callsign creates a track unless the vector marks it destroyed. A
   * destroyed track is recorded under its source for notifyTrackUpdate and then removed.
   */
  private void processTracks(StateVectorList stateVectors)
  {
    // With no track sources, the error is logged and no vector is processed.
    if (trackSourceManager.getEntityCount()==0) Reporter.Error("No Tracksources found in Airspace");
    
    for (int j=0;j<trackSourceManager.getEntityCount();j++)
    {
      TrackSource trackSource = (TrackSource)trackSourceManager.getEntity(j);

      EntityDescriptionList tracks = new EntityDescriptionList();
      
      for (int i=0; i<stateVectors.getSize(); i++)
      {
        StateVector sv = stateVectors.getStateVector(i);
        String callsign = sv.getCallsign();
        TrackImpl track = (TrackImpl)trackManager.getEntity(callsign);
        
        //only relevant into track is for current tracksource
        if (sv.getTrackSource().equals(trackSource.getName()))
        {      
          // A destruction for a callsign with no track creates nothing and is dropped.
          if (track == null && !sv.isTrackDestroyed())
          {
            track = (TrackImpl)trackManager.createEntity(callsign);
            if (IASDefaults.debugReceivedStateVectors) {
              Reporter.Message("IAS creating track: " + callsign);
            }
          }
      
          if (track != null)
          {
            Flight flight = null;
            if (sv.getCorrelatedFlight() != null) 
              flight = (Flight)flightManager.getEntity(sv.getCorrelatedFlight());
            
            if (sv.isTrackDestroyed())
            {
              if (destroyedTracks == null)
                destroyedTracks = new HashMap();
              
              List destroyList = (java.util.List)destroyedTracks.get(trackSource.getName());
              if (destroyList == null)
              {
                destroyList = new ArrayList();
                destroyedTracks.put(trackSource.getName(),destroyList);
              }
              
              destroyList.add(track.getName());
              trackManager.destroy(track);
              if (flight != null) {
            	  // Only LIVE mode destroys the correlated flight along with the track.
            	  if (runMode == LIVE) {
            	    flight.destroy();
            	  }
              }
              
              if (IASDefaults.debugReceivedStateVectors) {
                  Reporter.Message("IAS destroying track: " + callsign);	
              }
              
            }
            else
            {
              // The source is set again on every update, so a track follows the source of its
              // latest vector. This object is what the identity comparison in getTrackDescriptions
              // tests.
              track.setTrackSource(trackSource);
              
              // A null display ID keeps the previous one.
              if (sv.getDisplayID() != null)
                track.setDisplayID(sv.getDisplayID());
  
              track.setSurveillanceSource(sv.getSurveillanceSource());
              DAPDescription dapDesc = sv.getDAPDescription();
              // The DAP is only replaced when the vector carries one.
              if (dapDesc != null) {
            	track.setDAP(dapDesc.getDAP());
              }
              track.setMilitary(sv.isMilitary());                
                                
              track.setPosition(sv.getPosition());
              track.setSSRMode(sv.getSSRMode());
              track.setSSRCode(sv.getSSRCode());
              track.setSquawkingIdent(sv.isSquawkingIdent());
              track.setTransponderOn(sv.isTransponderOn());
          
              // A correlated flight that does not exist yet is created here before the track is
              // attached to it.
              if (sv.getCorrelatedFlight() != null)
              {
                if (flight==null)
                  flight = (Flight)flightManager.createEntity(sv.getCorrelatedFlight());
                flight.addTrack(track);
              }
              track.setFigureOfMeritPositionAccuracy(sv.getFigureOfMeritPositionAccuracy());
              
              TrackDescription td = new TrackDescription();
              track.writeDescription(td);
              tracks.add(td);
            }
          }
        }
      }
    }
  }
  
  /**
   * Sends the queued TCAS messages first. Then, for each source, it sends the track update
   * followed by that source's destruction list. Each list is removed as it is sent, so it goes out
   * once.
   */
  private void notifyTrackUpdate()
  {
    for (int i=0;i<TCASmessages.size();i++)
    {
      notifySubscribers((gsdk.middleware.events.ExternalEvent)TCASmessages.get(i));
    }
    TCASmessages = new ArrayList();
    
    for (int i=0;i<trackSourceManager.getEntityCount();i++)
    {
      TrackSource trackSource = (TrackSource)trackSourceManager.getEntity(i);
      EntityDescriptionList tracks = getTrackDescriptions(trackSource);
      if (tracks != null)
      {
        // Update messages use the database time, while destruction messages below use the track
        // manager's time.
        TrackUpdateMessage TUM = new TrackUpdateMessage(tracks, IASdata.getTime(), trackSource.getName());
        notifySubscribers(TUM);
      }

      if (destroyedTracks != null)
      {
        List destroyList = (java.util.List)destroyedTracks.remove(trackSource.getName());
        
        if (destroyList != null) {
          notifySubscribers(new TrackDestructionMessage(destroyList, trackManager.getTime(), trackSource.getName()));            
        }
      }
    }        
    
    // Destruction lists filed under names that match no current track source are discarded here
    // without being sent.
    destroyedTracks = null;
    
    // Prints every track source name to standard output on each update.
    for (int i=0; i<trackSourceManager.getEntityCount(); i++)
    {
      TrackSource trackSource = (TrackSource)trackSourceManager.getEntity(i);
      System.out.println("TRACKSOURCE = "+trackSource.getName());
    }    
  }

  /**
   * The index is converted with SurveillanceSourceEnum.toKind. An unknown callsign is ignored
   * without error.
   */
  public void setDefaultSurveillanceSource(String callsign, int surveillanceSourceIndex) throws RemoteException
  {
    Track track = (Track)trackManager.getEntity(callsign);
    if (track!=null)
    {
      track.setDefaultSurveillanceSource(SurveillanceSourceEnum.toKind(surveillanceSourceIndex));
    }
  }
}
