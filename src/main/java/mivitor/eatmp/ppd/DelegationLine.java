/*
 * Draggable marker that shows a delegation time, or the lookahead time on a tactical display, as a
 * dashed horizontal line with a right-pointing triangle at the time axis. Dragging calls move,
 * which turns the component's y position back into a time, while constrain keeps it between the
 * viewport top and the minimum time. On button release the time snaps to a multiple of 60 and is
 * reported to the PpdManager. validate must run once the component is initialised before any time
 * is reported, because it fetches the PpdManager that notifyDelegationTime calls.
 */
package mivitor.eatmp.ppd;

import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PpdManager;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsMotionConstraint;
import gsdk.aws.widget.AwsResizable;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

public class DelegationLine extends AwsButton implements AwsResizable, AwsMotionConstraint
{
  private static final int HALF_TRIANGLE_HEIGHT = 7, TRIANGLE_WIDTH = 14;

  private int delegationTime;
  private boolean drawTriangle, drawLine;
  private int minimumTime;
  private static final int TOP_MARGIN = 10, BOTTOM_MARGIN = 10, RIGHT_MARGIN = 10, TIME_LINE_OFFSET = 17, SNAP_INDICATOR_WIDTH = 12;
  /**
   * Scratch point reused by drawComponent, resetBounds and constrain for world-to-window
   * conversions.
   */
  private Point point = new Point();
  /**
   * Times snap to the nearest multiple of this many units.
   */
  private static final int SNAP_TO = 60;
  private boolean isTacticalCwp=false;
  private ScreenManager screenManager;
  private PpdManager ppdDisplayManager;
  
  public DelegationLine()
  {
    super();
    drawTriangle = true; drawLine=true;
	setDraggable(this);
	
	minimumTime = 0;
    delegationTime = 0;
    
    setMotionConstraint(this);
  }

  public void validate()
  {
    if (isInitialised()) {

      super.validate();
      screenManager = (ScreenManager) getDisplay().
        getPanelManager().getScreenManager();
      ppdDisplayManager = (PpdManager) screenManager.getPlugin(PpdManager.class.getName());
      isTacticalCwp = ppdDisplayManager.isTacticalDisplay();
      
      if(isTacticalCwp){
    	  setForeground(PpdDefaults.lookaheadLineColour);
      }else {
    	  setForeground(PpdDefaults.delegationLineColour);
      }      
      
      resetBounds();
    }
  }

  public void drawComponent(Graphics g)
  {
    Converter converter = getDisplay().getConverter();
    int leftX = converter.getViewport().getLeftMargin() - PpdDefaults.verticalAxisOffset;
    Graphics2D g2d=(Graphics2D) g;
    g2d.setColor(getForeground());
    
    if (drawLine) {
      // Draw dashed time limit line...
      Stroke original = g2d.getStroke();
      float[] dash = {6.0f , 6.0f}; 
      BasicStroke stcaStroke = new BasicStroke(1,BasicStroke.CAP_SQUARE,  
        BasicStroke.JOIN_ROUND, 10, dash, 0);
      g2d.setStroke(stcaStroke);
      // Converts the world time into a window y so that the line sits at that time on the axis.
      converter.windowXY(0, delegationTime, point);
      int y = point.y;
      g2d.drawLine(leftX, y, converter.getViewport().getLeftMargin()+converter.getWindowSize().width, y);
      g2d.setStroke(original);
    }
    if (drawTriangle) {
    	converter.windowXY(0, delegationTime, point);
    	int y0 = point.y;
    
      int x[] = new int[3];
      // Triangle with its apex 13 pixels right of leftX and a 14-pixel vertical base just left of
      // leftX, pointing into the plot.
      x[0] = leftX + TRIANGLE_WIDTH - 1; x[1] = leftX - 1; x[2] = leftX - 1;
      int y[] = new int[3];
      y[0] = y0; 
      y[1] = y0-HALF_TRIANGLE_HEIGHT;
      y[2] = y0+HALF_TRIANGLE_HEIGHT;

      g.fillPolygon(x, y, 3);
    }
  }

  public void resetBounds()
  {
    Converter converter = getDisplay().getConverter();
    // Bounds start left of the axis to include the snap indicator width and one extra pixel.
    int x0 = converter.getViewport().getLeftMargin() - PpdDefaults.verticalAxisOffset - SNAP_INDICATOR_WIDTH - 1;
    converter.windowXY(0, delegationTime, point);
    // The bounds are centred on the line: 17 pixels above and 17 below, giving a height of 34.
    // move adds the 17 back to recover the line's y.
    int y0 = point.y - 17;
    int width = (drawLine) ? converter.getWindowSize().width : TRIANGLE_WIDTH;
    width += PpdDefaults.verticalAxisOffset + SNAP_INDICATOR_WIDTH + RIGHT_MARGIN;
    int height = (17 + 17);
    setBounds(x0, y0, width, height);
  }

  public void handleEvent(AwsEvent e)
  {
    // 502: button released
    if (isMoveInProgress() && e.getID() == 502) {

      // move updates delegationTime without notifying, and setDelegationTime notifies only on a
      // change. So when the dragged time is already on a snap point, it must be reported here.
      // Example: a drop at 95 snaps to 120 and setDelegationTime reports it; a drop at exactly 120
      // is reported by this call.
      int snapped = snapTime(delegationTime);
      if (snapped == delegationTime) {
        notifyDelegationTime();
      }
      setDelegationTime(snapped);
      resetBounds();
    }
    super.handleEvent(e);
  }
    
  public void setIsTactical(boolean isTacticalCwp)
  {
    this.isTacticalCwp=isTacticalCwp;
  }
    
  public void setDelegationTime(int time)
  {
    if (time != delegationTime) {

      delegationTime = time;
      notifyDelegationTime();
      resetBounds();
      forceUpdate();
    }
  }

  /**
   * Tells the PPD manager the delegation time, as the lookahead time on a tactical CWP.
   */
  private void notifyDelegationTime()
  {
    if (isTacticalCwp) {
      ppdDisplayManager.setTacticalLookaheadTime(delegationTime);
    } else {
      ppdDisplayManager.setPlannerDelegationTime(delegationTime);
    }
  }

  public void setMinimumTime(int time)
  {
    if (time != minimumTime) {

      minimumTime = time;
      // Raising the minimum above the current time pulls the line to the minimum, which goes
      // through setDelegationTime and so is reported.
      if (delegationTime < minimumTime) {
        setDelegationTime(minimumTime);
      }
    }
  }

  public void setDrawTriangle(boolean draw)
  {
    drawTriangle = draw;
  }

  public void setDrawLine(boolean draw)
  {
    drawLine = draw;
  }

  public boolean contains(int x, int y)
  {
    return getBounds().contains(x, y);
  }

  public void move(int x, int y)
  {
    // Redraw before the line is moved.
    requestUpdate();
    super.move(x, y);
    Point2D position = new Point2D();
    getDisplay().getConverter().worldUV(0, getY() + 17, position);
    delegationTime = (int) position.y;
    resetBounds();
  }

  private int snapTime(int time)
  {
    // Rounds to the nearest multiple: 95/60 is 1.58, which rounds to 2 and gives 120; 89 gives
    // 1.48 and then 60; 90 gives 1.5, which rounds up to 120.
    return (Math.round((float) delegationTime / SNAP_TO) * SNAP_TO);
  }

  public void constrain(Point p)
  {
      // Keep the line between the top of the viewport and the minimum time.
      int upperLimit = getDisplay().getConverter().getViewport().getTopMargin() - TIME_LINE_OFFSET;
      getDisplay().getConverter().windowXY(0, minimumTime, point);
      // Subtracts the same 17-pixel offset as resetBounds, so p, the component's top, is limited
      // to where the line sits exactly on the minimum time.
      int lowerLimit = point.y - 17;
      if(p.y > lowerLimit)
    	p.y = lowerLimit;
      else if(p.y < upperLimit)
    	  p.y = upperLimit;	  
  }
  
}
