/*
 * Watches two fixed directories and prints one line for each file creation, modification or
 * deletion the monitor reports to its listener. main builds a TimeManager and an EventScheduler,
 * hands the scheduler to a DirectoryMonitor, registers the listener and both directories, sets the
 * interval, then passes control to processEventsContinually.
 */
package test.gsdk.utilities.io;

import gsdk.events.EventScheduler;
import gsdk.events.EventSchedulerImpl;
import gsdk.utilities.TimeManager;
import gsdk.utilities.io.DirectoryChangeEvent;
import gsdk.utilities.io.DirectoryChangeListener;
import gsdk.utilities.io.DirectoryMonitor;

import java.io.File;

public class DirectoryMonitorTest
{
	private static final String DIR1 = "c:/temp";
	private static final String DIR2 = "d:/temp";

	/**
	 * This is an inner class, so an instance can only be made through an enclosing
	 * DirectoryMonitorTest, as in test.new DirectoryTester().
	 */
	public class DirectoryTester implements DirectoryChangeListener
	{
		@Override
		public void fileModified(DirectoryChangeEvent e)
		{
			File file = e.getSubjectFile();
			System.out.println("Detected modification in file " + file.getAbsolutePath());
		}

		@Override
		public void fileCreated(DirectoryChangeEvent e)
		{
			File file = e.getSubjectFile();
			System.out.println("Detected file created for " + file.getAbsolutePath());
		}

		@Override
		public void fileDeleted(DirectoryChangeEvent e)
		{
			File file = e.getSubjectFile();
			System.out.println("Detected file deleted for " + file.getAbsolutePath());
		}
	}

	public static void main( String[] args )
	{
		DirectoryMonitorTest test = new DirectoryMonitorTest();
		TimeManager timer = new TimeManager();
		EventScheduler events = new EventSchedulerImpl("TEST", timer);
		DirectoryMonitor monitor = new DirectoryMonitor(events);
		monitor.addDirectoryChangeListener(test.new DirectoryTester());
		monitor.addMonitoredDirectory(new File(DIR1));
		monitor.addMonitoredDirectory(new File(DIR2));
		monitor.setMonitorInterval(10L);
		System.out.println("Test running: monitoring directories " + DIR1 + " and " + DIR2);
		events.processEventsContinually();
	}

}
