/*
 * Base for console test harnesses run by reflection. runTest builds a subclass through its
 * no-argument constructor, which also builds an application context with a clock and scenario
 * database. It then calls every declared method whose name starts with "test", wrapped in
 * setUpTest and tearDownTest. Test methods call verify to print numbered PASS or FAIL lines.
 * Static counters are shared by all instances: each test method forms one test set, which logTest
 * closes and scores, and the number of failed sets becomes the process exit code.
 */
package test.gsdk;

import gsdk.application.Application;
import gsdk.application.ApplicationContext;
import gsdk.application.DefaultApplication;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import java.lang.reflect.Method;

public abstract class AbstractTest
{
	private static final String TEST = "test";
	private static int testSetNo = 1;
	private static int testNo = 1;
	private static int maxName = 80;
	/**
	 * Failed checks in the current set; logTest clears it after each set.
	 */
	private static int fails = 0;
	/**
	 * Sets with at least one failure, never reset; runTest passes it to System.exit.
	 */
	private static int testFails = 0;
	private ApplicationContext context;
	
	public abstract void setUpTest();
	public abstract void tearDownTest();
	public abstract void tearDownTestHarness();
	
	public AbstractTest()
	{
		makeContext();
	}
	
	public void makeContext()
	{
		Application application = new DefaultApplication();
		context = new ApplicationContext(application,"TEST",null);
		context.simClock = new TimeManager();
		context.database = new ScenarioImpl(context);
		// Registers TestEntity's type id so the scenario database can manage entities of that
		// class.
		context.database.addEntityManager(TestEntity.TYPE_ID,TestEntity.class.getName());
	}
	
	public ApplicationContext getContext()
	{
		return context;
	}
	
	/**
	 * Prints e.g. "Test    1.1: name" padded to a fixed width, then PASS or FAIL; a failure pads
	 * with dashes so it stands out.
	 */
	public static void verify(boolean assertion, String testName)
	{
		System.out.print("Test "+format(testSetNo+"."+testNo,7,' ',true)+": "+format(testName,maxName,assertion));
		if (assertion)
			System.out.println("  PASS");
		else
		{
			System.out.println("> FAIL");
			fails++;
		}
		testNo++;		
	}
	
	private static String format(String name, int length, boolean assertion)
	{
		return format(name, length, assertion ? ' ' : '-');
	}

	private static String format(String name, int length, char pad)
	{	
		return format(name, length, pad, false);		
	}
	
	private static String format(String name, int length, char pad, boolean right)
	{
		// Long names are cut to a fixed width: length 80 gives the first 76 characters plus "...",
		// 79 in all, the same width a padded short name reaches.
		if (name.length()>length)
			return name.substring(0,length-4)+"...";
		StringBuffer sb = new StringBuffer();
		// Pads to length minus one: "1.1" with length 7 gets 3 pad characters, giving "   1.1"
		// when right-aligned.
		for (int i=name.length()+1;i<length;i++)
			sb.append(pad);
		return right ? sb+name : name+sb;
	}
	
	protected static void header(String header) 
	{
		String output = "TEST SET " + testSetNo + ": " + header;
		System.out.println(output);
		// Padding an empty string to length+1 yields exactly as many dashes as the header has
		// characters.
		System.out.println(format("",output.length()+1,'-')+"\n");
	}

	public static void logTest()
	{
		// Runs once per test method, so the PASS or FAIL here covers that method's verify calls
		// and any exception it raised.
		System.out.println();

		if (fails>0) 
		{
			testFails++;
			System.out.println("Test FAILED [Failed tests: " + testFails + "]");
		}
		else 
			System.out.println("Test PASSED");
		
		System.out.println();

		// Starts the next set: numbering restarts at n.1 and the failure count is cleared.
		testNo = 1;
		testSetNo++;
		fails = 0;
	}
	
	public static void logTestHarness()
	{
		if (testFails>0) 
			System.out.println("Overall Test FAILED");
		else 
			System.out.println("Overall Test PASSED");
	}

	protected static void runTest(Class testClass)
	{
		AbstractTest testObj = null;
		try 
		{
			// Needs an accessible no-argument constructor; failure ends the process with -1 or -2.
			testObj = (AbstractTest) testClass.newInstance();
		} 
		catch (InstantiationException e) 
		{
			e.printStackTrace();
			System.exit(-1);
		} 
		catch (IllegalAccessException e) 
		{
			e.printStackTrace();
			System.exit(-2);
		}
		
		// Only methods declared on the subclass itself are seen, not inherited ones, and the JVM
		// gives them in no fixed order.
		Method[] tests = testClass.getDeclaredMethods();
		
		for (int t=0; t<tests.length; t++)
		{
			if (tests[t].getName().startsWith(TEST))
			{
				testObj.setUpTest();
				try 
				{
					// Invoked with no arguments; any exception, including one wrapping an error
					// inside the test, is caught and counted as one failure.
					tests[t].invoke(testObj,null);
				} 
				catch (Exception e) 
				{
					System.out.println("Exception raised calling " + tests[t] + " Message=" + e.getMessage());
					e.printStackTrace(System.out);
					fails++;
				}
				// Reached even after an exception, so each test's teardown and scoring always run.
				testObj.tearDownTest();
				logTest();
			}
		}
		testObj.tearDownTestHarness();
		logTestHarness();
		// Exit status equals the number of failed sets, so 0 means every set passed.
		System.exit(testFails);
	}

	
}
