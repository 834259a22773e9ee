/*
 * Builds a direct-to order description from the script fields source, callsign and fix name, and
 * prints it back as the same three comma-separated fields. getOrderCreationPanel wraps this order
 * in a DirectToOrderWindow.
 */
package atcx.scriptedevent.entity.orders.ac;

import atc.common.orders.desc.DirectToOrderDescription;
import atc.common.utilities.FlightPointDescription;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.graphics.ssw.orders.DirectToOrderWindow;
import atcx.scriptedevent.graphics.ssw.orders.OrderCreationPanel;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.Reference;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Arrays;

public class ScriptedDirectToOrder implements ScriptedOrder
{
	public static final String ORDER_NAME = "DIRECT";
	
	private DirectToOrderDescription directToOrderDescription;
	
	public ScriptedDirectToOrder()
	{
		super();
	}
	
	public ScriptedDirectToOrder(ApplicationContext ac)
	{
		setApplicationContext(ac);
	}
	
	/**
	 * No context is needed; both constructors leave the order empty until initialiseFromScript or
	 * the setter runs.
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
	{
		// nothing
	}
	
	public void initialiseFromScript(String[] params)
	{
		// Exactly three fields are expected. More than three is reported but still parsed from the
		// first three; fewer is reported and stops.
		if (params == null || params.length != 3)
			Reporter.Error("ScriptedDirectOrder: illegal params - " + Arrays.toString(params));
		if (params == null || params.length < 3)
			return;
		
		// Arrays.asList is fixed size, so a copy is needed for remove(0), which consumes fields in
		// order.
		ArrayList paramList = new ArrayList(Arrays.asList(params));
		
		directToOrderDescription = new DirectToOrderDescription();
		
		// order source and cop...
		directToOrderDescription.source = new Reference((String)paramList.remove(0), "UNIT");
		directToOrderDescription.applicationCOP = new Reference((Entity)null);
		
		directToOrderDescription.callsign = (String)paramList.remove(0);
		String targetName = (String)paramList.remove(0);
		// The target is always a FIX reference by name; no coordinates are read.
		directToOrderDescription.flightPointDescription =
			new FlightPointDescription(new Reference(targetName, "FIX"));
	}
	
	public String getOrderName()
	{
		return ORDER_NAME;
	}
	
	public DirectToOrderDescription getDirectToOrderDescription()
	{
		return directToOrderDescription;
	}
	
	public void setDirectToOrderDescription(DirectToOrderDescription description)
	{
		this.directToOrderDescription = description;
	}
	
	/**
	 * Source is left empty when null, so the remaining fields keep their places.
	 */
	public String getParamString()
	{
		// Example: source U1, callsign XYZ12 and point FIXA give "U1,XYZ12,FIXA". The description
		// must have a flight point set.
		return (directToOrderDescription.source != null ? directToOrderDescription.source.getEntityName() : "") + "," +
			directToOrderDescription.callsign + "," +
			directToOrderDescription.flightPointDescription.name;
	}
	
	public OrderCreationPanel getOrderCreationPanel()
	{
		return new DirectToOrderWindow(this);
	}
}
