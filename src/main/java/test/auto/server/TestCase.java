/*
 * Base class for a test set. Direct tests are the set's own public methods whose names start with
 * test; event tests are TestEvent objects registered through addTestEvent and run when the
 * listener sees a matching simulation event. Each test gets its own TestResult inside one TestRun,
 * which the assert methods update. A set finishes after its direct tests if it registered no event
 * tests, when its last event test is removed, or when the give-up event fires, and then prints its
 * log and informs the controller.
 */
package test.auto.server;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class TestCase
{
	private static final String SETUP = "Set Up";
	
	private class TestEventListener implements EventListener
	{
		public void notify(EventObject event)
		{	
			if (finishedTesting)
			{
				/*
				 * Don't listen if all your test cases have been run
				 */
			}
			else
			{
		    	Class eventClass = event.getClass();
		    	for(int index=0; index < testEvents.size(); index++)
		    	{
		    		TestEvent currentTestEvent = (TestEvent)testEvents.get(index);
		    		// The event's class must equal the response class exactly, so subclasses do
		    		// not match; only the first matching test event in list order runs per
		    		// notification.
		    		if(currentTestEvent.getRespondClass() == eventClass)
		    		{
		    			if(currentTestEvent.matches(event))
		    			{
		    				runTestEvent(currentTestEvent, event);
		    				return;
		    			}
		    		}
		    	}
			}
		}
		
		
		public void runTestEvent(TestEvent currentTestCase, EventObject withData)
		{
			Class testCaseClass = currentTestCase.getClass();
			Method[] methods = testCaseClass.getMethods();
			String testCaseID = currentTestCase.getTestCaseID();
			startNewTest(testCaseID);
			// Failures from setUp are labelled with the Set Up reference until the first test
			// method replaces it.
			testRun.addSpecificReference(TestCase.SETUP);
			try 
			{
				currentTestCase.setUp(withData);
			} 
			catch (Exception e) 
			{
				testRun.addFail("Exception " + e.getLocalizedMessage());
			}
			// Every public method of the event object whose name starts with test runs, in no
			// guaranteed order, all recording into the same TestResult.
			for(int methodIndex = 0; methodIndex < methods.length; methodIndex++)
			{
				String methodName = methods[methodIndex].getName();
				if(methodName.startsWith("test"))
				{
					testRun.addSpecificReference(methodName);
					String name = testCaseID + "." + methodName;
					executeTestMethod(methods[methodIndex], currentTestCase, name);
				}
			}
			
			if (currentTestCase instanceof RepeatEvent)
			{
				/*
				 * Don't remove the test as may need to process it again
				 */
			}
			else
			{
				testEvents.remove(currentTestCase);
			}
			// RepeatEvent objects are never removed here, so this path never finishes a set while
			// one remains.
			if (testEvents.size() == 0)
			{
				finishedTesting();
			}
		}
	}
	
	/**
	 * Stays true until an event test is registered; executeTests finishes the set only while it is
	 * true.
	 */
	protected boolean justUseInitialTests = true;
	private boolean finishedTesting = false;
	private EventListener eventListener;
	private TestRun testRun;
	protected TESTControllerImpl controller;
	protected Scenario testData;
	protected EventScheduler scheduler;
	private ArrayList testEvents = new ArrayList();
	private PrintStream outputStream;
	
	
	public TestCase()
	{
		
	}
	
	
	/**
	 * loadTestEvents is not called, so only the direct tests run, and the process exits after the
	 * last class.
	 */
	public TestCase(String[] args)
	{
		for(int index = 0; index < args.length; index++)
		{
			String testSetName = args[index];
			try
			{
				Class testSetClass = Class.forName(testSetName);
				TestCase testSet = (TestCase)testSetClass.newInstance();
				testSet.setContextInformation((TESTControllerImpl)null, null, null, System.out);
				testSet.setUp();
				testSet.executeTests();
			}
			catch (Exception e)
			{
				Reporter.Error("",e);
			}
		}		
		System.exit(0);
	}
	
	
	/**
	 * Must run before any test or assert, since it creates the TestRun; its component name, the
	 * controller's or TEST, selects the VERBOSE resource.
	 */
	public void setContextInformation(TESTControllerImpl controller, Scenario testData, EventScheduler scheduler, PrintStream outputStream)
	{
		this.controller = controller;
		this.testData = testData;
		this.scheduler = scheduler;
		this.outputStream = outputStream; 
		if (controller != null)
		{
			this.testRun = new TestRun(this.getClass().getName(),controller.getName());
		}
		else
		{
			this.testRun = new TestRun(this.getClass().getName(),"TEST");
		}
	}
	
	
	protected void addTestEvent(TestEvent testToAdd)
	{
		this.testEvents.add(testToAdd);
		this.justUseInitialTests = false;
	}
	
	
	protected EventListener getTestListener()
	{
		if(this.eventListener == null)
		{
			this.eventListener = new TestEventListener();
		}
		return this.eventListener;
	}
	
	
	/**
	 * Called by the scenario on an instance that has no context yet, so overrides must not rely on
	 * it.
	 */
	protected Class[] getEntityClasses()
	{
		return new Class[0];
	}
	
	
	protected void loadTestEvents()
	{
		Method[] methods = this.getClass().getMethods();
		for(int methodIndex = 0; methodIndex < methods.length; methodIndex++)
		{
			String methodName = methods[methodIndex].getName();
			// Runs each public no-argument method whose name starts with addTestEvent; the
			// one-parameter addTestEvent itself is skipped by the count check.
			if(methodName.startsWith("addTestEvent"))
			{
				Class[] paramaters = methods[methodIndex].getParameterTypes();
				if(paramaters.length == 0)
				{
					try
					{
						methods[methodIndex].invoke(this, null);
					}
					catch (IllegalArgumentException e)
					{
						Reporter.Error("",e);
					}
					catch (IllegalAccessException e)
					{
						Reporter.Error("",e);
					}
					catch (InvocationTargetException e)
					{
						Reporter.Error("",e);
					}
				}
			}
		}
	}
	
	
	protected void setUp()
	{

	}
	
	
	protected final void executeTests()
	{
		Method[] methods = this.getClass().getMethods();
		for(int methodIndex = 0; methodIndex < methods.length; methodIndex++)
		{
			String methodName = methods[methodIndex].getName();
			if(methodName.startsWith("test"))
			{
				startNewTest(methodName);
				executeTestMethod(methods[methodIndex],this,methodName);
			}	
		}
		// With event tests registered, finishing is left to the listener or the give-up event.
		if (this.justUseInitialTests)
		{
			finishedTesting();
		}
	}
	
	
	protected void finishedTesting()
	{
		this.testRun.printFinalLog(this.outputStream);
		markAsFinished();
	}
	
	
	/**
	 * The flag silences both the listener and the give-up event.
	 */
	private void markAsFinished()
	{
		this.finishedTesting = true;
		if (this.controller != null)
		{
			this.controller.finishedTesting(this);
		}
	}
	
	
	public void assertEquals(int actualValue, int expectedValue)
	{
		// Every assert counts the check before comparing, so the check number printed for a
		// failure includes that check.
		testRun.executedAnotherTest();
		if(actualValue != expectedValue)
		{
			testRun.addMismatch(String.valueOf(expectedValue),String.valueOf(actualValue));
		}
	}
	
	
	public void assertEquals(String actualValue, String expectedValue)
	{
		testRun.executedAnotherTest();
		// Two nulls pass; a null on either side alone is a mismatch.
		if(actualValue == null && expectedValue == null)
		{
			return;
		}
		if(actualValue == null || !actualValue.equals(expectedValue))
		{
			testRun.addMismatch(expectedValue,actualValue);
		}
	}
	
    
	public void assertEquals(double actualValue, double expectedValue)
	{
		testRun.executedAnotherTest();
		// Exact comparison, so NaN never matches, not even NaN.
		if(actualValue != expectedValue)
		{
			testRun.addMismatch(String.valueOf(expectedValue),String.valueOf(actualValue));
		}
	}
	
    
	public void assertEquals(double actualValue, double expectedValue, double tolerance)
	{
		testRun.executedAnotherTest();
		// The bound itself passes: 2.5 against 2.0 with tolerance 0.5 gives a difference of
		// exactly 0.5, which is not greater.
		if(Math.abs(actualValue - expectedValue) > tolerance)
		{
			testRun.addMismatch(String.valueOf(expectedValue),String.valueOf(actualValue));
		}
	}
	
	
	public void assertNotNull(Object object)
	{
		this.testRun.executedAnotherTest();
		if(object == null)
		{
			this.testRun.addFail("Null object found");
		}
	}

	
	public void assertBetween(double actualValue, double minimumValue, double maximumValue)
	{
		testRun.executedAnotherTest();
		// Both bounds are inclusive.
		if(actualValue < minimumValue || actualValue > maximumValue)
		{
			testRun.addMismatch("Between " + minimumValue + " and " + maximumValue,String.valueOf(actualValue));
		}
	}
	
	
	public void assertEquals(boolean actualValue, boolean expectedValue)
	{
		testRun.executedAnotherTest();
		if(actualValue != expectedValue)
		{
			testRun.addMismatch(String.valueOf(expectedValue),String.valueOf(actualValue));
		}
	}
	
    
	public void assertEquals(Object actualValue, Object expectedValue)
	{
		testRun.executedAnotherTest();
		// Compares references, not equals, so two distinct but equal objects are reported as a
		// mismatch.
		if(actualValue != expectedValue)
		{
			testRun.addMismatch(String.valueOf(expectedValue),String.valueOf(actualValue));
		}
	}
	
	
	private void startNewTest(String testID)
	{
		this.testRun.createNewTest(testID);
	}
	
	
	/**
	 * Assertions record failures rather than throwing, so a test method keeps running after one;
	 * only an exception ends it, and that is recorded as a failure.
	 */
	private void executeTestMethod(Method method, Object toActOn,String testID)
	{
		try 
		{
			method.invoke(toActOn, null);
		}
		catch (IllegalArgumentException exception) 
		{
			this.testRun.addFail("<TEST ERROR - illegal argument exception>");
		}
		catch (IllegalAccessException exception) 
		{
			this.testRun.addFail("<TEST ERROR - illegal access exception>");
		}
		catch (InvocationTargetException e) 
		{
			// The exception thrown inside the test method is unwrapped for the message.
			this.testRun.addFail("Method error: " + e.getTargetException().toString());
		}

	}
	
	
	protected EntityManager getEntityManager(String typeID)
	{
		return this.testData.getEntityManager(typeID);
	}
	
	
	/**
	 * Schedules an event at the given time that, unless the set has already finished, prints the
	 * pending event tests and marks the set finished.
	 */
	protected void setGiveUpTime(int time)
	{
		EventObject e = new EventObject()
		{
			public void process()
			{
				tooLate();
			}
		};
		e.setTime(time);
		scheduler.schedule(e);
		
	}
	
	
	private void tooLate()
	{
		if (this.finishedTesting)
		{
			/*
			 * Don't do anything as already finished processing
			 */
		}
		else
		{
			this.testRun.printUnfinishedLog(this.outputStream,this.testEvents);
			markAsFinished();
		}
	}
	
	
	public static void main(String[] args)
	{
		new TestCase(args);		
	}
}
