/*
 * Reports a controller that could not be resolved, carrying the type or component name that was
 * searched for and using it in its message.
 */
package test.gsdk.scriptedtest.helper;

public class ControllerUnresolvedException extends Exception {

	private static final long serialVersionUID = 1L;
	
	private String controller;
	
	public ControllerUnresolvedException(String requiredControllerType) {
		controller = requiredControllerType ;		
	}
	
	public String getMessage() {
		return "could not locate " + controller ;
	}
	
	public String getUnresolvedController() {
		return controller;
	}

}
