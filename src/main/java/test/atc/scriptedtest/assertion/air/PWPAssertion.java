/*
 * Base for assertions that need the PWPController component: the constructor registers that
 * requirement, and getFlight fetches a PilotedFlight by callsign from the PILOT entity manager.
 */
package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;
import atc.pwp.server.PWPController;

import test.gsdk.scriptedtest.assertion.Assertion;

public abstract class PWPAssertion extends Assertion {

    protected PWPAssertion() {

        super();
        setRequiredComponentControllerType(PWPController.class);

    }

    protected PilotedFlight getFlight(String callsign) {

        return (PilotedFlight) database.getEntityManager("PILOT").getEntity(callsign);

    }

}
