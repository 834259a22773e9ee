package test.gsdk.graph;

import java.awt.Window;

import junit.framework.TestCase;

/**
 * Builds the graph harness without running its manual checks.
 */
public class GraphTestTest extends TestCase
{
    public void testHarnessBuildsItsGraph()
    {
        try
        {
            new GraphTest("", "GraphTestTest");
        }
        finally
        {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
                windows[i].dispose();
        }
    }
}
