package mivitor.graphics.airspace;

import torretec.airspace.entity.Runway;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.geometry.Converter;
import gsdk.geometry.GeometryUtilities;
import gsdk.geometry.LineSegment;
import gsdk.geometry.Point2D;
import gsdk.utilities.Constants;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * A visual representation of a ILS.
 *
 */
public class ILSLadderSymbol extends AwsWidget {

  /**
   * The colour that the ILS should be.
   */
  private static final Color ILS_COLOUR = Color.BLACK;

  /**
   * world location of the centreline start
   */
  private Point2D wldStart;

  /**
   * world location of the centreline end
   */
  private Point2D wldEnd;

  /**
   * world location of the rungs
   */
  private List wldRungs = new ArrayList();

  /**
   * window location of the centreline start
   */
  private Point winStart = new Point();

  /**
   * window location of the centreline end
   */
  private Point winEnd = new Point();

  /**
   * window location of the rungs
   */
  private List winRungs = new ArrayList();



  /**
   * Sets the runway entity and builds the ladder in world coordinates.
   */
  public void setEntity(Entity entity) {

    super.setEntity(entity);

    // The entity must be a Runway. The ladder is built once here in world coordinates and only
    // projected afterwards.
    Runway runway = (Runway) entity;

    double centreX = runway.getX();
    double centreY = runway.getY();
    // The ladder starts 2 NM out from the runway position.
    double x2 = centreX + Constants.convertNauticalMilesToMetres(2);

    // 90 - heading turns a compass heading into an angle from the x-axis. Subtracting 180 reverses
    // it. Heading 0 gives -90, and heading 90 gives -180.
    double degrees = (90 - runway.getHeading()) - 180;//mirror image of the runway heading
    makeSingleApproach(x2, centreY,centreX,centreY, degrees );
  }


  /**
   * {@inheritDoc}
   */
  public void drawComponent(Graphics g) {

    g.setColor(ILS_COLOUR);
    drawLadder(g);
  }

  /**
   * {@inheritDoc}
   */
  public void validate() {
    if (isInitialised()) {
      setVisible(true);
      setUseWorldCoordinates(true);
      setConsumeEvent(false);

    }
  }

  /**
   * {@inheritDoc}
   */
  public void formatComponent() {
    resetBounds();
  }

  /**
   * Sizes and positions this widget to cover the ladder.
   */
  private void resetBounds() {
    Runway runway = (Runway) getEntity();
    // get the size in world coords
    double width = Constants.convertNauticalMilesToMetres(8);
    double height = Constants.convertNauticalMilesToMetres(1);

    // to get the original box centred on the world entity
    // centred means the centre of the box, ie very roughly
    // halfway, is the world coordinates of the entity.
    double heading = runway.getHeading();
    // Bounding box of an 8 NM by 1 NM rectangle rotated by the same angle used in setEntity. At
    // heading 0 the angle is -90, so the width is 1 NM + 1 and the height is 8 NM + 1.
    double ang =  Math.toRadians((90 - heading) - 180);
    double cosAng = Math.abs(Math.cos(ang));
    double sinAng = Math.abs(Math.sin(ang));

    double wldWidth = (width*cosAng + height*sinAng)+1;
    double wldHeight = (width*sinAng + height*cosAng)+1;

    // set myself accordingly
    setWorldLocation(
      runway.getX()-wldWidth/2d,
      runway.getY()+wldHeight/2d
    );

    // Both width and height use the X scale.
    Converter converter = getDisplay().getConverter();
    setWidth(converter.toScaleX(wldWidth));
    setHeight(converter.toScaleX(wldHeight));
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

    Rectangle bounds = getBounds();
    return (bounds.contains(xPos, yPos));

  }

  /**
   *  Draws the ILS ladder.
   *  @param g the graphics to draw with.
   */
  private void drawLadder(Graphics g) {
    // winStart, winEnd and winRungs are empty until updateScreenLocation has run.
    g.drawLine(winStart.x, winStart.y, winEnd.x, winEnd.y);
    for(int i = 0; i < winRungs.size(); i++){
      LineSegment ls = (LineSegment) winRungs.get(i);
      Point2D start = ls.getStartPoint();
      Point2D end = ls.getEndPoint();
      g.drawLine((int)start.x, (int)start.y, (int)end.x, (int) end.y );
    }
  }

  /**
   * makes a single approach polyline.
   */
  private void makeSingleApproach(double x0, double y0, double centreX, double centreY, double angle ){
    double x1 = x0;
    // The centreline runs 8 NM from x0, so it ends 10 NM from the runway position before rotation.
    double x2 = x1 + Constants.convertNauticalMilesToMetres(8);
    wldStart = GeometryUtilities.rotate(centreX, centreY, x1, y0, angle);
    wldEnd = GeometryUtilities.rotate(centreX, centreY, x2, y0, angle);

    wldRungs.clear();
    // Rungs at 0, 2, 4, 6 and 8 NM along the centreline give five rungs. Each is 1 NM long,
    // centred on the centreline.
    for(int i = 0; i <= 8; i+=2){
      double xl1 = x0 + Constants.convertNauticalMilesToMetres(i);
      double yl1 = y0 - Constants.convertNauticalMilesToMetres(0.5 );
      double yl2 = y0 + Constants.convertNauticalMilesToMetres(0.5 );
      Point2D bottomPoint = GeometryUtilities.rotate(centreX, centreY, xl1,yl1,  angle);
      Point2D topPoint = GeometryUtilities.rotate(centreX, centreY, xl1,yl2,  angle);

      LineSegment line = new LineSegment(bottomPoint, topPoint);


      wldRungs.add(line);
    }

  }

  /**
   * {@inheritDoc}
   */
  public void updateScreenLocation(){
    Converter con = getConverter();
    // Requires setEntity to have run, or wldStart is null.
    con.windowXY(wldStart.x, wldStart.y, winStart);
    con.windowXY(wldEnd.x, wldEnd.y, winEnd);
    Point p2d0 = null;
    Point p2d1 = null;
    Point p2d2 = null;
    Point p2d3 = null;
    winRungs.clear();
    for(int i = 0; i<wldRungs.size(); i++){
      LineSegment ls = (LineSegment) wldRungs.get(i);

      Point rungStart = new Point();
      Point2D screenPoint = ls.getStartPoint();
      con.windowXY( screenPoint.x,screenPoint.y, rungStart);

      Point rungEnd = new Point();
      screenPoint = ls.getEndPoint();
      con.windowXY( screenPoint.x,screenPoint.y, rungEnd);
      winRungs.add(new LineSegment(rungStart.x,rungStart.y,rungEnd.x,rungEnd.y));

      // The first and last rungs are kept. Since the centreline runs between their midpoints,
      // their four endpoints enclose the whole ladder.
      if( i == 0){
        p2d0 = rungEnd;
        p2d1 = rungStart;
      }
      p2d2 = rungEnd;
      p2d3 = rungStart;
    }

    // With five rungs always built, p2d0 to p2d3 are set once setEntity has run.
    Polygon p = new Polygon();
    p.addPoint(p2d0.x, p2d0.y);
    p.addPoint(p2d1.x, p2d1.y);
    p.addPoint(p2d2.x, p2d2.y);
    p.addPoint(p2d3.x, p2d3.y);

    Rectangle r = p.getBounds();

    setBounds(r.x, r.y, r.width, r.height);

  }
  /**
   * Not used
   * @param e
   */
  public void handleEvent(AwsEvent e) {
  }


}
