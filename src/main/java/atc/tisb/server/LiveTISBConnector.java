package atc.tisb.server;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;

/**
 * This interface can be used to hook into a live TISB configuration.
 */

public interface LiveTISBConnector {

	/**
	 * The controller calls this during component initialisation, before addTISBListener.
	 */
	public void initialise(ApplicationContext ac);

	/**
	 * The controller's listener ignores any event that is not a TISBEvent.
	 */
	public void addTISBListener(EventListener tisbDistributor);

	/**
	 * This method is called when a cockpit connects to TISB.
	 * @param callsign	The callsign of the cockpit that has connected.
	 */

	public void connectCockpit(String callsign) ;

}
