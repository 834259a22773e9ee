/*
 * Shows one page of flight strips for the flights held in a FlightList and keeps that list in step
 * with simulation events. PilotedFlightCreator adds flights and fills the page from the bottom,
 * PilotedFlightDestroyer removes strips and flights, and ResolutionAdvisoryListener flags
 * advisories for flights on other pages. The PAGE and PACK buttons only schedule
 * ButtonPressedEvents 15 and 16; ButtonPressedEventListener turns these into a page change or a
 * repack and then calls createStrips, and it also feeds other transitions into a Trail and moves
 * the strip highlight. setAircraftSelection must be called before transition 15 or 16 arrives.
 */
package mivitor.pwp.fsp;

import atc.pm.client.PilotOrderRequestEvent;
import atc.pm.entity.PilotedFlight;
import atc.pm.entity.PilotedFlightDestructionEvent;
import atc.pm.events.BroadcastTCASAdvisoryEvent;
import atc.pm.events.BroadcastTCASEndEvent;
import atc.pm.events.FirstStateVectorEvent;
import atc.pm.events.TransferFrequencyEvent;
import atc.pwp.PWPMouseListener;
import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.server.Trail;
import atc.pwp.util.ChangeFrequencySubscriberFilter;

import mivitor.pwp.panels.AircraftSelection;
import mivitor.pwp.panels.FlightList;
import mivitor.pwp.panels.LeftHandButtonGrid;
import mivitor.pwp.panels.PWPButtonGrid;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsGridRow;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.EntityDestructionEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

public class FlightStripsPanel extends AwsPanelImpl {
    private static final Color BACKGROUND = AwsPalette.getLogicalColour("PWP", "PWP_PANEL_BG");

    private static final Color GRID = AwsPalette.getLogicalColour("PWP", "PWP_PANEL_GRID");

    private static final Color TITLE_TEXT = AwsPalette.getLogicalColour("PWP", "PWP_PANEL_TITLE_TEXT");

    private static final Color FRAME = AwsPalette.getLogicalColour("PWP", "PWP_PANEL_FRAME");

    private static final int SPACER_THICKNESS = 1;

    private static final Font FONT = Resources.getFont(null, "PWP_FSP");

    private static final String PAGE = "PAGE";

    private static final String PACK = "PACK";

    /**
     * Used both as the FlightList page size and as the grid's row count, so one page of flights
     * fills the grid exactly.
     */
    private static final int PAGE_SIZE = LeftHandButtonGrid.MAXIMUM_AIRCRAFT / 2;

    /**
     * Page slots already taken, from 0 up to PAGE_SIZE; it picks the next free row and decides
     * when the page is full. createStrips resets it and the creator increments it.
     */
    private int aircraftCount;

    private EventScheduler eventScheduler;

    private PWPButtonGrid buttonGrid;

    private static final String FLIGHT_STRIPS_PANEL = "fsp";

    private AwsButton pageButton;

    private AwsButton packButton;

    /**
     * Read once from resources in the constructor, with false as the default; when true, removing
     * a listed flight schedules transition 16 so the list is repacked.
     */
    private final boolean packWhenFlightDeleted;

    private FlightList flightList;

    private AircraftSelection aircraftSelection;

    private boolean supervisor;

    private Trail trail = new Trail();

    private class ActionAdaptor extends AwsActionAdaptor {
        public void button1Action(AwsEvent e) {
            AwsButton b = (AwsButton) e.getWindow();
            if (b.getName().equals(PAGE)) {
                eventScheduler.scheduleNow(new ButtonPressedEvent(15));
            }
            else if (b.getName().equals(PACK)) {
                eventScheduler.scheduleNow(new ButtonPressedEvent(16));
            }
        }
    }

    private ActionAdaptor actionAdaptor = new ActionAdaptor();

    private class PilotedFlightCreator implements EventListener {
        public void notify(EventObject e) {
            PilotedFlight pilotedFlight = null;
            boolean canCreate = false;
            if (e instanceof TransferFrequencyEvent) {
                TransferFrequencyEvent transferEvent = (TransferFrequencyEvent) e;
                pilotedFlight = transferEvent.getFlight();
                // A transferred flight gets a strip only if it is tracking.
                canCreate = pilotedFlight.isTracking();
            }
            else {
                // It must be a FirstStateVectorEvent
                FirstStateVectorEvent stateEvent = (FirstStateVectorEvent) e;
                pilotedFlight = stateEvent.getPilotedFlight();
                if (supervisor) {
                    canCreate = true;
                }
                else {
                    // For a non-supervisor, a flight whose frequency is -1 gets no strip; a
                    // supervisor gets one for every first state vector.
                    canCreate = pilotedFlight.getFrequency() != -1;
                }
            }
            // The grid check stops a second strip for a callsign already on the page. A missing
            // flight still joins the list even when the page is full, so a later page can show it.
            if (canCreate && !buttonGrid.contains(pilotedFlight.getCallsign())) {
                if (!flightList.containsFlight(pilotedFlight)) {
                    flightList.addFlight(pilotedFlight);
                }
                // With a free slot the strip goes straight into the grid; otherwise the flight
                // exists only in the list, and the PAGE button, hidden since construction, is
                // shown and enabled.
                if (aircraftCount < PAGE_SIZE) {
                    // Rows fill from the bottom: with a page size of 5, counts 0, 1, 2, 3, 4 give
                    // rows 4, 3, 2, 1, 0, the same as the row formula in createStrips.
                    int row = (PAGE_SIZE - 1) - aircraftCount;
                    FlightStrip flightStrip = new FlightStrip(pilotedFlight, eventScheduler);
                    buttonGrid.addGridRow(flightStrip, row);
                    aircraftCount++;
                }
                else {
                    // Page is full: offer the PAGE button
                    pageButton.setVisible(true);
                    pageButton.setSensitive(true);
                    buttonGrid.setSize(buttonGrid.getWidth(), buttonGrid.getHeight());
                }
            }
        }
    }

    /**
     * The PAGE button takes the ADVISORY colour when a flight has a resolution other than
     * NO_ADVISORY or CLEAR, has no strip on this page, and is in the list, meaning its strip sits
     * on another page.
     */
    private class ResolutionAdvisoryListener implements EventListener {
        public void notify(EventObject e) {
            if (e instanceof BroadcastTCASAdvisoryEvent) {
                BroadcastTCASAdvisoryEvent btae = (BroadcastTCASAdvisoryEvent) e;
                if (!btae.getAdvisory().getResolution().equals("NO_ADVISORY")
                        && !btae.getAdvisory().getResolution().equals("CLEAR")) {

                    FlightStrip strip = findFlightStrip(btae.getCallsign());
                    if (strip == null && flightList.containsFlight(btae.getCallsign())) {
                        pageButton.setBackground(FlightStrip.ADVISORY);
                    }
                }
            }
            else if (e instanceof BroadcastTCASEndEvent) {
                // Any end event resets the PAGE button, whichever flight it is for.
                pageButton.setBackground(BACKGROUND);
            }
        }
    }

    /**
     * Takes the flight from the order of a filtered PilotOrderRequestEvent, or from the subject of
     * a PilotedFlightDestructionEvent.
     */
    private class PilotedFlightDestroyer implements EventListener {
        public void notify(EventObject e) {
            PilotedFlight pilotedFlight = null;
            if (e instanceof PilotOrderRequestEvent) {
                PilotOrderRequestEvent PORE = (PilotOrderRequestEvent) e;
                pilotedFlight = (PilotedFlight) PORE.getOrder().getFlight();

            }
            else {
                EntityDestructionEvent EDE = (EntityDestructionEvent) e;
                pilotedFlight = (PilotedFlight) EDE.getSubject();
            }

            FlightStrip strip = findFlightStrip(pilotedFlight.getCallsign());
            if (strip != null) {
                // Only the strip's own widgets are destroyed here; the grid rows are laid out
                // again when createStrips runs on the next page or pack transition.
                strip.destroyWidgets();
            }
            if (flightList.containsFlight(pilotedFlight)) {
                flightList.removeFlight(pilotedFlight);
                if (packWhenFlightDeleted) {
                    // Schedules on the flight's own event manager rather than the panel's
                    // scheduler. The transition 16 that results reaches
                    // ButtonPressedEventListener, which packs the list, returns to page 0 and
                    // rebuilds the strips.
                    pilotedFlight.getEventManager().scheduleNow(new ButtonPressedEvent(16));
                }
            }
        }
    }

    private class ButtonPressedEventListener implements EventListener {
        /**
         * The strip most recently highlighted by an accepted selection transition; transition 13,
         * transition 10, and a backtrack that reaches the initial state clear its highlight.
         */
        private FlightStrip highlightedStrip;

        public void notify(EventObject e) {
            ButtonPressedEvent bpe = (ButtonPressedEvent) e;
            int transition = bpe.getTransition();
            ValueChosenEvent vce = bpe.getValueChosenEvent();
            if (transition == 13) {
                pageButton.setSensitive(true);
                trail.cancel();
                if (highlightedStrip != null) {
                    highlightedStrip.highlight(false);
                }
            }
            else if (transition == 15) {
                // Transition 15, scheduled by the PAGE button, moves the list on one page and
                // rebuilds both the strips and the aircraft selection callsigns.
                flightList.nextPage();
                createStrips();
                aircraftSelection.createCallsigns();
            }
            else if (transition == 16) {
                // Transition 16, from PACK or from a flight removal when packing is configured,
                // packs the list and goes back to the first page before rebuilding.
                flightList.pack();
                flightList.setPage(0);
                createStrips();
                aircraftSelection.createCallsigns();
            }
            else if (transition == 14) {
                trail.backtrack();
                // PAGE is re-enabled and the highlight cleared only once backtracking reaches the
                // trail's initial state.
                if (trail.isInitialState()) {
                    pageButton.setSensitive(true);
                    if (highlightedStrip != null) {
                        highlightedStrip.highlight(false);
                    }
                }
            }
            else if (transition == 10) {
                trail.execute(transition);
                pageButton.setSensitive(true);
                if (highlightedStrip != null) {
                    highlightedStrip.highlight(false);
                }
            }
            else if (transition == 0 || transition == 3 || transition == 5 || transition == 4
                    || transition == 1) {

                // -2 means the transition was rejected by the trail
                if (trail.transit(transition, vce) != -2) {
                    // A selection the trail accepts moves the highlight to the chosen flight's
                    // strip, found by callsign on the current page. PAGE is disabled in both cases
                    // until transition 13, transition 10 or a full backtrack turns it on again.
                    if (highlightedStrip != null) {
                        highlightedStrip.highlight(false);
                    }
                    FlightStrip strip = findFlightStrip(vce.getPilotedFlight().getCallsign());
                    strip.highlight(true);
                    highlightedStrip = strip;
                }
                pageButton.setSensitive(false);
            }
            else {
                // Any other transition goes to the trail with no chosen value.
                trail.transit(transition, null);
            }
        }
    }

    /**
     * Builds the grid with PAGE_SIZE rows and ROW_FORMAT columns, then adds the header row and the
     * PACK and PAGE buttons. It registers the listeners last, once every field they read except
     * aircraftSelection has been set.
     */
    public FlightStripsPanel(AwsPanelManager panelManager, EventScheduler eventScheduler, boolean supervisor) {
        super.initialise(panelManager, FLIGHT_STRIPS_PANEL);
        setClockOn(false);
        packWhenFlightDeleted = Resources.getBoolean(panelManager.getScenario().getApplicationContext().name,
                "FLIGHT_STRIP.PACK_WHEN_FLIGHT_DELETED", false);
        addMouseListener(new PWPMouseListener(eventScheduler));
        this.supervisor = supervisor;
        flightList = new FlightList();
        flightList.setPageSize(PAGE_SIZE);
        buttonGrid = new PWPButtonGrid(PAGE_SIZE, FlightStrip.ROW_FORMAT.length, BACKGROUND, GRID, SPACER_THICKNESS,
                FlightStrip.ROW_FORMAT);
        addWidget(buttonGrid);
        buttonGrid.setName("fsp");
        buttonGrid.setArbitraryButtonsRightJustification(true);
        buttonGrid.setTitleBarTextColour(TITLE_TEXT);
        buttonGrid.setTitleBarFillColour(FRAME);
        buttonGrid.setBackground(BACKGROUND);
        buttonGrid.setFrameInfillColour(FRAME);
        buttonGrid.setFont(FONT);
        buttonGrid.setEventScheduler(eventScheduler);
        buttonGrid.addHeaderRow(new FlightStripHeaders());
        // Add the PACK and PAGE buttons
        packButton = new AwsButton();
        packButton.setAutoFit(true);
        packButton.setName(PACK);
        packButton.setLabel("PACK");
        packButton.addActionListener(actionAdaptor);
        buttonGrid.addArbitraryButton(packButton);

        pageButton = new AwsButton();
        pageButton.setAutoFit(true);
        pageButton.setName(PAGE);
        pageButton.setLabel("PAGE");
        pageButton.setVisible(false);
        pageButton.addActionListener(actionAdaptor);
        buttonGrid.addArbitraryButton(pageButton);

        this.eventScheduler = eventScheduler;
        setScenario(panelManager.getScenario());
        eventScheduler.registerForEvent(ButtonPressedEvent.class.getName(), new ButtonPressedEventListener());
        eventScheduler.registerForEvent(TransferFrequencyEvent.class.getName(), new PilotedFlightCreator());
        eventScheduler.registerForEvent(FirstStateVectorEvent.class.getName(), new PilotedFlightCreator());
        // Order requests reach the destroyer only through ChangeFrequencySubscriberFilter;
        // destruction events reach it unfiltered.
        eventScheduler.registerForEvent(PilotOrderRequestEvent.class.getName(), new PilotedFlightDestroyer(),
                new ChangeFrequencySubscriberFilter());
        eventScheduler.registerForEvent(PilotedFlightDestructionEvent.class.getName(), new PilotedFlightDestroyer());
        ResolutionAdvisoryListener ral = new ResolutionAdvisoryListener();
        eventScheduler.registerForEvent(BroadcastTCASAdvisoryEvent.class.getName(), ral);
        eventScheduler.registerForEvent(BroadcastTCASEndEvent.class.getName(), ral);

    }

    /**
     * Scans the grid rows in order, skipping empty ones, and compares the callsign with each
     * strip's name. Returns null when no strip on the current page matches; the callsign must not
     * be null.
     */
    public FlightStrip findFlightStrip(String callsign) {
        for (int f = 0; f < buttonGrid.getRowCount(); f++) {
            FlightStrip strip = (FlightStrip) buttonGrid.getGridRow(f);
            if (strip != null && callsign.equals(strip.getName())) {
                return strip;
            }
        }
        return null;
    }

    public FlightList getFlightList() {
        return flightList;
    }

    public void setAircraftSelection(AircraftSelection aircraftSelection) {
        this.aircraftSelection = aircraftSelection;
    }

    /**
     * Rebuilds the grid from the list's current page, from the start index up to but not including
     * the end index. Index i goes to row (PAGE_SIZE - 1) - (i - start); with a page size of 5 and
     * a start of 10, index 10 lands in row 4 and index 14 in row 0.
     */
    public void createStrips() {
        buttonGrid.empty();
        aircraftCount = 0;
        int start = flightList.getStartIndex();
        for (int i = start; i < flightList.getEndIndex(); i++) {
            PilotedFlight pilotedFlight = flightList.getFlight(i);
            if (pilotedFlight != null) {
                FlightStrip flightStrip = new FlightStrip(pilotedFlight, eventScheduler);
                buttonGrid.addGridRow(flightStrip, (PAGE_SIZE - 1) - (i - start));
            }
            // Counted even for a null entry, so afterwards aircraftCount equals the number of
            // indices in the page range, not the number of strips built.
            aircraftCount++;
        }
    }

    /**
     * Header row with one insensitive label per column, in the same order as FlightStrip's
     * buttons.
     */
    private class FlightStripHeaders extends AwsGridRow {
        public FlightStripHeaders() {
            addHeaderButton("AIRCRAFT");
            addHeaderButton("D/L");
            addHeaderButton("ASAS");
            addHeaderButton("LEVEL");
            addHeaderButton("F");
            addHeaderButton("HEADING");
            addHeaderButton("BCN");
            addHeaderButton("ETA");
            addHeaderButton("REPORTS");

        }

        private void addHeaderButton(String title) {
            AwsButton headerButton = new AwsButton(FlightStripsPanel.this.getWidgetManager("PRIMARY_LAYERS")
                    .findWidget(1, 1), title);
            headerButton.setBackground(BACKGROUND);
            // The active colour is set to the background colour, so a header looks the same in
            // either state.
            headerButton.setActiveColour(BACKGROUND);
            headerButton.setSensitive(false);
            addWidget(headerButton);
        }
    }

}
