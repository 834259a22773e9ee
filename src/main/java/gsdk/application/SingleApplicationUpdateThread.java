/*
 * Ties an update thread to one Application and names the thread after its context; halting shuts
 * the application down, then clears the running flag.
 */
package gsdk.application;

import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Thread for single application.
 */
public abstract class SingleApplicationUpdateThread 
	extends UpdateThread{
	
	/**
	 * Application.
	 */
	protected Application application;

	/**
	 * Constructor.
	 */
	public SingleApplicationUpdateThread(Application app){
		// The application's context must already be set, because its name is read here.
		super(app.getApplicationContext().name);
		this.application = app;
	}

  public synchronized void halt() {
    try {
      this.application.shutdown(this.application.getApplicationContext());
    } catch (RemoteException e) {
      Reporter.Error("Shutdown of application failed", e);
    }
    // Runs even when shutdown threw, so the loop still ends.
    super.halt();
  }

}
