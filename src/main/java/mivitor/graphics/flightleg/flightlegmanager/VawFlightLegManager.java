package mivitor.graphics.flightleg.flightlegmanager;

import atc.fm.entity.Flight;
import atc.mtcd.entity.AbstractConflict;

import torretec.airspace.entity.Unit;

import mivitor.eatmp.vaw.VerticalAidGraph;
import mivitor.eatmp.vaw.VerticalAidWindow;
import mivitor.graphics.flightleg.FlightLegFactory;
import mivitor.graphics.flightleg.FlightLegId;
import mivitor.graphics.flightleg.flightlegsets.FlightLegRecord;
import mivitor.graphics.flightleg.flightlegsets.FlightLegSet;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.panel.AwsPanelManager;
import gsdk.scenario.Scenario;
import gsdk.utilities.ObjectFactory;

import java.awt.BorderLayout;
import java.util.HashMap;

/**
 * Shows one flight at a time on a Vertical Aid Window, one graph per flight leg set id. The graph
 * of the previously displayed set is destroyed on every switch, so normally only the shown set has
 * a live graph.
 */
public class VawFlightLegManager extends FlightLegManagerCore {

    /** VerticalAidGraphs that are available for each flight leg set */
    private HashMap graphs = new HashMap();

    /** Unit to which flight legs should be filtered */
    private Unit unit;

    /** VAW display which is being displayed */
    private VerticalAidWindow vaw;

    /** Configuration entry names which define the vertical aid graph
     * factory */
    private static final String VPT = "VPT";
    /**
     * Together these form the configuration entry "VPT.CLASS", which names the graph class to
     * create; VerticalAidGraph is used when it is absent.
     */
    private static final String CLASS = "CLASS";

    /** The Vertical Aid Graph objects to load */
    private static final String DEFAULT_VERTICAL_AID_GRAPH =
        VerticalAidGraph.class.getName();

    /** The factory used to create vertical aid graph objects */
    private static final ObjectFactory verticalAidGraphFactory = new ObjectFactory(
            (VPT + "." + CLASS), DEFAULT_VERTICAL_AID_GRAPH);

    /**
     * Creates a flight leg manager to display flight legs on a Vertical Aid Graph
     * 
     * @param vaw The Vertical Aid Window to which graphs should be displayed
     * @param panelManager The AWS panel manager used to close panels
     * @param scenario The scenario in which this flight leg manager is active
     * @param unit The filter unit used when displaying neighbouring flights
     * @param flightLegFactory The factory used to construct flight legs, contains
     *                         information about how flight legs will be displayed
     */
    public VawFlightLegManager(VerticalAidWindow vaw, AwsPanelManager panelManager, Scenario scenario, Unit unit,
            FlightLegFactory flightLegFactory) {
        super(panelManager, scenario, flightLegFactory, CwpDisplayEnum.VAW_DISPLAY);
        this.vaw = vaw;
        this.unit = unit;
        // vaw and unit are assigned before this call, so anything it reaches already sees them.
        initialiseFlightLegSets(); 
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegmanager.FlightLegManager#openFlightLeg(String, Flight, boolean)
     */
    @Override
    public void openFlightLeg(String setId, Flight flight, boolean closeExistingLegs) {
        FlightLegSet legSet = getFlightLegSet(setId);
        // Unknown set ids are ignored silently here and in the other set-id methods.
        if (legSet == null) {
            return;
        }

        // Clearing first makes this flight the first record, and switchFlightSet graphs only the
        // first record's flight.
        if (closeExistingLegs) {
            legSet.clear();
        }

        legSet.openFlightLeg(flight);
        switchFlightSet(legSet);

    }

    /**
     * Method not implemented for this Flight Leg Manager
     */
    @Override
    public void openFlightLegs(String setId, FlightLegId[] flightIds, FlightLegId subjectFlightId,
            boolean closeExistingLegs) {}

    /**
     * Method not implemented for this Flight Leg Manager
     */
    @Override
    public void openFlightLegs(String setId, AbstractConflict conflict, Flight subjectFlight) {}

    /**
     * @see mivitor.graphics.flightleg.flightlegmanager.FlightLegManager#openFlightLegSet(String)
     */
    @Override
    public void openFlightLegSet(String setId) {
        FlightLegSet legSet = getFlightLegSet(setId);
        if (legSet == null) {
            return;
        }
        switchFlightSet(legSet);
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegmanager.FlightLegManager#closeFlightLeg(String, Flight)
     */
    @Override
    public void closeFlightLeg(String setId, Flight flight) {
        FlightLegSet legSet = getFlightLegSet(setId);
        if (legSet == null) {
            return;
        }
        legSet.closeFlightLeg(flight);
        // Only the set on screen is redrawn; changes to a hidden set show when it is next switched
        // to.
        if (displayedFlightLegSet == legSet) {
            switchFlightSet(legSet);
        }

    }

    /**
     * @see mivitor.graphics.flightleg.flightlegmanager.FlightLegManager#delayedCloseFlightLeg(String, Flight, double)
     */
    @Override
    public void delayedCloseFlightLeg(String setId, Flight flight, double delay) {
        // The close is invoked reflectively by name and parameter types, so renaming
        // closeFlightLeg or changing its signature silently breaks delayed closes.
        invoke("closeFlightLeg", new Class[] { String.class, Flight.class }, new Object[] { setId, flight }, delay);
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegmanager.FlightLegManager#closeFlightLegSet(String)
     */
    @Override
    public void closeFlightLegSet(String setId) {
        FlightLegSet legSet = getFlightLegSet(setId);
        if (legSet == null) {
            return;
        }
        legSet.clear();
        if (displayedFlightLegSet == legSet) {
            switchFlightSet(legSet);
        }
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegmanager.FlightLegManager#toggleFlightLeg(String, Flight, boolean)
     */
    @Override
    public boolean toggleFlightLeg(String setId, Flight flight, boolean closeExistingLegs) {
        FlightLegSet legSet = getFlightLegSet(setId);
        if (legSet == null) {
            return false;
        }
        if (legSet.isOpen(flight)) {
            closeFlightLeg(setId, flight);
        } else {
            openFlightLeg(setId, flight, closeExistingLegs);
        }
        // Returns whether any legs are showing, not whether this flight's leg ended up open.
        return isShowingFlightLegs();
    }

    /**
     * @see mivitor.graphics.flightleg.flightlegmanager.FlightLegManager#popFlightLegSet()
     */
    @Override
    public void popFlightLegSet() {
        // An empty stack leaves the display unchanged.
        FlightLegSet legSet = (!(pushedFlightLegSets.empty())) ? (FlightLegSet) pushedFlightLegSets.pop() : null;

        if (legSet != null) {
            switchFlightSet(legSet);
        }

    }

    /**
     * @see mivitor.graphics.flightleg.flightlegmanager.FlightLegManager#contains(String, Flight)
     */
    @Override
    public boolean contains(String setId, Flight flight) {
        FlightLegSet legSet = getFlightLegSet(setId);

        if (legSet != null) {
            if (legSet.isOpen(flight)) {
                return true;
            }
        }
        return false;
    }

    // PRIVATE METHODS

    /**
     * Switches between flight leg sets so that the VAW will display the specified
     * flight set
     * 
     * @param legSet The flight set to display
     */
    private void switchFlightSet(FlightLegSet legSet) {

        // The graph always follows the first record of the set; later records never pick the
        // graph.
        Flight flight = (legSet != null && legSet.getFlightLegRecords().size() > 0) ? ((FlightLegRecord) legSet
                .getFlightLegRecords().get(0)).flight
                : null;
        VerticalAidGraph graph = (VerticalAidGraph) graphs.get(legSet.getSetId());

        if (graph != null) {
            // Same set and same flight (by identity): keep the existing graph and only refresh.
            if (displayedFlightLegSet == legSet && graph.getFlight() == flight) {
                // No change - just refresh the displayed set
                flightLegSetUpdater.refreshFlightSet(legSet);
                return;
            }
        }

        // The current graph is removed even when legSet is the displayed set, because the first
        // flight has changed.
        if (displayedFlightLegSet != null) {
            VerticalAidGraph displayedGraph = (VerticalAidGraph) graphs.get(displayedFlightLegSet.getSetId());

            if (displayedGraph != null) {
                destroyGraph(displayedGraph);
                graphs.remove(displayedFlightLegSet.getSetId());
            }
        }

        if (flight != null && legSet.getFlightLegRecords().size() > 0) {
            // Open panel for new graph
            openGraph(legSet, flight);
            showFlightSet(legSet);
        } else {
            // Nothing to show - close the active panel
            closePanel();
        }

    }

    /**
     * Opens a panel for the specified flight leg set and flight
     * 
     * @param legSet
     * @param flight
     */
    private void openGraph(FlightLegSet legSet, Flight flight) {

        VerticalAidGraph graph = (VerticalAidGraph) graphs.get(legSet.getSetId());

        if (graph != null) {
            // Flights are compared by identity; a different Flight object for the same callsign
            // rebuilds the graph.
            if (graph.getFlight() != flight) {
                // Flight has changed, destroy old graph
                destroyGraph(graph);
                graphs.remove(legSet.getSetId());
                graph = null;
            }
        }

        if (graph == null) {
            // For example, callsign X gives the window and graph title "VAW - X".
            String name = new StringBuilder().append("VAW - ").append(flight.getCallsign())
                    .toString();
            graph = (VerticalAidGraph) verticalAidGraphFactory.createObject();
            // The graph is added to the window before it is initialised with the window, its panel
            // manager, the flight and the filter unit.
            vaw.getContentPane().add(graph, BorderLayout.CENTER);
            graph.initialise(vaw, vaw.getPanelManager(), flight, unit);
            vaw.setTitle(name);
            vaw.setFlight(flight);
            graph.setName(name);
            graphs.put(legSet.getSetId(), graph);
        }

        // Make graph the active panel
        setCurrentPanel(graph);

    }

    /**
     * Destroys the provided VAG if not null
     * 
     * @param graph The VAG to destroy
     */
    private void destroyGraph(VerticalAidGraph graph) {
        if (graph != null) {
            // Detaching from the content pane before destroy() removes the panel from the window.
            vaw.getContentPane().remove(graph);
            graph.destroy();
        }
    }

}
