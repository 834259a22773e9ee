/*
 * Map marker for one aircraft that passes choices made on its labels on to registered listeners
 * and can hide itself while filtering is on. validate attaches a handover-state listener to the
 * marker's aircraft. Each change in that state calls setFiltered again with the stored flag, so
 * visibility follows the aircraft's handover state. Subclasses supply fireSymbolListeners to
 * deliver the events.
 */
package mivitor.graphics.symbol;

import atc.cwp.entity.Aircraft;

import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;

import gsdk.aws.AwsMarker;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.entity.Entity;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.awt.Color;
import java.rmi.RemoteException;
import java.util.ArrayList;

public abstract class AircraftSymbol extends AwsMarker
{
	/**
	 * Holds the last value given to setFiltered, so that a handover change can apply it again.
	 */
	private boolean filtered; 
	
	public AircraftSymbol(){
		filtered=false;
	}
	
	private static final Color LEADER=Color.pink;
	
	public Color getLeaderColour() {
		return LEADER;
	}
	
	private class AircraftStateChangeListener implements EventListener {
		public void notify(EventObject eo) throws RemoteException {
			// re-apply the current filter state after a handover state change
			setFiltered(filtered);
		}
	}

	public class SymbolListener implements ValueChosenListener {
		public void valueChosen(ValueChosenEvent valueChosenEvent) {
			fireSymbolListeners(valueChosenEvent);
		}
	}
	/**
	 * A single forwarding instance: any ValueChosenEvent it receives goes to fireSymbolListeners.
	 */
	public SymbolListener symbolListener=new SymbolListener();
	
	public ArrayList symbolListeners=new ArrayList();
	/**
	 * Duplicates are kept, so a listener added twice needs two calls to removeSymbolListener.
	 */
	public void addSymbolListener(AircraftSymbolListener asl){
		symbolListeners.add(asl);
	}
	public void removeSymbolListener(AircraftSymbolListener asl){
		// Only the first occurrence is removed, and a listener that is not in the list is ignored.
		if(symbolListeners.indexOf(asl)!=-1){
			symbolListeners.remove(symbolListeners.indexOf(asl));
		}
	}
	protected abstract void fireSymbolListeners(ValueChosenEvent valueChosenEvent);

	/*	Sets the leader connection type after setting a label.
	 * 
	 */

	public void setIdentifyingLabel(AwsGenericButton label, Color background) {
		super.setIdentifyingLabel(label, background);
		setLeaderConnectionType(3);	
	}

	private Aircraft registeredAircraft;

	public void validate() {
		if (isInitialised()) { // don't want to do stuff in validate until
							   // setEntity or setValues have been called
			super.validate();
			Entity e=getEntity();
			// The identity check stops a fresh listener being registered on every validate. A new
			// one is added only when the entity is a different aircraft.
			if(e instanceof Aircraft && e!=registeredAircraft){
				Aircraft a=(Aircraft)getEntity();
				a.registerForChangeEvent("HANDOVER_STATE", new AircraftStateChangeListener());
				registeredAircraft=a;
			}
		}
	}

	/*
	 * When filtering is on, only aircraft that concern ATC stay visible.
	 */
	public void setFiltered( boolean filterOn )
	{
		filtered = filterOn;
		
		if( filtered )
		{
			// The entity must be an Aircraft whenever filtering is turned on.
			Aircraft ac = (Aircraft)getEntity();
			
			if( ac.getHandover().isNotAtcConcerned() )
			{
				setVisible(false);
			}
			else
			{
				setVisible(true);
			}
		}
		else setVisible(true);
	}
	
}
