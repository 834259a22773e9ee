package gsdk.awtx.texteditor;

import gsdk.utilities.ObjectFactory;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is the data model behind a text editor.
 */
public class TextDocument
{
    /**
     * One TextLine per line, each keeping its own line-break characters. read() replaces the
     * list.
     */
    protected List lines = new ArrayList();
    private String name;
    /**
     * First character of the next line, read ahead while checking for a two-character break; -1
     * when none is held.
     */
    private int lastCh = -1;
    private ObjectFactory lineFactory;
    
    /**
     * Creates an empty document.
     */
    public TextDocument()
    {
        lineFactory = new ObjectFactory(TextLine.class);
    }
    
    /**
     * Creates the internal storage structure and reads the text
     * from the given reader. Will use the default TextLine class
     * to contain each line.
     * @param strm The reader to read from.
     */
    public TextDocument(Reader strm)
    {
        this(strm, TextLine.class);
    }
    
    /**
     * Creates an empty document that will be filled with the given
     * classes of TextLine.
     * @param textLineFactoryClass The class to contain each line.
     */
    public TextDocument(Class textLineFactoryClass)
    {
        this(null, textLineFactoryClass);
    }
    
    /**
     * Creates the internal storage structure and reads the text
     * from the given reader. Will create a new instance of the given
     * class for each line of the document.
     * @param strm The reader to read from.
     * @param textLineFactoryClass The class to contain each line.
     */
    public TextDocument(Reader strm, Class textLineFactoryClass)
    {
        lineFactory = new ObjectFactory(textLineFactoryClass);
        if (strm != null)
            read(strm);
    }
    
    /**
     * Sets the internal name of this document. This is intended for the
     * filename of the document, but can be set to whatever helps identify
     * this document.
     * @param name The name to associate with this document.
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * Retrieves the internal name of the document. This is intended for the
     * filename of the document, but can be set to whatever helps identify
     * this document.
     * @return The name associated with this document.
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * Read in lines of text from the reader passed in. The reader is still
     * valid after this call and can be used to retrieve more text.
     * @param strm The reader to read from.
     */
    public void read(Reader strm)
    {
        // just in case this is being reused
        lines = new ArrayList();
        // Each call adds one line, so an empty stream still gives one empty line.
        while (readLine(strm)) { }
    }
    
    /**
     * Writes the lines of text out to the writer passed in. The writer
     * is still valid after this call and can be used to write more text
     * out.
     * @param strm The writer to write to.
     */
    public void write(Writer strm) { }
    
    /**
     * Reads an entire line of text from the reader passed in.
     * Properly handles Mac, Unix and DOS line breaks.
     * @param strm The stream to read from.
     * @return True if the end of the stream has not been reached, false otherwise.
     */
    private boolean readLine(Reader strm)
    {
        StringBuffer sb = new StringBuffer();
        int ch = lastCh;
        
        try
        {
            ch = (lastCh == -1 ? strm.read() : lastCh);
            // the held-back character is now consumed
            lastCh = -1;
            
            while (ch != -1)
            {
                // Only a \n after a \r joins the break: "a\r\nb" gives "a\r\n" and "b", and
                // "a\n\nb" gives "a\n", "\n" and "b".
                if (ch == '\r' || ch == '\n')
                {
                    sb.append((char)ch);
                    ch = strm.read();
                    // this is just here in case there is a DOS line break
                    if (ch != -1)
                    {
                        if (ch == '\n' && sb.charAt(sb.length() - 1) == '\r')
                        {
                            sb.append((char)ch);
                            ch = strm.read();
                            if (ch != -1)
                                lastCh = ch;
                        }
                        else
                            lastCh = ch;
                    }
                    break;
                }
                else
                {
                    sb.append((char)ch);
                    ch = strm.read();
                }
            }
        }
        // read errors end the line with whatever has been read so far
        catch (IOException ioe) { }
        
        TextLine newLine = (TextLine)lineFactory.createObject();
        newLine.setText(sb.toString());
        addLine(newLine);
        
        // True means the next line's first character is waiting in lastCh.
        if (ch != -1)
            return true;
        else
            return false;
    }
    
    public void addLine(TextLine line)
    {
        lines.add(line);
    }
    
    /**
     * Returns null rather than throwing for rows past either end; TextEditor relies on this.
     */
    public TextLine getLine(int lineNum)
    {
        if (lineNum >= 0 && lineNum < lines.size())
            return (TextLine)lines.get(lineNum);
        return null;
    }
    
    /**
     * -1 for an empty document.
     */
    public int getLastLine()
    {
        return (lines.size() - 1);
    }
    
    /**
     * Existing lines from index line onwards move down by info.length.
     */
    public void insertText(int line, String[] info)
    {
        for(int i = 0; i < info.length; i++)
        {
            TextLine newLine = (TextLine)lineFactory.createObject();
            newLine.setText(info[i]);
            lines.add(line + i, newLine);
        }
    }
    
    public void changeText(int startLine, String[] info)
    {
        for(int i = 0; i < info.length; i++)
        {
            TextLine newLine = (TextLine)lineFactory.createObject();
            newLine.setText(info[i]);
            lines.set(startLine + i, newLine);
        }
    }
    
    public void deleteText(int startLine, int numLines)
    {
        // Removes from the highest index first, so the lower indices don't shift: startLine 2 with
        // numLines 3 removes 4, 3, then 2.
        for(int i = startLine + numLines - 1; i >= startLine; i--)
        {
            lines.remove(i);
        }
    }
}
