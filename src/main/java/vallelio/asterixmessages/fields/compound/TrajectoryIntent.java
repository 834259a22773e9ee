/*
 * Combines a one-byte status subfield (index 1) and a repetitive data subfield (index 2) under a
 * single-byte FSPEC held by AbstractCompoundField. The getters wrap the stored bytes in
 * TrajectoryIntentStatus or TrajectoryIntentData, or return null when the bytes are absent. Both
 * setters set bit 0x01 of the first status byte whenever the data subfield is present, whichever
 * of the two is set first.
 */
package vallelio.asterixmessages.fields.compound;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.fixed.TrajectoryIntentStatus;
import vallelio.asterixmessages.fields.repetitive.TrajectoryIntentData;

public class TrajectoryIntent extends AbstractCompoundField {
	
	private static final int MAX_FSPEC_LENGTH = 1;
	private static final int FSPEC_EXTENTIONS_LENGTH = 1;

	private static final int TISTATUS_FIELDINDEX=1;
	private static final int TIDATA_FIELDINDEX=2;
	
	public TrajectoryIntent(byte[] data) {
		super(data, FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
	}
	
	public TrajectoryIntent(TrajectoryIntentStatus tis) throws AsterixException {
		super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
		setStatus(tis);
	}
	
	public TrajectoryIntent(TrajectoryIntentData tid) throws AsterixException {
		super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
		setData(tid);
	}
	
	public TrajectoryIntent(TrajectoryIntentStatus tis, TrajectoryIntentData tid) throws AsterixException {
		super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
		setStatus(tis);
		setData(tid);
	}

	@Override
	protected int getSubFieldLength(int index){
		// Index 1 is always one byte; any other index is sized by the base class as repetitive
		// subfield 2, with 15 passed along.
		if(index==TISTATUS_FIELDINDEX){
			return 1;
		}else{
			return getLengthOfRepetitiveSubfield(TIDATA_FIELDINDEX, 15);
		}
	}
	
	public TrajectoryIntentStatus getStatus(){
		byte[] b = getSubField(TISTATUS_FIELDINDEX);
		if(b==null){
			return null;
		}else{
			return new TrajectoryIntentStatus(b);
		}
	}
	
	public TrajectoryIntentData getData(){
		byte[] b= getSubField(TIDATA_FIELDINDEX);
		if(b==null){
			return null;
		}else{
			return new TrajectoryIntentData(b);
		}
	}
	
	public void setStatus(TrajectoryIntentStatus tiStat) throws AsterixException {
		// tiStat must be non-null, or getRawData throws NullPointerException; a getSubFieldIndex
		// result of 0 means the data subfield is absent.
		byte[] stat = tiStat.getRawData();
		// If data contains data, we have to set the first bit of the status to 1
		if(getSubFieldIndex(TIDATA_FIELDINDEX)!=0){
			byte orMask = 0x01;
			stat[0] |= orMask;
		}
		setSubField(TISTATUS_FIELDINDEX, stat);
		
	}
	
	public void setData(TrajectoryIntentData tiData) throws AsterixException {
		// Clearing first means a null argument simply removes any data subfield.
		clearSubField(TIDATA_FIELDINDEX);
		if(tiData!=null){
			setSubField(TIDATA_FIELDINDEX, tiData.getRawData());
			
			// If data contains data, we have to set the first bit of the status to 1
			int index = getSubFieldIndex(TISTATUS_FIELDINDEX);
			if(index!=0){
				byte[] stat = getSubField(TISTATUS_FIELDINDEX);
				byte orMask = 0x01;
				stat[0] |= orMask;
				// The changed bytes are stored back with setSubField, so the change does not
				// depend on whether getSubField returned the stored array.
				setSubField(TISTATUS_FIELDINDEX, stat);
			}
		}
	}

	public String toString(){
		return new String("Status:\n" + getStatus() + "\n" + "Data:" + "\n" + getData());
	}
}
