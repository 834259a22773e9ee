package gsdk.geometry.converter;

import gsdk.geometry.Range;
import junit.framework.TestCase;

/**
 * World ranges of a kilometre converter that do not start at zero.
 */
public class KmConverterTest extends TestCase
{
    /**
     * A range fits the window whatever its first coordinate: 360 units below and above zero, or
     * 600 units starting at 600, fill the 300 and 800 pixels of the window.
     */
    public void testRangeNotStartingAtZeroFillsWindow()
    {
        KmConverter converter = new KmConverter();
        converter.setWindowSize(800, 300);

        converter.setWorldVRange(new Range(-60.0, 300.0));
        converter.setWorldURange(new Range(600.0, 1200.0));

        assertEquals(300.0 / 360.0, converter.getScaleFactorY(), 1e-9);
        assertEquals(800.0 / 600.0, converter.getScaleFactorX(), 1e-9);
    }
}
