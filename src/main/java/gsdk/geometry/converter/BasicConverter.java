package gsdk.geometry.converter;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Polyline;
import gsdk.geometry.Range;
import gsdk.geometry.Scale;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/** A concrete class that encapsulates all the required methods for a Converter,
 * including rotation. A Converter establishes a viewport that can display the objects
 * positioned in the world coordinates. At the same time, other graphical entities
 * (such as words) can be anchored to graphical user coordinates.
 * The class provides conversion routines that map world coordinates to
 * either viewport or graphical user screen coordinates. A concept of view rotation
 * is implemented by applying a rotation matrix to the world coordinates each time a
 * conversion is performed. This conversion is not performed if the rotate flag is
 * not set. The instance of this class can only be assigned to one AwsPanel.
 * @see Converter
 */
public class BasicConverter implements Converter
   {
  private Scale scaleX;
  private Scale scaleY;
  private Viewport viewport;
  private boolean useCommonScale;
  private boolean rotate;
  private double centreX;
  private double centreY;
  private Point point;
  private Point2D windowCentre;
  private double theta;
  private double defaultTheta;
/** Creates a new default BasicConverter.
 */
  public BasicConverter()
     {
     // The Y scale is marked vertical before initialise(), so it reads the vertical resources and
     // window() inverts its axis.
     scaleX = new BasicScale();
     scaleX.initialise();
     scaleY = new BasicScale();
     scaleY.setXScale(false);
     scaleY.initialise();
     // setParent() pushes the viewport centre into centreX and centreY; until then both stay 0.
     viewport = new Viewport();
     viewport.setParent(this);
     useCommonScale = false;
     point = new Point();
     windowCentre = new Point2D();
     theta = 0.0;
     defaultTheta = theta;
     rotate = false;
     }
  /** {@inheritDoc}
   * @see Converter
   */
  @Override
  public void adjustScale(int newWidth, int newHeight)
     {
     // setWindowSize() also records this size as the original size, so a later reset() returns to
     // it.
     setWindowSize(newWidth, newHeight);
     resize();
     }
  /**
   * {@inheritDoc}
   * @see Converter
   */
  @Override
  public double getScaleFactorX()
     {
     return scaleX.getScaleFactor();
     }
  /** {@inheritDoc}
   * @see Converter
   */
  @Override
  public double getScaleFactorY()
     {
     return scaleY.getScaleFactor();
     }
  /**{@inheritDoc}
   * @see Converter
   */
  @Override
  public Scale getScaleX()
     {
     return scaleX;
     }
  /**{@inheritDoc}
   * @see Converter
   */
  @Override
  public Scale getScaleY()
     {
     return scaleY;
     }
  /** {@inheritDoc}
   * @see Converter
   */
  @Override
  public Viewport getViewport()
     {
     return viewport;
     }
  /**
   * Returns the X coordinate of the viewport centre in window coordinates
   * (not taking rotation into account).
   * @return the window X coordinate of the viewport centre
   */
   public double getWindowCentreX()
      {
      return centreX;
      }
   /** Returns the Y coordinate of the viewport centre in window coordinates
    * (not taking rotation into account).
    * @return the window Y coordinate of the viewport centre
    */
   public double getWindowCentreY()
      {
      return centreY;
      }
   /**
    * Returns the window coordinates of the viewport centre
    * (not taking rotation into account).
    * @return A Point2D of the window X and Y coordinate of the viewport centre
    * @see Converter#getWindowCentre()
    */
   @Override
   public Point2D getWindowCentre()
      {
      // The same Point2D instance is returned on every call, so a caller that keeps it sees later
      // centre changes.
      this.windowCentre.set(centreX,centreY);
      return windowCentre;
      }
  /** {@inheritDoc}
   *@see Converter#getWindowSize()
   */
  @Override
  public Rectangle getWindowSize()
     {
     return viewport.getSize();
     }
  /** {@inheritDoc}
   *@see Converter
   */
  @Override
  public void reset()
     {
     // Scales and viewport are restored before resize(), so the restored scales are fitted to the
     // restored viewport size.
     scaleX.reset();
     scaleY.reset();
     viewport.reset();
     resize();
     // The angle saved by setAsDefault() is restored; subscribers are told only after everything
     // has changed.
     theta = defaultTheta;
    AwsPanelImpl display = viewport.getPanel();
     if (display != null)
        {
        display.notifySubscribers("Centre Change Event");
        display.notifySubscribers("Scale Change Event");
        display.notifySubscribers("Rotation Change Event");
        display.notifySubscribers("Converter Changed Event");
        }
     }
  /**{@inheritDoc}
  * @see Converter
  */
  @Override
  public void resize()
     {
     Rectangle r = viewport.getSize();
     // X always follows the viewport width and keeps its visible world extent.
     scaleX.setSize((int)r.getWidth());
     if (!useCommonScale)
        {
        scaleY.setSize((int)r.getHeight());
        }
     else
        {
        // With a common scale, Y copies X's limits and factor instead of following the height, so
        // one world unit spans the same pixels on both axes.
        Range sfr = scaleX.getSfRange();
        scaleY.setMaximumScaleFactor(sfr.getMaximum());
        scaleY.setMinimumScaleFactor(sfr.getMinimum());
        // The limits are copied first so that setScaleFactor() clamps against the new range.
        scaleY.setScaleFactor(scaleX.getScaleFactor());
        }
     if (viewport.getPanel() != null)
        {
        // The layer manager is told only after both scales hold their new sizes.
        viewport.getPanel().getLayerManager().componentResized();
        }
     }
  /** {@inheritDoc}
   * @see Converter
   */
  @Override
  public void setComponent(AwsPanelImpl comp)
     {
     viewport.setComponent(comp);
     }
  /**{@inheritDoc}
   * @see Converter
   */
  @Override
  public void setOriginalWindowSize(int winX, int winY)
     {
     viewport.setOriginalSize(winX, winY);
     }
  /** {@inheritDoc}
   * @see Converter
   */
  @Override
  public void setWindowMargins(int l, int r, int t, int b)
     {
     viewport.setMargins(l, r, t, b);
     resize();
     }
 /** {@inheritDoc}
  * @see Converter
  */
   @Override
   public void setScaleFactorX(double x)
      {
      scaleX.setScaleFactor(x);
      // With a common scale, both axes always take the same factor.
      if (useCommonScale)
         {
         scaleY.setScaleFactor(x);
         }
      AwsPanelImpl display = viewport.getPanel();
      if (display!=null)
         {
         display.notifySubscribers("Scale Change Event");
         display.notifySubscribers("Converter Changed Event");
         }
      }
  /** {@inheritDoc}
   * @see Converter
   */
   @Override
   public void setScaleFactorY(double y)
      {
      scaleY.setScaleFactor(y);
      if (useCommonScale)
         {
         scaleX.setScaleFactor(y);
         }
      AwsPanelImpl display = viewport.getPanel();
      if (display!=null)
         {
         display.notifySubscribers("Scale Change Event");
         display.notifySubscribers("Converter Changed Event");
         }

      }
  /** Sets the scale object to be used for the X coordinates (horizontal). Only to be
   * used when to replace the default basic scale.
   * @param s The new scale object.
   */
  @Override
  public void setScaleX(Scale s)
     {
     scaleX = s;
     // The scale is forced horizontal and is not initialised here; KmConverter initialises its
     // scales after setting them.
     scaleX.setXScale(true);
     }
  /** Sets the scale object to be used for the Y coordinates (vertical). Only to be
   * used when to replace the default basic scale.
   * @param s The new scale object.
   */
   @Override
   public void setScaleY(Scale s)
     {
     scaleY = s;
     scaleY.setXScale(false);
     }
  /** {@inheritDoc}
   *@see Converter
   */
  @Override
  public void setUseCommonScale(boolean b)
     {
     useCommonScale = b;
     }
  /** {@inheritDoc}
   *@see Converter
   */
  @Override
  public void setWindowSize(int w, int h)
     {
     // Like adjustScale(), this also records the size as the original size.
     viewport.setWindowSize(w,h);
     viewport.setOriginalSize(w, h);
     resize();
     }
  /** {@inheritDoc}
   * @see Converter
   */
  @Override
  public void setWorldMapCentre(double u, double v)
     {
     scaleX.setWorldMapCentre(u);
     scaleY.setWorldMapCentre(v);
     AwsPanelImpl display = viewport.getPanel();
     if (display != null)
        {
        display.notifySubscribers("Centre Change Event");
        display.notifySubscribers("Converter Changed Event");
        }
     }
  /** {@inheritDoc}
   *@see Converter
   */
  @Override
  public void setWorldMapCentre(Point2D c)
    {
    setWorldMapCentre(c.x,c.y);
    }
  /** {@inheritDoc}
   * @see Converter
   */
  @Override
  public void setDefaultWorldMapCentre(double u, double v)
     {
     scaleX.setOriginalWorldCentre(u);
     scaleY.setOriginalWorldCentre(v);
     }
   /** {@inheritDoc}
    * @see Converter
    */
   @Override
   public void setWorldURange(Range width)
      {
      // Only X is fitted here, so the axes can no longer share a scale.
      useCommonScale = false;

      scaleX.setWorldMapCentre(width.getMedian());
      scaleX.setOriginalWorldCentre(width.getMedian());
      // The factor is pixels per world unit, e.g. 600 pixels over an extent of 12000 gives 0.05.
      double newSF = scaleX.calculateSF(width.getExtent());
      // The fitted factor becomes the upper limit, so it is never clamped down, and later zooming
      // in beyond it is clamped.
      scaleX.setMaximumScaleFactor(newSF);
      scaleX.setScaleFactor(newSF);

      AwsPanel display = viewport.getPanel();
      if (display != null)
         {
         display.notifySubscribers("Scale Change Event");
         display.notifySubscribers("Centre Change Event");
         display.notifySubscribers("Converter Changed Event");
         }
      }
    /** {@inheritDoc}
     * @see Converter
     */
   @Override
   public void setWorldVRange(Range height)
      {
      useCommonScale = false;

      scaleY.setWorldMapCentre(height.getMedian());
      scaleY.setOriginalWorldCentre(height.getMedian());
      double newSF = scaleY.calculateSF(height.getExtent());
      scaleY.setMaximumScaleFactor(newSF);
      scaleY.setScaleFactor(newSF);

      AwsPanel display = viewport.getPanel();
      if (display != null)
         {
         display.notifySubscribers("Scale Change Event");
         display.notifySubscribers("Centre Change Event");
         display.notifySubscribers("Converter Changed Event");
         }
      }
   /** {@inheritDoc}
    * @see Converter*/
   @Override
   public void setWorldRange(Range range)
      {
      useCommonScale = true;
      // A Range has one dimension, so both axes are centred on the same median.
      scaleX.setWorldMapCentre(range.getMedian());
      scaleX.setOriginalWorldCentre(range.getMedian());
      scaleY.setWorldMapCentre(range.getMedian());
      scaleY.setOriginalWorldCentre(range.getMedian());
      double newSF = scaleX.calculateSF(range.getExtent());
      // The upper limit comes from the range minimum; a minimum of 0.0 gives an infinite limit
      // through double division.
      scaleX.setMaximumScaleFactor(scaleX.calculateSF(range.getMinimum()));
      scaleY.setMaximumScaleFactor(scaleX.calculateSF(range.getMinimum()));
      scaleX.setScaleFactor(newSF);
      scaleY.setScaleFactor(newSF);
      // resize() then copies X's limits and factor to Y, because useCommonScale is now true.
      // Unlike setWorldURange(), no change events are sent.
      resize();
      }
   /** Sets the centre of the viewport
    * @param x The centre X coordinate of the viewport.
    * @param y The centre Y coordinate of the viewport.
    */
   @Override
   public void setCentre(double x, double y)
      {
      // Window coordinates; Viewport calls this whenever its margins or centre change.
      centreX = x;
      centreY = y;
      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public void setAsDefault()
      {
      scaleX.setAsDefault();
      scaleY.setAsDefault();
      viewport.setAsDefault();
      // The angle is saved together with the scales so reset() restores the rotation too.
      defaultTheta = this.theta;
      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public int toScaleX(double real)
      {
      return scaleX.toScale(real);
      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public int toScaleY(double real)
      {
      return scaleY.toScale(real);
      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public double toWorldX(int scale)
      {
      return scaleX.toReal(scale);
      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public double toWorldY(int scale)
      {
      return scaleY.toReal(scale);
      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public Polygon windowPolygon(Polygon map)
      {
      // A new Polygon is built and the input is left unchanged; one Point is reused for every
      // vertex.
      Polygon winPoly = new Polygon();
      Point position = new Point();
      for (int p = 0; p < map.npoints; p++)
         {
         windowXY(map.xpoints[p], map.ypoints[p], position);
         winPoly.addPoint(position.x, position.y);
         }
      return winPoly;
      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public Polygon windowPolyline(Polyline polyline)
      {
      Polygon winPoly = new Polygon();
      Point position = new Point();
      for (int p = 0; p < polyline.npoints; p++)
         {
         windowXY(polyline.xpoints[p], polyline.ypoints[p], position);
         winPoly.addPoint(position.x, position.y);
         }
      return winPoly;
      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public void windowXY(double wldU, double wldV, Point result)
      {
      // At an angle of 0 the rotated path is skipped altogether.
      if (rotate && theta > 0)
         {
         Point rotatedResult = rWindowXY(wldU, wldV);
         // rWindowXY() returns the shared point field, so it is copied out at once rather than
         // handed to the caller.
         result.setLocation(rotatedResult.x, rotatedResult.y);
         return;
         }

      int x = scaleX.window(wldU, centreX);
      int y = scaleY.window(wldV, centreY);
      result.setLocation(x,y);
      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public void worldUV(int winX, int winY, Point2D result)
      {
      if (rotate && theta > 0.0)
         {
         Point2D rotatedResult = rWorldUV(winX, winY);
         result.set(rotatedResult.x, rotatedResult.y);
         return;
         }

      double x = scaleX.world(winX, centreX);
      double y = scaleY.world(winY, centreY);
      result.set(x, y);
      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public void addToTheta(double angle)
      {
      // Only one turn is added or taken away, e.g. 350 + 20 gives 10 and 10 - 40 gives 330.
      theta += angle;
      if (theta > 359)
         {
         theta -= 360;
         }
      if (theta < 0)
         {
         theta += 360;
         }
      AwsPanelImpl display = viewport.getPanel();
      if (display != null)
         {
         display.notifySubscribers("Rotation Change Event");
         display.notifySubscribers("Converter Changed Event");
         }

      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public void setRotate(boolean b)
      {
      rotate = b;
      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public boolean useRotate()
      {
      return rotate;
      }
   /**
    * Maps a world coordinate into a viewport coordinate which is returned in a Point.
    * When rotation is set, the rotation matrix is applied to the world coordinates.
    * @param wldU World coordinate U
    * @param wldV World coordinate V
    * @return The corresponding coordinate in the viewport
    */
   private Point rWindowXY(double wldU, double wldV)
      {
      // The world point is rotated about the world position of the viewport centre before it is
      // mapped to pixels.
      Point2D winRotatePoint = new Point2D();
      winRotatePoint.set(wldU, wldV);
      winRotatePoint = rotateWld(winRotatePoint);
      int x = scaleX.window(winRotatePoint.x, centreX);
      int y = scaleY.window(winRotatePoint.y, centreY);
      // The shared point field is overwritten on every call.
      point.setLocation(x,y);
      return point;
      }
   /**
    * Maps a viewport coordinate back to the world coordinate.
    * When rotation is set, the rotation matrix is applied.
    * @param winX viewport X coordinate
    * @param winY viewport Y coordinate
    * @return a Point2D holding the world coordinate of the viewport position
    */
   private Point2D rWorldUV(int winX, int winY)
      {
      Point2D wldRotatePoint = new Point2D();
      wldRotatePoint.set(winX, winY);
      // The window point is rotated by theta about the window centre and truncated to whole pixels
      // before it is mapped back.
      wldRotatePoint = rotateWin(wldRotatePoint);
      double x = scaleX.world((int)wldRotatePoint.x, centreX);
      double y = scaleY.world((int)wldRotatePoint.y, centreY);
      wldRotatePoint.set(x, y);
      return wldRotatePoint;
      }
   /**
    * Rotates a world coordinate point around the world position of the viewport centre.
    * @param point The world coordinate to be rotated.
    * @return the rotated point.
    */
   private Point2D rotateWld(Point2D point)
      {
      // At a whole-pixel centre this gives the scale's world centre; a fractional centre is
      // truncated first, e.g. 300.5 becomes 300.
      double cx = scaleX.world((int)centreX, centreX);
      double cy = scaleY.world((int)centreY, centreY);
      return rotateCentre(point, cx, cy);
      }
   /**
    * Rotates a viewport coordinate point around the viewport centre.
    * @param point The viewport coordinate to be rotated.
    * @return The rotated coordinate.
    */
   private Point2D rotateWin(Point2D point)
      {
      return rotateCentre(point, centreX, centreY);
      }
   /**
    *Rotates a coordinate point around a given point.
    * @param point The point to rotate.
    * @param cx Centre of rotation X coordinate.
    * @param cy Centre of rotation Y coordinate.
    * @return The rotated coordinate.
    */
   @Override
   public Point2D rotateCentre(Point2D point, double cx, double cy)
      {
      // The passed point is changed in place and returned. Example: theta 90 turns the offset
      // (1,0) into (0,1).
      if (rotate && theta != 0.0)
         {
         double x = point.x - cx;
         double y = point.y - cy;
         double a = Math.toRadians(theta);
         double x1 = (x*Math.cos(a))-(y*Math.sin(a));
         double y1 = (x*Math.sin(a))+(y*Math.cos(a));
         point.set(x1+cx,y1+cy);
         return point;
         }
      return point;
      }
   /** Rotates a point theta in the opposite direction and returns it.
    *@param point The point to rotate.
    *@param cx Centre of rotation x coordinate.
    *@param cy Centre of rotation y coordinate.
    *@return rotated coordinate.
    */
   public Point2D counterRotate(Point2D point, double cx, double cy)
      {
      if (rotate && theta != 0)
         {
         double x = point.x - cx;
         double y = point.y - cy;
         // A rotation by 360 - theta equals a rotation by -theta.
         double a = Math.toRadians(360 - theta);
         double x1 = (x*Math.cos(a))-(y*Math.sin(a));
         double y1 = (x*Math.sin(a))+(y*Math.cos(a));
         point.set(x1+cx,y1+cy);
         return point;
         }
      return point;
      }
   /**{@inheritDoc}
    * @see Converter
    */
   @Override
   public double getTheta()
      {
      // The angle is kept while rotation is off, so turning rotation on again restores it.
      return rotate ? theta : 0.0;
      }

  }
