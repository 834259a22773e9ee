/*
 * Translates CommMessage objects into CommEvent objects and back through CommAdapter instances.
 * addAdapter creates an adapter, binds it to the entity controller and files one AdapterInfo under
 * both the message class and the event class, so both directions find the same record. toEvent and
 * toMessage look up that record by the runtime class of their argument. When the class is not
 * registered, they derive the partner and adapter class names by convention, load them and
 * register them, so later lookups hit the maps directly. Any failure is reported and the
 * conversion returns null.
 */
package torretec.ccs.adapter;

import torretec.ccs.client.CommEvent;
import torretec.ccs.server.CommMessage;

import gsdk.entity.EntityController;
import gsdk.utilities.Reporter;

import java.util.HashMap;

/**
 * Manage a collection of Adapter capable of translating messages to events and the reverse.
 * Every message type (for instance ArpegeMessage) is associated to an event type (for instance ConsoleMessage) through
 * a CommAdapter describing how the translation is done (for instance ArpegeAdapter).
 * <p>
 * The translation uses HashMaps to link the different object types.
 */
public class AdapterManager {
    /**
     * Keyed by exact message Class, so a subclass of a registered message class does not match its
     * parent's entry.
     */
    private HashMap messageAdapters;
    private HashMap eventAdapters;
    private EntityController controller;

    /**
     * Ties one adapter instance to its message class and event class; both maps hold the same
     * record.
     */
    private class AdapterInfo {
        public CommAdapter adapter;
        public Class messageClass;
        public Class eventClass;
public AdapterInfo( CommAdapter adapter, Class messageClass, Class eventClass) {
    this.adapter = adapter;
    this.messageClass = messageClass;
    this.eventClass = eventClass;
}
    }
public AdapterManager( EntityController controller) {
    this.controller = controller;
    messageAdapters = new HashMap();
    eventAdapters = new HashMap();
}
/**
 * A later registration for the same message or event class replaces the earlier entry in that map.
 * Any exception, such as no accessible no-arg constructor or a class that is not a CommAdapter, is
 * reported and nothing is registered.
 */
public void addAdapter(Class adapterClass, Class messageClass, Class eventClass) {
    try {
        CommAdapter adapter = (CommAdapter)adapterClass.newInstance();
        adapter.setEntityController(controller);
        AdapterInfo AI = new AdapterInfo(adapter, messageClass, eventClass);
        messageAdapters.put(messageClass, AI);
        eventAdapters.put(eventClass, AI);
    } catch (Exception e) {
        Reporter.Error("Unable to instanciate the adapter class");
    }
}
public CommEvent toEvent(CommMessage mess) {
    AdapterInfo AI = autoFindMessageAdapter( mess.getClass());
    CommEvent event = null;
    if (AI == null) Reporter.Error("AdapterManager : don't know how to adapt"+ mess);
    else {
        try {
            // The event is built with its no-arg constructor and then filled by the adapter; an
            // exception thrown inside the adapter's toEvent also lands in the catch and yields
            // null.
            event = (CommEvent)AI.eventClass.newInstance();
            AI.adapter.toEvent(mess, event);
        } catch (Exception ex) {
            event = null;
            Reporter.Error("Unable to instanciate the adapter event class. No Default Constructor?", ex);
        }
    }
    return event;
}
public CommMessage toMessage(CommEvent event) {
    AdapterInfo AI = autoFindEventAdapter( event.getClass());
    CommMessage mess = null;
    if (AI == null) Reporter.Error("AdapterManager : don't know how to adapt"+ event);
    else {
        try {
            // The message is built with its no-arg constructor before the adapter fills it;
            // adapter exceptions also end in null.
            mess = (CommMessage)AI.messageClass.newInstance();
            AI.adapter.toMessage(mess, event);
        } catch (Exception ex) {
            mess = null;
            Reporter.Error("Unable to instanciate the adapter event class. No Default Constructor?", ex);
        }
    }
    return mess;
}
private AdapterInfo findMessageAdapter(Class messageClass) {
    return (AdapterInfo)messageAdapters.get( messageClass);
}
private AdapterInfo findEventAdapter(Class eventClass) {
    return (AdapterInfo)eventAdapters.get( eventClass);
}
/**
 * Falls back to naming convention when the event class is not registered. For example,
 * "torretec.ccs.client.FooEvent" becomes "torretec.ccs.adapter.FooAdapter" and
 * "torretec.ccs.server.FooMessage".
 */
private AdapterInfo autoFindEventAdapter(Class eventClass) {
    AdapterInfo ai = findEventAdapter(eventClass);
    if (ai != null) return ai;
    String name = eventClass.getName();
    
    // Only the last package segment and the class name are rewritten, because \w does not match a
    // dot; the rest of the package prefix is kept.
    String adapter = name.replaceFirst("(\\w+)\\.(\\w+)Event$", "adapter\\.$2Adapter");
    String message = name.replaceFirst("(\\w+)\\.(\\w+)Event$", "server\\.$2Message");

    // If the name does not end in a package segment followed by a name ending in Event,
    // replaceFirst returns it unchanged and no convention applies.
    if (adapter.equals(name) || message.equals(name)) return null;

    try {
        Class adapterClass = Class.forName(adapter);
        Class messageClass = Class.forName(message);
        addAdapter( adapterClass, messageClass, eventClass);
        // Read back from the map: if addAdapter failed to instantiate the adapter, this stays
        // null; a class that cannot be loaded also leaves it null.
        ai = findEventAdapter(eventClass);

    } catch (ClassNotFoundException cnfe) {};

    return ai;
}
private AdapterInfo autoFindMessageAdapter(Class messageClass) {
    AdapterInfo ai = findMessageAdapter(messageClass);
    if (ai != null) return ai;
    String name = messageClass.getName();

    // For torretec.ccs.server.FooMessage, "server.FooMessage" becomes "adapter.FooAdapter" and
    // "client.FooEvent", giving torretec.ccs.adapter.FooAdapter and torretec.ccs.client.FooEvent.
    String adapter = name.replaceFirst("(\\w+)\\.(\\w+)Message$", "adapter\\.$2Adapter");
    String event = name.replaceFirst("(\\w+)\\.(\\w+)Message$", "client\\.$2Event");

    if (adapter.equals(name) || event.equals(name)) return null;

    try {
        Class adapterClass = Class.forName(adapter);
        Class eventClass = Class.forName(event);
        addAdapter( adapterClass, messageClass, eventClass);
        ai = findMessageAdapter(messageClass);

    } catch (ClassNotFoundException cnfe) {};

    return ai;
}
}
