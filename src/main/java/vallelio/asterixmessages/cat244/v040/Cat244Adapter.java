/*
 * Converts between a GeneratedADSBReport and a Category 244 record in both directions, and wraps
 * the held record in an AsterixMessage. setReport or setRecord fills the one record field, and
 * toAsterixMessage and toGeneratedADSBReport read it, so one of the setters must run first. Only
 * fields the report marks as set are copied into the record. On the way back, a field is copied
 * only when the record holds a non-null object or a number other than the unset marker. Vertical
 * rates and ground speed are rescaled each way so that a round trip gives back the original value.
 */
package vallelio.asterixmessages.cat244.v040;

import atc.adsb.entity.GeneratedADSBReport;
import atc.adsb.entity.ProjectedProfilePoint;
import atc.common.asterix.AsterixReport;

import torretec.utilities.Speed;

import vallelio.asterixmessages.AsterixAdapter;
import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.AsterixMessage;
import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.fields.AsterixLatLongPosition;
import vallelio.asterixmessages.fields.SixBitString;
import vallelio.asterixmessages.fields.fixed.AirSpeed;
import vallelio.asterixmessages.fields.fixed.EmitterCategory;
import vallelio.asterixmessages.fields.fixed.GroundAccelerations;
import vallelio.asterixmessages.fields.fixed.Mode3ACode;
import vallelio.asterixmessages.fields.fixed.ProjectedProfile;
import vallelio.asterixmessages.fields.fixed.SelectedFlightLevel;
import vallelio.asterixmessages.fields.fixed.TargetStatus;
import vallelio.asterixmessages.fields.repetitive.ProjectedProfiles;

import gsdk.utilities.Constants;
import gsdk.utilities.Reporter;

import java.util.Iterator;
import java.util.List;

public class Cat244Adapter implements AsterixAdapter {

    public Cat244Adapter() {
        super();
    }

    /**
     * Shared state for every conversion; it stays null until a setter stores a record, and
     * toGeneratedADSBReport reads it without a null check.
     */
    private Cat244Record record;

    /**
     * Any other record type, and null, leaves the stored record as it was, with no error reported.
     */
    public void setRecord(AsterixRecord record) {
        if (record instanceof Cat244Record) {
            this.record = (Cat244Record) record;
        }
    }

    /**
     * Fills a fresh record from the report's set fields, in a fixed order; any other report type
     * is reported as an error and the old record is kept.
     */
    public void setReport(AsterixReport report) {
        if (report instanceof GeneratedADSBReport) {

            GeneratedADSBReport sreport = (GeneratedADSBReport) report;
            // A new record is made for every call, so fields from an earlier conversion never
            // carry over.
            record = new Cat244Record();

            // If a setter throws, the error is reported and the fields copied before it stay in
            // the record, so the record may be only partly filled.
            try {
                if (sreport.isAircraftTypeSet()) {
                    record.setAircraftType(sreport.getAircraftType());
                }

                if (sreport.isAirSpeedSet()) {
                    int speedType = sreport.getAirSpeed().getSpeedType();
                    double speed = sreport.getAirSpeed().getSpeed();
                    // Speed type 3 is converted with the knots-to-nautical-miles-per-second
                    // helper, and toGeneratedADSBReport undoes it for the same type; other types
                    // are stored as given.
                    if (speedType == 3) {
                        speed = Constants.convertKnotsToNauticalMilesPerSecond(speed);
                    }
                    record.setAirSpeed(new AirSpeed(speedType, speed));
                }

                if (sreport.isBarometricVerticalRateSet()) {
                    // The rate is multiplied by 60 here and divided by 60 when read back, so 10 is
                    // stored as 600 and returns as 10.
                    record.setBarometricVerticalRate(sreport.getBarometricVerticalRate() * 60.0);
                }

                if (sreport.isCourseSet()) {
                    record.setCourse(sreport.getCourse());
                }

                if (sreport.isEmitterCategorySet()) {
                    record.setEmitterCategory(sreport.getEmitterCategory());
                }

                if (sreport.isFlightLevelSet()) {
                    record.setFlightLevel(sreport.getFlightLevel());
                }

                if (sreport.isGeometricAltitudeSet()) {
                    record.setGeometricAltitude(sreport.getGeometricAltitude());
                }

                if (sreport.isGeometricVerticalRateSet()) {
                    record.setGeometricVerticalRate(sreport.getGeometricVerticalRate() * 60.0);
                }

                if (sreport.isGroundAccelerationsSet()) {
                    record.setGroundAccelerations(new GroundAccelerations(sreport.getGroundAccelerationAlong(), sreport.getGroundAccelerationAcross(), sreport.getGroundAccelerationVertical()));
                }

                if (sreport.isGroundSpeedSet()) {
                    // Stored in nautical miles per second; toGeneratedADSBReport converts it back
                    // to knots with the matching helper.
                    record.setGroundSpeed(Constants.convertKnotsToNauticalMilesPerSecond(sreport.getGroundSpeed()));
                }

                if (sreport.isIcao24BitAddressSet()) {
                    record.setIcao24BitAddress(sreport.getIcao24BitAddress());
                }

                if (sreport.isPositionSet()) {
                    record.setLatLongPosition(sreport.getPosition());
                }

                if (sreport.isMagneticHeadingSet()) {
                    record.setMagneticHeading(sreport.getMagneticHeading());
                }

                if (sreport.isMode3ACodeSet()) {
                    record.setMode3ACode(new Mode3ACode(sreport.getMode3ACode(), sreport.isMode3ACodeValid()));
                }

                if (sreport.isProjectedProfilesSet()) {
                    List ppList = sreport.getProjectedProfiles();
                    // The array has the same size as the list and is filled in iteration order, so
                    // every slot is used; an empty list gives an empty ProjectedProfiles.
                    ProjectedProfile pp[] = new ProjectedProfile[ppList.size()];
                    Iterator ppIt = ppList.iterator();
                    int i = 0;
                    while (ppIt.hasNext()) {
                        ProjectedProfilePoint ppSource = (ProjectedProfilePoint) ppIt.next();
                        ProjectedProfile pptarget = new ProjectedProfile(ppSource.getAltitude(), ppSource.getLlp(), ppSource.isTta(), ppSource.getTtg(), ppSource.isTca(), ppSource.isNc(), ppSource.getTcp());

                        // The point's position is passed as it stands, while the reverse
                        // conversion calls toLatLongPosition on the stored position.
                        pp[i++] = pptarget;
                    }
                    record.setProjectedProfile(new ProjectedProfiles(pp));
                }

                if (sreport.isRateOfTurnSet()) {
                    record.setRateOfTurn(sreport.getRateOfTurn());
                }

                if (sreport.isSelectedFlightLevelSet()) {
                    record.setSelectedFlightLevel(new SelectedFlightLevel(sreport.isSelectedFlightLevelSet(), sreport.getSelectedFlightLevel()));
                }

                if (sreport.isTargetIdentificationSet()) {
                    record.setTargetIdentification(sreport.getTargetIdentification());
                }

                if (sreport.isTargetStatusSet()) {
                    record.setTargetStatus(sreport.getTargetStatus());
                }

                if (sreport.isTrajectoryIdSet()) {
                    record.setTrajectoryID(sreport.getTrajectoryId());
                }

                if (sreport.isTimeOfDaySet()) {
                    record.setTimeOfDay(sreport.getTimeOfDay());
                }

            } catch (AsterixException e) {
                // The exception itself is not passed to the reporter here, unlike in
                // toAsterixMessage.
                Reporter.Error("Attempted to convert invalid GeneratedADSBReport to Category 244 message.");
            }
        } else {
            // Reached for null as well, since instanceof is false for null.
            Reporter.Error("Invalid asterix report conversion to Cat 244");
        }
    }

    /**
     * Wraps the current record as the only record of a new message.
     */
    public AsterixMessage toAsterixMessage() {

        AsterixMessage message = new AsterixMessage();

        try {
            message.addRecord(record);
        } catch (AsterixException ae) {
            Reporter.Error("Attempted to add an invalid Category 244 record to a message.", ae);
            // Callers must expect null when the record cannot be added.
            return null;
        }

        return message;

    }

    /**
     * Builds a new report from the stored record and copies only the fields the record holds;
     * fields left out keep the new report's own defaults.
     */
    public GeneratedADSBReport toGeneratedADSBReport() {
        GeneratedADSBReport report = new GeneratedADSBReport();

        String acType = record.getAircraftType();
        if (acType != null) {
            report.setAircraftType(acType);
        }

        AirSpeed airSpeed = record.getAirSpeed();
        if (airSpeed != null) {

            // The type is kept as 3 and only the number is converted back, matching the conversion
            // in setReport.
            if (airSpeed.getType() == 3) { //convert mach
                report.setAirSpeed(new Speed(Constants.convertNauticalMilesPerSecondToKnots(airSpeed.getSpeed()), 3));
            } else
                report.setAirSpeed(new Speed(airSpeed.getSpeed(), airSpeed.getType()));
        }

        // 2.147483647E09 marks a value that was not given
        double baroVR = record.getBarometricVerticalRate();
        // The marker equals Integer.MAX_VALUE as a double, and the exact comparison works only if
        // the record returns that same value when the field is empty.
        if (baroVR != 2.147483647E09) {
            report.setBarometricVerticalRate(baroVR/60.0);
        }

        double course = record.getCourse();
        if (course != 2.147483647E09) {
            report.setCourse(course);
        }

        EmitterCategory ec = record.getEmitterCategory();
        if (ec != null) {
            report.setEmitterCategory(ec.getValue());
        }

        double fl = record.getFlightLevel();
        if (fl != 2.147483647E09) {
            report.setFlightLevel(fl);
        }

        double ga = record.getGeometricAltitude();
        if (ga != 2.147483647E09) {
            report.setGeometricAltitude(ga);
        }

        double gvr = record.getGeometricVerticalRate();
        if (gvr != 2.147483647E09) {
            report.setGeometricVerticalRate(gvr/60.0);
        }

        GroundAccelerations gacc = record.getGroundAccelerations();
        if (gacc != null) {
            report.setGroundAccelerations(gacc.getAcross(), gacc.getAlong(), gacc.getVertical());
        }

        double gs = record.getGroundSpeed();
        if (gs != 2.147483647E09) {
            report.setGroundSpeed(Constants.convertNauticalMilesPerSecondToKnots(gs));
        }

        String icao = record.getIcao24BitAddress();
        if (icao != null) {
            report.setIcao24BitAddress(icao);
        }

        AsterixLatLongPosition llp = record.getLatLongPosition();
        if (llp != null) {
            report.setPosition(llp.toLatLongPosition());
        }

        double mh = record.getMagneticHeading();
        if (mh != 2.147483647E09) {
            report.setMagneticHeading(mh);
        }

        Mode3ACode m3a = record.getMode3ACode();
        if (m3a != null) {
            report.setMode3ACode(m3a.getStringValue(), true);
        }

        if (record.getProjectedProfile() != null) {
            // Each point is rebuilt with its position turned back into a LatLongPosition and added
            // in array order, so the order given to setReport is kept.
            ProjectedProfile pps[] = record.getProjectedProfile().toArray();
            for (int i = 0; i < pps.length; i++) {
                ProjectedProfile pp = pps[i];
                report.addProjectedProfile(new ProjectedProfilePoint(pp.getAltitude(), pp.getLatLong().toLatLongPosition(), pp.getTta(), pp.getTtg(), pp.getTca(), pp.getNc(), pp.getTcp()));
            }
        }

        double rot = record.getRateOfTurn();
        if (rot != 2.147483647E09) {
            report.setRateOfTurn(rot);
        }

        SelectedFlightLevel sfl = record.getSelectedFlightLevel();
        if (sfl != null) {
            report.setSelectedFlightLevel(sfl.getLevel(), sfl.isValid());
        }

        SixBitString tid = record.getTargetID();
        if (tid != null) {
            report.setTargetIdentification(tid.toString());
        }

        TargetStatus ts = record.getTargetStatus();
        if (ts != null) {
            report.setTargetStatus(ts.getValue());
        }

        int trid = record.getTrajectoryID();
        // The trajectory id is an int, so its unset marker is Integer.MAX_VALUE itself instead of
        // the double form used for the other numbers.
        if (trid != Integer.MAX_VALUE) {
            report.setTrajectoryId(trid);
        }

        double tod = record.getTimeOfDay();
        if (tod != 2.147483647E09) {
            report.setTimeOfDay(tod);
        }

        return report;
    }

// conversion to AsterixReport is not supported
    public AsterixReport toAsterixReport() {
// Callers of this method always get null; a report must be built with toGeneratedADSBReport.
return null;
    }
}
