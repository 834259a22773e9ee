/*
 * Menu action that asks the display to recentre the map; it changes no scale or other state of its
 * own.
 */
package gsdk.menubar;

import gsdk.aws.AwsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomCentre implements ActionListener{
  
  AwsPanel display;
  
  public ZoomCentre(AwsPanel display){
    this.display = display;
  }

  public void actionPerformed(ActionEvent e) {
    display.requestCentreMap();
  }
}
