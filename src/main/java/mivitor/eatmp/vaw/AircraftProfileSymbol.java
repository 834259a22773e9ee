package mivitor.eatmp.vaw;

import atc.fm.entity.Flight;

import mivitor.eatmp.symbol.HeadingVectorChangeEvent;
import mivitor.screenmanager.EATMPScreenManager;

import gsdk.aws.AwsMarker;
import gsdk.aws.panel.AwsScreenManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsPathDetails;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** This class is a VAW Track Symbol. It shows the current track
 * information of the attached aircraft.
 */
public class AircraftProfileSymbol extends AwsMarker
{

	// default colors for the symbol
	private static final Color COLOR =
		AwsPalette.getLogicalColour(null, "AC_PROFILE_SYMBOL_COLOUR");
	private static final Color HIGHLIGHT_COLOUR =
		AwsPalette.getLogicalColour(null, "AC_PROFILE_SYMBOL_HIGHLIGHT");
	private static final Color HEADING_COLOUR =
		AwsPalette.getLogicalColour(null, "AC_PROFILE_SYMBOL_HEADING");
	private static final int RADIUS = 4;
	private static final Color HEADING_HIGHLIGHT_COLOUR =
		AwsPalette.getLogicalColour(null, "AC_PROFILE_SYMBOL_HEADING_HIGHLIGHT");
	private Rectangle clipArea;

	private Flight flight;
	/**
	 * Kept so destroy can unregister the listener that validate registers.
	 */
	private SubscriptionID headingChangeSubscription;

	//detects heading vector length changes and causes the heading
	//vector to be updated accordingly
	private class SymbolChangeListener
		implements EventListener
	{

		@Override
		public void notify(EventObject e)
		{
			//heading vector change event.
			if (e instanceof HeadingVectorChangeEvent)
			{
				HeadingVectorChangeEvent event = (HeadingVectorChangeEvent) e;
				AwsPathDetails pathDetails = getPathDetails();
				// Applies the new length, then asks for a redraw so the vector changes on screen.
				pathDetails.setDisplayHeadingVector(event.getNewLength());
				requestUpdate();
			}
		}

	}

	@Override
	public void validate()
	{
		// Nothing is set up until the marker is initialised; later calls repeat the whole setup.
		if (isInitialised())
		{
			super.validate();
			// The entity must be a Flight; any other entity fails this cast.
			flight = (Flight) getEntity();
			setName(new StringBuilder("APSSymbol").append(flight.getCallsign()).toString());
	
			setBackground(COLOR);
			setHighlightOnEntry(true);
			setHighlightColour(HIGHLIGHT_COLOUR);
			// RADIUS 4 gives an 8 by 8 symbol.
			setSize(RADIUS * 2, RADIUS * 2);
			setShadow(false);
	
			flight.addAssociation(this);
	
			Position AircraftPos = flight.getPosition();
			// The symbol is placed by time (t) on x and altitude (z) on y, the same as in update.
			setWorldLocation(AircraftPos.t, AircraftPos.z);
	
			// Construct the PathDetails object for this symbol
			AircraftProfilePathDetails pathDetails =
				new AircraftProfilePathDetails(flight, this);
	
			pathDetails.setHeadingColour(HEADING_COLOUR);
			pathDetails.setHeadingHighlightColour(HEADING_HIGHLIGHT_COLOUR);
	
			//get the heading vector length and sitrail length from the
			//EATMPScreenManager.
			AwsScreenManager sm = getDisplay().getPanelManager().getScreenManager();
			// Lengths come only from an EATMPScreenManager; any other screen manager leaves the
			// path details at their defaults.
			if (sm instanceof EATMPScreenManager)
			{
				EATMPScreenManager screenManager = (EATMPScreenManager) sm;
				pathDetails.setDisplayHeadingVector(
					screenManager.getHeadingVectorLength());
				pathDetails.setDisplayTrailHistory(screenManager.getTrailHistoryLength());
			}
			setPathDetails(pathDetails);
	
			//register for the heading vector length change events.
			SymbolChangeListener changeListener = new SymbolChangeListener();
			headingChangeSubscription =
				getEntity().getEventManager().registerForEvent(
					HeadingVectorChangeEvent.class.getName(),
					changeListener);
		}
	}

	/// Updates the symbol
	@Override
	public void update(Position pos)
	{
		super.update(pos);
		setWorldLocation(pos.t, pos.z);
	}

	//overriden so that drawing is clipped to the clip area
	@Override
	public void drawComponent(Graphics g)
	{
		// The previous clip is restored after drawing, even when no clip area is set, so later
		// drawing on g is not clipped to this symbol.
		Rectangle oldClip = g.getClipBounds();
		if (clipArea != null)
		{
			g.setClip(clipArea);
		}
		super.drawComponent(g);
		g.setClip(oldClip);

	}

	//unregisters the heading vector listener before the symbol is destroyed
	@Override
	public void destroy()
	{
		// The null check and reset let destroy run before validate, or twice, without
		// unregistering twice.
		if (headingChangeSubscription != null)
		{
			getEntity().getEventManager().unregisterForEvent(
				headingChangeSubscription);
			headingChangeSubscription = null;
		}
		super.destroy();
	}

	/**
	 * Sets the clip area. Any component which extends outside of this
	 * area will be clipped.
	 * 
	 * @param clipArea A Rectangle which represents the symbol's clip area
	 * 			(in Graphics co-ordinates).
	 */
	public void setClipArea(Rectangle clipArea)
	{
		this.clipArea = clipArea;
	}

}
