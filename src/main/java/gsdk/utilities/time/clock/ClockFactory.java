/*
 * Creates the system Clock through a shared ObjectFactory given a key and DefaultClock's class
 * name, casting whatever it returns to Clock.
 */
package gsdk.utilities.time.clock;

import gsdk.utilities.ObjectFactory;

public class ClockFactory	{
	public static ObjectFactory factory = new ObjectFactory( "GSDK.CLOCK.CLASS", 
																														"gsdk.utilities.time.clock.DefaultClock" );
	
	
	public static Clock createSystemClock() {
		return (Clock) factory.createObject();
	}
}
