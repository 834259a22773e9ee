/*
 * Checks whether a flight has APW for a named military sector. validate fetches the flight through
 * the base class, which records a failure for an unknown callsign. It then reads the sector from
 * the RESTRICTED_AREA entity manager and compares flight.hasAPW with the negation of noAPW.
 */
package test.atc.scriptedtest.assertion.stca;

import atc.fm.entity.Flight;

import torretec.airspace.entity.MilitarySector;

import gsdk.entity.EntityManager;

/**
 * Checks that the aircraft's APW presence is the same as the expected
 */
public class APWAssertion extends STCAAssertion
{
    private String callsign;
    private String militarySector;
    private EntityManager militarySectorManager;
    private boolean noAPW;

    public APWAssertion(String callsign, String militarySector, boolean noAPW)
    {
        this.callsign = callsign;
        this.militarySector = militarySector;
        this.noAPW = noAPW;
    }

    /**
     * The two-argument form passes noAPW as false, so the flight is expected to have APW for the
     * sector.
     */
    public APWAssertion(String callsign, String militarySector)
    {
        this(callsign, militarySector, false);
    }

    @Override
    public void validate()
    {
        Flight flight = this.getFlight(this.callsign);

        if(flight != null)
        {
            this.militarySectorManager = database.getEntityManager("RESTRICTED_AREA");

            MilitarySector sector = (MilitarySector) this.militarySectorManager.getEntity(this.militarySector);
            if(sector != null)
            {
                this.assertEqual(!this.noAPW, flight.hasAPW(sector), "Flight " + this.callsign + " APW presence " + this.noAPW + " for sector " + this.militarySector);
            }
            else
            {
                this.passed = false;
                this.errorMessage = "Military sector " + this.militarySector + " not found";
            }
        }
    }
}
