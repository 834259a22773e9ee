/*
 * Builds a panel that plots one flight's vertical profile against time, with clickable level axes
 * on the left and right and a time axis along the bottom. initialise does all the setup, and
 * setFlight runs it again after destroying the panel. It reads palette colours, fonts and VAW
 * defaults, creates the widget manager and its layers, and computes the time window and the
 * vertical ranges. It then builds the converter, the aircraft symbol, the axes, an optional reset
 * button and the unit widget, in that order. The visible ranges are shared state: axis listeners
 * replace them, resetGraph restores them, and each change is followed by resetWidgetBounds.
 * Clicking a level label schedules a PEL request, a CFL order or an XFL request, and flight change
 * events keep the selected and highlighted labels in step.
 */
package mivitor.eatmp.vaw;

import atc.common.orders.CFLOrder;
import atc.coordination.client.dialogues.UnitFlightLevelDialogue;
import atc.coordination.client.events.requests.PelRequestEvent;
import atc.coordination.client.events.requests.XflRequestEvent;
import atc.cwp.server.CwpDefaults;
import atc.fm.client.GroundOrderRequestEvent;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;
import torretec.utilities.FlightLevels;

import mivitor.eatmp.colourfunctions.EATMPLabelColour;
import mivitor.graphics.flightleg.layers.FlightLegLayers;
import mivitor.graphics.flightleg.layers.VawLayers;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.event.AwsResizeListener;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.slider.AwsRangeAdaptor;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsResizable;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.geometry.Converter;
import gsdk.geometry.Point4D;
import gsdk.geometry.Range;
import gsdk.geometry.converter.BasicConverter;
import gsdk.graph.LabelFormat;
import gsdk.graphx.Axes;
import gsdk.graphx.Axis;
import gsdk.graphx.LabelBehaviour;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * This class defines VerticalAidGraph for EATMP
 *
 * <p>
 * Uses {@link mivitor.graphics.flightleg.layers.VawLayers} to
 * define the layers used by the various flightleg objects on the VAW.
 * </p>
 */
public class VerticalAidGraph extends AwsPanelImpl implements AwsResizable {

    /**
     * class identifier
     */
    public static final String VAG = "VAG";
    /**
     * Axis title for the left vertical axis, which carries both the PEL and the CFL label
     * behaviours.
     */
    private static final String PEL_CFL = "PEL/CFL";
    /**
     * Axis title for the right vertical axis, which carries the XFL label behaviour.
     */
    private static final String XFL = "XFL";
    /** initial default time range (in seconds) */
    private static final int DEFAULT_TIME_RANGE = 900;
    /** minimum visible range in feet */
    private static final int MINIMUM_VISIBLE_RANGE = 6000;
    /**
     * initial visible range relative to ACR climb or descend range (in FLs)
     */
    private static final int ACR_LEVEL_VERTICAL_RANGE = 4;
    /**
     * initial visible range minimum relative to ACR descend range (in FLs)
     */
    private static final int ACR_DESCEND_UPPER_VERTICAL_RANGE = 2;
    /**
     * initial visible range maximum relative to ACR descend range (in FLs)
     */
    private static final int ACR_DESCEND_LOWER_VERTICAL_RANGE = 6;
    /**
     * initial visible range maximum relative to ACR climb range (in FLs)
     */
    private static final int ACR_CLIMBING_UPPER_VERTICAL_RANGE = 6;
    /**
     * initial visible range minimum relative to ACR climb range (in FLs)
     */
    private static final int ACR_CLIMBING_LOWER_VERTICAL_RANGE = 2;
    /**
     * horizontal placement of the reset button
     */
    private static final int RESET_BUTTON_X = 5;
    /**
     * vertical placement of the reset button
     */
    private static final int RESET_BUTTON_Y = 5;
    /**
     * width of the reset button
     */
    private static final int RESET_BUTTON_WIDTH = 15;
    /**
     * height of the reset button
     */
    private static final int RESET_BUTTON_HEIGHT = 15;
    /** axes colour from the palette */
    private Color axesColour;
    /**
     * Colour of the major vertical gridlines (flight levels) on the axis
     */
    private Color axisGridColour;
    /** background colour from the palette */
    protected Color backgroundColour;
    /** default colour for text on the vertical axis labels */
    private Color verticalLabelColour;
    /** default colour for text on the horizontal axis labels */
    private Color horizontalLabelColour;
    /** colour of the reset button */
    private Color resetButtonColour;
    /** Colour of the text on the vertical axes */
    private Color textColour;
    /** font for the axes text */
    private Font labelFont;
    /** font for text of fixed size to match the grid */
    private Font boldLabelFont;
    /** Lowest possible FL as defined by VAW defaults */
    private int lowestFlightLevel;
    /** Highest possible FL as defined by VAW defaults */
    private int highestFlightLevel;
    /**
     * Lead time, taken from VAW defaults, subtracted from the authority entry time to get the
     * start of the time window.
     */
    private int timeToUnitEntry;
    /**
     * Trail time, taken from VAW defaults, added to the authority exit time to get the end of the
     * time window.
     */
    private int timeFromUnitExit;
    /** the appearance of the system */
    private String appearance;
    /**
     * The flight shown. The inner label formats, behaviours and listeners read this outer field,
     * so they use whatever initialise last stored here.
     */
    protected Flight flight;
    /**
     * Scheduler taken from the flight, used by the label behaviours to send requests immediately.
     */
    protected EventScheduler eventManager;
    /**
     * Outside unit passed to the unit profile and to CFL orders. setFlight keeps it when it
     * switches to a new flight.
     */
    private Unit unit;
    /** widget manager */
    protected AwsWidgetManager widgetManager;
    /** layer manager */
    protected AwsLayerManager layerManager;
    /**
     * Profile symbol on the "Aircraft" layer. It is replaced on each initialise, and its clip area
     * is updated on every resize.
     */
    private AircraftProfileSymbol aircraftProfileSymbol;
    /** the axes of the graph */
    protected Axes axes;
    /**
     * Stays null when VAW defaults hide the reset button, so the resize listener checks for null
     * before using it.
     */
    private AwsButton resetButton;
    /**
     * Unit profile on the "Sector" layer. Its level range supplies the total vertical range when
     * the defaults give -1, and the maximum of its time range places the next-sector marker.
     */
    private UnitProfile unitWidget;
    /**
     * Level range currently shown. The slider listeners replace it with new Range objects instead
     * of changing it in place, so the original range stays intact for resetGraph.
     */
    private Range visibleFlightLevelRange;
    /**
     * Time window currently shown. Dragging the bottom axis replaces it, and resetGraph restores
     * it.
     */
    private Range visibleTimeRange;
    /**
     * Level range computed once per initialise from the ground trajectory. It is the target of
     * resetGraph, and the visible range starts as this same object.
     */
    private Range originalFlightLevelRange;
    private Range originalTimeRange;
    /**
     * Full vertical extent of the axes. It is also the converter's V range at initialise, and the
     * original level range is clamped into it.
     */
    private Range totalVerticalRange;
    /**
     * Owning window, kept so that setFlight can call initialise again with the same owner.
     */
    protected VerticalAidWindow vaw;
    protected AwsPanelManager panelManager;
    /**
     * Supplies the flight-leg layer names that createWidgetLayers inserts between the "Axis" and
     * "Aircraft" layers.
     */
    private FlightLegLayers flightLegLayers = VawLayers.getFlightLegLayers();

    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/
    private class LevelFormat implements LabelFormat {

        /**
         * Snaps the tick value to the nearest flight level through FlightLevels and prints that
         * level as an integer; used for vertical tick labels.
         */
        public String Format(double Value) {
            return Integer.toString(FlightLevels.getNearestLevel(Value));
        }
    } // class LevelFormat 
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private class MinuteFormat implements LabelFormat {

        /**
         * Formats a tick time as HH:mm through the scenario's time manager, so it needs flight to
         * be set before the axes are drawn.
         */
        public String Format(double Value) {
            return flight.getManager().getScenario().getTimeManager()
                    .getTimeString(Value, "HH:mm");
        }
    } // MinuteFormat
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private class SecondFormat implements LabelFormat {

        /**
         * Same path as MinuteFormat but with seconds; used only for the label of the next-sector
         * marker.
         */
        public String Format(double Value) {
            return flight.getManager().getScenario().getTimeManager().getTimeString(Value, "HH:mm:ss");
        }
    } // class SecondFormat
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private class ResizeListener implements AwsResizeListener {

        /**
         * Runs after the widget manager resizes. It refreshes the bounds of every widget, moves
         * the reset button, and clips the profile drawings to the visible plot area.
         */
        public void windowResized(ComponentEvent e) {
            // update converter and position of reset button
            Converter converter = getConverter();
            // Every AwsResizable widget recomputes its bounds, including this panel through
            // resetBounds.
            resetWidgetBounds();

            if (resetButton != null) {
                // Keeps the button in the bottom-right corner with a 5-pixel margin; for a 400x300
                // panel it lands at x = 400-5-15 = 380 and y = 300-5-15 = 280.
                resetButton.setLocation(getWidth() - RESET_BUTTON_X - RESET_BUTTON_WIDTH, getHeight() - RESET_BUTTON_Y - RESET_BUTTON_HEIGHT);
            }

            Point position = new Point();

            // Window point for the earliest visible time and the highest visible level, which
            // serves as the top-left corner of the clip rectangle below.
            converter.windowXY(visibleTimeRange.getMinimum(), visibleFlightLevelRange.getMaximum(), position);

            // Width and height come from scaling the extents of the visible time and level ranges
            // into window units.
            Rectangle clipArea = new Rectangle(position.x, position.y,
                                               converter.toScaleX(visibleTimeRange.getExtent()),
                                               converter.toScaleY(visibleFlightLevelRange.getExtent()));
            // Both profile widgets share the clip so that their drawing stays inside the visible
            // plot area.
            aircraftProfileSymbol.setClipArea(clipArea);
            unitWidget.setClipArea(clipArea);
        }
    } // class ResizeListener
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private class ResetListener extends AwsActionAdaptor {

        /**
         * Button 1 on the reset button restores the original time and level view.
         */
        public void button1Action(AwsEvent e) {
            resetGraph();
        } // button1Action
    } // class ResetListener
    /*---------------------------------------------------------------------------*/

    private class TimeRangeListener extends AwsMotionAdaptor {

        public void dragged(AwsEvent e) {
            // The axis has already moved when this fires, so the new window is read back from the
            // axes' X origin and X end.
            visibleTimeRange = new Range(axes.getOriginX(), axes.getEndX());
            resetWidgetBounds();
        } // dragged
    } // class TimeRangeListener
    /*---------------------------------------------------------------------------*/

    private class FlightLevelListener extends AwsRangeAdaptor {

        public void upperValueChanging(AwsEvent e) {
            // Only the top of the slider moved, so the current minimum is kept and the new end Y
            // becomes the maximum.
            visibleFlightLevelRange = new Range(
                    visibleFlightLevelRange.getMinimum(),
                    axes.getEndY());

            resetWidgetBounds();
        } // upperValueChanging

        public void lowerValueChanging(AwsEvent e) {
            // Only the bottom of the slider moved, so the current maximum is kept and the new
            // origin Y becomes the minimum.
            visibleFlightLevelRange = new Range(
                    axes.getOriginY(),
                    visibleFlightLevelRange.getMaximum());

            resetWidgetBounds();
        } // lowerValueChanging

        public void rangeShifting(AwsEvent e) {
            // The whole slider moved, so both ends are read from the axes.
            visibleFlightLevelRange = new Range(
                    axes.getOriginY(),
                    axes.getEndY());

            resetWidgetBounds();
        } // rangeShifting
    } // class FlightLevelListener
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private class PELBehaviour implements LabelBehaviour {

        /**
         * Left vertical axis whose labels this behaviour selects and highlights.
         */
        private Axis axis;

        ///////////////////////////////////////////////////////////////////////////////////

        private class ProposedPelListener implements EventListener {

            /**
             * Fires on "PEL_DIALOGUE" changes. It highlights the proposed level only while a
             * dialogue exists; when the dialogue is null the highlight is left as it was.
             */
            public void notify(EventObject e) {
                UnitFlightLevelDialogue dialogue = flight.getUnitCoordination().getPelDialogue();
                if (dialogue != null) {
                    String PELValue = String.valueOf(dialogue.getFlightLevel());
                    axis.applyHighlightedColour(PELValue);
                }
            }
        }

        ///////////////////////////////////////////////////////////////////////////////////

        private class PelListener implements EventListener {

            public void notify(EventObject e) {
                // Fires on "PEL" changes. The committed PEL becomes the selected label and is also
                // the highlighted one.
                String PELValue = String.valueOf(flight.getUnitCoordination().getPel());
                axis.setSelectedValue(PELValue);
                axis.applyMutualExclusion(PELValue);
                axis.applyHighlightedColour(PELValue);
            }
        }

        /*--------------------------------------------------------------------------------------*/
        /*--------------------------------------------------------------------------------------*/
        public PELBehaviour(Axis axis) {
            this.axis = axis;
            // Listeners are registered on the flight stored at construction time; addAxes builds a
            // new behaviour after each initialise, so each flight gets its own listeners.
            flight.registerForChangeEvent("PEL", new PelListener());
            flight.registerForChangeEvent("PEL_DIALOGUE", new ProposedPelListener());
        }

        /*--------------------------------------------------------------------------------------*/
        /*--------------------------------------------------------------------------------------*/
        public void valueChosen(String value) {

            // Runs exclusion against the currently selected label before the inbound check, so it
            // also happens for flights that are not inbound.
            axis.applyMutualExclusion(axis.getSelectedValue());
            // only the PEL of an inbound flight can be requested
            if (flight.getHandover().isInbound()) {

                // The label text must be an integer level; any other text makes parseInt throw
                // NumberFormatException.
                int level = Integer.parseInt(value);
                int dialogue = 0;

                // The request code is 2 when the clicked label is the highlighted (proposed) one
                // and 0 otherwise. For example, if 310 is highlighted, clicking 310 sends 2 and
                // clicking 320 sends 0.
                if (value.equals(axis.getHighlightedValue())) {

                    dialogue = 2;
                }

                Reporter.Debug("!!!VAWPELBehaviour::pelChosen " + level + " " + dialogue);
                // Scheduled immediately on the flight's event manager.
                eventManager.scheduleNow(new PelRequestEvent(flight, level, dialogue));

                // Highlights the chosen level at once; PelListener updates the selection later,
                // when the PEL change event arrives.
                axis.applyHighlightedColour(value);
            }
        }
    }
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private class CFLBehaviour implements LabelBehaviour {

        private Axis axis;

        ///////////////////////////////////////////////////////////////////////////////////

        private class CFLChangeListener implements EventListener {

            public void notify(EventObject e) {
                // CFL changes are shown only while the flight is assumed; otherwise the axis is
                // left untouched.
                if (flight.getHandover().isAssumed()) {
                    String CFLValue = String.valueOf(flight.getClearance().getCFL());
                    axis.setSelectedValue(CFLValue);
                    axis.applyMutualExclusion(CFLValue);
                    axis.applyHighlightedColour(CFLValue);
                }
            }
        }

        /*--------------------------------------------------------------------------------------*/
        /*--------------------------------------------------------------------------------------*/
        public CFLBehaviour(Axis axis) {
            this.axis = axis;
            // Listens for "CFL" change events on the flight stored at construction time.
            flight.registerForChangeEvent("CFL", new CFLChangeListener());
        }

        /*--------------------------------------------------------------------------------------*/
        /*--------------------------------------------------------------------------------------*/
        public void valueChosen(String value) {

            // only the CFL of an assumed flight can be changed
            if (flight.getHandover().isAssumed()) {

                // The label text must parse as an integer level, or NumberFormatException is
                // thrown.
                int level = Integer.parseInt(value);

                Reporter.Debug("!!!VAWCFLBehaviour::cflChosen " + level);
                // Sends a CFL order for this flight and unit. No selection or highlighting is done
                // here; the axis updates only when the CFL change event comes back through
                // CFLChangeListener.
                eventManager.scheduleNow(new GroundOrderRequestEvent(
                        new CFLOrder(flight, unit, level)));
            }
        }
    }
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private class XFLBehaviour implements LabelBehaviour {

        private Axis axis;

        ///////////////////////////////////////////////////////////////////////////////////

        private class XFLProposalListener implements EventListener {

            public void notify(EventObject e) {
                // Fires on "XFL_DIALOGUE" changes. It highlights the proposed exit level while a
                // dialogue exists and does nothing when it is null.
                UnitFlightLevelDialogue dialogue = flight.getUnitCoordination().getXflDialogue();
                if (dialogue != null) {
                    String XFLValue = String.valueOf(dialogue.getFlightLevel());
                    axis.applyHighlightedColour(XFLValue);
                }
            }
        }

        ///////////////////////////////////////////////////////////////////////////////////

        private class CommittedXFLListener implements EventListener {

            public void notify(EventObject e) {
                // Fires on "XFL" changes. The committed XFL becomes the selected and highlighted
                // label on the right axis.
                String XFLValue = String.valueOf(flight.getUnitCoordination().getXfl());
                axis.setSelectedValue(XFLValue);
                axis.applyMutualExclusion(XFLValue);
                axis.applyHighlightedColour(XFLValue);
            }
        }

        /*--------------------------------------------------------------------------------------*/
        /*--------------------------------------------------------------------------------------*/
        public XFLBehaviour(Axis axis) {
            this.axis = axis;
            // Registers on the flight stored at construction time, for both the committed XFL and
            // the XFL dialogue.
            flight.registerForChangeEvent("XFL", new CommittedXFLListener());
            flight.registerForChangeEvent("XFL_DIALOGUE", new XFLProposalListener());
        }

        /*--------------------------------------------------------------------------------------*/
        /*--------------------------------------------------------------------------------------*/
        public void valueChosen(String value) {

            // Exclusion runs against the current selection whatever the handover state.
            axis.applyMutualExclusion(axis.getSelectedValue());

            // Unlike PEL, an XFL can be requested when the flight is either assumed or inbound.
            if (flight.getHandover().isAssumed() || flight.getHandover().isInbound()) {

                int level = Integer.parseInt(value);
                int command = 0;

                // Code 2 when the clicked label matches the highlighted proposal, otherwise 0, as
                // for PEL.
                if (value.equals(axis.getHighlightedValue())) {

                    command = 2;
                }

                Reporter.Debug("!!!VAWXFLBehaviour " + level + " " + command);
                // Scheduled immediately; the selection follows later through CommittedXFLListener.
                eventManager.scheduleNow(new XflRequestEvent(flight, level, command));

                // Highlights the chosen level at once.
                axis.applyHighlightedColour(value);
            }
        }
    }

    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/
    public VerticalAidGraph() {
    }

    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/
    /**
     * Creates a vertical aid graph.
     *
     * @param vaw the VerticalAidWindow owner of this VAG
     * @param panelMgr the AwsPanelManager for this VAG
     * @param flight the Flight to display
     * @param unit the outside unit
     */
    public VerticalAidGraph(VerticalAidWindow vaw, AwsPanelManager panelMgr,
                            Flight flight, Unit unit) {
        // Shares one setup path with setFlight, which calls initialise again after destroy.
        initialise(vaw, panelMgr, flight, unit);
    } // constructor

    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/
    /**
     * Initialises the vertical aid graph.
     *
     * @param vaw the VerticalAidWindow owner of this VAG
     * @param panelManager the AwsPanelManager for this VAG
     * @param flight the Flight to display
     * @param unit the outside unit
     */
    public void initialise(VerticalAidWindow vaw,
                           AwsPanelManager panelManager, Flight flight, Unit unit) {

        // Registers the panel under "VAG" followed by the flight's callsign, so each flight's
        // graph gets its own name.
        super.initialise(panelManager, VAG + flight.getCallsign(), null, null,
                         panelManager.getScenario(), false, 0, 0);

        ApplicationContext appContext = flight.getComponentContext();
        // Appearance from the CWP defaults; addAxes later compares it with "EATMP" to decide
        // whether to add the next-sector marker.
        this.appearance = CwpDefaults.getDefaultAppearance(appContext);

        // get palette
        this.vaw = vaw;
        this.panelManager = panelManager;
        // The panel manager's name is the context key for every palette colour, font and VAW
        // default read below.
        String context = panelManager.getName();

        axesColour = AwsPalette.getLogicalColour(context, "VAW_AXES");
        axisGridColour = AwsPalette.getLogicalColour(context, "VAW_AXIS_GRID_COLOUR");
        backgroundColour = AwsPalette.getLogicalColour(context, "VAW_BACKGROUND");
        verticalLabelColour = AwsPalette.getLogicalColour(context, "VAW_VERTICAL_LABEL_COLOUR");
        horizontalLabelColour = AwsPalette.getLogicalColour(context, "VAW_HORIZONTAL_LABEL_COLOUR");
        resetButtonColour = AwsPalette.getLogicalColour(context, "VAW_RESET_BUTTON_COLOUR");
        textColour = AwsPalette.getLogicalColour(context, "VAW_TEXT");
        labelFont = Resources.getFont(context, "VAW_TEXT");
        boldLabelFont = Resources.getFont(context, "VAW_LABEL");
        // Background colour is applied here; the axes and the markers reuse it.
        setBackground(backgroundColour);
        // The event manager comes from the flight, so requests go out on that flight's scheduler.
        this.eventManager = flight.getEventManager();
        this.unit = unit;
        this.flight = flight;
        // A value of -1 for either limit makes initialiseTotalVerticalRange fall back to the unit
        // profile's level range.
        this.lowestFlightLevel = VawDefaults.getLowestFlightLevel(context);
        this.highestFlightLevel = VawDefaults.getHighestFlightLevel(context);
        this.timeToUnitEntry = VawDefaults.getTimeToUnitEntry(context);
        this.timeFromUnitExit = VawDefaults.getTimeFromUnitExit(context);

        // Initialise  widget layer
        layerManager = getLayerManager();

        // Must come before getWidgetManager and createWidgetLayers, which both need "WIDGET
        // MANAGER" to exist.
        createDefaultWidgetManagers();
        widgetManager = getWidgetManager("WIDGET MANAGER");
        createWidgetLayers();

        // Add widget boundaries
        initialseUnitDisplay();
        // Order matters: the total vertical range reads unitWidget, and the level range reads both
        // the visible time range and the total vertical range.
        initialiseTimeRange();
        initialiseTotalVerticalRange();
        initialiseFlightLevelRange();

        // update converter
        Converter con = new BasicConverter();
        // U maps the visible time window and V maps the total vertical range, not the narrower
        // visible level range.
        con.setWindowSize(getWidth(), getHeight());
        con.setWorldURange(visibleTimeRange);
        con.setWorldVRange(totalVerticalRange);
        setConverter(con);

        // The symbol and the axes use the ranges and converter set just above.
        addAircraftSymbol();
        addAxes();

        // The reset button is optional and depends on the VAW defaults.
        if (VawDefaults.showResetButton(context)) {
            addResetButton();
        }

        // The unit profile goes on the "Sector" layer, the first one created.
        addWidget(unitWidget, "Sector");
        // From here on, resizing updates bounds, the reset button position and the clip areas.
        widgetManager.addResizeListener(new ResizeListener());
    } // initialise
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    /**
     * Creates the default AwsWidgetManagers for the graph
     */
    protected void createDefaultWidgetManagers() {
        // Adds the named widget manager that all the layers below use, and removes
        // "PRIMARY_LAYERS" from the layer manager.
        addWidgetManager("WIDGET MANAGER");
        layerManager.removeWidgetManager("PRIMARY_LAYERS");
    } // createDefaultWidgetManagers

    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/
    private void addResetButton() {
        // A blank 15x15 button, fixed in size because auto-fit is off. It has no location until
        // the first resize moves it.
        resetButton = new AwsButton();
        resetButton.setBackground(resetButtonColour);
        resetButton.setWidth(RESET_BUTTON_WIDTH);
        resetButton.setHeight(RESET_BUTTON_HEIGHT);
        resetButton.setLabel("");
        resetButton.setAutoFit(false);
        resetButton.addActionListener(new ResetListener());
        // Placed on the "Top" layer and raised so that it stays above the axes.
        addWidget(resetButton, "Top");
        resetButton.raise();
    } // addResetButton
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private void addAircraftSymbol() {
        // On a later initialise, the previous symbol is destroyed and detached from the flight
        // before a new one replaces it.
        if (aircraftProfileSymbol != null) {
            aircraftProfileSymbol.destroy();
            flight.removeAssociation(aircraftProfileSymbol);
        } // if

        aircraftProfileSymbol = new AircraftProfileSymbol();
        aircraftProfileSymbol.setEntity(flight);

        // Goes on the "Aircraft" layer, above the flight-leg layers.
        addWidget(aircraftProfileSymbol, "Aircraft");
    } // addAircraftSymbol
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private void initialseUnitDisplay() {
        // Built before the ranges are computed, because the total vertical range and the
        // next-sector marker both read it.
        unitWidget = new UnitProfile(unit, flight);
    } // initialseUnitDisplay
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private void initialiseTimeRange() {
        // Either authority point may be null; each is handled on its own below.
        Point4D entry = flight.getHandover().getAuthorityEntryPoint();
        Point4D exit = flight.getHandover().getAuthorityExitPoint();
        // calculate time range around the unit entry and exit points
        double startTime = (entry != null) ? entry.t - timeToUnitEntry : flight.getTime();
        double endTime = (exit != null) ? exit.t + timeFromUnitExit : startTime + DEFAULT_TIME_RANGE;

        // set range of times
        originalTimeRange = new Range(startTime, endTime);

        // initial visible time range is the original time range
        visibleTimeRange = originalTimeRange;
    } // initialiseTimeRange
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private void initialiseFlightLevelRange() {
        // calculate flight level range from the ground flight plan
        Trajectory groundTraj = flight.getSystemFlightPlan("GROUND").getTrajectory();
        // clip the trajectory to the time range for which it is visible

        groundTraj = groundTraj.getSlice(visibleTimeRange.getMinimum(),
                                         visibleTimeRange.getMaximum());
        // calculate the range of altitudes in the clipped trajectory
        originalFlightLevelRange = groundTraj.getAltitudeRange();
        // Round the range out to whole 1000ft so that it includes the initial
        // and final flight levels
        originalFlightLevelRange = new Range(
                Math.floor(originalFlightLevelRange.getMinimum() / 1000.0) * 1000.0,
                Math.ceil(originalFlightLevelRange.getMaximum() / 1000.0) * 1000.0);

        // Create a Visible range centered on the ACR climb or descent range
        originalFlightLevelRange = calculateFlightLevelRange(groundTraj, originalFlightLevelRange);

        // Ensure visible range remains within total vertical range
        if (originalFlightLevelRange.getMaximum() > totalVerticalRange.getMaximum()) {
            // Runs when the top is above the total range; see truncateMaxFlightLevelRange for how
            // the minimum is kept or moved.
            originalFlightLevelRange = truncateMaxFlightLevelRange(originalFlightLevelRange);
        } // if

        // Checked after the top clamp, so a range that overhangs both ends is clamped at both
        // ends.
        if (originalFlightLevelRange.getMinimum() < totalVerticalRange.getMinimum()) {
            // See truncateMinFlightLevelRange for when the maximum is kept.
            originalFlightLevelRange = truncateMinFlightLevelRange(originalFlightLevelRange);
        } // if

        // Ensure calculated visible range meets min. range requirement
        if (originalFlightLevelRange.getExtent() < MINIMUM_VISIBLE_RANGE) {
            // Widens by 1000 ft on each side until the extent reaches 6000; for example 3000
            // becomes 5000 and then 7000. The loop relies on addMargin changing the range in
            // place, and it runs after the clamps, so the widened range is not clamped again.
            while (originalFlightLevelRange.getExtent() < MINIMUM_VISIBLE_RANGE) {

                originalFlightLevelRange.addMargin(1000.0, 1000.0);
            } // while
        } // if

        // initial visible range is the original range
        visibleFlightLevelRange = originalFlightLevelRange;
    } // initialiseFlightLevelRange

    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/
    private Range calculateFlightLevelRange(Trajectory groundTraj, Range range) {
        // Waypoint searches start one second before the trajectory's start time.
        double startTime = groundTraj.getStartTime() - 1.0;
        int lowerMargin;
        int upperMargin;

        // waypoint type 8 marks a descent, type 1 a climb
        if (groundTraj.getWaypointAfter(startTime, 8) != null) {
            // A descent waypoint takes priority over a climb one. The margins count flight levels:
            // descent shows 6 below and 2 above, climb 2 below and 6 above, and level flight 4
            // each way.
            lowerMargin = ACR_DESCEND_LOWER_VERTICAL_RANGE;
            upperMargin = ACR_DESCEND_UPPER_VERTICAL_RANGE;
        } else if (groundTraj.getWaypointAfter(startTime, 1) != null) {
            lowerMargin = ACR_CLIMBING_LOWER_VERTICAL_RANGE;
            upperMargin = ACR_CLIMBING_UPPER_VERTICAL_RANGE;
        } else {
            lowerMargin = ACR_LEVEL_VERTICAL_RANGE;
            upperMargin = ACR_LEVEL_VERTICAL_RANGE;
        } // else

        // Both ends are first snapped to the nearest flight levels. The loops then step MinFL down
        // and MaxFL up by the margin counts, using FlightLevels' own level spacing.
        int MinFL = FlightLevels.getNearestLevel(range.getMinimum());
        int MaxFL = FlightLevels.getNearestLevel(range.getMaximum());

        for (int i = 0; i < lowerMargin; i++) {
            MinFL = FlightLevels.getPrevLevel(MinFL);
        } // for

        for (int i = 0; i < upperMargin; i++) {
            MaxFL = FlightLevels.getNextLevel(MaxFL);
        } // for

        // The stepped levels are turned back into altitudes, so the result is in the same units as
        // the trajectory range.
        return (new Range(FlightLevels.toAltitude(MinFL), FlightLevels.toAltitude(MaxFL)));
    } // calculateFlightLevelRange

    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/
    private Range truncateMaxFlightLevelRange(Range range) {
        // If the minimum is more than 6000 below the total top, it is kept and only the top is
        // cut; otherwise the range becomes the top 6000. For example, with a top of 45000, the
        // range 30000–48000 becomes 30000–45000 and the range 40000–48000 becomes 39000–45000.
        if (range.getMinimum() < totalVerticalRange.getMaximum() - MINIMUM_VISIBLE_RANGE) {
            range = new Range(range.getMinimum(), totalVerticalRange.getMaximum());
        } // if
        else {
            range = new Range((totalVerticalRange.getMaximum() - MINIMUM_VISIBLE_RANGE),
                              totalVerticalRange.getMaximum());
        } // else

        return range;
    } // truncateMaxFlightLevelRange
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private Range truncateMinFlightLevelRange(Range range) {
        // Mirror of the top clamp. With a total bottom of 0, the range -2000–9000 becomes 0–9000,
        // while -2000–4000 becomes 0–6000.
        if (range.getMaximum() > totalVerticalRange.getMinimum() + MINIMUM_VISIBLE_RANGE) {
            range = new Range(totalVerticalRange.getMinimum(), range.getMaximum());
        } // if
        else {
            range = new Range(totalVerticalRange.getMinimum(),
                              (totalVerticalRange.getMinimum() + MINIMUM_VISIBLE_RANGE));
        } // else

        return range;
    } // truncateMinFlightLevelRange
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private void addAxes() {
        // Axes are built when none exist. setFlight clears them, so they are rebuilt together
        // with their behaviours and listeners for the new flight.
        if (axes == null) {
            // create graph axes
            axes = new Axes(axesColour, backgroundColour,
                            originalTimeRange, totalVerticalRange);

            // The axes span the original time window and the full vertical range; the slider
            // selects the visible part of that range.
            Axis leftAxis = axes.getLeftVerticalAxis();
            Axis rightAxis = axes.getRightVerticalAxis();
            Axis bottomAxis = axes.getBottomHorizontalAxis();

            // One label factory serves both vertical axes.
            VawLevelButtonFactory factory = new VawLevelButtonFactory(flight);

            leftAxis.setLabelFactory(factory);
            rightAxis.setLabelFactory(factory);
            axes.setFillVerticalTickLabel(verticalLabelColour);
            axes.setFillHorizontalTickLabel(horizontalLabelColour);
            // Only the left axis has a range slider, which drives FlightLevelListener.
            leftAxis.useRangeSlider(true);
            axes.setVerticalTickLabelFormat(new LevelFormat());
            axes.setHorizontalTickLabelFormat(new MinuteFormat());
            leftAxis.setAxisLabel(PEL_CFL, 11);
            rightAxis.setAxisLabel(XFL, 11);
            // The left axis starts from the ground plan's CFL and the right axis from the
            // coordinated XFL; later PEL, CFL and XFL events update them.
            leftAxis.setSelectedValue(String.valueOf(flight.getSystemFlightPlan("GROUND").getClearance().getCFL()));
            rightAxis.setSelectedValue(String.valueOf(flight.getUnitCoordination().getXfl()));
            leftAxis.setHighlightedValue(String.valueOf(flight.getSystemFlightPlan("GROUND").getClearance().getCFL()));
            rightAxis.setHighlightedValue(String.valueOf(flight.getUnitCoordination().getXfl()));
            leftAxis.setTickLabelForegroundColour(textColour);
            rightAxis.setTickLabelForegroundColour(textColour);
            // Highlighted labels on both vertical axes use the coordination colour.
            leftAxis.setTickLabelForegroundHighlightedColour(EATMPLabelColour.COORDINATION_COLOUR);
            rightAxis.setTickLabelForegroundHighlightedColour(EATMPLabelColour.COORDINATION_COLOUR);
            leftAxis.setTickFont(labelFont);
            rightAxis.setTickFont(labelFont);
            // bold font for the axis labels
            leftAxis.setAxisLabelFont(boldLabelFont);
            rightAxis.setAxisLabelFont(boldLabelFont);
            bottomAxis.setTickFont(labelFont);
            // Whether the time axis can be rescaled comes from the VAW defaults, queried here with
            // a null context.
            bottomAxis.setRescalable(VawDefaults.allowTimeRescale(null));
            axes.setDrawAxesBackground(true);
            // The axes' widget layer is set to "Top", although addWidget below places the axes on
            // the "Axis" layer.
            axes.setWidgetLayer("Top");
            // Colour of the major vertical gridlines (flight levels) on the axis.
            // E.g. Refer to the left hand axis on the window.
            leftAxis.setMajorGridColours(axisGridColour);

            // Display marker of R on the right hand vertical axis
            // this indicates the position of the Requested Flight Level.
            AwsButton RFLMarker = new AwsButton();
            // Display-only marker: it is insensitive and has no shadow, so it cannot be clicked.
            RFLMarker.setLabel("R");
            RFLMarker.setAutoFit(true);
            RFLMarker.setBackground(backgroundColour);
            RFLMarker.setForeground(textColour);
            RFLMarker.setFont(boldLabelFont);
            RFLMarker.setSensitive(false);
            RFLMarker.setShadow(false);
            rightAxis.setMarker(RFLMarker);
            // The RFL is multiplied by 100 to convert a flight level into the axis' altitude
            // units; for example RFL 350 is placed at 35000.
            rightAxis.setMarkerPosition(flight.getInitialFlightPlan().getRFL() * 100);

            // Place a marker on the horizontal axis to indicate
            // the time of the next sector. EATMP appearance only
            if ((appearance.equals("EATMP")) && (unitWidget.getTimeRange().getMaximum() != 0)) {
                // Added only for the EATMP appearance and when the unit's time range has a nonzero
                // maximum. The marker shows that time as HH:mm:ss and sits at that time cast to
                // int.
                AwsButton NextSectorMarker = new AwsButton();
                SecondFormat format = new SecondFormat();
                NextSectorMarker.setLabel(format.Format(unitWidget.getTimeRange().getMaximum()));
                NextSectorMarker.setBackground(backgroundColour);
                NextSectorMarker.setForeground(textColour);
                NextSectorMarker.setFont(boldLabelFont);
                NextSectorMarker.setSensitive(false);
                NextSectorMarker.setShadow(false);
                NextSectorMarker.setAutoFit(true);
                NextSectorMarker.setTextJustification(1);
                bottomAxis.setMarker(NextSectorMarker);
                bottomAxis.setMarkerPosition((int) unitWidget.getTimeRange().getMaximum());
            }

            // The axes must be added before their listeners and slider settings are applied below.
            addWidget(axes, "Axis");
            // The slider and the drag listeners keep the visible ranges in step with the axes.
            leftAxis.addRangeListener(new FlightLevelListener());
            bottomAxis.addMotionListener(new TimeRangeListener());
            axes.setShowHorizontalAxis(true);
            axes.setShowVerticalAxis(true);
            axes.setShowRightHandVerticalAxis(true);
            // The slider moves in 1000 ft steps and cannot shrink below the same 6000 ft minimum
            // used when the level range is computed.
            leftAxis.setSliderStep(1000);
            leftAxis.setMinimumSliderRange(MINIMUM_VISIBLE_RANGE);
            // The slider starts at the computed original level range.
            leftAxis.setSelectedRange(originalFlightLevelRange);
            axes.setShowRightHandVerticalAxis(true);
            // Vertical labels are clickable and toggle between two states, which lets the label
            // behaviours react to clicks.
            leftAxis.setLabelsSensitive(true);
            leftAxis.setLabelsShadow(true);
            leftAxis.setLabelsBistable(true);
            // Creating each behaviour registers its flight change listeners, so this happens once
            // per axes build.
            leftAxis.addLabelBehaviour(new PELBehaviour(leftAxis));
            leftAxis.addLabelBehaviour(new CFLBehaviour(leftAxis));
            rightAxis.addLabelBehaviour(new XFLBehaviour(rightAxis));
            rightAxis.setLabelsSensitive(true);
            rightAxis.setLabelsShadow(true);
            rightAxis.setLabelsBistable(true);

            // One filter, built from the transition altitude and the upper vertical separation, is
            // shared by both vertical axes.
            VAWVerticalAxisFilter verticalAxisFilter =
                    new VAWVerticalAxisFilter(FlightLevels.getTransitionAltitude(),
                                              FlightLevels.getUpperVerticalSeparation());

            leftAxis.setAxisFilter(verticalAxisFilter);
            rightAxis.setAxisFilter(verticalAxisFilter);
            axes.setHorizontalTickMarks(300.0, 60.0, true);
            axes.setVerticalTickMarks(1000.0, -1, true);
            axes.setMajorVerticalGrid(true);
            axes.setShowArrowHeads(false);
        } // if
    } // addAxes
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    /**
     * Get the current flight
     *
     * @return flight object
     */
    public Flight getFlight() {
        return flight;
    } // getFlight
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    /**
     * Set the current flight
     *
     * @param flight object
     */
    public void setFlight(Flight flight) {
        // reset graph for a different flight
        if (aircraftProfileSymbol != null) {
            // Detaches the symbol from the old flight while this.flight still refers to it;
            // initialise then replaces the field with the new flight.
            this.flight.removeAssociation(aircraftProfileSymbol);
        } // if
        // Clearing axes makes addAxes rebuild the axes, behaviours and listeners for the new
        // flight; vaw, panelManager and unit are reused.
        destroy();
        axes = null;
        initialise(vaw, panelManager, flight, unit);
    } // setFlight
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    /**
     * destroy
     */
    public synchronized void destroy() {
        // Only delegates to the superclass, but the method is synchronized.
        super.destroy();
    } // destroy
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    private void initialiseTotalVerticalRange() {
        // calculate total vertical range based on maximum/ minimum flight levels
        double bottom = (lowestFlightLevel == -1)
                        ? unitWidget.getFlightLevelRange().getMinimum()
                        : lowestFlightLevel;

        // A default of -1 takes the unit profile's limits, with the top capped at 99000; for
        // example a unit maximum of 120000 gives 99000. Other values are used as they are.
        double top = (highestFlightLevel == -1)
                     ? Math.min(unitWidget.getFlightLevelRange().getMaximum(), 99000.0)
                     : highestFlightLevel;

        // set total vertical range
        totalVerticalRange = new Range(bottom, top);
    } // initialiseTotalVerticalRange

    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/
    /**
     * Creates the layers used by the current strip widgets, as well as defining
     * the default layer.
     */
    protected void createWidgetLayers() {
        // Layer names are referenced by addWidget calls elsewhere ("Sector", "Axis", "Aircraft",
        // "Top"), so renaming one here breaks those calls.
        addLayer("Sector", "WIDGET MANAGER");
        addLayer("Axis", "WIDGET MANAGER");

        // Now add the flightleg layers
        List flLayers = flightLegLayers.getLayers();
        // Each flight-leg layer name is cast to String and added in list order, between "Axis" and
        // "Aircraft".
        int numOfLayers = flLayers.size();
        for (int i = 0; i < numOfLayers; i++) {
            addLayer((String) flLayers.get(i), "WIDGET MANAGER");
        } // for

        // "Aircraft", "Menus" and "Top" are added after the flight-leg layers.
        addLayer("Aircraft", "WIDGET MANAGER");
        addLayer("Menus", "WIDGET MANAGER");
        addLayer("Top", "WIDGET MANAGER");
    } // createWidgetLayers

    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/
    /**
     * Resets all of the widget bounds
     */
    public void resetWidgetBounds() {
        // reset the current layer
        getLayerManager().resetCurrentLayer();

        // Cycle through the layers
        int layerSize = widgetManager.getLayerCount();

        // Walks every layer of the widget manager. Each layer's widgets are copied first, so
        // changes to the layer's list during resetBounds do not affect this pass.
        for (int x = 0; x < layerSize; x++) {
            AwsWidgetLayer layer = widgetManager.getLayer(x);
            List widgets = new ArrayList(layer.getWidgets());
            int widgetSize = widgets.size();

            for (int y = 0; y < widgetSize; y++) {
                AwsWidget currentWidget = (AwsWidget) widgets.get(y);

                // Widgets that are not AwsResizable are skipped.
                if (currentWidget instanceof AwsResizable) {
                    AwsResizable resizable = (AwsResizable) currentWidget;
                    resizable.resetBounds();
                } // if
            } // for
        } // for
    } // resetWidgetBounds
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    /**
     * Resets the bounds of the widget to the size of its parent
     */
    public void resetBounds() {
        // Fills the parent's current size, so the panel must already have a parent.
        int width = getParent().getSize().width;
        int height = getParent().getSize().height;
        setSize(width, height);
    } // resetBounds
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/

    /**
     * Reset the graph to its original view.
     */
    public void resetGraph() {
        // Both visible ranges point back to the original range objects.
        visibleTimeRange = originalTimeRange;
        visibleFlightLevelRange = originalFlightLevelRange;

        // update converter
        getConverter().setWorldVRange(originalFlightLevelRange);
        getConverter().setWorldURange(originalTimeRange);

        // reset original view
        axes.setOrdinateRange(originalFlightLevelRange.getMinimum(), originalFlightLevelRange.getMaximum());
        // The axes' abscissa is reset to the original time window and their ordinate to the
        // original level range.
        axes.setAbscissaRange(originalTimeRange.getMinimum(), originalTimeRange.getMaximum());
        // Labels are repositioned after the axis ranges change.
        axes.positionVerticalLabels();
        axes.positionHorizontalLabels();
        // The slider selection is reset to match the restored level range.
        axes.getLeftVerticalAxis().setSelectedRange(originalFlightLevelRange);
        // Widget bounds are recomputed against the restored ranges.
        resetWidgetBounds();

        // A full repaint is requested so that the restored view is drawn.
        requestFullUpdate();
    } // resetGraph
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------*/
}  // VerticalAidGraph
/*---------------------------------------------------------------------------*/
/*---------------------------------------------------------------------------*/
