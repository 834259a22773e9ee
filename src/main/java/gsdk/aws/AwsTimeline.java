/*
 * Draws a vertical time ruler and lets a drag on its marker move a time slider. setScale must be
 * called before painting, with positive label steps. drawComponent clips to the cached bounds and
 * fills a solid bar or draws a thin stick. It then draws relative or absolute ticks and the slider
 * triangle. Window positions come from the shared Converter in both directions, and the inner
 * handler keeps a snapshot from each button-1 press. It changes the unit range or the slider
 * position on each drag and then requests a repaint.
 */
package gsdk.aws;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsDragDropListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsResizable;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.resources.Resources;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class AwsTimeline extends AwsGenericButton implements AwsResizable
{
   
   //-------------------------------------------------------------------
   // Font to be used in text labels
   //-------------------------------------------------------------------

   private static final String TIMELINE_FONT = "Timeline Font";
   /**
    * Selects the tick routine in drawComponent; any other scaleType value draws no ticks or
    * labels.
    */
   public static final int RELATIVE = 1;
   public static final int ABSOLUTE = 2;
   /**
    * Fixed at construction; there is no setter.
    */
   private int scaleType;

   protected Component parent;
   /**
    * Looked up by resource name; metrics is refreshed from the Graphics each paint after this font
    * is set, so label placement always measures this font.
    */
   protected Font font = Resources.getFont(null, TIMELINE_FONT);
   protected FontMetrics metrics;

   //-------------------------------------------------------------------
   // Colours
   //-------------------------------------------------------------------

   protected Color scaleColour;
   protected Color tickColour;
   protected Color timeSliderColour;
   //-------------------------------------------------------------------
   // Variables for the display
   //-------------------------------------------------------------------
   
   protected double minimumUnit;
   /**
    * minimumUnit and maximumUnit bound the visible range in world units. In RELATIVE mode they are
    * measured from zero, and in ABSOLUTE mode they are offsets from the elapsed time.
    */
   protected double maximumUnit;
   /**
    * Both steps must be positive, or the tick loops in drawRelativeTicks and drawAbsoluteTicks
    * never advance.
    */
   protected double unitsPerMajorLabel;
   protected double unitsPerMinorLabel;
   /**
    * Divisor for RELATIVE label text only, so with the default 60 a tick at 120 units reads "2".
    */
   protected double absoluteScaleFactor = 60;
   
   protected int majorTickWidth = 10;
   protected int minorTickWidth = 4;
   /**
    * In stick mode, the height of the filled triangle capping the top of the stick.
    */
   protected int TRIANGLE_HEIGHT = 15;
   /**
    * Gap in pixels between a stick-mode label's right end and its tick.
    */
   protected int STRING_TICK_DIVIDER = 3;
   
   public static final boolean SOLID = true;
   public static final boolean STICK = false;
   /**
    * Switches every drawing and hit-position routine between the filled-bar layout and the
    * centred-stick layout.
    */
   private boolean solidState = SOLID;
   
   //-------------------------------------------------------------------
   // Inner classes
   //-------------------------------------------------------------------

   private class VerticalRescaleHandler extends AwsButtonAdaptor
      implements AwsMotionListener
   {

      //----------------------------------------------------------------
      // We possible can do four different types of motion in response
      // to clicker motion: one, do nothing; two, do rescaling; three,
      // re-scroll the timeline; four, slide the time-marker.  This
      // motion is saved from one motion event to the next using the
      // integers described by the following flags.
      //----------------------------------------------------------------

      private static final int NO_MOVE = 0;
      private static final int SCALE   = 1;
      private static final int MOVE    = 2;
      private static final int SLIDE   = 3;
      
      
      //----------------------------------------------------------------
      // The following parameters are used to hold onto the selected
      // unit, the min-max values and the time slider position at the
      // time that the button is pressed.  Keeping these start values
      // prevents the bounds from slowly drifting away each time that
      // an update occurs during a drag.
      //----------------------------------------------------------------

      protected double startSelectedUnit;
      /**
       * Copied from the live range on each press so that every drag step is computed from the
       * press state, not from the previous step.
       */
      protected double startMinimumUnit;
      protected double startMaximumUnit;
      protected double startTimeSlider;

      //----------------------------------------------------------------
      // The type of motion for the current button press.
      //----------------------------------------------------------------

      protected int    motionType;

      /**
       * Only this press sets the motion type, and only to SLIDE when the press falls inside the
       * marker triangle. A press elsewhere leaves the previous type, which button1Released resets
       * to NO_MOVE.
       */
      public void button1Pressed(AwsEvent e)
      {

         //-------------------------------------------------------------
         // Get the point selected when the touch has been initiated.
         // Get the minimum, maxmimum and selected unit.  If the user
         // pushed on the time marker, the drag operation is one of
         // sliding the marker.
         //-------------------------------------------------------------

         startMinimumUnit   = minimumUnit;
         startMaximumUnit   = maximumUnit;

         Point2D position = new Point2D();
         // Converts the press's window y into world units. Only y is read, so the x passed is 0.
         converter.worldUV(0, e.getY(), position);
         startSelectedUnit = position.y;
         startTimeSlider = timeSliderPosition;
        
         if(getTimeMarkerTrianglePolygon().contains(e.getX(), e.getY()))
         {
            motionType = SLIDE;
         }
         
      }

      public void entered(AwsEvent e)
      {}

      public void exited(AwsEvent e)
      {}

      //----------------------------------------------------------------
      // While dragging, rescale or rescroll the timeline, or move the
      // time slider and notify its drag listeners, according to the
      // current type of motion.
      //----------------------------------------------------------------

      public void dragged(AwsEvent e)
      {
         // The current pointer y is converted the same way as at the press, so the ratio and
         // disparity below compare like units.
         Point2D position = new Point2D();
         converter.worldUV(0, e.getY(), position);
         double currentSelectedUnit = position.y;

         if (motionType == SCALE)
         {
            // If start is 0, the ratio is infinite or NaN and the range check below rejects it.
            double ratio = currentSelectedUnit / startSelectedUnit;

            // Limits zoom to a factor of 100 either way. Example: start 10, current 20 gives ratio
            // 2, so a range of -60 to 60 becomes -30 to 30.
            if ((ratio > 0.01) && (ratio < 100))
            {
               minimumUnit  = startMinimumUnit / ratio;
               maximumUnit  = startMaximumUnit / ratio;
               requestUpdate();
            }
         }
         else if (motionType == MOVE)
         {
            // Example: start 10, current 15 gives disparity 5, so -60 to 60 becomes -65 to 55,
            // which is the range shifted against the pointer.
            double disparity = currentSelectedUnit - startSelectedUnit;

            minimumUnit  = startMinimumUnit - disparity;
            maximumUnit  = startMaximumUnit - disparity;
            requestUpdate();
         }
         else if (motionType == SLIDE)
         {
            double disparity = currentSelectedUnit - startSelectedUnit;

            // Unlike MOVE, the slider follows the pointer: a start of 30 with disparity 5 gives
            // 35.
            timeSliderPosition  = startTimeSlider + disparity;
            
            // Listeners are notified in registration order with the raw drag event, before the
            // repaint is requested.
            for(int index = 0; index < sliderDragDropListeners.size(); index++)
            {
               AwsDragDropListener listener = (AwsDragDropListener)sliderDragDropListeners.get(index);
               listener.drag(e);               
            }
            
            requestUpdate();
         }

      }

      public void moved(AwsEvent e)
      {}

      //----------------------------------------------------------------
      // At completion, the motion type is reset.
      //----------------------------------------------------------------

      public void button1Released(AwsEvent e)
      {
         // Ends any drag; later drags do nothing until the next press sets a type.
         motionType = NO_MOVE;
      }

      public void button2Pressed(AwsEvent e)
      {}

      public void button2Released(AwsEvent e)
      {}

      public void button3Pressed(AwsEvent e)
      {}
      public void button3Released(AwsEvent e)
      {}
   }


   protected VerticalRescaleHandler vrh;
   /**
    * World-unit position of the marker, converted to window y in getTimesliderPosition.
    */
   private double timeSliderPosition = 30.0;
   private static final int TIMESLIDER_WIDTH = 15;
   private static final int TIMESLIDER_HEIGHT = 18;
   private TimeManager timeManager;
   /**
    * Cached by resetBounds; drawing uses it instead of fresh bounds until the window height
    * changes.
    */
   private Rectangle currentBounds;

   private Converter converter;
   /**
    * Untyped list; entries are cast to AwsDragDropListener when notified.
    */
   private List sliderDragDropListeners = new ArrayList();   

   public AwsTimeline(Color sColour, Color tColour, Color tsColour, 
                                    Component c, TimeManager timeManager, int scaleType, Converter converter)
   {
      // Leaves the scale unset; setScale must follow before the first paint.
      setName("Ruler");
      scaleColour = sColour;
      tickColour = tColour;
      timeSliderColour = tsColour;
      parent = c;
      this.timeManager = timeManager;
      this.scaleType = scaleType;
      this.converter = converter;
      
   }
   
   //----------------------------------------------------------------
   // Specifies the vertical scale to use.
   //---------------------------------------------------------------- 

   public void setScale(double minimumUnit, double maximumUnit,
                        double unitsPerMajorLabel, double unitsPerMinorLabel)
   {
      this.minimumUnit             = minimumUnit;
      this.maximumUnit             = maximumUnit;
      this.unitsPerMajorLabel      = unitsPerMajorLabel;
      this.unitsPerMinorLabel      = unitsPerMinorLabel;
   }

   public void setAbsoluteScaleFactor(double d)
   {
      absoluteScaleFactor = d;
   }
   
   public void resetBounds()
   {
      // Reads the height from the display's converter, so the ruler spans the full window height.
      int newWindowHeight = getDisplay().getConverter().getWindowSize().height;

      // Resizes only on the first call or when the height differs, so repeated calls stay cheap.
      if(currentBounds == null || newWindowHeight != currentBounds.height)
      {
         setHeight(newWindowHeight);
         // Taken after setHeight so the cache holds the new height.
         currentBounds = getBounds();
      }

   }
   
   public void formatComponent()
   {
   }
   
   public void validate()
   {
      // The handler is created and registered only once the component is initialised. Each such
      // call makes a new handler and adds it as both button and motion listener.
      if(isInitialised())
      {
         super.validate();
         vrh = new VerticalRescaleHandler();
         addButtonListener(vrh);
         addMotionListener(vrh);
      }
   }
   
   public void setSolidState(boolean solidState)
   {
      this.solidState = solidState;
   }
   
   public boolean contains(int x, int y)
   {
      // Hit-testing uses the whole bounding rectangle, regardless of solid or stick mode.
      return getBounds().contains(x,y);
   }

   public Point getTimesliderPosition()
   {
      Rectangle bounds = getBounds();
      int xPosition;

      // The marker tip sits on the bar's right edge in solid mode and on the stick's centre line
      // in stick mode.
      if(solidState)
         xPosition = bounds.x + bounds.width;
      else
         xPosition = bounds.x + bounds.width / 2;
      Point position = new Point();
      // Only the y of the converted slider position is used. x comes from the bounds above.
      converter.windowXY(0,timeSliderPosition,position);         
      
      return new Point(xPosition, (int)position.getY());
   }

   public void addTimeSliderDragDropListener(AwsDragDropListener listener)
   {
      sliderDragDropListeners.add(listener);
   }
   
   public void removeTimeSliderDragDropListener(AwsDragDropListener listener)
   {
      sliderDragDropListeners.remove(listener);
   }

   public void drawComponent(Graphics g)
   {
      super.drawComponent(g);
      // Saved so the clip set to the ruler's bounds can be restored at the end and not affect
      // later painting.
      Shape clip = g.getClip();
      
      // The first paint may run before resetBounds, so the cache is filled here.
      if (currentBounds == null)
         resetBounds();

      g.setClip(currentBounds.x,currentBounds.y,currentBounds.width,currentBounds.height);
      //----------------------------------------------------------------
      // Fill rectangle with the scale colour, or draw the stick
      //----------------------------------------------------------------
      
      if(solidState)
      {
         g.setColor(scaleColour);
         g.fillRect(currentBounds.x,currentBounds.y,
                    currentBounds.width,currentBounds.height);
      }
      else
      {
         g.setColor(tickColour);

         // Stick mode draws a vertical line down the middle, capped by a filled triangle pointing
         // up at the top edge.
         int center = currentBounds.x + currentBounds.width / 2;

         g.drawLine(center,currentBounds.y,
                    center, currentBounds.y + currentBounds.height);
         
         int[] triangleXs = {center, center - majorTickWidth, center + majorTickWidth};
         int[] triangleYs = {currentBounds.y, currentBounds.y + TRIANGLE_HEIGHT, 
                                 currentBounds.y + TRIANGLE_HEIGHT};
         
         Polygon topTriangle = new Polygon(triangleXs, triangleYs, 3);
         g.fillPolygon(topTriangle);
      }

      //----------------------------------------------------------------
      // Drawing the date labels and tick marks
      //----------------------------------------------------------------
      
      g.setFont(font);
      g.setColor(tickColour);
      
      // Taken after setFont so stringWidth and getAscent in the label routines match the font
      // drawn.
      metrics = g.getFontMetrics();
      
      if(scaleType == RELATIVE)
         drawRelativeTicks(g);
      else if(scaleType == ABSOLUTE)
         drawAbsoluteTicks(g);

      // Drawn last so the marker sits on top of the ticks.
      drawSlider(g);
      
      g.setClip(clip);
   }
   
   public Polygon getTimeMarkerTrianglePolygon()
   {
      Point point = getTimesliderPosition();
      // The tip is at the slider point and the base lies TIMESLIDER_WIDTH to its left. Example: a
      // tip at (100, 200) gives (100, 200), (85, 191) and (85, 209).
      int[] xCoordinates = {point.x, point.x - TIMESLIDER_WIDTH, point.x - TIMESLIDER_WIDTH};
      int[] yCoordinates = {point.y, point.y - TIMESLIDER_HEIGHT / 2, 
                            point.y + TIMESLIDER_HEIGHT / 2};
      return new Polygon(xCoordinates, yCoordinates,3);
   }
   private void drawSlider(Graphics g)
   {
      Polygon triangle = getTimeMarkerTrianglePolygon();

      g.setColor(timeSliderColour);
      g.fillPolygon(triangle);
      
      g.setColor(Color.BLACK);
      // A black outline is drawn over the fill so the marker stays visible against the scale
      // colour.
      g.drawPolygon(triangle);      
   }

   private void drawAbsoluteTicks(Graphics g)
   {
      // With no time manager, the time is taken as 0 and labels are empty strings.
      double currentTime = timeManager != null? timeManager.getElapsedTime() : 0;

      // The visible absolute window is now plus the unit offsets.
      double startTime = currentTime + minimumUnit;
      double endTime = currentTime + maximumUnit;

      // Starts at the label step nearest the window start. Example: now 100, offsets -30 to 30,
      // step 20 gives start 70 and end 130. rint(3.5) is 4, so labels go at 80, 100 and 120 and
      // are drawn at offsets -20, 0 and 20. rint may round down to a label below the window, which
      // the clip hides.
      for(double i = unitsPerMajorLabel * Math.rint(startTime/unitsPerMajorLabel);
          i < endTime;
          i += unitsPerMajorLabel)
      {
         String timeLabel = timeManager != null? timeManager.getTimeString(i) : "";
         // Labels show absolute time but are positioned by their offset from now, since the
         // converter maps offsets.
         drawMajorLabel(g, i - currentTime, timeLabel);
      }

      for(double i = unitsPerMinorLabel * Math.rint(startTime/unitsPerMinorLabel); 
          i < endTime; 
          i += unitsPerMinorLabel)
         drawMinorLabel(g, i - currentTime);
      
   }
   
   
   public int getXPositionOfRuler()
   {
      Rectangle bounds = getBounds();

      // Same x rule as getTimesliderPosition: the stick centre in stick mode and the right edge in
      // solid mode.
      if(!solidState)
         return bounds.x + bounds.width/2;

      if(solidState)
         return bounds.x + bounds.width;
      else
         return bounds.x;
   }
   private void drawMajorLabel(Graphics g, double labelPosition, String label)
   {
      Point position = new Point();
      // The label's world position becomes a window y; only y is used.
      converter.windowXY(0,labelPosition,position);         
      int centerVerticalPosition = (int)position.getY();

      if(solidState)
      {
         // Solid mode centres the text horizontally in the bar.
         int stringLeft = currentBounds.x + 
            (currentBounds.width - metrics.stringWidth(label))/2;
         
         // Moving the baseline down by 3/8 of the ascent puts the text roughly centred on the
         // tick's y.
         int stringTop = centerVerticalPosition + 3*metrics.getAscent()/8;
         
         g.drawString(label,stringLeft,stringTop);
         
         // Solid-mode major ticks run inward from both bar edges by majorTickWidth, leaving the
         // middle free for the label.
         g.drawLine(currentBounds.x, centerVerticalPosition, 
                    currentBounds.x + majorTickWidth,
                    centerVerticalPosition);
         
         g.drawLine(currentBounds.x + currentBounds.width,centerVerticalPosition, 
                    currentBounds.x + currentBounds.width - majorTickWidth,
                    centerVerticalPosition);
      }
      else
      {
         int centerHorizontalPosition = currentBounds.x + currentBounds.width/2;
         
         // Stick-mode labels are right-aligned so they end a gap plus a tick width left of the
         // centre line.
         int stringLeft = centerHorizontalPosition - 
            (metrics.stringWidth(label) + STRING_TICK_DIVIDER + majorTickWidth);
         
         int stringTop = centerVerticalPosition + 3*metrics.getAscent()/8;
         
         g.drawString(label,stringLeft,stringTop);
         
         // Stick-mode major ticks cross the centre line, extending majorTickWidth on each side.
         g.drawLine(centerHorizontalPosition - majorTickWidth, 
                    centerVerticalPosition,
                    centerHorizontalPosition + majorTickWidth, 
                    centerVerticalPosition);
      }

   }
   
   private void drawRelativeTicks(Graphics g)
   {
      NumberFormat nf = NumberFormat.getInstance();
      // With zero fraction digits, fractional values are rounded to whole numbers when formatted,
      // so 90 units over 60 displays as a whole number.
      nf.setMaximumFractionDigits(0);
      nf.setMinimumFractionDigits(0);
      // Ticks count up from zero to maximumUnit and then down from zero to minimumUnit. Zero lies
      // in both loops, so the two directions meet at it.
      for(double i = 0; i <= maximumUnit; i+= unitsPerMajorLabel)
         drawMajorLabel(g,i, nf.format(i / absoluteScaleFactor));
      
      // This loop draws nothing unless minimumUnit is at most 0.
      for(double i = 0; i >= minimumUnit; i-= unitsPerMajorLabel)
         drawMajorLabel(g,i, nf.format(i / absoluteScaleFactor));
      
      for(double i = 0; i <= maximumUnit; i += unitsPerMinorLabel)
         drawMinorLabel(g ,i);
      
      for(double i = 0; i >= minimumUnit; i -= unitsPerMinorLabel)
         drawMinorLabel(g,i);
   }

   private void drawMinorLabel(Graphics g, double labelPosition)
   {
      Point position = new Point();
      converter.windowXY(0,labelPosition,position);         
      int centerVerticalPosition = (int)position.getY();

      if(solidState)
      {
         // Solid-mode minor ticks are shorter copies of the major edge ticks, with no label.
         g.drawLine(currentBounds.x, centerVerticalPosition, 
                    currentBounds.x + minorTickWidth, 
                    centerVerticalPosition);
         g.drawLine(currentBounds.x + currentBounds.width, centerVerticalPosition, 
                    currentBounds.x + currentBounds.width - minorTickWidth,
                    centerVerticalPosition);
      }
      else
      {
         int centerHorizontalPosition = currentBounds.x + currentBounds.width/2;

         // Stick-mode minor ticks extend only to the left of the centre line, unlike major ticks,
         // which cross it.
         g.drawLine(centerHorizontalPosition - minorTickWidth, centerVerticalPosition, 
                    centerHorizontalPosition, 
                    centerVerticalPosition);

      }

   }
}
