/*
 * Maps resolution-advisory kind strings from two vocabularies, a scripted one and a server one, to
 * display forms: a configurable symbol or a short mnemonic for the CWP, and a phrase such as "TCAS
 * Climb" for the PWP. Every lookup compares its input with equals against SCRIPTED_RA_KINDS
 * entries, picked by literal index, and TCAS_SERVER_RA_KINDS entries, picked by the int constants.
 * The arrays, the constants and the branch lists must therefore stay aligned. All state is static
 * and shared: showSymbols chooses symbol or mnemonic in getCWPAdvisory, and the five TCAS_SYMBOL
 * fields, set through decodeSymbolText, are what getCWPAdvisorySymbol returns. Every lookup
 * dereferences its argument, so a null advisory throws NullPointerException.
 */
package atc.common.entity;

import gsdk.utilities.Reporter;

/** Resolution advisory utilities for the CWP and PWP.
 */
public class ResolutionAdvisoryUtilities {

	/**
	 * Read only by getCWPAdvisory: true sends the advisory to getCWPAdvisorySymbol, false to
	 * getCWPAdvisoryMnemonic.
	 */
	private static boolean showSymbols = true;

	/**
	 * Two characters, a backslash and 'u', because the Java literal escapes the backslash;
	 * decodeSymbolText looks for this text in configured values, not for an already decoded
	 * character.
	 */
	private static final String UNICODE_PREFIX = "\\u";
	
	// default symbols are the HTML Unicode entities &#x2191;&#x2193;&#x002D;&#x003F;
	public static final String DEFAULT_SYMBOL_UP 	 = "\u2191";					// 08593: 0x2191 Up Arrow
	public static final String DEFAULT_SYMBOL_DOWN 	 = "\u2193";					// 08595: 0x2193 Down Arrow
	public static final String DEFAULT_SYMBOL_LEVEL  = "\u002D";					// 00045: 0x002D Hyphen-minus
	/**
	 * Empty, so the group getCWPAdvisorySymbol treats as having nothing to show (no advisory,
	 * clear of conflict, traffic advisory, monitor vertical speed) gets no visible symbol by
	 * default.
	 */
	public static final String DEFAULT_SYMBOL_NOADV  = "";		
	public static final String DEFAULT_SYMBOL_UNKNOWN = "\u003F";					// 00063: 0x003F Question Mark
	
	/**
	 * Mutable copies of the defaults, and these are what getCWPAdvisorySymbol actually returns; a
	 * setter call replaces the value for every later caller in the process.
	 */
	public static String TCAS_SYMBOL_UP 	= DEFAULT_SYMBOL_UP;
	public static String TCAS_SYMBOL_DOWN 	= DEFAULT_SYMBOL_DOWN;
	public static String TCAS_SYMBOL_LEVEL  = DEFAULT_SYMBOL_LEVEL;
	public static String TCAS_SYMBOL_NOADV  = DEFAULT_SYMBOL_NOADV;		
	public static String TCAS_SYMBOL_UNKNOWN = DEFAULT_SYMBOL_UNKNOWN;
	
	/**
	 * Returned by getPWPAdvisoryText for a clear-of-conflict advisory from either vocabulary.
	 */
	public static final String TCAS_RESUME = "TCAS Resume";
	
	/**
	 * Methods refer to these entries by literal index, so inserting or reordering an element
	 * changes which string each check compares against. Several names, such as "CLIMB", "DESCEND"
	 * and "REVERSAL_CLIMB", equal server names, and since matching is by string value they are
	 * handled as one.
	 */
	public static String[] SCRIPTED_RA_KINDS =
		{
			"CLIMB", 					// 0
			"CLIMB_DONT_DESCEND", 		// 1
			"DESCEND_500FPM", 			// 2
			"DESCEND_1000FPM", 			// 3
			"DESCEND_2000FPM", 			// 4
			"CROSSING_CLIMB",		 	// 5
			"CLIMB_CLIMB", 				// 6
			"REVERSAL_CLIMB", 			// 7
			"MAINTAIN_CLIMB", 			// 8
			"MAINTAIN_CROSSING_CLIMB", 	// 9
			"DESCEND", 					// 10
			"DESCEND_DONT_CLIMB", 		// 11
			"CLIMB_500FPM", 			// 12
			"CLIMB_1000FPM", 			// 13
			"CLIMB_2000FPM", 			// 14
			"CROSSING_DESCEND", 		// 15
			"REVERSAL_DESCEND", 		// 16
			"MAINTAIN_DESCEND", 		// 17
			"MAINTAIN_CROSSING_DESCEND",// 18
			"NO_ADVISORY", 				// 19
			"CLEAR", 					// 20
			"TRAFFIC ADVISORY",			// 21
			"MAINTAIN_VS", 				// 22
		};
	
	/**
	 * Indexes into TCAS_SERVER_RA_KINDS; each value must equal the position of the same-named
	 * string there, e.g. CLIMB is 3 and element 3 is "CLIMB". These fields are not final, so
	 * assigning one redirects every check that uses it.
	 */
	public static int		NO_ADVISORY = 0;
	public static int 		CLEAR_OF_CONFLICT = 1;
	public static int 		CLIMB_CLIMB = 2;
	public static int 		CLIMB = 3;
	public static int 		CROSSING_CLIMB = 4;	
	public static int 		MAINTAIN_CLIMB = 5;
	public static int 		CROSSING_MAINTAIN_CLIMB = 6;
	public static int 		INCREASE_CLIMB = 7;
	public static int 		REVERSAL_CLIMB = 8;
	public static int 		REDUCE_DESCEND = 9;	
	public static int 		ADJUST_VS_CLIMB = 10;
	public static int 		DESCEND_DESCEND = 11;
	public static int 		DESCEND = 12;
	public static int 		CROSSING_DESCEND = 13;
	public static int 		MAINTAIN_DESCEND = 14;
	public static int 		CROSSING_MAINTAIN_DESCEND = 15;
	public static int 		INCREASE_DESCEND = 16;
	public static int 		REVERSAL_DESCEND = 17;
	public static int 		REDUCE_CLIMB = 18; 
	public static int 		ADJUST_VS_DESCEND = 19;	
	public static int 		MONITOR_VERTICAL_SPEED_MVS = 20;	
	public static int 		MONITOR_VERTICAL_SPEED = 21; 
	
	/**
	 * Looked up only through the int constants above, in the same order.
	 */
	public static String[] TCAS_SERVER_RA_KINDS = 
		{
				"NO_ADVISORY",					// 0
				"CLEAR_OF_CONFLICT",			// 1
				"CLIMB_CLIMB", 					// 2
				"CLIMB", 						// 3
				"CROSSING_CLIMB", 				// 4
				"MAINTAIN_CLIMB", 				// 5
				"CROSSING_MAINTAIN_CLIMB", 		// 6
				"INCREASE_CLIMB", 				// 7
				"REVERSAL_CLIMB", 				// 8
				"REDUCE_DESCEND",				// 9
				"ADJUST_VS_CLIMB",				// 10
				"DESCEND_DESCEND", 				// 11
				"DESCEND", 						// 12
				"CROSSING_DESCEND", 			// 13
				"MAINTAIN_DESCEND", 			// 14
				"CROSSING_MAINTAIN_DESCEND", 	// 15
				"INCREASE_DESCEND", 			// 16
				"REVERSAL_DESCEND", 			// 17
				"REDUCE_CLIMB",					// 18
				"ADJUST_VS_DESCEND",	// 19
				"MONITOR_VERTICAL_SPEED_MVS",	// 20
				"MONITOR_VERTICAL_SPEED",		// 21
		};
	
	/** Sets the visibility of advisory symbols
	 */
	public static void setShowSymbols(boolean value) {
		// Affects only later getCWPAdvisory calls; the other lookups ignore it.
		showSymbols = value;
	}
	
	/** Sets the TCAS advisory symbol for up
	 */
	public static void setTCASSymbolUp(String newSymbol) {
		// A value starting with a backslash and 'u' becomes one character; any other text, even
		// several characters, is stored unchanged, and null throws inside decodeSymbolText.
		TCAS_SYMBOL_UP = decodeSymbolText(newSymbol);
	}
	/** Sets the TCAS advisory symbol for down
	 */
	public static void setTCASSymbolDown(String newSymbol) {
		TCAS_SYMBOL_DOWN = decodeSymbolText(newSymbol);
	}
	/** Sets the TCAS advisory symbol for level
	 */
	public static void setTCASSymbolLevel(String newSymbol){
		TCAS_SYMBOL_LEVEL = decodeSymbolText(newSymbol);
	}
	/** Sets the TCAS advisory symbol for no advisory
	 */
	public static void setTCASSymbolNoAdvs(String newSymbol){
		// An empty string keeps the no-advisory group blank, as the default does.
		TCAS_SYMBOL_NOADV = decodeSymbolText(newSymbol);
	}
	/** Sets the TCAS advisory symbol for unknown
	 */
	public static void setTCASSymbolUnknown(String newSymbol) {
		TCAS_SYMBOL_UNKNOWN = decodeSymbolText(newSymbol);
	}
	/** Returns the shorthand mnemonic advisory
	 */
	public static String getCWPAdvisoryMnemonic(String advisory) {
		// Branches are tried top to bottom and the first match wins; names found in both arrays,
		// such as "CLIMB", reach the same branch either way. E.g. "REDUCE_DESCEND" misses every
		// climb branch and gives "DDE", as does scripted "CLIMB_DONT_DESCEND".
		String cwpAdvisoryText = null;
		
		if( advisory.equals(SCRIPTED_RA_KINDS[0])
				|| advisory.equals(SCRIPTED_RA_KINDS[6]) 
				|| advisory.equals(TCAS_SERVER_RA_KINDS[CLIMB]) 
				|| advisory.equals(TCAS_SERVER_RA_KINDS[CLIMB_CLIMB]))
			cwpAdvisoryText = "CL";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[CROSSING_CLIMB]) || advisory.equals(SCRIPTED_RA_KINDS[5]) )
			cwpAdvisoryText = "CCL";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[MAINTAIN_CLIMB]) || advisory.equals(SCRIPTED_RA_KINDS[8]) )
			cwpAdvisoryText = "MCL";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[CROSSING_MAINTAIN_CLIMB]) || advisory.equals(SCRIPTED_RA_KINDS[9]))
			cwpAdvisoryText = "MCC";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[INCREASE_CLIMB]))
			cwpAdvisoryText = "ICL";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[REVERSAL_CLIMB]) || advisory.equals(SCRIPTED_RA_KINDS[7]))
			cwpAdvisoryText = "RCL";
		else if( advisory.equals(SCRIPTED_RA_KINDS[2]) )
			cwpAdvisoryText = "LD5";
		else if( advisory.equals(SCRIPTED_RA_KINDS[3]) )
			cwpAdvisoryText = "LD1";
		else if( advisory.equals(SCRIPTED_RA_KINDS[4]) )
			cwpAdvisoryText = "LD2";
		
		// descend
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[REDUCE_DESCEND]) || advisory.equals(TCAS_SERVER_RA_KINDS[ADJUST_VS_DESCEND]) || advisory.equals(SCRIPTED_RA_KINDS[1]) )
			cwpAdvisoryText = "DDE";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[DESCEND]) || advisory.equals(SCRIPTED_RA_KINDS[10]) || advisory.equals(TCAS_SERVER_RA_KINDS[DESCEND_DESCEND]))
			cwpAdvisoryText = "DE";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[CROSSING_DESCEND]) || advisory.equals(SCRIPTED_RA_KINDS[15]) )
			cwpAdvisoryText = "CDE";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[MAINTAIN_DESCEND]) || advisory.equals(SCRIPTED_RA_KINDS[17]))
			cwpAdvisoryText = "MDE";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[CROSSING_MAINTAIN_DESCEND]) || advisory.equals(SCRIPTED_RA_KINDS[18]) )
			cwpAdvisoryText = "MCD";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[INCREASE_DESCEND]))
			cwpAdvisoryText = "IDE";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[REVERSAL_DESCEND]) || advisory.equals(SCRIPTED_RA_KINDS[16]))
			cwpAdvisoryText = "RDE";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[REDUCE_CLIMB]) || advisory.equals(TCAS_SERVER_RA_KINDS[ADJUST_VS_CLIMB]) || advisory.equals(SCRIPTED_RA_KINDS[11]) )
			cwpAdvisoryText = "DCL";
		
		else if( advisory.equals(SCRIPTED_RA_KINDS[12]) )
			cwpAdvisoryText = "LC5";
		else if( advisory.equals(SCRIPTED_RA_KINDS[13]) )
			cwpAdvisoryText = "LC1";
		else if( advisory.equals(SCRIPTED_RA_KINDS[14]) )
			cwpAdvisoryText = "LC2";
		
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[NO_ADVISORY]) || advisory.equals(SCRIPTED_RA_KINDS[19]) )
			cwpAdvisoryText = "";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[CLEAR_OF_CONFLICT]) || advisory.equals(SCRIPTED_RA_KINDS[20]) )
			cwpAdvisoryText = "COC";
		else if( advisory.equals(SCRIPTED_RA_KINDS[21]) )
			cwpAdvisoryText = "TA";
		else if( advisory.equals(TCAS_SERVER_RA_KINDS[MONITOR_VERTICAL_SPEED_MVS]) || advisory.equals(TCAS_SERVER_RA_KINDS[MONITOR_VERTICAL_SPEED]) 
				|| advisory.equals(SCRIPTED_RA_KINDS[22]) )
			cwpAdvisoryText = "MVS";
		

		else
			cwpAdvisoryText = "Unknown advisory type";
		
		// Never null: no advisory gives "", and text matching no branch gives the fixed "Unknown
		// advisory type" without the input.
		return cwpAdvisoryText;
	}

	/** Returns the advisory symbol
	 */
	public static String getCWPAdvisorySymbol(String advisory) {
		// Sorts the advisory into four groups, up, level, down and nothing to show, and returns
		// that group's current symbol. E.g. "DESCEND_500FPM" (scripted 2) falls in the level
		// group, not down; text matching no group gets TCAS_SYMBOL_UNKNOWN.
		String symbol = null;

		if ((advisory.equals(SCRIPTED_RA_KINDS[0]))||
	        (advisory.equals(SCRIPTED_RA_KINDS[5]))||
	        (advisory.equals(SCRIPTED_RA_KINDS[8]))||
	        (advisory.equals(SCRIPTED_RA_KINDS[9]))||
	        (advisory.equals(SCRIPTED_RA_KINDS[7]))||
	        (advisory.equals(SCRIPTED_RA_KINDS[6]))||
	        (advisory.equals(TCAS_SERVER_RA_KINDS[CLIMB]))||
	        (advisory.equals(TCAS_SERVER_RA_KINDS[CLIMB_CLIMB]))||
	        (advisory.equals(TCAS_SERVER_RA_KINDS[CROSSING_CLIMB]))||
	        (advisory.equals(TCAS_SERVER_RA_KINDS[MAINTAIN_CLIMB]))||		// mnt climb
	        (advisory.equals(TCAS_SERVER_RA_KINDS[CROSSING_MAINTAIN_CLIMB]))||
	        (advisory.equals(TCAS_SERVER_RA_KINDS[INCREASE_CLIMB]))||
	        (advisory.equals(TCAS_SERVER_RA_KINDS[REVERSAL_CLIMB])))
					symbol = TCAS_SYMBOL_UP;
		else if ( (advisory.equals(SCRIPTED_RA_KINDS[1]))||              
				(advisory.equals(SCRIPTED_RA_KINDS[2]))||
				(advisory.equals(SCRIPTED_RA_KINDS[3]))||
				(advisory.equals(SCRIPTED_RA_KINDS[4]))||
				(advisory.equals(SCRIPTED_RA_KINDS[11]))||
				(advisory.equals(SCRIPTED_RA_KINDS[12]))||
				(advisory.equals(SCRIPTED_RA_KINDS[13]))||
				(advisory.equals(SCRIPTED_RA_KINDS[14]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[REDUCE_DESCEND]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[ADJUST_VS_DESCEND]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[REDUCE_CLIMB]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[ADJUST_VS_CLIMB])))
                symbol = TCAS_SYMBOL_LEVEL;
		else if ((advisory.equals(SCRIPTED_RA_KINDS[10]))||              
				(advisory.equals(SCRIPTED_RA_KINDS[15]))||
				(advisory.equals(SCRIPTED_RA_KINDS[16]))||
				(advisory.equals(SCRIPTED_RA_KINDS[17]))||
				(advisory.equals(SCRIPTED_RA_KINDS[18]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[DESCEND]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[DESCEND_DESCEND]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[CROSSING_DESCEND]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[MAINTAIN_DESCEND]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[CROSSING_MAINTAIN_DESCEND]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[INCREASE_DESCEND]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[REVERSAL_DESCEND])))
                symbol = TCAS_SYMBOL_DOWN;
		else if ((advisory.equals(TCAS_SERVER_RA_KINDS[NO_ADVISORY]))||
				(advisory.equals(SCRIPTED_RA_KINDS[19]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[CLEAR_OF_CONFLICT]))||
				(advisory.equals(SCRIPTED_RA_KINDS[20]))||
				(advisory.equals(SCRIPTED_RA_KINDS[21]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[MONITOR_VERTICAL_SPEED_MVS]))||
				(advisory.equals(TCAS_SERVER_RA_KINDS[MONITOR_VERTICAL_SPEED]))||
				(advisory.equals(SCRIPTED_RA_KINDS[22])))
				symbol = TCAS_SYMBOL_NOADV; 
		else symbol = TCAS_SYMBOL_UNKNOWN;

		// Returns the field's value at call time, so a setter called later does not change strings
		// already handed out.
		return symbol;
	}

	/** Returns the CWP advisory text depending on the current visibility flag
	 */
	public static String getCWPAdvisory(String advisory) {
		// Read on every call with no caching, so setShowSymbols switches the output at once.
		if (showSymbols) {
			return getCWPAdvisorySymbol(advisory);
		} else {
			// For unmatched input this gives a sentence, where the symbol path would give
			// TCAS_SYMBOL_UNKNOWN.
			return getCWPAdvisoryMnemonic(advisory);
		}
	}

	/** Returns the advisory text
	 */
	public static String getPWPAdvisoryText(String ad) {
		// Collapses the advisory into a few pilot phrases. Climbs and descends are split by
		// direction, while kinds such as REDUCE_CLIMB, the scripted fixed-rate kinds and "TRAFFIC
		// ADVISORY" all give the generic "TCAS RA".
		String pwpAdvisoryText = null;
		
		if( ad.equals(TCAS_SERVER_RA_KINDS[CLIMB])
				|| ad.equals(TCAS_SERVER_RA_KINDS[CLIMB_CLIMB]) ||
				ad.equals(TCAS_SERVER_RA_KINDS[CROSSING_CLIMB]) ||
				ad.equals(TCAS_SERVER_RA_KINDS[MAINTAIN_CLIMB]) ||			// mnt climb
				ad.equals(TCAS_SERVER_RA_KINDS[INCREASE_CLIMB]) ||		
				ad.equals(TCAS_SERVER_RA_KINDS[REVERSAL_CLIMB]) ||
				ad.equals(TCAS_SERVER_RA_KINDS[CROSSING_MAINTAIN_CLIMB]) ||
				ad.equals(SCRIPTED_RA_KINDS[0]) ||
				ad.equals(SCRIPTED_RA_KINDS[5]) ||				// note: its officially a 'climb' and not a 'desc'
				ad.equals(SCRIPTED_RA_KINDS[6]) ||
				ad.equals(SCRIPTED_RA_KINDS[9]) ||
				ad.equals(SCRIPTED_RA_KINDS[8]) ||
				ad.equals(SCRIPTED_RA_KINDS[7]) )				
			pwpAdvisoryText = "TCAS Climb";
		
		else if( ad.equals(TCAS_SERVER_RA_KINDS[NO_ADVISORY]) 
				|| ad.equals(SCRIPTED_RA_KINDS[19]) 
				)
			pwpAdvisoryText = "";
		
		else if( ad.equals(TCAS_SERVER_RA_KINDS[CLEAR_OF_CONFLICT]) 
				|| ad.equals(SCRIPTED_RA_KINDS[20]) 
				)
			pwpAdvisoryText = TCAS_RESUME;
		
		else if( ad.equals(TCAS_SERVER_RA_KINDS[DESCEND_DESCEND]) 
				|| ad.equals(TCAS_SERVER_RA_KINDS[DESCEND]) 
				|| ad.equals(TCAS_SERVER_RA_KINDS[CROSSING_DESCEND]) 
				|| ad.equals(TCAS_SERVER_RA_KINDS[MAINTAIN_DESCEND]) 
				|| ad.equals(TCAS_SERVER_RA_KINDS[CROSSING_MAINTAIN_DESCEND]) 
				|| ad.equals(TCAS_SERVER_RA_KINDS[INCREASE_DESCEND]) 
				|| ad.equals(TCAS_SERVER_RA_KINDS[REVERSAL_DESCEND]) 
				|| ad.equals(SCRIPTED_RA_KINDS[10])  
				|| ad.equals(SCRIPTED_RA_KINDS[15])  
				|| ad.equals(SCRIPTED_RA_KINDS[17])  
				|| ad.equals(SCRIPTED_RA_KINDS[18])  
				|| ad.equals(SCRIPTED_RA_KINDS[16])  
				)
			pwpAdvisoryText = "TCAS Descend";
		else if( ad.equals(TCAS_SERVER_RA_KINDS[REDUCE_DESCEND])
				|| ad.equals(TCAS_SERVER_RA_KINDS[ADJUST_VS_CLIMB])
				|| ad.equals(TCAS_SERVER_RA_KINDS[REDUCE_CLIMB])
				|| ad.equals(TCAS_SERVER_RA_KINDS[ADJUST_VS_DESCEND]) 
				|| ad.equals(SCRIPTED_RA_KINDS[1])
				|| ad.equals(SCRIPTED_RA_KINDS[2])
				|| ad.equals(SCRIPTED_RA_KINDS[3])
				|| ad.equals(SCRIPTED_RA_KINDS[4])
				|| ad.equals(SCRIPTED_RA_KINDS[11])
				|| ad.equals(SCRIPTED_RA_KINDS[12])
				|| ad.equals(SCRIPTED_RA_KINDS[13])
				|| ad.equals(SCRIPTED_RA_KINDS[14])
				|| ad.equals(SCRIPTED_RA_KINDS[21])
				)
			pwpAdvisoryText = "TCAS RA";
		
		else if( ad.equals(TCAS_SERVER_RA_KINDS[MONITOR_VERTICAL_SPEED_MVS]) 
				|| ad.equals(TCAS_SERVER_RA_KINDS[MONITOR_VERTICAL_SPEED]) 
				|| ad.equals(SCRIPTED_RA_KINDS[22]) 
				)
			pwpAdvisoryText = "TCAS RA No action";
		
		else 
			pwpAdvisoryText = "Unknown advisory type: " + ad;
		
		// Unlike the mnemonic lookup, the unknown text appends the input, e.g. "FOO" gives
		// "Unknown advisory type: FOO".
		return pwpAdvisoryText;
	}
	
	/**
	 * Besides the climb kinds, REDUCE_DESCEND, ADJUST_VS_DESCEND and scripted entries 1 to 4
	 * return true, although getCWPAdvisorySymbol gives these the level symbol.
	 */
	public static boolean isClimbAdvisory(String ad) {
		if( ad.equals(TCAS_SERVER_RA_KINDS[CLIMB_CLIMB])
				|| ad.equals(TCAS_SERVER_RA_KINDS[CLIMB])
				|| ad.equals(TCAS_SERVER_RA_KINDS[MAINTAIN_CLIMB])
				|| ad.equals(TCAS_SERVER_RA_KINDS[CROSSING_MAINTAIN_CLIMB])
				|| ad.equals(TCAS_SERVER_RA_KINDS[CROSSING_CLIMB])
				|| ad.equals(TCAS_SERVER_RA_KINDS[INCREASE_CLIMB])
				|| ad.equals(TCAS_SERVER_RA_KINDS[REVERSAL_CLIMB])
				|| ad.equals(TCAS_SERVER_RA_KINDS[REDUCE_DESCEND])
				|| ad.equals(TCAS_SERVER_RA_KINDS[ADJUST_VS_DESCEND])

				|| ad.equals(SCRIPTED_RA_KINDS[0])
				|| ad.equals(SCRIPTED_RA_KINDS[1])
				|| ad.equals(SCRIPTED_RA_KINDS[2])
				|| ad.equals(SCRIPTED_RA_KINDS[3])
				|| ad.equals(SCRIPTED_RA_KINDS[4])
				|| ad.equals(SCRIPTED_RA_KINDS[5])

				|| ad.equals(SCRIPTED_RA_KINDS[6])
				|| ad.equals(SCRIPTED_RA_KINDS[9])
				|| ad.equals(SCRIPTED_RA_KINDS[8])
				|| ad.equals(SCRIPTED_RA_KINDS[7])

				)

		
			return true;
		// False for everything else, including no advisory, clear of conflict, traffic advisory
		// and monitor vertical speed; checked entry by entry, no string is both a climb here and a
		// descent in isDescentAdvisory.
		return false;
	}
	
	/**
	 * Mirror of isClimbAdvisory: REDUCE_CLIMB, ADJUST_VS_CLIMB and scripted entries 11 to 14
	 * return true alongside the descend kinds.
	 */
	public static boolean isDescentAdvisory(String ad) {
		if(ad.equals(TCAS_SERVER_RA_KINDS[DESCEND_DESCEND])
				|| ad.equals(TCAS_SERVER_RA_KINDS[DESCEND])
				|| ad.equals(TCAS_SERVER_RA_KINDS[CROSSING_DESCEND])
				|| ad.equals(TCAS_SERVER_RA_KINDS[MAINTAIN_DESCEND])
				|| ad.equals(TCAS_SERVER_RA_KINDS[CROSSING_MAINTAIN_DESCEND])
				|| ad.equals(TCAS_SERVER_RA_KINDS[INCREASE_DESCEND])
				|| ad.equals(TCAS_SERVER_RA_KINDS[REVERSAL_DESCEND])
				|| ad.equals(TCAS_SERVER_RA_KINDS[REDUCE_CLIMB])
				|| ad.equals(TCAS_SERVER_RA_KINDS[ADJUST_VS_CLIMB])

				|| ad.equals(SCRIPTED_RA_KINDS[10])
				|| ad.equals(SCRIPTED_RA_KINDS[11])
				|| ad.equals(SCRIPTED_RA_KINDS[12])
				|| ad.equals(SCRIPTED_RA_KINDS[13])
				|| ad.equals(SCRIPTED_RA_KINDS[14])
				|| ad.equals(SCRIPTED_RA_KINDS[15])
				|| ad.equals(SCRIPTED_RA_KINDS[18])
				|| ad.equals(SCRIPTED_RA_KINDS[17])
				|| ad.equals(SCRIPTED_RA_KINDS[16])

				)
			return true;
		return false;
	}
	
	/** For PWP support: valid advisories plus clear of conflict
	 */
	public static boolean isValidPWPAdvisory(String advisory) {
		// Returns false only when the advisory fails isValidAdvisory and matches neither
		// clear-of-conflict string. So "CLEAR" passes here but not in isValidAdvisory, while
		// "NO_ADVISORY" fails both.
		if(!isValidAdvisory(advisory)
			&&
				!(advisory.equals(TCAS_SERVER_RA_KINDS[CLEAR_OF_CONFLICT]))
					&&
					!(advisory.equals(SCRIPTED_RA_KINDS[20]))
				)
			return false;
		return true;
	}

	/** Returns true if the advisory text is valid */
	public static boolean isValidAdvisory(String advisory) {
		// Accepts every server kind from index 2 to 21 and every scripted kind except 19 and 20.
		// So no advisory and clear of conflict are rejected, while traffic advisory and monitor
		// vertical speed are accepted.
		return ((advisory.equals(TCAS_SERVER_RA_KINDS[CLIMB]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[CLIMB_CLIMB]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[CROSSING_CLIMB]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[MAINTAIN_CLIMB]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[INCREASE_CLIMB]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[REVERSAL_CLIMB]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[CROSSING_MAINTAIN_CLIMB]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[REDUCE_DESCEND]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[ADJUST_VS_DESCEND]))
                || (advisory.equals(TCAS_SERVER_RA_KINDS[DESCEND_DESCEND]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[DESCEND]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[CROSSING_DESCEND]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[MAINTAIN_DESCEND]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[CROSSING_MAINTAIN_DESCEND]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[INCREASE_DESCEND]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[REVERSAL_DESCEND]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[REDUCE_CLIMB]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[ADJUST_VS_CLIMB]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[MONITOR_VERTICAL_SPEED_MVS]))
				|| (advisory.equals(TCAS_SERVER_RA_KINDS[MONITOR_VERTICAL_SPEED]))
				
					|| (advisory.equals(SCRIPTED_RA_KINDS[0]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[6]))              
					|| (advisory.equals(SCRIPTED_RA_KINDS[12]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[13]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[14]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[5]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[8]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[9]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[7]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[10]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[11]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[1]))                 
					|| (advisory.equals(SCRIPTED_RA_KINDS[2]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[3]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[4]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[15]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[17]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[18]))
					|| (advisory.equals(SCRIPTED_RA_KINDS[16]))
					
					|| (advisory.equals(SCRIPTED_RA_KINDS[22]))				
					|| (advisory.equals(SCRIPTED_RA_KINDS[21]))
						
					
					);
	}
	
	/** Returns true if the advisory is a reversal climb
	 */
	public static boolean isReversalClimbAdvisory(String advisory) {
		// Compares with the server string only, but scripted entry 7 holds the same text, so a
		// scripted reversal climb also returns true.
		return advisory.equals(TCAS_SERVER_RA_KINDS[REVERSAL_CLIMB]);
	}
	
	/** Returns true if the advisory is a reversal descend
	 */
	public static boolean isReversalDescendAdvisory(String advisory) {
		// Likewise scripted entry 16 has the same text as the server REVERSAL_DESCEND and returns
		// true.
		return advisory.equals(TCAS_SERVER_RA_KINDS[REVERSAL_DESCEND]);
	}
	
	/** Converts an advisory text string into a UNICODE symbol 
	 */
	public static String decodeSymbolText(String advisoryText) {
		// process Unicode symbols 
		String finalOutput = advisoryText;

		// The prefix test is case-sensitive. E.g. the six characters backslash, u, 2, 1, 9, 1
		// become the single char 0x2191, the same as DEFAULT_SYMBOL_UP.
		if (advisoryText.startsWith(UNICODE_PREFIX)) {
			// Everything after the prefix goes to hexToUcode, so any text after the hex digits
			// makes parsing fail.
			String usymTxt = advisoryText.substring(UNICODE_PREFIX.length());
			String usymStr = hexToUcode(usymTxt);
			finalOutput = usymStr;
		}
		// Input without the prefix comes back unchanged; null input throws at startsWith.
		return finalOutput;
	}
	
	/** Converts a hexadecimal symbol into the associated Unicode character
	 */
	public static String hexToUcode(String hexStr) {
		// A one-element buffer preset to a space, so a parse failure still yields the
		// one-character string " ".
		char usym[] = {' '};
		try {
			// Accepts an optional sign and hex digits whose value fits an int; empty text or
			// non-hex characters throw NumberFormatException.
			int ucode = Integer.parseInt(hexStr, 16);
			// The cast keeps only the low 16 bits: "41" gives 65, 'A', but "1F600" (128512)
			// becomes 0xF600, and "-1" becomes 0xFFFF.
			usym[0] = (char) ucode;
		}
		catch (Exception ex) {
			// Any exception is passed to Reporter.Error and not rethrown, so the method goes on
			// and returns the space.
			Reporter.Error("IOException invalid Unicode value", ex);
		}
		// The result is always exactly one char long.
		return new String(usym);
	}
	
}
