package mivitor.screenmanager.trajectorymodification;

import atc.common.orders.OrderList;
import atc.fm.client.FlightService;
import atc.fm.entity.Flight;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.editors.OrderEditor;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;

import gsdk.aws.AwsPanel;
import gsdk.events.EventObject;
import gsdk.geometry.Position;

/**
 * 
 * A class that encapsulates all objects involved with the trajectory modification session so that 
 * more than one session can be underway at once.
 * 
 * 
 */
public class FlightModificationRecord  {
    
    

    /** The flight leg */
    public FlightLeg flightLeg;

    /**
     * Kept in step with flightLeg by setFlightLeg; the constructor passes it to the menu.
     */
    public Flight flight;
    
    
    /** Tag of the flight leg for this record when the record was created */
    public final String originalTrajectoryTag;
    
    
    /** An order list */
    private OrderList orderList = new OrderList();    
    
    
    /** The component that allows the trajectory modification to take place */
    private OrderEditor orderEditor = null;

    
    /** The flightleg our orderEditor is modifying */
    private FlightLeg workingFlightLeg = null;
    
 
    /** The menu used for instigating trajectory modifications */
    private MptetMainMenu mptetMainMenu = null;
    private MptetMainMenuListener mptetMainMenuInterface;
    
    /** Service that this record relies on to get updates of working trajectories */
	private FlightService flightService;
    
    
    /**
     * Set when an update is requested. The periodic event makes no further requests until this is
     * cleared through setAwaitingWorkingTrajectory.
     */
    private boolean awaitingWorkingTrajectory = false;
    
    /** Whether a proposed change has been made to this record's flight so far */
    private boolean hasBeenProposed = false;
    
    /** Whether a working trajectory has been received yet */
    private boolean hasWorkingTrajectory = false;

	private WorkingTrajectoryUpdateEvent workingTrajectoryUpdateEvent;

    
    /**
     * 
     * FlightModificationRecord
     * 
     * @param cwpScreenManager
     * @param flightLeg
     * @param mptetMainMenuInterface
     */
    public FlightModificationRecord(ScreenManager cwpScreenManager, FlightLeg flightLeg, MptetMainMenuListener mptetMainMenuInterface){
        // setFlightLeg must come first, because it sets the flight the menu is built for.
        super();
        
        this.mptetMainMenuInterface = mptetMainMenuInterface;
    
        setFlightLeg(flightLeg);
        this.originalTrajectoryTag = flightLeg.getTrajectoryTag();
        // The order list uses the original tag until setWorkingTrajectoryTag switches it.
        this.orderList.setTag(originalTrajectoryTag);
        
        flightService = (FlightService) cwpScreenManager.getPanelManager().getScenario().getService(FlightService.class.getName()); 

        // Get the primary display 
        PvdManager pvdManager = (PvdManager) cwpScreenManager.getPlugin(PvdManager.class.getName());
        AwsPanel pvd = pvdManager.getDisplay();
        
        // Add the menu for issuing modification commands
        this.mptetMainMenu = new MptetMainMenu(flight, mptetMainMenuInterface);
        // The menu stays hidden until updateMptetMainMenu decides whether to show it.
        pvd.addWidget(mptetMainMenu, "Menus");
        
        // But keep it hidden
        this.mptetMainMenu.setVisible(false);
        
    }
    
    public MptetMainMenuListener getMptetMainMenuListener(){
        return this.mptetMainMenuInterface;
    }
    

	public void setFlightLeg(FlightLeg flightLeg) {
		this.flightLeg = flightLeg;
		this.flight = flightLeg.getFlight();
	}


	
	/**
	 * @return Returns the flightLeg.
	 */
	public FlightLeg getFlightLeg() {
		return this.flightLeg;
	}


    public void setWorkingFlightLeg(FlightLeg workingFlightLeg) {
        this.workingFlightLeg = workingFlightLeg;
    }


    public FlightLeg getWorkingFlightLeg() {
        return workingFlightLeg;
    }

    
    public boolean hasWorkingTrajectory(){
        return this.hasWorkingTrajectory;
    }
    
    /**
     * Switches the order list to the working tag and starts the periodic update requests that
     * closeDown cancels.
     */
    public void setWorkingTrajectoryTag(String workingTrajectoryTag) {
        this.orderList.setTag(workingTrajectoryTag);
        hasWorkingTrajectory = true;

        //Book the event to check for updates to our working trajectory 
        this.workingTrajectoryUpdateEvent = new WorkingTrajectoryUpdateEvent();
        workingTrajectoryUpdateEvent.schedule();
    }


    public void notifyModifiedWorkingTrajectory()
    {
    	if(mptetMainMenu != null){
    		mptetMainMenu.setAcceptEnabled(true);
    	}
    }


    public void setAwaitingWorkingTrajectory(boolean awaitingWorkingTrajectory) {
        this.awaitingWorkingTrajectory = awaitingWorkingTrajectory;
    }

    public boolean isAwaitingWorkingTrajectory(){
    	return awaitingWorkingTrajectory;
    }


    

    public void setHasBeenProposed(boolean hasBeenProposed) {
        this.hasBeenProposed = hasBeenProposed;
        // Disables the menu once a change has been proposed. The menu must still exist, so this
        // cannot follow closeDown.
        this.mptetMainMenu.setMenuEnabled(!hasBeenProposed);
    }

    public boolean hasBeenProposed(){
        return hasBeenProposed;
    }

    public OrderList getOrderList() {
        return this.orderList;
    }

    public void setOrderEditor(OrderEditor orderEditor) {
        this.orderEditor = orderEditor;
    }

    public OrderEditor getOrderEditor() {
        return this.orderEditor;
    }
    
    /**
     * Updates the menu positions and enabled elements etc.  
     */
    public void updateMptetMainMenu(){
        Position acPosn = flight.getPosition();
        // Negotiation is only flagged once a working trajectory exists and route coordination is
        // required.
        this.mptetMainMenu.setNegotiationRequired(hasWorkingTrajectory && flight.getRouteCoordination().isCoordinationRequired());
        this.mptetMainMenu.setWorldLocation(acPosn.x, acPosn.y);
        // Hidden while a route dialogue is ongoing.
        this.mptetMainMenu.setVisible(! flight.getRouteCoordination().hasOngoingRouteDialogue());
    }

    /**
     * Closes off the menu so that it doesn't have any menus in residence 
     */
    public void closeMptetMainMenu(){
        if(mptetMainMenu != null){
            mptetMainMenu.setVisible(false);
        }
    }
    
    /**
     * Ends the session: terminates the editor, cancels the update event, then destroys the menu.
     */
    public void closeDown(){
        if(orderEditor != null){
            orderEditor.terminate();
            orderEditor = null;
        }
        
        // The update event only exists once a working trajectory has been received
        if(workingTrajectoryUpdateEvent != null){
            this.workingTrajectoryUpdateEvent.stop();
        }
        
        destroyMainMenu();
    }

    private void destroyMainMenu(){
        if(mptetMainMenu != null){
            mptetMainMenu.destroy();
            mptetMainMenu = null;
        };
    }
    
    
    /**
     * 
     * Periodic event that requests updates of the working trajectory
     *
     */
    private class WorkingTrajectoryUpdateEvent extends EventObject{

        /**
         * A request goes out every 30 s. While busy, the event rechecks every 10 s (30 / 3). The
         * service is given 120 s.
         */
        private final double updateRate = 30.0;
        private final double LATENCY_TIME = 2*60.0;
        private boolean stopped = true;
        

        public WorkingTrajectoryUpdateEvent(){
            super();
        }

        public void schedule(){
            setTime(flight.getTime() + updateRate);
            flight.getEventManager().schedule(this);
            stopped = false;
        }
        
        public void stop(){
            flight.getEventManager().cancel(this);
            stopped = true;
        }
        

        @Override
        public void process() {
            // A cancelled event that still fires does not reschedule itself.
            if(!stopped){
                // Requests only when no order editor is open and no earlier request is
                // outstanding.
                if((orderEditor == null) && (awaitingWorkingTrajectory == false)){
                   awaitingWorkingTrajectory = true;
                   flightService.updateWorkingTrajectory(flight, orderList.getTag(), LATENCY_TIME);
                   setTime(flight.getTime() + updateRate); 
                } else {
                    setTime(flight.getTime() + updateRate/3);                    
                }
                flight.getEventManager().schedule(this);
            }
        }
        
    }
}
