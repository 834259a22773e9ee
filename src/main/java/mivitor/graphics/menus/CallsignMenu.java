/*
 * Pops up a modal menu of five callsign commands for one flight and turns a click into a
 * CallsignChosenEvent carrying a numeric request code. On an initialised menu, validate creates
 * one button per entry of Commands, in array order and all the same width, and colours and
 * sensitises each according to isButtonEnabled, which enables only CHECK MIC and PHONE. Every
 * button shares the single CallsignCommandHandler. It matches the released button's label against
 * Commands, fires the event and then destroys the menu.
 */
package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import mivitor.graphics.label.Menu;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;

import javax.swing.JComponent;

public class CallsignMenu extends Menu
{
    private static final String MENU_TITLE = "CALLSIGN";
    /**
     * Sentinel held while no label has matched; it differs from every request code assigned in the
     * handler, so it means that no event is fired.
     */
    private static final int NO_REQUEST = -2;

    /* Commands to display on the aircraft label menu */
    private static final int DISABLE_AC = 0;
    private static final int CHECK_MIC  = 1;
    private static final int X_REQUEST  = 2;
    private static final int X_INFORM   = 3;
    private static final int PHONE      = 4;
    
    /**
     * Order matters: the index constants above select entries here, buttons are created in this
     * order, and the handler compares button labels against these exact strings.
     */
    static final String Commands[] = 
    {"DISABLE A/C",
		 "CHECK MIC",
		 "X REQUEST",
     "X INFORM",
		 "PHONE"
		};
    
    private static final int START_INDEX = 0;
    /* Sizing information used to draw the menu window */

		private static int DEFAULT_BUTTON_HEIGHT     = 18;
		private static int DEFAULT_BUTTON_WIDTH      = 70;

		
    /**
     * Height and width come from the PVD resources, with the defaults above as fallbacks;
     * BUTTON_HEIGHT also sets how far the constructor shifts the menu.
     */
    protected static final int BUTTON_HEIGHT =
								Resources.getInteger("PVD", "LABEL.MENU.BUTTON_HEIGHT",
																						DEFAULT_BUTTON_HEIGHT);
			protected static final int BUTTON_WIDTH =
									Resources.getInteger("PVD", "LABEL.MENU.BUTTON_WIDTH",
																							DEFAULT_BUTTON_WIDTH);

    private static final Font   MENU_FONT =
		Resources.getFont(null, "AC_LABEL_MENU_VAL");
    private static final Font   HEADER_FONT =
		Resources.getFont(null, "AC_LABEL_MENU_HDR");
    private static final Color MENU_COLOUR = AwsPalette.getLogicalColour
                                                           (null, "MENU");
    private static final Color HIGHLIGHT =
				AwsPalette.getLogicalColour(null, "MENU_HIGHLIGHT");
    private static final Color DISABLED =
				AwsPalette.getLogicalColour(null, "MENU_DISABLED");
    private static final Color DISABLED_TEXT =
					AwsPalette.getLogicalColour(null, "MENU_DISABLED_TEXT");
    private static final Color TEXT =
				AwsPalette.getLogicalColour(null, "MENU_TEXT");


    private Flight flight;

    /**
     * One slot per command, filled only during validate.
     */
    private AwsButton callsignButtons[] = new AwsButton[Commands.length];
    /**
     * Handles events from the aircraft commands buttons
     */
    private class CallsignCommandHandler extends AwsButtonAdaptor
    {
	public void button1Released(AwsEvent e)
	{
	    // Starts as the sentinel, so a label matching no command fires no event while the menu is
	    // still destroyed below.
	    int request = NO_REQUEST;
            AwsButton button = (AwsButton) e.getWindow();
	    String CallsignCommand = button.getLabel();

	    /* Map the clicked command onto the request code that is sent.
	    */
            if(CallsignCommand.equals(Commands[DISABLE_AC]))
            {
	      request = 3;
	    }
            else if(CallsignCommand.equals(Commands[CHECK_MIC]))
            {
              request = 8;
            }
            else if(CallsignCommand.equals(Commands[X_REQUEST]))
            {
              request = 4;
            }
            else if(CallsignCommand.equals(Commands[X_INFORM]))
            {
              request = 11;
            }
            else if(CallsignCommand.equals(Commands[PHONE]))
            {
              request = 4;
            }
            
	    /*
            * Determine if any command was clicked. If so,
            * fire a CallsignChosenEvent.
            */
            if (request != NO_REQUEST)
            {
		fireValueChosenListeners
		(new CallsignChosenEvent(flight, request));
	    }
	    // Runs whether or not an event fired, so any release on a button closes the menu.
	    destroy();
	}
    }
    private CallsignCommandHandler hch = new CallsignCommandHandler();
    
    public CallsignMenu(Flight flight, Point cursorPosition)
    {
	// Opens at the cursor x, with y shifted by three button heights; with the default height of
	// 18, 6 * 18 / 2 gives 54 pixels.
	super(MENU_TITLE,
              cursorPosition.x,
              cursorPosition.y - 6 * BUTTON_HEIGHT / 2);
        this.flight = flight;
    }

    public void validate()
    {
     
			if (isInitialised())
			{
        super.validate();
        setTitle(flight.getName(), MENU_TITLE);
        setBackground(MENU_COLOUR);
        /* get the width of the widest button
        */
				FontMetrics fontMetrics = ((JComponent)getDisplay()).getFontMetrics
				(MENU_FONT);
				// Measures only the first command's label, adds 4 pixels, then takes the larger of
				// that and BUTTON_WIDTH; a 60-pixel label gives 64, so the default width of 70
				// wins.
				int minButtonWidth = fontMetrics.stringWidth(Commands[START_INDEX]) + 4;
				int buttonWidth = Math.max(
					BUTTON_WIDTH,
					minButtonWidth
					);
				for (int i = START_INDEX; i < Commands.length; i++)
				{
          boolean buttonEnabled = isButtonEnabled(i);
          // Names run B0 to B4, following the command index.
          callsignButtons[i] = new AwsButton(this, new String("B" + i));
          callsignButtons[i].setAutoFit(false);
          callsignButtons[i].setLabel(Commands[i]);
          callsignButtons[i].setForeground(buttonEnabled?TEXT:DISABLED_TEXT);
          callsignButtons[i].setBackground
					(buttonEnabled?MENU_COLOUR:DISABLED);
					// Besides their disabled colours, disabled entries are insensitive and do not
					// consume events.
					callsignButtons[i].setSensitive(buttonEnabled);
					callsignButtons[i].setConsumeEvent(buttonEnabled);
          callsignButtons[i].setHighlightColour(HIGHLIGHT);
          callsignButtons[i].setBounds(0, 0, buttonWidth, BUTTON_HEIGHT);
          callsignButtons[i].setHighlightOnEntry(true);
					callsignButtons[i].addButtonListener(hch);
          addButton(callsignButtons[i], false);
				}
        setModal(true);
				setFont(MENU_FONT);
				setHeaderFont(HEADER_FONT);
    	}
			else
			{
				// Reached when validate runs before initialisation; no buttons are built in that
				// case.
				Reporter.Warning("** PelMenu.validate - object not initialised!");
			}
		}
    /**
     * Keyed by command index; any index not listed falls through to false.
     */
    private boolean isButtonEnabled(int button)
    {
      switch(button)
      {
        case DISABLE_AC:
          return false;
        case CHECK_MIC:
          return true;
        case X_REQUEST:
        case X_INFORM:
          return false;
        case PHONE:
          return true;
      }
      return false;
    }
}
