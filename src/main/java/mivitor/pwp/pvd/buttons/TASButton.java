/*
 * Shows a flight's TAS in a label field, set once in the constructor and rewritten whenever the
 * flight fires "SPEED_CHANGED"; both paths format the value the same way.
 */
package mivitor.pwp.pvd.buttons;

import atc.pm.entity.PilotedFlight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.text.DecimalFormat;

public class TASButton extends FieldButton {

  /**
   * The pattern has no decimal part; the value passed to it is already an int.
   */
  private static final DecimalFormat decimalFormat = new DecimalFormat("##");

  public static final String BUTTON_NAME = "ACL.TAS";

  /** Listens for changes in TAS. */
  private class TASListener implements EventListener {

    @Override
    public void notify(final EventObject e) {
      final EntityChangeEvent ECE = (EntityChangeEvent) e;
      final PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();
      final int tas = pilotedFlight.getAircraftKinematics().getTAS();
      // Integer division by ten drops the last digit before formatting, so a TAS of 254 is shown
      // as "25".
      setLabel(decimalFormat.format(tas/10));
    }

  }

  public TASButton(final AwsWindow parent, final PilotedFlight pilotedFlight) {
    super(parent, BUTTON_NAME);
    final int tas = pilotedFlight.getAircraftKinematics().getTAS();
    setLabel(decimalFormat.format(tas/10));

    pilotedFlight.registerForChangeEvent(
      "SPEED_CHANGED", new TASListener());
  }

}
