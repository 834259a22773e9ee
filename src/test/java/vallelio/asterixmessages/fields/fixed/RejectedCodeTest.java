/*
 * For CommsAcasFlight, TargetStatus, EmitterCategory and VehicleFleetId, each test builds the
 * field from a named constant and then calls a setter with a code that has no named constant. It
 * expects AsterixException and checks that the getter still returns the first constant. The fail
 * call after each setter catches the case where the code is taken without an exception.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;

import junit.framework.TestCase;

/**
 * A setter that rejects a code without a name throws and leaves the field holding its previous
 * value.
 */
public class RejectedCodeTest extends TestCase
{
    public void testCommsAcasFlightKeepsComAndStat() throws Exception
    {
        CommsAcasFlight caf = new CommsAcasFlight(CommsAcasFlight.COM_COMM_A_AND_B, CommsAcasFlight.STAT_ALERT_SPI, false, true, false, false, 0);
        try
        {
            // Each rejected call has its own try block, so setStat runs even after setCom has
            // thrown.
            caf.setCom(5);
            fail("comms value 5 accepted");
        }
        catch (AsterixException expected) {}
        try
        {
            caf.setStat(6);
            fail("status value 6 accepted");
        }
        catch (AsterixException expected) {}

        // Both checks come after both rejected calls, so a setter that changes its value before
        // throwing fails the test here.
        assertEquals(CommsAcasFlight.COM_COMM_A_AND_B, caf.getCom());
        assertEquals(CommsAcasFlight.STAT_ALERT_SPI, caf.getStat());
    }

    public void testTargetStatusKeepsValue() throws Exception
    {
        TargetStatus status = new TargetStatus(TargetStatus.TARGET_STATUS_MINIMUM_FUEL);
        try
        {
            status.setValue(9);
            fail("target status 9 accepted");
        }
        catch (AsterixException expected) {}

        assertEquals(TargetStatus.TARGET_STATUS_MINIMUM_FUEL, status.getValue());
    }

    public void testEmitterCategoryKeepsValue() throws Exception
    {
        EmitterCategory category = new EmitterCategory(EmitterCategory.ECAT_HEAVY_AIRCRAFT);
        try
        {
            category.setValue(2);
            fail("emitter category 2 accepted");
        }
        catch (AsterixException expected) {}

        assertEquals(EmitterCategory.ECAT_HEAVY_AIRCRAFT, category.getValue());
    }

    public void testVehicleFleetIdKeepsValue() throws Exception
    {
        VehicleFleetId fleetId = new VehicleFleetId(VehicleFleetId.FIRE);
        try
        {
            fleetId.setValue(17);
            fail("fleet id 17 accepted");
        }
        catch (AsterixException expected) {}

        assertEquals(VehicleFleetId.FIRE, fleetId.getValue());
    }
}
