/*
 * A read-only detail-panel button whose label shows the flight kinematics' TAS as a whole number.
 * It sets the label once when built, then relabels itself on each "TAS" change event from the
 * flight.
 */
package mivitor.pwp.detailedpanel.buttons;

import atc.pm.entity.PilotedFlight;

import mivitor.pwp.detailedpanel.DetailedLabel;

import gsdk.aws.AwsButton;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class TASButton extends AwsButton {
    public static final String BUTTON_NAME = "DETAILED.TAS";

    /**
     * Casts without checking, so it only works for change events whose subject is a PilotedFlight,
     * as the registration in the constructor gives it.
     */
    private class Listener implements EventListener {
        public void notify(EventObject e) {
            EntityChangeEvent ECE = (EntityChangeEvent) e;
            PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();
            TASButton.this.setLabel(pilotedFlight);
        }
    }

    public TASButton(PilotedFlight pilotedFlight) {
        super(null, BUTTON_NAME);
        setLabel(pilotedFlight);
        setShadow(false);
        setAutoFit(false);
        setSensitive(false);
        setForeground(DetailedLabel.FIELD_FOREGROUND);
        setBackground(DetailedLabel.BACKGROUND);
        pilotedFlight.registerForChangeEvent("TAS", new Listener());
    }

    void setLabel(PilotedFlight pilotedFlight) {
        setLabel(Integer.toString(pilotedFlight.getAircraftKinematics().getTAS()));
    }

}
