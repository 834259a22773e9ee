/*
 * Base for STCA assertions: it requires an STCAController, and getFlight looks a callsign up in
 * the FLIGHT entity manager and sets passed to false with an error message when it is absent.
 */
package test.atc.scriptedtest.assertion.stca;

import atc.fm.entity.Flight;
import atc.stca.server.STCAController;

import test.gsdk.scriptedtest.assertion.Assertion;

/**
 * Base class for STCA assertions
 */
public abstract class STCAAssertion extends Assertion
{
    public STCAAssertion()
    {
        this.setRequiredComponentControllerType(STCAController.class);
    }

    protected Flight getFlight(String callsign)
    {
        Flight flight = (Flight) database.getEntityManager("FLIGHT").getEntity(callsign);
        if(flight == null)
        {
            this.passed = false;
            this.errorMessage = " Flight " + callsign + " not found";
        }
        return flight;
    }
}
