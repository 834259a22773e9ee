package mivitor.eatmp.toolbox;

import mivitor.graphics.pvd.gesture.CancelRecentreGesture;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.aws.AwsSlider;
import gsdk.aws.container.AwsTableRow;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsChangeAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.panel.gesture.AwsPanelGestureManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Converter;
import gsdk.geometry.converter.KmConverter;
import gsdk.resources.Resources;
import gsdk.utilities.Constants;

import java.awt.Color;
import java.awt.Font;

/**
 * AwsPanel Zoom_Tool
 *
 * Responsible for the creation and behaviour of the Zoom Tool.
 *
 */

public class ZoomTool extends AwsPane {


	/** Width of the Zoom_Tool in Pixels (fixed) */

	static public final int                              WIDTH               = 240;


	/** Height of the Zoom_Tool in Pixels (fixed) */

	static public final int                              HEIGHT              = RadarToolbox.TOOL_PANE_HEIGHT;


	/** Height of the title across the top of the Zoom_Tool (fixed) */

	static public final int                              ROW1_HEIGHT = 22;
	
	
	/** Height of the slider at the bottom of the Zoom_Tool (fixed) */

	static public final int                              SLIDER_HEIGHT = 50;


	/** Title word to go across the top of the tool */

	static private final String                          ZOOM_TOOL           = "ZOOM";


	/** Button label to re-centre the display map on the PVD */

	static private final String                          CENTRE              = "CENTRE";


	/** Button label to save the centre of the map (not yet implemented) */

	static private final String                          SAVE                = "SAVE";


	/** Colour of the area in which the buttons reside */

	static private final Color                           BACKGROUND          = AwsPalette.getLogicalColour (null, "GENERAL_TOOLBOX_FRAME");


    /** Colour of the zoom slider */

    static private final Color                           BUTTON              = AwsPalette.getLogicalColour (null, "GENERAL_TOOLBOX");


	/** Colour of the button text */

	static private final Color                           TEXT                = AwsPalette.getLogicalColour (null, "GENERAL_TOOLBOX_TEXT");


	/** Font for the text across the top of the Zoom_Tool */

	static private final Font                            TITLE_BUTTON_FONT   = Resources.getFont (null, "RADAR_TOOLBOX_MAJOR");


	/** Font for the button text */

	static private final Font                            MINOR_BUTTON_FONT   = Resources.getFont (null, "RADAR_TOOLBOX_MINOR");


	/** The lower zoom bound ZOOM 50NM */
	
	static private final int LOWER_BOUND = 50;


	/** The upper zoom bound ZOOM 600NM */
	
	static private final int UPPER_BOUND = 600;


    /** The window converter for getting and setting scale factors */
    
    private Converter windowConverter;

	
    /** The zoom slider */
    
	private AwsSlider slider;

	
	/** The Centre button */

	private AwsButton                                    centreButton;


/**
 * Creates a new, empty, Zoom Tool AwsPanel and sets the Zoom Tool width and
 * height.
 *
 */

	public ZoomTool ()

	{

		this.setSize (WIDTH, HEIGHT);

	}


/**
 * Ensures that the Zoom Tool is properly initialised
 */

	public void validate ()

	{

		// Only an initialised pane builds its contents. Every call that passes this check adds new
		// widgets, another gesture and another scale listener.
		if (isInitialised ()) {

			// Initialise the base class
			
			super.validate ();

			// Get the window converter
			
			windowConverter = getDisplay().getConverter();
			
            // Create the main panel to hold the rows of buttons

            AwsButton outerButton = new AwsButton (this, this.getName() + "outerButton");
            outerButton.setBackground    (BACKGROUND);
            outerButton.setAutoFit       (false);
            outerButton.setLabel         ("");
            outerButton.setTransparent   (false);
            outerButton.setSensitive     (false);
            outerButton.setShadow        (true);
            // The outer button is exactly one title row high (22 pixels), matching the height
            // given to the row placed inside it.
            outerButton.setSize          (WIDTH, ROW1_HEIGHT);
            outerButton.setLocation      (0, 0);


			// Create a row to hold the row of buttons

			AwsTableRow row             = new AwsTableRow (outerButton, this.getName() + "Row", ROW1_HEIGHT);
			// The row is transparent so that the outer button's background and shadow show through
			// behind the cells.
			row.setTransparent (true);
			
			// Create the Centre button

			centreButton           		= new AwsButton (this, this.getName() + "centreButton");
			centreButton.setBackground  (BACKGROUND);
			centreButton.setFont        (MINOR_BUTTON_FONT);
			centreButton.setAutoFit     (true);
			centreButton.setAutoFitHeightMargin (1);
			centreButton.setForeground  (TEXT);
			centreButton.setTransparent (false);
			centreButton.setSensitive   (true);
			centreButton.setShadow      (true);
			centreButton.setLabel       (CENTRE);
			// The button is bistable so that it stays pressed in while the map is being centred.
			// EndOfCentreMapGesture releases it.
			centreButton.setBistable	(true);
			centreButton.setTextJustification (2);
			centreButton.addActionListener (new ZoomCentre ());

			// Create the Zoom label button (for information only)

			AwsButton zoomLabel              = new AwsButton (this, this.getName() + "zoomLabel");
			zoomLabel.setBackground  (BACKGROUND);
			zoomLabel.setFont        (TITLE_BUTTON_FONT);
			zoomLabel.setAutoFit     (true);
			zoomLabel.setAutoFitHeightMargin (1);
			zoomLabel.setForeground  (TEXT);
			zoomLabel.setTransparent (false);
			zoomLabel.setSensitive   (false);
			zoomLabel.setShadow      (false);
			zoomLabel.setLabel       (ZOOM_TOOL);
			zoomLabel.setTextJustification (2);

			// Create a button for the save centre function (currently
			// not implemented)

			AwsButton saveButton          = new AwsButton (this, this.getName() + "saveButton");
			saveButton.setBackground  (BACKGROUND);
			saveButton.setFont        (MINOR_BUTTON_FONT);
			saveButton.setAutoFit     (true);
			saveButton.setAutoFitHeightMargin (1);
			saveButton.setForeground  (TEXT);
			saveButton.setTransparent (false);
			saveButton.setSensitive   (false);
			saveButton.setShadow      (true);
			saveButton.setLabel       (SAVE);
			saveButton.setTextJustification (2);

			// Add the buttons to the row

			AwsTableRow.RowCellSpec centreSpec = AwsTableRow.getCellSpec (80, 5, 3);
			AwsTableRow.RowCellSpec labelSpec     = AwsTableRow.getCellSpec (80, 0, 3);
			AwsTableRow.RowCellSpec saveSpec      = AwsTableRow.getCellSpec (60, 4, 3);

			row.addRowCell            (centreSpec, centreButton);
			row.addRowCell            (labelSpec,  zoomLabel);
			row.addRowCell            (saveSpec,  saveButton);
			// The row is formatted only after all three cells have been added.
			row.format                 (null, false);

			// Now add the row to the pane and to the outer button
			
			outerButton.addWidget(row);
            this.addWidget              (outerButton);
            
            
            // Create the slider to control the zoom level.
            
            slider = new AwsSlider();
            this.addWidget(slider);
            
            
            // Set the slider limits, colours and bounds
            
            slider.setLimits(LOWER_BOUND, UPPER_BOUND);
            slider.setShowValue(true);

            slider.setBackground (BACKGROUND);
            slider.setTroughColour (BACKGROUND);
            slider.setSliderColour (BUTTON);
            
            // This is measured from RadarToolbox.HEIGHT, not from this pane's HEIGHT, and places
            // the 50-pixel slider below the 22-pixel title row.
            int sliderTop = RadarToolbox.HEIGHT - SLIDER_HEIGHT - ROW1_HEIGHT;
            
            slider.setBounds(0, sliderTop, WIDTH, SLIDER_HEIGHT);
           
            // Set the initial range of the scale factor
            
            Converter con = getParent().getDisplay().getConverter();
            // The starting value comes from the parent's display converter, not from
            // windowConverter.
            int range = con.getWindowSize().width;
            
            // The world X at the window width, in metres, is converted to nautical miles and
            // truncated. For example, 926,000 m gives 500.
            slider.setValue ((int) Constants.convertMetresToNauticalMiles (con.toWorldX (range)));


            // Now attach a listener to the slider that will apply the zoom choice

            Zoom zoomHandler = new Zoom ();
            // The listener is attached after the initial setValue, so that first value never
            // reaches updateZoom.
            slider.addChangeListener(zoomHandler);
            
            
            // Extract the gesture manager from the Map Display and remove the CENTRE MAP gesture
            // which is replaced with our own.
        
            AwsPanelGestureManager gestureManager = getDisplay ().getGestureManager ();
            // The stock CancelRecentreGesture is swapped for a subclass that also releases the
            // CENTRE button.
            gestureManager.removeGesture (CancelRecentreGesture.class);
            gestureManager.addGesture    (new EndOfCentreMapGesture ());
            
            
            //  Register for the scale change event to update the zoom slider
            
            getDisplay().registerForEvent ("Scale Change Event", new SliderPositionUpdater ());

		}

	}
    
    
/** Inner class to respond to a scale change event
 */
    
    private class SliderPositionUpdater implements EventListener {
        
        public void notify (EventObject event)
        
        {
            // Only a KmConverter is handled. With any other converter a scale change leaves the
            // slider where it is.
            if (windowConverter instanceof KmConverter) {
                
                int totalWidth = windowConverter.getViewport().getTotalSize().width;
                double sf = windowConverter.getScaleFactorX();                
                // The scale factor is treated as pixels per metre. For example, 1000 pixels at
                // 0.001 gives 1000 km, about 539.96 NM.
                double worldKm = totalWidth / sf / 1000.0;
                double worldNm = Constants.convertKilometresToNauticalMiles(worldKm);
                
                // Adding 0.5 rounds to the nearest nautical mile (539.96 becomes 540), whereas the
                // initial value in validate is truncated.
                slider.setValue((int) (worldNm + 0.5));

            }

        }
        
    }

/** Inner class to respond to a Zoom event from the zoom slider
 */
    
	private class Zoom extends AwsChangeAdaptor {

		public void valueChanged (AwsEvent event)
		
		{
			
			updateZoom ();
			
		}

		
		/** Applies the zoom value of the slider to the window converter.
		 */
		
		private void updateZoom ()
		
		{

			// Nautical miles are converted to kilometres, then truncated to whole kilometres for
			// calculateSF. For example, 100 NM is 185.2 km, which becomes 185.
			double newNM = slider.getValue();
			double newKM = Constants.convertNauticalMilesToKilometres (newNM);

			double newScale = windowConverter.getScaleX().calculateSF((int) newKM);
			
			// Apply the scale factor 
			
			windowConverter.setScaleFactorX (newScale);
			// The same factor goes on both axes so that the map keeps its aspect ratio.
			windowConverter.setScaleFactorY (newScale);
			
            // Request a full map screen update
			
            getDisplay ().requestFullUpdate ();
			
		}

	}


/** Inner class to respond to a CENTRE button event
 */
    
	private class ZoomCentre extends AwsActionAdaptor {

		public void button1Action (AwsEvent event)

		{

			// Request the display to centre the map

			getDisplay ().requestCentreMap ();

		}

	}


/** Inner class to respond to the end of the CENTRE MAP gesture. This ensures that the
 * CENTRE button remains 'depressed' for as long as required.
 */

	private class EndOfCentreMapGesture extends CancelRecentreGesture

	{

		/**
		 * The button is released before delegating, so it is released whatever the inherited
		 * completion returns.
		 */
		protected boolean onCompletion ()

		{

			// Set the button back to the unpushed state

			centreButton.setPressedIn (false);

			// Call the real gesture

			return super.onCompletion ();

		}

	}


}
