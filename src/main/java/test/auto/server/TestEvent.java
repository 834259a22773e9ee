/*
 * Test triggered by a simulation event: response class, matching, setup from event, identifier.
 */
package test.auto.server;

import gsdk.events.EventObject;

public interface TestEvent
{
	public abstract Class getRespondClass();
	
	
	public abstract boolean matches(EventObject eventObject);
	
	
	public abstract void setUp(EventObject eventObject);
	
	
	public abstract String getTestCaseID();
}
