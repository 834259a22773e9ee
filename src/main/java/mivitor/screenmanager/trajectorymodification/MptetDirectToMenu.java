package mivitor.screenmanager.trajectorymodification;

import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;

import mivitor.graphics.flightleg.FlightLeg;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsDefaults;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.geometry.Position;
import gsdk.trajectory.Waypoint;

import java.awt.Color;
import java.util.ArrayList;

/**
 * <B>Class:</B> MptetDirectToMenu<BR>
 * <B>Description:</B> Provides a Direct To menu.
 */
public class MptetDirectToMenu extends AwsGenericButton
{

    /** Default HMI style guide */
    public static final String HMI_STD = CwpDefaults.getDefaultAppearance(null);
 
    /** Colour of the GUI menu */
    public static final Color MENU_COLOUR = AwsPalette.getLogicalColour(HMI_STD, "MENU");
    public static final Color BUTTON_FG = AwsPalette.getLogicalColour(HMI_STD, "MENU_BUTTON_FG");
    public static final Color BUTTON_BG = MENU_COLOUR;

	/**  Menu title */
	private static final String MENU_TITLE = "DIRECT";
	private static final int MENU_WIDTH = 55;
	private static final int TITLE_HEIGHT = 17;
	private static final int SUB_TITLE_HEIGHT = 17;
	private static final int BUTTON_HEIGHT = 15;

	private FlightLeg flightLeg;

	/** Flight associated with this menu  */
	private Flight flight;
	
	private Waypoint startwaypoint;
	
	/**
	 * Direct-to points must lie at least 120 s beyond the flight's passing time.
	 */
	private static final double EARLIEST_DIRECT = 2*60;
	
	/** Maximum number of buttons that can be displayed in the menu. */
	private static final int MAX_BUTTONS = 8;
	
	/**
	 * Listeners are notified in registration order; one added twice is notified twice.
	 */
	private ArrayList waypointSelectedListener = new ArrayList();
	

    /**
     * 
     * MptetDirectToMenu
     * 
     * @param flightLeg The flight leg whose waypoints are offered.
     * @param startwaypoint The first waypoint to list, or null to start at the first waypoint.
     * 
     */
    public MptetDirectToMenu(FlightLeg flightLeg, Waypoint startwaypoint)
	{
    	this.flightLeg = flightLeg;
		this.flight = flightLeg.getFlight();
		this.startwaypoint = startwaypoint;
	}

	public void addWaypointSelectionListener(WaypointSelectedListener listener){
		waypointSelectedListener.add(listener);
	}
	
    
    /**
     * Widgets are built only once the menu is initialised. The header is 34 px high (17 + 17) and
     * each waypoint row is 15 px, so with the maximum of 8 rows the menu is 55 x 154.
     */
    public void validate()
	{
		if (isInitialised())
        {
			int locationX;
            int locationY;

            super.validate();

            locationX = 0;
			locationY = 0;

			//
			// Create the header which displays the menu title and callsign
			//
			// ENFORCED button event rules must be fullfilled by making the header a button
			AwsButton headerButton = new AwsButton();
			// Dragging the header moves the whole menu.
			headerButton.setDraggable(this);
			headerButton.setAutoFit(false);
			headerButton.setColour(MENU_COLOUR);
			headerButton.setBounds(locationX, locationY, MENU_WIDTH, TITLE_HEIGHT + SUB_TITLE_HEIGHT);
			locationY += TITLE_HEIGHT  + SUB_TITLE_HEIGHT;

			// Releasing button 3 on the header destroys the menu.
			headerButton.addButtonListener(closeListener);
			addWidget(headerButton);
			
			int headerBorderThickness = getBorderThickness();

			int titleWidth = MENU_WIDTH - (2 * headerBorderThickness);
			
			AwsButton titleButton = new AwsButton();
			titleButton.setBorder(false);
			titleButton.setShadow(false);
			// Does not consume events, so clicks reach the header for dragging and closing.
			titleButton.setConsumeEvent(false);
			titleButton.setAutoFit(false);
			titleButton.setColour(MENU_COLOUR);
			titleButton.setFont(AwsDefaults.getTitleFont());
			titleButton.setLabel(MENU_TITLE);
			// Inset by the border on both sides; for example, a border of 2 gives a width of 51.
			titleButton.setBounds(headerBorderThickness, headerBorderThickness, titleWidth, TITLE_HEIGHT - headerBorderThickness);
			headerButton.addWidget(titleButton);
			
			AwsButton subTitleButton = new AwsButton();
			subTitleButton.setBorder(false);
			subTitleButton.setShadow(false);
			subTitleButton.setAutoFit(false);
			subTitleButton.setConsumeEvent(false);
			subTitleButton.setColour(MENU_COLOUR); 
			subTitleButton.setFont(AwsDefaults.getTitleFont());
			subTitleButton.setLabel(flight.getCallsign()); 
			subTitleButton.setBounds(headerBorderThickness, TITLE_HEIGHT, titleWidth, SUB_TITLE_HEIGHT - headerBorderThickness);
			headerButton.addWidget(subTitleButton);

			//
			// Add the list of named waypoints that can be selected as the direct-to point.
			//
			Waypoint waypoint;
			// With no start waypoint, the list starts at waypoint 0 whether or not it is named;
			// after that, only named waypoints follow.
			if(startwaypoint != null){
				waypoint = startwaypoint;
			} else {
				waypoint = flightLeg.getTrajectory().getWaypoint(0);
			}
			
			// Stops after 8 buttons or at the end of the trajectory.
			for (int count = 0;
				(waypoint != null) && (count < MAX_BUTTONS);
				++count, waypoint = flightLeg.getTrajectory().getNextNamedWaypoint(waypoint))
			{	
				AwsButton wptButton = getWaypointButton(waypoint);
				wptButton.setLocation(locationX, locationY);

				addWidget(wptButton);
				wptButton.addButtonListener(waypointButtonListener);
				wptButton.addButtonListener(closeListener);

				locationY += BUTTON_HEIGHT;
			}

			//
			// Set the menu size to be an area which enclose all buttons.
			//
			setSize(MENU_WIDTH, locationY);
		}
	}

	
	private AwsButton getWaypointButton(Waypoint waypoint)
	{
		AwsButton wptButton = new AwsButton();
		wptButton.setAutoFit(false);
		wptButton.setColour(BUTTON_BG);
		wptButton.setForeground(BUTTON_FG);
		wptButton.setLabel(waypoint.getName());
		wptButton.setSize(MENU_WIDTH, BUTTON_HEIGHT);

		// Attach the selected waypoint to the button
		wptButton.setWindowData(waypoint);

		return wptButton;
	}

	
	public void formatComponent()
	{
	}

	
	/**
	 * Hit testing covers the whole bounding rectangle, including the header.
	 */
	public boolean contains(int xPos, int yPos)
    {
		return getBounds().contains(xPos, yPos);
	}
	
	
    /**
	 * <B>Inner class:</B> waypointButtonListener<BR>
	 * <B>Description:</B> <BR>
	 * Listens for waypoint button clicks. Upon a button click the registered
	 * listeners are notified of the selected waypoint.
	 */
	private AwsButtonAdaptor waypointButtonListener =
	(AwsButtonAdaptor)new AwsButtonAdaptor()
		{
			public void button1Released(AwsEvent e)
			{
				// The waypoint is the one getWaypointButton attached as window data.
				Waypoint wpt = (Waypoint)((AwsButton)e.getWindow()).getWindowData();
	
				for (int i = 0; i < waypointSelectedListener.size(); i++){
					WaypointSelectedListener listener = (WaypointSelectedListener) waypointSelectedListener.get(i);
					listener.notifyWaypointSelected(wpt);
				}
			}
		};


    /**
	 * <B>Inner class:</B> closeListener<BR>
	 * <B>Description:</B> <BR>
	 * Listens for any event on the menu that make the menu disappear.
	 */
	public AwsButtonAdaptor closeListener =
	(AwsButtonAdaptor)new AwsButtonAdaptor()
		{
			public void button3Released(AwsEvent e)
			{
				destroy();
			}
		};

	/**
	 * Returns the first named waypoint after the passing time of position plus 120 s, or null if
	 * there is none. For example, passing at t = 1000 looks after t = 1120 and skips unnamed
	 * points.
	 */
	public static Waypoint getFirstDirectToWaypoint(FlightLeg flightLeg, Position position) {
        Waypoint nextWaypoint;
        double t = flightLeg.getTrajectory().getPassingTime(position);
        t += EARLIEST_DIRECT;
        nextWaypoint = flightLeg.getTrajectory().getWaypointAfter(t);
        if((nextWaypoint != null) && (nextWaypoint.getName()==null)){
            nextWaypoint = flightLeg.getTrajectory().getNextNamedWaypoint(nextWaypoint);
        }
        return nextWaypoint;
    }

	/**
	 * Implemented by whoever acts on the chosen direct-to waypoint.
	 */
	public interface WaypointSelectedListener{
		public void notifyWaypointSelected(Waypoint waypoint);
	}
}
