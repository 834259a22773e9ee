/*
 * Draws a rectangular distance grid over the window at any view rotation. It picks one world
 * spacing, a power of ten, for both axes. Vertical and horizontal lines are then laid out
 * symmetrically about the window centre and lengthened so they still cover the window once
 * rotated. Each endpoint is counter-rotated about the centre, and lines that cross the screen
 * rectangle twice are labelled with their absolute distance from the centre line in metres.
 */
package gsdk.map;

import gsdk.geometry.Area;
import gsdk.geometry.Converter;
import gsdk.geometry.Intersection;
import gsdk.geometry.LineSegment;
import gsdk.geometry.Point2D;
import gsdk.geometry.converter.BasicConverter;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

public class ProjectionGridImpl
{
  /**
   * An approximate pixel width per label character, used only to shift labels sideways.
   */
  private int fontCharWidth = 7;
  private BasicConverter converter;

  public ProjectionGridImpl(Converter converter)
  {
    // Any converter that is not a BasicConverter throws a ClassCastException here.
    this.converter = (BasicConverter)converter;
  } // ProjectionGridImpl


  public void drawProjectionGrid(Graphics g)
  {
    Rectangle windowRect;

    windowRect = converter.getWindowSize();

    // Need an area for counter rotated lines
    double[] xPoints = new double[4];
    double[] yPoints = new double[4];

    // The corners are in window pixels starting from zero, so the window's own x and y offsets are
    // not part of this area.
    xPoints[0] = 0;
    yPoints[0] = 0;
    xPoints[1] = windowRect.width;
    yPoints[1] = 0;
    xPoints[2] = windowRect.width;
    yPoints[2] = windowRect.height;
    xPoints[3] = 0;
    yPoints[3] = windowRect.height;

    Area screenArea = new Area(xPoints, yPoints, 4);

    int screenWidth   = windowRect.width;
    int screenHeight  = windowRect.height;

    double worldWidth         = converter.toWorldX(screenWidth);
    double worldVerticalSpaces= getSpacing(worldWidth);

    double worldHeight          = converter.toWorldY(screenHeight);
    double worldHorizontalSpaces= getSpacing(worldHeight);

    // The larger of the two spacings is used for both directions, so the grid cells are square in
    // world units.
    double worldSpacing = Math.max(worldVerticalSpaces , worldHorizontalSpaces);

    drawVerticalGridLines(g, screenArea, windowRect, worldSpacing);

    drawHorizontalGridLines(g, screenArea, windowRect, worldSpacing);


  } // drawProjectionGrid



  private void drawVerticalGridLines(Graphics g, Area screenArea, Rectangle windowRect, double worldSpacing)
  {
    Point2D cen = converter.getWindowCentre();
    Point2D pt1;
    Point2D pt2;

    windowRect = converter.getWindowSize();
    int screenWidth   = windowRect.width;
    int screenHeight  = windowRect.height;
    // The extra length covers the window diagonal after rotation. For an 800 by 600 window the
    // diagonal is 1000, so hCor is 200 and the line length is 1000.
    int hCor          = findHeightCorrection(windowRect);

    int x = windowRect.x;
    int y = windowRect.y - hCor;
    int length = screenHeight + 2*hCor;

    int verticalSpacing  = converter.toScaleX(worldSpacing);
    // Integer division, so a spacing that scales to zero pixels throws an ArithmeticException.
    int numberOfLines = (int)(length / verticalSpacing);

    // An odd count puts one line through the centre. For example, width 800 and length 1000 with
    // spacing 150 give 7 lines and an offset of (800-900)/2=-50.
    if (numberOfLines%2.0 == 0) // even number
      numberOfLines++;

    int offsetX = (screenWidth - (numberOfLines-1)*verticalSpacing)/2;

    // The distance starts at half the span and drops by one spacing per line, so the centre line
    // is 0. With 7 lines at 100 it runs 300, 200, 100, 0, -100, and so on, shown as absolute
    // values.
    double totalWorldDistance = (numberOfLines-1)*worldSpacing/2.0;
    int startX = x + offsetX;

    for(int i=0; i<numberOfLines; i++)
    {
      int xPos = startX + i*verticalSpacing;

      pt1 = new Point2D(xPos, y);
      // The result is not used, so counterRotate must adjust pt1 in place about the window centre.
      converter.counterRotate(pt1, cen.x, cen.y);

      pt2 = new Point2D(xPos, y+length);
      converter.counterRotate(pt2, cen.x, cen.y);

      // Adding 0.5 before truncation rounds to the nearest pixel for non-negative coordinates.
      g.drawLine((int)(pt1.x+0.5), (int)(pt1.y+.5),(int)(pt2.x+0.5),(int)(pt2.y+0.5));

      LineSegment ls = new LineSegment(pt1, pt2);

      // The screen-edge crossing points become the anchors for this line's labels.
      List intersections = ls.getIntersectionPoints(screenArea);

      drawLabels(g, intersections, totalWorldDistance);

      totalWorldDistance = totalWorldDistance - worldSpacing;

    }
  } // drawVerticalGridLines


  private void drawHorizontalGridLines(Graphics g, Area screenArea, Rectangle windowRect, double worldSpacing)
  {
    Point2D cen = converter.getWindowCentre();
    Point2D pt1;
    Point2D pt2;

    windowRect = converter.getWindowSize();
    int screenWidth   = windowRect.width;
    int screenHeight  = windowRect.height;
    int wCor          = findWidthCorrection(windowRect);

    // This mirrors the vertical case with the width and height swapped, extending the lines past
    // both sides.
    int x = windowRect.x - wCor;
    int y = windowRect.y;
    int length = screenWidth + 2*wCor;

    int horizontalSpacing  = converter.toScaleY(worldSpacing);
    int numberOfLines = (int)(length / horizontalSpacing);

    if (numberOfLines%2.0 == 0) // even number
      numberOfLines++;

    int offsetY = (screenHeight - (numberOfLines-1)*horizontalSpacing)/2;

    double totalWorldDistance = (numberOfLines-1)*worldSpacing/2.0;
    int startY = y + offsetY;

    for(int i=0; i<numberOfLines; i++)
    {
      int yPos = startY + i*horizontalSpacing;;

      pt1 = new Point2D(x, yPos);
      converter.counterRotate(pt1, cen.x, cen.y);

      pt2 = new Point2D(x+length, yPos);
      converter.counterRotate(pt2, cen.x, cen.y);

      g.drawLine((int)(pt1.x+0.5), (int)(pt1.y+.5),(int)(pt2.x+0.5),(int)(pt2.y+0.5));

      LineSegment ls = new LineSegment(pt1, pt2);

      List intersections = ls.getIntersectionPoints(screenArea);

      drawLabels(g, intersections, totalWorldDistance);

      totalWorldDistance = totalWorldDistance - worldSpacing;

    }

  } // drawHorizontalGridLines


  private void drawLabels(Graphics g, List intersections, double totalWorldDistance)
  {
    // Labels are drawn only when the line enters and leaves the screen, which gives exactly two
    // crossings.
    if (intersections.size() == 2)
    {
      Point2D cen = converter.getWindowCentre();
      LineSegment temp;
      Intersection labelPosition;
      int distance = 30; // screen coordinates
      Intersection intersection = (Intersection)intersections.get(0);

      temp = new LineSegment(new Point2D(intersection.x, intersection.y), cen);

      // Each label sits 30 pixels in from the screen edge, along the line toward the centre.
      labelPosition = temp.getPoint(distance, 0,0);

      // The fractional part is truncated and the sign dropped, so lines the same distance either
      // side share a label.
      String label = String.valueOf(Math.abs((long)totalWorldDistance))+"m";

      // Labels right of the centre shift left by half their estimated width. For "100m" that is
      // 4*(-7)/2, which gives -14 pixels. The offset worked out from the first crossing is reused
      // for the second.
      int labelLineOffset = (labelPosition.x < cen.x)? 0 : label.length()*(-fontCharWidth)/2;

      g.drawString(label, (int)labelPosition.x+labelLineOffset, (int)labelPosition.y);

      intersection = (Intersection)intersections.get(1);

      temp = new LineSegment(new Point2D(intersection.x, intersection.y), cen);

      labelPosition = temp.getPoint(distance, 0,0);

      g.drawString(label, (int)labelPosition.x+labelLineOffset, (int)labelPosition.y);
    }
  } // drawLabels


  /**
   * Returns the smallest power of ten, at least 1, that is not below a twentieth of the size. For
   * 4500 the target is 225, so the loop goes 1, 10, 100, 1000 and returns 1000.
   */
  private double getSpacing(double worldSize)
  {
    double start = 1.0;
    double end;

    end = worldSize / 20;

    while(start < end)
    {
      start = start * 10;
    }

    return start;
  } // getSpacing


  /**
   * Half the amount by which the diagonal exceeds the height, which is how far each vertical line
   * must reach past the top and bottom edges.
   */
  private int findHeightCorrection(Rectangle rec)
  {
    int w = rec.width;
    int h = rec.height;

    double diag = Math.sqrt(w*w + h*h);

    double dist = diag - h;

    return (int)(dist/2.0);
  } // findHeightCorrection


  /**
   * Half the amount by which the diagonal exceeds the width, which extends the horizontal lines
   * past the left and right edges.
   */
  private int findWidthCorrection(Rectangle rec)
  {
    int w = rec.width;
    int h = rec.height;

    double diag = Math.sqrt(w*w + h*h);

    double dist = diag - w;

    return (int)(dist/2.0);
  } // findWidthCorrection


} // ProjectionGridImpl class
