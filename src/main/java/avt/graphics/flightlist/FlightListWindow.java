package avt.graphics.flightlist;

import atc.ias.entity.Track;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsList;
import gsdk.aws.AwsTextField;
import gsdk.aws.container.AwsRow;
import gsdk.aws.event.AwsActionListener;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.EntityManager;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.util.regex.Pattern;

/**
 * Basic list to be extended.
 */
public class FlightListWindow extends AwsFrame
{
    // Flight List.
    private static final String TITLE = "Flight List";

    /**
     * List to hold frame's content.
     */
    protected AwsList list;

    /**
     * Font for buttons in the title bar.
     */
    protected static final Font TITLE_BUTTON_FONT = Resources.getFont(null, "RADAR_TOOLBOX_MAJOR");

    /**
     * Font for label buttons.
     */
    protected static final Font LABEL_BUTTON_FONT = Resources.getFont(null, "RADAR_TOOLBOX_MAJOR");

    /**
     * Basic frame border thickness.
     */
    protected static final int FRAME_BORDER = 1;

    /**
     * Top border thickness.
     */
    protected static final int TOP_BORDER = 30;

    /**
     * Background colour.
     */
    protected static final Color BACKGROUND = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");

    /**
     * Text colour.
     */
    protected static final Color TEXT = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_TEXT");

    // Header for callsign column.
    private static final String CALLSIGN_HEADER = "Callsign";

    // Header for icao column.
    private static final String ICAO_HEADER = "ICAO";

    // Header for ssr column.
    private static final String SSR_HEADER = "SSR Code";

    // Clear all button text.
    private static final String CLEAR_ALL = "Clear All";

    // Search dialog
    private AwsTextField callsignField;
    private AwsTextField icaoField;
    private AwsTextField ssrField;

    // Search button text
    private static final String SEARCH = "Search";

    // Fonts.
    public static final Font FONT = Resources.getFont(null, "GENERAL_TOOLBOX");

    // Button colours.
    public static final Color BUTTON_COLOUR = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX");
    public static final Color BUTTON_TEXT_COLOUR = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_TEXT");

    // Frame and row colours.
    private static final Color FRAME_COLOUR = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");
    private static final Color HEADER_COLOUR = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");

    // Text colours.
    private static final Color HEADER_TEXT_COLOUR = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_TEXT").darker();

    // Height and width of field.
    public static final int FIELD_HEIGHT = 20;
    /**
     * These sizes drive the window size. With border thickness 1 and five visible rows, resize
     * gives width 4*(100+2)+4 = 412 (428 with the scroll bar) and height (5+3)*(20+3)+6 = 190.
     */
    public static final int FIELD_WIDTH = 100;

    // Flight list.
    protected FlightList flightList;

    // System context.
    protected ApplicationContext context;

    // Engine access.
    private EntityManager trackManager;

    /**
     * Flight list search button.
     */
    private class SearchButtonListener extends AwsButtonAdaptor
    {
        /**
         * Search only adds. Entries from earlier searches stay, and addEntry skips tracks already
         * listed or whose source is not active. Every entity of the TRACK manager is cast to
         * Track.
         */
        public void button1Released(AwsEvent e)
        {
            // Get search criteria.
            String callsign = callsignField.getLabel();
            String icao = icaoField.getLabel();
            String ssr = ssrField.getLabel();

            // Current track.
            Track track;

            // Walk through all entities.
            for (int i = 0; i < trackManager.getEntityCount(); i++)
            {
                // Extract track.
                track = (Track)trackManager.getEntity(i);

                // Check for matches.
                if (matches(track, callsign, icao, ssr))
                {
                    // Add track to flight list.
                    flightList.addEntry(track);
                }
            }

            // Resize flight list.
            resize();
        }

        /**
         * Check if any combination of callsign, icao, and/or ssr code, match track.
         *
         * @param track
         * @param callsign
         * @param icao
         * @param ssr
         * @return True if callsign, icao, and/or ssr code, match track.
         */
        private boolean matches(Track track, String callsign, String icao, String ssr)
        {
            // Initially a match occurs.
            boolean matchSoFar = true;

            // Check for empty search string. If empty, do not return match.
            if (callsign.length()==0 && icao.length()==0 && ssr.length()==0)
            {
                // Set matching flag.
                matchSoFar = false;
            }

            // Check for callsign search.
            if (track.getDisplayID().isCallsign())
            {
                // Search for callsign (accept wildcards as well as straight match).
                if (callsign.length() > 0 && !Pattern.matches(wildcardToRegex(callsign.toUpperCase()), track.getDisplayID().toString().toUpperCase().trim()))
                {
                    // No match.
                    matchSoFar = false;
                }
            }

            // Track not labelled but callsign field not blank, move to next track.
            else 
            {
                // A track whose display ID is not a callsign never matches a non-empty callsign
                // pattern, whatever the other fields hold.
                if (callsign.length() > 0)
                {
                    return false;
                }
            }

            // Check for ICAO search. Accept wildcards as well as straight match.
            if (icao.length() > 0)
            {
                // Check if Icao available.
                if (!track.hasDAP() || !Pattern.matches(wildcardToRegex(icao.toUpperCase()), track.getDAP().getIcaoAddressAsHex().toUpperCase()))
                {
                    // No match.
                    matchSoFar = false;
                }
            }

            // Check for SSR search. Accept wildcards as well as straight match.
            if (ssr.length() > 0 && !Pattern.matches(wildcardToRegex(ssr.toUpperCase()), String.valueOf(track.getSSRCode()).toUpperCase()))
            {
                // No match.
                matchSoFar = false;
            }

            // The result is true only if at least one field is filled and every filled field
            // matches. Both sides are upper-cased, so case is ignored. The track's callsign is
            // trimmed but the typed patterns are not. For example, callsign "ba*" with the other
            // fields blank matches a track labelled "BA123".
            return matchSoFar;
        }

        // Convert a wildcard pattern ('*' and '?') into an anchored regular expression.
        private String wildcardToRegex(String wildcard)
        {
            // '*' becomes any run of characters, possibly none, and '?' becomes exactly one
            // character. For example, "BA?1*" gives ^BA.1.*$.
            StringBuffer s = new StringBuffer(wildcard.length());
        
            // The anchors make the pattern cover the whole value, not a substring.
            s.append('^');
        
            for (int i = 0, is = wildcard.length(); i < is; i++)
            {
                char c = wildcard.charAt(i);
        
                switch(c)
                {
                    case '*':
        
                        s.append(".*");
                        break;
        
                    case '?':
        
                        s.append(".");
                        break;
        
                    // escape special regexp-characters
                    case '(': case ')': case '[': case ']': case '$':
                    // The listed characters are escaped so they match literally. For example,
                    // "A.B" gives ^A\.B$ and does not match "AXB".
                    case '^': case '.': case '{': case '}': case '|':
                    case '\\':
        
                        s.append("\\");
                        s.append(c);
                        break;
        
                    // Any other character is copied unchanged.
                    default:
        
                        s.append(c);
                        break;
                }
            }
        
            s.append('$');
        
            return(s.toString());
        }
    }

    /**
     * Flight list entry sort listener.
     */
    private class SortActionListener implements AwsActionListener
    {
        // Field type on which to sort.
        private int field;

        /**
         * Create a sort algorithm action listener.
         * 
         * @param field Field type on which to sort.
         */
        public SortActionListener(int field)
        {
            // This is one of the FlightListFieldType constants, passed to FlightList.sort on
            // button 1.
            this.field = field;
        }

        /**
         * Override abstract method.
         */
        public void button1Action(AwsEvent e)
        {
            // Each click rebuilds the whole list in ascending order on this field.
            flightList.sort(field);
        }

        /**
         * Buttons 2 and 3 do nothing.
         */
        public void button2Action(AwsEvent e)
        {
        }

        public void button3Action(AwsEvent e)
        {
        }
    }

    /**
     * Create a list object.
     *
     * @param context The application context.
     */
    public FlightListWindow(ApplicationContext context)
    {
        // Set title.
        setTitle(TITLE);

        // Set title.
        setName(TITLE);

        // Save reference to context.
        this.context = context;

        // Extract track manager.
        trackManager = context.database.getEntityManager("TRACK");
    }

    /**
     * Validate the list. This is called automatically at first start up.
     */
    public void validate()
    {
        // Check context has been initialised.
        if (isInitialised())
        {
            // Validate this Aws window.
            super.validate();

            // Set title text colour.
            setTitleBarTextColour(BUTTON_TEXT_COLOUR);

            // Set title bar fill colour.
            setTitleBarFillColour(FRAME_COLOUR);

            // Set title bar width.
            setTitleWidth(FIELD_WIDTH * 4);

            // Set title bar text.
            setTitle(TITLE);

            // No close button on title bar.
            setCloseButton(false);

            // Set iconise button.
            setIconiseButton(true);

            // Set background colour.
            setBackground(FRAME_COLOUR);

            // Set background infill.
            setFrameInfillColour(FRAME_COLOUR);

            // Create list.
            list = new AwsList(this, "flightlistwindow");

            // Add list so as to cover whole of menu.
            setPane(list);

            // Setup frame header.
            setupHeader();

            // Set up search dialog.
            setupDialog();

            // Create flight list.
            flightList = new FlightList(context, this);

            // Add to list.
            list.addWidget(flightList);

            // Ensure list is the correct size.
            resize();

            // Set visible to true.
            setVisible(true);
        }
    }

    /**
     * Set up header for frame.
     */
    private void setupHeader()
    {
        // Create a header for headings.
        AwsRow row = new AwsRow(list, "FLIGHTLIST_HEADER_ROW");

        // Create header buttons.
        AwsButton callsignHeader = new AwsButton(this, CALLSIGN_HEADER);
        callsignHeader.setPressedIn(false);
        callsignHeader.setBistable(false);
        callsignHeader.setAutoFit(false);
        callsignHeader.setShadow(false);
        callsignHeader.setSize(FIELD_WIDTH, FIELD_HEIGHT);
        callsignHeader.setForeground(HEADER_TEXT_COLOUR);
        callsignHeader.setBackground(HEADER_COLOUR);
        callsignHeader.setFont(FONT);
        callsignHeader.setSensitive(true);
        // Clicking a header sorts the list on that column.
        callsignHeader.addActionListener(new SortActionListener(FlightListFieldType.CALLSIGN));

        AwsButton icaoHeader = new AwsButton(this, ICAO_HEADER);
        icaoHeader.setPressedIn(false);
        icaoHeader.setBistable(false);
        icaoHeader.setAutoFit(false);
        icaoHeader.setShadow(false);
        icaoHeader.setSize(FIELD_WIDTH, FIELD_HEIGHT);
        icaoHeader.setForeground(HEADER_TEXT_COLOUR);
        icaoHeader.setBackground(HEADER_COLOUR);
        icaoHeader.setFont(FONT);
        icaoHeader.setSensitive(true);
        icaoHeader.addActionListener(new SortActionListener(FlightListFieldType.ICAO));

        AwsButton ssrHeader = new AwsButton(this, SSR_HEADER);
        ssrHeader.setPressedIn(false);
        ssrHeader.setBistable(false);
        ssrHeader.setAutoFit(false);
        ssrHeader.setShadow(false);
        ssrHeader.setSize(FIELD_WIDTH, FIELD_HEIGHT);
        ssrHeader.setForeground(HEADER_TEXT_COLOUR);
        ssrHeader.setBackground(HEADER_COLOUR);
        ssrHeader.setFont(FONT);
        ssrHeader.setSensitive(true);
        ssrHeader.addActionListener(new SortActionListener(FlightListFieldType.SSR));

        AwsButton clearAllButton = new AwsButton(this, CLEAR_ALL);
        clearAllButton.setPressedIn(false);
        clearAllButton.setSensitive(true);
        clearAllButton.setBistable(false);
        clearAllButton.setAutoFit(false);
        clearAllButton.setSize(FIELD_WIDTH, FIELD_HEIGHT);
        clearAllButton.setForeground(BUTTON_TEXT_COLOUR);
        clearAllButton.setBackground(BUTTON_COLOUR);
        clearAllButton.setFont(FONT);
        clearAllButton.addActionListener(new AwsActionListener()
        {
            public void button1Action(AwsEvent e)
            {
                // clearAll resizes only through removeEntry, which never runs on an empty list, so
                // the window is resized here as well.
                flightList.clearAll();

                resize();
            }

            public void button2Action(AwsEvent e)
            {}
            
            public void button3Action(AwsEvent e)
            {}
        });

        // Add buttons to header row.
        row.addWidget(callsignHeader, FlightListFieldType.CALLSIGN);
        row.addWidget(icaoHeader, FlightListFieldType.ICAO);
        row.addWidget(ssrHeader, FlightListFieldType.SSR);
        // Indices match FlightListFieldType and the entry rows, and index 3 is the action column.
        row.addWidget(clearAllButton, 3);            

        // Add row.
        list.addRow(row);        
    }

    /**
     * Set up search dialog.
     */
    private void setupDialog()
    {
        // Create a search dialog row.
        AwsRow row = new AwsRow(list, "FLIGHTLIST_DIALOG_ROW");

        // Create text entry fields.
        callsignField = new AwsTextField(this,"");
        callsignField.setAutoFit(false);
        callsignField.setSize(FIELD_WIDTH, FIELD_HEIGHT);
        callsignField.setForeground(HEADER_TEXT_COLOUR);
        callsignField.setBackground(HEADER_COLOUR);
        callsignField.setFont(FONT);
        callsignField.setSensitive(true);

        icaoField = new AwsTextField(this,"");
        icaoField.setAutoFit(false);
        icaoField.setSize(FIELD_WIDTH, FIELD_HEIGHT);
        icaoField.setForeground(HEADER_TEXT_COLOUR);
        icaoField.setBackground(HEADER_COLOUR);
        icaoField.setFont(FONT);

        ssrField = new AwsTextField(this,"");
        ssrField.setAutoFit(false);
        ssrField.setSize(FIELD_WIDTH, FIELD_HEIGHT);
        ssrField.setForeground(HEADER_TEXT_COLOUR);
        ssrField.setBackground(HEADER_COLOUR);
        ssrField.setFont(FONT);

        // Create search button.
        AwsButton searchButton = new AwsButton(this, SEARCH);
        searchButton.setPressedIn(false);
        searchButton.setSensitive(true);
        searchButton.setBistable(false);
        searchButton.setAutoFit(false);
        searchButton.setSize(FIELD_WIDTH, FIELD_HEIGHT);
        searchButton.setForeground(BUTTON_TEXT_COLOUR);
        searchButton.setBackground(BUTTON_COLOUR);
        searchButton.setFont(FONT);
        // The search runs when button 1 is released.
        searchButton.addButtonListener(new SearchButtonListener());

        // Add widgets to row.
        row.addWidget(callsignField, FlightListFieldType.CALLSIGN);
        row.addWidget(icaoField, FlightListFieldType.ICAO);
        row.addWidget(ssrField, FlightListFieldType.SSR);
        row.addWidget(searchButton, 3);            

        // Add row.
        list.addRow(row);    
    }

    /**
     * Resize window to fit List widget.
     */
    public void resize()
    {
        // Check flight list has been initialised.
        if (flightList != null)
	{
            // Resize container frame to accommodate flight list.
            resize(getX(), getY(),
                   (FIELD_WIDTH + getBorderThickness() * 2) * 4 + getBorderThickness() * 4 + (flightList.isScrollbarVisible() ? 16 : 0),
                   (flightList.getVisibleSize() + 3) * (FIELD_HEIGHT + getBorderThickness() * 3) + getBorderThickness() * 6);
        }

        else
        {
            // Use default resize.
            super.resize();
        }
    }
}
