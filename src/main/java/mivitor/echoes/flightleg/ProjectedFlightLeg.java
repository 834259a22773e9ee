/*
 * A flight leg fixed to the PROJECTED trajectory, drawn as a solid line in the projected colour
 * with small waypoint markers. After the parent's validate, it redraws on each PROJECTED change
 * and destroys itself when the flight plan is deleted or the flight is destroyed. destroy drops
 * these subscriptions before the parent's cleanup.
 */
package mivitor.echoes.flightleg;

import atc.fm.entity.Flight;

import mivitor.graphics.flightleg.appearance.FlightLegAppearance;
import mivitor.graphics.flightleg.appearance.FlightLegColours;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.awt.Color;
import java.rmi.RemoteException;

public class ProjectedFlightLeg extends EchoesFlightLeg {

	private static final Color PROJECTED_TRAJ_COLOUR = FlightLegColours.PROJECTED_COLOUR;
	private static final int TRAJ_LINE_THICKNESS= 2;
	
	SubscriptionID trajectoryUpdateSubscription;
	SubscriptionID trajectoryDeleteSubscription1;
	SubscriptionID trajectoryDeleteSubscription2;

	public ProjectedFlightLeg(Flight flight, CwpDisplayEnum displayKind) {
		
		// The tag is fixed, so the parent's GROUND or PROJECTED check in validate always matches.
		super(flight, "PROJECTED", displayKind);
		
		FlightLegAppearance flightLegAppearance = new FlightLegAppearance(2.0F,
				  													  	  1, 
				  													  	  FlightLegAppearance.SOLID_LEG,
				  													  	  PROJECTED_TRAJ_COLOUR);
		setFlightLegAppearance(flightLegAppearance);
		setMarkerGenerator(ProjectedWaypointMarker.class);
	}
	
	
	public void validate() {
		
		if (isInitialised() == true) {
			
			super.validate();
			
			// Where the parent shows the projected symbol, this adds to its PROJECTED subscription,
			// so one change both redraws the leg and rebuilds the symbol.
			trajectoryUpdateSubscription = flight.registerForChangeEvent("PROJECTED", trajectoryUpdateListener);
			trajectoryDeleteSubscription1 = flight.registerForChangeEvent("DELETE_SFPL", 
																		  trajectoryDestroyListener) ;
			trajectoryDeleteSubscription2 = flight.registerForDestroyEvent(trajectoryDestroyListener, null);
		}
	}
	

	public void destroy() {
		
		// Each subscription stays null until validate runs on an initialised leg, so calling
		// destroy before that reaches only the parent.
		if (trajectoryUpdateSubscription != null) {
			flight.unregisterForEvent(trajectoryUpdateSubscription);
		}
		
		if (trajectoryDeleteSubscription1 != null) {
			flight.unregisterForEvent(trajectoryDeleteSubscription1);
		}
		
		if (trajectoryDeleteSubscription2 != null) {
			flight.unregisterForEvent(trajectoryDeleteSubscription2);
		}
		
		super.destroy();
	}

	
	private EventListener trajectoryDestroyListener = new EventListener() {
		
		public void notify(EventObject e) throws RemoteException {
			
			// Both events are cast to EntityChangeEvent. The subject is compared by identity, so
			// only this leg's own flight triggers destroy, which also unregisters this listener.
			Flight flight = (Flight) ((EntityChangeEvent) e).getSubject();
			
			if (flight == ProjectedFlightLeg.this.getFlight()) 
				ProjectedFlightLeg.this.destroy();	
		}	
	};
	
	
	private EventListener trajectoryUpdateListener = new EventListener() {
		
		public void notify(EventObject e) throws RemoteException {
			// Any PROJECTED change redraws the whole leg, without inspecting the event.
			ProjectedFlightLeg.this.updateFlightLeg();
		}	
	};
}
