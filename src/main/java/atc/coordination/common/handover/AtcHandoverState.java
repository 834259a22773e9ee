/*
 * Integer codes 0 to 9 for handover states, their printable names, and predicates that group the
 * codes into categories.
 */
package atc.coordination.common.handover;

/**
 * Overview of ATC handover related states; the is* methods below resolve
 * them to more general categories.
 */
public class AtcHandoverState
{
	public static final int UNDEFINED = 0;
	public static final int UNCONCERNED = 1;
	public static final int CONCERNED = 2;
	public static final int RELEASED_OUT = 3;
	public static final int TRANSFERRED_OUT = 4;
	public static final int RELEASED_IN = 5;
	public static final int TRANSFERRED_IN = 6;
	public static final int NOTIFIED = 7;
	public static final int ADVANCED = 8;
	public static final int ASSUMED = 9;

	/**
	 * Indexed by state code, for example stateStrings[TRANSFERRED_IN] gives "TRANSFERRED_IN" at
	 * index 6, so the order must follow the constant values.
	 */
	static public final String[] stateStrings = {
		"UNDEFINED", "UNCONCERNED", "CONCERNED", "RELEASED_OUT", "TRANSFERRED_OUT",
		"RELEASED_IN", "TRANSFERRED_IN", "NOTIFIED", "ADVANCED", "ASSUMED"
	};

	static public boolean isHandedOver(int state)
	{
		return (state == RELEASED_OUT || state == TRANSFERRED_OUT);
	}

	static public boolean isAssumable(int state)
	{
		return (state == RELEASED_IN || state == TRANSFERRED_IN);
	}

	static public boolean isInbound(int state)
	{
		// True for ADVANCED, RELEASED_IN and TRANSFERRED_IN.
		return (state == ADVANCED || isAssumable(state));
	}

	static public boolean isOutbound(int state)
	{
		// True for ASSUMED, RELEASED_OUT and TRANSFERRED_OUT.
		return (state == ASSUMED || isHandedOver(state));
	}

	static public boolean isAtcConcerned(int state)
	{
		// Every code other than UNCONCERNED and NOTIFIED counts as concerned, including UNDEFINED
		// and out-of-range values such as 42.
		return (state != UNCONCERNED && state != NOTIFIED);
	}
}
