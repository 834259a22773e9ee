/*
 * Shows one grid at a time for piloted flights, switching between full flight data and the text of
 * an order as it is entered through the menu. Button presses drive a Trail through cancel,
 * backtrack, execute and other transitions. Whenever a new state results, the current grid is
 * destroyed and replaced by a DetailedLabel or a CommandGrid, as the trail decides for that state.
 * Each newly created piloted flight gets a CommandGrid reading NAV START, but only while no order
 * entry is under way. Both listeners share the label field and the orderEntryInProgress flag.
 */
package mivitor.pwp.detailedpanel;

import atc.pm.entity.PilotedFlight;
import atc.pm.entity.PilotedFlightCreationEvent;
import atc.pm.entity.PilotedFlightImpl;
import atc.pwp.PWPMouseListener;
import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.server.Trail;
import atc.pwp.server.TrailItem;

import gsdk.aws.container.AwsGrid;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

/**
 * A panel which displays detailed information about a flight, or the
 * order currently being entered for it.
 */
public class DetailedPanel extends AwsPanelImpl {

	/**
	 * Package-visible so that DetailedLabel and CommandGrid draw with the same font as this panel.
	 */
	static final Font FONT = Resources.getFont(null, "PWP_DETAILED");
	private AwsGrid label;
	private static final Color BACKGROUND = AwsPalette.getLogicalColour("PWP","PWP_DETAILED_BG");
	private static final String DETAILED_PANEL = "DetailedPanel";
	private static final String NAVIGATION_START = "NAV START";
	/**
	 * Set by any transition that advances the trail and cleared by cancel or by an execute that
	 * yields an item; backtracking leaves it unchanged. While set, flight creation does not
	 * replace the grid.
	 */
	private boolean orderEntryInProgress;

	/**
	 * Trail of the order being entered.
	 */
	private Trail trail = new Trail();

	/**
	 * Listen for menu button press.
	 */
    private class ButtonPressedEventListener implements EventListener {
        public void notify(EventObject e) {
            ButtonPressedEvent bpe = (ButtonPressedEvent) e;
            ValueChosenEvent vce = bpe.getValueChosenEvent();
            int transition = bpe.getTransition();
            if (transition != 16 && transition != 15) {
            	// cancel
            	int nextState = -2;
            	if (transition == 13) {
                    orderEntryInProgress = false;
            		trail.cancel();
                    if (label != null) {
                        label.destroy();
                    }
            	} else if (transition == 14) {
            		trail.backtrack();
                    if (trail.isInitialState() && label != null) {                        
                        // remove current level grid.
                        label.destroy();
                    }
            	} else if (transition == 10) {
            		// After a successful execute, the flight and order text for the rebuilt grid
            		// come from the trail item rather than from the pressed button.
            		TrailItem ti = trail.execute(transition);
            		if (ti != null) {
            			nextState = ti.getState();
                		vce = ti.getValueChosenEvent();
                        orderEntryInProgress = false;
            		}
            	} else {
            		// Any transition not handled above advances the trail, and the level it
            		// returns picks the grid shown next.
            		int level = trail.transit(transition, vce);
                    orderEntryInProgress = true;
            		nextState = level;
            	}

                if (nextState != -2) {
                    if (label != null) {
                        label.destroy();
                    }
                    // The trail decides for each state whether full flight data or the order text
                    // from vce.toOrderFormat() is shown.
                    if (trail.displayDetailedFlightData(nextState)) {
                        label =  new DetailedLabel();
                        label.setEntity(vce.getPilotedFlight());
                    } else {
        		        label = new CommandGrid(vce.getPilotedFlight().getCallsign(),vce.toOrderFormat());		
                    }
                    addWidget(label);
                    label.setSize(getWidth(), getHeight());
		            requestFullUpdate();
                }

            }
        }
    }

	/**
	 * Listen out for piloted flight creation in order that we can 
	 * display a message for entering a direct navigation order.
	 */
    private class PilotedFlightCreator implements EventListener {
        public void notify(EventObject e) {
            PilotedFlightCreationEvent creationEvent = (PilotedFlightCreationEvent)e;
            PilotedFlight pilotedFlight = 
                (PilotedFlightImpl)creationEvent.getSubject();

			// Skipped while an order is being entered, so the order's grid stays on screen.
			if (!orderEntryInProgress) {
			    CommandGrid grid;
			    grid = new CommandGrid(pilotedFlight.getCallsign(),NAVIGATION_START);

				if (DetailedPanel.this.label != null) {
				    DetailedPanel.this.label.destroy();
				}
				DetailedPanel.this.label = grid;
				DetailedPanel.this.addWidget(label);
				label.setSize(getWidth(), getHeight());
				DetailedPanel.this.requestFullUpdate();
			}

        }
    } 

    public DetailedPanel(AwsPanelManager panelManager,EventScheduler scheduler) {
        super.initialise(panelManager, DETAILED_PANEL);
        setClockOn(false);
        scheduler.registerForEvent(ButtonPressedEvent.class.getName(), 
             new ButtonPressedEventListener()); 
		scheduler.registerForEvent(PilotedFlightCreationEvent.class.getName(), new PilotedFlightCreator()); 
        setBackground(BACKGROUND);
        addMouseListener(new PWPMouseListener(scheduler));
        setScenario(panelManager.getScenario());
    }

}
