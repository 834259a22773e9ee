/*
 * Converts an ARTASEnrichmentInfo report into a Cat32Record and wraps that record in an
 * AsterixMessage. The adapter keeps one current record. setRecord installs an existing
 * Cat32Record, while setReport builds a new one field by field, copying only the values whose
 * presence flags are set in the report. toAsterixMessage then packages whichever record was
 * installed last, so one of the two setters has to run first for the message to carry any data.
 * Conversion in the other direction is not offered, and errors are reported through Reporter
 * rather than thrown to the caller.
 */
package vallelio.asterixmessages.cat32.v610;

import atc.common.asterix.AsterixReport;

import vallelio.artas.server.ARTASEnrichmentInfo;
import vallelio.asterixmessages.AsterixAdapter;
import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.AsterixMessage;
import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.fields.FourDigitOctalCode;
import vallelio.asterixmessages.fields.extending.ArtasTrackNumber;
import vallelio.asterixmessages.fields.fixed.ArtasTrackUnit;
import vallelio.asterixmessages.fields.fixed.ControlPosition;
import vallelio.asterixmessages.fields.fixed.DataSourceID;
import vallelio.asterixmessages.fields.fixed.FlightCategory;
import vallelio.asterixmessages.fields.fixed.MessageType;
import vallelio.asterixmessages.fields.fixed.TrackNumber;
import vallelio.asterixmessages.fields.repetitive.AllocatedSSRCodes;

import gsdk.utilities.Reporter;

import java.util.List;

public class Cat32Adapter implements AsterixAdapter {

    /**
     * Holds the record in ASTERIX format.
     */
    private Cat32Record record;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRecord(AsterixRecord record) {

        // instanceof is false for null as well as for records of other categories; in both cases
        // the error is reported and the record already held stays in place.
        if (record instanceof Cat32Record)
            this.record = (Cat32Record) record;
        else
            Reporter.Error("Invalid asterix record conversion - not of type 32.");
    }

    /**
     * Builds a new Cat32Record from an ARTASEnrichmentInfo report. Only the
     * fields that are present in the report are set on the record.
     */
    @Override
    public void setReport(AsterixReport report) {

        if (report instanceof ARTASEnrichmentInfo) {

            ARTASEnrichmentInfo info = (ARTASEnrichmentInfo) report;
            // A fresh record is created on every call and replaces any earlier one. It is assigned
            // before the setters run, so if a setter throws, the adapter keeps a partly filled
            // record.
            this.record = new Cat32Record();

            // update the record fields if the report has the info.
            try {
                // Paired values such as SAC and SIC are copied only when both halves are flagged
                // present; if only one half is present the field is left unset.
                if (info.isServer_sac_present() && info.isServer_sic_present()) {
                    record.setServerID(new DataSourceID(info.getServer_sac(), info.getServer_sic()));
                }

                if (info.isUserNumber_present()) {
                    record.setUserNumber(info.getUserNumber());
                }

                if (info.isDataSource_sac_present() && info.isDataSource_sic_present()) {
                    record.setDataSourceID(new DataSourceID(
                            info.getDataSource_sac(), info.getDataSource_sic()));
                }

                if (info.isTypeOfMessage_family_present() && info.isTypeOfMessage_nature_present()) {
                    record.setTypeOfMessage(new MessageType(info.getTypeOfMessage_family(),
                            info.getTypeOfMessage_nature()));
                }

                if (info.isTimeOfMessage_present()) {
                    record.setTimeOfMessage(info.getTimeOfMessage());
                }

                if (info.isTrackNumber_present()) {
                    TrackNumber tn = new TrackNumber(info.getTrackNumber());
                    record.setTrackNumber(tn);
                }

                if (info.isArtasTrackNumbers_present()) {
                    // The list size selects the encoding: one entry gives a single unit, more
                    // entries give the first unit plus an array of the others, and an empty list
                    // sets nothing. For example, three entries yield the first unit and an array
                    // of two holding entries 1 and 2.
                    List artasTrackNums = info.getArtasTrackNumbers();

                    // only one track number, no further units
                    if (artasTrackNums.size() == 1) {
                        ARTASEnrichmentInfo.ARTASTrackNumber number = (ARTASEnrichmentInfo.ARTASTrackNumber)
                                artasTrackNums.get(0);
                        record.setArtasTrackNumber(new ArtasTrackNumber(
                                new ArtasTrackUnit(number.unitID, number.sysTrackNumber)));
                    }

                    // several track numbers: the first one plus the remaining units
                    else if (artasTrackNums.size() != 0) {

                        // get the first entry
                        ARTASEnrichmentInfo.ARTASTrackNumber firstNumber = (ARTASEnrichmentInfo.ARTASTrackNumber)
                                artasTrackNums.get(0);

                        // get the rest
                        ArtasTrackUnit[] unitList = new ArtasTrackUnit[artasTrackNums.size() - 1];
                        for (int x = 1; x < artasTrackNums.size(); x++) {
                            ARTASEnrichmentInfo.ARTASTrackNumber number = (ARTASEnrichmentInfo.ARTASTrackNumber)
                                    artasTrackNums.get(x);
                            // The loop starts at 1, so x - 1 packs the remaining entries into
                            // unitList starting at index 0.
                            unitList[x - 1] = new ArtasTrackUnit(number.unitID, number.sysTrackNumber);
                        }

                        record.setArtasTrackNumber(new ArtasTrackNumber(
                                new ArtasTrackUnit(firstNumber.unitID, firstNumber.sysTrackNumber),
                                unitList));
                    }
                }

                if (info.isSSRCode_present()) {
                    // The code passes through Integer and its decimal toString before
                    // FourDigitOctalCode reads it as an octal digit string, so a value of 7000
                    // arrives as the text "7000".
                    record.setTrackMode3A(new Integer(info.getSSRCode()).toString());
                }

                if (info.isCallsign_present()) {
                    // Seven characters is the same size setCallsign gives the field. A longer
                    // callsign is only reported and skipped, and the remaining fields are still
                    // copied.
                    if (info.getCallsign().length() <= 7)
                        record.setCallsign(info.getCallsign());
                    else
                        Reporter.Message("AsterixCat32Adapter - Callsign (" + info.getCallsign() +
                                ") is longer than 7 characters, can not set in Cat32 message.");
                }

                if (info.isPlnNumber_present()) {
                    record.setPlnNumber(info.getPlnNumber());
                }

                // One FlightCategory is built from two flag pairs. flightCatPresent records
                // whether either pair was present, and a pair that is absent contributes 0.
                boolean flightCatPresent = false;
                int atCategory = 0;
                if (info.isFlightCat_GAT_present() & info.isFlightCat_OAT_present()) {
                    flightCatPresent = true;
                    // OAT and GAT map to 3 when both are set, 1 for OAT only, 2 for GAT only and 0
                    // for neither.
                    if (info.getFlightCat_OAT() && info.getFlightCat_GAT())
                        atCategory = 0x3;
                    else if (info.getFlightCat_OAT())
                        atCategory = 0x1;
                    else if (info.getFlightCat_GAT())
                        atCategory = 0x2;
                }

                int frCategory = 0;
                if (info.isFlightCat_FR1_present() && info.isFlightCat_FR2_present()) {
                    flightCatPresent = true;
                    // The FR flags map the other way round: both give 3, FR1 only gives 2 and FR2
                    // only gives 1. For example, OAT alone with no FR pair produces
                    // FlightCategory(1, 0, 0).
                    if (info.getFlightCat_FR1() && info.getFlightCat_FR2())
                        frCategory = 0x3;
                    else if (info.getFlightCat_FR1())
                        frCategory = 0x2;
                    else if (info.getFlightCat_FR2())
                        frCategory = 0x1;
                }

                if (flightCatPresent) {
                    record.setFlightCategory(new FlightCategory(
                            atCategory, frCategory, 0));
                }

                if (info.isDepartureAirport_present())
                    record.setDepartureAirport(info.getDepartureAirport());

                if (info.isDestinationAirport_present())
                    record.setDestinationAirport(info.getDestinationAirport());

                if (info.isCurrentClearedFlightLevel_present())
                    record.setCurrentClearedFlightLevel(info.getCurrentClearedFlightLevel());

                if (info.isControlPos_centre_present() && info.isControlPos_position_present())
                    record.setCurrentControlPosition(new ControlPosition(
                            info.getControlPos_centre(), info.getControlPos_position()));

                if (info.isTypeOfAircraft_present())
                    record.setTypeOfAircraft(info.getTypeOfAircraft());

                if (info.isTurbulenceCategory_present())
                    record.setCategoryOfTurbulence(info.getTurbulenceCategory());

                if (info.isAllocatedSSRCodes_present()) {
                    // Each list entry is cast to String and read as an octal code. An empty list
                    // still sets an AllocatedSSRCodes built from a zero-length array.
                    FourDigitOctalCode[] ssrCodes = new FourDigitOctalCode[info.getAllocatedSSRCodes().size()];
                    for (int y = 0; y < info.getAllocatedSSRCodes().size(); y++) {
                        ssrCodes[y] = new FourDigitOctalCode((String) info.getAllocatedSSRCodes().get(y));
                    }
                    record.setAllocatedSSRCodes(new AllocatedSSRCodes(ssrCodes));
                }


            } catch (AsterixException e) {
                // An AsterixException from any setter ends the copying, so fields after the
                // failing one stay unset while those set before it remain on the record.
                Reporter.Error("AsterixCat32Adapter - Error creating a Cat32 message from ARTASEnrichmentInfo.");
            }
        } else
            Reporter.Error("Incompatible conversion to Asterix Cat-32");
    }

    /**
     * Converts this cat 32 adapter to an asterix message.
     */
    @Override
    public AsterixMessage toAsterixMessage() {

        // A new message is built on each call and holds only the current record.
        AsterixMessage message = new AsterixMessage();

        try {
            // Callers must handle a null result, since an AsterixException from addRecord is
            // reported below and null is returned.
            message.addRecord(record);
            return message;
        } catch (AsterixException ae) {
            Reporter.Error("Attempted to add an invalid Category 32 record to a message.", ae);
            return null;
        }
    }

    /**
     * Conversion back to a report is not supported.
     *
     * @return null.
     */
    @Override
    public AsterixReport toAsterixReport() {

        return null;
    }
}
