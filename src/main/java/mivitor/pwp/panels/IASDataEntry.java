/*
 * Offers indicated airspeed choices from 100 to 390 in steps of 10 as a three-row grid,
 * highlighting the band holding the flight's current speed and greying out choices above three
 * times that speed. A press parses the label into a Speed of type 3, sets it on the panel's
 * SpeedChosenEvent and schedules that event with a button press event for transition 6.
 */
package mivitor.pwp.panels;

import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.SpeedChosenEvent;

import torretec.utilities.Speed;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

public class IASDataEntry extends DataEntry {
  private static final String TITLE = "ias";

  private class ActionAdaptor extends AwsActionAdaptor {
    public void button1Action(AwsEvent e) {
      AwsButton b = (AwsButton) e.getWindow();
      String buttonSelected = b.getLabel();
      SpeedChosenEvent sce = (SpeedChosenEvent) getValueChosenEvent();
      sce.setSpeed(new Speed(Double.parseDouble(buttonSelected), 3));
      ButtonPressedEvent bpe = new ButtonPressedEvent(6);
      bpe.setValueChosenEvent(sce);
      eventScheduler.scheduleNow(bpe);
      removeValueChosenEvent();

    }
  }

  public IASDataEntry() {
  }

  public void validate() {
    if (isInitialised()) {
      super.validate();
      setTitle(TITLE);
      setName(TITLE);
      ActionAdaptor actionAdaptor = new ActionAdaptor();
      for (int ias = 100; ias <= 390; ias += 10) {
        AwsButton b = new OrderPanelButton(Integer.toString(ias));
        b.addActionListener(actionAdaptor);
        // Stays 0 when no entity is set; then every choice exceeds three times it and all thirty
        // buttons are made unselectable.
        int currentIAS = 0;
        if (getEntity() != null) {
          PilotedFlight pilotedFlight = (PilotedFlight) getEntity();
          Speed speed = pilotedFlight.getNormalSpeed();
          // Types 3 and 0 use the normal speed value directly; any other type falls back to the
          // flight's instrumented airspeed.
          if (speed.getSpeedType() == 3 || speed.getSpeedType() == 0)
            currentIAS = (int) pilotedFlight.getNormalSpeed().getSpeed();
          else
            currentIAS = (int) pilotedFlight.getInstrumentedAirSpeed();
          // The band is [ias, ias+10): a current speed of 247 highlights the 240 button.
          if (currentIAS >= ias && currentIAS < ias + 10)
            b.setBackground(HIGHLIGHT);
        }
        if (ias > currentIAS * 3.0 || ias < currentIAS * -1.0) {
          b.setBackground(OrderPanelButton.UNSELECTABLE);
          b.setSensitive(false);
        }
        // Higher hundreds go on higher rows: 250 lands at row 1 column 5, and 390 at row 0 column
        // 9.
        if (ias >= 100 && ias <= 190)
          addButton(b, 2, (ias - 100) / 10);
        else if (ias >= 200 && ias <= 290)
          addButton(b, 1, (ias - 200) / 10);
        else if (ias >= 300 && ias <= 390)
          addButton(b, 0, (ias - 300) / 10);
      }
    }
  }
}
