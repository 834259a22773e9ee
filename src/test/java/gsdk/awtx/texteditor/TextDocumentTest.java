package gsdk.awtx.texteditor;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringReader;

import junit.framework.TestCase;

public class TextDocumentTest extends TestCase
{
    /**
     * As TextEditor reads a file: a blank line between Unix, DOS or Mac breaks stays a line of its
     * own, and a DOS break is one break.
     */
    public void testBlankLinesStayLines() throws Exception
    {
        File file = File.createTempFile("text", ".txt");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write("a\n\nb\r\nc\r\rd");
        writer.close();
        FileReader reader = new FileReader(file);
        TextDocument doc = new TextDocument(reader);
        reader.close();

        String[] expected = {"a\n", "\n", "b\r\n", "c\r", "\r", "d"};
        assertEquals(expected.length - 1, doc.getLastLine());
        for (int i = 0; i < expected.length; i++)
        {
            assertEquals(expected[i], doc.getLine(i).toString());
        }
    }

    /**
     * Lines inserted or changed as text are fetched back as lines, as the editor shows them.
     */
    public void testInsertedAndChangedTextReadsBack() throws Exception
    {
        TextDocument doc = new TextDocument(new StringReader("a\nb"));
        doc.insertText(1, new String[] {"x\n", "y\n"});
        doc.changeText(0, new String[] {"z\n"});

        String[] expected = {"z\n", "x\n", "y\n", "b"};
        assertEquals(expected.length - 1, doc.getLastLine());
        for (int i = 0; i < expected.length; i++)
        {
            assertEquals(expected[i], doc.getLine(i).toString());
        }
    }
}
