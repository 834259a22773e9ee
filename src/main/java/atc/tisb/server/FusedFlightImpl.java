package atc.tisb.server;

import atc.ias.entity.Track;
import atc.tisb.entity.FusedFlight;
import atc.tisb.entity.TrackReport;
import atc.tisb.entity.TrackReportDetails;
import atc.tisb.entity.TrackReportHistory;

import torretec.airspace.entity.TrackSource;
import torretec.ifpl.entity.FlightPlan;
import torretec.utilities.FlightLevels;

import gsdk.entity.EntityManager;
import gsdk.entity.MobileEntityImpl;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.geometry.Vector2D;

/**
 * An entity description for the track of a flight, as used by TISB.
 */

public class FusedFlightImpl extends MobileEntityImpl implements FusedFlight {

	/**
	 * The full history of track reports (TrackReport objects).
	 */
	private TrackReportHistory history;

	private int trackNumber;

	private String ssrCode;

	private int correlationState;

	private FlightPlan initialFlightPlan;

	private String oldName = null;

	protected Track track;

	/**
	 * Initialises the flight by giving it an empty track history.
	 */

	public FusedFlightImpl() {
		// The history is created here and never replaced, so it is never null.
		history = new TrackReportHistory();
	}

	/**
	 * This call returns the callsign of the flight, which is the entity name.
	 */

	public String getCallsign() { return getName(); }
	/**
	 * Adds one track report to the history of this flight.  The track
	 * report gives position, speed and aircraft-derived data to be associated with
	 * the flight.
	 *
	 * @param	source		The source of the track report.
	 * @param	report		The TrackReport to be added.
	 */

	public void addTrackReport(TrackSource source, TrackReport report) {

		// Add the detail to the history.

		history.add(report);

		// Get the track report details, just for convenience.

		TrackReportDetails details = report.getTrackReportDetails();

		// Update the current position and speed from the report.
		// The speed is assumed to be defined entirely by the reportedSpeed.  If that's not available,
		// we use the reported GSP value.

		Projector converter = getEntityContext().getProjector();
		// Altitude precedence is barometric, then geometric, then the measured flight level
		// converted by FlightLevels. With none of them, the altitude stays 0 but the position is
		// still set.
		Position trackPos = new Position();
		Point2D      pos = converter.toProjection(report.getReportedPosition());
		int          alt = 0;

		if (report.hasBarometricAltitude()) {			//Use the barometric altitude if its available
			alt = (int) report.getReportedBarometricalAltitude();
		}
		else if (report.hasGeometricAltitude()) {	//or the geometric alt if not
			alt = (int) report.getReportedGeometricalAltitude();
		}
		else if (report.hasMeasuredFlightLevel()) {
			alt = (int) FlightLevels.toAltitude((int) report.getReportedMeasuredFlightLevel());
		}

		trackPos.set(pos.x, pos.y, alt, report.getReportedTimeOfTrack());
		
		Vector2D reportedSpeed = report.getReportedSpeed();
		
		// A reported speed vector gives both values: v is its length and h its unit direction. For
		// example, (3, 4) gives v = 5 and h = (0.6, 0.8).
		if (reportedSpeed != null) {	// If reportedSpeed not null- use it

            trackPos.v = calculateGroundSpeed(reportedSpeed.x,reportedSpeed.y);
            trackPos.h = new Vector2D(reportedSpeed.x, reportedSpeed.y);
            trackPos.h.makeUnit();
		}	
		else if (details != null && details.hasAircraftDerivedData()) {

			// GSP and MHG are applied independently. Whatever is absent keeps the default value of
			// the new Position.
			if (details.getAircraftDerivedData().hasGsp()) {
				// This scales by 1852, the number of metres in a nautical mile, so 0.5 becomes
				// 926.0.
				trackPos.v = details.getAircraftDerivedData().getGsp() * 1852.0;
			}
			if (details.getAircraftDerivedData().hasMhg()) {
				// MHG is truncated to an int before the azimuth conversion, so fractional degrees
				// are dropped.
				trackPos.h =  new Vector2D(Vector2D.toAzimuth((int)details.getAircraftDerivedData().getMhg()));
	            trackPos.h.makeUnit();
			}
		}

		setPosition(trackPos);

		// Get the SSR code read by the radar and add this to the track.

		String ssrCode = report.getReportedSSRCode();

		// A null or empty code leaves the track's code unchanged. Otherwise the code is parsed as
		// a decimal integer, so "0123" becomes 123, and non-digits throw NumberFormatException.
		if (ssrCode != null && ! ssrCode.equals("") && getTrack() != null) {
			getTrack().setSSRCode(new Integer(ssrCode));
		}
	}
	
	/**
	 * This is the Euclidean length of the vector (x, y).
	 */
	private double calculateGroundSpeed(double x ,double y) {
		double groundSpeed;
		groundSpeed = Math.sqrt(x * x + y  * y);
		return groundSpeed;
	}

	/**
	 * Returns the last TrackReport object in the track history.
	 *
	 * @return		The TrackReport object that was last added to the history.
	 */

	public TrackReport getLastTrackReport() { return history.getLastReport(); }

	/**
	 * Returns the TrackReportHistory object, containing the individual TrackReport objects.
	 *
	 * @return	The TrackReportHistory object.
	 */

	public TrackReportHistory getAllTrackReports() { return history; }

	/**
	 * Returns the number of TrackReports in the history.
	 *
	 * @return	The number of track reports in the history.
	 */

	public int getTrackReportCount() { return history.getReportCount(); }

	/**
	 * Returns the track number of the flight.
	 *
	 * @return		The track number of the flight.
	 */

	public int getTrackNumber() { return this.trackNumber; }

	/**
	 * Sets the track number (or internal reference number) of the flight
	 *
	 * @param	trackNumber		The track number to be assigned to the flight.
	 */

	public void setTrackNumber(int trackNumber) { this.trackNumber = trackNumber; }

	/**
	 * This call is used to rename the flight, it sets the oldName field and then
	 * renames the entity in its manager.
	 */

	public void setCallsign(String callsign) {

		// oldName is overwritten on every call, even when the name does not change; getOldName
		// then returns the current name.
		this.oldName = this.getName();

		if (!callsign.equals(this.oldName)) {
			EntityManager manager = this.getManager();
			// The entity takes its new name first, and the manager is then given the old name to
			// find its existing entry.
			this.setName(callsign);
			manager.rename(this, this.oldName);
		}
	}

	/**
	 * Returns the callsign of a track by calling the 'getReportedCallsign' method on the last TrackReport
	 * object to be added to the track history, if possible.  Otherwise returns null.
	 *
	 * @return		The reported callsign of the flight.
	 */

	public String getReportedCallsign() {

		if (getLastTrackReport() != null) {
			return getLastTrackReport().getReportedCallsign();
		}

		else return null;
	}

	/**
	 * Always returns null.
	 *
	 * @return		null.
	 */

	public String getFlightPlanICAOAddress() {

		return null;
	}

	/**
	 * Returns the ICAO address reported by the last track report to be added to the history, if
	 * one has been reported.  If one has not been reported, null is returned.
	 *
	 * @return		The reported ICAO address of the flight.
	 */
	
	public String getReportedICAOAddress() {

        TrackReport report = getLastTrackReport();

         // The address needs a last report, its details, and non-null aircraft-derived data;
         // otherwise this returns null.
         if ((report != null) && report.hasTrackReportDetails() &&
                 (report.getTrackReportDetails().getAircraftDerivedData() != null))
         {
             return report.getTrackReportDetails().getAircraftDerivedData().getAdr();
         } else 	return null;

	}

	/**
	 * Returns the SSR code declared in the flight plan specified for the flight, if one exists.
	 * Otherwise returns null.
	 *
	 * @return		The SSR code declared in the associated flight plan, if one exists.
	 */

	public String getFlightPlanSSRCode() {

		if (initialFlightPlan != null)
			return initialFlightPlan.getSsrCodeString();

		return null;
	}

	public String getReportedSSRCode() {

		// Once any report exists, its code is returned even if it is null. The stored ssrCode is
		// only a fallback before the first report.
		if (getLastTrackReport() != null) {
			return getLastTrackReport().getReportedSSRCode();
		}

		// If we don't have a reported SSR code, return the one that was previously set.
		else if (ssrCode != null)
			return ssrCode;

		else return null;
	}

	/**
	 * Returns the flight plan that was created for the flight.
	 *
	 * @return	The FlightPlan associated with the flight.
	 */

	public FlightPlan getInitialFlightPlan() { return this.initialFlightPlan; }

	public void setInitialFlightPlan(FlightPlan flightPlan) { this.initialFlightPlan = flightPlan; }

	/**
	 * This returns the value from setSSRCodeString only; addTrackReport does not update it.
	 */
	public String getSSRCodeString() { return this.ssrCode; }

	/**
	 * Sets the SSR code of the aircraft associated with this flight.
	 *
	 * @param 	ssrCode		The SSR code to be assigned.
	 */

	public void setSSRCodeString(String ssrCode) { this.ssrCode = ssrCode; }

	/**
	 * Get the correlation state of the flight.
	 *
	 * @return			The correlation state of the flight.
	 */

	public int getCorrelationState() { return this.correlationState; }

	/**
	 * Set the correlation state of the flight.
	 *
	 * @param correlationState		The correlation state to be assigned to the flight.
	 */

	public void setCorrelationState(int correlationState) { this.correlationState = correlationState; }

	/**
	 * Return the name the flight had before the last rename.
	 */

	public String getOldName() { return this.oldName; }

	/**
	 * Return the track correlated to this flight. May be null.
	 */

	public Track getTrack() { return this.track; }
 }
