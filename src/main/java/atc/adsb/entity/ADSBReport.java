/*
 * Holds the decoded contents of one ADS-B target report as an AsterixReport subclass. Each
 * optional item is kept as one or more value fields plus a has-flag. A setter stores the value and
 * raises its flag, a getter returns the raw field, and the matching has method tells whether the
 * item was ever supplied. Some setters fill several related fields under a single flag. toString
 * walks the items in a fixed order and prints either the value or "Not Set" for each.
 */
package atc.adsb.entity;

import atc.common.asterix.AsterixReport;

import torretec.utilities.Speed;

import gsdk.geometry.LatLongPosition;

import java.util.Iterator;
import java.util.List;

/**
 * Fields start at Java defaults (0, 0.0, false, null), and no method lowers a has-flag. So a
 * report only gains items, and a getter cannot tell "absent" from "zero" without the matching has
 * method.
 */
public class ADSBReport extends AsterixReport {
	/**
	 * Value fields carry no units or range checks here. Each is stored exactly as the caller
	 * passes it, and is meaningful only when its has-flag is true.
	 */
	private  double geometricAltitude;
	private  LatLongPosition position;
	private  int systemAreaCode;
	private  int systemIdentificationCode;
	private int emitterCategory;
	/**
	 * The four figure-of-merit values are only written together, by setFomACAS, and share the
	 * single hasFom flag.
	 */
	private  int fomACAS;
	private int fomMNA;
	private int fomDC;
	private int fomPA;
	private String targetAddress;
	private int targetStatus;
	private  double timeOfDay;
	private double flightLevel;
	/**
	 * Raw List with no element type. toString casts every element to TrajectoryChangePoint, so
	 * only that type may be stored or printing fails with a ClassCastException.
	 */
	private List trajectoryIntent;
	private double timeOfDayAccuracy;
	/**
	 * These nine target-report fields are written only together, by setTargetReport, under
	 * hasTargetReport.
	 */
	private boolean targetReportDcr;
	private boolean targetReportGbs;
	private boolean targetReportSim;
	private boolean targetReportTst;
	private boolean targetReportRab;
	private boolean targetReportSaa;
	private boolean targetReportSpi;
	private int targetReportAtp;
	private int targetReportArc;
	private int velocityAccuracy;
	private int intSelectedAltSource;
	private int intSelectedAlt;
	private int tas;
	private boolean finalSelectedAltMv;
	private boolean finalSelectedAltAh;
	private boolean finalSelectedAltAm;
	private int finalSelectedAlt;
	private Speed airSpeed;
	private double magHeading;
	private double baroVR;
	private double geoVR;
	private double rollAng;
	private double groundVecGs;
	private double groundVecTa;
	/**
	 * Holds the sign indicator for rot. The single-argument setRot sets it to 1 for negative, 2
	 * for positive and 3 for zero, and leaves rot as a magnitude.
	 */
	private int rotIndic;
	private double rot;
	/**
	 * The lti booleans are written by the setLti overloads. Only the five-argument overload
	 * touches ltiDti.
	 */
	private boolean ltiModeSSq;
	private boolean ltiUAT;
	private boolean ltiVDL4;
	private boolean ltiOther;
	private boolean ltiDti;
	private int windSpeed;
	private int windDir;
	private double temp;
	private int turbulence;
	private String targetIdentification;
	
	/**
	 * Presence flags, one per item or item group. Each is false until its setter runs and is never
	 * reset afterwards.
	 */
	private boolean hasGeometricAltitude = false;
	private boolean hasFlightLevel = false;
	private boolean hasPosition = false;
	private boolean hasTimeOfDay = false;
	private boolean hasDataSourceID = false;
	private boolean hasEmitterCategory = false;
	private boolean hasFom = false;
	private boolean hasTargetAddress = false;
	private boolean hasTargetStatus = false;
	private boolean hasTrajectoryIntent = false;
	private boolean hasTimeOfDayAccuracy = false;
	private boolean hasTargetReport = false;
	private boolean hasVelocityAccuracy = false;
	private boolean hasIntSelectedAlt = false;
	private boolean hasTas = false;
	private boolean hasFinalSelectedAlt = false;
	private boolean hasAirSpeed = false;
	private boolean hasMagHeading = false;
	private boolean hasBaroVR = false;
	private boolean hasGeoVR = false;
	private boolean hasRollAng = false;
	private boolean hasGroundVec = false;
	private boolean hasRot = false;
	private boolean hasLti = false;
	private boolean hasMetReport = false;
	private boolean hasTargetIdentification = false;
	
	
	public int getEmitterCategory() {
		return emitterCategory;
	}

	public int getFomACAS() {
		return fomACAS;
	}

	public int getFomDC() {
		return fomDC;
	}

	public int getFomMNA() {
		return fomMNA;
	}

	public int getFomPA() {
		return fomPA;
	}

	public double getGeometricAltitude() {
		return geometricAltitude;
	}

	public LatLongPosition getPosition() {
		return position;
	}

	public int getSystemAreaCode() {
		return systemAreaCode;
	}

	public int getSystemIdentificationCode() {
		return systemIdentificationCode;
	}


	public String getTargetAddress() {
		return targetAddress;
	}

	public int getTargetStatus() {
		return targetStatus;
	}

	public double getTimeOfDay() {
		return timeOfDay;
	}
	
	public void setEmitterCategory(int emitterCategory) {
		this.emitterCategory = emitterCategory;
		hasEmitterCategory = true;
	}

	
	/**
	 * Sets all four figures of merit at once. The parameter order is ACAS, DC, MNA, PA, which is
	 * not the field declaration order, so positional arguments must follow this signature.
	 */
	public void setFomACAS(int fomACAS, int fomDC, int fomMNA, int fomPA) {
		this.fomACAS = fomACAS;
		this.fomDC = fomDC;
		this.fomMNA = fomMNA;
		this.fomPA = fomPA;
		hasFom = true;
	}

	public void setGeometricAltitude(double geometricAltitude) {
		this.geometricAltitude = geometricAltitude;
		hasGeometricAltitude = true;;
	}

	/**
	 * A null position is ignored: the previous position and hasPosition stay as they were, so null
	 * can never clear an existing value.
	 */
	public void setPosition(LatLongPosition position) {
		if(position != null){
			this.position = position;
			hasPosition = true;
		}
	}

	/**
	 * Both codes are stored under the one hasDataSourceID flag, so neither can be present without
	 * the other.
	 */
	public void setDataSourceID(int sac, int sic) {
		this.systemAreaCode = sac;
		this.systemIdentificationCode = sic;
		hasDataSourceID = true;
	}

	/**
	 * Same null rule as setPosition: null leaves both the address and its flag unchanged.
	 */
	public void setTargetAddress(String targetAddress) {
		if(targetAddress != null){
			this.targetAddress = targetAddress;
			hasTargetAddress = true;
		}
	}

	public void setTargetStatus(int targetStatus) {
		this.targetStatus = targetStatus;
		hasTargetStatus = true;
	}

	public void setTimeOfDay(double timeOfDay) {
		this.timeOfDay = timeOfDay;
		hasTimeOfDay = true;
	}

	public double getFlightLevel() {
		return flightLevel;
	}


	public void setFlightLevel(double flightLevel) {
		this.flightLevel = flightLevel;
		hasFlightLevel = true;

	}


	public List getTrajectoryIntent() {
		return trajectoryIntent;
	}


	/**
	 * There is no null check, so passing null still raises hasTrajectoryIntent. toString tests the
	 * list field itself, not this flag, when choosing between listing points and "Not Set".
	 */
	public void setTrajectoryIntent(List trajectoryIntent) {
		this.trajectoryIntent = trajectoryIntent;
		hasTrajectoryIntent = true;
	}


	public Speed getAirSpeed() {
		return airSpeed;
	}


	/**
	 * The Speed reference is stored as given. toString calls toString on it whenever hasAirSpeed
	 * is true.
	 */
	public void setAirSpeed(Speed airSpeed) {
		this.airSpeed = airSpeed;
		hasAirSpeed = true;
	}


	public double getBaroVR() {
		return baroVR;
	}


	public void setBaroVR(double baroVR) {
		this.baroVR = baroVR;
		hasBaroVR = true;
	}


	public int getFinalSelectedAlt() {
		return finalSelectedAlt;
	}


	/**
	 * The three boolean indicators and the altitude are stored together under hasFinalSelectedAlt.
	 * Only the altitude is printed by toString.
	 */
	public void setFinalSelectedAlt(boolean mv, boolean ah, boolean am, int altitude) {
		this.finalSelectedAltMv = mv;
		this.finalSelectedAltAh = ah;
		this.finalSelectedAltAm = am;
		this.finalSelectedAlt = altitude;
		hasFinalSelectedAlt = true;
	}


	public boolean isFinalSelectedAltAh() {
		return finalSelectedAltAh;
	}


	public boolean isFinalSelectedAltAm() {
		return finalSelectedAltAm;
	}


	public boolean isFinalSelectedAltMv() {
		return finalSelectedAltMv;
	}


	public double getGeoVR() {
		return geoVR;
	}


	public void setGeoVR(double geoVR) {
		this.geoVR = geoVR;
		hasGeoVR = true;
	}


	public double getGroundVecGs() {
		return groundVecGs;
	}


	/**
	 * Ground speed and track angle always arrive together and share hasGroundVec.
	 */
	public void setGroundVec(double groundVecGs, double groundVecTa) {
		this.groundVecGs = groundVecGs;
		this.groundVecTa = groundVecTa;
		hasGroundVec = true;
	}


	public double getGroundVecTa() {
		return groundVecTa;
	}


	public int getIntSelectedAlt() {
		return intSelectedAlt;
	}


	/**
	 * The source code and the altitude are stored as a pair. toString prints only the altitude.
	 */
	public void setIntSelectedAlt(int intSelectedAltSource, int intSelectedAlt) {
		this.intSelectedAltSource = intSelectedAltSource;
		this.intSelectedAlt = intSelectedAlt;
		hasIntSelectedAlt = true;
	}


	public int getIntSelectedAltSource() {
		return intSelectedAltSource;
	}


	/**
	 * Leaves ltiDti untouched, so a value from an earlier five-argument call survives.
	 */
	public void setLti(boolean ltiModeSSq, boolean ltiUAT, boolean ltiVDL4, boolean ltiOther){
		this.ltiModeSSq = ltiModeSSq;
		this.ltiUAT = ltiUAT;
		this.ltiVDL4 = ltiVDL4;
		this.ltiOther = ltiOther;
		hasLti = true;
	}
	
	
	/**
	 * Stores the extra flag first, then delegates, so hasLti is raised by the four-argument
	 * overload.
	 */
	public void setLti(boolean ltiDti, boolean ltiModeSSq, boolean ltiUAT, boolean ltiVDL4, boolean ltiOther) {
		this.ltiDti = ltiDti;
		setLti(ltiModeSSq, ltiUAT, ltiVDL4, ltiOther);
	}


	/**
	 * Returns the same field as isLtiDti.
	 */
	public boolean isLtiCdti() {
		return ltiDti;
	}


	public boolean isLtiModeSSq() {
		return ltiModeSSq;
	}


	public boolean isLtiOther() {
		return ltiOther;
	}


	public boolean isLtiUAT() {
		return ltiUAT;
	}


	public boolean isLtiVDL4() {
		return ltiVDL4;
	}


	public boolean isLtiDti() {
		return ltiDti;
	}


	public double getMagHeading() {
		return magHeading;
	}


	public void setMagHeading(double magHeading) {
		this.magHeading = magHeading;
		hasMagHeading = true;
	}


	public double getRollAng() {
		return rollAng;
	}


	public void setRollAng(double rollAng) {
		this.rollAng = rollAng;
		hasRollAng = true;
	}


	public double getRot() {
		return rot;
	}


	/**
	 * Stores the indicator and value exactly as given, with no sign normalisation, unlike the
	 * single-argument overload below.
	 */
	public void setRot(int rotIndic, double rot) {
		this.rotIndic = rotIndic;
		this.rot = rot;
		hasRot = true;
	}

	/**
	 * Derives the indicator from the sign and keeps the magnitude. For example, -2.5 gives
	 * rotIndic 1 and rot 2.5, 4.0 gives 2 and 4.0, and 0.0 gives 3. Because -0.0 == 0.0 is true,
	 * -0.0 also gives 3. NaN fails both comparisons, so it lands in the last branch with indicator
	 * 2.
	 */
	public void setRot(double rot) {
		if(rot == 0.0){
			this.rotIndic = 3;
		}
		else if(rot < 0.0){
			this.rotIndic = 1;
			rot = -rot;
		}
		else{
			this.rotIndic = 2;
		}
		this.rot = rot;
		hasRot = true;
	}

	public int getRotIndic() {
		return rotIndic;
	}
	
	/**
	 * The parameters run arc, Atp, then the seven booleans in alphabetical order, which differs
	 * from the field order. With this many adjacent booleans, callers must match the signature
	 * exactly.
	 */
	public void setTargetReport(int arc, int Atp, boolean dcr, boolean gbs, boolean rab, boolean saa, boolean sim, boolean spi, boolean tst) {
		this.targetReportArc = arc;
		this.targetReportAtp = Atp;
		this.targetReportDcr = dcr;
		this.targetReportGbs = gbs;
		this.targetReportRab = rab;
		this.targetReportSaa = saa;
		this.targetReportSim = sim;
		this.targetReportSpi = spi;
		this.targetReportTst = tst;
		hasTargetReport  = true;
	}


	public int getTargetReportArc() {
		return targetReportArc;
	}


	public int getTargetReportAtp() {
		return targetReportAtp;
	}


	public boolean isTargetReportDcr() {
		return targetReportDcr;
	}


	public boolean isTargetReportGbs() {
		return targetReportGbs;
	}


	public boolean isTargetReportRab() {
		return targetReportRab;
	}


	public boolean isTargetReportSaa() {
		return targetReportSaa;
	}


	public boolean isTargetReportSim() {
		return targetReportSim;
	}


	public boolean isTargetReportSpi() {
		return targetReportSpi;
	}


	public boolean isTargetReportTst() {
		return targetReportTst;
	}


	public int getTas() {
		return tas;
	}


	public void setTas(int tas) {
		this.tas = tas;
		hasTas = true;
	}


	public double getTemp() {
		return temp;
	}


	public double getTimeOfDayAccuracy() {
		return timeOfDayAccuracy;
	}


	public void setTimeOfDayAccuracy(double timOfDayAccuracy) {
		this.timeOfDayAccuracy = timOfDayAccuracy;
		hasTimeOfDayAccuracy = true;
	}


	public int getTurbulence() {
		return turbulence;
	}


	public int getVelocityAccuracy() {
		return velocityAccuracy;
	}


	public void setVelocityAccuracy(int velocityAccuracy) {
		this.velocityAccuracy = velocityAccuracy;
		hasVelocityAccuracy = true;
	}


	public int getWindDir() {
		return windDir;
	}


	public int getWindSpeed() {
		return windSpeed;
	}


	/**
	 * The four met values are stored together under hasMetReport. toString prints none of them.
	 */
	public void setMetReport(int windSpeed, int windDir, double temp, int turbulence) {
		this.windSpeed = windSpeed;
		this.windDir = windDir;
		this.temp = temp;
		this.turbulence = turbulence;
		hasMetReport = true;
	}


	public String getTargetIdentification() {
		return targetIdentification;
	}


	/**
	 * There is no null check, so null still sets the flag and toString would print "null.".
	 */
	public void setTargetIdentification(String targetIdentification) {
		this.targetIdentification = targetIdentification;
		hasTargetIdentification = true;
	}


	
	/**
	 * Builds one line per item, each ending in ".\n" or "Not Set.\n". It consults the has methods,
	 * except for final selected altitude, which reads the field, and trajectory intent, which
	 * checks the list for null. Figures of merit, target-report bits, LTI, met data and the rot
	 * indicator are not printed.
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("ADS-B Report - \n");
		sb.append("   Data Source ID: " + (hasDataSourceID() ? getSystemAreaCode() + ", " + getSystemIdentificationCode() + ".\n" : "Not set.\n"));
		sb.append("   Emitter Category: " + (hasEmitterCategory() ? getEmitterCategory() + ".\n" : "Not Set.\n"));
		sb.append("   ICAO 24-Bit Address: " + (hasTargetAddress() ? getTargetAddress() + ".\n" : "Not Set.\n"));
		
		sb.append("   Time of Day (secs since midnight): " + (hasTimeOfDay() ? getTimeOfDay() + ".\n" : "Not Set.\n"));
		sb.append("   Time of Day Accuracy: "+ (hasTimeOfDayAccuracy() ? getTimeOfDayAccuracy() + ".\n" : "Not Set.\n"));
		sb.append("   Velocity Accuracy: "+ (hasVelocityAccuracy() ? getVelocityAccuracy() + ".\n" : "Not Set.\n"));
		sb.append("   Position in WGS-84 co-ordinates: "+ (hasPosition() ? getPosition() + ".\n" : "Not Set.\n"));
		sb.append("   Geometric Altitude: "+ (hasGeometricAltitude() ? getGeometricAltitude() + ".\n" : "Not Set.\n"));
		sb.append("   Flight Level: "+ (hasFlightLevel() ? getFlightLevel() + ".\n" : "Not Set.\n"));
		sb.append("   Intermediate State Selected Altitude: "+ (hasIntSelectedAlt() ? getIntSelectedAlt() + ".\n" : "Not Set.\n"));
		sb.append("   Final State Selected Altitude: "+ (hasFinalSelectedAlt ? getFinalSelectedAlt() + ".\n" : "Not Set.\n"));
		// getAirSpeed() is dereferenced directly, so this relies on hasAirSpeed only being true
		// after a Speed was stored.
		sb.append("   Air Speed: "+ (hasAirSpeed() ? getAirSpeed().toString() + ".\n" : "Not Set.\n"));
		sb.append("   True Air Speed: "+ (hasTas() ? getTas() + ".\n" : "Not Set.\n"));
		sb.append("   Magnetic Heading: "+ (hasMagHeading() ? getMagHeading() + ".\n" : "Not Set.\n"));
		sb.append("   Barometric Vertical Rate: "+ (hasBaroVR() ? getBaroVR() + ".\n" : "Not Set.\n"));
		sb.append("   Geometric Vertical Rate: "+ (hasGeoVR() ? getGeoVR() + ".\n" : "Not Set.\n"));
		sb.append("   Ground Vector - ");
		if(hasGroundVec()){
			sb.append("Speed: " + getGroundVecGs() + " - Track Angle: " + getGroundVecTa() + ".\n");
		}
		else{
			sb.append("Not Set.\n");
		}
		sb.append("   Rate of Turn: "+ (hasRot() ? getRot() + ".\n" : "Not Set.\n"));
		sb.append("   Target Identification: "+ (hasTargetIdentification() ? getTargetIdentification() + ".\n" : "Not Set.\n"));
		sb.append("   Target Status: "+ (hasTargetStatus() ? getTargetStatus() + ".\n" : "Not Set.\n"));
		sb.append("   Roll Angle: "+ (hasRollAng() ? getRollAng() + ".\n" : "Not Set.\n"));
		sb.append("   Trajectory Intent: ");
		// Each element is cast to TrajectoryChangePoint and printed after its own header line. An
		// empty list prints only the label with no line end.
		if(trajectoryIntent != null){
			Iterator itTi = trajectoryIntent.iterator();
			while(itTi.hasNext()){
				sb.append("\n      Trajectory Change Point Set: \n" + ((TrajectoryChangePoint)itTi.next()).toString());
			}
		}
		else{
			sb.append("Not Set.\n");	
		}
		return sb.toString();
		
	}
	

	/**
	 * @return the hasGeometricAltitude
	 */
	public boolean hasGeometricAltitude() {
		// This and the has methods below return the presence flags raised by the setters. Callers
		// should check them before trusting the matching getter's value.
		return hasGeometricAltitude;
	}

	/**
	 * @return the hasFlightLevel
	 */
	public boolean hasFlightLevel() {
		return hasFlightLevel;
	}

	/**
	 * @return the hasPosition
	 */
	public boolean hasPosition() {
		return hasPosition;
	}

	/**
	 * @return the hasTimeOfDay
	 */
	public boolean hasTimeOfDay() {
		return hasTimeOfDay;
	}

	/**
	 * @return the hasDataSourceID
	 */
	public boolean hasDataSourceID() {
		return hasDataSourceID;
	}

	/**
	 * @return the hasEmitterCategory
	 */
	public boolean hasEmitterCategory() {
		return hasEmitterCategory;
	}

	/**
	 * @return the hasFom
	 */
	public boolean hasFom() {
		return hasFom;
	}

	/**
	 * @return the hasTargetAddress
	 */
	public boolean hasTargetAddress() {
		return hasTargetAddress;
	}

	/**
	 * @return the hasTargetStatus
	 */
	public boolean hasTargetStatus() {
		return hasTargetStatus;
	}

	/**
	 * @return the hasTrajectoryIntent
	 */
	public boolean hasTrajectoryIntent() {
		return hasTrajectoryIntent;
	}

	/**
	 * @return the hasTimeOfDayAccuracy
	 */
	public boolean hasTimeOfDayAccuracy() {
		return hasTimeOfDayAccuracy;
	}

	/**
	 * @return the hasTargetReport
	 */
	public boolean hasTargetReport() {
		return hasTargetReport;
	}

	/**
	 * @return the hasVelocityAccuracy
	 */
	public boolean hasVelocityAccuracy() {
		return hasVelocityAccuracy;
	}

	/**
	 * @return the hasIntSelectedAlt
	 */
	public boolean hasIntSelectedAlt() {
		return hasIntSelectedAlt;
	}

	/**
	 * @return the hasTas
	 */
	public boolean hasTas() {
		return hasTas;
	}

	/**
	 * @return the hasFinalSelectedAlt
	 */
	public boolean hasFinalSelectedAlt() {
		return hasFinalSelectedAlt;
	}

	/**
	 * @return the hasAirSpeed
	 */
	public boolean hasAirSpeed() {
		return hasAirSpeed;
	}

	/**
	 * @return the hasMagHeading
	 */
	public boolean hasMagHeading() {
		return hasMagHeading;
	}

	/**
	 * @return the hasBaroVR
	 */
	public boolean hasBaroVR() {
		return hasBaroVR;
	}

	/**
	 * @return the hasGeoVR
	 */
	public boolean hasGeoVR() {
		return hasGeoVR;
	}

	/**
	 * @return the hasRollAng
	 */
	public boolean hasRollAng() {
		return hasRollAng;
	}

	/**
	 * @return the hasGroundVec
	 */
	public boolean hasGroundVec() {
		return hasGroundVec;
	}

	/**
	 * @return the hasRot
	 */
	public boolean hasRot() {
		return hasRot;
	}

	/**
	 * @return the hasLti
	 */
	public boolean hasLti() {
		return hasLti;
	}

	/**
	 * @return the hasMetReport
	 */
	public boolean hasMetReport() {
		return hasMetReport;
	}

	/**
	 * @return the hasTargetIdentification
	 */
	public boolean hasTargetIdentification() {
		return hasTargetIdentification;
	}

	


	
}
