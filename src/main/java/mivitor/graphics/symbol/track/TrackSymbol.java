/*
 * Track symbol that adds an optional aide-memoire ring, a thick circle in the palette's
 * aide-memoire colour. drawComponent paints the marker first and the ring over it, and
 * toggleAideMemoire and setAideMemoire switch the ring on and off. The class declares its own
 * listener list and forwarding listener, and leaves fireSymbolListeners to subclasses.
 */
package mivitor.graphics.symbol.track;

import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;
import mivitor.graphics.symbol.AircraftSymbol;
import mivitor.graphics.symbol.AircraftSymbolListener;

import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;

/**
 * The TrackSymbol serves to identify a single aircraft behaviour at a point
 * in time. The aircraft track is usually represented by a collection of TrackSymbols.
 */
public abstract class TrackSymbol extends AircraftSymbol
{
	private static final Color LEADER=Color.pink;

	public Color getLeaderColour() {
		return LEADER;
	}
	
	/**
	 * Starts false, so no ring is drawn until it is set or toggled.
	 */
	private boolean aideMemoire;
	private static final int AIDE_MEMOIRE_CIRCLE_EXTENSION=4;
	private static final float LINE_THICKNESS=2f;
	private static final Stroke thickStroke=new BasicStroke(LINE_THICKNESS);
	private static final Stroke normalStroke=new BasicStroke();
	private static final Color AIDE_MEMOIRE=
							AwsPalette.getLogicalColour(null, "AC_SYMBOL_AIDE_MEMOIRE");
												
	public class SymbolListener implements ValueChosenListener {
		public void valueChosen(ValueChosenEvent valueChosenEvent) {
			fireSymbolListeners(valueChosenEvent);
		}
	}
	public SymbolListener symbolListener=new SymbolListener();
	
	/**
	 * This field hides AircraftSymbol.symbolListeners. Code in this class and its subclasses reads
	 * this list, not the inherited one.
	 */
	public ArrayList symbolListeners=new ArrayList();
	
	public void addSymbolListener(TrackSymbolListener tsl){
		symbolListeners.add(tsl);
	}
	
	public void removeSymbolListener(AircraftSymbolListener asl){
		if(symbolListeners.indexOf(asl)!=-1){
			symbolListeners.remove(symbolListeners.indexOf(asl));
		}
	}

	protected abstract void fireSymbolListeners(ValueChosenEvent valueChosenEvent);
	/**************************************************************************
	 * Sets the leader connection type after setting a label.
	 */	
	public void setIdentifyingLabel(AwsGenericButton label, Color background){
		super.setIdentifyingLabel(label, background);
		setLeaderConnectionType(3);		
	}

	public void drawComponent(Graphics g)
	{		
		// The base drawing comes first, so the ring is painted on top of it.
		super.drawComponent(g);
		drawAideMemoire(g);
	}

	public void toggleAideMemoire(){ aideMemoire=!aideMemoire;}

	public void setAideMemoire(boolean onoff){ aideMemoire=onoff;}

	/**
	 * Draws a thick circle around the symbol when the aide memoire is on.
	 */
	protected void drawAideMemoire(Graphics g) {
		if (aideMemoire) {
			int xAbs=getWindowX();
			int yAbs=getWindowY();
			// The cast applies to getWidth() before the integer halving. For example, a width of
			// 21 gives 10 + 4 = 14, so the oval starts 14 pixels left of and above the window
			// point and spans 28 by 28.
			int extendedRadius=(int)getWidth()/2
								+AIDE_MEMOIRE_CIRCLE_EXTENSION;
			Graphics2D g2D=(Graphics2D)g;
			g.setColor(AIDE_MEMOIRE);
			g2D.setStroke(thickStroke);
			g.drawOval(xAbs-extendedRadius, yAbs-extendedRadius,
						extendedRadius*2, extendedRadius*2);
			// Restores the default stroke so later drawing on the same Graphics is not thick. The
			// colour is left as set.
			g2D.setStroke(normalStroke);
		}
	}

}
