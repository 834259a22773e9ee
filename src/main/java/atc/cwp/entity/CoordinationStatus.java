/*
 * Holds four coordination values, PEL, XFL, HDG and SPD, through plain getters and setters. Each
 * starts at NO_COORDINATION until it is set.
 */
package atc.cwp.entity;

public class CoordinationStatus {
	/**
	 * A value of -1000 marks a field for which no coordination has been set.
	 */
	public static final int NO_COORDINATION = -1000;
	
	int PEL = NO_COORDINATION;
	int XFL = NO_COORDINATION;
	int HDG = NO_COORDINATION;
	int SPD = NO_COORDINATION;
	
	public int GetPEL() {
		return PEL;
	}
	
	public int GetXFL() {
		return XFL;
	}
	
	public int GetHDG() {
		return HDG;
	}
	
	public int GetSPD() {
		return SPD;
	}

	public void SetPEL(int PEL) {
		this.PEL = PEL;
	}
	
	public void SetXFL(int XFL) {
		this.XFL = XFL;
	}
	
	public void SetHDG(int HDG) {
		this.HDG = HDG;
	}
	
	public void SetSPD(int SPD) {
		this.SPD = SPD;
	}
}
