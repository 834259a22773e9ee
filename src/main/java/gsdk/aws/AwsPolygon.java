package gsdk.aws;

import gsdk.aws.container.AwsVertex;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * A polygon is a closed loop of vertices: a polyline that is set to a
 * closed loop when it is constructed.
 */
public class AwsPolygon extends AwsPolylineImpl {

  /** Constant for no intersection */
  public static final int OUTSIDE = 0;
  /** Constant for intersection with the polygon's line */
  public static final int ON_LINE = 1;
  /** Constant for intersection with the polygon's perimeter */
  public static final int ON_POLYGON = 2;

  /** Set to true if the polygon is to be filled */
  private boolean fillPolygon = true;

  /** Set to true if the polygon is to be outlined */
  private boolean drawOutline = false;

  /**
   * Constructor for the polygon class -- just forces a closed
   * polyline loop to exist.
  */
  public AwsPolygon() {  setClosedLoop(true); }

  public void setPolygonFilled( boolean fillPolygon ) {
    this.fillPolygon = fillPolygon;
  }
  public void setPolygonOutlined( boolean drawOutline ) {
    this.drawOutline = drawOutline;
  }
  public boolean isPolygonFilled() { return fillPolygon; }
  public boolean isPolygonOutlined() { return drawOutline; }

  /** Draws the Polygon if it has any vertices */
  @Override
  public void drawComponent(Graphics g) {
    // A polygon with no vertices draws nothing.
    if(vertices.size() > 0) {

      Graphics2D g2d = (Graphics2D)g;
      Stroke stroke = g2d.getStroke();
      g2d.setStroke(basicStroke);
      g2d.setColor( getBackground() );
      Polygon p = makePolygon();

      // The background colour either fills the polygon or draws its line. The outline is drawn in
      // the foreground colour on top of either.
      if( fillPolygon ) { g2d.fillPolygon(p); }
      else { g2d.drawPolygon(p); }

      if( drawOutline ) {
        g2d.setColor( getForeground() );
        g2d.drawPolygon(p);
      }

      // The caller's stroke is restored so basicStroke does not affect later drawing.
      g2d.setStroke(stroke);
   }
  }

  /**
   * A point hits if it lies inside the polygon or within the marker size of any vertex. The vertex
   * check runs even when markers are not in use. With size 4 (squared 16), an offset of (3,2)
   * gives 13 and hits, and (3,3) gives 18 and misses.
   */
  @Override
  public boolean contains( int x, int y ) {
    Polygon p = makePolygon();
    if(p.contains(x,y)) { return true; }
    int radius = getMarkerSize();
    int radiusSquared = radius * radius;

    for(int v=0; v<vertices.size(); v++) {
      AwsVertex vertex = (AwsVertex)vertices.get(v);
      int mx = vertex.getWindowX() - x;
      int my = vertex.getWindowY() - y;
      if( radiusSquared >= (mx*mx) + (my*my) ) return true;
    }
    return false;
  }

  /**
   * Replaces the vertices of this polygon with the points
   * of the given polygon
   */
  public void setPolygon(Polygon polygon) {
    // A null argument leaves the existing vertices untouched.
    if( polygon != null ) {
      removeVertices();
      for(int w=0; w<polygon.npoints; w++)
      addPoint(polygon.xpoints[w], polygon.ypoints[w]);
    }
  }

  
  @Override
  public Rectangle getBounds() {
    Rectangle box = super.getBounds();
    // The box grows by the marker radius on every side. A radius of 4 adds 8 to both width and
    // height.
    if(usingMarkerPoints()) {
      int markerRadius = getMarkerSize();
      box.x -= markerRadius;
      box.y -= markerRadius;
      box.width += 2*markerRadius;
      box.height += 2*markerRadius;
    }
    return box;
  }
  
}
