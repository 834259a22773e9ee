/*
 * Reads STCA settings through Resources. Instance getters use the component's own name as the
 * section, RVSM and the last valid lower level come from the shared ATC section, and the static
 * methods take the section name as an argument. Values are read again on each call, except
 * ACCEPT_FOREIGN_CONFLICTS, which is read once when the class loads.
 */
package atc.stca.server;

import atc.stca.server.filters.MilitaryPairFilter;
import atc.stca.server.filters.SameSourceFilter;

import gsdk.geometry.LatLongPosition;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;

/***
 * 
 * STCADefaults is a class that encapsulates default values and string names 
 * required at various places in the STCA code.
 *
 */

public class STCADefaults 
{
	private static final String 	PAIR_FROM_SAME_TRACK_SOURCE_FILTER = SameSourceFilter.class.getName();
	private static final String		MILITARY_PAIR_STCA_FILTER = MilitaryPairFilter.class.getName();
		
	private static final String		ATC = "ATC";
	
	public static final String AIRSPACE_SERVICE = "STCA_AirspaceService";
	
	public static final String DEFAULT_TRACK_SOURCE = "DEFAULT";
	
	/**
	 * Class names of the two pair filters, military pairs first.
	 */
	public static final String[] DEFAULT_TRACK_PAIR_FILTERS = {MILITARY_PAIR_STCA_FILTER, PAIR_FROM_SAME_TRACK_SOURCE_FILTER};
	
	private String 	componentName;

	/**
	 * Fixed at class load, so every instance in the process uses the same mode regardless of
	 * component name.
	 */
	private static final boolean ACCEPT_FOREIGN_CONFLICTS = Resources.getBoolean("STCA", "ACCEPT_FOREIGN_CONFLICTS",false);
	
	public STCADefaults(String componentName)
	{
		this.componentName = componentName;
	}

	/** LatLongBounds Class to encapsulate paired LatLong positions */
	
	public class LatLongBounds
	{
		public LatLongPosition latlong1;
		public LatLongPosition latlong2;
	}
	
	public int getLookAheadTime()
	{
		return Resources.getInteger(componentName, "LOOKAHEAD_TIME", 90);
	}
	
	public int getUpdateInterval()
	{
		return Resources.getInteger(componentName,"UPDATE_INTERVAL", 5);
	}

	public double getSeparationThreshold()
	{
		return Resources.getReal(componentName, "SEPARATION_THRESHOLD", 5.0);
	}
	
	public boolean getRVSM()
	{
		return Resources.getBoolean(ATC, "RVSM", false);
	}
	
	public double getLastValidLowerLevel()
	{
		// The configured integer is widened to a double, so 290 is returned as 290.0.
		return Resources.getInteger(ATC, "LAST_VALID_LOWER_LEVEL", 290);
	}
	
	public LatLongBounds getSTCACoverageBounds()
	{
		LatLongBounds llb = new LatLongBounds();
		
		// These coverage keys have no default values in the calls.
		llb.latlong1 = new LatLongPosition(Resources.getReal(componentName,"COVERAGE_ZONE.LAT1"),Resources.getReal(componentName,"COVERAGE_ZONE.LONG1"));
		llb.latlong2 = new LatLongPosition(Resources.getReal(componentName,"COVERAGE_ZONE.LAT2"),Resources.getReal(componentName,"COVERAGE_ZONE.LONG2"));
		
		return llb;
	}
	
	public double getSTCACoverageBoundsLimit()
	{
		return Resources.getReal(componentName,"BOUNDARY_LIMIT", 20.0);
	}
	
	public long getSmoothingDelay()
	{
		// A fractional setting is truncated, so 2500.7 gives a delay of 2500.
		return (long) Resources.getReal(componentName,"SMOOTHING_DELAY", 2000.0);
	}
	
	public double getMaxPossibleSpeed()
	{
		return Resources.getReal(componentName,"MAX_POSSIBLE_SPEED", 350.0);
	}
	
	public double getNonLevelSeparationSupplement()
	{
		return Resources.getReal(componentName,"VERTICAL_SEPARATION.NON_LEVEL_SUPPLEMENT", 0.0);
	}
	
	public boolean getFilterOnCfl()
	{
		return Resources.getBoolean(componentName,"FILTER_ON_CFL", false);
	}	
	
	public static boolean acceptForeignConflicts()
	{
		return ACCEPT_FOREIGN_CONFLICTS;
	}

	public static boolean generateAPWs(String context)
	{
		// Takes the component name, as initialiseComponent passes context.name.
		return Resources.getBoolean(context, "GENERATE_APW", false);
	}
	
	public static int getApwLookAheadTime(String context)
	{
		return Resources.getInteger(context, "APW_LOOKAHEAD_TIME", 90);
	}
	
	public static ResourceIterator getTrackSources(String context)
	{
		// Supplies the source names that the controller's track source filter accepts.
		return Resources.getIterator(context, "USE_TRACK_SOURCES");
	}
	
	public static ResourceIterator getTrackPairFilters(String context)
	{
		return Resources.getIterator(context, "TRACK_PAIR_FILTERS");
	}
	
}
