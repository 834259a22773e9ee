/*
 * Declares the operations of a world-to-window coordinate mapping bound to an AwsPanelImpl
 * component. It covers per-axis scales and scale factors, the window size, margins and viewport,
 * the world centre and ranges, two-way conversion of points, polygons and polylines, and a
 * rotation angle with its own flag.
 */
package gsdk.geometry;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.geometry.converter.Viewport;

import java.awt.Point;
import java.awt.Polygon;

public interface Converter 
{
	public void setComponent(AwsPanelImpl theComponent);
	 
	public void setScaleX(Scale scale);
	public Scale getScaleX();
	
	public void setScaleY(Scale scale);
	public Scale getScaleY();
	public void setUseCommonScale(boolean useCommon);
	
	
	
	public Viewport getViewport();
	
	public void setScaleFactorX(double x);
	public double getScaleFactorX();
	
	public void setScaleFactorY(double y);
	public double getScaleFactorY();
	
	public void setWindowSize(int width, int height);
	public void setCentre(double i, double j);
	
	public java.awt.Rectangle getWindowSize();

	public void setDefaultWorldMapCentre(double x, double y);
	public void setOriginalWindowSize(int originalWindowWidth, int originalWindowHeight);
	
	public void setAsDefault();
	public void setWorldMapCentre(double x, double y);
	public void setWorldMapCentre(Point2D worldMapCentre);
	
	public void setWorldURange(Range uRange);
	public void setWorldVRange(Range vRange);
	public void setWorldRange(Range range);
	
	public void setWindowMargins(int top, int bottom, int left, int right);
	
	/**
	 * Both conversions return nothing, so their results can reach the caller only through the
	 * supplied Point or Point2D argument.
	 */
	public void windowXY(double u, double v, Point windowPoint);
	public void worldUV(int x, int y, Point2D worldPoint);
	
	public int toScaleX(double u);
	public int toScaleY(double v);
	
	public double toWorldX(int x);
	public double toWorldY(int y);
	
	public Point2D getWindowCentre();
	public void reset();
	public void resize();
	
	/**
	 * windowPolyline takes a Polyline yet returns a Polygon, the AWT type used for drawing.
	 */
	public Polygon windowPolygon(Polygon in);
	public Polygon windowPolyline(Polyline in);
	
	public void adjustScale(int width, int height);
	
	public void setRotate(boolean check);
	public boolean useRotate();
	public void addToTheta(double add);
	public Point2D rotateCentre(Point2D point, double theta, double scale);
	public double getTheta();
}
