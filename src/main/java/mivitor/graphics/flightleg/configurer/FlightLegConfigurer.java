package mivitor.graphics.flightleg.configurer;

import gsdk.application.ApplicationContext;

/**
 * Interface for the Flight leg configuration class. This class is a bridge
 * between the flight leg configuration table and the main code.
 * 
 */
public interface FlightLegConfigurer {

    /**
     * HMI Action Origin constants.
     */
    static final int CALLSIGN_BUTTON = 0;
    /**
     * Origins run contiguously from 0. They index hmiActionOriginStrings, the per-origin menu
     * arrays and the columns of the default mappings.
     */
    static final int CFL_BUTTON = 1;
    static final int EXIT_WAYPOINT_BUTTON = 2;
    static final int ASSUME_ACTION = 3;
    static final int CONFLICT_BUTTON = 4;
    /**
     * A new origin needs a matching string here and an entry in every per-origin table of the
     * configurer.
     */
    static final int AIRSPACE_CONFLICT_BUTTON = 5;

    /**
     * Array containing the HMI actions when a flight leg is set up. It must be
     * coherent with the HMI action index constants defined above.
     */
    public static final String[] hmiActionOriginStrings = { "CALLSIGN", "CFL", "EXIT_WAYPOINT", "ASSUME", "CONFLICT",
            "AIRSPACE_CONFLICT" };


    // Action kind constants
    static final int STANDARD = 0;
    /**
     * Action kinds index actionKindStrings and the rows of the default mappings, and QUICKLOOK
     * selects the quick-look set names.
     */
    static final int QUICKLOOK = 1;


    /**
     * Array containing the action kind strings. It must be coherent with the action kind constants defined above.
     */
    public static final String[] actionKindStrings = { "STANDARD", "QUICKLOOK" };


    /**
     * Returns the flight leg kinds strings.
     * 
     * @return the strings.
     */
    public abstract String[] getFlightLegKindStrings();


    /**
     * Returns for an HMI action, the ordered list of possible flight leg kinds.
     * 
     * @param hmiActionOrigin
     *            The HMI action.
     * @return the possible flight leg kinds.
     */
    public abstract int[] getFlightLegKindMenuIndices(int hmiActionOrigin);


    /**
     * Returns for an HMI action, the ordered list of possible action kinds.
     * 
     * @param hmiActionOrigin
     *            The HMI action.
     * @return the possible action kinds.
     */
    public abstract int[] getActionKindMenuIndices(int hmiActionOrigin);


    /**
     * Set the flight leg kind associated to a HMI action.
     * 
     * @param hmiActionOrigin
     *            The HMI action.
     * @param actionKind
     *            The action kind.
     * @param flightLegKind
     *            The flight leg kind to be associated.
     * @param conflictClass
     *            The configured conflict class.
     */
    public abstract void setFlightLegKind(int hmiActionOrigin, int actionKind, int flightLegKind, Class conflictClass);


    /**
     * Retrieves The flight leg set according to the HMI action.
     * 
     * @param hmiActionOrigin
     *            The HMI action.
     * @param actionKind
     *            The action kind.
     * @param conflictClass
     *            The configured conflict class.
     * @return a FlighlegMapping containing the flight leg kind and its name.
     */
    public abstract FlightLegMapping getFlightLegMapping(int hmiActionOrigin, int actionKind, Class conflictClass);


    /**
     * Initialises the flight leg configurer.
     * 
     * @param applicationContext
     *            The application context.
     */
    public void initialise(ApplicationContext applicationContext);


    /**
     * Simple listener ability (a single listener may serve several configurer
     * instances).
     * 
     * @param listener
     *            the listener to register.
     */
    public void registerListener(FlightLegConfigurationListener listener);


    /**
     * Simple listener ability (a single listener may serve several configurer
     * instances).
     * 
     * @param listener
     *            the listener to unregister.
     */
    public void unregisterListener(FlightLegConfigurationListener listener);

}
