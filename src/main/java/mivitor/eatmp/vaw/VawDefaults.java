/*
 * Reads VAW settings from Resources under the given context, and each getter falls back to a fixed
 * default; the title-bar colour comes from the palette instead.
 */
package mivitor.eatmp.vaw;

import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;

public class VawDefaults 
{
	/**
	 * Defaults for the unit entry and exit getters when no resource overrides them.
	 */
	public static final int TIME_TO_UNIT_ENTRY = 120;
	public static final int TIME_FROM_UNIT_EXIT = 120;


	public static int getLowestFlightLevel(String context)
	{
		// Returns -1 when no lowest level is configured; the highest-level getter does the same.
		return Resources.getInteger(context, "VPT.LOWEST_FLIGHT_LEVEL", -1);
	}

	public static int getHighestFlightLevel(String context)
	{
		return Resources.getInteger(context, "VPT.HIGHEST_FLIGHT_LEVEL", -1);
	}

	public static int getTimeToUnitEntry( String context )
	{
		return Resources.getInteger(context, "VPT.TIME_TO_UNIT_ENTRY", TIME_TO_UNIT_ENTRY);
	}

	public static int getTimeFromUnitExit( String context )
	{
		return Resources.getInteger(context, "VPT.TIME_FROM_UNIT_EXIT", TIME_FROM_UNIT_EXIT);
	}

	public static boolean showResetButton( String context )
	{
        return Resources.getBoolean(context, "VPT.SHOW_RESET_BUTTON", true);
	}

    public static boolean allowTimeRescale( String context )
    {
        return Resources.getBoolean(context, "VPT.ALLOW_TIME_RESCALE",true);
    }

	public static boolean highlightTitleBar( String context )
	{
		return Resources.getBoolean(context, "VPT.HIGHLIGHT_TITLE_BAR", false);
	}

	public static Color getTitleBarHighlightColour( String context )
	{
		return AwsPalette.getLogicalColour(context, "CALLSIGN_FOREGROUND_HIGHLIGHT");
	}

}
