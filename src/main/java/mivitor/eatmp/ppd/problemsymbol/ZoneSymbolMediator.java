/*
 * Turns mouse actions on a conflict's symbol into calls on registered listeners. Releasing button
 * 1 opens a ConflictMenu at the click point, and values chosen in it are routed back through
 * fireListeners. Pressing and releasing button 3 fire flight-leg DISPLAY and REMOVE events.
 * fireListeners sends conflict events only to ConflictListener entries and flight-leg events only
 * to FlightLegListener entries, and ignores any other event type. The flight-leg opener is held in
 * a field from press to release, and the PvdManager is looked up from the symbol's display on
 * first use.
 */
package mivitor.eatmp.ppd.problemsymbol;

import atc.mtcd.entity.AbstractConflict;

import mivitor.eatmp.ppd.ConflictMenu;
import mivitor.eatmp.ppd.ConflictValueChosenEvent;
import mivitor.eatmp.ppd.informationzone.InformationZoneListener;
import mivitor.graphics.flightleg.PoFlightLegOpener;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;

import java.util.Iterator;

public class ZoneSymbolMediator extends ConflictMediator {
	/**
	 * Null until the first getPvdManager call fills it in.
	 */
	PvdManager pvdManager;
	/**
	 * Set on a DISPLAY event and kept so the matching REMOVE can destroy it; reset to null after
	 * that.
	 */
	PoFlightLegOpener poFlightLegOpener;
	
	private class MenuListener implements ValueChosenListener {
		public void valueChosen(ValueChosenEvent event) {
			fireListeners(event);
		}
	}
	
	private class SymbolListener extends AwsButtonAdaptor {
		public void button1Released(AwsEvent event) {
			// The menu name joins the display's name and the problem's name; the cast needs the
			// problem to be an AbstractConflict.
			ConflictMenu conflictMenu = new ConflictMenu(event.getWindow().getDisplay().getName() + "_ConflictMenu_" + problem.getName(), event.getPoint().x, event.getPoint().y, (AbstractConflict) problem);
			conflictMenu.addValueChosenListener(new MenuListener());
			symbol.getDisplay().addWidget(conflictMenu, "Menus");
		}
		
		public void button3Pressed(AwsEvent event) {
			fireListeners(new FlightLegValueChosenEvent(FlightLegValueChosenEvent.DISPLAY));
		}
		
		public void button3Released(AwsEvent event) {
			fireListeners(new FlightLegValueChosenEvent(FlightLegValueChosenEvent.REMOVE));
		}
	}

	
	// Constructors
	public ZoneSymbolMediator(AbstractConflict conflict) {
		super(conflict);
		addListener(new InformationZoneListener());
	}
	
	protected void initializeSymbol() {
		super.initializeSymbol();
		// A new SymbolListener is added each time initializeSymbol runs.
		symbol.addButtonListener(new SymbolListener());
	}
	
	// Methods
	protected void fireListeners(ValueChosenEvent event) {
		// Listeners are filtered by type for each event kind, so a listener that is neither a
		// ConflictListener nor a FlightLegListener never receives anything.
		if (event instanceof ConflictValueChosenEvent) {
			Iterator i = listeners.iterator();
			while (i.hasNext()) {
				ProblemSymbolListener listener = (ProblemSymbolListener) i.next();
				if (listener instanceof ConflictListener) {
					handleConflictEvent((ConflictListener) listener, (ConflictValueChosenEvent) event);
				}
			}
		} else if (event instanceof FlightLegValueChosenEvent) {
			Iterator i = listeners.iterator();
			while (i.hasNext()) {
				ProblemSymbolListener listener = (ProblemSymbolListener) i.next();
				if (listener instanceof FlightLegListener) {
					handleFlightLegEvent((FlightLegListener) listener, (FlightLegValueChosenEvent) event);
				}
			} 
		}
	}
	
	private void handleConflictEvent(ConflictListener listener, ConflictValueChosenEvent event) {
		// Actions are compared as exact strings; any action other than these three does nothing.
		if (event.getAction().equals("TRANSFER"))		listener.transfer((AbstractConflict) problem);
		else if (event.getAction().equals("WARNING"))	listener.setWarning((AbstractConflict) problem);
		else if (event.getAction().equals("LOWLIGHT"))	listener.setLowlighting((AbstractConflict) problem);
	}
	
	private void handleFlightLegEvent(FlightLegListener listener, FlightLegValueChosenEvent event) {
		if (event.getAction() == FlightLegValueChosenEvent.DISPLAY) {
			poFlightLegOpener = new PoFlightLegOpener((AbstractConflict) problem);
			getPvdManager().getDisplay().addWidget(poFlightLegOpener);
		} else if (poFlightLegOpener != null && event.getAction() == FlightLegValueChosenEvent.REMOVE) {
			poFlightLegOpener.destroy();
			poFlightLegOpener = null;
		}
	}
	
	private PvdManager getPvdManager() {
		if (pvdManager == null) {
			// Needs a symbol whose display's panel manager supplies a ScreenManager; the plugin is
			// found by PvdManager's class name.
			ScreenManager screenManager = (ScreenManager) symbol.getDisplay().getPanelManager().getScreenManager();
			pvdManager = (PvdManager) screenManager.getPlugin(PvdManager.class.getName());
		}
		return pvdManager;
	}
}
