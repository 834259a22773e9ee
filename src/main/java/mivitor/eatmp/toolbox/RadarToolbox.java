/*
 * Builds the radar toolbox frame and the pop-up tool frames it controls. The constructor sizes the
 * pane, allowing for extra configured selector buttons, and creates the height filter,
 * speed-and-track menu, button panel and optional speed filter. validate() then lays these out on
 * the pane and adds hidden map, label, overlap and optional filter frames to the display. The
 * button panel calls back into the set…Selected methods and showFlightLegConfigurationMenu to show
 * or hide those frames. setOverlapManager has to run before validate(), which hands the stored
 * manager to the label and overlap tools.
 */
package mivitor.eatmp.toolbox;

import mivitor.eatmp.toolbox.flightleg.FlightLegConfiguratorWindow;
import mivitor.graphics.pvd.OverlapManager;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.aws.AwsPanel;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.awt.Color;
import java.awt.Font;

public class RadarToolbox extends AwsFrame
{
	private static final String RADAR_TOOLBOX = "RADAR TOOLBOX";
	public static final int BUTTON_HEIGHT = 20;

	/*this constant is used to set the width of the speed and track menu*/
	public static final int TOOL_PANE_WIDTH = 240;

	/**
	 * 240 plus the button panel's 480, giving 720.
	 */
	public static final int WIDTH = TOOL_PANE_WIDTH + RadarToolboxButtonPanel.WIDTH;

	public static final int ROW1_HEIGHT = 20;

	public static int TOOL_PANE_HEIGHT = 75;

	/**
	 * Starts at 95 (75 + 20); like TOOL_PANE_HEIGHT it is static and mutable, so a speed-filter
	 * constructor call raises it for every reader, including the speed-and-track menu's filler
	 * sizing.
	 */
	public static int HEIGHT = TOOL_PANE_HEIGHT + ROW1_HEIGHT;

	private static final Font TITLE_BUTTON_FONT = Resources.getFont(null, "RADAR_TOOLBOX_MAJOR");
	private static final Color BACKGROUND = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");
	private static final Color TEXT = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_TEXT");
	private static final int NUMBER_OF_BUTTONS = 6;
	
	/*Variables used for showing additional buttons*/
	private static final String EXTENDED_RADAR_TOOLBOX = "EXTENDED_RADAR_TOOLBOX"; //resource to show optional additional buttons
	private static final String PVD = "PVD";  //resources file
	private static final String RTB = "RTB";

	/**
	 * Read from the PVD resources under key "RTB.EXTENDED_RADAR_TOOLBOX", defaulting to false, so
	 * the extra width is only added when configured.
	 */
	private static final boolean EXTENDED_RTB = Resources.getBoolean(PVD, RTB + "."+EXTENDED_RADAR_TOOLBOX, false);
	
	/*Resource key for setting up the additional speed vector buttons*/
	private static final String SPEED_VECTOR_BUTTONS="SPEED_VECTOR_BUTTONS";

	/*Resource key for setting up the additional track history buttons*/
	private static final String TRACK_HISTORY_BUTTONS="TRACK_HISTORY_BUTTONS";

	/*Create a resource Iterator for speed vector buttons*/
	public static ResourceIterator speedVectorButtons=Resources.getIterator(PVD, RTB + "."+SPEED_VECTOR_BUTTONS);

	/*Create a resource Iterator for track history buttons */
	public static ResourceIterator trackHistoryButtons=Resources.getIterator(PVD, RTB + "."+TRACK_HISTORY_BUTTONS);	

	
	
	/**
	 * Sized in the constructor but only filled with widgets in validate().
	 */
	private AwsPane pane;



	private MapsetTool mapsetTool;
	private OverlapMenu overlapMenu;
	private FlightLegConfiguratorWindow flightLegConfigurationMenu;
	private LabelTool labelTool;
	private AwsFrame filterTool;
	private HeightFilter heightFilter;
	private SpeedFilter speedFilter;
	private SpeedAndTrackMenu speedAndTrackMenu;
	private RadarToolboxButtonPanel buttonPanel;
	/**
	 * Stays null unless setOverlapManager is called, and validate() passes whatever is held at
	 * that moment.
	 */
	private OverlapManager overlapManager;

	/**
	 * Origin of the toolbox; validate() resets it to 0,0 and places the pop-up frames relative to
	 * it.
	 */
	private int x;
	private int y;

	private static final boolean HAS_SPEED_FILTER = Resources.getBoolean(null, "USE_SPEED_FILTER", false);
	
	public RadarToolbox()
	{
		
		/*If there are more than 6 track history or speed vector buttons, the pane is widened to fit them*/
		int ACTUAL_PANE_WIDTH=WIDTH;

		pane = new AwsPane();

		if (EXTENDED_RTB)
		{
			if(Math.max(speedVectorButtons.getSize(),trackHistoryButtons.getSize())>NUMBER_OF_BUTTONS)
			{
				// Each selector button beyond six adds 40 pixels, e.g. 8 speed vector buttons and
				// 5 track history buttons give (8 - 6) * 20 * 2 = 80, so 800 wide.
				ACTUAL_PANE_WIDTH=ACTUAL_PANE_WIDTH+((Math.max(speedVectorButtons.getSize(),trackHistoryButtons.getSize())-NUMBER_OF_BUTTONS)*BUTTON_HEIGHT)*2;
			}

		}

		heightFilter = new HeightFilter();
		speedAndTrackMenu = new SpeedAndTrackMenu();
		buttonPanel = new RadarToolboxButtonPanel();
		if (HAS_SPEED_FILTER)
		{
			speedFilter = new SpeedFilter();
			// These statics grow by 16 on every construction with the speed filter enabled, making
			// room for the speed filter row under the height filter.
			TOOL_PANE_HEIGHT += 16;
			HEIGHT += 16;

		}
		// Uses the possibly grown HEIGHT, so the speed filter row is included.
		pane.setSize(ACTUAL_PANE_WIDTH, HEIGHT);
		setPane(pane);
	}

	public void validate()
	{
		// All child layout and pop-up creation happens here, once the frame is initialised, not in
		// the constructor.
		if (isInitialised())
		{
			super.validate();

			setConstrainedToDisplay(true);
			setTitleFont(TITLE_BUTTON_FONT);
			setCloseButton(false);
			setName(RADAR_TOOLBOX);
			setTitle(RADAR_TOOLBOX);
			setBackground(BACKGROUND);
			setFrameInfillColour(BACKGROUND);
			setTitleBarFillColour(BACKGROUND);
			setTitleBarTextColour(TEXT);
			setIconiseButton(true);

			x = 0;
			y = 0;
			setLocation(x, y);

			setTitleFont(TITLE_BUTTON_FONT);

			buttonPanel.setRadarToolbox(this);
			buttonPanel.setLocation(0, 0);

			// Local only; it sits under the one-row button panel at y = BUTTON_HEIGHT.
			ZoomTool zoomTool = new ZoomTool();
			zoomTool.setLocation(0, BUTTON_HEIGHT);
			heightFilter.setLocation(TOOL_PANE_WIDTH, BUTTON_HEIGHT);
			if(speedFilter != null)
			{
				// The height and speed filters share one column, so the height filter is shrunk
				// and the speed filter placed 50 pixels lower.
				heightFilter.shrink();
				speedFilter.setLocation(TOOL_PANE_WIDTH, BUTTON_HEIGHT + 50);
			}

			// x = 480 puts the menu to the right of the 480-wide button panel, spanning the full
			// height from the top.
			speedAndTrackMenu.setLocation(TOOL_PANE_WIDTH * 2, 0);

			AwsPanel display = getDisplay();

			// The pop-up frames go on the display's "Info" layer, HEIGHT + 50 below the toolbox,
			// and start hidden until their button is pressed; map at x 0, label at 200, overlap at
			// 350.
			mapsetTool = new MapsetTool();
			mapsetTool.setCloseButton(false);
			display.addWidget(mapsetTool, "Info");
			mapsetTool.setLocation(x, y + HEIGHT + 50);
			mapsetTool.setVisible(false);

			labelTool = new LabelTool();
			labelTool.setLabelConfigurationManager(overlapManager);
			labelTool.setCloseButton(false);
			display.addWidget(labelTool, "Info");
			labelTool.setLocation(x + 150 + 50, y + HEIGHT + 50);
			labelTool.setVisible(false);

			overlapMenu = new OverlapMenu();
			overlapMenu.setOverlapManager(overlapManager);
			display.addWidget(overlapMenu, "Info");
			overlapMenu.setLocation(x+150+150+50, y+HEIGHT + 50);
			overlapMenu.setName("OVERLAP");
			overlapMenu.setVisible(false);
			
			// Add in the Filter menu
			String filterClass = Resources.getString("RADARTOOLBOX", "FILTERMENU.CLASS", null);

			// The filter frame is created by reflection only when the FILTERMENU.CLASS resource
			// names a class, and is placed just right of the overlap menu.
			if(filterClass != null)
			{
				filterTool = (AwsFrame)(new ObjectFactory(filterClass).createObject());
				filterTool.setLocation(overlapMenu.getX() + overlapMenu.getWidth(), y + HEIGHT + 50);
				filterTool.setVisible(false);
				getDisplay().addWidget(filterTool, "Info");
			}

			// Children are added after their positions are set.
			pane.addWidget(buttonPanel);
			pane.addWidget(heightFilter);
			pane.addWidget(zoomTool);
			pane.addWidget(speedAndTrackMenu);
			if(speedFilter != null)	
				pane.addWidget(speedFilter);

		}

	}

	public void setLabelSelected(boolean label)
	{
		// Depends on validate() having created the label tool.
		labelTool.setVisible(label);
	}

	public void setMapSelected(boolean map)
	{
		mapsetTool.setVisible(map);
		// The map tool is raised to the top on both show and hide.
		getDisplay().requestMoveToTop(mapsetTool);
	}

	public void setOverlapSelected(boolean overlap)
	{
		overlapMenu.setVisible(overlap);
		
		// Bring the overlap menu to the Top.
		getDisplay().requestMoveToTop(overlapMenu);
	}

	/**
	 * The flight leg window is built lazily on the first press, placed just below the pressing
	 * button, and reused afterwards; its visibility then follows the button's pressed state.
	 */
	public void showFlightLegConfigurationMenu(AwsButton button)
	{
		if(button.isPressedIn())
		{
			if(flightLegConfigurationMenu == null)
			{
				flightLegConfigurationMenu = new FlightLegConfiguratorWindow();
				getDisplay().addWidget(flightLegConfigurationMenu, "Info");
				flightLegConfigurationMenu.setLocation(
					button.getWindowX(),
					button.getWindowY() + button.getHeight());
			}

			getDisplay().requestMoveToTop(flightLegConfigurationMenu);
		}

		flightLegConfigurationMenu.setVisible(button.isPressedIn());
	}
	
	public void setFilterMenuSelected(boolean filter)
	{
		// Check that the filter tool is not null. It is null if the resource is not present.
		if(filterTool != null)
		{
			// Set the filter tool to be visible
			filterTool.setVisible(filter);
			
			// Request to move the filter tool to the top of the display
			getDisplay().requestMoveToTop(filterTool);
		}
	}

	/**
	 * Must be called before validate() for the label and overlap tools to receive it.
	 */
	public void setOverlapManager(OverlapManager overlapManager)
	{
		this.overlapManager = overlapManager;
	}

}
