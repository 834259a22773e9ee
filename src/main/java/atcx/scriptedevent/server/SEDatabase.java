/*
 * Scenario that, when built, registers an entity manager named "ScriptTarget" for the ScriptTarget
 * class and one named "ScriptedEvent" for the ScriptedEvent class.
 */
package atcx.scriptedevent.server;

import atcx.scriptedevent.entity.ScriptTarget;
import atcx.scriptedevent.entity.ScriptedEvent;

import gsdk.application.ApplicationContext;
import gsdk.scenario.ScenarioImpl;

public class SEDatabase extends ScenarioImpl {
	
	public SEDatabase(ApplicationContext applicationContext) {
		super(applicationContext);
//		 create and add EntityManagers for ScriptTargets and ScriptedEvents
		this.addEntityManager("ScriptTarget", ScriptTarget.class.getName());		
		this.addEntityManager("ScriptedEvent", ScriptedEvent.class.getName());	
	}
}
