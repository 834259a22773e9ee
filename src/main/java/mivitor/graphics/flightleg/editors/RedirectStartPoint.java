package mivitor.graphics.flightleg.editors;

import atc.fm.entity.Flight;

import mivitor.screenmanager.ScreenManager;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Position;
import gsdk.trajectory.Waypoint;

import java.awt.Graphics;

/**
 * The Widget that determines the point where the redirect order will be
 * applied. Basically, the start waypoint if any, otherwise the later of the
 * pilot latency point and the current flight position.
 */
public class RedirectStartPoint extends AwsWidget
{
    public final static String ACTION_POINT_NAME = "AP";

    private Flight flight;
    // Where the heading order will be applied.
    private Waypoint startWaypoint;

    // The earliest time that an order would generate a change in the
    // flight's trajectory.
    private Position earliestPilotStartPoint = new Position();
    private Position earliestAtcStartPoint = new Position();
    /**
     * Latency used to drop a start waypoint. It is compared directly with Position.t values, so it
     * shares their time unit.
     */
    private static final int pilotReactionTime = RouteManoeuvreGeoemetry.TRAJECTORY_CHANGE_LATENCY;

    /**
     * Constructor.
     *
     * @param cwpScreenManager Current pvd display.
     * @param flight The data associated with this scenario.
     * @param trajectoryTag Flight plan marker.
     * @param initialStartWaypoint Any initial reference point of interest.
     */
    public RedirectStartPoint(ScreenManager cwpScreenManager, Flight flight,
            String trajectoryTag, Waypoint initialStartWaypoint)
    {
        this.flight = flight;
        this.startWaypoint = initialStartWaypoint;
        setUseWorldCoordinates(true);

        setEntity(flight);
    }

    /**
     * Where the redirection order will be applied.
     *
     * @return the start waypoint
     */
    public Waypoint getStartWaypoint()
    {
        return startWaypoint;
    }

    public Position getStartPosition()
    {
        // Trivial resolution between pilot ATC timing latencies.
        return startWaypoint != null ? startWaypoint.getPosition()
                : earliestPilotStartPoint.t > earliestAtcStartPoint.t ? earliestPilotStartPoint
                : earliestAtcStartPoint;
    }

    @Override
    public void formatComponent()
    {
    }

    /**
     * Registers this widget for updates.
     */
    //--------------------------------------------------------------------------
    @Override
    public void validate()
    {
        if (isInitialised())
        {
            super.validate();

            setVisible(false);
            setSize(0, 0);

            // The ATC point is captured once here from the flight's position. The pilot point is
            // recomputed on every update.
            setEarliestAtcStartPoint();
            update(flight.getPosition());
            // From here on, flight position updates reach update().
            flight.addAssociation(this, true);
        }
    }

    /**
     * Position update. Drops the start waypoint once it is too close in time
     * to be reached within the pilot reaction time.
     * 
     * @param pos Current position data.
     */
    @Override
    public void update(Position pos)
    {
        super.update(pos);

        // The pilot point is refreshed before the waypoint test so that updateBounds uses the
        // current value.
        setEarliestPilotStartPoint();

        // Example: with a latency of 60, a start waypoint at t=1000 is dropped once pos.t passes
        // 940. It is never restored afterwards.
        if (startWaypoint != null && pos.t > startWaypoint.getPosition().t - pilotReactionTime)
        {
            startWaypoint = null;
        }

        updateBounds();
    }

    /**
     * Ascertain whether the turn request is limited by sector scope.
     *
     * @return true if no start waypoint is defined.
     */
    public boolean isLimitedBySectorScope()
    {
        // True once the start waypoint has been dropped or was never set.
        if (startWaypoint == null)
        {
            // Considered to be limited by the scope of the assigned track.
            return true;
        }

        return false;
    }

    private void setEarliestPilotStartPoint()
    {
        // This is all very contrived as the Flight has some of this data,
        // though not all of it.
        earliestPilotStartPoint.set(RouteManoeuvreGeoemetry.getEarliestManoeuvrePosition(
                flight, true, true));
    }

    private void setEarliestAtcStartPoint()
    {
        // This is all very contrived as the Flight has some of this data,
        // though not all of it.
        earliestAtcStartPoint = flight.getPosition();
    }

    private void updateBounds()
    {
        if (startWaypoint != null)
        {
            setWorldLocation(startWaypoint.getPosition().x,
                    startWaypoint.getPosition().y);
        }
        else if (earliestAtcStartPoint.t > earliestPilotStartPoint.t)
        {
            setWorldLocation(earliestAtcStartPoint.x,
                    earliestAtcStartPoint.y);
        }
        else
        {
            setWorldLocation(earliestPilotStartPoint.x,
                    earliestPilotStartPoint.y);
        }
    }

    //--------------------------------------------------------------------------
    @Override
    public boolean contains(int xPos, int yPos)
    {
        return false;
    }

    //--------------------------------------------------------------------------
    @Override
    public void handleEvent(AwsEvent e)
    {
    }

    //--------------------------------------------------------------------------
    @Override
    public void drawComponent(Graphics g)
    {
    }
}
