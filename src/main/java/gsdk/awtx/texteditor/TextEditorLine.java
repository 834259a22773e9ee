package gsdk.awtx.texteditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Defines what a single line of text looks like.
 */
public class TextEditorLine extends JPanel
{
    /**
     * Field initializers run only after the JPanel constructor returns, which is why setFont
     * checks for null.
     */
    protected JLabel text = new JLabel();
    protected TextLine line;
    
    /**
     * Creates a simple text editor line.
     */
    public TextEditorLine()
    {
        super(new BorderLayout());
        
        this.add(text, BorderLayout.CENTER);
    }
    
    /**
     * Sets the text of this component to be (somehow) representative
     * of the contents of the passed in 'line'. This default implementation
     * just sets the text and then handles setting the colour of the line
     * and the text.
     * @param line The TextLine to represent.
     */
    public void setText(TextLine line)
    {
        // Null, which TextDocument.getLine returns past the last line, leaves the row unchanged.
        if (line != null)
        {
            this.text.setText(line.toString());
            setTextColour(line);
            setLineColour(line);
        }
    }
    
    /**
     * Handles setting the background of this line based on what this
     * TextLine represents. This default implementation sets it to white
     * always.
     * @param line The line being represented.
     */
    public void setLineColour(TextLine line)
    {
        // A JLabel is not opaque by default, so its background shows only if it is made opaque.
        this.setBackground(Color.white);
        this.text.setBackground(Color.white);
    }
    
    /**
     * Handles setting the foreground of this line based on what this
     * TextLine represents. This default implementation sets it to black
     * always.
     * @param line The line being represented.
     */
    public void setTextColour(TextLine line)
    {
        this.setForeground(Color.black);
        this.text.setForeground(Color.black);
    }
    
    /**
     * Sets the font for each component
     * @param font The font to use.
     */
    public void setFont(Font font)
    {
        super.setFont(font);
        // don't assume that everything is setup yet - the setFont
        // method is called from the constructor of our parent class,
        // so we haven't initialized anything yet.
        if (text != null)
            this.text.setFont(font);
    }
}
