/*
 * Records TCAS advisories through a TcasWriter. When the writer loads, the constructor initialises
 * it, looks up the "FLIGHT" entity manager, builds an RAService over it and enables the service on
 * the first controller. One listener is registered for advisory, start and end events. The
 * listener takes the advisory and an event label from two helpers, looks up the flight by the
 * advisory's callsign, and writes the advisory with the flight's position and the label.
 * stopRecording unregisters each non-null subscription, then stops the writer.
 */
package jalvador.storia.rec.server.modules;

import atc.common.entity.TCASAdvisory;
import atc.fm.entity.Flight;
import atc.ias.client.RAService;
import atc.ias.client.RAServiceImpl;
import atc.ias.events.TCASAdvisoryEvent;
import atc.ias.events.TCASEndEvent;
import atc.ias.events.TCASStartEvent;

import jalvador.storia.rec.server.modules.writers.TcasWriter;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.parser.xml.XmlWriterAdaptor;

import java.rmi.RemoteException;

/**
 * A RecModule for TCAS advisories.
 */
public class TcasModule extends RecModule
{
    /**
     * The XmlWriter used by the TcasModule.
     */
    private TcasWriter tcasWriter;
    
    /**
     * The EntityManager storing the Flight entities.
     */
    private EntityManager flightManager;

    /**
     * Creates a RecModule which manages the recording of TCAS
     * advisories.
     * 
     * @param context the ApplicationContext
     * @param xmlWriter the XmlWriter
     */
    public TcasModule(ApplicationContext context, XmlWriterAdaptor xmlWriter)
    {
        super(context);

        // Load the TcasWriter
        tcasWriter = (TcasWriter)getWriter(TcasWriter.class);
        // A null writer skips all setup, leaving the three subscription IDs null for
        // stopRecording.
        if (tcasWriter != null)
        {
            tcasWriter.initialise(context, xmlWriter);

            // This manager serves both the RAService and the listener's position lookup.
            flightManager =
              context.database.getEntityManager("FLIGHT");

            RAService raService =
              new RAServiceImpl(
                context.name + "." + RAService.class.getName(),
                flightManager);
            ComponentControllerImpl ctrlrImpl =
              (ComponentControllerImpl)context.controllers[0];
            ctrlrImpl.enableService(raService);

            advisorySubscription = raService.registerForTCASAdvisoryEvent(tcasEventListener);
            startSubscription = raService.registerForTCASStartEvent(tcasEventListener);
            endSubscription = raService.registerForTCASEndEvent(tcasEventListener);
        }
    }
    
    private SubscriptionID advisorySubscription, startSubscription, endSubscription;
    
    /**
     * Terminates recording.
     */
    public void stopRecording()
    {
        if (advisorySubscription != null)
          context.database.getEventManager().unregisterForEvent(advisorySubscription);
        
        if (startSubscription != null)
          context.database.getEventManager().unregisterForEvent(startSubscription);

        if (endSubscription != null)
          context.database.getEventManager().unregisterForEvent(endSubscription);
        
        tcasWriter.stopRecording();       
    }
   
    private EventListener tcasEventListener = new EventListener()
    {
        public void notify(EventObject e)
          throws RemoteException
        {
            // A TCASEndEvent, for example, yields its own advisory and the label "END"; an event
            // of none of the three classes yields a null advisory, so nothing is written.
            TCASAdvisory advisory = getAdvisory(e);
            String eventType = getEventType(e);
            if (advisory != null)
            {
                // The flight is found by the advisory's callsign, and its position is read when
                // the event arrives.
                Flight flight = (Flight)flightManager.getEntity(
                  advisory.getCallsign());
                tcasWriter.recordTCASAdvisory(advisory, flight.getPosition(), eventType);
            }
        }
    };
    
    private TCASAdvisory getAdvisory(EventObject e)
    {
    	// The class checks run in the same order as in getEventType: start, advisory, end, then
    	// null.
    	return e instanceof TCASStartEvent ? ((TCASStartEvent)e).getAdvisory() : 
    		   e instanceof TCASAdvisoryEvent ? ((TCASAdvisoryEvent)e).getAdvisory() : 
    		   e instanceof TCASEndEvent ? ((TCASEndEvent)e).getAdvisory() : 
    		   null;
    }
    
    private String getEventType(EventObject e)
    {
    	// These labels are the eventType strings passed to the writer; null matches the null
    	// advisory case.
    	return e instanceof TCASStartEvent ? "START" : 
    		   e instanceof TCASAdvisoryEvent ? "ADVISORY" :
    		   e instanceof TCASEndEvent ? "END" :
    			   null;
    }

}
