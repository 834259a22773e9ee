/*
 * Pops up a small menu for a flight's route proposal, with a draggable header showing the title
 * and the callsign above ACCEPT and REJECT buttons. validate builds every widget and places the
 * menu so that its bottom centre sits at the given point. Each option button passes the flight and
 * the screen manager to its route listener and closes the menu on a button-1 action. A button-3
 * release on the header or on either option closes the menu.
 */
package mivitor.graphics.menus;

import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;

import mivitor.graphics.flightleg.editors.AcceptRouteListener;
import mivitor.graphics.flightleg.editors.RejectRouteListener;
import mivitor.screenmanager.ScreenManager;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

public class RouteCoordinationMenu extends AwsGenericButton {
    public static final String HMI_STD = CwpDefaults.getDefaultAppearance(null);
	public static final Color MENU_COLOUR = AwsPalette.getLogicalColour(HMI_STD, "MENU");
    public static final Color BUTTON_FG = AwsPalette.getLogicalColour(HMI_STD, "MENU_BUTTON_FG");
    public static final Color BUTTON_BG = MENU_COLOUR;
	private static final String MENU_TITLE = "PROPOSAL";
	private static int DEFAULT_BUTTON_HEIGHT = 18;
	private static int DEFAULT_BUTTON_WIDTH = 70;

	/** Menu button height. Inherited from configuration settings. */
	protected static final int BUTTON_HEIGHT = Resources.getInteger("PVD", "LABEL.MENU.BUTTON_HEIGHT", DEFAULT_BUTTON_HEIGHT);
	/** Menu button width. Inherited from configuration settings. */
	protected static final int BUTTON_WIDTH = Resources.getInteger("PVD", "LABEL.MENU.BUTTON_WIDTH", DEFAULT_BUTTON_WIDTH);
	
	/** Default font for menu levels. */
	protected static final Font MENU_FONT = Resources.getFont(null, "AC_LABEL_MENU_VAL");
	/** Default font for menu title which is displayed in the top left hand corner of a menu. */
	protected static final Font HEADER_FONT = Resources.getFont(null, "AC_LABEL_MENU_HDR");

	/**
	 * The header block is TITLE_HEIGHT + SUB_TITLE_HEIGHT = 45 pixels high, and the first option
	 * button starts directly below it.
	 */
	private static final int TITLE_HEIGHT = 25;
	private static final int SUB_TITLE_HEIGHT = 20;
	private AwsButton acceptButton;
	private AwsButton rejectButton;
	private static final String ACCEPT = "ACCEPT";
	private static final String REJECT = "REJECT";
	
	private Flight flight;
	/**
	 * Point that becomes the bottom centre of the menu once validate has sized it.
	 */
	private Point location;
    private ScreenManager cwpScreenManager;
	
	public RouteCoordinationMenu(Flight flight, Point location) {
		super();
		// Set attributes
		this.flight = flight;		 
		this.location = location;
	}
	
	public void validate() {
    	// Nothing is built or laid out until the menu is initialised.
    	if (isInitialised()) {
	    	super.validate();
            
	    	// Cache reference to the Screen Manager.
    		cwpScreenManager = (ScreenManager) getDisplay().getPanelManager().getScreenManager();

    		int xPos = 0; // default to start
    		int yPos = 0; // default to start
    		
    		// Draw the outside rectangle.
    		AwsButton outerRectangle = new AwsButton();
			outerRectangle.setDraggable(null); 
			outerRectangle.setAutoFit(false);
			outerRectangle.setFont(HEADER_FONT);
			outerRectangle.setBackground(MENU_COLOUR);
			outerRectangle.setBorder(true);
			outerRectangle.setShadow(true);
			outerRectangle.setBounds(xPos, yPos, BUTTON_WIDTH, (TITLE_HEIGHT + SUB_TITLE_HEIGHT));
			
			// yPos is now 45, so ACCEPT is placed under the header.
			yPos = yPos + TITLE_HEIGHT + SUB_TITLE_HEIGHT;
			outerRectangle.addButtonListener(closeListener);
			// Passes the menu itself as the draggable, so a drag on the header applies to the
			// whole menu rather than to the header alone.
			outerRectangle.setDraggable(this);
			addWidget(outerRectangle);
			
			// Title and subtitle are inset by the border thickness on each side. For example, a
			// width of 70 and a border of 2 give TL = 66, with the labels starting at x = 2.
			int AW = getBorderThickness();
            int TL = BUTTON_WIDTH - 2 * AW;

			// Added Title "PROPOSAL"
			AwsButton menuHeaderFuncButton = new AwsButton();
	    	menuHeaderFuncButton.setBorder(false);
	    	menuHeaderFuncButton.setShadow(false);
	    	menuHeaderFuncButton.setConsumeEvent(false);
	    	menuHeaderFuncButton.setAutoFit(false);
	    	menuHeaderFuncButton.setBackground(MENU_COLOUR);
	    	menuHeaderFuncButton.setFont(HEADER_FONT);
	    	menuHeaderFuncButton.setLabel(MENU_TITLE);
	    	// The title band ends at TITLE_HEIGHT and the subtitle starts there, so the two labels
	    	// do not overlap.
	    	menuHeaderFuncButton.setBounds(AW, AW, TL, TITLE_HEIGHT - AW);
	    	outerRectangle.addWidget(menuHeaderFuncButton);

	    	// Added subtitle with the flight callsign
	    	AwsButton menuHeaderButton = new AwsButton();
	    	menuHeaderButton.setBorder(false);
	    	menuHeaderButton.setShadow(false);
	    	menuHeaderButton.setAutoFit(false);
	    	menuHeaderButton.setConsumeEvent(false);
	    	menuHeaderButton.setBackground(MENU_COLOUR);
	    	menuHeaderButton.setFont(HEADER_FONT);
	    	menuHeaderButton.setLabel(flight.getCallsign());
	    	menuHeaderButton.setBounds(AW, TITLE_HEIGHT, TL, SUB_TITLE_HEIGHT - AW);
	    	outerRectangle.addWidget(menuHeaderButton);
	    	

			// Added Accept button
			acceptButton = new AwsButton();
	    	acceptButton.setAutoFit(false);
	    	acceptButton.setFont(MENU_FONT);
	        acceptButton.setLabel(ACCEPT);
	        acceptButton.setBackground(RouteCoordinationMenu.BUTTON_BG);
	        acceptButton.setForeground(RouteCoordinationMenu.BUTTON_FG);
    		acceptButton.setBounds(xPos, yPos, BUTTON_WIDTH, BUTTON_HEIGHT);
    		yPos = yPos + BUTTON_HEIGHT;
			// Besides the route decision, a button-1 action also destroys the menu through
			// closeOnActionListener, and a button-3 release only closes it through closeListener.
			acceptButton.addActionListener(new AcceptRouteListener(cwpScreenManager, flight));
			acceptButton.addActionListener(closeOnActionListener);
			acceptButton.addButtonListener(closeListener);
			addWidget(acceptButton);

			// Added Reject button
			rejectButton = new AwsButton();
			rejectButton.setAutoFit(false);
			rejectButton.setFont(MENU_FONT);
			rejectButton.setLabel(REJECT);
			rejectButton.setBackground(RouteCoordinationMenu.BUTTON_BG);
			rejectButton.setForeground(RouteCoordinationMenu.BUTTON_FG);
    		rejectButton.setBounds(xPos, yPos, BUTTON_WIDTH, BUTTON_HEIGHT);
    		yPos = yPos + BUTTON_HEIGHT;
			// Wired like ACCEPT, but with RejectRouteListener.
			rejectButton.addActionListener(new RejectRouteListener(cwpScreenManager, flight));
			rejectButton.addActionListener(closeOnActionListener);
			rejectButton.addButtonListener(closeListener);			
			addWidget(rejectButton);

    		// Locate the Menu. Note that location point provides the 
    		// bottom middle of the menu.
            this.setSize(BUTTON_WIDTH, yPos);
    		// With default sizes (70 wide, 18 per button), yPos is 45 + 18 + 18 = 81. The menu
    		// then spans x from location.x - 35 to location.x + 35 and y from location.y - 81 to
    		// location.y.
    		this.setLocation(location.x - BUTTON_WIDTH/2, location.y - yPos);
	    }
	}
	
    /**
     * Shared by the header and both option buttons: a button-3 release destroys the menu.
     */
    private AwsButtonAdaptor closeListener = new AwsButtonAdaptor() {
        public void button3Released(AwsEvent e) {
        	destroy();
        }
    };

    /**
     * Added to both option buttons, so a button-1 action closes the menu as well as running its
     * route listener.
     */
    private AwsActionAdaptor closeOnActionListener = new AwsActionAdaptor() {
		public void button1Action(AwsEvent e) {
			destroy();
		}
    };
	
    /**
     * Left empty because all layout is done in validate.
     */
    public void formatComponent() {}

    /** Responsible for determining if mouse is over the panel. */
    public boolean contains(int x, int y) {
        // Hit testing uses the bounds rectangle, which validate sets to BUTTON_WIDTH by the full
        // stacked height.
        return getBounds().contains(x,y);
    }

}
