/*
 * Test controller that exercises the weather service and logs what it returns. During
 * initialisation it builds a MeteoServiceImpl over the context's database, enables it as a service
 * and loads its weather data. On start it queries that service at a fixed list of Point4D
 * positions, first with plain getMeteo and then again with the "FORECAST" tag. Each answer goes to
 * weatherReport. startComponent reads theWeather, which only initialiseComponent assigns, so
 * initialisation has to have run before start.
 */
package test.atc.meteo;

import torretec.meteo.client.MeteoServiceImpl;
import torretec.meteo.entity.WeatherElements;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Point4D;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * <p>Title:       MeteoTestControllerImpl</p>
 * <p>Description: This class provides a start method for the simulation server
 * 				   which requests and reports test weather data.</p>
 */
public class MeteoTestControllerImpl extends ComponentControllerImpl
   implements MeteoTestController
{

   /**
    * Weather service this controller creates and queries; null until initialiseComponent has run.
    */
   private MeteoServiceImpl theWeather;

   /**
    * Listener whose notify ignores the event's contents and only logs that weather arrived.
    */
   class WeatherReceiver implements EventListener
   {
      public void notify(EventObject e)
      {
         Reporter.Message("MetClient: Weather received!");
      }
   }

   /**
    * Creates a test client for the weather service.
    *
    * @param cxt		the context in which the component is to operate
    * @throws RemoteException if the operation fails
    */
   public MeteoTestControllerImpl(ApplicationContext cxt)
      throws RemoteException
   {
      // Only hands the context to the superclass; the weather service is not built here but in
      // initialiseComponent, from the inherited context field.
      super(cxt);
   }

   /**
    * Builds the service from the inherited context's name and database, passes it to
    * enableService, and then has it load its weather data; queries made in startComponent go to
    * this loaded service.
    */
   protected void initialiseComponent()
   {
	  // Get the weather service.
      theWeather = new MeteoServiceImpl(context.name, context.database);

	  // Make the service available.
      enableService(theWeather);

	  // Load the weather data.
      theWeather.loadWeather();
   }

   /**
    * Runs 17 queries without a tag, then the same 17 points with the "FORECAST" tag. Eight points
    * the labels place outside the grid go round the compass from north to north-west. Seven follow
    * inside it, then one in layer 2 and one outside every layer. Each result is logged whether or
    * not it is null.
    */
   protected void startComponent()
   {
      WeatherElements wex;
      Point4D p;
      // Get weather information.

      Reporter.Message("MetClient: Getting weather from layer 1:");
      Reporter.Message("MetClient: First point (outside grid north):");
      // Across the eight outside-grid probes the third value climbs from 0.0 to 3000.0 while the
      // fourth stays 30.0. The first two values change to put each point on a different side of
      // the grid.
      p = new Point4D(200000.0, 300000.0, 0.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Second point (outside grid north-east):");
      p = new Point4D(320000.0, 300000.0, 100.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Third point (outside grid east):");
      p = new Point4D(320000.0, 180000.0, 200.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Fourth point (outside grid south-east):");
      p = new Point4D(320000.0, 175000.0, 500.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Fifth point (outside grid south):");
      p = new Point4D(318000.0, 177000.0, 1000.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Sixth point (outside grid south-west):");
      p = new Point4D(120000.0, 150000.0, 2000.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Seventh point (outside grid west):");
      p = new Point4D(100000.0, 220000.0, 2500.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Eighth point (outside grid north-west):");
      p = new Point4D(100000.0, 280000.0, 3000.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: First point inside grid (r0c0):");
      // Inside-grid probes carry labels such as r0c0 and r1c3 for the row and column cell each
      // point is expected in. Their third value runs from 4000.0 upward.
      p = new Point4D(125000.0, 279000.0, 4000.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Second point inside grid (r0c1):");
      p = new Point4D(160000.0, 260000.0, 4100.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Third point inside grid (r1c2):");
      p = new Point4D(225000.0, 240000.0, 4200.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Fourth point inside grid (r1c3):");
      p = new Point4D(287000.0, 228873.5, 4300.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Fifth point inside grid (r1c2):");
      // This point and the next two share every value except the first. They use 221568.43,
      // 221568.42909832342 and 221568.428, and their labels say r1c2, r1c[12] and r1c1, so they
      // probe which column a point at or next to that cell edge falls into.
      p = new Point4D(221568.43, 227814.3, 5000.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Fifth' point inside grid (r1c[12]):");
      p = new Point4D(221568.42909832342, 227814.3, 5000.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Fifth\" point inside grid (r1c1):");
      p = new Point4D(221568.428, 227814.3, 5000.0, 30.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Getting weather from layer 2:");
      // Larger third and fourth values (10000.0 and 3000.0) than the layer 1 points; the label
      // expects this point in layer 2.
      p = new Point4D(315000.0, 260000.0, 10000.0, 3000.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      Reporter.Message("MetClient: Trying to get weather from outside layers:");
      // Third value of 30000.0, which the label expects to be outside every layer; weatherReport
      // then shows the null case if the service returns nothing.
      p = new Point4D(10.0, 10.0, 30000.0, 100.0);
      wex = theWeather.getMeteo(p);
      weatherReport(wex);

      // Get FORECAST weather information.
      String forecastTag = "FORECAST";

      // The forecast pass reuses the same points and labels as the pass above, so the two logs can
      // be compared entry by entry.
      Reporter.Message("MetClient: Getting forecast weather from layer 1:");
      Reporter.Message("MetClient: First point (outside grid north):");
      p = new Point4D(200000.0, 300000.0, 0.0, 30.0);
      // Same query as before, made through the overload that takes the forecast tag ahead of the
      // point.
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Second point (outside grid north-east):");
      p = new Point4D(320000.0, 300000.0, 100.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Third point (outside grid east):");
      p = new Point4D(320000.0, 180000.0, 200.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Fourth point (outside grid south-east):");
      p = new Point4D(320000.0, 175000.0, 500.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Fifth point (outside grid south):");
      p = new Point4D(318000.0, 177000.0, 1000.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Sixth point (outside grid south-west):");
      p = new Point4D(120000.0, 150000.0, 2000.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Seventh point (outside grid west):");
      p = new Point4D(100000.0, 220000.0, 2500.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Eighth point (outside grid north-west):");
      p = new Point4D(100000.0, 280000.0, 3000.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: First point inside grid (r0c0):");
      p = new Point4D(125000.0, 279000.0, 4000.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Second point inside grid (r0c1):");
      p = new Point4D(160000.0, 260000.0, 4100.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Third point inside grid (r1c2):");
      p = new Point4D(225000.0, 240000.0, 4200.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Fourth point inside grid (r1c3):");
      p = new Point4D(287000.0, 228873.5, 4300.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Fifth point inside grid (r1c2):");
      p = new Point4D(221568.43, 227814.3, 5000.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Fifth' point inside grid (r1c[12]):");
      p = new Point4D(221568.42909832342, 227814.3, 5000.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Fifth\" point inside grid (r1c1):");
      p = new Point4D(221568.428, 227814.3, 5000.0, 30.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Getting weather from layer 2:");
      p = new Point4D(315000.0, 260000.0, 10000.0, 3000.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Trying to get weather from outside layers:");
      p = new Point4D(10.0, 10.0, 30000.0, 100.0);
      wex = theWeather.getMeteo(forecastTag, p);
      weatherReport(wex);

      Reporter.Message("MetClient: Registering for SigMet Events.");
   }


   /**
    * Logs a single result. For null it prints one no-weather line. Otherwise it prints a header,
    * then temperature, pressure, humidity, wind speed and wind direction in that order, each only
    * when its is...Set flag is true. A non-null result with no flags set gives the header alone.
    */
   private void weatherReport(WeatherElements wex)
   {
      if (wex == null)
      {
         Reporter.Message("MetClient: There is no weather there!!");
      }
      else
      {
         Reporter.Message("MetClient: The weather is:");
         if (wex.isTemperatureSet())
         {
            Reporter.Message("    Temp.:    " + wex.getTemperature());
         }
         if (wex.isPressureSet())
         {
            Reporter.Message("    Pressure: " + wex.getPressure());
         }
         if (wex.isHumiditySet())
         {
            Reporter.Message("    Humidity: " + wex.getHumidity());
         }
         if (wex.isWindSpeedSet())
         {
            Reporter.Message("    Wind spd: " + wex.getWindSpeed());
         }
         if (wex.isWindDirectionSet())
         {
            Reporter.Message("    Wind dir: " + wex.getWindDirection());
         }
      }
   }
}
