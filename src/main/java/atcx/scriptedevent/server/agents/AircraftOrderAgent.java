package atcx.scriptedevent.server.agents;

import atc.common.orders.desc.OrderDescription;

import atcx.scriptedevent.entity.orders.ac.ScriptedCflOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedDirectToOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedHeadingOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedHoldOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedInterceptLocaliserOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedNavStartOrder;
import atcx.scriptedevent.entity.orders.ac.ScriptedSpeedOrder;

import gsdk.scenario.Scenario;

/**
 * Contains the methods for all the available aircraft order types.
 * 
 * Super class for shared functionality of the aircraft agents.
 */
public abstract class AircraftOrderAgent extends ServerAgent
{
	/** Map the allowed events to their required method alias definition */
	private static final MethodAliasDefinition[] methodAliasDefinitions = new MethodAliasDefinition[]
    {
        new MethodAliasDefinition("setCfl", "CFL", ScriptedCflOrder.class),
        new MethodAliasDefinition("setDirectTo", "DIRECT", ScriptedDirectToOrder.class),            
        new MethodAliasDefinition("setSpeed", "SPEED", ScriptedSpeedOrder.class),            
        new MethodAliasDefinition("setHeading", "HEADING", ScriptedHeadingOrder.class),            
        new MethodAliasDefinition("acquireIls", "CAPTURE_ILS", ScriptedInterceptLocaliserOrder.class),
        new MethodAliasDefinition("setHold", "HOLD", ScriptedHoldOrder.class),
        new MethodAliasDefinition("navStart", "NAVSTART", ScriptedNavStartOrder.class)
    };

	/**
	 * Public default constructor.
	 */
	public AircraftOrderAgent ()
	{
		
	}

	/**
	 * Construct the agent for the given scenario. 
	 */
	public AircraftOrderAgent (Scenario scenario)
	{
		super (scenario);
	}

	/**
	 * Returns the array of MethodAliasDefinitions containing the aliases and 
	 * ScriptedOrder class this method can handle. This will be provided to 
	 * ServerAgent to construct a method lookup map.
	 * 
	 * @return MethodAliasDefinition[] containing the aliases and ScriptedOrder 
	 * class used by the method
	 */
	protected MethodAliasDefinition[] getMethodAliasDefinitions()
	{
		// One static array is shared by every aircraft agent, so AIR, GROUND and AIR_AND_GROUND
		// all offer the same seven commands. Each entry pairs a method of this class with a script
		// command and the order class that method takes, so method names and parameter types must
		// stay in step.
		return methodAliasDefinitions;
	}
	
	/**
	 * Sets the CFL level of the aircraft.
	 * 
	 * @param scriptedOrder Contains the details of the CFL to set.
	 */
	public void setCfl (ScriptedCflOrder scriptedOrder)
	{
		executeOrder (scriptedOrder.getCflOrderDescription ());
	}
	
	/**
	 * Sets the target navaid.
	 * 
	 * @param scriptedOrder Contiains the details of the target navaid.
	 */
	public void setDirectTo (ScriptedDirectToOrder scriptedOrder)
	{
		executeOrder (scriptedOrder.getDirectToOrderDescription ());
	}
	
	/**
	 * Set a speed order.
	 * 
	 * @param scriptedOrder Details of the speed order to set.
	 */
	public void setSpeed (ScriptedSpeedOrder scriptedOrder)
	{
		executeOrder (scriptedOrder.getSpeedOrderDescription ());
	}
	
	/**
	 * Set the aircraft to turn onto the given heading.
	 * 
	 * @param scriptedOrder Details of where the orders should be sent.
	 */
	public void setHeading (ScriptedHeadingOrder scriptedOrder)
	{
		executeOrder (scriptedOrder.getHeadingOrderDescription ());
	}
	
	/**
	 * Instructs the traffic to capture and follow the localiser.
	 * 
	 * @param interceptLocaliserOrder Details of the localiser order.
	 */
	public void acquireIls (ScriptedInterceptLocaliserOrder interceptLocaliserOrder)
	{
		executeOrder (interceptLocaliserOrder.getInterceptLocaliserOrderDescription ());
	}
	
	/**
	 * Sets an aircraft to hold at the given navaid.
	 * 
	 * @param scriptedOrder Details of where the orders should be sent.
	 */
	public void setHold (ScriptedHoldOrder scriptedOrder)
	{
		executeOrder (scriptedOrder.getHoldOrderDescription ());
	}

	/**
	 * Calls the Aircraft Navigation startup order.
	 * 
	 * @param navStartOrder Details of the navigation startup order.
	 */
	public void navStart (ScriptedNavStartOrder navStartOrder)
	{
		executeOrder (navStartOrder.getNavStartOrderDescription ());
	}

	/**
	 * Subclasses decide which controller receives the description; each order method above passes
	 * through exactly one call here.
	 */
	protected abstract void executeOrder(OrderDescription desc);
}
