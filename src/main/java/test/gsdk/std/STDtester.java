/*
 * Console check of a state transition diagram. It loads resources, builds a TestEvent and a
 * TestSTD, then applies a fixed sequence of transitions (START, STOP, START, END, STOP, END)
 * starting from the initial state. Each step prints the current state name, the transition name
 * and the resulting state name, and that result becomes the next current state.
 */
package test.gsdk.std;

import gsdk.resources.Resources;

public class STDtester
{
	static TestEvent event = null;
	static TestSTD std = null;

	public static void main( String[] args )
	{
	    Resources.initialise( "test/gsdk/std/resources.gsdk" );

		// Create an event and a STD

		event = new TestEvent( 0, 0 );
		std = new TestSTD( "TEST.STD", event );

		// Create a list of state names for the STD and a list of transition names for the event

		String[] stateNames = std.getStateNames();
		// Both name arrays are indexed by the integer codes, so a state returned by getNextState
		// outside stateNames would throw when printed.
		String[] transNames = event.getTransitionNames();

		// Get the initial state of the STD

		int initialState = std.getInitialState();

	  	int current    = initialState;
		int newState = initialState;

		System.out.println( "Initial state: " + stateNames[ initialState ] );
		System.out.println( "Output STD transitions: " );

		newState = std.getNextState( current, TestEvent.START );
		System.out.println( stateNames[ current ] + "/" + transNames[TestEvent.START] + " -> " + stateNames[ newState ] );
		current = newState;

		newState = std.getNextState( current, TestEvent.STOP );
		System.out.println( stateNames[ current ] + "/" + transNames[TestEvent.STOP] + " -> " + stateNames[ newState ] );
		current = newState;

		newState = std.getNextState( current, TestEvent.START );
		System.out.println( stateNames[ current ] + "/" + transNames[TestEvent.START] + " -> " + stateNames[ newState ] );
		current = newState;

		newState = std.getNextState( current, TestEvent.END );
		System.out.println( stateNames[ current ] + "/" + transNames[TestEvent.END] + " -> " + stateNames[ newState ] );
		current = newState;

		newState = std.getNextState( current, TestEvent.STOP );
		System.out.println( stateNames[ current ] + "/" + transNames[TestEvent.STOP] + " -> " + stateNames[ newState ] );
		current = newState;

		newState = std.getNextState( current, TestEvent.END );
		// This last result is printed but not stored, as no step follows.
		System.out.println( stateNames[ current ] + "/" + transNames[TestEvent.END] + " -> " + stateNames[ newState ] );
	}
}
