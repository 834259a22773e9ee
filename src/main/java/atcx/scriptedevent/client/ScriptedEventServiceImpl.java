/*
 * Connects a CWP to the scripted event server and relays scripted-order traffic between that
 * server and a scripted scenario window. Construction only records settings. start() finds the
 * server controller through discovery, copies its script targets into the local "ScriptTarget"
 * manager and, if showSsw is set, builds the window. Building the window registers local listeners
 * for send, save, load and delete events, each forwarding to the remote controller, and subscribes
 * for script directory updates that are pushed back into the window. Listeners and the
 * subscription exist only once the window does, so each of them can use both the controller and
 * the window.
 */
package atcx.scriptedevent.client;

import atcx.scriptedevent.SeDefaults;
import atcx.scriptedevent.graphics.ssw.ScriptedScenarioWindow;
import atcx.scriptedevent.server.ScriptDirectoryUpdateMessage;
import atcx.scriptedevent.server.ScriptedEventController;

import gsdk.entity.EntityController;
import gsdk.entity.EntityDescription;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Client-side access point for scripted events.
 */
public class ScriptedEventServiceImpl extends ComponentServiceImpl implements ScriptedEventService{

    /**
     * The name of the server for Scripted Event middleware lookups.
     */
    private static final String SERVER_NAME = "SE";

    private final String cwpUnitName;

    /**
     * Remote controller found in start(). It is null until then, and stays null in replay mode or
     * when discovery finds nothing.
     */
    private ScriptedEventController scriptedEvents;

    private EntityController entityController;

    /**
     * Local copy of the server's script targets, filled in start().
     */
    private EntityManager scriptTargets;

    /**
     * The ScriptedScenarioWindow created to allow injecting
     * scripted events into the simulation.
     */
    private ScriptedScenarioWindow scriptedScenarioWindow;

    /**
     * A flag to determine whether the ScriptedScenarioWindow
     * is created.
     */
    private boolean showSsw;

    public ScriptedEventServiceImpl(String clientName, String cwpUnitName,
            EntityController entityController){

        super(clientName,SERVER_NAME,entityController.getScenario());

        this.cwpUnitName = cwpUnitName;

        this.entityController = entityController;

        scriptTargets = entityController.getEntityManager("ScriptTarget");

        // The default needs both global settings: for example, ACTIVATED true with SHOW_SSW false
        // gives no window.
        showSsw = (SeDefaults.SCRIPTING_ACTIVATED && SeDefaults.SHOW_SSW);
    }

    public void setShowSsw(boolean showSsw){
        // Scripting activation still gates the flag: with ACTIVATED false, setShowSsw(true) leaves
        // showSsw false. The flag is read only in start(), so it must be set before then to affect
        // window creation.
        this.showSsw = ((SeDefaults.SCRIPTING_ACTIVATED) && showSsw);
    }

    @Override
    public void start(){
        // In replay mode nothing is looked up, so no targets are loaded and no window is built.
        if(getRecordMode()!=RecordMode.REPLAY){
            ComponentDescription cd = DiscoveryService.
                lookup(serverName,DiscoveryService.DEFAULT_TIMEOUT);

            // If discovery returns no description within the timeout, the service stays
            // unconnected and no error is reported.
            if(cd!=null){
                scriptedEvents = (ScriptedEventController)cd.mComponentController;

                // Targets are loaded whether or not a window is shown.
                loadScriptTargets();

                if(showSsw){
                    createSsw();
                }
            }
        }
    }

    private void createSsw(){

        // The window is built before any listener or subscription is registered, because the load
        // listener and the directory receiver both write to it.
        scriptedScenarioWindow = new ScriptedScenarioWindow(entityController.getScenario(),cwpUnitName);

        /*
         * Register for events from the window.
         */
        scheduler.registerForEvent(SendScriptedOrderEvent.class.getName(),sendScriptedOrderListener);
        scheduler.registerForEvent(SaveOrdersEvent.class.getName(),saveOrdersFileListener);
        scheduler.registerForEvent(LoadOrdersEvent.class.getName(),loadOrderFileListener);
        scheduler.registerForEvent(DeleteOrdersEvent.class.getName(),deleteOrdersFileListener);

        /*
         * Establish a subscription in the middleware so we can receive
         * updates of the script directory from the simulation.
         */
        try{
            // A failed subscription is only logged; the listeners stay registered, but no
            // directory updates reach the window.
            scriptedEvents.subscribeScriptDirectoryUpdateMessage(
                    new ScriptDirectoryUpdateReceiver(scheduler));
        }catch(RemoteException re){
            Reporter.Error("ScriptedEventServiceImpl: failed to " +
                    "subscribe for ScriptDirectoryUpdateMessage");
        }
    }

    /**
     * Requests the available targets for scripting, which are instances of
     * ScriptTarget in the simulation. Store them
     * in the local EntityManager for later reference.
     */
    private void loadScriptTargets(){
        // If getScriptTargets fails, the error is logged and no targets are added.
        try{
            EntityDescriptionList targetList = scriptedEvents.getScriptTargets();

            // Each description becomes one entity in the local manager; an empty list leaves the
            // manager empty.
            for(int i = 0; i < targetList.getSize(); i ++){
                EntityDescription desc = targetList.getDescription(i);
                scriptTargets.createEntity(desc);
            }
        }catch(RemoteException re){
            Reporter.Error("ScriptedEventService: Remote call " +
                    "to getScriptTargets() failed - " + re);
        }
    }

    /**
     * Attempt to relay the event to the simulation.
     */
    private EventListener sendScriptedOrderListener = new EventListener(){

        public void notify(EventObject e) throws RemoteException{
            SendScriptedOrderEvent event = (SendScriptedOrderEvent) e;

            // Unlike the other listeners, this one does not catch a remote failure, which
            // propagates out of notify to the scheduler.
            scriptedEvents.playOrderNow(event.scriptedEventDescription);
        }
    };

    private EventListener saveOrdersFileListener = new EventListener(){

        public void notify(EventObject e) throws RemoteException{
            SaveOrdersEvent event = (SaveOrdersEvent)e;

            try{
                // Any exception, not only a remote one, is caught and logged, so a failed save
                // never reaches the scheduler.
                scriptedEvents.saveOrders(event.scriptName,event.orderEntities, null);
            }catch(Exception re){
                Reporter.Error("ScriptedEventService: couldn't create " +
                        "scripted orders file in classpath - " + event.scriptName);
            }
        }
    };

    private EventListener loadOrderFileListener = new EventListener(){

        public void notify(EventObject e) throws RemoteException{
            LoadOrdersEvent event = (LoadOrdersEvent)e;

            try{
                /*
                 * Obtain the list of orders from the Controller and load
                 * them into the SSW order table.
                 */
                scriptedScenarioWindow.setOrderTableEntries(
                        scriptedEvents.getOrders(event.scriptName, null));
            }catch(RemoteException re){
                // On failure setOrderTableEntries is never called, so the order table keeps its
                // previous entries.
                Reporter.Error("ScriptedEventService: failed to load scripted orders file - " +
                        event.scriptName);
            }
        }
    };

    /**
     * Attempt to delete the orders file
     */
    private EventListener deleteOrdersFileListener = new EventListener(){

        public void notify(EventObject e) throws RemoteException{
            DeleteOrdersEvent event = (DeleteOrdersEvent)e;

            try{
                // Only a remote failure is caught; it is logged with the script name.
                scriptedEvents.deleteOrders(event.scriptName);
            }catch(RemoteException re){
                Reporter.Error("ScriptedEventService: failed to delete scripted orders file - " +
                        event.scriptName);
            }
        }
    };

    /**
     * Receives ScriptDirectoryUpdateMessage pushes from the server through the middleware and
     * hands the list of available scripts to the window.
     */
    private class ScriptDirectoryUpdateReceiver extends RemoteListenerAdapter{

        public ScriptDirectoryUpdateReceiver(EventScheduler scheduler) throws RemoteException{
            // The listener name is this service's name plus a fixed suffix.
            super(scheduler,ScriptedEventServiceImpl.this.name + "/ScriptDirectoryUpdateReceiver");
        }

        @Override
        public void internalNotify(EventObject ev){
            // The cast relies on this receiver being subscribed only for directory update
            // messages.
            ScriptDirectoryUpdateMessage msg = (ScriptDirectoryUpdateMessage)ev;

            scriptedScenarioWindow.notifyScriptDirectoryUpdate(msg.availableScripts);
        }
    }
}
