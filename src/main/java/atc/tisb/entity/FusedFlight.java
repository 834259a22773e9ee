/*
 * Declares a flight entity with a position that is fed track reports per track source. It exposes
 * the identity data those reports carry (callsign, ICAO address, SSR code) alongside its own track
 * number, correlation state, initial flight plan and stored SSR code. Callers push reports in
 * through addTrackReport and read the latest values back through the getters.
 */
package atc.tisb.entity;

import torretec.airspace.entity.TrackSource;
import torretec.ifpl.entity.FlightPlan;

import gsdk.entity.PositionedEntity;

/**
 * Interface for FlightReport-Entities.
 *
 */
public interface FusedFlight extends PositionedEntity
{
    public final static String TRACK_NUMBER_CHANGED = "TRACK_NUMBER_CHANGED";
    public static final String ICAO_ADDRESS_CHANGED = "ICAO_24BIT_ADDRESS_CHANGED";
    public static final String SSRCODE_CHANGED = "SSRCODE_CHANGED";
    /**
     * Type id that TrackEntityManager maps to FusedFlightImpl when it registers its entity type.
     */
    public static final String TYPE_ID = "AVTFLIGHT";

    /**
     * Correlation codes 0 to 5; FusedFlightImpl.setCorrelationState stores any int without
     * checking it against them.
     */
    public static final int NOT_CORRELATED = 0;
    public static final int NEW_TRACK = 1;
    public static final int CREATED = 2;
    public static final int UPDATED = 3;
    public static final int MERGED = 4;
    public static final int SPLIT = 5;

    public abstract void addTrackReport( final TrackSource trackSource, final TrackReport report );

    public abstract TrackReport getLastTrackReport();

    public abstract TrackReportHistory getAllTrackReports();

    public abstract int getTrackReportCount();

    public abstract void setCallsign( String callsign );

    public abstract String getCallsign();

    public abstract String getReportedCallsign();

    public abstract String getReportedICAOAddress();

    public abstract String getReportedSSRCode();

    public abstract void setTrackNumber( final int trackNumber );

    public abstract int getTrackNumber();

    public abstract void setCorrelationState( int correlationState );

    public abstract FlightPlan getInitialFlightPlan();

    public abstract void setInitialFlightPlan( FlightPlan initialFlightPlan );

    public abstract void setSSRCodeString( String string );

    public abstract String getSSRCodeString();

    public abstract int getCorrelationState();

    public abstract String getOldName();
}
