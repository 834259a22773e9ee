package gsdk.utilities;

import gsdk.events.EventListener;
import gsdk.events.SubscriberFilter;
import gsdk.events.SubscriptionID;
import gsdk.events.SubscriptionManager;
import gsdk.resources.Resources;
import gsdk.utilities.time.DateConverter;
import gsdk.utilities.time.TimeChangeEvent;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 *	TimeManager is responsible for managing clock time. 
 */
public class TimeManager {
  	public static final String START_DATE = "StartDate";
  	public static final String TIME_UPDATE = "TimeUpdate";
  	
	private double elapsedSimTime;		// elapsed simulation time in seconds
	private long simDate;
	private double predictionTime;		// predicted simulation time
	private Date startDate;
	private boolean predictionTimeSet;
	private DateConverter dateConverter;
	private boolean timeServiceUpdating;
	private SubscriptionManager subscriptions = new SubscriptionManager();
	
	/**
	 * Creates a new TimeManager and sets the start date from the clock properties
	 * or if not found to the default time 01/01/1970@00:00:00
	 */
	public TimeManager(){
		dateConverter = new DateConverter();
		// If this string fails to parse, startDate stays null until setCurrentSimTime supplies
		// one.
		setStartDate(Resources.getString(null, "CLOCK.STARTTIME", "01/01/1970@00:00:00"));
	}
	
	/**
	 * Sets a flag if the server is updating the time so that clients slave off it.
	 * @param timeServiceUpdating a boolean flag
	 */
	public void setTimeServiceUpdating(boolean timeServiceUpdating){
		this.timeServiceUpdating = timeServiceUpdating;
	}
	
	/**
	 * Returns a flag on whether the server is updating the clock service.
	 * @return timeServiceUpdating
	 */
	public boolean isTimeServiceUpdating(){
		return timeServiceUpdating;
	}
	
	/**
	 * returns the current simulation clock time in seconds
	 * @return clock time
	 */
	public double getElapsedTime(){
		double clockTime;
		
		// Prediction leaves elapsedSimTime untouched, so setStartDate's running check and the
		// events still use the real time.
		if(predictionTimeSet)
			clockTime = predictionTime;
		else
			clockTime = elapsedSimTime;
		
		return clockTime;
	}
	
	/**
	 * converts the time and date string to the time in seconds
	 * from the start date
	 * @param timeString a string representing the time
	 * @param formatString a string representing the format
	 * @return elapsed time in seconds
	 */
	public double getTime(String timeString, String formatString){
		timeString = dateConverter.addDateToTime(startDate, timeString);
		formatString = dateConverter.addDateToFormat(formatString);
		Date simTime = dateConverter.toDate(timeString, formatString);
		
		// Seconds from startDate: a parse 1,500 ms after it gives 1.5. -1.0 means the string did
		// not parse.
		if(simTime != null)
			return (simTime.getTime()-startDate.getTime())/1000.0;
		else
			return -1.0;
	}
	
	/**
	 * converts the date and time string to the time in seconds
	 * from the start date
	 * @param timeString a string representing the time and date
	 * @return elapsed time in seconds
	 */
	public double getTime(String timeString){
		Date simTime = dateConverter.toDate(timeString);
		
		if(simTime != null)
			return (simTime.getTime()-startDate.getTime())/1000.0;
		else
			return -1.0;
	}	
	
	/**
	 * @return the start date
	 */
	public Date getStartDate(){
		return startDate;
	}
	
	/**
	 * @return the current simulation date
	 */
	public long getDate(){
		return simDate;
	}
	
	/**
	 * Negative when time precedes startDate.
	 */
	public double toElapsedTime(Date time) {
		return (time.getTime() - startDate.getTime())/1000.0;
	}
	
	/**
	 * Sets the start date to the passed in Date object.  Actual start time can only
	 * be set if simulation time hasn't started running.
	 * @param startDate the start date
	 */
	public void setStartDate(Date startDate){
		if(startDate == null)
			return;
		else if(elapsedSimTime > 0)
			Reporter.Warning("TimeManager: unable to setStartDate once time is running");
		else{
		    // Cloned so later changes to the caller's Date object cannot move the start date.
		    // simDate is reset to the start.
		    this.startDate = (Date)startDate.clone();
		    simDate = startDate.getTime();
			notifySubscribers(START_DATE);
		}
	}
	
	/**
	 * Sets the start date to the date represented by the input string.
	 * @param startDateString a date string such as 01/01/1970@00:00:00
	 */
	public void setStartDate(String startDateString){
		setStartDate(dateConverter.toDate(startDateString));
	}
	
	/**
	 * Called consistently by the simulatin executive to indicate the updated time
	 * and date.
	 * @param elapsedTime the relative elapsed time in seconds
	 * @param date the current simulation time and date in milliseconds
	 */
	public void setCurrentSimTime(double elapsedTime,long date){
		// Both fields are set before notifying, so listeners that read this manager see the new
		// time.
		this.elapsedSimTime = elapsedTime;
		this.simDate = date;
		
		// startDate is null here only when the configured start string did not parse; the first
		// executive update then becomes the start date.
		if(this.startDate == null){
			this.startDate = new Date(this.simDate);
			notifySubscribers(START_DATE);
		}
		
		notifySubscribers(TIME_UPDATE);
	}
	
	/**
	 * Sets the TimeManager directly to the the new elapsed time.  The simulation date
	 * is updated to the start date plus the new value.
	 * @param currentTime elapsed time in seconds
	 */
	public void setElapsedTime(double currentTime){
		this.elapsedSimTime = currentTime;
		// Fractional milliseconds are truncated: 1.2345 s adds 1234 ms to the start date.
		// startDate must be set.
		this.simDate = startDate.getTime() + (long)(currentTime * 1000);
		notifySubscribers(TIME_UPDATE);
	}
	
	/**
	 * Time set predicted time will be return with calls to getElapsedTime until 
	 * UnsetPredictionTime is called.
	 * @param newTime the predicted time to display 
	 */
	public void setPredictionTime(double newTime){
		predictionTime = newTime;
		predictionTimeSet = true;
	}
	
	/**
	 * Called to return to normal state of returning simulation time. 
	 */
	public void UnsetPredictionTime(){
		predictionTimeSet = false;
	}
	
	public boolean PredictionMode(){
		return predictionTimeSet;
	}
	
	public String getTimeString(double elapsedTime)
	{
		// NEGATIVE_INFINITY is the sentinel for no time and is shown as placeholders instead of a
		// date.
		if (elapsedTime == Double.NEGATIVE_INFINITY) {
			return "--:--:--";
		}
		return dateConverter.toTimeString(new Date(startDate.getTime() + (long)(elapsedTime*1000)));
	}
	
	/**
	 * Returns a string representing the current simulation time.
	 * @return formatted time string
	 */
	public String getTimeString(){
		return dateConverter.toTimeString(new Date(simDate));
	}
	
	/**
	 * Returns a string representing the simulation time in the indicated format.
	 * @param formatString format for the time string
	 * @return formatted time string
	 */
	public String getTimeString(String formatString)
	{	
		return dateConverter.toTimeString(new Date(simDate), formatString);
	}
	
	public String getTimeString(double elapsedTime, String formatString)
	{	
		return getTimeString(elapsedTime, formatString, false);
	}

	/**
	 * Returns a string representing the start date with elapsedTime added in the
	 * indicated format. Unless truncate is set, formats ending in minutes are rounded
	 * to the nearest minute.
	 * @param elapsedTime seconds to add to resulting time
	 * @param formatString format for the time string
	 * @return formatted time string
	 */
	public String getTimeString(double elapsedTime, String formatString, boolean truncate)
	{	
		long dateOfTime = startDate.getTime() + (long)(elapsedTime*1000);
		if (!truncate) {
			if (formatString.endsWith(":mm")) {
				// Adding 30 s before formatting rounds to the nearest minute: 10:29:45 shows as
				// 10:30 and 10:29:15 as 10:29. Only formats ending exactly in ":mm" are rounded;
				// "HH:mm:ss" is not.
				dateOfTime = (long)(dateOfTime + 30000);
			}
		}
		return dateConverter.toTimeString(new Date(dateOfTime), formatString);
	}

	/**
	 * Returns a date representing the start date with elapsedTime added.
	 * @param elapsedTime seconds to add to resulting date
	 * @return resulting date
	 */
	public Date getSimDate(double elapsedTime)
	{	      
	  return new Date(startDate.getTime() + (long)(elapsedTime*1000));
	}
	
	/**
	 * Returns a date representing midnight (UTC) of the day the start date with 
	 * elapsedTime added falls on.
	 * @param elapsedTime seconds to add to resulting date
	 * @return resulting date
	 */
	public Date getSimMidnightDate(double elapsedTime)
	{	      
	  long time = startDate.getTime() + (long)(elapsedTime*1000);
	  long midnightTime = TimeManager.getPreviousMidnight(time);
	  return new Date(midnightTime);
	}
	
	public static long toSecondsSinceMidnight(long time)
	{	      
	  GregorianCalendar gc = new GregorianCalendar();
	  // Fixed to UTC so the result does not depend on the JVM default zone. Milliseconds are
	  // ignored, so 01:02:03.900 UTC gives 3723.
	  gc.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
	  gc.setTimeInMillis(time);
	  int secondsHours = gc.get(GregorianCalendar.HOUR_OF_DAY)*3600;
	  int secondsMin = gc.get(GregorianCalendar.MINUTE)*60;
	  int secondsSec = gc.get(GregorianCalendar.SECOND);
	  return secondsHours+secondsMin+secondsSec;
	}
	
	public static long getPreviousMidnight(long time)
	{   
	  long midnight = time;
	  midnight -= TimeManager.toSecondsSinceMidnight(time)*1000L;
	  midnight -= ((time % 1000L) + 1000L) % 1000L;
	  return midnight;
	}

	public SubscriptionID registerForTimeChangeEvent(String model, EventListener action){
		// Subscriptions are keyed by the TimeChangeEvent class name; START_DATE and TIME_UPDATE
		// both arrive through it.
		return subscriptions.registerFor(TimeChangeEvent.class.getName(), model, action);
	}

	public SubscriptionID registerForTimeChangeEvent(String model, EventListener action, SubscriberFilter filter) {
		return subscriptions.registerFor(TimeChangeEvent.class.getName(), model, action, filter);
	}

	public void unregisterForTimeChangeEvent(SubscriptionID id){
		subscriptions.remove(id);
	}

	private void notifySubscribers(String property){
		// Events carry elapsedSimTime even in prediction mode; predictionTime is never sent.
		subscriptions.notify(new TimeChangeEvent(property, elapsedSimTime));
	}
}
