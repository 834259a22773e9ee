package gsdk.application;

/**
 * Abstract superclass for an update thread.
 */
public abstract class UpdateThread 
	extends Thread
	implements Haltable
{

	/**
	 * Whether the thread is running.
	 */
	protected volatile boolean running = false;
	
	/**
	 * Constructor initialises name of the thread.
	 * @param name 
	 * 			the name of the thread.
	 */
	public UpdateThread(String name){
		super(name);
	}

	/**
	 * run sets running to true, so a halt called before the thread starts is lost.
	 */
	public void run(){
		this.running = true;
		// running is volatile, so a halt from another thread is seen here. The loop ends after the
		// current update returns.
		while (this.running){
			update();
		}
	}
	
	public abstract void update();
	
  public synchronized void halt() {
    this.running = false;
  }
	
}
