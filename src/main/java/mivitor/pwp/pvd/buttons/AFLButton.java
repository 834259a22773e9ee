/*
 * Shows a flight's AFL as the text of a label field and keeps it current: the constructor writes
 * the value once, then registers a listener on the flight's "AFL" change event that rewrites the
 * label from the event's subject.
 */
package mivitor.pwp.pvd.buttons;

import atc.pm.entity.PilotedFlight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class AFLButton extends FieldButton {

  public static final String BUTTON_NAME = "ACL.AFL";

  /** Listens for changes in AFL. */
  private class AFLListener implements EventListener {

    @Override
    public void notify(final EventObject e) {
      final EntityChangeEvent ECE = (EntityChangeEvent) e;
      // The event subject is cast to PilotedFlight, so a subject of any other type would throw
      // here.
      final PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();
      final int newFlightLevel = pilotedFlight.getAircraftKinematics().getAFL();
      setLabel(Integer.toString(newFlightLevel));
    }

  }

  public AFLButton(final AwsWindow parent, final PilotedFlight pilotedFlight) {
    super(parent, BUTTON_NAME);
    final int flightLevel = pilotedFlight.getAircraftKinematics().getAFL();
    setLabel(Integer.toString(flightLevel));

    pilotedFlight.registerForChangeEvent("AFL", new AFLListener());
  }

}
