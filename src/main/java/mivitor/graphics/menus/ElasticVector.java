/*
 * Lets the user drag a vector from a flight to any point on the display and turns the drop into a
 * direct-to or heading choice. While the user drags, the DropPointCheck configurer converts each
 * screen point to world coordinates and snaps it to a nearby trajectory constraint or beacon. It
 * keeps the rejoin constraint in endPoint and refreshes the label. On release,
 * ElasticVectorButtonAdaptor fires a DirectToChosenEvent if a constraint lies near the drop point,
 * otherwise a HeadingChosenEvent that carries that rejoin point. validate must run first: it
 * captures the screen manager, PVD manager, component and cursor and opens a flight leg, which
 * endAction later closes before destroying the widget.
 */
package mivitor.graphics.menus;

import atc.common.utilities.FlightPoint;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Fix;

import mivitor.graphics.airspace.BeaconSymbol;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;
import mivitor.graphics.pvd.FlightLegRequestEvent;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsKink;
import gsdk.aws.AwsKinkConfigurer;
import gsdk.aws.AwsKinkLabel;
import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;

/**
 * This is the elastic vector drawing tool. This allows you to draw a heading or
 * direct-to vector between a waypoint and an arbitrary position somewhere in the VA.
 */
public class ElasticVector extends AwsKink {

    public static final Cursor CROSSHAIR = new Cursor(Cursor.CROSSHAIR_CURSOR);
    private static final Font FONT = new Font("Courier", Font.PLAIN, 14);
    private static final String ELASTIC_VECTOR = "EV";
    private static Color HEADING_LINE = AwsPalette.getLogicalColour(null, "HEADING_VECTOR_LINE");
    private static Color HEADING_CIRCLE = AwsPalette.getLogicalColour(null, "HEADING_VECTOR_CIRCLE");
    private static final int HEADING_CIRCLE_RADIUS = 10;
    /**
     * Listeners are notified in the order they were added; adding one twice means it is notified
     * twice, and remove drops only the first occurrence.
     */
    private ArrayList valueChosenListeners = new ArrayList();
    
    private JComponent component;
    private FlightLegRequestEvent legRequest;
    
    /**
     * Distance limit, in the world units produced by the converter, within which a dragged or
     * dropped point snaps to a trajectory constraint.
     */
    private static final double WAYPOINT_PROXIMITY_THRESHOLD = 8000;
    /**
     * The largest double is passed as the time window of the constraint search.
     */
    private static final double WAYPOINT_TIME_THRESHOLD = Double.MAX_VALUE;
    
    private Flight flight;
    protected Trajectory trajectory;
    private ScreenManager screenManager;
    private PvdManager pvdManager;
    private Cursor savedCursor;
    
    private AwsPanel display;
    /**
     * Current rejoin constraint, seeded by the DropPointCheck constructors and replaced on every
     * intermediateAction.
     */
    private ConstraintPoint endPoint;
    /**
     * Last constraint snapped to; it is never cleared, so once the drag has passed near a
     * constraint, later points keep rejoining there instead of at the automatic rejoin point.
     */
    private ConstraintPoint chosenEndPoint;
    /**
     * Beacon under the cursor when no constraint was near; reset on each intermediateAction and
     * read by isSpecialIntermediatePoint.
     */
    private AwsWidget redirectBeaconSymbol;
    
    private ElasticVectorLabel elasticVectorLabel;
    /**
     * Passed in the closing flight leg request; only the four-argument constructor sets it, so it
     * stays false otherwise.
     */
    private boolean shouldKeep;
    /**
     * Read once when the class loads; chooses between the flight leg manager and
     * FlightLegRequestEvents for both opening and closing the leg.
     */
    private static final boolean useNewFlightLeg = Resources.getBoolean("FLIGHTLEG",
            "USE_NEW_VERSION", true);
    
    /**
     * Configures the kink: tracks the end point of the vector while it is
     * being dragged and snaps it to nearby trajectory constraints.
     */
    private class DropPointCheck implements AwsKinkConfigurer {

        /**
         * Needs trajectory and flight already set, which is why the constructors assign them
         * before creating this configurer.
         */
        public DropPointCheck() {
            endPoint = trajectory.getConstraintAfter(flight.getTime());
        }
        
        /**
         * Finds the time the trajectory passes the start window's world position and seeds
         * endPoint with the next constraint; it reads display, so that field must be set first.
         */
        public DropPointCheck(int x, int y) {
            Converter converter =  display.getConverter();
            Point2D location = new Point2D();
            converter.worldUV(x, y, location);
            endPoint = trajectory.getConstraintAfter(trajectory.getPassingTime(location));            
        }

        public void startAction(AwsKink kink) {
        }

        /**
         * This method is called by AwsKink when drawing
         * @return the screen point the vector rejoins at
         */
        public Point intermediateAction(AwsKink kink, Point intermediatePoint) {
            Converter converter = kink.getDisplay().getConverter();
            Point2D position = new Point2D();
            converter.worldUV(intermediatePoint.x, intermediatePoint.y, position);
            
            double x = position.x;
            double y = position.y;
            
            // Cleared so that a beacon found on an earlier move is not reported once the cursor
            // has left it.
            redirectBeaconSymbol = null;
            
            ConstraintPoint constraintPoint =
                    trajectory.getClosestConstraintWithinThreshold(
                            x, y, WAYPOINT_PROXIMITY_THRESHOLD, 
                            flight.getTime(), WAYPOINT_TIME_THRESHOLD);
            
            // A near constraint wins and becomes sticky; only when none is near is a beacon
            // searched for under the screen point.
            if (constraintPoint != null) {
                chosenEndPoint = constraintPoint;
            } else {
                if ((pvdManager != null) && (intermediatePoint != null))
                    redirectBeaconSymbol = pvdManager.findBeaconSymbol(intermediatePoint.x,
                            intermediatePoint.y);
            }
            
            if (chosenEndPoint != null) {
                endPoint = chosenEndPoint;
            } else {
                // Reached only if no constraint has ever been snapped to during this drag.
                endPoint = getAutomaticRejoinPoint(x, y);
            }
            
            // The label is null until createLabel has run.
            if (elasticVectorLabel != null) {
                elasticVectorLabel.update(new Position(x, y), endPoint);
            }
            
            // If endPoint or its position is null, a warning is logged and the origin is returned
            // so dragging continues; otherwise the constraint's coordinates are truncated to int.
            try {
                return new Point((int)endPoint.getPosition().x, (int)endPoint.getPosition().y);
            } catch (NullPointerException npe) {
                Reporter.Warning("Elastic Vector endPoint is null");
                return new Point(0,0);
            }
        }

        /**
         * Restores the cursor, closes the flight leg and destroys the vector.
         */        
        public void endAction(AwsKink kink) {
            // savedCursor is only set by an initialised validate, so the cursor is restored only
            // if it was actually changed.
            if (savedCursor != null) {
                component.setCursor(savedCursor);
            }  
            
            legRequest = new FlightLegRequestEvent(ElasticVector.this.getDisplay(),
                    flight, "GROUND", 0, 6, 
                    ELASTIC_VECTOR + flight.getName(),
                    2, -1, shouldKeep);
            // Closes the leg that validate opened, using the same mechanism; relies on pvdManager
            // or screenManager captured there.
            if (useNewFlightLeg) {
                pvdManager.getFlightLegManager().closeFlightLeg("STANDARD", flight);
            } else {
                legRequest = new FlightLegRequestEvent(
                        ElasticVector.this.getDisplay(), 
                        flight, 
                        "GROUND", 
                        0,
                        6,
                        ELASTIC_VECTOR + flight.getName(), 
                        2,
                        -1,
                        shouldKeep);
                screenManager.processEvent(legRequest);
            }
            // Destroyed only after the flight leg has been closed.
            destroy();
        }

        /**
         * Any start window is accepted.
         * @return true
         */
        public boolean isValidStartWindow(AwsWidget w, Point startPoint) {
            return true;
        }

        /**
         * Any intermediate point is accepted.
         * @param w
         * @return true
         */
        public boolean isValidIntermediatePoint(AwsWidget w, Point intermediatePoint) {
            return true;
        }
        
        /**
         * This controls the snapping of the end of the drawn vector.
         */
        public String isSpecialIntermediatePoint(AwsWidget w, Point intermediatePoint) {
            // Repeats the constraint search on its own rather than reading chosenEndPoint, so the
            // name shown reflects the current point. A beacon name comes from the last
            // intermediateAction, and null means no snap.
            Converter converter = w.getDisplay().getConverter();
            Point2D position = new Point2D();
            converter.worldUV(intermediatePoint.x, intermediatePoint.y, position);
            
            double x = position.x;
            double y = position.y;
            
            
            ConstraintPoint constraintPoint =
                    trajectory.getClosestConstraintWithinThreshold(
                            x, y, WAYPOINT_PROXIMITY_THRESHOLD, 
                            flight.getTime(), WAYPOINT_TIME_THRESHOLD);
            
            
            if (constraintPoint != null) {
                return constraintPoint.getName();
            }
             
            if (redirectBeaconSymbol != null) {
                return getBeaconName(redirectBeaconSymbol);
            }
            return null;
        }
        

        /**
         * The user is free to drop anywhere on the PVD screen
         * @return true
         */
        public boolean isValidEndWindow(AwsWidget w, Point endPoint) {
            return true;
        }
    }
    
    private class ElasticVectorButtonAdaptor extends AwsButtonAdaptor {
        
        public void button1Released(AwsEvent e) {
            // Hides the kink and releases its modality before listeners react to the choice.
            setModal(false);
            setVisible(false);
            AwsWindow w = e.getWindow();
            Converter converter = w.getDisplay().getConverter();
            Point2D position = new Point2D();
            converter.worldUV(e.getX(), e.getY(), position);
            
            double x = position.x;
            double y = position.y;
            
            // Uses the same current flight time and thresholds as the drag, so the drop snaps
            // exactly where the drag showed a snap.
            double time = flight.getTime();
            ConstraintPoint aConstraintPoint =
                    trajectory.getClosestConstraintWithinThreshold(
                            x, y, WAYPOINT_PROXIMITY_THRESHOLD, 
                            time, 
                            WAYPOINT_TIME_THRESHOLD);

            // For example, a drop within the threshold of a constraint yields a direct-to that
            // constraint. A drop elsewhere yields a heading towards the dropped world x, y that
            // rejoins at endPoint.
            if (aConstraintPoint != null) {
                FlightPoint flightPoint = getFlightPoint(aConstraintPoint);
                ElasticVector.this.fireValueChosenListeners(
                        new DirectToChosenEvent(flight, flightPoint)); 
            } else {
                try {
                    ElasticVector.this.fireValueChosenListeners(
                            new HeadingChosenEvent(flight, x, y, getFlightPoint(endPoint)));
                } catch (NullPointerException npe) {
                    Reporter.Warning("Elastic Vector endPoint is null");
                }
            }
        }
        
        // Uses the matching fix if one exists, otherwise the constraint's own name and position
        private FlightPoint getFlightPoint(ConstraintPoint constraintPoint) {
            // Looks the constraint name up in the FIX entity manager so a known fix carries its
            // full entity data.
            EntityManager em = flight.getController().getEntityManager("FIX");
            Entity entity = em.getEntity(constraintPoint.getName());
            FlightPoint flightPoint = (entity != null) ? 
                    new FlightPoint((Fix)entity) : 
                    new FlightPoint(
                            constraintPoint.getName(), 
                            constraintPoint.getPosition());
            return flightPoint;
        }
    }
    
    /**
     * This constructor creates a new heading visualisation panel.
     * @param flight the flight this is an elastic heading line for.
     * @param startWindow anchor for this line, must be on a flight.
     */
    public ElasticVector(Flight flight, AwsWidget startWindow, int headingGraduation) {
        super(startWindow, headingGraduation);        
        setName(ELASTIC_VECTOR);
        this.flight = flight;
        // Requires a GROUND system flight plan; its trajectory must be set before DropPointCheck
        // is built, because that constructor reads it.
        this.trajectory = this.flight.getSystemFlightPlan("GROUND").getTrajectory();
        setBackground(HEADING_LINE);
        // This constructor leaves display unset, so it uses the configurer that seeds from the
        // flight's current time rather than from a screen position.
        setConfigurer(new DropPointCheck());
        setCircle(HEADING_CIRCLE_RADIUS, HEADING_CIRCLE, true);
        addButtonListener(new ElasticVectorButtonAdaptor());
    }
    
    public ElasticVector(Flight flight, AwsWidget startWindow, int headingGraduation, boolean shouldKeep) {
        super(startWindow, headingGraduation);        
        setName(ELASTIC_VECTOR);
        this.flight = flight;
        this.trajectory = this.flight.getSystemFlightPlan("GROUND").getTrajectory();
        // Set before the configurer because DropPointCheck(x, y) converts through this display.
        display = startWindow.getDisplay();
        setBackground(HEADING_LINE);
        setConfigurer(new DropPointCheck(startWindow.getX(), startWindow.getY()));
        setCircle(HEADING_CIRCLE_RADIUS, HEADING_CIRCLE, true);
        addButtonListener(new ElasticVectorButtonAdaptor());
        // Assigning after the configurer is harmless because shouldKeep is only read in endAction.
        this.shouldKeep = shouldKeep;
    }

    /**
     * Allows the elastic vector to initialise itself.
     */
    public void validate() {
        // Before initialisation nothing is set up, leaving screenManager, pvdManager and
        // savedCursor null.
        if (isInitialised()) {
            super.validate();
            
            screenManager = (ScreenManager)getDisplay().getPanelManager().getScreenManager();
            pvdManager = (PvdManager)screenManager.getPlugin(PvdManager.class.getName());            
            component = (JComponent)(getDisplay());
                       
            // Saved so endAction can put back whatever cursor was showing before the crosshair.
            savedCursor = component.getCursor();
            component.setCursor(CROSSHAIR);
            setFont(FONT);
            if (useNewFlightLeg) {
                // Opens the STANDARD flight leg that endAction closes.
                pvdManager.getFlightLegManager().openFlightLeg("STANDARD", flight, false);
            } else {
                legRequest = new FlightLegRequestEvent(getDisplay(), flight, "GROUND", 0, 
                    6, "EV" + flight.getName(), 
                    1, -1.0);
                screenManager.processEvent(legRequest);
            }
        }
    }
    
    public void addValueChosenListener(ValueChosenListener valueChosenListener) {
        valueChosenListeners.add(valueChosenListener);
    }
    
    public void removeValueChosenListener(ValueChosenListener valueChosenListener) {
        valueChosenListeners.remove(valueChosenListener);
    }
    
    protected void fireValueChosenListeners(ValueChosenEvent valueChosenEvent) {
        for (Iterator i = valueChosenListeners.iterator(); i.hasNext();) {
            ValueChosenListener vcl = (ValueChosenListener)i.next();
            vcl.valueChosen(valueChosenEvent);
        }
    }
    
    protected AwsKinkLabel createLabel() {
        // Kept so intermediateAction can push each dragged position and rejoin point into the
        // label.
        elasticVectorLabel = new ElasticVectorLabel(this, flight);
        return elasticVectorLabel;        
    }
    
    /**
     * By default the vector rejoins at the current endPoint; subclasses can override this to
     * compute another rejoin point from the world x, y.
     */
    protected ConstraintPoint getAutomaticRejoinPoint(double x, double y) {
        return endPoint;
    }

    private String getBeaconName(AwsWidget w) {
        // Returns a button's label or a beacon symbol's beacon name; any other widget gives null,
        // so no name is shown.
        return (w instanceof AwsButton) ? ((AwsButton)w).getLabel() : 
            (w instanceof BeaconSymbol) ? ((BeaconSymbol)w).getBeaconName() : null;        
    }
}
