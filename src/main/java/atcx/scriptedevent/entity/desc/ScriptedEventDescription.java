/*
 * Plain data for one scripted event: order time, target agent name, order name, and a raw
 * comma-separated parameter string that ScriptedEvent splits.
 */
package atcx.scriptedevent.entity.desc;

import gsdk.entity.EntityDescription;

public class ScriptedEventDescription extends EntityDescription
{
	public double orderTime;
	public String orderTarget;
	public final String orderName;
	public final String params;

	public ScriptedEventDescription(double orderTime,
							String orderTarget,
							String orderName,
							String params)
	{
		this.orderTime = orderTime;
		this.orderTarget = orderTarget;
		this.orderName = orderName;
		this.params = params;
	}
}
