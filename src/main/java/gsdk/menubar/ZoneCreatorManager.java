package gsdk.menubar;

import gsdk.aws.AwsPanel;
import gsdk.display.DynamicRegion;
import gsdk.scenario.Scenario;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Instantiates a <code>DynamicRegion</code> to create a zone of the
 * given type.
 */
class ZoneCreatorManager implements ActionListener {

  //------------------------------
  // Member variables
  //------------------------------

  /** The parent <code>Display</code> */
  AwsPanel Display;

  /**
   * Passed unchanged to every DynamicRegion this manager creates.
   */
  Scenario Database;

  /** The label of the new zone */
  String ZoneType;

  //------------------------------
  // Constructor
  //------------------------------

  /**
   * Constructs a new <code>ZoneCreatorManager</code>
   */
  ZoneCreatorManager(AwsPanel Display, String ZoneType, Scenario Database) {
    this.Display  = Display;
    // ZoneType comes from MenuBarManager as ROZ, WFZ, UAV or ATC.
    this.ZoneType = ZoneType;
    this.Database = Database;
  }

  //------------------------------
  // Interface implementation
  //------------------------------

  /**
   * Creates a <code>DynamicRegion</code>.
   */
  public void actionPerformed(ActionEvent e) {
    // Each click constructs a new DynamicRegion with this item's fixed ZoneType; no reference is
    // kept.
    new DynamicRegion(ZoneType, Display, Database);
  }
}
