/*
 * Application adapter for the heliocentric solar system display. It marks the context as
 * graphical, builds the display, creates an SSD scenario database and a single SSD component
 * controller, and then starts the display. The register, initialise, mapping and shutdown hooks do
 * nothing.
 */
package solar.ssd;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

import solar.ssd.graphics.SolarSystemDisplay;
import solar.ssd.server.SSDControllerImpl;
import solar.ssd.server.SSDDatabase;

/**
 * Heliocentric Solar System Display:
 */
public class SSD extends ApplicationAdapter
{
   private SolarSystemDisplay ssd;

   public SSD()
   {
      super();
   }
   
   public void create( ApplicationContext context)
   {
      context.graphics = 1;
   }

   public void register( ApplicationContext context)
   {
   }

   public void initialise( ApplicationContext context)
   {
   }

   public void readMapping( ApplicationContext context)
   {
   }

   public void createGraphics( ApplicationContext context)
   {
      ssd = new SolarSystemDisplay( context);
   }

   public Scenario createDatabase( ApplicationContext context)
   {
      Scenario scenario = new SSDDatabase( context.name, context.projector, context.simClock);
      return scenario;
   }

   public ComponentController[] createControllers( ApplicationContext context)
   {
      try
      {
         return new ComponentController [] { new SSDControllerImpl( context)};
      }
      catch ( RemoteException re)
      {
         Reporter.Error( "Failed to create SSD component controller", re);
         // On failure the error is reported and null is returned instead of an array, so the
         // caller receives no controllers.
         return null;
      }
   }

   public void start( ApplicationContext context)
   {
      // ssd is set only in createGraphics, so start depends on that method having run first;
      // otherwise this throws NullPointerException.
      ssd.start();
   }

   public void shutdown( ApplicationContext context)
   {
   }
}
