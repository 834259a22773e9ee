/*
 * Gives the PVD its configurable settings and the objects it builds, by reading keys through
 * Resources and creating classes through ObjectFactory. Object getters pair a resource key of the
 * form PVD.<NAME>.CLASS with a default class name, then cast what the factory returns to the
 * interface the PVD expects. Settings for a workstation take its name (cwpName or context.name) as
 * the context, so one name can hold its own presence flags, positions and SIL entries. The
 * default…Position checks tell callers whether to compute a position or to read the X/Y getters.
 */
package mivitor.graphics.pvd;

import torretec.meteo.graphics.StormCloudSymbol;

import mivitor.eatmp.alertwindow.EATMPAlertWindow;
import mivitor.eatmp.label.EATMPLabelListener;
import mivitor.eatmp.messagewindow.EATMPMessageWindowManager;
import mivitor.eatmp.sil.EATMPSIL;
import mivitor.eatmp.toolbox.GeneralToolbox;
import mivitor.graphics.alertwindow.AlertWindow;
import mivitor.graphics.messagewindow.MessageWindowManager;
import mivitor.graphics.meteowindow.MeteoWindow;
import mivitor.graphics.meteowindow.MeteoWindowImpl;
import mivitor.graphics.sil.SIL;
import mivitor.graphics.sil.SILListener;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsFrame;
import gsdk.events.SubscriberFilter;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

/////////////////////////////////////////////////////////////////////////////////////////////
//
//  PVDDefaults contains the location of all the factories that the PVD uses to avoid it
//  having to be extended or have modifications made to it to change the behaviour or 
//  look of the PVD.
//
/////////////////////////////////////////////////////////////////////////////////////////////



public class PVDDefaults
{
	// Colour used to draw the points and lines of the Airlane and AirlaneCentrelines layers.
	public final static String AIRLANE_COLOUR_REFERENCE = "T5";
	public final static String AIRLANE_CENTRELINE_COLOUR_REFERENCE = "T7";
	public final static String MILITARY_SECTOR_COLOUR_REFERENCE = "T4";
	public final static String SECTOR_COLOUR_REFERENCE = "T2";
    public final static String MAP_COLOUR = "B1";

	/**
	 * Factory for the storm symbol, keyed by the constant "PVD.STORM_SYMBOL.CLASS", with the
	 * torretec StormCloudSymbol class name as the default.
	 */
	public static class StormCloudFactory extends ObjectFactory
	{
		public StormCloudFactory( )
		{
			super( STORM_SYMBOL, DEFAULT_STORM_SYMBOL );
		}

		public StormCloudSymbol getStormCloudSymbol( )
		{
			// Throws ClassCastException if the configured class does not produce a
			// StormCloudSymbol.
			return (StormCloudSymbol)createObject( );
		}
	}

	// Whether the graphic has a scale area around the edge of the screen.
	public static boolean DEFAULT_SCALE_RUBBER_BAND_REQUIRED;

	// Whether the graphic has a clock around the edge of the screen.
	public static boolean DEFAULT_CLOCK_REQUIRED;

	// To enable and disable the displaying of fixes.
	public static final boolean DISPLAY_ALL_FIXES = Resources.getBoolean( null, "PVD.DISPLAY_ALL_FIXES", true );

	/**
	 * Key segments joined with "." to build resource names; for example ALERT_WINDOW + "." + X
	 * gives "ALERT_WINDOW.X", which the getters look up under a workstation context.
	 */
	private static final String GENERAL_TOOLBOX = "GENERAL_TOOLBOX";
	private static final String ALERT_WINDOW = "ALERT_WINDOW";
	private static final String METEO_WINDOW = "METEO_WINDOW";
	protected static final String PRESENT = "PRESENT";
	protected static final String X = "X";
	protected static final String Y = "Y";
	protected static final String CLASS = "CLASS";

	private static final String PVD_HEIGHT = "HEIGHT";
	private static final String MSG_IN = "MESSAGE_IN";
	private static final String MSG_OUT = "MESSAGE_OUT";

	private static final String MESSAGE_WINDOW_MANAGER = "MESSAGE_WINDOW_MANAGER";
	public static final String PVD = "PVD";
	private static final String SIL = "SIL";
	private static final String SIL_BEHAVIOUR = "SIL_BEHAVIOUR";
	private static final String PVD_WIDTH = "WIDTH";
	private static final String MERGE_RANGE = "MERGE_RANGE";
	/**
	 * All parts are compile-time constants, so this is "PVD.STORM_SYMBOL.CLASS" and can be used by
	 * StormCloudFactory above its declaration.
	 */
	private static final String STORM_SYMBOL = PVD + ".STORM_SYMBOL" + "." + CLASS;

	private static final String DEFAULT_SIL_CLASS = EATMPSIL.class.getName( );
	private static final String DEFAULT_SIL_BEHAVIOUR_CLASS = EATMPLabelListener.class.getName( );
	private static final String DEFAULT_ALERT_WINDOW_CLASS = EATMPAlertWindow.class.getName( );
	private static final String DEFAULT_GENERAL_TOOLBOX_CLASS = GeneralToolbox.class.getName( );
	private static final String DEFAULT_MESSAGE_WINDOW_MANAGER_CLASS = EATMPMessageWindowManager.class.getName( );

	private static final String DEFAULT_STORM_SYMBOL = "torretec.meteo.graphics.StormCloudSymbol";

	private static final String DEFAULT_METEO_WINDOW_CLASS = MeteoWindowImpl.class.getName( );

	// Heading Vector Length
	public static final double INITIAL_HEADING_VECTOR_LENGTH
		= Resources.getReal( null, PVD + ".HEADING_LENGTH", 60.0 );

	// History Trail length
	public static final int INITIAL_TRAIL_HISTORY_LENGTH
		= Resources.getInteger( null, PVD + ".HISTORY_LENGTH", 5 );

	// Display of all FlightLeg Fixes
	public static final boolean FLIGHTLEG_TOGGLED_INITIALLY = false;

	/**
	 * Reads WIDTH under the context name with no default. The caller must pass a non-null context,
	 * since context.name is read directly.
	 */
	public static int getPVDWidth( ApplicationContext context )
	{
		return Resources.getInteger( context.name, PVD_WIDTH );
	}

	public static int getPVDHeight( ApplicationContext context )
	{
		return Resources.getInteger( context.name, PVD_HEIGHT );
	}

	/**
	 * Held in static fields, so one factory per key serves every getSIL and getSILListener call.
	 * The toolbox, message, alert and meteo getters below build a new factory on each call
	 * instead.
	 */
	private static ObjectFactory silFactory
		= new ObjectFactory( PVD + "." + SIL + "." + CLASS, DEFAULT_SIL_CLASS );
	private static ObjectFactory silBehaviourFactory = new ObjectFactory( PVD + "." + SIL_BEHAVIOUR + "." + CLASS,
																		  DEFAULT_SIL_BEHAVIOUR_CLASS );

	public static SIL getSIL( )
	{
		Object object = silFactory.createObject( );
		return (SIL)object;
	}

	public static SILListener getSILListener( )
	{
		Object listener = silBehaviourFactory.createObject( );
		return (SILListener)listener;
	}

	/**
	 * The merge range is read under the fixed context "SIL", not a workstation name. It falls back
	 * to 0.0 when unset.
	 */
	public static double getSILMergeRange( )
	{
		return Resources.getReal( SIL, MERGE_RANGE, 0.0 );
	}

	public static boolean areSilWindowsRequired( String cwpName )
	{
		// SIL windows default to present (true). The toolbox, alert and meteo presence checks pass
		// no default.
		return Resources.getBoolean( cwpName, SIL + "." + PRESENT, true );
	}

	public static ResourceIterator getSILIterator( String cwpName )
	{
		return Resources.getIterator( cwpName, SIL );
	}

	public static boolean isToolboxRequired( String cwpName )
	{
		return Resources.getBoolean( cwpName, GENERAL_TOOLBOX + "." + PRESENT );
	}

	public static int getToolboxX( String cwpName )
	{
		// Returns 0 when GENERAL_TOOLBOX.X is not set for this workstation, so an unset position
		// places the toolbox at the origin.
		return Resources.getInteger( cwpName, GENERAL_TOOLBOX + "." + X, 0 );
	}

	public static int getToolboxY( String cwpName )
	{
		return Resources.getInteger( cwpName, GENERAL_TOOLBOX + "." + Y, 0 );
	}

	public static AwsFrame getGeneralToolbox( )
	{
		ObjectFactory factory = new ObjectFactory( PVD + "." + GENERAL_TOOLBOX + "." + CLASS,
												   DEFAULT_GENERAL_TOOLBOX_CLASS );
		Object object = factory.createObject( );
		return (AwsFrame)object;
	}

	public static MessageWindowManager getMessageWindowManager( )
	{
		ObjectFactory factory = new ObjectFactory( PVD + "." + MESSAGE_WINDOW_MANAGER + "." + CLASS,
												   DEFAULT_MESSAGE_WINDOW_MANAGER_CLASS );

		Object object = factory.createObject( );
		return (MessageWindowManager)object;
	}

	public static boolean isAlertWindowRequired( String cwpName )
	{
		return Resources.getBoolean( cwpName, ALERT_WINDOW + "." + PRESENT );
	}

	/**
	 * Builds the full key itself, for example "CWP1.ALERT_WINDOW.X" for cwpName "CWP1". It is true
	 * only when both X and Y exist, so callers can tell a configured 0 from the 0 that
	 * getAlertWindowX returns when the key is absent.
	 */
	public static boolean hasAlertWindowCoordinates( String cwpName )
	{
		if ( Resources.exists( cwpName + "." + ALERT_WINDOW + "." + X )
				&& Resources.exists( cwpName + "." + ALERT_WINDOW + "." + Y ) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static int getAlertWindowX( String cwpName )
	{
		return Resources.getInteger( cwpName, ALERT_WINDOW + "." + X, 0 );
	}

	public static int getAlertWindowY( String cwpName )
	{
		return Resources.getInteger( cwpName, ALERT_WINDOW + "." + Y, 0 );
	}

	public static AlertWindow getAlertWindow( )
	{
		ObjectFactory factory = new ObjectFactory( PVD + "." + ALERT_WINDOW + "." + CLASS,
												   DEFAULT_ALERT_WINDOW_CLASS );
		Object object = factory.createObject( );

		return (AlertWindow)object;
	}

	public static boolean isMeteoWindowRequired( String cwpName )
	{
		return Resources.getBoolean( cwpName, METEO_WINDOW + "." + PRESENT );
	}

	public static int getMeteoWindowX( String cwpName )
	{
		return Resources.getInteger( cwpName, METEO_WINDOW + "." + X, 0 );
	}

	public static int getMeteoWindowY( String cwpName )
	{
		return Resources.getInteger( cwpName, METEO_WINDOW + "." + Y, 0 );
	}

	/**
	 * Same rule as hasAlertWindowCoordinates: both METEO_WINDOW.X and METEO_WINDOW.Y must exist
	 * under cwpName.
	 */
	public static boolean hasMeteoWindowCoordinates( String cwpName )
	{
		if ( Resources.exists( cwpName + "." + METEO_WINDOW + "." + X )
				&& Resources.exists( cwpName + "." + METEO_WINDOW + "." + Y ) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static MeteoWindow getMeteoWindow( )
	{
		ObjectFactory factory = new ObjectFactory( PVD + "." + METEO_WINDOW + "." + CLASS,
												   DEFAULT_METEO_WINDOW_CLASS );

		Object object = factory.createObject( );

		return (MeteoWindow)object;
	}

	public static boolean defaultMsgWindowPositions( ApplicationContext context )
	{
		// True, meaning default placement, unless all four MESSAGE_IN/MESSAGE_OUT X and Y keys
		// exist. A single missing key, such as MESSAGE_OUT.Y, makes both message windows use
		// defaults.
		return !( Resources.exists( context.name + "." + MSG_IN + "." + X )
				&& Resources.exists( context.name + "." + MSG_IN + "." + Y )
				&& Resources.exists( context.name + "." + MSG_OUT + "." + X )
				&& Resources.exists( context.name + "." + MSG_OUT + "." + Y ) );
	}

	public static boolean defaultAlertWindowPosition( ApplicationContext context )
	{
		// The inverse of hasAlertWindowCoordinates, taking the name from an ApplicationContext.
		return !( Resources.exists( context.name + "." + ALERT_WINDOW + "." + X )
				&& Resources.exists( context.name + "." + ALERT_WINDOW + "." + Y ) );
	}

	public static boolean defaultMeteoWindowPosition( ApplicationContext context )
	{
		return !( Resources.exists( context.name + "." + METEO_WINDOW + "." + X )
				&& Resources.exists( context.name + "." + METEO_WINDOW + "." + Y ) );
	}

	public static boolean defaultSILs( ApplicationContext context )
	{
		// True when no SIL entries are configured under the context name, so the caller falls back
		// to default SIL placement.
		return Resources.getIterator( context.name, SIL ).isEmpty( );
	}

	public static boolean isTransparent( ApplicationContext context )
	{
		// The only context method that accepts a null context. It then looks up TRANSPARENCY with
		// a null context name and defaults to false.
		return Resources.getBoolean( ( context == null ) ? null
									 : context.name, "TRANSPARENCY", false );
	}

	// Creates an instance of the class named by the given resource, or null if it is not set.
	private static Object createInstance( String resourceName )
	{
		// A null default means an absent key yields null rather than a class name. No factory is
		// then built, and the method returns null.
		String resource = Resources.getString( null, resourceName, null );
		Object instance = null;

		if ( resource != null )
		{
			ObjectFactory factory = new ObjectFactory( resource );
			instance = factory.createObject( );
		}

		return instance;
	}

	public static SubscriberFilter getEatmpAlertWindowFilter( String alertType )
	{
		// For alertType "A" the key is "PVD.A_ALERT_WINDOW_FILTER_CLASS". When that key is unset,
		// the cast of null returns null, so callers must handle a missing filter.
		return (SubscriberFilter)createInstance( PVD + "." + alertType + "_" + ALERT_WINDOW + "_FILTER" + "_CLASS" );
	}
}
