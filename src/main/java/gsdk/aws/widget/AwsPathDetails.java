package gsdk.aws.widget;

import gsdk.aws.AwsColourFunction;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
  Class for handling the path trail and heading functions for a window. Internal 
  use of AWS only and not intended for use by operators.
*/
public class AwsPathDetails
   {
   /** Shape constants */
   public static final int NONE        = 0;		/** No display */
   /**
    * NONE shares the value 0 with CIRCLE, so a trail style of NONE draws circles. INFINITY shares
    * the value -1 with NO_TRAIL.
    */
   public static final int INFINITY    = -1;		/** Unlimited */
   public static final int CIRCLE      = 0;		/** Circle shape */
   public static final int RECTANGLE   = 1;		/** Rectangle shape */
   public static final int DIAMOND     = 2;		/** Diamond shape */
   public static final int CROSS       = 3;		/** Cross shape */
   public static final int PLUS        = 4;		/** Plus shape */
   /** Used internally to signify that no trail exists */
   private static final int NO_TRAIL  = -1;

   
   /** Default stroke that this PathDetails uses to draw its heading vector */
   private static final BasicStroke defaultHeadingStroke = new BasicStroke (1, BasicStroke.CAP_ROUND, 
				BasicStroke.JOIN_ROUND);
   /** Default stroke that this PathDetails uses to draw its heading vector when highlighted */
   private static final BasicStroke defaultHighlightHeadingStroke = new BasicStroke (3, BasicStroke.CAP_ROUND, 
				BasicStroke.JOIN_ROUND);
   /** Stroke that this PathDetails uses to draw its heading vector */
   private BasicStroke headingStroke = defaultHeadingStroke;
   /** Stroke that this PathDetails uses to draw its heading vector when highlighted */
   private BasicStroke highlightHeadingStroke = defaultHighlightHeadingStroke;	
   
   /** Number of points stored in the trail stack - a default. */
   private static final int MAXIMUM_TRAIL_HISTORY = 
		Resources.getInteger ("GSDK", "MAXIMUM_TRAIL_HISTORY", 5);
   
   /** Array of the points that make up a vessel's trail */
   private Point2D[] trailDots;
   
   /** Maximum number of trail history points. */
   private int maxTrailHistory;
   
   /** Index of the current position dot. */
   private int currentDotIndex;
   
   /** Size of dots on maximum tapered trails */
   private int trailDotMaxSize;
      
   /** Size of dots on minimum tapered trails */
   private int trailDotMinSize;
   
   /** style of trail */
   private int trailStyle;
   
   /** Nominal delay between script updates. */
   private int delay;
   
   /** Colour to draw the trail */
   private Color trailColour;
   
   /** Colour to draw the trail when highlighted */
   private Color trailHighlightColour;
   
   /** Colour to draw the heading vector */
   private Color headingColour;
   
   /** Colour to draw the heading vector when highlighted */
   private Color headingHighlightColour;
   
   /** A colour this trail will fade towards. */
   private Color fadeColour;
   
   /** An addcolour function to control trail colour */
   private AwsColourFunction trailColourFunction = null;
   
   /** An addcolour function to control heading colour */
   private AwsColourFunction headingColourFunction = null;
   
   /** Use the Circular array of Point2Ds to store the trail points if true */
   private boolean useTrailDots;
      
   /** Whether the dot at the current position is drawn as part of the trail */
   private boolean drawCurrentTrailDot;
   
   /** Draw the heading vector if true */
   private boolean useVectorHeading;

   /** Whether the trail dots are filled */
   private boolean useFilledTrail;
   
   /** double between 0 and 1 representing how strong the trail colour is to become */
   private double  fadeFactor;

   /** The time of the last update */
   private double  lastUpdateTime;
   
   /** Limit on trail history - used only if a setDisplayTrail method is called */
   private int numberOfTrailDots;
   
   /** Number of trail trails at last update - needed for accurate clearing and updating */
   private int numberOfTrailDotsAtLastUpdate;
   
   /** The end of the heading vector is represented by a point */
   protected Point2D headingPoint;
   
   /** The last position received */
   protected Position position;
   
   /** A value to set the length of the heading vector */
   protected double headingVectorTime;
   
   /** 	Save the rectangle drawn out by the trail	*/
   private Rectangle trailBoundingArea;
   
   /** the rectangle that bounds the heading vector	*/
   private Rectangle headingBounds;
   
   /** the total area including a nominal plot, the trail and the heading vector */
   private Rectangle totalBounds;
   
   /** The window this object belongs to */
   private AwsWindow parent;
   
   /** Used to contain polygons needed to create diamond trail */
   private static Polygon Diamond = new Polygon (new int[4], new int[4], 4);

   /**
      The only constructor.
      @param win A reference to the window this AwsPathDetails belongs to
   */
   public AwsPathDetails (AwsWindow win)
      {
      parent               = win;
      maxTrailHistory      = MAXIMUM_TRAIL_HISTORY;
      // The trail is a circular buffer of this length. setMaximumTrailHistory replaces it.
      trailDots            = new Point2D[maxTrailHistory];

      // Starting at NO_TRAIL (-1) makes the first insertCurrentDot land on index 0. It also keeps
      // drawing and bounds from reading the empty array until then.
      currentDotIndex	   = NO_TRAIL;
      useTrailDots         = true;
      drawCurrentTrailDot  = false;

      useVectorHeading     = true;
      useFilledTrail       = true;
      
      trailColour          = Color.black;
      trailHighlightColour = Color.black;

      headingColour          = Color.black;
      headingHighlightColour = Color.black;
      
      trailColourFunction   = null;
      headingColourFunction = null;

      // Equal maximum and minimum sizes give dots that do not taper.
      trailDotMaxSize      = 4;
      trailDotMinSize      = 4;
      
      // A factor of 1.0 with no fade colour leaves every dot in the plain trail colour.
      fadeFactor           = 1.0;
      fadeColour           = null; 
      
      trailStyle           = CIRCLE;
      headingPoint         = new Point2D ();
      delay                = 0;
      totalBounds          = new Rectangle();
      }

   /**
    * Set the width in pixels for the heading vector when not highlighted.
    * @param width int 1 or greater
    */
    public void setHeadingVectorWidth (int width)
   	{
		headingStroke = new BasicStroke (width, BasicStroke.CAP_ROUND, 
        						BasicStroke.JOIN_ROUND);
   	}
    
   /**
    * Set the width in pixels for the heading vector when highlighted.
    * @param width int 1 or greater
    */
    public void setHighlightedHeadingVectorWidth (int width)
   	{
		highlightHeadingStroke = new BasicStroke (width, BasicStroke.CAP_ROUND, 
        						BasicStroke.JOIN_ROUND);
   	}
    
   /**
   	  Determines whether the trail is drawn in discrete dots.
   	  @param useTrailDots Whether to use trail dots.
   */
    public void setUseTrailDots( boolean useTrailDots )              
   	{ 
   	this.useTrailDots = useTrailDots; 
   	}
   
   /**
   	  Determines whether the dot at the current position is drawn as part of the trail.
   	  @param drawCurrentTrailDot Whether to draw the current trail dot.
   */
    public void setDrawCurrentTrailDot (boolean drawCurrentTrailDot)
      {
      this.drawCurrentTrailDot = drawCurrentTrailDot;
      }
      
   /**
	  Sets the trail style to the style constant used.
   	  @param trailStyle The shape of the trail. Constant values are CIRCLE, RECTANGLE, DIAMOND, CROSS or PLUS.
   	  @param filled     True for filled dots, false for outlined dots
   */
    public void setTrailStyle (int trailStyle, boolean filled)
     {
     this.trailStyle   = trailStyle;
     this.useFilledTrail = filled;
     }
     
   /**
   	  Sets whether the trail fades. The fade factor value limits the trail colour between its
   	  normal colour and black. Values greater than one will revert to 1 and values below 0
   	  will revert to 0.
   	  @param fadeFactor 0.0 means the trail will fade entirely to black, 1.0 means it won't
   */
    public void setFade (double fadeFactor)                                
   	{ 
   	// A factor outside 0.0 to 1.0 is reported and clamped rather than rejected.
   	if (fadeFactor > 1.0)
   		{
   		Reporter.Message (new StringBuilder ("Fade factor ").append (fadeFactor)
   				.append (" reset to 1.0").toString ());
   		fadeFactor = 1.0;
   		}
   	if (fadeFactor < 0.0) 
   		{
   		Reporter.Message (new StringBuilder ("Fade factor ").append (fadeFactor)
   				.append (" reset to 0.0").toString ());
   		fadeFactor = 0.0;
   		}
   	this.fadeFactor = fadeFactor; 
   	}
   	
   /**
   	  Sets a colour the trail fades towards. If set, this takes precedence over the fade factor.
   	  @param fadeColour The colour to fade to, or null for none.
   */
   public void setFade (Color fadeColour)
   	{
   	this.fadeColour = fadeColour;
   	}
    	
   /**
	  Accesses the setting that controls whether the trail is drawn in discrete dots.
   	  @return Whether the trail is drawn using trail dots.
   */
    public boolean getUseTrailDots ()
   	{ 
   	return useTrailDots; 
   	}
   
   /**
   	  Sets the size (in pixels) of all trail dots.
   	  @param trailDotSize The size of the trail dots.
   */ 
    public void setTrailDotSize (int trailDotSize)  
     {
     trailDotMaxSize = trailDotSize;
     trailDotMinSize = trailDotSize;
     }
   	  
   /**
   	  Sets the size (in pixels) of the trail dots, tapering from the maximum size at the head
   	  of the trail to the minimum size at its end.
   	  @param trailDotMaxSize The size of the dots at the head of the trail.
   	  @param trailDotMinSize The size of the dots at the end of the trail.
   */ 
    public void setTrailDotTaperSize (int trailDotMaxSize, int trailDotMinSize)  
     {
     this.trailDotMaxSize = trailDotMaxSize;
     this.trailDotMinSize = trailDotMinSize;
     }
   	  
   /**
   	  Controls whether the heading vector is drawn.
   	  @param useHeading Whether to draw a heading vector
   */
    public void setUseVectorHeading(boolean useHeading)                 
   	{
   	useVectorHeading = useHeading;
   	}
   	
   /**
	  Has no function; only reports a warning.
   */
    public void setTimestepUpdateInterval(int timesteps)
    	{
    	Reporter.Warning ("AwsPathDetails.setTimestepUpdateInterval - functionless method called");
    	}
   	   	
   /**
   	  Sets the number of trail points held in the history array. Any existing trail is discarded.
   	  @param maxTrailHistory The number of trail points to hold.
   */
    public void setMaximumTrailHistory( int maxTrailHistory )
   	{
	// Stored dots are dropped. getDot wraps by this length only once, so the display count should
	// not exceed it.
	trailDots        = new Point2D[maxTrailHistory];
	this.maxTrailHistory = maxTrailHistory;
	currentDotIndex  = NO_TRAIL;
   	}
   	
   /**
   	  Sets how many trail dots behind the current position are displayed.
   	  @param numberOfTrailDots The number of trail dots to display.
   */
    public void setDisplayTrailHistory( int numberOfTrailDots )
   	{
	// One is added because slot 0 is the current dot itself. With 3, the draw loop covers d = 0 to
	// 3: the current dot plus three behind it. Until this is called the count is 0 and no trail is
	// drawn.
	this.numberOfTrailDots = numberOfTrailDots + 1;
   	}
   	
   /**
   	  Allows the heading vector length to be set in time.
   	  The heading vector is drawn only if this is greater than zero.
   	  @param headingVectorTime Length of heading vector in time.
   */
    public void setDisplayHeadingVector(double headingVectorTime)
      {
      this.headingVectorTime = headingVectorTime;
      }
      
   /**
   	  Allows access to the maximum number of trail history points.
   	  @return the maximum trail history setting.
   */
    public int getMaximumTrailHistory()
   	{
   	return maxTrailHistory;
   	}
   	
   /**
   	  Accesses the setting that controls whether the heading vector is drawn.
   	  @return Whether a heading vector is drawn.
   */
    public boolean getUseVectorHeading ()
   	{
   	return useVectorHeading;
   	}
   	
   /**
   	  Sets the trail colour for the Object
   	  @param newColour The colour with which this object's trail should be drawn
   */
    public void setTrailColour (Color newColour)
      {
      trailColour = newColour;
      }
      
   /**
   	  Sets the trail highlighted colour for the Object
   	  @param newColour The colour with which this object's trail should be drawn
   */
    public void setTrailHighlightColour (Color newColour)
      {
      trailHighlightColour = newColour;
      }
      
   /**
   	  Sets the heading colour for the Object
   	  @param newColour The colour with which this object's heading vector should be drawn
   */
    public void setHeadingColour (Color newColour)
      {
      headingColour = newColour;
      }
      
   /**
   	  Sets the heading highlighted colour for the Object
   	  @param newColour The colour with which this object's heading vector should be drawn
   */
    public void setHeadingHighlightColour (Color newColour)
      {
      headingHighlightColour = newColour;
      }
      
   /**
   	  Sets a trail colour function for the Object.
   	  If this function is not null, it is used instead of the normal colour
   	  @param colourFunction The object used to control the colour of this object's trail
   */
    public void setTrailColourFunction (AwsColourFunction colourFunction)
      {
      trailColourFunction = colourFunction;
      }
      
   /**
   	  Sets a heading colour function for the Object.
   	  If this function is not null, it is used instead of the normal colour
   	  @param colourFunction The object used to control the colour of this object's heading vector
   */
    public void setHeadingColourFunction (AwsColourFunction colourFunction)
      {
      headingColourFunction = colourFunction;
      }
      
   /**
	  Accesses the colour of the given trail dot, including any fading.
	  @return The colour the trail dot will be drawn with.
   */
    private Color getTrailColour(int trailDot)
   	{
   	Color c;
   	// N here counts the current dot, so d runs from 0 to N - 1.
   	int displayTrailHistory = numberOfTrailDots;
   	if (trailColourFunction == null)
     		if (parent.isHighlighted()) c = trailHighlightColour;
     		else					c = trailColour;
   	else
     		c = trailColourFunction.getColour();   
     		
   	// The fade colour is checked first, so it takes precedence over the fade factor.
   	if (fadeColour != null)
   		{
   		Color fc = fadeColour;
   		// p1 falls linearly to 0 at the oldest displayed dot. With N = 4, d = 0 keeps 0.75 of the
   		// trail colour and d = 3 is pure fade colour.
   		double p1 = (double) (displayTrailHistory - trailDot -1) / displayTrailHistory; 
   		double p2 = 1.0 - p1;
   		int Red     = (int) ( (c.getRed()   * p1) + (fc.getRed()   * p2));
    		int Green 	= (int) ( (c.getGreen() * p1) + (fc.getGreen() * p2));
    		int Blue    = (int) ( (c.getBlue()  * p1) + (fc.getBlue()  * p2));
    		return new Color (Red, Green, Blue);  		
   		}
   		
   	// Fade runs from near 1 down to fadeFactor along the trail and scales each channel toward
   	// black. With factor 0.5 and N = 4, d = 0 keeps 0.875 of each channel and d = 3 keeps 0.5.
   	if (fadeFactor != 1.0)
   		{
   		double p = (double) (displayTrailHistory - trailDot -1) / displayTrailHistory;
   		double Fade = fadeFactor + ((1.0 - fadeFactor) * p);
    		int Red   = (int) (c.getRed() *   Fade);
    		int Green = (int) (c.getGreen() * Fade);
    		int Blue  = (int) (c.getBlue() *  Fade);	 
    		return new Color (Red, Green, Blue);  		
   		}
   		
   	return c;
   	}
   	
   /**
	  Accesses the  heading colour for this object
	  @return The colour the heading will be drawn with.
   */
    private Color getHeadingColour()
   	{
   	if (headingColourFunction == null)
   		{
   		Color colour;
   		
		if (parent.isHighlighted())	colour = headingHighlightColour;
		else					colour = headingColour;
     		
   		return colour;
   		}
     	else return headingColourFunction.getColour();   		
   	}     
   	     
  /**
	Updates the trail with the location of the window.
  	A new trail dot is added only once the nominal delay has passed since the last one;
  	a delay of -1 disables updates.
  */
    public void update(Position pos)
     {

      
      // With neither trail nor heading in use, not even the position is recorded.
      if (!useTrailDots && !useVectorHeading) return;
      if (pos == null) return;
      if (delay == -1) return;

      // Within the delay since the last dot only the position is refreshed, so the heading stays
      // current without adding a dot. With delay 5 and the last dot at t = 10, t = 13 adds nothing
      // and t = 15 adds a dot. A delay of 0 adds a dot on every call. lastUpdateTime starts at 0,
      // so with a positive delay an update before t = delay adds no dot.
      if ( lastUpdateTime != -delay   && pos.t - lastUpdateTime < delay  && delay != 0) 
		  {
          position = pos;
          return;
		  }
	
        Point2D CurrentDot;
    	// The dot is stored in world coordinates when the parent uses them, otherwise in its
    	// screen coordinates.
    	if (parent.usesWorldCoordinates ())
     		CurrentDot = new Point2D (parent.getWorldX(), parent.getWorldY());
      	else 
      		CurrentDot = new Point2D (parent.getX(), parent.getY());
     	insertCurrentDot(CurrentDot);
     	
     	
       	// The time advances only when a dot is added, so the delay is measured between dots, not
       	// between calls.
       	lastUpdateTime = pos.t;
        position = pos;
     
     }

        
  /**
     Returns a rectangle containing the maximum potential dirty area of the object, including any 
     trail and heading vector.

   */
     public Rectangle getBounds()
     {
     	Rectangle historyBounds = null;
    	Rectangle headingBounds = null;
     	// Seeding with a 1 by 1 rectangle at the parent keeps the plot in the result when there
     	// are no trail or heading bounds. union returns a new Rectangle, so the field holds the
     	// last returned object and the next call resets it with setBounds.
     	totalBounds.setBounds(parent.getX(), parent.getY(), 1, 1);     
     	historyBounds = getTrailHistoryBounds();
		headingBounds = getHeadingBounds();
     	
     	if (historyBounds != null) totalBounds = totalBounds.union(historyBounds);
     	if (headingBounds != null) totalBounds = totalBounds.union(headingBounds);
      	
		return totalBounds;
	}
	
	/**
   		Descendant overrides should return a Rectangle that accurately contains the entire dirty 
   		display area needed to draw the trail history.
   		@return The <code>Rectangle</code> that contains the dirty area needed for trail history.
   */
     protected Rectangle getTrailHistoryBounds()
     {
     	trailBoundingArea = null; 
     	if (useTrailDots && currentDotIndex != NO_TRAIL)
      	{
      	boolean dotsExist = false;
      Converter conv = getConverter();
      		Point2D currentDot = null;
      		// Uses the count from the last drawComponent, so the area covers the dots last
      		// painted. Those must be cleared even if the display count has changed since.
      		int numberOfDots = numberOfTrailDotsAtLastUpdate;
      		int actualNoDots = 0;
      		int firstDot = drawCurrentTrailDot ? 0:1;
      		int dotScreenX = 0;
      		int dotScreenY = 0;
      		int maxScreenX = 0;
      		int maxScreenY = 0;
      		int minScreenX = 0;
      		int minScreenY = 0;
      		
      		Point position = new Point();

      		// Find the screen extent of the displayed trail dots
      		for (int d = firstDot; d < numberOfDots; d++)
      			{
      			currentDot = getDot (d);
      			// Empty slots are skipped here, whereas drawComponent stops at the first one.
      			if (currentDot != null)
      				{
      				dotsExist = true;
      				actualNoDots++;
      				
      				conv.windowXY(currentDot.x, currentDot.y, position);
	      			dotScreenX = position.x;
					dotScreenY = position.y;						
					// The first dot found seeds the extent; the zero starting values are only
					// placeholders.
					if (actualNoDots == 1)
						{
		     			minScreenX = dotScreenX;
	     				maxScreenX = dotScreenX;
	      				minScreenY = dotScreenY;
	      				maxScreenY = dotScreenY;
      					}
	      			else
	      				{
	      				minScreenX = Math.min(dotScreenX, minScreenX);
	      				maxScreenX = Math.max(dotScreenX, maxScreenX);
	      				minScreenY = Math.min(dotScreenY, minScreenY);
	      				maxScreenY = Math.max(dotScreenY, maxScreenY);
   						}
   					} // if (currentDot != null)
      			} // for d

      		if (dotsExist)
      			{
      			// Each side is padded by the full maximum dot size. Dots between x 100 and 140
      			// with maximum size 4 give x 96 and width 48.
      			minScreenX -= trailDotMaxSize;
	      		maxScreenX += trailDotMaxSize;
	      		minScreenY -= trailDotMaxSize;
	      		maxScreenY += trailDotMaxSize;
	      		trailBoundingArea = new Rectangle(minScreenX, minScreenY,
			    				maxScreenX - minScreenX, maxScreenY - minScreenY); 
			      
			    }
      		}    
     	return trailBoundingArea;
     }

      
      


 /**
   		Descendant overrides should return a Rectangle that accurately contains the entire dirty 
   		display area needed to draw the heading vector. Each AwsPathWidget must track the dirty 
   		area of its own heading vector, since this is not part of the widget rectangle returned
   		by the <code>getBounds</code> method.
   		@return The <code>Rectangle</code> that contains the dirty area needed for the heading vector.
   */
   	
   	
   	protected Rectangle getHeadingBounds()
      {
			int boundingWidth = 0;
			int parentX = 0;
			int parentY = 0;
			int headingX = 0;
			int headingY = 0;
			int rectX = 0;
			int rectY = 0;
			int rectWidth = 0;
			int rectHeight = 0;
			if (headingPoint != null)
				{
				parentX = parent.getX();
				parentY = parent.getY();	
				headingX = parentX + (int) headingPoint.x;
				headingY = parentY + (int) headingPoint.y;
				
				//calculate the mimimum length heading
				if (parent.getWidth() > parent.getHeight())
					{
					boundingWidth = parent.getWidth();	
					}
				else
					{
					boundingWidth = parent.getHeight();
					}
				
				// Maximum physical heading length
				rectWidth = Math.abs( (int)headingPoint.x );
				
				rectWidth = Math.max(rectWidth, boundingWidth);
				
				rectHeight = Math.abs( (int)headingPoint.y );
				rectHeight = Math.max(rectHeight, boundingWidth);
				
				rectX = Math.min(parentX, headingX);
				rectY = Math.min(parentY, headingY);
				
				// Parent at (100, 50), 20 by 10, with heading point (30, -40) gives margin 20 and
				// Rectangle (80, -10, 70, 80). That covers both the plot and the vector end at
				// (130, 10).
				rectX -= boundingWidth;
				rectY  -= boundingWidth;
				
				rectWidth += 2 * boundingWidth;
				rectHeight += 2 * boundingWidth;
		     	headingBounds = new Rectangle(rectX, rectY, rectWidth, rectHeight);
				}
			// When headingPoint is null, the rectangle from an earlier call is returned, and it
			// may be null.
			return headingBounds;
      }      
   	
   
    public void drawComponent (Graphics g)
     {
      Point position = new Point();
         
     if (useTrailDots && currentDotIndex != NO_TRAIL)
     	{
         Converter conv = getConverter();
         int noDots =  numberOfTrailDots;
         // Recorded so that getTrailHistoryBounds later covers exactly the dots drawn here.
         numberOfTrailDotsAtLastUpdate = noDots;
		 int firstDot = drawCurrentTrailDot ? 0:1;
		 for (int d = firstDot; d < noDots; d++)
		   {
		   Point2D currentDot = getDot (d);
     	   // Drawing stops at the first empty slot, so a trail that is not yet full ends there.
     	   if (currentDot == null) break; 	
           
           g.setColor (getTrailColour(d)); 
           
  			// Size tapers in integer steps and never reaches the minimum, since d stays below
  			// noDots. Maximum 8, minimum 2 and 4 dots give 8, 7, 5, 4.
  			int dotSize = trailDotMaxSize - ((trailDotMaxSize - trailDotMinSize) * d / noDots);
  			switch(trailStyle)
  			{
    			case CIRCLE:
     				if(useFilledTrail)
     					{
      			      conv.windowXY(currentDot.x, currentDot.y, position);
     					g.fillOval ( position.x - (dotSize/2), position.y - (dotSize/2),
     			     					 dotSize, dotSize);
     					}
     				else
     					{
      					conv.windowXY(currentDot.x, currentDot.y, position);
     					g.drawOval(position.x - (dotSize/2), position.y - (dotSize/2),
     			     					 dotSize, dotSize );
     					}
     				break;
    			case RECTANGLE:
     				if(useFilledTrail)
     					{
      					conv.windowXY(currentDot.x, currentDot.y, position);
	        			g.fillRect(position.x - (dotSize/2), position.y -(dotSize/2),dotSize, dotSize);
     					}
     				else
     					{
     					conv.windowXY(currentDot.x, currentDot.y, position);
     					g.drawRect(position.x - (dotSize/2), position.y -(dotSize/2),dotSize, dotSize);
     					}
     				break;
    			case DIAMOND:
     				{
      				int winX, winY;
			      conv.windowXY(currentDot.x, currentDot.y, position);
		    		winX = position.x;
         		      winY = position.y;
         		    	      // Diamond is one static polygon shared by all instances and
         		    	      // overwritten for each dot, so drawing from more than one thread at
         		    	      // once would mix points.
         		    	      Diamond.xpoints[0] = winX;
         		      Diamond.ypoints[0] = winY - (dotSize/2);
         		      Diamond.xpoints[1] = winX + (dotSize/2);
         		      Diamond.ypoints[1] = winY;
         		      Diamond.xpoints[2] = winX;
         		      Diamond.ypoints[2] = winY + (dotSize/2);
         		      Diamond.xpoints[3] = winX - (dotSize/2);
         		      Diamond.ypoints[3] = winY;
         	 		   if(useFilledTrail) g.fillPolygon(Diamond);
			      else 		    g.drawPolygon(Diamond);
     				}
     				break;
    			case CROSS:
     				{
    			      int winX, winY, l;
			      conv.windowXY(currentDot.x, currentDot.y, position);
		    		winX = position.x;
         		      winY = position.y;
		              	      l = dotSize / 2;
         		      g.drawLine (winX - l, winY - l, winX + l, winY + l);
        			g.drawLine (winX - l, winY + l, winX + l, winY - l);
         		     }
     				break;
    			case PLUS:
     		     		{
     				 int winX, winY, l;
      				 conv.windowXY(currentDot.x, currentDot.y, position);
		    		 winX = position.x;
        		              winY = position.y;
		      		      l = dotSize / 2;
         		      g.drawLine (winX,     winY - l, winX, winY + l);
        			g.drawLine (winX - l, winY, winX + l, winY);
     			     }
     			     break;
    			// An unrecognised style draws nothing for that dot.
    			default:
    				  break;
      			}
  			}
     	}
     
    // The heading needs a history of at least two points, and is drawn only when headingVectorTime
    // is positive.
    if (useVectorHeading &&  (trailDots.length > 1))
    	{
    	// Recalculated on every draw from the latest position, even when no dot was added.
    	calculateHeadingXY();
		BasicStroke stroke;
    	if (headingVectorTime > 0) // if heading vector is to be drawn
    		{
			if (parent.isHighlighted())
				{
				stroke = highlightHeadingStroke;
				} 
			else
				{
				stroke = headingStroke;
			    }
    		// Assumes a Graphics2D. The stroke is restored afterwards so later drawing on g keeps
    		// its own width.
    		Graphics2D g2d = (Graphics2D) g;
			Stroke original = g2d.getStroke();
			g2d.setStroke(stroke);
			g2d.setColor (getHeadingColour());
			g2d.drawLine(parent.getX(), parent.getY(), 
					parent.getX() + (int) headingPoint.x, 
					parent.getY() + (int) headingPoint.y); //draw it
			g2d.setStroke(original);
	    	}	    
	   	}
	}

   /**
    * Calculates the heading vector end point, relative to the parent, from the heading and speed of
    * the last position and the heading vector time. The scaled vector is rotated to the screen
    * heading and its y axis inverted for screen coordinates.
   */
    public void calculateHeadingXY ()
      {      
	  Converter converter = getConverter();
	  // Without a position or heading, headingPoint keeps its previous value.
	  if ((position != null) && (position.h != null))
	  	{
	  	Vector2D heading = position.h;	  
	    // Length in world units is heading component times speed times time, then scaled to
	    // pixels.
	    headingPoint.x = getConverter().toScaleX (heading.getX() * position.v * headingVectorTime);
		headingPoint.y = getConverter().toScaleY (heading.getY() * position.v * headingVectorTime);
		
		Point2D temp = converter.rotateCentre(headingPoint, heading.getX(),  heading.getY());
		headingPoint.x = temp.x;
		// y is negated because screen y grows downward.
		headingPoint.y = -temp.y;
	  	}	
      }
   /**
    * Handles the insertion of the current position into the Array of trailDots.      
   */
    private void insertCurrentDot(Point2D dot)
      {
      // This is a circular insert that overwrites the oldest dot. With a history of 5, index 4
      // wraps to 0.
      currentDotIndex++;
      if (currentDotIndex == maxTrailHistory) currentDotIndex = 0;
      trailDots[currentDotIndex] = dot;
      }
      
  /**
	Sets the nominal delay between updates. A value of -1 disables updates.
	@param delay The nominal delay between updates
  */ 
  	public void setNominalDelay(int delay)
  		{
  		this.delay = delay;
  		}
   /**
    * Sets the trail point at the given index of the trail array, or clears it if pos is null.
   */
  	public void setTrailPoint (int index, Position pos)
  		{
        // index must lie in 0 to maxTrailHistory - 1. The point is stored as given, without
        // conversion.
        if (pos == null)
   	    	{
   	    	trailDots[index] = null;
   	    	return;
   	    	}
        trailDots[index] = new Point2D (pos.x, pos.y);  		
  		}
   /**
    * Returns the trail dot the given number of places behind the current dot.      
   */
     private Point2D getDot(int displayDotNumber)
      {
      // Only one wrap is applied, so displayDotNumber must not exceed maxTrailHistory. With
      // current index 1, dot 3 and history 5, slot 3 is read.
      int trailDotIndex = currentDotIndex - displayDotNumber;
      if(trailDotIndex < 0 ) trailDotIndex += maxTrailHistory;
      return trailDots[trailDotIndex];
      }	
      
   /**
  	Access the window this object belongs to.
   	@return The parent window.
  */ 
   	public AwsWindow getParent ()
   		{
 		return parent;
 		}
 		
   /**
  Gets the coordinate converter of the parent's display.
  @return The converter, or null if there is no parent.
  */
 public Converter getConverter ()
 {
     if (parent == null) return null;
     return parent.getDisplay().getConverter ();
 }

   /**
  	Accesses the vessel's current position (the current dot in the trail array)
  	@return The vessel's current position.
  */
    public Point2D getPathCentre()
   	{
   	// Before any dot is inserted the index is -1, so this reads the last array slot.
   	return getDot(0);
   	}

   /**
	 Access the PathWidget's heading
	 @return the heading of this Pathwidget 
   */
   public Vector2D getPathHeading()
   	{
   	 if (position != null && position.h != null)
   	 	{
   	 	 // y is flipped to screen orientation, and the copy is made unit length.
   	 	 Vector2D heading = new Vector2D (position.h.getX(), -position.h.getY());
   	 	 heading.makeUnit();
   	 	 return heading;
   	 	}
   	 else return new Vector2D();
   	}
   		
   /**
	 determine where the dot is to be drawn from
	 @param currentDotIndex The index of the current dot
   */
   	public void setCurrentDotIndex (int currentDotIndex)
   	{
    this.currentDotIndex = currentDotIndex;
   	}
   	
   	public Point2D getHeadingPoint ()
   		{
   		return headingPoint;
   		}
      
   }
