/*
 * Holds one Category 244 record as a set of optional typed items, filled either by the decoder
 * through addField or by the setters, and turns it back into bytes or readable text. addField maps
 * each template reference to a field object with its scale factor, the setters build the same
 * objects from engineering values, and getRawData packs the items behind an FSPEC generated
 * against the shared Template244. Getters hide absent items behind fixed defaults: 2.147483647E09
 * for most doubles, 0 for the trajectory identifier, empty strings for text, and null for the
 * composite objects. Each item is held once, so a later addField or setter for the same item
 * replaces the earlier one.
 */
package vallelio.asterixmessages.cat244.v040;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.AsterixRecord;
import vallelio.asterixmessages.AsterixTemplate;
import vallelio.asterixmessages.AsterixTemplateField;
import vallelio.asterixmessages.fields.AbstractField;
import vallelio.asterixmessages.fields.AsterixByteArray;
import vallelio.asterixmessages.fields.AsterixLatLongPosition;
import vallelio.asterixmessages.fields.AsterixSignedDouble;
import vallelio.asterixmessages.fields.AsterixString;
import vallelio.asterixmessages.fields.AsterixUnsignedDouble;
import vallelio.asterixmessages.fields.AsterixUnsignedInt;
import vallelio.asterixmessages.fields.NumBaseConverter;
import vallelio.asterixmessages.fields.SixBitString;
import vallelio.asterixmessages.fields.fixed.AirSpeed;
import vallelio.asterixmessages.fields.fixed.EmitterCategory;
import vallelio.asterixmessages.fields.fixed.GroundAccelerations;
import vallelio.asterixmessages.fields.fixed.Mode3ACode;
import vallelio.asterixmessages.fields.fixed.SelectedFlightLevel;
import vallelio.asterixmessages.fields.fixed.TargetStatus;
import vallelio.asterixmessages.fields.fixed.TimeOfDay;
import vallelio.asterixmessages.fields.repetitive.ProjectedProfiles;

import gsdk.geometry.LatLongPosition;
import gsdk.utilities.Reporter;

public class Cat244Record extends AsterixRecord {
	private AsterixUnsignedInt trajectoryID;
	private TimeOfDay timeOfDay;
	private AsterixLatLongPosition latLongPosition;

	private AsterixSignedDouble geometricAltitude;
	private AsterixSignedDouble flightLevel;
	private AsterixSignedDouble groundSpeed;
	private AirSpeed airSpeed;
	private AsterixUnsignedDouble course;
	private AsterixUnsignedDouble magneticHeading;
	private AsterixSignedDouble geometricVerticalRate;
	private AsterixSignedDouble barometricVerticalRate;
	private GroundAccelerations groundAccelerations;
	private AsterixSignedDouble rateOfTurn;
	private ProjectedProfiles projectedProfile;
	private SelectedFlightLevel selectedFlightLevel;

	private NumBaseConverter icao24BitAddress;

	private Mode3ACode mode3ACode;
	private SixBitString targetIdentification;
	private AsterixString aircraftType;
	private EmitterCategory emitterCategory;
	private TargetStatus targetStatus;
	private AsterixByteArray specialPurpose;

	/**
	 * A single template instance is shared by every record and handed out by both getRawData and
	 * getTemplate, so any change to it affects all records.
	 */
	private static Template244 template244 = new Template244();

	public int getCategory() {
		return 244;
	}
	
	//--------------------------------------------------------------------------
	// No compulsory field checks are performed for this category.
	private void checkCompulsoryFields() {
	}

	// --------------------------------------------------------------------------
	public byte[] getRawData() throws AsterixException {
		checkCompulsoryFields();

		try {
			// The array lists the items in the same order Template244 registers them, with
			// specialPurpose appended last; adding an item means changing both places together.
			AbstractField[] fields = { trajectoryID, timeOfDay, latLongPosition, geometricAltitude,
					flightLevel, groundSpeed, airSpeed, course, magneticHeading, geometricVerticalRate,
					barometricVerticalRate, groundAccelerations, rateOfTurn, projectedProfile, selectedFlightLevel, 
					icao24BitAddress, mode3ACode, targetIdentification, aircraftType, emitterCategory, targetStatus,
					specialPurpose
				};
			
			// The FSPEC is built from the template and this same array, so it can only describe
			// the items passed here.
			byte[] fSpec = generateFSpec(template244, fields);

			return concatenateFieldRawData(fSpec, fields);

		} catch (AsterixException e) {
			// Encoding failures are reported here and then passed on to the caller.
			Reporter.Error(e.toString());
			throw e;
		}
	}
	
	//--------------------------------------------------------------------------
	protected AsterixTemplate getTemplate() {
		return template244;
	}

	// --------------------------------------------------------------------------
	public void addField(AsterixTemplateField field, byte[] data) {
		// substring(5) drops the "I244/" prefix, so "I244/SP" lands here and everything else must
		// be numeric.
		if (field.ref.substring(5).equals("SP"))
			specialPurpose = new AsterixByteArray(data);
		else {
			// Leading zeros vanish in parsing: "I244/010" gives "010" and then 10, "I244/30" gives
			// 30, so padded and unpadded references reach the same case. A suffix that is neither
			// numeric nor "SP" throws NumberFormatException before the switch.
			int fieldNumber = Integer.parseInt(field.ref.substring(5));
			
			switch (fieldNumber) {
				case 10:
					trajectoryID = new AsterixUnsignedInt(data);
					break;
				case 20:
					timeOfDay = new TimeOfDay(data);
					break;
				case 30:
					// Latitude uses 90/2^31 degrees per unit and longitude 180/2^31, so a raw
					// value of 2^30 decodes to 45 degrees of latitude or 90 degrees of longitude.
					latLongPosition = new AsterixLatLongPosition(data,
							(90.0 / (Math.pow(2, 31))), (180.0 / (Math.pow(2, 31))));
					break;
				case 40:
					// Each unit is 6.25 feet, so a raw 160 decodes to 1000 feet.
					geometricAltitude = new AsterixSignedDouble(data, 6.25);
					break;
				case 45:
					// Each unit is a quarter flight level, so a raw 400 decodes to 100.
					flightLevel = new AsterixSignedDouble(data, 0.25);
					break;
				case 50:
					// Each unit is 2^-14; a raw 16384 decodes to 1.0 here, which toString
					// multiplies by 3600 to print 3600 per hour.
					groundSpeed = new AsterixSignedDouble(data, Math.pow(2, -14));
					break;
				case 55:
					airSpeed = new AirSpeed(data);
					break;
				case 60:
					// 360/65536 degrees per unit, so a raw 16384 decodes to 90 degrees; magnetic
					// heading below uses the same step.
					course = new AsterixUnsignedDouble(data, 360.0 / (Math.pow(2, 16)));
					break;
				case 65:
					magneticHeading = new AsterixUnsignedDouble(data, 360.0 / (Math.pow(2, 16)));
					break;
				case 70:
					// Same 6.25 step as altitude: a raw -64 decodes to -400, shown by toString as
					// feet per minute.
					geometricVerticalRate = new AsterixSignedDouble(data, 6.25);
					break;
				case 75:
					barometricVerticalRate = new AsterixSignedDouble(data, 6.25);
					break;
				case 80:
					groundAccelerations = new GroundAccelerations(data);
					break;
				case 95:
					// Each unit is 0.125, so a raw 24 decodes to 3.0.
					rateOfTurn = new AsterixSignedDouble(data, 0.125);
					break;					
				case 100:
					projectedProfile = new ProjectedProfiles(data);
					break;
				case 115:
					selectedFlightLevel = new SelectedFlightLevel(data);	
					break;
				case 120:
					icao24BitAddress = new NumBaseConverter(data, 2);
					break;
				case 130:
					mode3ACode = new Mode3ACode(data);
					break;
				case 140:
					targetIdentification = new SixBitString(data);
					break;
				case 150:
					aircraftType = new AsterixString(data);
					break;
				case 160:
					emitterCategory = new EmitterCategory(data);
					break;
				case 700:
					targetStatus = new TargetStatus(data);
					break;
				default:
					// An unknown number is only logged; decoding of the record continues, and the
					// item is not stored, so getRawData never writes it back.
					Reporter.Message("Unrecognized field in Asterix Category 244 message: " + field.ref);
					break;
			}
		}
	}

	// Getters
	// --------------------------------------------------------------------------
	public int getTrajectoryID() {
		// Absence returns 0, which cannot be told apart from a real identifier of 0.
		if (trajectoryID != null)
			return trajectoryID.getValue();
		else
			return 0;
	}
	
	// --------------------------------------------------------------------------
	public double getTimeOfDay() {
   	    // The absent value 2.147483647E09 equals Integer.MAX_VALUE (2^31 - 1) as a double; callers
   	    // must compare against it to detect a missing item, and the other double getters follow
   	    // the same rule.
   	    return (timeOfDay == null) ? 2.147483647E09 : timeOfDay.getTime();
	}

	// --------------------------------------------------------------------------
	public AsterixLatLongPosition getLatLongPosition() {
		return latLongPosition;
	}
	
	//--------------------------------------------------------------------------
	public double getGeometricAltitude() {
   	    return (geometricAltitude == null) ? 2.147483647E09 : geometricAltitude.getValue();
	}
	
	//--------------------------------------------------------------------------
	public double getFlightLevel() {
   	    return (flightLevel == null) ? 2.147483647E09 : flightLevel.getValue();
	}
	
	//--------------------------------------------------------------------------
	public double getGroundSpeed() {
   	    return (groundSpeed == null) ? 2.147483647E09 : groundSpeed.getValue();
	}
	
	public AirSpeed getAirSpeed() {
		return airSpeed;
	}
	
	//--------------------------------------------------------------------------
	public double getCourse() {
   	    return (course == null) ? 2.147483647E09 : course.getValue();
	}
	
	//--------------------------------------------------------------------------
	public double getMagneticHeading() {
   	    return (magneticHeading == null) ? 2.147483647E09 : magneticHeading.getValue();
	}
	
	//--------------------------------------------------------------------------
	public double getGeometricVerticalRate() {
   	    return (geometricVerticalRate == null) ? 2.147483647E09 : geometricVerticalRate.getValue();
	}
	
	//--------------------------------------------------------------------------
	public double getBarometricVerticalRate() {
   	    return (barometricVerticalRate == null) ? 2.147483647E09 : barometricVerticalRate.getValue();
	}
	
	public GroundAccelerations getGroundAccelerations() {
		return groundAccelerations;
	}
	
	//--------------------------------------------------------------------------
	public double getRateOfTurn() {
   	    return (rateOfTurn == null) ? 2.147483647E09 : rateOfTurn.getValue();
	}
	
	public ProjectedProfiles getProjectedProfile() {
		return projectedProfile;
	}

	public SelectedFlightLevel getSelectedFlightLevel() {
		return selectedFlightLevel;
	}
	
	public String getIcao24BitAddress() {
		// An absent address comes back as an empty string, not null.
		return (icao24BitAddress == null) ? "" : icao24BitAddress.toString();
	}

	public Mode3ACode getMode3ACode() {
		return mode3ACode;
	}
	
	public SixBitString getTargetID() {
		return targetIdentification;
	}

	public String getAircraftType() {
		return (aircraftType == null) ? "" : aircraftType.toString();
	}

	public EmitterCategory getEmitterCategory() {
		return emitterCategory;
	}
	
	public TargetStatus getTargetStatus() {
		return targetStatus;
	}

	// --------------------------------------------------------------------------
	public void setAircraftType(String asciiString) throws AsterixException {
		// Packed into a fixed 4 bytes, the same length Template244 gives I244/150.
		aircraftType = new AsterixString(asciiString, 4);
	}
	
	//--------------------------------------------------------------------------
	public void setAirSpeed(AirSpeed speed) {
		airSpeed = speed;
	}
	
	//--------------------------------------------------------------------------
	public void setBarometricVerticalRate(double vr) throws AsterixException {
		// Encoded into 2 bytes with the same 6.25 step the decoder uses for I244/075.
		barometricVerticalRate = new AsterixSignedDouble(vr, 2, 6.25);
	}

	//--------------------------------------------------------------------------
	public void setCourse(double course) throws AsterixException {
		this.course = new AsterixUnsignedDouble(course, 2, (360.0 / Math.pow(2, 16)));
	}
	
	// --------------------------------------------------------------------------
	public void setEmitterCategory(int category) throws AsterixException {
		emitterCategory = new EmitterCategory(category);
	}
	
	//--------------------------------------------------------------------------
	public void setFlightLevel(double fl) throws AsterixException {
		// Both bounds are inclusive; NaN fails both comparisons and so throws. The
		// non-short-circuit & evaluates both sides, which does nothing extra with plain
		// comparisons.
		if (((fl >= -15.0) & (fl <= 1500.0)))
			flightLevel = new AsterixSignedDouble(fl, 2, 0.25);
		else
			throw new AsterixException("Flight Level out of range: " + fl);
	}
	
	//--------------------------------------------------------------------------
	public void setGeometricAltitude(double ga) throws AsterixException {
		// Inclusive bounds of -1500 and 150000, checked before encoding into 2 bytes with the 6.25
		// step.
		if (((ga >= -1500.0) & (ga <= 150000.0)))
			geometricAltitude = new AsterixSignedDouble(ga, 2, 6.25);
		else
			throw new AsterixException("Geometric Altitude out of range: " + ga);
	}
	
	public void setGeometricVerticalRate(double vr) throws AsterixException {
		geometricVerticalRate = new AsterixSignedDouble(vr, 2, 6.25);
	}
	
	public void setGroundAccelerations(GroundAccelerations accelerations) {
		groundAccelerations = accelerations;
	}
	
	//--------------------------------------------------------------------------
	public void setGroundSpeed(double groundSpeed) throws AsterixException {
		// The value is in units per second, as toString multiplies by 3600 for its per-hour label:
		// 450 per hour is passed as 0.125.
		this.groundSpeed = new AsterixSignedDouble(groundSpeed, 2, Math.pow(2, -14));
	}
	
	//--------------------------------------------------------------------------
	public void setIcao24BitAddress(String ICAOAddress) throws AsterixException {
		// Three bytes, matching the I244/120 length in Template244, with the same second argument
		// 2 that the decode path passes.
		this.icao24BitAddress = new NumBaseConverter(ICAOAddress, 3, 2);
	}
	
	public void setLatLongPosition(LatLongPosition position) throws AsterixException {
		// Eight bytes with the same latitude and longitude steps as decoding, so a value set here
		// reads back through getLatLongPosition on the same scale.
		latLongPosition = new AsterixLatLongPosition(position, 8, (90.0 / (Math.pow(2, 31))), (180.0 / (Math.pow(2, 31))));
	}
	
	//--------------------------------------------------------------------------
	public void setMagneticHeading(double mh) throws AsterixException {
		magneticHeading = new AsterixUnsignedDouble(mh, 2, 360.0 / (Math.pow(2, 16)));
	}
	
	//--------------------------------------------------------------------------
	public void setMode3ACode(Mode3ACode code) {
		mode3ACode = code;
	}
	
	//--------------------------------------------------------------------------
	public void setProjectedProfile(ProjectedProfiles pp) {
		projectedProfile = pp;
	}
	
	//--------------------------------------------------------------------------
	public void setRateOfTurn(double rot) throws AsterixException {
		// Only one byte, matching the template, with a 0.125 step.
		rateOfTurn = new AsterixSignedDouble(rot, 1, 0.125);
	}
	
	public void setSelectedFlightLevel(SelectedFlightLevel level) {
		selectedFlightLevel = level;
	}
	
	//--------------------------------------------------------------------------
	public void setTargetIdentification(String targetID) throws AsterixException {
		// Surrounding spaces are trimmed before packing into 6 bytes; a null identifier throws
		// NullPointerException from trim.
		targetIdentification = new SixBitString(targetID.trim(), 6);
	}
	//--------------------------------------------------------------------------
	public void setTargetStatus(int value) throws AsterixException {
		targetStatus = new TargetStatus(value);
	}
	
	//--------------------------------------------------------------------------
	public void setTimeOfDay(double timeOfDay) throws AsterixException {
		this.timeOfDay = new TimeOfDay(timeOfDay);
	}
	
	//--------------------------------------------------------------------------
	public void setTrajectoryID(int trajectoryID) throws AsterixException {
		// Two bytes, matching the I244/010 length in Template244.
		this.trajectoryID = new AsterixUnsignedInt(trajectoryID, 2);
	}
	
	//--------------------------------------------------------------------------
	public String toString() {
		// The text is rebuilt through the inherited buffer helpers on each call, and absent items
		// print their getter defaults (the sentinel, 0, empty string or null).
		cls();
		println("");
		println("CAT244:");

		printField("I244/010: Trajectory Identifier", getTrajectoryID());
		printField("I244/020: Time of Day (secs since midnight)", getTimeOfDay());
		printField("I244/030: LatLong Position", getLatLongPosition());
		printField("I244/040: Geometric Altitude (feet)", getGeometricAltitude());
		printField("I244/045: Flight Level (feet /100)", getFlightLevel());
		// Multiplying by 60 twice turns the per-second stored speed into the per-hour value named
		// in the label.
		printField("I244/050: Ground Speed (Nm/hr)", getGroundSpeed() * 60.0 * 60.0);
		printField("I244/055: Air Speed", getAirSpeed());
		printField("I244/060: Course (degrees)", getCourse());
		printField("I244/065: Magnetic Heading (degrees)", getMagneticHeading());
		printField("I244/070: Geometric Vertical Rate (feet/min)", getGeometricVerticalRate());
		printField("I244/075: Barometric Vertical Rate (feet/min)", getBarometricVerticalRate());
		printField("I244/080: Ground Accelerations", getGroundAccelerations());
		printField("I244/095: Rate Of Turn", getRateOfTurn());
		printField("I244/100: ProjectedProfile", getProjectedProfile(), true);
		printField("I244/115: Selected Flight Level (feet /100)", getSelectedFlightLevel());
		printField("I244/120: ICAO 24 Bit Address", getIcao24BitAddress());
		printField("I244/130: Mode 3A Code", getMode3ACode());
		printField("I244/140: Target Identification", getTargetID());
		printField("I244/150: Aircraft Type", getAircraftType());
		printField("I244/160: Emitter Category", getEmitterCategory());
		printField("I244/700: Target Status", getTargetStatus());

		return humanReadableString.toString();
	}

	public String toAbbreviatedString() {
		// If no target identification is set, string concatenation prints "null".
		return "Cat 244 record, from Target: " + getTargetID();
	}
}
