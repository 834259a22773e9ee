package test.gsdk.geometry;

import gsdk.geometry.Lambert;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;

import junit.framework.TestCase;

/**
 * The table of REMOK to GORID bearings printed for each projection origin.
 */
public class LambertTestTest extends TestCase
{
    /**
     * Each cell holds the bearing under a projection whose origin is the cell's own row latitude
     * and column longitude.
     */
    public void testCellsUseTheirOwnOrigin()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(bytes, true));
        try
        {
            LambertTest.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }

        String[] lines = bytes.toString().trim().split("\r?\n");
        assertEquals(9, lines.length);
        // Row 10 is the first row under the heading; column -30 is its first cell.
        String[] firstRow = lines[1].trim().split("\\s+");
        assertEquals("010.00:", firstRow[0]);
        assertEquals(bearing(10, -30), firstRow[1]);
        // Row 60, column 0.
        String[] sixtiethRow = lines[6].trim().split("\\s+");
        assertEquals("060.00:", sixtiethRow[0]);
        assertEquals(bearing(60, 0), sixtiethRow[4]);
    }

    private static String bearing(double originLat, double originLong)
    {
        Projector projector = new Lambert(6.37e6, 0, originLat, originLong);
        Point2D remok = projector.toProjection(new LatLongPosition(54.228445, 8.313876));
        Point2D gorid = projector.toProjection(new LatLongPosition(54.902778, 6.657778));
        double angle = Math.atan2(remok.y - gorid.y, remok.x - gorid.x);
        return new DecimalFormat("000.00").format(90.0 - Math.toDegrees(angle));
    }
}
