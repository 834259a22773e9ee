/*
 * Button that draws its text centred, caching the text's measured width, height and ascent and
 * measuring again whenever the font or text changes.
 */
package mivitor.graphics.swing;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class TextButton extends Button {
    int textWidth;
    int textHeight;
    int textAscent;

    TextButton(String title) {
        // super.setText skips the override, which would also measure; the text is then measured
        // once on the next line.
        super.setText(title);
        calculateTextDimensions();
    }

    public void setFont( Font f )
    {
        super.setFont( f );
        calculateTextDimensions();
    }

    public void setText(String title) {
        super.setText(title);
        calculateTextDimensions();
    }

    // Measure the text in the current font
    private void calculateTextDimensions() {
        FontMetrics fm = getFontMetrics(getFont());
        textWidth = fm.stringWidth(getText());
        textHeight = fm.getAscent() + fm.getDescent();
        textAscent = fm.getAscent();
    }

    protected void paintButton(Graphics g) {
        g.setColor(getForeground());

        int x = (getWidth() - textWidth) / 2;
        // The baseline is the ascent plus half the spare height; height 24, text height 15 and
        // ascent 12 give y = 12 + 4 = 16.
        int y = textAscent + (getHeight() - textHeight) / 2;

        g.drawString(getText(), x, y);
    }

}
