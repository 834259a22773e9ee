package mivitor.echoes.acsymbol;

import atc.cwp.ccs.client.HighlightAircraftEvent;
import atc.ias.entity.surveillance.SurveillanceSourceEnum;

import torretec.ccs.client.CommRequestEvent;

import mivitor.eatmp.symbol.EATMPSymbol;
import mivitor.graphics.colourfunctions.LabelColour;
import mivitor.graphics.menus.RangeBearingTracker;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.shape.AwsCircle;
import gsdk.aws.shape.AwsRectangle;
import gsdk.aws.shape.AwsTriangle;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;

import java.awt.Color;
import java.rmi.RemoteException;

/**
 * Aircraft symbol whose shape follows the track's surveillance source, and which turns to the
 * warning colour when that source changes on an assumed flight.
 */
public class EchoesAircraftSymbol extends EATMPSymbol {
    /**
     * The subscription for surveillance source events.
     */
    private SubscriptionID surveillanceSourceSubscription;
    /**
     * If true the symbol is drawn in the warning colour.
     */
    private boolean isNewSurveillanceSource;
    /**
     * The current surveillance source of an aircraft.
     */
    private SurveillanceSourceEnum currentSurveillanceSource = null;
    /**
     * Sets the maximum length of the trailer.
     */
    private static final int TRAILER_MAX_SIZE = 5;
    /**
     * Sets the minimum length of the trailer.
     */
    private static final int TRAILER_MIN_SIZE = 1;
    /**
     * The aircraft symbol for ADS-B targets.
     */
    private AwsTriangle triangleShape = new AwsTriangle();
    /**
     * The aircraft symbol for fused targets.
     */
    private AwsRectangle squareShape = new AwsRectangle();
    /**
     * The default symbol for radar tracks.
     */
    private AwsCircle circleShape = new AwsCircle();

    /**
     * Sizes the symbol shapes, selects the shape for the current surveillance source
     * and adds a surveillance source callback for the track associated with the
     * containing aircraft.
     */
    public void validate() {
        super.validate();
        // All three shapes are sized square to the symbol width, so switching source never changes
        // the symbol size.
        triangleShape.setSize(getWidth(), getWidth());
        squareShape.setSize(getWidth(), getWidth());
        circleShape.setSize(getWidth(), getWidth());
        // The source must be read before setSymbolShape, which selects the shape from this field.
        currentSurveillanceSource = aircraft.getTrack().getSurveillanceSource();
        setSymbolShape();
        // The subscription is kept so destroy can unregister the listener from the same track.
        surveillanceSourceSubscription = aircraft.getTrack().registerForChangeEvent("SurveillanceSource", surveillanceSourceListener);
        if (getPathDetails() != null) {
            // The trail tapers from dots of size 5 down to size 1.
            getPathDetails().setTrailDotTaperSize(TRAILER_MAX_SIZE, TRAILER_MIN_SIZE);
            getPathDetails().setTrailStyle(0, true);
        }
    }

    /**
     * Un-registers the surveillance source event.
     */
    public void destroy() {
        // This is null only when validate never ran, so there is nothing to unregister.
        if (surveillanceSourceSubscription != null) {
            aircraft.getTrack().unregisterForEvent(surveillanceSourceSubscription);
        }
        super.destroy();
    }

    /**
     * Returns the background colour for the EchoesAircraftSymbol. If there is a new surveillance source
     * then the warning colour is returned; otherwise the default colour is returned.
     *
     * @return The background colour for this symbol.
     */
    public Color getBackground() {
        return isNewSurveillanceSource ? LabelColour.WARNING_COLOUR : super.getBackground();
    }

    /**
     * Clears the new surveillance source state before highlighting.
     *
     * @param isHighlighted Whether the widget is highlighted.
     */
    public void setWidgetHighlight(boolean isHighlighted) {
        // Any highlight change, on or off, acknowledges the source change and drops the warning
        // colour.
        isNewSurveillanceSource = false;
        super.setWidgetHighlight(isHighlighted);
    }

    /**
     * Sets the button to be used to label the symbol. The colours should match the labels.
     *
     * @param label The label to use to identify this symbol.
     * @param leaderColour The Colour to use to connect the label and symbol.
     */
    public void setIdentifyingLabel(AwsGenericButton label, Color leaderColour) {
        super.setIdentifyingLabel(label, leaderColour);
        // The symbol background follows the label's foreground function, so the symbol is drawn in
        // the label text colour.
        setBackground(label.getForegroundFunction());
    }

    /**
     * Adds the listener for button presses on the aircraft symbol.
     */
    protected void addAircraftSymbolButtonListener() {
        addButtonListener(aircraftSymbolButtonAdaptor);
    }

    /**
     * Sets the symbol shape base on the surveillance source.
     */
    private void setSymbolShape() {
        // A null or unknown source falls through to the radar circle.
        if (currentSurveillanceSource == SurveillanceSourceEnum.ADSB) {
            setShape(triangleShape);
        } else if (currentSurveillanceSource == SurveillanceSourceEnum.FUSED_RADAR_ADSB) {
            setShape(squareShape);
        } else { //If not ADSB or fused the track is from a radar; so draw a circle.
            setShape(circleShape);
        }
    }

    /**
     * Listens the user interaction with the aircraft symbol. Button 1 switches on/off the measuring tool,
     * button 3 toggles the aide memoire and requests to broadcast the current flight.
     */
    private AwsButtonAdaptor aircraftSymbolButtonAdaptor = new AwsButtonAdaptor() {
        /** The instance of the {@link RangeBearingTracker} opened when this event is generated. */
        private RangeBearingTracker tracker;

        /**
         * Switches on/off the range and distance measurement tool.
         * 
         * @param e The raw event.
         */
        public void button1Pressed(AwsEvent e) {
            // Each press toggles a single tracker: the first press opens it and the next destroys
            // it.
            if (tracker == null) {
                tracker = new RangeBearingTracker(aircraft, EchoesAircraftSymbol.this);
                getDisplay().addWidget(tracker, "HighlightedFlights");
            } else {
                tracker.destroy();
                tracker = null;
            }
        }

        /**
         * Toggle the display of the aide memoire of the generating flight.
         * It broadcasts the highlight flight to inband clients.
         *
         * @param e The raw event.
         */
        public void button3Pressed(AwsEvent e) {
            aircraft.toggleAideMemoire();
            // The highlight request goes through the panel's event scheduler as a communication
            // request.
            EventScheduler scheduler = getDisplay().getPanelManager().getEventManager();
            scheduler.scheduleNow(new CommRequestEvent(new HighlightAircraftEvent(aircraft)));
        }
    };

    /**
     * Reads the surveillance source of the track and enables or disables new surveillance
     * source highlighting. If the surveillance source has not changed then
     * no alert is given to the user.
     */
    private EventListener surveillanceSourceListener = new EventListener() {
        /**
         * Updates the symbol shape and background colour.
         *
         * @throws RemoteException
         */
        public void notify(EventObject e) throws RemoteException {
            // This must be computed before the next line overwrites the old source. No warning is
            // given when no earlier source was known, when the source is unchanged, or when the
            // flight is not assumed.
            isNewSurveillanceSource = currentSurveillanceSource != null && (currentSurveillanceSource != aircraft.getTrack().getSurveillanceSource()) && aircraft.getHandover().isAssumed();
            currentSurveillanceSource = aircraft.getTrack().getSurveillanceSource();
            setSymbolShape();
            // Repaints so that the new shape and background take effect.
            requestUpdate();
        }
    };
}
