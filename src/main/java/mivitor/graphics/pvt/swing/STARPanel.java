/*
 * Sets up the arrival and departure segment panel for STARs: its only change from the superclass
 * is the tabular model, a STARTabularDisplayModel built on the given event manager.
 */
package mivitor.graphics.pvt.swing;

import mivitor.graphics.model.ArrivalDepartureSegmentTabularDisplayModel;
import mivitor.graphics.model.STARTabularDisplayModel;

import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;

/**
 * STAR panel
 */
public class STARPanel extends ArrivalDepartureSegmentPanel {
  public STARPanel(EventScheduler eventManager, EntityManager manager) {
    super(eventManager, manager);
  }

  @Override
  protected ArrivalDepartureSegmentTabularDisplayModel getTabularModel(EventScheduler eventManager) {
    return new STARTabularDisplayModel(eventManager);
  }
}
