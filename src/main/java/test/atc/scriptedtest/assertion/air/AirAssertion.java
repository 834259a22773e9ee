package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;
import atc.pm.server.PMController;

import test.gsdk.scriptedtest.assertion.Assertion;

/**
 * Base class for all AIR assertions. Allows assertions to have access to database information.
 */
public abstract class AirAssertion extends Assertion {

    /**
     * Creates a new AirAssertion.
     */
    protected AirAssertion() {

        super();
        // Every AIR assertion needs the PM component.
        setRequiredComponentControllerType(PMController.class);

    }

    /**
     * Gets an aircraft as a PilotedFlight for using in assertions.
     *
     * @param callsign The aircraft callsign.
     * @return A PilotedFlight matching the callsign.
     */
    protected PilotedFlight getFlight(String callsign) {

        // Callers must handle null for an unknown callsign. An entity that is not a PilotedFlight
        // throws ClassCastException here.
        return (PilotedFlight) database.getEntityManager("PILOT").getEntity(callsign);

    }
}
