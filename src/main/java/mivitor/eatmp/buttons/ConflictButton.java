/*
 * Shows a dot in a flight's label for the one conflict chosen to stand for that flight, coloured
 * by its risk. The constructor only reads label resources and builds the risk sets. validate, once
 * the button is initialised, connects a flight-manager listener, flight listeners, a
 * FlightConflict event listener, a visibility listener and mouse listeners. Every event path ends
 * in updateConflict, which reselects the conflict through getFirstDisplayableConflict and
 * isConflictDisplayable, then recomputes the in-range flag and colour; requestFormat then redraws.
 * destroy removes what validate registered, and subclasses change the conflict class and
 * trajectory tag through the two overridable getters.
 */
package mivitor.eatmp.buttons;

import atc.fm.entity.Flight;
import atc.mtcd.client.conflictvisibility.ConflictRiskSet;
import atc.mtcd.client.conflictvisibility.ConflictVisibility;
import atc.mtcd.client.conflictvisibility.ConflictVisibilityListener;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.client.entity.flight.FlightConflictEventListener;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictList;

import mivitor.graphics.buttons.listeners.AcLabelButtonListener;
import mivitor.graphics.buttons.listeners.AcLabelConflictButtonListener;
import mivitor.graphics.label.FieldButton;

import gsdk.application.ApplicationContext;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.awt.Color;
import java.rmi.RemoteException;

/**
 * Base class for conflict buttons.
 *
 *
 */
public class ConflictButton extends FieldButton
{
    protected final EventScheduler scheduler;
    
    protected Flight flight;
    
    /**
     * Plugin looked up in the constructor and possibly null; when null, validate connects nothing
     * and getFirstDisplayableConflict returns null, so the button never becomes displayable.
     */
    protected FlightConflict flightConflict;
    protected ConflictVisibility conflictVisibility;
    
    /**
     * Stored so destroy can unregister them; a non-null flightConflictSubscription also shows that
     * validate's registrations took place.
     */
    protected SubscriptionID flightConflictSubscription;
    protected SubscriptionID flightHandoverSubscription;
    
    /**
     * The currently represented conflict, or null when no conflict passes the filters; fgColour is
     * recomputed alongside it in updateConflict.
     */
    protected Conflict conflict;
    protected Color fgColour;
    
    protected String trajectoryTag;
    
    /**
     * Fixed at construction from getConflictClass; the type id is what every listener registration
     * and getConflictList use.
     */
    protected final Class conflictClass;
    protected final String conflictTypeId;
    
    /**
     * appliedRiskSet starts as a clone of baseRiskSet, so checkRisk can add or remove risk 2
     * without changing the base set.
     */
    protected ConflictRiskSet baseRiskSet;
    protected ConflictRiskSet appliedRiskSet;
    
    private static final String DOT = "\u25CF";
    private static final String BUTTON_NAME    = "ACL.CONF";
  
    private static final Class CONFLICT_CLASS = Conflict.class;
    private static final String TRAJECTORY_TAG = "GROUND";
 
    /**
     * True only when a conflict is selected and lies within the tactical lookahead; isDisplayable
     * depends on it.
     */
    private boolean isConflictDisplayableAndInRange;
    protected boolean isLowlitConflictShownInLabel;
    protected boolean isRiskShownInLabel;
    
    public static final String FLIGHT_LEG_LISTENER_RESOURCE     = "ACLABEL.FLIGHTLEG.LISTENER_CLASS";
    protected AcLabelButtonListener buttonListener;

    public ConflictButton(AwsWindow parent, Flight flight)
    {
        // The widget name joins the callsign and BUTTON_NAME, so callsign "AB123" gives
        // "AB123ACL.CONF".
        super(parent, flight.getCallsign() + BUTTON_NAME);
        
        this.flight = flight;
        this.flightConflict =  (FlightConflict) flight.getPlugin("FlightConflict");
        // Called from the constructor, so an override runs before its subclass's fields are
        // initialised and must not depend on them.
        this.conflictClass = getConflictClass();
        this.conflictTypeId = Conflict.getTypeId(conflictClass);
        this.trajectoryTag = getTrajectoryTag();
        this.scheduler = flight.getEventManager();
        setLabel(DOT);
        
        ApplicationContext context = flight.getComponentContext();
        
        // Lowlighted conflicts are filtered out of the label unless this resource is set, since
        // the default is false.
        isLowlitConflictShownInLabel = Resources.getBoolean(context.name,
                "CONFLICT.LABEL.SHOW_LOWLIGHT", false);
        
        // Risk display defaults to on and decides which standard risk set becomes the base below.
        isRiskShownInLabel = Resources.getBoolean(context.name,
                "CONFLICT.LABEL.SHOW_RISK", true);
        
        baseRiskSet = isRiskShownInLabel ?
                ConflictRiskSet.getStandardRiskSet(1) :
                ConflictRiskSet.getStandardRiskSet(0);
        
        appliedRiskSet = (ConflictRiskSet) baseRiskSet.clone();
    }

	
	public void validate()
	{
		// Before initialisation nothing happens, not even super.validate, so all registration
		// waits for a validate call on an initialised window.
		if (isInitialised())
		{
			//initialisation is delayed until the window validates...
			super.validate();

			if (flightConflict != null)
			{
                ApplicationContext context = getDisplay().getContext();
            	EntityManager flightManager = context.database.getEntityManager("FLIGHT");
            	// Registering on the whole FLIGHT manager means conflict changes raised on other
            	// flights also reach this button and trigger reselection.
            	flightManager.registerForChangeEvent(conflictTypeId, conflictUpdateListener);
                // A null visibility plugin is tolerated throughout; isConflictDisplayable and
                // isWithinLookahead then apply no CPA or lookahead filtering.
                conflictVisibility = (ConflictVisibility) context.getPlugin(ConflictVisibility.class, null);
                addConflictVisibilityListener();
                // checkRisk runs before the first updateConflict, so the initial choice already
                // respects the hidden-risk setting.
                checkRisk();
            	updateConflict();
            	// Both flight subscriptions are kept for destroy.
            	flightConflictSubscription = flight.registerForChangeEvent(conflictTypeId, conflictUpdateListener);
            	flightHandoverSubscription = flight.registerForChangeEvent("HANDOVER_STATE", handoverListener);
                flightConflict.registerConflictEventListener(flightConflictEventListener);
                
            	addMouseListeners();
			}
		}
	}
	
    public boolean isDisplayable()
    {
        if (super.isDisplayable() && isConflictDisplayableAndInRange)
        {
            return true;
        }

        return false; 
    }
    
    public boolean isConflictDisplayableAndInRange()
    {
    	return isConflictDisplayableAndInRange;
    }
    public Color getForeground()
    {
        return fgColour;
    }
   

    public Conflict getConflict()
    {
        return conflict;
    }
	        

    protected String getTrajectoryTag()
    {
        return TRAJECTORY_TAG;
    }
    
	   
    protected Class getConflictClass()
    {
        return CONFLICT_CLASS;
    }

    public void destroy()
    {	
        // The FlightConflict and flight-manager listeners are removed only when validate ran,
        // because all three were registered together there.
        if (flightConflictSubscription != null)
        {
            flight.unregisterForEvent(flightConflictSubscription);
            flightConflict.unregisterConflictEventListener(flightConflictEventListener);
            getDisplay().getContext().database.getEntityManager("FLIGHT")
                    .unregisterChangeListener(conflictTypeId, conflictUpdateListener);
        }
        flightConflictSubscription = null;
        
        if (flightHandoverSubscription != null) 
        {
        	flight.unregisterForEvent(flightHandoverSubscription);
        }
        flightHandoverSubscription = null;
        
        
        
        // Null after destroy, so a repeated destroy skips this unregistration.
        if (conflictVisibility != null)
        {
            conflictVisibility.unregisterListener(conflictVisibilityListener);
        }
        conflictVisibility = null;

        super.destroy();
    }


    
    private void addMouseListeners()
    {
    	addMotionListener(new ConflictMotionAdaptor(flight));
		
		ObjectFactory buttonlistenerFactory = new ObjectFactory(getDisplay().getContext().name,
				FLIGHT_LEG_LISTENER_RESOURCE, null);
	    // A listener is built only if the resource names a class assignable to
	    // AcLabelButtonListener; because the default is null, nothing is attached when the
	    // resource is absent.
	    if (buttonlistenerFactory.isValid() && 
	    		AcLabelButtonListener.class.isAssignableFrom(buttonlistenerFactory.getGenerator()))
        {
            buttonListener = (AcLabelButtonListener) buttonlistenerFactory.createObject();
            buttonListener.initialise(this, 1, flight);
            
            // Conflict-aware listeners also receive the conflict class here and the selected
            // conflict on every updateConflict.
            if (buttonListener instanceof AcLabelConflictButtonListener)
            {
            	((AcLabelConflictButtonListener)buttonListener).setConflictClass(conflictClass);
            }
        }
    }
    
	
	/** this listens for mouse over events and highlights the conflict pair */
	private class ConflictMotionAdaptor extends AwsMotionAdaptor
	{
		public ConflictMotionAdaptor (Flight flight)
		{
		}
		
		/**
		 * On entry the conflict and both flights' associations are highlighted where present;
		 * exited clears the same three.
		 */
		public void entered(AwsEvent e)
		{
			if (conflict != null)
			{
				if (conflict.getAssociation() != null)
				{
					conflict.getAssociation().setHighlight(true);
				}
				if (conflict.getFlight1().getAssociation() != null)
				{
					conflict.getFlight1().getAssociation().setHighlight(true);
				}
				if (conflict.getFlight2().getAssociation() != null)
				{
					conflict.getFlight2().getAssociation().setHighlight(true);
				}
			}
		}
		
		public void exited(AwsEvent e)
		{
			if (conflict != null)
			{
				if (conflict.getAssociation() != null)
				{
					conflict.getAssociation().setHighlight(false);
				}
				if (conflict.getFlight1().getAssociation() != null)
				{
					conflict.getFlight1().getAssociation().setHighlight(false);
				}
				if (conflict.getFlight2().getAssociation() != null)
				{
					conflict.getFlight2().getAssociation().setHighlight(false);
				}
			}
		}
	}
    
    
    protected void addConflictVisibilityListener()
    {
        if (conflictVisibility != null)
        {
            conflictVisibility.registerListener(conflictVisibilityListener);
        }
    }


    /**
     * Set conflict and displayable flag depending on current settings and risk.
     * 
     * @return true if the conflict or its displayable flag has changed
     */
    protected boolean updateConflict()
    {
        // Rebuilds the button state from the current conflict list, so it can run after any kind
        // of event.
        Conflict c = getFirstDisplayableConflict();

        boolean wasActive = isConflictDisplayableAndInRange;
        boolean conflictChanged = false;

        // This is a reference comparison, so a change counts only when a different conflict object
        // is selected; a change only in range still registers through wasActive.
        if (c != conflict)
        {
            conflictChanged = true;
            conflict = c;
        }

        isConflictDisplayableAndInRange = conflict != null && isWithinLookahead(conflict);

        // Falls back to red when there is no conflict or no visibility plugin to supply a risk
        // colour.
        fgColour = conflict != null && conflictVisibility != null 
                        ? conflictVisibility.getRiskColour(conflict)
                        : Color.RED;
        
        if (buttonListener instanceof AcLabelConflictButtonListener)
        {
        	((AcLabelConflictButtonListener)buttonListener).setConflict(conflict);
        }
        
        // Callers reformat only when this returns true, which avoids redraws when neither the
        // selection nor the flag changed.
        if (conflictChanged || wasActive != isConflictDisplayableAndInRange)
        {
        	return true;
        }
        
        return false;
    }


	
	
	/**
	 * Find highest risk displayable conflict involving the flight, earliest start first on equal risk.
	 * 
	 * @return conflict or null if there is none
	 */
	protected Conflict getFirstDisplayableConflict()
	{
	   if (flightConflict == null) {
	       return null;
	   }
	    
        Conflict bestConflict = null;
        Conflict nextConflict = null;
        
        // Only conflicts of this button's type id and trajectory tag are considered.
        ConflictList cList = flightConflict.getConflictList(conflictTypeId, trajectoryTag, null);
        for (int i = 0; i < cList.size(); i++)
        {
            nextConflict = cList.get(i);
            
            if (isConflictDisplayable(nextConflict))
            {
            	// Higher risk always wins, and start time only breaks ties: with risks 2 at start
            	// 100 and 2 at start 80, the one starting at 80 is kept, while a risk 3 starting
            	// at 200 beats both.
            	if (bestConflict == null || 
            		nextConflict.getRisk() > bestConflict.getRisk() ||
            		(nextConflict.getRisk() == bestConflict.getRisk() && 
            			nextConflict.getStartTime() < bestConflict.getStartTime()))
            	{
                     bestConflict = nextConflict;
            	}
            }
        }
        
		return bestConflict;	
	}
	
	


    private final EventListener conflictUpdateListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {   
        	// Reformats only if the selected conflict or its displayable flag changed.
        	if (updateConflict())
        	{
        		requestFormat();
        	}
        }
    };
    
    private final EventListener handoverListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {   
            if (conflict != null 
                    && flight.getHandover().isAssumed()
              || flight.getHandover().isTransferredOut())
            {
                requestFormat();
            }
        }
    };

    /**
     * Update display when the conflict visibility settings change (e.g. conflict risk hidden).
     */
    private ConflictVisibilityListener conflictVisibilityListener = new ConflictVisibilityListener()
    {
        // Risk set first, then selection, then redraw, so a newly hidden risk level drops out of
        // the selection before the label repaints.
        public void notifyChange(String attribute)
        {
            checkRisk();
            updateConflict();
            requestFormat();
        }
    };
	

    
    protected boolean isConflictDisplayable(Conflict c)
	{ 
        // A conflict passes only if it is within the CPA threshold (or there is no visibility
        // plugin), is not lowlighted unless lowlights are shown, and has a risk for this flight
        // that is in the applied set.
        if (c != null &&
            (conflictVisibility == null || conflictVisibility.isWithinConflictCpaThreshold(c)) && 
            (isLowlitConflictShownInLabel || ! c.isLowlighted()) &&
            appliedRiskSet.isRiskMatched(c.getRisk(flight)))
        {
        	return true;
        }
        return false;
	}
    


	/**
     * Check if conflict is within the tactical display lookahead.
     */
    protected boolean isWithinLookahead(Conflict c)
    {
        // With no visibility plugin every conflict counts as in range.
        if (conflictVisibility != null && ! conflictVisibility.isWithinTacticalLookahead(c))
        {
            return false;
        }

        return true;
    }
    
    
    /**
     * Check if risk is hidden and set the risk set accordingly.
     */
    private void checkRisk()
    {
        // When risk display is off, the applied set keeps the base set and the hidden-risk setting
        // has no effect.
        if (isRiskShownInLabel)
        {
            if (conflictVisibility != null && conflictVisibility.isRiskHidden())
            {
                appliedRiskSet.remove(2);
            }
            else
            {
                appliedRiskSet.add(2);
            }
        }
    }
	
    
    private FlightConflictEventListener flightConflictEventListener = new FlightConflictEventListener()
    {
        public void notifyConflictEvent(AbstractConflict absConflict, String topic)
        {
            if (topic == "LOWLIGHT" || 
                    topic == "Risk")
            { 
                // Lowlight and risk changes can change which conflict is chosen, so the whole
                // selection runs again.
                updateConflict(); // re-selects the displayable conflict
                requestFormat();
            }
            else if (topic == "WITHIN_LOOKAHEAD_TIME")
            {
                // if conflict being displayed then check that it's not just gone out of tactical range
                if (absConflict == conflict &&
                        isConflictDisplayableAndInRange != conflict.isWithinTacticalLookahead())
                {
                    // Only the flag is updated, and only for the conflict already shown; the
                    // selection itself is left as it is.
                    isConflictDisplayableAndInRange = conflict.isWithinTacticalLookahead();
                    requestFormat();
                }
            }
        }

        public String getConflictTypeId()
        {
            return conflictTypeId;
        }
    };

}
