/*
 * Keeps one surveillance track's state. Each setPosition call derives flight level, climb rate,
 * ground speed and true airspeed into its AircraftKinematics, reconciling them with any TCAS
 * advisory taken by setAdvisory, and raises change events only for values that moved. Change
 * events are also passed on to the correlated flight. writeDescription fills a TrackDescription,
 * and create and updateState apply one through the same setters, so the same notifications fire.
 * Setting a route plan schedules an EndOfTrajectoryEvent at the plan's end time, and short-term
 * conflicts are kept in an entity list.
 */
package atc.ias.entity;

import atc.common.entity.TCASAdvisory;
import atc.common.entity.TCASFlight;
import atc.fm.entity.Flight;
import atc.ias.entity.dap.DAP;
import atc.ias.entity.surveillance.SurveillanceSourceEnum;
import atc.ias.server.IASDefaults;
import atc.stca.entity.ShortTermConflict;

import torretec.airspace.entity.TrackSource;
import torretec.ifpl.entity.AdsbEquipmentEnum;
import torretec.utilities.FlightLevels;
import torretec.utilities.SSRMode;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.entity.MobileEntityImpl;
import gsdk.entity.Reference;
import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.trajectory.EndOfTrajectoryEvent;
import gsdk.trajectory.Trajectory;

public class TrackImpl extends MobileEntityImpl implements TrackSTCA, TCASFlight {

	/**
	 * Read once when the class loads; setRoutePlan with a world tag applies the plan only when the
	 * tag starts with this prefix or equals MILITARY.
	 */
	private static String TrackMode = IASDefaults.TrackMode;

	/**
	 * Shared counter used only by the no-argument constructor; the other constructor takes its
	 * number from the caller and leaves the counter untouched.
	 */
	private static int NextTrackNumber = 1;

	private TrackSource trackSource;

	protected AircraftKinematics aircraftKinematics;

	protected int SSRcode;

	protected int trackNumber;

	/**
	 * Set true by the first non-null position and never cleared in this class.
	 */
	protected boolean active;

	protected boolean squawkingIdent;

	/**
	 * Cleared by every setPosition call, so a track counts as reported only until its next
	 * position update.
	 */
	protected boolean reported;

        protected boolean transponderOn;

	protected SSRMode ssrMode = SSRMode.C;

	private EndOfTrajectoryEvent deleteTrackEvent;

	private Trajectory aircraftTrajectory;

	private String trajectoryTag;

	private TCASAdvisory advisory;
	
	private Flight correlatedFlight;
	
	protected DAP dap;

	private String oldName = null;

	protected EntityList shortTermConflicts;
	
	/**
	 * hasAdvisory means an advisory is held; hadAdvisory marks a cleared advisory, and while it is
	 * set setPosition can hold the kinematic level and zero the climb rate.
	 */
	private boolean hasAdvisory, hadAdvisory, isMilitary;

	/**
	 * Recorded only when setAdvisory receives an advisory whose source is 2, and not reset
	 * anywhere else in this class.
	 */
	private int advisorySource;

	private SurveillanceSourceEnum surveillanceSource = null;

	private SurveillanceSourceEnum defaultSurveillanceSource;
	
	private TrackDisplayID displayID = null;

	private int figureOfMeritPositionAccuracy = NULL_FOM;

	public TrackImpl() {
		trackNumber = NextTrackNumber++;
		aircraftKinematics = new AircraftKinematics();
		shortTermConflicts = new EntityList();
	}

	public TrackImpl(TrackSource sourceRadar, String callsign, Position position,
			Trajectory routePlan, EntityManager manager,
			int trackNumber) {
		super(callsign, position, routePlan, manager);
		// This replaces any kinematics that setPosition built during the superclass constructor,
		// so setPosition is called again below to rebuild them from the same position.
		aircraftKinematics = new AircraftKinematics();
		setTrackSource(sourceRadar);
		setPosition(position);
		this.trackNumber = trackNumber;
		shortTermConflicts = new EntityList();
	}

	public String getCallsign() {
		return this.getName();
	}

	/**
	 * With no ID assigned, a fresh TYPE_UNKNOWN ID built from the callsign is returned on each
	 * call and is not stored.
	 */
	public TrackDisplayID getDisplayID() {
		if (displayID != null) {
			return displayID;
		}
		return new TrackDisplayID(getCallsign(), TrackDisplayID.TYPE_UNKNOWN);
	}
	
	public void setDisplayID(TrackDisplayID displayID) {
		// The first assignment always notifies; later ones notify only when the type or the
		// identifier differs, as judged by TrackDisplayID.equals.
		if (this.displayID != null) {
			if (!displayID.equals(this.displayID)) {
				updateDisplayID(displayID);
			}
		}
		else {
			updateDisplayID(displayID);
		}
					
	}
	
	private void updateDisplayID(TrackDisplayID displayID) {
		this.displayID = displayID;
		notifyChangeEvent(DISPLAY_ID);		
	}

	public int getSSRCode() {
		return SSRcode;
	}

	public int getTrackNumber() {
		return trackNumber;
	}

	/**
	 * @param trackNumber the trackNumber to set
	 */
	public void setTrackNumber(int trackNumber) {
		this.trackNumber = trackNumber;
	}

	public void setSSRCode(int SSRcode) {
		if(this.SSRcode != SSRcode){
			this.SSRcode = SSRcode;
			notifyChangeEvent("SSRCode");
		}
	}
	
	public void setPosition(Position position) {
		// Only a non-null position is stored and marks the track active.
		if (position != null) {
			super.setPosition(position);
			active = true;
		}
		reported = false;
		// The superclass constructor calls this before the kinematics field is assigned.
		if (aircraftKinematics == null) {
			aircraftKinematics = new AircraftKinematics();
		}
		int oldAFL = aircraftKinematics.getAFL();
		int oldGroundSpeed = aircraftKinematics.getGroundSpeed();
		int oldClimbRate = aircraftKinematics.getClimbRate();
		int oldTAS = aircraftKinematics.getTAS();

		// This branch runs when no advisory is held or pending clearance, or when the advisory
		// source is 2; in every other case the else branch copies altitude and climb rate from the
		// position into the kinematics.
		if (!hasAdvisory && !hadAdvisory || advisorySource == 2) {			
			if (!hasAdvisory && !hadAdvisory) {
				if (advisory != null
						&& advisory.getResolution().equals("NO_ADVISORY")) {
					position.z = FlightLevels.toAltitude(aircraftKinematics.getAFL());
					position.cr = aircraftKinematics.getClimbRate() / 60;
				} 
				else {
					// The kinematics take their flight level from the position altitude and their
					// climb rate from position.cr times 60, rounded by adding 0.5 before
					// truncating, so cr 25.0 gives 1500.
					aircraftKinematics.setAFL(FlightLevels.toFlightLevel(position.z));
					aircraftKinematics.setClimbRate((int) ((position.cr * 60.0) + 0.5));
				}
			}

			if (hasAdvisory) {
				// While an advisory is held, the position is overwritten from the kinematics that
				// setAdvisory set, and the climb rate is divided by 60 in integer arithmetic, so
				// 1500 gives cr 25.
				position.z = FlightLevels.toAltitude(aircraftKinematics.getAFL());
				position.cr = aircraftKinematics.getClimbRate() / 60;
			}
			
			if (hadAdvisory) {
				// After an advisory clears, the track keeps its kinematic flight level and levels
				// off, with the climb rate zeroed in both the kinematics and the position.
				position.z = FlightLevels.toAltitude(aircraftKinematics.getAFL());
				aircraftKinematics.setClimbRate(0);
				position.cr = 0;
			}
			
		}
		else {
			aircraftKinematics.setAFL(FlightLevels.toFlightLevel(position.z));
			aircraftKinematics.setClimbRate((int) ((position.cr * 60.0) + 0.5));
		}
		
		// True airspeed combines the horizontal speed relative to the air (ground speed minus
		// along-track wind) with the vertical rate: v 100, wind 10 and cr 0 give 90, and 90 times
		// 1.9438446603753485 plus 0.5 truncates to a TAS of 175.
		double horizontalAirSpeed = position.v - position.alongTrackWind;
		double airSpeed = Math.sqrt( (horizontalAirSpeed * horizontalAirSpeed) + (position.cr * position.cr));

		// Ground speed is position.v divided by 0.5144444 and rounded: v 100 gives (int)(194.39 +
		// 0.5) = 194.
		aircraftKinematics.setGroundSpeed((int) ((position.v / 0.5144444) + 0.5));
		aircraftKinematics.setTAS((int) ((airSpeed * 1.9438446603753485) + 0.5));

		if (oldAFL != aircraftKinematics.getAFL())
			notifyChangeEvent("AFL");
		
		if (oldTAS != aircraftKinematics.getTAS()) {
			notifyChangeEvent(TAS);
		}
		
		if(oldGroundSpeed != aircraftKinematics.getGroundSpeed()) {
			notifyChangeEvent(GroundSpeed);
		}
		
		if (oldClimbRate != aircraftKinematics.getClimbRate()) {
			notifyChangeEvent("ClimbRate");
		}
		
		
		
		notifyChangeEvent(UPDATE);	
	}

	@Override
	public void notifyChangeEvent(String attr) {
		super.notifyChangeEvent(attr);
            // Every attribute change is also sent to the correlated flight, except the CREATED and
            // DESTROY literals, which are compared by reference.
            if (correlatedFlight != null && attr != "CREATED" && attr != "DESTROY")
                correlatedFlight.notifyChangeEvent(attr);
	}
	
	/**
	 * Sets the flight's route plan.
	 */
	public void setRoutePlan(Trajectory trajectory) {
		aircraftTrajectory = trajectory;
		
		super.setRoutePlan(trajectory);

		// Only the locally updated copy that has a manager schedules deletion; any earlier pending
		// EndOfTrajectoryEvent is cancelled first so at most one remains, and a null route plan
		// leaves none scheduled.
		if (isLocalUpdate() && getManager() != null) {
			if (deleteTrackEvent != null) {
				eventManager.cancel(deleteTrackEvent);
				deleteTrackEvent = null;
			}
			
			if (routePlan != null) {
				deleteTrackEvent = new EndOfTrajectoryEvent(this, routePlan.getEndTime());
				eventManager.schedule(deleteTrackEvent);
			}
		}		
	}

	public void setRoutePlan(Trajectory trajectory, String currentWorldTag) {
		
		if (currentWorldTag.startsWith(TrackMode) || currentWorldTag.equals("MILITARY")) {
			setRoutePlan(trajectory);
		}
	}

	public boolean isActive() {
		return this.active;
	}

	public String toString() {
		return new StringBuilder().append("Track for flight ").append(
				this.getCallsign()).append("\n").append("afl: ").append(
				aircraftKinematics.getAFL()).append("\n").append("groundSpeed ").append(
				aircraftKinematics.getGroundSpeed()).append("\n").append("tas ").append(
				aircraftKinematics.getTAS()).append("\n").append("climbrate: ").append(
				aircraftKinematics.getClimbRate()).append("\n").append("ssrcode: ").append(
				this.SSRcode).append("\n").append("trackNumber ").append(
				this.trackNumber).toString();
	}

	public TCASAdvisory getAdvisory() {
		return advisory;
	}
	
	public boolean hasAdvisory() {
		return hasAdvisory;
	}

	public void setAdvisory(TCASAdvisory tcasAdvisory) {
		// Advisories from source 2 drive the kinematics directly: the flight level comes from the
		// advisory altitude, and the climb rate from the altitude change over the elapsed time.
		if (tcasAdvisory != null && tcasAdvisory.getSource() == 2) {
			int oldClimbRate = aircraftKinematics.getClimbRate();
			double timeDifference = -1, oldAltitude = -1;

			// For the first advisory, the elapsed time is the scenario's basic time step and the
			// starting altitude is the current kinematic level.
			if (advisory == null) {
				timeDifference = getController().getScenario().getBasicTimeStep();
				oldAltitude = FlightLevels.toAltitude(aircraftKinematics.getAFL());
			}

			if (advisory != null && tcasAdvisory != null) {
				// Later advisories take the elapsed time as the difference between manoeuvre
				// times, and the starting altitude from the previous advisory.
				timeDifference = tcasAdvisory.getManouevreTime() - advisory.getManouevreTime();
				oldAltitude = advisory.getAltitude();
			}

			advisory = tcasAdvisory;

			if (tcasAdvisory != null) {
				hasAdvisory = true;
				hadAdvisory = false;
				advisorySource = tcasAdvisory.getSource();
				aircraftKinematics.setAFL(FlightLevels.toFlightLevel(advisory.getAltitude()));
				// The climb rate is dz divided by a sixtieth of the elapsed time, then rounded: a
				// rise from 10000 to 10500 over 30 gives 500 / 0.5 = 1000.
				double dz = advisory.getAltitude() - oldAltitude;
				double dt = timeDifference / 60.0;
				aircraftKinematics.setClimbRate((int) ((dz / dt) + 0.5));
			} else if (hasAdvisory) {
				hadAdvisory = true;
				hasAdvisory = false;
			}

			// The AFL event compares against the flight level of the starting altitude, not the
			// previous kinematic value.
			if (FlightLevels.toFlightLevel(oldAltitude) != aircraftKinematics.getAFL()) {
				notifyChangeEvent("AFL");
			}
			if (oldClimbRate != aircraftKinematics.getClimbRate()) {
				notifyChangeEvent("ClimbRate");
			}
		} 
		else {
			// Clearing an advisory that came from TCASAdvisory.DATA_FILE marks it as just cleared;
			// with any other source the advisory is simply dropped, and hasAdvisory then follows
			// whether an advisory is present.
			if (tcasAdvisory == null && hasAdvisory && advisorySource == TCASAdvisory.DATA_FILE) {
				hadAdvisory = true;
			}
			advisory = tcasAdvisory;
			hasAdvisory = (tcasAdvisory != null);
		}

		// TCAS fires on every call, whichever branch ran.
		notifyChangeEvent("TCAS");
	}

	/**
	 * Returns the last trajectory passed to setRoutePlan, whatever the tag.
	 */
	public Trajectory getTrajectory(String tag) {
		return aircraftTrajectory;
	}

	public boolean hasTrajectory(String tag) {
		if (trajectoryTag != null && trajectoryTag.equals(tag))
			return true;
		else
			return false;
	}

	public void setCallsign(String callsign) {
		// The previous name is recorded even when it is unchanged, and rename receives it after
		// setName has applied the new callsign.
		oldName = this.getName();
		if (!callsign.equals(oldName)) {
			EntityManager manager = this.getManager();
			this.setName(callsign);
			manager.rename(this, oldName);
		}
	}

	public String getOldName() {
		return oldName;
	}

	public void setSSRCodeString(String newCode) {
		// Null or empty input is ignored; the code is parsed as a decimal number, and non-numeric
		// text throws NumberFormatException.
		if (newCode != null && !newCode.isEmpty())
			this.setSSRCode((new Integer(newCode)).intValue());
	}

	public String getSSRCodeString() {
		return (new Integer(this.getSSRCode())).toString();
	}

	public DAP getDAP() {
		return dap;
	}

	public void setDAP(DAP dap) {
		this.dap = dap;
		notifyChangeEvent("DAPReport");
	}
	
	public boolean hasDAP() {
		if (dap != null) {
			return true;
		}
		else {
			return false;
		}
	}

	public void setMilitary(boolean isMilitary) {
		this.isMilitary = isMilitary;
	}

	public void setReported(boolean reported) {
		this.reported = reported;
	}

	public boolean isMilitary() {
		return this.isMilitary;
	}

	public boolean isReported() {
		return this.reported;
	}

	public void setSurveillanceSource(
			SurveillanceSourceEnum surveillanceSource) {
		if (this.surveillanceSource != surveillanceSource) {
			this.surveillanceSource = surveillanceSource;
			notifyChangeEvent(TrackImpl.SurveillanceSource);
		}
	}

	public SurveillanceSourceEnum getSurveillanceSource() {
		// Falls back to the default source when no known source is set
		if(surveillanceSource!=null && surveillanceSource!=SurveillanceSourceEnum.UNKNOWN) {
			return surveillanceSource;			    
		} 
		else {	
		    return getDefaultSurveillanceSource();	    
		}		
	}

	public void setDefaultSurveillanceSource(
			SurveillanceSourceEnum defaultSurveillanceSource) {
		if (this.defaultSurveillanceSource != defaultSurveillanceSource) {
			this.defaultSurveillanceSource = defaultSurveillanceSource;
			notifyChangeEvent(TrackImpl.SurveillanceSource);
		}
	}	
	
	public SurveillanceSourceEnum getDefaultSurveillanceSource() {

        if (defaultSurveillanceSource == null) {
            // While no default is held, the IAS resource SURVEILLANCE.SOURCE is read, and a value
            // parsed from it is cached in the field.
            String defaultSourceString = Resources.getString("IAS",
                    "SURVEILLANCE.SOURCE", null);
            if (defaultSourceString != null) {
            	
            	defaultSurveillanceSource = SurveillanceSourceEnum
                        .toKind(defaultSourceString);
            }
        } 
        // Without a usable default, the source depends on the correlated flight: ADSB when it has
        // any ADS-B equipment other than NON_EQUIPPED, otherwise RADAR, including when no flight
        // is correlated.
        if (defaultSurveillanceSource == null
                || defaultSurveillanceSource == SurveillanceSourceEnum.UNKNOWN) {
            if (correlatedFlight != null
                && correlatedFlight.getAdsbEquipment() != AdsbEquipmentEnum.NON_EQUIPPED) {
                return SurveillanceSourceEnum.ADSB;
            } else {
                return SurveillanceSourceEnum.RADAR;
            }
        }

        // A RADAR default is always honoured; any other default is honoured only for an
        // ADS-B-equipped correlated flight, so an ADSB default on an uncorrelated track yields
        // RADAR.
        if (defaultSurveillanceSource == SurveillanceSourceEnum.RADAR
                || (correlatedFlight != null && correlatedFlight
                    .getAdsbEquipment() != AdsbEquipmentEnum.NON_EQUIPPED)) {
            return defaultSurveillanceSource;
        }
              
        return SurveillanceSourceEnum.RADAR;
    }
	
	public void setSquawkingIdent(boolean squawkingIdent) {
		if(this.squawkingIdent != squawkingIdent) {
			this.squawkingIdent = squawkingIdent;
			notifyChangeEvent("SquawkingIdent");
		}
	}

	public boolean isSquawkingIdent() {
		return squawkingIdent;
	}

	public void setSSRMode(SSRMode ssrMode) {
		if(this.ssrMode != ssrMode) {
			this.ssrMode = ssrMode;
			notifyChangeEvent("Mode");
		}
	}
	
	public SSRMode getSSRMode() {
		return ssrMode;
	}

	public AircraftKinematics getAircraftKinematics() {
		return aircraftKinematics;
	}

	public void create(EntityDescription description) {
		super.create(description);

		// The track source and the correlated flight are resolved before setPosition, so the
		// position events it raises are already passed on to the flight.
		if (description instanceof TrackDescription) {
			TrackDescription td = (TrackDescription) description;			
		    
			setTrackSource((TrackSource) td.trackSource.resolve(getController()));
			setCorrelatedFlight((Flight) td.correlatedFlight.resolve(getController()));
			setPosition(td.getPosition());
			setSSRMode(td.ssrMode);
			setSSRCode(td.ssrCode);
			setSquawkingIdent(td.squawkingIdent);
			setSurveillanceSource(SurveillanceSourceEnum.toKind(
					td.surveillanceSource));
			setDefaultSurveillanceSource(SurveillanceSourceEnum.toKind(
					td.defaultSurveillanceSource));
			setMilitary(td.military);
			setDisplayID(td.displayID);
			setFigureOfMeritPositionAccuracy(td.figureOfMeritPositionAccuracy);
			setTransponderOn(td.transponderOn);
		}
	}

	public void updateState(EntityDescription description) {
		if (description instanceof TrackDescription) {
			TrackDescription td = (TrackDescription) description;

			setTrackSource((TrackSource) td.trackSource.resolve(getController()));
			setCorrelatedFlight((Flight)td.correlatedFlight.resolve(getController()));
			setPosition(td.getPosition()); 
			setTransponderOn(td.transponderOn);
			setSSRMode(td.ssrMode);
			setSSRCode(td.ssrCode);
			setSquawkingIdent(td.squawkingIdent);
			setSurveillanceSource(SurveillanceSourceEnum.toKind(
					td.surveillanceSource));
			setDefaultSurveillanceSource(SurveillanceSourceEnum.toKind(
					td.defaultSurveillanceSource));
			setMilitary(td.military);
			setDisplayID(td.displayID);
			setFigureOfMeritPositionAccuracy(td.figureOfMeritPositionAccuracy);
		}
	}

	public void writeDescription(EntityDescription details) {
		super.writeDescription(details);

		if (details instanceof TrackDescription) {						
			TrackDescription trackDetails = (TrackDescription) details;

			trackDetails.ssrMode = ssrMode;
			trackDetails.ssrCode = SSRcode;
			trackDetails.transponderOn = transponderOn;
			trackDetails.squawkingIdent = squawkingIdent;
			// A null surveillance source leaves the description's index as it was, while a null
			// default is written as UNKNOWN's index.
			if (surveillanceSource != null) {
				trackDetails.surveillanceSource = surveillanceSource.toIndex();
			}
			trackDetails.defaultSurveillanceSource = defaultSurveillanceSource != null 
			? defaultSurveillanceSource.toIndex() 
					: SurveillanceSourceEnum.UNKNOWN.toIndex();

					trackDetails.military = isMilitary;

					// The flight and the track source are written as References, which create and
					// updateState resolve against the controller.
					trackDetails.correlatedFlight = new Reference(correlatedFlight);
					trackDetails.trackSource = new Reference(getTrackSource());
					trackDetails.displayID = displayID;
					trackDetails.figureOfMeritPositionAccuracy = figureOfMeritPositionAccuracy;					
		}
	}	

	public void setTrackSource(TrackSource trackSource) {
		this.trackSource = trackSource;
	}

	public TrackSource getTrackSource() {
		return trackSource;
	}

	public Flight getCorrelatedFlight() {
		return correlatedFlight;
	}

	public void setCorrelatedFlight(Flight correlatedFlight) {
		// This notifies whenever the current flight is null, even if null is passed again, or when
		// equals reports that the new flight differs.
		if (this.correlatedFlight == null || !this.correlatedFlight.equals(correlatedFlight)) {
			this.correlatedFlight = correlatedFlight;
			notifyChangeEvent(CORRELATED_FLIGHT);
		}
	}

	public boolean hasCorrelatedFlight() {
		if (correlatedFlight != null) 
			return true;
		else 
			return false;
	}
	
	/**
     * Add a ShortTermConflict to this Track's list of
     * ShortTermConflict objects.
     * 
     * @param stca
     */
    public void addShortTermConflict(ShortTermConflict stca) {
        shortTermConflicts.addEntity(stca);
        notifyChangeEvent("ShortTermConflicts");
    }

    /**
     * Remove a ShortTermConflict from this Track's list
     * of ShortTermConflict objects.
     * 
     * @param stca
     */
    public void removeShortTermConflict(ShortTermConflict stca) {
        shortTermConflicts.removeEntity(stca);
        notifyChangeEvent("ShortTermConflicts");
    }

    /**
     * This Track is in a Short Term Conflict if its list of
     * ShortTermConflict objects is not empty.
     * 
     * @return boolean, true if this track is in a Short Term Conflict
     */
    public boolean isInShortTermConflict() {
        return !shortTermConflicts.isEmpty();
    }

    /**
     * Get the list of ShortTermConflict objects contained
     * in this Track.
     * 
     * @return EntityList of ShortTermConflict objects.
     */
    public EntityList getShortTermConflicts() {
        return shortTermConflicts;
    }

    /**
     * Get the list of tracks entering a STCA along with
     * this Track.
     * 
     * @return EntityList of Track objects.
     */
    public EntityList getShortTermConflictTracks() {
        EntityList tracks = new EntityList();
        // Builds a new list on each call, adding from every conflict the track on its other side.
        for (int i = 0; i < shortTermConflicts.getSize(); i++) {
            ShortTermConflict stca = (ShortTermConflict) shortTermConflicts.getEntity(i);
            tracks.addEntity(stca.getOtherTrack(this));
        }
        return tracks;
    }

	/* (non-Javadoc)
	 * @see atc.ias.entity.Track#getFigureOfMeritPositionAccuracy()
	 */
	public int getFigureOfMeritPositionAccuracy() {
		return figureOfMeritPositionAccuracy;
	}

	/* (non-Javadoc)
	 * @see atc.ias.entity.Track#setFigureOfMeritPositionAccuracy(int)
	 */
	public void setFigureOfMeritPositionAccuracy(int figureOfMeritPositionAccuracy) {
		// Notifies on every call, even when the value is unchanged.
		this.figureOfMeritPositionAccuracy = figureOfMeritPositionAccuracy;
		notifyChangeEvent(FOM_PA);
	}
	
	public boolean hasFigureOfMeritPositionAccuracy() {
		// NULL_FOM (-1) marks that no value is held; any other number, including 0, counts as
		// present.
		if (figureOfMeritPositionAccuracy != NULL_FOM) 
			return true;
		else 
			return false;
	}
		
	public boolean isTransponderOn () {
		return transponderOn;
	}

	public void setTransponderOn(boolean transponderOn) {
		// Only a change of state raises an event, and the event is named after the new state.
		if (this.transponderOn != transponderOn) {			
			this.transponderOn = transponderOn;		
			if (transponderOn) {
				notifyChangeEvent("TransponderActivated");
			}
			else {
				notifyChangeEvent("TransponderDeactivated");
			}
		}
	}
}
