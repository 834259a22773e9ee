package gsdk.aws;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;

//----------------------------------------------------------------------
// This class creates a triangular button with no label.
//----------------------------------------------------------------------

public class AwsTriangleButton extends AwsButton
{
   //-------------------------------------------------------------------
   //Variables for determining whether and how an outline is shown,
   //as well as saving data about the outline.
   //-------------------------------------------------------------------
   
   private boolean showOutline;
   
   private int     outlineThickness;
   private Color   outlineColour;
   //-------------------------------------------------------------------
   // AwsColourFunction is used to assign a dynamic colour to the button.
   // If this is not null, then the method to obtain the colour will call
   // the function being held by this class.
   //-------------------------------------------------------------------
 
   private AwsColourFunction outlineColourFunction;
   
   //-------------------------------------------------------------------
   // Save a boolean value for inverting the triangle.  A non-inverted
   // triangle has its sharp point on the top; an inverted one has it
   // on the bottom
   //-------------------------------------------------------------------
     
   private boolean isInverted = false;
   
   
   //----------------------------------------------------------------
   // Do-nothing constructor
   //----------------------------------------------------------------

   public AwsTriangleButton()
   {
      //---------------------------------------------------------
      // Set no label
      //---------------------------------------------------------
      setLabel("");
   }
   
   public void setInverted(boolean isInverted)
   {
      this.isInverted = isInverted;
   }
   
   public boolean isInverted(boolean isInverted)
   {
      return this.isInverted;
   }

   //-------------------------------------------------------------------
   // This below method overrides the parent drawComponent and is used
   // to draw the components of this triangle button
   //-------------------------------------------------------------------

   public void drawComponent(Graphics g)
   {
      // The outline is drawn after the base button, so it lies on top.
      super.drawComponent(g);
      drawOutline(g);
   }
   
   //----------------------------------------------------------------
   // This method draws the background of the triangle button.
   //----------------------------------------------------------------

   public void drawBackground(Graphics g, int x, int y, int width, int height)
   {

      //-------------------------------------------------------------------
      // (1) check the transparency status of the background; if it is not
      //     transparent, then you have to fill the background with the
      //     background colour.
      // (2) check that the button is "down"; if it is, then fill up
      //     with active background
      //-------------------------------------------------------------------

      if (!isTransparent())
      {

         // A press takes priority over a highlight. The plain background is used only when neither
         // applies.
         if (isPressedIn())
         {
            g.setColor(getActiveBackground());
         }
         else if (isHighlighted())
         {
            g.setColor(getHighlightBackground());
         }
         else
         {
            g.setColor(getBackground());
         }
         
         Polygon triangle = new Polygon();
         
         // For x 0, y 0, width 20 and height 10, a triangle that is not inverted has vertices
         // (0,10), (10,0) and (20,10). Inverting swaps only the y values.
         triangle.addPoint(x, isInverted? y : y + height);
         triangle.addPoint(x + width/2, isInverted? y + height : y);
         triangle.addPoint(x + width, isInverted? y : y + height);
         g.fillPolygon(triangle);
      }

   }
   
   //-------------------------------------------------------------------
   // This method draws a solid outline on the button
   //-------------------------------------------------------------------
    
   public void drawOutline(Graphics g)
   {
      //-------------------------------------------------------------------
      // Find the x and y position of the outline based on whether or not the
      // button is centred.
      //-------------------------------------------------------------------
 
      int xAbs = 0;
      int yAbs = 0;
      
      int width, height;
      width = getWidth();
      height = getHeight();
      // getWindowX and getWindowY give the centre when centred. Halving uses integer division, so
      // a width of 21 shifts the left edge by 10.
      xAbs = getWindowX();
      yAbs = getWindowY();
      if(isCentred())
      {
         xAbs = xAbs  - (width/2);
         yAbs = yAbs  - (height/2);
      }
       
      //-------------------------------------------------------------------
      // If this component is both "visible" and if it has an outline to start
      // with, draw.
      //-------------------------------------------------------------------
   
      if (isVisible() && hasOutline())
      {
         //----------------------------------------------------------------
         //Set the outline colour and thickness
         //----------------------------------------------------------------
 
         Graphics2D g2d = (Graphics2D)g;
        
         g.setColor(getOutlineColour());
          
         //----------------------------------------------------------------
         //Save currently used stroke; reset for outline, and restore.
         //-----------------------------------------------------------------
         
         Stroke stroke = g2d.getStroke();
         // The previous stroke is saved and restored afterwards, so later drawing on the same
         // Graphics keeps its stroke width.
         g2d.setStroke(new BasicStroke(getOutlineThickness()));
         Polygon triangle = new Polygon();
         
         triangle.addPoint(xAbs, isInverted? yAbs : yAbs + height);
         triangle.addPoint(xAbs + width/2, isInverted? yAbs + height : yAbs);
         triangle.addPoint(xAbs + width, isInverted? yAbs : yAbs + height);
         g.drawPolygon(triangle);
   
         g2d.setStroke(stroke);
      }
    
   }
    
   
   /**
    * This uses the x, y, width and height passed in, not the window position, so it is not shifted
    * when centred.
    */
   public void drawShadow(Graphics g, int x, int y, int width, int height)
   {
      if (hasShadow())
      {
         int xAbs = x;
         int yAbs = y;

         Point point1 =  
            new Point(xAbs, isInverted? yAbs : yAbs + height);
         
         Point point2 =
            new Point(xAbs + width/2, isInverted? yAbs + height : yAbs);
         
         Point point3 =
            new Point(xAbs + width, isInverted? yAbs : yAbs + height);
         
         //--------------------------------------------------------------
         // If button is active, set bottomShadowColour to top and draw,
         // draw gray appropriately, and then set topShadowColour to bottom.
         //--------------------------------------------------------------

         if (isPressedIn())
         {
            // The colours swap when the button is pressed. The rising left edge and the base get
            // opposite shadow colours, and the right edge is always gray.
            g.setColor(getBottomShadowColour());
         }
         else
         {
            g.setColor(getTopShadowColour());
         }
       
         //-----------------------------------------------------------------
         //Draw shades
         //-----------------------------------------------------------------

         g.drawLine((int) point1.getX(), (int) point1.getY(),
                    (int) point2.getX(), (int) point2.getY());
         
         g.setColor(Color.GRAY);
         
         g.drawLine((int)point2.getX(),(int)point2.getY(),
                    (int)point3.getX(),(int)point3.getY());

         if (isPressedIn())
         {
            g.setColor(getTopShadowColour());
         }
         else
         {
            g.setColor(getBottomShadowColour());
         }

         g.drawLine((int)point3.getX(),(int)point3.getY(),
                    (int)point1.getX(),(int)point1.getY());
      }
   }
   
   //----------------------------------------------------------------
   // This method abstracts out the outlook of the polygon based on
   // the coordinates of the triangle, and then checks if the input
   // coordinates lie within the interior of the triangle. 
   // Use with respect to the local coordinate frame of the real
   // window, note, however, that the vertices of the polygon that we
   // are using are also in terms of that coordinate frame.
   //----------------------------------------------------------------

   public boolean contains(int X, int Y)
   {
      // The bounding box test rejects points early. The vertices below match those drawn by
      // drawOutline.
      if (!inbounds(X, Y))
      {
         return false;
      }

      //----------------------------------------------------------------------------
      // Instead of getting the coordinates from the polygon, we are just going
      // to build the triangle from the button's width, height, x and y coordinates
      //----------------------------------------------------------------------------

      int xAbs = 0;
      int yAbs = 0;
      int width, height;
      width = getWidth();
      height = getHeight();
      xAbs = getWindowX();
      yAbs = getWindowY();
      
      if(isCentred())
      {
         xAbs = xAbs  - (width/2);
         yAbs = yAbs  - (height/2);
      }
      
      int[] xpoints = {xAbs, xAbs + width/2, xAbs + width};
      int[] ypoints = {isInverted? yAbs : yAbs + height, 
                       isInverted? yAbs + height : yAbs,
                       isInverted? yAbs : yAbs + height};
      
      //----------------------------------------------------------------------------
      // Build the polygon and return whether or not it contains the point
      //----------------------------------------------------------------------------

      Polygon tri = new Polygon(xpoints, ypoints, 3);

      return(tri.contains(X, Y));
   }

      
   //----------------------------------------------------------------
   //Returns and assigns values to variables that have to do with the outline
   //of the object/shape (variables having to do with information about the
   //outline colour, whether or not to show the outline and with what thickness

   public Color getOutlineColour()
   {
      // A colour function, once set, takes precedence. Calling setOutlineColour(Color) afterwards
      // does not clear it.
      if (outlineColourFunction != null)
         return outlineColourFunction.getColour();
      else
         return outlineColour;
   }

   public boolean hasOutline()
   {
      return showOutline;
   }
   
   public void setOutlineColour(Color color)
   {
      this.outlineColour = color;
   }
    
   public void setOutlineColour(AwsColourFunction color)
   {
      outlineColourFunction = color;
   }
    
   public void setShowOutline(boolean b)
   {
      this.showOutline = b;
   }
   
   public int getOutlineThickness()
   {
      return outlineThickness;
   }
   
   public void setOutlineThickness(int i)
   {
      // This value becomes a BasicStroke width. Zero gives the thinnest line the device can draw.
      outlineThickness = i;
   }
   
   
   public void drawBorder(Graphics g)
   {
      //---------------------------------------------------------------
      // If component is both visible and it has a border, draw.
      //---------------------------------------------------------------
      
      if (isVisible() && hasBorder() )
      {
      //----------------------------------------------------------------
      // If the "center" flag is true, the button should be centered around
      // the desired point (otherwise, left corner should stick where 
      // desired)
      //----------------------------------------------------------------
      
         int xAbs = getWindowX();
         int yAbs = getWindowY();
         int width = getWidth();
         int height = getHeight();
         
         if (isCentred())
         {
            xAbs = xAbs  - (width/2);
            yAbs = yAbs  - (height/2);
         }

          
      //----------------------------------------------------------------
      // Draw the border in the border colour and thickness, restoring
      // the previous stroke afterwards.
      //----------------------------------------------------------------
     
         Graphics2D g2d = (Graphics2D)g;
         
         g.setColor(getBorderColour());
         
         Stroke stroke = g2d.getStroke();
         // The border stroke is saved and restored, as in drawOutline.
         g2d.setStroke(new BasicStroke(getBorderThickness()));
   		
         // The base corners are pushed out by 1 px on each side. So the border triangle is 2 px
         // wider than the one used for the fill, the outline and contains.
         int[] xpoints = {xAbs-1, xAbs + width/2, xAbs + width + 1};
         int[] ypoints = {isInverted? yAbs : yAbs + height, 
                          isInverted? yAbs + height : yAbs,
                          isInverted? yAbs : yAbs + height};
            
         //----------------------------------------------------------------------------
         // Build the polygon and draw it
         //----------------------------------------------------------------------------
         
         Polygon tri = new Polygon(xpoints, ypoints, 3);
         
         g2d.draw(tri);
         
         g2d.setStroke(stroke);   
      }
   }
}
