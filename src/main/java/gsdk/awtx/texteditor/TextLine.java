package gsdk.awtx.texteditor;

/**
 * Defines what a single line of text looks like.
 */
public class TextLine
{
    // the substitution here is the utf-16 character 21A6:
    // rightwards arrow from bar
    // found in: Arrows (2190-21FF)
    public static final char TAB = '\t';
    /**
     * The swap is one character for one, so column offsets still match the source text.
     */
    public static final char TAB_SUBSTITUTE = '\u21a6';
    
    /**
     * Null until setText is called, and toString returns it as is.
     */
    private String line = null;
    /**
     * Stored and returned only; nothing in this class interprets it.
     */
    private int type = 0;
    
    /**
     * Empty constructor for initialization after construction.
     */
    public TextLine() { }
    
    /**
     * Sets the text of this line.
     */
    public void setText(String line)
    {
        // this will replace all tabs in the document with unicode
        // characters representing tabs.
        // it does not take into account the tabstop position that
        // the tab character represents
        this.line = (line == null ? null : line.replace(TAB, TAB_SUBSTITUTE));
    }
    
    public void setType(int type)
    {
        this.type = type;
    }
    
    /**
     * Default implementation simply returns the contents of the line.
     * @return The contents of this line.
     */
    public String toString()
    {
        return line;
    }
    
    public int getType()
    {
        return type;
    }
}
