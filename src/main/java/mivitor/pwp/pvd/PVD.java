package mivitor.pwp.pvd;

import atc.pm.client.PilotOrderRequestEvent;
import atc.pm.client.TrajectoryEvent;
import atc.pm.entity.PilotedFlight;
import atc.pwp.PWPMouseListener;
import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.server.Trail;
import atc.pwp.util.ChangeFrequencySubscriberFilter;

import mivitor.graphics.basicpvd.BasicPVD;
import mivitor.pwp.pvd.label.PWPLabel;
import mivitor.pwp.pvd.symbol.PWPSymbol;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsMarker;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Converter;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The PVD on the PWP DCWP.
 *
 */
public class PVD extends BasicPVD
	{
  
  /**
   * The logical colour of a PWP symbol leader line.
   */
  private static final Color LEADER = AwsPalette.getLogicalColour("PWP", "PWP_SYMBOL");

  /** Indicates whether the PVD should zoom automatically to follow an aircraft. */
  private static final boolean AUTO_ZOOM = Resources.getBoolean("PWP", "PVD.AUTO_ZOOM", true);

// The names of the properties that specify classes of symbol that may be displayed on the PWP PVD
  /** Specifies a [label] class to generate for each aircraft. */
  private static final String LABEL  = "LABEL";
  /** Specifies a [symbol] class to generate for each aircraft. */
  private static final String SYMBOL = "SYMBOL";

	private static final String WIDTH   = "WIDTH";
	private static final String HEIGHT  = "HEIGHT";

  /** The default class of label to generate for each aircraft. */
  private static final String DEFAULT_LABEL_CLASS = PWPLabel.class.getName();
  /** The default class of symbol to generate for each aircraft. */
  private static final String DEFAULT_SYMBOL_CLASS = PWPSymbol.class.getName();
	/** The symbol & Label layer name */
  private static final String FLIGHTS_LAYER = "Flights";
	/** The flight leg layer name */
  static final String TRAJECTORY_LAYER = "Trajectory";
  /** A flag indicating whether the PVD requires a logo in the top right corner. */
  private static final boolean LOGO_REQUIRED = false;
  /** A flag indicating whether the PVD requires a clock on the lower left panel. */
  protected static final boolean CLOCK_REQUIRED = false;
  /**  A flag indicating whether the PVD requires sectorization overlays to be shown. */
  private static final boolean SECTORIZATION_REQUIRED = false;

	private static final int PVD_MARGIN = 30;

  private PilotedFlight pilotedFlight;
	private AwsMarker aircraftSymbol;

	private FlightLeg flightLeg;

	/** Object factory */
	private static final ObjectFactory symbolFactory = new ObjectFactory("PWP", "PVD.SYMBOL.CLASS", DEFAULT_SYMBOL_CLASS);
	/** Object factory */
	private static final ObjectFactory labelFactory = new ObjectFactory("PWP", "PVD.LABEL.CLASS", DEFAULT_LABEL_CLASS);

	private Trail trail = new Trail();

	/** Listens for aircraft out of the PVD area (when tracking) */
	private FlightFollower flightFollower;

	/**
	 * Builds the symbol and its label for one flight and puts both on the Flights layer. The label
	 * is tied to the symbol by a leader line in the LEADER colour. The configured classes must be
	 * an AwsMarker and an AwsLabel, or the casts below throw ClassCastException.
	 */
	private AwsMarker createPilotedFlightGraphicalRepresentation(PilotedFlight aircraft) 
		{
		// Get an [AwsMarker from the object factory.
		Object symbol = symbolFactory.createObject();
		AwsMarker aircraftSymbol = (AwsMarker)symbol;
		// Associate the [AwsWidget] with an entity.
    aircraftSymbol.setEntity(aircraft);
		// Add the [AwsWidget] to a layer.
		addWidget(aircraftSymbol, FLIGHTS_LAYER);

		// Get an [AwsLabel] from the object factory.
		Object label = labelFactory.createObject();
		AwsLabel aircraftLabel = (AwsLabel)label;
		// Associate the label with an entity.
    aircraftLabel.setEntity(aircraft);
		// Associate the label with a layer.
		addWidget(aircraftLabel, FLIGHTS_LAYER);

		// Set the identifying label.
		aircraftSymbol.setIdentifyingLabel(aircraftLabel, LEADER);

    return aircraftSymbol;
		}

	/** Listens for the selection of an actionable value or function on the expanded grid. */
  private class ButtonPressedEventListener implements EventListener
    {
		@Override
		public void notify(EventObject e)
      {
			ButtonPressedEvent bpe = (ButtonPressedEvent)e;
			int transition = bpe.getTransition();
			ValueChosenEvent vce = bpe.getValueChosenEvent();
		
			// Cancel
			if ( transition == 13 )
				{
				// The trail is cancelled first, then the displayed flight is removed.
				trail.cancel();
				destroyFlight(pilotedFlight);
				return;
				}

			// Backtrack
			if ( transition == 14 )
				{
				trail.backtrack();
				// The flight is removed only once backtracking reaches the initial state. Earlier
				// steps keep it on screen.
				if ( trail.isInitialState() )
					{
					destroyFlight(pilotedFlight);
					}
				return;
				}

			// Actionable element but no value: transition immediately.
			if ((transition == 0) ||
				(transition == 3) ||
				(transition == 1) ||
				(transition == 4) ||
				(transition == 5))
				{
				// A result of -2 leaves the current display as it is.
				if (trail.transit(transition, vce) == -2)
					{
					return;
					}

			  // The old display must be destroyed before pilotedFlight is replaced, because
			  // destroyFlight only removes the flight held in that field. If the event carries no
			  // flight, the PVD stays empty.
			  destroyFlight(pilotedFlight);
			  if ((vce != null) && (vce.getPilotedFlight() != null))
			  	{
    	    pilotedFlight = vce.getPilotedFlight();
			  	displayFlight(pilotedFlight);
			  	}

				return;
				}

			// Value chosen: transition with [ValueChosenEvent].
			// Action by trail.
			trail.transit(transition, vce);
			return;
  		}
		}

	/** Listens for the termination of a [PilotedFlight] (due, say, to sector re-configuration). */
  private class PilotedFlightDestroyer implements EventListener
    {
		@Override
		public void notify(EventObject e)
      {
			PilotOrderRequestEvent PORE = (PilotOrderRequestEvent)e;

		  // destroyFlight ignores any flight other than the one on display, so orders for other
		  // flights have no effect.
		  PilotedFlight flight = (PilotedFlight)PORE.getOrder().getFlight();
      destroyFlight(flight);
  		}
		}

	/** Listens for changes in the planned flight path of an aircraft and updates the leg in display. */
  private class FlightLegUpdater implements EventListener
    {
		@Override
		public void notify(EventObject e)
      {
			TrajectoryEvent te = (TrajectoryEvent)e;

      // If we can see the PWP aircraft.
      if (flightLeg != null && pilotedFlight != null && te.getPilotedFlight().getCallsign().equals(pilotedFlight.getCallsign()))
        {
        // The leg is rebuilt from scratch, so the old symbol, label and leg go before new ones are
        // created.
        destroyFlight(pilotedFlight);
        displayFlight(te.getPilotedFlight());
        }
  		}
		}

	/** Listens for an aircraft going out of the PVD area, and rezooms if necessary. */
	private class FlightFollower implements EventListener
		{
		@Override
		public void notify(EventObject e)
			{
      EntityChangeEvent event = (EntityChangeEvent)e;
      PilotedFlight flight = (PilotedFlight)event.getSubject();
			// This is an identity check. Once the flight is destroyed or replaced, its position
			// events are ignored.
			if (flight == pilotedFlight)
				{
				// Get the window position of the flight.
				Converter c = getConverter();
				Point position =  new Point();
      	c.windowXY(flight.getX(), flight.getY(), position);
				int x = position.x, y = position.y;
				
				// Get the 'safe area' (central half of the present PVD).
				Rectangle bounds = getBounds();
				// Example: bounds (0,0,800,600) give a safe area of (200,150,400,300).
				Rectangle test = new Rectangle(bounds.x + bounds.width / 4, bounds.y + bounds.height / 4,
									   bounds.width / 2, bounds.height / 2);

				// Are we in the safe area?
				if (test.contains(x, y)) return;

				// Build a new bounding rectangle centered on the current location, but the size of the old bounds.
				Rectangle r = new Rectangle(x - bounds.width / 2, y - bounds.height / 2, bounds.width, bounds.height);
				setMapArea(r);
				}
			}
		}

	/**
	 * Initialises the PVD.
	 */
  public void initialise(ApplicationContext context, Converter converter) 
    {
		super.initialise(context.panelManager, null, converter, context.projector,
      context.database, context.mapping, false,
      Resources.getInteger(context.name, "PWP_PVD.WIDTH"),
      Resources.getInteger(context.name, "PWP_PVD.HEIGHT"),
      false, false);
		
		// Get the event manager.
		eventScheduler = context.database.getEventManager();

		// Add a PWP mouse listener
		addMouseListener(new PWPMouseListener(eventScheduler));

		// Add the necessary layers
		AwsWidgetManager widgetMan = (AwsWidgetManager)getWidgetManager("WIDGET MANAGER");
		// The layers are added only when a "WIDGET MANAGER" exists.
		if (widgetMan != null)
			{
			addLayer(TRAJECTORY_LAYER, "WIDGET MANAGER");
			addLayer(FLIGHTS_LAYER, "WIDGET MANAGER");
			}

		// Register for ButtonPressedEvents.
		eventScheduler.registerForEvent(
			ButtonPressedEvent.class.getName(), new ButtonPressedEventListener());
		// Register for trajectory change
		eventScheduler.registerForEvent(
			TrajectoryEvent.class.getName(),    new FlightLegUpdater());
		// Register for PilotedFlight termination
		eventScheduler.registerForEvent(
			PilotOrderRequestEvent.class.getName(),      new PilotedFlightDestroyer(), new ChangeFrequencySubscriberFilter());

		}

	/**
	 * Displays the pilotedFlight.
	 *
	 * @param flight The flight to display.
	 */
	public void displayFlight(PilotedFlight flight) 
		{

		// Nothing displayed earlier is removed here, so callers destroy the previous flight first.
		aircraftSymbol = createPilotedFlightGraphicalRepresentation(flight);

		String tag;
    if (flight.isMilitary())
      tag = "MILITARY";
    else
      tag = flight.validateTag("AIRCRAFT");

		flightLeg = new FlightLeg(flight, tag, null, 0, 4);
		addWidget(flightLeg);

		// This is set before the follower is registered so that FlightFollower's identity check
		// matches this flight.
		pilotedFlight = flight;
		// Only a forecast tag centres on the aircraft and follows it. Otherwise the leg is fitted
		// when AUTO_ZOOM is set.
		if (tag.equals("AIRCRAFT_FORECAST"))
			{
			// Get the window position of the flight.
			Converter c = getConverter();
			Point position =  new Point();
      c.windowXY(flight.getX(), flight.getY(), position);
			int x = position.x, y = position.y;
			int width = c.getWindowSize().width, height = c.getWindowSize().height;
		
			// Example: with a 1000x800 window and the aircraft at (600,500), the area is
			// (100,100,1000,800).
			Rectangle r = new Rectangle(x - width / 2, y - height / 2, width, height);
			setMapArea(r);

			// Create the listener to follow the aircraft.
			if (flightFollower == null) flightFollower = new FlightFollower();
			flight.registerForChangeEvent("POSITION_CHANGED", flightFollower);
			}
		else if (PVD.AUTO_ZOOM)
			{
			// Fit the flightleg within the PVD.
			Rectangle r = (Rectangle)flightLeg.getBounds().clone();
			r.grow(PVD_MARGIN, PVD_MARGIN);
			setMapArea(r);
			}
		}	

	/**
	 * Destroys the PVD's graphical representation of a pilotedFlight.
	 *
	 * @param flight The flight to destroy.
	 */
	private void destroyFlight(PilotedFlight flight) 
		{	
		// A null flight, or one that is not the flight on display, is ignored.
		if (flight == null) return;
		
		// displayFlight sets pilotedFlight together with aircraftSymbol and flightLeg, so both are
		// non-null here.
		if (pilotedFlight == flight)
			{
			aircraftSymbol.destroy();

			flightLeg.destroy();

			aircraftSymbol = null;
			
			flightLeg = null;
			pilotedFlight = null;
			return;
			}
		}

	}
