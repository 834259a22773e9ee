/*
 * A button press on the PWP, used as a state transition whose action code is one of the integer
 * constants below. It can carry a ValueChosenEvent holding the value being built for a flight.
 * PWPMouseListener creates and schedules these events directly, with BACKTRACK for the middle
 * mouse button and EXECUTE for the right one. The name table lets a transition be looked up from
 * its text name, and its index equals the matching constant.
 */
package atc.pwp.events;

import atc.pwp.ValueChosenEvent;

import gsdk.events.StateTransitionEvent;

public class ButtonPressedEvent
extends StateTransitionEvent {

	/**
	 * Action codes run from 0 to 62 with no gaps, so each value is also an index into
	 * transitionNames; a new code needs a name at the same position.
	 */
	public static final int CALLSIGN			 = 0;
	public static final int HEADING				 = 1;
	public static final int TURN				   = 2;
	public static final int DIRECT				 = 3;
	public static final int LEVEL					 = 4;
	public static final int TRANSFER			 = 5;
	public static final int SPEED					 = 6;
	public static final int OTHER					 = 7;
	public static final int CONTINUE_HEADING       = 8;
	public static final int NORMAL_NAVIGATION      = 9;
	public static final int EXECUTE                = 10;
	public static final int BEACON                 = 11;
	public static final int FREQUENCY              = 12;
	public static final int CANCEL                 = 13;
  public static final int BACKTRACK              = 14;
  public static final int PAGE                   = 15;
	public static final int PACK					       = 16;
	public static final int IAS                    = 17;
	public static final int MACH                   = 18;
	public static final int NEW_ROUTE              = 19;
	public static final int OFFSET_LEFT            = 20;
	public static final int OFFSET_RIGHT           = 21;
  public static final int OFFSET_DISTANCE        = 22;
	public static final int OFFSET_REJOIN_ROUTE    = 23;
  public static final int PREFERRED_LEVEL        = 24;
  public static final int PREFERRED_SPEED        = 25;
	public static final int AND_RATE               = 26;
	public static final int RATE                   = 27;
	public static final int INTERCEPT              = 28;
	public static final int INTERCEPT_ILS          = 29;
	public static final int TURNING_LEFT           = 30;
	public static final int TURNING_RIGHT          = 31;
	public static final int HOLD                   = 32;
	public static final int HOLD_CANCEL            = 33;
	public static final int HOLD_FOR               = 34;
	public static final int TIME                   = 35;
	public static final int HEADING_VAL            = 36;
	public static final int LEVEL_VAL              = 37;
	public static final int TCAS_RA                = 38;
	public static final int INVOLVED_AC            = 39;
	public static final int REPORT                 = 40;

	public static final int RESOLUTION_RESPONSE    = 41;
	public static final int SSR                    = 42;  // XPDR
	public static final int TRANSPOND_ON				   = 43;
	public static final int TRANSPOND_OFF				   = 44;
	public static final int MODE_C_ON				       = 45;
	public static final int MODE_C_OFF				     = 46;
	public static final int SQUAWK_IDENT           = 47;
	public static final int SSR_VAL				         = 48; // XPDR Number

	public static final int ASAS_TARGET				     = 49; // YOUR TARGET

	public static final int ASAS_TARGET_SELECT		 = 50; // SELECT TARGET
  public static final int ASAS_INSTRUCTION       = 51;
  public static final int ASAS_TARGET_DESELECT   = 52;
  public static final int ASAS_REMAIN_BEHIND     = 53;
  public static final int ASAS_MERGE_BEHIND      = 54;
  public static final int ASAS_AT_LEAST          = 55;
	public static final int ASAS_MODIFY            = 56;
	public static final int ASAS_END_DELEGATION    = 57;
	public static final int ASAS_MODIFY_SPACING    = 58;
	public static final int LATERAL_SEPARATION     = 59;
	public static final int TIME_SEPARATION        = 60;
	public static final int RATE_THOUSANDS         = 61;

	public static final int KILL				           = 62;

	/**
	 * These names are in the same order as the action codes, so transitionNames[INTERCEPT_ILS] is
	 * "ILS" (index 29) and transitionNames[KILL] is "KILL" (index 62). The names do not always
	 * match the constant identifiers (PREFERRED_LEVEL is "PFL", HOLD_FOR is "FOR"), so lookups
	 * must use the spelling in this array.
	 */
	public static final String[ ] transitionNames = {
		"CALLSIGN", "HEADING", "TURN", "DIRECT", "LEVEL", "TRANSFER", "SPEED", "OTHER",
    "CONTINUEHEADING", "NORMALNAVIGATION", "EXECUTE", "BEACON", "FREQUENCY", 
		"CANCEL", "BACKTRACK", "PAGE",
		"PACK", "IAS", "MACH", "NEWROUTE", "OFFSETLEFT", "OFFSETRIGHT", "OFFSETDISTANCE", "REJOINROUTE",
    "PFL", "PSP", "ANDRATE", "RATE", "INTERCEPT", "ILS", "TURNINGLEFT", "TURNINGRIGHT", 
		"HOLD", "HOLDCANCEL", "FOR", "TIME", "HEADINGVAL", "LEVELVAL", "TCASRA", "INVOLVEDAC",
		"REPORT", "RESOLUTIONRESPONSE",
		
		"SSR", "TRANSPOND_ON", "TRANSPOND_OFF", "MODECON", "MODECOFF", "SQUAWKIDENT", "SSRVAL", // XPDR
		"ASAS_TARGET", "ASAS_TARGET_SELECT", "ASAS_INSTRUCTION", "ASAS_TARGET_DESELECT", "ASAS_REMAIN_BEHIND", 
		"ASAS_MERGE_BEHIND", "ASAS_AT_LEAST", "ASAS_MODIFY", "ASAS_END_DELEGATION", "ASAS_MODIFY_SPACING", 
		"LATERAL_SEPARATION", "TIME_SEPARATION", "RATE_THOUSANDS",
		
		"KILL" };

  // the valueChosenEvent attached to this button press
	private ValueChosenEvent valueChosenEvent;

	public ButtonPressedEvent( ) {
		super();
	}
	/**
	 * The chosen action code is passed as the second argument of the StateTransitionEvent
	 * constructor, next to a zero int and a zero double.
	 */
	public ButtonPressedEvent(int buttonAction) {
		super(0, buttonAction, 0.0);
	}

	/**
	 * Returns null until setValueChosenEvent is called; the no-argument and action-code
	 * constructors do not set it.
	 */
	public ValueChosenEvent getValueChosenEvent() {
		return valueChosenEvent;
	}

	public void setValueChosenEvent(ValueChosenEvent vce) {
		this.valueChosenEvent = vce;
	}

	/**
	 * Does nothing when processed; the event carries only its action code and any attached value.
	 */
	public void process () { }

	/**
	 * Returns the shared static array itself, so a caller that changes an element changes it for
	 * every event and for getTransitionName.
	 */
	public String[ ] getTransitionNames( ) {
		return transitionNames;
	}

	// index of the named transition, or -3 if there is none
	public static int getTransitionName (String transName) {
		// A linear scan with a case-sensitive equals, returning the first match; for example "ILS"
		// gives 29. A null name matches no entry, because equals(null) is false, so it falls
		// through to the default.
		for (int s = 0; s < transitionNames.length; s++)
  		if (transitionNames[s].equals(transName)) return s;
		return -3;
	}

	/**
	 * The text is the attached value's own toString, usually starting with the flight callsign, or
	 * "null vce" when no value is attached.
	 */
	public String toString( ) {
		StringBuffer temp = new StringBuffer( );
		if (valueChosenEvent != null)
			temp.append(valueChosenEvent.toString( ));
		else
			temp.append("null vce");
		return temp.toString( );
	}

}
