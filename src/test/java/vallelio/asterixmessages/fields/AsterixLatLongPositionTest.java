/*
 * Checks a position field in two ways: encoding a latitude into eight bytes with a fine LSB, and
 * printing a six-byte field whose latitude lies outside ±90 degrees.
 */
package vallelio.asterixmessages.fields;

import gsdk.geometry.LatLongPosition;

import junit.framework.TestCase;

/**
 * A position field encodes to its LSB and prints even when it holds an out-of-range position.
 */
public class AsterixLatLongPositionTest extends TestCase
{
    public void testFineLatitudeRoundTripsWithinHalfAnLsb() throws Exception
    {
        // 90 / 2^31 is about 4.19e-8 degrees, so a rounded encoding may miss 51.47 by about 2.1e-8
        // at most.
        double lsbLat = 90.0 / Math.pow(2, 31);
        AsterixLatLongPosition position = new AsterixLatLongPosition(
                new LatLongPosition(51.47, -0.4543), 8, lsbLat, 180.0 / Math.pow(2, 31));
        assertEquals(51.47, position.toLatLongPosition().getLatitude(), lsbLat / 2);
    }

    public void testOutOfRangePositionPrintsAsInvalid()
    {
        // With three bytes per coordinate and an LSB of 180 / 2^23, latitude bytes 0x600000 give
        // 0.75 * 2^23 * 180 / 2^23 = 135 degrees, beyond 90.
        AsterixLatLongPosition position = new AsterixLatLongPosition(
                new byte[] {0x60, 0x00, 0x00, 0x00, 0x00, 0x00}, 180.0 / Math.pow(2, 23), 180.0 / Math.pow(2, 23));
        assertEquals("Invalid LatLongPosition", position.toString());
    }
}
