package mivitor.graphics.airspace;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsEntityGraphicsManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

/** A class which should be added to listen to toolbar button clicks
 * to show and hide beacon labels
 */
public class BeaconSymbolLabelToggle implements ActionListener{
  private AwsPanel panel;
  private String entityTypeId;


  /**
   * Sets this up ready to show and hide beacon labels..
   *
   */
  public BeaconSymbolLabelToggle(AwsPanel panel, String entityTypeId){
    this.panel = panel;
    this.entityTypeId = entityTypeId;
  }


  /**
   * Each button click toggles every beacon manager on the panel once.
   */
  public void actionPerformed(ActionEvent e){
    toggleBeaconNames(panel, entityTypeId);
  }


  /**
   * Toggle the beacon names
   * @param panel  panel on which to find graphics managers
   * @param entityTypeId  entity type Id
   */
  public static void toggleBeaconNames(AwsPanel panel, String entityTypeId) {
    // Managers for the type that are not BeaconSymbolManagers are skipped.
    List managers = panel.getEntityGraphicsManagers(entityTypeId);
    Iterator iterator = managers.iterator();
    while (iterator.hasNext()) {
      AwsEntityGraphicsManager manager = (AwsEntityGraphicsManager) iterator.next();
      // Each manager flips its own state, so managers that start out of step stay out of step.
      if (manager instanceof BeaconSymbolManager) {
        BeaconSymbolManager symbolManager = (BeaconSymbolManager) manager;
        symbolManager.toggleBeaconNames();
      }
    }
  }

}
