/*
 * Translates ASTERIX messages between Category 244 and Category 21 by copying each record, field
 * by field, into a new record of the other category. Both methods first check the message
 * category, report a mismatch through Reporter.Error and return null, then walk the input records,
 * skipping any that are not of the expected record class. Null fields and values equal to the
 * absent marker are left unset in the output. Projected profiles and trajectory intent items are
 * mapped onto each other, and conversion errors are reported without stopping the loop.
 */
package vallelio.asterixmessages.utilities;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.AsterixMessage;
import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.cat21.v020.Cat21Record;
import vallelio.asterixmessages.cat244.v040.Cat244Record;
import vallelio.asterixmessages.fields.compound.TrajectoryIntent;
import vallelio.asterixmessages.fields.extending.RateOfTurnTI;
import vallelio.asterixmessages.fields.fixed.FigureOfMerit;
import vallelio.asterixmessages.fields.fixed.GroundVector;
import vallelio.asterixmessages.fields.fixed.ProjectedProfile;
import vallelio.asterixmessages.fields.fixed.TrajectoryIntentDataItem;
import vallelio.asterixmessages.fields.fixed.TrajectoryIntentStatus;
import vallelio.asterixmessages.fields.repetitive.ProjectedProfiles;
import vallelio.asterixmessages.fields.repetitive.TrajectoryIntentData;

import gsdk.utilities.Reporter;

public class MessageConverter {
    
    /**
     * Returns null for any category other than 244; otherwise a new message holding one Category
     * 21 record per Category 244 record that converts without an AsterixException.
     */
    public static AsterixMessage convert244To21(AsterixMessage in) {
        if (in.getCategory() != 244) {
            Reporter.Error("MessageConverter failure, expected a Category 244 message, got a Category " + in.getCategory());
            return null;
        }
        
        AsterixMessage out = new AsterixMessage();
        
        AsterixRecord[] inRecords = in.getRecords();
        
        for (int i = 0 ; i<inRecords.length ; i++) {
            // Records of any other class are skipped without a report.
            if (inRecords[i] instanceof Cat244Record) {
                Cat244Record inRecord = (Cat244Record)inRecords[i];
                Cat21Record outRecord = new Cat21Record();
                try {
                    // Air speed is handed across directly, with no null check, unlike the optional
                    // fields below.
                    outRecord.setAirSpeed(inRecord.getAirSpeed());
                    
                    // 2.147483647E09 marks a value that is not present
                    double barometricVR = inRecord.getBarometricVerticalRate();
                    if (barometricVR != 2.147483647E09) outRecord.setBarometricVerticalRate(barometricVR);
                    
                    if (inRecord.getEmitterCategory() != null) outRecord.setEmitterCategory(inRecord.getEmitterCategory().getValue());

                    double fl  = inRecord.getFlightLevel();
                    if (fl != 2.147483647E09) outRecord.setFlightLevel(fl);
                    
                    double geoAlt = inRecord.getGeometricAltitude();
                    if (geoAlt != 2.147483647E09) outRecord.setGeometricAltitude(geoAlt);
                    
                    double geoVR = inRecord.getGeometricVerticalRate();
                    if (geoVR != 2.147483647E09) outRecord.setGeometricVerticalRate(geoVR);
                    
                    double mh = inRecord.getMagneticHeading();
                    if (mh != 2.147483647E09) outRecord.setMagneticHeading(mh);                    
                    
                    double rot = inRecord.getRateOfTurn();
                    // Category 21 keeps rate of turn in a RateOfTurnTI field, so the number is
                    // wrapped with 0 as its first argument.
                    if (rot != 2.147483647E09) outRecord.setRateOfTurn(new RateOfTurnTI(0, rot));
                    
                    // The target identification is passed on as its string form.
                    if (inRecord.getTargetID() != null) outRecord.setTargetIdentification(inRecord.getTargetID().toString());

                    if (inRecord.getTargetStatus() != null) outRecord.setTargetStatus(inRecord.getTargetStatus().getValue());

                    double timeOfDay = inRecord.getTimeOfDay();
                    if (timeOfDay != 2.147483647E09) outRecord.setTimeOfDay(inRecord.getTimeOfDay());

                    // Each projected profile becomes one trajectory intent item, keeping its tca,
                    // nc, tcp, altitude and position; the remaining item arguments are filled with
                    // zeros and false.
                    if (inRecord.getProjectedProfile() != null) {
                        ProjectedProfile[] pps = inRecord.getProjectedProfile().toArray();
                        int ppCount = pps.length;
                        TrajectoryIntentDataItem[] tiData = new TrajectoryIntentDataItem[ppCount];
                        for (int j = 0 ; j<ppCount ; j++) {
                            ProjectedProfile pp = pps[j];
                            tiData[j] = new TrajectoryIntentDataItem(pp.getTca(), pp.getNc(), pp.getTcp(), pp.getAltitude(), pp.getLatLong().toLatLongPosition(), 0, 0, false, false, 0, 0.0);
                        }
                        // The intent status is built with both flags true whenever profiles exist.
                        outRecord.setTrajectoryIntent(new TrajectoryIntent(new TrajectoryIntentStatus(true, true), new TrajectoryIntentData(tiData)));
                    }
                    
                    // The ground vector is set on every converted record, taking ground speed and
                    // course straight from the input with no absent-value check.
                    outRecord.setGroundVector(new GroundVector(inRecord.getGroundSpeed(), inRecord.getCourse()));
                    if ( inRecord.getLatLongPosition() != null ) outRecord.setPositionWGS84(inRecord.getLatLongPosition().toLatLongPosition());
                    
                    // The address is turned into text with String.valueOf, since the Category 21
                    // setter is called with a string.
                    outRecord.setTargetAddress( String.valueOf( inRecord.getIcao24BitAddress() ));
                    // The cast keeps only the integer part, e.g. a speed of 250.9 is stored as
                    // 250.
                    if ( inRecord.getAirSpeed() != null ) outRecord.setTrueAirSpeed((int)inRecord.getAirSpeed().getSpeed());
                    // The figure of merit is a fixed value, not taken from the input record.
                    outRecord.setFigureOfMerit(new FigureOfMerit(0, 0, 0, 1));
                    // Adding inside the try means a record whose conversion throws never reaches
                    // the output message.
                    out.addRecord(outRecord);
                } catch (AsterixException e) {
                    // Only this record is lost; the loop carries on with the next one.
                    Reporter.Error("Smart Test Harness: Error converting Cat 244 message to Cat 21: " + e.getMessage());
                }
            }
        }
        return out;
    }
    
    /**
     * Returns null for any category other than 21; otherwise a new message with one Category 244
     * record per Category 21 record found.
     */
    public static AsterixMessage convert21To244(AsterixMessage in) {
        if (in.getCategory() != 21) {
            Reporter.Error("MessageConverter failure, expected a Category 21 message, got a Category " + in.getCategory());
            return null;
        }
        AsterixMessage out = new AsterixMessage();
        
        AsterixRecord[] inRecords = in.getRecords();
        for (int i = 0 ; i<inRecords.length ; i++) {
            if (inRecords[i] instanceof Cat21Record) {
                Cat21Record inRecord = (Cat21Record)inRecords[i];
                Cat244Record outRecord = new Cat244Record();
                try {

                    outRecord.setAirSpeed(inRecord.getAirSpeed());
                    
                    // 2.147483647E09 marks a value that is not present
                    double barometricVR = inRecord.getBarometricVerticalRate();
                    if (barometricVR != 2.147483647E09) outRecord.setBarometricVerticalRate(barometricVR);
                    
                    if (inRecord.getEmitterCategory() != null) outRecord.setEmitterCategory(inRecord.getEmitterCategory().getValue());

                    double fl  = inRecord.getFlightLevel();
                    if (fl != 2.147483647E09) outRecord.setFlightLevel(fl);
                    
                    double geoAlt = inRecord.getGeometricAltitude();
                    if (geoAlt != 2.147483647E09) outRecord.setGeometricAltitude(geoAlt);
                    
                    double geoVR = inRecord.getGeometricVerticalRate();
                    if (geoVR != 2.147483647E09) outRecord.setGeometricVerticalRate(geoVR);
                    
                    double mh = inRecord.getMagneticHeading();
                    if (mh != 2.147483647E09) outRecord.setMagneticHeading(mh);                    
                    
                    // Category 21 holds rate of turn in its own field, so that field is checked
                    // for null before its number is tested against the absent marker.
                    if (inRecord.getRateOfTurn() != null) {
                        double rot = inRecord.getRateOfTurn().getRateOfTurn();
                        if (rot != 2.147483647E09) outRecord.setRateOfTurn(rot);
                    }
                    
                    if (inRecord.getTargetID() != null) outRecord.setTargetIdentification(inRecord.getTargetID().toString());

                    if (inRecord.getTargetStatus() != null) outRecord.setTargetStatus(inRecord.getTargetStatus().getValue());

                    double timeOfDay = inRecord.getTimeOfDay();
                    if (timeOfDay != 2.147483647E09) outRecord.setTimeOfDay(inRecord.getTimeOfDay());
                    
                    // The ground vector is split into its two parts, with the track angle used as
                    // course.
                    if (inRecord.getGroundVector() != null) {
                        outRecord.setGroundSpeed(inRecord.getGroundVector().getGroundSpeed());
                        outRecord.setCourse(inRecord.getGroundVector().getTrackAngle());
                    }    
                    
                    if (inRecord.getPositionWGS84() != null) outRecord.setLatLongPosition(inRecord.getPositionWGS84().toLatLongPosition());
                    
                    // The target address is copied across with no null or absent check.
                    outRecord.setIcao24BitAddress(inRecord.getTargetAddress());
                    
                    // Profiles are copied only when the intent status reports data available; an
                    // intent without available data yields no projected profile.
                    if (inRecord.getTrajectoryIntent() != null && inRecord.getTrajectoryIntent().getStatus().isDataAvailable()) {
                        TrajectoryIntentDataItem[] tids = inRecord.getTrajectoryIntent().getData().toArray();
                        int tidCount = tids.length;
                        ProjectedProfile[] pps = new ProjectedProfile[tidCount];
                        for (int j = 0 ; j<tidCount ; j++) {
                            TrajectoryIntentDataItem tid = tids[j];
                            // Each item keeps altitude, position, tca, nc and tcp number; the
                            // other profile arguments are fixed at false and 0.0.
                            pps[j] = new ProjectedProfile(tid.getAltitude(), tid.getLatLong(), false, 0.0, tid.getTca(), tid.getNc(), tid.getTcpNumber());
                        }
                        outRecord.setProjectedProfile(new ProjectedProfiles(pps));
                    }
                    
                } catch (AsterixException e) {
                    // Unlike convert244To21, the record is still added below, holding whatever
                    // fields were set before the exception.
                    Reporter.Error("Smart Test Harness: Error converting Cat 21 message to Cat 244: " + e.getMessage());
                }
                // Adding the record has its own try so a failure here is reported and the loop
                // still moves to the next record.
                try {
                    out.addRecord(outRecord);
                } catch ( AsterixException ae ) {
                    Reporter.Error("Problem converting Asterix Message from cat 21 to cat 244.");
                }
            }
        }
        return out;
    }
}
