/*
 * Builds a heading order description from script fields in one of four variants, chosen by the
 * third field, and prints it back in the matching form. initialiseFromScript consumes source and
 * callsign first. The type keyword then picks a helper that reads the remaining fields, sets the
 * numeric headingType and may add a rejoin fix. headingTypeStr keeps the keyword so getParamString
 * can pick the output layout; setHeadingOrderDescription derives it from headingType instead.
 * POINT handling needs setApplicationContext first, for the projector and the FIX entity manager.
 */
package atcx.scriptedevent.entity.orders.ac;

import atc.common.orders.desc.HeadingOrderDescription;
import atc.common.utilities.FlightPointDescription;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.graphics.ssw.orders.HeadingOrderWindow;
import atcx.scriptedevent.graphics.ssw.orders.OrderCreationPanel;

import gsdk.application.ApplicationContext;
import gsdk.entity.Entity;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Point2D;
import gsdk.utilities.Reporter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
Heading variants:
	
	HEADING,<source>,<callsign>,OPEN,<bearing>
	HEADING,<source>,<callsign>,FIX,<fixName>[,RejoinFix]
	HEADING,<source>,<callsign>,POINT,<pointName>,<latitude>,<longitude>[,RejoinFix]
	HEADING,<source>,<callsign>,DISTANCE,<bearing>,<distance>[,RejoinFix]
 */
public class ScriptedHeadingOrder implements ScriptedOrder
{
	public static final String ORDER_NAME = "HEADING";
	
	public static final String OPEN_HEADING = "OPEN";
	public static final String HEADING_TO_FIX = "FIX";
	public static final String HEADING_TO_POINT = "POINT";
	public static final String HEADING_FOR_DISTANCE = "DISTANCE";
	/**
	 * Lists OPEN, FIX and DISTANCE; POINT is parsed by initialiseFromScript but is not in this
	 * array.
	 */
	public static final String[] HEADING_TYPES = {OPEN_HEADING, HEADING_TO_FIX, HEADING_FOR_DISTANCE};
	
	private HeadingOrderDescription headingOrderDescription;
	/**
	 * Must be set before getParamString, which branches on it.
	 */
	private String headingTypeStr;
	
	private DecimalFormat distanceFormat = new DecimalFormat("##0.0");
	private LatLongPointParser latLongParser;
	private EntityManager fixManager;
	
	public ScriptedHeadingOrder()
	{
		super();
	}
	
	public ScriptedHeadingOrder(ApplicationContext ac)
	{
		setApplicationContext(ac);
	}
	
	/**
	 * The no-arg constructor skips this, leaving latLongParser and fixManager null, and POINT
	 * parsing and printing use them.
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
	{
		latLongParser = new LatLongPointParser(applicationContext.projector);
		fixManager = applicationContext.database.getEntityManager("FIX");
	}
	
	public void initialiseFromScript(String[] params)
	{
		// Only the three shared fields are checked here; each helper checks its own.
		if (params == null || params.length < 3)
		{
			Reporter.Error("ScriptedHeadingOrder: illegal params - " + Arrays.toString(params));
			return;
		}
		
		// A mutable copy is needed because remove(0) on Arrays.asList would throw. Each removal
		// hands on the next field, so the helpers see only what follows the type.
		ArrayList paramList = new ArrayList(Arrays.asList(params));
		
		headingOrderDescription = new HeadingOrderDescription();
		
		// order source and cop...
		headingOrderDescription.source = new Reference((String)paramList.remove(0), "UNIT");
		headingOrderDescription.applicationCOP = new Reference((Entity)null);
		
		headingOrderDescription.callsign = (String)paramList.remove(0);
		
		// heading type...
		headingTypeStr = (String)paramList.remove(0);
		
		// An unrecognised keyword runs no helper and reports nothing. getParamString then prints
		// it followed by an empty field, e.g. "U1,XYZ12,TURN,".
		if (headingTypeStr.equals(OPEN_HEADING))
		{
			setOpenHeadingDescription(headingOrderDescription, paramList);
		} else if (headingTypeStr.equals(HEADING_TO_FIX))
		{
			setHeadingToFixDescription(headingOrderDescription, paramList);
		} else if (headingTypeStr.equals(HEADING_TO_POINT))
		{
			setHeadingToPointDescription(headingOrderDescription, paramList);
		} else if (headingTypeStr.equals(HEADING_FOR_DISTANCE))
		{
			setHeadingForDistanceDescription(headingOrderDescription, paramList);
		}
	}
	
	public String getOrderName()
	{
		return ORDER_NAME;
	}
	
	public HeadingOrderDescription getHeadingOrderDescription()
	{
		return headingOrderDescription;
	}
	
	/**
	 * Type 1 is set by both FIX and POINT parsing, and it maps back only to POINT here. Any other
	 * unknown value is reported and leaves headingTypeStr as it was.
	 */
	public void setHeadingOrderDescription(HeadingOrderDescription description)
	{
		this.headingOrderDescription = description;
		
		// set the type from the description...
		if (headingOrderDescription.headingType == 0)
			headingTypeStr = OPEN_HEADING;
		else if (headingOrderDescription.headingType == 2)
			headingTypeStr = HEADING_FOR_DISTANCE;
		else if (headingOrderDescription.headingType == 1)
			headingTypeStr = HEADING_TO_POINT;
		else
		{
			Reporter.Error("ScriptedHeadingOrder: unknown heading type - " + headingOrderDescription.headingType);
		}
	}
	
	public String getParamString()
	{
		// Example: OPEN with bearing 270 gives "U1,XYZ12,OPEN,270". DISTANCE with bearing 90,
		// distance 4630.0 and rejoin FIXA gives "U1,XYZ12,DISTANCE,90,2.5,FIXA", since 4630.0 ×
		// 0.0005399568034557236 = 2.5, which undoes the 1852.0 factor applied when parsing.
		return
			(headingOrderDescription.source != null ? headingOrderDescription.source.getEntityName() : "") + "," +
			headingOrderDescription.callsign + "," +
			headingTypeStr + "," +
			
			// rest of the params depend on the type...
			(headingTypeStr.equals(OPEN_HEADING) ? Integer.toString(headingOrderDescription.bearing) :
			(headingTypeStr.equals(HEADING_TO_FIX) ? headingOrderDescription.targetDescription.name :
			(headingTypeStr.equals(HEADING_TO_POINT) ? headingOrderDescription.targetDescription.name + "," + latLongParser.getLatLongString(headingOrderDescription.targetDescription.point) :
			(headingTypeStr.equals(HEADING_FOR_DISTANCE) ? Integer.toString(headingOrderDescription.bearing) + "," + distanceFormat.format(headingOrderDescription.distance * 0.0005399568034557236) : "")))) +
			
			// now finally the rejoin point...
			(headingOrderDescription.rejoinDescription != null ? "," + headingOrderDescription.rejoinDescription.name : "");
	}
	
	/**
	 * OPEN takes the bearing as its one field; if that field is missing, the helper returns before
	 * headingType is set.
	 */
	private void setOpenHeadingDescription(HeadingOrderDescription desc, List paramList)
	{
		if (paramList.size() == 0)
		{
			Reporter.Error("ScriptedHeadingOrder: illegal OPEN params - no bearing value");
			return;
		}
		
		desc.headingType = 0;
		
		String brgParam = (String)paramList.remove(0);
		try
		{
			// A bad bearing is reported with headingType already 0 and bearing left as it was.
			desc.bearing = Integer.parseInt(brgParam);
		} catch (NumberFormatException cfe)
		{
			Reporter.Error("ScriptedHeadingOrder: invalid OPEN value = " + brgParam);
		}
	}
	
	/**
	 * FIX takes a target fix name plus an optional rejoin fix; anything after the rejoin is
	 * ignored.
	 */
	private void setHeadingToFixDescription(HeadingOrderDescription desc, List paramList)
	{
		if (paramList.size() == 0)
		{
			Reporter.Error("ScriptedHeadingOrder: illegal FIX params - no Fix value");
			return;
		}
		
		desc.headingType = 1;
		
		desc.targetDescription = new FlightPointDescription(new Reference((String)paramList.remove(0), "FIX"));
		
		if (paramList.size() > 0)
		{
			desc.rejoinDescription = new FlightPointDescription(new Reference((String)paramList.remove(0), "FIX"));
		}
	}
	
	/**
	 * POINT takes a name, latitude and longitude, plus an optional rejoin fix; the target may end
	 * up null if the coordinates don't parse.
	 */
	private void setHeadingToPointDescription(HeadingOrderDescription desc, List paramList)
	{
		if (paramList.size() < 3)
		{
			Reporter.Error("ScriptedHeadingOrder: illegal POINT target params - no name/lat/long value");
			return;
		}
		
		desc.headingType = 1;
		
		String targetName = (String)paramList.remove(0);
		String targetLatStr = (String)paramList.remove(0);
		String targetLongStr = (String)paramList.remove(0);
		desc.targetDescription = getFlightPointDescription(targetName, targetLatStr, targetLongStr);
		
		if (paramList.size() > 0)
		{
			desc.rejoinDescription = new FlightPointDescription(new Reference((String)paramList.remove(0), "FIX"));
		}
	}
	
	/**
	 * DISTANCE takes an integer bearing, a decimal distance and an optional rejoin fix. Each bad
	 * number is reported on its own, while the other is still applied.
	 */
	private void setHeadingForDistanceDescription(HeadingOrderDescription desc, List paramList)
	{
		if (paramList.size() < 2)
		{
			Reporter.Error("ScriptedHeadingOrder: illegal DISTANCE params - no heading/distance value");
			return;
		}
		
		desc.headingType = 2;
		
		String brgParam = (String)paramList.remove(0);
		try
		{
			desc.bearing = Integer.parseInt(brgParam);
		} catch (NumberFormatException cfe)
		{
			Reporter.Error("ScriptedHeadingOrder: invalid DISTANCE brg value = " + brgParam);
		}
		
		String distanceParam = (String)paramList.remove(0);
		try
		{
			// Scaled by 1852.0, so "2.5" becomes 4630.0; getParamString multiplies by the
			// reciprocal to print 2.5 again.
			desc.distance = Double.parseDouble(distanceParam) * 1852.0;
		} catch (NumberFormatException cfe)
		{
			Reporter.Error("ScriptedHeadingOrder: invalid DISTANCE distance value = " + distanceParam);
		}
		
		if (paramList.size() > 0)
		{
			desc.rejoinDescription = new FlightPointDescription(new Reference((String)paramList.remove(0), "FIX"));
		}
	}
	
	/**
	 * Decides between a FIX reference and a projected point; after reporting, it returns null when
	 * the coordinates don't parse.
	 */
	private FlightPointDescription getFlightPointDescription(String name, String latitudeStr, String longitudeStr)
	{
		FlightPointDescription description = null;
		
		// A name that fixManager knows wins over the given coordinates: POINT,FIXA,51.0,0.5 with
		// FIXA known becomes a FIX reference and the coordinates are dropped. A null fixManager
		// skips the lookup.
		if (latitudeStr == null || longitudeStr == null ||
			(fixManager != null && fixManager.getEntity(name) != null))
		{
			// known Fix, or missing position - use Fix ref...
			description = new FlightPointDescription(new Reference(name, "FIX"));
			
		} else
		{
			Point2D targetPoint = null;
			
			try
			{
				targetPoint = latLongParser.getPoint2D(latitudeStr, longitudeStr);
				description = new FlightPointDescription(name, targetPoint);
			} catch (NumberFormatException cfe)
			{
				Reporter.Error("ScriptedHeadingOrder: invalid POINT name = " + name + " lat = " + latitudeStr + " long = " + longitudeStr);
			}
		}
		
		return description;
	}
	
	public OrderCreationPanel getOrderCreationPanel()
	{
		// Each call makes a new HeadingOrderWindow, passing it this order.
		return new HeadingOrderWindow(this);
	}
}
