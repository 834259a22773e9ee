package test.gsdk;

import gsdk.events.EventScheduler;
import gsdk.utilities.Reporter;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

public class Test
{
	// Maps failure numbers to their descriptions.
	protected HashMap results;
	// The Test window associated with this.
	protected TestWindow testWindow;
	// The associated output window.
	protected OutputWindow outputWindow;
	protected String testName;
	// Flag used for inputing the tester's feedback.
	protected boolean waiting = false;
	private static final String FAIL = "Fail";
	
	public Test()
	{
		testName = "default";
		initialise();
	}
	
	// Construct a new Test.
	public Test(String testName)
	{
		this.testName = testName;
		initialise();
	}

	// Create the map, test window and output window.
	public void initialise()
	{
		results = new HashMap();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Rectangle scrn = ge.getMaximumWindowBounds();
		int width = scrn.width;
		int height = scrn.height;
		testWindow = new TestWindow(testName, 600, 600);
		// Centres the 600-wide test window and puts the output window 630 pixels below its top.
		// Example: a 1600x1000 screen gives the test window (500,100) and the output window
		// (520,730).
		testWindow.setLocation((int) ((width - 600) / 2), (int) ((height - 800) / 2));
		outputWindow = new OutputWindow(testName, 200, 500, this);
		outputWindow.setLocation((int) ((width - 560) / 2), (int) ((height - 800) / 2) + 630);
	}
	
	/**
	 *  Evaluate and parse the outcome of the current Test graphic.
	 *  If the outcome was a failure a description is recorded in the results.
	 */
	public void setOutcome(String result, String detail)
	{
			// Failures are keyed 1, 2, 3... in arrival order; outputResults relies on these keys
			// being contiguous.
			if (result.equals(FAIL))
			{
				int s = results.size();
				s++;
				Integer size = new Integer(s);
				results.put(size, detail);
			}
			waiting = false;
	}
	
	// change the title of the test and give control back to the event loop to make sure AWS remains responsive.
	protected void getResponse(String testName)
	{
		EventScheduler events =  testWindow.panel.getScenario().getEventManager();
		outputWindow.setTestName(testName);
		outputWindow.disableFeedback(false);
		waiting = true;
		while (waiting)
		{
			try
			{
				Thread.sleep(10);
			}
			catch (Exception e)
			{
			}
			testWindow.refreshWidget();
			events.processEvents();
		}
		outputWindow.disableFeedback(true);
	}
	
	public static void main(String[] args)
	{
		new Test("ABC123");
	}
	
	// Write out the test failures to C:\AwsTestOutput\<testName>.txt
	protected void outputResults()
	{ 
		File file = new File("C:\\AwsTestOutput\\"+testName+".txt");
		try
		{
			FileWriter out = new FileWriter(file);
			try
			{
			String title = testName + " Failures.";
			out.write(title + "\n");
			for (int i = 0; i < title.length(); i++)
			{
				out.write("-");
			}
			out.write("\n \n");
			// Writes failures in the order they were recorded.
			for (int i = 1; i <= results.size(); i++)
			{
				String result = (String) results.get(new Integer(i));
				try
				{
					out.write(result, 0, result.length());
					out.write("\n \n");
				}
				catch (IOException e)
				{
					// A failed write skips only that entry; the rest are still written.
					continue;
				}
			}
			out.write("\nTests Completed.");
			}
			finally
			{
				out.close();
			}
		}
		catch(FileNotFoundException fnfe)
		{
			// FileWriter throws this when the folder is missing, so the folder is created and the
			// whole write starts again.
			File path = new File(file.getParent());
			if (path.mkdir())
			{
				outputResults();
			}
			else
			{
				Reporter.Error(fnfe.toString());
			}
		}
		catch(IOException ioe)
		{
			Reporter.Error(ioe.toString());	
		}
	}
}
