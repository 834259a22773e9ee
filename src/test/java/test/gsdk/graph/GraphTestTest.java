/*
 * Builds a GraphTest harness in setUp and inspects the SimpleGraph it creates, without running its
 * manual checks. The graph sits in a private field, so it is read through reflection. tearDown
 * disposes every window the JVM holds.
 */
package test.gsdk.graph;

import gsdk.graph.SimpleGraph;

import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * Builds the graph harness without running its manual checks.
 */
public class GraphTestTest extends TestCase
{
    private GraphTest harness;

    protected void setUp()
    {
        harness = new GraphTest("", "GraphTestTest");
    }

    protected void tearDown()
    {
        Window[] windows = Window.getWindows();
        // Disposes every window in the JVM, not only the harness's own.
        for (int i = 0; i < windows.length; i++)
            windows[i].dispose();
    }

    private SimpleGraph graph() throws Exception
    {
        // testGraph is private to GraphTest, so it is read by reflection.
        Field field = GraphTest.class.getDeclaredField("testGraph");
        field.setAccessible(true);
        return (SimpleGraph) field.get(harness);
    }

    public void testHarnessBuildsItsGraph() throws Exception
    {
        SimpleGraph graph = graph();
        assertNotNull(graph.getConverter());
        assertEquals(1, graph.getLayer("AXIS").getSize());
    }

    public void testSetSizeResizesTheShell() throws Exception
    {
        harness.setSize(600, 400);
        // The graph's enclosing window takes the width passed to the harness.
        assertEquals(600, SwingUtilities.getWindowAncestor(graph()).getWidth());
    }
}
