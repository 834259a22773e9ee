package gsdk.aws.container;

import gsdk.aws.widget.AwsManagedObject;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;

/**
 * A pane which lays out its children in the manner of the Java AWT Border Layout. The children
 * must be added in one of five locations: North, Centre, South, East or West.
 */
public class AwsBorderPane
    extends AwsLayoutPane
{
  /** The north location for children. */
  public static final String NORTH = "North";

  /** The centre location for children. */
  public static final String CENTRE = "Centre";

  /** The south location for children. */
  public static final String SOUTH = "South";

  /** The east location for children. */
  public static final String EAST = "East";

  /** The west location for children. */
  public static final String WEST = "West";

  /** The widget in the north of the pane. */
  private AwsWidget northWidget;

  /** The widget in the centre of the pane. */
  private AwsWidget centreWidget;

  /** The widget in the south of the pane. */
  private AwsWidget southWidget;

  /** The widget in the east of the pane. */
  private AwsWidget eastWidget;

  /** The widget in the west of the pane. */
  private AwsWidget westWidget;

  /**
   * Create a new border pane.
   */
  public AwsBorderPane()
  {
    // Hide the pane widget
    setShadow(false);
    // Border, shadow and fill are turned off so only the children show.
    setBorder(false);
    setTransparent(true);
  }

  /**
   * Create a new border pane.
   * @param Parent the widget parent.
   * @param PaneName the name of the pane.
   */
  public AwsBorderPane(AwsWindow Parent, String PaneName)
  {
    super(Parent, PaneName);

    // Hide the pane widget
    setShadow(false);
    setBorder(false);
    setTransparent(true);
  }

  /**
   * Add a widget to the pane at the given location.
   * @param Child the widget to add.
   * @param Location the location within the pane at which to add the widget.
   */
  public void addWidget(AwsWidget Child, String Location)
  {
    // The child joins the pane before the location is matched. If the location is not one of the
    // five names, it stays a child but takes no slot and is never positioned. A null location
    // throws here.
    super.addWidget(Child);

    if (Location.equalsIgnoreCase(NORTH))
    {
      // Remove the old child if there is one.
      if (northWidget != null) northWidget.destroy();

      northWidget = Child;
    }
    else
    if (Location.equalsIgnoreCase(CENTRE))
    {
      // Remove the old child if there is one.
      if (centreWidget != null) centreWidget.destroy();

      centreWidget = Child;

      // Match the heights of the side widgets to this one.
      if (westWidget != null) westWidget.setHeight(Child.getHeight());
      if (eastWidget != null) eastWidget.setHeight(Child.getHeight());
    }
    else
    if (Location.equalsIgnoreCase(SOUTH))
    {
      // Remove the old child if there is one.
      if (southWidget != null) southWidget.destroy();

      southWidget = Child;
    }
    else
    if (Location.equalsIgnoreCase(EAST))
    {
      // Remove the old child if there is one.
      if (eastWidget != null) eastWidget.destroy();

      eastWidget = Child;

      // Match the height of this widget to the centre or west widget.
      if (centreWidget != null) eastWidget.setHeight(centreWidget.getHeight());
      else if (westWidget != null) eastWidget.setHeight(westWidget.getHeight());
    }
    else
    if (Location.equalsIgnoreCase(WEST))
    {
      // Remove the old child if there is one.
      if (westWidget != null) westWidget.destroy();

      westWidget = Child;

      // Match the height of this widget to the centre widget, or the east widget to this one.
      if (centreWidget != null) westWidget.setHeight(centreWidget.getHeight());
      else if (eastWidget != null) eastWidget.setHeight(westWidget.getHeight());
    }

    // Layout and bounds are recomputed after every add.
    updateLayout();
  }

  /**
   * Remove the widget from the required location. There can
   * be only one widget in each location.
   * @param Location the location from which to remove the widget.
   */
  public void removeWidget(String Location)
  {
    // An unknown location does nothing.
    if (Location.equalsIgnoreCase(NORTH)) removeWidget(northWidget);
    else if(Location.equalsIgnoreCase(CENTRE)) removeWidget(centreWidget);
    else if (Location.equalsIgnoreCase(SOUTH)) removeWidget(southWidget);
    else if(Location.equalsIgnoreCase(EAST)) removeWidget(eastWidget);
    else if(Location.equalsIgnoreCase(WEST)) removeWidget(westWidget);
  }

  /**
   * Remove a widget from the pane.
   * @param Child the widget  to remove.
   * @return true if the widget was successfully removed.
   */
  public boolean removeWidget(AwsManagedObject Child)
  {
    // Whatever the result from the superclass, the slot is cleared by identity and the layout is
    // redone.
    boolean Removed = super.removeWidget(Child);

    if (Child == northWidget) northWidget = null;
    else if (Child == centreWidget) centreWidget = null;
    else if (Child == southWidget) southWidget = null;
    else if (Child == westWidget) westWidget = null;
    else if (Child == eastWidget) eastWidget = null;

    updateLayout();
    return Removed;
  }

  /**
   * Lay out the children within the pane.
   */
  public void updateLayout()
  {
    // Left and top offset the first row and column; vMargin and hMargin are the gaps between rows
    // and between columns.
    int left = margin.getLeftMargin();
    int top = margin.getTopMargin();
    int vMargin = margin.getVerticalMargin();
    int hMargin = margin.getHorizontalMargin();

    // Need to know if North is filled.
    if (northWidget != null)
    {
      // If north is filled, locate this at the top by default.
      northWidget.setLocation(left, top);

      // If centre is filled, locate at bottom of North.
      if (centreWidget != null)
      {
        // If west or east widgets present, locate at left.
        if (westWidget != null)
        {
          // Middle-row widgets start one vMargin below north's bottom edge.
          westWidget.setLocation(left, northWidget.getY()+northWidget.getHeight()+vMargin);
          // Locate centre to right of West widget.
          centreWidget.setLocation(westWidget.getX()+westWidget.getWidth()+hMargin, northWidget.getY()+northWidget.getHeight()+vMargin);
        }
        else
        {
          // No West, locate at left.
          centreWidget.setLocation(left, northWidget.getY()+northWidget.getHeight()+vMargin);
        }

        // Check on East.
        if (eastWidget != null)
        {
          // Locate to right of centre.
          eastWidget.setLocation(centreWidget.getX()+centreWidget.getWidth()+hMargin, northWidget.getY()+northWidget.getHeight()+vMargin);
        }

        // South goes under the centre only. This relies on the side widgets having been given the
        // centre's height.
        if (southWidget != null)
        {
          // Locate below centre and at left.
          southWidget.setLocation(left, centreWidget.getY()+centreWidget.getHeight()+vMargin);
        }
      }
      else
      {
        // No centre, locate West and East immediately below North.
        if(westWidget != null)
        {
          westWidget.setLocation(left, northWidget.getY()+northWidget.getHeight()+vMargin);

          if(eastWidget != null)
          {
            eastWidget.setLocation(westWidget.getX()+westWidget.getWidth()+hMargin, northWidget.getY()+northWidget.getHeight()+vMargin);
          }
        }
        else if (eastWidget != null)
        {
          eastWidget.setLocation(left, northWidget.getY()+northWidget.getHeight()+vMargin);
        }

        if(southWidget != null)
        {
          // West and east share a height here, so using either bottom edge puts south in the same
          // place.
          if (westWidget != null)
          {
            // If no centre, locate South below West.
            southWidget.setLocation(left, westWidget.getY()+westWidget.getHeight()+vMargin);
          }
          else if(eastWidget != null)
          {

            southWidget.setLocation(left, eastWidget.getY()+eastWidget.getHeight()+vMargin);
          }
          else
          {
            // Locate at left under North if no West or East.
            southWidget.setLocation(left, northWidget.getY()+northWidget.getHeight()+vMargin);
          }
        }
      }
    }
    else if (centreWidget != null)
    {
      // Locate top.
      // Need to know if East and/or West.
      if(westWidget != null)
      {
        westWidget.setLocation(left, top);
        centreWidget.setLocation(westWidget.getX()+westWidget.getWidth()+hMargin, top);
      }
      else
      {
        centreWidget.setLocation(left, top);
      }

      if(eastWidget != null)
      {
        // If East, locate to right.
        eastWidget.setLocation(centreWidget.getX()+centreWidget.getWidth()+hMargin, top);
      }

      if(southWidget != null)
      {
        // Locate below centre at left.
        southWidget.setLocation(left, centreWidget.getY()+centreWidget.getHeight()+vMargin);
      }
    }
    else if (southWidget != null)
    {
      if(westWidget != null)
      {
        // Locate West to top left.
        westWidget.setLocation(left, top);
        southWidget.setLocation(left, westWidget.getY()+westWidget.getHeight()+vMargin);

        if(eastWidget != null)
        {
          eastWidget.setLocation(westWidget.getX()+westWidget.getWidth()+hMargin, top);
        }
      }
      else if (eastWidget != null)
      {
        eastWidget.setLocation(left, top);
        southWidget.setLocation(left, eastWidget.getY()+eastWidget.getHeight()+vMargin);
      }
      else
      {
        southWidget.setLocation(left, top);
      }
    }
    else if (westWidget != null)
    {
      // Locate at top left, East to right.
      if(westWidget != null)
      {
        westWidget.setLocation(left, top);

        if(eastWidget != null)
        {
          eastWidget.setLocation(westWidget.getX()+westWidget.getWidth()+hMargin, top);
        }
      }
    }
    else if (eastWidget != null)
    {
      eastWidget.setLocation(left, top);
    }

    // Must run last, because it reads the positions just assigned.
    setBounds();

  }

  /**
   * Set the bounds of the pane to surround the contents.
   */
  public void setBounds()
  {
    // The pane keeps its own location; only its size is recalculated.
    int x = getX();
    int y = getY();
    int width = 0;
    int height = 0;

    int left = margin.getLeftMargin();
    int right = margin.getRightMargin();
    int bottom = margin.getBottomMargin();
    int hMargin = margin.getHorizontalMargin();

    // Check the width.
    // First check North, South and centre as they may be wider than east and west combined.
    if(northWidget != null) width = northWidget.getWidth();

    if(centreWidget != null)
    {
      int eastW = 0;
      int westW = 0;

      if(eastWidget != null) eastW = eastWidget.getWidth()+hMargin;
      if(westWidget != null) westW = westWidget.getWidth()+hMargin;

      // The middle row is centre plus each side with its gap. For example, centre 100, west 50,
      // east 40, hMargin 5 gives 100 + 55 + 45 = 200.
      if((centreWidget.getWidth()+eastW+westW) > width)
        width = centreWidget.getWidth()+eastW+westW;
    }

    if(southWidget != null)
    {
      if(southWidget.getWidth() > width) width = southWidget.getWidth();
    }

    if(westWidget != null)
    {
      int eastW = 0;

      if(eastWidget != null) eastW = eastWidget.getWidth()+hMargin;
      if((westWidget.getWidth()+eastW) > width) width = westWidget.getWidth()+eastW;
    }

    if(eastWidget != null)
    {
      // Other widths do not contain the east width.
      if(eastWidget.getWidth() > width) width = eastWidget.getWidth();
    }

    // The width is the widest row plus the left and right margins.
    width = width+left+right;

    // If North present, add the height.
    if(northWidget != null) height = northWidget.getY()+northWidget.getHeight()+bottom;

    // Add the height of the centre.
    if(centreWidget != null) height = centreWidget.getY()+centreWidget.getHeight()+bottom;
    else if (westWidget != null) height = westWidget.getY()+westWidget.getHeight()+bottom;
    else if (eastWidget != null) height = eastWidget.getY()+eastWidget.getHeight()+bottom;

    // South always goes below.
    if(southWidget != null) height = southWidget.getY()+southWidget.getHeight()+bottom;

    // Calls the four-argument overload, not this no-argument method.
    super.setBounds(x, y, width, height);
  }
}
