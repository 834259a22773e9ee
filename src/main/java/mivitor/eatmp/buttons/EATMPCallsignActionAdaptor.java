/*
 * Opens a kill-flight dialog, centred on the display, when button 2 is double-clicked on a
 * callsign field, but only at a hybrid working position. initialise must run first: it stores the
 * parent window, the flight and the hybrid flag, and registers this adaptor as an action listener
 * on the button.
 */
package mivitor.eatmp.buttons;

import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;

import mivitor.eatmp.dialogs.KillFlightDialog;
import mivitor.graphics.buttons.listeners.AcLabelButtonListener;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;

/**
 * Action adaptor for EATMP callsign dealing with double clicks.
 */
public class EATMPCallsignActionAdaptor extends AwsActionAdaptor implements AcLabelButtonListener
{
    protected static final int DOUBLE_CLICK = 2;
    private boolean isHybridWorkingPosition;
    protected AwsWindow parent;
    protected Flight flight;

    public void initialise(AwsButton parentButton, int fieldKind, Flight flight)
    {
        this.parent = parentButton.getParent();
        this.flight = flight;
        // The hybrid flag is read once here, so a later change in the flight's context is not
        // picked up.
        this.isHybridWorkingPosition = CwpDefaults.isHybridCwp(flight.getComponentContext());
        parentButton.addActionListener(this);
    }
    
    public void button2Action(AwsEvent e)
    {   
    // Only a click count of exactly 2 acts, so a triple click does nothing.
    if (e.getClickCount() == DOUBLE_CLICK)
        killFlight(e.getWindow());
    }

    protected void killFlight(AwsWindow window)
    {
        if (isHybridWorkingPosition)
        {
            KillFlightDialog dialog = new KillFlightDialog(flight);
            // The cast requires the event's window to be an EATMPCallsignButton.
            EATMPCallsignButton callsignButton = (EATMPCallsignButton) window;
            callsignButton.getDisplay().addWidget(dialog, "Info");

            int displayWidth = callsignButton.getWidgetManager().getDisplay().getWidth();
            int displayHeight = callsignButton.getWidgetManager().getDisplay().getHeight();
            
            // Centres the dialog, falling back to 0 when it does not fit: a 1280-wide display and
            // a 400-wide dialog give x = 440.
            int x = displayWidth > dialog.getWidth() ? (displayWidth - dialog.getWidth()) / 2 : 0;
            int y = displayHeight > dialog.getHeight() ? (displayHeight - dialog.getHeight()) / 2 : 0;

            dialog.setLocation(x,y);
        }
    }
}
