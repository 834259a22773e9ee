/*
 * Checks that a tree table built over a small bean shows three rows before expansion and four
 * after expandAll, and that printToFile then writes a header plus one comma-separated line per
 * shown row. Nested fields are named by dotted path, and a value holding a comma is quoted. A
 * final collapseAll brings the row count back to three.
 */
package gsdk.awtx;

import gsdk.awtx.treeTable.AWTXTreeTableModelImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class AWTXTreeTableTest extends TestCase
{
    private static class Inner
    {
        private int count = 3;
    }

    private static class Bean
    {
        private String label = "a,b";
        private Inner inner = new Inner();
    }

    /**
     * The window's Expand all then Export csv: one line per shown row, named by its path.
     */
    public void testExpandAllThenExportWritesEveryRow() throws Exception
    {
        AWTXTreeTable table = new AWTXTreeTable(new AWTXTreeTableModelImpl(new Bean()));
        assertEquals(3, table.getRowCount());
        table.expandAll();
        assertEquals(4, table.getRowCount());

        File csv = File.createTempFile("treetable", ".csv");
        try
        {
            table.printToFile(csv);
            List lines = new ArrayList();
            BufferedReader in = new BufferedReader(new FileReader(csv));
            for (String line = in.readLine(); line != null; line = in.readLine())
                lines.add(line);
            in.close();
            assertEquals("Name,Class/Type,Value", lines.get(0));
            assertEquals("label,java.lang.String,\"a,b\"", lines.get(2));
            assertEquals("inner.count,int,3", lines.get(4));
            assertEquals(5, lines.size());
        }
        finally
        {
            // Removed in finally so the temp file goes even when an assertion fails.
            csv.delete();
        }

        table.collapseAll();
        assertEquals(3, table.getRowCount());
    }
}
