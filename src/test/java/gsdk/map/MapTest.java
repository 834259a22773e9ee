package gsdk.map;

import gsdk.geometry.Gnomic;

import java.io.File;
import java.io.FileWriter;

import junit.framework.TestCase;

public class MapTest extends TestCase
{
    /**
     * A map file that sets its coordinate origin before its features is read like any other.
     */
    public void testMapWithOriginDirectiveIsRead() throws Exception
    {
        File file = File.createTempFile("origin", ".map");
        file.deleteOnExit();
        FileWriter out = new FileWriter(file);
        out.write("ORIGIN 52.0 0.0\n");
        out.write("COASTLINE \"Shore\" LINEAR 51.0 -1.0 51.5 -0.5 52.0 0.0 END\n");
        out.close();

        Map map = new Map("test", new Gnomic(3439.5, 0.0, 52.0, 0.0));
        assertTrue(map.read(file.toURI().toURL()));
        assertNotNull(map.getCoordinateOrigin());
        assertNotNull(map.getBounds());
    }
}
