package mivitor.pwp.panels;

import atc.common.entity.TCASAdvisory;
import atc.pm.entity.PilotedFlight;
import atc.pwp.PWPListener;
import atc.pwp.ValueChosenEvent;
import atc.pwp.events.AsasChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.DirectToChosenEvent;
import atc.pwp.events.FrequencyChosenEvent;
import atc.pwp.events.HeadingChosenEvent;
import atc.pwp.events.HoldChosenEvent;
import atc.pwp.events.InterceptChosenEvent;
import atc.pwp.events.LevelChosenEvent;
import atc.pwp.events.OffsetChosenEvent;
import atc.pwp.events.RAChosenEvent;
import atc.pwp.events.ResolutionAdvisoryChosenEvent;
import atc.pwp.events.RouteChosenEvent;
import atc.pwp.events.SSRChosenEvent;
import atc.pwp.events.SpeedChosenEvent;
import atc.pwp.events.TurnChosenEvent;
import atc.pwp.server.PanelFactory;
import atc.pwp.server.Trail;
import atc.pwp.server.TrailItem;

import torretec.utilities.FlightLevels;
import torretec.utilities.HeadingUtilities;

import mivitor.pwp.fsp.FlightStripsPanel;

import gsdk.aws.AwsPanel;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class manages the full panel for the Pilot Way Point CPDLC
 * interface. The main responsibility is to decide which button grids
 * to display on the left and right hand panels. The is dependent
 * on the buttons preceding the current button grid which was
 * pressed to access this grid.
 * <p>
 * This method also discerns what parameters to pass to the next
 * grid, as well as which class and which panels to create.
 * <p>
 * This class listens for button pressed events and responds accordingly.
 * <p>
 * The routines necessary and sufficient to take these pieces of
 * information, process them, and create a message that implements
 * a reasonable CPDLC commands are also here.
 * <p>
 * Although the PanelManager creates the various buttons grids,
 * the panel within which they're displayed must be passed into
 * setLeftHandPanel(AwsPanel leftHandPanel) and
 * setRightHandPanel(AwsPanel rightHandPanel).
 */
public class PanelManager
{

	/**
	 * The two entity managers and the frequencies are only handed on to the data entry panels that
	 * need them.
	 */
	private EntityManager pilotedFlightEntityManager;
	private EntityManager sectorManager;
	private EventScheduler eventScheduler;
	private double [] frequencies;

	private AwsPanel left;
	private AwsPanel right;
	private FlightStripsPanel flightStripsPanel;

	/**
	 * These are the grids currently shown. Every state change destroys them and replaces them with
	 * new instances.
	 */
	private LeftHandButtonGrid currentLeft;
	private DataEntry currentRight;

	/**
	 * The trail decides which panels each state shows and keeps the history used by backtrack,
	 * cancel and execute.
	 */
	private Trail trail = new Trail();

	/**
	 * Listeners are notified in the order they were added.
	 */
	private ArrayList pwpListeners = new ArrayList();


	/**
	 * When a button in the interface is pressed, this listener
	 * grabs the event and includes the previous value chosen event.
	 * A message is formulated where necessary then fired through
	 * the PWPListeners to the clients.
	 */
	private class ButtonPressedEventListener implements EventListener
	{
		/**
		 * Panels are rebuilt only when the trail yields a state other than -2.
		 */
		public void notify(EventObject e)
		{
			// As the system develops the messages which can be passed up
			// may become more sophisticated than simple, state-less,
			// CFL, Heading and Speed. It is already assumed as a first
			// order stop gap that the current values are what in general
			// we wish to change. In the absence of a dialogue with the
			// pilot this is a good approximation.

			//get the transition clicked on from the button button pressed event
			ButtonPressedEvent bpe = (ButtonPressedEvent) e;
			// Transition codes come from ButtonPressedEvent. 10, 13, 14, 15 and 16 are handled
			// specially here.
			int transition = bpe.getTransition();

			//the next valueChosenEvent where one is to be generated.
			ValueChosenEvent vce = bpe.getValueChosenEvent();

			//transitions 15 and 16 leave the panels unchanged
			if(transition != 16 && transition != 15)
			{
				//the next state defaults to the initial state of the trail
				int nextState = PanelManager.this.trail.getInitialState();

				// Process any backtrack messages.
				if(transition == 14)
				{
					// Backtrack restores both the earlier state and the event stored with it, so
					// the re-shown panels get the earlier values back.
					TrailItem ti = PanelManager.this.trail.backtrack();
					vce = ti.getValueChosenEvent();
					nextState = ti.getState();
				}
				else if (transition == 13)
				{
					// After cancel, nextState stays at the trail's initial state.
					PanelManager.this.trail.cancel();
				}
				else if (transition == 10)
				{
					// when execute is pressed, the trail must be executed
					// get the message and fire all active listeners.
					// then get the next trail item and display the
					// initial state;

					TrailItem ti = PanelManager.this.trail.execute(transition);

					// A null result from execute means there is no further state, and no message
					// is fired.
					if(ti != null)
					{
						nextState = ti.getState();
						vce = ti.getValueChosenEvent();
						//once the message has been sent giev the ValueChosenEvevnt to the listeners
						fireListeners(vce);
					}
					else
					{
						// With -2 the current grids are neither destroyed nor replaced, so they
						// stay on screen.
						nextState = -2;
					}
				}
				else
				{
					// Any other transition lets the trail choose the next state from the
					// transition and the chosen value.
					nextState = PanelManager.this.trail.transit(transition, vce);
				}

				// now process the next state info from the trail.

				//-2 means no panels are to be displayed
				if(nextState != -2)
				{
					//get the panels to display from the trail
					String lhp = PanelManager.this.trail.getLeftHandPanel(nextState);
					String rhp = PanelManager.this.trail.getRightHandPanel(nextState);

					//destroy the existing button grids
					currentLeft.destroy();
					// The old grids are destroyed before new ones are built. setLeftHandPanel and
					// setRightHandPanel must have run before any button press, or currentLeft and
					// currentRight are null here.
					currentRight.destroy();

					//create the new ones.
					currentLeft = (LeftHandButtonGrid) createButtonGrid(lhp, null);
					//pass in the appropriate PilotedFlightList if the button grid
					//derives from AircraftSelection. This is needed since the
					//AircraftSelection class is responsible for pushing the
					//aircraft ids to the button listeners
					if(currentLeft instanceof AircraftSelection)
					{
						AircraftSelection as = (AircraftSelection) currentLeft;
						// Needs setFlightStripsPanel to have been called, or this throws
						// NullPointerException.
						as.setPilotedFlightList(flightStripsPanel.getFlightList());
						//the AircraftSelection panel is also given to the FlightStripsPanel
						//this is a somewhat circuitous set of references but it
						//is necesary.
						flightStripsPanel.setAircraftSelection(as);
					}
					// give the LeftHandButtonGrid the value chosen event
					// so that it can pass it to the listeners
					currentLeft.setValueChosenEvent(vce);
					//add the panel to the containing panel and set the size
					left.addWidget(currentLeft);
					// The size is set after adding, so the grid fills the left panel.
					currentLeft.setSize(left.getWidth(), left.getHeight());

					//create the right hand panel and pass the value chose
					//event to the button listeners

					if(vce != null)
					{
						// The right grid is tied to the event's flight. Without an event it gets
						// no flight.
						currentRight = (DataEntry) createButtonGrid(rhp, vce.getPilotedFlight() );
					}
					else
					{
						currentRight = (DataEntry) createButtonGrid(rhp, null);

					}
					// for those which require it, set the additional parameters.
					//FIXME Check this if branching is required.
					if(currentRight instanceof FrequencyDataEntry)
					{
						//set the frequencies and sector manager in the frequency data entry
						FrequencyDataEntry fde = (FrequencyDataEntry) currentRight;
						// The sector manager and frequencies come from the constructor, because
						// the frequency panel cannot get them during its own validate.
						fde.setSectorManager(sectorManager);
						fde.setFrequencies(frequencies);
					}
					//FIXME again, is this branching required?
					else if(currentRight instanceof InvolvedAcEntry)
					{
						//set the filghts manager into the involved aircraft
						//so that it knows the flights to provide
						InvolvedAcEntry iae = (InvolvedAcEntry) currentRight;
						iae.setPilotedFlightManager(pilotedFlightEntityManager);
					}

					//pass the valuechosen event into the DataEntry
					currentRight.setValueChosenEvent(vce);

					// The event is set before adding, so the grid already holds it when shown.
					right.addWidget(currentRight);
					currentRight.setSize(right.getWidth(), right.getHeight());

				}
			}
		}
	}

	/**
	 * Constructor required because the sector manager and frequency
	 * values needed by the Frequency Data Entry panel are not
	 * initialised in validate.
	 *
	 * @param eventScheduler the event scheduler for the simulation
	 * @param pilotedFlightManager the manager which manages the
	 * 									flight data available for
	 * 									piloted aircraft
	 * @param sectorManager the manager of airway data in the simulation
	 * @param frequencies the frequencies on which the simulation uses
	 *                    for its sectors
	 */
	public PanelManager(EventScheduler eventScheduler,
			EntityManager pilotedFlightManager,
			EntityManager sectorManager, double[] frequencies)
	{
		// Registration happens at construction, so the panels and the flight strips panel must be
		// set before the first ButtonPressedEvent arrives.
		eventScheduler.registerForEvent(ButtonPressedEvent.class.getName(), new ButtonPressedEventListener());
		//store scheduler
		this.eventScheduler = eventScheduler;

		//store flights
		this.pilotedFlightEntityManager = pilotedFlightManager;

		//store sectors
		this.sectorManager = sectorManager;

		//store frequencies
		this.frequencies = frequencies;

	}


	/**
	 * Sets the left hand panel into which the set of buttons grids
	 * to the left hand side of the screen are to be loaded.
	 *
	 * @param leftHandPanel the left hand panel of the PWP window
	 */
	public void setLeftHandPanel(AwsPanel leftHandPanel)
	{
		this.left = leftHandPanel;

		// Both panels start in the trail's initial state.
		int nextState = trail.getInitialState();
		String lhp = trail.getLeftHandPanel(nextState);
		// If the initial left panel is an AircraftSelection, setFlightStripsPanel must be called
		// before this method.
		currentLeft = (LeftHandButtonGrid) createButtonGrid(lhp, null);
		if(currentLeft instanceof AircraftSelection)
		{
			AircraftSelection as = (AircraftSelection) currentLeft;
			as.setPilotedFlightList(flightStripsPanel.getFlightList());

			//the AircraftSelection panel is also given to the FlightStripsPanel
			//this is a somewhat circuitous set of references but it
			//is necesary.
			flightStripsPanel.setAircraftSelection(as);
		}



		// Unlike the rebuild in the listener, no size is set here.
		left.addWidget(currentLeft);
	}

	/**
	 * Sets the right panel into which the set of buttons grids
	 * to the right hand side of the screen are to be loaded.
	 *
	 * @param rightHandPanel the right hand panel of the PWP window
	 */
	public void setRightHandPanel(AwsPanel rightHandPanel)
	{
		this.right = rightHandPanel;

		int nextState = trail.getInitialState();
		String rhp = trail.getRightHandPanel(nextState);
		// The initial right grid has no flight and no value chosen event.
		currentRight = (DataEntry) createButtonGrid(rhp, null);
		right.addWidget(currentRight);
	}

	/**
	 * Sets the reference to the flight strips panel currently
	 * displayed. Used to get the list of aircraft currently
	 * being managed.
	 *
	 * @param flightStripsPanel the flight strips panel
	 */
	public void setFlightStripsPanel(FlightStripsPanel flightStripsPanel)
	{
		this.flightStripsPanel = flightStripsPanel;
	}

	/**
	 * Creates a button grid with the specified name and flight
	 * (the latter may be null)
	 *
	 * @param name the name of the button grid
	 * @param flight the PilotedFlight that the button grid is to
	 *               relate ot or contain data for
	 * @return a PWPButtonGrid
	 */
	private PWPButtonGrid createButtonGrid(String name, PilotedFlight flight)
	{
		// The name must be one PanelFactory knows. The result is cast to PWPButtonGrid here and to
		// LeftHandButtonGrid or DataEntry by the callers, so a mismatched panel throws
		// ClassCastException.
		ObjectFactory buttonGridFactory = PanelFactory.createPanel(name);

		Object buttonGridObject = buttonGridFactory.createObject();

		PWPButtonGrid buttonGrid = (PWPButtonGrid) buttonGridObject;

		// The flight may be null.
		buttonGrid.setEntity(flight);

		buttonGrid.setEventScheduler(eventScheduler);

		return buttonGrid;
	}

	/**
	 * Adds a PWPListener
	 * @param pwpListener the PWPListener
	 */
	public void addPWPListener(PWPListener pwpListener)
	{
		// The same listener can be added more than once, and it is then notified once per entry.
		pwpListeners.add(pwpListener);
	}

	/**
	 * Removes a PWPListener
	 * @param pwpListener the PWPListener
	 */
	public void removePWPListener(PWPListener pwpListener)
	{
		// Removes only the first matching entry.
		pwpListeners.remove(pwpListener);
	}


	/**
	 * Method to fire the appropriate listeners with their value chosen
	 * messages whenever are parse message takes place.
	 * It is important that this method contain all the messagess for
	 * all the value chosen events.
	 * The message can then be parsed into whatever form the server
	 * expects.
	 *
	 * The client message types are defined in PWPListener and so are
	 * clienty specific.
	 */
	public void fireListeners(ValueChosenEvent valueChosenEvent)
	{

		//************************************************
		//* BE CAREFUL!!! THIS CODE CAN DRIVE THE OTHERS *
		//************************************************

		if(valueChosenEvent instanceof HeadingChosenEvent)
		{
			// The first matching instanceof branch wins, so any new event type must be tested
			// before a type it extends.
			HeadingChosenEvent hce = (HeadingChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();
				// Continue heading sends the flight's current bearing, and resume normal
				// navigation sends direct-to the resume point. Both take priority over the chosen
				// heading value.
				if( hce.getContinueHeading() )
				{
					pwpL.headingChosen(hce.getPilotedFlight(), hce.getPilotedFlight().getHeading().getBearing());
				}
				else if( hce.getResumeNormalNavigation() )
				{
					pwpL.directToChosen(hce.getPilotedFlight(), hce.getResumePoint());
				}
				else
				{
					// This logging sits inside the listener loop, so it repeats once per listener.
					Reporter.Message("Heading Chosen On Flight: " +
							hce.getPilotedFlight().getCallsign());
					Reporter.Message(" - heading: " + hce.getHeading());
					//-2 means no turn direction was given
					if(hce.getTurnDirection() == -2)
					{
						Reporter.Message(" - No turn direction specified");
						// A turn direction of -2 means none was given, so the two-argument form is
						// used.
						pwpL.headingChosen(hce.getPilotedFlight(), hce.getHeading());
					}
					else
					{
						Reporter.Message("Heading Chosen On Flight: " +
								hce.getPilotedFlight().getCallsign());
						Reporter.Message(" - heading: " + hce.getHeading());
						Reporter.Message(" - turn direction (   ) " + hce.getTurnDirection());

						pwpL.headingChosen(hce.getPilotedFlight(),
						hce.getHeading(), hce.getTurnDirection());
					}
				}
			}
		}
		//Turn chosen
		else if (valueChosenEvent instanceof TurnChosenEvent)
		{
			TurnChosenEvent tce = (TurnChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();

				//first get the current heading from the piloted flight
				
				int heading = tce.getPilotedFlight().getHeading().getBearing();
				// The turn is converted to an absolute heading from the current bearing. Listeners
				// receive only the resulting heading, not the turn.
				heading = 
					HeadingUtilities.fromTurn
					(
						heading, tce.getTurnAngle(), tce.getTurnDirection()
					);
				
				Reporter.Message("Turn Chosen On Flight: " +
						tce.getPilotedFlight().getCallsign());

				Reporter.Message("- turn direction (   ) " + 
						tce.getTurnDirection());
				
				pwpL.headingChosen(tce.getPilotedFlight(), heading);
			}

		}
		//Level chosen
		else if (valueChosenEvent instanceof LevelChosenEvent)
		{
			LevelChosenEvent lce = (LevelChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();
				pwpL.cflChosen(lce.getPilotedFlight(),
						 lce.getLevel() , lce.getROCD());
			}
		}
		//Intercept chosen
		else if (valueChosenEvent instanceof InterceptChosenEvent)
		{
			InterceptChosenEvent ice = (InterceptChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();
				pwpL.interceptChosen(ice.getPilotedFlight());
			}
		}
		//DirectTo chosen
		else if (valueChosenEvent instanceof DirectToChosenEvent)
		{
			DirectToChosenEvent dce = (DirectToChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();
				pwpL.directToChosen(dce.getPilotedFlight(), dce.getTargetPoint() );
			}
		}
		//AsasChosen
		else if (valueChosenEvent instanceof AsasChosenEvent)
		{
			AsasChosenEvent ace = (AsasChosenEvent) valueChosenEvent;
			String callsign = ace.getCallsign();
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();
				// The ASAS instruction is read directly from the event's field, with the callsign
				// fetched once before the loop.
				pwpL.asasOrderChosen(ace.getPilotedFlight(),callsign, ace.asasInstruction);
			}

		}
		//Frequency chosen
		else if (valueChosenEvent instanceof FrequencyChosenEvent)
		{
			FrequencyChosenEvent fce = (FrequencyChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();
				pwpL.transferChosen(fce.getPilotedFlight(), fce.getFrequency());
			}
		}
		//Speed chosen
		else if (valueChosenEvent instanceof SpeedChosenEvent)
		{
			SpeedChosenEvent sce = (SpeedChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();
				pwpL.speedChosen(sce.getPilotedFlight(), sce.getSpeed());
			}
		}
		//Offset chosen
		else if (valueChosenEvent instanceof OffsetChosenEvent)
		{
			OffsetChosenEvent oce = (OffsetChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();
				pwpL.offsetChosen(oce.getPilotedFlight(), oce.getOffset());
			}
		}
		//HOLD chosen
		else if (valueChosenEvent instanceof HoldChosenEvent)
		{
			HoldChosenEvent hce = (HoldChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();
				pwpL.holdChosen(hce.getPilotedFlight(), hce.getFix(), hce.getMinutes());
			}
		}
		else if (valueChosenEvent instanceof RAChosenEvent)
		{
			RAChosenEvent rae = (RAChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();

				// A new advisory is built per listener with the manager's current time. The
				// flight's AFL is converted to altitude and truncated to an int.
				TCASAdvisory advisory = new TCASAdvisory(
										pilotedFlightEntityManager.getTime(),
										rae.getPilotedFlight().getCallsign(),
										(int) FlightLevels.toAltitude(
											rae.getPilotedFlight().
												getAircraftKinematics().
													getAFL()),
										rae.getAdvisory(),
										rae.getInvolvedAc(), 
										null, 
										1);


				pwpL.advisoryChosen(rae.getPilotedFlight(), advisory);
			}
		}
		else if(valueChosenEvent instanceof RouteChosenEvent)
		{
			RouteChosenEvent rce = (RouteChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();
				pwpL.routeChosen(rce.getPilotedFlight(), rce.getRoute());
			}
		}
		else if(valueChosenEvent instanceof ResolutionAdvisoryChosenEvent)
		{
			ResolutionAdvisoryChosenEvent race = (ResolutionAdvisoryChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();
				pwpL.climbDescendChosen(race.getPilotedFlight(), race.getChosenResolutionAdvisory());
			}
		}
		else if(valueChosenEvent instanceof SSRChosenEvent)
		{
			SSRChosenEvent sce = (SSRChosenEvent) valueChosenEvent;
			Iterator i = this.pwpListeners.iterator();
			while(i.hasNext())
			{
				PWPListener pwpL = (PWPListener) i.next();

				// Only the first setting present is sent, in this priority: Mode C, code, ident,
				// kill, transponder. If none is set, the listener gets no call.
				if(sce.isModeCOn()!=null)
				{
					pwpL.ssrModeChosen(sce.getPilotedFlight(), sce.isModeCOn());
				}
				else if(sce.getSSRCode()!= null)
				{
					pwpL.ssrCodeChosen(sce.getPilotedFlight(), sce.getSSRCode());
				}
				else if(sce.getSquawkIdent())
				{
					pwpL.squawkIdentChosen(sce.getPilotedFlight());
				}
				else if(sce.getKill())
				{
					pwpL.killChosen(sce.getPilotedFlight());
				}
				else if(sce.isTransponderOn()!= null)
				{
					pwpL.transponderModeChosen(sce.getPilotedFlight(), sce.isTransponderOn());
				}
			}
		}
		else
		{
			// A null event also lands here, because instanceof is false for null.
			Reporter.Error("Unknown event type " + valueChosenEvent + " in PWP.");
		}
	}
}
