package gsdk.menubar;

import gsdk.aws.AwsPanel;
import gsdk.display.LaneCreator;
import gsdk.scenario.Scenario;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Instantiates a <code>LaneCreator</code> to set properties for
 * the new lane.
 */
class AirLaneManager implements ActionListener {

  //------------------------------
  // Member variables
  //------------------------------

  /** The type of lane to create */
  int LaneType;

  AwsPanel Display;

  Scenario Database;

  //------------------------------
  // Constructor
  //------------------------------

  /**
   * Constructs a new <code>AirLaneManager</code>
   */
  public AirLaneManager(int LaneType, AwsPanel Display, Scenario Database) {
    // LaneType is fixed per menu item; MenuBarManager passes 0, 1 or 2.
    this.LaneType = LaneType;
    this.Display  = Display;
    this.Database = Database;
  }

  //------------------------------
  // Interface implementation
  //------------------------------

  /**
   * Creates a <code>LaneCreator</code> with the specified lane type.
   */
  public void actionPerformed(ActionEvent e) {
    // Each click constructs a fresh LaneCreator and keeps no reference to it, so repeated clicks
    // give separate instances.
    new LaneCreator(LaneType, Display, Database);
  }
}
