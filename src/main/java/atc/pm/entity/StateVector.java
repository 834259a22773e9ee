package atc.pm.entity;

import atc.ias.entity.TrackDisplayID;
import atc.ias.entity.dap.DAPDescription;
import atc.ias.entity.surveillance.SurveillanceSourceEnum;

import torretec.airspace.server.ASPDefaults;
import torretec.utilities.SSRMode;

import gsdk.geometry.Position;

import java.io.Serializable;

/**
 * One track report for a flight. It is Serializable, so Position, DAPDescription, TrackDisplayID
 * and SSRMode must also be serializable for an instance to be written.
 */
public class StateVector implements Serializable {

	private String trackSource;
	private String callsign;
	private Position position;
	private boolean endOfTrack;
	private DAPDescription dapDescription;
	private boolean isMilitary;
	private SSRMode ssrMode;
	private int ssrCode;
	private boolean squawkingIdent;
	/**
	 * No constructor sets this, so it stays false until setTransponderOn() is called.
	 */
	private boolean transponderOn;
	/**
	 * Kept as the SurveillanceSourceEnum index, not the enum itself. It is 0 until
	 * setSurveillanceSource() is called.
	 */
	private int surveillanceSource;
	private TrackDisplayID displayID;
	private String correlatedFlight;

	// Poor man's way of indicating that we don't know the figure of merit
	private int figureOfMeritPositionAccuracy = -1;

	/**
	 * This version of the constructor sets the trackSource to the default value
	 * from ASPDefaults.
	 *
	 * @param callsign - the unique ident for the Pilot in IAS
	 * @param position - the pilot's position
	 * @param endOfTrack - true if the pilot should not be reported again.
	 */
	public StateVector(String callsign, Position position, boolean endOfTrack) {
		// The callsign doubles as the correlated flight, and the track source comes from
		// ASPDefaults.
		this(ASPDefaults.getAccTrackSource(), callsign, position, endOfTrack, callsign);
	}


	public StateVector(String trackSource, String callsign, Position position, boolean endOfTrack, String correlatedFlight) {
		// Defaults are not military, no DAP, SSRMode.C, code 0 and no ident.
		this(trackSource, callsign, position, endOfTrack, false, null, SSRMode.C, 0, false, correlatedFlight);
	}

	/**
	 * Constructor.
	 *
	 * @param trackSource a string identifying the radar source that generated the state vector.
	 * @param callsign - the unique ident for the Pilot in IAS
	 * @param position - the pilot's position
	 * @param endOfTrack - true if the pilot should not be reported again.
	 * @param isMilitary true if the aircraft is military.
	 * @param correlatedFlight the identifier of the flight that this track has been correlated with, or null.
	 */
	public StateVector(String trackSource, String callsign, Position position, boolean endOfTrack, boolean isMilitary, String correlatedFlight) {
		this(trackSource, callsign, position, endOfTrack, isMilitary, null, SSRMode.C, 0, false, correlatedFlight);
	}

	/**
	 * radarSource ends up in trackSource; this is the same field as in the other constructors.
	 */
	public StateVector(String radarSource, String callsign, Position position, boolean endOfTrack, boolean isMilitary,
						DAPDescription dapDescription, String correlatedFlight) {
		this(radarSource, callsign, position, endOfTrack, isMilitary, dapDescription,SSRMode.C, 0, false, correlatedFlight);
	}
	/**
	 * Constructor.
	 *
	 * @param trackSource a string identifying the radar source that generated the state vector.
	 * @param callsign - the unique ident for the Pilot in IAS
	 * @param position - the pilot's position
	 * @param endOfTrack - true if the pilot should not be reported again.
	 * @param dapDescription the DAP Description contains the FOM and DAP Vector.
	 * @param ssrMode the SSR Mode of the aircraft.
	 * @param ssrCode the reported SSR code.
	 * @param squawkingIdent true if the aircraft is currently reporting an id.
	 * @param correlatedFlight the identifier of the flight that this track has been correlated with, or null.
	 */
	public StateVector(String trackSource, String callsign, Position position, boolean endOfTrack, boolean isMilitary,
						DAPDescription dapDescription, SSRMode ssrMode, int ssrCode, boolean squawkingIdent,
						String correlatedFlight) {
		// Only the full constructor assigns fields. transponderOn, surveillanceSource, displayID
		// and the figure of merit keep their defaults.
		this.trackSource = trackSource;
		this.callsign = callsign;
		this.position = position;
		this.endOfTrack = endOfTrack;
		this.dapDescription = dapDescription;
		this.isMilitary = isMilitary;
		this.ssrMode = ssrMode;
		this.ssrCode = ssrCode;
		this.squawkingIdent = squawkingIdent;
		this.correlatedFlight = correlatedFlight;
	}


	public Position getPosition()
	{
		return position;
	}


	public String getCallsign()
	{
		return callsign;
	}


	/**
	 * True when endOfTrack was set, so the pilot should not be reported again.
	 */
	public boolean isTrackDestroyed()
	{
		return endOfTrack;
	}

	public DAPDescription getDAPDescription() {
		return dapDescription;
	}

	/**
	 * Returns whether this aircraft is a military aircraft.
	 * 
	 * @return aircraft type
	 */
	public boolean isMilitary() {
		return isMilitary;
	}

	/**
	 * Sets the military flag of this aircraft.
	 * 
	 * @param isMilitary if this aircraft is a military aircraft
	 */
	public void setMilitary(boolean isMilitary) {
		this.isMilitary = isMilitary;
	}


	public SSRMode getSSRMode() {
		return ssrMode;
	}

	public int getSSRCode() {
		return ssrCode;
	}

	public boolean isSquawkingIdent() {
		return squawkingIdent;
	}

	public boolean isTransponderOn() 
	{
		return transponderOn;
	}


	public void setTransponderOn(boolean transponderOn)
	{
		this.transponderOn = transponderOn;
	}

	/**
	 * Returns enum fo the SurveillanceSourceEnum.
	 * 
	 * @return the source.
	 */
	public SurveillanceSourceEnum getSurveillanceSource() {
		// Turns the stored index back into the enum. Before any set, this is whatever index 0 maps
		// to.
		return SurveillanceSourceEnum.toKind(surveillanceSource);
	}

	
	public void setSurveillanceSource(SurveillanceSourceEnum surveillanceSource)
	{
		// A null argument throws NullPointerException, because toIndex() is called on it.
		this.surveillanceSource = surveillanceSource.toIndex();
	}
	
	/**
	 * Gets the radar source that generated this track.
	 *
	 * @return a string representing the track source.
	 */
	public String getTrackSource()
	{
		return trackSource;
	}



	public String getCorrelatedFlight() {
		return correlatedFlight;
	}


	public TrackDisplayID getDisplayID() {
		if (displayID != null) {
			return displayID; 
		}
		else {
			// The fallback is built anew on every call from the callsign and 0, and is never
			// stored. Calling setDisplayID(null) brings the fallback back.
			return new TrackDisplayID(getCallsign(), 0);
		}
	}
	
	
	public void setDisplayID(TrackDisplayID id) {
		displayID = id;
	}
	
	
	/**
	 * Gets the figure of merit of the position accuracy.
	 *
	 * @return Figure of Merit (-1 if unknown).
	 */
	public int getFigureOfMeritPositionAccuracy() {
		return figureOfMeritPositionAccuracy;
	}


	/**
	 * Sets the figure of merit of the position accuracy.
	 *
	 * @param figureOfMeritPositionAccuracy - Figure of Merit (-1 if unknown).
	 */
	public void setFigureOfMeritPositionAccuracy(int figureOfMeritPositionAccuracy) {
		this.figureOfMeritPositionAccuracy = figureOfMeritPositionAccuracy;
	}


	public String toString()
	{
		// transponderOn, surveillance source, display ID and figure of merit are not printed.
		return "State Vector for " + callsign + ": " +
			"tracksource=" + trackSource + ", " +
			"Position = " + position +
			", End Of Track = " + endOfTrack + ", " +
			"DAP is " + (dapDescription == null? "not" : "") + " present, " +
			"Military = " + isMilitary + ", " +
			"SSRMode = " + ssrMode + ", " +
			"SSR Code = " + ssrCode + ", " +
			"Squawking = " + squawkingIdent + ", " +
			"Correlated Flight = " + correlatedFlight;
	}

}
