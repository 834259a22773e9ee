package mivitor.eatmp.sil;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;

import mivitor.graphics.sil.SIL;

import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Iterator;

/**
	Class EATMPSILManager

	Manages the Screen Input Lists (SILs) and posts flights to them.

	Listens to the Flight entities for a change in PEL
	or a change in handover state.
	
	An inbound flight's entry COP (Co-Ordination Point) is matched against the
	coordination points of each SIL, and the flight is posted in every matching SIL.
	Any inbound flight whose COP did not match a SIL is posted to the default SIL.
	Once a flight is assumed it is removed from all SILs.
*/

public class EATMPSILManager {
	
	private ArrayList sils = new ArrayList();
	
	private SIL defaultSIL = null;
	
	/**
	 * Only PEL and handover-state changes on flights reach the handler.
	 */
	public EATMPSILManager (Scenario scenario) {
		
		EntityManager flightManager = scenario.getEntityManager("FLIGHT");	
		
		CoordinationStateChangeHandler  listener = new CoordinationStateChangeHandler();
		flightManager.registerForChangeEvent("PEL", listener);
		flightManager.registerForChangeEvent("HANDOVER_STATE", listener);
	}
	
	public void addSIL(SIL sil) {
		
		// Add a new SIL
		sils.add(sil);
	}
	
	public void removeSIL(SIL sil) {

		// Remove a SIL
		sils.remove(sil);
	}
		
	public void setDefaultSIL(SIL sil) {
		
		// Set the default SIL
		defaultSIL = sil;
	}
	
	private class CoordinationStateChangeHandler implements EventListener {

		/**
		 * Decides on action to be taken on a Flight alteration.
		 */

		public void notify(EventObject e) {

			SIL sil;	
			Iterator i;
			
			// Assumes every event is an EntityChangeEvent whose subject is a Flight.
			Flight flight = (Flight)((EntityChangeEvent) e).getSubject();
			
			FlightHandover flightHandover = flight.getHandover();
			
			boolean postedInSIL = false;
			
			// Every change on an inbound flight posts it again; addEntry skips flights already
			// listed but still de-iconises the SIL.
			if (flightHandover.isInbound()) {
				
				// Place on correct sil...
				for(i=sils.iterator(); i.hasNext();) {

					sil = (SIL)i.next();
							
					if(sil.belongsToSIL(flightHandover.getEntryUnit().getEntryCop()) ) {
							
						//Place on this sil
						sil.addEntry(flightHandover.getEntryUnit().getEntryPoint().t, flight);
						
						Reporter.Message("Posting " + flight.getName() + " " + flightHandover.getEntryUnit().getUnit().getName() + " " + flightHandover.getEntryUnit().getEntryCop().getName());
						
						postedInSIL = true;
					}
				}
				
				// The default SIL is used only if no SIL matched, and the flight is not posted
				// when none is set.
				if(!postedInSIL && defaultSIL!=null) {
					
					// Place on the default SIL
					defaultSIL.addEntry(flightHandover.getEntryUnit().getEntryPoint().t, flight);

					Reporter.Message(flight.getName() + " posted in default SIL!" + " Entry point is " + flightHandover.getEntryUnit().getEntryPoint() + " Entering sector " + flightHandover.getEntryUnit().getUnit().getName());	
				}
				
				// Inbound flights return here, so they are never removed in the same notification.
				return;
			}
				
			// Removal covers only SILs added with addSIL; the default SIL is included only if it
			// was also added there.
			if (flight.getHandover().isAssumed() ) {
				
				// Remove from all SIL's
				for(i=sils.iterator(); i.hasNext();) {

					sil = (SIL)i.next();
					sil.removeEntry(flight.getCallsign());
				}
			}
		}		
	}
	
	public String toString() {
		
		// Names are joined with no separator.
		StringBuffer sb = new StringBuffer();
		 
		SIL sil;
		Iterator i;
		
		for(i=sils.iterator(); i.hasNext();) {

			sil = (SIL)i.next(); 
			
			sb.append(sil.getName());
		}
		
		return sb.toString();
	}	
	
	/**
	 * Returns the number of Screen Input Lists (SILs) managed by this object.
	 */

	public int getSILCount () {

		return sils.size();
	}
	
	/**
	 * Get a contained SIL at a specific position, where position starts at zero.
	 */
	
	public SIL getSIL (int sil) {

		// Indices run from 0 to getSILCount() - 1; outside that range ArrayList throws
		// IndexOutOfBoundsException.
		return (SIL) sils.get(sil);
	}
}
