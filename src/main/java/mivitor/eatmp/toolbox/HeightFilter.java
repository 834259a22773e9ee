/*
 * Provides a pane with a title row and a horizontal range slider that selects the height band
 * shown by the enclosing PVD's flight filter. Slider edits flow out through FilterAdjuster, which
 * writes the slider range into the filter. Filter change events flow back through RangeAdjuster,
 * which moves the slider to the filter's range, so the two stay in step. Widgets are built only in
 * validate, once the pane is initialised, and both directions do nothing when the display is not a
 * PVD. shrink must run before validate because validate reads the slider geometry that shrink
 * changes.
 */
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

public class HeightFilter extends AwsPane 
{
    public static final int WIDTH  = 240;
    /**
     * Height is shared with the other radar toolbox panes, so the slider's default position below
     * depends on that constant.
     */
    public static final int HEIGHT = RadarToolbox.TOOL_PANE_HEIGHT;
    
    private static final int ROW1_HEIGHT = 20;
    
    /**
     * Not final because shrink overwrites these; being static, a shrink on any instance changes
     * the layout of every HeightFilter validated afterwards.
     */
    private static int SLIDER_HEIGHT = 40;
    /**
     * By default the slider sits flush with the bottom of the pane, its top being HEIGHT minus 40.
     */
    private static int SLIDER_Y      = HEIGHT - SLIDER_HEIGHT;
    
    /**
     * Trough limits come from resources, falling back to 0 and 600 when the keys are absent.
     */
    private static final int LOWER_BOUND = Resources.getInteger(null, "RADAR_TOOLBOX.HEIGHT_FILTER.LOWER", 0);
    private static final int UPPER_BOUND = Resources.getInteger(null, "RADAR_TOOLBOX.HEIGHT_FILTER.UPPER", 600);
    
    private static final String HEIGHT_FILTER          = "HEIGHT FILTER";
    
    private static final Color BACKGROUND = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");
    private static final Color BUTTON     = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX");
    private static final Color TEXT       = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_TEXT");
    
    private static final Font TITLE_BUTTON_FONT = Resources.getFont(null, "RADAR_TOOLBOX_MAJOR");
    private static final Font MINOR_BUTTON_FONT = Resources.getFont(null, "RADAR_TOOLBOX_MINOR");
    

    /**
     * Created in validate; both listener classes read it, so neither has a slider to work with
     * before validate has run.
     */
    private AwsLabelledRangeSlider slider;
    
    // Private Listener Classes.
    private class RangeAdjuster implements EventListener
    {
        /**
         * Called when the flight filter reports a height filter change; copies the filter's
         * current range onto the slider so changes made elsewhere are shown here.
         */
        public void notify(EventObject e)
        {
            AwsPanel display = getDisplay();
            if (display instanceof PVD)
            {
                PVD pvd = (PVD) display;
                
                FlightFilter filter = pvd.getFlightFilter();
                Range      range  = filter.getHeightFilterRange();
                // slider is assigned in validate before this listener is registered, so it is set
                // whenever this runs.
                slider.setSelectedRange(range);
            } // of if
        }
    }
    
    
    /**
     * Reacts while either end is being dragged or the whole band is being shifted, so the flight
     * filter follows the slider continuously rather than only at the end of a drag.
     */
    private class FilterAdjuster extends AwsRangeAdaptor 
    {        
        public void upperValueChanging(AwsEvent e)
        {
            filterHeight();
        }   

        public void lowerValueChanging(AwsEvent e)
        {
            filterHeight();
        }  
        
        public void rangeShifting(AwsEvent e)
        {
            filterHeight();
        }
        
        private void filterHeight()
        {
            AwsPanel display = getDisplay();
            if (display instanceof PVD)
            {
                PVD pvd = (PVD) display;
                
                FlightFilter filter = pvd.getFlightFilter();
                // Reads the range from the inner range slider, which holds the live selection, not
                // from the labelled wrapper.
                filter.setHeightFilter(slider.getRangeSlider().getRange());
            } // of if
        }
           
    }// of class FilterAdjuster
    
    
    
    /** Creates a new instance of HeightFilter */
    public HeightFilter() 
    {
        // Only the size is fixed here; children need the pane to be initialised, so they are
        // created in validate.
        setSize(WIDTH, HEIGHT);
    }
    
    
    // Override AWS methods.
    
    public void validate()
    {
        // Before initialisation nothing is built, so the label, slider and filter registration
        // exist only after a validate that finds the pane initialised.
        if (isInitialised())
        {
            super.validate();
            
            setShadow(false);
            
            // HEIGHT_FILTER LABEL
            AwsButton heightFilterLabel = new AwsButton(this, getName() + "heightFilterLabel");
            
            heightFilterLabel.setColour(BACKGROUND);
            heightFilterLabel.setFont(TITLE_BUTTON_FONT);
            heightFilterLabel.setAutoFit(false);
            heightFilterLabel.setForeground(TEXT);
            heightFilterLabel.setTransparent(false);
            heightFilterLabel.setSensitive(false);
            heightFilterLabel.setShadow(true);
            heightFilterLabel.setSize(WIDTH, ROW1_HEIGHT);
            heightFilterLabel.setLabel(HEIGHT_FILTER);
            heightFilterLabel.setTextJustification(2);
            heightFilterLabel.setLocation(0, 0);
            
            addWidget(heightFilterLabel);
            
            
            slider = new AwsLabelledRangeSlider();
            AwsRangeSlider rangeSlider = slider.getRangeSlider();
            
            rangeSlider.setTroughRange(new Range(LOWER_BOUND, UPPER_BOUND));
            rangeSlider.setForeground(TEXT);
            rangeSlider.addRangeListener(new FilterAdjuster());
            
            slider.setLabelColour(TEXT);

            addWidget(slider);
                        
            slider.setOrientation(0);
            
            slider.setBackground(BACKGROUND);
            // setBounds supplies the width and height; the following setLocation replaces its
            // origin, so the slider's vertical position comes from SLIDER_Y alone.
            slider.setBounds(0, 0, WIDTH, SLIDER_HEIGHT);
            slider.setLocation(0, SLIDER_Y);
            slider.setFont(MINOR_BUTTON_FONT);
            
            rangeSlider.setStep(10); 
            // Ends move in increments of 10 and cannot come closer than 10 apart, so a band of 100
            // to 110 is the narrowest that starts at 100.
            rangeSlider.setMinimumRange(10.0);
            rangeSlider.setBackgroundColour(BACKGROUND);
            rangeSlider.setLimitButtonColour(BUTTON);
            rangeSlider.setSliderColour(BUTTON);
            rangeSlider.setHighlightColour(BUTTON.brighter());
            rangeSlider.setActiveColour(BUTTON.darker());
            
            AwsPanel display = getDisplay();
            if (display instanceof PVD)
            {
                PVD pvd = (PVD) display;
                
                FlightFilter filter = pvd.getFlightFilter();
                // This registration makes the reverse path work: without it, height changes made
                // outside this pane would not move the slider.
                filter.registerForChangeEvent("Height Filter Change Event", new RangeAdjuster());
            } // of if
        } // of if
    }// of validate()
    
    
    /**
     * Shrink the height filter pane.
     */
    public void shrink()
    {
        // The title row spans 0 to 20, so 21 places the 28-pixel slider just below it; this only
        // affects panes validated after the call.
        SLIDER_HEIGHT = 28;
        SLIDER_Y = 21;
    }
    
}// of class HeightFilter
