/*
 * Represents one point of a polyline: a world position, an optional marker button on screen, and
 * links to the next and previous vertices that chain the points together. setNextVertex stores the
 * length and unit direction of the segment to the next vertex, keeping the direction in the
 * position's h field and setting the next vertex's back link. A Converter maps between screen and
 * world coordinates and must be set before setLocation, move or a marker hit test. The default
 * listeners let the marker be dragged through polyline.moveScreenPoint and deleted by a double
 * click or a button 3 release.
 */
package gsdk.aws.container;

import gsdk.aws.AwsPolyline;
import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;

import java.awt.Point;

public class AwsVertex {

  private AwsPolylineImpl polyline;

  private AwsGenericButton marker;

  private AwsGenericButton label;

  private Position position;
  
  private Converter converter;

  private double length;

  private AwsVertex next;

  private AwsVertex prev;

  private AwsMotionListener markerMotion;

  private AwsButtonListener markerAction;
  
  private boolean moveInProgress;
  
  /**
   * Pointer position recorded on press and advanced on each drag event.
   */
  private int 
    lastMoveX,
    lastMoveY;
  
  /**
   * Caller data that the vertex only stores and returns.
   */
  private Object
    object,
    object2;

  /**
   * Created for every vertex, but attached only when addDefaultMarkerListeners runs, so
   * setDefaultMarkerListeners can replace them or set them to null before that.
   */
  private AwsButtonListener defaultButtonListener = new AwsDefaultMarkerAction();
  
  private AwsMotionListener defaultMotionListener = new AwsDefaultMarkerMotion();

  private class AwsDefaultMarkerAction extends AwsButtonAdaptor {
    
    public void button1Pressed(AwsEvent e) {
      moveInProgress = true;
      lastMoveX = e.getX();
      lastMoveY = e.getY();
    }
    
    public void button1Released(AwsEvent e) {
      // A single-click release ends the drag and tells the polyline the move is done. A double
      // click asks the polyline to delete the vertex, and the marker is destroyed only if
      // deletePoint returns true.
      if (e.getClickCount() == 1) {
        moveInProgress = false;
        polyline.endMovePoint(AwsVertex.this);
      } else if (e.getClickCount() == 2) {
        if (polyline.deletePoint(AwsVertex.this))
          marker.destroy();
      }
    }
    
    public void button3Released(AwsEvent e) {
      if (polyline.deletePoint(AwsVertex.this))
        marker.destroy();
    }
  }

  private class AwsDefaultMarkerMotion extends AwsMotionAdaptor {
    
    public void dragged(AwsEvent e) {
      if (moveInProgress) {
        int
          deltaX = e.getX() - lastMoveX,
          deltaY = e.getY() - lastMoveY;
        // The absolute pointer position is passed, not the delta. The deltas only keep lastMove in
        // step with the pointer: a press at (10,10) and a drag to (14,12) give deltas (4,2) and
        // leave lastMove at (14,12).
        polyline.moveScreenPoint(polyline.getIndex(AwsVertex.this), e.getX(), e.getY());
        lastMoveX += deltaX;
        lastMoveY += deltaY;
      }
    }
  }
  
  public AwsVertex(AwsPolylineImpl polyline) {
    this.polyline = polyline;
  }
  
  public AwsPolyline getPolyline() {
    return polyline;
  }
  
  public void setConverter(Converter conv) {
    this.converter = conv;
  }
  
  /**
   * Moves the marker to the new world location and reruns setNextVertex, so the length and
   * direction to the next vertex follow the new position; the previous vertex's segment is not
   * touched here.
   */
  public void setPosition(Position position) {
    this.position = position;
    if (marker != null)
      marker.setWorldLocation(position.x, position.y);
    if (next != null)
      setNextVertex(next);
  }
  
  public void setLocation(int screenX, int screenY) {
    
    Point2D result = new Point2D();
    // Needs a converter; the screen pixel is turned into world coordinates in result.
    converter.worldUV(screenX, screenY, result);

    // Reset length and direction of line connecting this vertex to the next.
    if(next != null)
      setNextVertex(next);

    // The marker is first placed by world location and then set to the exact screen pixel that was
    // given.
    setPosition(result.x, result.y);
    if (marker != null) {
      marker.setLocation(screenX, screenY);
    }
  }

  public void setPosition(double worldX, double worldY) {
    setPosition(new Position(worldX, worldY));
  }

  /**
   * Does nothing without a marker. The delta is applied to the marker's window position: a marker
   * at (100,50) moved by (5,-3) goes to screen (105,47), which is then converted back to a world
   * position.
   */
  public void move(int deltaX, int deltaY) {
    if (marker == null)
      return;
    int screenX = marker.getWindowX() + deltaX;
    int screenY = marker.getWindowY() + deltaY;
    Point2D position = new Point2D();
    converter.worldUV(screenX, screenY, position);
    setPosition(position.x, position.y);
    marker.setLocation(screenX, screenY);
  }
  
  /**
   * A null marker is ignored and the current one is kept. The vertex is stored as the marker's
   * window data, and any action and motion listeners already set are attached to the new marker.
   */
  public void setMarker(AwsGenericButton marker) {
    if (marker == null)
      return;
    this.marker = marker;
    this.marker.setWindowData(this);
    if (markerAction != null)
      this.marker.addButtonListener(markerAction);
    if (markerMotion != null)
      this.marker.addMotionListener(markerMotion);
  }
  
  /**
   * A marker must already be set, otherwise marker is dereferenced as null.
   */
  public void addDefaultMarkerListeners() {
    if (defaultButtonListener != null)
      marker.addButtonListener(defaultButtonListener);
    if (defaultMotionListener != null)
      marker.addMotionListener(defaultMotionListener);
  }

  public void setDefaultMarkerListeners(
    AwsButtonListener defaultButtonListener,
    AwsMotionListener defaultMotionListener) {
    this.defaultButtonListener = defaultButtonListener;
    this.defaultMotionListener = defaultMotionListener;
  }
  
  /**
   * Ignored when there is no marker or the listener is unchanged; then no listener is remembered
   * for a later setMarker either.
   */
  public void setMarkerAction(AwsButtonListener action) {
    if (marker == null || markerAction == action)
      return;
    if (markerAction != null)
      marker.removeButtonListener(markerAction);
    if (action != null)
      marker.addButtonListener(action);
    markerAction = action;
  }
  
  public void setMarkerMotion(AwsMotionListener motion) {
    if (marker == null || markerMotion == motion)
      return;
    if (markerMotion != null)
      marker.removeMotionListener(markerMotion);
    if (motion != null)
      marker.addMotionListener(motion);
    markerMotion = motion;
  }
  
  public void removeMarker() {
    if (marker != null) {
      marker.destroy();
      marker = null;
    }
  }
  
  public void setLabel(AwsGenericButton label) {
    
    this.label = label;
  }
  
  /**
   * Both this vertex and next must already have positions. The segment vector is the difference of
   * the two positions, and position.h holds it after makeUnit, so getWorldLengthX/Y multiply it by
   * length to get the segment's extent.
   */
  public void setNextVertex(AwsVertex next) {
    
    this.next = next;
    if (next != null) {
      // Calculate length from this vertex to the next.
      length = position.getRange(next.position);
      // Calculate unit vector from this vertex to the next.
      double
        deltaX = next.position.x - position.x,
        deltaY = next.position.y - position.y;
      position.h = new Vector2D(deltaX, deltaY);
      position.h.makeUnit();
      // Let next vertex know this is it's previous
      next.setPrevVertex(this);
    }
  }

  public void setPrevVertex(AwsVertex prev) {
    
    this.prev = prev;
  }

  public AwsVertex getNextVertex() {

    return next;
  }

  public AwsVertex getPrevVertex() {

    return prev;
  }

  public double getWorldLength() {

    return length;
  }
  
  /**
   * Scales the world length with the converter's x scale; a converter is required.
   */
  public int getWindowLength() {

    return converter.toScaleX(length);
  }

  public AwsGenericButton getMarker() {

    return marker;
  }
  
  public AwsGenericButton getLabel() {

    return label;
  }
  
  public double getWorldX() {
  
    return position.x;
  }
  
  public double getWorldY() {
  
    return position.y;
  }
  
  /**
   * Without a converter, the world coordinate is truncated to an int and used as the window
   * coordinate.
   */
  public int getWindowX() {

    if (converter == null)
      return (int)position.x;
    
    Point loc = new Point();
    converter.windowXY(position.x, position.y, loc);
    return loc.x;
  }
  
  public int getWindowY() {

    if (converter == null)
      return (int)position.y;
    
    Point loc = new Point();
    converter.windowXY(position.x, position.y, loc);
    return loc.y;
  }

  public boolean isWorldPoint() {

    if (converter != null)
      return true;
    return false;
  }

  /**
   * Returns zero until a direction exists, for example on the last vertex or before setNextVertex
   * has run.
   */
  public double getUnitX() {
    
    if (position == null || position.h == null)
      return 0.0;
    return position.h.getX();
  }
  
  public double getUnitY() {
    
    if (position == null || position.h == null)
      return 0.0;
    return position.h.getY();
  }

  public double getWorldLengthX() {
    
    if (position == null || position.h == null)
      return 0.0;
    return position.h.getX() * length;
  }
  
  public double getWorldLengthY() {
    
    if (position == null || position.h == null)
      return 0.0;
    return position.h.getY() * length;
  }

  /**
   * The x and y extents are scaled separately, with toScaleX and toScaleY.
   */
  public int getWindowLengthX() {
    
    if (position == null || position.h == null)
      return 0;
    double result = position.h.getX() * length;
    if (converter == null)
      return (int)result;
    return converter.toScaleX(result);
  }
  
  public int getWindowLengthY() {
    
    if (position == null || position.h == null)
      return 0;
    double result = position.h.getY() * length;
    if (converter == null)
      return (int)result;
    return converter.toScaleY(result);
  }
  
  /**
  * Answers true if the given point is inside the vertex marker button
  * or within distance <code>tolerance</code> of the line connecting
  * it to the vertex that follows it in the parent polyline.
  * No tolerance check is done if this is the last vertex in the parent polyline.
  */
  public boolean contains(double worldX, double worldY, double tolerance) {
    
    // The world point is converted to window coordinates for the marker test, so a converter is
    // needed whenever a marker is set.
    if (marker != null) {
      Point loc = new Point();
      converter.windowXY(worldX, worldY, loc);
      boolean retVal = marker.contains(loc.x, loc.y);
      if (retVal)
        return true;
    }
    // P is the segment vector to the next vertex; it is zero for the last vertex, so the tolerance
    // test is skipped there.
    double
      PX = getWorldLengthX(),
      PY = getWorldLengthY(),
      PdotP = PX * PX + PY * PY;
    // Example: P=(4,0) and M=(2,1) give PdotP=16 and PdotM=8, which lies strictly between 0 and
    // 16, so s=(2-8*4/16, 1)=(0,1). The squared distance is 1, so the result is true for any
    // tolerance of at least 1. Points that project onto or past either end fail the strict bounds.
    if(PdotP > 0.0) {
      // The vector from vertex to the given point is (worldX - getWorldX, worldY - getWorldY)
      double
        MX = worldX - getWorldX(),
        MY = worldY - getWorldY(),
        PdotM = PX * MX + PY * MY;
      // The projection of M onto P is (PdotM/PdotP) * P 
      if (PdotM > 0.0 && PdotM < PdotP) {
        // The shortest distance from (worldX, worldY) to the segment connecting the vertices is
        // the length of the vector starting at (worldX, worldY) perpendicular to P.
        // This vector can be represented as M - (PdotM/PdotP) * P
        double
          s1 = MX - (PdotM * PX)/PdotP,
          s2 = MY - (PdotM * PY)/PdotP;
        // Comparing squared values avoids taking a square root.
        if(s1 * s1 + s2 * s2 <= tolerance * tolerance)
          return true;
      }
    }
    return false;
  }
  
  public void setSensitive(boolean on) {
    
    if (marker != null)
      marker.setSensitive(on);
  }
  
  public void setObject(Object object) {
    
    this.object = object;
  }
  
  public Object getObject() {
    
    return object;
  }
  
  public void setObject2(Object object2) {
    
    this.object2 = object2;
  }
  
  public Object getObject2() {
    
    return object2;
  }
  
  /**
   * Shows the position's own text followed by the segment length to the next vertex.
   */
  public String toString() {
    
    StringBuffer sb = new StringBuffer();
    sb.append(position + " length " + length);
    return sb.toString();
  }
}
