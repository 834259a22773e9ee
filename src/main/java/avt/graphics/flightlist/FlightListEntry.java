package avt.graphics.flightlist;

import atc.cwp.server.CwpDefaults;
import atc.ias.entity.Track;

import torretec.airspace.entity.TrackSource;

import mivitor.graphics.symbol.track.TrackSymbol;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsRow;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.observer.Association;
import gsdk.observer.WidgetObserver;

import java.awt.Color;

/**
 * Single flight list entry for a flight.
 */
public class FlightListEntry extends AwsRow implements Comparable
{
    // Field colour.
    private static final Color FIELD_COLOUR = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");

    // Clear button text.
    private static final String CLEAR = "Clear";

    // System context.
    private ApplicationContext context;

    // Track description.
    private Track track;

    // Linked track symbol.
    private TrackSymbol trackSymbol;

    // Flight description.
    private AwsButton callsignButton;
    private AwsButton icaoButton;
    private AwsButton ssrButton;

    // Comparable field.
    private static int comparableField = FlightListFieldType.CALLSIGN;

    /**
     * Clear does not remove the row itself. It posts a remove event through remove(), and
     * FlightList then drops the entry from both its table and the display list.
     */
    private class ClearListener extends AwsButtonAdaptor
    {
        public void button1Released(AwsEvent e)
        {
            remove();
        }
    }

    /**
     * Creates a new flight list entry.
     *
     * @param parent The parent frame object.
     * @param context Application context.
     * @param track Track description.
     */
    public FlightListEntry(AwsWindow parent, ApplicationContext context, Track track)
    {
        // The row is named after the track, and FlightList.removeEntry removes display rows by the
        // entry's name.
        super(parent, track.getName());

        // Associate with track.
        track.addAssociation(this);

        // Save context.
        this.context = context;

        // Save track.
        this.track = track;

        // Set row to be highlighted when mouse pointer is over any component.
        setHighlightEntireRow(true);

        // Add change listeners.
        registerForTrackChanges();

        // Extract linked track symbol.
	extractTrackSymbol();

        // Set track symbol to aide memoire.
        trackSymbol.setAideMemoire(true);
    }

    /**
     * Undoes the aide memoire flag that the constructor set on the linked track symbol.
     */
    public void destroy()
    {
        // Clear aide memoire.
        trackSymbol.setAideMemoire(false);
    }

    /**
     * Extract linked track symbol.
     */
    private void extractTrackSymbol()
    {
        // Get track associations.
        Association associations = track.getAssociation();

        // Walk through each association.
        WidgetObserver observer;

        // This reads the track field, so the constructor must assign it first. If several
        // associations are track symbols, the last one wins. If none is, trackSymbol stays null
        // and the constructor's setAideMemoire call throws NullPointerException.
        for (int i = 0; i < associations.getSize(); i++)
        {
            // Get observer.
            observer = associations.getWidgetObserver(i);

            // Check for track symbol.
            if (observer instanceof TrackSymbol)
            {
                // Save track symbol.
                trackSymbol = (TrackSymbol)observer;
            }
        }
    }

    /**
     * Validate items.
     */
    public void validate()
    {
        // Get track source from track.
        TrackSource trackSource = track.getTrackSource();

        // Get track label colour.
        Color labelColour = CwpDefaults.getTrackLabelColour(context.name, trackSource);

        //
        // Create buttons for each field.
        //

        // Callsign.
        callsignButton = new AwsButton(this, track.getDisplayID().isCallsign() ? track.getDisplayID().toString() : "");
        // The field buttons exist only after validate(). The change listeners, the getters and
        // compareTo all dereference them.
        callsignButton.setPressedIn(false);
        callsignButton.setSensitive(true);
        callsignButton.setBistable(false);
        // Auto fit is off so every column keeps FIELD_WIDTH and lines up with the header and
        // search rows, which use the same width.
        callsignButton.setAutoFit(false);
        callsignButton.setShadow(false);
        callsignButton.setSize(FlightListWindow.FIELD_WIDTH, FlightListWindow.FIELD_HEIGHT);
        callsignButton.setForeground(labelColour);
        callsignButton.setBackground(FIELD_COLOUR);
        callsignButton.setFont(FlightListWindow.FONT);
        callsignButton.setHighlightParentOnEntry(true);

        // ICAO address from transponder.
        icaoButton = new AwsButton(this, track.hasDAP() ? track.getDAP().getIcaoAddressAsHex() : "");
        icaoButton.setPressedIn(false);
        icaoButton.setSensitive(true);
        icaoButton.setBistable(false);
        icaoButton.setAutoFit(false);
        icaoButton.setShadow(false);
        icaoButton.setSize(FlightListWindow.FIELD_WIDTH, FlightListWindow.FIELD_HEIGHT);
        icaoButton.setForeground(labelColour);
        icaoButton.setBackground(FIELD_COLOUR);
        icaoButton.setFont(FlightListWindow.FONT);
        icaoButton.setHighlightParentOnEntry(true);

        // SSR code assigned to track.
        ssrButton = new AwsButton(this, String.valueOf(track.getSSRCode()));
        ssrButton.setPressedIn(false);
        ssrButton.setSensitive(true);
        ssrButton.setBistable(false);
        ssrButton.setAutoFit(false);
        ssrButton.setShadow(false);
        ssrButton.setSize(FlightListWindow.FIELD_WIDTH, FlightListWindow.FIELD_HEIGHT);
        ssrButton.setForeground(labelColour);
        ssrButton.setBackground(FIELD_COLOUR);
        ssrButton.setFont(FlightListWindow.FONT);
        ssrButton.setHighlightParentOnEntry(true);

        // Clear button to remove entry from flight list.
        AwsButton clearButton = new AwsButton(this, CLEAR);
        clearButton.setPressedIn(false);
        clearButton.setSensitive(true);
        clearButton.setBistable(false);
        clearButton.setAutoFit(false);
        clearButton.setSize(FlightListWindow.FIELD_WIDTH, FlightListWindow.FIELD_HEIGHT);
        clearButton.setForeground(FlightListWindow.BUTTON_TEXT_COLOUR);
        clearButton.setBackground(FlightListWindow.BUTTON_COLOUR);
        clearButton.setFont(FlightListWindow.FONT);
        clearButton.addButtonListener(new ClearListener());
        clearButton.setHighlightParentOnEntry(true);

        // Column indices match FlightListFieldType, the same indices the window's header and
        // search rows use, so each field sits under its header. Index 3 is the action column.
        addWidget(callsignButton, FlightListFieldType.CALLSIGN);
        addWidget(icaoButton, FlightListFieldType.ICAO);
        addWidget(ssrButton, FlightListFieldType.SSR);
        addWidget(clearButton, 3);            
    }

    /**
     * Register for various track change events.
     */
    private void registerForTrackChanges()
    {
        // Register for changes to callsign.
        track.registerForChangeEvent("DispayID", new EventListener()
        {
            public void notify(EventObject e)
            {
                // The label is empty when the display ID is not a callsign, and under callsign
                // sorting empty labels come first.
                callsignButton.setLabel(track.getDisplayID().isCallsign() ? track.getDisplayID().toString() : "");
            }
        });

        // Register for DAP report change events.
        track.registerForChangeEvent("DAPReport", new EventListener()
        {
            public void notify(EventObject e)
            {
                // The label is empty when the track has no DAP report.
                icaoButton.setLabel(track.hasDAP() ? track.getDAP().getIcaoAddressAsHex() : "");
            }
        });

        // Register for changes to SSR code.
        track.registerForChangeEvent("SSRCode", new EventListener()
        {
            public void notify(EventObject e)
            {
                ssrButton.setLabel(String.valueOf(track.getSSRCode()));
            }
        });

        // Register for track destroy events.
        track.registerForDestroyEvent(new EventListener()
        {
            public void notify(EventObject e)
            {
                // A destroyed track leaves the list through the same remove event as the Clear
                // button.
                remove();
            }
        });
    }

    /**
     * Remove entry from flight list.
     */
    public void remove()
    {
        // FlightList's FlightListEntryRemoveListener handles this event and removes the entry by
        // its track. If the track is no longer in the table, the list is only resized.
        context.database.getEventManager().scheduleNow(new FlightListEntryRemoveEvent(this));
    }

    /**
     * Get track represented by this flight list entry.
     *
     * @return Track represented by this flight list entry.
     */
    public Track getTrack()
    {
        return track;
    }

    /**
     * Get callsign description.
     *
     * @return Callsign description.
     */
    public String getCallsign()
    {
        return callsignButton.getLabel();
    }

    /**
     * Get Icao description.
     *
     * @return Icao description.
     */
    public String getIcao()
    {
        return icaoButton.getLabel();
    }

    /**
     * Get ssr description.
     *
     * @return ssr description.
     */
    public String getSsr()
    {
        return ssrButton.getLabel();
    }

    /**
     * Set field type for comparisons.
     * 
     * @param field The field type on which to perform comparisons.
     */
    public static void setComparableField(int field)
    {
        // This field is static, so it governs comparisons of every entry in every list.
        // FlightList.sort sets it just before Collections.sort.
        comparableField = field;
    }

    /**
     * Compare on specific field.
     *
     * @param another The object to be compared.
     * @return Relative positions for comparison.
     */
    public int compareTo(Object another)
    {
        // Get another flight list entry.
        if (another instanceof FlightListEntry)
        {
            FlightListEntry other = (FlightListEntry)another;

            // Perform comparison on appropriate field.
            switch (comparableField)
            {
                // Comparisons use the button labels as strings, so they are case-sensitive and
                // lexical.
                case FlightListFieldType.CALLSIGN:

                    return getCallsign().compareTo(other.getCallsign());

                case FlightListFieldType.ICAO:

                    return getIcao().compareTo(other.getIcao());

                case FlightListFieldType.SSR:

                    // SSR labels compare lexically, not numerically: "1200" sorts before "7".
                    return getSsr().compareTo(other.getSsr());
            }
        }

        // Unknown fields and non-entries compare as equal. Collections.sort is stable, so such
        // entries keep their current order.
        return 0;
    }
}
