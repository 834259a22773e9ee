package atc.ias.entity.dap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable list of DAP descriptions.
 */
public class DAPDescriptionList implements Serializable {

	/**
	 * Raw list. addDAPData puts only DAPDescription in it, and the casts below depend on that.
	 * Duplicates are kept.
	 */
	private ArrayList dapList;

	/**
	 * DAPDescriptionList constructor
	 */
	public DAPDescriptionList() {
		dapList = new ArrayList();
	}

	/**
	 * adds DAP to the list 
	 */
	public void addDAPData(DAPDescription dapData) {
		dapList.add(dapData);
	}

	/**
	 * gets DAP at specified position
	 */
	public DAPDescription getDAPDescription(int n) {
		// Throws IndexOutOfBoundsException when n is not in 0..getSize()-1.
		return (DAPDescription)dapList.get(n);
	}

	/**
	 *  get DAP with given callsign
	 */
	public DAPDescription getDAPDescription(String callsign) {
		DAPDescription DD;
		
		// Linear scan that returns the first match. A null callsign argument throws
		// NullPointerException, and entries with a null callsign never match.
		for (int c = 0; c < dapList.size(); c++) {
			DD = (DAPDescription)dapList.get(c);
			if (callsign.equals(DD.getCallsign()))
				return DD;
		}
		return null;
	}

	/** 
	 * get count of DAP's 
	 */
	public int getSize() {
		return dapList.size();
	}
	
	/**
	 * empty list of DAP's
	 */
	public void clear() {
		dapList.clear();
	}
	
	
}
