/*
 * Extends the coordination monitor service to handle flights whose assumed unit is unmanned. The
 * constructor creates one UcwpAutoHandoverManager. start later initialises that manager, and the
 * handover receiver is given the same instance. start also registers four listeners that call
 * coordinationServer directly when auto-action events fire. transfer and makeAgreementDialogue
 * check the flight, then send a description to coordinationServer through dispatchCall instead of
 * calling it inline.
 */
package atc.ucwp.server.coordination;

import atc.coordination.client.CoordinationMonitorServiceImpl;
import atc.coordination.client.events.requests.HandoverRequestEvent;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.Role;
import atc.coordination.common.authority.UnmannedAtcAuthority;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.fm.entity.Flight;
import atc.ucwp.server.UCWPFlightImpl;
import atc.ucwp.server.coordination.events.requests.UcwpAutoActivationEvent;
import atc.ucwp.server.coordination.events.requests.UcwpAutoActivationEventListener;
import atc.ucwp.server.coordination.events.requests.UcwpAutoAgreementAcceptEvent;
import atc.ucwp.server.coordination.events.requests.UcwpAutoAgreementAcceptEventListener;
import atc.ucwp.server.coordination.events.requests.UcwpAutoAssumeEvent;
import atc.ucwp.server.coordination.events.requests.UcwpAutoAssumeEventListener;
import atc.ucwp.server.coordination.events.requests.UcwpAutoHandoverManager;
import atc.ucwp.server.coordination.events.requests.UcwpAutoRouteAcceptEvent;
import atc.ucwp.server.coordination.events.requests.UcwpAutoRouteAcceptEventListener;
import atc.ucwp.server.coordination.receivers.UcwpAgreementMonitoringMessageReceiver;
import atc.ucwp.server.coordination.receivers.UcwpHandoverMonitoringMessageReceiver;
import atc.ucwp.server.coordination.receivers.UcwpRouteMonitoringMessageReceiver;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.middleware.client.AsynchronousRemoteCall;
import gsdk.middleware.events.RemoteListenerAdapter;

import java.rmi.RemoteException;

/**
 * Class UcwpCoordinationService implementation
 * Clean Monitoring interface class - Methods called by Server
 */
public class UcwpCoordinationServiceImpl extends
		CoordinationMonitorServiceImpl implements UcwpCoordinationService
{
	// new auto handover manager
	private UcwpAutoHandoverManager handoverManager;

	/** 
	 * Public constructor 
	 */
	public UcwpCoordinationServiceImpl(ApplicationContext context,
			String name)
	{
		// Handover request events are registered here with a null listener; listeners for the four
		// auto-action events are added only in start.
		super(context, name);
		// register for handover request events without a listener
		context.database.getEventManager().registerForEvent(
			HandoverRequestEvent.class.getName(),null);
		// create the handover manager
		handoverManager = new UcwpAutoHandoverManager();
	}
	
	// Called to initiate automatic transfers	
	public void transfer(
		final Flight f,
		final Unit currentUnit,
		final Unit toUnit
	) {
		// Only a state of exactly 8 lets the transfer proceed. With any other state, a null unit
		// or a null coordinationServer, the method returns without sending anything.
		int toUnitState = f.getMonitoredCoordination()
			.getNextControllingUnitHandoverState();
		// f must be a UCWPFlightImpl; this cast runs before the other checks and throws
		// ClassCastException otherwise.
		if ((((UCWPFlightImpl)f).hasUnmannedAssumedUnit())
			&& (currentUnit != null) && (toUnit != null)
			&& (toUnitState == 8)
			&& (coordinationServer != null)
		) {
			// The authority is Role 2 over currentUnit alone, so the handover is issued on that
			// unit's behalf.
			AtcAuthority unitAtcAuthority = new AtcAuthority(new Role(
				2),new Unit[] { currentUnit });
			final HandoverDialogue handoverDialogue = new HandoverDialogue(
				f,unitAtcAuthority,currentUnit,toUnit,
				5);
			AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
				protected Object makeRemoteCall() throws Exception {
					coordinationServer.makeHandoverDialogue(
						handoverDialogue.toDescription());
					return(null);
				}
			};
			// toDescription and the coordinationServer field are read inside makeRemoteCall when
			// the call runs, not when transfer checked them; no result is used.
			this.dispatchCall(arc);
		}
	}
	// blind acceptance of the agreement for unmanned units
	public void makeAgreementDialogue(final AgreementDialogue ag) {
    	// ag.flightIdentity must be a UCWPFlightImpl. Agreements for flights without an unmanned
    	// assumed unit are dropped with no call and no error.
    	if ((((UCWPFlightImpl)ag.flightIdentity).hasUnmannedAssumedUnit())) {
			AsynchronousRemoteCall arc = new AsynchronousRemoteCall() {
				protected Object makeRemoteCall() throws Exception {
					// The dialogue is forwarded as given; unlike the auto-accept event, this
					// method does not set its dialogue state first.
					coordinationServer.makeAgreementDialogue(
						ag.toDescription());
					return(null);
				}
			};
			this.dispatchCall(arc);
    	}
    }
	@Override
	// use UnmannedAtcAuthority class instead 	
	protected void setAtcAuthority() 
	{
		// Each call replaces the inherited atcAuthority with a new UnmannedAtcAuthority.
		atcAuthority = new UnmannedAtcAuthority();
	}
	// register additional event listeners
	public void start() 
	{
		// super.start runs first. Then the manager registers for flight changes and looks up its
		// services, including this service type.
		super.start();
		// setup the handover manager
		handoverManager.initialise(this.getContext());
		// add new unmanned autoactions
		getContext().database.getEventManager().registerForEvent(
			UcwpAutoActivationEvent.class.getName(),
			new UcwpAutoActivationEventListener(coordinationServer));
		// Each listener keeps the coordinationServer value held at this point, so a later change
		// to the field does not reach it.
		getContext().database.getEventManager().registerForEvent(
			UcwpAutoAssumeEvent.class.getName(),
			new UcwpAutoAssumeEventListener(coordinationServer));
		getContext().database.getEventManager().registerForEvent(
			UcwpAutoAgreementAcceptEvent.class.getName(),
			new UcwpAutoAgreementAcceptEventListener(coordinationServer));
		getContext().database.getEventManager().registerForEvent(
			UcwpAutoRouteAcceptEvent.class.getName(),
			new UcwpAutoRouteAcceptEventListener(coordinationServer));
	}		
	// use UcwpHandoverMonitoringMessageReceiver instead	
	protected RemoteListenerAdapter getHandoverMonitoringMessageReceiver()
		throws RemoteException 
	{
		// The receiver gets the same manager that start initialises, so both work with one
		// per-flight timer map.
		return new UcwpHandoverMonitoringMessageReceiver(name,getContext(),handoverManager);
	}
	// use UcwpAgreementMonitoringMessageReceiver instead	
	protected RemoteListenerAdapter getAgreementMonitoringMessageReceiver()
		throws RemoteException
    {
        return new UcwpAgreementMonitoringMessageReceiver(name,getContext());
    }
    // use UcwpRouteMonitoringMessageReceiver instead	
    protected RemoteListenerAdapter getRouteMonitoringMessageReceiver()
		throws RemoteException
    {
        return new UcwpRouteMonitoringMessageReceiver(name,getContext());
    }
}
