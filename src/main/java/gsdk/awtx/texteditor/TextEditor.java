/*
 * Shows a scrollable window onto a TextDocument as a column of row components, with a TextSlider
 * scrollbar on the right. Row i always shows document line topDisplayLine + i. The number of rows
 * is the panel height divided by fontHeight, so setFont must set fontHeight before rows are sized.
 * A resize rebuilds the rows through addLines, while a scroll only moves topDisplayLine and
 * refreshes the existing rows through updateLines.
 */
package gsdk.awtx.texteditor;

import gsdk.utilities.ObjectFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.io.FileReader;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class TextEditor extends JPanel
{
    private TextDocument document;
    private JPanel textPanel;
    private TextEditorLine[] lines;
    private Font font;
    private int fontHeight = 12;
    private int displayedLines;
    private int topDisplayLine;
    private TextSlider slider;
    private ObjectFactory lineFactory;
    
    /**
     * Handles both panel resizes and scrollbar moves, so either event ends in a revalidate.
     */
    private class ResizeListener extends ComponentAdapter implements AdjustmentListener
    {
        public void componentResized(ComponentEvent e)
        {
            resetSize();
        }
        
        public void adjustmentValueChanged(AdjustmentEvent e)
        {
            // The slider value is the document index shown in the top row.
            TextEditor.this.topDisplayLine = slider.getValue();
            reset();
        }
        
        public void resetSize()
        {
            // Guards the division below, which would throw ArithmeticException on a zero
            // fontHeight.
            if (fontHeight == 0)
                fontHeight = 12;
            // Integer division drops a partly visible row, e.g. 700 / 14 gives 50 rows.
            displayedLines = getHeight() / fontHeight;
            slider.setBlockIncrement(displayedLines);
            slider.setVisibleAmount(displayedLines);
            slider.setMinimum(0);
            // The maximum is the line count, so with the visible amount set to displayedLines the
            // value stays between 0 and the count minus displayedLines.
            slider.setMaximum(document.getLastLine() + 1);
            
            addLines();
            
            TextEditor.this.revalidate();
        }
        
        public void reset()
        {
            updateLines();
            TextEditor.this.revalidate();
        }
    }
    
    public TextEditor(TextDocument document)
    {
        this(document, TextEditorLine.class);
    }
    
    public TextEditor(TextDocument document, Class textEditorLine)
    {
        super(new BorderLayout());
        this.document = document;
        
        lineFactory = new ObjectFactory(textEditorLine);
        
        displayedLines = 1;
        topDisplayLine = 0;
        fontHeight = 12;
        font = new Font("Courier", Font.PLAIN, 12);
        textPanel = new JPanel(new GridLayout(displayedLines, 1));
        this.setFont(font);
        
        addLines();
        
        // put the text in its own container, anchored at the top
        JPanel textBlock = new JPanel(new BorderLayout());
        textBlock.setBackground(Color.white);
        // NORTH keeps the grid at its preferred height instead of stretching the rows to fill the
        // panel.
        textBlock.add(textPanel, BorderLayout.NORTH);
        this.add(textBlock, BorderLayout.CENTER);
        
        slider = new TextSlider(document);
        slider.setMinimum(0);
        slider.setMaximum(document.getLastLine());
        this.add(slider, BorderLayout.EAST);
        
        ResizeListener listener = new ResizeListener();
        this.addComponentListener(listener);
        slider.addAdjustmentListener(listener);
    }
    
    private void addLines()
    {
        // Rows are dropped and recreated because their count follows the height.
        textPanel.removeAll();
        textPanel.setLayout(new GridLayout(displayedLines, 1));
        
        lines = new TextEditorLine[displayedLines];
        for(int i = 0; i < displayedLines; i++)
        {
            lines[i] = (TextEditorLine)lineFactory.createObject();
            // Past the end, getLine returns null, which TextEditorLine.setText ignores, so those
            // fresh rows stay blank.
            lines[i].setText(document.getLine(topDisplayLine + i));
            lines[i].setFont(font);
            textPanel.add(lines[i]);
        }
    }
    
    public void updateLines()
    {
        // Reuses the existing rows, so the row count must not have changed since addLines.
        for(int i = 0; i < lines.length; i++)
            lines[i].setText(document.getLine(topDisplayLine + i));
    }
    
    public void setFont(Font font)
    {
        super.setFont(font);
        if (lines != null && lines.length > 0)
        {
            for (int i = 0; i < lines.length; i++)
            {
                lines[i].setFont(font);
            }
            // Uses a laid-out row's preferred height rather than raw font metrics.
            fontHeight = lines[0].getPreferredSize().height;
        }
        else
        {
            FontRenderContext frc = new FontRenderContext((AffineTransform)null, true, true);
            // Before any rows exist, the height comes from glyph bounds rounded to the nearest
            // pixel, e.g. 13.6 becomes 14.
            fontHeight = (int)(font.getStringBounds("mlyg", frc).getHeight() + 0.5);
        }
    }
    
    public static void main(String[] args)
    {
        try
        {
            String filename = "k:/workspace/GSDK/src/gsdk/aws/panel/AwsPanelImpl.java";
            FileReader reader = new FileReader(filename);
            TextDocument doc;
            try
            {
                // The document reads the whole file in its constructor, so the reader can be
                // closed straight after.
                doc = new TextDocument(reader);
            }
            finally
            {
                reader.close();
            }
            
            JFrame frame = new JFrame();
            frame.setTitle("Text Editor");
            frame.setContentPane(new TextEditor(doc));
            frame.setSize(550, 700);
            frame.setVisible(true);
        }
        catch (Exception ioe)
        {
            ioe.printStackTrace();
        }
    }
}
