/*
 * Builds a one-row toolbox frame holding PVD, MON, PPD and VAW buttons, an optional ASAS button, a
 * PREF button and a clock, and places a RadarToolbox directly beneath it. All construction happens
 * in validate once the frame is initialised: a row layout gets one field per widget, the title bar
 * and an iconised clock icon are set up, then widgets are added in the same order as the layout
 * fields. Every button press goes to one shared inner action adaptor, which picks its action from
 * the pressed button's name and either toggles PPD or VAW through screen manager plugins or shows
 * or hides the ASAS configuration window. The overlap manager is passed straight on to the radar
 * toolbox.
 */
package mivitor.eatmp.toolbox;

import atc.common.asas.AsasDefaults;

import mivitor.graphics.pvd.OverlapManager;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.asas.AsasManager;
import mivitor.screenmanager.displays.PpdManager;
import mivitor.screenmanager.displays.VawManager;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsIcon;
import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;
import gsdk.utilities.ClockButton;
import gsdk.utilities.ClockIcon;

import java.awt.Color;
import java.awt.Font;

// *************************************************************************************************
public class GeneralToolbox extends AwsFrame {

    // ~ Constants
    // ********************************************************************************************
    private static final String TITLE = "GENERAL TOOLBOX";
    private static final Font FONT = Resources.getFont( null, "GENERAL_TOOLBOX" );
    private static final Color BUTTON_COLOUR = AwsPalette.getLogicalColour( null, "GENERAL_TOOLBOX" );
    private static final Color BUTTON_TEXT_COLOUR = AwsPalette.getLogicalColour( null, "GENERAL_TOOLBOX_TEXT" );
    private static final Color FRAME_COLOUR = AwsPalette.getLogicalColour( null, "GENERAL_TOOLBOX_FRAME" );
    private static final boolean CLOSE_BUTTON_REQUIRED = true;

    // Names of Buttons
    private static final String PVD = "PVD";
    private static final String PPD = "PPD";
    private static final String MON = "MON";
    private static final String VAW = "VAW";
    private static final String ASAS = "ASAS";
    private static final String PREF = "PREF";

    // Size of Buttons
    private static final int BUTTON_HEIGHT = 40;
    private static final int BUTTON_WIDTH = 40;
    /**
     * 80 pixels, twice a button's width, so the clock can fit its text.
     */
    private static final int CLOCK_WIDTH = BUTTON_WIDTH * 2;
    /**
     * 280 pixels, seven button widths, used as the title bar width.
     */
    private static final int TOOLBOX_WIDTH = BUTTON_WIDTH * 7;

    // The tick character
    private static final int TICK_INTEGER_DEFAULT = 8730;
    private static final String TICK_AS_INTEGER = "TICK_AS_INTEGER";
    /**
     * The character is read from resources as an integer code and cast to char, which gives a
     * one-character string.
     */
    private static final int TICK_INTEGER = Resources.getInteger( null, TICK_AS_INTEGER, TICK_INTEGER_DEFAULT );
    public static final String TICK_STRING = String.valueOf( (char) TICK_INTEGER );

    // a data member to act on presses of buttons on the toolbox
    private GeneralToolboxActionAdaptor generalToolboxActionAdaptor = new GeneralToolboxActionAdaptor();

 // a class to action presses of buttons on the toolbox
    private class GeneralToolboxActionAdaptor extends AwsActionAdaptor {
        @Override
        public void button1Action(AwsEvent e) {
            // Buttons are told apart by widget name, which is the name constant passed when each
            // button is built. MON, PREF and the clock also use this adaptor but match no branch,
            // so their presses do nothing here.
            String buttonActioned = e.getWindow().getName();
            // The cast needs the panel's screen manager to be a ScreenManager, or a
            // ClassCastException is thrown on every press.
            ScreenManager sm = (ScreenManager)getDisplay().getPanelManager().getScreenManager();
            if (buttonActioned.equals(PPD)) {
                PpdManager ppdManager = (PpdManager)sm.getPlugin(PpdManager.class.getName());
                ppdManager.togglePpd();
            }
            else if (buttonActioned.equals(VAW)) {
                VawManager vawManager = (VawManager)sm.getPlugin(VawManager.class.getName());
                vawManager.toggleVaw();
            }
            else if (buttonActioned.equals(ASAS)) {
                // The ASAS manager comes from the display context, the same lookup validate uses
                // to decide whether the ASAS button exists.
                AsasManager asasmgr = (AsasManager)getDisplay().getContext().getPlugin(AsasManager.class, null);
                AwsButton asasButton = (AwsButton)e.getWindow();
                // The ASAS button is bistable, so the config window's visibility simply follows
                // whether the button is now pressed in.
                asasmgr.getAsasConfigurationWindow().setVisible(asasButton.isPressedIn());
            }
        }
    }

    // ********************************************************************************************
    // RadarToolbox which is shown below the general toolbox
    private RadarToolbox radarToolbox = new RadarToolbox();

    private AwsRow row;
    private AwsRowLayout layout;
    private AwsList list;

    // ********************************************************************************************
    @Override
    public void validate() {
        // Validate may run before the attributes are applied, so building is skipped until
        // isInitialised is true.
        if ( this.isInitialised() ) { // do not perform validate until necessary attributes have been applied
            super.validate();

            ScreenManager sm = (ScreenManager)getDisplay().getPanelManager().getScreenManager();
            setConstrainedToDisplay( true ); // to prevent windows going off the screen
            this.layout = new AwsRowLayout(); // set up layout for the buttons
            // Field formats must match, in count and order, the widgets added to the row below:
            // PVD, MON, PPD and VAW here, then the optional ASAS field, PREF, and the wider clock.
            this.layout.addFieldFormat( BUTTON_WIDTH ); // need to add a field format for each button that'll appear on the toolbox
            this.layout.addFieldFormat( BUTTON_WIDTH );
            this.layout.addFieldFormat( BUTTON_WIDTH );
            this.layout.addFieldFormat( BUTTON_WIDTH );
            // field for the ASAS button, if the ASAS config window is required
            if (AsasDefaults.isAsasConfigWindowRequired(sm.getCwpName())
                    && getDisplay().getContext().getPlugin(AsasManager.class, null) != null) {
                // Like the ASAS button, this field depends on the config-window setting for this
                // CWP and on the ASAS plugin being present.
                this.layout.addFieldFormat( BUTTON_WIDTH );
            }
            this.layout.addFieldFormat( BUTTON_WIDTH );
            this.layout.addFieldFormat( CLOCK_WIDTH );

            // set up the title bar for the toolbox
            setCloseButton( CLOSE_BUTTON_REQUIRED );
            setTitleBarTextColour( BUTTON_TEXT_COLOUR );
            setTitleBarFillColour( FRAME_COLOUR );
            // Sets the title bar to the full seven-button toolbox width.
            setTitleWidth( TOOLBOX_WIDTH );
            setTitle( TITLE );
            // Coming after the earlier setCloseButton call, this false setting is the one left in
            // place.
            setCloseButton( false );

            // add the Clock as an icon that can be iconised
            AwsIcon clockIcon = new ClockIcon( this );
            // The clock icon is what remains shown when the frame is iconised, sized 65 high by 80
            // wide.
            clockIcon.setHeight( 65 );
            clockIcon.setWidth( BUTTON_WIDTH * 2 );
            clockIcon.setAutoFit( false );
            clockIcon.setFont( FONT );
            setIcon( clockIcon );
            setIconiseButton( true );

            setBackground( FRAME_COLOUR );
            setFrameInfillColour( FRAME_COLOUR );

            // A list with a single row serves as the frame's pane, and the row is laid out by the
            // field formats built above.
            this.list = new AwsList( this, "list" );
            setPane( this.list );

            // add the buttons to the row
            this.row = new AwsRow( this.list, "row", this.layout );
            this.list.addRow( this.row );

            AwsButton pvd = new AwsButton( this, PVD );
            // PVD is shown pressed in and cannot be pressed, and it has no action listener.
            pvd.setPressedIn( true );
            pvd.setSensitive( false );
            pvd.setAutoFit( false );
            pvd.setSize( BUTTON_WIDTH, BUTTON_HEIGHT );
            pvd.setForeground( BUTTON_TEXT_COLOUR );
            pvd.setBackground( BUTTON_COLOUR );
            this.row.addWidget( pvd );
            pvd.setFont( FONT );

            AwsButton mon = new AwsButton( this, MON );
            mon.setAutoFit( false );
            mon.setSize( BUTTON_WIDTH, BUTTON_HEIGHT );
            mon.setForeground( BUTTON_TEXT_COLOUR );
            mon.setBackground( BUTTON_COLOUR );
            mon.addActionListener( this.generalToolboxActionAdaptor );
            this.row.addWidget( mon );
            mon.setFont( FONT );

            AwsButton ppd = new AwsButton( this, PPD );
            ppd.setAutoFit( false );
            ppd.setBistable( true );
            ppd.setForeground( BUTTON_TEXT_COLOUR );
            // The PPD manager is looked up by class name; if it is not registered, the next line
            // throws a NullPointerException.
            PpdManager ppdManager = (PpdManager)sm.getPlugin(PpdManager.class.getName());
            // When PPD is enabled, the button starts pressed in according to this CWP's initial
            // toggle setting. Otherwise it is made insensitive and its text is drawn in a darker
            // button colour.
            if (ppdManager.isPpdEnabled()) {
                ppd.setSensitive( true );
                ppd.setPressedIn( ppdManager.isPpdInitiallyToggled(sm.getCwpName()));
            } else {
                ppd.setSensitive( false );
                ppd.setForeground( BUTTON_COLOUR.darker() );
            }
            ppd.setSize( BUTTON_WIDTH, BUTTON_HEIGHT );
            ppd.setBackground( BUTTON_COLOUR );
            ppd.setFont( FONT );
            ppd.addActionListener( this.generalToolboxActionAdaptor );
            this.row.addWidget( ppd );

            AwsButton vaw = new AwsButton( this, VAW );
            vaw.setAutoFit( false );
            vaw.setBistable( true );
            vaw.setSize( BUTTON_WIDTH, BUTTON_HEIGHT );
            vaw.setForeground( BUTTON_TEXT_COLOUR );
            vaw.setBackground( BUTTON_COLOUR );
            vaw.addActionListener( this.generalToolboxActionAdaptor );
            this.row.addWidget( vaw );
            vaw.setFont( FONT );
            VawManager vawManager = (VawManager)sm.getPlugin(VawManager.class.getName());
            // VAW's pressed state and sensitivity mirror the VAW manager's current state when the
            // toolbox is built.
            vaw.setPressedIn( vawManager.isVawToggled());
            vaw.setSensitive( vawManager.isVawEnabled());

            // The ASAS button needs the same two conditions as the optional layout field, the CWP
            // setting and the plugin being present, so the row's widget count matches its field
            // formats.
            if (AsasDefaults.isAsasConfigWindowRequired(sm.getCwpName())) {
                // ASAS config button, only made if the ASAS plugin is present in the context
                if (getDisplay().getContext().getPlugin(AsasManager.class, null) != null) {
                    // The initial pressed state comes from whether this CWP's ASAS config window
                    // is configured as open. The window's own visibility is not set here, only by
                    // later presses.
                    boolean isAsasOpen = AsasDefaults.isAsasConfigWindowOpen(sm.getCwpName());
                    AwsButton asas = new AwsButton( this, ASAS );
                    asas.setAutoFit( false );
                    asas.setBistable( true );
                    asas.setSize( BUTTON_WIDTH, BUTTON_HEIGHT );
                    asas.setForeground( BUTTON_TEXT_COLOUR );
                    asas.setBackground( BUTTON_COLOUR );
                    asas.addActionListener( this.generalToolboxActionAdaptor );
                    this.row.addWidget( asas );
                    asas.setFont( FONT );
                    asas.setPressedIn( isAsasOpen );
                    asas.setSensitive( true );
                }
            }

            AwsButton pref = new AwsButton( this, PREF );
            pref.setAutoFit( false );
            pref.setSize( BUTTON_WIDTH, BUTTON_HEIGHT );
            pref.setForeground( BUTTON_TEXT_COLOUR );
            // Unlike the other buttons, PREF's background uses the frame colour.
            pref.setBackground( FRAME_COLOUR );
            pref.addActionListener( this.generalToolboxActionAdaptor );
            this.row.addWidget( pref );
            pref.setFont( FONT );

            AwsButton clockButton = new ClockButton( this ); // the ClockButton class takes care of setting the text on the button
            clockButton.setAutoFit( false );
            // Sized to the 80 pixel clock field, the last field in the layout.
            clockButton.setSize( CLOCK_WIDTH, BUTTON_HEIGHT );
            clockButton.setShadow( true );
            clockButton.addActionListener( this.generalToolboxActionAdaptor );
            this.row.addWidget( clockButton );
            clockButton.setBackground( BUTTON_COLOUR );
            clockButton.setForeground( BUTTON_TEXT_COLOUR );
            clockButton.setFont( FONT );
            
            // The radar toolbox is added to the display's "Info" layer.
            getDisplay().addWidget( this.radarToolbox , "Info" ); // adds the toolbox to the display
            // Resizing first makes getHeight reflect the built row, so the radar toolbox is placed
            // right at this frame's bottom edge.
            resize();
            this.radarToolbox.setLocation( getX(), getY() + getHeight() );
        }
    }

    // ********************************************************************************************
    public void setOverlapManager( OverlapManager overlapManager ) {
        // Only the radar toolbox uses the overlap manager; this frame keeps no reference to it.
        this.radarToolbox.setOverlapManager( overlapManager );
    }
}
// end class GeneralToolbox
