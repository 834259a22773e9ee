/*
 * Reads the settings for the plot display from the Resources configuration, falling back to the
 * hard-coded defaults below when a key is absent. Static fields are read once, during class
 * initialisation, and are shared by every instance. They use either a null component or the
 * component name held in PPD. Instance fields are read in the constructor under a caller-supplied
 * component name, so each component can have its own scales, axes, reminder times and window
 * geometry. Two lazily built singletons, the problem symbol factory and the renderer, are created
 * by ObjectFactory from a configurable class name.
 */
package mivitor.eatmp.ppd;

import mivitor.eatmp.ppd.problemsymbol.DefaultRenderer;
import mivitor.eatmp.ppd.problemsymbol.ProblemSymbolFactory;
import mivitor.eatmp.ppd.problemsymbol.ProblemSymbolFactoryImpl;
import mivitor.eatmp.ppd.problemsymbol.SymbolRenderer;

import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.awt.Color;
import java.awt.Font;

public class PpdDefaults
{
    /**
     * Component name for the static lookups that are scoped to a component; the other static
     * lookups pass null instead and use keys prefixed with "PPD.".
     */
    private static final String PPD = "CRD";

    /**
     * Fallback values passed as the last argument of the Resources lookups in the constructor;
     * they take effect only where the matching key is not configured.
     */
    private static final int DEFAULT_MIN_HORIZONTAL_AXIS = 0;
    private static final int DEFAULT_MAX_HORIZONTAL_AXIS = 10;
    /**
     * The default vertical menu bounds equal the two vertical axis maxima: 420 for tactical and
     * 1200 for planning.
     */
    private static final int DEFAULT_PLANNING_MAX_VERTICAL_AXIS = 1200;
    private static final int DEFAULT_MIN_VERTICAL_AXIS = 0;
    private static final int DEFAULT_TACTICAL_MAX_VERTICAL_AXIS = 420;
    /**
     * The horizontal menu runs from 5 to 25 by default, which brackets the default horizontal axis
     * maximum of 10.
     */
    private static final int DEFAULT_MAX_HORIZONTAL_MENU = 25;
    private static final int DEFAULT_MIN_HORIZONTAL_MENU = 5;
    private static final int DEFAULT_MAX_VERTICAL_MENU = 1200;
    private static final int DEFAULT_MIN_VERTICAL_MENU = 420;
    private static final int DEFAULT_MAJOR_HORIZONTAL_TICK_MARKS = 5;
    private static final int DEFAULT_MINOR_HORIZONTAL_TICK_MARKS = 1;
    private static final int DEFAULT_MAJOR_VERTICAL_TICK_MARKS = 60;
    private static final int DEFAULT_MINOR_VERTICAL_TICK_MARKS = -1;
    private static final int DEFAULT_VERTICAL_AXIS_OFFSET = 0;
    private static final String DEFAULT_VERTICAL_LABEL = "TIME";
    private static final String DEFAULT_HORIZONTAL_LABEL = "DIST";
    private static final int DEFAULT_X = 0;
    private static final int DEFAULT_Y = 0;
    private static final int DEFAULT_WIDTH = 300;
    private static final int DEFAULT_HEIGHT = 300;
    /**
     * Both symbol sizes below are read once, when the class is initialised, with these values as
     * fallbacks; for example, an unset airspace size gives 21.
     */
    private static final int DEFAULT_SYMBOL_SIZE = 15;
    private static final int DEFAULT_AIRSPACE_SYMBOL_SIZE = 21;

    /**
     * Held in a static final field, so a resource change made after this class has loaded is not
     * seen until the program restarts.
     */
    public static final int SYMBOL_SIZE =  Resources.getInteger(null, "PPD.POTENTIAL_PROBLEM_SYMBOL_SIZE", DEFAULT_SYMBOL_SIZE);;
    public static final int AIRSPACE_SYMBOL_SIZE =  Resources.getInteger(null, "PPD.AIRSPACE_PROBLEM_SYMBOL_SIZE", DEFAULT_AIRSPACE_SYMBOL_SIZE);;

    // Colour and font definitions.
    public static final Font buttonFont = Resources.getFont(null, "PPD_BUTTON");
    
    /**
     * Unlike the integer and boolean lookups, the font lookups pass no fallback argument.
     */
    public static final Font conflictTextFont = Resources.getFont(null, "PPD_CONFLICT_TEXT");

    public static final Font informationTextFont = Resources.getFont(null, "PPD_INFORMATION_TEXT");
    
    /**
     * The two shadow colours are fixed and, unlike the palette colours below, cannot be
     * configured.
     */
    public static final Color topShadowColour = Color.white;

    public static final Color bottomShadowColour = Color.black;
    
    /**
     * Every palette colour is resolved by its logical name once, during class initialisation, and
     * is kept in a final field that all instances share.
     */
    public static final Color backgroundColour = AwsPalette.getLogicalColour(null, "PPD_BACKGROUND");

    public static final Color foregroundColour = AwsPalette.getLogicalColour(null, "PPD_FOREGROUND");

    public static final Color headerColour = AwsPalette.getLogicalColour(null, "PPD_HEADER");

    public static final Color pctcTextColour = AwsPalette.getLogicalColour(null, "PPD_PCTC_TEXT");

    public static final Color informationBorderColour = AwsPalette.getLogicalColour(null, "PPD_INFORMATION_BORDER");
    
    public static final Color informationBackgroundColour = AwsPalette.getLogicalColour(null, "PPD_INFORMATION_BACKGROUND");

    public static final Color conflictLineColour = AwsPalette.getLogicalColour(null, "CONFLICT_LINE");

    public static final Color unconsultedBackgroundColour = AwsPalette.getLogicalColour(null, "UNCONSULTED_CONFLICT_BACKGROUND");

    public static final Color consultedBackgroundColour = AwsPalette.getLogicalColour(null, "CONSULTED_CONFLICT_BACKGROUND");

    public static final Color lowlightedBackgroundColour = AwsPalette.getLogicalColour(null, "LOWLIGHTED_CONFLICT_BACKGROUND");

    public static final Color warningBackgroundColour = AwsPalette.getLogicalColour(null, "WARNING_CONFLICT_BACKGROUND");

    public static final Color coordinatedBackgroundColour = AwsPalette.getLogicalColour(null, "COORDINATED_BACKGROUND");

    public static final Color agreedBackgroundColour = AwsPalette.getLogicalColour(null, "AGREED_BACKGROUND");

    /**
     * The STCA pair of colours is looked up under the names "EATMP_CONFLICT" and
     * "EATMP_CONFLICT_TEXT" rather than under names that follow the field names.
     */
    public static final Color stcaBackgroundColour = AwsPalette.getLogicalColour(null, "EATMP_CONFLICT");

    public static final Color unconsultedForegroundColour = AwsPalette.getLogicalColour(null, "UNCONSULTED_CONFLICT_FOREGROUND");

    public static final Color consultedForegroundColour = AwsPalette.getLogicalColour(null, "CONSULTED_CONFLICT_FOREGROUND");

    public static final Color lowlightedForegroundColour = AwsPalette.getLogicalColour(null, "LOWLIGHTED_CONFLICT_FOREGROUND");

    public static final Color warningForegroundColour = AwsPalette.getLogicalColour(null, "WARNING_CONFLICT_FOREGROUND");

    public static final Color coordinatedForegroundColour = AwsPalette.getLogicalColour(null, "COORDINATED_FOREGROUND");

    public static final Color agreedForegroundColour = AwsPalette.getLogicalColour(null, "AGREED_FOREGROUND");

    public static final Color stcaForegroundColour = AwsPalette.getLogicalColour(null, "EATMP_CONFLICT_TEXT");

    public static final Color lowlightedBorderColour = AwsPalette.getLogicalColour(null, "LOWLIGHTED_CONFLICT_BORDER");

    public static final Color warningBorderColour = AwsPalette.getLogicalColour(null, "WARNING_CONFLICT_BORDER");

    public static final Color workingBorderColour = AwsPalette.getLogicalColour(null, "WORKING_CONFLICT_BORDER");

    public static final Color proposalBorderColour = AwsPalette.getLogicalColour(null, "PROPOSAL_CONFLICT_BORDER");
    
    public static final Color riskBorderColour = AwsPalette.getLogicalColour(null, "RISK_CONFLICT_BORDER");
    
    public static final Color contextualBorderColour = AwsPalette.getLogicalColour(null, "CONTEXTUAL_CONFLICT_BORDER");

    /**
     * The callsign highlight reuses the logical colour for a selected aircraft label background.
     */
    public static final Color callsignHighlightColour = AwsPalette.getLogicalColour(null, "AC_LABEL_SELECTED_BACKGROUND");

    public static final Color conflictMenuBackgroundColour = AwsPalette.getLogicalColour(null, "PPD_CONFLICT_MENU_BACKGROUND");

    public static final Color conflictMenuForegroundColour = AwsPalette.getLogicalColour(null, "PPD_CONFLICT_MENU_FOREGROUND");

    public static final Color lookaheadLineColour = AwsPalette.getLogicalColour(null, "PPD_LOOKAHEAD_LINE");

    public static final Color delegationLineColour = AwsPalette.getLogicalColour(null, "PPD_DELEGATION_LINE");
  
    /**
     * Global key with a default of true, so working conflicts are shown unless configuration turns
     * them off.
     */
    public static final boolean showWorkingConflicts = Resources.getBoolean(null, "PPD.SHOW_WORKING_CONFLICTS", true);
    
    /**
     * Looked up under the PPD component with an unprefixed key, unlike the line above; defaults to
     * false.
     */
    public static final boolean delegationTracksLookahead = Resources.getBoolean(PPD, "DELEGATION_TRACKS_LOOKAHEAD", false);
    


    // Position of vertical axis.
    public static final int verticalAxisOffset = Resources.getInteger(null, "PPD.VERTICAL_AXIS_OFFSET", DEFAULT_VERTICAL_AXIS_OFFSET);

    
    // Problem symbol factory.
    private static final String DEFAULT_PROBLEM_SYMBOL_FACTORY_CLASS = ProblemSymbolFactoryImpl.class.getName();
    /**
     * Null until getProblemSymbolFactory is first called; after that it holds the cached instance
     * that every later call returns.
     */
    private static ProblemSymbolFactory problemSymbolFactory;

    /**
     * Builds the factory on the first call and returns the same object afterwards. If createObject
     * yields null, the field stays null and the next call tries again. If the configured class
     * does not implement ProblemSymbolFactory, the cast throws ClassCastException.
     */
    public static ProblemSymbolFactory getProblemSymbolFactory()
    {
        if(problemSymbolFactory == null)
        {
            // The resource key names the implementation class, and ProblemSymbolFactoryImpl is the
            // fallback when the key is unset.
            ObjectFactory objectFactory = new ObjectFactory("PPD.PROBLEM_SYMBOL_FACTORY.CLASS", DEFAULT_PROBLEM_SYMBOL_FACTORY_CLASS);

            problemSymbolFactory = (ProblemSymbolFactory)objectFactory.createObject();
        }

        return problemSymbolFactory;
    }



    // Problem symbol renderer.
    private static final String DEFAULT_PROBLEM_SYMBOL_RENDERER_CLASS = DefaultRenderer.class.getName();
    /**
     * Lazily filled cache for the renderer; getProblemSymbolRenderer uses the same null-check
     * pattern as the factory above.
     */
    private static SymbolRenderer problemSymbolRenderer;

    public static SymbolRenderer getProblemSymbolRenderer()
    {
        if(problemSymbolRenderer == null)
        {
            // The resource key names the renderer class, and DefaultRenderer is the fallback.
            ObjectFactory objectFactory = new ObjectFactory("PPD.PROBLEM_SYMBOL_RENDERER.CLASS", DEFAULT_PROBLEM_SYMBOL_RENDERER_CLASS);

            problemSymbolRenderer = (SymbolRenderer)objectFactory.createObject();
        }

        return problemSymbolRenderer;
    }



    // Callsigns.
    private boolean displayDistanceTenths;

    public boolean getDisplayDistanceTenths()
    {
        return displayDistanceTenths;
    }

    
    // Estimate trend lines.
    private boolean displayReminderLine;

    public boolean getDisplayReminderLine()
    {
        return displayReminderLine;
    }
    
    /**
     * Both reminder limits default to 0 in the constructor, so when neither is configured the
     * minimum equals the maximum.
     */
    private int reminderMinimumTime;
    
    public int getReminderMinimumTime()
    {
        return reminderMinimumTime;
    }
    
    private int reminderMaximumTime;
    
    public int getReminderMaximumTime()
    {
        return reminderMaximumTime;
    }
   

    
    // Scaling parameters.
    private double horizontalRangeMin;

    public double getHorizontalRangeMin()
    {
        return horizontalRangeMin;
    }


    private double horizontalRangeMax;

    public double getHorizontalRangeMax()
    {
        return horizontalRangeMax;
    }


    private double verticalRangeMin;

    public double getVerticalRangeMin()
    {
        return verticalRangeMin;
    }


    /**
     * Upper bound of the vertical range in planning mode; the default is 1200, against 420 for the
     * tactical bound below.
     */
    private double verticalRangePlanningMax;

    public double getVerticalRangePlanningMax()
    {
        return verticalRangePlanningMax;
    }


    /**
     * Tactical upper bound, defaulting to 420, which is also the default minimum of the vertical
     * scale menu.
     */
    private double verticalRangeTacticalMax;

    public double getVerticalRangeTacticalMax()
    {
        return verticalRangeTacticalMax;
    }


   
    // Scaling buttons.
    private int horizontalScaleMenuMin;
    
    /**
     * The scale menu bounds are ints, while the axis ranges above are doubles, because they are
     * read with getInteger rather than getReal.
     */
    public int getHorizontalScaleMenuMin()
    {
        return horizontalScaleMenuMin;
    }

    
    private int horizontalScaleMenuMax;
    
    public int getHorizontalScaleMenuMax()
    {
        return horizontalScaleMenuMax;
    }
    

    private int verticalScaleMenuMin;
    
    public int getVerticalScaleMenuMin()
    {
        return verticalScaleMenuMin;
    }
    
    
    private int verticalScaleMenuMax;
    
    public int getVerticalScaleMenuMax()
    {
        return verticalScaleMenuMax;
    }


    
    // Axes.
    private double minorHorizontalTicks;

    public double getMinorHorizontalTicks()
    {
        return minorHorizontalTicks;
    }


    private double majorHorizontalTicks;

    public double getMajorHorizontalTicks()
    {
        return majorHorizontalTicks;
    }


    /**
     * Defaults to -1, the only negative default in this class; the value is stored without any
     * range check.
     */
    private double minorVerticalTicks;

    public double getMinorVerticalTicks()
    {
        return minorVerticalTicks;
    }


    private double majorVerticalTicks;

    public double getMajorVerticalTicks()
    {
        return majorVerticalTicks;
    }


    private String horizontalLabel;

    public String getHorizontalLabel()
    {
        return horizontalLabel;
    }


    private String verticalLabel;

    public String getVerticalLabel()
    {
        return verticalLabel;
    }


    
    // Dialog defaults.
    private int ppdX;

    /**
     * Returns the configured window position under a generic name; the backing fields carry the
     * ppd prefix.
     */
    public int getX()
    {
        return ppdX;
    }
    

    private int ppdY;

    public int getY()
    {
        return ppdY;
    }


    private int ppdWidth;

    public int getWidth()
    {
        return ppdWidth;
    }


    private int ppdHeight;

    public int getHeight()
    {
        return ppdHeight;
    }


    
    // Other.
    private boolean displayAllSymbolsAtStart;
    
    /**
     * Value captured when this instance was constructed, via the static overload below.
     */
    public boolean getDisplayAllSymbolsAtStart()
    {
        return displayAllSymbolsAtStart;
    }
    
    /**
     * Reads the component-scoped key with a default of true on every call, so it can be queried
     * without building a PpdDefaults instance.
     */
    public static boolean getDisplayAllSymbolsAtStart(String componentName)
    {
        return Resources.getBoolean(componentName,"CRD.AIRCRAFT_CONFLICT.SYMBOL_AT_START",true);
    }


    /**
     * Passes null as the fallback, so callers receive null when no scope class is configured and
     * must handle that case.
     */
    public static String getPpdScopeClassName()
    {
        return Resources.getString(PPD, "SCOPE.CLASS", null);
    }


    /**
     * Also returns null when the key is unset.
     */
    public static String getPpdConflictSymbolDisplayerClassName()
    {
        return Resources.getString(PPD, "CONFLICT_SYMBOL_DISPLAYER.CLASS", null);
    }


    /**
     * Also returns null when the key is unset.
     */
    public static String getPpdCursorDisplayerClassName()
    {
        return Resources.getString(PPD, "CURSOR_DISPLAYER.CLASS", null);
    }

    
    
    /**
     * Fills every instance field from keys prefixed with "CRD." under componentName, using the
     * default constants as fallbacks. For example, with no CRD.MAX_VERTICAL_MENU set,
     * getVerticalScaleMenuMax returns 1200. Nothing checks that a minimum stays below its maximum.
     */
    public PpdDefaults(String componentName)
    {
        // Callsigns.
        displayDistanceTenths = Resources.getBoolean(componentName, "CRD.DISPLAY_DISTANCE_TENTHS", true);



        // Reminder or estimate line.
        displayReminderLine = Resources.getBoolean(componentName, "CRD.DISPLAY_REMINDER_LINE", true);

        // The reminder limits use a literal fallback of 0 rather than a named constant.
        reminderMinimumTime = Resources.getInteger(componentName, "CRD.REMINDER_MINIMUM_TIME", 0);

        reminderMaximumTime = Resources.getInteger(componentName, "CRD.REMINDER_MAXIMUM_TIME", 0);

        
        
        // Scaling parameters.
        horizontalRangeMin = Resources.getReal(componentName, "CRD.MIN_HORIZONTAL_AXIS", DEFAULT_MIN_HORIZONTAL_AXIS);

        // Integer defaults such as 10 are widened to double by getReal, so an unset maximum reads
        // as 10.0.
        horizontalRangeMax = Resources.getReal(componentName, "CRD.MAX_HORIZONTAL_AXIS", DEFAULT_MAX_HORIZONTAL_AXIS);
         
        verticalRangeMin = Resources.getReal(componentName, "CRD.MIN_VERTICAL_AXIS", DEFAULT_MIN_VERTICAL_AXIS);

        verticalRangePlanningMax = Resources.getReal(componentName, "CRD.MAX_PLANNING_VERTICAL_AXIS", DEFAULT_PLANNING_MAX_VERTICAL_AXIS);

        verticalRangeTacticalMax = Resources.getReal(componentName, "CRD.MAX_TACTICAL_VERTICAL_AXIS", DEFAULT_TACTICAL_MAX_VERTICAL_AXIS);


        
        // Scaling buttons.
        horizontalScaleMenuMin = Resources.getInteger(componentName, "CRD.MIN_HORIZONTAL_MENU", DEFAULT_MIN_HORIZONTAL_MENU);

        horizontalScaleMenuMax = Resources.getInteger(componentName, "CRD.MAX_HORIZONTAL_MENU", DEFAULT_MAX_HORIZONTAL_MENU);

        // The vertical menu bounds fall back to 420 and 1200.
        verticalScaleMenuMin = Resources.getInteger(componentName, "CRD.MIN_VERTICAL_MENU", DEFAULT_MIN_VERTICAL_MENU);

        verticalScaleMenuMax = Resources.getInteger(componentName, "CRD.MAX_VERTICAL_MENU", DEFAULT_MAX_VERTICAL_MENU);

        
        
        // Axes.
        minorHorizontalTicks = Resources.getReal(componentName, "CRD.MINOR_HORIZONTAL_TICKS", DEFAULT_MINOR_HORIZONTAL_TICK_MARKS);

        // The tick spacings are read as reals, so configured values may be fractional even though
        // their defaults are whole numbers.
        majorHorizontalTicks = Resources.getReal(componentName, "CRD.MAJOR_HORIZONTAL_TICKS", DEFAULT_MAJOR_HORIZONTAL_TICK_MARKS);

        minorVerticalTicks = Resources.getReal(componentName, "CRD.MINOR_VERTICAL_TICKS", DEFAULT_MINOR_VERTICAL_TICK_MARKS);

        majorVerticalTicks = Resources.getReal(componentName, "CRD.MAJOR_VERTICAL_TICKS", DEFAULT_MAJOR_VERTICAL_TICK_MARKS);

        horizontalLabel = Resources.getString(componentName, "CRD.HORIZONTAL_LABEL", DEFAULT_HORIZONTAL_LABEL);

        verticalLabel = Resources.getString(componentName, "CRD.VERTICAL_LABEL", DEFAULT_VERTICAL_LABEL);

        
        
        // PPD position and dimensions.
        ppdX = Resources.getInteger(componentName, "CRD.X", DEFAULT_X);

        // The window position defaults to (0, 0) and the size to 300 by 300 when none of these
        // keys is set.
        ppdY = Resources.getInteger(componentName, "CRD.Y", DEFAULT_Y);

        ppdWidth = Resources.getInteger(componentName, "CRD.WIDTH", DEFAULT_WIDTH);

        // The last lookup below delegates to the static overload, so the instance field and that
        // method read the same key with the same default.
        ppdHeight = Resources.getInteger(componentName, "CRD.HEIGHT", DEFAULT_HEIGHT);
        
        
        // Other.
        displayAllSymbolsAtStart = getDisplayAllSymbolsAtStart(componentName);
    }
}
