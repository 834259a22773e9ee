package gsdk.application;

/**
 * Defines an interface for objects that can be updated, such as 
 * applications and controllers.
 */
public interface Updateable{

	/**
	 * Performs one update step.
	 */
	public void update();
	
}
