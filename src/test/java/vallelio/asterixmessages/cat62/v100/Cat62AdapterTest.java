/*
 * Each test builds TrackReportDetails holding one setting, passes them through roundTrip, and
 * checks that the details read back keep that setting. roundTrip wraps the details in a
 * TrackReport as its ARTAS details, sets that report on a fresh Cat62Adapter and calls
 * toAsterixReport, which gives a TrackReport rebuilt from the Cat62 record. The track status and
 * aircraft derived data objects are inner classes, so they are created through the details
 * instance that owns them.
 */
package vallelio.asterixmessages.cat62.v100;

import atc.tisb.entity.TrackReport;
import atc.tisb.entity.TrackReportDetails;

import java.util.ArrayList;

import junit.framework.TestCase;

/**
 * A track report turned into a Cat62 record by the adapter and read back from that record keeps
 * its track status flags and its aircraft derived data.
 */
public class Cat62AdapterTest extends TestCase
{
    public void testKosFlagIsReadBack()
    {
        TrackReportDetails details = new TrackReportDetails();
        TrackReportDetails.DetailsTrackStatus status = details.new DetailsTrackStatus();
        status.setKos(true);
        details.setTrackStatus(status);

        TrackReportDetails back = roundTrip(details);

        assertTrue(back.getTrackStatus().isKos());
    }

    public void testAircraftDerivedDataWithoutChangePointsIsReadBack()
    {
        TrackReportDetails details = new TrackReportDetails();
        TrackReportDetails.DetailsAircraftDerivedData add = details.new DetailsAircraftDerivedData();
        add.setTis_nav(true);
        details.setAircraftDerivedData(add);

        TrackReportDetails back = roundTrip(details);

        assertTrue(back.getAircraftDerivedData().isTis_nav());
        // No TID list was set, so the rebuilt data must report none either.
        assertFalse(back.getAircraftDerivedData().hasTid());
    }

    public void testLeftTurnRateIsReadBack()
    {
        TrackReportDetails details = new TrackReportDetails();
        TrackReportDetails.DetailsAircraftDerivedData add = details.new DetailsAircraftDerivedData();
        // A negative turn rate, the left turn of the test's name, must come back with its sign. An
        // empty TID list is set with it, as in the airspeed test.
        add.setTar(-3);
        add.setTid(new ArrayList());
        details.setAircraftDerivedData(add);

        TrackReportDetails back = roundTrip(details);

        assertEquals(-3, back.getAircraftDerivedData().getTar());
    }

    public void testAirspeedIsReadBackApartFromIndicatedAirspeed()
    {
        TrackReportDetails details = new TrackReportDetails();
        TrackReportDetails.DetailsAircraftDerivedData add = details.new DetailsAircraftDerivedData();
        // Airspeed type 1 with value 0.8 is set next to an IAR of 0.1. The read-back airspeed must
        // still be 0.8 within 0.001.
        add.setIas_type(1);
        add.setIas(0.8);
        add.setIar(0.1);
        add.setTid(new ArrayList());
        details.setAircraftDerivedData(add);

        TrackReportDetails back = roundTrip(details);

        assertEquals(0.8, back.getAircraftDerivedData().getIas(), 0.001);
    }

    private static TrackReportDetails roundTrip(TrackReportDetails details)
    {
        TrackReport report = new TrackReport();
        report.setArtasDetails(details);
        Cat62Adapter adapter = new Cat62Adapter();
        adapter.setReport(report);
        // The adapter's result is cast back to TrackReport, and its details are the ones rebuilt
        // from the record.
        return ((TrackReport)adapter.toAsterixReport()).getTrackReportDetails();
    }
}
