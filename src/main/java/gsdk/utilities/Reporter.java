package gsdk.utilities;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.util.Hashtable;

/**
 * Static facade for all reporting. Every call goes to the manager currently held in reporters. The
 * filter flags are static, so they are shared by every thread.
 */
public class Reporter {
	// Report handling colleagues
	public static ReportHandlerManager reporters = new ReportHandlerManager();

	// Constants for setting debugging
	public static final int DEBUG_ALL = -1;
	public static final int DEBUG_NONE = -2;

	// Static members
	static boolean tracing = false;
	static boolean NewLine = true;
	static boolean Debug = false;
	static boolean Error = true;
	static boolean Warning = true;
	static boolean Message = true;
	static boolean defaultDebug = false;

	/**
	 * Only compared in Debug(String, int). A message at DEBUG_ALL always passes, every level passes
	 * while this is DEBUG_ALL, and otherwise the level must be <= this value.
	 */
	static int Level = DEBUG_ALL; // Full debug listing
	static TimeManager Clock = null;

	static Hashtable debugApplications = new Hashtable();

	// Reset the report handlers when user-defined handlers are specified in
	// the resources. The resource name is defined in ReporterDefaults and
	// takes the form GSDK.REPORT.HANDLERS.

	public static void installHandlers() {
		// The resource key only has to exist. The old handlers are cleared and replaced by an
		// empty manager, and handlers must be added afterwards. If the key is absent, the current
		// manager is kept.
		if (ReporterDefaults.usesHandlers()) {
			// The client has specified custom handlers. Clear the reporter of
			// existing handlers and build a new manager from scratch

			reporters.clearHandlers();
			reporters = new ReportHandlerManager();
		}
	}

	// Set the report handler to be a single handler specified in the method call

	public static void setReportHandler(ReportHandler reportHandler) {
		// Clearing first makes the given handler the only one.
		reporters.clearHandlers();
		reporters.addHandler(reportHandler);
	}

	// Add a new handler to the set...

	public static void addReportHandler(ReportHandler reportHandler) {
		reporters.addHandler(reportHandler);
	}

	// ...or get access to the whole set as a manager object

	public static ReportHandlerManager getReportHandlerManager() {
		return reporters;
	}

	// Report an error according to the current setting of the
	// error filter. No report is made if the error filter is not set.

	public static void Error(String errorStr) {
		if (Error) {
			// Closes any line left open by Print, so the error starts on a fresh line.
			CheckNewLine();
			reporters.Error(errorStr);
		}
	}

	public static void Error(String errorStr, Exception exception) {
		if (Error) {
			CheckNewLine();
			reporters.Error(errorStr, exception);
		}
	}

	// Report a warning according to the current setting of the
	// warning filter. No report is made if the warning filter is not set.

	public static void Warning(String warningStr) {
		if (Warning) {
			CheckNewLine();
			reporters.Warning(warningStr);
		}
	}

	public static void Message(String messageStr) {
		if (Message) {
			CheckNewLine();
			reporters.Message(messageStr);
		}
	}

	// Note about Print and PrintLine: Thse are slightly different to the other
	// reporting methods. This is to facilitate printing lists of data as
	// columns and in tables. For this to work it is importanto to print on
	// the same line without a line break. Print is defined there as a mechanism
	// for supporting that type of legacy (Unix shell-style) list printing

	public static void Print(String textStr) {
		reporters.Print(textStr);
		// Leaves the line open. The next Error, Warning, Message, Debug or Trace first terminates
		// it with "!!!!!".
		NewLine = false;
	}

	// For consistent CheckNewLine operation we should perhaps do a
	// CheckNewLine before the Println, but this precludes any message from
	// being flushed out on one line...

	public static void PrintLine(String textStr) {
		// No CheckNewLine here, so this ends an open Print line rather than breaking it.
		reporters.PrintLine(textStr);
		NewLine = true;
	}

	// Flush the message stream according to the current setting of the
	// Debug filter. The level set determines what is printed, if the
	// filters are set. The standard is that a level of -1 is needed
	// to enable full debugging with new levels required for dropping
	// debug messages.

	public static void Debug(String DebugStr) {
		// Two gates apply. The per-thread setting is checked here, and the global Debug flag is
		// checked in Debug(String, int).
		if (allowDebugOutput()) {
			// Prefixes the thread name, e.g. "[main] - ". Sending at DEBUG_ALL bypasses the level
			// comparison.
			Debug(getClientName() + DebugStr, DEBUG_ALL);
		}
	}

	// We still enable debugging at a low level if the filter is on
	// and we have level high enough to print out the message. The
	// rule as before is that to turn everything on you need a debug
	// level of -1.

	public static void Debug(String DebugStr, int Level) {
		// The parameter shadows the field, so Reporter.Level is needed. Example: after
		// SetDebugLevel(5), levels up to 5 and DEBUG_ALL pass, and level 6 is dropped.
		if (Debug && ((Level == DEBUG_ALL) || (Reporter.Level == DEBUG_ALL) || (Level <= Reporter.Level))) {
			CheckNewLine(); // Position the stream
			reporters.Debug(DebugStr);
		}
		return;
	}

	// Error message concerned with a tokenizer return code. This
	// has been tweaked to return more helpful error messages...

	public static void TokenError(StreamTokenizer tokenStream, String scenarioFileName) {
		// Words show sval and numbers show nval. Anything else shows the raw ttype: a character
		// code, or negative TT_EOL/TT_EOF.
		if (tokenStream.ttype == StreamTokenizer.TT_WORD)
			Error("Illegal token >>" + tokenStream.sval + "<< at line " + tokenStream.lineno() + " in "
					+ scenarioFileName);
		else if (tokenStream.ttype == StreamTokenizer.TT_NUMBER)
			Error("Illegal number token >>" + tokenStream.nval + "<< at line " + tokenStream.lineno() + " in "
					+ scenarioFileName);
		else
			Error("Illegal token type >>" + tokenStream.ttype + "<< at line " + tokenStream.lineno() + " in "
					+ scenarioFileName);
	}

	// Method for in-lined debugging. The trace is passed on to the
	// attached report handlers.

	public static void Trace() {
		// Trace is not gated by any filter, unlike trace(String), which uses the tracing flag.
		Trace(null);
	}

	public static void Trace(String textStr) {
		CheckNewLine(); // Check any preceding shell output
		reporters.Trace(textStr);
	}

	// Set error, warning and debug via these integrated methods

	public static void SetError(boolean Error) {
		Reporter.Error = Error;
	}

	public static void SetWarning(boolean Warning) {
		Reporter.Warning = Warning;
	}

	public static void SetMessage(boolean Message) {
		Reporter.Message = Message;
	}

	public static void SetDebug(boolean Debug) {
		// Also resets the level to DEBUG_ALL, overwriting an earlier SetDebugLevel.
		SetDebug(Debug, DEBUG_ALL);
	}

	public static void SetDebug(boolean Debug, int Level) {
		Reporter.Debug = Debug;
		SetDebugLevel(Level);
	}

	// Flushed out to the attached manager

	public static void SetClock(TimeManager Clock) {
		// Only the manager receives the clock. The static Clock field is not updated.
		reporters.setClock(Clock);
	}

	public static void SetDebugLevel(int Level) {
		Reporter.Level = Level;
	}

	// Check the line is new, if not clock it. The item either
	// clears a
	// previous print, terminating it on the same line, or
	// it just clocks the new line. If no argument is
	// provided a default terminator is output, but if a string
	// is present we use it.

	public static boolean IsNewLine() {
		return NewLine;
	}

	public static void CheckNewLine(String Terminator) {
		if (!NewLine) {
			// The flag is reset before printing, so the terminator itself cannot trigger another
			// check. Null selects "!!!!!".
			NewLine = true;
			if (Terminator == null) {
				reporters.PrintLine("!!!!!");
			} else {
				reporters.PrintLine(Terminator);
			}
		}
	}

	public static void CheckNewLine() {
		CheckNewLine(null);
	}

	// The Stack trace provides source tracking information automatically
	// and this code provides the user with access to such data.

	public static String GetStackTrace() {
		Exception e = new Exception();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Autoflush makes the println calls inside printStackTrace reach baos before toString
		// reads it.
		PrintWriter pw = new PrintWriter(baos, true);
		e.printStackTrace(pw);
		// Drops the "java.lang.Exception" header, this method's frame and the immediate caller's
		// frame. The result starts at the caller's caller.
		return GetNextLine(GetNextLine(GetNextLine((baos.toString()))));
	}

	/**
	 * Takes the text after the first "at " up to the first "(". Example: "\tat a.b.C.m(C.java:12)"
	 * gives "a.b.C.m". Only the first frame is read.
	 */
	public static String ParseMethodPathName(String StackTrace) {
		String MethodDetails = SkipAt(StackTrace);
		int BracketIndex = MethodDetails.indexOf('(');

		if (BracketIndex >= 0) {
			return MethodDetails.substring(0, BracketIndex);
		} else {
			return "<<NO BRACKET IN METHOD>>";
		}
	}

	/**
	 * Example: "a.b.C.m" gives "m".
	 */
	public static String ParseMethodName(String StackTrace) {
		String MethodPath = ParseMethodPathName(StackTrace);
		int LastPeriodIndex = MethodPath.lastIndexOf('.');

		if (LastPeriodIndex >= 0) {
			return MethodPath.substring(LastPeriodIndex + 1);
		} else {
			return "<<NO METHOD FOUND>>";
		}
	}

	/**
	 * Example: "a.b.C.m" gives "a.b". A class with no package, such as "C.m", gives the marker
	 * string.
	 */
	public static String ParsePathName(String StackTrace) {
		String MethodPath = ParseMethodPathName(StackTrace);
		int LastPeriodIndex = MethodPath.lastIndexOf('.');

		if (LastPeriodIndex >= 0) {
			// If we have a method find the next period
			// behind the method name and treat the result
			// as the class

			String ClassPath = MethodPath.substring(0, LastPeriodIndex);

			LastPeriodIndex = ClassPath.lastIndexOf('.');

			if (LastPeriodIndex >= 0) {
				// If we have a class path find the next period
				// behind the class name and treat the result
				// as the package path

				return ClassPath.substring(0, LastPeriodIndex);
			}
		}
		return "<<NO PATH FOUND>>";
	}

	/**
	 * Example: "a.b.C.m" gives "C". LastPeriodIndex equals ClassPath's length, so the substring
	 * ends at the class name.
	 */
	public static String ParseClassName(String StackTrace) {
		String MethodPath = ParseMethodPathName(StackTrace);
		int LastPeriodIndex = MethodPath.lastIndexOf('.');

		if (LastPeriodIndex >= 0) {
			// If we have a method find the next period
			// behind the method name and treat the result
			// as the class

			String ClassPath = MethodPath.substring(0, LastPeriodIndex);

			int PeriodIndex = ClassPath.lastIndexOf('.');

			if (PeriodIndex >= 0) {
				// The class name lies between the last period of the
				// class path and the end of the class path

				return ClassPath.substring(PeriodIndex + 1, LastPeriodIndex);
			}
		}
		return "<<NO CLASS FOUND>>";
	}

	/**
	 * Example: "(C.java:12)" gives "C.java". Frames without a colon, such as "(Native Method)",
	 * give the marker.
	 */
	public static String ParseFileName(String StackTrace) {
		int BracketIndex = StackTrace.indexOf('(');
		int ColonIndex = StackTrace.indexOf(':');

		if ((BracketIndex >= 0) && (ColonIndex > BracketIndex) && (ColonIndex < StackTrace.indexOf(')', BracketIndex))) {
			return StackTrace.substring(BracketIndex + 1, ColonIndex);
		} else {
			return "<<NO FILE NAME IN METHOD>>";
		}
	}

	/**
	 * Example: "(C.java:12)" gives 12, and the result is 0 when there is no colon. Non-numeric
	 * text between ':' and ')' makes parseInt throw NumberFormatException.
	 */
	public static int ParseLineNumber(String StackTrace) {
		int ColonIndex = StackTrace.indexOf(':');
		int BracketIndex = StackTrace.indexOf(')');

		if ((ColonIndex >= 0) && (BracketIndex > ColonIndex)) {
			String LineNumber = StackTrace.substring(ColonIndex + 1, BracketIndex);

			return Integer.parseInt(LineNumber);
		} else {
			return 0;
		}
	}

	public static String GetNextLine(String StackTrace) {
		// With no newline, indexOf gives -1, so the index is 0 and a non-empty string is returned
		// whole. An empty string, or one ending in its only newline, gives the marker.
		int NextLineIndex = StackTrace.indexOf('\n') + 1;

		if (NextLineIndex < StackTrace.length()) {
			return StackTrace.substring(NextLineIndex);
		} else {
			return "<<EMPTY STACK TRACE>>";
		}
	}

	public static String SkipAt(String StackTrace) {
		int AtIndex = StackTrace.indexOf("at ");

		if (AtIndex >= 0) {
			// +3 skips "at ".
			return StackTrace.substring(AtIndex + 3);
		} else {
			return "<<NOT AT METHOD STRING>>";
		}
	}

	// Keep track of application debugging requirements. We
	// identify applications via threads and use the thread
	// name to identify the resources that are used for the
	// thread

	public static void addApplication(String name, boolean outputDebug) {
		// Keyed by thread name, so a later call with the same name replaces the entry. Only
		// switching on is announced, and that announcement is subject to the Message filter.
		if (outputDebug)
			Message("DEBUG switched on for application " + name);
		debugApplications.put(name, new DebugEntry(name, outputDebug));
	}

	/**
	 * Threads without an entry fall back to defaultDebug, which starts false.
	 */
	private static boolean allowDebugOutput() {
		String threadName = Thread.currentThread().getName();
		DebugEntry debug = (DebugEntry) debugApplications.get(threadName);
		if (debug == null)
			return defaultDebug;
		else
			return debug.outputDebug;
	}

	private static String getClientName() {
		String client = "[" + Thread.currentThread().getName() + "] - ";
		return client;
	}

	public static void setDefaultDebug(boolean on) {
		defaultDebug = on;
	}

	// Trace facility. Use Reporter.trace() to generate trace logging. Switch
	// tracing on
	// and off using the setTrace method.
	
	public static void setTrace(boolean on) {
		tracing = on;
	}

	// toggle trace for control buttons...
	
	public static void toggleTrace() {
		tracing = !tracing;
	}

	/**
	 * Writes straight to System.out, bypassing the handlers and CheckNewLine.
	 */
	public static void trace(String s) {
		if (tracing)
			System.out.println("-- TRACE: " + s);
		return;
	}
}
