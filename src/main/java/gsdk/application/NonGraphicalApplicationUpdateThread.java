/*
 * Each pass of the inherited run loop advances the scenario's event scheduler; halting stops event
 * processing, then runs the superclass shutdown and ends the loop.
 */
package gsdk.application;

import gsdk.events.EventScheduler;

/**
 * Thread for single non-graphical application.
 */
public class NonGraphicalApplicationUpdateThread 
	extends SingleApplicationUpdateThread
{

	/**
	 * Constructor.
	 */
	public NonGraphicalApplicationUpdateThread(Application app){
		super(app);
	}
	
	/**
	 * Updates the non-graphical application.
	 */
	public void update() {
		EventScheduler events 
			= this.application.getApplicationContext().database.getEventManager();
		events.update();
	}
	
  public synchronized void halt() {
    EventScheduler events 
      = this.application.getApplicationContext().database.getEventManager();
    // Events stop before the application's services are shut down.
    events.stopEventProcessing();
    super.halt();
  }

}
