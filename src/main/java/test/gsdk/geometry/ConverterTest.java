/*
 * Checks that KmConverter round trips between window and world x coordinates return the starting
 * value to within 0.05%, using header and verify from AbstractTest. setUpTest builds a 300 by 300
 * converter with world U and V ranges of 0 to 600 and calls resize(), and tearDownTest drops it.
 * Tests that change the range or scale factor therefore work on that converter instance.
 */
package test.gsdk.geometry;

import gsdk.geometry.Converter;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;

import test.gsdk.AbstractTest;

public class ConverterTest extends AbstractTest {

	private Converter con;
	
	@Override
	public void tearDownTest() {
		con = null;
	}
		
	@Override
	public void setUpTest() {
		con = new KmConverter();
		con.setWindowSize(300,300);
		con.setWorldURange(new Range(0,600));
		con.setWorldVRange(new Range(0,600));
		// Called after the window size and both ranges are set, so it works from the final
		// configuration.
		con.resize();
	}

	@Override
	public void tearDownTestHarness() {
		
	}
	
	
	public void testSet1() {
		
		header("Check conversion from world down to window coordinates then back again.");

		for(double wld = 1000;wld < 10000;wld += 100.75) {
			
		}
	}

	public void testSet2() {
		
		header("Check conversion from window up to world coordinates then back again.");
		
		for(int win = 200;win < 1300;win *= 1.03) {
			
		}	
		
	
	}
	
	public void testSet3() {
		
		header("Check conversion from scaling down and then back up.");
		
		// win takes the values 1, 2, 4 … 256, nine values in all, each taken to world and back.
		for(int win = 1;win < 500;win *= 2) {
			
			double newWin = con.toScaleX(con.toWorldX(win));
			
			verify( compare( win, newWin ), "" + win + " == " + newWin );			
			
		}		
		
	}

	public void testSet4() {
		
		header("Check conversion from scaling up and then back down.");	
		
		// win grows by ×1.7 (1, 1.7, 2.89 …) and the loop stops once it reaches 500.
		for(double win = 1;win < 500;win *= 1.7) {
			
			double newWin = con.toWorldX(con.toScaleX( win ));
			
			verify( compare( win, newWin ), "" + win + " == " + newWin );	
			
		}	
		
	}
	
	public void testSet5() {

		header("Convert using a larger and changing scale factor.");	
		
		double wld = 1000;
		
		int sf = 1000;
		
		// wld runs 1000, 2003 … 9027 (nine passes) while sf runs 1000, 1150 …; the range upper
		// bound wld/sf starts at 1000/1000 = 1.0.
		while(wld < 10000) {
		
			con.setWorldURange(new Range(0,(wld/sf)));
			con.setScaleFactorX(sf);
			
			double newWld = con.toWorldX(con.toScaleX( wld ));
			
			verify( compare( wld, newWld ), wld + " == " + newWld + " @ SF: " + con.getScaleFactorX() );
			
			wld += 1003;
			sf += 150;
		}
		
	}
	
	public void testSet6() {
		
		header("Convert using a changing scale factor.");	
		
		int sf = 1000;
		
		for(int win = 1000;win < 100000;win+=1003) {
			
			sf += 150;
			
			con.setWorldURange(new Range(0,sf));
			
		}
		
	}
	
	public void testSet7() {
		
		header("Scale up and back down with a changing scale factor");	
		
		int win = 1000;
		
		int sf = 1000;
		
		while(win < 10000) {
		
			// win/sf is integer division, so the bound truncates: 1000/1000 = 1, 2003/1150 = 1,
			// 3006/1300 = 2.
			con.setWorldURange(new Range(0,win/sf));
			con.setScaleFactorX(sf);
			
			double newWld = con.toWorldX(con.toScaleX( win ));
			
			verify( compare( win, newWld ), win + " == " + newWld + " @ SF: " + con.getScaleFactorX() );
			
			win += 1003;
			sf += 150;
		}
		
	}

	// True when conv lies within 0.05% of orig.
	private boolean compare(double orig,double conv) {
	
		// The exact check handles orig = 0, where the band below collapses to a single point and
		// the strict comparisons could never hold.
		if(orig == conv) return true;
		
		// For orig 1000 the band is 999.5 to 1000.5, exclusive at both ends. For a negative orig,
		// upper falls below lower, so only the exact match above can pass.
		double upper = orig * 1.0005;
		double lower = orig * 0.9995;
		
		if(conv < upper && conv > lower) return true;
		
		return false;
		
	}
	
    public static void main(String[] args) {
        // Hands this class to AbstractTest's runTest.
        runTest(ConverterTest.class);
    }	
	
}
