/*
 * Starts entry of a new lane centre line on a display. A polyline with marker points in world
 * coordinates gets a LaneGenerator as its button listener, is added to the display, and is then
 * created.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.aws.AwsPolylineImpl;
import gsdk.scenario.Scenario;

public class LaneCreator
{
  public LaneCreator(int Type, AwsPanel Display, Scenario Database)
  {
    AwsPolylineImpl CentreLine = new AwsPolylineImpl();

    CentreLine.setName("Lane");
    CentreLine.setMarkerPoints(true);
    CentreLine.setUseWorldCoordinates(true);

    LaneGenerator Generator = new LaneGenerator(Type,
                                                CentreLine,
                                                Display,
                                                Database);

    CentreLine.addButtonListener(Generator);
    Display.addWidget(CentreLine);

    // The generator is attached before create(), so it is already listening when the line's
    // creation begins.
    CentreLine.create();
  }
}
