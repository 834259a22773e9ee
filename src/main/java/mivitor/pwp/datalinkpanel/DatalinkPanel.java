/*
 * Hosts a DatalinkGrid for piloted flights, set up in one of two modes fixed at construction. With
 * automatic wilco, one grid is made up front, and each datalink transfer or clearance event is
 * handed straight to it to generate a response, with no menu interaction. Otherwise the panel
 * follows menu button presses through a Trail. It tears down the current grid on cancel, on
 * backtracking to the start or on an execute that yields an item. It builds a fresh grid, sized to
 * the panel, when a datalink-equipped flight is chosen. The grid field is the state the listeners
 * share with the panel.
 */
package mivitor.pwp.datalinkpanel;

import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.events.DatalinkTransferEvent;
import atc.pm.entity.PilotedFlight;
import atc.pwp.PWPMouseListener;
import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.server.Trail;
import atc.pwp.server.TrailItem;

import mivitor.pwp.panels.PanelManager;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.awt.Color;

public class DatalinkPanel extends AwsPanelImpl {

    private static final Color BACKGROUND =
      AwsPalette.getLogicalColour("PWP", "PWP_PANEL_BG");
    private static final String DATALINK_PANEL = "datalink_window";

    private DatalinkGrid datalinkGrid;
    private PanelManager pwpPanelManager;

    /**
     * Trail of menu steps, used only by the button listener, where presses execute it, backtrack
     * it or cancel it.
     */
    private Trail trail = new Trail();

    /**
     * Listen for datalink acm 
     */
    private class AcmDatalinkListener implements EventListener {
        public void notify(EventObject e) {
          DatalinkTransferEvent de = (DatalinkTransferEvent)e;
          // Relies on the event's flight being a PilotedFlight; the cast throws a
          // ClassCastException otherwise.
          datalinkGrid.generateACMResponse(de, (PilotedFlight)de.flight, 3);
        }
    } 

    /**
     * Listen for datalink acl 
     */
    private class AclDatalinkListener implements EventListener {
        public void notify(EventObject e) {
          DatalinkClearanceEvent de = (DatalinkClearanceEvent)e;
          datalinkGrid.generateACLResponse(de, (PilotedFlight)de.flight, 1);
        }
    } 

    /**
     * Listen for menu button press.
     */
    private class ButtonPressedEventListener implements EventListener {
        public void notify(EventObject e) {
            ButtonPressedEvent bpe = (ButtonPressedEvent)e;
            ValueChosenEvent vce = bpe.getValueChosenEvent();
            int transition = bpe.getTransition();
            // Transitions 16 and 15 are ignored entirely; every other value may update the trail
            // and the grid.
            if (transition != 16 && transition != 15) {
                // cancel
                if (transition == 13) {
                    trail.cancel();
                    if (datalinkGrid != null)
                      datalinkGrid.destroy();
                } else if (transition == 14) {
                    // Backtracking alone keeps the grid on screen; it is removed only once the
                    // trail is back at its initial state.
                    trail.backtrack();
                    if (trail.isInitialState())
                       // remove current level grid.
                      if (datalinkGrid != null)
                         datalinkGrid.destroy();
                } else if (transition == 10) {
                    // The grid is cleared only when executing the trail yields an item; a null
                    // item leaves the display as it was.
                    TrailItem ti = trail.execute(transition);
                    if (ti != null) {
                      vce = ti.getValueChosenEvent();
                      if (datalinkGrid != null)
                        datalinkGrid.destroy();
                    }
                }

                // Only transition 0 builds a grid, and only for a datalink-equipped flight;
                // choosing a flight without datalink leaves any existing grid on screen.
                if ((transition == 0) && 
                    vce.getPilotedFlight().isDatalinkEquipped()){
                  // The old grid is destroyed first so that one grid at a time is added to the
                  // panel.
                  if (datalinkGrid != null)
                    datalinkGrid.destroy();

                  datalinkGrid = new DatalinkGrid(pwpPanelManager);
                  datalinkGrid.setEntity(vce.getPilotedFlight());
                  addWidget(datalinkGrid);
                  // Sized to the panel's current dimensions so the grid fills the whole panel.
                  datalinkGrid.setSize(getWidth(), getHeight());
                  requestFullUpdate();
                }
            }
        }
    }

    public DatalinkPanel(AwsPanelManager awsPanelManager, PanelManager pm, EventScheduler scheduler, boolean automaticWilco) {
        initialise(awsPanelManager, DATALINK_PANEL);
        setBackground(BACKGROUND);
        pwpPanelManager = pm;
        addMouseListener(new PWPMouseListener(scheduler));

        setScenario(awsPanelManager.getScenario());

        // The two modes register disjoint listeners: automatic mode never sees button presses, and
        // manual mode never reacts to datalink events directly.
        if(automaticWilco){
          // In automatic mode this grid is created once and is not passed to addWidget here; it
          // serves to generate responses.
          datalinkGrid = new DatalinkGrid(pm);
          scheduler.registerForEvent(DatalinkTransferEvent.class.getName(), new AcmDatalinkListener()); 
          scheduler.registerForEvent(DatalinkClearanceEvent.class.getName(), new AclDatalinkListener()); 
        } else {
          scheduler.registerForEvent(ButtonPressedEvent.class.getName(), new ButtonPressedEventListener()); 
        }
    }
		
}
