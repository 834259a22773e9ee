package torretec.ccs.adapter;

import torretec.airspace.entity.Unit;
import torretec.ccs.client.CommEvent;
import torretec.ccs.server.CommMessage;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.utilities.TimeManager;

/**
 * Base class to be used to do the reverse translation from a specific timed CCSEvent to a typed CommMessage and inversely.
 */
public class CommAdapter {
    /**
     * These fields are set only by setEntityController. The conversion methods must not run before
     * it is called.
     */
    protected EntityController controller;
    protected EntityManager unitManager;
    protected TimeManager timeManager;

public CommAdapter() {
}
/**
 * AdapterManager calls this right after creating the adapter. Unit names are resolved through the
 * "UNIT" entity manager.
 */
public void setEntityController( EntityController controller) {
    this.controller = controller;
    unitManager = controller.getEntityManager("UNIT");
    timeManager = controller.getTimeManager();
}
/**
 * Copies the shared header fields. Subclasses that add typed fields should call this first.
 */
public  void toEvent( CommMessage mess, CommEvent event) {
    // Be sure to call this method before instanciating you typed CCSEvent in order to initialize the base fields
    event.setTime(mess.getTime());
    event.setTopic(mess.getTopic());
    event.setComponentFrom(mess.getComponentFrom());
    event.setComponentTo(mess.getComponentTo());
    event.setUnitFrom((Unit)unitManager.getEntity(mess.getUnitFrom()));
    event.setUnitTo((Unit)unitManager.getEntity(mess.getUnitTo()));
    event.setBroadcast(mess.isBroadcast());
}
/**
 * The message gets the current elapsed time, not a time taken from the event. Both units must be
 * non-null, or getName fails.
 */
public  void toMessage(CommMessage mess, CommEvent event) {
    // Be sure to call this method before instanciating you typed Message in order to initialize the base fields
    mess.setTime(timeManager.getElapsedTime());
    mess.setTopic(event.getTopic());
    mess.setComponentFrom(event.getComponentFrom());
    mess.setComponentTo(event.getComponentTo());
    mess.setUnitFrom(event.getUnitFrom().getName());
    mess.setUnitTo(event.getUnitTo().getName());
    mess.setBroadcast(event.isBroadcast());
}
}
