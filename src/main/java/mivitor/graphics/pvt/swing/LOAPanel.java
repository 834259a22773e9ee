package mivitor.graphics.pvt.swing;

import mivitor.graphics.model.LOAListModel;
import mivitor.graphics.pvt.listener.EntitySelectionListener;
import mivitor.graphics.swing.GenericTable;

import gsdk.entity.EntityCreationEvent;
import gsdk.events.EventScheduler;

import java.awt.Component;

/**
 * Shows the LOA list model in a table whose selections are passed to the event scheduler, and lets
 * the model itself receive entity creation events so new entities reach the table.
 */
public class LOAPanel {
  private GenericTable loas;
  
  public LOAPanel(EventScheduler eventManager) {
    LOAListModel loaList = new LOAListModel();
    loas = new GenericTable(loaList, 2);
    loas.addSelectionListener(new EntitySelectionListener(eventManager, loaList, loas.getJTable()));
    eventManager.registerForEvent(EntityCreationEvent.class.getName(), loaList);
  }
  
  public Component getComponent() {
    return loas;
  }
}
