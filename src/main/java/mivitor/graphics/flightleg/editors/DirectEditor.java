package mivitor.graphics.flightleg.editors;

import atc.common.orders.DirectToOrder;
import atc.common.orders.Order;
import atc.common.utilities.FlightPoint;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.trajectorymodification.MptetDirectToMenu;

import gsdk.aws.event.AwsDestructionListener;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Position;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

/**
 * A DirectEditor implementation to edit a waypoint that has been selected by the controller
 * for a DIRECT TO command.
 */

public class DirectEditor implements OrderEditor
{
    protected ScreenManager cwpScreenManager;
    protected FlightLeg flightLeg;
    /**
     * Either a copy of a nearby trajectory waypoint or a newly named point at the requested start
     * position.
     */
    protected FlightPoint applicationPoint;

    /**
     * 
     * @param cwpScreenManager
     * @param flightLeg
     * @param startPosition
     *                Position from where the direct to command is requested
     */
    public DirectEditor(ScreenManager cwpScreenManager, FlightLeg flightLeg, Position startPosition)
    {
        this.cwpScreenManager = cwpScreenManager;
        this.flightLeg = flightLeg;

        Trajectory traj = flightLeg.getTrajectory();

        // work out the application point
        Waypoint closestStartWpt = traj.getClosestWaypoint(startPosition.x, startPosition.y);
        // is close enough to existing waypoint
        if(closestStartWpt != null && !"ACPOS".equals(closestStartWpt.getName())
                && closestStartWpt.getPosition().getRange(startPosition) <= snapToStartTolerance)
        {
            // Snap to the closest waypoint only when it lies within snapToStartTolerance (926 m)
            // of the start position. The waypoint named "ACPOS" is never used as the application
            // point.
            applicationPoint = new FlightPoint(closestStartWpt);
        }
        else
        {
            // just use provided start position
            String name = SignificantWaypoints.getNewWaypointName(traj, 2);
            // Otherwise the application point gets a newly generated name and the exact start
            // position.
            applicationPoint = new FlightPoint(name, startPosition);
        }

        // Find the Next DIRECT TO waypoint from this position
        Waypoint firstMenuWpt = MptetDirectToMenu.getFirstDirectToWaypoint(flightLeg, startPosition);
        // With no direct-to waypoint ahead no menu is built, so no order is ever sent and
        // terminate() has nothing to destroy.
        if(firstMenuWpt != null)
        {
            // build the direct to menu from this waypoint on
            directMenu = new MptetDirectToMenu(flightLeg, firstMenuWpt);
            flightLeg.getWidget().getDisplay().addWidget(directMenu, "Menus");
            directMenu.setWorldLocation(startPosition.x, startPosition.y);
            directMenu.addDestructionListener(menuDestructionListener);
            // Obtained through the overridable getter so subclasses can supply their own selection
            // handling.
            directMenu.addWaypointSelectionListener(getWaypointListener());

            // if flight leg window closed while still selecting direct to, close menu
            flightLeg.getWidget().addDestructionListener(flightLegDestructionListener);
        }
    }

    public void setEditorListener(OrderEditorListener editorListener)
    {
        this.editorListener = editorListener;
    }

    /**
     * No-op default, so the menu callbacks can call the listener even if setEditorListener is
     * never called.
     */
    protected OrderEditorListener editorListener = new OrderEditorListener()
    {
        public void sendOrder(Order order)
        {
        }

        public void finish()
        {
        }
    };

    public void terminate()
    {
        destroyMenu();
    }

    /**
     * Closing the menu without choosing a waypoint still ends the edit through finish().
     */
    private AwsDestructionListener menuDestructionListener = new AwsDestructionListener()
    {
        public void notifyDestruction(AwsWidget w)
        {
            editorListener.finish();
            destroyMenu();
        }
    };
    /**
     * Unlike the menu listener, this does not call finish(); it only removes the menu.
     */
    private AwsDestructionListener flightLegDestructionListener = new AwsDestructionListener()
    {
        public void notifyDestruction(AwsWidget w)
        {
            destroyMenu();
        }
    };

    /**
     * Created on first use and cached, so the same listener instance is returned on every call.
     */
    protected MptetDirectToMenu.WaypointSelectedListener getWaypointListener()
    {
        if(waypointListener == null)
            waypointListener = new MptetDirectToMenu.WaypointSelectedListener()
            {
                public void notifyWaypointSelected(Waypoint waypoint)
                {
                    DirectToOrder directOrder;
                    directOrder = new DirectToOrder(flightLeg.getFlight(), cwpScreenManager.getUnit(),
                            new FlightPoint(waypoint.getName(), waypoint.getPosition()) );

                    // set where previous commands to end
                    if(RouteManoeuvreGeoemetry.updateStartPoint(flightLeg.getFlight(),
                            applicationPoint.getPoint2d(), true))
                    {
                        // where direct to will take us to may not be application point so use it
                        applicationPoint.setName("FAP");
                    }
                    // Set after updateStartPoint, because that call may have renamed the
                    // application point to "FAP".
                    directOrder.setApplicationFlightPoint(applicationPoint);

                    editorListener.sendOrder(directOrder);
                    if(directMenu != null)
                        directMenu.removeDestructionListener(menuDestructionListener);
                    editorListener.finish();
                    destroyMenu();
                }
            };
        return waypointListener;
    }

    /**
     * Does nothing when no menu was built in the constructor.
     */
    protected void destroyMenu()
    {
        if(directMenu != null)
        {
            MptetDirectToMenu menu = directMenu;
            directMenu = null;
            flightLeg.getWidget().removeDestructionListener(flightLegDestructionListener);
            menu.destroy();
        }
    }

    protected MptetDirectToMenu.WaypointSelectedListener waypointListener;
    private MptetDirectToMenu directMenu;
    private double snapToStartTolerance = 926; // use a 1/2 nautical mile tolerance, in metres
}
