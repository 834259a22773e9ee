package mivitor.graphics.asas.link;

import atc.common.asas.clearance.AsasClearance;
import atc.fm.entity.Flight;

import mivitor.graphics.asas.colourfunctions.AsasLinkColour;
import mivitor.graphics.asas.highlight.AsasHighlightListener;
import mivitor.graphics.symbol.AircraftSymbol;
import mivitor.screenmanager.asas.AsasConfigurationListener;
import mivitor.screenmanager.asas.AsasConfigurationWindow;
import mivitor.screenmanager.asas.AsasManager;

import gsdk.aws.AwsLink;
import gsdk.aws.event.AwsDestructionListener;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.rmi.RemoteException;

/**
 * Drawn line linking two flights for applying a target.
 */
public class AsasLink extends AwsLink
{
	// Flights that are linked
	private Flight flight;
	private Flight targetFlight;
	
	// Symbol associated with the flight
	private AircraftSymbol acSymbol;
	private AircraftSymbol targetAcSymbol;
	// Flag to indicate if asas link is a highlight or not
	private boolean isAsasHighlight = false;
	
	// Radius of the circles 
	private static final int subjectCircleRadius = 15;
	/**
	 * The subject radius goes to setCircle. The target radius is drawn in drawComponent and
	 * included in getBounds.
	 */
	private static final int targetCircleRadius = 10;
	
	// Bounds used for setting where the background circle is
	private Rectangle bounds = new Rectangle();
	
	// References to windows
	private AsasManager asasManager;
	private AsasConfigurationWindow asasConfigurationWindow;
	
	// Toggle between prepared link and assigned link
	private boolean isPreparedLink;
	
	// Get a sub ID for managing the assigned asas events
	private SubscriptionID assignedAsasSubscription;
	private SubscriptionID asasConformanceSubscription;

	/**
	 * Constructor
	 * 
	 * @param	acSymbol	The Aircraft Symbol of the flight that the target is for
	 * @param	targetAcSymbol	The Aircraft Symbol of the flight that the target on
	 */
	public AsasLink(AircraftSymbol acSymbol, AircraftSymbol targetAcSymbol)
	{
		super(acSymbol);
		this.acSymbol = acSymbol;
		this.targetAcSymbol = targetAcSymbol;
		
		// The end window is the target symbol; the target circle is centred on its window
		// position.
		setEndWindow(targetAcSymbol);
		
		// Both symbols must wrap Flight entities, or these casts throw.
		flight = (Flight)acSymbol.getEntity();
		targetFlight = (Flight)targetAcSymbol.getEntity();
	
		// Register for field events on the flight
		assignedAsasSubscription = flight.registerForChangeEvent("AssignedAsas", asasCearanceListener);
		// Field initialisers run after super() and before this body, so the shared listener is
		// already set here.
		asasConformanceSubscription = flight.registerForChangeEvent("AsasConformance", asasCearanceListener);
	}

	/**
	 * Ensures that all the asas links get a new colour when the display is 
	 * validated.
	 */
	public void validate()
	{
		// Each validate after initialisation registers listeners again; the highlighter ignores a
		// repeat registration.
		if(isInitialised())
		{
			super.validate();
			
			// Get a reference to the asas configuration window so that the 
			// configuration listener can be added to it
			asasManager = (AsasManager)getDisplay().getContext().getPlugin(AsasManager.class, null);
			asasConfigurationWindow = asasManager.getAsasConfigurationWindow();
			asasConfigurationWindow.addAsasConfigurationListener(asasConfigurationListener);
			asasManager.getAsasHighlighter().addAsasHighlightListener(asasHighlightListener); 
			
			// A fresh colour function is installed on each validate.
			setBackground(new AsasLinkColour(flight));
			setCircle(subjectCircleRadius, getBackground());
			getReadoutConfigurer().setReadoutRequired(false);
			setModal(false);
			setConsumeEvent(false);
			// Must follow the assignment of asasConfigurationWindow, which setLinePattern reads.
			setLinePattern();
			// Handle the deletion of flight symbols
			acSymbol.addDestructionListener(acSymbolDestructionListener);
			targetAcSymbol.addDestructionListener(acSymbolDestructionListener);
		}
	}
	
	/**
	 * Returns the subject flight of the link.
	 * 
	 * @return	The flight that is the subject of the link
	 */
	public Flight getSubjectFlight()
	{
		return this.flight;
	}
	
	/**
	 * Returns the target flight of the link.
	 * 
	 * @return	The flight that is the target of the ASAS link
	 */
	public Flight getTargetFlight()
	{
		return this.targetFlight;
	}
	
	/**
	 * Used to determine whether the link should show the prepared
	 * or assigned link. 
	 * 
	 * @return	True if the prepared line should be shown
	 */
	public boolean isPreparedLink()
	{
		return isPreparedLink;
	}
	
	/**
	 * Override the get bounds method to include the target circle in the
	 * bounds rectangle.
	 */
	public Rectangle getBounds()
	{
		int xAbs0 = getEndWindow().getWindowX();
		int yAbs0 = getEndWindow().getWindowY();
		// Thickness is truncated to int. For example, thickness 2 gives size 2*(10+2)=24, a square
		// from (x-12, y-12) around the end point.
		int lineThickness = (int)getThickness();
		int size = 2 * (targetCircleRadius + lineThickness);
		
		bounds.setBounds(xAbs0 - targetCircleRadius - lineThickness, yAbs0 - targetCircleRadius - lineThickness, size, size);
		// The same Rectangle is reused, so a caller holding the result sees it change on the next
		// call.
		bounds.add(super.getBounds());
		return bounds;
	}

	/**
	 * Override the draw component function in link to add a circle on the end
	 * of the line.
	 */
	public void drawComponent(Graphics g)
	{
		int xAbs0 = getEndWindow().getWindowX();
		int yAbs0 = getEndWindow().getWindowY();
		
		Graphics2D g2D = (Graphics2D)g;
		Stroke originalStroke = g2D.getStroke();
		
		g2D.setStroke(circleStroke);
		g2D.setColor(getBackground());
		
		// Top-left (x-10, y-10) with a 20 pixel diameter centres the circle on the end window
		// point.
		g2D.drawOval(xAbs0-targetCircleRadius, yAbs0-targetCircleRadius, 2*targetCircleRadius, 2*targetCircleRadius);
		
		// The stroke is restored so the line below uses the link's own stroke; the line is painted
		// over the circle.
		g2D.setStroke(originalStroke);
		
		super.drawComponent(g);
	}
	
	/**
	 * Removes the listeners and unregisters from events
	 */
	public void destroy()
	{
		// Subscriptions that were never made are skipped.
		if(assignedAsasSubscription != null)
		{
			flight.unregisterForEvent(assignedAsasSubscription);
		}
		if(asasConformanceSubscription != null)
		{
			flight.unregisterForEvent(asasConformanceSubscription);
		}
		
		asasConfigurationWindow.removeAsasConfigurationListener(asasConfigurationListener);
		asasManager.getAsasHighlighter().removeAsasHighlightListener(asasHighlightListener);
		
		// Remove the destruction listeners
		if (acSymbol.isManaged())
		{
			// Listeners are only removed from symbols that are still managed.
			acSymbol.removeDestructionListener(acSymbolDestructionListener);
		}
		if (targetAcSymbol.isManaged())
		{
			targetAcSymbol.removeDestructionListener(acSymbolDestructionListener);
		}
		
		super.destroy();
	}
	
	/**
	 * Works out if the line should be transparent, dashed or solid based on the
	 * ASAS configuration window.
	 */
	private void setLinePattern()
	{
		AsasClearance clearance = flight.getClearance().getAsasClearance();
		
		// True only when there is a clearance whose target has not yet been given.
		isPreparedLink = (clearance != null) && (!clearance.isAsasTargetGiven());
		
		if (clearance != null)
		{
			if (flight.getMonitoredAsas().hasConformanceAlert())
			{
				// A conformance alert forces a dashed line, whatever the clearance state.
				setLinePattern(AwsLink.DASHED_LINE);	
			}
			else if ((clearance.isAsasTargetConfirmed()) && (!isAsasHighlight) && (!asasConfigurationWindow.isLinkSelected()) && (!isAsasHighlight))
			{
				// A confirmed target hides its line unless the link is highlighted or links are
				// selected in the configuration window.
				setLinePattern(AwsLink.TRANSPARENT_LINE);
			}
			else if (clearance.isAsasInstructionGiven())
			{
				if (clearance.isAsasInstructionConfirmed())
				{
					setLinePattern(AwsLink.SOLID_LINE);
				}
				else
				{
					setLinePattern(AwsLink.DASHED_LINE);
				}
			}
			else if (clearance.isAsasTargetGiven())
			{
				if (clearance.isAsasTargetConfirmed())
				{
					setLinePattern(AwsLink.SOLID_LINE);
				}
				else
				{
					setLinePattern(AwsLink.DASHED_LINE);
				}
			}
			else
			{
				setLinePattern(AwsLink.DASHED_LINE);
			}
		}
		else
		{
			// With no clearance the line is always dashed.
			setLinePattern(AwsLink.DASHED_LINE);
		}
	}
	
	// Listener for clearance events
	private EventListener asasCearanceListener = new EventListener()
	{
		public void notify(EventObject event) throws RemoteException
		{
			// The circle is reset because a field change can change the colour the colour function
			// returns.
			setCircle(subjectCircleRadius, getBackground());
			// Work out what line style should be used
			setLinePattern();
			// Redraw the link with the new line style
			requestUpdate();
		}
	};
	
	// Listener for configuration events
	private AsasConfigurationListener asasConfigurationListener = new AsasConfigurationListener()
	{
		public void notifyConfigurationChange() 
		{
			// Work out what line style should be used
			setLinePattern();
			// Redraw the link with the new line style
			requestUpdate();
		}
	};
	
	// Listener for any highlights that cause the ASAS link to be redrawn as solid
	private AsasHighlightListener asasHighlightListener = new AsasHighlightListener()
	{
		public void notifyAsasHighlight(Flight subjectFlight) 
		{
			// Recomputed for this link's own flight, not the flight passed in.
			isAsasHighlight = asasManager.getAsasHighlighter().isInSequenceOfSubjectFlight(flight);
			// Redraw the link with the new line style
			asasConfigurationListener.notifyConfigurationChange();
		}
	};
	
	// Listener for deletion of aircraft symbols
	private AwsDestructionListener acSymbolDestructionListener = new AwsDestructionListener()
	{
		public void notifyDestruction(AwsWidget widget) 
		{
			// Destroying either symbol destroys the link.
			destroy();
		}
	};
}
