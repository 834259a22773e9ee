/*
 * Builds a Swing window that plots predicted altitude against time for an aircraft type picked
 * from one list and a constraint profile picked from another. At start-up the data file named by
 * LOCATION is read into an ACRDatabase through BadaScenarioReaderImpl, and each aircraft type that
 * ACRControllerImpl returns is registered with a TrajectoryPredictor. Its ICAO name and its
 * starred aliases fill the left list. Picking an entry in either list sets currentAircraft or
 * curveType, and once both are set updateGraph runs a prediction, turns the waypoints into pixel
 * arrays shared with paint, and repaints.
 */
package test;

import torretec.performance.entity.AircraftType;
import torretec.performance.entity.AircraftTypeDescription;
import torretec.performance.server.ACRControllerImpl;
import torretec.performance.server.ACRDatabase;
import torretec.performance.server.BadaScenarioReaderImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.geometry.Position;
import gsdk.tools.tp.AircraftPerformance;
import gsdk.tools.tp.FlightPlan;
import gsdk.tools.tp.TrajectoryPredictor;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPointImpl;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class BADATest extends JFrame
{
    /**
     * Resolved through a class loader, so the path is relative to the class path root, not the
     * working directory.
     */
    private static final String LOCATION = "atcx/bada/resources/data/types.dat";

    private ACRControllerImpl acr;
    private TrajectoryPredictor tp;
    private ACRDatabase scenario;
    private EntityManager aircraftManager;

    /**
     * Holds ICAO type names and alias names with a trailing "*", in the order they appear in the
     * left list.
     */
    private java.util.ArrayList aircraftNames = new java.util.ArrayList();
    private AircraftPerformance currentAircraft;

    private String curveType;
    /**
     * Maps each curve name from makeConstraintOptions to its ConstraintList; the keys are the same
     * String objects that the right-hand list shows.
     */
    private Hashtable curveTypes;

    /**
     * Plot area bounds in frame pixel coordinates; y grows downwards, so graphTop is smaller than
     * graphBottom.
     */
    private int graphTop = 35;
    private int graphLeft = 35;
    private int graphBottom = 475;
    private int graphRight = 740;

    /**
     * Axis maxima printed as labels by paint; they stay 0 until the first prediction, so the
     * labels then read "0.0".
     */
    private double horizontalMax = 0;
    private double verticalMax = 0;

    /**
     * Pixel x and y of each plotted waypoint, filled by updateGraph and read by paint up to
     * numGraphPoints entries.
     */
    private int times[] = new int[0];
    private int heights[] = new int[0];
    private int numGraphPoints = 0;
    /**
     * Pixel row of the CAS/Mach transition line; starting at graphBottom makes it sit on the x
     * axis until a graph is computed.
     */
    private int casMachTransition = graphBottom;

/**
 * The main method of the application.
 */
    public static void main( String[] args ) {
        new BADATest();
    }

/**
 * Constructor of the class. Initialise the graphical objects and show the form when created.
 */
    public BADATest() {
        super( "BADA Data Test" );

        initialise();
    }

/**
 * Method called at application load.
 * Initialise and load the data required for proper operation.
 */
    private void initialise() {
        // The AIRCRAFT_TYPE entity manager and the scenario reader are set before getData, which
        // reads the file and creates entities from it.
        scenario = new ACRDatabase( "", null, new TimeManager() );
        aircraftManager = scenario.getEntityManager( "AIRCRAFT_TYPE" );
        scenario.setScenarioReader( new BadaScenarioReaderImpl() );
        tp = new TrajectoryPredictor();
        getData();

        // The aircraft list is built from aircraftNames, so getData must already have filled it.
        initialiseGraphics();
    }

/**
 * Initialise the graphics used in the application.
 * Does this by adding the aircraft and curve type selection lists to the bottom of the JFrame,
 * as well as setting all of the correct properties of the JFrame.
 */
    private void initialiseGraphics() {
        this.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );

        JSplitPane bottomPanel = getBottomPanel();

        this.getContentPane().setLayout( new BorderLayout() );
        this.getContentPane().add( bottomPanel, BorderLayout.SOUTH );
    
        this.setSize( 770, 600 );

        this.setResizable( false );
        this.setVisible( true );
    }

    private void getData() {
        // The context gets its thread and database before it is handed to ACRControllerImpl.
        ApplicationContext context = new ApplicationContext( null, "ACR", null );
        context.thread = Thread.currentThread();

        URL url = context.getClass().getClassLoader().getResource( LOCATION );
        scenario.read( url );
        context.database = scenario;
    
        try {
            acr = new ACRControllerImpl( context );
        } catch ( Exception e ) {
            Reporter.Error( "Error initialising ACR", e );
        }

        // If the controller constructor threw, the error is only reported and acr stays null here.
        EntityDescriptionList badaData = acr.getAircraftTypes();

        // Loop through all the aircraft data and add each one to the predictor and the name list.
        for ( int index = 0; index < badaData.getSize(); ++index ) {
            AircraftTypeDescription atd = (AircraftTypeDescription) badaData.getDescription( index );
            // The entity created from the description is what the predictor stores and later
            // returns from tp.getType by name.
            AircraftType current = (AircraftType) aircraftManager.createEntity( atd );
            tp.addType( current );

            aircraftNames.add( current.getICAOtype() );

            // Add the aliases of this aircraft type, marked with a trailing "*"
            int numAliases = ( atd.aliases == null ? 0 : atd.aliases.size() );

            for ( int index2 = 0; index2 < numAliases; ++index2 ) {
                // The "*" lets the list show aliases apart from real types; changeAircraft strips
                // it again before the lookup.
                String name = (String) atd.aliases.get( index2 ) + "*";
                aircraftNames.add( name );
            }
        }

        Reporter.Message( "Got " + badaData.getSize() + " BADA aircraft" );
    }

    private JSplitPane getBottomPanel() {
        // Each list gets its own listener class, so a selection in one list changes only the
        // aircraft or only the curve.
        JList badaList = new JList( aircraftNames.toArray() );
        badaList.addListSelectionListener( new AircraftSelectionListener() );
        JScrollPane listView = new JScrollPane( badaList );
        listView.setPreferredSize( new Dimension( 0, 100 ) );

        String[] constraintOptions = makeConstraintOptions();
        JList constraintList = new JList( constraintOptions );
        constraintList.addListSelectionListener( new CurveTypeSelectionListener() );
        JScrollPane choiceView = new JScrollPane( constraintList );
        choiceView.setPreferredSize( new Dimension( 0, 100 ) );

        // A resize weight of 0.5 shares extra width equally between the two lists.
        JSplitPane bottomPanel = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, listView, choiceView );
        bottomPanel.setResizeWeight( 0.5 );

        return bottomPanel;
    }

    private String[] makeConstraintOptions() {
        // The array order sets the order of the right-hand list, and each entry also serves as its
        // Hashtable key.
        String[] constraintTypes = new String[ 4 ];

        curveTypes = new Hashtable( constraintTypes.length );

        // A start point at altitude 0 with a forward altitude constraint of 50000, then one far
        // point at x 5000000 with no altitude of its own.
        constraintTypes[ 0 ] = "Smooth Rise";
        ConstraintList constraints = new ConstraintList();
        ConstraintPointImpl constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 0.0 );
        constraint.setForwardAltitudeConstraint( 50000.0, -101010101 );
        constraint.setPosition( 0.0, 0.0 );
        constraints.add( constraint );
        constraint = new ConstraintPointImpl();
        constraint.setPosition( 5000000.0, 0.0 );
        constraints.add( constraint );
        curveTypes.put( constraintTypes[ 0 ], constraints );

        // Six points spaced 100000 apart along the second coordinate, with altitudes held in
        // pairs: 0, 10000, 10000, 20000, 20000, 30000.
        constraintTypes[ 1 ] = "Step Rise";
        constraints = new ConstraintList();

        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 0.0 );
        constraint.setPosition( 0.0, 0.0 );
        constraints.add( constraint );
        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 10000.0 );
        constraint.setPosition( 0.0, 100000.0 );
        constraints.add( constraint );
        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 10000.0 );
        constraint.setPosition( 0.0, 200000.0 );
        constraints.add( constraint );

        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 20000.0 );
        constraint.setPosition( 0.0, 300000.0 );
        constraints.add( constraint );
        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 20000.0 );
        constraint.setPosition( 0.0, 400000.0 );
        constraints.add( constraint );

        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 30000.0 );
        constraint.setPosition( 0.0, 500000.0 );
        constraints.add( constraint );

        curveTypes.put( constraintTypes[ 1 ], constraints );

        // Mirrors Smooth Rise: it starts at 40000 with a forward altitude constraint of 0.
        constraintTypes[ 2 ] = "Smooth Fall";
        constraints = new ConstraintList();
        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 40000.0 );
        constraint.setForwardAltitudeConstraint( 0.0, -101010101 );
        constraint.setPosition( 0.0, 0.0 );
        constraints.add( constraint );
        constraint = new ConstraintPointImpl();
        constraint.setPosition( 5000000.0, 0.0 );
        constraints.add( constraint );
        curveTypes.put( constraintTypes[ 2 ], constraints );

        // Mirrors Step Rise, with the altitudes falling 30000, 20000, 20000, 10000, 10000, 0.
        constraintTypes[ 3 ] = "Step Fall";
        constraints = new ConstraintList();

        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 30000.0 );
        constraint.setPosition( 0.0, 0.0 );
        constraints.add( constraint );
        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 20000.0 );
        constraint.setPosition( 0.0, 100000.0 );
        constraints.add( constraint );
        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 20000.0 );
        constraint.setPosition( 0.0, 200000.0 );
        constraints.add( constraint );

        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 10000.0 );
        constraint.setPosition( 0.0, 300000.0 );
        constraints.add( constraint );
        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 10000.0 );
        constraint.setPosition( 0.0, 400000.0 );
        constraints.add( constraint );

        constraint = new ConstraintPointImpl();
        constraint.setAltitudeConstraint( 0.0 );
        constraint.setPosition( 0.0, 500000.0 );
        constraints.add( constraint );

        curveTypes.put( constraintTypes[ 3 ], constraints );

        return constraintTypes;
    }

    private void updateGraph() {
        if ( ( currentAircraft != null ) && ( curveType != null ) ) {
            // The aircraft's string form becomes the plan's first argument and its ICAO type the
            // second.
            FlightPlan plan = new FlightPlan( currentAircraft.toString(), currentAircraft.getICAOtype() );

            ConstraintList currentConstraints = (ConstraintList) curveTypes.get( curveType );
            plan.setConstraintList( currentConstraints );
            tp.predict( plan );

            Trajectory trajectory = plan.getTrajectory();

            // The last waypoint is never plotted; an empty trajectory gives 0 instead of -1, which
            // would make the array sizes negative.
            numGraphPoints = ( trajectory.getSize() == 0 ? 0 : trajectory.getSize() - 1 );
            times = new int[ numGraphPoints ];
            heights = new int[ numGraphPoints ];

            horizontalMax = 0;
            verticalMax = 0;

            // Fixed graph scale: seconds horizontally, feet vertically
            horizontalMax = 3000.0;
            verticalMax = 40000.0;

            int horizontalOffset = graphLeft;
            int verticalOffset = graphBottom;

            // With the bounds above, x scales at 705 / 3000 = 0.235 px per second and y at -440 /
            // 40000 = -0.011 px per foot, negative because screen y grows downwards.
            double horizontalFactor = (double)( graphRight - graphLeft ) / horizontalMax;
            double verticalFactor = (double)( graphTop - graphBottom ) / verticalMax;

            for ( int index = 0; index < trajectory.getSize() - 1; ++index ) {
                Waypoint currentWaypoint = trajectory.getWaypoint( index );
                Position position = currentWaypoint.getPosition();
                // For example a waypoint at t 1000, z 20000 maps to x 35 + 235 = 270 and y 475 -
                // 220 = 255.
                times[ index ] = horizontalOffset + (int) ( position.t * horizontalFactor );
                heights[ index ] = verticalOffset + (int) ( position.z * verticalFactor );

                // Plotting stops at the first point past the right edge or above the top. The
                // count becomes index, so when index is 0 it is 0, and paint then
                // draws no line.
                if ( ( times[ index ] > graphRight ) || ( heights[ index ] < graphTop ) ) {
                    numGraphPoints = index;
                    break;
                }
            }

            // "Smooth Fall" and "Step Fall" use the descent transition; both rise curves use the
            // climb one. Either altitude is scaled like z, so a value of 30000 lands at row 475 -
            // 330 = 145.
            if ( curveType.endsWith( "Fall" ) ) {
                casMachTransition = verticalOffset + (int) ( currentAircraft.getDescentCasMachTransition() * verticalFactor );
            }
            else {
                casMachTransition = verticalOffset + (int) ( currentAircraft.getClimbCasMachTransition() * verticalFactor );
            }
        }

        // Repaints even when the guard above failed; the arrays then keep whatever the last
        // prediction left in them.
        paint( getGraphics() );
    }

    public void paint( Graphics g ) {
        // Clears and paints the frame's child components first, so the graph is drawn over the
        // frame background.
        super.paint( g );

        // This guards against the zero point count left by updateGraph.
        if ( numGraphPoints > 0 ) {
            // Only the first numGraphPoints entries are drawn, which drops any entries left
            // unfilled after the early break in updateGraph.
            g.drawPolyline( times, heights, numGraphPoints );
        }

        // The y axis, then the x axis, then the transition line spanning the full plot width.
        g.drawLine( graphLeft, graphTop, graphLeft, graphBottom );
        g.drawLine( graphLeft, graphBottom, graphRight, graphBottom );
        g.drawLine( graphLeft, casMachTransition, graphRight, casMachTransition );

        String verticalLabel = formatTo2dp( verticalMax );
        String horizontalLabel = formatTo2dp( horizontalMax );

        int verticalWidth = g.getFontMetrics().stringWidth( verticalLabel );
        int horizontalWidth = g.getFontMetrics().stringWidth( horizontalLabel );

        // The time maximum is centred under the right end of the x axis, one font height below it;
        // the altitude maximum is centred above the top of the y axis.
        g.drawString( horizontalLabel, graphRight - horizontalWidth / 2, graphBottom + g.getFontMetrics().getHeight() );
        g.drawString( verticalLabel, graphLeft - verticalWidth / 2, graphTop - g.getFontMetrics().getDescent() );
    }

    private String formatTo2dp( double rawNumber ) {
        // Truncates toward zero to two decimals rather than rounding: 2.567 becomes 256.7, then
        // 256, then 2.56. Double.toString keeps at least one decimal, so 3000 prints "3000.0".
        Double wrappedFrequency = new Double( rawNumber * 100.0 );
        int tenTimes = wrappedFrequency.intValue();
        double tenTimesdouble = (double) tenTimes;
        tenTimesdouble /= 100.0;
        Double formattedNumber = new Double( tenTimesdouble );

        return formattedNumber.toString();
    }

    private void changeAircraft( Object object ) {
        if ( object instanceof String ) {
            String newAircraftType = (String) object;
            // Alias names carry a "*" suffix from getData; removing it gives the bare alias name
            // passed to the predictor.
            if ( newAircraftType.endsWith( "*" ) ) {
                newAircraftType = newAircraftType.substring( 0, newAircraftType.length() - 1 );
            }

            AircraftPerformance aircraft = tp.getType( newAircraftType );

            // Compares by reference, so reselecting the same type skips a new prediction; a null
            // result still replaces the current aircraft, and updateGraph then only repaints.
            if ( currentAircraft != aircraft ) {
                currentAircraft = aircraft;
                updateGraph();
            }
        }
    }

    private void changeCurveType( Object newGraphType ) {
        if ( newGraphType instanceof String ) {
            String newCurveType = (String) newGraphType;

            // Compares by reference, which works because the selected value is the same String
            // instance stored in the array and used as the Hashtable key.
            if ( curveType != newCurveType ) {
                curveType = newCurveType;
                updateGraph();
            }
        }
    }

    private class AircraftSelectionListener implements ListSelectionListener {
        /**
         * Swing can fire several events for one selection; the unchanged-value checks in
         * changeAircraft and changeCurveType keep them from repeating the prediction.
         */
        public void valueChanged( ListSelectionEvent event ) {
            Object source = event.getSource();

            if ( source instanceof JList ) {
                JList badaList = (JList) source;
                // getSelectedValue returns null when nothing is selected, and changeAircraft's
                // instanceof test ignores it.
                changeAircraft( badaList.getSelectedValue() );
            }
        }
    }

    private class CurveTypeSelectionListener implements ListSelectionListener {
        public void valueChanged( ListSelectionEvent event ) {
            Object source = event.getSource();

            if ( source instanceof JList ) {
                JList constraintList = (JList) source;
                changeCurveType( constraintList.getSelectedValue() );
            }
        }
    }
}
