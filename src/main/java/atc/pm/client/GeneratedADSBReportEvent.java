package atc.pm.client;

import atc.adsb.entity.GeneratedADSBReportList;

import gsdk.events.EventObject;

/**
 * This event delivers a list of generated ADS-B reports to listeners at the given simulation time.
 * Processing it changes nothing.
 */
public class GeneratedADSBReportEvent extends EventObject {

	private GeneratedADSBReportList adsbReports;
	
	/**
	 * Constructor.
	 * 
	 * @param adsbReports the list of ADSB reports.
	 * @param time the simulation time.
	 */
	public GeneratedADSBReportEvent(GeneratedADSBReportList adsbReports, double time) {
		super(time);
		// The report list is held as given and returned by the getter without copying.
		this.adsbReports = adsbReports;
	}

	/* (non-Javadoc)
	 * @see gsdk.events.EventObject#process()
	 */
	public void process() {}
	
	/**
	 * Returns the list of ADSB reports.
	 * 
	 * @return the list of ADSB reports.
	 */
	public GeneratedADSBReportList getADSBReports() {
		return adsbReports;
	}

}
