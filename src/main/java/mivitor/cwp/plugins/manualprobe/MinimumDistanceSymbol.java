/*
 * Plan-view widget that draws the minimum distance line and its label. While it holds a flight it
 * is in progress: each position update redraws a 60 NM horizontal line from the flight, labelled
 * with the SELECT text. activate replaces the ends with the two closest approach points, writes
 * their distance into the label and drops the flight, which is what makes isInProgress false.
 * getBounds covers both the line and the label, so contains responds to clicks on either.
 */
package mivitor.cwp.plugins.manualprobe;

import atc.fm.entity.Flight;

import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.utilities.Constants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

public class MinimumDistanceSymbol extends AwsGenericButton {

   /**
    * 60 NM in metres; the in-progress line runs from the flight towards increasing x.
    */
   private static final double IN_PROGRESS_LINE_LENGTH = Constants.convertNauticalMilesToMetres(60);
   private static final Color SYMBOL_COLOUR = AwsPalette.getLogicalColour(null, "MINIMUM_DISTANCE_LINE");
   private static final int LABEL_OFFSET  =10;

   private static final String UNITS = " NM";
   private static final String LABEL_TEXT = "MIN DIST: ";
   private static final String IN_PROGRESS_TEXT = LABEL_TEXT + "SELECT";
   private static final Font LABEL_FONT  = new Font("ARIAL", Font.BOLD, 10);
   
   private static final float LINE_WIDTH = 2.0f;
   private static final BasicStroke BASIC_STROKE = new BasicStroke(LINE_WIDTH);
   
   /**
    * At most one decimal place: 12.34 shows as "12.3" and 5.0 as "5".
    */
   private static final DecimalFormat df = new DecimalFormat("0.#");
   
   private String minimumDistanceInNM = IN_PROGRESS_TEXT;

   private Flight flight;
   private Point2D[] points;
   
   public MinimumDistanceSymbol(Flight flight) {
      this.flight = flight;
      // Undone in activate; until then update keeps the line on the flight's latest position.
      flight.addAssociation(this);
      updatePoints(flight.getPosition());
   }
   
   private void updatePoints(Position p) {
      points = new Point2D[] { p, new Point2D( p.x + IN_PROGRESS_LINE_LENGTH, p.y )};
   }

   public boolean isInProgress() {
      if (flight != null) {
         return true;
      }
      return false;
   }

   public void activate(Point2D[] points) {
      this.points = points;
      // getRange gives metres; 18520 m becomes 10 NM and the label "MIN DIST: 10 NM".
      double dist = Constants.convertMetresToNauticalMiles(points[0].getRange(points[1]));
         
      minimumDistanceInNM = LABEL_TEXT + df.format(dist) + UNITS;
      
      flight.removeAssociation(this);
      // Clearing flight is the state switch: from here isInProgress is false and update no longer
      // moves the points.
      flight = null;
   }
   
   @Override
   public void formatComponent() {
      //Dont need to set anything here as we dont have a button.
   }
   
   @Override
   public void update(Position pos) {
      // Once activated, the line stays on the closest approach points.
      if (isInProgress()){
         updatePoints( pos );
      }
      super.update(pos);
   }

   @Override 
   public boolean contains(int xPos, int yPos) {
      Rectangle box = getBounds();
      return box.contains(xPos, yPos);  
   }
   
   @Override
   public void drawComponent(Graphics g) {
      if (points != null) {
         Graphics2D g2d = (Graphics2D) g;   
         Stroke origStroke = g2d.getStroke();
         g2d.setStroke(BASIC_STROKE);
         g2d.setColor(SYMBOL_COLOUR);
         
         Converter con = getConverter();
         Point position = new Point();
         
         con.windowXY(points[0].x, points[0].y, position);
         
         int x0 = position.x;
         int y0 = position.y;
         
         con.windowXY(points[1].x, points[1].y, position);  
         
         int x1 = position.x;
         int y1 = position.y;

         int textPosX = x0;
         int textPosY = y0;
         
         g2d.drawLine(x0, y0, x1, y1);

         // The label sits beside the right-hand end: ends at window x 100 and 250 place it at x
         // 260 and 10 pixels above the second point's y.
         if (x0 < x1 ) {
            textPosY = y1;
            textPosX = x1;
         }
         
         g2d.setFont(LABEL_FONT);
         textPosX += LABEL_OFFSET;
         textPosY -= LABEL_OFFSET;
         
         g2d.drawString(minimumDistanceInNM, textPosX, textPosY);
         g2d.setStroke(origStroke);
      }
   }
   
   private Rectangle2D calculateTextBounds() {
      // Measured with antialiasing on and no transform, so the size matches neither drawing
      // exactly, only approximately.
      TextLayout layout = new TextLayout(minimumDistanceInNM, LABEL_FONT, new FontRenderContext(null, true, false));
      Rectangle2D bounds = layout.getBounds();
      return bounds;
   }

   @Override 
   public Rectangle getBounds() {
      Rectangle box = super.getBounds();
      Converter con = getConverter();
      Point position = new Point();
      
      con.windowXY(points[0].x, points[0].y, position);
      
      int x0 = position.x;
      int y0 = position.y;
      
      con.windowXY(points[1].x, points[1].y, position);  
      
      int x1 = position.x;
      int y1 = position.y;

      int boundsX = x0;
      int boundsY = y0;

      // The box's top-left starts at the smaller x and y of the two ends; add then stretches it to
      // include both.
      if (x1 < x0 ) {
         boundsX = x1;
      }

      if (y1 < y0 ) {
         boundsY = y1;
      }

      box.setLocation(boundsX, boundsY);
      box.add(x0, y0);
      box.add(x1, y1);
      
      Rectangle textBounds = calculateTextBounds().getBounds();
      int textHeight = textBounds.height + LABEL_OFFSET;

      // grow adds textHeight both above and below, so a flat horizontal line still leaves room for
      // the label over it.
      if (box.height < textHeight) {
         box.grow(0, textHeight);
      }
      
      // Widened to the right only, by the label width plus its offset, since the label is drawn
      // right of the line.
      box.width += (textBounds.width + LABEL_OFFSET);
      return box;
   }

}
