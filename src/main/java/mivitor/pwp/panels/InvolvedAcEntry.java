/*
 * Lists each active piloted flight as a button bearing its name. A press records that name as the
 * involved aircraft on the panel's RAChosenEvent and schedules the event with a button press event
 * for transition 39. setPilotedFlightManager has to be called before validate, or the grid stays
 * empty.
 */
package mivitor.pwp.panels;

import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.RAChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.entity.EntityManager;
import gsdk.resources.Resources;

import java.awt.Font;

public class InvolvedAcEntry extends DataEntry {
  private static final String NAME = "INVOLVED AC";
  private static final Font FONT = Resources.getFont(null, "PWP_FREQUENCY_PANEL");
  /**
   * Set from outside; validate builds no buttons while it is null.
   */
  private EntityManager pilotedFlightManager;

  private class InvolvedAcActionAdaptor extends AwsActionAdaptor {
    public void button1Action(AwsEvent e) {
      AwsButton b = (AwsButton) e.getWindow();
      String buttonSelected = b.getLabel();
      RAChosenEvent rce = (RAChosenEvent) getValueChosenEvent();
      rce.setInvolvedAc(buttonSelected);
      ButtonPressedEvent bpe = new ButtonPressedEvent(39);
      bpe.setValueChosenEvent(rce);
      eventScheduler.scheduleNow(bpe);
      removeValueChosenEvent();
    }
  }

  public void setPilotedFlightManager(EntityManager pilotedFlightManager) {
    this.pilotedFlightManager = pilotedFlightManager;
  }

  public void validate() {
    if (isInitialised()) {
      super.validate();
      setTitle(NAME);
      setName(NAME);
      if (pilotedFlightManager != null) {
        AwsActionAdaptor listener = new InvolvedAcActionAdaptor();
        int column = 0;
        int row = 0;
        for (int i = 0; i < pilotedFlightManager.getEntityCount(); i++) {
          PilotedFlight flight = (PilotedFlight) pilotedFlightManager.getEntity(i);
          // Inactive flights are skipped without using a grid cell, so the active ones pack
          // together.
          if (flight.isActive()) {
            AwsButton b = new OrderPanelButton(flight.getName());
            b.setFont(FONT);
            b.addActionListener(listener);
            addButton(b, row, column);
            // The column advances before the test: with COLUMNS of 5 the fifth active flight takes
            // column 4 and the next one starts row 1.
            if (++column >= COLUMNS) {
              column = 0;
              row++;
            }
          }
        }
      }
    }
  }
}
