package mivitor.graphics.conflict;

import atc.fm.entity.Flight;
import atc.mtcd.entity.Conflict;

import mivitor.eatmp.colourfunctions.EatmpCallsignTextColour;
import mivitor.eatmp.ppd.ConflictSymbol;
import mivitor.graphics.buttons.listeners.AcLabelButtonListener;
import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.layers.FlightLegLayers;
import mivitor.graphics.flightleg.layers.FlightLegLayersFactory;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsMotionConstraint;
import gsdk.aws.widget.AwsWidgetAssociation;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.rmi.RemoteException;

/**
 * The ConflictLine describes the line of a conflict. The classes extends the
 * {@link SimpleConflictLine} to provides a PPD standard appearance of a
 * conflict line. This adds a {@link ConflictSymbol} display and a {@link CallsignButton}
 */
public class ConflictLine extends SimpleConflictLine {

	// Callsign button font and format.
	private static final Font CALLSIGN_FONT = Resources.getFont(null,
			"AC_LABEL");
	private static final Color CALLSIGN_BACKGROUND = AwsPalette
			.getLogicalColour(null, "AC_LABEL_BACKGROUND");

	// The conflict symbol and the factory that creates it.
	private ConflictSymbol conflictSymbol;
	private ObjectFactory conflictSymbolFactory;

	// The callsign button for displaying the flight callsign.
	private CallsignButton callsignButton;

	private AwsWidgetAssociation callsignAssociation;

	// Flag to show the conflict symbol and/or callsign
	private boolean showConflictSymbol;
	private boolean showCallsignSymbol;

	private FlightLegLayers flightLegLayers = FlightLegLayersFactory
			.getFlightLegLayers();

	// Subscriptions
	private SubscriptionID conflictSubscription;
	private SubscriptionID lowlightSubscription;
	private SubscriptionID conflictDestructionSubscription;

	// Resource for flight leg listener.
	public static final String FLIGHT_LEG_LISTENER_RESOURCE = "ACLABEL.FLIGHTLEG.LISTENER_CLASS";
	
	/**
	 * Constructor. 
	 * @param flightLeg			The flight trajectory being shown.
	 * @param conflict			The conflict to be shown.
	 * @param showConflictSymbol Set to true to show the conflict symbol.
	 * @param showCallsignSymbol Set to true to show the callsign symbol.
	 */
	public ConflictLine(FlightLeg flightLeg, Conflict conflict,
			boolean showConflictSymbol, boolean showCallsignSymbol) {
		super(flightLeg, conflict);
		this.showConflictSymbol = showConflictSymbol;
		this.showCallsignSymbol = showCallsignSymbol;
		// The symbol class is looked up for the conflict's component under "CWP.CONFLICT.CLASS",
		// with ConflictSymbol as the default; setConflictSymbol casts the result, so a configured
		// class must extend ConflictSymbol.
		conflictSymbolFactory = new ObjectFactory(conflict.getComponentName(),
				"CWP.CONFLICT.CLASS", ConflictSymbol.class.getName());

	}

	/**
	 * Turn on and off the conflict symbol.
	 * @param showConflictSymbol true to show the conflict symbol.
	 */
	public void setShowConflictSymbol(boolean showConflictSymbol) {
		// Only read in validate, so a change takes effect at the next validate; the same applies
		// to the callsign flag.
		this.showConflictSymbol = showConflictSymbol;
	}

	/**
	 * Turn on and off the callsign button.
	 * @param showCallsignSymbol true to show the callsign symbol.
	 */
	public void setShowCallsignSymbol(boolean showCallsignSymbol) {
		this.showCallsignSymbol = showCallsignSymbol;
	}

	/**
	 * Sets up the listeners for conflict events.
	 * 
	 * @see mivitor.graphics.flightleg.appearance.FlightLegEmbellishment#validate()
	 */
	@Override
	public void validate() {

		// Check if initialised yet.
		if (!isInitialised()) {
			return;
		}

		// Default initialisation.
		super.validate();

		if (showConflictSymbol && conflictSymbol == null) {
			setConflictSymbol();
		}

		if (showCallsignSymbol && callsignButton == null) {
			setCallsignButton();
		}

		// The null checks stop repeated validate calls from registering the same listener twice;
		// destroy unregisters both.
		if (lowlightSubscription == null) {
			lowlightSubscription = conflict.registerForChangeEvent("LOWLIGHT",
					lowLightListener, null);
		}

		if (conflictDestructionSubscription == null) {
			// A "DESTROY" event on the conflict destroys this line, which also cancels these
			// subscriptions.
			conflictDestructionSubscription = conflict.registerForChangeEvent(
					"DESTROY", conflictDestroyListener);
		}
	}

	/**
	 * Cancels subscriptions, destroys subcomponents then calls the default
	 * implementation.
	 * 
	 * @see mivitor.graphics.flightleg.appearance.FlightLegEmbellishment#destroy()
	 */
	@Override
	public void destroy() {

		if (conflictSubscription != null) {
			conflict.unregisterForEvent(conflictSubscription);
		}

		if (lowlightSubscription != null) {
			conflict.unregisterForEvent(lowlightSubscription);
		}

		if (conflictDestructionSubscription != null) {
			conflict.unregisterForEvent(conflictDestructionSubscription);
		}

		if (conflictSymbol != null) {
			conflictSymbol.destroy();
		}

		if (callsignButton != null) {
			callsignButton.destroy();
		}

		// Call default implementation.
		super.destroy();
	}

	/**
	 * Update the position of the symbol. This has been overridden to remove the
	 * conflict symbol when it has passed the time of closest approach.
	 * @param pos 			The current aircraft position on its trajectory.
	 * @param acDistance 	The current aircraft distance along its trajectory.
	 * 
	 * @see mivitor.graphics.flightleg.appearance.FlightLegEmbellishment#updateAircaftPosition(gsdk.geometry.Position, double)
	 */
	@Override
	protected void updateAircaftPosition(Position pos, double acDistance) {

		// Position the line.
		super.updateAircaftPosition(pos, acDistance);

		// Delete the conflict symbol when the
		// aircraft has passed the time of
		// closest approach.
		if (conflictSymbol != null) {
			// The symbol stays only until the aircraft position time passes the conflict's time of
			// closest approach.
			if (pos.t > conflict.getTimeOfClosestApproach()) {
				conflictSymbol.destroy();
				conflictSymbol = null;
			}
		}

		// Re-applies the world location so world-location associations, such as the callsign
		// button, follow the line.
		setWorldLocation(getWorldX(), getWorldY());

	}

	/**
	 * Create and adds the callsign button to the CWP. The button is associated
	 * to this line's world location.
	 */
	private void setCallsignButton() {

		callsignButton = new CallsignButton(flightLeg.getFlight(),
				(Conflict) conflict);
		callsignButton.setName("CL_CB_"
				+ flightLeg.getFlight().getCallsign());

		getDisplay().addWidget(
				callsignButton,
				flightLegLayers.getConflictSymbolLayer(flightLeg
						.getTrajectoryTag(), ((Conflict) conflict).getRisk()));
		callsignAssociation = new AwsWidgetAssociation(callsignButton);
		// Lifts the button by half its height; a button 16 pixels high gets an offset of 8.
		callsignAssociation.setWorldScreenOffset(0, callsignButton.getHeight()/2 );
		callsignAssociation.setWorldLocationAssociation(true);
		callsignAssociation.setDestroyAssociation(true);
		addAssociation(callsignAssociation);
		// Set after the association is added so the first position already uses the offset.
		callsignAssociation.setWorldLocation(getWorldX(), getWorldY());

	}

	/**
	 * Create and adds the conflict symbol to the CWP.
	 */
	private void setConflictSymbol() {
		// Create the actual conflict symbol.
		conflictSymbol = (ConflictSymbol) conflictSymbolFactory
				.createObject();
		conflictSymbol.initialise(flightLeg.getDisplayKind(),
				(Conflict) conflict,
				false, false);
		conflictSymbol.setSymbolPositionFlight(flightLeg.getFlight());

		// Add the symbol to the CWP with its layer.
		getDisplay().addWidget(
				conflictSymbol,
				flightLegLayers.getConflictSymbolLayer(flightLeg
						.getTrajectoryTag(), ((Conflict) conflict).getRisk()));
	}

	/*
	 * @see mivitor.graphics.flightleg.appearance.FlightLegEmbellishment#updateScreenLocation()
	 */
	@Override
	public void updateScreenLocation() {
		super.updateScreenLocation();
		setWorldLocation(getWorldX(), getWorldY());
	}

	/**
	 * Reset the position of the callsign and symbol.
	 * 
	 * @see mivitor.graphics.flightleg.appearance.FlightLegEmbellishment#reset()
	 */
	@Override
	public void reset() {
		super.reset();
		setWorldLocation(getWorldX(), getWorldY());
		if (conflictSymbol != null) {
			conflictSymbol.setSymbolPosition();
		}

	}

	/**
	 * Listens for low light events.
	 */
	private EventListener lowLightListener = new EventListener() {

		public void notify(EventObject e) throws java.rmi.RemoteException {
			setVisiblity();
		}
	};

	/**
	 * Listens for conflict destruction events.
	 */
	private EventListener conflictDestroyListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			destroy();
		}
	};

	/**
	 * The CallsignButton shows the callsign of a flight in a conflict.
	 */
	public class CallsignButton extends AwsButton implements
			AwsMotionConstraint {
		public final Flight flight;

		public CallsignButton(Flight flight, Conflict conflict) {
			this.flight = flight;
			setAutoFit(true);
			setMotionConstraint(this);
		}

		@Override
		public void validate() {

			if (isInitialised()) {
				// Initialise
				setTransparent(true);
				setShadow(false);
				setUseWorldCoordinates(true);
				setBackground(CALLSIGN_BACKGROUND);
				setFont(CALLSIGN_FONT);
				
				// Uses the outer field, which is this button only because setCallsignButton
				// assigns it before adding the button to the display.
				callsignButton.setForeground(new EatmpCallsignTextColour(flight));

				setDraggable(this);
				setLabel(flight.getCallsign());

				// Add as association to the flight.
				flight.addAssociation(this, false);
				setEntity(flight);
				// Add specialised button listeners for this flight.
				ObjectFactory listenerFactory = new ObjectFactory(flight
						.getComponentName(), FLIGHT_LEG_LISTENER_RESOURCE,null );
				// The extra listener is created only if the resource names a class that is an
				// AcLabelButtonListener; otherwise the button has none.
				if (listenerFactory.isValid()
						&& AcLabelButtonListener.class.isAssignableFrom(
								listenerFactory.getGenerator())) {
					AcLabelButtonListener listener = (AcLabelButtonListener) listenerFactory
							.createObject();
					listener.initialise(this, 0, flight);
				}

				addMotionListener(callsignButtonMotionListener);
				addButtonListener(callsignButtonListener);


			}
		}

		/**
		 * The default highlight colour does not work well for text.
		 * @return black.
		 */
		public Color getForegroundHighlightColour()
		{
			// Black is used for the text while the button is highlighted.
			return Color.BLACK;
		}		

		/**
		 * Keeps the association offset in step with the dragged button.
		 */
		@Override
		public void move(int x, int y) {
			super.move(x, y);
			// Recomputes the offset after a drag so later world location updates keep the button
			// where it was dropped.
			callsignAssociation.setWorldScreenOffset( getWindowX()
					- ConflictLine.this.getWindowX(), ConflictLine.this.getWindowY() - getWindowY());
		}

		/**
		 * Constrains movement in one dimension.
		 * @param p
		 */
		public void constrain(Point p) {
			// Pinning x to the current window position allows only vertical dragging.
			p.x = getWindowX();
		}

	}	
	
	private AwsButtonListener callsignButtonListener = new AwsButtonAdaptor() {
	
		@Override
		public void button3Pressed(AwsEvent e) {
			// The flight may have no association; a right-button press clears its highlight.
			if (flightLeg.getFlight().getAssociation() != null) {
				flightLeg.getFlight().getAssociation().setHighlight(false);
			}
		}
	};
	
	/**
	 * Handle mouse entry both for this callsign button and the associated flight.
	 */
	private AwsMotionListener callsignButtonMotionListener = new AwsMotionAdaptor() {
		@Override
		public void entered(AwsEvent e) {
			CallsignButton b = (CallsignButton) e.getWindow();
			b.setTransparent(false);
			// Raising keeps the hovered button above overlapping widgets; forceUpdate then redraws
			// it straight away.
			b.raise();
			if (flightLeg.getFlight().getAssociation() != null) {
				flightLeg.getFlight().getAssociation().setHighlight(true);
			}
			
			((CallsignButton) b).getWidgetManager().forceUpdate();
		}
		public void exited(AwsEvent e) {
			CallsignButton b = (CallsignButton) e.getWindow();
			b.setTransparent(true);
			if (flightLeg.getFlight().getAssociation() != null) {
				flightLeg.getFlight().getAssociation().setHighlight(false);
			}
		}
	};
	
}
