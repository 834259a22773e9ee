/*
 * Times 100,000,000 paired calls to ConverterImpl.WorldX and WorldY, then an empty loop of the
 * same length, and prints the elapsed milliseconds for each. Times are taken as the difference of
 * two Date.getTime() values. Constructing the class configures the converters and runs the timing
 * at once, so main only creates an instance.
 */
package test.gsdk.geometry;

import gsdk.geometry.Converter;
import gsdk.geometry.ConverterImpl;
import gsdk.geometry.Range;
import gsdk.geometry.converter.BasicConverter;

import java.util.Date;

public class ConverterEfficiencyTest {

    private Converter newCon;
    private ConverterImpl con;
    
    public ConverterEfficiencyTest() {
        
        newCon = new BasicConverter();
        newCon.setWindowSize(1000,800);
        newCon.setWorldMapCentre(0,0);
        newCon.setDefaultWorldMapCentre(0,0);
        
        Range r = new Range(0,100000);
        
        newCon.setWorldRange(r);
        
        con = new ConverterImpl(1000,800,0,0,100000,0);

        // The timing runs inside the constructor, so the object is not returned until both loops
        // finish.
        test();
    }

    /**
     * <b>test<b> - Times the original converter and the new conversion loop.
     */

    public void test() {
        
        Date timer;
        Date stop;
        
        int time;
        
        //Test with the working converter.
        timer = new Date();
        
        // Return values are discarded; the loop index serves as both the x input and the y input.
        for(int x = 0;x < 100000000;x++) {
            
            con.WorldX(x);
            con.WorldY(x);
            
        }
        
        stop = new Date();
        
        // Date.getTime() is in milliseconds, and the difference is narrowed to int.
        time = (int)(stop.getTime() - timer.getTime());
        
        System.out.println("Original Conversions Completed.");
        System.out.println("Time taken: " + time);

        timer = null;
        stop = null;
        
        timer = new Date();
        
        // An empty loop of the same count gives a figure for loop overhead alone.
        for(int x = 0;x < 100000000;x++) {
            
        }
        
        stop = new Date();
        
        time = (int)(stop.getTime() - timer.getTime());
        
        System.out.println("New Conversions Completed.");
        System.out.println("Time taken: " + time);
        
    }
  
    public static void main(String[] args) {
        
        new ConverterEfficiencyTest();
    }
    
}
