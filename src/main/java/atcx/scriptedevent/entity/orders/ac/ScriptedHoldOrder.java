/*
 * Builds a hold order description from the script fields source, callsign, hold point name and
 * duration, and prints it back in that four-field form. getOrderCreationPanel wraps this order in
 * a HoldOrderWindow.
 */
package atcx.scriptedevent.entity.orders.ac;

import atc.common.orders.desc.HoldOrderDescription;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.graphics.ssw.orders.HoldOrderWindow;
import atcx.scriptedevent.graphics.ssw.orders.OrderCreationPanel;

import gsdk.application.ApplicationContext;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Arrays;

public class ScriptedHoldOrder implements ScriptedOrder
{
	public static final String ORDER_NAME = "HOLD";
	
	private HoldOrderDescription holdOrderDescription;
	
	public ScriptedHoldOrder()
	{
		super();
	}
	
	public ScriptedHoldOrder(ApplicationContext ac)
	{
		setApplicationContext(ac);
	}
	
	public void setApplicationContext(ApplicationContext applicationContext)
	{
		// nothing
	}
	
	public void initialiseFromScript(String[] params)
	{
		// Fewer than four fields is reported and leaves any earlier description in place; extra
		// fields are ignored.
		if (params == null || params.length < 4)
		{
			Reporter.Error("ScriptedHoldOrder: illegal params - " + Arrays.toString(params));
			return;
		}
		
		// Copied because Arrays.asList is fixed size; each remove(0) takes the next field.
		ArrayList paramList = new ArrayList(Arrays.asList(params));
		
		holdOrderDescription = new HoldOrderDescription();
		
		// order source and cop...
		holdOrderDescription.source = new Reference((String)paramList.remove(0), "UNIT");
		// Unlike the other orders, applicationCOP is set from the hold point below rather than
		// from a null entity.
		holdOrderDescription.callsign = (String)paramList.remove(0);
		
		// could be either a Hold or a FIX (at which the hold's located)
		String holdPointName = (String)paramList.remove(0);
		
		holdOrderDescription.applicationCOP = new Reference(holdPointName, "FIX");
		// One name feeds both references, typed FIX for applicationCOP and HOLD for hold.
		holdOrderDescription.hold = new Reference(holdPointName, "HOLD");
		
		// duration...
		String durationStr = (String)paramList.remove(0);
		try
		{
			// A bad duration is reported, and the other fields stay set.
			holdOrderDescription.duration = Integer.parseInt(durationStr);
		} catch (NumberFormatException cfe)
		{
			Reporter.Error("ScriptedHoldOrder: invalid duration (" + durationStr + ")");
		}
	}
	
	public String getOrderName()
	{
		return ORDER_NAME;
	}
	
	public HoldOrderDescription getHoldOrderDescription()
	{
		return holdOrderDescription;
	}
	
	public void setHoldOrderDescription(HoldOrderDescription description)
	{
		this.holdOrderDescription = description;
	}
	
	/**
	 * Prints the HOLD reference name; source is left empty when null.
	 */
	public String getParamString()
	{
		// Example: "U1,XYZ12,HOLDA,10". The name comes from hold, which must be non-null; parsing
		// the string again rebuilds both references from that one name.
		return (holdOrderDescription.source != null ? holdOrderDescription.source.getEntityName() : "") + "," +
			holdOrderDescription.callsign + "," +
			holdOrderDescription.hold.entityName + "," +
			holdOrderDescription.duration;
	}
	
	public OrderCreationPanel getOrderCreationPanel()
	{
		return new HoldOrderWindow(this);
	}
}
