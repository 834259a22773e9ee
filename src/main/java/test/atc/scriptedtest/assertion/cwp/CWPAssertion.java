package test.atc.scriptedtest.assertion.cwp;

import atc.cwp.server.CWPController;
import atc.fm.entity.Flight;

import test.gsdk.scriptedtest.assertion.Assertion;

/**
 * Superclass for all Assertion classes that require a CWPController
 */
public abstract class CWPAssertion extends Assertion 
{
    /**
     * Subclasses only run against a CWPController component.
     */
    public CWPAssertion()
    {
        setRequiredComponentControllerType(CWPController.class);
    }

    /**
     * Looks the flight up by callsign in the FLIGHT entity manager. Every caller treats a null
     * result as "not found".
     */
    protected Flight getFlight(String callsign)
    {
        return (Flight) database.getEntityManager("FLIGHT").getEntity(callsign);
    }
}
