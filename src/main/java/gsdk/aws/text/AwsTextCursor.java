package gsdk.aws.text;

import gsdk.aws.AwsTextField;

import java.awt.Color;
import java.awt.Graphics;

/** Provides a simple text cursor for text entry in a text field. <p>
  *
  * Any Aws component (i.e., a subclass of AwsWidget) that wishes to have a
  * graphically active text cursor must provide a reference to an AwsTextCursor
  * object which handles the cursor position and drawing.  The cursor
  * functionality is kept separate from the text field itself.
  *
  */

public class AwsTextCursor {

    /**
     * The cursor edits only line 0 of the formatter, so the field is treated as a single line of
     * text.
     */
    private AwsTextField field;
    private AwsTextFormatter formatter;
    private int charPos;
    private Color colour;

    /** Create a new text cursor.
    */
    public AwsTextCursor(AwsTextField field) {
        this.field = field;
        // Captured once here, so the cursor keeps using this formatter object for reading text and
        // measuring.
        formatter = field.getTextFormatter();
        charPos = 0;
        colour = Color.black;
    }

    /** Set the colour of the cursor.
    */
    public void setColour(Color colour) {
        this.colour = colour;
    }

    /** Get the cursor colour.
    */
    public Color getColour() {
        return colour;
    }

    /** Move the cursor one character to the left.
    */
    public void moveLeft() {
        if (charPos > 0) {
            charPos--;
            field.requestUpdate();
        }
    }

    /** Move the cursor one character to the right.
    */
    public void moveRight() {
        // The cursor may equal the label length, which places it after the last character.
        if (charPos < field.getLabel().length()) {
            charPos++;
            field.requestUpdate();
        }
    }

    /** Delete the character before the cursor.
    */
    public void backspaceDelete() {
        // Step back first so the removed character is the one before the cursor: "abc" with the
        // cursor at 2 becomes "ac" with the cursor at 1.
        if (charPos > 0) {
            charPos--;
            StringBuffer buffer =
              new StringBuffer(formatter.getTextLine(0));
            field.setLabel(buffer.deleteCharAt(charPos).toString());
            field.requestUpdate();
        }
    }

    /** Delete the character at the cursor position.
    */
    public void delete() {
        // The cursor does not move; the character after it is removed.
        if (charPos < field.getLabel().length()) {
            StringBuffer buffer =
              new StringBuffer(formatter.getTextLine(0));
            field.setLabel(buffer.deleteCharAt(charPos).toString());
            field.requestUpdate();
        }
    }

    /** Insert a character at the current cursor position in the text.
    *
    * This method does not ensure that the keypress event is appropriate or
    * not (e.g., arrow keys) for the text field.
    */
    public void insertCharacter(char key) {
        // Insert, then advance past the new character: "ac" with the cursor at 1 and key 'b' gives
        // "abc" with the cursor at 2.
        StringBuffer buffer =
          new StringBuffer(formatter.getTextLine(0));
        field.setLabel(buffer.insert(charPos,  key).toString());
        charPos++;
    }

    /** Return the current cursor position in the text array.  If the text
    * field is empty or at the end of the string then this will be the same
    * as the number of characters in the field.
    */
    public int getPosition() {
        return charPos;
    }

    /** Set the cursor position back to the start of the text.
    */
    public void resetPosition() {
        charPos = 0;
    }

    /** Draw the cursor, note that the cursor doesn't try to restore the
    * graphics colour after drawing.
    */
    public void draw(Graphics g) {
        // The formatter gives x relative to the text start, so the field's window origin is added.
        // The line is drawn from the baseline up by the line ascent.
        int x0 = formatter.getCursorX(0, charPos) + field.getWindowX();
        int y0 = formatter.getLineBaseY(0, field.getHeight()) +
                 field.getWindowY();
        int y1 = y0 - formatter.getLineAscent();
        g.setColor(colour);
        g.drawLine(x0, y0, x0, y1);
    } 

}
