package mivitor.graphics.flightleg.configurer;

import gsdk.application.ApplicationContext;

import java.util.ArrayList;

/**
 * Standard implementation of the FlightLegConfigurer.
 * 
 */
public class DefaultFlightLegConfigurer implements FlightLegConfigurer {

    /**
     * Array containing the HMI actions when a flight leg is set up.
     * It must be coherent with the HMI action index constants of FlightLegConfigurer.
     */
    protected String[] hmiActionOriginStrings;


    // Flight leg type constants
    protected static final int NOT_DEFINED = 0;
    /**
     * These values index flightLegKindStrings, so the two must stay in the same order.
     */
    protected static final int DFL = 1;
    protected static final int MTCD = 2;
    protected static final int AIRCRAFT_ORIENTED = 3;
    protected static final int PROBLEM_ORIENTED = 4;
    protected static final int AIRSPACE_ORIENTED = 5;


    /**
     * Array containing the flight leg type strings.
     * It must be coherent with the flight leg type constants defined above.
     */
    protected static final String[] flightLegKindStrings = {
        "NOT_DEFINED", "DFL", "MTCD", "AIRCRAFT_ORIENTED", "PROBLEM_ORIENTED", "AIRSPACE_ORIENTED"
    };


    /** Configurable flight leg types. */
    protected int[][] menuFlightLegKindIndices;

    /** Configurable actions. */
    protected int[][] menuActionKindIndices;

    /** Set of flight leg mappings. */
    protected FlightLegMapping[][] mappings;


    // Listeners
    private ArrayList listeners = new ArrayList();


    /**
     * @see mivitor.graphics.flightleg.configurer.FlightLegConfigurer#initialise(gsdk.application.ApplicationContext)
     */
    public void initialise(ApplicationContext context) {
        initialiseMappings();
        initialiseConfigurableFlightLegs();
    }


    /**
     * @see mivitor.graphics.flightleg.configurer.FlightLegConfigurer#getFlightLegKindStrings()
     */
    public String[] getFlightLegKindStrings() {
        return flightLegKindStrings;
    }


    /**
     * @see mivitor.graphics.flightleg.configurer.FlightLegConfigurer#getFlightLegKindMenuIndices(int)
     */
    public int[] getFlightLegKindMenuIndices(int hmiActionOrigin) {
        // Indexed by the HMI origin constants 0 to 5. The internal array is returned, and the four
        // standard origins share one array.
        return menuFlightLegKindIndices[hmiActionOrigin];
    }


    /**
     * @see mivitor.graphics.flightleg.configurer.FlightLegConfigurer#getActionKindMenuIndices(int)
     */
    public int[] getActionKindMenuIndices(int hmiActionOrigin) {
        return menuActionKindIndices[hmiActionOrigin];
    }


    /**
     * Set the flight leg kind associated to a HMI action.
     * 
     * @param hmiActionOrigin The HMI action.
     * @param actionKind The action kind.
     * @param flightLegKind The flight leg kind.
     */
    public void setFlightLegKind(int hmiActionOrigin, int actionKind, int flightLegKind, Class conflictClass) {
        // The conflict class is ignored. Mappings are indexed [actionKind][hmiActionOrigin]: row 0
        // is STANDARD and row 1 is QUICKLOOK, with columns in origin-constant order.
        FlightLegMapping mapping = getFlightLegMapping(hmiActionOrigin, actionKind, null);

        if (mapping != null) {
            // Changes the shared mapping in place, so anyone already holding it sees the new kind.
            mapping.flightLegKind = flightLegKind;
            // For example, QUICKLOOK with DFL gives "STANDARD_QUICKLOOK", and NOT_DEFINED gives
            // null.
            mapping.flightLegSetName = getFlightSetType(actionKind, flightLegKind);

            // Only listeners whose isAction accepts this origin and kind are told.
            notifyListener(hmiActionOrigin, actionKind, mapping);
        }
    }


    /**
     * Retrieves the flight leg set according to the HMI action.
     * 
     * @param hmiActionOrigin The HMI action.
     * @param actionKind The action kind.
     * @return a FlighlegMapping containing the flight leg kind and its names.
     */
    public FlightLegMapping getFlightLegMapping(int hmiActionOrigin, int actionKind, Class conflictClass) {
        // Current implementation doesn't consider the mappings to be dependent
        // on the conflict. However, a more elaborated version of this class may consider it.
        return mappings[actionKind][hmiActionOrigin];
    }


    /**
     * Initialisation of the flight leg mappings. A default behaviour is implemented.
     */
    protected void initialiseMappings() {
        // Default implementation. It may be overriden.
        mappings = new FlightLegMapping[][] {{
            new FlightLegMapping(MTCD, getFlightSetType(STANDARD, MTCD), true, true, true),	            // CALLSIGN
            new FlightLegMapping(NOT_DEFINED, null, true, false, false),		// CFL_BUTTON
            new FlightLegMapping(DFL, getFlightSetType(STANDARD, DFL), true, false, false),		// EXIT_WAYPOINT_BUTTON
            new FlightLegMapping(NOT_DEFINED, null, true, false, false),       // ASSUME_ACTION
            new FlightLegMapping(NOT_DEFINED, null, false, false, false),    // CONFLICT_BUTTON
            new FlightLegMapping(AIRSPACE_ORIENTED, getFlightSetType(STANDARD, AIRSPACE_ORIENTED), true, false, false)}, // AIRSPACE_CONFLICT_BUTTON
            {
                new FlightLegMapping(MTCD, getFlightSetType(QUICKLOOK, MTCD), true, true, true), 	// CALLSIGN
                new FlightLegMapping(NOT_DEFINED, null, true, false, false),                        // CFL_BUTTON
                new FlightLegMapping(DFL, getFlightSetType(QUICKLOOK, DFL), true, false, false),    // EXIT_WAYPOINT_BUTTON
                new FlightLegMapping(NOT_DEFINED, null, true, false, false),       // ASSUME_ACTION
                new FlightLegMapping(PROBLEM_ORIENTED, getFlightSetType(QUICKLOOK, PROBLEM_ORIENTED), true, false, false),    // CONFLICT_BUTTON
                new FlightLegMapping(AIRSPACE_ORIENTED, getFlightSetType(QUICKLOOK, AIRSPACE_ORIENTED), true, false, false)}  // AIRSPACE_CONFLICT_BUTTON
        };
    }


    /**
     * Returns the flight leg set name for an action kind and a flight leg kind.
     * 
     * @param actionKind the action kind
     * @param flightLegKind the flight leg kind
     * @return the set name, or null if the flight leg kind has none
     */
    protected String getFlightSetType(int actionKind, int flightLegKind) {
        // Any action kind other than QUICKLOOK gets the standard names.
        boolean isQuickLook = (actionKind == QUICKLOOK);
        switch (flightLegKind) {
            case (DFL):
                return isQuickLook ? "STANDARD_QUICKLOOK" : "STANDARD";
            case (MTCD):
                return isQuickLook ? "MTCD_QUICKLOOK" : "MTCD";
            case (AIRCRAFT_ORIENTED):
                return "AIRCRAFT_ORIENTED";
            case (PROBLEM_ORIENTED):
                return "PROBLEM_ORIENTED";
            case (AIRSPACE_ORIENTED):
                return "AIRSPACE_ORIENTED";
        }

        // NOT_DEFINED and unknown kinds have no set name.
        return null;
    }


    /**
     * Configuration of configurable flight legs.
     */
    protected void initialiseConfigurableFlightLegs() {
        // One array serves four origins, so changing it changes the menus of all four.
        int[] standardFlightLegs = {
            NOT_DEFINED, DFL,
            MTCD, AIRCRAFT_ORIENTED
        };

        // Rows are indexed by HMI origin constant and must keep that order.
        menuFlightLegKindIndices = new int[][] {
            standardFlightLegs, // CALLSIGN
            standardFlightLegs, // CFL_BUTTON
            standardFlightLegs, // EXIT_WAYPOINT_BUTTON
            standardFlightLegs, // ASSUME_ACTION
            {
                PROBLEM_ORIENTED
            }, // CONFLICT_BUTTON
            {
                AIRSPACE_ORIENTED
            } // AIRSPACE_CONFLICT_BUTTON
        };

        // Rows are indexed by HMI origin. Only the first three origins offer STANDARD.
        menuActionKindIndices = new int[][] {
            {
                STANDARD, QUICKLOOK
            }, // CALLSIGN
            {
                STANDARD, QUICKLOOK
            }, // CFL_BUTTON
            {
                STANDARD, QUICKLOOK
            }, // EXIT_WAYPOINT_BUTTON
            {
                QUICKLOOK
            }, // ASSUME_ACTION
            {
                QUICKLOOK
            }, // CONFLICT_BUTTON
            {
                QUICKLOOK
            } // AIRSPACE_CONFLICT_BUTTON
        };
    }

    // Listener methods
    /**
     * @see mivitor.graphics.flightleg.configurer.FlightLegConfigurer#registerListener(FlightLegConfigurationListener)
     */
    public void registerListener(FlightLegConfigurationListener listener) {
        // Registering the same listener twice, by equals, has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    /**
     * @see mivitor.graphics.flightleg.configurer.FlightLegConfigurer#unregisterListener(FlightLegConfigurationListener)
     */
    public void unregisterListener(FlightLegConfigurationListener listener) {
        listeners.remove(listener);
    }


    /**
     * Notifies the registered listeners that the configuration has changed.
     * 
     * @param actionOrigin The action origin.
     * @param actionKind The action kind.
     */
    protected void notifyListener(int actionOrigin, int actionKind, FlightLegMapping mapping) {
        for (int i = 0; i < listeners.size(); i++) {
            FlightLegConfigurationListener listener = (FlightLegConfigurationListener) listeners.get(i);

            if (listener.isAction(actionOrigin, actionKind)) {
                listener.notifyFlightLegAssociation(mapping);
            }
        }
    }
}
