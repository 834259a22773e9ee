package gsdk.map;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.DebugGraphics;

import junit.framework.TestCase;

public class SphericalGridImplTest extends TestCase
{
    private final int[] labelAt = new int[2];

    private Graphics recordingGraphics()
    {
        Graphics g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics();
        return new DebugGraphics(g) {
            public void drawString(String label, int x, int y) {
                labelAt[0] = x;
                labelAt[1] = y;
            }
        };
    }

    /**
     * A grid segment from (100,30) to (120,-10) crosses the top edge at x 115, where its
     * longitude label goes (2 pixels to the right).
     */
    public void testLongitudeLabelAtTopEdgeCrossing()
    {
        new SphericalGridImpl().checkDrawLongValue(5, 100, 30, 120, -10, recordingGraphics());
        assertEquals(117, labelAt[0]);
        assertEquals(15, labelAt[1]);
    }

    /**
     * A grid segment from (-10,100) to (30,140) crosses the left edge at y 110, where its
     * latitude label goes.
     */
    public void testLatitudeLabelAtLeftEdgeCrossing()
    {
        new SphericalGridImpl().checkDrawLatValue(52, -10, 100, 30, 140, recordingGraphics());
        assertEquals(15, labelAt[0]);
        assertEquals(110, labelAt[1]);
    }
}
