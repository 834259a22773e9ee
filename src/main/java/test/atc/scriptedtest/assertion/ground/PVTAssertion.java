package test.atc.scriptedtest.assertion.ground;

import atc.fm.entity.Flight;
import atc.tools.pvt.server.PVTController;

import test.gsdk.scriptedtest.assertion.Assertion;

/**
 * Base class for assertions that require the PVT controller.
 *
 */
public abstract class PVTAssertion extends Assertion
{
    /**
     * Creates an assertion that requires the PVT controller.
     */
    protected PVTAssertion()
    {
        // Only the required controller type differs from GroundAssertion; the flight lookup below
        // is the same call.
        setRequiredComponentControllerType(PVTController.class);
    }

    /**
     * Get the named flight from the database.
     *
     * @param callsign The flight's callsign.
     * @return The flight object or null if not found.
     */
    protected Flight getFlight(String callsign)
    {
        return (Flight)database.getEntityManager("FLIGHT").getEntity(callsign);
    }
}
