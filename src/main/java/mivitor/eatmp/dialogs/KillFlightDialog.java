package mivitor.eatmp.dialogs;

import atc.common.orders.KillFlightOrder;
import atc.fm.entity.Flight;
import atc.pm.client.PilotOrderRequestEvent;

import mivitor.graphics.pvd.PVD;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.events.EventScheduler;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

/**
 * Modal Yes/No dialog that confirms killing a flight. It lays out its widgets only once the frame
 * is initialised.
 */
public class KillFlightDialog extends AwsFrame {
  
  /**
   * The text colour
   */
  private static final Color TEXT_COLOUR  = 
                                    AwsPalette.getLogicalColour(null, 
                                                                "GENERAL_TOOLBOX_TEXT");
  
  /**
   * The frame colour
   */
  private static final Color FRAME_COLOUR = 
                                    AwsPalette.getLogicalColour(null, 
                                                                "GENERAL_TOOLBOX_FRAME");

  /**
   * The frame font
   */
  private static final Font FONT         = Resources.getFont(null, 
                                                             "GENERAL_TOOLBOX");

 /**
  * The button width
  */
 private static final int   BUTTON_WIDTH  = 60;
 
 /**
  * The button height
  */
 private static final int   BUTTON_HEIGHT = 20;
  
  /**
   * The margin
   */
  private static final int   MARGIN   = 10;

  /**
   * Read by the listener when Yes is pressed, so it must be set before a button can fire.
   */
  private Flight flight;
  
  /**
   * The message dialog action listener.  
   */
  class  MessageDialogListener extends AwsActionAdaptor {

    
    /**
     * Process the dialog's yes button.  
     *
     * @param e the event
     */
    @Override
    public void button1Action(AwsEvent e) {
      if (e.getAction() == "Yes") {
        //  Send kill flight order.
        if (e.getWindow().getDisplay() instanceof PVD) {
          // Only a PVD display can supply the unit that issues the kill order. On any other
          // display, Yes just closes the dialog.
          PVD pvd = (PVD)e.getWindow().getDisplay();
          // The order is scheduled on the flight's own event manager rather than run directly.
          EventScheduler eventScheduler = flight.getEventManager();
          eventScheduler.scheduleNow(new PilotOrderRequestEvent
              (new KillFlightOrder(flight, pvd.getUnit())));
        }
      }
      // Every press of Yes or No closes the dialog, whether or not an order was sent.
      destroy();
    }
  } 

  
  /**
   * Create a new KillFlightDialog dialog.
   *
   * @param flight the flight to kill
   */
  public KillFlightDialog(Flight flight) {
    super();
    this.flight = flight;
    // Modal, so the operator must answer before using other windows.
    setModal(true);
  }

  /**
   * Construct the dialog 
   */ 
  @Override
  public void validate() {

    //  If we have been initialised.
    if (isInitialised()) {

      //  Get the parent to validate.  
      super.validate();

      //  Set the colour
      setBackground(FRAME_COLOUR);
      // The frame infill uses the same colour as the background so the dialog reads as one panel.
      setFrameInfillColour(FRAME_COLOUR);

      //  Set the title.  
      setTitle("Confirm Kill Flight");
      setTitleBarTextColour(TEXT_COLOUR);
      setTitleBarFillColour(FRAME_COLOUR);
      setTitleFont(FONT);
      
      //  Build the message
      String message = ("Do you want to kill flight '"+flight.getCallsign() +"'?");
      
      //  Add the message widget
      AwsButton messageButton = new AwsButton(this, message);
      // An insensitive button serves as a plain text line that cannot be clicked.
      messageButton.setSensitive(false);
      messageButton.setForeground(TEXT_COLOUR);
      messageButton.setColour(FRAME_COLOUR);
      messageButton.setShadow(false);
      messageButton.setFont(FONT);
      
      //  Create the yes and no buttons
      AwsButton yesButton = new AwsButton(this, "Yes");
      yesButton.setForeground(TEXT_COLOUR);
      yesButton.setColour(FRAME_COLOUR);
      yesButton.setAutoFit(false);
      yesButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
      yesButton.setFont(FONT);
      AwsButton noButton = new AwsButton(this, "No");
      noButton.setForeground(TEXT_COLOUR);
      noButton.setColour(FRAME_COLOUR);
      noButton.setAutoFit(false);
      noButton.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
      noButton.setFont(FONT);
      
      //  Add the listeners.  
      yesButton.addActionListener(new MessageDialogListener());
      // One listener handles both buttons, so the No button reaches button1Action too.
      noButton.addActionListener(new MessageDialogListener());

      //  Get the message size.  
      int messageWidth  = messageButton.getWidth();
      // The message button sizes itself to its text, and that size drives the whole layout.
      int messageHeight = messageButton.getHeight(); 
  
      //  Work out the panel and frame sizes.
      int paneHeight  = (messageHeight + (BUTTON_HEIGHT + ( 3 * MARGIN)));
      // Start from the current inner width, then widen it to fit the message and both buttons.
      int paneWidth   = (getWidth() - (2 * getFrameWidth()));
      paneWidth = (paneWidth < (messageWidth + (2 * MARGIN)) 
                      ? messageWidth + (2 * MARGIN) 
                      : paneWidth);
      // Two buttons with three margins need at least 2*60 + 3*10 = 150.
      paneWidth = (paneWidth < ((2 * BUTTON_WIDTH) + (3 * MARGIN))
                      ? ((2 * BUTTON_WIDTH) + (3 * MARGIN))
                      : paneWidth);
      // The pane size must be set before the button positions are worked out from paneWidth.
      getPane().setSize(paneWidth, paneHeight);

      //  Add the message button
      getPane().addWidget(messageButton);
      // This offset equals MARGIN on both axes.
      messageButton.setLocation(10, 10);

      //  Add the yes and no buttons
      getPane().addWidget(yesButton);
      // Centres the pair of buttons with one margin between them. With paneWidth 150, Yes sits at
      // x = 10 and No at x = 80, ending at 140.
      yesButton.setLocation((paneWidth - (2 * BUTTON_WIDTH) - (1 * MARGIN)) / 2,
                            (messageHeight + (2 * MARGIN)));     
      getPane().addWidget(noButton);
      noButton.setLocation(((yesButton.getX() + BUTTON_WIDTH) + (1 * MARGIN)),
                           (messageHeight + (2 * MARGIN)));
 
      //  Resize the window.  
      resize();
      
      // Shown only after resize(), so the window appears at its final size.
      setVisible(true);
    }
  }
}
