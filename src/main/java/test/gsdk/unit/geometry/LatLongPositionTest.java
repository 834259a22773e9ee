/*
 * Checks conversion between decimal degrees and degrees:minutes:seconds text with a hemisphere
 * letter, in both directions, plus a compact form and reading positions one by one from a
 * tokenized data file. Negative latitude maps to S and negative longitude to W. Every test but the
 * file test builds its own position.
 */
package test.gsdk.unit.geometry;

import gsdk.geometry.LatLongPosition;
import gsdk.utilities.StreamIO;

import java.io.StreamTokenizer;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

/**
 * 
 * Will test the reading in and printing out of LatLongPositions
 *
 */
public class LatLongPositionTest extends TestCase
	{

    public static void main(String args[]){
        TestRunner.run(LatLongPositionTest.class);
    }

    /**
     * Allowed gap between expected and actual degrees, about a twenty-eighth of an arc second.
     */
    private double tolerance = 0.00001;

    public void testFormattingNorthWest ()
    	{
			// 0.3333… degrees is 20 minutes exactly; -3.99999 degrees is 3:59:59.964, which rounds
			// to the tenth of a second and carries up to 4:00:00.0W.
			LatLongPosition ll = new LatLongPosition(52.33333333333333,-3.99999);
			assertEquals(ll.getLatitudeStr(),"52:20:00.0N"); 
    		assertEquals(ll.getLongitudeStr(),"4:00:00.0W");
    		
			ll = new LatLongPosition(52.386666667,-3.99999);
			assertEquals(ll.getLatitudeStr(),"52:23:12.1N");
    		assertEquals(ll.getLongitudeStr(),"4:00:00.0W");
    	}

	public void testAdditionSouthWest ()
		{
			LatLongPosition ll = new LatLongPosition(-52.33333333333333,-3.99999);
			assertEquals(ll.getLatitudeStr(),"52:20:00.0S");
			assertEquals(ll.getLongitudeStr(),"4:00:00.0W");
		}
	
	public void testLatitudeStringInput()
		{
			LatLongPosition ll = new LatLongPosition();
			
			ll.setLatitude("52:20:00:S");
			assertEquals(ll.getLatitude(),-52.33333333333333,tolerance);
			
			ll.setLatitude("52:20:00.1:S");
			assertEquals(ll.getLatitude(),-52.33333333333333,tolerance);
		}
	
	public void testLongitudeStringInput()
		{
			LatLongPosition ll = new LatLongPosition();
		
			ll.setLongitude("04:00:00:W");
			// The expected -3.999999 differs from -4 by 1e-6, inside the tolerance.
			assertEquals(ll.getLongitude(),-3.999999,tolerance);
			
			ll.setLongitude("04:21:14:W");
				// 4 + 21/60 + 14/3600 = 4 + 0.35 + 0.0038889 = 4.3538889 degrees, negated for W.
				assertEquals(ll.getLongitude(),-4.3538889,tolerance);
						
			ll.setLongitude("04:00:00.66:W");
				assertEquals(ll.getLongitude(),-3.999999,tolerance);
		}
	
	public void testAbbreivatedFormats()
		{
			LatLongPosition ll = new LatLongPosition(-52.33333333333333,-3.99999);
			
			// Compact form keeps only degrees and minutes, latitude as two digits and longitude as
			// three, so 3.99999 W becomes 00400W.
			assertEquals(ll.toAbbreviatedString(),"5220S00400W");
		}
	
	public void testInputOutput ()
		{
			
			StreamTokenizer st = 
				StreamIO.OpenStreamTokenizer
					("test/gsdk/unit/geometry/latlong.dat");
					
			// The file test cannot go on without a tokenizer, so a null one fails here.
			assertNotNull(st);
			
			LatLongPosition readll = new LatLongPosition ();
			
			// Each read consumes the next position from the same tokenizer, so the six checks
			// depend on the order of records in the file.
			readll.read(st);
			assertEquals(readll.toString(),"45:34:03.4N 58:19:12.0W");
			readll.read(st);
			assertEquals(readll.toString(),"45:32:06.7N 58:19:12.0W");
			readll.read(st);
			assertEquals(readll.toString(),"45:32:05.5N 58:19:12.0W");
			readll.read(st);
			assertEquals(readll.toString(),"45:34:03.4S 58:19:12.0E");
			readll.read(st);
			assertEquals(readll.toString(),"45:32:06.7S 58:46:19.2E");
			readll.read(st);
			assertEquals(readll.toString(),"45:32:05.5S 58:46:03.4E");
		}
	}
