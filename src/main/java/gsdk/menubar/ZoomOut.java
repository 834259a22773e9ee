/*
 * Menu action that zooms out by halving the horizontal scale factor and then redrawing the
 * display.
 */
package gsdk.menubar;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Zoom Out
 */
class ZoomOut implements ActionListener{
  
  Converter windowConverter;
  AwsPanel display;
  
  public ZoomOut(Converter windowConverter, AwsPanel display){
  	this.windowConverter = windowConverter;
  	this.display = display;
  }

  public void actionPerformed(ActionEvent e) {
    // The halved X value is applied to both axes, so an X scale of 3.0 becomes 1.5 in both X and
    // Y.
    double sf = windowConverter.getScaleFactorX() / 2.0d;
    windowConverter.setScaleFactorX(sf);
    windowConverter.setScaleFactorY(sf);
    display.requestFullUpdate();
  }
}
