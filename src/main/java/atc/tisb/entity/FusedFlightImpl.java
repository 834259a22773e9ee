/*
 * Implements the fused flight on top of a mobile entity. Each addTrackReport call appends the
 * report to a TrackReportHistory, rebuilds the entity position from the report's projected
 * position, altitude and speed, and stamps the scenario time against the reporting TrackSource.
 * Reported-identity getters read from the last report in that history, while the callsign is the
 * entity name, so renaming goes through the owning EntityManager. Flight plan, SSR code,
 * correlation state, DAP, sources and accuracy are plain fields set by callers.
 */
package atc.tisb.entity;

import atc.ias.entity.Track;
import atc.ias.entity.TrackDisplayID;
import atc.ias.entity.dap.DAP;
import atc.ias.entity.surveillance.SurveillanceSourceEnum;

import torretec.airspace.entity.TrackSource;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.FlightLevels;

import gsdk.entity.EntityManager;
import gsdk.entity.MobileEntityImpl;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.geometry.Vector2D;

import java.util.Hashtable;

/**
 * Implementation of a Flight Report.
 *
 */
public class FusedFlightImpl extends MobileEntityImpl implements FusedFlight
{
    private TrackReportHistory history;
    private int trackNumber;
    private String ssrCode;
    /**
     * @see #setCorrelationState( int )
     */
    private int correlationState;
    private FlightPlan initialFlightPlan;
    private String oldName = null;
    protected Hashtable tracks = new Hashtable();
    protected Track defaultTrack;
    /**
     * Maps each TrackSource to a Double holding the scenario time of its latest addTrackReport
     * call; getTrackUpdateTime reads it back.
     */
    protected Hashtable trackUpdateTimes = new Hashtable();
    private DAP dap;
    protected SurveillanceSourceEnum surveillanceSource;
    protected TrackSource trackSource;
    /**
     * Null until setDisplayID is called; getDisplayID then builds a fallback from the callsign.
     */
    private TrackDisplayID displayID = null;
    /**
     * Holds -1 until setFigureOfMeritPositionAccuracy is called.
     */
    private int figureOfMeritPositionAccuracy = -1;

    public FusedFlightImpl()
    {
        history = new TrackReportHistory();
    }

    @Override
    public String getCallsign()
    {
        return getName();
    }

    public TrackDisplayID getDisplayID()
    {
        if( displayID != null )
            return displayID;
        // With callsign ABC and no stored ID, each call returns a fresh TrackDisplayID("ABC", 0)
        // that is not kept in displayID.
        return new TrackDisplayID( getCallsign(), 0 );
    }

    public void setDisplayID( final TrackDisplayID displayID )
    {
        this.displayID = displayID;
    }

    @Override
    public void addTrackReport( final TrackSource trackSource, final TrackReport report )
    {
        // Update history
        history.add( report );

        // Update position
        TrackReportDetails details = report.getTrackReportDetails();
        // A reported position is projected through the context's projector; with none reported,
        // the current position is reused, so the flight keeps its place horizontally.
        Projector converter = getEntityContext().getProjector();
        Position trackPos = new Position();
        Point2D pos;
        if( report.hasReportedPosition() )
            pos = converter.toProjection( report.getReportedPosition() );
        else
            pos = getPosition();

        // Altitude falls back from barometric to geometric to measured flight level converted
        // through FlightLevels, else 0; the int cast truncates, so 1234.9 becomes 1234.
        int altitude = 0;
        if( report.hasBarometricAltitude() )
            altitude = (int)report.getReportedBarometricalAltitude();
        else if( report.hasGeometricAltitude() )
            altitude = (int)report.getReportedGeometricalAltitude();
        else if( report.hasMeasuredFlightLevel() )
            altitude = (int)FlightLevels.toAltitude( (int)report.getReportedMeasuredFlightLevel() );

        // With neither a reported nor a current position, trackPos keeps its default values and
        // the report's time of track is not applied.
        if( pos != null )
            trackPos.set( pos.x, pos.y, altitude, report.getReportedTimeOfTrack() );
        // A reported speed vector wins over aircraft-derived data: for (3, 4), v becomes 5 and h
        // is that vector made unit.
        Vector2D reportedSpeed = report.getReportedSpeed();
        if( reportedSpeed != null )
        {
            // It is the ground speed (groundspeed = airspeed + windvector)
            trackPos.v = calculateGroundSpeed( reportedSpeed.x, reportedSpeed.y );
            trackPos.h = new Vector2D( reportedSpeed.x, reportedSpeed.y );
            trackPos.h.makeUnit();
        }
        else if( details != null && details.hasAircraftDerivedData() )
        {
            // Without a reported vector, derived gsp is scaled by 1852 into v and mhg becomes the
            // heading, each only if present; a missing one leaves trackPos's default.
            if( details.getAircraftDerivedData().hasGsp() )
                trackPos.v = details.getAircraftDerivedData().getGsp() * 1852.0;
            if( details.getAircraftDerivedData().hasMhg() )
            {
                trackPos.h = new Vector2D( Vector2D.toAzimuth( (int)details.getAircraftDerivedData().getMhg() ) );
                trackPos.h.makeUnit();
            }
        }

        // The position is replaced on every report, so a report with no speed data still resets
        // speed and heading to whatever trackPos holds.
        setPosition( trackPos );

        // Update source
        if( trackSource != null )
        {
            // Keyed by the parameter, not the trackSource field; a null parameter leaves the map
            // untouched, and each source keeps only its latest time.
            if( trackUpdateTimes.containsKey( trackSource ) )
                trackUpdateTimes.remove( trackSource );
            trackUpdateTimes.put( trackSource, new Double( getEntityContext().getScenario().getTime() ) );
        }
    }

    private double calculateGroundSpeed( final double x, final double y )
    {
        double groundSpeed = Math.sqrt( x * x + y * y );
        return groundSpeed;
    }

    @Override
    public TrackReport getLastTrackReport()
    {
        return history.getLastReport();
    }

    @Override
    public TrackReportHistory getAllTrackReports()
    {
        return history;
    }

    @Override
    public int getTrackReportCount()
    {
        return history.getReportCount();
    }

    @Override
    public int getTrackNumber()
    {
        return trackNumber;
    }

    @Override
    public void setTrackNumber( final int trackNumber )
    {
        this.trackNumber = trackNumber;
    }

    @Override
    public void setCallsign( final String callsign )
    {
        oldName = getName();
        // oldName is overwritten on every call, even when the callsign is unchanged, and a null
        // callsign throws NullPointerException here. The new name is set before the manager is
        // told, and rename receives the previous one.
        if( !callsign.equals( oldName ) )
        {
            EntityManager manager = getManager();
            setName( callsign );
            manager.rename( this, oldName );
        }
    }

    @Override
    public String getReportedCallsign()
    {
        if( getLastTrackReport() != null )
            return getLastTrackReport().getReportedCallsign();
        return null;
    }

    public String getFlightPlanICAOAddress()
    {
        return null;
    }

    @Override
    public String getReportedICAOAddress()
    {
        TrackReport report = getLastTrackReport();
        // Null when there is no report, no details, or no aircraft-derived data.
        if( report == null || !report.hasTrackReportDetails()
                || report.getTrackReportDetails().getAircraftDerivedData() == null )
            return null;
        return report.getTrackReportDetails().getAircraftDerivedData().getAdr();
    }

    public String getFlightPlanSSRCode()
    {
        if( initialFlightPlan != null )
            return initialFlightPlan.getSsrCodeString();
        return null;
    }

    @Override
    public String getReportedSSRCode()
    {
        // Once a report exists it decides the result even if its SSR code is null; the stored
        // ssrCode is only a fallback before any report.
        if( getLastTrackReport() != null )
            return getLastTrackReport().getReportedSSRCode();
        if( ssrCode != null )
            return ssrCode;
        return null;
    }

    @Override
    public FlightPlan getInitialFlightPlan()
    {
        return initialFlightPlan;
    }

    @Override
    public void setInitialFlightPlan( final FlightPlan initialFlightPlan )
    {
        this.initialFlightPlan = initialFlightPlan;
    }

    @Override
    public String getSSRCodeString()
    {
        return ssrCode;
    }

    @Override
    public void setSSRCodeString( final String ssrCode )
    {
        this.ssrCode = ssrCode;
    }

    @Override
    public int getCorrelationState()
    {
        return correlationState;
    }

    @Override
    public void setCorrelationState( final int correlationState )
    {
        this.correlationState = correlationState;
    }

    @Override
    public String getOldName()
    {
        return oldName;
    }

    public double getTrackUpdateTime( final TrackSource trackSource )
    {
        // A source that never reported yields Double.MAX_VALUE, which compares later than any
        // recorded time.
        if( trackUpdateTimes.containsKey( trackSource ) )
            return ( (Double)trackUpdateTimes.get( trackSource ) ).doubleValue();
        return Double.MAX_VALUE;
    }

    public DAP getDap()
    {
        return dap;
    }

    public void setDap( final DAP dap )
    {
        this.dap = dap;
    }

    public TrackSource getTrackSource()
    {
        return trackSource;
    }

    public void setTrackSource( final TrackSource source )
    {
        trackSource = source;
    }

    public SurveillanceSourceEnum getSurveillanceSource()
    {
        return surveillanceSource;
    }

    public void setSurveillanceSource( final SurveillanceSourceEnum surveillanceSource )
    {
        this.surveillanceSource = surveillanceSource;
    }

    public int getFigureOfMeritPositionAccuracy()
    {
        return figureOfMeritPositionAccuracy;
    }

    public void setFigureOfMeritPositionAccuracy( final int figureOfMeritPositionAccuracy )
    {
        this.figureOfMeritPositionAccuracy = figureOfMeritPositionAccuracy;
    }
}
