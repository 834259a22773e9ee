/*
 * Holds one track report as a set of optional items, each stored with a has-flag that its setter
 * raises, so readers and toString can tell which items were filled. A report is filled either item
 * by item through setters after the no-argument constructor, or all at once by the constructor
 * that reads a TrackImpl: its controller's scenario context gives the sim clock and projector, and
 * the track, its position and its kinematics give the values, which are converted into report
 * units. Setters can be called in any order, and a later call overwrites the earlier value. Most
 * setters raise their flag unconditionally, but setReportedPosition and setControllerId raise it
 * only for a non-null value and clear it for null. toString prints only flagged items, in a fixed
 * order, then the details object's text.
 */
package atc.tisb.entity;

import atc.common.asterix.AsterixReport;
import atc.ias.entity.TrackImpl;

import gsdk.application.ApplicationContext;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.geometry.Vector2D;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TrackReport extends AsterixReport {
	
	/**
	 * Reported as the company ID by the track constructor, since no company value is read from the
	 * track.
	 */
	private static final String DEFAULT_AIRLINE = "Default Airline";

	/**
	 * SIC and SAC are stored together through setDataSourceID, which takes SIC first and SAC
	 * second.
	 */
	private int dsi_SAC;
	private int dsi_SIC;
	
	private int serviceIdentification;
	
	private int trackNumber;
	
	private String reportedSSRCode;
	
	private double reportedTimeOfTrack; // seconds past MIDNIGHT
    
	private LatLongPosition reportedPosition;
    
    // MODE 5 Items
    private boolean mode5M5;
    /**
     * These mode 5 values, like the PMN, position, GNSS, reply, time and extended-position values
     * below, are written only together by setMode5, which also raises hasMode5Data; none of them
     * has a setter of its own.
     */
    private boolean mode5Id;
    private boolean mode5Da;
    private boolean mode5M1;
    private boolean mode5M2;
    private boolean mode5M3;
    private boolean mode5Mc;
    private boolean mode5X;
    // MODE5 PMN
    private int mode5pmn_pin;
    private int mode5pmn_nat;
    private int mode5pmn_mis;
    // MODE5 4D Position
    private LatLongPosition mode5pos;
    // MODE5 GNSS
    private boolean mode5ga_res;
    private int mode5ga_ga;
    // MODE5 Mode 4 reply
    private String mode5em1;
    // MODE5 Time of signal
    private double mode5tos;
    // MODE 5 Extended Position
    private boolean mode5xp_x5;
    private boolean mode5xp_xc;
    private boolean mode5xp_x3;
    private boolean mode5xp_x2;
    private boolean mode5xp_x1;

    // Reported Geometrical Height
    private double reportedGeometricalAltitude;
    
    // Reported Barometric Pressure Altitude
    private double reportedBarometricalAltitude;
    
    // Reported Measured Flight Level
    private double reportedMeasuredFlightLevel;
    
    /**
     * When built by setReportedSpeed(double, double), the direction comes from the heading and the
     * length is the speed multiplied by 3600.
     */
    private Vector2D reportedSpeed;
    
    /**
     * The track constructor never sets this, so hasAcceleration stays false for reports built from
     * a track.
     */
    private Vector2D reportedAcceleration;
    
    // Rate of climb/descent
    private double reportedRateOfCD;
    
    // Reported callsign for this track
    private String reportedCallsign;
    
    // Target Length
    private int reportedTargetLength;
    
    // Target Width
    private int reportedTargetWidth;
    
    // Reported aircraft orientation
    private double reportedOrientation;
    
    // Reported airline company id for this track
    private String reportedCompanyID;

    /**
     * Built from the track and the projector in the track constructor; toString appends its text
     * when hasTrackReportDetails is set.
     */
    private TrackReportDetails details;

	/**
	 * Each flag starts false and is raised by its setter, so a report from the no-argument
	 * constructor prints only its header line.
	 */
	private boolean hasDataSourceId = false;
	
	private boolean hasServiceIdentification = false;
	
	private boolean hasTrackNumber = false;
	
	private boolean hasSSRCode = false;
	
	private boolean hasTimeOfTrack = false;
    
    /**
     * Not filled by the track constructor; only setControllerId writes it, and its flag follows
     * whether the value is null.
     */
    private String controllerId;
    
    private boolean hasReportedPosition = false;
    
    private boolean hasMode5Data = false;
    
    private boolean hasGeometricAltitude = false;
    
    private boolean hasBarometricAltitude = false;
    
    private boolean hasMeasuredFlightLevel = false;
    
    private boolean hasSpeed = false;
    
    private boolean hasAcceleration = false;
    
    private boolean hasRateOfCD = false;
    
    private boolean hasCallsign = false;
    
    private boolean hasTargetSizeAndOrientation = false;
    
    private boolean hasCompanyID = false;
    
    private boolean hasTrackReportDetails = false;
    
    private boolean hasControllerId = false;
	
    /**
     * Leaves every item unset and every flag false; the caller fills items through the setters.
     */
    public TrackReport() {
    }

    /**
     * The track must have a controller, scenario, application context and aircraft kinematics,
     * because they are dereferenced without null checks. Note that the SIC comes before the SAC in
     * the parameter list.
     */
    public TrackReport(TrackImpl track,
            int dsi_sic,
            int dsi_sac,
            int serviceID) {
        
        setDataSourceID(dsi_sic, dsi_sac);
        setServiceIdentification(serviceID);
        
        setTrackNumber(track.getTrackNumber());
        
        // A null SSR code leaves the item unset, so hasSSRCode stays false rather than reporting
        // null.
        if ( track.getSSRCodeString() != null ) {
            setReportedSSRCode( track.getSSRCodeString() );
        }
        
        // The same context supplies both the sim clock for the time of track and the projector for
        // positions and details.
        ApplicationContext context = track.getController().getScenario().getApplicationContext();
        
        // The sim clock time goes through its time string with the pattern HH:mm:ss, so the
        // reported time has whole-second resolution.
        Date timeNow = context.simClock.getSimDate( context.simClock.getTime( context.simClock.getTimeString(), "HH:mm:ss" ) );
        // The calendar uses the default time zone, and the hour, minute and second fields below
        // are read in that zone.
        Calendar cal = new GregorianCalendar();
        cal.setTime(timeNow);
        
        // For example, 14:05:30 gives (14*60 + 5)*60 + 30 = 50730 seconds since midnight.
        double timeSinceMidnight = ( ( cal.get(Calendar.HOUR_OF_DAY)*60 )
                + cal.get(Calendar.MINUTE) )*60 
                + cal.get(Calendar.SECOND);
        setReportedTimeOfTrack( timeSinceMidnight );
            
        
        Projector conv = context.projector;
        
        Position trackPos = track.getPosition();
        // The internal position is projected to latitude and longitude; if the result is null,
        // hasReportedPosition stays false.
        LatLongPosition trackLLPos = conv.toLatLong(trackPos);
        setReportedPosition(trackLLPos);

        // Geometrical altitude
        setReportedGeometricalAltitude( track.getAircraftKinematics().getAFL() * 100 );
        
        // Barometric pressure altitude
        setReportedBarometricalAltitude( track.getAircraftKinematics().getAFL() * 100 );
        
        // Measured Flight Level
        setReportedMeasuredFlightLevel( track.getAircraftKinematics().getAFL() );
        
        // Both altitudes above are AFL times 100, while the measured flight level keeps AFL as it
        // is; AFL 350 gives 35000 for each altitude and 350 for the flight level.
        double headingAngle = 0;
        double vel = track.getVelocity();

        // With no heading on the position, the heading stays 0 and the speed is forced to 0, so
        // the reported speed vector has zero length.
        if ( trackPos.h != null ) {
            headingAngle = trackPos.h.getAzimuth();
        }
        else { 
            vel = 0;
        }

        // Velocity
        setReportedSpeed(vel, headingAngle);

        // Rate of climb/descent
        setReportedRateOfCD( track.getAircraftKinematics().getClimbRate() );
        
        // Track Callsign
        setReportedCallsign( track.getCallsign() );
        
        // Target size is not available and is reported as zero; only the orientation is taken from the position
        /* Target Length
         * Target Width
         * Aircraft Orientation */
        int trackLength,trackWidth;
        double trackHeading;
        // Length and width are always 0 here; the orientation is the position's orientation
        // bearing, or 0 when the position has none.
        trackLength = trackWidth = 0;
        trackHeading = 0;
        if ( trackPos.orientation != null ) {
            trackHeading = trackPos.orientation.getBearing();
        }
        setReportedTargetSizeAndOrientation( trackLength,trackWidth,trackHeading );
        
        // No company ID is available for the track, so a default is reported
        setReportedCompanyID( DEFAULT_AIRLINE );
        
        // setArtasDetails also raises hasTrackReportDetails, so the details text ends toString's
        // output.
        setArtasDetails( new TrackReportDetails(track, conv) );
    }
    
    /**
     * Items are printed in a fixed order, each only when its flag is set. Object values are
     * dereferenced with toString, so a null given to setMode5 for the position, to
     * setReportedSpeed or to setReportedAcceleration leads to a NullPointerException here.
     */
    public String toString() {
    	StringBuffer sb = new StringBuffer();
    	
    	sb.append("Track Report: \n");
    	
    	if ( this.hasDataSourceId() ) {
    		// The label prints SIC before SAC, matching the parameter order of setDataSourceID.
    		sb.append("   Data Source Identifier   SIC: " + getDsi_SIC() + " SAC: " + getDsi_SAC() + "\n" );
    	}
    	
    	if ( this.hasServiceIdentification() ) {
    		sb.append("   Service Identification:    " + this.getServiceIdentification() + "\n" );
    	}
    	
    	if ( this.hasTrackNumber() ) {
    		sb.append("   Track Number:              " + this.getTrackNumber() + "\n" );
    	}
    	
    	if ( this.hasSSRCode() ) {
    		sb.append("   Track Mode 3/A Code:       " + this.getReportedSSRCode() + "\n" );
    	}
    	
    	if ( this.hasTimeOfTrack() ) {
    		sb.append("   Time of track:             " + this.getReportedTimeOfTrack() + "\n" );
    	}
        
        if ( this.hasReportedPosition() )
        {
            sb.append("   Calculated Position:       " + this.getReportedPosition().toString() + "\n" );
        }
        
        if ( this.hasMode5Data() ) {
            sb.append("   Mode5 Data reports:\n" );
            sb.append("            PMN PIN:  " + this.getMode5pmn_pin() + "\n" );
            sb.append("            PMN NAT:  " + this.getMode5pmn_nat() + "\n" );
            sb.append("            PMN MIS:  " + this.getMode5pmn_mis() + "\n" );
            sb.append("            POS:      " + this.getMode5pos().toString() + "\n" );
            sb.append("            GNSS RES: " + this.isMode5ga_res() + "\n" );
            sb.append("            GNSS GA:  " + this.getMode5ga_ga() + "\n" );
            sb.append("            EM1:      " + this.getMode5em1() + "\n" );
            sb.append("            TOS:      " + this.getMode5tos() + "\n" );
            sb.append("            XP X5:    " + this.isMode5xp_x5() + "\n" );
            sb.append("            XP XC:    " + this.isMode5xp_xc() + "\n" );
            sb.append("            XP X3:    " + this.isMode5xp_x3() + "\n" );
            sb.append("            XP X2:    " + this.isMode5xp_x2() + "\n" );
            sb.append("            XP X1:    " + this.isMode5xp_x1() + "\n" );
        }
        
        if ( this.hasGeometricAltitude() )
        {
            sb.append("   Geometric Altitude:        " + this.getReportedGeometricalAltitude() + "\n" );
        }

        if ( this.hasBarometricAltitude() )
        {
            sb.append("   Barometric Altitude:       " + this.getReportedBarometricalAltitude() + "\n" );
        }
        
        if ( this.hasMeasuredFlightLevel() )
        {
            sb.append("   Measured Flight Level:     " + this.getReportedMeasuredFlightLevel() + "\n" );
        }

        if ( this.hasSpeed() )
        {
            sb.append("   Calculated Track Velocity: " + this.getReportedSpeed().toString() + "\n" );
        }
        
        if ( this.hasAcceleration() )
        {
            sb.append("   Calculated Acceleration:   " + this.getReportedAcceleration().toString() + "\n" );
        }
        
        if ( this.hasRateOfCD() )
        {
            sb.append("   Calculated Rate of C / D:  " + this.getReportedRateOfCD() + "\n" );
        }
        
        if ( this.hasCallsign() )
        {
            sb.append("   Target Identification:     " + this.getReportedCallsign() + "\n" );
        }
        
        if ( this.hasTargetSizeAndOrientation() )
        {
            sb.append("   Target Size / Orientation:\n" );
            sb.append("            Length:      " + this.getReportedTargetLength() + "\n" );
            sb.append("            Width:       " + this.getReportedTargetWidth() + "\n" );
            sb.append("            Orientation: " + this.getReportedOrientation() + "\n" );
        }
        
        if ( this.hasCompanyID() )
        {
            sb.append("   Company ID:           " + this.getReportedCompanyID() + "\n" );
        }
        
        if ( this.hasTrackReportDetails() ) {
        	sb.append(this.details.toString());
        }
    	
    	return sb.toString();
    }
    
    /**
     * Returns null when no details were set, as with the no-argument constructor.
     */
    public TrackReportDetails getTrackReportDetails() {
    	return details;
    }
    
    /**
     * The flag is raised even when details is null.
     */
    public void setArtasDetails(TrackReportDetails details) {
        this.details = details;
        hasTrackReportDetails = true;
    }

	public int getDsi_SAC() {
		return dsi_SAC;
	}

	public int getDsi_SIC() {
		return dsi_SIC;
	}

	/**
	 * The arguments come in SIC, SAC order, the reverse of the field declarations, and both are
	 * set under one flag.
	 */
	public void setDataSourceID(int dsi_SIC, int dsi_SAC) {
		this.dsi_SIC = dsi_SIC;
		this.dsi_SAC = dsi_SAC;
		this.hasDataSourceId = true;
	}
    
    /**
     * Stores every mode 5 value in one call and raises hasMode5Data; nothing clears the flag
     * again.
     */
    public void setMode5(boolean mode5m5, boolean mode5id, boolean mode5da, boolean mode5m1, boolean mode5m2, boolean mode5m3, boolean mode5mc, boolean mode5x, int mode5pmn_pin, int mode5pmn_nat, int mode5pmn_mis, LatLongPosition mode5pos, boolean mode5ga_res, int mode5ga_ga, String mode5em1, double mode5tos, boolean mode5xp_x5, boolean mode5xp_xc, boolean mode5xp_x3, boolean mode5xp_x2, boolean mode5xp_x1) {
        this.mode5M5 = mode5m5;
        this.mode5Id = mode5id;
        this.mode5Da = mode5da;
        this.mode5M1 = mode5m1;
        this.mode5M2 = mode5m2;
        this.mode5M3 = mode5m3;
        this.mode5Mc = mode5mc;
        this.mode5X = mode5x;
        this.mode5pmn_pin = mode5pmn_pin;
        this.mode5pmn_nat = mode5pmn_nat;
        this.mode5pmn_mis = mode5pmn_mis;
        this.mode5pos = mode5pos;
        this.mode5ga_res = mode5ga_res;
        this.mode5ga_ga = mode5ga_ga;
        this.mode5em1 = mode5em1;
        this.mode5tos = mode5tos;
        this.mode5xp_x5 = mode5xp_x5;
        this.mode5xp_xc = mode5xp_xc;
        this.mode5xp_x3 = mode5xp_x3;
        this.mode5xp_x2 = mode5xp_x2;
        this.mode5xp_x1 = mode5xp_x1;
        hasMode5Data = true;
    }

    public String getMode5em1() {
        return mode5em1;
    }

    public int getMode5ga_ga() {
        return mode5ga_ga;
    }

    public boolean isMode5ga_res() {
        return mode5ga_res;
    }

    public int getMode5pmn_mis() {
        return mode5pmn_mis;
    }

    public int getMode5pmn_nat() {
        return mode5pmn_nat;
    }

    public int getMode5pmn_pin() {
        return mode5pmn_pin;
    }

    public LatLongPosition getMode5pos() {
        return mode5pos;
    }

    public double getMode5tos() {
        return mode5tos;
    }

    public boolean isMode5xp_x1() {
        return mode5xp_x1;
    }

    public boolean isMode5xp_x2() {
        return mode5xp_x2;
    }

    public boolean isMode5xp_x3() {
        return mode5xp_x3;
    }

    public boolean isMode5xp_x5() {
        return mode5xp_x5;
    }

    public boolean isMode5xp_xc() {
        return mode5xp_xc;
    }
	
	public Vector2D getReportedAcceleration() {
		return reportedAcceleration;
	}

	public void setReportedAcceleration(Vector2D reportedAcceleration) {
		this.reportedAcceleration = reportedAcceleration;
		this.hasAcceleration = true;
	}

	public double getReportedBarometricalAltitude() {
		return reportedBarometricalAltitude;
	}

	public void setReportedBarometricalAltitude(double reportedBarometricalAltitude) {
		this.reportedBarometricalAltitude = reportedBarometricalAltitude;
		this.hasBarometricAltitude = true;
	}

	public String getReportedCallsign() {
		return reportedCallsign;
	}

	public void setReportedCallsign(String reportedCallsign) {
		this.reportedCallsign = reportedCallsign;
		this.hasCallsign = true;
	}

	public String getReportedCompanyID() {
		return reportedCompanyID;
	}

	public void setReportedCompanyID(String reportedCompanyID) {
		this.reportedCompanyID = reportedCompanyID;
		this.hasCompanyID = true;
	}

	public double getReportedGeometricalAltitude() {
		return reportedGeometricalAltitude;
	}

	public void setReportedGeometricalAltitude(double reportedGeometricalAltitude) {
		this.reportedGeometricalAltitude = reportedGeometricalAltitude;
		this.hasGeometricAltitude = true;
	}

	public double getReportedMeasuredFlightLevel() {
		return reportedMeasuredFlightLevel;
	}

	public void setReportedMeasuredFlightLevel(double reportedMeasuredFlightLevel) {
		this.reportedMeasuredFlightLevel = reportedMeasuredFlightLevel;
		this.hasMeasuredFlightLevel = true;
	}

	public double getReportedOrientation() {
		return reportedOrientation;
	}

	public LatLongPosition getReportedPosition() {
		return reportedPosition;
	}

	public void setReportedPosition(LatLongPosition reportedPosition) {
		this.reportedPosition = reportedPosition;
		// A null position clears the flag, so toString skips the position rather than
		// dereferencing null.
		this.hasReportedPosition = ( reportedPosition == null ) ? false:true;
	}

	public double getReportedRateOfCD() {
		return reportedRateOfCD;
	}

	public void setReportedRateOfCD(double reportedRateOfCD) {
		this.reportedRateOfCD = reportedRateOfCD;
		this.hasRateOfCD = true;
	}

	public Vector2D getReportedSpeed() {
		return reportedSpeed;
	}
	
	public void setReportedSpeed(Vector2D reportedSpeed) {
		this.reportedSpeed = reportedSpeed;
		this.hasSpeed = true;
	}
    
    /**
     * The heading is truncated to whole degrees before Vector2D.toAzimuth, so 90.7 becomes 90, and
     * the length is speed * 3600, so a speed of 0.05 gives 180.
     */
    public void setReportedSpeed(double speed, double heading) {
        Vector2D speedVector = new Vector2D( Vector2D.toAzimuth( (int) heading ) );
        speedVector.setLength( speed * 3600 );
        setReportedSpeed( speedVector );
    }

	public String getReportedSSRCode() {
		return reportedSSRCode;
	}

	public void setReportedSSRCode(String reportedSSRCode) {
		this.reportedSSRCode = reportedSSRCode;
		this.hasSSRCode = true;
	}

	public int getReportedTargetLength() {
		return reportedTargetLength;
	}

	/**
	 * Length, width and orientation share one flag, so they are reported together or not at all.
	 */
	public void setReportedTargetSizeAndOrientation(int reportedTargetLength, int reportedTargetWidth, double reportedOrientation) {
		this.reportedTargetLength = reportedTargetLength;
		this.reportedTargetWidth = reportedTargetWidth;
		this.reportedOrientation = reportedOrientation;
		this.hasTargetSizeAndOrientation = true;
	}

	public int getReportedTargetWidth() {
		return reportedTargetWidth;
	}

	public double getReportedTimeOfTrack() {
		return reportedTimeOfTrack;
	}

	/**
	 * The track constructor passes seconds since midnight here.
	 */
	public void setReportedTimeOfTrack(double reportedTimeOfTrack) {
		this.reportedTimeOfTrack = reportedTimeOfTrack;
		this.hasTimeOfTrack = true;
	}

	public int getServiceIdentification() {
		return serviceIdentification;
	}

	public void setServiceIdentification(int serviceIdentification) {
		this.serviceIdentification = serviceIdentification;
		this.hasServiceIdentification = true;
	}

	public int getTrackNumber() {
		return trackNumber;
	}

	public void setTrackNumber(int trackNumber) {
		this.trackNumber = trackNumber;
		this.hasTrackNumber = true;
	}

	/**
	 * Each has-accessor returns true after its setter has run; only the position and controller ID
	 * flags can be turned back to false.
	 */
	public boolean hasDataSourceId() {
		return hasDataSourceId;
	}

	public boolean hasServiceIdentification() {
		return hasServiceIdentification;
	}

	public boolean hasTrackNumber() {
		return hasTrackNumber;
	}

	public boolean hasSSRCode() {
		return hasSSRCode;
	}

	public boolean hasTimeOfTrack() {
		return hasTimeOfTrack;
	}

    public boolean hasReportedPosition()
    {
        return hasReportedPosition;
    }

    public boolean hasMode5Data() {
        return hasMode5Data;
    }

    public boolean hasGeometricAltitude()
    {
        return hasGeometricAltitude;
    }

    public boolean hasBarometricAltitude()
    {
        return hasBarometricAltitude;
    }

    public boolean hasMeasuredFlightLevel()
    {
        return hasMeasuredFlightLevel;
    }

    public boolean hasSpeed()
    {
        return hasSpeed;
    }

    public boolean hasAcceleration()
    {
        return hasAcceleration;
    }

    public boolean hasRateOfCD()
    {
        return hasRateOfCD;
    }

    public boolean hasCallsign()
    {
        return hasCallsign;
    }

    public boolean hasTargetSizeAndOrientation()
    {
        return hasTargetSizeAndOrientation;
    }

    public boolean hasCompanyID()
    {
        return hasCompanyID;
    }

	public boolean hasTrackReportDetails() {
		return hasTrackReportDetails;
	}

    public boolean isMode5Da() {
        return mode5Da;
    }

    public boolean isMode5Id() {
        return mode5Id;
    }

    public boolean isMode5M1() {
        return mode5M1;
    }

    public boolean isMode5M2() {
        return mode5M2;
    }

    public boolean isMode5M3() {
        return mode5M3;
    }

    public boolean isMode5M5() {
        return mode5M5;
    }

    public boolean isMode5Mc() {
        return mode5Mc;
    }

    public boolean isMode5X() {
        return mode5X;
    }

    /**
     * The flag follows the argument, so passing null clears an ID that was set earlier.
     */
    public void setControllerId(String controllerId) {
        hasControllerId = (controllerId == null) ? false : true;
        this.controllerId = controllerId;
    }

    public String getControllerId() {
        return controllerId;
    }

    public boolean hasControllerId() {
        return hasControllerId;
    }

}
