package mivitor.graphics.flightleg.flightlegmanager;

import atc.fm.client.FlightService;
import atc.fm.client.SystemFlightPlanEvent;
import atc.fm.entity.Flight;
import atc.fm.events.SFPLDeletedEvent;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.FlightLegFactory;
import mivitor.graphics.flightleg.FlightLegId;
import mivitor.graphics.flightleg.flightlegsets.FlightLegRecord;
import mivitor.graphics.flightleg.flightlegsets.FlightLegSet;
import mivitor.graphics.flightleg.flightlegsets.FlightLegSetFactory;
import mivitor.graphics.flightleg.flightlegsets.FlightLegSetUpdater;
import mivitor.graphics.flightleg.layers.FlightLegLayers;
import mivitor.graphics.flightleg.layers.FlightLegLayersFactory;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.AwsPanel;
import gsdk.aws.container.AwsWidgetGroup;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.DelayedInvokeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * Manages the opening, displaying and closing of flight leg sets within the CWP.
 *
 */
public abstract class FlightLegManagerCore implements FlightLegManager { 

    /** Scenario Object */
    protected Scenario scenario;
    
    /** Screen Manager */
    protected ScreenManager cwpScreenManager;

    /** Flight leg factory */
    protected final FlightLegFactory flightLegFactory; 

    /** Display kind for this flight leg manager */
    protected final CwpDisplayEnum displayKind;
    
    /** All flight leg sets within the system. */
    protected FlightLegSet[] allFlightLegSets; 
     
    /** Flight leg factory for creation of set instances. */
    private FlightLegSetFactory legSetFactory = new FlightLegSetFactory();
        
    /** Which flight leg FlightLegSet is currently displayed - null for none. */
    protected FlightLegSet displayedFlightLegSet = null;
    
    /** List of layers. */
    protected static final FlightLegLayers flightLegLayers = FlightLegLayersFactory.getFlightLegLayers();

    /** Name of the cache layer. */
    protected static final String CACHE_LAYER = "CACHE_LAYER";

    /** Containers holding the FlightLegs, one per trajectory layer. */ 
    private AwsWidgetGroup[] legContainers;
    
    /** Panel Manager */
    private AwsPanelManager panelManager;
    
    /** Current flight leg panel - null for none */
    private AwsPanel currentPanel;
    
    /** Stack of previously opened flight leg sets. */
    protected Stack pushedFlightLegSets = new Stack(); 

    /** 
     * 
     * Constructor for a new FlightLegManagerCore.
     * 
     * @param panelManager   -   Aws Panel Manager on which delayed invocations are scheduled.
     * @param scenario	-	Scenario.
     * @param flightLegFactory	- Flight leg factory for creation of instances.
     * @param displayKind	-	Screen Display
     */
    protected FlightLegManagerCore(final AwsPanelManager panelManager, final Scenario scenario, final FlightLegFactory flightLegFactory, final CwpDisplayEnum displayKind) {
        this.panelManager = panelManager;
    	this.scenario = scenario;
    	this.flightLegFactory = flightLegFactory;
    	this.displayKind = displayKind;
    	cwpScreenManager = (ScreenManager) panelManager.getScreenManager();
    	
        // Create containers for different Flight Leg Layers.
    	final List trajectoryLayers = flightLegLayers.getTrajectoryLayers();
    	// One container per trajectory layer, in layer-list order. getContainer falls back to
    	// legContainers[0], so the layer list is expected to be non-empty.
    	legContainers = new AwsWidgetGroup[trajectoryLayers.size()];
		for (int i = 0; i < trajectoryLayers.size(); i++) {
			legContainers[i] = new AwsWidgetGroup((String)trajectoryLayers.get(i));
		}

        // Register for events that may affect the current flight leg set.
        scenario.getEventManager().registerForEvent(SFPLDeletedEvent.class.getName(), flightPlanDestroyedListener);
    		// With no FLIGHT entity manager, none of the flight change listeners are registered.
    		EntityManager flightEntities = scenario.getEntityManager("FLIGHT");
    		if (flightEntities != null) {
    	        flightEntities.registerForChangeEvent("ROUTE_DIALOGUE", proposalListener, null);
    	        flightEntities.registerForChangeEvent("HANDOVER_STATE", handoverListener);
    	        flightEntities.registerForChangeEvent("CotracTrajectory", cotracListener, null);
    	        flightEntities.registerForChangeEvent("DESTROY", flightDestroyedListener);
    		}
    		
	        FlightService flightService = (FlightService) scenario.getService(FlightService.class);
			// The working plan listener is registered only when the service is present.
			if (flightService != null) {
				   flightService.registerForSystemFlightPlanEvent(wkgSfplUpdateListener, "WORKING*") ;
			}
			
    }

    /** 
     * @see mivitor.graphics.flightleg.flightlegmanager#getDisplayedFlightLegSetId()
     */
    public String getDisplayedFlightLegSetId() {
    	return displayedFlightLegSet != null ? displayedFlightLegSet.getSetId() : null;
    }
    
    /**
     * @see mivitor.graphics.flightleg.flightlegmanager#pushFlightLegSet()
     */
	public void pushFlightLegSet(String setId) {
		if (setId != null) {
			// An unknown id pushes null. popFlightLegSet treats a popped null as nothing to show.
			pushedFlightLegSets.push(getFlightLegSet(setId));
		}
	}

    
    /** 
     * Displays the supplied FlightLegSet by opening each flight in the set
     * @param flightLegSet
     */
    protected void showFlightSet(FlightLegSet flightLegSet) {
        // Assigned before the loop because addFlightLeg reports to
        // displayedFlightLegSet.notifyFlightLegOpened. Passing null clears the displayed set, and
        // purgeFlightLegs then destroys every leg.
        displayedFlightLegSet = flightLegSet;
        // Display the flight legs for this flight set
        for (int i = 0 ; (flightLegSet != null && i < flightLegSet.getFlightLegRecords().size()); i++) {
            FlightLegRecord rec = (FlightLegRecord) flightLegSet.getFlightLegRecords().get(i);
            // Passes any leg already in a container, so it is reused rather than created twice.
            addFlightLeg(rec, findFlightLeg (rec.flightLegId));
            
        }    
        // Destroy any flight legs that are no longer needed.
        purgeFlightLegs();
    }

    
    /** 
     * Closes the current displayed panel - clears all FlightLegs and nulls
     * out the displayed panel
     */
    protected void closePanel() {
    	// Does nothing when no panel is current, so the displayed set is left as it was.
    	if (currentPanel != null) {
	        clearContainers();
	        currentPanel = null;
	        displayedFlightLegSet = null;
    	}
    }

    /** 
     * Sets the current panel. If the new current panel is different from the current one,
     * all current trajectories are destroyed.
     * @param panel
     */
    protected void setCurrentPanel(AwsPanel panel) {
        // Reference comparison. A different panel closes the old one and re-points every container
        // at the new panel's widget manager. The same panel only clears the legs.
        if (panel != currentPanel) {
            closePanel();
            currentPanel = panel;
            AwsWidgetManager widgetMan = currentPanel.getWidgetManager ("WIDGET MANAGER");
			for (int i = 0; i < legContainers.length; i++) {
				legContainers[i].setWidgetManager(widgetMan);
			}
        } 
        else if (panel != null) {
        		clearContainers();
        }
    }
    

    /**
     * @see mivitor.graphics.flightleg.flightlegmanager#isShowingFlightLegs()
     */
    public boolean isShowingFlightLegs() {
        if (currentPanel == null) {
            return false;
        }
        for (int i = 0; i < legContainers.length; i++) {
			if (legContainers[i].getMembers().size() > 0) {
        		return true;
        	}
        }
        return false;
    }
    

    /**
     * @see mivitor.graphics.flightleg.flightlegmanager#getFlightLeg(atc.fm.entity.Flight, java.lang.String)
     */
    public FlightLeg getFlightLeg(Flight flight, String trajectoryTag) {
        return findFlightLeg (FlightLegId.getId(flight, trajectoryTag));
    }

    /** 
     * Destroys every flight leg in every container.
     */
    private void clearContainers() {
        for (int i = 0; i < legContainers.length; i++) {
            AwsWidgetGroup container = legContainers[i];
            // Always takes member 0, since each destroy() shrinks the group. The loop ends only
            // once the container is empty.
            while (container.getMembers().size() > 0) {
                ((FlightLeg) container.getMember(0)).destroy();
            }
        }
    }

    
    /**
     * Makes a flight leg visible, provided the flight has a trajectory for the record's tag.
     * The supplied existing flight leg is reused if present, otherwise a new one is created 
     * and added to its container.
     * @param flightSetRec	-	Flight set record
     * @param existingFlightLeg	-	Reference to existing flight leg (can be null)
     */
    private void addFlightLeg(final FlightLegRecord flightSetRec, final FlightLeg existingFlightLeg) {
		// A leg is shown only when the flight has a system flight plan for the tag and that plan
		// has a trajectory. Other records stay in the set with no leg.
		if (flightSetRec.flight.hasSystemFlightPlan(flightSetRec.trajectoryTag) && flightSetRec.flight.getSystemFlightPlan(flightSetRec.trajectoryTag).hasTrajectory()) {
	        FlightLeg flightLeg = existingFlightLeg;
	        boolean reUsed = flightLeg != null;

	        if (!reUsed) {
	            flightLeg = flightLegFactory.createFlightLeg(flightSetRec.flight, flightSetRec.trajectoryTag, displayKind);
	        }

	        flightLeg.setSubjectFlight(flightSetRec.subjectFlight);
	        flightLeg.setTruncateTime(flightSetRec.getTruncationTime());
	        flightLeg.setFlightLegAppearance(flightSetRec.fightLegAppearance);
	        // A reused leg already sits in its container, so only a newly created one is added.
	        if (!reUsed) {
	        		getContainer(flightLeg.getTrajectoryTag()).addMember(flightLeg.getWidget());
	        }
	        // Redraws after subject flight, truncation time and appearance are set, so the update
	        // uses the new values.
	        flightLeg.updateFlightLeg();
            displayedFlightLegSet.notifyFlightLegOpened(flightLeg);
		}
    }

    /** 
     * Destroys any flight legs not referenced from the displayed flight leg set
     */
    protected void purgeFlightLegs () {
    	for (int i = 0; i < legContainers.length; i++) {
    		AwsWidgetGroup container = legContainers[i];
    		// Walks backwards because destroy() takes the leg out of its container, as
    		// clearContainers relies on. This keeps the indexes of members not yet visited stable.
    		for (int j = container.getMembers().size() - 1; j >= 0; j--) {
    			FlightLeg leg = (FlightLeg)container.getMember(j);
    			// With no displayed set, every leg in every container is destroyed.
    			if (displayedFlightLegSet == null || displayedFlightLegSet.getFlightLegRecord(leg.getId()) == null) {
					leg.destroy(); 	
    			}
    		}
    	}
    }

    /**
     * Finds FlightLeg
     * @param legId	-	ID of flight leg
     * @return FlightLeg
     */
    private FlightLeg findFlightLeg (final String legId) {
        // The container is chosen from the tag carried in the id, so lookup only succeeds if that
        // tag maps to the same layer the leg was added under.
        AwsWidgetGroup container = getContainer(FlightLegId.getTagFromId(legId));
        return findFlightLeg(legId, container);
    }

    
    /** 
     * Returns the flight leg if it is within the legContainer, otherwise returns null
     */
    private FlightLeg findFlightLeg(final String legId, final AwsWidgetGroup legContainer) {
    	 for (int i = 0; i < legContainer.getMembers().size(); i++) {
    		 FlightLeg leg = (FlightLeg)legContainer.getMember(i);
	         if (leg.getId().equals(legId)) {
	             return leg;
	         }
	     }
    	 return null; 
    }
    
    
    /** 
     * Creates all flight leg sets.
     */
    protected void initialiseFlightLegSets() {
    	Set legSetNames = legSetFactory.getNameSet();
      	Iterator setNameIter = legSetNames.iterator();
      	allFlightLegSets = new FlightLegSet[legSetNames.size()];
      	// kind advances only for sets the factory actually creates, so created sets are packed at
      	// the front of the array.
      	int kind = 0;
      	while (setNameIter.hasNext()) {
      		String name = (String)setNameIter.next();
      		FlightLegSet set = legSetFactory.createFlightLegSet(name);
      		if (set != null) {
      			allFlightLegSets[kind] = set;
      			// flightLegSetUpdater is already set by its field initialiser, so every set
      			// receives the shared updater.
      			set.initialise(name, scenario.getApplicationContext(), cwpScreenManager, displayKind, flightLegSetUpdater);
      			kind++;
      		}
      	}
    }
    

     /** 
      * Gets the FlightLegSet with the supplied id.
	 	   @param setId	-	FlightLegSet ID
	 	   @return FlightLegSet
	   */
	protected FlightLegSet getFlightLegSet(String setId) {
	   for (int i = 0; i < allFlightLegSets.length; i++) {
		   if (allFlightLegSets[i] != null && allFlightLegSets[i].getSetId().equals(setId)) {
	        return allFlightLegSets[i];
		   }
	   }
	  return null;
	}
    
	/**
	 * Get container for specified tag, or the first container if no layer matches.
	 * @param trajectoryTag
	 * @return Container
	 */
	private AwsWidgetGroup getContainer(final String trajectoryTag) {
		String layername =  flightLegLayers.getTrajectoryLayer(trajectoryTag);
		for (int i = 0; i < legContainers.length; i++) {
			if (legContainers[i].getLayerName().equals(layername)) {
				return legContainers[i];
			}
		}
		// A tag whose layer matches no container goes to the first container.
		return legContainers[0];
	}

    /**
	 * Returns whether a flight leg set with the supplied id exists.
	 */
    public boolean isAvailable(String setId) {
	   if (getFlightLegSet(setId) != null) {
		   return true;
	   }
       return false;
   }

    /**
	 * Method to invoke another method at a given time using a DelayedInvokeEvent.  
	 * 
	 * @param methodName
	 * @param classes
	 * @param params
	 * @param delay
	 * @return true if the invocation was scheduled
	 */
    protected boolean invoke(String methodName, Class[] classes, Object[] params, double delay) {
		try {
			// getClass() lets public methods of the subclass be found. getMethod only sees public
			// methods, and a lookup failure throws and is handled below.
			Method m = getClass().getMethod(methodName, classes);
			if (m == null) {
				return false;
			}
			// Fire time is the scenario's elapsed time plus the delay, e.g. elapsed 120.0 and
			// delay 5.0 fire at 125.0.
			DelayedInvokeEvent delayedEvent = new DelayedInvokeEvent("FlightLegManagerCore: ", this, m, params, scenario.getTimeManager().getElapsedTime() + delay);
			panelManager.getEventManager().schedule(delayedEvent);
			return true; 
		} catch (Exception e) {
			Reporter.Error("FlightLegManagerCore: invoke - method defintion not correct"
					+ " (" + methodName + ")");
			return false;
		}
    }

	/**
	 * If the displayed flight leg set holds the supplied flight, removes all
	 * flight legs in that set. 
	 * @param flight
	 */
	private void removeFlightRecords(final Flight flight) {
	    if (displayedFlightLegSet != null  && displayedFlightLegSet.hasFlightLegRecord(flight)) {
	    	FlightLegSet legSet = displayedFlightLegSet;
	    	// A record whose leg is removed drops out of the set; a record with no shown leg is
	    	// stepped over, so the loop ends once every record has been visited.
	    	int i = 0;
	    	while(i < legSet.getFlightLegRecords().size()) {
	             FlightLegRecord rec = (FlightLegRecord)legSet.getFlightLegRecords().get(i);
	    	     FlightLeg fLeg = getFlightLeg(rec.flight, rec.trajectoryTag);
	             if (fLeg != null) {
			         legSet.notifyFlightLegDeletion(fLeg);
				     fLeg.destroy();
	             } else {
	            	 i++;
	             }
	    	}
	     }
	 }

   	/** Listens to the current flight set to allow refreshes. */
    protected FlightLegSetUpdater flightLegSetUpdater = new FlightLegSetUpdater() {

		/** 
		 * @see mivitor.graphics.flightleg.flightlegsets.FlightLegSetUpdater#refreshFlightSet(mivitor.graphics.flightleg.flightlegsets.FlightLegSet)
		 */
		public void refreshFlightSet(FlightLegSet flightLegSet) {
			// Only the displayed set is refreshed: missing legs are added, then legs no longer in
			// the set are purged.
			if (flightLegSet == displayedFlightLegSet) {
		        for (int i = 0 ; (displayedFlightLegSet != null && i < displayedFlightLegSet.getFlightLegRecords().size()); i++) {
		             FlightLegRecord rec = (FlightLegRecord)displayedFlightLegSet.getFlightLegRecords().get(i);
		             FlightLeg fLeg = getFlightLeg(rec.flight, rec.trajectoryTag);
		             if (fLeg == null) {
		            	 addFlightLeg(rec, null);
		             }    
		        }  
		        purgeFlightLegs();
			}
		}

		/** 
		 * @see mivitor.graphics.flightleg.flightlegsets.FlightLegSetUpdater#updateFlightLeg(mivitor.graphics.flightleg.flightlegsets.FlightLegSet, mivitor.graphics.flightleg.flightlegsets.FlightLegRecord)
		 */
		public void updateFlightLeg(FlightLegSet flightLegSet, FlightLegRecord flRec) {
		    if (flightLegSet == displayedFlightLegSet && flRec != null) {
		    		FlightLeg leg = getFlightLeg(flRec.flight, flRec.trajectoryTag);
		    		// Only legs whose widget is managed are updated. Missing legs are not created
		    		// here.
		    		if (leg != null && leg.getWidget().isManaged()) {
		    			leg.setFlightLegAppearance(flRec.fightLegAppearance);
		    			leg.setTruncateTime(flRec.getTruncationTime());
		    			leg.updateFlightLeg();
		    		}
		    }
		}

		/** 
		 * @see mivitor.graphics.flightleg.flightlegsets.FlightLegSetUpdater#isDisplayedFlightLegSet(mivitor.graphics.flightleg.flightlegsets.FlightLegSet)
		 */
		public boolean isDisplayedFlightLegSet(FlightLegSet flightLegSet) {
    		// A displayed set with no records does not count as displayed.
    		if (flightLegSet == displayedFlightLegSet && flightLegSet.getFlightLegRecords().size() > 0) {
    			return true;
    		}
    		return false;
   		}
    };

	/** Listeners to update flightsets when events occur */
	  private EventListener wkgSfplUpdateListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			if (displayedFlightLegSet != null) {
	        	displayedFlightLegSet.notifyWorkingSystemFlightPlanEvent((SystemFlightPlanEvent)e);
			}
	      }
	  };
	  
	  /** Listeners to update flightsets when events occur */
	  private EventListener handoverListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			if (displayedFlightLegSet != null) {
		        Flight flight = (Flight)((EntityChangeEvent)e).getSubject();
		        // Legs are dropped once the flight is no longer ATC concerned or is concerned
		        // while leaving.
		        if (flight.getHandover().isNotAtcConcerned() || flight.getHandover().isConcernedWhileLeaving()) {
		        		removeFlightRecords(flight);
		        }
			}
	      }
	  };
	  
	  /** Listeners to update flightsets when events occur */
	  private EventListener cotracListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			if (displayedFlightLegSet != null) {
		        Flight flight = (Flight)((EntityChangeEvent)e).getSubject();
		        displayedFlightLegSet.notifyCotracTrajectory(flight);
			}
	      }
	  };

	  /** Listeners to update flightsets when events occur */
	  private EventListener proposalListener = new EventListener() {
		public void notify(EventObject e) throws RemoteException {
			if (displayedFlightLegSet != null) {
		        Flight flight = (Flight)((EntityChangeEvent)e).getSubject();
	        	displayedFlightLegSet.notifyRouteDialogueEvent(flight);
			}
	      }
	  };

      /** Listener for destruction of flight plan events. */
      private final EventListener flightPlanDestroyedListener = new EventListener() {
    	  public void notify(EventObject e) throws RemoteException {
    		  if (displayedFlightLegSet != null) {
    	          SFPLDeletedEvent sfpde = (SFPLDeletedEvent) e;
    	          // Only the leg for the deleted plan's tag is removed. The flight's other legs
    	          // stay.
    	          FlightLeg fLeg = getFlightLeg ((Flight)sfpde.getFlight(), sfpde.getTag());
    	          if (fLeg != null) {
    	        	  displayedFlightLegSet.notifyFlightLegDeletion (fLeg);
    	        	  fLeg.destroy();
    	          }
    		  }
    	  }
      };

      /** Listener for destruction of flights. */
      private final EventListener flightDestroyedListener = new EventListener() {
    	  public void notify(EventObject e) throws RemoteException {
		        // No displayed-set check here, because removeFlightRecords checks for itself.
		        Flight flight = (Flight)((EntityChangeEvent)e).getSubject();
		        removeFlightRecords(flight);
    	  }
      };
}
