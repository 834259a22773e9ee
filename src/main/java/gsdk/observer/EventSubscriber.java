/*
 * Declares a Subscribers vector with add, remove and distribute operations taking an Entity or an
 * EventObject; the method bodies are empty, so calls have no effect.
 */
package gsdk.observer;

import gsdk.entity.Entity;
import gsdk.events.EventObject;

import java.util.Vector;

public class EventSubscriber {

	Vector Subscribers;

	public void AddSubscriber(Entity Obj) {
	}

	public void RemoveSubscriber(Entity Obj) {
	}

	public void Distribute(EventObject Evt) {
	}
}
/***************************************************************************
 * END of class EventSubscriber
 ***************************************************************************/
