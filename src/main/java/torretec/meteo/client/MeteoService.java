/*
 * Declares the client operations on meteorological data: loading weather, querying it at one
 * point, at many points or as a whole forecast description, optionally for a named meteo tag,
 * mapping trajectory tags to meteo tags, and subscribing to SigMet events. getMeteo and
 * retrieveMeteo offer the same query shapes. retrieveMeteo adds overloads that take an
 * EventListener and return void; these deliver the result through the listener instead of
 * returning it.
 */
package torretec.meteo.client;

import torretec.meteo.entity.WeatherElements;

import gsdk.entity.EntityDescription;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Point4D;
import gsdk.middleware.client.ComponentService;

/**
 * <p>
 * The MeteoService provides access to meteorological data.
 * </p>
 */
public interface MeteoService extends ComponentService
{
   public void loadWeather();

   public WeatherElements getMeteo(Point4D atPoint);
   public WeatherElements[] getMeteo(Point4D[] atPoints);
   public EntityDescription getMeteo();
   public WeatherElements getMeteo(String meteoTag, Point4D atPoint);
   public WeatherElements[] getMeteo(String meteoTag, Point4D[] atPoints);
   public EntityDescription getMeteo(String meteoTag);
   public WeatherElements retrieveMeteo(Point4D atPoint);
   public void retrieveMeteo(Point4D atPoint, EventListener callback);
   public WeatherElements[] retrieveMeteo(Point4D[] atPoints);
   public void retrieveMeteo(Point4D[] atPoints, EventListener callback);
   public EntityDescription retrieveMeteo();
   public void retrieveMeteo(EventListener callback);
   public WeatherElements retrieveMeteo(String meteoTag, Point4D atPoint);
   public void retrieveMeteo(String meteoTag, Point4D atPoint, EventListener callback);
   public WeatherElements[] retrieveMeteo(String meteoTag, Point4D[] atPoints);
   public void retrieveMeteo(String meteoTag, Point4D[] atPoints, EventListener callback);
   public EntityDescription retrieveMeteo(String meteoTag);
   public void retrieveMeteo(String meteoTag, EventListener callback);

   public String getMeteoTag(String trajectoryTag);

   /**
    * Returns a SubscriptionID that is passed to unregisterForSigMetEvent to stop the
    * notifications.
    */
   public SubscriptionID registerForSigMetEvent(EventListener action);
   public void unregisterForSigMetEvent(SubscriptionID id);
}
