package atc.pm.server.handlers;

import atc.pm.entity.PilotedFlight;
import atc.pm.entity.StateVector;

import torretec.airspace.server.ASPDefaults;

import java.util.ArrayList;

/**
 * Keyed by distribution interval and type. It collects deletion state vectors for retired flights
 * until the state vector distributor drains them.
 */
public class TrackIntervalManager
{
	/**
	 * Attributes
	 */
	private double interval;
	private ArrayList deletedTracks;
	private int type;
	
	/**
	 * Constructor
	 */
	public TrackIntervalManager(double interval, int type)
	{
		this.interval = interval;
		deletedTracks = new ArrayList(); 
		this.type = type;
	}
	
	/**
	 * Get the interval associated with this object
	 * 
	 * @return the interval
	 */
	public double getInterval()
	{
		return interval;
	}
	
	/**
	 * Get the type of message distribution for this object
	 * 
	 */
	public int getType()
	{
		return type;
	}
	
	/**
	 * Add flight that is about to be removed to the list of tracks that will
	 * be deleted...
	 * 
	 * @param flight
	 */
	public void addDeletedFlight(PilotedFlight flight)
	{
		// The fourth argument true marks the track as deleted. The position is the flight's last
		// position.
		StateVector sv = new StateVector(
				ASPDefaults.getAccTrackSource(), 
				flight.getCallsign(), 
				flight.getPosition(),
				true,
				flight.isMilitary(),	
				flight.getCallsign()	
				);				
			deletedTracks.add(sv);
	}
	
	/**
	 * Get the tracks retired from the system for the distribution interval managed
	 * by the object...
	 * 
	 * @return list of flights that have been retired since the last time the distributor
	 * was refreshed...
	 */
	public ArrayList getDeletedTracks()
	{
		// Returns the live list rather than a copy, so clearDeletedTracks empties the list any
		// caller is holding.
		return deletedTracks;
	}
	
	/**
	 * Remove all deleted tracks from the list - generally done after tracks
	 * have been notified elsewhere...
	 */
	public void clearDeletedTracks()
	{
		deletedTracks.clear();
	}
}
