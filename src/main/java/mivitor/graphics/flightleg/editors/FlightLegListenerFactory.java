package mivitor.graphics.flightleg.editors;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.CwpDisplayEnum;
import mivitor.screenmanager.trajectorymodification.FlightModifier;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

/**
 * A factory to instantiate the <code>FlightLegListener</code> to handle the flight leg buttons
 * and menu events.<br/>
 * See {@link FlightLegListener}
 * <p/>
 * The class is setup to read in an implementation class name from an entry in the resource data file.
 * However, should this class not exist or is not available, then the factory makes a class of the
 * default implementation - {@link FlightLegEditorListener}. An
 * implementation class can be substituted for this default behaviour so implementing different
 * behaviour. This could be by substituting the class in the resources, or in code modifying the
 * <code>FlightLegListenerFactory</code> that is responsible for creating instances of the classes for
 * the flight leg objects.
 *
 */
public class FlightLegListenerFactory
{
    /**
     * Method to view the singleton object.
     */
    public static FlightLegListenerFactory getSingleton()
    {
        // Created on the first call; later calls return the same instance.
        if (singleton != null)
        {
            return singleton;
        }
        return (singleton = new FlightLegListenerFactory());
    }

    /**
     * Method to construct / initialise the object.
     */
    private FlightLegListenerFactory()
    {
        // The configured class names are static finals read from resources when the class loads,
        // so they are already set here.
        initialise();
    }

    /**
     * Method to create a FlightLeg listener object.<br/>
     *
     * @param context
     *            the ApplicationContext object.
     * @param flightLeg
     *            the FlightLeg object where the listener is to be passed to.
     * @return the FlightLegListener object to handle FlightLeg events.
     */
    public FlightLegListener createFlightLegListener(ApplicationContext context, FlightLeg flightLeg)
    {
        // Stays null for non-PVD legs and when instantiation fails, so callers must handle a null
        // listener.
        FlightLegListener listener = null;
        ScreenManager sm = (ScreenManager) context.panelManager.getScreenManager();
        // May be null; it is passed to the listener unchanged.
        FlightModifier flightModifier = (FlightModifier) context.getPlugin(FlightModifier.class, null);
        // Only PVD flight legs get a button listener.
        if (flightLeg.getDisplayKind() == CwpDisplayEnum.PVD_DISPLAY)
        {
                try
                {
                    // The class needs an accessible no-argument constructor. Instantiation and
                    // access failures are logged as warnings and give a null result.
                    listener = (FlightLegListener)pvdFlightLegListenerClass.newInstance();
                    listener.initialise(sm, flightModifier, flightLeg);

                }
                catch (InstantiationException ie)
                {
                    Reporter.Warning("FlightLegListenerFactory - exception creating " +
                                     pvdFlightLegListenerClass.getName() + " - " + ie);
                }
                catch (IllegalAccessException iae)
                {
                    Reporter.Warning("FlightLegListenerFactory - exception creating " +
                                     pvdFlightLegListenerClass.getName() + " - " + iae);
                }
        }
        return listener;
    }

    /**
     * Method to create a FlightLeg WaypointListener object.<br/>
     *
     * @param context
     *            the ApplicationContext object.
     * @param flightLeg
     *            the FlightLeg object where the listener is to be passed to.
     * @return the FlightLegListener object to handle FlightLeg Waypoint events.
     */
    public FlightLegListener createFlightLegWaypointListener(ApplicationContext context, FlightLeg flightLeg)
    {
        FlightLegListener listener = null;
        ScreenManager sm = (ScreenManager) context.panelManager.getScreenManager();
        FlightModifier flightModifier = (FlightModifier) context.getPlugin(FlightModifier.class, null);
        // Unlike createFlightLegListener, there is no display-kind check, so any flight leg gets a
        // waypoint listener.
        try
        {
            listener = (FlightLegListener)pvdFlightLegWaypointListenerClass.newInstance();
            listener.initialise(sm, flightModifier, flightLeg);

        }
        catch (InstantiationException ie)
        {
            Reporter.Warning("FlightLegListenerFactory - exception creating " +
                             pvdFlightLegWaypointListenerClass.getName() + " - " + ie);
        }
        catch (IllegalAccessException iae)
        {
            Reporter.Warning("FlightLegListenerFactory - exception creating " +
                             pvdFlightLegWaypointListenerClass.getName() + " - " + iae);
        }
        return listener;
    }

    /////////////////////////////////////////////////////////////////////////////
    // utility methods
    /////////////////////////////////////////////////////////////////////////////

    /**
     * A private method to load up the FlightLegListener implementations from the resources so
     * that they are ready to be instantiated when required.
     */
    private void initialise()
    {
        Class resourceflightLegListenerClass = null;
        // The resource lookup defaults to null, which leaves the built-in default class in place.
        if (pvdFlightLegListenerClassName != null)
        {
            try
            {
                // An unknown class name is ignored without any report, and the default class stays
                // in use.
                resourceflightLegListenerClass = Class.forName(pvdFlightLegListenerClassName);
                // A class that does not implement FlightLegListener is also ignored, so the casts
                // in the create methods only ever see listener types.
                if (FlightLegListener.class.isAssignableFrom(resourceflightLegListenerClass))
                {
                    pvdFlightLegListenerClass = resourceflightLegListenerClass;
                }
            }
            catch (ClassNotFoundException cnfe)
            {
            }
        }

        Class resourceflightLegWptListenerClass = null;
        if (pvdFlightLegWaypointListenerClassName != null)
        {
            try
            {
                resourceflightLegWptListenerClass = Class.forName(pvdFlightLegWaypointListenerClassName);
                if (FlightLegListener.class.isAssignableFrom(resourceflightLegWptListenerClass))
                {
                    pvdFlightLegWaypointListenerClass = resourceflightLegWptListenerClass;
                }
            }
            catch (ClassNotFoundException cnfe)
            {
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // utility data
    /////////////////////////////////////////////////////////////////////////////
    private static FlightLegListenerFactory singleton = null;
    /**
     * Default implementations, replaced only when the resources name a loadable FlightLegListener
     * class.
     */
    private Class pvdFlightLegListenerClass = FlightLegEditorListener.class;
    private Class pvdFlightLegWaypointListenerClass = FlightLegWaypointEditorListener.class;
    /**
     * Read from the PVD display section of the resources; null when the entry is absent.
     */
    private static final String pvdFlightLegListenerClassName =
            Resources.getString(CwpDisplayEnum.PVD_DISPLAY.toString(), "FLIGHTLEG.EDITOR.LISTENER.CLASSNAME", null);
    private static final String pvdFlightLegWaypointListenerClassName =
            Resources.getString(CwpDisplayEnum.PVD_DISPLAY.toString(), "FLIGHTLEG.EDITOR.WAYPOINT_LISTENER.CLASSNAME", null);
}
