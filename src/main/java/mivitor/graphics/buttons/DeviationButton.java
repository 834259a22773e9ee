package mivitor.graphics.buttons;

import atc.fm.entity.Flight;
import atc.fm.events.ResetPlanEvent;
import atc.fpm.entity.Deviation;
import atc.fpm.entity.DeviationTextFormatter;
import atc.fpm.entity.DeviationTextFormatterImpl;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.utilities.ObjectFactory;

/**
 *
 * Provides a button which displays the deviation of a flight
 *
 */
public class DeviationButton extends FieldButton {

  /** Button name used for resources */
  public static final String BUTTON_NAME = "ACL.DEV";

  private static final String NULL_LABEL = "";

  /** Flight to which button belongs */
  protected Flight flight;

  /** String formatter used to create string from the deviation entity */
  private DeviationTextFormatter labelTextFormatter;

  /** The deviation listener registration, removed at destroy. */
  protected SubscriptionID deviationSubscription;

  public DeviationButton(AwsWindow parent,
      Flight flight) {
    super(parent, BUTTON_NAME);
    this.flight = flight;
    addActionListener(new DeviationActionAdaptor());
    setDeviationListener();

    // The formatter must exist before the label is set below, because the constructor and the
    // listener both format through it.
    createLabelTextFormatter();

    Deviation deviation = flight.getDeviation();
    // Sensitivity follows the deviation: only a flight with a deviation gets a pressable button.
    if (deviation != null) {
      setLabel(labelTextFormatter.getText(deviation));
      setSensitive(true);
    }
    else {
      setLabel(NULL_LABEL);
      setSensitive(false);
    }
  }

  /**
   * Registers a listener that updates the label when the flight's deviation changes
   */
  protected void setDeviationListener() {
    deviationSubscription = flight.registerForChangeEvent("Deviation", new DeviationListener());
  }

  public void destroy() {
    if (deviationSubscription != null)
      flight.unregisterForEvent(deviationSubscription);
    super.destroy();
  }

  /**
   * Overrides the isDisplayable method used by the window manager - if the label is empty
   * then FALSE will be returned indicating the button should not be drawn
   */
  public boolean isDisplayable() {
    // With no deviation the label is NULL_LABEL, an empty string, so the button is then never
    // drawn.
    if (super.isDisplayable()) {
      if (getLabel().length() > 0) {
        return true;
      }
    }
    return false;
  }

  private void createLabelTextFormatter() {

    // The formatter class is looked up for the flight's component from
    // CWP.DEVIATION_TEXT_FORMATTER.CLASS, with DeviationTextFormatterImpl given as the default.
    ObjectFactory objectFactory = new ObjectFactory(
        flight.getComponentName(),
        "CWP.DEVIATION_TEXT_FORMATTER.CLASS",
        DeviationTextFormatterImpl.class.getName());

    labelTextFormatter = (DeviationTextFormatter) objectFactory.createObject();
  }

  private class DeviationListener implements EventListener {
    public void notify(EventObject e) {
      EntityChangeEvent ECE = (EntityChangeEvent) e;
      // The flight is taken from the event subject, so the label reflects whichever flight raised
      // the change.
      Flight devFlight = (Flight) ECE.getSubject();
      Deviation deviation = devFlight.getDeviation();
      if (deviation != null) {
        setLabel(labelTextFormatter.getText(deviation));
        setSensitive(true);
      } else {
        setLabel(NULL_LABEL);
        setSensitive(false);
      }
    }
  }

  /**
   * Resets the flight's GROUND plan when button 1 is pressed
   */

  public class DeviationActionAdaptor
      extends AwsActionAdaptor {
    public void button1Action(AwsEvent e) {
      EventScheduler scheduler = flight.getEventManager();
      // The reset is scheduled on the flight's event manager rather than performed inside the
      // button handler.
      scheduler.scheduleNow(new ResetPlanEvent(flight, "GROUND"));
    }
  }
}
