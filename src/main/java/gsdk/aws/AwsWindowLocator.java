package gsdk.aws;

import gsdk.aws.widget.AwsWindow;

import java.awt.Point;

/**
 * Hit-testing strategy that resolves a point to the window beneath it, searching from a given
 * panel.
 */
public interface AwsWindowLocator {
  /**
   * findWindow locates the object at point p starting at panel
   * @param panel AwsPanel
   * @param p Point
   * @return AwsWindow
   */
  AwsWindow findWindow(AwsPanel panel, Point p);
}
