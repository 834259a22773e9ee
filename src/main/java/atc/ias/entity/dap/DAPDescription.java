/*
 * Captures a DAP's values in a serializable snapshot and rebuilds a DAP from that snapshot. The
 * constructor reads each getter of the source DAP, and getDAP writes the same values back through
 * setters on a fresh DAPImpl. The additional part does not travel as it is: it is turned into a
 * description on the way in and rebuilt through PMDefaults.dapAdditionalGenerator on the way out.
 * toString gives a readable multi-line dump of the main flight values.
 */
package atc.ias.entity.dap;

import atc.adsb.entity.PilotSelectionReport;
import atc.adsb.entity.ProjectedProfilePoint;
import atc.ias.entity.dap.additional.DAPAdditional;
import atc.ias.entity.dap.additional.DAPAdditionalDescription;
import atc.pm.server.PMDefaults;

import torretec.utilities.Speed;

import gsdk.geometry.LatLongPosition;

import java.io.Serializable;

/**
 * Serializable description of a DAP.
 */
public class DAPDescription implements Serializable {

	private int trackNumber;

	private String callsign;
	private int heading;
	private Speed speed;
	private int trueAirspeed;
	private double groundSpeed;
	private double trackAngle;
	private double rot;
	private int rocd;
	private double altitude;
	private LatLongPosition position;
	private Integer selectedFlightLevel;
	private ProjectedProfilePoint projectedProfile[];
	private PilotSelectionReport pilotSelectionReport;
	private String icaoAddress;

	private DAPExtra dapExtra;

	/**
	 * Stays null when the source DAP had no additional part, which lets getDAP skip rebuilding it.
	 */
	private DAPAdditionalDescription dapAdditionalDescription = null;

	private String controllerId;

	/**
	 * DAPDescription constructor.
	 * <p>
	 * @param dap DAP to generate description from.
	 */
	public DAPDescription(DAP dap) {
		trackNumber = dap.getTrackNumber();
		callsign = dap.getCallsign();
		heading = dap.getHeading();
		speed = dap.getSpeed();
		trueAirspeed = dap.getTrueAirspeed();
		groundSpeed = dap.getGroundSpeed();
		trackAngle = dap.getTrackAngle();
		rot = dap.getRot();
		rocd = dap.getRocd();
		altitude = dap.getAltitude();
		position = dap.getPosition();
		selectedFlightLevel = dap.getSelectedFlightLevel();
		projectedProfile = dap.getProjectedProfile();
		pilotSelectionReport = dap.getPilotSelectionReport();
		icaoAddress = dap.getIcaoAddress();
		dapExtra = dap.getExtra();
		controllerId = dap.getControllerId();
		// getAdditional is called twice here, so both calls are expected to return the same
		// object.
		if (dap.getAdditional() != null ) {
			dapAdditionalDescription = dap.getAdditional().toDescription();
		}
	}

	/**
	 * @return The DAP's callsign.
	 */
	public String getCallsign() {
		return callsign;
	}

	/** 
	 * return track number
	 */
	public int getTrackNumber() {
		return trackNumber;
	}
	/**
	 * @return A DAP implementing object tha behaves the same as the original DAP.
	 */
	public DAP getDAP() {
		// The DAPImpl constructor creates its own empty DAPExtra, which the stored extra replaces
		// further down, even when the stored extra is null.
		DAP dap = new DAPImpl();

		dap.setTrackNumber(trackNumber);
		dap.setCallsign(callsign);
		// With DAPImpl, setHeading and setRocd mark heading and rate as present, so the rebuilt
		// DAP reports both as set whatever the source reported.
		dap.setHeading(heading);
		dap.setSpeed(speed);
		dap.setTrueAirspeed(trueAirspeed);
		dap.setGroundSpeed(groundSpeed);
		dap.setTrackAngle(trackAngle);
		dap.setRot(rot);
		dap.setRocd(rocd);
		dap.setAltitude(altitude);
		dap.setPosition(position);
		dap.setSelectedFlightLevel(selectedFlightLevel);
		dap.setProjectedProfile(projectedProfile);
		dap.setPilotSelectionReport(pilotSelectionReport);
		dap.setIcaoAddress(icaoAddress);
		// Both the description and the generator must exist; if either is null, the rebuilt DAP
		// keeps a null additional part.
		if (dapAdditionalDescription!=null && PMDefaults.dapAdditionalGenerator!=null)  {
			DAPAdditional dapAdd = PMDefaults.dapAdditionalGenerator.create(dapAdditionalDescription);
			dap.setAdditional(dapAdd);
		}
		dap.setExtra(dapExtra);
		dap.setControllerId(controllerId);

		return dap;
	}
	
	/**
	 * @return A string which represents this DAPDescription.
	 */
	public String toString() {

		StringBuffer s = new StringBuffer();

		// Only flight values are listed; track number, ICAO address, extra and controller id are
		// left out.
		s.append(" - Callsign              " + callsign + "\n");
		s.append(" - Heading               " + heading + "\n");
		s.append(" - Speed                 " + speed + "\n");
		s.append(" - True Airspeed         " + trueAirspeed + "\n");
		s.append(" - Ground Speed          " + groundSpeed + "\n");
		s.append(" - Track Angle           " + trackAngle + "\n");
		s.append(" - Rate of Turn          " + rot + "\n");
		s.append(" - Rate of Climb/Descent " + rocd + "\n");
		s.append(" - Altitude              " + altitude + "\n");
		s.append(" - Position              " + position + "\n");
		s.append(" - Selected Flight Level " + selectedFlightLevel + "\n");
		// A null profile prints nothing; an empty array prints only the header line.
		if (projectedProfile!=null) {
			s.append(" - Projected Profile:\n");
			for (int i=0; i<projectedProfile.length; i++) {
				s.append(projectedProfile[i].toString()+"\n");
			}
		}
		if (pilotSelectionReport!=null) {
			// Each selection appears only when it is non-null, and the pieces are joined with no
			// separator and no closing newline.
			s.append( " - PilotSelections: " +
					(pilotSelectionReport.selectedHeading!=null ? "h = " + pilotSelectionReport.selectedHeading : "") +
					(pilotSelectionReport.selectedSpeed!=null ? "speed = " + pilotSelectionReport.selectedSpeed : "") +
					(pilotSelectionReport.selectedHeightRate!=null ? "rate = " + pilotSelectionReport.selectedHeightRate : "") );
		}

		return s.toString();
	}
}
