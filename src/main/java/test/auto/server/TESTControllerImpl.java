/*
 * Runs the automated test sets named in the component's CASES resource. The constructor
 * instantiates each set and hands it this controller, the scenario, the scheduler and one shared
 * output stream. initialiseComponent then lets each set register its event tests, and
 * startComponent runs each set's setUp followed by its direct tests. Sets report back through
 * finishedTesting, and once every loaded set has done so GSDK.shutdown is called.
 */
package test.auto.server;

import gsdk.GSDK;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;

public class TESTControllerImpl extends ComponentControllerImpl implements TESTController
{
	private Scenario testDatabase;
	/**
	 * Holds only the sets that loaded; classes that fail to load are left out, so the shutdown
	 * count covers just these.
	 */
	private ArrayList testSets;
    /**
     * Distinct sets that have reported completion.
     */
    private ArrayList completedTestSets = new ArrayList();

	
	public TESTControllerImpl(ApplicationContext context) throws RemoteException
	{
		super(context);
		testDatabase = context.database;
		loadTests();
	}
	
	
	public void initialiseComponent()
	{
		loadTestEvents();
	}

	
	public void startComponent()
	{
		setUpTests();
		executeTests();
	}

	
	private void loadTests()
	{
		PrintStream outputStream = getOutputStream();
		ResourceIterator resources = Resources.getIterator(getName(),"CASES");
		this.testSets = new ArrayList();
		// Each string entry is a fully qualified class name extending TestCase with a public
		// no-argument constructor; a failure reports the error and moves on to the next entry.
		while(!resources.isEmpty() && resources.isStringNext())
		{
			String testSetName = resources.nextStringElement();
			try
			{
				Class testSetClass = Class.forName(testSetName);
				TestCase testSet = (TestCase)testSetClass.newInstance();
				testSet.setContextInformation(this, this.testDatabase, this.scheduler, outputStream);
				this.testSets.add(testSet);
			}
			catch (Exception e)
			{
				Reporter.Error("",e);
			}
		}
	}
	
	
	/**
	 * Copies every byte to both streams, the first one first.
	 */
	private class DualOutputStream extends OutputStream
	{
		private DualOutputStream(OutputStream streamOne, OutputStream streamTwo) 
		{
			this.streamOne = streamOne;
			this.streamTwo = streamTwo;
		}
		private OutputStream streamOne;
		private OutputStream streamTwo;
		
		public void write(int b) throws IOException
		{
			streamOne.write(b);
			streamTwo.write(b);
		}
	}
	
    private PrintStream getOutputStream()
    {
        // With WRITE_TO_FILE unset, output goes only to the console; otherwise it also goes to a
        // numbered file in a day-month-year folder.
        if (Resources.getBoolean(getName(), "WRITE_TO_FILE", false))
        {
            Calendar x = Calendar.getInstance();
            // Calendar months start at zero, hence the added one.
            String date = x.get(Calendar.DAY_OF_MONTH) + "-" + (x.get(Calendar.MONTH) + 1) + "-"
                    + x.get(Calendar.YEAR) + File.separator;
            String name = Resources.getString(getName(), "NAME", "");
            File directory = new File(date);
            // A non-directory with the folder's name is removed so that mkdir can create the
            // folder.
            if (!directory.isDirectory()) directory.delete();
            if (!directory.exists()) directory.mkdir();
            File child = null;
            int childCount = 1;
            // Picks the first unused number from one upward: if NAME_1.test and NAME_2.test exist,
            // the loop ends on NAME_3.test, with the prefix read from the NAME resource.
            while (child == null || child.exists())
            {
                child = new File(directory, name + "_" + (childCount++) + ".test");
            }
            try
            {
                child.createNewFile();
                return new PrintStream(new DualOutputStream(new FileOutputStream(child), System.out));
            }
            catch (IOException e)
            {

            }
        }
        // Also reached when the file cannot be created or opened.
        return System.out;
    }

	
	private void loadTestEvents()
	{
		for(int index = 0; index < testSets.size(); index++)
		{
			try
			{
				TestCase testSet = (TestCase)testSets.get(index);
				testSet.loadTestEvents();
			}
			catch (Exception e)
			{
				Reporter.Error("",e);
			}
		}
	}
	
	
	private void setUpTests()
	{
		for(int index = 0; index < testSets.size(); index++)
		{
			try
			{
				TestCase testSet = (TestCase)testSets.get(index);
				testSet.setUp();
			}
			catch (Exception e)
			{
				Reporter.Error("",e);
			}
		}		
	}
	

	private void executeTests()
	{
		for(int index = 0; index < testSets.size(); index++)
		{
			try
			{
				TestCase testSet = (TestCase)testSets.get(index);
				testSet.executeTests();
			}
			catch (Exception e)
			{
				Reporter.Error("",e);
			}
		}		
	}
	
	
	public void finishedTesting(TestCase finishedSet)
	{
		// A set reporting twice is counted once.
		if (!this.completedTestSets.contains(finishedSet))
		{
			this.completedTestSets.add(finishedSet);
		}
		// Shutdown fires only when completions equal the loaded set count.
		if (this.testSets.size() == this.completedTestSets.size())
		{
			GSDK.shutdown();
		}
	}
	
	
	/**
	 * Runs the named classes standalone, without controller, scenario or scheduler.
	 */
	public static void main(String[] args)
	{
		new TestCase(args);		
	}
}
