/*
 * Defines the contract for a surveillance track. It combines mobile-entity, flight-identity, TCAS
 * and SSR behaviour with a military flag, surveillance sources, a track source, a tagged route
 * plan, a correlated flight, a display ID and a position-accuracy figure of merit. Its String
 * constants are the attribute names that implementations pass to notifyChangeEvent, so listeners
 * match on these exact values.
 */
package atc.ias.entity;

import atc.common.entity.FlightIdentity;
import atc.common.entity.TCASFlight;
import atc.fm.entity.Flight;
import atc.ias.entity.surveillance.SurveillanceSourceEnum;
import atc.pm.entity.SSRFlight;

import torretec.airspace.entity.TrackSource;

import gsdk.entity.MobileEntity;
import gsdk.trajectory.Trajectory;

public interface Track extends MobileEntity, FlightIdentity, TCASFlight, SSRFlight {

	public static final String TYPE_ID = "TRACK";

	public static final int NULL_TRACK = -1;

	/**
	 * Raised after every position update, whether or not any derived kinematic value changed.
	 */
	public static final String UPDATE = "TrackUpdate";

	public static String GroundSpeed = "GroundSpeed";

	public static final String TAS = "TAS";

	public static final String SurveillanceSource = "SurveillanceSource";

	public static final String CORRELATED_FLIGHT = "Correlated Flight Change Event";

	public static final String DISPLAY_ID = "DispayID";
	
	/**
	 * Sentinel meaning no figure of merit is held; hasFigureOfMeritPositionAccuracy compares
	 * against it.
	 */
	public static final int NULL_FOM = -1;

	public static final String FOM_PA = "fomPa";

	public boolean isMilitary();

	public void setMilitary(boolean military);

	public void setSurveillanceSource(SurveillanceSourceEnum surveillanceSource);

	public SurveillanceSourceEnum getSurveillanceSource();

	public void setDefaultSurveillanceSource(SurveillanceSourceEnum defaultSurveillanceSource);

	public SurveillanceSourceEnum getDefaultSurveillanceSource();

	public void setTrackSource(TrackSource trackSource);

	public TrackSource getTrackSource();

	/**
	 * Sets the flight trajectory with the given world tag. Will not do anything
	 * if the tag isn't known.
	 * 
	 * @param routePlan
	 * @param tag
	 */
	public void setRoutePlan(Trajectory routePlan, String tag);
	
	public Flight getCorrelatedFlight();
	
	public void setCorrelatedFlight(Flight correlatedFlight);
	
	public boolean hasCorrelatedFlight();
	
	public TrackDisplayID getDisplayID();
	
	public void setDisplayID(TrackDisplayID displayID);

	public int getFigureOfMeritPositionAccuracy();

	public boolean hasFigureOfMeritPositionAccuracy();

	public void setFigureOfMeritPositionAccuracy(int figureOfMeritPositionAccuracy);
}
