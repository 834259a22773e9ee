package test.gsdk.std;

import gsdk.std.STD;

/**
 * States are consecutive ints from 0. Adding one needs a constant and a name at the same index.
 */
class TestSTD extends STD
{
	// Define the STD set of states as an ordered integer list

	public final static int IDLE    	= 0;
	public final static int RUNNING 	= 1;
	public final static int STOPPED 	= 2;

	// Define state names in the order of the state constants defined above

	public static final String[]	stateNames =
	{
		"IDLE",
		"RUNNING",
        "STOPPED"
	};

	/////////////////////////////////////////

	public TestSTD( String name, TestEvent event ) { super( name, event ); }

	/////////////////////////////////////////

	public String[] getStateNames()
	{
		// The shared static array is returned, so a caller writing to it affects every instance.
		return stateNames;
	}
}
