package test.gsdk.graph;

import gsdk.graph.SimpleGraph;

import java.awt.Window;
import java.lang.reflect.Field;

import junit.framework.TestCase;

/**
 * Builds the graph harness without running its manual checks.
 */
public class GraphTestTest extends TestCase
{
    public void testHarnessBuildsItsGraph() throws Exception
    {
        try
        {
            GraphTest harness = new GraphTest("", "GraphTestTest");
            Field field = GraphTest.class.getDeclaredField("testGraph");
            field.setAccessible(true);
            SimpleGraph graph = (SimpleGraph) field.get(harness);
            assertNotNull(graph.getConverter());
            assertEquals(1, graph.getLayer("AXIS").getSize());
        }
        finally
        {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
                windows[i].dispose();
        }
    }
}
