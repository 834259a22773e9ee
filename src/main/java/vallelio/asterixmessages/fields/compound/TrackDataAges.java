/*
 * Holds a compound record of up to 35 one-byte age values, each addressed by a public index
 * constant from 1 to 35 and stored through the AbstractCompoundField base class, which keeps the
 * FSPEC and raw bytes. An instance is built either from received bytes, handed unchanged to the
 * base class, or from 35 doubles that the constructor writes in index order through the matching
 * setters. Each getter reads its byte as an unsigned count and divides by 4, and each setter
 * multiplies by 4 before storing, so one count is a quarter of a second, matching the seconds
 * label in toString. An Integer.MAX_VALUE result from getUnsignedSubField passes through unscaled,
 * and toString prints it as Not Set.
 */
package vallelio.asterixmessages.fields.compound;

import vallelio.asterixmessages.AsterixException;

public class TrackDataAges extends AbstractCompoundField {

	/**
	 * Five FSPEC bytes with seven presence bits each give room for exactly the 35 indices declared
	 * below; this limit goes to the base class.
	 */
	private static final int MAX_FSPEC_LENGTH = 5;
	/**
	 * Passed together with the FSPEC limit to the base class by both constructors.
	 */
	private static final int FSPEC_EXTENTIONS_LENGTH = 1; 
	
	/**
	 * Public subfield indices, running from 1 to 35 with no gaps; each getter and setter pair
	 * below uses exactly one of them, so renumbering a constant moves where that age is read and
	 * written.
	 */
	public static final int M_FLIGHT_LEVEL_AGE=1;
	public static final int M1_AGE=2;
	public static final int M2_AGE=3;
	public static final int M3A_AGE=4;
	public static final int M4_AGE=5;
	public static final int M5_AGE=6;
	public static final int MAGNETIC_HEADING_AGE=7;
	public static final int IND_AIRSPEED_AGE=8;
	public static final int TRUE_AIRSPEED_AGE=9;
	public static final int SEL_ALTITUDE_AGE=10;
	public static final int FINAL_SEL_ALT_AGE=11;
	public static final int TRAJECTORY_INTENT_AGE=12;
	public static final int COMM_ACAS_AGE=13;
	public static final int ADSB_STATUS_AGE=14;
	public static final int RES_ADV_AGE=15;
	public static final int BAROVRATE_AGE=16;
	public static final int GEO_VRATE_AGE=17;
	public static final int ROLL_ANGLE_AGE=18;
	public static final int TRACK_ANGLE_RATE_AGE=19;
	public static final int TRACK_ANGLE_AGE=20;
	public static final int GROUND_SPEED_AGE=21;
	public static final int VEL_UNCERTAINTY_AGE=22;
	public static final int MET_DATA_AGE=23;
	public static final int EMITTER_CAT_AGE=24;
	public static final int POSITION_AGE=25;
	public static final int GEOMETRIC_ALT_AGE=26;
	public static final int PUNCERTAINTY_AGE=27;
	public static final int MODE_SMB_DATA_AGE=28;
	public static final int IND_AIRSPEED_DATA_AGE=29;
	public static final int MACH_DATA_AGE=30;
	public static final int MCPFCU_ALT_AGE=31;
	public static final int FMS_SEL_ALT_AGE=32;
	public static final int BAR_PRESS_AGE=33;
	public static final int TARGET_ALT_AGE=34;
	public static final int MCPFCU_AGE=35;

	/**
	 * Decoding constructor: the bytes go straight to the base class, and the quarter-second
	 * scaling is applied only when a getter runs.
	 */
	public TrackDataAges(byte[] data) {
		super(data, FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
		
	}


	/**
	 * Encoding constructor: argument k is the age in seconds for index k, e.g. mda goes to M3A_AGE
	 * (4). Each setter scales its value by 4, and an AsterixException from any setter aborts
	 * construction.
	 */
	public TrackDataAges(double mf1,
			double md1, double md2,  double mda, double md4, double md5,
			double mhg, double ias, double tas, double sal, double fss,
			double tid, double com, double sab, double acs, double bvr,
			double gvr, double ran, double tar, double tan, double gsp,
			double vun, double met, double emc, double lat, double gal,
			double pun, double mb, double iar, double mac, double mcp,
			double fms, double bps, double tal, double mfm) throws AsterixException {
		// The base class must be set up with the FSPEC limits before any setter can store a
		// subfield.
		super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
		// The calls run in index order, 1 to 35, each storing one value through setSubField.
		setMfl(mf1);
		
		setMd1(md1);
		setMd2(md2);
		setMda(mda);
		setMd4(md4);
		setMd5(md5);
		setMhg(mhg);
		setIas(ias);
		setTas(tas);
		setSal(sal);
		setFss(fss);
		setTid(tid);
		setCom(com);
		setSab(sab);
		setAcs(acs);
		setBvr(bvr);
		setGvr(gvr);
		setRan(ran);
		setTar(tar);
		setTan(tan);
		setGsp(gsp);
		setVun(vun);
		setMet(met);
		setEmc(emc);
		setLat(lat);
		setGal(gal);
		setPun(pun);
		setMb(mb);
		setIar(iar);
		setMac(mac);
		setMcp(mcp);
		setFms(fms);
		setBps(bps);
		setTal(tal);
		setMfm(mfm);
		
	}

	

	/**
	 * The base class asks for the size of each subfield by index, and here all 35 answer one byte;
	 * an unsigned byte caps a stored age at 255 counts, which reads back as 255/4 = 63.75 seconds.
	 */
	@Override
	protected int getSubFieldLength(int index) {
		
		return 1;
	}

	
	/**
	 * Converts a raw count to seconds: a stored byte of 10 gives 10/4.0 = 2.5. Integer.MAX_VALUE
	 * is returned as 2147483647.0 so that callers can still compare it with Integer.MAX_VALUE, as
	 * toString does.
	 */
	public double getMfl(){
		int res = getUnsignedSubField(M_FLIGHT_LEVEL_AGE);
		// The marker must be tested before dividing, because MAX_VALUE/4.0 would no longer equal
		// it.
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	
	/**
	 * Follows the same read-and-divide-by-4 pattern as getMfl, for index M1_AGE; the remaining
	 * getters differ only in the index constant they pass.
	 */
	public double getMd1(){
		int res = getUnsignedSubField(M1_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	

	public double getMd2(){
		int res = getUnsignedSubField(M2_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	

	public double getMda(){
		int res = getUnsignedSubField(M3A_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	

	public double getMd4(){
		int res = getUnsignedSubField(M4_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	

	public double getMd5(){
		int res = getUnsignedSubField(M5_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	

	public double getMhg(){
		int res = getUnsignedSubField(MAGNETIC_HEADING_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	/**
	 * Reads index 8. All getters and setters share the quarter-second scale, so a change of
	 * resolution has to be made in all 35 pairs together.
	 */
	public double getIas(){
		int res = getUnsignedSubField(IND_AIRSPEED_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getTas(){
		int res = getUnsignedSubField(TRUE_AIRSPEED_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getSal(){
		int res = getUnsignedSubField(SEL_ALTITUDE_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getFss(){
		int res = getUnsignedSubField(FINAL_SEL_ALT_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getTid(){
		int res = getUnsignedSubField(TRAJECTORY_INTENT_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getCom(){
		int res = getUnsignedSubField(COMM_ACAS_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getSab(){
		int res = getUnsignedSubField(ADSB_STATUS_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getAcs(){
		int res = getUnsignedSubField(RES_ADV_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getBvr(){
		int res = getUnsignedSubField(BAROVRATE_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getGvr(){
		int res = getUnsignedSubField(GEO_VRATE_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getRan(){
		int res = getUnsignedSubField(ROLL_ANGLE_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getTar(){
		int res = getUnsignedSubField(TRACK_ANGLE_RATE_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getTan(){
		int res = getUnsignedSubField(TRACK_ANGLE_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getGsp(){
		int res = getUnsignedSubField(GROUND_SPEED_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getVun(){
		int res = getUnsignedSubField(VEL_UNCERTAINTY_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getMet(){
		int res = getUnsignedSubField(MET_DATA_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getEmc(){
		int res = getUnsignedSubField(EMITTER_CAT_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	/**
	 * getLat reads index POSITION_AGE (25); the subfield each getter reads is fixed solely by the
	 * constant it passes.
	 */
	public double getLat(){
		int res = getUnsignedSubField(POSITION_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getGal(){
		int res = getUnsignedSubField(GEOMETRIC_ALT_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getPun(){
		int res = getUnsignedSubField(PUNCERTAINTY_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getMb(){
		int res = getUnsignedSubField(MODE_SMB_DATA_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getIar(){
		int res = getUnsignedSubField(IND_AIRSPEED_DATA_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getMac(){
		int res = getUnsignedSubField(MACH_DATA_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getMcp(){
		int res = getUnsignedSubField(MCPFCU_ALT_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getFms(){
		int res = getUnsignedSubField(FMS_SEL_ALT_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getBps(){
		int res = getUnsignedSubField(BAR_PRESS_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	public double getTal(){
		int res = getUnsignedSubField(TARGET_ALT_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	/**
	 * Reads the last index, 35, the highest one the five-byte FSPEC limit can address.
	 */
	public double getMfm(){
		int res = getUnsignedSubField(MCPFCU_AGE);
		if (res==Integer.MAX_VALUE) 
			return res;
		else 
			return res/4.0;
	}
	
	
	/**
	 * Converts seconds to a raw count: 2.5 becomes 10.0 before setSubField stores it in the
	 * one-byte subfield. How a fractional count such as 0.3*4 = 1.2 becomes a byte is decided
	 * inside setSubField, which can throw AsterixException.
	 */
	public void setMfl(double value) throws AsterixException {
		setSubField(M_FLIGHT_LEVEL_AGE, value*4);
	}
	
	/**
	 * Uses the same ×4 scaling as setMfl, which getMd1 undoes, so a multiple of 0.25 round-trips
	 * exactly: 1.75 → 7 → 1.75.
	 */
	public void setMd1(double value) throws AsterixException {
		setSubField(M1_AGE, value*4);
	}
		
	public void setMd2(double value) throws AsterixException {
		setSubField(M2_AGE, value*4);
	}
		
	public void setMda(double value) throws AsterixException {
		setSubField(M3A_AGE, value*4);
	}
		
	public void setMd4(double value) throws AsterixException {
		setSubField(M4_AGE, value*4);
	}
		
	public void setMd5(double value) throws AsterixException {
		setSubField(M5_AGE, value*4);
	}
		
	public void setMhg(double value) throws AsterixException {
		setSubField(MAGNETIC_HEADING_AGE, value*4);
	}
			
	public void setIas(double value) throws AsterixException {
		setSubField(IND_AIRSPEED_AGE, value*4);
	}
			
	public void setTas(double value) throws AsterixException {
		setSubField(TRUE_AIRSPEED_AGE, value*4);
	}

	public void setSal(double value) throws AsterixException {
		setSubField(SEL_ALTITUDE_AGE, value*4);
	}

	public void setFss(double value) throws AsterixException {
		setSubField(FINAL_SEL_ALT_AGE, value*4);
	}

	public void setTid(double value) throws AsterixException {
		setSubField(TRAJECTORY_INTENT_AGE, value*4);
	}

	public void setCom(double value) throws AsterixException {
		setSubField(COMM_ACAS_AGE, value*4);
	}

	public void setSab(double value) throws AsterixException {
		setSubField(ADSB_STATUS_AGE, value*4);
	}

	public void setAcs(double value) throws AsterixException {
		setSubField(RES_ADV_AGE, value*4);
	}

	public void setBvr(double value) throws AsterixException {
		setSubField(BAROVRATE_AGE, value*4);
	}

	public void setGvr(double value) throws AsterixException {
		setSubField(GEO_VRATE_AGE, value*4);
	}

	public void setRan(double value) throws AsterixException {
		setSubField(ROLL_ANGLE_AGE, value*4);
	}

	public void setTar(double value) throws AsterixException {
		setSubField(TRACK_ANGLE_RATE_AGE, value*4);
	}

	public void setTan(double value) throws AsterixException {
		setSubField(TRACK_ANGLE_AGE, value*4);
	}

	public void setGsp(double value) throws AsterixException {
		setSubField(GROUND_SPEED_AGE, value*4);
	}

	public void setVun(double value) throws AsterixException {
		setSubField(VEL_UNCERTAINTY_AGE, value*4);
	}

	public void setMet(double value) throws AsterixException {
		setSubField(MET_DATA_AGE, value*4);
	}

	public void setEmc(double value) throws AsterixException {
		setSubField(EMITTER_CAT_AGE, value*4);
	}

	/**
	 * Writes POSITION_AGE (25), the same index that getLat reads.
	 */
	public void setLat(double value) throws AsterixException {
		setSubField(POSITION_AGE, value*4);
	}

	public void setGal(double value) throws AsterixException {
		setSubField(GEOMETRIC_ALT_AGE, value*4);
	}

	public void setPun(double value) throws AsterixException {
		setSubField(PUNCERTAINTY_AGE, value*4);
	}

	public void setMb(double value) throws AsterixException {
		setSubField(MODE_SMB_DATA_AGE, value*4);
	}

	public void setIar(double value) throws AsterixException {
		setSubField(IND_AIRSPEED_DATA_AGE, value*4);
	}

	public void setMac(double value) throws AsterixException {
		setSubField(MACH_DATA_AGE, value*4);
	}

	public void setMcp(double value) throws AsterixException {
		setSubField(MCPFCU_ALT_AGE, value*4);
	}

	public void setFms(double value) throws AsterixException {
		setSubField(FMS_SEL_ALT_AGE, value*4);
	}

	public void setBps(double value) throws AsterixException {
		setSubField(BAR_PRESS_AGE, value*4);
	}

	public void setTal(double value) throws AsterixException {
		setSubField(TARGET_ALT_AGE, value*4);
	}

	/**
	 * Writes index 35; with getMfm it closes the 35 set and get pairs.
	 */
	public void setMfm(double value) throws AsterixException {
		setSubField(MCPFCU_AGE, value*4);
	}
	
	/**
	 * Builds one labelled line per index in order 1 to 35, joined by newlines with none after the
	 * last. Each getter is called twice, once for the Integer.MAX_VALUE test and once for the
	 * text, so a present value prints in seconds (e.g. 2.5) and the marker prints as Not Set.
	 */
	public String toString(){
		
		// A getter's double equals Integer.MAX_VALUE only for the unscaled marker, since a
		// one-byte count divided by 4 is at most 63.75.
		return new String ("Measured flight level age, in seconds: " +
				((getMfl()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getMfl())) + "\n"+
				 "Mode 1 age: " + ((getMd1()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getMd1())) + "\n"+
				 "Mode 2 age: " + ((getMd2()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getMd2())) + "\n"+
				 "Mode 3/a age: " + ((getMda()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getMda())) + "\n"+
				 "Mode 4 Age: " + ((getMd4()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getMd4())) + "\n"+
				 "Mode 5 Age: " + ((getMd5()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getMd5())) + "\n"+
				 "Magnetic Heading Age: " + ((getMhg()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getMhg())) + "\n"+				
				 "Indicated Airspeed / Mach Nb age: " + ((getIas()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getIas())) + "\n"+
				 "True Airspeed Age: " + ((getTas()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getTas())) + "\n"+
				 "Selected Altitude Age: " + ((getSal()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getSal())) + "\n"+
				 "Final State Selected Altitude Age: " + ((getFss()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getFss())) + "\n"+
				 "Trajectory Intent Age: " + ((getTid()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getTid())) + "\n"+
				 "Communication/ACAS Capability and Flight Status Age: " + ((getCom()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getCom())) + "\n"+
				 "Status Reported by ADS-B Age: " + ((getSab()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getSab())) + "\n"+
				 "ACAS Resolution Advisory Report Age: " + ((getAcs()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getAcs())) + "\n"+
				 "Barometric Vertical Rate Age: " + ((getBvr()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getBvr())) + "\n"+
				 "Geometrical Vertical Rate Age: " + ((getGvr()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getGvr())) + "\n"+
				 "Roll Angle Age: " + ((getRan()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getRan())) + "\n"+
				 "Track Angle Rate Age: " + ((getTar()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getTar())) + "\n"+
				 "Track Angle Age: " + ((getTan()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getTan())) + "\n"+
				 "Ground Speed Age: " + ((getGsp()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getGsp())) + "\n"+
				 "Velocity Uncertainty Age: " + ((getVun()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getVun())) + "\n"+
				 "Meteorological Data Age: " + ((getMet()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getMet())) + "\n"+
				 "Emitter Category Age: " + ((getEmc()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getEmc())) + "\n"+
				 "Position Age: " + ((getLat()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getLat())) + "\n"+
				 "Geometric Altitude Age: " + ((getGal()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getGal())) + "\n"+
				 "Position Uncertainty Age: " + ((getPun()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getPun())) + "\n"+
				 "Mode S MB Data Age: " + ((getMb()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getMb())) + "\n"+
				 "Indicated Airspeed Data Age: " + ((getIar()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getIar())) + "\n"+
				 "Mach Number Data Age: " + ((getMac()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getMac())) + "\n"+
				 "MCP/FCU Selected Altitude  Data Age: " + ((getMcp()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getMcp())) + "\n"+
				 "FMS Selected Altitude Data Age: " + ((getFms()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getFms())) + "\n"+
				 "Barometric Pressure Setting Data Age: " + ((getBps()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getBps())) + "\n"+
				 "Target Altitude Source Data Age: " + ((getTal()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getTal())) + "\n"+
				 "MCP/FCU Mode Data Age: " + ((getMfm()==Integer.MAX_VALUE)? "Not Set" : String.valueOf(getMfm()))
				);
	}
}
