package test.atc.scriptedtest.assertion.ground;

import atc.fm.entity.Flight;
import atc.fm.server.FMController;

import test.gsdk.scriptedtest.assertion.Assertion;

/**
 * Base for assertions that need the FM controller. Callers of getFlight must handle a null flight
 * themselves.
 */
public abstract class GroundAssertion extends Assertion
{
    /**
     * Creates an assertion that requires the FM controller.
     */
    public GroundAssertion()
    {
        setRequiredComponentControllerType(FMController.class);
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
