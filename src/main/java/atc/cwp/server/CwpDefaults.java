/*
 * Static accessors for the workstation's configuration. Each one reads one Resources key, scoped
 * by a context name, and falls back to a hard-coded default when the key is absent. Some methods
 * accept an ApplicationContext and read its name; others take the context name as a String. Two
 * public fields are computed once, at class initialisation. Screen manager plugins come back as an
 * iterator over class-name pairs, with a built-in list used when none are configured. Track
 * display keys are built from the track source name plus fixed segments.
 */
package atc.cwp.server;

import atc.cwp.entity.AircraftAlertFilter;
import atc.pm.server.PMDefaults;

import torretec.airspace.entity.TrackSource;

import gsdk.application.ApplicationContext;
import gsdk.aws.transparency.AwsPalette;
import gsdk.geometry.Range;
import gsdk.resources.ListProperty;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class CwpDefaults
{
   public final static String EATMP = "EATMP";
   public final static String ECHOES = "ECHOES";
   /**
    * Read once, when the class is initialised, with a null context, so it does not vary per
    * position; the default is "---".
    */
   public static final String aflDisplayModeA = Resources.getString(null,"CWP.SSR.MODEA_AFL_DISPLAY", "---");  //Display Mode-A on AFL or ordinate only
   /**
    * True only when PMDefaults.generateADSBReports is true and FLIGHTLEG PROJECTED.ENABLED is set.
    * Because of short-circuit evaluation, the resource is not read at all when ADS-B report
    * generation is off.
    */
   public static final boolean projectedFlightLegEnabled = ( PMDefaults.generateADSBReports && Resources.getBoolean("FLIGHTLEG", "PROJECTED.ENABLED",false) );
   /**
    * Constructor
    */
   public CwpDefaults()
   {
       // do nothing
   }
   
   /**
    * Return the appearance to be used for display of AWS
    */
   public  static String getDefaultAppearance(ApplicationContext context)
   {
                         // A null context is passed on as a null section name instead of being
                         // dereferenced, so this method can be called before a context exists.
                         String  appearance = Resources.getString(context==null?null:context.name, "CWP.APPEARANCE", "EATMP"); //EATMP by default
      return appearance;
   }
   
   /**
    * The context must be non-null here, because context.name is read directly; the same
    * precondition applies to the getters that follow it.
    */
   public  static double getLateralThreshold(ApplicationContext context){   
         return Resources.getReal( context.name, "LATERAL_THRESHOLD", 1.5);
	}
   
   public  static double getLongitudinalThreshold(ApplicationContext context){   
         return Resources.getReal( context.name, "LONGITUDINAL_THRESHOLD", 10.0);
   }
	   
   public  static double getVerticalThreshold(ApplicationContext context){   
         return Resources.getReal( context.name, "VERTICAL_THRESHOLD", 300.0);
   }
   
   public  static int getVerticalClearanceThreshold(ApplicationContext context){
      return Resources.getInteger( context.name, "VERTICAL_CLEARANCE_THRESHOLD", 3);
   }
   
   /**
    * The int literal 30 is widened to double and becomes the default returned when no latency is
    * configured.
    */
   public  static double getVerticalClearanceLatency(ApplicationContext context){
      return Resources.getReal( context.name, "VERTICAL_CLEARANCE_LATENCY", 30);
   }
   
   
   public  static boolean getShowTAS(String context){
      return Resources.getBoolean( context, "SPEED_MENU.SHOW_TAS", true);
   }
   public  static int getCasIncrement(String context){
      return Resources.getInteger( context, "SPEED_MENU.CAS_INCREMENT", 5);
   }
   public  static int getTasIncrement(String context){
      return Resources.getInteger( context, "SPEED_MENU.TAS_INCREMENT", 5);
   }
   public  static double getMachIncrement(String context){
      return Resources.getReal( context, "SPEED_MENU.MACH_INCREMENT", 0.01);
   }
   
   public  static Range getCasRange(String context){
      // The minimum and maximum are looked up independently and are not compared, so a
      // configuration with minimum above maximum passes through unchanged.
      return new Range (Resources.getReal( context, "SPEED_MENU.CAS_MINIMUM", 120),
                        Resources.getReal( context, "SPEED_MENU.CAS_MAXIMUM", 500));
   }
   
   public  static Range getTasRange(String context){
      return new Range (Resources.getReal( context, "SPEED_MENU.TAS_MINIMUM", 120),
                        Resources.getReal( context, "SPEED_MENU.TAS_MAXIMUM", 700));
   }
   
   public  static Range getMachRange(String context){
      return new Range (Resources.getReal( context, "SPEED_MENU.MACH_MINIMUM", 0.68),
                        Resources.getReal( context, "SPEED_MENU.MACH_MAXIMUM", 0.99));
   }   
   
   public  static String getMachFormat(String context){
      return Resources.getString( context, "SPEED_MENU.MACH_FORMAT", "0.00");
   }
   public  static String getCasFormat(String context){
      return Resources.getString( context, "SPEED_MENU.CAS_FORMAT", "000");
   }
   public  static String getTasFormat(String context){
      return Resources.getString( context, "SPEED_MENU.TAS_FORMAT", "000");
   }
   public  static boolean getShowSectors(String context){
      return Resources.getBoolean( context, "VPT.SHOW_SECTORS", false);
   }   

   /**
    * Return a string to display as the 'role' of the user
    * (i.e. the role of the position the user is working).
    */
   public static String getRoleName(ApplicationContext context)
   {
      // ROLE and UNDEFINED are compile-time constants, so using them before their declarations
      // further down is valid.
      return Resources.getString(context.name, ROLE, CwpDefaults.UNDEFINED);
   }

   /**
    * Return the manually entered UNIT
    */
   public static String getUnitName( ApplicationContext context )
   {
      // The default is null, so callers must handle a missing UNIT entry themselves.
      return Resources.getString( context.name, "UNIT", null );
   }

   /**
    * Return a string to display in the ACC field
    * in the CRC Header
    */
   public static String getACCName( ApplicationContext context )
   {
      return Resources.getString( context.name, "ACC", CwpDefaults.UNDEFINED );
   }


   public static final String UNIT = "UNIT";
   public static final String ZONE = "Zone";
   public static final String STCA = "STCA";
   public static final String APW = "APW";
   public static final String UNDEFINED = "UNDEFINED";
   public static final String ROLE = "ROLE";

   /**
    * Press-and-hold delay in milliseconds, used when there is no context or no configured value.
    */
   public final static int NOMINAL_PRESS_AND_HOLD_DELAY = 500;

   /**
    * Fallback values for the route, transfer and top-of-descent reminder getters below.
    */
   private static final int DEFAULT_ROUTE_REMINDER_UPDATE_INTERVAL = 5;
   private static final int DEFAULT_ROUTE_REMINDER_ALERT_DELAY = 60;
   private static final int DEFAULT_TOD_REMINDER_ACTIVATION_DELAY = 60;
   private static final boolean DEFAULT_ROUTE_REMINDER_ACTIVE = false;
   private static final boolean DEFAULT_TRANSFER_REMINDER_ACTIVE = true;
   private static final boolean DEFAULT_TOD_REMINDER_ACTIVE = false;

   /*
    *  Return the delay (in milliseconds) to be used for  press & hold
    */
   public static int getPressAndHoldDelay( ApplicationContext context )
   {
      // With no context the nominal 500 ms is returned without consulting Resources; otherwise
      // PVD.PRESS_AND_HOLD_DELAY overrides it.
      if( context == null )
         return NOMINAL_PRESS_AND_HOLD_DELAY;
      else
         return Resources.getInteger( context.name, "PVD.PRESS_AND_HOLD_DELAY", NOMINAL_PRESS_AND_HOLD_DELAY ) ;
   }

   public static boolean isHybridCwp( ApplicationContext context )
   {
      // True if HYBRID is set either in the position's own section or in the shared "CWP" section.
      // The position's section is read first, and the shared section is checked only when that
      // first read is false.
      if( Resources.getBoolean( context.name, "HYBRID", false ) || Resources.getBoolean("CWP", "HYBRID", false ) )
         return true;
      else
         return false;
   }
   
   /**
    * Check Resources to see whether the committed PELs should be displayed
    * on the SIL
    */
   public static boolean showCommittedPEL( ApplicationContext context )
   {
      return Resources.getBoolean( (context==null?null:context.name), "PVD.SIL.SHOW_COMMITTED_PEL", false );
   }

   /*
    * Returns an iterator on the screen manager plugin list from Resources.
    * Each item is a class/implementation name pair; when no plugins are
    * configured, the default display managers are supplied.
    */
   public static ResourceIterator getScreenManagerPlugins()
   {
      // PLUGIN and CWP_SCREEN_MANAGER are non-final statics assigned during class initialisation,
      // which completes before any caller reaches this method.
      ResourceIterator ri = Resources.getIterator( CwpDefaults.PLUGIN, CwpDefaults.CWP_SCREEN_MANAGER );

      // The built-in list is used only when no entries are configured at all; a single configured
      // entry replaces all four defaults.
      if ( ri.getSize() == 0 )
      {
         ListProperty lp = new ListProperty( PLUGIN + "." + CWP_SCREEN_MANAGER );

         // Each inner list holds an interface class name followed by its implementation class
         // name. The inner lists carry an empty name, and only the outer list is keyed.
         ListProperty lp1 = new ListProperty( "" );
         lp1.add( "mivitor.screenmanager.displays.PpdManager" );
         lp1.add( "mivitor.screenmanager.displays.PpdManagerImpl" );
         lp.add( lp1 );

         ListProperty lp2 = new ListProperty( "" );
         lp2.add( "mivitor.screenmanager.displays.PvdManager" );
         lp2.add( "mivitor.screenmanager.displays.PvdManagerImpl" );
         lp.add( lp2 );

         ListProperty lp3 = new ListProperty( "" );
         lp3.add( "mivitor.screenmanager.displays.VawManager" );
         lp3.add( "mivitor.screenmanager.displays.VawManagerImpl" );
         lp.add( lp3 );

         ListProperty lp4 = new ListProperty( "" );
         lp4.add( "mivitor.screenmanager.displays.FlightLegManager" );
         lp4.add( "mivitor.screenmanager.displays.EATMPFlightLegManager" );
         lp.add( lp4 );

         // The fallback is wrapped in a ResourceIterator, so callers handle the same type whether
         // or not plugins were configured.
         ri = new ResourceIterator( lp );
      }

      return ri;
   }

   private static final String LABEL = "LABEL";

   private static final String SYMBOL = "SYMBOL";

   private static final String COLOUR = "COLOUR";

   private static final String SHAPE = "SHAPE";

   public static int getRouteReminderAlertDelay(String context)
   {
       return Resources.getInteger(context, "ROUTE_REMINDER_ALERT_DELAY", DEFAULT_ROUTE_REMINDER_ALERT_DELAY);
   }
   
   public static int getRouteReminderUpdateInterval(String context)
   {
       return Resources.getInteger(context, "ROUTE_REMINDER_UPDATE_INTERVAL", DEFAULT_ROUTE_REMINDER_UPDATE_INTERVAL);
   }
   
   public static List getTODReminderDestinations(String context)
   {
       List destinations=new ArrayList();
       // The loop drains the iterator until it is empty, adding each element as a String. When
       // nothing is configured, an empty list is returned.
       ResourceIterator iterator=Resources.getIterator(context, "TOD_REMINDER_DESTINATIONS");
       while (!iterator.isEmpty()){
           destinations.add(iterator.nextStringElement());
       }
       return destinations;
   }
   
   public static boolean isRouteReminderActive(String context)
   {
       return Resources.getBoolean(context, "ROUTE_REMINDER_ACTIVE", DEFAULT_ROUTE_REMINDER_ACTIVE);
   }
   
   public static int getTODReminderActivationDelay(String context){
       return Resources.getInteger(context, "TOD_REMINDER_ACTIVATION_DELAY", DEFAULT_TOD_REMINDER_ACTIVATION_DELAY);
   }
   
   
   public static boolean isTODReminderActive(String context){
       return Resources.getBoolean(context, "TOD_REMINDER_ACTIVE", DEFAULT_TOD_REMINDER_ACTIVE);
   }

   public static boolean isTransferReminderActive(String context)
   {
       return Resources.getBoolean(context, "TRANSFER_REMINDER_ACTIVE", DEFAULT_TRANSFER_REMINDER_ACTIVE);
   }   
   
   public static boolean enableUnachievableLevels( ApplicationContext context )
   {
       // Both branches use the same key and default; the null check only decides whether null or
       // the context's name is passed as the section.
       if (context==null){
           return Resources.getBoolean( null, "CWP.ENABLE_UNACHIEVABLE_LEVELS", true );
       }else{
           return Resources.getBoolean( context.name, "CWP.ENABLE_UNACHIEVABLE_LEVELS", true );
       }
   }   
   
   public static AircraftAlertFilter getAircraftAlertFilter( String alertType )
   {      
       // The key is built from the alert type; for example, "STCA" gives
       // "PVD.STCA_AIRCRAFT_ALERT_FILTER_CLASS". The result is null when no class is configured,
       // and the cast throws ClassCastException if the created object is not an
       // AircraftAlertFilter.
       return (AircraftAlertFilter) createInstance( "PVD." + alertType + "_" + "AIRCRAFT_ALERT_FILTER_CLASS" );
   }
   
   private static Object createInstance( String resourceName )
   {
       // The class name is read with a null context, so it is not scoped to a position. The
       // factory is created only when a name is present; otherwise null is returned.
       String objectType = Resources.getString(null,resourceName,null);
       Object object =null;
       if (objectType != null){
           ObjectFactory factory = new ObjectFactory(objectType);
           object = factory.createObject();
       }
       return object;
   }

   /**
    * Together these form the "PLUGIN.CWP_SCREEN_MANAGER" resource read by getScreenManagerPlugins.
    */
   private static String PLUGIN = "PLUGIN";
   private static String CWP_SCREEN_MANAGER = "CWP_SCREEN_MANAGER";
   
   
   /**
    * Returns the logical colour of a track label based on the supplied track
    * source.
    * 
    * @param context
    * @param trackSource
    * @return logical colour if found in Resources, otherwise null
    */
   public static Color getTrackLabelColour(String context, TrackSource trackSource)
   {
      Color logicalColour = null;
      // trackSource must be non-null. String.valueOf turns a null name into "null" rather than
      // throwing. The resulting key has the form "<source name>.LABEL.COLOUR".
      StringBuilder tmpBuffer = new StringBuilder( String.valueOf( trackSource.getName() ) );
      tmpBuffer.append(".").append(LABEL).append(".").append(COLOUR);
      String colourName = Resources.getString( context , tmpBuffer.toString() , null );

      if( colourName != null )
      {
         // The configured name is translated into a Color through the palette of the same context;
         // the result stays null when no name is configured.
         logicalColour = AwsPalette.getLogicalColour( context, colourName );
      }
      return logicalColour;
   }

   /**
    * Returns the logical colour of a track symbol based on the supplied track
    * source.
    * 
    * @param context
    * @param trackSource
    * @return logical colour if found in Resources, otherwise null
    */
   public static Color getTrackSymbolColour(String context, TrackSource trackSource)
   {
      Color logicalColour = null;
      StringBuilder tmpBuffer = new StringBuilder( String.valueOf( trackSource.getName() ) );
      // Same lookup as the label colour, except that the key ends in ".SYMBOL.COLOUR".
      tmpBuffer.append(".").append(SYMBOL).append(".").append(COLOUR);
      String colourName = Resources.getString( context , tmpBuffer.toString() , null );

      if( colourName != null )
      {
         logicalColour = AwsPalette.getLogicalColour( context, colourName );
      }
      return logicalColour;
   }

   /**
    * Returns the symbol shape of a track based on the supplied track source.
    * 
    * @param context
    * @param trackSource
    * @return symbol shape if found in Resources, otherwise null
    */
   public static String getTrackSymbolShape(String context, TrackSource trackSource)
   {
      String shapeValue = null;
      StringBuilder tmpBuffer = new StringBuilder( String.valueOf( trackSource.getName() ) );
      // The key has the form "<source name>.SYMBOL.SHAPE". The raw string is returned without any
      // check against known shapes.
      tmpBuffer.append(".").append(SYMBOL).append(".").append(SHAPE);
      shapeValue = Resources.getString( context , tmpBuffer.toString() , null );
      return shapeValue;
   }
}
