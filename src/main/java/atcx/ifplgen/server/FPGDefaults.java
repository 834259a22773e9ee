/*
 * Static accessors for the generator's settings. Each reads one key from Resources under the given
 * context, or under CLOCK for the start time, and passes a fixed fallback as the third argument.
 * For example, NUMBER_OF_PLANS falls back to 100. STARTTIME falls back to "08:00:00", which is the
 * hh:mm:ss layout that FlightPlanGenerator.convertToSeconds parses.
 */
package atcx.ifplgen.server;

import gsdk.resources.Resources;

public class FPGDefaults
{
	public static boolean generateInitialClimb(String context)
	 { return Resources.getBoolean(context,"GENERATE_CLIMB",true); }
	 
	public static boolean generateInitialFix(String context)
	 { return Resources.getBoolean(context,"GENERATE_INITIAL_FIX",true); }
	
	public static int generateLongestDelay(String context)
	 { return Resources.getInteger(context,"LONGEST_DELAY",5400); }
	
	public static int generateNumberOfPlans(String context)
	 { return Resources.getInteger(context,"NUMBER_OF_PLANS",100); }
	
	public static String getSimStartTime()
	 { return Resources.getString("CLOCK","STARTTIME","08:00:00"); }
	
	public static String getDefaultPath(String context)
	 { return Resources.getString(context,"PATH",""); }
	
	public static int generateRouteFrequency(String context)
	 { return Resources.getInteger(context,"ROUTE_FREQUENCY",6); }
	
	public static boolean generateClearances(String context)
	 { return Resources.getBoolean(context,"GENERATE_CLEARANCES",true); }
	 
	
}
