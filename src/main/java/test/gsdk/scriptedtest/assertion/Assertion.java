/*
 * Base for scripted-test checks. An assertion either holds a list of sub-assertions or performs
 * its own checks in an overridden validate, and test() picks which path runs. Each assertion being
 * validated first receives the parent's resolver. lookupComponents then resolves the required
 * controller by type or name and reads that controller's database, and validate runs the checks,
 * whose assert helpers set passed and the message fields. Resolution failures become a failed
 * result instead of propagating, so callers read isValid and the messages after test() returns.
 */
package test.gsdk.scriptedtest.assertion;

import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import test.gsdk.scriptedtest.TimeHelper;
import test.gsdk.scriptedtest.helper.ControllerResolver;
import test.gsdk.scriptedtest.helper.ControllerUnresolvedException;
import test.gsdk.scriptedtest.helper.DatabaseNotColocatedException;

/**
 * Implements Assertion checking basic assertions like assertIsNull, assertEquals, etc.  Override this class
 * and you will have all of those things at your disposal. It is up to the subclass to check for NullPointers
 * for example, if it tries to use methods on members that haven't been initialized.
 * 
 * You should override lookupComponents to look up component controllers out of the discovery service.
 * 
 */
public abstract class Assertion {
	/**
	 * Sub-assertions added through addAssertion and validated in insertion order; when the list is
	 * non-empty they replace this assertion's own checks in test().
	 */
	protected List assertions;
	/**
	 * Overwritten by every assert helper and markFailed, so it reflects only the most recent
	 * check; it stays false if no check runs.
	 */
	protected boolean passed = false;;
	protected String errorMessage;
	protected String message;
	/**
	 * Used by assertDatesEqual in its comparison; the double and string helpers only pass it into
	 * the failure text, where it appears when nonzero.
	 */
	private double tolerance = 0;
	
	/**
	 * Filled from the required controller's context by setRequiredController, for subclasses to
	 * read during validate.
	 */
	protected Scenario database;
	protected Class requiredComponentControllerType;
	protected String requiredComponentControllerName;
	protected ComponentController requiredComponentController;
	/**
	 * Null until setResolver is called; a parent's test() pushes its own resolver into each
	 * sub-assertion before lookup.
	 */
	private ControllerResolver resolver;
	
	protected Assertion() {
		assertions = new ArrayList();
	}
	
	public void setTolerance(double tolerance) {
		this.tolerance = tolerance;
	}
	
	public double getTolerance() {
		return this.tolerance;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public String getMessage() {
		return message;
	}
		
	/**
	 * Ask this assertion if it is valid.  It must be called AFTER validate has been called.  All assertions
	 * must be valid, otherwise this will return false.
	 *
	 * @return whether or not this assertion passed.
	 */
	public boolean isValid() {
		return passed;		
	}
	
	/**
	 * Stops at the first failing sub-assertion and copies its errorMessage and message up; if all
	 * pass, passed takes the last sub-assertion's result.
	 */
	protected void validate() {
		for (Iterator iter = assertions.iterator(); iter.hasNext() ; ) {
			Assertion assertion = (Assertion)iter.next();
			validate(assertion);
			passed = assertion.isValid();
			if(passed == false) {
				errorMessage = assertion.errorMessage;
				message = assertion.message;
				return;
			}
		}		
	}
	
	/**
	 * Run through the test.  If there are sub assertions, each of them is validated in turn until one fails.
	 * If there are none, this assertion validates itself, so Assertion subclasses should override validate
	 * and perform their checks.
	 */
	public void test() {		
		// With no sub-assertions this assertion validates itself, which reaches the subclass's
		// validate override.
		if(assertions.size() > 0) {
			validate();
		} else {
			validate(this);
		}
	}
	
	/**
	 * Hands down this assertion's resolver so every sub-assertion resolves through it. Lookup
	 * failures are recorded on the assertion being validated.
	 */
	private void validate(Assertion assertion) {
		// lookupComponents calls the resolver directly, so it has to be handed down before lookup.
		try {
			assertion.setResolver(resolver);
			assertion.lookupComponents();
			assertion.validate();
		} catch (ControllerUnresolvedException cue) {
			assertion.markFailed("Controller was unresolved  " + cue.getUnresolvedController());
		} catch (DatabaseNotColocatedException de) {
			assertion.markFailed("Database could not be found for controller " + de.getHostController() + de.getMessage() + Arrays.toString(de.getStackTrace()));
		}
	}
	
	/**
	 * Searches by type when a type is set and by name only when it is not, then stores the
	 * controller and its database through setRequiredController; subclasses needing no controller
	 * can override it.
	 */
	public void lookupComponents() throws ControllerUnresolvedException, DatabaseNotColocatedException {
		ComponentController controller = resolver.resolve(requiredComponentControllerType, requiredComponentControllerName) ;
		setRequiredController(controller);
	}
	
	protected void assertEqual(double expected, double actual, String propertyName) {
		// The comparison is exact; tolerance only shows up in the failure message.
		if(expected != actual) {
			markFailed(Double.toString(expected), Double.toString(actual), tolerance, propertyName);		
		} else {
			markPassed();			
		}
	}
	
	protected void assertNotEqual(double expected, double actual, String propertyName) {
		if(expected == actual) {
			markFailed(Double.toString(expected), Double.toString(actual), tolerance, propertyName);		
		} else {
			markPassed();			
		}
	}
	
	protected void assertDatesEqual(Date expected, Date actual, String propertyName) {
		if(TimeHelper.compareDatesWithinTolerance(expected, actual, tolerance) == false) {
			markFailed(expected.toString(), actual.toString(), tolerance, propertyName);		
		} else {
			markPassed();			
		}
	}
	
	protected void assertEqual(String expected, String actual, String propertyName) {
		// expected must be non-null; a null actual simply fails through equals.
		if(!expected.equals(actual) ) {
			markFailed(expected, actual, tolerance, propertyName);		
		} else {
			markPassed();			
		}
	}
	
	protected void assertGreaterThan(double toTest, double value, String propertyName ) {
		if(toTest < value) {
			markFailed(Double.toString(toTest), Double.toString(value), tolerance, propertyName);
		} else {
			markPassed();
		}
	}
	
	protected void assertLessThan(double toTest, double value, String propertyName ) {
		// Equal values fail here.
		if(toTest >= value) {
			markFailed(Double.toString(toTest), Double.toString(value), tolerance, propertyName);
		} else {
			markPassed();
		}
	}
	
	protected void assertEqual(boolean expected, boolean actual, String propertyName) {
		// !expected == actual parses as (!expected) == actual, which is true exactly when the two
		// booleans differ.
		if(!expected == actual) {
			markFailed(Boolean.valueOf(expected).toString(), Boolean.valueOf(actual).toString(), tolerance, propertyName);		
		} else {
			markPassed();			
		}		
	}
				
	protected void assertIsNULL(String actual, String propertyName) {
		if(actual != null) {
			markFailed("null", actual, tolerance, propertyName);		
		} else {
			markPassed();			
		}		
	}
	
	protected void markPassed() {
		passed = true;
		// Only the success message is set; errorMessage keeps any earlier failure text.
		message = getClass().getName() + " passed!";
	}

    public void addAssertion(Assertion assertion) {
    	assertions.add(assertion);
    }
	
	/**
	 * Example: propertyName speed, expected 3.0, actual 4.0, tolerance 0 gives ASSERTION FAILED:
	 * EXPECTED speed WAS 3.0 ACTUAL speed WAS 4.0; a nonzero tolerance appends the tolerance and
	 * the class name.
	 */
	public String createErrorMessage(String propertyName, String expectedValue, String actualValue, double tolerance) {
		String errorMessage = "ASSERTION FAILED:  EXPECTED " + propertyName + " WAS " + expectedValue 
		                                                    + " ACTUAL " + propertyName + " WAS " + actualValue ;
	if(Math.abs(tolerance) > 0) {
		errorMessage += " (TOLERANCE = " + tolerance + ") + \n "
			+ " in assertion class "+ this.getClass().getName();
	} 
		return errorMessage;
	}
	
	public String createErrorMessage(String error) {
		String errorMessage= "ASSERTION FAILED:  Missing " + error;
		return errorMessage;
	}
	
	/**
	 * Uses the tolerance argument, not the field. Example: expected 10.0, actual 10.4, tolerance
	 * 0.5 gives an absolute difference of 0.4, which passes; actual 10.6 fails; a difference equal
	 * to the tolerance passes.
	 */
	protected void assertEqualsWithinTolerance(double expectedValue, double actualValue, double tolerance, String propertyName)
	{
		double difference = expectedValue - actualValue;
		
		if(Math.abs(difference) > tolerance) {
			markFailed(Double.toString(expectedValue), Double.toString(actualValue), tolerance, propertyName);
		} else {
			markPassed();
		}
	}
	
	protected void assertContains(Object expectedValue, List actualList, String propertyName) 
	{
		// Membership goes through the list's contains, so elements are matched with equals.
		if(actualList.contains(expectedValue) == false){
			markFailed(expectedValue, "not found in list: " + actualList.toString(), tolerance, propertyName) ;
		} else {
			markPassed();
		}
	}
	
	private void markFailed(String expected, String actual, double tolerance, String propertyName) {
		passed = false;
		errorMessage = createErrorMessage(propertyName, expected, actual, tolerance);
	}
	
	protected void markFailed(String errorString) {
		passed = false;
		errorMessage = createErrorMessage(errorString);
	}
	
	/**
	 * Both values are converted with toString, so neither may be null.
	 */
	private void markFailed(Object expected, Object actual, double tolerance, String propertyName) {
		passed = false;
		errorMessage = createErrorMessage(propertyName, expected.toString(), actual.toString(), tolerance);
	}

	public ComponentController getRequiredComponentController() {
		return requiredComponentController;
	}
	
	/**
	 * The controller is stored before the remote context call, so it stays set even when that call
	 * fails; the RemoteException is wrapped as DatabaseNotColocatedException.
	 */
	public void setRequiredController(ComponentController requiredController) throws DatabaseNotColocatedException {
		requiredComponentController = requiredController;
		try {
			database = requiredController.getContext().database;
		} catch (RemoteException e) {
			throw new DatabaseNotColocatedException(e, requiredController);
		}
	}

	public Class getRequiredComponentControllerType() {
		return requiredComponentControllerType;
	}
	
	public void setRequiredComponentControllerType(Class componentControllerType) {
		requiredComponentControllerType = componentControllerType;
	}
	
	public void setRequiredComponentControllerByName(String componentControllerName) {
		requiredComponentControllerName = componentControllerName;
	}

	public String getRequiredComponentControllerName() {
		return requiredComponentControllerName;
	}

	public ControllerResolver getResolver() {
		return resolver;
	}

	public void setResolver(ControllerResolver resolver) {
		this.resolver = resolver;
	}
}
