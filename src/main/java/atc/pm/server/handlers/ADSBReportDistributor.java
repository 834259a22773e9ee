package atc.pm.server.handlers;

import atc.adsb.entity.GeneratedADSBReportList;
import atc.pm.server.AdsbReportUpdater;
import atc.pm.server.PMControllerImpl;
import atc.pm.server.messages.GeneratedADSBReportMessage;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;
import gsdk.utilities.TimeManager;

/**
 * PM Controller ADSB Report Distributor. Notifies subscribers with the
 * generated ADSB reports. 
 *
 */
public class ADSBReportDistributor implements ComponentMessageDistributor
{
	private PMControllerImpl controller;
	private AdsbReportUpdater adsbReportUpdater;
	private TimeManager timeManager;
   
	/**
	 * Construct the ADSB report distributor
	 * 
	 * @param context Application Context
	 * @param adsbReportUpdater The ADSB report updater for capturing ADSB reports 
	 */
	public ADSBReportDistributor (ApplicationContext context, AdsbReportUpdater adsbReportUpdater) {
		this.adsbReportUpdater = adsbReportUpdater;
		// Reports are stamped with the sim clock's elapsed time, not with any flight's time.
		this.timeManager = context.simClock;
	}

    @Override
    public void initialise(ComponentControllerImpl controller) {
        this.controller = (PMControllerImpl) controller;
    }

    @Override
    public void notify(EventObject e) {
    	// The event's contents are ignored. Each notify reads whatever list the updater currently
    	// holds.
    	GeneratedADSBReportList reports = adsbReportUpdater.getGeneratedADSBReportList();
    	
    	// send the reports only if there are any
    	if (reports.getSize() > 0) {
    		controller.notifySubscribers(new GeneratedADSBReportMessage(reports, timeManager.getElapsedTime()));
    	}
    }
}
