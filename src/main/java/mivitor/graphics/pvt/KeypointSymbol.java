/*
 * Draws one flight keypoint as a polygon button with a text label, placed either in plan view at
 * world (x, y) or in a vertical profile at world (time, altitude). The constructor fixes the view
 * type and picks a base colour from the keypoint category and its constraint. The widgets are
 * built only in validate, once the pane is initialised, so the symbol and label stay null until
 * then. Moving the pointer onto the symbol schedules a keypoint selection event and a geographic
 * info event on the shared scheduler. highlightSymbol then switches between the base colour and a
 * brighter shade of it.
 */
package mivitor.graphics.pvt;

import atc.common.utilities.DataFormatter;
import atc.tools.pvt.event.DisplayKeypointSelectionEvent;
import atc.tools.pvt.event.GeoInfoEvent;
import atc.tools.pvt.util.SectorCrossingKeypoint;
import atc.tools.pvt.util.SimpleKeypoint;
import atc.tools.pvt.util.UnitCrossingKeypoint;

import mivitor.graphics.label.DisplayLabel;

import gsdk.aws.AwsPane;
import gsdk.aws.AwsPolygonButton;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventScheduler;
import gsdk.geometry.Point4D;
import gsdk.trajectory.ConstraintPoint;

import java.awt.Color;
import java.awt.Font;
import java.awt.Polygon;

public class KeypointSymbol extends AwsPane
{
	/**
	 * View types: HORIZONTAL places the symbol at world (x, y), VERTICAL at world (time t,
	 * altitude z).
	 */
	public static final int HORIZONTAL=1;
	public static final int VERTICAL=2;
	
	private SimpleKeypoint keypoint;
	private int type;
	
	/**
	 * Stroke thickness given to the polygon in validate.
	 */
	private float thickness;
	
	private Font font;
	
	private DisplayLabel label;
	private AwsPolygonButton symbol;	
	/**
	 * Base colour set in the constructor; highlighting derives a brighter shade from it and never
	 * overwrites it.
	 */
	private Color symbolColor;
	
	/**
	 * Receives the selection and info events sent when the pointer enters the symbol.
	 */
	private EventScheduler scheduler;
	
	public KeypointSymbol(SimpleKeypoint keypoint, int type, AwsWindow father,EventScheduler eventManager) 
	{
		super(father, "KeypointSymbol "+keypoint.getName());		
		this.setDynamicContainer(true);
		
		scheduler = eventManager;
		
		thickness = PVTDefaults.DEFAULT_THICKNESS;
		font = PVTDefaults.DEFAULT_FONT;
		
		
		this.keypoint = keypoint;
		
		// Any other value is rejected here, so validate always takes one of the two placement
		// branches.
		if(type==HORIZONTAL || type==VERTICAL)
			this.type = type;		
		else
			throw new IllegalArgumentException("Valid values for KeypointSymbol type are " +
							"KeypointSymbol.HORIZONTAL and KeypointSymbol.VERTICAL");	
		
		// keypoint types: 0 waypoint, 1 simple keypoint, 2 sector crossing, 3 unit crossing
		if(keypoint.getType() == 3 || 
				keypoint.getType() == 2)
		{
			
			symbolColor = PVTDefaults.CROSSING_POINT_COLOR;
		}
		else if(keypoint.getType() == 1)
		{
			symbolColor = PVTDefaults.KEYPOINT_COLOR;
		}
		else if(keypoint.getType() == 0)
		{
			// For waypoints, COP or projected COP takes precedence over agreement, and a waypoint
			// with no constraint gets the plain waypoint colour.
			if(keypoint.getConstraint()!=null && (keypoint.getConstraint().isCOP()||keypoint.getConstraint().isProjectedCOP())) 
			{
				symbolColor = PVTDefaults.COP_COLOR; 
			}
			else if(keypoint.getConstraint()!=null && keypoint.getConstraint().isAgreement())			
			{
				symbolColor = PVTDefaults.AGREEMENT_FIX_COLOR;
			}
			else
			{
				symbolColor = PVTDefaults.WAYPOINT_COLOR;
			}
		}	
	}//end of: KeypointSymbol	
	
	
	public void validate()
	{
		// Until the pane is initialised nothing is built, so symbol and label remain null.
		if (!isInitialised())
		    return;
		
		Point4D location = keypoint.getPoint4D();
								
		if(type==HORIZONTAL)
			setWorldLocation(location.x,location.y);
		else if(type==VERTICAL)
			setWorldLocation(location.t,location.z);
		
		super.validate(); 
		   		
		
		symbol = new AwsPolygonButton();
		this.addWidget(symbol);
		
		
		//the shape of the symbol depends on the keypoint type
		Polygon p = new Polygon();
					
		if((keypoint.getType() == 3) || 
				(keypoint.getType() == 2))
		{
			if (type == HORIZONTAL) 
			{
				// Crossing in plan view: a bar 1 unit wide and 80 tall, centred on the point.
				p.addPoint(1, 40);
				p.addPoint(1, -40);
				p.addPoint(0, -40);
				p.addPoint(0, 40);

				symbol.setPolygon(p);
			}
			else if(type == VERTICAL)
			{
				// Unlike the fixed-size shapes elsewhere, these points are world values (crossing
				// time, max and min altitude) truncated to int, so the symbol is not centred and
				// uses variable scale.
				symbol.setCentred(false);			

				//draw top and bottom altitudes for the crossing keypoint				
				
				if(keypoint.getType() == 3)
				{
					// Type 3 is cast to UnitCrossingKeypoint; a keypoint of another class with
					// that type code would throw ClassCastException.
					UnitCrossingKeypoint uck = (UnitCrossingKeypoint)keypoint;
					
					p.addPoint((int)uck.getPoint4D().t, (int)uck.getMaxAltitude());
					p.addPoint((int)uck.getPoint4D().t, (int)uck.getMinAltitude());
				}
				else
				{
					SectorCrossingKeypoint sck = (SectorCrossingKeypoint)keypoint;
					
					p.addPoint((int)sck.getPoint4D().t, (int)sck.getMaxAltitude());
					p.addPoint((int)sck.getPoint4D().t, (int)sck.getMinAltitude());					
				}
																						
				symbol.setVariableScale(true);
				symbol.setPolygon(p,true);
			}							
		}
		else if (keypoint.getType() == 1) 
		{
			// Simple keypoint: a triangle 10 units wide and 9 tall around the origin.
			p.addPoint(0,-4);
			p.addPoint(-5, 5);
			p.addPoint(5,5);

			symbol.setPolygon(p);
		}
		else if (keypoint.getType()==0) 
		{
			ConstraintPoint constraint = keypoint.getConstraint();
			
			// A waypoint carrying any altitude, forward altitude, cancel speed, time or speed
			// constraint is drawn as a diamond 10 tall; any other waypoint uses the outline below.
			if(constraint!=null && 
					(constraint.isAltitudeConstraint() ||
					constraint.isForwardAltitudeConstraint() ||
					constraint.isCancelSpeedConstraint() ||
					constraint.isTimeConstraint() ||
					constraint.isSpeedConstraint()) )
			{
				p.addPoint(0,0);
				p.addPoint(5, 5);
				p.addPoint(0,10);			
				p.addPoint(-5, 5);				
			}
			else
			{
				// Outline: a stem from the origin to y=4, then a box from (-4,4) to (4,12), closed
				// back at (0,4).
				p.addPoint(0,0);
				p.addPoint(0, 4);
				p.addPoint(-4, 4);
				p.addPoint(-4, 12);  
				p.addPoint(4, 12);
				p.addPoint(4,4);

				p.addPoint(0, 4);
			}							

			symbol.setPolygon(p);
		}
		
    // The symbol sits on the same world point the pane was given above.
    if(type == HORIZONTAL)
      symbol.setWorldLocation(keypoint.getPoint4D().x,keypoint.getPoint4D().y);
    else if(type == VERTICAL)
      symbol.setWorldLocation(keypoint.getPoint4D().t,keypoint.getPoint4D().z);
    symbol.setUseWorldCoordinates(true);
    setSymbolColor(symbolColor);
    symbol.setThickness(thickness);
    // Transparent by default; highlightSymbol(true) makes it opaque.
    symbol.setTransparent(true);
   
    label = new DisplayLabel(this, "label");
    this.addWidget(label);
    // Hidden until a caller uses showLabel; only the symbol reacts to the pointer, since the
    // listener is attached to it alone.
    label.setVisible(false);
    label.setTransparent(true);
    label.setShadow(false);
    label.setSensitive(false);
    // setFont may have stored null, in which case the label keeps its own font.
    if(font !=null)
      label.setFont(font);
    
    if(keypoint.getType() == 2)
    {
    	SectorCrossingKeypoint sck = (SectorCrossingKeypoint)keypoint;
    	label.setLines(new String[]{sck.getSectorName()},PVTDefaults.CROSSING_LABEL_COLOR);
    }
    else if( keypoint.getType() == 3)
    {
    	UnitCrossingKeypoint uck = (UnitCrossingKeypoint)keypoint;
    	// Two lines: the source unit, then " => " followed by the destination unit.
    	label.setLines(new String[]{uck.getFromUnitName(),(" => "+uck.getToUnitName())},PVTDefaults.CROSSING_LABEL_COLOR);
    }    
    else if(keypoint.getType() == 1)
    {
    	// Simple keypoints show latitude and longitude on two lines instead of a name.
    	label.setLines(new String[]{
    			keypoint.getLatLong().getLatitudeStr(),
    			keypoint.getLatLong().getLongitudeStr()},PVTDefaults.KEYPOINT_LABEL_COLOR);
    }
    else if(keypoint.getType() == 0)
    {
    	label.setLines(new String[]{keypoint.getName()},PVTDefaults.WAYPOINT_LABEL_COLOR);  
    }    
    
    label.setLocation(4,4);  
    
    symbol.setSensitive(true);
 	symbol.addMotionListener(new MotionListener());   
	}
	
	/**
	 * Can be called before validate: the font is stored and applied when the label is created.
	 */
	public void setFont(Font font)
	{
		this.font = font;
		if(label!=null)		
			label.setFont(font);
	}
	
	
	/**
	 * Needs validate to have run on an initialised pane, because the label is created there.
	 */
	public void showLabel(boolean visibility)
	{
		label.setVisible(visibility);
	}
	
	
	/**
	 * Does nothing before the symbol exists; otherwise toggles between brighter-and-opaque and
	 * base-colour-and-transparent.
	 */
	public void highlightSymbol(boolean highlight)
	{
		if(symbol!=null)
		{
			if(highlight)					
				setSymbolColor(symbolColor.brighter());
			else
				setSymbolColor(symbolColor);
			
			symbol.setTransparent(!highlight);
		}
	}
	
	
	public String toString()
	{
		return keypoint.toString();
	}
	
	/**
	 * One colour for the fill and both shadow colours.
	 */
	private void setSymbolColor(Color color)
	{
		symbol.setColour(color);
		symbol.setTopShadowColour(color);
		symbol.setBottomShadowColour(color);
	}
	
	/**
	 * On entry, selects the keypoint and publishes its position; exited does nothing, so leaving
	 * the symbol sends no event.
	 */
	private final class MotionListener extends AwsMotionAdaptor 
	{
		public void entered(AwsEvent event) 
		{
			DisplayKeypointSelectionEvent selEvt = new DisplayKeypointSelectionEvent(keypoint,true);
			scheduler.scheduleNow(selEvt);
			
			String info = null;
			
			// Crossing points send null info text; other keypoints send flight level, formatted
			// time and climb rate.
			if(!(keypoint.getType() == 3) && 
					!(keypoint.getType() == 2))
			{
				String flStr = DataFormatter.formatFL(keypoint.getPoint4D().z);
				String timeStr = getTimeManager().getTimeString(keypoint.getPoint4D().t);
				// The int cast applies before the multiplication, so a climb rate of 12.7 becomes
				// 12 and then 720.
				String rocdString = Integer.toString((int)keypoint.getWaypoint().getClimbRate()*60);
			
				info = "z = "+flStr+" "+"time = "+timeStr+" rocd = "+rocdString;
			}
			// Sent for every keypoint, carrying its latitude and longitude even when info is null.
			GeoInfoEvent infoEvt = new GeoInfoEvent(keypoint.getLatLong(),info);
			scheduler.scheduleNow(infoEvt);
		}
		
		public void exited(AwsEvent evt){}
		
	}//end of: private final class

}//end of: KeypointSymbol
