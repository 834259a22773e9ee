package mivitor.graphics.flightleg.editors;

import atc.common.orders.DirectToOrder;
import atc.common.orders.HeadingOrder;
import atc.common.orders.Order;
import atc.common.utilities.ConstraintListUtilities;
import atc.common.utilities.FlightPoint;

import mivitor.graphics.airspace.BeaconSymbol;
import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.appearance.FlightLegColours;
import mivitor.graphics.flightleg.layers.FlightLegLayers;
import mivitor.graphics.flightleg.layers.FlightLegLayersFactory;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;
import mivitor.screenmanager.trajectorymodification.FlightModifier;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsKink;
import gsdk.aws.AwsKinkConfigurer;
import gsdk.aws.AwsPanel;
import gsdk.aws.container.AwsVertex;
import gsdk.aws.event.AwsDestructionListener;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.awt.Point;

/**
 * Describes a widget that allows a controller to define a redirection order
 * graphically. A redirection order is a heading order.
 *
 * Refer also to DirectEditor for interactive handling of direct-to ATC orders.
 */
public class RedirectEditor implements OrderEditor
{
    /**
     * Minimum range between the initial cursor position and the redirect target for an order to be
     * issued; isValidOrder compares getRange against it.
     */
    private static final double NOT_MOVE_TOLERANCE_NM = 1852.0;
    /**
     * Graduation passed to the AwsKink when it is built.
     */
    private static final int HEADING_GRADUATION = 1;

    // Working ScreenObjects.
    protected ScreenManager screenManager;
    protected PvdManager pvdManager;
    protected FlightModifier flightModifier;
    protected FlightLeg flightLeg;

    // Working wrappers.
    protected Trajectory trajectory;

    // Final bits and bobs.
    protected Position initialCursorPosition = new Position();

    // Marker points.
    protected RedirectStartPoint startPoint;
    protected RedirectEndPoint rejoinPoint;
    protected Point2D redirectTarget = new Point2D();

    // The faux flight path.
    protected AwsKink redirectKink;
    protected Point kinkEndPoint = new Point();

    // Appearance defaults and data.
    private FlightLegLayers flightLegLayers = FlightLegLayersFactory.getFlightLegLayers();

    // Currently selected marker.
    protected AwsWidget selectedMarker;

    // Set once destroy has run, so later calls do nothing.
    private boolean destroyed = false;

    /**
     * Constructor.
     *
     * @param screenManager The display manager of the owning screen.
     * @param flightModifier The flight modifier plugin.
     * @param flightLeg The target FlightLeg.
     * @param initialPoint The initial marker (if any). If null then the screen
     * cursor position is used instead.
     */
    public RedirectEditor(ScreenManager screenManager,
            FlightModifier flightModifier,
            FlightLeg flightLeg, AwsVertex initialPoint)
    {
        // Set up initial wrappers, caches etc.
        this.screenManager = screenManager;
        this.flightModifier = flightModifier;
        this.flightLeg = flightLeg;
        // Trajectory of the flight plan for this leg's tag; the start and rejoin waypoint searches
        // run over it.
        this.trajectory = flightLeg.getFlight().getSystemFlightPlan(
                flightLeg.getTrajectoryTag()).getTrajectory();
        this.pvdManager = (PvdManager) screenManager.getPlugin(PvdManager.class.getName());

        // Then get up and run.
        initialiseEndPoints(initialPoint);
        this.redirectKink = new AwsKink(startPoint, HEADING_GRADUATION);
        // The configurer supplies the start, intermediate and end actions of the drag.
        redirectKink.setConfigurer(kinkListener);
        redirectKink.setBackground(FlightLegColours.WORKING_COLOUR);

        AwsPanel display = flightLeg.getWidget().getDisplay();
        String layer = flightLegLayers.getTrajectoryMarkerLayer("WORKING");

        // Add the pieces to the display.
        display.addWidget(startPoint, layer);
        display.addWidget(rejoinPoint, layer);
        display.addWidget(redirectKink, layer);

        // And convert the FlightLeg into an owned resource.
        flightLeg.getWidget().addDestructionListener(flightLegDestroyedListener);

        // Make sure that the Kink action takes over the infrastructure
        AwsWidgetManager widgetManager = display.getWidgetManager("WIDGET MANAGER");
        // The kink is made both active and modal so that pointer input during the drag goes only
        // to it.
        widgetManager.setActiveWidget(this.redirectKink);
        widgetManager.setModalWidget(this.redirectKink);
    }

    /**
     * Constructor.
     *
     * @param screenManager The display manager of the owning screen.
     * @param flightModifier The flight modifier plugin.
     * @param flightLeg The target FlightLeg.
     */
    public RedirectEditor(ScreenManager screenManager,
            FlightModifier flightModifier, FlightLeg flightLeg)
    {
        this(screenManager, flightModifier, flightLeg, null);
    }

    /**
     * Clean-up. Tiding of all the component parts etc.
     */
    public void destroy()
    {
        if (destroyed)
        {
            return;
        }
        destroyed = true;
        flightLeg.getWidget().removeDestructionListener(flightLegDestroyedListener);

        // The listener is told the edit has finished before the markers and kink are destroyed.
        editorListener.finish();

        redirectKink.destroy();
        startPoint.destroy();
        rejoinPoint.destroy();

        // Clears any highlight left over from the last drag step so no marker stays highlighted.
        if (selectedMarker != null)
        {
            selectedMarker.setWidgetHighlight(false);
        }
    }

    /**
     * Set up the initial state, with start and end markers. If the initial
     * point of interest is defined then the waypoints are set to be the
     * closest significant trajectory waypoints, otherwise the screen cursor
     * position is used. Note - the way in which the PVD gets interaction
     * with this widget, the reference initial waypoint is passed in rather than
     * being derived here.
     *
     * @param initialWaypoint The wrapped waypoint around which the initial
     * magnetic pick was made.
     */
    private void initialiseEndPoints(AwsVertex initialWaypoint)
    {
        AwsPanel panel = flightLeg.getWidget().getDisplay();

        Waypoint startWaypoint = null, rejoinWaypoint = null;

        Point cursorPoint = panel.getLayerManager().getCursorPosition();

        // With no picked vertex, the cursor pixel position is converted to world coordinates and
        // used as the target. The start and rejoin are then searched from the leg waypoint just
        // before that point.
        if (initialWaypoint == null)
        {
            // Just use the screen cursor position.
            Point2D position = new Point2D();
            panel.getConverter().worldUV(cursorPoint.x, cursorPoint.y,
                    position);

            initialCursorPosition.set(position.x, position.y);
            redirectTarget.set(initialCursorPosition);
            Waypoint waypointBefore = flightLeg.getPreviousWaypoint(redirectTarget, true);
            startWaypoint = SignificantWaypoints.getPreviousSignificantWaypoint(
                    trajectory, waypointBefore, true);
            rejoinWaypoint = SignificantWaypoints.getNextSignificantWaypoint(
                    trajectory, waypointBefore, false);
        }
        else
        {
            // The picked vertex must wrap a Waypoint; any other object fails this cast.
            Waypoint targetWaypoint = (Waypoint) initialWaypoint.getObject();

            initialCursorPosition.set(initialWaypoint.getWorldX(),
                    initialWaypoint.getWorldY());
            redirectTarget.set(initialWaypoint.getWorldX(),
                    initialWaypoint.getWorldY());
            startWaypoint = SignificantWaypoints.getPreviousSignificantWaypoint(
                    trajectory, targetWaypoint, false);
            rejoinWaypoint = SignificantWaypoints.getNextSignificantWaypoint(
                    trajectory, targetWaypoint, false);
        }

        this.startPoint = new RedirectStartPoint(screenManager, flightLeg.getFlight(),
                flightLeg.getTrajectoryTag(), startWaypoint);
        this.rejoinPoint = new RedirectEndPoint(screenManager, flightLeg.getFlight(),
                flightLeg.getTrajectoryTag(), rejoinWaypoint);
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor hands it to the kink.
     */
    private AwsKinkConfigurer kinkListener = new AwsKinkConfigurer()
    {
        @Override
        public void startAction(AwsKink kink)
        {
            // The kink end starts on the rejoin position. If there is no rejoin waypoint, this is
            // the trajectory's last point.
            kinkEndPoint.setLocation(rejoinPoint.getRejoinPosition().x,
                    rejoinPoint.getRejoinPosition().y);
        }

        @Override
        public Point intermediateAction(AwsKink kink, Point intermediatePoint)
        {
            // Only one marker is highlighted at a time, so the previous one is cleared on every
            // drag step.
            if (selectedMarker != null)
            {
                selectedMarker.setWidgetHighlight(false);
            }

            selectedMarker = null;
            Converter conv = flightLeg.getWidget().getDisplay().getConverter();

            boolean isOnTrajectory = false;
            // Flight leg markers take priority over beacon symbols. Only a flight leg hit counts
            // as on the trajectory.
            selectedMarker = flightLeg.findMarker(intermediatePoint.x, intermediatePoint.y);
            if (selectedMarker != null)
            {
                isOnTrajectory = true;
            }
            else
            {
                selectedMarker = pvdManager.findBeaconSymbol(intermediatePoint.x,
                        intermediatePoint.y);
            }

            Point2D cursorPosn = new Point2D();
            conv.worldUV(intermediatePoint.x, intermediatePoint.y, cursorPosn);

            if (selectedMarker != null)
            {
                // Redirect to a navaid point or a 'floating point' that overlays
                // the flight leg.
                selectedMarker.setWidgetHighlight(true);
                redirectTarget.set(cursorPosn.x, cursorPosn.y);

                // Only a marker on the flight leg moves the kink end. A beacon pick leaves it
                // where the previous step put it.
                if (isOnTrajectory)
                {
                    kinkEndPoint.setLocation(cursorPosn.x, cursorPosn.y);
                }
            }
            else
            {
                // Redirect to a freely selected point off the flight leg; the
                // rejoin waypoint may be moved on to suit the new target.
                Point2D position = new Point2D();
                conv.worldUV(intermediatePoint.x, intermediatePoint.y, position);

                redirectTarget.set(position.x, position.y);
                kinkEndPoint.setLocation(rejoinPoint.getRejoinPosition().x,
                        rejoinPoint.getRejoinPosition().y);

                // A free target may push the rejoin further along the trajectory. A null result
                // keeps the current rejoin waypoint.
                Waypoint newRejoinPoint = RouteManoeuvreGeoemetry.checkRejoinWaypoint(trajectory,
                        startPoint, rejoinPoint, redirectTarget);

                if (newRejoinPoint != null)
                {
                    rejoinPoint.requestRejoinWayoint(newRejoinPoint);
                }
            }

            // The kink draws its end at this point. The same Point object is reused and updated on
            // every call.
            return kinkEndPoint;
        }

        @Override
        public void endAction(AwsKink kink)
        {
            // The order uses the marker's own world position, not the cursor position.
            Point2D selectedPosition = null;
            if (selectedMarker != null)
            {
                selectedMarker.setWidgetHighlight(false);
                selectedPosition = new Point2D(selectedMarker.getWorldX(),
                        selectedMarker.getWorldY());
            }

            // Did the user confirmed a destination point?
            FlightPoint rejoin = rejoinPoint.getRejoinWaypoint() != null
                    ? new FlightPoint(rejoinPoint.getRejoinWaypoint().getName(),
                            rejoinPoint.getRejoinWaypoint().getPosition())
                    : null;

            // A valid rejoin position and point implies a redirection order is
            // requested.
            if (startPoint.getStartPosition() != null && rejoin != null
                    && isValidOrder())
            {
                // The start waypoint is used if it has not been dropped for latency. Otherwise an
                // unnamed "FAP" point is placed at the computed start position.
                FlightPoint applicationPoint = startPoint.getStartWaypoint() != null
                        ? new FlightPoint(startPoint.getStartWaypoint())
                        : new FlightPoint("FAP", startPoint.getStartPosition());

                Order atcOrder;
                // A target marker that sits on the rejoin waypoint turns the redirect into a
                // direct-to the rejoin.
                if (selectedPosition != null && ConstraintListUtilities.isColocated(
                        rejoin.getPoint2d(), selectedPosition))
                {
                    // If the new redirect point and recovery point are the same then treat this
                    // as a direct redirection.
                    atcOrder = getDirectOrder(applicationPoint, rejoin);
                }
                else if (RouteManoeuvreGeoemetry.isDirect(
                        startPoint.getStartPosition(), redirectTarget,
                        rejoinPoint.getRejoinPosition()))
                {
                    // if the redirect point plane is on the same bearing as the vector to
                    // the recovery point then go with a direct as a slight optimisation.
                    atcOrder = getDirectOrder(applicationPoint, rejoin);
                }
                else
                {
                    FlightPoint targetPoint;
                    if (selectedMarker != null)
                    {
                        // Trivial redirect.
                        targetPoint = getFlightPoint(selectedMarker);
                    }
                    else
                    {
                        // A freely chosen target gets a new generated waypoint name from the
                        // trajectory.
                        String targetPointName = SignificantWaypoints.getNewWaypointName(
                                trajectory, 0);
                        targetPoint = new FlightPoint(targetPointName, redirectTarget);
                    }
                    atcOrder = getRedirectOrder(applicationPoint, targetPoint, rejoin);
                }

                // The creator methods are protected and may be overridden, so a null order is
                // simply not sent.
                if (atcOrder != null)
                {
                    editorListener.sendOrder(atcOrder);
                }

                // Once an order has been built, the editor tears itself down.
                destroy();
            }
            else if (flightModifier != null)
            {
                // Otherwise revert to a direct-to editor by default.
                flightModifier.setEditor(flightLeg.getFlight(),
                        getDirectEditor(initialCursorPosition));
            }
        }

        @Override
        public boolean isValidStartWindow(AwsWidget w, Point startPoint)
        {
            return true;
        }

        @Override
        public boolean isValidIntermediatePoint(AwsWidget w, Point intermediatePoint)
        {
            return true;
        }

        @Override
        public String isSpecialIntermediatePoint(AwsWidget w, Point intermediatePoint)
        {
            return null;
        }

        @Override
        public boolean isValidEndWindow(AwsWidget w, Point endPoint)
        {
            return true;
        }
    };

    /**
     * Requires a range of at least NOT_MOVE_TOLERANCE_NM from the start of the action. A drag that
     * ends close to where it began falls back to the direct editor.
     */
    private boolean isValidOrder()
    {
        // Checks that the target point for the order is significantly different from
        // the order origin.
        if (initialCursorPosition.getRange(redirectTarget) >= NOT_MOVE_TOLERANCE_NM)
        {
            return true;
        }

        return false;
    }

    private AwsDestructionListener flightLegDestroyedListener = new AwsDestructionListener()
    {
        @Override
        public void notifyDestruction(AwsWidget w)
        {
            destroy();
        }
    };

    /**
     * {@inheritDoc}
     */
    //--------------------------------------------------------------------------
    @Override
    public void setEditorListener(OrderEditorListener editorListener)
    {
        // Replaces the default listener, whose methods do nothing.
        this.editorListener = editorListener;
    }

    @Override
    public void terminate()
    {
        destroy();
    }

    /**
     * Return the data for the targeted FlightPoint. If the selected widget is
     * neither a button nor a beacon symbol the name is null.
     *
     * @param w The selected marker widget.
     * @return The appropriate FlightPoint data.
     */
    // -------------------------------------------------------------------------
    protected FlightPoint getFlightPoint(AwsWidget w)
    {
        Point2D selectedPosn = new Point2D(w.getWorldX(), w.getWorldY());
        String name = null;

        // A widget that is neither a button nor a beacon symbol yields a FlightPoint with a null
        // name.
        if (w instanceof AwsButton)
        {
            name = ((AwsButton) w).getLabel();
        }
        else if (w instanceof BeaconSymbol)
        {
            name = ((BeaconSymbol) w).getBeaconName();
        }

        return new FlightPoint(name, selectedPosn);
    }

    /**
     * Generic direct order creator.
     *
     * @param applicationPoint The point at which the order applied. Only of
     * interest for the sake of representation.
     * @param rejoinPoint The point that the redirection is centred upon.
     * @return An ATC direct-to order.
     */
    // -------------------------------------------------------------------------
    protected Order getDirectOrder(FlightPoint applicationPoint,
            FlightPoint rejoinPoint)
    {
        // The rejoin point is the destination of the direct-to. Only the 2D position of the
        // application point is kept.
        DirectToOrder order = new DirectToOrder(flightLeg.getFlight(),
                screenManager.getUnit(), rejoinPoint);
        order.setApplicationPoint(applicationPoint.getPoint2d());

        return order;
    }

    /**
     * Generic redirect order creator.
     *
     * @param applicationPoint The start point of the redirection order.
     * @param targetPoint The end point of the setup leg of the redirection
     * order.
     * @param rejoinPoint The end point of the recovery leg of the redirection
     * order.
     * @return An ATC redirection order.
     */
    // -------------------------------------------------------------------------
    protected Order getRedirectOrder(FlightPoint applicationPoint,
            FlightPoint targetPoint, FlightPoint rejoinPoint)
    {
        // The heading order carries both the target of the setup leg and the rejoin point of the
        // recovery leg.
        HeadingOrder order = new HeadingOrder(flightLeg.getFlight(),
                screenManager.getUnit(), targetPoint, rejoinPoint);
        order.setApplicationPoint(applicationPoint.getPoint2d());

        return order;
    }

    /**
     * Fall-back to a direct editor.
     *
     * @param initialCursorPosition The initial position of interest (where the
     * operator action started).
     * @return A DirectEditor for the selected aircraft.
     */
    // -------------------------------------------------------------------------
    protected OrderEditor getDirectEditor(Position initialCursorPosition)
    {
        // The direct editor starts from the position where the operator action began.
        return new DirectEditor(screenManager, flightLeg, initialCursorPosition);
    }

    /**
     * Default listener with empty methods, so sendOrder and finish do nothing until
     * setEditorListener is called.
     */
    private OrderEditorListener editorListener = new OrderEditorListener()
    {
        @Override
        public void sendOrder(Order order)
        {
        }

        @Override
        public void finish()
        {
        }
    };
}
