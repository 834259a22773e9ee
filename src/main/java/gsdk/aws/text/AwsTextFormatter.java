package gsdk.aws.text;

import gsdk.aws.AwsDefaults;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/** Provides a formatter for multiline text.  An instance of this class is 
 * typically attached to an AwsTextField object within an AwsWidget to handle
 * the text rendering.
 * Although the formatter could be used independently of the AwsWidget (and
 * in applications other than Aws) constraints such as the available window
 * space are not handled.  That is, where to force a line break is not 
 * determined.<p>
 * The text can be displayed in a number of justifications (LEFT, CENTRE, 
 * RIGHT) as well as vertical positions (TOP, MIDDLE, BOTTOM).  Note that
 * if the text is in a specified area on a window that is larger than the
 * required bounds of the text then margins are added.  
 * @see AwsTextField
 */

public class AwsTextFormatter {

    /**
     * Horizontal values use bits 0-1 (HORIZONTAL_MASK) and vertical values use bits 2-3
     * (VERTICAL_MASK), so one int can hold both: RIGHT | TOP = 11. BOTTOM sets both vertical bits.
     */
    public static final int    LEFT = 1;
    public static final int    CENTRE = 2;
    public static final int    RIGHT = 3;
    public static final int    MIDDLE = 1 << 2;
    public static final int    TOP = 1 << 3;
    public static final int    BOTTOM = (1 << 3) + (1 << 2);
    public static final int    HORIZONTAL_MASK = 3;
    public static final int    VERTICAL_MASK = 12;
 
    private Font font;
    private AffineTransform transform = new AffineTransform();
    private int width, height;
    private String text[];
    private int x[], y[];
    private int lineAscent, lineDescent, lineHeight; 
    private int justification;
    private int verticalJustification;
    private int lineSpacing;
 
    /** Create a font formatter with default values. Equivalent to;<br>
     * <code>new AwsTextFormatter(AwsDefaults.getFont())</code>
     */
    public AwsTextFormatter() {
        // Each setter calls update, which returns at once while text is still null. Setting these
        // values before any text therefore costs no measuring.
        setJustification(CENTRE);
        setLineSpacing(0);
        setFont(AwsDefaults.getFont());
    }
 
    /** Create a font formatter using specified font. */
    public AwsTextFormatter(Font font) {
        // this() sets the default font first, and it is then replaced.
        this();
        setFont(font);
    }
 
    /** Create a font formatter using specified font and text.
     */
    public AwsTextFormatter(Font font, String text) {
        this(font);
        setText(text);
    }
 
    /** Set the text to format.  Lines are broken using a newline ('\n')
     * character.  Consecutive newline characters result in an empty line
     * of text which is still rendered like any other; trailing newlines
     * are dropped.
     */
    public void setText(String textString) {
        if (textString == null)  {
            text = null;
        } else {
            // split drops trailing empty strings, so "a\n\n" gives one line, while "" gives a
            // single empty line.
            text = textString.split("\n");
        }
        update();
    }
 
    /** Get a line of text.
     */
    public String getTextLine(int line) {
        // Throws if no text has been set or if the line is out of range.
        return text[line];
    }

    /** Set the transform.
     */
    public void setTransform(AffineTransform transform) {
        this.transform = transform;
        update();
    }

    /** Set the font used to format text.
     */
    public void setFont(Font font) {
        this.font = font;
        update();
    }
 
    /** Get the current font.
     */
    public Font getFont() {
        return font;
    }
 
    /** Set the justification of the text, some combination of LEFT, CENTRE
     * or RIGHT and TOP, BOTTOM, or MIDDLE.  If no vertical justification
     * is given, MIDDLE is used.
     */
    public void setJustification(int justification) { 
        // For example, RIGHT | TOP = 11 stores 3 here and 8 as the vertical part. getJustification
        // returns only the horizontal part.
        this.justification = justification & HORIZONTAL_MASK;
        verticalJustification = justification & VERTICAL_MASK;
        if (verticalJustification == 0) {
            verticalJustification = MIDDLE;
        }
        update();
    }
 
    /** Get the current justification of the text.
     */
    public int getJustification() {
        return justification;
    }
 
    /** Set the spacing between lines of text.
     */
    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        update();
    }
 
    /** Get the number of lines.
     */
    public int lines() {
        // Throws if no text has been set.
        return text.length;
    }
 
    /** Get the string width.  In the event that the string consists of
     * multiple lines this returns the length of the longest line in pixels.
     */
    public int getWidth() {
        return width;
    }
 
    /** Get the number of pixels high needed to display the string.  If
     * necessary, this takes the line ascent and descent into account.
     */
    public int getHeight() {
        //CHECK: should this include the lineSpacing between the lines.
        return height;
    }
 
    /** Get the line (character box) height.
     */
    public int getLineHeight() {
        return lineHeight;
    }
 
    /** Get the maximum line ascent.
     */
    public int getLineAscent() {
        return lineAscent;
    }
 
    /** Get the maximum line descent.
     */
    public int getLineDescent() {
        return lineDescent;
    }
 
    /** Get the x position in pixels of line relative to the string
     * bounds (see getWidth & getHeight methods).
     */
    public int getLineX(int line) {
        return x[line];
    }
 
    /**
     * Get the x position in pixels of the cursor for a line relative to the 
     * start of the text.  The position is measured with the formatter's
     * transform, without anti-aliasing or fractional metrics.
     *
     */
    public int getCursorX(int line, int cursorPos) {
        // Position 0 needs no measuring. A TextLayout of an empty substring would be rejected.
        // cursorPos must not exceed the line's length.
        if (cursorPos == 0) {
            return x[line];
        } else {
            FontRenderContext renderer =
                new FontRenderContext(transform, false, false);
            TextLayout layout =
                 new TextLayout(text[line].substring(0, cursorPos), font, 
                 renderer);
            // The advance is rounded to the nearest pixel.
            return x[line] + (int)(layout.getAdvance() + 0.5); 
        }
    }

    /** Get the y position in pixels of line relative to the string
     * bounds (see getWidth & getHeight methods).
     */
    public int getLineY(int line) {
        return y[line];
    }
 
    /** Get the y position in pixels of the baseline of line relative to the
     * top of an area of the given height.  To get the position relative to
     * the string bounds subtract the topMargin value.
     */
    public int getLineBaseY(int line, int buttonHeight) {
        // For example, with y 12, descent 3, area height 30, text height 15 and MIDDLE, the result
        // is 12 + 3 + 7 = 22.
        return y[line] + lineDescent + getTopMargin(buttonHeight);
    }  
 
    /** Get the y position in pixels of the top of line relative to the top
     * of an area of the given height.
     */
    public int getLineTopY(int line, int buttonHeight) {
        return y[line] - lineAscent + getTopMargin(buttonHeight);
    }

    /** Get the top margin used for the given buttonHeight and current
     * justification for the TextFormatter.
     *
     */
    public int getTopMargin(int buttonHeight) {
        // TOP leaves the margin at 0. The margin is negative when the area is shorter than the
        // text, and odd differences round toward zero.
        int topMargin = 0;
        if(verticalJustification == MIDDLE) {
            topMargin = (buttonHeight - height) / 2;
        } else if(verticalJustification == BOTTOM) {
            topMargin = buttonHeight - height;
        }
        return topMargin;
    }

    /** Get the left margin used for the given button width and current
     * justification for the TextFormatter.
     *
     */
    public int getLeftMargin(int buttonWidth) {
        // LEFT, and any unrecognised value, gives a margin of 0.
        int leftMargin = 0;
        if (justification == CENTRE) {
            leftMargin = (buttonWidth - width) / 2;
        } else if (justification == RIGHT) {
            leftMargin = buttonWidth - width;
        }
        return leftMargin;
    }

    /** Draw the text to the graphics object g in the bounded rectangle
     * with top left at x0, y0 and bottom right at x0 + width, y0 + height.
     */
    public void drawText(Graphics g, int x0, int y0, int width, int height) {
        // The original font is restored afterwards, but the colour is left as the caller set it.
        Font original = g.getFont();
        g.setFont(font);
        for(int l = 0; l < text.length; l++) {
            g.drawString(text[l], x0 + x[l] + getLeftMargin(width), 
                         y0 + y[l] + getTopMargin(height));
        }
        g.setFont(original);
    }
 
    /**
     * Recomputes all line positions and metrics. While text is null it returns early and keeps the
     * previous arrays.
     */
    private void update() {
        if (text == null) {
            return;
        }
        FontRenderContext renderer = new FontRenderContext(transform, 
                                            false, false);
        Rectangle2D[] bounds = new Rectangle2D[text.length];
        int maxAscent = 0;
        int maxWidth = 0;
        float maxDescent = 0;
        for(int l = 0; l < text.length; l++) {
            TextLayout layout;
            if (text[l].length() == 0) {
                //Bounds of an empty string are undefined.  Special case:
                //measure sample text and use a zero width box of its height.
                layout = new TextLayout("ygPm", font, renderer);
                Rectangle2D bnds = layout.getBounds();
                // This builds a Rectangle of zero width and the sample's height.
                bounds[l] = new Rectangle(0, (int)bnds.getHeight());
            } else {
                layout = new TextLayout(text[l], font, renderer);
                bounds[l] = layout.getBounds();
            }
            if (maxWidth < bounds[l].getWidth()) {
                maxWidth = (int)(bounds[l].getWidth()+ 0.5);
            }
            if (maxAscent < layout.getAscent()) {
                maxAscent = (int)(layout.getAscent() + 0.5);
            }
            if (maxDescent < layout.getDescent()) {
                    maxDescent = (int)(layout.getDescent() + 0.5);
            }
            //CHECK: should this leading be taken into account?
        }
        x = new int[text.length];
        y = new int[text.length];
        lineAscent = (int)(maxAscent + 0.5);
        lineDescent = (int)(maxDescent + 0.5);
        lineHeight = (int)(maxAscent + maxDescent + 0.5);
        // Height counts line heights only. The y positions below also add lineSpacing between
        // lines.
        height = lineHeight * text.length;
        //Plus 2 for x cursor position.
        width = maxWidth + 2;  
        //Calculate final relative positions of the lines of text based on the 
        //justifications.  
        for(int l = 0; l < text.length; l++) {
            // Baseline offset of each line from the top of the text bounds: with lineHeight 15,
            // spacing 2 and ascent 12, line 2 sits at 17 * 2 + 12 = 46.
            y[l] = (lineHeight + lineSpacing) * l + maxAscent;
            if (justification == LEFT) {
                // The 1 pixel leaves room for the cursor before the first character.
                x[l] = 1;
            } else if (justification == CENTRE) {
                // The padded width is centred: with width 102 and a line 60 pixels wide, (102 - 60
                // + 1) / 2 = 21.
                x[l] = (int)(width - bounds[l].getWidth() + 1) / 2;
            } else if (justification == RIGHT) {
                // With width 102 and a line 60 pixels wide, x = 41, leaving 1 pixel on the right
                // for the cursor.
                x[l] = (int)(width - bounds[l].getWidth() - 1);
            }
        }
    }
 
    // main may be used to test construction and use of this class.
    public static void main(String[] args) {
        AwsTextFormatter format = new AwsTextFormatter();
        format.setText("Very Long Line1\nLine2\nVery Long Line3");
        System.out.println("Bounds = " + format.getWidth() + ", " + 
                                         format.getHeight());
        for(int l = 0; l < 3; l++) {
            System.out.println("LineXY = " + format.getLineX(l) + ", " + 
                                             format.getLineY(l));
        }
        // setJustification also resets the vertical part to MIDDLE.
        format.setJustification(LEFT);
        System.out.println("Bounds = " + format.getWidth() + ", " + 
                                         format.getHeight());
        for(int l = 0; l < 3; l++) {
            System.out.println("LineXY = " + format.getLineX(l) + ", " + 
                                             format.getLineY(l));
        }
        format.setJustification(RIGHT);
        System.out.println("Bounds = " + format.getWidth() + ", " + 
                                         format.getHeight());
        for(int l = 0; l < 3; l++) {
            System.out.println("LineXY = " + format.getLineX(l) + ", " + 
                                             format.getLineY(l));
        }
 
    }
 
}
