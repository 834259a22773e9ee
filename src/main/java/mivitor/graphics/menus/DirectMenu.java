/*
 * Offers a modal direct-to menu listing the upcoming fixes on a flight's ground trajectory and
 * reports the chosen fix as a DirectToChosenEvent. validate walks the trajectory from its first
 * waypoint and keeps waypoints later than the flight's current time whose name resolves to a Fix.
 * It turns up to seven of them into buttons, each holding its Fix as window data, and fills the
 * remaining rows with blank, insensitive buttons, so the menu always shows seven rows. When the
 * next waypoint is to be left out, the first qualifying fix is skipped unless the clearance has an
 * assigned offset.
 */
package mivitor.graphics.menus;

import atc.common.utilities.FlightPoint;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Fix;

import mivitor.graphics.label.Menu;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.EntityManager;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

public class DirectMenu extends Menu
{




    protected static final Color MENU_COLOUR = AwsPalette.
  getLogicalColour(null, "MENU");
    protected final Color HIGHLIGHT =
				AwsPalette.getLogicalColour(null, "MENU_HIGHLIGHT");

		private static int DEFAULT_BUTTON_HEIGHT     = 18;
		private static int DEFAULT_BUTTON_WIDTH      = 70;

    protected static final int BUTTON_HEIGHT =
								Resources.getInteger("PVD", "LABEL.MENU.BUTTON_HEIGHT",
																						DEFAULT_BUTTON_HEIGHT);
			protected static final int BUTTON_WIDTH =
									Resources.getInteger("PVD", "LABEL.MENU.BUTTON_WIDTH",
																							DEFAULT_BUTTON_WIDTH);


    private static final Font   MENU_FONT =
		Resources.getFont(null, "AC_LABEL_MENU_VAL");
    private static final Font   HEADER_FONT =
		Resources.getFont(null, "AC_LABEL_MENU_HDR");

    private static final String MENU_TITLE = "WPT";
    private static final String REQUIRED_TRAJECTORY = "GROUND";
    private static final String FIX = "FIX";
    private static final String NULL_STRING = "";

    /**
     * Used only in the constructor to raise the menu by 11/2 button heights; with height 18, 11 *
     * 18 / 2 = 99 pixels under integer division.
     */
    private static final int BUTTON_FACTOR_1     = 11;
    private static final int BUTTON_FACTOR_2     = 2;
    protected Flight flight;
    /**
     * When true, the first upcoming fix is listed; when false, it is skipped unless the clearance
     * carries an assigned offset. Defaults to true if the resource is absent.
     */
    protected static final boolean INCLUDE_NEXT_WAYPOINT =
		Resources.getBoolean(null, "PVD.LABEL.DIRECT_MENU.INCLUDE_NEXT_WAYPOINT", true);
    private static final int MAXIMUM_WAYPOINTS = 7;
    /**
     * Counts the buttons added in validate and caps them at MAXIMUM_WAYPOINTS; the padding loop
     * starts from this count.
     */
    private int numberOfWaypoints;

    private class SelectWaypoint extends AwsButtonAdaptor
    {
	public void button1Released(AwsEvent e)
	{
	    AwsButton button = (AwsButton) e.getWindow();
	    // Only real waypoint buttons get this listener, so the window data here is a Fix; the
	    // blank padding buttons hold null but are insensitive and have no listener.
	    Fix fix = (Fix)(button.getWindowData());
	    fireValueChosenListeners
		(new DirectToChosenEvent(flight, new FlightPoint(fix)));
	    destroy();
	}
    }

    public DirectMenu(Flight flight, Point cursorPosition)
    {
	super(MENU_TITLE, cursorPosition.x,
              cursorPosition.y - BUTTON_FACTOR_1 * BUTTON_HEIGHT / BUTTON_FACTOR_2);
        this.flight = flight;
        setBackground(MENU_COLOUR);
        setModal(true);
    }

    public void validate()
    {
	if (isInitialised())
	{
	    super.validate();
	    setTitle(flight.getName(), MENU_TITLE);
	    double TimeNow = flight.getTime();
            // Starts at the INCLUDE_NEXT_WAYPOINT setting and becomes true at the first qualifying
            // fix, so at most one fix is ever skipped.
            boolean PassedNextWaypoint = INCLUDE_NEXT_WAYPOINT;
	    Trajectory GTraj  = flight.getSystemFlightPlan(REQUIRED_TRAJECTORY).
                                getTrajectory();
            EntityManager fixManager = flight.getController().
                                        getEntityManager(FIX);
            Clearance clearance = flight.getClearance();
            if (GTraj != null)
            {
                for (Waypoint WayP = GTraj.getFirstWaypoint(); WayP != null;
                     WayP = WayP.next())
                {
                    // Waypoints at or before the flight's current time, and unnamed ones, are
                    // ignored.
                    if(WayP.getT() > TimeNow && WayP.getName() != null
                        && !WayP.getName().equals(NULL_STRING))
                    {
                        // Names with no matching Fix entity are passed over and count neither
                        // towards the skip nor towards the cap.
                        Fix FixId = (Fix)fixManager.getEntity(WayP.getName());
                        if(FixId != null)
                        {
                            // Because of short-circuit evaluation, hasAssignedOffset is only asked
                            // while the flag is still false.
                            if(PassedNextWaypoint || clearance.hasAssignedOffset())
                            {
                              PassedNextWaypoint = true;
                              // Once seven buttons exist the walk stops; with nine upcoming fixes
                              // listed, the last two are dropped.
                              if (numberOfWaypoints >= MAXIMUM_WAYPOINTS)
                              {
                                  /* no room for more waypoint buttons
                                  */
                                  break;
                              }
                              AwsButton WaypointButton =
                                new AwsButton(this, FixId.getName());
                              WaypointButton.setLabel(FixId.getName());
                              WaypointButton.setAutoFit(false);
                              WaypointButton.setWindowData(FixId);
                              WaypointButton.setColour(MENU_COLOUR);
                              WaypointButton.setHighlightColour(HIGHLIGHT);
                              WaypointButton.setBounds(0, 0, BUTTON_WIDTH,
                                                        BUTTON_HEIGHT);
                              WaypointButton.setHighlightOnEntry(true);
                              WaypointButton.addButtonListener
                                (new SelectWaypoint());
                              addButton(WaypointButton, false);
                              numberOfWaypoints++;
                            }
                            else
                            {
                              /* skip the next waypoint */
                              PassedNextWaypoint = true;
                            }
                        }
                    }
                }
		// Three listed fixes give four blank buttons, for seven rows in all.
		if (numberOfWaypoints < MAXIMUM_WAYPOINTS)
		{
		    /* insert blank buttons so that the menu size is fixed
		    */
                    for (int i = numberOfWaypoints; i < MAXIMUM_WAYPOINTS; i++)
		    {
			AwsButton WaypointButton = new AwsButton(this,
			                                        NULL_STRING);
			WaypointButton.setAutoFit(false);
			WaypointButton.setWindowData(null);
			WaypointButton.setColour(MENU_COLOUR);
			WaypointButton.setHighlightColour(HIGHLIGHT);
			WaypointButton.setBounds(0, 0, BUTTON_WIDTH,
			                         BUTTON_HEIGHT);
			WaypointButton.setHighlightOnEntry(false);
			WaypointButton.setSensitive(false);
			addButton(WaypointButton, false);
		    }
		}
		setFont(MENU_FONT);
		setHeaderFont(HEADER_FONT);
            }
            else
            {
                // Without a ground trajectory the menu gets no buttons, no padding and no fonts.
                Reporter.Warning("No ground trajectory available for "
                                 + flight.getName() + " in DirectMenu");
            }
	}
    }
}
