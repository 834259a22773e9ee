package mivitor.graphics.buttons;

import atc.fm.entity.Flight;
import atc.fm.server.FMDefaults;

import mivitor.graphics.buttons.listeners.AcLabelButtonListener;
import mivitor.graphics.label.FieldButton;
import mivitor.graphics.menus.DirectMenu;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

/** This button displays the entry COP name of the flight's handover unit.
 *  When the flight has no handover unit, the label is either empty or
 *  NULL_COP_NAME, depending on the showLabelForNullCop resource.
 *  <p>
 *  When the flight is assumed, button 1 opens a direct menu.
 */
public class ExitWaypointButton
   extends FieldButton
{
   /** Flight to which button belongs */
   protected Flight flight;

   /** Button name used for resources */
   public static final String BUTTON_NAME = "ACL.EXPT";

   /**
    * Records whether the last updateLabel found a handover unit; isDisplayable depends on it.
    */
   private boolean hasCop;

   /** Exit COP subscription made on the flight, released in destroy */
   private SubscriptionID exitCopSubscription;
   
   /** Possible values for the label */
   protected static final String CONFLICT = "CONFLICT";
   protected static final String VPT      = "VPT";
   public static final String UNDEFINED_COP = "";
   
   /** Resource name for the class name of the Listener for the flight leg menu */
   public static final String FLIGHT_LEG_LISTENER_RESOURCE = "ACLABEL.FLIGHTLEG.LISTENER_CLASS";


    /**
     * Names by which the null cop is identified in torretec
     */
    private static final String NULL_COP_NAME = FMDefaults.COP_ANONYMOUS_NAME;


    /**
     * A resource to determine if the empty string or NULL_COP_NAME should be used when the exit waypoint cop is null
     */
    public static final boolean showLabelForNullCop =
            Resources.getBoolean("ACLABEL", "EXIT_WAYPOINT_BUTTON.SHOW_FOR_NULL_COP", false);


    /**
     * @param parent parent window
     * @param flight to display information about.
     */
  public ExitWaypointButton(AwsWindow parent, Flight flight)
  {
    super(parent, BUTTON_NAME);
    this.flight = flight;
    // Any change of the flight's exit COP recomputes both the label and hasCop.
    exitCopSubscription = this.flight.registerForChangeEvent("EXIT_COP",
        new ExitCOPListener());
    updateLabel();
  }

  /**
   * Initialisation code dependent on having a parent
   */
  public void validate()
  {
    if (isInitialised())
    {
      super.validate();
      addButtonListeners();
    }
  }

  /**
   * Unregisters from the flight's exit COP changes
   */
  public void destroy()
  {
    flight.unregisterForEvent(exitCopSubscription);
    super.destroy();
  }

    /**
     * Adds the menu action listener and, if configured, the flight leg listener.
     */
    protected void addButtonListeners() {
        addActionListener(getMenuActionListener());
        // With no default class, the flight leg listener exists only when the resource names a
        // class assignable to AcLabelButtonListener. Otherwise only the menu listener is added.
        ObjectFactory listenerFactory = new ObjectFactory(flight.getComponentName(),
                                                          FLIGHT_LEG_LISTENER_RESOURCE,
                                                          null);
        // Only a valid listener class of the right type is instantiated.
        if (listenerFactory.isValid() &&
            AcLabelButtonListener.class.isAssignableFrom(listenerFactory.getGenerator())) {
            AcLabelButtonListener listener = (AcLabelButtonListener) listenerFactory.createObject();
            listener.initialise(this, 4, flight);
        } 
    }


  /** Updates the label when the exit COP of the flight changes.
   */
  private class ExitCOPListener implements EventListener
  {
    public void notify(EventObject e)
    {
      updateLabel();
    }
  }

    /**
     * Checks if the label is to be displayed.
     * This depends on whether the flight
     * has a cop or not and the 'showLabelForNullCop' resource.
     *
     * @return true if the label is to be displayed 
     */
    public boolean isDisplayable() {
        // With no COP the button is hidden unless showLabelForNullCop is set, in which case
        // NULL_COP_NAME is shown.
        if (super.isDisplayable() && (hasCop || showLabelForNullCop)) {
          return true;
        } else
          return false;
    }


    /**
   * Updates the label to the new value
   */
  protected void updateLabel()
  {
    // A missing handover and a missing handover unit both count as having no COP.
    if (flight.getHandover() != null 
        	&& flight.getHandover().getHandoverUnit() != null)
    {
    	setLabel(flight.getHandover().getHandoverUnit().getEntryCopName());
        // hasCop is updated together with the label so isDisplayable always matches the label just
        // set.
        hasCop = true;
    } else {
    	setLabel(showLabelForNullCop ? NULL_COP_NAME : UNDEFINED_COP);
        hasCop = false;
    }
  }

  /**
   * Returns the flight for which this button is drawn.
   */
  protected Flight  getFlight()  { return flight; }


  

/**
 * Returns the listener that opens a direct menu when the flight is assumed
 * and button 1 is pressed over the label.
 */
protected AwsActionAdaptor getMenuActionListener() {
  return exitWaypointActionListener;
}
  /**
   * Created as an instance field, so it exists before validate calls getMenuActionListener.
   * Subclasses may override that method to supply a different listener.
   */
  private AwsActionAdaptor exitWaypointActionListener =
        new AwsActionAdaptor () {
          public void button1Action(AwsEvent e) {
          // Presses on a flight that is not assumed do nothing. Otherwise the menu opens at the
          // cursor in the "Menus" layer and reports its choice to fieldButtonListener.
          if (flight.getHandover().isAssumed() ) {
            DirectMenu dm = new DirectMenu(flight, getCursorPosition());
            getDisplay().addWidget(dm, "Menus");
            dm.addValueChosenListener(fieldButtonListener);
          }
           }
        };
}
