package gsdk.utilities;

import java.io.File;

import junit.framework.TestCase;

public class ExtensionFileFilterTest extends TestCase
{
    /**
     * As the converters' choosers use it: directories stay visible, the extension matches in any
     * case, other files are hidden.
     */
    public void testAcceptsDirectoriesAndAddedExtensions()
    {
        ExtensionFileFilter filter = new ExtensionFileFilter("*.xml");
        filter.addExtension("xml");
        assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
        assertTrue(filter.accept(new File("flights.XML")));
        assertFalse(filter.accept(new File("flights.xml.bak")));
        assertFalse(filter.accept(new File("xml")));
        assertEquals("*.xml", filter.getDescription());
    }
}
