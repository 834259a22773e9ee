/*
 * Draws an aircraft's position symbol and keeps it in step with the aircraft entity. Once the
 * symbol is initialised, validate() reads the aircraft, sets colours and size, attaches path
 * details sized from the screen manager, and registers listeners on the aircraft, its track and
 * the aircraft's event manager. Each listener ends by requesting a redraw. Heading-vector and
 * trail-history events resize the path details, and squawk-ident changes set or clear the
 * aide-memoire flag, which drawComponent shows as a thick circle over the symbol. destroy() drops
 * the four event-manager subscriptions that validate() created, so it depends on validate() having
 * run first.
 */
package mivitor.eatmp.symbol;

import atc.cwp.entity.Aircraft;

import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.menus.DirectToChosenEvent;
import mivitor.graphics.menus.HeadingChosenEvent;
import mivitor.graphics.pvd.PVD;
import mivitor.graphics.symbol.AircraftSymbol;
import mivitor.graphics.symbol.AircraftSymbolListener;
import mivitor.screenmanager.EATMPScreenManager;

import gsdk.aws.panel.AwsScreenManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsPathDetails;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.utilities.Reporter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Iterator;

public class EATMPSymbol extends AircraftSymbol
{
	//==========================================================================
	//= Attributes

	protected Aircraft			aircraft;


	//==========================================================================
	//= Configuration parameters

	protected static final Color HIGHLIGHT
		= AwsPalette.getLogicalColour( null, "AC_SYMBOL_HIGHLIGHT" );

	protected static final Color SYMBOL
		= AwsPalette.getLogicalColour( null, "AC_SYMBOL_SYMBOL" );

	private static final Color LEADER
		= AwsPalette.getLogicalColour( null, "AC_SYMBOL_LEADER" );

	private static final Color LEADER_HIGHLIGHT
		= AwsPalette.getLogicalColour( null, "AC_SYMBOL_LEADER_HIGHLIGHT" );

	private static final Color AIDE_MEMOIRE
		= AwsPalette.getLogicalColour( null, "AC_SYMBOL_AIDE_MEMOIRE" );

	private static final int RADIUS = 5;

	/**
	 * Added to half the symbol width to get the aide-memoire circle radius; with the 10-pixel
	 * width set in validate() the circle has radius 9.
	 */
	private static final int AIDE_MEMOIRE_CIRCLE_EXTENSION = 4;

	private static final float LINE_THICKNESS = 2;


	//==========================================================================
	//= Preallocated Strokes

	private static final Stroke thickStroke = new BasicStroke( LINE_THICKNESS );
	/**
	 * Default one-pixel stroke that drawAideMemoire restores after drawing with thickStroke.
	 */
	private static final Stroke normalStroke = new BasicStroke();


	//==========================================================================
	//= Event subscriptions

	private EventScheduler events;
	/**
	 * Kept so destroy() can unregister each subscription from the same scheduler it was made on.
	 */
	private SubscriptionID headingVecSubId;
	private SubscriptionID heightRangeSubId;
	private SubscriptionID trailHistorySubId;
	private SubscriptionID speedRangeSubId;


	//==========================================================================
	//= Aircraft updater

	private class SymbolChangeListener implements EventListener
	{
		/**
		 * Handles heading-vector and trail-history events by pushing the new length into the path
		 * details and redrawing; any other event type passes through with no effect.
		 */
		public void notify( EventObject e )
		{
	   	if ( e instanceof HeadingVectorChangeEvent )
	   	{
		   	HeadingVectorChangeEvent event = (HeadingVectorChangeEvent) e;

		   	// Looked up on each event, so it acts on whichever path details addPathDetails() last
		   	// set.
		   	AwsPathDetails pathDetails = getPathDetails();

	   		pathDetails.setDisplayHeadingVector( event.getNewLength() );

	   		requestUpdate();
	   	}

	   	if ( e instanceof TrailHistoryChangeEvent )
	   	{
		   	TrailHistoryChangeEvent event = (TrailHistoryChangeEvent) e;

		   	AwsPathDetails pathDetails = getPathDetails();

	   		pathDetails.setDisplayTrailHistory( event.getNewLength() );

	   		requestUpdate();
	   	}
		}
	}

	private class SymbolUpdateRequester implements EventListener
	{
		public void notify( EventObject e )
		{
			requestUpdate();
		}
	}

	private class SquawkIdentListener implements EventListener
	{
		public void notify ( EventObject e )
		{
			// Re-reads the track state on each notification, so every change event decides afresh
			// between showing and hiding.
			if ( aircraft.getTrack().isSquawkingIdent() )
				showSquawkIdent();
			else
				hideSquawkIdent();
		}
	}


	protected void showSquawkIdent()
	{
		// The aide-memoire flag is set for an ident squawk only when the aircraft's handover is
		// assumed; otherwise it is cleared.
		aircraft.setAideMemoire( aircraft.getHandover().isAssumed() );
	}


	protected void hideSquawkIdent()
	{
		// Clears the flag even if it was set by the button-3 toggle in EATMPSymbolButtonAdaptor.
		aircraft.setAideMemoire( false );
	}


	/**
	 * Can be overridden to provide functionality specific to particular Aircraft
	 * states for example.
	 *
	 */
	public void validate()
	{
		// Skipped until the symbol is initialised; until then the aircraft field stays unset,
		// which drawAideMemoire tolerates by checking for null.
		if ( isInitialised() )
		{
			super.validate();

			//Get the aircraft.

			aircraft = (Aircraft) getEntity();


			//Set the symbol attributes.

			setName( aircraft.getName() );

			setColour( SYMBOL );
			setWorldLocation( aircraft.getX(), aircraft.getY() );
			setLabelHighlightOnEntry( true );
			setHighlightOnEntry( true );
			setHighlightColour( HIGHLIGHT );
			// The 10-pixel width also fixes the aide-memoire circle size computed in
			// drawAideMemoire.
			setSize( 10, 10 );
			setShadow( false );

			//set the path details
			addPathDetails();

			//register the symbol with the aircraft
			aircraft.addAssociation( this );
			// Must follow the assignment of the aircraft field above, because the adaptor stores
			// the aircraft when it is constructed.
			addAircraftSymbolButtonListener();

			SymbolUpdateRequester sur;

			// One requester serves both aircraft change events; each only triggers a redraw.
			sur = new SymbolUpdateRequester();
			aircraft.registerForChangeEvent( "AIDE_MEMOIRE_UPDATE", sur );
			aircraft.registerForChangeEvent( "ShortTermConflicts", sur );

			aircraft.getTrack().registerForChangeEvent(	"SquawkingIdent",
															new SquawkIdentListener()
														);

			//Register for events to do with pd settings.
			SymbolChangeListener symbolChangeListener = new SymbolChangeListener();
			// All four subscriptions go on the aircraft's event manager and share one listener;
			// their IDs are stored for destroy().
			events = aircraft.getEventManager();
			headingVecSubId = events.registerForEvent(
				HeadingVectorChangeEvent.class.getName(), symbolChangeListener );
			heightRangeSubId = events.registerForEvent(
				HeightRangeChangeEvent.class.getName(), symbolChangeListener );
			trailHistorySubId = events.registerForEvent(
				TrailHistoryChangeEvent.class.getName(), symbolChangeListener );
			speedRangeSubId = events.registerForEvent(
				SpeedRangeChangeEvent.class.getName(), symbolChangeListener );
		}
	}


	protected void addPathDetails()
	{
		// Built from the aircraft field, so validate() must assign it before calling this.
		EATMPPathDetails pathDetails = new EATMPPathDetails( aircraft, this );

		AwsScreenManager sm = getDisplay().getPanelManager().getScreenManager();
		// Initial heading-vector and trail-history lengths come from the screen manager only when
		// it is an EATMPScreenManager; otherwise the path details keep whatever their constructor
		// set.
		if ( sm instanceof EATMPScreenManager )
		{
			EATMPScreenManager screenManager = (EATMPScreenManager) sm;
			pathDetails.setDisplayHeadingVector(
				screenManager.getHeadingVectorLength() );
			pathDetails.setDisplayTrailHistory
				(screenManager.getTrailHistoryLength());
		}

		setPathDetails( pathDetails );
	}


	public void destroy()
	{
		super.destroy();
		events.unregisterForEvent( headingVecSubId );
		events.unregisterForEvent( heightRangeSubId );
		events.unregisterForEvent( trailHistorySubId );
		events.unregisterForEvent( speedRangeSubId );
	}



	//==========================================================================
	//= Listeners

	protected void addAircraftSymbolButtonListener()
	{
		addButtonListener( new EATMPSymbolButtonAdaptor( this, aircraft ) );
	}



	//==========================================================================
	//= Simple accessors

	public void setIdentifyingLabel(AwsGenericButton label, Color leaderColour)
	{
		//Call the super class.

		super.setIdentifyingLabel(label, leaderColour);

		//Set the leader highlight colour.

		getLeaderLine().setHighlightColour(LEADER_HIGHLIGHT);

		//Get the PVD to filter this symbol.

		PVD pvd = (PVD) getDisplay();

		// Passes the symbol to the PVD's flight filter each time a label is set; the cast requires
		// the display to be a PVD.
		pvd.getFlightFilter().filter(this);
	}



	//==========================================================================
	//= Drawing

	public void drawComponent( Graphics g )
	{
		super.drawComponent( g );

		// Drawn after the superclass so the circle sits on top of the symbol.
		drawAideMemoire( g );
	}


	protected void drawAideMemoire( Graphics g)
	{
		if ( ( aircraft != null ) && aircraft.isAideMemoire() )
		{
			int xAbs = getWindowX();
   		int yAbs = getWindowY();

   		// For example, width 10 gives 10/2 + 4 = 9, so the oval spans 18 pixels square, centred on
   		// the symbol's window position.
   		int extendedRadius = ( getWidth()/2 ) + AIDE_MEMOIRE_CIRCLE_EXTENSION;

   		Graphics2D g2D = (Graphics2D) g;

   		// The colour is set through the protected setMemoireColour hook, which subclasses may
   		// override.
   		setMemoireColour( g );
   		g2D.setStroke(thickStroke);

   		g.drawOval(	xAbs - extendedRadius,
   						yAbs - extendedRadius,
   						extendedRadius * 2,
   						extendedRadius * 2 );

   		// Resets to the default stroke rather than the stroke in force on entry, so later drawing
   		// on this Graphics uses a one-pixel line.
   		g2D.setStroke(normalStroke);
		}
	}


	protected void setMemoireColour( Graphics g )
	{
		g.setColor( AIDE_MEMOIRE );
	}


	public Color getLeaderColour() { return LEADER; }


	//==========================================================================
	//= Super class overrider

	protected void fireSymbolListeners( ValueChosenEvent valueChosenEvent )
	{
		//Direct-To chosen.

		if ( valueChosenEvent instanceof DirectToChosenEvent )
		{
			// Dispatch is by event class: direct-to and heading choices each go to every entry in
			// symbolListeners in iteration order, and any other type is only reported as an error.
			DirectToChosenEvent dtce = (DirectToChosenEvent) valueChosenEvent;

			Iterator i = symbolListeners.iterator();

			while ( i.hasNext() )
			{
				AircraftSymbolListener sL = (AircraftSymbolListener) i.next();

				sL.directToChosen( dtce.getFlight(), dtce.getFlightPoint() );
			}
		}

		//Heading chosen.

		else if ( valueChosenEvent instanceof HeadingChosenEvent )
		{
			// Heading choices pass the flight, both heading components and the rejoin point to
			// each listener.
			HeadingChosenEvent hce = (HeadingChosenEvent) valueChosenEvent;

			Iterator i = symbolListeners.iterator();

			while ( i.hasNext() )
			{
				AircraftSymbolListener sL = (AircraftSymbolListener) i.next();

				sL.headingChosen(	hce.getFlight(),
										hce.getHeadingX(),
										hce.getHeadingY(),
										hce.getRejoinPoint() );
			}
		}

		//Unknown event.

		else Reporter.Error( "Unknown event type in EATMPSymbol" );
	}

}
