/*
 * Holds the values of one decoded report and pairs most of them with a boolean that records
 * whether a setter ever supplied it, so callers can tell a missing field from a real zero. Values
 * arrive one setter at a time in any order. Projected profile points are collected into a lazily
 * created list, and pilot selection data is attached as a separate object. toString gives only a
 * fixed label, while toLongString builds a multi-line dump of all fields.
 */
package atc.adsb.entity;

import atc.common.asterix.AsterixReport;

import torretec.utilities.Speed;

import gsdk.geometry.LatLongPosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A single Asterix CAT244 ADS-B report.
 */
public class GeneratedADSBReport extends AsterixReport {
    
    // Trajectory ID
    private int trajectoryId;
    /**
     * Each flag in this class starts false, and only the matching setter turns it true. The
     * getters return Java defaults (0, 0.0 or null) for values never set, so the flag is the only
     * way to tell an absent field from a real zero.
     */
    private boolean isTrajectoryIdSet = false;
    
    // Time of Day
    private double timeOfDay;
    private boolean isTimeOfDaySet = false;
    
    // Position (Latitude and longitude)
    private LatLongPosition position;
    private boolean isPositionSet = false;
    
    // Geometric Altitude
    private double geometricAltitude;
    private boolean isGeometricAltitudeSet = false;
    
    // Flight level
    private double flightLevel;
    private boolean isFlightLevelSet = false;
    
    // Ground speed [ground vector]
    private double groundSpeed;
    private boolean isGroundSpeedSet = false;
    
    // Air Speed. Optional subfield.
    private Speed airSpeed;
    private boolean isAirSpeedSet = false;
    
    // Course Angle (ground vector)
    private double course;
    private boolean isCourseSet = false;
    
    // Magnetic Heading.
    private double magneticHeading;
    private boolean isMagneticHeadingSet = false;
    
    // Vertical Rate (geometric altitude)
    private double geometricVerticalRate;
    private boolean isGeometricVerticalRateSet = false;
    
    // Barometric Vertical Speed
    private double barometricVerticalRate;
    private boolean isBarometricVerticalRateSet = false;
    
    // Ground Acceleration, Composite subfield
    private double groundAccelerationAlong;
    private double groundAccelerationAcross;
    private double groundAccelerationVertical;
    /**
     * One flag covers all three acceleration components because setGroundAccelerations only ever
     * assigns them together.
     */
    private boolean isGroundAccelerationsSet = false;
    
    // Rate of Turn, optional subfield
    private double rateOfTurn;
    private boolean isRateOfTurnSet = false;
    
    // Projected profiles.
    private List projectedProfiles;
    /**
     * Stays false until the first addProjectedProfile call, and until then projectedProfiles is
     * null rather than an empty list.
     */
    private boolean isProjectedProfilesSet = false;
    
    // Selected Flight Level.
    private double selectedFlightLevel;
    private boolean isSelectedFlightLevelSet = false;
    
    // ICAO 24 bit address
    private String icao24BitAddress;
    private boolean isIcao24BitAddressSet = false;
    
    // Mode 3A code
    private boolean mode3ACodeIsValid;
    private String mode3ACode;
    /**
     * setMode3ACode sets this to true whatever validity is passed, so a code can be present yet
     * marked invalid; check isMode3ACodeValid separately.
     */
    private boolean isMode3ACodeSet = false;
    
    // Target Identification
    private String targetIdentification;
    private boolean isTargetIdentificationSet = false;
    
    // Target Aircraft Type
    private String aircraftType;
    private boolean isAircraftTypeSet = false;
    
    // Emitter category
    private int emitterCategory;
    private boolean isEmitterCategorySet = false;
    
    // Target Status
    private int targetStatus;
    private boolean isTargetStatusSet = false;
    
    // Time this report was received.
    private double receivedTime;
    
    // FPM data
    private PilotSelectionReport pilotSelectionReport = null;
    
    public String getAircraftType() { return aircraftType; }
    public void setAircraftType(String aircraftType) {
            this.aircraftType = aircraftType;
            isAircraftTypeSet = true;
    }
    
    public void setAirSpeed(Speed airSpeed) {
            this.airSpeed = airSpeed;
            isAirSpeedSet = true;
    }
    
    public Speed getAirSpeed() { return airSpeed; }
    
    public double getBarometricVerticalRate() { return barometricVerticalRate; }
    public void setBarometricVerticalRate(double barometricVerticalRate) {
            this.barometricVerticalRate = barometricVerticalRate;
            isBarometricVerticalRateSet = true;
    }
    
    public double getCourse() { return course; }
    public void setCourse(double course) {
            this.course = course;
            isCourseSet = true;
    }
    
    public int getEmitterCategory() { return emitterCategory; }
    public void setEmitterCategory(int emitterCategory) {
            this.emitterCategory = emitterCategory;
            isEmitterCategorySet = true;
    }
    
    public double getFlightLevel() { return flightLevel; }
    public void setFlightLevel(double flightLevel) {
            this.flightLevel = flightLevel;
            isFlightLevelSet = true;
    }
    
    public double getGeometricAltitude() { return geometricAltitude; }
    public void setGeometricAltitude(double geometricAltitude) {
            this.geometricAltitude = geometricAltitude;
            isGeometricAltitudeSet = true;
    }
    
    public double getGeometricVerticalRate() { return geometricVerticalRate; }
    public void setGeometricVerticalRate(double geometricVerticalRate) {
            this.geometricVerticalRate = geometricVerticalRate;
            isGeometricVerticalRateSet = true;
    }
    
    /**
     * Arguments come in the order across, along, vertical, unlike the field declarations and
     * toLongString, which put along first; swapping them at a call site silently exchanges the two
     * horizontal components.
     */
    public void setGroundAccelerations(double groundAccelerationAcross, double groundAccelerationAlong, double groundAccelerationVertical) {
            this.groundAccelerationAcross = groundAccelerationAcross;
            this.groundAccelerationAlong = groundAccelerationAlong;
            this.groundAccelerationVertical = groundAccelerationVertical;
            isGroundAccelerationsSet = true;
    }
    
    public double getGroundAccelerationAcross() { return groundAccelerationAcross; }
    public double getGroundAccelerationAlong() { return groundAccelerationAlong; }
    public double getGroundAccelerationVertical() { return groundAccelerationVertical; }
    
    public double getGroundSpeed() { return groundSpeed; }
    public void setGroundSpeed(double groundSpeed) {
            this.groundSpeed = groundSpeed;
            isGroundSpeedSet = true;
    }
    
    public String getIcao24BitAddress() { return icao24BitAddress; }
    public void setIcao24BitAddress(String icao24BitAddress) {
            this.icao24BitAddress = icao24BitAddress;
            isIcao24BitAddressSet = true;
    }
    
    public double getMagneticHeading() { return magneticHeading; }
    public void setMagneticHeading(double magneticHeading) {
            this.magneticHeading = magneticHeading;
            isMagneticHeadingSet = true;
    }
    
    public String getMode3ACode() { return mode3ACode; }
    public void setMode3ACode(String mode3ACode, boolean mode3ACodeIsValid) {
            this.mode3ACode = mode3ACode;
            this.mode3ACodeIsValid = mode3ACodeIsValid;
            isMode3ACodeSet = true;
    }
    public boolean isMode3ACodeValid() { return mode3ACodeIsValid; }
    
    
    public LatLongPosition getPosition() { return position; }
    public void setPosition(LatLongPosition position) {
            this.position = position;
            isPositionSet = true;
    }
    
    /**
     * Returns the internal list itself, so points added through it appear in the report without
     * raising isProjectedProfilesSet; returns null if addProjectedProfile was never called.
     */
    public List getProjectedProfiles() { return projectedProfiles; }
    /**
     * The list is created on the first call, keyed off the flag rather than a null check. Later
     * calls append, so points keep arrival order and duplicates are kept.
     */
    public void addProjectedProfile(ProjectedProfilePoint projectedProfile) {
            if (!isProjectedProfilesSet) {
                projectedProfiles = new ArrayList();
            }
            projectedProfiles.add(projectedProfile);
            isProjectedProfilesSet = true;
    }
    
    public double getRateOfTurn() { return rateOfTurn; }
    public void setRateOfTurn(double rateOfTurn) {
            this.rateOfTurn = rateOfTurn;
            isRateOfTurnSet = true;
    }
    
    public double getSelectedFlightLevel() { return selectedFlightLevel; }
    /**
     * Unlike the other setters, the flag takes the caller's validity argument instead of true.
     * Passing false stores the value but reports it unset, and also clears a flag that an earlier
     * call had raised.
     */
    public void setSelectedFlightLevel(double selectedFlightLevel, boolean isSelectedFlightLevelValid) {
            this.selectedFlightLevel = selectedFlightLevel;
            this.isSelectedFlightLevelSet = isSelectedFlightLevelValid;
    }
    
    public String getTargetIdentification() { return targetIdentification; }
    /**
     * Whitespace is trimmed before storing, so "ABC123  " is stored as "ABC123". The argument must
     * be non-null because trim is called on it.
     */
    public void setTargetIdentification(String targetIdentification) {
            this.targetIdentification = targetIdentification.trim();
            isTargetIdentificationSet = true;
    }
    
    public int getTargetStatus() { return targetStatus; }
    public void setTargetStatus(int targetStatus) {
            this.targetStatus = targetStatus;
            isTargetStatusSet = true;
    }
    
    public double getTimeOfDay() { return timeOfDay; }
    public void setTimeOfDay(double timeOfDay) {
            this.timeOfDay = timeOfDay;
            isTimeOfDaySet = true;
    }
    
    public int getTrajectoryId() { return trajectoryId; }
    public void setTrajectoryId(int trajectoryId) {
            this.trajectoryId = trajectoryId;
            this.isTrajectoryIdSet = true;
    }
    
    // Return true if the data report corresponding to the mentioned getter has been set.
    // This may be useful in cases where you don't want values that have not been set to
    // be returned from the getters
    public boolean isAircraftTypeSet() { return isAircraftTypeSet; }
    public boolean isAirSpeedSet() { return isAirSpeedSet; }
    public boolean isBarometricVerticalRateSet() { return isBarometricVerticalRateSet; }
    public boolean isCourseSet() { return isCourseSet; }
    public boolean isEmitterCategorySet() { return isEmitterCategorySet; }
    public boolean isFlightLevelSet() { return isFlightLevelSet; }
    public boolean isGeometricAltitudeSet() { return isGeometricAltitudeSet; }
    public boolean isGeometricVerticalRateSet() { return isGeometricVerticalRateSet; }
    public boolean isGroundAccelerationsSet() { return isGroundAccelerationsSet; }
    public boolean isGroundSpeedSet() { return isGroundSpeedSet; }
    public boolean isIcao24BitAddressSet() { return isIcao24BitAddressSet; }
    public boolean isMagneticHeadingSet() { return isMagneticHeadingSet; }
    public boolean isMode3ACodeSet() { return isMode3ACodeSet; }
    public boolean isPositionSet() { return isPositionSet; }
    public boolean isProjectedProfilesSet() { return isProjectedProfilesSet; }
    public boolean isRateOfTurnSet() { return isRateOfTurnSet; }
    public boolean isSelectedFlightLevelSet() { return isSelectedFlightLevelSet; }
    public boolean isTargetIdentificationSet() { return isTargetIdentificationSet; }
    public boolean isTargetStatusSet() { return isTargetStatusSet; }
    public boolean isTimeOfDaySet() { return isTimeOfDaySet; }
    public boolean isTrajectoryIdSet() { return isTrajectoryIdSet; }
    
    public double getReceivedTime() { return receivedTime; }
    /**
     * The received time has no set flag, so an unset value reads as 0.0, and toLongString does not
     * print it.
     */
    public void setReceivedTime(double receivedTime) { this.receivedTime = receivedTime; }
    
    /**
     * The pilot selection data has no set flag. getPilotSelectionReport returns null until this is
     * called, and afterwards returns the same object that was passed in.
     */
    public void setPilotSelectionReport(PilotSelectionReport pilotSelectionReport){
        this.pilotSelectionReport = pilotSelectionReport;
    }
    
    public PilotSelectionReport getPilotSelectionReport(){
        return this.pilotSelectionReport;
    }
    
    @Override
    public String toString() {
        // Returns a fixed label whatever the content; use toLongString to see field values.
        return "Cat 244 message";
    }
    
    public String toLongString() {
        // Prints each field's current value and ignores the set flags, except for projected
        // profiles and the selected flight level, so unset numbers appear as 0.0 and unset strings
        // as null.
        StringBuffer str = new StringBuffer();
        str.append("Trajectory ID            : " + trajectoryId + "\n");
        str.append("Time of Day              : " + timeOfDay + "\n");
        str.append("Position                 : " + position  + "\n");
        str.append("Geometric Altitude       : "+ geometricAltitude + "\n");
        str.append("Flight Level             : " + flightLevel + "\n");
        str.append("Ground Speed             : " + groundSpeed + "\n");
        // Air speed is guarded by a null check rather than its flag, because calling getSpeed on a
        // missing Speed would throw a NullPointerException.
        if (airSpeed != null) {
            str.append("Air Speed                : " + airSpeed.getSpeed() + "\n");
        }
        str.append("Course                   : " + course + "\n");
        str.append("Magnetic Heading         : " + magneticHeading + "\n");
        str.append("Geometric Vertical Rate  : " + geometricVerticalRate + "\n");
        str.append("Barometric Vertical Rate : " + barometricVerticalRate + "\n");
        str.append("Ground Accelerations     : Along: " + groundAccelerationAlong + " Across: " + groundAccelerationAcross + " Vertical:" + groundAccelerationVertical + "\n");
        str.append("Rate Of Turn             : " + rateOfTurn + "\n");
        str.append("Projected Profiles       : " + "\n");
        // The flag guard keeps the loop from dereferencing a null list when no point was added.
        // Each point is appended through its own toString with no separator between points.
        if (isProjectedProfilesSet) {
            for (Iterator pps = projectedProfiles.iterator(); pps.hasNext();) {
                str.append(pps.next());
            }
        } else {
            str.append("Not set" + "\n");
        }
        str.append("Selected Flight Level    : " + selectedFlightLevel + (isSelectedFlightLevelSet ? "(Set)" : "(Not Set)") + "\n");
        str.append("ICAO 24-bit address      : " + icao24BitAddress + "\n");
        // Validity is printed after the code; an unset code shows as "null(Invalid)" because both
        // fields keep their defaults.
        str.append("Mode 3A Code             : " + mode3ACode + (mode3ACodeIsValid ? "(Valid)" : "(Invalid)") + "\n");
        str.append("Target Identification    : " + targetIdentification + "\n");
        str.append("Aircraft Type            : " + aircraftType + "\n");
        str.append("Emitter Category         : " + emitterCategory + "\n");
        str.append("Target Status            : " + targetStatus + "\n");
        return str.toString();
    }
}
