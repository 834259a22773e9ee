/*
 * Client side of the METEO component. start() enables a remote receiver and, outside replay, finds
 * the METEO controller through discovery and subscribes to its SigMet messages. Each message
 * creates or updates a StormCloud in the local storm manager and is rescheduled as a SigMetEvent
 * for listeners added with registerForSigMetEvent. loadWeather copies the server's weather
 * descriptions into the local WEATHER manager, which the getMeteo overloads read with no remote
 * call, while the retrieveMeteo overloads query the server either blocking or through an
 * AsynchronousRemoteCall. Untagged overloads use DEFAULT_METEO_TAG, and all remote work needs
 * start() to have set server first.
 */
package torretec.meteo.client;

import torretec.meteo.entity.StormCloud;
import torretec.meteo.entity.StormCloudDescription;
import torretec.meteo.entity.TrajectoryMeteoTags;
import torretec.meteo.entity.Weather;
import torretec.meteo.entity.WeatherDescription;
import torretec.meteo.entity.WeatherElements;
import torretec.meteo.server.MeteoController;
import torretec.meteo.server.SigMetMessage;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Point4D;
import gsdk.middleware.client.AsynchronousRemoteCall;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * The MeteoServiceImpl class provides a client that has some
 * represenation of the real meteorological modelling environment. 
 */
public class MeteoServiceImpl extends ComponentServiceImpl implements MeteoService
{
   private static final String SERVER_NAME = "METEO";

   /** The weather entity manager. */
   private EntityManager meteoManager;
   /** The storm manager. */
   private EntityManager stormManager;

   /**
    * Null until start() finds the controller. It stays null under REPLAY or when discovery returns
    * nothing, and every remote method then returns null or does nothing.
    */
   protected MeteoController server;
   /**
    * Created in start(), where it is both enabled as the remote listener and handed to the server
    * as the SigMet subscriber.
    */
   private MeteoReceiver meteoReceiver;

   // The TrajectoryMeteoTags implementation that allows trajectory tags 
   // to be mapped to forecast tags
   private static TrajectoryMeteoTags trajectoryMeteoTags = initialiseTrajectoryMeteoTags();

   /**
   * The MeteoReceiver class provides the remote listening hooks
   * 
   */
   private class MeteoReceiver extends RemoteListenerAdapter
   {
      /**
       * Notifications run through the outer client's scheduler, and the receiver is named after
       * the client; for example a client named "X" gets "X/MeteoReceiver".
       */
      public MeteoReceiver() throws RemoteException
      {
         super(scheduler, name + "/MeteoReceiver");
      }

      /**
       * Every event reaching this receiver is cast to SigMetMessage, so any other event type would
       * throw a ClassCastException here.
       */
      public void internalNotify(EventObject e)
      {
         SigMetMessage SMM = (SigMetMessage) e;
         double time = SMM.getTime();
         double duration = SMM.getDuration();
         StormCloudDescription scd = SMM.getStorm();
         StormCloud storm = null;
         // Storms are matched by name: an unknown name creates a new StormCloud and a known one is
         // updated in place, so repeated messages for one storm keep a single entity.
         if(scd!=null && stormManager!=null) {
            storm = (StormCloud) stormManager.getEntity(scd.getName());
            if(storm==null) {
               storm = (StormCloud) stormManager.createEntity(scd);
            }
            else {
               storm.updateState(scd);
            }
         }
         // The event is scheduled even when the message carried no storm or there is no storm
         // manager; in that case listeners receive a null storm.
         processSigMetEvent(time, duration, storm);
      }
   }

   public MeteoServiceImpl(String name, Scenario database)
   {
      super(name, SERVER_NAME, database);
      // Either lookup may yield null if the scenario lacks that manager; loadMeteo and the
      // receiver check for null before use.
      meteoManager = database.getEntityManager("WEATHER");
      stormManager = database.getEntityManager(StormCloud.TYPE_ID);
   }

   public void loadWeather()
   {
      // Without a server nothing can be fetched, so the call warns and returns. This happens if
      // start() was not called, ran under REPLAY, or found no server.
      if(server == null) {
         Reporter.Warning("No meteo service available");
         return;
      }
      loadMeteo();
   }


   private void loadMeteo()
   {
      if(meteoManager != null) {
         try {
            // All weather descriptions arrive in one remote call, and each becomes an entity in
            // the local weather manager, where the getMeteo overloads look it up.
            EntityDescriptionList list = server.getMeteoList();
            for(int i = 0; i < list.getSize(); i++) {
               WeatherDescription WD = (WeatherDescription)list.getDescription(i);
               meteoManager.createEntity(WD);
            }
         } catch(RemoteException ex) {
            // The failure is logged and the load ends without rethrowing, so callers of
            // loadWeather learn of it only through the log.
            ex.printStackTrace(); 
            Reporter.Error("MeteoServiceImpl.loadMeteo : Remote Exception");
        }
      }
   }

   /**
    * Schedules a SigMetEvent for the given storm on the local scheduler.
    */
   private void processSigMetEvent(double time, double duration, StormCloud storm)
   {
      // The message time becomes the event time, and scheduleNow queues the event on the client's
      // scheduler, where the subscribers registered through registerForSigMetEvent receive it.
      SigMetEvent sme = new SigMetEvent(time,duration,storm);
      scheduler.scheduleNow(sme);
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#getMeteo(gsdk.geometry.Point4D)
    */
   public WeatherElements getMeteo(Point4D atPoint)
   {
      // Every untagged overload delegates to its tagged counterpart, passing DEFAULT_METEO_TAG.
      return getMeteo(TrajectoryMeteoTags.DEFAULT_METEO_TAG, atPoint);
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#getMeteo(gsdk.geometry.Point4D[])
    */
   public WeatherElements[] getMeteo(Point4D[] atPoints)
   {
      return getMeteo(TrajectoryMeteoTags.DEFAULT_METEO_TAG, atPoints);
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#getMeteo()
    */
   public EntityDescription getMeteo()
   {
      return getMeteo(TrajectoryMeteoTags.DEFAULT_METEO_TAG);
   }
   
   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#getMeteo(java.lang.String, gsdk.geometry.Point4D)
    */
   public WeatherElements getMeteo(String meteoTag, Point4D atPoint)
   {
      // Answers only from the local copy filled by loadWeather. Before that has run, or for an
      // unknown tag, the lookup finds nothing and null is returned.
      Weather forecast = (Weather) meteoManager.getEntity(meteoTag);
      return (forecast != null) ? forecast.getMeteo(atPoint) : null;
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#getMeteo(java.lang.String, gsdk.geometry.Point4D[])
    */
   public WeatherElements[] getMeteo(String meteoTag, Point4D[] atPoints)
   {
      Weather forecast = (Weather) meteoManager.getEntity(meteoTag);
      if (forecast != null) {
         // Results line up index by index with atPoints. An empty points array gives an empty
         // result, and a missing forecast gives null rather than an array of nulls.
         WeatherElements[] weatherArray = new WeatherElements[atPoints.length];
         for (int i = 0; i < atPoints.length; i++) {
            weatherArray[i] = forecast.getMeteo(atPoints[i]);
         }
         return weatherArray;
      } else {
         return null;
      }
   }
   
   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#getMeteo(java.lang.String)
    */
   public EntityDescription getMeteo(String meteoTag)
   {
      Weather forecast = (Weather) meteoManager.getEntity(meteoTag);
      if (forecast != null) {
         // A new description is filled from the entity on each call, so the caller gets a separate
         // object rather than the Weather entity itself.
         WeatherDescription description = new WeatherDescription();
         forecast.writeDescription(description);
         return description;
      } else {
         return null;
      }
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#retrieveMeteo(gsdk.geometry.Point4D)
    */
   public WeatherElements retrieveMeteo(Point4D atPoint)
   {
      return retrieveMeteo(TrajectoryMeteoTags.DEFAULT_METEO_TAG, atPoint);
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#retrieveMeteo(gsdk.geometry.Point4D, gsdk.events.EventListener)
    */
   public void retrieveMeteo(Point4D atPoint, EventListener callback)
   {
      retrieveMeteo(TrajectoryMeteoTags.DEFAULT_METEO_TAG, atPoint, callback);
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#retrieveMeteo(gsdk.geometry.Point4D[])
    */
   public WeatherElements[] retrieveMeteo(Point4D[] atPoints)
   {
      return retrieveMeteo(TrajectoryMeteoTags.DEFAULT_METEO_TAG, atPoints);
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#retrieveMeteo(gsdk.geometry.Point4D[], gsdk.events.EventListener)
    */
   public void retrieveMeteo(Point4D[] atPoints, EventListener callback)
   {
      retrieveMeteo(TrajectoryMeteoTags.DEFAULT_METEO_TAG, atPoints, callback);
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#retrieveMeteo()
    */
   public EntityDescription retrieveMeteo()
   {
      return retrieveMeteo(TrajectoryMeteoTags.DEFAULT_METEO_TAG);
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#retrieveMeteo(gsdk.events.EventListener)
    */
   public void retrieveMeteo(EventListener callback)
   {
      retrieveMeteo(TrajectoryMeteoTags.DEFAULT_METEO_TAG, callback);
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#retrieveMeteo(java.lang.String, gsdk.geometry.Point4D)
    */
   public WeatherElements retrieveMeteo(String meteoTag, Point4D atPoint)
   {
      // A null tag (such as the default mapping gives for a trajectory tag without "AIRCRAFT") or
      // a missing server short-circuits to null without contacting the server.
      if (server == null || meteoTag == null) {
         return null;
      }

      try {
         // Blocks the calling thread for the whole remote round trip.
         return server.getMeteo(meteoTag, atPoint);
      } catch (RemoteException re) {
         // The exception is swallowed, so null from this method can mean no data, no server or a
         // failed call alike.
         Reporter.Error("Unexpected remote exception in retrieveMeteo.");
         return null;
      }
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#retrieveMeteo(java.lang.String, gsdk.geometry.Point4D, gsdk.events.EventListener)
    */
   public void retrieveMeteo(final String meteoTag, Point4D atPoint, EventListener callback)
   {
      // When nothing is dispatched, the callback is never invoked, so the caller receives no
      // notification at all.
      if (server == null || meteoTag == null) {
         return;
      }

      // Copied into a final local because the anonymous class below can only capture final
      // variables.
      final Point4D point = atPoint;

      // The remote call is deferred inside the AsynchronousRemoteCall and runs only when
      // dispatchCall executes it.
      AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
         protected Object makeRemoteCall() throws Exception {
            return server.getMeteo(meteoTag, point);
         }
      };

      // The listener is attached before dispatch, so it is already set when the call completes and
      // reports its result.
      arc.setEventListener(callback);
      dispatchCall(arc);
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#retrieveMeteo(java.lang.String, gsdk.geometry.Point4D[])
    */
   public WeatherElements[] retrieveMeteo(String meteoTag, Point4D[] atPoints)
   {
      if (server == null || meteoTag == null) {
         return null;
      }

      try {
         // The whole array goes to the server in a single remote call rather than one call per
         // point.
         return server.getMeteo(meteoTag, atPoints);
      } catch (RemoteException re) {
         Reporter.Error("Unexpected remote exception in retrieveMeteo.");
         return null;
      }
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#retrieveMeteo(java.lang.String, gsdk.geometry.Point4D[], gsdk.events.EventListener)
    */
   public void retrieveMeteo(final String meteoTag, Point4D[] atPoints, EventListener callback)
   {
      if (server == null || meteoTag == null) {
         return;
      }
      
      final Point4D[] points = atPoints;

      AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
         protected Object makeRemoteCall() throws Exception {
            return server.getMeteo(meteoTag, points);
         }
      };

      arc.setEventListener(callback);
      dispatchCall(arc);
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#retrieveMeteo(java.lang.String)
    */
   public EntityDescription retrieveMeteo(String meteoTag)
   {
      if (server == null || meteoTag == null) {
         return null;
      }

      try {
         return server.getMeteo(meteoTag);
      } catch (RemoteException re) {
         Reporter.Error("Unexpected remote exception in retrieveForecast.");
         return null;
      }
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#retrieveMeteo(java.lang.String, gsdk.events.EventListener)
    */
   public void retrieveMeteo(final String meteoTag, EventListener callback)
   {
      if (server == null || meteoTag == null) {
         return;
      }

      // Follows the same pattern as the point variants: nothing is sent for a null tag or server;
      // otherwise the description request runs asynchronously and its result goes to the callback.
      AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
         protected Object makeRemoteCall() throws Exception {
            return server.getMeteo(meteoTag);
         }
      };

      arc.setEventListener(callback);
      dispatchCall(arc);
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#getMeteoTag(java.lang.String)
    */
   public String getMeteoTag(String trajectoryTag)
   {
      // Uses the class-wide mapping chosen when the class was loaded. With
      // DefaultTrajectoryMeteoTags, a tag containing "AIRCRAFT" such as "AIRCRAFT-12" maps to
      // DEFAULT_METEO_TAG, and any other tag maps to null.
      return trajectoryMeteoTags.getMeteoTagForTrajectory(trajectoryTag);
   }

   /**
    * This method determines the implementation of the TrajectoryMeteoTags that 
    * will be used when resolving trajectory meteo tags.  The class is configured using a 
    * key to the <code>TAGS.TRAJECTORY.CLASS</code> resource in the <CODE>METEO</CODE> resources.
    * The value of the resource is the name of a class that provides access 
    * to the environment tags for a trajectory object.  The DefaultTrajectoryMeteoTags
    * implementation will be used if the factory is not valid.
    *
    * @return the trajectory meteo tags implementation to be used
    */
   private static TrajectoryMeteoTags initialiseTrajectoryMeteoTags()
   {
      ObjectFactory meteoTagFactory = new ObjectFactory("METEO", "TAGS.TRAJECTORY.CLASS", null);

      if (meteoTagFactory.isValid()) {
         // The configured class must implement TrajectoryMeteoTags; otherwise the cast fails while
         // the static field is being initialised, and the class fails to load.
         return (TrajectoryMeteoTags) meteoTagFactory.createObject();
      } else {
         return new DefaultTrajectoryMeteoTags();
      }
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#registerForSigMetEvent(gsdk.events.EventListener)
    */
   public SubscriptionID registerForSigMetEvent(EventListener action)
   {
      // A null listener registers nothing and yields a null id. Otherwise the listener is keyed by
      // the SigMetEvent class name, which is the event type that processSigMetEvent schedules.
      if (action != null)
         return scheduler.registerForEvent(SigMetEvent.class.getName(),action);
      else
         return null;
   }

   /* (non-Javadoc)
    * @see torretec.meteo.client.MeteoService#unregisterForSigMetEvent(gsdk.events.SubscriptionID)
    */
   public void unregisterForSigMetEvent(SubscriptionID id)
   {
      // Takes the id returned by registerForSigMetEvent.
      scheduler.unregisterForEvent(id);
   }

   /**
    * Enables the remote listener and, unless replaying, looks up the METEO
    * server and subscribes to its SigMet messages.
    */
   public void start()
   {
      try {
         // The receiver is created and enabled in every mode; only the server lookup and
         // subscription are skipped under REPLAY.
         meteoReceiver = new MeteoReceiver();
         enableRemoteListener(meteoReceiver);

         if(getRecordMode() != RecordMode.REPLAY) {
            // Waits up to the discovery default timeout. A null result leaves server null, and the
            // client then gets no SigMet messages.
            ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
            if(cd != null) {
               server = (MeteoController)cd.mComponentController;
               // The subscription id is recorded against the receiver through registerSubscription
               // in the superclass.
               SubscriptionID id = server.subscribeSigMetMessage(meteoReceiver);
               registerSubscription(id,meteoReceiver);
            }
         }
      } catch (RemoteException re) {
         // Any RemoteException is logged and start() returns normally. If the exception came from
         // subscribing, server is already set even though the subscription failed.
         Reporter.Error("Remote exception in MeteoService constructor");
      }
   }
}
