/*
 * Checks that AwsVertex.setLocation places a vertex that has no marker at a given window point, on
 * a panel whose converter maps a 1000 by 1000 world range onto a 100 by 100 window. The vertex
 * moved is the second one added, at world (500,500).
 */
package gsdk.aws.container;

import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.geometry.Range;
import gsdk.geometry.converter.BasicConverter;

import junit.framework.TestCase;

/**
 * Moving a polyline vertex to a window position.
 */
public class AwsVertexTest extends TestCase
{
    public void testSetLocationMovesVertexWithoutMarker()
    {
        BasicConverter converter = new BasicConverter();
        converter.setWindowSize(100, 100);
        converter.setWorldURange(new Range(0.0, 1000.0));
        converter.setWorldVRange(new Range(0.0, 1000.0));
        AwsPanelImpl panel = new AwsPanelImpl();
        panel.setConverter(converter);
        AwsWidgetLayer layer = panel.addLayer("Lines");
        AwsPolylineImpl polyline = new AwsPolylineImpl();
        layer.addWidget(polyline);
        polyline.addPoint(100.0, 100.0);
        AwsVertex vertex = polyline.addPoint(500.0, 500.0);
        // With no marker, the move has to be made by the vertex itself rather than by a marker
        // widget.
        assertNull(vertex.getMarker());

        vertex.setLocation(80, 20);

        // A tolerance of one pixel allows for rounding in the trip from window to world and back,
        // where each pixel spans 10 world units.
        assertEquals(80, vertex.getWindowX(), 1);
        assertEquals(20, vertex.getWindowY(), 1);
    }
}
