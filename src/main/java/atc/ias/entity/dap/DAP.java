package atc.ias.entity.dap;

import atc.adsb.entity.PilotSelectionReport;
import atc.adsb.entity.ProjectedProfilePoint;
import atc.ias.entity.dap.additional.DAPAdditional;

import torretec.utilities.Speed;

import gsdk.geometry.LatLongPosition;

/**
 * Interface for all Track DAPs
 */
public interface DAP {

    /**
     * Getter for property callsign.
     * @return Value of property callsign.
     */
    public String getCallsign();

    /**
     * Setter for property callsign.
     * @param callsign
     */
    public void setCallsign(String callsign);

    /** 
     * Getter for property altitude.
     * @return Value of property altitude.
     */
    public double getAltitude();

    /**
     * Setter for property altitude.
     * @param altitude
     */
    public void setAltitude(double altitude);

    /**
     * Boxed so that null can mean no selected flight level was reported. DAPImpl leaves it null
     * unless the ADS-B report sets one. It then truncates the report value rather than rounding
     * it: 349.9 becomes 349, not 350.
     */
    public Integer getSelectedFlightLevel();
    
    /**
     * Passing null clears the value, and getSelectedFlightLevel then returns null. Callers must
     * not unbox the result without checking it.
     */
    public void setSelectedFlightLevel(Integer selectedFlightLevel);
    
    /**
     * Getter for property heading.
     *
     * @return Value of property heading.
     */
    public int getHeading();

    /**
     * Setter for property heading.
     *
     * @param heading
     */
    public void setHeading(int heading);

    /**
     * to check if the track has heading attribute.
     *
     * @return true if there is a heading, otherwise false.
     */
    public boolean hasHeading();

    /**
     * Getter for property position.
     *
     * @return Value of property position.
     */
    public LatLongPosition getPosition();

    /**
     * Setter for property position.
     *
     * @param position
     */
    public void setPosition(LatLongPosition position);

    /**
     * Getter for property rocd.
     *
     * @return Value of property rocd.
     */
    public int getRocd();

    /**
     * Setter for property rocd.
     *
     * @param rocd
     */
    public void setRocd(int rocd);

    /**
     * to check if the track has rocd attribute.
     *
     * @return true if there is a rocd, otherwise false.
     */
    public boolean hasRocd();

    /**
     * Getter for property speed.
     *
     * @return Value of property speed.
     */
    public Speed getSpeed();

    /**
     * Setter for property speed.
     *
     * @param speed
     */
    public void setSpeed(Speed speed);

    /**
     * Getter for property true air Speed.
     *
     * @return Value of property speed.
     */
    public int getTrueAirspeed();

    /**
     * Setter for property true air speed.
     *
     * @param trueAirspeed
     */
    public void setTrueAirspeed(int trueAirspeed);
    /**
     * get Ground Speed Record
     * @return
     */
    public double getGroundSpeed() ;
    
    /**
     * set Ground Speed Record
     * @param groundSpeed
     */
    public void setGroundSpeed(double groundSpeed); 
   
    /**
     * get Track Angle Record
     * @return
     */
    public double getTrackAngle();
    
    /**
     * set Track Angle Record
     * @param trackAngle
     */
    public void setTrackAngle(double trackAngle);
    /**
     * get Rate of Turn Record
     * @return
     */
    public double getRot();
    
    /**
     * set Rate of Turn Record
     * @param rot
     */
    public void setRot(double rot);
    
    /**
     * get Projected Profile Points
     * @return
     */
	public ProjectedProfilePoint[] getProjectedProfile();

	/**
	 * set Projected Profile Points
	 * @param projectedProfile
	 */
	public void setProjectedProfile(ProjectedProfilePoint[] projectedProfile);

	/**
	 * Setter for property pilotSelectionReport
	 * @param pilotSelectionReport
	 */
	public void setPilotSelectionReport(PilotSelectionReport pilotSelectionReport);
	
	/**
	 * Getter for property pilotSelectionReport
	 * @return Object PilotSelectionReport
	 */
	public PilotSelectionReport getPilotSelectionReport();
	
	/** 
	 * Getter for property additional
	 * @return Object DAPAdditional
	 */
	public DAPAdditional getAdditional();
	
	/**
	 * Setter for property additional
	 * @param dapAdditional
	 */
	public void setAdditional(DAPAdditional dapAdditional);

	/** 
	 * Getter for property extra
	 * @return Object DAPExtra
	 */
	public DAPExtra getExtra();
	
	/**
	 * Setter for property extra
	 * @param dapExtra
	 */
	public void setExtra(DAPExtra dapExtra);
	
	/**
	 * Getter for property icaoAddress
	 * @return String icao address
	 */
	public String getIcaoAddress();
	
	/**
	 * Getter for property icaoAddress in hexadecimal notation
	 * @return String icao address in hex
	 */
	public String getIcaoAddressAsHex();
	
	/**
	 * Setter for property icaoAddress
	 * @param icaoAddress
	 */
	public void setIcaoAddress(String icaoAddress);
	
	/**
	 * Getter for unique IAS track number
	 */
	public int getTrackNumber();
	
	/**
	 * Setter for unique IAS track number
	 */
	public void setTrackNumber(int trackNumber);

	/**
	 * Set the Controller Id controlling this track
	 */
	public void setControllerId(String controllerId);
	
	/**
	 * Get the Controller Id controlling this track
	 */
	String getControllerId();
}
