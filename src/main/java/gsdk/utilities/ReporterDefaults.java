package gsdk.utilities;

import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;

import java.text.SimpleDateFormat;

// Convenient container class for the default settings.


public class ReporterDefaults
	{
	// Key constants

	public static final String GSDK_REPORT_HANDLERS = "GSDK.REPORT.HANDLERS";
	public static final String GSDK_REPORT_TIMESTAMP =  "GSDK.REPORT.SHOW_LOGFILE_TIMESTAMP";
	public static final String GSDK_REPORT_TIMEFORMAT =  "GSDK.REPORT.TIMESTAMP_FORMAT";
	public static final String GSDK_REPORT_LOGFILE =  "GSDK.REPORT.LOGFILE";		// Default target file

	// Other user definable constants

	public static final String DEFAULT_FILENAME = "edep_log";						// Default file name
	/**
	 * Must be a valid SimpleDateFormat pattern, because getTimestampFormat falls back to it
	 * unchecked.
	 */
	public static final String DEFAULT_TIMEFORMAT = "HH.mm.ss_dd-MM-yyyy";
		
	// Static methods 

	// Checks for presence of user-defined handlers
	
	public static boolean usesHandlers() {
		// The key's presence alone, whatever its value, makes Reporter.installHandlers replace the
		// manager.
		return Resources.exists(GSDK_REPORT_HANDLERS);
		}
	
	// Builds and initialised the ResourceIterator indexing the handlers in the properties
	
	public static ResourceIterator getHandlers() {		
		return Resources.getIterator(null, GSDK_REPORT_HANDLERS);
		}
	
	// Advances the iterator, if possible, and returns a valid value in case there is one 
	
	public static String getNextHandlerClass(ResourceIterator handlers) {
		// Returns null when the handlers are exhausted or the next element is not a string, so a
		// reading loop stops at the first non-string entry.
		if (!handlers.isEmpty() && handlers.isStringNext())
			return handlers.nextStringElement();
		else return null;
		}

	// Show or hide timestamp on output
	
	public static boolean showTimestamp() {
		return Resources.getBoolean(null, GSDK_REPORT_TIMESTAMP, false);
		}

	// Return the current user-specified time format in a form suitable for a 
	// SimpleDateFormat constructor, or the appropriate default value if not set
	
	public static String getTimestampFormat() {
		String format = Resources.getString(null, GSDK_REPORT_TIMEFORMAT, DEFAULT_TIMEFORMAT);
		
		// Validates the pattern by constructing a formatter and discarding it. An invalid pattern
		// is logged to System.out and replaced by the default.
		try {
			new SimpleDateFormat(format);
			}
		catch(IllegalArgumentException e) {
			System.out.println("Illegal time format "+format);
			format = DEFAULT_TIMEFORMAT;
			}
		
		return format;
		}
	
	// Return the user-specified file name to use for FileReportHandler, or the
	// default file name if one isn't defined
	
	public static String getLogFilename() {
		return Resources.getString(null, GSDK_REPORT_LOGFILE, DEFAULT_FILENAME);			
		}
	}
