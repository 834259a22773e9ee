/*
 * Models an order telling a flight to start navigating now or after a delay, with no issuing unit.
 * The type and delay pass through a NavStartOrderDescription in writeDescription and updateState.
 * The type constants double as indexes into NAV_START_TYPES, which getOrderText and the static
 * lookup use to map between numbers and names.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.NavStartOrderDescription;
import atc.common.orders.desc.OrderDescription;

import gsdk.utilities.TimeManager;

/**
 * Represents an instruction for a flight to start navigating, either
 * immediately or after a delay.
 *
 */
public class NavStartOrder extends Order
{
	public static final String ORDER_TYPE = "NAV START";

	public static final int IMMEDIATE = 0 ;
	private static final String IMMEDIATE_STR  = "IMMEDIATE";
	public static final int DELAYED = 1 ;
	private static final String DELAYED_STR = "DELAYED";
	/**
	 * Entries must keep the order of the IMMEDIATE and DELAYED constants, since getOrderText and
	 * getNavStartType(String) treat the array index as the type value.
	 */
	public static final String[] NAV_START_TYPES = new String[] {
			IMMEDIATE_STR,
			DELAYED_STR
		} ;

	/**
	 * The no-argument constructor leaves these at zero, which is IMMEDIATE with no delay, until
	 * updateState fills them in.
	 */
	private int navStartType ;
	private double navStartDelay ;
	private static final String timeFormat = "##0";

	public NavStartOrder()
	{
	}


	/**
	 * Assumed type is IMMEDIATE
	 */
	public NavStartOrder(FlightIdentity flight)
	{
		super(flight, null);
		navStartType = IMMEDIATE;
	}

	/**
	 * Assumed type is DELAYED.
	 */
	public NavStartOrder(FlightIdentity flight,
					double navStartDelay)
	{
		super(flight, null);
		navStartType = DELAYED;
		this.navStartDelay = navStartDelay;
	}



	public int getNavStartType()
	{
		return navStartType;
	}

	public double getNavStartDelay()
	{
		return navStartDelay;
	}



	public String getOrderText()
	{
		TimeManager tm = getFlight().getEntityContext().getTimeManager();
		// The time manager comes from the flight's entity context, so a flight must be set; a
		// DELAYED order reads "DELAYED: DELAY = " followed by the delay formatted with "##0".
		return NAV_START_TYPES[navStartType] + (navStartType == IMMEDIATE ? ": IMMEDIATE" : ": DELAY = " + tm.getTimeString(navStartDelay, timeFormat));
	}

	public String getOrderType()
	{
		return ORDER_TYPE;
	}

	/**
	 * @see Order#writeDescription
	 */
	public void writeDescription(OrderDescription description)
	{
		super.writeDescription(description);
		if (description instanceof NavStartOrderDescription)
		{
			NavStartOrderDescription nsDescription = (NavStartOrderDescription)description;
			nsDescription.navStartType = navStartType;
			nsDescription.navStartDelay = navStartDelay;
		}
	}

	/**
	 * @see Order#updateState
	 */
	public void updateState(OrderDescription description, OrderAdapter adapter)
	{
		super.updateState(description, adapter);
		if (description instanceof NavStartOrderDescription)
		{
			NavStartOrderDescription nsDescription = (NavStartOrderDescription)description;
			navStartType = nsDescription.navStartType;
			navStartDelay= nsDescription.navStartDelay;
		}
	}

	/**
	 * @param navStartTypeStr the name of a nav start type
	 * @return the index of the named type, or -1 if it is unknown
	 */
	public static int getNavStartType(String navStartTypeStr)
	{
		for ( int i = 0; i < NAV_START_TYPES.length; i++)
		{
			// The match is exact and case-sensitive, and a null name matches nothing, so the
			// method returns -1.
			if(NAV_START_TYPES[i].equals(navStartTypeStr))
			{
				return i ;
			}
		}
		return -1 ;
	}
}
