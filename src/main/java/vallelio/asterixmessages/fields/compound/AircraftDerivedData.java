package vallelio.asterixmessages.fields.compound;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AsterixLatLongPosition;
import vallelio.asterixmessages.fields.AsterixSignedDouble;
import vallelio.asterixmessages.fields.AsterixUnsignedDouble;
import vallelio.asterixmessages.fields.AsterixUnsignedInt;
import vallelio.asterixmessages.fields.NumBaseConverter;
import vallelio.asterixmessages.fields.SixBitString;
import vallelio.asterixmessages.fields.fixed.ADSBStatus;
import vallelio.asterixmessages.fields.fixed.AirSpeed;
import vallelio.asterixmessages.fields.fixed.CommsAcasFlight;
import vallelio.asterixmessages.fields.fixed.EmitterCategory;
import vallelio.asterixmessages.fields.fixed.FinalSSAltitude;
import vallelio.asterixmessages.fields.fixed.ModeSMBDataItem;
import vallelio.asterixmessages.fields.fixed.SelectedAltitude;
import vallelio.asterixmessages.fields.fixed.TrackAngleRate;
import vallelio.asterixmessages.fields.fixed.TrajectoryIntentStatus;
import vallelio.asterixmessages.fields.repetitive.ModeSMBData;
import vallelio.asterixmessages.fields.repetitive.TrajectoryIntentData;

import gsdk.geometry.LatLongPosition;

import java.util.Arrays;
import java.util.Enumeration;

/**
 * The Aircraft Derived Data Field.
 *
 */
public class AircraftDerivedData extends AbstractCompoundField {
    //Fixed Definitions
    private static final int MAX_FSPEC_LENGTH = 5;
    /**
     * MAX_FSPEC_LENGTH above allows up to 5 FSPEC octets. At 7 presence bits per octet that is 35
     * slots, which covers the 28 subfield indices below. Both values are passed to every
     * superclass constructor.
     */
    private static final int FSPEC_EXTENTIONS_LENGTH = 1;

    /* Fields */
    private static final int TARGETADDRESS_FIELDINDEX = 1;
    /**
     * Index numbering starts at 1, with TARGETADDRESS_FIELDINDEX above. Each index is the key
     * shared by getSubFieldLength and every getter and setter, so changing a number moves data to
     * a different subfield slot.
     */
    private static final int TARGETID_FIELDINDEX = 2;
    private static final int MAGHEADING_FIELDINDEX = 3;
    private static final int AIRSPEED_FIELDINDEX = 4;
    private static final int TRUEAIRSPEED_FIELDINDEX = 5;
    private static final int SELALT_FIELDINDEX = 6;
    private static final int FINALSTATESELALT_FIELDINDEX = 7;
    private static final int TRAJINTSTAT_FIELDINDEX = 8;
    private static final int TRAJINTDAT_FIELDINDEX = 9;
    private static final int COMMSACASCAPABLE_FIELDINDEX = 10;
    private static final int STATREPORT_FIELDINDEX = 11;
    private static final int ACASRESREP_FIELDINDEX = 12;
    private static final int BARVRATE_FIELDINDEX = 13;
    private static final int GEOVRATE_FIELDINDEX = 14;
    private static final int ROLLANGLE_FIELDINDEX = 15;
    private static final int TRACKANGLERATE_FIELDINDEX = 16;
    private static final int TRACKANGLE_FIELDINDEX = 17;
    private static final int GROUNDSPEED_FIELDINDEX = 18;
    private static final int VELUNCERTAINTY_FIELDINDEX = 19;
    private static final int METDATA_FIELDINDEX = 20;
    private static final int EMITTERCAT_FIELDINDEX = 21;
    private static final int POSITION_FIELDINDEX = 22;
    private static final int GEOALT_FIELDINDEX = 23;
    private static final int POSUNCERTAINTY_FIELDINDEX = 24;
    private static final int MODESMBDATA_FIELDINDEX = 25;
    private static final int INDAIRSPEED_FIELDINDEX = 26;
    private static final int MACHNUM_FIELDINDEX = 27;
    private static final int BARPRESSURE_FIELDINDEX = 28;


    /**
     * Class Constructor from a byte array.
     * Used when parsing a message from raw bytes.
     *
     * @param data The byte array to read in.
     */
    public AircraftDerivedData(byte[] data) {
        // getSubFieldLength below gives the byte count for each index, so it must match the layout
        // of the incoming bytes.
        super(data, FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
    }

    /**
     * Constructor that builds a message from parameters.
     *
     * @param ta The target address.
     * @param tid The target Identification.
     * @param mh The magnetic magneticHeading.
     * @param as The airspeed.
     * @param tas The true airspeed.
     * @param sa The selected Altitude.
     * @param fssa The final state selected altitude.
     * @param ti The trajectory Intent.
     * @param caf The comms, acas and flight status report.
     * @param adsbStat The status reported by ADS-B.
     * @param ara The acas resolution advisory report.
     * @param bvr The barometric vertical rate.
     * @param gvr The geometric vertical rate.
     * @param ra The roll angle.
     * @param tar The track angle rate.
     * @param trka The track angle.
     * @param gs The ground speed.
     * @param vu The velocity uncertainty.
     * @param md The met data.
     * @param ec The emitter category.
     * @param llp The latitude/longitude position.
     * @param ga The geometric altitude.
     * @param pu The position uncertainty.
     * @param msmb The mode S MB data.
     * @param airspd The indicated airspeed.
     * @param mn The mach number,
     * @param bps The barometric pressure setting.
     * @throws AsterixException If there is a problem constructing the frame.
     */
    public AircraftDerivedData(String ta,String tid,double mh,AirSpeed as,int tas,
                          SelectedAltitude sa,FinalSSAltitude fssa,TrajectoryIntent ti,
                          CommsAcasFlight caf,ADSBStatus adsbStat,byte[] ara,
                          double bvr,double gvr,double ra,TrackAngleRate tar,double trka,double gs,int vu,
                          MetReport md,int ec,LatLongPosition llp,double ga,int pu,ModeSMBData msmb,
                          AirSpeed airspd,double mn,double bps)
        throws AsterixException {
        // Reference arguments are optional, and null leaves that subfield unset. Primitive
        // arguments have no absent value, so those subfields are always written, and an
        // out-of-range value makes the whole constructor throw.
        super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);

        if(ta != null) setTargetAddress(ta);
        if(tid != null) setTargetIdentification(tid);
        setMagneticHeading(mh);
        if(as != null) setAirspeed(as);
        setTrueAirSpeed(tas);
        if(sa != null) setSelectedAltitude(sa);
        if(fssa != null) setFinalStateSelectedAltitude(fssa);
        if(ti != null) setTrajectoryIntent(ti);
        if(caf != null) setCommsAcasFlight(caf);
        if(adsbStat != null) setAdsbStatus(adsbStat);
        // setAcasResolutionAdvisory ignores arrays whose length is not 7, so a wrong-length array
        // leaves the subfield unset without an error.
        if(ara != null) setAcasResolutionAdvisory(ara);
        setBarometricVerticalRate(bvr);
        setGeometricVerticalRate(gvr);
        setRollAngle(ra);
        if(tar != null) setTrackAngleRate(tar);
        setTrackAngle(trka);
        setGroundSpeed(gs);
        setVelocityUncertainty(vu);
        if(md != null) setMetData(md);
        setEmitterCategory(ec);
        if(llp != null) setPosition(llp);
        setGeometricAltitude(ga);
        // Only the low 4 bits of pu are kept.
        setPositionUncertainty(pu);
        if(msmb != null) setModeSMBData(msmb);
        if(airspd != null) setIndicatedAirspeed(airspd);
        setMachNumber(mn);
        setBarometricPressureSetting(bps);
    }

    /**
     * Class Constructor.
     * Used when instantiating the object to be filled in using the setters.
     */
    public AircraftDerivedData() {
        super(FSPEC_EXTENTIONS_LENGTH,MAX_FSPEC_LENGTH);
    }
    
    /**
     * @see fields.AbstractCompoundField#getSubFieldLength(int)
     */
    protected int getSubFieldLength(int fieldNum) {
    	// Byte count per subfield index. Parsing depends on these matching the encoded layout
    	// exactly. Indices outside 1..28 give 0.
    	switch(fieldNum) {
    	case TARGETADDRESS_FIELDINDEX: return 3;	//24-bit Aircraft Address
    	case TARGETID_FIELDINDEX: return 6;			//8 6-bit characters
    	case MAGHEADING_FIELDINDEX: return 2;		//16-bit unsigned
    	case AIRSPEED_FIELDINDEX: return 2;			//16-bit element
    	case TRUEAIRSPEED_FIELDINDEX: return 2;		//2-byte unsigned
    	case SELALT_FIELDINDEX: return 2;			//2-byte element
    	case FINALSTATESELALT_FIELDINDEX: return 2;	//2-byte element field
    	case TRAJINTSTAT_FIELDINDEX: return 1;		//Trajectory Intent Status Subfield, 1-byte
    	// Repetitive subfields have no fixed size. Their length comes from the data and the
    	// per-item size: 15 bytes per trajectory intent item here, and 8 per Mode S MB item at
    	// MODESMBDATA_FIELDINDEX.
    	case TRAJINTDAT_FIELDINDEX: {				//A sequence of trajectory details, 15-bytes each
    		//We don't know the length prior to the actual data, so let's calculate it.
    		return getLengthOfRepetitiveSubfield(TRAJINTDAT_FIELDINDEX,15);
    	}
    	case COMMSACASCAPABLE_FIELDINDEX: return 2;	//2-byte element field
    	case STATREPORT_FIELDINDEX: return 2;		//2-byte subfield
    	case ACASRESREP_FIELDINDEX: return 7;		//7-byte fixed length
    	case BARVRATE_FIELDINDEX: return 2;			//2-byte signed
    	case GEOVRATE_FIELDINDEX: return 2;			//2-byte signed
    	case ROLLANGLE_FIELDINDEX: return 2;		//2-byte signed
    	case TRACKANGLERATE_FIELDINDEX: return 2;	//2-byte element field
    	case TRACKANGLE_FIELDINDEX: return 2;		//2-byte unsigned
    	case GROUNDSPEED_FIELDINDEX: return 2;		//2-byte unsigned
    	case VELUNCERTAINTY_FIELDINDEX: return 1;	//1-byte unsigned
    	case METDATA_FIELDINDEX: return 8;			//8-byte data field
    	case EMITTERCAT_FIELDINDEX: return 1;		//1-byte element field
    	case POSITION_FIELDINDEX: return 6;			//6-byte fixed length element field
    	case GEOALT_FIELDINDEX: return 2;			//2-byte unsigned
    	case POSUNCERTAINTY_FIELDINDEX: return 1;	//1-byte
    	case MODESMBDATA_FIELDINDEX: {
    		return getLengthOfRepetitiveSubfield(MODESMBDATA_FIELDINDEX,8);
    	}//8-byte repetitive, containing a 'REP' count.
    	case INDAIRSPEED_FIELDINDEX: return 2;
    	case MACHNUM_FIELDINDEX: return 2;
    	case BARPRESSURE_FIELDINDEX: return 2;
    	default: return 0;
    	}
    }
    
    /**
     * @return Returns the Target Address (24-bit Aircraft Address) as a String.
     */
    public String getTargetAddress() {
    	// An absent subfield gives null. The 3 bytes hold the 24-bit address.
    	byte raw[] = getSubField(TARGETADDRESS_FIELDINDEX);
    	if(raw == null) return null;
    	else {
    		NumBaseConverter conv = new NumBaseConverter(raw,2);
    		return conv.toString();
    	}
    }
    
    /**
     * @return Returns the target identification (8 * 6-bit Characters).
     */
    public SixBitString getTargetIdentification() {
    	// 6 bytes is 48 bits, which is 8 characters of 6 bits each.
    	byte raw[] = getSubField(TARGETID_FIELDINDEX);
    	if(raw == null) return null;
    	else return new SixBitString(raw);
    }
    
    /**
     * @return Returns the magnetic heading, in degrees.
     */
    public double getMagneticHeading() {
    	// One unit is 360/65536, about 0.0054932 degrees, so a raw value of 16384 reads as 90.0
    	// degrees.
    	return getUnsignedDouble(MAGHEADING_FIELDINDEX,360.0/Math.pow(2, 16));
    }

    /**
     * @return
     * Returns true if the magnetic heading subField is present, and false otherwise.
     */
    public boolean hasMagneticHeading()
    {
        // Integer.MAX_VALUE is the value this class treats as "not set", and toString uses the
        // same test. Presence is judged by the getter's result differing from it.
        return getUnsignedDouble(MAGHEADING_FIELDINDEX,360.0/Math.pow(2, 16)) != Integer.MAX_VALUE;
    }
    
    /**
     * @return Returns the airspeed field.
     */
    public AirSpeed getAirspeed() {
    	byte raw[] = getSubField(AIRSPEED_FIELDINDEX);
    	if (raw == null) return null;
    	else return new AirSpeed(raw);
    }

    /**
     * @return Returns the calculated true airspeed, in knots.
     */
    public int getTrueAirSpeed() {
    	return getUnsignedSubField(TRUEAIRSPEED_FIELDINDEX);
    }
    
    public SelectedAltitude getSelectedAltitude() {
    	byte raw[] = getSubField(SELALT_FIELDINDEX);
    	if(raw == null) return null;
    	else return new SelectedAltitude(raw);
    }
    
    public FinalSSAltitude getFinalStateSelectedAltitude() {
    	byte raw[] = getSubField(FINALSTATESELALT_FIELDINDEX);
    	if(raw == null) return null;
    	else return new FinalSSAltitude(raw);
    }
    
    /**
     * Retrieves the Trajectory Intent as a 
     * Compound Element - Trajectory Intent Status Subfield, with data details present if exist
     */
    public TrajectoryIntent getTrajectoryIntent() {
    	// The two trajectory intent subfields are stored separately, so this rebuilds one compound
    	// field from them. It starts with an indicator byte, with 0x80 for the status and 0x40 for
    	// the data. That is followed by whichever parts are present, status first.
    	byte compoundByte = 0;
    	byte rawData[];
    	//Stored differently from other compound fields, because there is only one sub-field to store here.
    	
    	rawData = getSubField(TRAJINTSTAT_FIELDINDEX);
    	
    	//If we get data back, then set the bit in the compound byte.
    	if(rawData != null) compoundByte |= 0x80;
    	
    	//Store the data here.
    	byte trajIntStatRawData [] = rawData;
    	
    	//Let's see if we have Trajectory Intent Data
    	rawData = getSubField(TRAJINTDAT_FIELDINDEX);
    	if(rawData != null) compoundByte |= 0x40; //if there is data, set the bit in the compound byte.
    	
    	// If neither subfield is set, the trajectory intent is absent.
    	if (compoundByte == 0) return null;//We didn't get anything back, so the field is not set.
    	
    	//Either sub-field may be absent.
    	if(trajIntStatRawData == null) trajIntStatRawData = new byte[0];
    	if(rawData == null) rawData = new byte[0];
    	
    	// With only the status present the array is 2 bytes: 0x80, then the status byte. The order
    	// indicator, status, data must match the indicator bits.
    	byte compoundField[] = new byte[1 + trajIntStatRawData.length + rawData.length];
    	int compoundByteIndex = 0;
    	
    	//Stick the compound byte into the compound field.
    	compoundField[compoundByteIndex++] = compoundByte;
    	
    	for(int i = 0;i < trajIntStatRawData.length;i++) compoundField[compoundByteIndex++] = trajIntStatRawData[i];
    	for(int i = 0;i < rawData.length;i++) compoundField[compoundByteIndex++] = rawData[i];
    	
    	return new TrajectoryIntent(compoundField);
    }
    
    public CommsAcasFlight getCommsAcasFlight() {
    	byte raw[] = getSubField(COMMSACASCAPABLE_FIELDINDEX);
    	if(raw == null) return null;
    	else return new CommsAcasFlight(raw);
    }
    
    public ADSBStatus getAdsbStatus() {
    	byte raw[] = getSubField(STATREPORT_FIELDINDEX);
    	if(raw == null) return null;
    	else return new ADSBStatus(raw);
    }

    public byte[] getAcasResolutionAdvisory() {
    	return getSubField(ACASRESREP_FIELDINDEX);
    }
    
    /**
     * @return Returns the barometric vertical rate in feet/minute.
     */
    public double getBarometricVerticalRate() {
    	// One unit is 6.25 ft/min, so raw 160 reads as 1000 ft/min.
    	return getSignedDouble(BARVRATE_FIELDINDEX,6.25);
    }

    /**
     * @return
     * Returns true if the barVerticalRate subField is present, and false otherwise.
     */
    public boolean hasBarometricVerticalRate()
    {
        return getUnsignedDouble(BARVRATE_FIELDINDEX,6.25) !=
                Integer.MAX_VALUE;
    }
    
    /**
     * @return Returns the geometric vertical rate in feet/minute.
     */
    public double getGeometricVerticalRate() {
    	return getSignedDouble(GEOVRATE_FIELDINDEX,6.25);
    }
    
    /**
     * @return Returns the roll angle in degrees.
     */
    public double getRollAngle() {
    	// One unit is 0.01 degrees, so raw 1500 reads as 15.0 degrees.
    	return getSignedDouble(ROLLANGLE_FIELDINDEX,0.01);
    }
    
    public TrackAngleRate getTrackAngleRate() {
    	byte raw[] = getSubField(TRACKANGLERATE_FIELDINDEX);
    	if(raw == null) return null;
    	else return new TrackAngleRate(raw);
    }
    
    /**
     * @return Returns the track angle in degrees.
     */
    public double getTrackAngle() {
    	// Same scale as the magnetic heading, 360/65536 degrees per unit.
    	return getUnsignedDouble(TRACKANGLE_FIELDINDEX,360.0/Math.pow(2,16));
    }
    
    /**
     * @return Returns the ground speed in nm/s.
     */
    public double getGroundSpeed() {
    	// This is signed. One unit is 2^-14 nm/s, about 0.000061 nm/s, so raw 2048 reads as 0.125
    	// nm/s.
    	return getSignedDouble(GROUNDSPEED_FIELDINDEX,Math.pow(2,-14));
    }
    
    public int getVelocityUncertainty() {
    	return getUnsignedSubField(VELUNCERTAINTY_FIELDINDEX);
    }
    
    public MetReport getMetData() {
    	byte raw[] = getSubField(METDATA_FIELDINDEX);
    	if(raw == null) return null;
    	else return new MetReport(raw);
    }
    
    public EmitterCategory getEmitterCategory() {
    	byte raw[] = getSubField(EMITTERCAT_FIELDINDEX);
    	if(raw == null) return null;
    	else return new EmitterCategory(raw);
    }
    
    /**
     * @return Returns the WGS-84 position of the object.
     */
    public AsterixLatLongPosition getPosition() {
    	// Latitude and longitude share one scale, 180/2^23 degrees per unit, within the 6-byte
    	// subfield.
    	byte raw[] = getSubField(POSITION_FIELDINDEX);
    	if(raw == null) return null;
    	//180 * (2^-23) is roughly equal to 21.457672 microdegrees
    	else return new AsterixLatLongPosition(raw,(180.0/Math.pow(2,23)),(180.0/Math.pow(2,23)));
    }
    
    public double getGeometricAltitude() {
    	// This is signed, at 6.25 ft per unit. Raw -240 reads as -1500 ft, the lowest value the
    	// setter accepts.
    	return getSignedDouble(GEOALT_FIELDINDEX,6.25);
    }

    public int getPositionUncertainty() {
    	byte raw[] = getSubField(POSUNCERTAINTY_FIELDINDEX);
    	// An absent subfield gives Integer.MAX_VALUE, the class's "not set" value, because an int
    	// cannot be null. A 4-bit value is read, matching the 4 bits setPositionUncertainty keeps.
    	if (raw == null) return Integer.MAX_VALUE;
    	else return readUnsignedBits(raw,4,4);
    }
    
    /**
     * @return Returns an enumeration of the ModeSMBDataItem's set in this field.
     */
    public Enumeration getModeSMBData() {
    	byte raw[] = getSubField(MODESMBDATA_FIELDINDEX);
    	// An absent subfield gives null rather than an empty enumeration, so callers must check,
    	// as toString does.
    	if(raw == null) return null;
    	else return (new ModeSMBData(raw)).elements();
    }
    
    public AirSpeed getIndicatedAirspeed()
    {
    	byte raw[] = getSubField(INDAIRSPEED_FIELDINDEX);
    	if(raw == null) return null;
    	else return new AirSpeed(raw);
    }
    public double getMachNumber()
    {
    	// One unit is 0.008 Mach, so raw 100 reads as 0.8.
    	return getUnsignedDouble(MACHNUM_FIELDINDEX,0.008);
    }

    
    public double getBarometricPressureSetting()
    {
    	byte raw[] = getSubField(BARPRESSURE_FIELDINDEX);
    	// An absent subfield gives Integer.MAX_VALUE. Otherwise a 12-bit value is read and scaled
    	// by 0.1 mb, so 2000 reads as 200.0 mb.
    	if(raw == null) return Integer.MAX_VALUE;
        else return readUnsignedBits(raw,4,12) * 0.1;
    }
    
    
    
    /**
     * Sets the target Address (24-Bit Aircraft Address).
     * The string needs to represent a hex number.
     * @param {@link String} ta the hex number as a String.
     * @throws {@link fields.AsterixException} if there is an error setting the subfield.
     */
    public void setTargetAddress(String ta) throws AsterixException {
    	// ta is text holding a hex number, which is converted into the 3-byte address.
    	setSubField(TARGETADDRESS_FIELDINDEX, new NumBaseConverter(ta,3,2));
    }
    
    /**
     * Sets the target Identification Element (8 * 6-bit characters).
     * @param {@link String} ti The Target Identification.
     * @throws {@link fields.AsterixException} if there is an error setting the subfield.
     */
    public void setTargetIdentification(String ti) throws AsterixException {
    	// The identification is packed into 6 bytes, as 8 characters of 6 bits.
    	setSubField(TARGETID_FIELDINDEX, new SixBitString(ti,6));
    }
    
    /**
     * Sets the magnetic magneticHeading field.
     * @param the heading, in degrees
     */
    public void setMagneticHeading(double mh) throws AsterixException {
    	// This inverts getMagneticHeading's scale, so 90.0 degrees is stored as 16384.
    	setSubField(MAGHEADING_FIELDINDEX,new AsterixUnsignedDouble(mh,2,360.0/Math.pow(2,16)));
    }
    
    /**
     * Sets the Airspeed field.
     * @param the airspeed.
     * @throws {@link fields.AsterixException} if there is an error setting the subfield. 
     */
    public void setAirspeed(AirSpeed as) throws AsterixException {
    	setSubField(AIRSPEED_FIELDINDEX,as);
    }
    
    /**
     * Sets the True airspeed, in knots
     * @param tas The trueairspeed, in knots.
     * @throws {@link fields.AsterixException} if there is an error setting the subfield.
     */
    public void setTrueAirSpeed(int tas) throws AsterixException {
    	//Must be in range 0 - 2046
    	boolean result = (tas >= 0) & (tas <= 2046);
    	// The range is checked before anything is written. An out-of-range value throws and leaves
    	// any earlier true airspeed in place.
    	if(result)
    		setSubField(TRUEAIRSPEED_FIELDINDEX,new AsterixUnsignedInt(tas,2));
    	else
    		throw new AsterixException("Aircraft Derived Data True Airspeede out of range: " + tas);
    	
    }
    
    /**
     * Sets the Selected Altitude field.
     * @param sa The altitude element. See {@link fields.fixed.SelectedAltitude}
     * @throws {@link fields.AsterixException} if there is an error setting the subfield.
     */
    public void setSelectedAltitude(SelectedAltitude sa) throws AsterixException {
    	setSubField(SELALT_FIELDINDEX, sa);
    }
    
    /**
     * Sets the final state selected altitude field.
     * @param fssa The final state selected altitude element. See {@link fields.fixed.FinalSSAltitude}
     * @throws {@link fields.AsterixException} if there is an error setting the subfield.
     */
    public void setFinalStateSelectedAltitude(FinalSSAltitude fssa) throws AsterixException {
    	setSubField(FINALSTATESELALT_FIELDINDEX, fssa);
    }

    /**
     * Sets the trajectory Intent compound field.
     * @param {@link TrajectoryIntent} ti
     * @throws {@link fields.AsterixException} if there is an error setting the subfield.
     */
    public void setTrajectoryIntent(TrajectoryIntent ti) throws AsterixException {
    	// A null status or null data is skipped. Setting a TrajectoryIntent with only one part
    	// therefore does not clear the other part already stored.
    	setTrajectoryIntentStatus(ti.getStatus());
    	setTrajectoryIntentData(ti.getData());
    }
    
    /**
     * Sets the trajectory Intent Status field.
     * @param {@link TrajectoryIntentStatus} tis.
     * @throws {@link fields.AsterixException} if there is an error setting the subfield.
     */
    private void setTrajectoryIntentStatus(TrajectoryIntentStatus tis) throws AsterixException {
    	if(tis != null)
    		setSubField(TRAJINTSTAT_FIELDINDEX,tis);
    }
    
    /**
     * Set the Trajectory Intent Data repetitive field.
     * @param {@link TrajectoryIntentData} tid
     * @throws {@link fields.AsterixException} if there is an error setting the subfield.
     */
    private void setTrajectoryIntentData(TrajectoryIntentData tid) throws AsterixException {
    	if(tid != null)
    		setSubField(TRAJINTDAT_FIELDINDEX,tid);
    }
    
    /**
     * Sets the Comms, ACAS and Flight status Element field.
     * @param {@link CommsAcasFlight} caf
     */
    public void setCommsAcasFlight(CommsAcasFlight caf) throws AsterixException{
    	setSubField(COMMSACASCAPABLE_FIELDINDEX,caf);
    }
    
    /**
     * Sets the ADS-B status Element.
     * @param {@link fields.fixed.ADSBStatus}
     */
    public void setAdsbStatus(ADSBStatus adsbStat) throws AsterixException {
    	setSubField(STATREPORT_FIELDINDEX,adsbStat);
    }

    /**
     * Sets the ACAS Resolution Advisory Report Element field.
     * @param {@link byte}[] ara (Needs to be 7 bytes).
     */
    public void setAcasResolutionAdvisory(byte[] ara) throws AsterixException {
    	// Any length other than 7 is ignored without an error. A null array throws
    	// NullPointerException at ara.length.
    	if (ara.length == 7)
    		setSubField(ACASRESREP_FIELDINDEX,ara);
    }
    
    /**
     * Sets the barometric vertical rate Subfield.
     * @param double bvr, the barometric vertical rate in feet/minute.
     * @throws {@link AsterixException}
     */
    public void setBarometricVerticalRate(double bvr) throws AsterixException {
    	// 1000 ft/min is stored as 160 units of 6.25.
    	setSubField(BARVRATE_FIELDINDEX,new AsterixUnsignedDouble(bvr,2,6.25));
    }
    
    /**
     * Sets the geometric vertical rate Subfield.
     * @param double gvr, the geometric vertical rate in feet/minute.
     * @throws {@link AsterixException}
     */
    public void setGeometricVerticalRate(double gvr) throws AsterixException {
    	setSubField(GEOVRATE_FIELDINDEX,new AsterixUnsignedDouble(gvr,2,6.25));
    }
    
    /**
     * Sets the roll angle Subfield.
     * @param double ra, the roll angle, in degrees (-180 to 180) inclusive.
     * @throws {@link AsterixException}
     */
    public void setRollAngle(double ra) throws AsterixException {
    	boolean result = (ra >= -180.0) & (ra <= 180.0);
    	// The check runs before writing, so an out-of-range angle throws and the stored roll angle
    	// is unchanged. 180 degrees is 18000 units of 0.01.
    	if(result)
    		setSubField(ROLLANGLE_FIELDINDEX,new AsterixSignedDouble(ra,2,0.01));
    	else
    		throw new AsterixException("Aircraft Derived Data Roll Angle out of range: " + ra);
    }
    
    /**
     * Sets the track angle rate Element.
     * @param {@link fields.fixed.TrackAngleRate} tar
     * @throws {@link AsterixException}
     */
    public void setTrackAngleRate(TrackAngleRate tar) throws AsterixException {
    	setSubField(TRACKANGLERATE_FIELDINDEX,tar);
    }
    
    /**
     * Sets the track angle Subfield.
     * @param ta
     * @throws {@link AsterixException}
     */
    public void setTrackAngle(double ta) throws AsterixException {
    	setSubField(TRACKANGLE_FIELDINDEX,new AsterixUnsignedDouble(ta,2,360.0/Math.pow(2,16)));
    }
    
    /**
     * Sets the ground speed Subfield, in nm/s.
     * @param gs
     * @throws {@link AsterixException}
     * 
     */
    public void setGroundSpeed(double gs) throws AsterixException {
    	// 0.125 nm/s is stored as 2048 units of 2^-14.
    	setSubField(GROUNDSPEED_FIELDINDEX,new AsterixSignedDouble(gs,2, Math.pow(2,-14)));
    }
    
    public void setVelocityUncertainty(int vu) throws AsterixException {
    	setSubField(VELUNCERTAINTY_FIELDINDEX,new AsterixUnsignedInt(vu,1));
    }
    
    /**
     * Sets the Met Data Element field.
     * @see fields.fixed.MetReport
     * @param {@link MetReport}
     * @throws {@link AsterixException} if there is an error setting the subfield.
     */
    public void setMetData(MetReport md) throws AsterixException {
    	setSubField(METDATA_FIELDINDEX,md);
    }
    
    /**
     * Sets the Emitter Category Element field.
     * @param int ec, the emitter category (Look in {@link fields.fixed.EmitterCategory} constants)
     * @throws {@link AsterixException}
     */
    public void setEmitterCategory(int ec) throws AsterixException {
    	setSubField(EMITTERCAT_FIELDINDEX, new EmitterCategory(ec));
    }
    
    /**
     * Set the WGS-84 position of the object.
     * @see fields.LatLongPosition
     * @param {@link LatLongPosition} llp
     * @throws {@link AsterixException} if there is an error setting the subfield.
     */
    public void setPosition(LatLongPosition llp) throws AsterixException {
    	//180 * (2^-23) is roughly equal to 21.457672 microdegrees
    	setSubField(POSITION_FIELDINDEX, new AsterixLatLongPosition(llp,6,(180/Math.pow(2,23)),(180/Math.pow(2,23))));
    }
    
    /**
     * Sets the geometric altitude Subfield, in feet (-1500 to 150000).
     * @throws {@link AsterixException} if the altitude is out of range.
     */
    public void setGeometricAltitude(double ga) throws AsterixException {
    	// In units of 6.25 ft the accepted range is -240 to 24000, which fits a signed 16-bit
    	// value.
    	boolean result = (ga >= -1500.0) & (ga <= 150000.0);
    	if(result)
    		setSubField(GEOALT_FIELDINDEX,new AsterixSignedDouble(ga,2,6.25));
    	else
    		throw new AsterixException("Geometric Altitude out of range: " + ga);
    }
    
    /**
     * Sets the Position Uncertainty subfield. Only the low 4 bits are used.
     * @param pu
     * @throws {@link AsterixException}
     */
    public void setPositionUncertainty(int pu) throws AsterixException {
    	// Bits above the low four are dropped without error, so 17 is stored as 1.
    	pu &= 0x0F;
    	setSubField(POSUNCERTAINTY_FIELDINDEX,new AsterixUnsignedInt(pu,1));
    }
    
    /**
     * Sets the Mode S MB Data Repetitive field.
     * @see fields.repetitive.ModeSMBData
     * @param msmb
     * @throws {@link AsterixException}
     */
    public void setModeSMBData(ModeSMBData msmb) throws AsterixException {
    	setSubField(MODESMBDATA_FIELDINDEX,msmb);
    }

    public void setIndicatedAirspeed(AirSpeed as) throws AsterixException{
    	// as must not be null. Its speed must be within 0..1100 before it is stored, otherwise
    	// this throws and the stored value is unchanged.
    	double airSpeed = as.getSpeed();
    	boolean result = (airSpeed >= 0.0) & (airSpeed <= 1100.0);
    	if(result)
    		setSubField(INDAIRSPEED_FIELDINDEX,as);
    	else
    		throw new AsterixException("Aircraft Derived Data Indicated Airspeed out of range: " + airSpeed);
    }
    public void setMachNumber(double mn) throws AsterixException{
    	// 0.8 Mach is stored as 100 units of 0.008.
    	setSubField(MACHNUM_FIELDINDEX,new AsterixUnsignedDouble(mn,2,0.008));
    }
    
    /**
     * @param bps The barometric pressure introduced as an absolute value in mb.
     * @throws {@link AsterixException}
     */
    public void setBarometricPressureSetting(double bps) throws AsterixException{
    	// 200.0 mb is stored as 2000 units of 0.1.
    	setSubField(BARPRESSURE_FIELDINDEX,new AsterixUnsignedDouble(bps,2,0.1));
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
    	// Numeric fields holding Integer.MAX_VALUE print as "Not Set", and absent objects print as
    	// "null". Each getter is called again for the printed value, so the subfield is decoded
    	// twice.
    	StringBuffer s = new StringBuffer();
    	s.append("24-bit target address: " + (getTargetAddress() == null ? "null" : getTargetAddress()) + "\n");
    	s.append("8-(6-bit) character target Identification: " + (getTargetIdentification() == null ? "null" : getTargetIdentification().toString()) + "\n");
    	s.append("Magnetic heading in degrees: " + (getMagneticHeading() == Integer.MAX_VALUE ? "Not Set" : String.valueOf(getMagneticHeading())) + "\n");
    	s.append("Airspeed: " + (getAirspeed() == null ? "null" : getAirspeed()) + "\n");
    	s.append("True air speed in knots: " + (getTrueAirSpeed() == Integer.MAX_VALUE ? "Not Set" : String.valueOf(getTrueAirSpeed())) + "\n");
    	s.append("Selected Altitude: " + (getSelectedAltitude() == null ? "null" : getSelectedAltitude().toString()) + "\n");
    	s.append("Final State Selected Altitude: " + (getFinalStateSelectedAltitude() == null ? "null" : getFinalStateSelectedAltitude()) + "\n");
    	s.append("Trajectory Intent: " + (getTrajectoryIntent() == null ? "null" : getTrajectoryIntent().toString()) + "\n");
    	s.append("Communications/ACAS Capability and Flight Status reported by Mode-S: " + (getCommsAcasFlight() == null ? "null" : getCommsAcasFlight().toString()) + "\n");
    	s.append("Status reported by ADS-B: " + (getAdsbStatus() == null ? "null" : getAdsbStatus()) + "\n");
    	s.append("ACAS Resolution Advisory Report: " + (getAcasResolutionAdvisory() == null ? "null" : Arrays.toString(getAcasResolutionAdvisory())) + "\n");
    	s.append("Barometric Vertical Rate in feet/minute: " + (getBarometricVerticalRate() == Integer.MAX_VALUE ? "Not Set" : String.valueOf(getBarometricVerticalRate())) + "\n");
    	s.append("Geometric Vertical Rate in feet/minute: " + (getGeometricVerticalRate() == Integer.MAX_VALUE ? "Not Set" : String.valueOf(getGeometricVerticalRate())) + "\n");
    	s.append("Roll Angle in degrees: " + (getRollAngle() == Integer.MAX_VALUE ? "Not Set" : String.valueOf(getRollAngle())) + "\n");
    	s.append("Track angle rate: " + (getTrackAngleRate() == null ? "null" : getTrackAngleRate()) + "\n");
    	s.append("Track angle in degrees: " + (getTrackAngle() == Integer.MAX_VALUE ? "Not Set" : String.valueOf(getTrackAngle())) + "\n");
    	s.append("Ground speed in nm/sec: " + (getGroundSpeed() == Integer.MAX_VALUE ? "Not Set" : String.valueOf(getGroundSpeed())) + "\n");
    	s.append("Velocity uncertainty category of the least accurate velocity component: " + (getVelocityUncertainty() == Integer.MAX_VALUE ? "Not Set" : String.valueOf(getVelocityUncertainty())) + "\n");
    	s.append("Met data: " + (getMetData() == null ? "null" : getMetData()) + "\n");
    	s.append("Emitter Category: " + (getEmitterCategory() == null ? "null" : getEmitterCategory()) + "\n");
    	s.append("Position: " + (getPosition() == null ? "null" : getPosition()) + "\n");
    	s.append("Geometric Altitude in feet: " + (getGeometricAltitude() == Integer.MAX_VALUE ? "Not Set" : String.valueOf(getGeometricAltitude())) + "\n");
    	s.append("Position Uncertainty: " + (getPositionUncertainty() == Integer.MAX_VALUE ? "Not Set" : String.valueOf(getPositionUncertainty())) + "\n");
    	s.append("Mode S MB Data:\n");
    		// Each MB item goes on its own line. Nothing is printed under the heading when the
    		// subfield is absent.
    		Enumeration enModeSmbData = getModeSMBData();
    		if(enModeSmbData != null) {
    			while(enModeSmbData.hasMoreElements()) {
    				ModeSMBDataItem msmb = (ModeSMBDataItem)enModeSmbData.nextElement();
    				s.append(msmb.toString() + "\n");
    			}
    		}
    			
    	s.append("Indicated Airspeed in knots: " + (getIndicatedAirspeed() == null ? "null" : String.valueOf(getIndicatedAirspeed())) + "\n");
    	s.append("Mach number: " + (getMachNumber() == Integer.MAX_VALUE ? "Not Set" : String.valueOf(getMachNumber())) + "\n");
    	s.append("Barometric Pressure Setting (derived from Mode S BDS 4,0) in mb: " + (getBarometricPressureSetting() == Integer.MAX_VALUE ? "Not Set" : String.valueOf(getBarometricPressureSetting())) + "\n");
    	return s.toString();
    }
}
