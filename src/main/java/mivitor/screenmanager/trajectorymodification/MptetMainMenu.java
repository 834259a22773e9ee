package mivitor.screenmanager.trajectorymodification;

import atc.cwp.server.CwpDefaults;
import atc.datalink.server.DatalinkDefaults;
import atc.fm.entity.Flight;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsDefaults;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;

import java.awt.Color;

/**
 *
 * This class contains the Main Menu that gets displayed on the screen.
 * It passes the menu button clicks on to a MptetMainMenuListener.
 * 
 */
public class MptetMainMenu extends AwsGenericButton
{
	// <editor-fold defaultstate="collapsed" desc="Public Static">
	public static final String HMI_STD = CwpDefaults.getDefaultAppearance(null);
	public static final Color MENU_COLOUR = AwsPalette.getLogicalColour(HMI_STD, "MENU");
	public static final Color BUTTON_FG = AwsPalette.getLogicalColour(HMI_STD, "MENU_BUTTON_FG");
	public static final Color UNAVAILABLE_BUTTON_FG = AwsPalette.getLogicalColour(HMI_STD, "MENU_UNAVAILABLE_BUTTON_FG");
	public static final Color BUTTON_BG = MENU_COLOUR;
        // </editor-fold>
        
        // <editor-fold defaultstate="collapsed" desc="Private">
        
	private static final String MPTET_TITLE = "MPTET";
	private static final int MPTET_WIDTH = 55;
	private static final int TITLE_HEIGHT = 17;
	private static final int SUBTITLE_HEIGHT = 17;
	private static final int BUTTON_HEIGHT = 20;
	
	private AwsButton acceptButton;
	private AwsButton uplinkButton = null;
	private AwsButton cancelButton;
	private AwsButton closeButton;

	private static final String ACCEPT_BUTTON_TEXT = "ACCEPT";
	private static final String UPLINK_BUTTON_TEXT = "UPLINK";
	private static final String PROPOSE_BUTTON_TEXT = "PROPOSE";
	
	private boolean negotiationRequired = false;
	private Flight flight;

	private MptetMainMenuListener select;
        // </editor-fold>
        
 	/**
	 * Constructor
	 * 
	 * @param flight The Flight to which this trajectory relates.
	 * @param select The listener for MPTET Menu Button actions.
	 */
	public MptetMainMenu(Flight flight, MptetMainMenuListener select)
	{
		this.flight = flight;
		this.select = select;
	}
    
   /**
	 * If the Button has been initialised, adds MPTET Menu Buttons with
	 * fixed dimensions.
	 * After configuring the Menu Buttons, the size of the component is set.
	 */
	@Override
	public void validate()
	{
		// Nothing is built until the component is initialised. After that, every call creates the
		// whole button column again, working down from y = 0.
		if (!isInitialised())
			return;

        super.validate();
        
		int xPos = 0; 
		int yPos = 0; 
		
		// Header Button
		final AwsButton headerButton = new AwsButton();
	            // Passing this as the drag target means dragging the header moves the whole menu.
	            headerButton.setDraggable(this);		 
		headerButton.setAutoFit(false);
		headerButton.setBackground(MENU_COLOUR);
		// The header covers both the title and the subtitle, so it is 17 + 17 = 34 high. Advancing
		// yPos by the same amount makes the first button start at y = 34.
		headerButton.setBounds(xPos, yPos, MPTET_WIDTH, TITLE_HEIGHT + SUBTITLE_HEIGHT);
		yPos += TITLE_HEIGHT + SUBTITLE_HEIGHT;

		addWidget(headerButton);		// Add header button.

		// Main Menu Title
		int borderThickness = getBorderThickness();
		// Leaves room for the border on both sides. For example, a border of 2 gives 55 - 4 = 51.
		int titleLabelWidth = MPTET_WIDTH - 2 * borderThickness;

		AwsButton titleButton = new AwsButton();
		titleButton.setBorder(false);
		titleButton.setShadow(false);
		// The label does not consume events, so they carry on past it instead of stopping at the
		// label.
		titleButton.setConsumeEvent(false);
		titleButton.setAutoFit(false);
		titleButton.setBackground(MENU_COLOUR);
		titleButton.setFont(AwsDefaults.getTitleFont());		
		titleButton.setLabel(MPTET_TITLE);
		// The height is cut by the border so the title sits inside the header's top edge.
		titleButton.setBounds(borderThickness, borderThickness, titleLabelWidth, TITLE_HEIGHT - borderThickness);			

		headerButton.addWidget(titleButton);
		
		// Main Menu Subtitle
		AwsButton subTitleButton = new AwsButton();
		subTitleButton.setBorder(false);
		subTitleButton.setShadow(false);
		subTitleButton.setAutoFit(false);
		subTitleButton.setConsumeEvent(false);
		subTitleButton.setBackground(MENU_COLOUR);
		subTitleButton.setFont(AwsDefaults.getTitleFont());		
		subTitleButton.setLabel(flight.getCallsign());
		// The subtitle starts at TITLE_HEIGHT, directly below the title, and shows the flight's
		// callsign. The flight must therefore be non-null by the time validate runs.
		subTitleButton.setBounds(borderThickness, TITLE_HEIGHT, titleLabelWidth, SUBTITLE_HEIGHT - borderThickness);			

		headerButton.addWidget(subTitleButton);

		// ACCEPT Button
		acceptButton = new AwsButton();
		acceptButton.setAutoFit(false);
		acceptButton.setLabel(ACCEPT_BUTTON_TEXT);
		acceptButton.setBackground(BUTTON_BG);
		acceptButton.setForeground(BUTTON_FG);
		acceptButton.setBounds(xPos, yPos, MPTET_WIDTH, BUTTON_HEIGHT);
		// ACCEPT always starts insensitive and greyed out. It only becomes usable through
		// setAcceptEnabled or setMenuEnabled.
		acceptButton.setSensitive(false);		
		acceptButton.setForeground(UNAVAILABLE_BUTTON_FG);
		yPos += BUTTON_HEIGHT;

		acceptButton.addButtonListener(acceptButtonListener);		
		this.addWidget(acceptButton);

		// UPLINK button, only for datalink equipped flights that are assumed
		if (DatalinkDefaults.DATALINK_ENABLED && flight.isDatalinkEquipped() && flight.getHandover().isAssumed())
		{
			uplinkButton = new AwsButton();
			uplinkButton.setAutoFit(false);
			uplinkButton.setLabel(UPLINK_BUTTON_TEXT);
			uplinkButton.setBounds(xPos, yPos, MPTET_WIDTH, BUTTON_HEIGHT);
			uplinkButton.setSensitive(false);
			uplinkButton.setBackground(BUTTON_BG);
			uplinkButton.setForeground(UNAVAILABLE_BUTTON_FG);
			yPos += BUTTON_HEIGHT;

			// UPLINK shares the accept listener. The listener tells the two buttons apart by their
			// label text.
			uplinkButton.addButtonListener(acceptButtonListener);
			addWidget(uplinkButton);
		}
		
		// CLOSE Button
		closeButton = new AwsButton();
		closeButton.setAutoFit(false);
		closeButton.setLabel("CLOSE");
		closeButton.setBackground(BUTTON_BG);
		closeButton.setForeground(BUTTON_FG);
		closeButton.setBounds(xPos, yPos, MPTET_WIDTH, BUTTON_HEIGHT);
		yPos += BUTTON_HEIGHT;

		closeButton.addButtonListener(closeButtonListener);
		this.addWidget(closeButton);

		// CANCEL Button
		cancelButton = new AwsButton();
		cancelButton.setAutoFit(false);
		cancelButton.setLabel("CANCEL");
		cancelButton.setBackground(BUTTON_BG);
		cancelButton.setForeground(BUTTON_FG);
		cancelButton.setBounds(xPos, yPos, MPTET_WIDTH, BUTTON_HEIGHT);
		yPos += BUTTON_HEIGHT;

		cancelButton.addButtonListener(cancelButtonListener);
		this.addWidget(cancelButton);

		// Set Size of Component
		setSize(MPTET_WIDTH, yPos);
	}

	@Override
	public void formatComponent()
	{
	}
        // <editor-fold defaultstate="collapsed" desc="Public Setters">
	public void setNegotiationRequired(boolean negotiationRequired)
	{
		this.negotiationRequired = negotiationRequired;		
		// The same button acts as PROPOSE while negotiation is required. Its label never equals
		// UPLINK_BUTTON_TEXT.
		acceptButton.setLabel(negotiationRequired ? PROPOSE_BUTTON_TEXT : ACCEPT_BUTTON_TEXT);
		
		// UPLINK is usable only while ACCEPT is sensitive and no negotiation is required.
		setButtonEnabled(uplinkButton, acceptButton.isSensitive() && !negotiationRequired);
	}

	public void setAcceptEnabled(boolean enabled)
	{
		setButtonEnabled(acceptButton, enabled);
		// Keeps UPLINK in step with ACCEPT, but it stays disabled during negotiation.
		setButtonEnabled(uplinkButton, enabled && !negotiationRequired);
	}	

	/**
	 * UPLINK is not touched here, so it keeps whatever state it had before.
	 */
	public void setMenuEnabled(boolean enabled)
	{
		// Set all buttons enabled status together
		setButtonEnabled(acceptButton, enabled);
		setButtonEnabled(cancelButton, enabled);
		setButtonEnabled(closeButton, enabled);
	}

        // </editor-fold>
	
        // <editor-fold defaultstate="collapsed" desc="Private">
	private void setButtonEnabled(AwsButton button, boolean enabled)
	{
		// This covers a menu with no UPLINK button and any call made before validate has created
		// the buttons.
		if (button == null)
			return;
		button.setSensitive(enabled);
		button.setForeground(enabled ? BUTTON_FG : UNAVAILABLE_BUTTON_FG);
	}
        
        // </editor-fold>
        
   	// <editor-fold defaultstate="collapsed" desc=" Button Listeners ">
        /** 
	 * Listens for events on the Editor's Cancel Button
	 */
        private AwsButtonAdaptor cancelButtonListener = new AwsButtonAdaptor()
	{
		@Override
		public void button1Released(AwsEvent ae)
		{
			select.cancelWorkingTrajectory();
		}
	};
        
        /** 
	 * Listens for events on the Editor's Accept Button
	 */
	private AwsButtonAdaptor acceptButtonListener = new AwsButtonAdaptor()
	{
		@Override
		public void button1Released(AwsEvent ae)
		{
			// While negotiating, ACCEPT and UPLINK both propose instead of accepting.
			if (negotiationRequired)
				select.proposeWorkingTrajectory();
			else
			{
				// The event's window is the released button. Uplink is chosen only when that
				// button's label is exactly UPLINK_BUTTON_TEXT, so renaming the label would break
				// this.
				AwsButton srcButton = (AwsButton)ae.getWindow();
				select.acceptWorkingTrajectory(srcButton.getLabel().equals(UPLINK_BUTTON_TEXT));
			}
		}
	};
        
        /** 
	 * Listens for events on the Editor's Close Button
	 */
	private AwsButtonAdaptor closeButtonListener = new AwsButtonAdaptor()
	{
		@Override
		public void button1Released(AwsEvent ae)
		{
			select.closeWorkingTrajectory();
		}
	};
                // </editor-fold>
	
        @Override
        public boolean contains(int x, int y)
	{
		// disable use of component border
		return getBounds().contains(x, y);
	}
        
}
