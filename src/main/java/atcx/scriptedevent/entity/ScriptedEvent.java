/*
 * Binds one scripted order to the server agent named by its target. The constructor resolves the
 * agent through an AgentResolver and asks it to build the order. execute later hands that order
 * back to the same agent.
 */
package atcx.scriptedevent.entity;

import atcx.scriptedevent.entity.desc.ScriptedEventDescription;
import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.server.agents.AgentResolver;
import atcx.scriptedevent.server.agents.ServerAgent;

import gsdk.entity.EntityImpl;
import gsdk.utilities.Reporter;

public class ScriptedEvent extends EntityImpl
{
	public static final String TYPE_ID = "ScriptedEvent";

	private double orderTime;
	private String orderTarget;
	private ScriptedEventDescription description;
	private ScriptedOrder scriptedOrder;
	private ServerAgent serverAgent;

	public ScriptedEvent(ScriptedEventDescription description, AgentResolver agentResolver)
	{
		this.description = description;

		// Copied once, so later writes to the description's public fields don't change
		// getOrderTime or getOrderTarget.
		orderTime = description.orderTime;
		orderTarget = description.orderTarget;

		serverAgent = agentResolver.getServerAgent(orderTarget);
		if (serverAgent != null)
		{
			// Null params pass a null array; String.split drops trailing empty strings, so
			// "U1,XYZ12,FIXA," yields three fields, while a leading empty source is kept.
			scriptedOrder = serverAgent.getScriptedOrder(description.orderName, description.params == null ? null : description.params.split(","));
		} else
		{
			Reporter.Error("ScriptedEvent: no agent found, name = " + orderTarget);
		}
	}

	public void execute()
	{
		// Runs only when both agent and order resolved; otherwise it reports a warning and does
		// nothing.
		if (scriptedOrder != null && serverAgent != null)
			serverAgent.execute(scriptedOrder);
		else
			Reporter.Warning("ScriptedEvent: ignoring unresolved order, order = " + description.orderTarget + "/" + description.orderName + "/" + description.params);
	}

	public double getOrderTime()
	{
		return orderTime;
	}

	public String getOrderTarget()
	{
		return orderTarget;
	}

	public ScriptedOrder getScriptedOrder()
	{
		return scriptedOrder;
	}

	public ScriptedEventDescription getDescription()
	{
		return description;
	}
}
