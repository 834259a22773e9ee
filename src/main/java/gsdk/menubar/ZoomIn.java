/*
 * Menu action that zooms in by doubling the horizontal scale factor and then redrawing the
 * display.
 */
package gsdk.menubar;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Zoom In
 */
class ZoomIn implements ActionListener{
  Converter windowConverter;
  AwsPanel display;
  
  public ZoomIn(Converter windowConverter, AwsPanel display){
  	this.windowConverter = windowConverter;
  	this.display = display;
  }

  public void actionPerformed(ActionEvent e) {
	  // Y is set from X as well, so an X scale of 1.5 gives 3.0 on both axes.
	  double sf = windowConverter.getScaleFactorX() * 2.0d;
	  windowConverter.setScaleFactorX(sf);
	  windowConverter.setScaleFactorY(sf);
    display.requestFullUpdate();
  }
}
