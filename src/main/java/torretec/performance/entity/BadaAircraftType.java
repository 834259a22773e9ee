package torretec.performance.entity;

import gsdk.entity.EntityDescription;

public class BadaAircraftType extends AircraftType {

	public static final int[] LowLevelSamples =
	{0, 30, 60, 100};

	private APFdata  apfData = new APFdata(); //Aircraft, engine engine performance data
	private OPFdata  opfData; //Aircraft, engine engine operations data
	private PTFdata  ptfData = new PTFdata(); //Performance tables data


	/** Public constructor */
	public BadaAircraftType() {
		super();
		opfData = new OPFdata();
	}

	/**
 * This method is intended for use when restoring BadaAircraftType records from a file.
 * It is the inverse of the writeDescription() method.  The correct way to use these
 * methods is to create a new instance of this class using the no-arg constructor, then
 * call updateState() passing a previously created BadaAircraftTypeDescription instance.
 * @param ed EntityDescription to get state from.
 */
	public void updateState(EntityDescription ed) {
		super.updateState(ed);
		// Any other description restores only the base state and leaves the three data objects as
		// they were.
		if (ed instanceof BadaAircraftTypeDescription) {
			BadaAircraftTypeDescription atd = (BadaAircraftTypeDescription) ed;
			// References are taken, not copied, so this type and the description share the same
			// data objects.
			apfData = atd.apfData;
			opfData = atd.opfData;
			ptfData = atd.ptfData;

		}
	}

	/**
 * This method is intended for use when saving a BadaAircraftType to a file.
 * It should only be called with an empty instance of BadaAircraftTypeDescription.
 * @param ed EntityDescription to put state.
 */
	public void writeDescription(EntityDescription ed) {
		super.writeDescription(ed);
		if (ed instanceof BadaAircraftTypeDescription) {
			BadaAircraftTypeDescription atd = (BadaAircraftTypeDescription) ed;
			// The same sharing applies here: later changes to these objects show through the saved
			// description.
			atd.apfData = this.apfData;
			atd.opfData = this.opfData;
			atd.ptfData = this.ptfData;
		}
	}

	public String toString() {
		// All three data objects must be non-null, or this throws NullPointerException.
		return "*********BADA DATA for Aircraft type: " + getName() +
			"*********\n" + apfData.toString() + opfData.toString() +
			ptfData.toString();
	}

	public APFdata getAPFData() {
		return apfData;
	}

	public OPFdata getOPFData() {
		return opfData;
	}

	public PTFdata getPTFData() {
		return ptfData;
	}


	public void setAPFData(APFdata data) {
		this.apfData = data;
	}

	public void setOPFData(OPFdata data) {
		this.opfData = data;
	}

	public void setPTFData(PTFdata data) {
		this.ptfData = data;
	}

}
