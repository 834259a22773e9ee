/*
 * Decodes and encodes a compound field holding sensor identification, measured polar position, 3D
 * height, last Mode C code, last Mode 3/A code and report type, on top of AbstractCompoundField,
 * which keeps the raw bytes. One constructor wraps received bytes, and the other builds the field
 * by calling each setter in turn. Getters fetch a subfield's raw bytes and wrap them in a value
 * type, returning null when getSubField gives null. Setters turn a value into bytes and hand them
 * to setSubField. getSubFieldLength tells the base class how wide each subfield index is.
 */
package vallelio.asterixmessages.fields.compound;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.fixed.DataSourceID;
import vallelio.asterixmessages.fields.fixed.MeasuredMode3ACode;
import vallelio.asterixmessages.fields.fixed.MeasuredReportType;
import vallelio.asterixmessages.fields.fixed.ModeCCode;

import gsdk.geometry.PolarVector2D;

public class MeasuredInformation extends AbstractCompoundField {
	
	
	private final static int MAX_FSPEC_LENGTH = 1;
	private final static int FSPEC_EXTENTIONS_LENGTH = 1;
	
	/**
	 * Subfield indices are 1-based and must agree with the cases in getSubFieldLength and with the
	 * index used by each getter and setter pair.
	 */
	private final static int SENSID_FIELDINDEX = 1;
	private final static int MPOS_FIELDINDEX = 2;
	private final static int M3DHEIGHT_FIELDINDEX = 3;
	private final static int LMCCODE_FIELDINDEX = 4;
	private final static int LM3ACODE_FIELDINDEX = 5;
	private final static int REPTYPE_FIELDINDEX = 6;
	
	public MeasuredInformation(byte[] data) {
		super(data, FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
	}
	
	/**
	 * Every argument except the height must be non-null, because each setter dereferences its
	 * argument. A null throws NullPointerException before the later subfields are written.
	 */
	public MeasuredInformation(DataSourceID sensorId, PolarVector2D measuredPos, int measured3dHeight, ModeCCode measuredModeC, 
							   MeasuredMode3ACode measuredMode3A, MeasuredReportType reportType) throws AsterixException {
		super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
		setSensorIdentification(sensorId);
		setMeasuredPosition(measuredPos);
		setMeasured3dHeight(measured3dHeight);
		setLastMeasuredModeCCode(measuredModeC);
		setLastMeasuredMode3ACode(measuredMode3A);
		setReportType(reportType);
	}

	
	/**
	 * Reports the byte width of each subfield index to the base class; any index outside 1 to 6
	 * yields 0.
	 */
	protected int getSubFieldLength(int fieldNum) {
		switch (fieldNum) {
	        case SENSID_FIELDINDEX: return 2;
	        case MPOS_FIELDINDEX: return 4;
	        case M3DHEIGHT_FIELDINDEX: return 2;
	        case LMCCODE_FIELDINDEX: return 2;
	        case LM3ACODE_FIELDINDEX: return 2;
	        case REPTYPE_FIELDINDEX: return 1;
	        default: return 0;
		}
	}

	public DataSourceID getSensorIdentification() {
		byte[] rawSubField = getSubField(SENSID_FIELDINDEX);
		return (rawSubField == null)? null : new DataSourceID(rawSubField);
	}
	
	/**
	 * Reads the four bytes as two unsigned 16-bit halves: range in units of 1/256 and bearing in
	 * units of 360/65536 degrees. For example, raw range 512 gives 2.0 and raw bearing 16384 gives
	 * 90.0. Each value passes through its decimal text to become a float.
	 */
	public PolarVector2D getMeasuredPosition() {
		byte[] rawSubField = getSubField(MPOS_FIELDINDEX);
		if (rawSubField == null) return null;
		return new PolarVector2D(Float.valueOf(String.valueOf((((float)readUnsignedByteSubSet(rawSubField,0,2))/256f))),
								 Float.valueOf(String.valueOf(readUnsignedByteSubSet(rawSubField,2,2)*360/Math.pow(2, 16))));
	}

	public int getMeasured3dHeight() {
		return getUnsignedSubField(M3DHEIGHT_FIELDINDEX);
	}
	
	public ModeCCode getLastMeasuredModeCCode() {
		byte[] rawSubField = getSubField(LMCCODE_FIELDINDEX);
		return (rawSubField == null)? null : new ModeCCode(rawSubField);	
	}
	
	public MeasuredMode3ACode getLastMeasuredMode3ACode() {
		byte[] rawSubField = getSubField(LM3ACODE_FIELDINDEX);
		return (rawSubField == null)? null : new MeasuredMode3ACode(rawSubField);
	}
	
	public MeasuredReportType getReportType() {
		byte[] rawSubField = getSubField(REPTYPE_FIELDINDEX);
		return (rawSubField == null)? null : new MeasuredReportType(rawSubField);
	}
	
	public void setSensorIdentification(DataSourceID sensorId) throws AsterixException {
		setSubField(SENSID_FIELDINDEX, sensorId.getRawData());
	}

	/**
	 * Packs rho and theta into the same four-byte layout the getter reads, using the same
	 * resolutions of 1/256 and 360/65536. Both halves must be filled before setSubField stores the
	 * array.
	 */
	public void setMeasuredPosition(PolarVector2D measuredPos) throws AsterixException {
		byte[] mPos = new byte[4];
		setBytes(mPos,0,2,doubleToByteArray(measuredPos.getRho(), 2, 0x1/(double)256));
		setBytes(mPos,2,2,doubleToByteArray(measuredPos.getTheta(), 2, 360/Math.pow(2, 16)));		
		setSubField(MPOS_FIELDINDEX, mPos);
	}

	public void setMeasured3dHeight(int measured3dHeight) throws AsterixException {
		setSubField(M3DHEIGHT_FIELDINDEX, measured3dHeight);
	}

	public void setLastMeasuredModeCCode(ModeCCode measuredModeC) throws AsterixException {
		setSubField(LMCCODE_FIELDINDEX, measuredModeC.getRawData());
	}

	public void setLastMeasuredMode3ACode(MeasuredMode3ACode measuredMode3A) throws AsterixException {
		setSubField(LM3ACODE_FIELDINDEX, measuredMode3A.getRawData());
	}

	public void setReportType(MeasuredReportType reportType) throws AsterixException {
		setSubField(REPTYPE_FIELDINDEX, reportType.getRawData());
	}
	
	public String toString() {
        String s = "Last Measured Mode 3a Code: " + getLastMeasuredMode3ACode() + "\n";
        s += "Last Measured Mode C Code: " + getLastMeasuredModeCCode() + "\n";
        // A height equal to Integer.MAX_VALUE is printed as not set.
        s += "Measured 3d height: " + ((getMeasured3dHeight() == Integer.MAX_VALUE)?  "Not Set" : getMeasured3dHeight()) + "\n";
        // The position is decoded afresh on each of the three calls here.
        if (getMeasuredPosition() != null)
        	s += "Measured Position: " + getMeasuredPosition().getRho() + "," +
        								  getMeasuredPosition().getTheta() + "\n";
        s += "Measured Report Type: " + getReportType() + "\n";
        s += "Sensor Identification: " + getSensorIdentification();

        return s;
    }
}
