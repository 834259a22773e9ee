package gsdk.aws;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * AwsUI holds all of the user interface colour, data and operation settings for an application
 */
public class AwsUI {
    /**
     * Colour function that always reports its base colour, with no variation by state.
     */
    private class ColourFunction extends AwsColourFunction {
        public ColourFunction(Color colour) {
            super(colour);
        }

        public Color getColour() {
            return getBaseColour();
        }
    }

    /**
     * getButtonColourFunction returns the application default colour function for any button which does not override this colour function
     * @return AwsColourFunction
     */
    public AwsColourFunction getButtonColourFunction() {
        // A new function is built on each call, so callers never share one instance.
        return new ColourFunction(AwsDefaults.getBackground());
    }

    /**
     * getButtonColour returns the colour that a button will use to paint itself if it does not override this colour itself
     * @return Color
     */
    public Color getButtonColour() {
        return AwsDefaults.getBackground();
    }

    /**
     * getActiveButtonColour returns the colour that a button will use to paint itself if it is the active button and does not override this colour
     * @return Color
     */
    public Color getActiveButtonColour() {
        return AwsDefaults.getActiveColour();
    }

    /**
     * getHighlightButtonColour returns the colour that a button will use to paint itself if the mouse is over the button and does not override this colour
     * @return Color
     */
    public Color getHighlightButtonColour() {
        return AwsDefaults.getHighlightColour();
    }

    /**
     * Fixed black, not taken from AwsDefaults, so changing the defaults leaves the selection
     * colours unchanged.
     */
    public Color getSelectionOn() {
        return Color.BLACK;
    }

    public Color getSelectionOff() {
        return Color.WHITE;
    }

    /**
     * Shares the application foreground, so the indicator changes whenever the foreground default
     * does.
     */
    public Color getSelectionIndicatorColour() {
        return AwsDefaults.getForeground();
    }

    /**
     * getTitleBarColour returns the application default colour to use for the title bar on a frame
     * @return Color
     */
    public Color getTitleBarColour() {
        return AwsDefaults.getTitleBar();
    }

    /**
     * getFrameInfill returns the default colour for the area made up by a frame
     * @return Color
     */
    public Color getFrameInfill() {
        return AwsDefaults.getFrameInfill();
    }

    /**
     * getForeground returns the application default foreground colour
     * @return Color
     */
    public Color getForeground() {
        return AwsDefaults.getForeground();
    }

    /**
     * getTitleBarForeground returns the application default foreground colour of the title bar on a frame
     * @return Color
     */
    public  Color getTitleBarForeground() {
        // Same value as getForeground; override this to give the title bar its own text colour.
        return AwsDefaults.getForeground();
    }

    /**
     * getClockForeground returns the colour to use by default for the foreground of a clock
     * @return Color
     */
    public Color getClockForeground() {
        // Fixed RGB values independent of AwsDefaults, so the clock keeps these colours whatever
        // defaults are set.
        return new Color(140, 230, 254);
    }

    /**
     * getClockBackground returns the colour to use by default for the background of a clock
     * @return Color
     */
    public Color getClockBackground() {
        return new Color(180, 80, 180);
    }

    /**
     * getClockFont returns the font of a clock display by default
     * @return Font
     */
    public Font getClockFont() {
        // A new Font on each call. If no font named Courier is installed, Java substitutes its
        // default Dialog font.
        return new Font("Courier", Font.BOLD, 20);
    }

    /**
     * getLinkFont returns the default font to be used for html links
     * @return Font
     */
    public Font getLinkFont() {
        return new Font("Courier", Font.PLAIN, 14);
    }

    /**
     * getSliderBackground returns the colour of the slider
     * @return Color
     */
    public Color getSliderBackground() {
        return AwsDefaults.getBackground();
    }

    /**
     * getSliderTrough returns the colour of the top and bottom of the trough on the slider
     * @return Color
     */
    public Color getSliderTrough() {
        // darker scales each RGB component by 0.7, so a background of (200, 200, 200) gives a
        // trough of (140, 140, 140).
        return AwsDefaults.getBackground().darker();
    }
    
    /**
     * getSliderText returns the colour of the text on the slider
     * @return Color
     */
    public Color getSliderText() {
        return Color.BLACK;
    }

    /**
     * getSliderButton returns the colour of the slider button
     * @return Color
     */
    public Color getSliderButton() {
        // Follows getButtonColour, so a subclass overriding that method also recolours slider
        // buttons.
        return getButtonColour();
    }

    /**
     * getRangeSliderBackground returns the colour of the slider handles
     * @return Color
     */
    public Color getRangeSliderBackground() {
        return Color.LIGHT_GRAY;
    }

    /**
     * getRangeSliderForeground returns the colour of the line between the slider handles
     * @return Color
     */
    public Color getRangeSliderForeground() {
        return Color.LIGHT_GRAY;
    }

    /**
     * getTextFieldBackground returns the background colour that a text field (or list) should use if there
     * is no choice made about it
     * @return Color
     */
    public Color getTextFieldBackground(){
        // Derived from the active button colour, so overriding getActiveButtonColour also changes
        // text fields and lists.
        return getActiveButtonColour();
    }

    /**
     * getDefaultButtonSize returns the default button size if a button does not specify it explicitly 
     * @return Rectangle
     */
    public Rectangle getDefaultButtonSize() {
        // An empty rectangle at the origin. It is a new instance on each call, so callers may
        // change it freely.
        return new Rectangle(0, 0, 0, 0);
    }

    /**
     * getDefaultFont returns the default font which should be used for the whole application which can be overridden
     * @return Font
     */
    public Font getDefaultFont() {
        // getDefaultFont, getDefaultPopupFont and getPopupTitleFont all return
        // AwsDefaults.getFont; overriding one leaves the other two unchanged.
        return AwsDefaults.getFont();
    }

    /**
     * getDefaultPopupFont returns the default font for all popups
     * @return Font
     */
    public Font getDefaultPopupFont() {
        return AwsDefaults.getFont();
    }

    /**
     * getPopupTitleFont returns the default font used by AwsFrames and AwsDialogs
     * @return Font
     */
    public Font getPopupTitleFont() {
        return AwsDefaults.getFont();
    }

    /**
     * getTitleFont returns the font for titles on AwsFrames and AwsDialogs
     * @return Font
     */
    public  Font getTitleFont() {
        return AwsDefaults.getTitleFont();
    }

    /**
     * getSliderFont returns the default font which should be used for a slider text if it is not overridden
     * @return Font
     */
    public Font getSliderFont() {
        return new Font("Courier", Font.BOLD, 12);
    }

    /**
     * getLabelledRangeSliderFont returns the default font for the text of a labelled range slider
     * @return Font
     */
    public Font getLabelledRangeSliderFont() {
        return new Font("Courier", Font.PLAIN, 12);
    }

    /**
     * getScrollbarBackground returns the default scrollbar background colour if one is not specified
     * @return Color
     */
    public Color getScrollbarBackground() {
        return Color.LIGHT_GRAY;
    }

    /**
     * getScrollbarButtonBackground returns default scrollbar button background colour if one is not specified
     * @return Color
     */
    public Color getScrollbarButtonBackground() {
        // The scrollbar button background, trough and button foreground follow their base getters,
        // so overriding a base getter recolours them too.
        return getScrollbarBackground();
    }

    /**
     * getScrollbarForeground returns default scrollbar foreground colour if one is not specified
     * @return Color
     */
    public Color getScrollbarForeground() {
        return Color.BLACK;
    }

    /**
     * getScrollbarButtonForeground returns default scrollbar button foreground colour if one is not specified
     * @return Color
     */
    public Color getScrollbarButtonForeground() {
        return getScrollbarForeground();
    }

    /**
     * getScrollbarTrough returns default scrollbar trough colour if one is not specified
     * @return Color
     */
    public Color getScrollbarTrough() {
        return getScrollbarBackground();
    }

    /**
     * getScrollbarSlider returns default scrollbar slider colour if one is not specified
     * @return Color
     */
    public Color getScrollbarSlider() {
        return Color.DARK_GRAY;
    }

    /**
     * getDefaultScrollbarWidth returns default scrollbar width if not specified
     * @return int
     */
    public int getDefaultScrollbarWidth() {
        return 15;
    }

    /**
     * drawBottomShadow draws the bottom and right edges of a border
     * @param g Graphics
     * @param x int
     * @param y int
     * @param w int
     * @param h int
     */
    public void drawBottomShadow(Graphics g, int x, int y, int w, int h) {
        // Both lines sit on the last row and column inside the w by h box. For x=0, y=0, w=10, h=5
        // the bottom edge runs from (0,4) to (9,4) and the right edge from (9,4) to (9,0).
        g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
        g.drawLine(x + w - 1, y + h - 1, x + w - 1, y);
    }

    /**
     * drawTopShadow draws the left and top edges of a border
     * @param g Graphics
     * @param x int
     * @param y int
     * @param w int
     * @param h int
     */
    public void drawTopShadow(Graphics g, int x, int y, int w, int h) {
        // The left edge covers the full height, including the bottom-left pixel that
        // drawBottomShadow also paints.
        g.drawLine(x, y + h - 1, x, y);
        // Stops at x+w-2 and leaves the top-right pixel to drawBottomShadow's right edge, so
        // drawing both shadows gives one closed border.
        g.drawLine(x, y, x + w - 2, y);
    }

    /**
     * drawRect draws a rectangle
     * @param g Graphics
     * @param x int
     * @param y int
     * @param w int
     * @param h int
     */
    public void drawRect(Graphics g, int x, int y, int w, int h) {
        // Graphics.drawRect outlines w+1 by h+1 pixels, one more each way than the shadow methods
        // cover.
        g.drawRect(x, y, w, h);
    }

    /**
     * fillRect fills a rectangle
     * @param g Graphics
     * @param x int
     * @param y int
     * @param w int
     * @param h int
     */
    public void fillRect(Graphics g, int x, int y, int w, int h) {
        // Graphics.fillRect covers exactly w by h pixels, the same area the two shadow methods
        // border.
        g.fillRect(x, y, w, h);
    }
}
