package mivitor.eatmp.toolbox;

import mivitor.graphics.pvd.FlightFilter;
import mivitor.graphics.pvd.PVD;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.slider.AwsLabelledRangeSlider;
import gsdk.aws.slider.AwsRangeAdaptor;
import gsdk.aws.slider.AwsRangeSlider;
import gsdk.aws.transparency.AwsPalette;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Range;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

/**
 * AwsPanel SpeedFilter
 *
 * A container for the speed filter toolbox
 *
 */

public class SpeedFilter extends AwsPane {


    /** Width of the SpeedFilter AwsPanel in pixels (fixed) */

    static public final int                              WIDTH               = 240;


    /** Height of the SpeedFilter AwsPanel in pixels (fixed) */

    static public final int                              HEIGHT              = RadarToolbox.TOOL_PANE_HEIGHT;


    /** Height of the first row (label) */

    static private final int                             ROW1_HEIGHT         = 20;


    /** Height of the speed slider */

    static private final int                             SLIDER_HEIGHT       = 28;


    /** The speed filter lower bound */

    static private final int                             LOWER_BOUND         = Resources.getInteger ("GSDK", "SPEED_FILTER_LOWER_BOUND", 0);


    /** The speed filter upper bound */

    static private final int                             UPPER_BOUND         = Resources.getInteger ("GSDK", "SPEED_FILTER_UPPER_BOUND", 100);


    /** The speed filter title */

    static private final String                          SPEED_FILTER        = "SPEED FILTER (MACH)";


    /** Colour of the area in which the speed filter resides */

    static private final Color                           BACKGROUND          = AwsPalette.getLogicalColour (null, "GENERAL_TOOLBOX_FRAME");


    /** Colour of the slider buttons */

    static private final Color                           BUTTON              = AwsPalette.getLogicalColour (null, "GENERAL_TOOLBOX");


    /** Colour of the text */

    static private final Color                           TEXT                = AwsPalette.getLogicalColour (null, "GENERAL_TOOLBOX_TEXT");


    /** Font for the title */

    static private final Font                            TITLE_BUTTON_FONT   = Resources.getFont (null, "RADAR_TOOLBOX_MAJOR");


    /** Font for the buttons */

    static private final Font                            MINOR_BUTTON_FONT   = Resources.getFont (null, "RADAR_TOOLBOX_MINOR");


    /** The speed filter slider */

    private AwsLabelledRangeSlider                       slider;


/**
 * Creates a new, empty, SpeedFilter AwsPanel. Sets the SpeedFilter width and
 * height.
 *
 */

    public SpeedFilter ()

    {

        this.setSize (WIDTH, HEIGHT);

    }


/**
 * Ensures that the SpeedFilter AwsPanel is properly initialised
 */

    public void validate ()

    {

        // Only an initialised pane builds its contents. Every call that passes this check creates
        // a new label and a new slider, and registers another RangeAdjuster.
        if (isInitialised ()) {

            // Initialise the base class
            
            super.validate ();
            
            
            // The parent's background and shadow are being used
            
            this.setShadow (false);
            

            // Create a row to hold the title
            
            AwsButton speedFilterLabel  = new AwsButton (this, this.getName() + "speedFilterLabel");


            // Format the label just like the other labels in the toolbox

            speedFilterLabel.setColour      (BACKGROUND);
            speedFilterLabel.setFont        (TITLE_BUTTON_FONT);
            speedFilterLabel.setAutoFit     (false);
            speedFilterLabel.setForeground  (TEXT);
            speedFilterLabel.setTransparent (false);
            speedFilterLabel.setSensitive   (false);
            speedFilterLabel.setShadow      (true);
            speedFilterLabel.setSize        (WIDTH, ROW1_HEIGHT);
            speedFilterLabel.setLabel       (SPEED_FILTER);
            speedFilterLabel.setTextJustification (2);
            speedFilterLabel.setLocation    (0, 0);


            // Now add the button to the pane

            this.addWidget (speedFilterLabel);
            
            
            //  Add the slider to the pane
        
            slider = new AwsLabelledRangeSlider ();
            AwsRangeSlider rangeSlider = slider.getRangeSlider ();
            // The trough limits come from the GSDK resources SPEED_FILTER_LOWER_BOUND and
            // SPEED_FILTER_UPPER_BOUND. They default to 0 and 100 when those resources are not
            // set.
            rangeSlider.setTroughRange  (new Range (LOWER_BOUND, UPPER_BOUND));
            rangeSlider.setForeground   (TEXT);
            // FilterAdjuster writes each slider movement straight into the PVD flight filter.
            rangeSlider.addRangeListener (new FilterAdjuster ());
            slider.setLabelColour       (TEXT);
            
            this.addWidget              (slider);
            
            
            // Refine the widget's look
            
            slider.setOrientation       (0);
            slider.setBackground        (BACKGROUND);
            slider.setBounds            (0, 0, WIDTH, SLIDER_HEIGHT);
            // This overrides the y of 0 set just above. With ROW1_HEIGHT 20, the slider starts at
            // y 15 and overlaps the bottom 5 pixels of the title row.
            slider.setLocation          (0, ROW1_HEIGHT - 5);
            slider.setFont              (MINOR_BUTTON_FONT);
   
            // Handles move in steps of 5, and the selected range can never be narrower than 5.0.
            rangeSlider.setStep         (5);
            rangeSlider.setMinimumRange (5.0);
            
            rangeSlider.setBackgroundColour (BACKGROUND);
            rangeSlider.setLimitButtonColour (BUTTON);
            rangeSlider.setSliderColour (BUTTON);
            // The highlight and active colours are derived from the button colour, so changing
            // BUTTON restyles all three.
            rangeSlider.setHighlightColour (BUTTON.brighter ());
            rangeSlider.setActiveColour (BUTTON.darker ());

            // Register an event listener to listen out for speed filter changes
            // This is to handle the case where the range changes elsewhere.
            
            AwsPanel panel = this.getDisplay ();
            
            // Only a PVD display has a flight filter. On any other display the slider still moves
            // but filters nothing, and outside range changes are not reflected.
            if (panel instanceof PVD) {

                PVD pvd = (PVD) panel;
                FlightFilter filter = pvd.getFlightFilter ();
                // RangeAdjuster keeps the slider in step when the speed range is set from
                // somewhere other than this tool.
                filter.registerForChangeEvent ("Speed Filter Change Event", new RangeAdjuster ());
            }
            
        }

    }
    
    
    /** Inner class to process a speed filter change event and update the
     *  speed filter slider values.
     * 
     *  This is required because it is possible that the speed filter range 
     *  changes elsewhere while the slider is open.
     */
    
    private class RangeAdjuster implements EventListener {
        
        public void notify (EventObject event)

        {
            
            AwsPanel panel = SpeedFilter.this.getDisplay ();
            
            // The display is looked up on every event, so a pane with no PVD display ignores the
            // event.
            if (panel instanceof PVD) {
                
                PVD pvd = (PVD) panel;
                FlightFilter filter = pvd.getFlightFilter ();
                Range range = filter.getSpeedFilterRange ();
                SpeedFilter.this.slider.setSelectedRange (range);
        
            }
            
        }

    }
    
    
    /** Inner class to process range changes for a flight filter range slider.
     */
    
    private class FilterAdjuster extends AwsRangeAdaptor {
        
        /**
         * The filter is updated while a handle or the whole range is being dragged, not only when
         * the drag ends.
         */
        public void lowerValueChanging (AwsEvent event) { filterSpeed (); }
        
        public void upperValueChanging (AwsEvent event) { filterSpeed (); }
        
        public void rangeShifting (AwsEvent event) { filterSpeed (); }
        
        
        private void filterSpeed () {
            
            AwsPanel panel = SpeedFilter.this.getDisplay ();
            
            if (panel instanceof PVD) {
                
                PVD pvd = (PVD) panel;
                
                FlightFilter filter = pvd.getFlightFilter ();
                
                // Set the speed filter using the current range from the slider.
                
                filter.setSpeedFilter (SpeedFilter.this.slider.getRangeSlider ().getRange ());
                
            }
            
        }
        
    }
        
}
