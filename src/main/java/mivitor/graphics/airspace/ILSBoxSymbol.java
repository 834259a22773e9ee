package mivitor.graphics.airspace;

import torretec.airspace.entity.Runway;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Converter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * A visual representation of a ILS.
 *
 */
public class ILSBoxSymbol extends AwsWidget {

  /**
   * The colour that the ILS should be.
   */
  private static final Color ILS_COLOUR = Color.BLACK;

  /**
   * The length of one of the ILS dashes in world coords
   */
  private static final int WORLD_DASH = 200;


  /**
   * The stroke that will be used to allow the ILS
   * box to be seen properly
   */
  private BasicStroke stroke;

  /**
   * The right approach poly line
   */
  private Polygon rightApproach;




  /**
   * {@inheritDoc}
   */
  public void drawComponent(Graphics g) {

    // Colour is set before drawLockon, so the dashed stroke draws in ILS_COLOUR.
    g.setColor(ILS_COLOUR);
    drawLockon(g);
  }

  /**
   * {@inheritDoc}
   */
  public void validate() {
    if (isInitialised()) {
      setVisible(true);

      // Initial 3-on, 3-off pattern. updateScreenLocation replaces it with a zoom-scaled one.
      float[] dash = {3, 3};
      stroke = new BasicStroke(1f, BasicStroke.CAP_SQUARE,
              BasicStroke.JOIN_ROUND, 10.0f,
              dash, 0.0f);
      // Events pass through to widgets underneath.
      setConsumeEvent(false);
      resetBounds();
    }
  }

  /**
   * Resets our bounds to be correct
   */
  public void resetBounds(){
    Runway runway = (Runway) getEntity();
    // The entity must be a Runway. Bounds come from the same approach polygon that is drawn, so
    // the widget covers exactly that shape.
    rightApproach = convertToWindowCoords(runway.getILSApproachPolygon(), getDisplay().getConverter());

    Rectangle bounds = convertToWindowCoords(runway.getILSApproachPolygon(),getDisplay().getConverter()).getBounds();
    setBounds((int)bounds.getMinX(), (int) bounds.getMinY(), (int) bounds.getWidth(), (int) bounds.getHeight());
  }

  /**
   * {@inheritDoc}
   */
  public void formatComponent() {
    resetBounds();
  }

  /**
   * A containment test, used to eliminate stuff when correct, but mostly
   * used to ensure a component is in the right plane when needed.
   *
   * @param xPos the x position to check
   * @param yPos the y position to check
   * @return true if the component (or a shape, where applicable) is
   *         considered to contain the screen point.
   */
  public boolean contains(int xPos, int yPos) {

    // Tests the rectangular bounds, so points inside the box but outside the polygon also count.
    Rectangle bounds = getBounds();
    return (bounds.contains(xPos, yPos));

  }

  /**
   *  Draws a generic ILS lockon.
   *  @param g the graphics to draw with.
   */
  private void drawLockon(Graphics g) {

    //draw the actual odd dashes.
    Graphics2D g2D = (Graphics2D) g;
    // The previous stroke is restored after drawing, so later painting with the same Graphics is
    // not dashed.
    Stroke oldStroke = g2D.getStroke();
    g2D.setStroke(stroke);
    g.drawPolygon(rightApproach);

    g2D.setStroke(oldStroke);
  }


  /**
   * Converts a polygon from world coords to window coords.
   * @param polygon
   * @param converter
   * @return a polygon in the same shape and position in window coords.
   */
  private Polygon convertToWindowCoords(Polygon polygon, Converter converter){

    Polygon convertedPolygon = new Polygon();

    // One Point is reused for every vertex. addPoint copies its x and y. An empty polygon gives an
    // empty result.
    Point position = new Point();

    for(int i = 0; i<polygon.npoints; i++){
      converter.windowXY(polygon.xpoints[i], polygon.ypoints[i], position);
      convertedPolygon.addPoint(position.x, position.y);
    }
    return convertedPolygon;
  }

  /**
   * Not used
   * @param e
   */
  public void handleEvent(AwsEvent e) {
  }

  /**
   * Updates the screen location and scale factor. This gets called for you when you drag the window.
   */
  public void updateScreenLocation() {
    // Bounds and dash length are redone after every move or zoom. The dash is kept at least one
    // pixel, since BasicStroke rejects an all-zero dash array. If 200 world units scale below one
    // pixel, the pattern becomes 1 on, 1 off.
    super.updateScreenLocation();
    resetBounds();

    //redo stroke for new zoom level
    int screenDash = Math.max(1, getConverter().toScaleX(WORLD_DASH));
    float[] dash = {screenDash, screenDash};
    stroke = new BasicStroke(1f, BasicStroke.CAP_SQUARE,
            BasicStroke.JOIN_ROUND, 10.0f,
            dash, 0.0f);
  }
}
