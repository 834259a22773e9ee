package gsdk.aws;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsActionListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsWindow;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

/**
   A check box that allows selection states.  Note that this is
   implemented as a title (text) and a check button.  The label
   of this panel has no meaning.  
*/

public class AwsCheckBox extends AwsPane {
    
    /*
    Implementation:
    
    The panel holds a tick button that keeps the selection state and,
    optionally, a text button showing the title alongside it.  When
    pressed, the tick button draws a tick or is filled.
    */
    
    /**
       Scale the text size with the size of the panel.
    */
    private static final double SCALE = 1.9;          // Text size normaliser
    
    /**
       The button to hold the "tick" stuff.        
    */
    private TickButton tickButton;
    
    /**
       The text component representing the label of the check box.
    */
    private CheckBoxText checkBoxText;

    /**
       Store the font size to make the change in size easier.
    */
    private Font               font;
    
    /**
       Whether the text should have a border.
    */
    private boolean textBorder;

    /**
       Whether the check box displays a tick when selected.
    */
    private boolean tick;          // Display tick?
    
    /**
       Whether the check box is filled with a solid colour when selected.
    */
    private boolean fill;

    /**
       Whether the check box is currently selected.
    */
    private boolean isSelected;      // Pressed status

    /**
       Whether there is text to be added
    */
    private boolean addText;         // Give a label for text?

    /**
       The text to write alongside the button.
    */
    private String text;
    
    /**
       The colour of the tick box
    */
    private Color tickBoxBackground;
    
    /**
     * TickButton's constructor sets this to black only when no colour has been set yet, so
     * setTickColour lasts whether called before or after validate.
     */
    private Color tickColor;
    
    /**
       The pool of listeners that respond to click ons.
    */
    private List awsActionListeners;
    
    /**
     * Kept so setHighlightOnEntry(false) can remove it. Only the most recently created listener is
     * held.
     */
    private AwsCheckBoxHighlightListener motionListener;

    /**
        AwsCheckBoxHighlightListener
        This handles the highlighting of the entire check box on entering
    */
    public class AwsCheckBoxHighlightListener extends AwsMotionAdaptor {
        
        /** The checkBox */
        private AwsCheckBox checkBox;
        
        /**
            AwsCheckBoxHighlightListener
            This handles the highlighting of the entire check box on entering
            @param checkBox The check box
        */
        public AwsCheckBoxHighlightListener(AwsCheckBox checkBox)
        {
            this.checkBox = checkBox;
        }
        
        /**
            Called when the AwsEvent enters the check box. Causes the check box to be highlighted
            @param e The AwsEvent
        */
        public void entered(AwsEvent e) 
        {
            checkBox.setHighlight(true);
        }

        /**
            Called when the AwsEvent leaves the check box. Causes the check box to be unhighlighted
            @param e The AwsEvent
        */
        
        public void exited(AwsEvent e) 
        {
            checkBox.setHighlight(false);
        }
    }

    /**
       This listener is attached to the tick button and loops through
       the pool of listeners passing on the event.
    */
    private class AwsCheckBoxListener extends AwsActionAdaptor {

        private boolean button1;

        public void button1Action(AwsEvent e) {
            button1 = true;
            notifyListeners(e);
        }

        public void button3Action(AwsEvent e) {
            button1 = false;
            notifyListeners(e);
        }

        /**
         * The event's source is rewritten to the check box so listeners never see the inner tick
         * button. Each listener gets only the callback for the button that fired.
         */
        public void notifyListeners(AwsEvent e) {
            e.setSource(AwsCheckBox.this);
            for (int i = 0; i < awsActionListeners.size(); i++) {
                AwsActionListener listener =
                    (AwsActionListener) awsActionListeners.get(i);
                if (button1)
                    listener.button1Action(e);
                else
                    listener.button3Action(e);
            }
        }
    }

    /**
       The button of the check box.  It holds the selection state and
       draws the tick or fill when pressed.
     */
    private class TickButton extends AwsButton {

	/**
	
	 @param  parent component's parent widget
	 @param  name component's name
	 */
        private TickButton(AwsWindow parent, String name) {
            // An empty label means only the box is drawn. Bistable makes each click toggle the
            // pressed state that holds the selection.
            super(parent, name);
            this.setLabel("");
            this.setShadow(false);
	    this.setBorder(true);
	    this.setBorderColour(Color.BLACK);
	    if (tickColor == null)
		tickColor = Color.BLACK;
            setBistable(true);
	    // Reads tickBoxBackground at construction, so a colour set before validate reaches the new
	    // button.
	    this.setBackground(tickBoxBackground);
	    this.setActiveColour(this.getBackground());
        }

	/**
	   Set whether the button is pressed in or not
	   @param pressedIn  <code>true</code> if the button is pressed in
	*/
	
	public void setPressedIn(boolean pressedIn) {
	    // Reformat so the tick or fill shows or clears straight away.
	    super.setPressedIn(pressedIn);
	    this.requestFormat();
	}

	/**
	 Draw the tickbutton
	 
         @param    g  Graphics context to draw on.
	 @see           AwsButton#drawComponent
	 */
        public void drawComponent(Graphics g) {
	    // Drawn after super so the tick lines sit over the background and border.
	    super.drawComponent(g);
	    // In fill mode the active colour becomes black, and when released it becomes white. These
	    // take effect on the next paint, because the background for this one is already drawn.
	    if (this.isPressedIn()) {
		
		// Draws the tick onto the face of the button
		Color original = g.getColor();
		
		if (tick) {
		    
		    g.setColor(tickColor);
		    Graphics2D g2d = (Graphics2D)(g);
		    Stroke oldStroke = g2d.getStroke();
		    // Stroke width is a quarter of the box font size in integer division: 12 point gives
		    // 3.
		    g2d.setStroke(new BasicStroke(AwsCheckBox.this.font.getSize() / 4));
		    
		    // Uses the raw window position, so this assumes the tick button is not centred.
		    int xAbs = this.getWindowX();
		    int yAbs = this.getWindowY();
		    int height = this.getHeight();
		    int width = this.getWidth();		    
		    // Draw tick as two lines coming to an apex. 
		    g.drawLine(xAbs + 2, yAbs + 3 * height / 5, xAbs + width / 3, yAbs + height - 2);
		    g.drawLine(xAbs + width / 3, yAbs + height - 2, xAbs + width - 1, yAbs + 2);
		    
		    g2d.setStroke(oldStroke);
		    
		} else if (fill) {
		    
		    // Just colour the whole lot.
		    this.setActiveColour(Color.BLACK);
		    
		}
		g.setColor(original);
	    }
	    else{
		// When not pressed, give the button a white background
		this.setActiveColour(Color.WHITE);
	    }	    
	}
	
    }

    /**
       The text component of the checkbox which represents the 
       text of the label to display.
    */
    private class CheckBoxText extends AwsButton {

	/**
	
	 @param  parent button's parent widget
	 @param  name button's name
	 */
        private CheckBoxText(AwsWindow parent, String name) {
            // The font is set before the label and auto fit so the first fit measures with the
            // box's font. The margin is a third of the font size: 12 point gives 4.
            super(parent, name);
            this.setFont(AwsCheckBox.this.font);
            this.setLabel(name);
            this.setAutoFit(true);
            this.setAutoFitMargin(AwsCheckBox.this.font.getSize() / 3);
            // Made insensitive and given no action listener, so only the tick button carries
            // selection.
            this.setSensitive(false);
            this.setShadow(false);
            this.setBorder(textBorder);
            this.setBackground(AwsCheckBox.this.getBackground());
        }

    }

    /**
       Create a check box with the given text.

       @param parent     The parent windows.
       @param addText    Whether to show the text alongside the box.
       @param text       The label of the check box.
       @param isSelected Whether the box is pressed.
    */
    public AwsCheckBox(AwsWindow parent, boolean addText, String text,
                       boolean isSelected) {
        // The text is both the panel's name and the title used when addText is set.
        super(parent, text);
	this.addText = addText;
        this.text = text;
        this.isSelected = isSelected;
        tick = true;
        fill = false;
	textBorder = false;
	// The font must be set here because validate sizes everything from it.
	font = AwsDefaults.getFont();
	this.setShadow(false);
	tickBoxBackground = Color.WHITE;
	awsActionListeners = new ArrayList();
    }


    /**
       Create a check box with the given text.

       @param addText    Whether to show the text alongside the box.
       @param text       The label of the check box.
       @param isSelected Whether the box is pressed.
    */
    public AwsCheckBox(boolean addText, String text, boolean isSelected) {
	// Same setup as the other constructor but without a parent window.
	this.addText = addText;
        this.text = text;
        this.isSelected = isSelected;
        tick = true;
        fill = false;
	textBorder = false;
	font = AwsDefaults.getFont();
	this.setShadow(false);
	tickBoxBackground = Color.WHITE;
	awsActionListeners = new ArrayList();
    }

    /**
       Normalise the widget.
    */
    public void validate() {
        // Each validate builds a new tick button, so settings held only by the old one (border,
        // sensitivity, highlight listeners) are not carried over.
        super.validate();
	
	this.tickButton = new TickButton(this, "Tick Button");

	// The size of the text font should depend on the height of the panel it is in
	if (this.getHeight() != 0) 
	{
	    Font font = this.getFont();
	    // With SCALE 1.9 a height of 38 gives a 20 point font. setFont here only stores the field,
	    // and the children read it when constructed below.
	    double newFontSize = Math.floor(this.getHeight() / SCALE);
	    Font newFont = new Font(font.getName(), font.getStyle(), (int) newFontSize);	
	    this.setFont(newFont);
	}
	
	// Size the tick box from the font
	int margin = this.font.getSize() / 3;
	int size = this.font.getSize() + margin;	
	this.tickButton.setSize(size, size);

	if (addText) // Yes, we want the title.
	{
	    
	    // Create the "label" text.
	    this.checkBoxText = new CheckBoxText(this, this.text);

	    // Calculate the size of the check box
	    int overallWidth = this.tickButton.getWidth() + this.checkBoxText.getWidth() + 3 * margin;
	    
	    // If the widget hasn't got a height, make it the height of the button plus margins
	    int overallHeight = this.getHeight() == 0 ? this.tickButton.getHeight() + 2 * margin : this.getHeight();
	    
	    // Width is box, text and three margins (left, between, right). Height keeps a nonzero
	    // panel height, otherwise it is box plus two margins.
	    this.setSize(overallWidth, overallHeight);
	    
	    // Layout everything
	    this.tickButton.setLocation(margin, margin);
	    // The text sits one margin right of the box and one margin from the top.
	    this.checkBoxText.setLocation(this.tickButton.getX() + this.tickButton.getWidth() + margin, margin);
	    	    	   
	    // Add the tick button and label 
	    this.addWidget(this.tickButton);
	    this.addWidget(this.checkBoxText);
	
	} else { // Don't want the text
	    
	    // Without text the panel is the box plus a margin on each side: 26 + 12 = 38.
	    int overallWidth = this.tickButton.getWidth() + 2 * margin;	    
	    int overallHeight = this.tickButton.getHeight() + 2 * margin;
	    this.setSize(overallWidth, overallHeight);
	    this.tickButton.setLocation(margin, margin);
	    	    	   	    
	    this.addWidget(this.tickButton);
	 
	}
		    
	// Record all ticks
	this.tickButton.addActionListener(new AwsCheckBoxListener());

	// Colour should be the same as the text
	this.setBorderColour(this.getForeground());
	
	// Set the default selection
	this.setSelected(this.isSelected);
    }
    
    /**
       Sets the background colour; highlighting is always the brighter
       colour should it be needed.
     */
    public void setBackground(Color colour) {
	
        // colour must not be null, because brighter() is called on it.
        super.setBackground(colour);
	this.setHighlightColour(colour.brighter());
    }

    /**
       What to display when the box is selected.
       
       @param fill  Whether to fill the box with a solid colour.
    */
    public void setFillWhenSelected(boolean fill) {
        // Tick and fill are kept mutually exclusive, so setFillWhenSelected(false) turns the tick
        // on.
        this.tick = !fill; // Just in case thay user mixes options.
        this.fill = fill;
    }

    /**
       What to display when the box is selected.
       
       @param tick  Whether to display a tick in the box.
    */
    public void setTickWhenSelected(boolean tick) {
        // setTickWhenSelected(false) likewise turns fill on.
        this.tick = tick;
        this.fill = !tick; // In case someone call both.
    }

    /**
       Returns the current font.
       
       @return  Current font of the BOX labels.
    */
    public Font getFont() {
        return font;
    }
    
    /**
       Assigns the given font.
       
       @param font  Sets the font for the BOX labels.
    */
    public void setFont(Font font) {
        // Only stored. It takes effect when validate next builds the children, and a nonzero
        // height replaces it with a height-scaled font.
        this.font = font;
    }
    
    /**
       Sets whether the checkbox's label should have a border
       
       @param border true if the checkbox's label should have a border
    */
    public void setTextBorder(boolean border)
    {
	// Read only in CheckBoxText's constructor, so it must be set before validate.
	textBorder = border;
    }
    
    /**
       Determines the state of the check box.
       
       @return   <code>true</code> if the box is pressed.
    */
    public boolean isSelected() {
        // Requires validate to have run, since tickButton is created there. setSelected,
        // setSensitive, setTickBoxBorder and setHighlightOnEntry share this need.
        return tickButton.isPressedIn();
    }

    /**
       Sets whether the item is selected or not.
       
       @param selected   <code>true</code> if the box is to be pressed.
    */
    public void setSelected(boolean selected) {
        tickButton.setPressedIn(selected);
    }

    /**
       Adds an action listener to the pool of registered listeners.
       This adaptor is special in that it takes Aws events rather
       than AWT events.
       
       @param listener The new listener to register.
    */
    public void addActionListener(AwsActionListener listener) {
        awsActionListeners.add(listener);
    }

    /**
       Sets whether the tick box responds to input.
       
       @param sensitive  <code>true</code> if the tick box is sensitive.
    */
    public void setSensitive(boolean sensitive) {
        tickButton.setSensitive(sensitive);
    }

    /**
       Sets the background of the tickbox 
      
       @param colour One of the Color predefines or a custom colour
    */
    public void setTickBoxBackgroundColour(Color colour)
    {
	// The null check lets this run before validate. The stored colour is used when the tick button
	// is built.
	if(tickButton != null)
	    tickButton.setBackground(colour);
	tickBoxBackground = colour;
    }
    
    /**
     Sets the tick colour for the button
     
     @param color The colour to draw the tick
    */
    public void setTickColour(Color color)
    {
	tickColor = color;
    }
    
    
    /**
     Sets whether the tick box should have a border around it
     
     @param borderOn Set to true if the box should have a border
    */
    public void setTickBoxBorder(boolean borderOn)
    {
	this.tickButton.setBorder(borderOn);
    }
    
    /**
     Sets whether the item should be highlighted when the mouse rolls over it
     
     @param highlight Set to true if the button should be highlighted on entry
    */
    public void setHighlightOnEntry(boolean highlight)
    {	
	this.tickButton.setHighlightOnEntry(highlight);
	
	if(highlight)
	{
	    // Any earlier listener is removed first, so only one is attached at a time.
	    if(motionListener != null)
	    {
		this.removeMotionListener(motionListener);
		tickButton.removeMotionListener(motionListener);
	    }
	    motionListener = new AwsCheckBoxHighlightListener(this);
	    this.addMotionListener(motionListener);
	    tickButton.addMotionListener(motionListener);
	}
	else
	{
	    if(motionListener != null)
	    {
		this.removeMotionListener(motionListener);
		this.tickButton.removeMotionListener(motionListener);
	    }
	}
    }
}
