/*
 * Keeps GeneratedADSBReport objects in an ordered, growable list with append, index lookup, size
 * and clear. getGeneratedADSBReport throws IndexOutOfBoundsException for an index outside 0 to
 * getSize() minus one.
 */
package atc.adsb.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GeneratedADSBReportList implements Serializable {
	
	private ArrayList<GeneratedADSBReport> generatedADSBReports;
	
	public GeneratedADSBReportList() {
		generatedADSBReports = new ArrayList<GeneratedADSBReport>(); 
	}

	public void addGeneratedADSBReport(GeneratedADSBReport generatedADSBReport) {
		generatedADSBReports.add(generatedADSBReport);
	}
	
	public GeneratedADSBReport getGeneratedADSBReport(int n) {
		return generatedADSBReports.get(n);
	}
	
	public int getSize() {
		return generatedADSBReports.size();
	}

	public void clear() {
		generatedADSBReports.clear();
	}
}
