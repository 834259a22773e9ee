/*
 * Builds a small popup over a tracker window, with an UPLINK button at the top when
 * DatalinkDefaults.DATALINK_ENABLED is set and an ACK button below it. The buttons are created in
 * validate, which also looks up the FlightModifier plugin that ACK uses, and drawComponent keeps
 * the menu pinned to the tracker window's corner. A left or right press on the menu or on its
 * buttons destroys it. ACK also drops the flight's prepared clearances and clears its ground
 * flight plan.
 */
package mivitor.echoes.menus;

import atc.datalink.server.DatalinkDefaults;
import atc.fm.entity.Flight;

import mivitor.echoes.menus.buttons.MenuButton;
import mivitor.echoes.menus.buttons.UplinkRouteButton;
import mivitor.echoes.menus.buttons.UplinkRouteListener;
import mivitor.screenmanager.trajectorymodification.FlightModifier;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;
import java.awt.Graphics;

/**
 * datablock menu for planned clearance indicator
 * 
 */
public class PacIndicatorMenu extends AwsGenericButton {

    public static final Color MENU_BACKGROUND = AwsPalette.getLogicalColour(null, "AC_LABEL_BACKGROUND");
    public static final Color MENU_FOREGROUND = Color.BLACK;
    public static final Color BUTTON_FOREGROUND = Color.WHITE;

    public static final int MENU_WIDTH = 45 ;
    public static final int BUTTON_HEIGHT = 20 ;
        
    /**
     * Window that the menu follows; its position is read both in validate and on every draw.
     */
    private AwsWindow trackerWindow;
    
    private Flight flight;
    
    private FlightModifier flightModifier;
    
    public static final String UPLINK = "UPLINK",
    							ACK = "ACK";
    
    private UplinkRouteButton uplinkButton;
    private MenuButton ackButton;
    
	public final Color BACKGROUND = AwsPalette.getLogicalColour(null,"AC_LABEL_BACKGROUND");
	public final Color FOREGROUND = Color.WHITE;
	
    public PacIndicatorMenu(AwsWindow trackerWindow, Flight flight) {

	    this.trackerWindow = trackerWindow;
	    this.flight = flight;
    }
    
    /**
     * @see gsdk.aws.widget.AwsGenericButton#formatComponent()
     */
    public void formatComponent() {
        	
    }
    
    /**
     * @see gsdk.aws.widget.AwsComponent#drawComponent(java.awt.Graphics)
     */
    public void drawComponent( Graphics g ) {

    	// Re-read on every draw so the menu follows the tracker window if that window moves.
    	setLocation(trackerWindow.getWindowX(), trackerWindow.getWindowY());
		
	    super.drawComponent(g);
    }
    
    /**
     * @see gsdk.aws.widget.AwsGenericButton#validate()
     */
    public void validate() {

		super.validate();
		
		// Looked up here rather than in the constructor; the result may be null, which
		// ackPacListener checks for.
		flightModifier = (FlightModifier)this.getDisplay().getContext().getPlugin(FlightModifier.class, null);
		
		setBackground(MENU_BACKGROUND);

		// Running top edge for the next button; it ends as twice BUTTON_HEIGHT, 40, with uplink
		// enabled and as 20 without.
		int height = 0;
		if (DatalinkDefaults.DATALINK_ENABLED) {
			uplinkButton = new UplinkRouteButton(this, flight);
			uplinkButton.setAutoFit(false);
			uplinkButton.setSize(MENU_WIDTH, BUTTON_HEIGHT);
			uplinkButton.setCentred(false);
			// The uplink button carries both the route uplink listener and the closing listener,
			// so a press sends the route and closes the menu.
			uplinkButton.addButtonListener(new UplinkRouteListener(flight.getComponentContext(), flight)) ;
			uplinkButton.addButtonListener(closeMenuListener);
			
			uplinkButton.setLocation(0, height);
			height += BUTTON_HEIGHT;
			addWidget(uplinkButton);
		}
		
		ackButton = new MenuButton(0);
		ackButton.setAutoFit(false);
		ackButton.setLabel(ACK);
		ackButton.setSize(MENU_WIDTH, BUTTON_HEIGHT);
		ackButton.setCentred(false);
		ackButton.setLocation(0, height);
		// ACK carries both the closing listener and ackPacListener, so a single press acknowledges
		// and closes.
		ackButton.addButtonListener(closeMenuListener);
		ackButton.addButtonListener(ackPacListener);
		
		height += BUTTON_HEIGHT;
		addWidget(ackButton);
		
		// Registered on the menu itself as well, so a press on its background also closes it.
		addButtonListener(closeMenuListener);
		
		// The menu is exactly as tall as its buttons: 45 wide by 20 or 40 high.
		setBounds(trackerWindow.getWindowX(), trackerWindow.getWindowY(), MENU_WIDTH, height);
	}

    /**
	 * @see gsdk.aws.widget.AwsComponent#contains(int,int)
	 */
    public boolean contains(int x,int y) {

        // Reports every point as inside, whatever the component's bounds.
        return true;
    }

	/**
	 * Shared by the menu and its buttons; it destroys on a press rather than on release.
	 */
	private AwsButtonAdaptor closeMenuListener = new AwsButtonAdaptor() {

		/**
		 * Destroy menu on button press. 
		 * @param event AwsEvent.
		 */
		public void button1Pressed(AwsEvent event) {

			destroy();
		}

		public void button3Pressed(AwsEvent event) {

			destroy();
		}
	};
    
    private AwsButtonAdaptor ackPacListener = new AwsButtonAdaptor() {

        /**
         * Acknowledge the prepared clearances and clear the ground flight plan.
         * @param event AwsEvent.
         */
        public void button1Pressed(AwsEvent event) {
            
        	flight.setPreparedClearanceList(null);
        	// If validate found no FlightModifier plugin, only the clearance list is cleared.
        	if (flightModifier != null)
        		flightModifier.clearFlightPlan(flight, "GROUND", false);
	        flight.setPreparedClearanceList(null);
        }
    };
}
