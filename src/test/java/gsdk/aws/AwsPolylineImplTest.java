package gsdk.aws;

import gsdk.aws.container.AwsVertex;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.geometry.converter.BasicConverter;

import junit.framework.TestCase;

/**
 * The segment each vertex of a line keeps to the vertex after it, after points are moved or
 * deleted.
 */
public class AwsPolylineImplTest extends TestCase
{
    /**
     * A line that shows only some of its vertices, as flight legs do, keeps the link of a hidden
     * vertex; moving the second to last vertex links it to the last one.
     */
    public void testMovingSecondToLastVertexLinksItToLastVertex()
    {
        AwsPolylineImpl line = newLine(false);
        line.addPoint(0.0, 0.0);
        line.addPoint(10.0, 0.0);
        line.addPoint(20.0, 0.0);
        line.vertices.remove(1);

        line.movePoint(0, 0.0, 10.0);

        AwsVertex first = line.getVertex(0);
        assertSame(line.getVertex(1), first.getNextVertex());
        assertEquals(20.0, first.getWorldLengthX(), 1e-9);
        assertEquals(-10.0, first.getWorldLengthY(), 1e-9);
    }

    /**
     * Moving the first vertex of a closed loop also moves the end of the closing segment.
     */
    public void testMovingFirstVertexOfClosedLoopMovesClosingSegment()
    {
        AwsPolylineImpl loop = newSquare();

        loop.movePoint(0, -5.0, -5.0);

        AwsVertex last = loop.getVertex(3);
        assertEquals(-5.0, last.getWorldLengthX(), 1e-9);
        assertEquals(-15.0, last.getWorldLengthY(), 1e-9);
    }

    /**
     * Deleting the first vertex of a closed loop closes the loop on the new first vertex.
     */
    public void testDeletingFirstVertexOfClosedLoopClosesOnNewFirst()
    {
        AwsPolylineImpl loop = newSquare();

        assertTrue(loop.deletePoint(0));

        AwsVertex last = loop.getVertex(2);
        assertSame(loop.getVertex(0), last.getNextVertex());
        assertEquals(10.0, last.getWorldLengthX(), 1e-9);
        assertEquals(-10.0, last.getWorldLengthY(), 1e-9);
    }

    private static AwsPolylineImpl newSquare()
    {
        AwsPolylineImpl loop = newLine(true);
        loop.addPoint(0.0, 0.0);
        loop.addPoint(10.0, 0.0);
        loop.addPoint(10.0, 10.0);
        loop.addPoint(0.0, 10.0);
        return loop;
    }

    private static AwsPolylineImpl newLine(boolean closedLoop)
    {
        AwsPanelImpl panel = new AwsPanelImpl();
        panel.setConverter(new BasicConverter());
        AwsWidgetLayer layer = panel.addLayer("Lines");
        AwsPolylineImpl line = new AwsPolylineImpl();
        line.setClosedLoop(closedLoop);
        layer.addWidget(line);
        return line;
    }
}
