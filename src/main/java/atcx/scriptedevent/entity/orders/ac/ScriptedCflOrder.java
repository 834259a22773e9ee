/*
 * Builds a CFL order description from the script fields source, callsign, level and climb rate,
 * and prints it back in the same four-field form. getOrderCreationPanel wraps this order in a
 * CflOrderWindow.
 */
package atcx.scriptedevent.entity.orders.ac;

import java.util.Arrays;

import atc.common.orders.desc.CFLOrderDescription;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.graphics.ssw.orders.CflOrderWindow;
import atcx.scriptedevent.graphics.ssw.orders.OrderCreationPanel;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

public class ScriptedCflOrder implements ScriptedOrder
{
	public static final String ORDER_NAME = "CFL";
	
	private CFLOrderDescription cflOrderDescription;
	
	public ScriptedCflOrder()
	{
		super();
	}
	
	public ScriptedCflOrder(ApplicationContext ac)
	{
		setApplicationContext(ac);
	}
	
	public void setApplicationContext(ApplicationContext applicationContext)
	{
		// nothing
	}
	
	public void initialiseFromScript(String[] params)
	{
		// Fewer than four fields is reported and leaves any earlier description in place; fields
		// past the fourth are ignored.
		if (params == null || params.length < 4)
		{
			Reporter.Error("ScriptedCflOrder: illegal params - " + Arrays.toString(params));
			return;
		}
		
		cflOrderDescription = new CFLOrderDescription();
		
		// order source and cop...
		cflOrderDescription.source = new Reference(params[0], "UNIT");
		cflOrderDescription.applicationCOP = new Reference((Entity)null);
		
		cflOrderDescription.callsign = params[1];
		try
		{
			// A bad level is reported but parsing continues, leaving level as the new description
			// set it.
			cflOrderDescription.level = Integer.parseInt(params[2]);
		} catch (NumberFormatException cfe)
		{
			Reporter.Error("ScriptedCflOrder: invalid CFL (" + params[2] + ")");
		}
		
		try
		{
			cflOrderDescription.climbRate = Integer.parseInt(params[3]);
			// Zero is stored as -101010101, and getParamString prints that value as 0, so "0"
			// round-trips while the description never holds a literal 0 rate.
			if (cflOrderDescription.climbRate == 0)
				cflOrderDescription.climbRate = -101010101;
		} catch (NumberFormatException cfe)
		{
			Reporter.Error("ScriptedCflOrder: invalid ROCD (" + params[3] + ")");
		}
	}
	
	public String getOrderName()
	{
		return ORDER_NAME;
	}
	
	public CFLOrderDescription getCflOrderDescription()
	{
		return cflOrderDescription;
	}
	
	public void setCflOrderDescription(CFLOrderDescription description)
	{
		this.cflOrderDescription = description;
	}
	
	/**
	 * Source is left empty when null, so the string always holds four fields.
	 */
	public String getParamString()
	{
		// Example: source U1, callsign XYZ12, level 350 and a stored rate of -101010101 give
		// "U1,XYZ12,350,0". A description must be set first.
		return 
			(cflOrderDescription.source != null ? cflOrderDescription.source.getEntityName() : "") + "," +
			cflOrderDescription.callsign + "," +
			cflOrderDescription.level + "," +
			(cflOrderDescription.climbRate == -101010101 ? 0 : cflOrderDescription.climbRate);
	}
	
	public OrderCreationPanel getOrderCreationPanel()
	{
		return new CflOrderWindow(this);
	}
}
