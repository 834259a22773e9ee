/*
 * Tracks, for each event class name, how many events arrived and the wall-clock gaps between them,
 * then prints a count, mean rate and spread per class. initialise must run first, since it creates
 * the map and sets the start time used for the first gap and the run length.
 */
package gsdk.middleware.server;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.text.DecimalFormat;
import java.util.HashMap;

public class DefaultEventAnalyser
				implements EventAnalyser
{
    public void initialise(ApplicationContext context)
	{
		this.context=context;
		eventRecords = new HashMap();
		startTime = System.currentTimeMillis();
	}
    public void analyse(EventObject e)
	{
		String event = e.getClass().getName();
		EventRecord r = (EventRecord)eventRecords.get(event);
		if(r==null)
		{
			r=new EventRecord(event);
			eventRecords.put(event,r);
		}
		long timeNow = System.currentTimeMillis();
		// A class's first gap is measured from startTime; e.g. start at 0 ms and events at 500 and
		// 1500 ms give gaps of 0.5 and 1.0 s, so sum 1.5, sumSquares 1.25, count 2.
		double delta = (timeNow-r.lastTime)/1000.0;
		r.lastTime = timeNow;
		r.sum+=delta;
		r.sumSquares+=delta*delta;
		r.count++;
	}

	private class EventRecord
	{
		public EventRecord(String event)
		{
			this.event=event;
			count=0;
			time = System.currentTimeMillis();
			lastTime = startTime;
			sum=0;
			sumSquares=0;
		}
		
		public String event;
		public int count;
		public long time;
		public long lastTime;
		public double sum;
		public double sumSquares;
	}

	private Object[] getResults()
	{
		// HashMap values come in no fixed order, so report lines are not sorted.
		return eventRecords.values().toArray();
	}

    public void report()
	{
		Object[] results = getResults();
		double seconds = (double)(System.currentTimeMillis()-startTime)/1000.0;
		Reporter.Message("\nReport for " +context.name +", running for " + seconds + "s.");
		if(results.length>0) Reporter.Message("");
		DecimalFormat df = new DecimalFormat("000000");
		DecimalFormat df2 = new DecimalFormat("000.000000");
		for(int r=0;r<results.length;r++)
		{
			EventRecord record = (EventRecord)results[r];
			double mean = record.sum/(double)record.count;
			double frequency = 1/mean;
			// For that example, mean 0.75 s gives 1.333 Hz, and variance 1.25/2 - 0.5625 = 0.0625
			// gives 1/0.25 = 4 Hz; a single event gives zero variance and Infinity.
			double spread = 1/Math.sqrt((record.sumSquares/(double)record.count - (mean*mean)));
			Reporter.Message("  " + trim(df.format(record.count)) + "  " + trim(df2.format(frequency)) + "Hz  " + trim(df2.format(spread)) + "Hz  "+record.event);
		}
	}

	// Replaces leading zeros with spaces, keeping the zero before a decimal point
	private String trim(String number)
	{
		// For "000.500000" two zeros become spaces, stopping at the zero before the point.
		char[] chars = number.toCharArray();
		
		for(int p=0;p<chars.length-1;p++)
		{
			if(chars[p]=='0' && chars[p+1]!='.') 
			{
				chars[p]=' ';
			}
			else break;
		}
		return new String(chars);
	}

	private ApplicationContext context;
	private HashMap eventRecords;
	private long startTime;
}
