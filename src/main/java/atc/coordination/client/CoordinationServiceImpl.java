/*
 * Client side of ATC coordination: it finds the coordination server through discovery, subscribes
 * receivers for server notifications, and forwards handover, agreement and route dialogues plus
 * unit notices to the server. The constructor builds the local authority and registers listeners
 * for four local request event types, each bound to this service. start() must then be called to
 * connect; until a server is found coordinationServer stays null and every method that would call
 * the server returns without doing anything. The two automatic-mode flags pick which receiver
 * classes start() creates, and the automatic handover receivers share one timer map held here.
 */
package atc.coordination.client;

import atc.coordination.client.events.notification.AgreementDialogueEvent;
import atc.coordination.client.events.notification.HandoverStateChangeEvent;
import atc.coordination.client.events.notification.RouteDialogueEvent;
import atc.coordination.client.events.notification.TransitedUnitsEvent;
import atc.coordination.client.events.notification.UnitEntryEvent;
import atc.coordination.client.events.requests.HandoverRequestEvent;
import atc.coordination.client.events.requests.HandoverRequestEventListener;
import atc.coordination.client.events.requests.PelRequestEvent;
import atc.coordination.client.events.requests.PelRequestEventListener;
import atc.coordination.client.events.requests.RouteRequestEvent;
import atc.coordination.client.events.requests.RouteRequestEventListener;
import atc.coordination.client.events.requests.XflRequestEvent;
import atc.coordination.client.events.requests.XflRequestEventListener;
import atc.coordination.client.receivers.AgreementDialogueMessageReceiver;
import atc.coordination.client.receivers.HandoverStateChangeMessageReceiver;
import atc.coordination.client.receivers.RouteDialogueMessageReceiver;
import atc.coordination.client.receivers.TransitedUnitsMessageReceiver;
import atc.coordination.client.receivers.UnitEntryMessageReceiver;
import atc.coordination.client.receivers.auto.AutoAgreementDialogueMessageReceiver;
import atc.coordination.client.receivers.auto.AutoHandoverStateChangeMessageReceiver;
import atc.coordination.client.receivers.auto.AutoRouteDialogueMessageReceiver;
import atc.coordination.client.receivers.auto.AutoTransitedUnitsMessageReceiver;
import atc.coordination.client.routemodification.receivers.FlightModificationMessageReceiver;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.AtcAuthorityFactory;
import atc.coordination.common.authority.desc.AtcAuthorityDescription;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.coordination.common.unit.TransitedUnit;
import atc.coordination.events.routemodification.RouteModificationEvent;
import atc.coordination.server.AtcCoordinationController;
import atc.coordination.server.CoordinationDefaults;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.AsynchronousRemoteCall;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.HashMap;

public class CoordinationServiceImpl extends ComponentServiceImpl implements CoordinationService 
{	// can occasionally be null if no remote coordination available.

	/**
	 * Passed to the superclass constructor as the server name of this component service.
	 */
	protected static final String SERVER_NAME = "CS";
	
	
	/**
	 * Authority this client acts for; its description goes out with sendAbi, sendAct and skipUnit,
	 * is registered with the server in start(), and is handed to every receiver.
	 */
	protected AtcAuthority atcAuthority;
	/**
	 * Null until start() finds the server in discovery, and never set in REPLAY mode; every method
	 * that calls the server checks it first and returns quietly when it is null.
	 */
	protected AtcCoordinationController coordinationServer;

    /**
     * Timer map shared by the automatic transited-units and handover-state receivers; it is
     * created only in automatic handover mode, so the non-automatic receivers never get it.
     */
    private HashMap autoTransferEventTimers = null;    
    /**
     * Both flags are read once, after the superclass constructor has set up the context and before
     * the constructor body runs, so the check in the constructor already sees them; later changes
     * to the defaults do not reach this instance.
     */
    private boolean isAutomaticHandover = CoordinationDefaults.isAutomaticHandover(getContext());
    private boolean isAutomaticAcceptance = CoordinationDefaults.isAutomaticAcceptance(getContext());
    

    
    
    
	/**
	 * Registers one listener per request event type on the database event manager, each given this
	 * service; no server connection is made until start().
	 */
	public CoordinationServiceImpl(ApplicationContext context, String clientName)
	{	super(clientName, SERVER_NAME, context.database);
		
		// The timer map must exist before start() builds the automatic receivers, which take it as
		// an argument.
		if (isAutomaticHandover)
		{   autoTransferEventTimers = new HashMap(); 
		}
		
		setAtcAuthority();
		
        EventScheduler scheduler = getContext().database.getEventManager();
        
        scheduler.registerForEvent(HandoverRequestEvent.class.getName(), new HandoverRequestEventListener(this));
        scheduler.registerForEvent(PelRequestEvent.class.getName(), new PelRequestEventListener(this));
        scheduler.registerForEvent(XflRequestEvent.class.getName(), new XflRequestEventListener(this));
        scheduler.registerForEvent(RouteRequestEvent.class.getName(), new RouteRequestEventListener(this));
	}
	
	

	protected void setAtcAuthority()
	{	atcAuthority = AtcAuthorityFactory.createAtcAuthority(getContext());
	}    
	
	
	
	/**
	 * True only after start() has found the server and stored it; it says nothing about whether
	 * later remote calls succeed.
	 */
	public boolean isServerConnected()
	{	if (coordinationServer != null)
		{	return true;
		}
		else
		{	return false;
		}
	}



	public AtcAuthority getAtcAuthority()
	{	return atcAuthority;
	}
	
	

	/**
	 * The null check runs when sendAbi is called, while the References and the authority
	 * description are built inside the wrapped call that is handed to dispatchCall; nothing is
	 * returned to the caller.
	 */
	public void sendAbi(final Flight flight, final Unit toUnit)
	{	if (coordinationServer == null)
		{	return;
		}
		
		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() 
		{	protected Object makeRemoteCall() throws Exception 
			{	Reference flightRef = new Reference(flight);
				Reference toUnitRef = new Reference(toUnit);
				
				coordinationServer.sendAbi(flightRef, atcAuthority.toDescription(), toUnitRef);
				return null;
			}
		};
		dispatchCall(arc);
	}
	
	
	
	/**
	 * Same pattern as sendAbi, calling the server's sendAct with the flight and target unit.
	 */
	public void sendAct(final Flight flight, final Unit toUnit)
	{	if (coordinationServer == null)
		{	return;
		}
		
		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() 
		{	protected Object makeRemoteCall() throws Exception 
			{	Reference flightRef = new Reference(flight);
				Reference toUnitRef = new Reference(toUnit);
				
				coordinationServer.sendAct(flightRef, atcAuthority.toDescription(), toUnitRef);
				return null;
			}
		};
		dispatchCall(arc);
	}
	


	/**
	 * Same pattern again, passing the unit being skipped instead of a target unit.
	 */
	public void skipUnit(final Flight flight, final Unit skippedUnit)
	{	if (coordinationServer == null)
		{	return;
		}
		
		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() 
		{	protected Object makeRemoteCall() throws Exception 
			{	Reference flightRef = new Reference(flight);
				Reference skippedUnitRef = new Reference(skippedUnit);
				
				coordinationServer.skipUnit(flightRef, atcAuthority.toDescription(), skippedUnitRef);
				return null;
			}
		};
		dispatchCall(arc);
	}    
	
	
	
	/**
	 * Builds a dialogue from the flight's previous unit to its entry unit with type code 8; the
	 * handover and both units are dereferenced before makeHandoverDialogue checks for a server, so
	 * they must be present even when no server is connected.
	 */
	public void requestOnFrequency(final Flight flight)
	{	HandoverDialogue handoverDialogue = new HandoverDialogue(flight,												// flight
											 				   atcAuthority,											    // initiating atc
											 			       flight.getHandover().getPreviousUnit().getUnit(),		    // from
											 			       flight.getHandover().getEntryUnit().getUnit(),			    // to
											 			       8);	    // dialogue type
		makeHandoverDialogue(handoverDialogue);
	}
	
	
	
	/**
	 * Transfer and release both go from the exit unit to the handover unit and differ only in the
	 * type code, 4 here and 5 in release; isForced is stored on the dialogue as verbal
	 * coordination agreement.
	 */
	public void transfer(final Flight flight, boolean isForced)
	{	HandoverDialogue handoverDialogue = new HandoverDialogue(flight,												// flight
											 				   atcAuthority,											    // initiating atc
											 			       flight.getHandover().getExitUnit().getUnit(),				// from
											 			       flight.getHandover().getHandoverUnit().getUnit(),		    	// to
											 			       4);			    // dialogue type
		handoverDialogue.setCoordinationAgreedVerbally(isForced);
		makeHandoverDialogue(handoverDialogue);
	}
	
	
	
	public void release(final Flight flight, boolean isForced)
	{	HandoverDialogue handoverDialogue = new HandoverDialogue(flight,												// flight
											 				   atcAuthority,											    // initiating atc
											 			       flight.getHandover().getExitUnit().getUnit(),				// from
											 			       flight.getHandover().getHandoverUnit().getUnit(),		    // to
											 			       5);			    // dialogue type
		// As in transfer, a forced release is marked as agreed verbally before sending.
		handoverDialogue.setCoordinationAgreedVerbally(isForced);
		makeHandoverDialogue(handoverDialogue);
	}
	
	
	
	/**
	 * Runs in the opposite direction to transfer, from the previous unit to the entry unit, with
	 * type code 3 and the same verbal agreement flag.
	 */
	public void assume(final Flight flight, boolean isForced)
	{	HandoverDialogue handoverDialogue = new HandoverDialogue(flight,												// flight
                									             atcAuthority,											    // initiating atc
                									             flight.getHandover().getPreviousUnit().getUnit(),			// from
                									             flight.getHandover().getEntryUnit().getUnit(),		    	    // to
                									             3);			    // dialogue type
		handoverDialogue.setCoordinationAgreedVerbally(isForced);

		makeHandoverDialogue(handoverDialogue);
	}
	
	
	
	/**
	 * Uses the same previous-to-entry units as assume but type code 13, and never sets the verbal
	 * agreement flag.
	 */
	public void rejectHandover(Flight flight)
	{	HandoverDialogue handoverDialogue = new HandoverDialogue(flight,											        	// flight
                										             atcAuthority,											    	// initiating atc
                										             flight.getHandover().getPreviousUnit().getUnit(),		// from
                										             flight.getHandover().getEntryUnit().getUnit(),		    	// to
                										             13);		// dialogue type
		makeHandoverDialogue(handoverDialogue);
	}
	
	
	
	/**
	 * With no handover unit nothing is sent; otherwise the exit unit must also be present, since
	 * getUnit() is called on it.
	 */
	public void cancelHandover(Flight flight)
	{	if (flight.getHandover().getHandoverUnit() != null)
		{	HandoverDialogue handoverDialogue = new HandoverDialogue(flight,												    		// flight
                										             atcAuthority,											    		// initiating atc
                										             flight.getHandover().getExitUnit().getUnit(),			// from
                										             flight.getHandover().getHandoverUnit().getUnit(),		    		// to
                										             14);		// dialogue type
    		makeHandoverDialogue(handoverDialogue);
		}
	}
	
	
	
	/**
	 * Sent only when the handover is already transferred out and both exit and handover units
	 * exist; in any other state the call does nothing and reports nothing.
	 */
	public void recallHandover(Flight flight)
	{	TransitedUnit exitingUnit = flight.getHandover().getExitUnit();		// current
		TransitedUnit handoverUnit = flight.getHandover().getHandoverUnit();	// intended
		
		if (flight.getHandover().isTransferredOut() && (exitingUnit != null) && (handoverUnit != null))
		{	HandoverDialogue handoverDialogue = new HandoverDialogue(flight,																// flight
														             atcAuthority,															// initiating atc
														             exitingUnit.getUnit(),													// from
									 			       		  		 	 handoverUnit.getUnit(),            			   									// to
									 			       		  		 	 12);		// dialogue type
			makeHandoverDialogue(handoverDialogue);
		}
	}
	
	
	
	/**
	 * toDescription() runs inside the wrapped call, so it happens only when that call is made, and
	 * only if a server was present when this method was called.
	 */
	public void makeAgreementDialogue(final AgreementDialogue agreementDialogue)
	{	if (coordinationServer == null)
		{	return;
		}
		
		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() 
		{	protected Object makeRemoteCall() throws Exception 
			{	coordinationServer.makeAgreementDialogue(agreementDialogue.toDescription());
				return null;
			}
		};
		dispatchCall(arc);
	}
	
	
	
	/**
	 * Common sink for every handover helper above; with no server the dialogue built by the caller
	 * is dropped.
	 */
	public void makeHandoverDialogue(final HandoverDialogue handoverDialogue)
	{	if (coordinationServer == null)
		{	return;
		}
		
		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() 
		{	protected Object makeRemoteCall() throws Exception 
			{	coordinationServer.makeHandoverDialogue(handoverDialogue.toDescription());
				return null;
			}
		};
		dispatchCall(arc);
	}
	
	
	
	/**
	 * Same pattern for route dialogues; the description is sent and nothing comes back to the
	 * caller.
	 */
	public void makeRouteDialogue(final RouteDialogue routeDialogue)
	{	if (coordinationServer == null)
		{	return;
		}
		
		AsynchronousRemoteCall arc = new AsynchronousRemoteCall() 
		{	protected Object makeRemoteCall() throws Exception 
			{	coordinationServer.makeRouteDialogue(routeDialogue.toDescription());
				return null;
			}
		};
		dispatchCall(arc);
	}
	
	
	
	/**
	 * Connects to the coordination server, if one is found. In REPLAY mode no connection is made,
	 * so coordinationServer stays null and all outgoing calls do nothing; only the receivers are
	 * enabled. A RemoteException is reported, not rethrown.
	 */
	public void start() 
	{	try
		{	RecordMode rm = getRecordMode();

            // Outside REPLAY the server is looked up in discovery with the default timeout; a null
            // result means it was not found.
            if (rm != RecordMode.REPLAY)
            {   ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
                if (cd != null)
                {
                    // Create objects to handle notification messages from server
                    RemoteListenerAdapter transitedUnitsMessageReceiver = getTransitedUnitsMessageReceiver();
                    // Each receiver is enabled before the server is stored and before the receiver
                    // is passed to a subscribe call.
                    enableRemoteListener(transitedUnitsMessageReceiver);

                    RemoteListenerAdapter agreementDialogueMessageReceiver = getAgreementDialogueMessageReceiver();
                    enableRemoteListener(agreementDialogueMessageReceiver);

                    RemoteListenerAdapter routeDialogueMessageReceiver = getRouteDialogueMessageReceiver();
                    enableRemoteListener(routeDialogueMessageReceiver);

                    RemoteListenerAdapter handoverStateChangeMessageReceiver = getHandoverStateChangeMessageReceiver();
                    enableRemoteListener(handoverStateChangeMessageReceiver);

                    RemoteListenerAdapter unitEntryMessageReceiver = getUnitEntryMessageReceiver();
                    enableRemoteListener(unitEntryMessageReceiver);
                    
                    
                    // make the connection
                    coordinationServer = (AtcCoordinationController)cd.mComponentController;

                    // One description is computed and reused for registration and for the five
                    // authority-bound subscriptions.
                    AtcAuthorityDescription atcAuthorityDesc = atcAuthority.toDescription();
                    coordinationServer.registerAuthority(atcAuthorityDesc);

                    
                     // subscribe for things the coordination service currently needs
                    SubscriptionID id = coordinationServer.subscribeForTransitedUnitsMessage(atcAuthorityDesc, transitedUnitsMessageReceiver);
                    registerSubscription(id, transitedUnitsMessageReceiver);

                    id = coordinationServer.subscribeForAgreementDialogueMessage(atcAuthorityDesc, agreementDialogueMessageReceiver);
                    registerSubscription(id, agreementDialogueMessageReceiver);

                    id = coordinationServer.subscribeForRouteDialogueMessage(atcAuthorityDesc, routeDialogueMessageReceiver);
                    registerSubscription(id, routeDialogueMessageReceiver);

                    id = coordinationServer.subscribeForHandoverStateChangeMessage(atcAuthorityDesc, handoverStateChangeMessageReceiver);
                    registerSubscription(id, handoverStateChangeMessageReceiver);

                    id = coordinationServer.subscribeForUnitEntryMessage(atcAuthorityDesc, unitEntryMessageReceiver);
                    registerSubscription(id, unitEntryMessageReceiver);

					// The flight modification receiver is enabled and subscribed last, and its
					// subscription carries no authority description.
					RemoteListenerAdapter flightModificationMessageReceiver = getFlightModificationMessageReceiver();
					enableRemoteListener(flightModificationMessageReceiver);
					id = coordinationServer.subscribeFlightModificationMessage(flightModificationMessageReceiver);
					registerSubscription(id, flightModificationMessageReceiver);
                }	
				else
				{	Reporter.Warning("AtcCoordinationServiceImpl: Cannot find server: "+serverName);
				}
            }
            else
            {   // In REPLAY mode the receivers are only enabled, to take the recorded messages.
                // Each getter builds a fresh receiver here, but none is subscribed or given a
                // SubscriptionID.
                enableRemoteListener(getTransitedUnitsMessageReceiver());
                enableRemoteListener(getAgreementDialogueMessageReceiver());
                enableRemoteListener(getRouteDialogueMessageReceiver());
                enableRemoteListener(getHandoverStateChangeMessageReceiver());
                enableRemoteListener(getUnitEntryMessageReceiver());
                enableRemoteListener(getFlightModificationMessageReceiver());
            }
		}
		catch (RemoteException re)
		{	Reporter.Error("Remote exception in CoordinationService start method");
		}
	}
	
	
	
	/** Register for receipt of TransitedUnitsEvents */
	public SubscriptionID registerForTransitedUnitsEvent(EventListener listener)
	{	SubscriptionID id = scheduler.registerForEvent(TransitedUnitsEvent.class.getName(), listener);
		
		return id;
	}
	
	
	
	/**
	 * Works like the method above for HandoverStateChangeEvent; these methods use the scheduler
	 * field, not the constructor's local variable, and return the scheduler's ID unchanged.
	 */
	public SubscriptionID registerFoHandoverStateChangeEvent(EventListener listener)
	{	SubscriptionID id = scheduler.registerForEvent(HandoverStateChangeEvent.class.getName(), listener);
		
		return id;
	}
	
	
	
	public SubscriptionID registerForAgreementDialogueEvent(EventListener listener)
	{	SubscriptionID id = scheduler.registerForEvent(AgreementDialogueEvent.class.getName(), listener);
		
		return id;
	}
	
	
	
	public SubscriptionID registerForRouteDialogueEvent(EventListener listener)
	{	SubscriptionID id = scheduler.registerForEvent(RouteDialogueEvent.class.getName(), listener);
		
		return id;
	}
	
	
	
	public SubscriptionID registerForUnitEntryEvent(EventListener listener)
	{	SubscriptionID id = scheduler.registerForEvent(UnitEntryEvent.class.getName(), listener);
		
		return id;
	}
	
	
    /**
     * Listeners are registered under RouteModificationEvent.
     */
    public SubscriptionID registerForFlightModificationEvent(EventListener listener)
    {	SubscriptionID id = scheduler.registerForEvent(RouteModificationEvent.class.getName(), listener);

		return id;
    }
	
	
	/**
	 * Unlike the other outgoing methods, this call is made directly rather than through
	 * dispatchCall; it sends the assumed unit's name and the callsign, so the flight must have an
	 * assumed unit, which is read only after the server check.
	 */
	public void notifyFlightModificationInterruption(Flight flight)
	{	if (coordinationServer == null)
		{	return;
		}
		
		Unit unit = flight.getHandover().getAssumedUnit().getUnit();
		// A RemoteException is logged and swallowed, so the caller cannot tell whether the server
		// was told.
		try
		{	coordinationServer.notifyFlightModificationInterruption(unit.getName(), flight.getCallsign());
		}	
		catch(RemoteException re)
		{	Reporter.Error("CoordinationService: RemoteException calling notifyFlightModificationInterruption()");
		}
	}
	

	
	/**
	 * Automatic handover mode swaps in a receiver that shares autoTransferEventTimers with the
	 * automatic handover-state receiver; each call returns a new instance.
	 */
	protected RemoteListenerAdapter getTransitedUnitsMessageReceiver() throws RemoteException
	{	return (isAutomaticHandover)
                ? new AutoTransitedUnitsMessageReceiver(name, getContext(), atcAuthority, autoTransferEventTimers) 
                : new TransitedUnitsMessageReceiver(name, getContext(), atcAuthority);
    }
    
    
    
	/**
	 * The acceptance flag selects both the agreement and the route dialogue receivers, while the
	 * handover flag picks the transited-units and handover-state ones.
	 */
	protected RemoteListenerAdapter getAgreementDialogueMessageReceiver() throws RemoteException
	{   return (isAutomaticAcceptance) 
	                ? new AutoAgreementDialogueMessageReceiver(name, getContext(), atcAuthority)
	                : new AgreementDialogueMessageReceiver(name, getContext(), atcAuthority);
    }
    
    
    
	protected RemoteListenerAdapter getHandoverStateChangeMessageReceiver() throws RemoteException
	{    return (isAutomaticHandover) 
	                ? new AutoHandoverStateChangeMessageReceiver(name, getContext(), atcAuthority, autoTransferEventTimers) 
	                : new HandoverStateChangeMessageReceiver(name, getContext(), atcAuthority);
    }
    
    
    
	/**
	 * Unit entry has no automatic variant and ignores both flags.
	 */
	protected RemoteListenerAdapter getUnitEntryMessageReceiver() throws RemoteException
	{	return new UnitEntryMessageReceiver(name, getContext(), atcAuthority);
	}
	
	
	
    protected RemoteListenerAdapter getRouteDialogueMessageReceiver() throws RemoteException
    {    return (isAutomaticAcceptance) 
                    ? new AutoRouteDialogueMessageReceiver(name, getContext(), atcAuthority) 
                    : new RouteDialogueMessageReceiver(name, getContext(), atcAuthority);
    }
	
	
    /**
     * Also ignores both flags.
     */
    protected RemoteListenerAdapter getFlightModificationMessageReceiver() throws RemoteException
    {	return new FlightModificationMessageReceiver(name, getContext(), atcAuthority);
    }
}
