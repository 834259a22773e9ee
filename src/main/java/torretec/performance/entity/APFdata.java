package torretec.performance.entity;

import java.io.Serializable;

/**
 * Aircraft Performance Figures entity class.
 *
 */
public class APFdata implements Serializable {
	
	/** The iCAO type. */
	private String ICAOType ;
	
	/** The company code. */
	private String companyCode ;
	
	/** The company name. */
	private String companyName ;
	
	/** Aircraft values for climb and descent. */
	/*	
	 *  LOW  MASS
	 *	Climb		Descent
	 *	lo	hi		lo	hi
	 */
	private int casClimbLow_LowMass;
	/**
	 * With the field above, the low mass group holds nine figures: CAS low and high plus Mach for
	 * climb, CAS low and high plus Mach for cruise, Mach for descent, and the CAS low and high
	 * pair for descent. All fields are String or int, so the whole object takes part in Java
	 * serialization as declared.
	 */
	private int casClimbHigh_LowMass;
	/**
	 * Mach figures are held as int, like the CAS figures. The class applies no scaling of its own,
	 * so a fractional Mach number cannot be stored here as it stands.
	 */
	private int machClimb_LowMass;
	private int  casCruiseLow_LowMass;
	private int  casCruiseHigh_LowMass;
	private int  machCruise_LowMass;
	private int  machDescent_LowMass;
	
	/**
	 * The descent CAS pair closes each mass group. The average and high mass groups repeat the
	 * same nine names with their own suffix, and toString and the accessors follow that naming. A
	 * new figure therefore has to be added to all three groups, to toString and to the accessor
	 * list.
	 */
	private int  casDescentLow_LowMass;
	private int  casDescentHigh_LowMass;
	
	/*	AVERAGE  MASS
	 *	Climb		Descent
	 *	lo	hi		lo	hi
	 */	
	private int casClimbLow_AverageMass;
	/**
	 * Same layout as the low mass group, with the _AverageMass suffix.
	 */
	private int casClimbHigh_AverageMass;
	private int machClimb_AverageMass;
	private int  casCruiseLow_AverageMass;
	private int  casCruiseHigh_AverageMass;
	private int  machCruise_AverageMass;
	private int  machDescent_AverageMass;
	
	private int  casDescentLow_AverageMass;
	private int  casDescentHigh_AverageMass;
	
	/*	HIGH  MASS
	 *	Climb		Descent
	 *	lo	hi		lo	hi
	 */
	private int casClimbLow_HighMass;
	/**
	 * Same layout as the low mass group, with the _HighMass suffix.
	 */
	private int casClimbHigh_HighMass;
	private int machClimb_HighMass;
	private int  casCruiseLow_HighMass;
	private int  casCruiseHigh_HighMass;
	private int  machCruise_HighMass;
	private int  machDescent_HighMass;
	
	private int  casDescentLow_HighMass;
	private int  casDescentHigh_HighMass;
	
	
	
	/**
	 * Prints every field, one "name: value" pair per line, in declaration order with the three
	 * identity strings first. Every line ends with a newline, including the last one.
	 */
	@Override
	public String toString(){
		// Unset strings print as "null" and unset ints print as 0. For a fresh object the first
		// lines are "ICAOType:  null" and then "companyCode:  null". Most labels carry two spaces
		// before the value because of the extra " " term; companyName has one.
		String printString =
			 "ICAOType:  " + ICAOType + "\n" +
			 "companyCode: " + " "+ companyCode + "\n" +
			 "companyName:" + " "+ companyName + "\n" +
			 "casClimbLow_LowMass: " + " " + casClimbLow_LowMass + "\n" +
			 "casClimbHigh_LowMass: " + " " + casClimbHigh_LowMass + "\n" +
			 "machClimb_LowMass: " + " " + machClimb_LowMass + "\n" +
			 "casCruiseLow_LowMass: " + " " + casCruiseLow_LowMass + "\n" +
			 "casCruiseHigh_LowMass: " + " " + casCruiseHigh_LowMass + "\n" +
			 "machCruise_LowMass: " + " " + machCruise_LowMass + "\n" +
			 "machDescent_LowMass: " + " " + machDescent_LowMass + "\n" +
			 "casDescentLow_LowMass: " + " " + casDescentLow_LowMass + "\n" +
			 "casDescentHigh_LowMass: " + " " + casDescentHigh_LowMass + "\n" +
			 "casClimbLow_AverageMass: " + " " + casClimbLow_AverageMass + "\n" +
			 "casClimbHigh_AverageMass: " + " " + casClimbHigh_AverageMass + "\n" +
			 "machClimb_AverageMass: " + " " + machClimb_AverageMass + "\n" +
			 "casCruiseLow_AverageMass: " + " " + casCruiseLow_AverageMass + "\n" +
			 "casCruiseHigh_AverageMass: " + " " + casCruiseHigh_AverageMass + "\n" +
			 "machCruise_AverageMass: " + " " + machCruise_AverageMass + "\n" +
			 "machDescent_AverageMass: " + " " + machDescent_AverageMass + "\n" +
			 "casDescentLow_AverageMass: " + " " + casDescentLow_AverageMass + "\n" +
			 "casDescentHigh_AverageMass: " + " " + casDescentHigh_AverageMass + "\n" +
			 "casClimbLow_HighMass: " + " " + casClimbLow_HighMass + "\n" +
			 "casClimbHigh_HighMass: " + " " + casClimbHigh_HighMass + "\n" +
			 "machClimb_HighMass: " + " " + machClimb_HighMass + "\n" +
			 "casCruiseLow_HighMass: " + " " + casCruiseLow_HighMass + "\n" +
			 "casCruiseHigh_HighMass: " + " " + casCruiseHigh_HighMass + "\n" +
			 "machCruise_HighMass: " + " " + machCruise_HighMass + "\n" + 
			 "machDescent_HighMass: " + " " + machDescent_HighMass + "\n" + 
			 "casDescentLow_HighMass: " + " " + casDescentLow_HighMass + "\n" + 
			 "casDescentHigh_HighMass: " + " " + casDescentHigh_HighMass + "\n" ;			 				
		
		return printString;
	}

	/**
	 * Gets the company code.
	 *
	 * @return the company code
	 */
	public String getCompanyCode() {
		// Null until setCompanyCode is called. The class declares no constructor, so nothing
		// presets this value.
		return companyCode;
	}

	/**
	 * Gets the cas climb high_ average mass.
	 *
	 * @return the cas climb high_ average mass
	 */
	public int getCasClimbHigh_AverageMass() {
		return casClimbHigh_AverageMass;
	}

	/**
	 * Gets the cas climb high_ high mass.
	 *
	 * @return the cas climb high_ high mass
	 */
	public int getCasClimbHigh_HighMass() {
		return casClimbHigh_HighMass;
	}

	/**
	 * Gets the cas climb high_ low mass.
	 *
	 * @return the cas climb high_ low mass
	 */
	public int getCasClimbHigh_LowMass() {
		return casClimbHigh_LowMass;
	}

	/**
	 * Gets the cas climb low_ average mass.
	 *
	 * @return the cas climb low_ average mass
	 */
	public int getCasClimbLow_AverageMass() {
		return casClimbLow_AverageMass;
	}

	/**
	 * Gets the cas climb low_ high mass.
	 *
	 * @return the cas climb low_ high mass
	 */
	public int getCasClimbLow_HighMass() {
		return casClimbLow_HighMass;
	}

	/**
	 * Gets the cas climb low_ low mass.
	 *
	 * @return the cas climb low_ low mass
	 */
	public int getCasClimbLow_LowMass() {
		return casClimbLow_LowMass;
	}

	/**
	 * Gets the cas cruise high_ average mass.
	 *
	 * @return the cas cruise high_ average mass
	 */
	public int getCasCruiseHigh_AverageMass() {
		return casCruiseHigh_AverageMass;
	}

	/**
	 * Gets the cas cruise high_ high mass.
	 *
	 * @return the cas cruise high_ high mass
	 */
	public int getCasCruiseHigh_HighMass() {
		return casCruiseHigh_HighMass;
	}

	/**
	 * Gets the cas cruise high_ low mass.
	 *
	 * @return the cas cruise high_ low mass
	 */
	public int getCasCruiseHigh_LowMass() {
		return casCruiseHigh_LowMass;
	}

	/**
	 * Gets the cas cruise low_ average mass.
	 *
	 * @return the cas cruise low_ average mass
	 */
	public int getCasCruiseLow_AverageMass() {
		return casCruiseLow_AverageMass;
	}

	/**
	 * Gets the cas cruise low_ high mass.
	 *
	 * @return the cas cruise low_ high mass
	 */
	public int getCasCruiseLow_HighMass() {
		return casCruiseLow_HighMass;
	}

	/**
	 * Gets the cas cruise low_ low mass.
	 *
	 * @return the cas cruise low_ low mass
	 */
	public int getCasCruiseLow_LowMass() {
		return casCruiseLow_LowMass;
	}

	/**
	 * Gets the cas descent high_ average mass.
	 *
	 * @return the cas descent high_ average mass
	 */
	public int getCasDescentHigh_AverageMass() {
		return casDescentHigh_AverageMass;
	}

	/**
	 * Gets the cas descent high_ high mass.
	 *
	 * @return the cas descent high_ high mass
	 */
	public int getCasDescentHigh_HighMass() {
		return casDescentHigh_HighMass;
	}

	/**
	 * Gets the cas descent high_ low mass.
	 *
	 * @return the cas descent high_ low mass
	 */
	public int getCasDescentHigh_LowMass() {
		return casDescentHigh_LowMass;
	}

	/**
	 * Gets the cas descent low_ average mass.
	 *
	 * @return the cas descent low_ average mass
	 */
	public int getCasDescentLow_AverageMass() {
		return casDescentLow_AverageMass;
	}

	/**
	 * Gets the cas descent low_ high mass.
	 *
	 * @return the cas descent low_ high mass
	 */
	public int getCasDescentLow_HighMass() {
		return casDescentLow_HighMass;
	}

	/**
	 * Gets the cas descent low_ low mass.
	 *
	 * @return the cas descent low_ low mass
	 */
	public int getCasDescentLow_LowMass() {
		return casDescentLow_LowMass;
	}

	/**
	 * Gets the company name.
	 *
	 * @return the company name
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * Gets the ICAO type.
	 *
	 * @return the ICAO type
	 */
	public String getICAOType() {
		// Null until setICAOType is called.
		return ICAOType;
	}

	/**
	 * Gets the mach climb_ average mass.
	 *
	 * @return the mach climb_ average mass
	 */
	public int getMachClimb_AverageMass() {
		return machClimb_AverageMass;
	}

	/**
	 * Gets the mach climb_ high mass.
	 *
	 * @return the mach climb_ high mass
	 */
	public int getMachClimb_HighMass() {
		return machClimb_HighMass;
	}

	/**
	 * Gets the mach climb_ low mass.
	 *
	 * @return the mach climb_ low mass
	 */
	public int getMachClimb_LowMass() {
		return machClimb_LowMass;
	}

	/**
	 * Gets the mach cruise_ average mass.
	 *
	 * @return the mach cruise_ average mass
	 */
	public int getMachCruise_AverageMass() {
		return machCruise_AverageMass;
	}

	/**
	 * Gets the mach cruise_ high mass.
	 *
	 * @return the mach cruise_ high mass
	 */
	public int getMachCruise_HighMass() {
		return machCruise_HighMass;
	}

	/**
	 * Gets the mach cruise_ low mass.
	 *
	 * @return the mach cruise_ low mass
	 */
	public int getMachCruise_LowMass() {
		return machCruise_LowMass;
	}

	/**
	 * Gets the mach descent_ average mass.
	 *
	 * @return the mach descent_ average mass
	 */
	public int getMachDescent_AverageMass() {
		return machDescent_AverageMass;
	}

	/**
	 * Gets the mach descent_ high mass.
	 *
	 * @return the mach descent_ high mass
	 */
	public int getMachDescent_HighMass() {
		return machDescent_HighMass;
	}

	/**
	 * Gets the mach descent_ low mass.
	 *
	 * @return the mach descent_ low mass
	 */
	public int getMachDescent_LowMass() {
		return machDescent_LowMass;
	}

	/**
	 * Sets the cas climb high_ average mass.
	 *
	 * @param casClimbHigh_AverageMass the new cas climb high_ average mass
	 */
	public void setCasClimbHigh_AverageMass(int casClimbHigh_AverageMass) {
		// No range check. Any int is stored, including zero and negatives, and nothing keeps a low
		// figure at or below its high counterpart. The same holds for every setter in this class.
		this.casClimbHigh_AverageMass = casClimbHigh_AverageMass;
	}

	/**
	 * Sets the cas climb high_ high mass.
	 *
	 * @param casClimbHigh_HighMass the new cas climb high_ high mass
	 */
	public void setCasClimbHigh_HighMass(int casClimbHigh_HighMass) {
		this.casClimbHigh_HighMass = casClimbHigh_HighMass;
	}

	/**
	 * Sets the cas climb high_ low mass.
	 *
	 * @param casClimbHigh_LowMass the new cas climb high_ low mass
	 */
	public void setCasClimbHigh_LowMass(int casClimbHigh_LowMass) {
		this.casClimbHigh_LowMass = casClimbHigh_LowMass;
	}

	/**
	 * Sets the cas climb low_ average mass.
	 *
	 * @param casClimbLow_AverageMass the new cas climb low_ average mass
	 */
	public void setCasClimbLow_AverageMass(int casClimbLow_AverageMass) {
		this.casClimbLow_AverageMass = casClimbLow_AverageMass;
	}

	/**
	 * Sets the cas climb low_ high mass.
	 *
	 * @param casClimbLow_HighMass the new cas climb low_ high mass
	 */
	public void setCasClimbLow_HighMass(int casClimbLow_HighMass) {
		this.casClimbLow_HighMass = casClimbLow_HighMass;
	}

	/**
	 * Sets the cas climb low_ low mass.
	 *
	 * @param casClimbLow_LowMass the new cas climb low_ low mass
	 */
	public void setCasClimbLow_LowMass(int casClimbLow_LowMass) {
		this.casClimbLow_LowMass = casClimbLow_LowMass;
	}

	/**
	 * Sets the cas cruise high_ average mass.
	 *
	 * @param casCruiseHigh_AverageMass the new cas cruise high_ average mass
	 */
	public void setCasCruiseHigh_AverageMass(int casCruiseHigh_AverageMass) {
		this.casCruiseHigh_AverageMass = casCruiseHigh_AverageMass;
	}

	/**
	 * Sets the cas cruise high_ high mass.
	 *
	 * @param casCruiseHigh_HighMass the new cas cruise high_ high mass
	 */
	public void setCasCruiseHigh_HighMass(int casCruiseHigh_HighMass) {
		this.casCruiseHigh_HighMass = casCruiseHigh_HighMass;
	}

	/**
	 * Sets the cas cruise high_ low mass.
	 *
	 * @param casCruiseHigh_LowMass the new cas cruise high_ low mass
	 */
	public void setCasCruiseHigh_LowMass(int casCruiseHigh_LowMass) {
		this.casCruiseHigh_LowMass = casCruiseHigh_LowMass;
	}

	/**
	 * Sets the cas cruise low_ average mass.
	 *
	 * @param casCruiseLow_AverageMass the new cas cruise low_ average mass
	 */
	public void setCasCruiseLow_AverageMass(int casCruiseLow_AverageMass) {
		this.casCruiseLow_AverageMass = casCruiseLow_AverageMass;
	}

	/**
	 * Sets the cas cruise low_ high mass.
	 *
	 * @param casCruiseLow_HighMass the new cas cruise low_ high mass
	 */
	public void setCasCruiseLow_HighMass(int casCruiseLow_HighMass) {
		this.casCruiseLow_HighMass = casCruiseLow_HighMass;
	}

	/**
	 * Sets the cas cruise low_ low mass.
	 *
	 * @param casCruiseLow_LowMass the new cas cruise low_ low mass
	 */
	public void setCasCruiseLow_LowMass(int casCruiseLow_LowMass) {
		this.casCruiseLow_LowMass = casCruiseLow_LowMass;
	}

	/**
	 * Sets the cas descent high_ average mass.
	 *
	 * @param casDescentHigh_AverageMass the new cas descent high_ average mass
	 */
	public void setCasDescentHigh_AverageMass(int casDescentHigh_AverageMass) {
		this.casDescentHigh_AverageMass = casDescentHigh_AverageMass;
	}

	/**
	 * Sets the cas descent high_ high mass.
	 *
	 * @param casDescentHigh_HighMass the new cas descent high_ high mass
	 */
	public void setCasDescentHigh_HighMass(int casDescentHigh_HighMass) {
		this.casDescentHigh_HighMass = casDescentHigh_HighMass;
	}

	/**
	 * Sets the cas descent high_ low mass.
	 *
	 * @param casDescentHigh_LowMass the new cas descent high_ low mass
	 */
	public void setCasDescentHigh_LowMass(int casDescentHigh_LowMass) {
		this.casDescentHigh_LowMass = casDescentHigh_LowMass;
	}

	/**
	 * Sets the cas descent low_ average mass.
	 *
	 * @param casDescentLow_AverageMass the new cas descent low_ average mass
	 */
	public void setCasDescentLow_AverageMass(int casDescentLow_AverageMass) {
		this.casDescentLow_AverageMass = casDescentLow_AverageMass;
	}

	/**
	 * Sets the cas descent low_ high mass.
	 *
	 * @param casDescentLow_HighMass the new cas descent low_ high mass
	 */
	public void setCasDescentLow_HighMass(int casDescentLow_HighMass) {
		this.casDescentLow_HighMass = casDescentLow_HighMass;
	}

	/**
	 * Sets the cas descent low_ low mass.
	 *
	 * @param casDescentLow_LowMass the new cas descent low_ low mass
	 */
	public void setCasDescentLow_LowMass(int casDescentLow_LowMass) {
		this.casDescentLow_LowMass = casDescentLow_LowMass;
	}

	/**
	 * Sets the company code.
	 *
	 * @param companyCode the new company code
	 */
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	/**
	 * Sets the company name.
	 *
	 * @param companyName the new company name
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Sets the ICAO type.
	 *
	 * @param iCAOType the new ICAO type
	 */
	public void setICAOType(String iCAOType) {
		// The parameter differs from the field only in the case of its first letter, so the plain
		// assignment already targets the field and needs no "this.".
		ICAOType = iCAOType;
	}

	/**
	 * Sets the mach climb_ average mass.
	 *
	 * @param machClimb_AverageMass the new mach climb_ average mass
	 */
	public void setMachClimb_AverageMass(int machClimb_AverageMass) {
		this.machClimb_AverageMass = machClimb_AverageMass;
	}

	/**
	 * Sets the mach climb_ high mass.
	 *
	 * @param machClimb_HighMass the new mach climb_ high mass
	 */
	public void setMachClimb_HighMass(int machClimb_HighMass) {
		this.machClimb_HighMass = machClimb_HighMass;
	}

	/**
	 * Sets the mach climb_ low mass.
	 *
	 * @param machClimb_LowMass the new mach climb_ low mass
	 */
	public void setMachClimb_LowMass(int machClimb_LowMass) {
		this.machClimb_LowMass = machClimb_LowMass;
	}

	/**
	 * Sets the mach cruise_ average mass.
	 *
	 * @param machCruise_AverageMass the new mach cruise_ average mass
	 */
	public void setMachCruise_AverageMass(int machCruise_AverageMass) {
		this.machCruise_AverageMass = machCruise_AverageMass;
	}

	/**
	 * Sets the mach cruise_ high mass.
	 *
	 * @param machCruise_HighMass the new mach cruise_ high mass
	 */
	public void setMachCruise_HighMass(int machCruise_HighMass) {
		this.machCruise_HighMass = machCruise_HighMass;
	}

	/**
	 * Sets the mach cruise_ low mass.
	 *
	 * @param machCruise_LowMass the new mach cruise_ low mass
	 */
	public void setMachCruise_LowMass(int machCruise_LowMass) {
		this.machCruise_LowMass = machCruise_LowMass;
	}

	/**
	 * Sets the mach descent_ average mass.
	 *
	 * @param machDescent_AverageMass the new mach descent_ average mass
	 */
	public void setMachDescent_AverageMass(int machDescent_AverageMass) {
		this.machDescent_AverageMass = machDescent_AverageMass;
	}

	/**
	 * Sets the mach descent_ high mass.
	 *
	 * @param machDescent_HighMass the new mach descent_ high mass
	 */
	public void setMachDescent_HighMass(int machDescent_HighMass) {
		this.machDescent_HighMass = machDescent_HighMass;
	}

	/**
	 * Sets the mach descent_ low mass.
	 *
	 * @param machDescent_LowMass the new mach descent_ low mass
	 */
	public void setMachDescent_LowMass(int machDescent_LowMass) {
		this.machDescent_LowMass = machDescent_LowMass;
	}
}
