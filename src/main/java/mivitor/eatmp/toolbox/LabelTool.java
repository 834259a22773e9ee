/*
 * Builds a frame in which the user chooses, for each flight label field, whether it is shown in
 * the minimum display and in the selected display, and forwards each choice to a
 * LabelDisplayManager. validate lays out a header row of column captions and then one
 * LabelConfigurationEntry row per field; each row's own validate later creates a name caption and
 * two bistable tick buttons. Initial button states are read from the manager through getMinDisplay
 * and getSelDisplay. Presses reach the manager through the two listener classes and then
 * selButtonChanged or minButtonChanged, each followed by a forced widget update. Only XPT,
 * G.SPEED, FREQUENCY, ADEP and ADES are mapped to the manager; SSRC, TYPE and COMPANY are created
 * with both buttons insensitive.
 */
package mivitor.eatmp.toolbox;

import mivitor.graphics.pvd.LabelDisplayManager;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

/**
 * The label tool frame.
 */
public class LabelTool extends AwsFrame
{
    public static final String LABEL_NAME = "LABEL TOOL";
    
    /** The default title */
    public static final String DEFAULT_TITLE = "LABEL";
    
    private static final int ITEM_WIDTH  = 150;
    private static final int ITEM_HEIGHT = 30;
    
    // Public values relating to the GUI.
    public static final int WIDTH  = ITEM_WIDTH;
    /**
     * 270 fits the header row plus the eight field rows at 30 pixels each: 9 times 30 is 270.
     */
    public static final int HEIGHT = 270;
    
    private static final int DOT_SIZE   = 15; 
    private static final int DOT_SPACER = 10;
    /**
     * Centres the 15-pixel buttons in a 30-pixel row: (30 - 15) / 2 rounds down to 7.
     */
    private static final int DOT_Y      =  7;
    
    /**
     * Leaves room for two 15-pixel buttons and three 10-pixel gaps: 150 - 30 - 30 = 90 pixels for
     * the field name.
     */
    private static final int TEXT_WIDTH = ITEM_WIDTH - DOT_SIZE * 2 - DOT_SPACER * 3;
    
    /**
     * These strings are both the captions shown in each row and the keys compared in
     * getMinDisplay, getSelDisplay and the two change methods, so renaming one changes both.
     */
    private static final String XPT        = "XPT";
    private static final String GSPEED     = "G.SPEED";
    private static final String SSRC       = "SSRC";
    private static final String FREQUENCY  = "FREQUENCY";
    private static final String TYPE       = "TYPE";
    private static final String COMPANY    = "COMPANY";
    private static final String ADEP       = "ADEP";
    private static final String ADES       = "ADES";
    
    private static final Font TITLE_BUTTON_FONT = Resources.getFont(null, "RADAR_TOOLBOX_MAJOR");
    private static final Font MINOR_BUTTON_FONT = Resources.getFont(null, "RADAR_TOOLBOX_MAJOR");
    
    private static final Color BACKGROUND = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");
    private static final Color TEXT       = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_TEXT");
    
    // The display pane.
    private AwsPane pane = new AwsPane();
    
    // The label configuration manager to use.
    private LabelDisplayManager labelConfigurationManager;
    
    // The flight details in the label tool.
    private LabelConfigurationEntry xptEntry;
    private LabelConfigurationEntry gspdEntry;
    private LabelConfigurationEntry ssrcEntry;
    private LabelConfigurationEntry frequencyEntry;
    private LabelConfigurationEntry typeEntry;
    private LabelConfigurationEntry companyEntry;
    private LabelConfigurationEntry adepEntry;
    private LabelConfigurationEntry adesEntry;
    
    
    // Inner classes.
    private class SelButtonListener extends AwsButtonAdaptor
    {
        /**
         * Field name used to route the change to the matching manager setter.
         */
        private String identifier;
        
        private AwsButton selButton;
        private AwsButton minButton;
        
        /**
         * Create a selection button listener.
         */
        public SelButtonListener(String identifier, AwsButton selButton, AwsButton minButton)
        {
            this.identifier = identifier;
            this.selButton  = selButton;
            this.minButton  = minButton;
        }// of constructor
        
        
        /**
         * Pressed in means ticked: the tick label is set and the selected display enabled.
         * Released clears the tick and disables it, and when the minimum button is sensitive it is
         * also unticked and the minimum display disabled. With both buttons configurable, a field
         * therefore cannot keep its minimum display once its selected display is turned off.
         */
        public void button1Pressed(AwsEvent e)
        {
            if (selButton.isPressedIn())
            {
                selButton.setLabel(GeneralToolbox.TICK_STRING);
                selButtonChanged(identifier, true);
            } // of if
            else
            {
                selButton.setLabel("");
                selButtonChanged(identifier, false);
                
                // Rows whose minimum button is locked keep their minimum state untouched.
                if (minButton.isSensitive())
                {
                    minButton.setPressedIn(false);
                    minButton.setLabel("");
                    
                    minButtonChanged(identifier, false);
                } // of if
            } // of else
        }// of button1Pressed(AwsEvent)
        
    } // of class SelButtonListener
    
    
    private class MinButtonListener extends AwsButtonAdaptor
    {
        private String identifier;
        
        private AwsButton selButton;
        private AwsButton minButton;
        
        /**
         * Create a minimum button listener.
         */
        public MinButtonListener(String identifier, AwsButton selButton, AwsButton minButton)
        {
            this.identifier = identifier;
            this.selButton  = selButton;
            this.minButton  = minButton;
        }// of constructor()
        
        
        /**
         * Mirror of the selection listener. Ticking the minimum button also ticks and enables the
         * selected display, and unticking it also unticks the selected one, each only when the
         * selection button is sensitive. For XPT and G.SPEED the selection button is insensitive,
         * so there this changes only the minimum display.
         */
        public void button1Pressed(AwsEvent e)
        {
            if (minButton.isPressedIn())
            {
                minButton.setLabel(GeneralToolbox.TICK_STRING);
                minButtonChanged(identifier, true);
                
                if (selButton.isSensitive())
                {
                    selButton.setPressedIn(true);
                    selButton.setLabel(GeneralToolbox.TICK_STRING);
                    
                    selButtonChanged(identifier, true);
                } // of if
            } // of if
            else
            {
                minButton.setLabel("");
                minButtonChanged(identifier, false);
                
                if (selButton.isSensitive())
                {
                    selButton.setPressedIn(false);
                    selButton.setLabel("");
                    
                    selButtonChanged(identifier, false);
                } // of if
            } // of else
        }// of button1Pressed(AwsEvent)
        
    } // of class MinButtonListener
    
    
    /**
     * Maintain all of the data for a single label configuration entry in the label configuration tool.
     */
    private class LabelConfigurationEntry extends AwsPane
    {
        // The field name for this entry.
        private String name;
        
        // Are the minimum and selection buttons initially set?
        private boolean minCurrentState;
        /**
         * Initial states only; they seed the buttons in validate and are not updated when the user
         * presses the buttons.
         */
        private boolean selCurrentState;
        
        // Is the minimum button configurable?
        private boolean minButtonConfigurable;
        /**
         * Null until validate runs; the configurable setters check for this and otherwise just
         * store the flag for validate to apply.
         */
        private     AwsButton minButton;
        
        // Is the selection button configurable?
        private boolean selButtonConfigurable;
        private     AwsButton selButton;
                
        /**
         * Construction which turns the panel into a dynamic container.
         */
        public LabelConfigurationEntry(LabelTool labelConfigurationTool, String name, 
                        boolean minCurrentState, boolean selCurrentState, 
                        boolean minButtonConfigurable, boolean selButtonConfigurable)
        {
            // Create the pane.
            super(labelConfigurationTool, name + ".ROW");
            
            // Set the configuration data.
            this.name                    = name;
            
            this.minCurrentState         = minCurrentState;
            this.selCurrentState         = selCurrentState;
            
            this.minButtonConfigurable   = minButtonConfigurable;
            this.selButtonConfigurable   = selButtonConfigurable;
            
            // This is a dynamic container.
            setDynamicContainer(true);
        }// of constructor
        
        
        /**
         * Create the elements of the panel contents.
         */
        public void validate()
        {
            // Children are created only once initialised. The listeners are attached at the end,
            // after both buttons exist, because each listener holds references to both.
            if (isInitialised())
            {
                super.validate();
                
                // Widget names are derived from the field name, for example XPT.Text, XPT.Min+Sel
                // and XPT.Sel, so each row's widgets are named distinctly.
                AwsButton labelButton = new AwsButton(this, name + ".Text");
                
                labelButton.setAutoFit(false);
                labelButton.setSize(TEXT_WIDTH, ITEM_HEIGHT);
                labelButton.setFont(MINOR_BUTTON_FONT);
                labelButton.setForeground(TEXT);
                labelButton.setLabel(name);
                labelButton.setTextJustification(3);
                labelButton.setTransparent(true);
                labelButton.setShadow(false);
                
                addWidget(labelButton);
                
                // Minimum button.
                minButton = new AwsButton(this, name + ".Min+Sel");
                
                minButton.setLabel("");
                minButton.setAutoFit(false);
                minButton.setBistable(true);
                // The tick is the button's label, kept in step with its pressed state here and in
                // both listeners.
                minButton.setPressedIn(minCurrentState);
                if (minCurrentState)
                {
                    minButton.setLabel(GeneralToolbox.TICK_STRING);
                } // of if
                    
                // Minimum button sits at x = 90 + 10 = 100, under the Min+Sel header caption.
                minButton.setLocation(TEXT_WIDTH + DOT_SPACER, DOT_Y);
                minButton.setSize(DOT_SIZE, DOT_SIZE);
                minButton.setTransparent(false);
                minButton.setSensitive(minButtonConfigurable);
                minButton.setBackground(BACKGROUND);
                minButton.setFont(Resources.getFont(null, "GENERAL_TOOLBOX"));
                
                addWidget(minButton);
                
                // Selection Button.
                selButton = new AwsButton(this, name + ".Sel");
               
                selButton.setLabel("");
                selButton.setAutoFit(false);
                selButton.setBistable(true);
                selButton.setPressedIn(selCurrentState);
                if (selCurrentState)
                {
                    selButton.setLabel(GeneralToolbox.TICK_STRING);
                } // of if
                
                // Selection button sits at x = 90 + 15 + 20 = 125 and ends at 140, leaving a
                // 10-pixel margin inside the 150-pixel row.
                selButton.setLocation(TEXT_WIDTH + DOT_SIZE + DOT_SPACER * 2, DOT_Y);
                selButton.setSize(DOT_SIZE, DOT_SIZE);
                selButton.setTransparent(false);
                selButton.setSensitive(selButtonConfigurable);
                selButton.setBackground(BACKGROUND);
                selButton.setFont(Resources.getFont(null, "GENERAL_TOOLBOX"));
                    
                addWidget(selButton);
                
                // Add button listeners.
                minButton.addButtonListener(new MinButtonListener(name, selButton, minButton));
                selButton.addButtonListener(new SelButtonListener(name, selButton, minButton));
            } // of if
        }// of validate()
        
        
        /**
         * Is the minimum display configurable?
         */
        public void setMinConfigurable(boolean configurable)
        {
            // The flag is stored as well as applied, so a call made before validate, as for XPT
            // and G.SPEED, still takes effect when validate creates the button.
            minButtonConfigurable = configurable;
            if (minButton != null)
            {
                minButton.setSensitive(configurable);
            } // of if
        }// of setMinConfigurable(boolean)
        
        
        /**
         * Is the selected display configurable?
         */
        public void setSelConfigurable(boolean configurable)
        {
            // Same pattern as setMinConfigurable, for the selection button.
            selButtonConfigurable = configurable;
            if (selButton != null)
            {
                selButton.setSensitive(configurable);
            } // of if
        }// of setSelConfigurable(boolean)
        
    } // of class LabelConfigurationEntry
    
    
    /**
     * Default constructor
     */
    public LabelTool()
    {
        // Setup the size of the pane.
        pane.setSize(WIDTH, HEIGHT);
        // All header captions and rows are added to this pane rather than to the frame, and its
        // size exactly fits the header plus eight rows.
        setPane(pane);
    }// of constructor()
    
    
    /**
     * Create the label tool frame contents.
     */
    public void validate()
    {
        // Nothing is created before initialisation. The entries read the manager's state while
        // being created here, so the manager should already be set.
        if (isInitialised())
        {
            super.validate();
            
            setTitleFont(TITLE_BUTTON_FONT);
            setCloseButton(false);
            setName(LABEL_NAME);
            setTitle(DEFAULT_TITLE);
            
            // Set colours.
            setBackground(BACKGROUND);
            setFrameInfillColour(BACKGROUND);
            setTitleBarFillColour(BACKGROUND);
            setTitleBarTextColour(TEXT);
            
            // Create the header row.
            int row = 0;
            
            // Auto-fit is on while the font and caption are set and switched off before the width
            // is read. The measured width is then kept as a fixed size and used to right-align the
            // caption.
            AwsButton labelButton = new AwsButton(this, "Min+Sel.Text");
            labelButton.setAutoFit(true);
            labelButton.setFont(MINOR_BUTTON_FONT);
            labelButton.setForeground(TEXT);
            labelButton.setLabel("Min+Sel");
            labelButton.setTextJustification(2);
            labelButton.setAutoFit(false);
                
            int textwidth = labelButton.getWidth();
                
            labelButton.setSize(textwidth, 30);
            // Right edge lands at 150 - 35 = 115, which is the right edge of each row's minimum
            // button (100 + 15), so the caption lines up with that column.
            labelButton.setLocation((ITEM_WIDTH - 35) - textwidth, row);
            labelButton.setTransparent(true);
            labelButton.setShadow(false);
                
            pane.addWidget(labelButton);
                
            labelButton = new AwsButton(this, "Sel.Text");
                
            labelButton.setAutoFit(true);
            labelButton.setFont(MINOR_BUTTON_FONT);
            labelButton.setForeground(TEXT);
            labelButton.setLabel("Sel");
            labelButton.setTextJustification(2);
            labelButton.setAutoFit(false);
                
            textwidth = labelButton.getWidth();
                
            labelButton.setSize(textwidth, 30);
            // Right edge lands at 150 - 10 = 140, the right edge of each selection button (125 +
            // 15).
            labelButton.setLocation(ITEM_WIDTH - 10 - textwidth, row);
            labelButton.setTransparent(true);
            labelButton.setShadow(false);
                
            pane.addWidget(labelButton);
            
            // Then create the other rows.
            row += ITEM_HEIGHT;
            
            // XPT
            xptEntry = createEntry(XPT, 0, row, true, true);
            // XPT is created with both buttons configurable and its selection button is then
            // locked. The row's validate has not run yet, so only the flag is stored here and it
            // is applied when the button is built.
            xptEntry.setSelConfigurable(false);
            
            row += ITEM_HEIGHT;
            
            pane.addWidget(xptEntry);
            
            // GSPEED
            gspdEntry = createEntry(GSPEED, 0, row, true, true);
            // Same locking as XPT: only the minimum button of G.SPEED can be toggled, and its
            // selection state stays as the manager reported it.
            gspdEntry.setSelConfigurable(false);
            
            row += ITEM_HEIGHT;
            pane.addWidget(gspdEntry);
            
            // SSRC
            ssrcEntry = createEntry(SSRC, 0, row, false, false);
            // SSRC, TYPE and COMPANY are created with neither button configurable and have no
            // manager mapping, so they start unticked.
            ssrcEntry.setLocation(0, row);
            
            row += ITEM_HEIGHT;
            pane.addWidget(ssrcEntry);
            
            // FREQUENCY
            frequencyEntry = createEntry(FREQUENCY, 0, row, true, true);
            frequencyEntry.setLocation(0, row);
            
            row += ITEM_HEIGHT;
            pane.addWidget(frequencyEntry);
            
            // TYPE
            typeEntry = createEntry(TYPE, 0, row, false, false);
            typeEntry.setLocation(0, row);
            
            row += ITEM_HEIGHT;
            pane.addWidget(typeEntry);
            
            // COMPANY
            companyEntry = createEntry(COMPANY, 0, row, false, false);
            companyEntry.setLocation(0, row);
            
            row += ITEM_HEIGHT;
            pane.addWidget(companyEntry);
            
            // ADEP
            adepEntry = createEntry(ADEP, 0, row, true, true);
            adepEntry.setLocation(0, row);
            
            row += ITEM_HEIGHT;
            pane.addWidget(adepEntry);
            
            // ADES
            adesEntry = createEntry(ADES, 0, row, true, true);
            adesEntry.setLocation(0, row);
            
            row += ITEM_HEIGHT;
            // The last row starts at 240 and ends at 270, the pane height.
            pane.addWidget(adesEntry);
        } // of if
    }// of validate()

    
    /**
     * Reads the current states from the manager before building the row, so the buttons start out
     * matching it; the two selectable flags only set sensitivity.
     */
    private LabelConfigurationEntry createEntry(String name, int x, int y, boolean minDisplaySelectable,
                                                boolean selDisplaySelectable)
    {
        // Is the minimum display turned on.
        boolean minDisplay = getMinDisplay(name);
        
        // Is the selected display turned on.
        boolean selDisplay = getSelDisplay(name);
      
        // Create the row entry.
        LabelConfigurationEntry entry = 
            new LabelConfigurationEntry(this, name, minDisplay,
                                        selDisplay, minDisplaySelectable,
                                        selDisplaySelectable);
        entry.setLocation(x, y);
        return entry;
    }// of createEntry(String, int, int, boolean, boolean)

    
    /**
     * Is the minimum display enabled for the given named field?
     */
    private boolean getMinDisplay(String field)
    {
        // A null manager or an unmapped field yields false, so such rows start unticked.
        if (labelConfigurationManager != null)
        {
            if (field.equals(XPT))
            {
                return labelConfigurationManager.isXPTMinDisplayed();
            } // of if
                
            if (field.equals(GSPEED))
            {
                return labelConfigurationManager.isGSpeedMinDisplayed();
            } // of if
                
            if (field.equals(ADES))
            {
                return labelConfigurationManager.isADESMinDisplayed();
            } // of if
                
            if (field.equals(ADEP))
            {
                return labelConfigurationManager.isADEPMinDisplayed();
            } // of if
                
            if (field.equals(FREQUENCY))
            {
                return labelConfigurationManager.isNextFrequencyMinDisplayed();
            } // of if
        } // of if
        
        return false;
    }// of getMinDisplay(String)
    
    
    /**
     * Is the selection display enabled for the given named field.
     */
    private boolean getSelDisplay(String field)
    {
        // Must list the same fields as selButtonChanged, so a row's initial tick and its later
        // updates refer to the same manager setting.
        if (labelConfigurationManager != null)
        {
            if (field.equals(XPT))
            {
                return labelConfigurationManager.isXPTSelDisplayed();
            } // of if
                
            if (field.equals(GSPEED))
            {
                return labelConfigurationManager.isGSpeedSelDisplayed();
            } // of if
                
            if (field.equals(ADES))
            {
                return labelConfigurationManager.isADESSelDisplayed();
            } // of if
                
            if (field.equals(ADEP))
            {
                return labelConfigurationManager.isADEPSelDisplayed();
            } // of if
                
            if (field.equals(FREQUENCY))
            {
                return labelConfigurationManager.isNextFrequencySelDisplayed();
            } // of if
        } // of if
        
        return false;
    }// of getSelDisplay(String)

    
    /**
     * Set if the selection display is enabled for the given name.
     */
    private void selButtonChanged(String field, boolean displayed)
    {
        // At most one branch can match, since the keys differ; it calls the matching setter and
        // forces an update through the widget manager. The manager is used without a null check
        // here, so it must be set before any sensitive button is pressed. Fields outside the five
        // mapped ones are ignored.
        if (field.equals(XPT))
        {
            labelConfigurationManager.setXPTSelDisplay(displayed);
            getWidgetManager().forceUpdate();
        } // of if
            
        if (field.equals(GSPEED))
        {
            labelConfigurationManager.setGSpeedSelDisplay(displayed);
            getWidgetManager().forceUpdate();
        } // of if
            
        if (field.equals(ADES))
        {
            labelConfigurationManager.setADESSelDisplay(displayed);
            getWidgetManager().forceUpdate();
        } // of if
            
        if (field.equals(ADEP))
        {
            labelConfigurationManager.setADEPSelDisplay(displayed);
            getWidgetManager().forceUpdate();
        } // of if
            
        if (field.equals(FREQUENCY))
        {
            labelConfigurationManager.setNextFrequencySelDisplay(displayed);
            getWidgetManager().forceUpdate();
        } // of if
    }// of selButtonChanged(String, boolean)

    
    /**
     * Set if the minimum display is enabled for the given name.
     */
    private void minButtonChanged(String field, boolean displayed)
    {
        // Same mapping as selButtonChanged, applied to the minimum display, and with the same
        // requirement that the manager is already set.
        if (field.equals(XPT))
        {
            labelConfigurationManager.setXPTMinDisplay(displayed);
            getWidgetManager().forceUpdate();
        } // of if
            
        if (field.equals(GSPEED))
        {
            labelConfigurationManager.setGSpeedMinDisplay(displayed);
            getWidgetManager().forceUpdate();
        } // of if
            
        if (field.equals(ADES))
        {
            labelConfigurationManager.setADESMinDisplay(displayed);
            getWidgetManager().forceUpdate();
        } // of if
            
        if (field.equals(ADEP))
        {
            labelConfigurationManager.setADEPMinDisplay(displayed);
            getWidgetManager().forceUpdate();
        } // of if
            
        if (field.equals(FREQUENCY))
        {
            labelConfigurationManager.setNextFrequencyMinDisplay(displayed);
            getWidgetManager().forceUpdate();
        } // of if
    }// of minButtonChanged(String, boolean)

    
    /**
     * Allows the label tool gui to interact with the underlying label display manager.
     */
    public void setLabelConfigurationManager(LabelDisplayManager labelConfigManager)
    {
        // Call before validate: rows read their initial states only while being created, so a
        // manager set later affects presses but not the ticks already shown.
        labelConfigurationManager = labelConfigManager;
    }// of setLabelConfigurationManager(LabelDisplayManager)
    
}// of class LabelTool
