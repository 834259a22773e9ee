package mivitor.graphics.flightleg.editors;

import atc.fm.entity.Flight;

import mivitor.screenmanager.ScreenManager;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Position;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.awt.Graphics;

/**
 * Invisible widget that marks the point at which a redirection rejoins the
 * trajectory.
 */
public class RedirectEndPoint extends AwsWidget
{
    // The trajectory being redirected.
    private Trajectory trajectory;

    // The point at which the operation reverts to the current trajectory.
    private Waypoint rejoinWaypoint;

    // Internal position point used in case the rejoin is not
    // defined by a waypoint.
    private Position latestAtcRejoinPoint = new Position();
    private boolean limitedBySectorScope = false;

    /**
     * Constructor.
     *
     * @param cwpScreenManager Current pvd display.
     * @param flight The data associated with this scenario.
     * @param trajectoryTag Flight plan marker.
     * @param initialRejoinWaypoint Any initial reference point of interest.
     */
    public RedirectEndPoint(ScreenManager cwpScreenManager, Flight flight,
            String trajectoryTag, Waypoint initialRejoinWaypoint)
    {
        // The trajectory is kept only to supply the fallback rejoin position at its last waypoint.
        this.trajectory = flight.getSystemFlightPlan(trajectoryTag).getTrajectory();
        this.rejoinWaypoint = initialRejoinWaypoint;
        setUseWorldCoordinates(true);
    }

    /**
     * Where the redirection order will be resolved.
     *
     * @return the rejoin waypoint
     */
    public Waypoint getRejoinWaypoint()
    {
        return rejoinWaypoint;
    }

    public Position getRejoinPosition()
    {
        // Until validate has run, the fallback is a default Position rather than the trajectory's
        // last point.
        return rejoinWaypoint != null ? rejoinWaypoint.getPosition() : latestAtcRejoinPoint;
    }

    /**
     * Redirection rejoin point.
     *
     * @param rejoinWaypoint the rejoinWaypoint to set
     */
    public void requestRejoinWayoint(Waypoint rejoinWaypoint)
    {
        // A newly requested rejoin clears the sector scope flag and moves the widget onto the new
        // waypoint.
        this.limitedBySectorScope = false;
        this.rejoinWaypoint = rejoinWaypoint;
        updateBounds();
    }

    public boolean isLimitedBySectorScope()
    {
        return limitedBySectorScope;
    }

    @Override
    public void formatComponent()
    {
    }

    /**
     * Hides the widget and positions it on the rejoin point.
     */
    //--------------------------------------------------------------------------
    @Override
    public void validate()
    {
        if (isInitialised())
        {
            super.validate();

            // The widget is hidden and zero-sized; it serves only as a world position marker.
            setVisible(false);
            setSize(0, 0);

            // The fallback is refreshed before updateBounds, so the widget sits on the current
            // last trajectory point when no rejoin waypoint is set.
            setLatestAtcRejoinPoint();
            updateBounds();
        }
    }

    private void setLatestAtcRejoinPoint()
    {
        // Fall back to the last point of the trajectory.
        latestAtcRejoinPoint = trajectory.getWaypoint(trajectory.getSize() - 1).getPosition();
    }

    private void updateBounds()
    {
        if (rejoinWaypoint != null)
        {
            // This is the point that the redirection order aims to plot in on.
            setWorldLocation(rejoinWaypoint.getPosition().x,
                    rejoinWaypoint.getPosition().y);
        }
        else
        {
            // This is the latest point that the ATC auto routing would be targeting.
            setWorldLocation(latestAtcRejoinPoint.x,
                    latestAtcRejoinPoint.y);
        }
    }

    @Override
    public boolean contains(int xPos, int yPos)
    {
        // Never reports a hit, so picking always passes through this marker.
        return false;
    }

    @Override
    public void handleEvent(AwsEvent e)
    {
    }

    @Override
    public void drawComponent(Graphics g)
    {
    }
}
