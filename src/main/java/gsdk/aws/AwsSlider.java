package gsdk.aws;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.widget.AwsAutoRepeat;
import gsdk.aws.widget.AwsWindow;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * <p>
 * Defines a slider up-down widget. The displayed size of this widget is
 * determined by the {@code setBounds} method.
 * </p>
 * 
 * <p>
 * {@code AwsObject.setBackground} will change the background colour of
 * the button surround. The shadow colours are calculated from this
 * background colour. {@code setTroughColour} will change the background
 * colour of the trough within which the table slider moves. To alter the
 * colour of the table slider, use the {@code setSliderColour} method.
 * </p>
 * <p>
 * For a widget with horizontal orientation, the values increase from left to
 * right or top to bottom.
 * </p>
 *
 */

public class AwsSlider extends AwsPane
{
  // Constants for the style
  /** Nominal auto repeat delay */
  public static int NOMINAL_REPEAT_DELAY = 750;
  public static final int NONE = 0;
  public static final int MSM = 1;
  public static final int HMS = 2;
  public static final int DHM = 3;
  public static final int ABOVE = 4;
  public static final int BELOW = 5;
  /**
   * Standard base font used in Aws
   */
  public static final Font BASE_FONT =
    new Font("Courier", Font.BOLD, 12);
  // Define the basic slider components
  private AwsButton  slider;  // The slider widget
  // Define the title for the slider
  private String title;    // Title of the slider
  // Properties of the slider
  private int lastMoveReferenceX;  // Last x position of mouse move
  private int lastMoveReferenceY;  // Last y position of mouse move
  private int value;                // Current value of the slider
  private int pageSize;             // Amount used to page
  private int upperLimit;          // Upper limit of the scale
  private int lowerLimit;          // Lower limit of the scale
  private int margin;              // Margin between edge of slider and trough
  private int increment;           // Step used when clicking in the trough
  private int unitHeight;
  private int unitWidth;
  private int sliderLength;
  private int scaleType;
  private int autoRepeatDelay;
  //
  private boolean sliderMoveInProgress;
  private boolean showValue;
  private boolean vertical;
  private boolean scaleDisplay;
  private int lastClickReference;
  
  /*
   * sliderMoveInProgress is set true when the mouse button is first
   * pressed on the slider and cleared when it is released. While it is
   * true, further presses on the slider are treated as repeats.
   * 
   * lastClickReference holds the click position relative to the slider
   * origin and is used to keep the slider under the pointer when dragged.
   */
  
  
  // Colours
  private Color troughColour;      // Colour of the slider trough

  // Private colours and fonts used for displaying the text
  private Color valueColour;  // Text colour for the value display
  
  private Font sliderFont;
  private FontMetrics sliderMetrics;
  private Rectangle trough;
  
  public class AwsSliderListener extends AwsButtonAdaptor
  {
	public void button1Released(AwsEvent e)
	{
		sliderMoveInProgress = false;
	}

  /**
   * Press on the pane itself. Event coordinates are window-based, so they are made local before
   * testing the trough.
   */
  public void button1Pressed(AwsEvent e)
  {
    if(!slider.isSensitive()) return;
    if(sliderMoveInProgress)
    {
        sliderMoveInProgress = true;
        return;
    }
/*
 * If the press is within the trough, step the slider one increment
 * towards the press position, keeping it within the trough.
 */
    int delta = 0;
    int xAbsLocal = getWindowX();
	  int yAbsLocal = getWindowY();
	  if(trough.contains(e.getX() - xAbsLocal,e.getY() - yAbsLocal)) {
		  int sliderPos;
		  if(vertical) {
			  // The vertical case compares against the slider's centre, while the horizontal case
			  // compares against its left edge.
			  if(e.getY() < slider.getWindowY() + slider.getHeight()/2)
				  delta = -increment;
			  else 
				  delta = increment;	 
			  sliderPos = slider.getY() + delta;
			  // Clamps the step so the slider stays between the trough's inner top (trough.y + 1)
			  // and its bottom less the slider height.
			  if(sliderPos < (trough.y + 1) || sliderPos > (trough.y + trough.height - slider.getHeight()) ){
					  if(sliderPos < (trough.y + 1))delta = trough.y + 1 - slider.getY();
					  else delta = (trough.y + trough.height - slider.getHeight() - slider.getY());
			  }
		  } else {
			  if(e.getX() < slider.getX() + xAbsLocal)
				  delta = -increment;
			  else 
				  delta = increment;
			  sliderPos = slider.getX() + delta;
			  if(sliderPos < (trough.x + 1) || sliderPos > (trough.x + trough.width - slider.getWidth()) ){
					  if(sliderPos < (trough.x + 1))delta = trough.x + 1 - slider.getX();
					  else delta = (trough.x + trough.width - slider.getWidth() - slider.getX());
			  }
		  }
		  slider.move(vertical ? 0 : delta, vertical ? delta : 0);
		  updateValue();
	  }
  }
}
  

/**
  * <p>
  * Listener attached to the slider button. It handles presses,
  * releases and drag motion of the slider.
  * </p>
  */
  public class AwsSliderButtonListener extends AwsButtonAdaptor
    implements AwsMotionListener
    {
    public void button1Pressed(AwsEvent e)
    {
    	  // A repeated press while a move is under way steps the slider instead of starting a new
    	  // grab.
    	  if(sliderMoveInProgress) {
    		  repeatAction(e); 
    		  return;
    	  }
    	sliderMoveInProgress = true;
    	lastMoveReferenceX = e.getX();
    	lastMoveReferenceY = e.getY();
    	// Records where within the slider the press landed, so dragged can keep that point under
    	// the pointer.
    	if(vertical)
    		lastClickReference = 
    			e.getY()-(getWindowY()+trough.y+slider.getY());
    	else
    		lastClickReference = 
    			e.getX()-(getWindowX()+trough.x+slider.getX());
    }

    public void button1Released(AwsEvent e)
    {
    		sliderMoveInProgress = false;
    }

    public void entered(AwsEvent e)
    {}

    public void exited(AwsEvent e)
    {}

    /**
     * Drag keeps the point where the slider was grabbed under the pointer. Within the trough the
     * slider moves by the pointer's distance from that grab point, unless the move would push an
     * edge past the trough. In that case, or when the pointer leaves the trough, the slider is
     * pinned to the nearer end.
     */
    public void dragged(AwsEvent e)
    { 
    	int XPos = e.getX();
    	int YPos = e.getY();
    	if(sliderMoveInProgress) {
    		if(vertical) {
    		// Inner origin of the trough in window coordinates. Pointer positions are compared
    		// against it, since event coordinates are window-based.
    		int references = 
    			getWindowY() + trough.y + 1;  // Origin of the trough in abs coordinates,
    											// inside the border
    		lastMoveReferenceY = references+slider.getY()+lastClickReference;
    		boolean sensitive = YPos >= references && YPos <= references+trough.height;
    		if(sensitive) {
    			// lowerMargin and upperMargin are the distances from the grab point to the
    			// slider's two edges. Narrowing the allowed range by them keeps the whole slider
    			// inside the trough.
    			int lowerMargin = 
    				lastMoveReferenceY-(slider.getY()+getWindowY());
    			int upperMargin = 
    				(slider.getY()+slider.getHeight()+getWindowY())-lastMoveReferenceY;
    			int lowerLimit = references + lowerMargin;
    			int upperLimit = references+trough.height  -  upperMargin;
    			int delta =  YPos - lastMoveReferenceY;
    			if((YPos >= lowerLimit ) && ( YPos <= upperLimit)) {
    				slider.move(0, delta);
    				updateValue(); 
    			}
    			else {
    				if(YPos < lowerLimit) {
    					moveToMin();
    				}
    				else {
    					moveToMax();
    				}
    			}
    		}
    		else {
    			if(YPos < references) {
    				moveToMin();
    			}
    			else {
    				moveToMax();
    			}
    			
    		}	
    	} else {
    		int references = 
    			getWindowX() + trough.x + 1;  // Origin of the trough in abs coordinates,
    									// inside the border
    		lastMoveReferenceX = references+slider.getX()+lastClickReference;
    		boolean sensitive = XPos >= references && XPos <= references+trough.width;
    		if(sensitive) {
    			int lowerMargin = 
    				lastMoveReferenceX-(slider.getX()+getWindowX());
    			int upperMargin = 
    				(slider.getX()+slider.getWidth()+getWindowX())-lastMoveReferenceX;
    			int lowerLimit = references + lowerMargin;
    			int upperLimit = references+trough.width  -  upperMargin;
    			int delta =  XPos - lastMoveReferenceX;
    			if((XPos >= lowerLimit ) && ( XPos <= upperLimit)) {
    				slider.move(delta, 0);
    				updateValue();
    			}
    			else {
    				if(XPos < lowerLimit) {
    					moveToMin();
    				}
    				else {
    					moveToMax();
    				}	
    			}
    		}
    		else {
    			if(XPos < references) {
    				moveToMin();
    			}
    			else {
    				moveToMax();
    			}
    		}
    	} 
    	
    }
    }

    public void moved(AwsEvent e)
    {}
    
    /*
	 * Move the slider to either end of the trough
	 */
	private void moveToMax() {
		if(vertical) {
			slider.setLocation(trough.x,trough.y+trough.height - slider.getHeight());
			updateValue();
			}
		else {
			slider.setLocation(trough.x+trough.width - slider.getWidth(),trough.y);
			updateValue();
			}
	}
	
	/**
	 * trough.y + 1 and trough.x + 1 put the slider just inside the trough's 1-pixel border.
	 */
	private void moveToMin() {
		if(vertical) {
			slider.setLocation(trough.x,trough.y + 1);
			updateValue();
			}
		else {
			slider.setLocation(trough.x + 1,trough.y);
			updateValue();
		}
	}
/**
  * <p>
  * Called for a press while a slider move is in progress. Steps the
  * slider one increment towards the pointer, keeping it within the
  * margins.
  * </p>
  */
   private void repeatAction(AwsEvent e)
   { 
	  int dx = 0;
	  int dy = 0;
	  int xAbsLocal = getWindowX();
	  int yAbsLocal = getWindowY();
	 // Do not allow move if cursor is bang on slider
	 if(e.getY() >= yAbsLocal+slider.getY() &&
			 e.getY() <= yAbsLocal+slider.getY()+slider.getHeight() && vertical) return;
	 if(e.getX() >= xAbsLocal+slider.getX() &&
			 e.getX() <= xAbsLocal+slider.getX()+slider.getWidth() && !vertical) return;
	 sliderMoveInProgress = true;
	 if(trough.contains(e.getX() - xAbsLocal,e.getY() - yAbsLocal)) {
		 if(vertical) {
			 if(yAbsLocal+slider.getY() < e.getY())
				 dy += increment;
			 else 
				 dy -= increment;
			 // The step is clamped to the margins of the widget, not to the trough rectangle.
			 if((slider.getY()+dy) - 1 <= margin)
				 dy = margin - slider.getY() + 1;
			 else
				 if((slider.getY()+dy+slider.getHeight()) >= getHeight()-2*margin) 
					dy = getHeight()-2*margin - slider.getY() - slider.getHeight() + margin;
			  dx = 0;
		 }
		 else {
			 if(xAbsLocal + slider.getX() < e.getX())
				 dx += increment;
			 else 
				 dx -= increment;
			 if((slider.getX()+dx) - 1 <= margin)
				 dx = margin - slider.getX() + 1;
			 else
				 if((slider.getX()+dx+slider.getWidth()) >= getWidth()-2*margin) 
					dx = getWidth()-2*margin - slider.getX() - slider.getWidth() + margin;
			 dy = 0;
		 }
		 slider.move(dx,dy);
		 updateValue();
		 lastMoveReferenceX = e.getX();
		 lastMoveReferenceY = e.getY();
	 }
   }
} 

  public AwsSlider()
  {
    super();
    initialise();
  }

  public AwsSlider(AwsWindow Parent, String SliderName)
  {
    super(Parent, SliderName);
    initialise();
  }

  // Basic initialisation of all fields in the menu
  private void initialise()
  {
    AwsUI UI   = AwsDefaults.getUI();

    sliderMoveInProgress  = false;
    
    // The trough colour is assigned after setBackground, so the UI trough colour replaces the
    // shade derived from the background.
    setBackground(UI.getSliderBackground());
    troughColour = UI.getSliderTrough();
    valueColour  = UI.getSliderText();
    sliderFont = UI.getSliderFont();
    trough = new Rectangle();
    showValue   = false;
    vertical    = false;
    scaleDisplay = false;
    scaleType = NONE;
    title       = null;
    value       = 0;
    lowerLimit  = 0;
    upperLimit  = 100;
    margin      = 3;
    increment   = 10;
    unitWidth   = 0;
    unitHeight  = 0;
    sliderLength = 30;
    autoRepeatDelay = NOMINAL_REPEAT_DELAY;
	
    setConsumeEvent(true);
	
    //Set this widget to auto repeat
	AwsAutoRepeat autoRepeat = new AwsAutoRepeat();
	autoRepeat.setDelay(autoRepeatDelay);
    setAutoRepeat(autoRepeat);
  }

  // Display system has been linked to the component
  public void validate()
  {
    // The slider button and the font metrics are only created here. Methods that touch slider or
    // sliderMetrics, including setBounds and everything that calls resetBounds, need this to have
    // run.
    if(isInitialised())
    {
      super.validate();
      AwsUI UI       = AwsDefaults.getUI();
      Component AwtParent = (Component)getDisplay();
      sliderMetrics = AwtParent.getFontMetrics(sliderFont);

      // Define the slider button
      slider = new AwsButton(this, getName()+"Slider");
      slider.setBackground(UI.getSliderButton());
      slider.setLabel("");
      slider.setFont(AwsDefaults.getTitleFont());
      
      // Add listener
      AwsSliderButtonListener sb = new AwsSliderButtonListener();
      slider.addMotionListener(sb);
      slider.addButtonListener(sb);
      
      // The pane listener handles presses in the trough, and the button listener handles grabbing
      // and dragging the slider itself.
      addButtonListener(new AwsSliderListener());

      // Now add it to the menu
      addWidget(slider);
    }
  }

/**
 * Creates a repeater if none is set, so the delay always has somewhere to go.
 */
public void setRepeatDelay(int delay) {
  	autoRepeatDelay = delay;
  	AwsAutoRepeat repeater = getAutoRepeat();
  	if(repeater == null) {
  		repeater = new AwsAutoRepeat();
  		setAutoRepeat(repeater);
  	}
  	repeater.setDelay(delay);
  	
  }
  
  // Set the title for the table menu
  public void setTitle(String title)
  {
    this.title = title;
    resetBounds();
  }

  public void setMargin(int NewMargin)
  {
    margin = NewMargin;
    resetBounds();
  }

  /**
   * Overwrites the trough colour with a darker shade of the new background. setTroughColour must
   * be called afterwards to take effect.
   */
  public void setBackground(Color Colour)
  {
    super.setBackground(Colour);
    troughColour = Colour.darker();
  }

  public void setSliderColour(Color Colour)
  {
    slider.setBackground(Colour);
    slider.setActiveColour(Colour.darker());
    slider.setHighlightColour(Colour.brighter());
  }

  public void setValueColour(Color Colour)
  {
    valueColour = Colour;
  }

  public void setScaleDisplay(boolean On)
  {
    scaleDisplay = On;
  }

  public void setScaleType(int scaleType)
  {
    this.scaleType = scaleType;
  }

  public void setScaleColour(Color Colour)
  {
    Reporter.Warning("AwsSlider.setScaleColour method called, is not used");
  }

  public void setTroughColour(Color Colour)
  {
    troughColour = Colour;
  }

  // Recalculate the bounds of the components that make up the menu
  public void setBounds(int X, int Y, int Width, int Height)
  {
    // The slider occupies only 1/3rd of menu if all widgets defined
    if(showValue && title != null)  unitHeight = Height/3;
    else if(!showValue && title == null) unitHeight = Height;
    else unitHeight = Height/2;
    // Note that the value is displayed in one half the overall width
    if(showValue) unitWidth = Width/2;
    else unitWidth = Width;

    // Define the basic size of the overall menu
    super.setBounds(X, Y, Width, Height);

    // The main slider is shown in the lower part of the widget
    if (vertical) {
      trough.setBounds(margin,margin,unitWidth - 2*margin-1,
          Height-2*margin);
      // Scales the value into the free travel of the trough, minus its 1-pixel border on each
      // side. For example, value 50 in limits 0..100, trough.height 132 and sliderLength 30 gives
      // 50*100/100 = 50. Equal limits place the slider at the start of the trough.
      int SliderY = upperLimit == lowerLimit ? 0 : (value - lowerLimit)*(trough.height-2-sliderLength)/
      (upperLimit-lowerLimit);
      slider.setBounds(margin+1,
          SliderY + margin+1,
          unitWidth - 2*margin-4,
          sliderLength);
    } else {
      trough.setBounds(margin,Height-unitHeight+margin,
          Width - 2*margin-1,unitHeight - 2*margin);
      // Same mapping along the width. For example, value 25 in limits 0..100, trough.width 132 and
      // sliderLength 30 gives 25, so the slider is placed at margin+1+25.
      int SliderX = upperLimit == lowerLimit ? 0 : (value - lowerLimit)*(trough.width-2-sliderLength)/
      (upperLimit-lowerLimit);
      slider.setBounds(margin+1+SliderX,
          Height-unitHeight+margin+1,
          sliderLength,
          unitHeight - 2*margin-4);
    }
  }
  
  // Recalculate the size and position of the slider components
  public void resetBounds()
  {
    setBounds(getX(), getY(), getWidth(), getHeight());
  }

  /**
   * Takes effect on layout only at the next setBounds or resetBounds.
   */
  public void setVertical(boolean Vertical)
  {
    vertical = Vertical;
  }

  public void setShowValue(boolean ShowValue)
  {
    showValue = ShowValue;
    resetBounds();
  }
  
  /**
   * The value is clamped into the new limits, but the slider is not moved until the next
   * setBounds.
   */
  public void setLimits(int Lower, int Upper)
  {
    lowerLimit = Lower;
    upperLimit = Upper;
    if(value < Lower) value = Lower;
    if(value > Upper) value = Upper;
  }

  public int getUpperLimit(){return upperLimit;}
  public int getLowerLimit(){return lowerLimit;}
  public int getValue(){return value;}

  public void setValue(int NewValue)
  {
    if (NewValue > upperLimit) value = upperLimit;
    else if (NewValue < lowerLimit) value = lowerLimit;
    else value = NewValue;
    resetBounds();
  }

  public AwsButton getSliderButton(){return slider;}

  /**
   * Only the dimension along the travel direction changes. The stored length is also what
   * setBounds uses.
   */
  public void setSliderLength(int length)
  {
    sliderLength = length;
    if(vertical) slider.setHeight(length);
    else slider.setWidth(length);
  }

  // Draw the table slider in the correct position depending upon the current
  // settings of the various components
  public void drawComponent(Graphics g)
  {
	  AwsUI UI = AwsDefaults.getUI();
	  int xAbs = 0;
	  int yAbs = 0;
	  int Height = getHeight();
	  int Width  = getWidth();
	  
	  xAbs = getWindowX();  // Base coords of this widget in window
	  yAbs = getWindowY();

	  if (hasShadow()) {
		  // Draw the edges
		  g.setColor(getBackground());
		  UI.fillRect(g,xAbs,yAbs,Width,Height);
		  g.setColor(getTopShadowColour());
		  UI.drawBottomShadow(g, xAbs, yAbs, Width, Height);
		  g.setColor(getBottomShadowColour());
		  UI.drawTopShadow(g, xAbs, yAbs, Width, Height);
	  }
	  g.setColor(troughColour);
	  UI.fillRect(g,xAbs+trough.x,yAbs+trough.y,
			  trough.width,trough.height);
	  g.setColor(getTopShadowColour());
	  UI.drawTopShadow(g,xAbs+trough.x,yAbs+trough.y,
			  trough.width,trough.height);
	  g.setColor(getBottomShadowColour());
	  UI.drawBottomShadow(g,xAbs+trough.x,yAbs+trough.y,
			  trough.width,trough.height);
	  if(scaleDisplay) {
		  drawScale(g,xAbs,yAbs);
	  }
	  
	  // Draw the text if required
	  if (showValue) {
		  Font original = g.getFont();
		  g.setFont(sliderFont);
		  g.setColor(valueColour);
		  if(vertical) {
			  // Centres the text vertically on the slider, beside the trough.
			  int yPos = yAbs + slider.getY() +
			(sliderMetrics.getHeight()+sliderLength)/2;
			  g.drawString(value+"",xAbs+unitWidth,yPos);
		  }
		  else {	
			  // Centres the text horizontally on the slider.
			  int xPos = xAbs + slider.getX()-1 +
			(sliderLength-sliderMetrics.stringWidth(value+""))/2;
			  g.drawString(value+"",xPos,yAbs+unitHeight);
		  }
		  g.setFont(original);
	  }
  }
  
  /*
   * Draws a scale within the trough. Only the DHM scale is drawn:
   * hour ticks, a full line at each day boundary and a label every
   * sixth hour.
   */
  private void drawScale(Graphics g,int xAbs,int yAbs){
		// The clip is restricted to the trough interior so ticks and labels never spill onto the
		// frame. The previous clip is restored at the end.
		g.setColor(getBottomShadowColour());

		// Use a clip to draw scales within widget boundaries
		Rectangle r = g.getClipBounds();
		Rectangle TroughClip = new Rectangle(xAbs+trough.x+1,yAbs+trough.y+1,
				trough.width-2,trough.height-2);
		g.setClip(TroughClip);
		 
		if(scaleType == DHM){
		    int y0 = yAbs + trough.y+1;
		    int y1 = y0 + trough.height-2;
		    // Short ticks span only the middle quarter of the trough. For example, trough.height
		    // 32 leaves 12 pixels clear above and below.
		    int yh0 = y0 + 3*trough.height/8;  // Upper and lower limits for short ticks
		    int yh1 = y1 - 3*trough.height/8;
		    // For DHM the limits are treated as minutes: one tick per hour, at xHour*60 on the
		    // value scale.
		    int h0 = lowerLimit/60;
		    int h1 = upperLimit/60;
		    Font origFont = g.getFont();
		    g.setFont(AwsDefaults.getFont());
		    for(int xHour = h0;xHour <= h1;xHour++)
		    {
		      int x = xAbs + trough.x + sliderLength/2 + 2 + (upperLimit == lowerLimit ? 0 :
		              (trough.width - 2 - sliderLength)*(xHour*60-lowerLimit)/
			          (upperLimit - lowerLimit));
		      // A full-height line marks each multiple of 24 hours, and a label marks each other
		      // sixth hour. Every remaining hour gets a short tick.
		      if(xHour%24 == 0) g.drawLine(x, y0, x, y1);
		      else if(xHour%6 == 0)
		      { // Label with the hour of the day
			  // The label shows the hour of the day, so 30 hours is drawn as "6".
			  String HourStr = Integer.toString(xHour%24);
			  int dx = g.getFontMetrics().stringWidth(HourStr)/2;
			  g.drawString(HourStr,x-dx,y1-1);
		      } else {
		        g.drawLine(x, yh0, x, yh1);
		      }
		    }
		      g.setFont(origFont);
		      
		}
	  g.setClip(r);
  }
  /**
   * Makes this widget active while the button is pressed, passes the
   * event to the listeners, and releases the widget on button release.
   */
  public void handleEvent(AwsEvent e)
  {
    // The widget is made active before listeners run, and cleared only after they have seen the
    // release. This keeps a press and its drag directed at this widget.
    switch(e.getID())
    {
    case 501:
      getWidgetManager().setActiveWidget(this);
      break;
    default:
      break;
    }
    // Active listeners for subclass
    activateListeners(e);
    // Handle release
    switch(e.getID())
    {
     case 502:
      getWidgetManager().setActiveWidget(null);
      requestUpdate();
      break;
     default:
      break; 
    }
  }

  public boolean contains(int XPos, int YPos)
  {
	  return inbounds(XPos, YPos);
  }
  
  /**
   * Inverse of the mapping in setBounds, done in double and truncated by the int cast. For
   * example, range 100, sliderSpace 101 and sliderPos 50 give 49. setValue then clamps the result
   * and re-lays out the slider from the new value, so the slider ends up at the position that
   * value maps to.
   */
  private void updateValue(){
	  double range = upperLimit - lowerLimit;
	  if(vertical) {
		  double sliderPos = slider.getY() - trough.y-1;
		  double sliderSpace = trough.height-1-slider.getHeight();
		  setValue((int)((range/sliderSpace * sliderPos)+lowerLimit));
	  }
	  else {
		  double sliderPos = slider.getX() - trough.x-1;
		  double sliderSpace = trough.width-1-slider.getWidth();
		  setValue((int)((range/sliderSpace * sliderPos)+lowerLimit));
	  }
	  // Listeners are told of every value change, whether it came from a drag, a trough click or a
	  // repeat.
	  AwsEvent e = new AwsEvent(this,(Component)getDisplay(),
				10004,0L,0,0,0,0,false);
		activateListeners(e);  
  }
  public void setPageSize(int pageSize) {
	this.pageSize = pageSize;  
  }
  
  public int getPageSize() {
	return pageSize;
  }
  
  /**
   * setValue clamps the result to the limits and repositions the slider.
   */
  public void pageDown() {
	setValue(value - pageSize);  
  }
  
  public void pageUp(){
	setValue(value + pageSize);  
  }

public int getTroughSize() {
	if(vertical) return trough.height;
	return trough.width;
}

public void setSliderFont(Font font) { 
  sliderFont = font;
  if(sliderMetrics != null)
    sliderMetrics = ((Component)getDisplay()).getFontMetrics(font);
}
  
public void setSensitive(boolean sense) {
	slider.setSensitive(sense);
}
}
