/*
 * Compares a flight's deviation text with an expected description. A null expectation passes when
 * the flight has no deviation or when its deviation text is empty. A non-null expectation needs a
 * deviation whose text equals it. A missing flight fails.
 */
package test.atc.scriptedtest.assertion.cwp;

import atc.fm.entity.Flight;

public class DeviationDescriptionAssertion extends CWPAssertion
{
    private String callsign;
    private String deviationDescription;

    public DeviationDescriptionAssertion(String callsign, String deviationDescription)
    {
        this.callsign = callsign;
        this.deviationDescription = deviationDescription;
    }

    @Override
    public void validate()
    {
        Flight flight = getFlight(callsign);

        if (flight != null)
        {
            if (flight.getDeviation() != null)
            {
                if (deviationDescription != null)
                {
                    assertEqual(deviationDescription, flight.getDeviation().getDeviationText(), "Flight " + callsign + "expected deviation ");
                } else
                {
                    // With a null expectation and a deviation present, the text is compared with
                    // the empty string, so only a deviation with no text passes.
                    assertEqual("", flight.getDeviation().getDeviationText(), "Flight " + callsign + "expected deviation ");
                }
            } else
            {
                // With no deviation, only a null expected description passes, and any expected
                // string fails.
                assertIsNULL(deviationDescription, "Flight " + callsign + "expected deviation ");
            }
        }else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
