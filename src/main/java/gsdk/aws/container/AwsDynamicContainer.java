/*
 * Reports the pane's bounds as the union of its own rectangle and every child's, so hit-testing
 * also covers children that lie outside the pane; inbounds relies on that union.
 */
package gsdk.aws.container;

import gsdk.aws.AwsPane;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;

import java.awt.Rectangle;
import java.util.List;

public class AwsDynamicContainer
    extends AwsPane
{
  public AwsDynamicContainer()
  {
    super();
  }

  public AwsDynamicContainer(AwsWindow Parent,
                             String PaneName)
  {
    super(Parent, PaneName);
  }

  /**
   * Get bounds covering the pane and all of its children.
   * @return the combined bounds.
   */
  public Rectangle getBounds()
  {
    List Children = getChildren();
    AwsWidget Child;
    Rectangle CBounds;
    Rectangle Bounds = super.getBounds();

    for (int i = 0; i < Children.size(); i++)
    {
      Child = (AwsWidget) Children.get(i);
      CBounds = Child.getBounds();

      // World-coordinate child bounds are added as they are; other children are moved to their
      // window position first, so the union is taken in one frame.
      if (Child.usesWorldCoordinates())
      {
        Bounds.add(CBounds);
      }
      else
      {
        int X = Child.getWindowX();
        int Y = Child.getWindowY();

        CBounds.setLocation(X, Y);
        Bounds.add(CBounds);
      }
    }

    return Bounds;
  }

  public boolean inbounds(int x, int y)
  {
    // The union is rebuilt on each call.
    return getBounds().contains(x, y);
  }
}
