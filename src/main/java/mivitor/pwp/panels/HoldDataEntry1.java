/*
 * Builds a grid with one button per constraint waypoint ahead of the flight whose fix has a hold,
 * and turns a press into a hold choice. validate walks the flight's waypoint chain from its next
 * beacon and lays the buttons out row by row. The shared ActionAdaptor looks the fix up again by
 * the button label, stores it on the panel's HoldChosenEvent and schedules that event with a
 * button press event for transition 11.
 */
package mivitor.pwp.panels;

import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.HoldChosenEvent;

import torretec.airspace.entity.Fix;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.resources.Resources;
import gsdk.trajectory.Waypoint;

public class HoldDataEntry1 extends DataEntry {
  private static final String NAME = "hold beacons";
  /**
   * Grid size comes from resources, falling back to DataEntry's sizes; HDE_COLUMNS also sets where
   * validate wraps to a new row.
   */
  private static final int HDE_ROWS = Resources.getInteger(null,"PWP.HOLD_DATA_ENTRY1.ROWS", DataEntry.ROWS);
  private static final int HDE_COLUMNS = Resources.getInteger(null,"PWP.HOLD_DATA_ENTRY1.COLUMNS",DataEntry.COLUMNS);

  public HoldDataEntry1() {
    super(HDE_ROWS,HDE_COLUMNS);
  }

  public void validate() {
    if (isInitialised()) {
      super.validate();
      setTitle(NAME);
      setName(NAME);
      ActionAdaptor actionAdaptor = new ActionAdaptor();
      if (getEntity() != null) {
        PilotedFlight flight = (PilotedFlight) getEntity();
        Waypoint waypoint = flight.getNextBeacon();
        EntityController ec = flight.getController();
        EntityManager em = ec.getEntityManager("FIX");
        int column = 0;
        int row = 0;
        // Follows next() until the chain ends, so a flight with no next beacon gets an empty grid.
        while (waypoint != null) {
          if (waypoint.isConstraint()) {
            // A waypoint that is not a fix yields null here and gets no button.
            Fix fix = (Fix)(waypoint.isFix() ? em.getEntity(waypoint.getName()):null);
            if (fix != null && fix.hasHold()) {
              AwsButton b = new OrderPanelButton(waypoint.getName());
              b.addActionListener(actionAdaptor);
              addButton(b, row, column++);
              // With HDE_COLUMNS of 5, the fifth button lands at row 0 column 4 and the sixth at
              // row 1 column 0.
              if (column > HDE_COLUMNS - 1) {
                column = 0;
                row++;
              }
            }
          }
          waypoint = waypoint.next();
        }
      }
    }
  }

  private class ActionAdaptor extends AwsActionAdaptor {
    public void button1Action(AwsEvent e) {
      AwsButton b = (AwsButton) e.getWindow();
      String buttonSelected = b.getLabel();
      ButtonPressedEvent bpe = null;
      HoldChosenEvent hce = (HoldChosenEvent) getValueChosenEvent();
      EntityController ec = getEntity().getController();
      EntityManager em = ec.getEntityManager("FIX");
      // The label is the waypoint name that found the fix in validate, so the same fix entity is
      // looked up here.
      Fix fix = (Fix) em.getEntity(buttonSelected);
      hce.setFix(fix);
      bpe = new ButtonPressedEvent(11);
      bpe.setValueChosenEvent(hce);
      eventScheduler.scheduleNow(bpe);
      removeValueChosenEvent();
    }
  }

}
