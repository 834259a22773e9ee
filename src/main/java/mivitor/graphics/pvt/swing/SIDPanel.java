/*
 * Sets up the arrival and departure segment panel for SIDs: its only change from the superclass is
 * the tabular model, a SIDTabularDisplayModel built on the given event manager.
 */
package mivitor.graphics.pvt.swing;

import mivitor.graphics.model.ArrivalDepartureSegmentTabularDisplayModel;
import mivitor.graphics.model.SIDTabularDisplayModel;

import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;

/**
 * SID panel
 */
public class SIDPanel extends ArrivalDepartureSegmentPanel {
  public SIDPanel(EventScheduler eventManager, EntityManager manager) {
    super(eventManager, manager);
  }

  @Override
  protected ArrivalDepartureSegmentTabularDisplayModel getTabularModel(EventScheduler eventManager) {
    return new SIDTabularDisplayModel(eventManager);
  }
}
