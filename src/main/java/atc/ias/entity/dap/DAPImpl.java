package atc.ias.entity.dap;

import atc.adsb.entity.GeneratedADSBReport;
import atc.adsb.entity.PilotSelectionReport;
import atc.adsb.entity.ProjectedProfilePoint;
import atc.ias.entity.dap.additional.DAPAdditional;

import torretec.utilities.Speed;

import gsdk.geometry.LatLongPosition;

import java.util.List;

/**
 * Default implementation of a Track DAP.
 */
public class DAPImpl implements DAP {

	/**
	 * Stays null unless it is set. DAPDescription only restores it when a generator is configured.
	 */
	protected DAPAdditional additional;
	protected DAPExtra extra = null;
	
	protected String callsign;
	protected int trackNumber;
	protected int heading;
	protected Speed speed;
	protected int trueAirspeed;
	protected double groundSpeed;
	protected double trackAngle;
	protected double rot;
	protected int rocd;
	protected double altitude;
	protected LatLongPosition position;
	protected Integer selectedFlightLevel;
	protected ProjectedProfilePoint projectedProfile[];
	protected String icaoAddress;
	/**
	 * Each flag turns true on the first setHeading or setRocd call. Only populate clears
	 * hasHeading, when a report has no heading or course. A value of 0 counts as present.
	 */
	protected boolean hasHeading = false;
	protected boolean hasRocd = false;
	protected String controllerId = null;

	protected PilotSelectionReport pilotSelectionReport;

	/**
	 * Creates extra here so that populateExtra can write its fields without a null check.
	 */
	public DAPImpl() {
		super();
		extra = new DAPExtra();
	}
	
	public DAPImpl
	(	GeneratedADSBReport adsbReport
	)
	{
		// this() must run first, so that extra exists before populate writes to it.
		this();
		populate( adsbReport );
	}

	/**
	 * Populates those DAP fields that are set in the 
	 * GeneratedADSBReport.
	 */
	protected void populate
	(	GeneratedADSBReport adsbReport
	)
	{
		// Only fields whose report flag is set are written. On a reused instance, the other fields
		// keep their earlier values.
		if ( adsbReport.isTargetIdentificationSet() ) {
			setCallsign( adsbReport.getTargetIdentification() );
		}
		// The heading is always written, with 0 as the last fallback. In that case hasHeading is
		// false after populate.
		if ( adsbReport.isMagneticHeadingSet() ) {
			// Adding 0.5 and then casting rounds half up for non-negative values: 359.6 gives 360,
			// which is not wrapped to 0.
			setHeading( (int)( adsbReport.getMagneticHeading()+0.5 ) );
		}
		else if ( adsbReport.isCourseSet() ) {
			setHeading( (int)( adsbReport.getCourse()+0.5 ) );
		} else {
			heading = 0;
			hasHeading = false;
		}
		if ( adsbReport.isAirSpeedSet() ) {
			// Only report speed types 3 and 1 are carried over, as Speed types 0 and 1. Any other
			// type gives a zero speed with type -8070. TAS is still computed from that speed if an
			// altitude is set.
			Speed speed = null;
			// map the report's speed type code onto the Speed type code
			if ( adsbReport.getAirSpeed().getSpeedType() == 3) {
				speed = new Speed(adsbReport.getAirSpeed().getSpeed(),0);
			} else if  (adsbReport.getAirSpeed().getSpeedType() == 1) {
				speed = new Speed(adsbReport.getAirSpeed().getSpeed(),1);
			} else  {
				speed = new Speed(0.0, -8070);
			}
			setSpeed( speed );
			// TAS needs both an air speed and a geometric altitude. The cast truncates it, so
			// 251.9 becomes 251.
			if ( adsbReport.isGeometricAltitudeSet() ) {
				setTrueAirspeed( (int)speed.getTAS(adsbReport.getGeometricAltitude()) );
			}
		}
		if ( adsbReport.isGroundSpeedSet() ) {
			setGroundSpeed( adsbReport.getGroundSpeed() );
		}
		if ( adsbReport.isRateOfTurnSet() ) {
			setRot( adsbReport.getRateOfTurn() );
		}
		if ( adsbReport.isBarometricVerticalRateSet() ) {
			// The cast truncates toward zero after adding 0.5. For example, 150.5 gives 151, and
			// -150.7 gives -150.
			setRocd( (int)( adsbReport.getBarometricVerticalRate()+0.5 ) );
		}
		if ( adsbReport.isGeometricAltitudeSet() ) {
			setAltitude( adsbReport.getGeometricAltitude() );
		}
		if ( adsbReport.isPositionSet() ) {
			setPosition( adsbReport.getPosition() );
		}
		if ( adsbReport.isSelectedFlightLevelSet() ) {
			setSelectedFlightLevel(new Integer((int)adsbReport.getSelectedFlightLevel()));
		}
		if ( adsbReport.isCourseSet() ) {
			// The course is stored here unrounded. It is also the heading fallback above, where it
			// is rounded.
			setTrackAngle( adsbReport.getCourse() );
		}
		if ( adsbReport.isProjectedProfilesSet() ) {
			List tcps = adsbReport.getProjectedProfiles();
			if ( tcps != null ) {
				// The list is copied into a new array, so later changes to the list do not affect
				// this DAP. Any element that is not a ProjectedProfilePoint throws
				// ClassCastException. A null list leaves the previous profile in place.
				Object[] oArray = tcps.toArray();
				ProjectedProfilePoint[] tcpArray = new ProjectedProfilePoint[oArray.length];
				for ( int i = 0; i < oArray.length; i++ ) {
					tcpArray[i] = (ProjectedProfilePoint)oArray[i];
				}
				setProjectedProfile( tcpArray );
			}
		}
		if ( adsbReport.isIcao24BitAddressSet() ) {
			// Written directly to the field, not through the setter. populateExtra stores the same
			// value in extra.icao24BitAddress.
			icaoAddress = adsbReport.getIcao24BitAddress();
		}
		this.populateExtra(adsbReport);
		// Copied unconditionally. A null in the report replaces any earlier report.
		pilotSelectionReport = adsbReport.getPilotSelectionReport();
	}
	/**
	 * Requires extra to be non-null. After setExtra(null), this throws NullPointerException. The
	 * three ground accelerations share one flag and are written together.
	 */
	public void populateExtra(GeneratedADSBReport adsbReport) {
		if (adsbReport.isTrajectoryIdSet())
			extra.trajectoryId = adsbReport.getTrajectoryId();
		if (adsbReport.isTimeOfDaySet())
			extra.timeOfDay = adsbReport.getTimeOfDay();
		if (adsbReport.isFlightLevelSet()) 
			extra.flightLevel = adsbReport.getFlightLevel();
		if (adsbReport.isGeometricVerticalRateSet())  
			extra.geometricVerticalRate = adsbReport.getGeometricVerticalRate();
		if (adsbReport.isGroundAccelerationsSet())  {
			extra.groundAccelerationAcross = adsbReport.getGroundAccelerationAcross();
			extra.groundAccelerationAlong = adsbReport.getGroundAccelerationAlong();
			extra.groundAccelerationVertical = adsbReport.getGroundAccelerationVertical();
		}
		if (adsbReport.isIcao24BitAddressSet())
			extra.icao24BitAddress = adsbReport.getIcao24BitAddress();
		if (adsbReport.isMode3ACodeSet()) 
			extra.mode3ACode = adsbReport.getMode3ACode();
		if (adsbReport.isAircraftTypeSet()) 
			extra.aircraftType = adsbReport.getAircraftType();
		if (adsbReport.isEmitterCategorySet()) 
			extra.emitterCategory = adsbReport.getEmitterCategory();
		if (adsbReport.isTargetStatusSet()) 
			extra.targetStatus = adsbReport.getTargetStatus();
		
	}
	
	/**
	 * Getter for property callsign.
	 *
	 * @return Value of property callsign.
	 */
	public String getCallsign() {
		return callsign;
	}

	/**
	 * Setter for property callsign.
	 *
	 * @param callsign
	 */
	public void setCallsign(String callsign) {
		this.callsign = callsign;
	}
	/** 
	 * Getter for property altitude.
	 *
	 * @return Value of property altitude.
	 */
	public double getAltitude() {
		return altitude;
	}

	/**
	 * Setter for property altitude.
	 *
	 * @param altitude
	 */
	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	/**
	 * Getter for property selectedFlightLevel.
	 *
	 * @return Value of property selectedFlightLevel.
	 */
	public Integer getSelectedFlightLevel(){
		return selectedFlightLevel;
	}

	 /**
     * Setter for property selectedFlightlevel.
     *
     * @param selectedFlightLevel
     */
    public void setSelectedFlightLevel(Integer selectedFlightLevel) {
        this.selectedFlightLevel = selectedFlightLevel;
    }


	/**
	 * Getter for property heading.
	 *
	 * @return Value of property heading.
	 */
	public int getHeading() {
		return heading;
	}

	/**
	 * Setter for property heading.
	 *
	 * @param heading
	 */
	public void setHeading(int heading) {
		this.heading = heading;
		this.hasHeading = true;
	}

	/**
	 * to check if the track has heading attribute.
	 *
	 * @return true if there is a heading, otherwise false.
	 */
	public boolean hasHeading(){
		return hasHeading;
	}

	/**
	 * Getter for property position.
	 *
	 * @return Value of property position.
	 */
	public LatLongPosition getPosition() {
		return position;
	}

	/**
	 * Setter for property position.
	 *
	 * @param position
	 */
	public void setPosition(LatLongPosition position) {
		this.position = position;
	}

	/**
	 * Getter for property rocd.
	 *
	 * @return Value of property rocd.
	 */
	public int getRocd() {
		return rocd;
	}

	/**
	 * Setter for property rocd.
	 *
	 * @param rocd
	 */
	public void setRocd(int rocd) {
		this.rocd = rocd;
		hasRocd = true;
	}

	/**
	 * to check if the track has rocd attribute.
	 *
	 * @return true if there is a rocd, otherwise false.
	 */
	public boolean hasRocd(){
		return hasRocd;
	}

	/**
	 * Getter for property speed.
	 *
	 * @return Value of property speed.
	 */
	public Speed getSpeed() {
		return speed;
	}

	/**
	 * Setter for property speed.
	 *
	 * @param speed
	 */
	public void setSpeed(Speed speed) {
		this.speed = speed;
	}	
	
	/**
	 * Getter for property true airspeed.
	 *
	 * @return Value of property true airspeed.
	 */
	public int getTrueAirspeed() {
		return trueAirspeed;
	}

	/**
	 * Setter for property true airspeed.
	 *
	 * @param tas
	 */
	public void setTrueAirspeed(int tas) {
		this.trueAirspeed = tas;
	}
	
	/**
	 * get Ground Speed Record
	 * @return
	 */
	public double getGroundSpeed() {
		return groundSpeed;
	}

	
	/**
	 * set Ground Speed Record
	 * @param groundSpeed
	 */
	public void setGroundSpeed(double groundSpeed) {
		this.groundSpeed = groundSpeed;
	}

	
	/**
	 * get Track Angle Record
	 * @return
	 */
	public double getTrackAngle() {
		return trackAngle;
	}

	
	/**
	 * set Track Angle Record
	 * @param trackAngle
	 */
	public void setTrackAngle(double trackAngle) {
		this.trackAngle = trackAngle;
	}

	/**
	 * get Rate of Turn Record
	 * @return
	 */
	public double getRot() {
		return rot;
	}

	
	/**
	 * set Rate of Turn Record
	 * @param rot
	 */
	public void setRot(double rot) {
		this.rot = rot;
	}

	/**
	 * get Projected Profile Points
	 * @return
	 */
	public ProjectedProfilePoint[] getProjectedProfile() {
		return projectedProfile;
	}

	/**
	 * set Projected Profile Points
	 * @param projectedProfile
	 */
	public void setProjectedProfile(ProjectedProfilePoint[] projectedProfile) {
		this.projectedProfile = projectedProfile;
	}
	
	/**
	 * Setter for property pilotSelectionReport
	 * @param pilotSelectionReport
	 */
	public void setPilotSelectionReport(PilotSelectionReport pilotSelectionReport){
		this.pilotSelectionReport = pilotSelectionReport;
	}
	
	/**
	 * Getter for property pilotSelectionReport
	 * @return Object PilotSelectionReport
	 */
	public PilotSelectionReport getPilotSelectionReport() {
		return pilotSelectionReport;
	}

	/** 
	 * Getter for property additional
	 * @return Object DAPAdditional
	 */
	public DAPAdditional getAdditional() {
		return additional;
	}

	/**
	 * Setter for property additional
	 * @param dapAdditional
	 */
	public void setAdditional(DAPAdditional dapAdditional) {
		additional = dapAdditional;
	}

	/** 
	 * Getter for property extra
	 * @return Object DAPExtra
	 */
	public DAPExtra getExtra() {
		return extra;
	}

	/**
	 * Setter for property extra
	 * @param dapExtra
	 */
	public void setExtra(DAPExtra dapExtra) {
		extra = dapExtra;
	}

	/** 
     * Returns a string representing the DAP.
     *
     * @return A string representing the DAP.
     */
    public String toString() {
        // Output goes through DAPDescription, so it omits the track number, ICAO address, extra
        // fields and controller id. It also calls toDescription on any additional data.
        return ( new DAPDescription(this) ).toString();
    }
    
    /**
	 * Getter for property icaoAddress
	 * @return String icao address
	 */
	public String getIcaoAddress() {
		return icaoAddress;
	}
	
	/**
	 * Getter for property icaoAddress in hexadecimal notation
	 * @return String icao address in hex
	 */
	public String getIcaoAddressAsHex() {
		// Reads icaoAddress as a base-2 string: "101011" gives 43, which prints as "2b". Leading
		// zeros are not padded back. A null or non-binary string throws NumberFormatException.
		return Integer.toHexString(Integer.parseInt(icaoAddress,2));
	}
	
	/**
	 * Setter for property icaoAddress
	 * @param icaoAddress
	 */
	public void setIcaoAddress(String icaoAddress) {
		this.icaoAddress = icaoAddress;
	}
	
	/**
	 * Getter for unique IAS track number
	 */
	public int getTrackNumber() {
		return trackNumber;
	}
	
	/**
	 * Setter for unique IAS track number
	 */
	public void setTrackNumber(int trackNumber) {
		this.trackNumber = trackNumber;
	}
	
	/**
	 * Set the Controller Id controlling this track
	 */
	public void setControllerId(String controllerId) {
		this.controllerId = controllerId;
	}
	
	/**
	 * Get the Controller Id controlling this track
	 */
	public String getControllerId() {
		return this.controllerId;
	}
	
	
}
