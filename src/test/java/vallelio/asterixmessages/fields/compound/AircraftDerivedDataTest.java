package vallelio.asterixmessages.fields.compound;

import junit.framework.TestCase;

/**
 * Aircraft derived data gives back the negative roll angle and vertical rate it was set with, and
 * prints a partly filled field with each label on its own line and the ACAS report's bytes.
 */
public class AircraftDerivedDataTest extends TestCase
{
    public void testLeftBankAndDescentReadBackNegative() throws Exception
    {
        AircraftDerivedData add = new AircraftDerivedData();
        add.setRollAngle(-15.5);
        add.setBarometricVerticalRate(-1000.0);

        assertEquals(-15.5, add.getRollAngle(), 1e-9);
        assertEquals(-1000.0, add.getBarometricVerticalRate(), 1e-9);
    }

    public void testToStringOfPartlyFilledField() throws Exception
    {
        AircraftDerivedData add = new AircraftDerivedData();
        add.setAcasResolutionAdvisory(new byte[] {1, 2, 3, 4, 5, 6, 7});

        String s = add.toString();
        assertTrue(s, s.indexOf("ACAS Resolution Advisory Report: [1, 2, 3, 4, 5, 6, 7]\n") >= 0);
        assertTrue(s, s.indexOf("Airspeed: null\nTrue air speed") >= 0);
    }
}
