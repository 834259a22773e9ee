/*
 * Transition event for the test diagram, with three transition codes whose printable names are
 * looked up by code.
 */
package test.gsdk.std;

import gsdk.events.StateTransitionEvent;

class TestEvent extends StateTransitionEvent
{
	public static final int START = 0;
	public static final int STOP  = 1;
	public static final int END  = 2;

	/**
	 * Order must match the codes: transitionNames[STOP] is "STOP".
	 */
	public static final String[] transitionNames =
	{
		"START",
		"STOP",
		"END"
	};

	//////////////////////////////////////

	public TestEvent( int origin, int target )
	{
		super( origin, target, 0.0 );
	}

	//////////////////////////////////////

	public String[] getTransitionNames()
	{
		return transitionNames;
	}
}
