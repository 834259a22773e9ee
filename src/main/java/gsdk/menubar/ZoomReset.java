/*
 * Menu action that resets the shared window converter and then forces a full redraw so the display
 * reflects the change.
 */
package gsdk.menubar;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomReset implements ActionListener{
  Converter windowConverter;
  AwsPanel display;
  
  public ZoomReset(Converter windowConverter, AwsPanel display){
  	this.windowConverter = windowConverter;
  	this.display = display;
  }
  
  public void actionPerformed(ActionEvent e) {
	  windowConverter.reset();
    display.requestFullUpdate();
  }
}
