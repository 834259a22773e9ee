/*
 * Shows an AwsScaleRuler in the test window, prints sample conversions made by the panel's
 * Converter, then steps the ruler through scale, length and orientation changes, calling
 * getResponse with a label after each step. main must install a KmConverter on the panel before
 * calling defaultConstructor, because defaultConstructor reads the converter back from the panel.
 * modifyScale must run after defaultConstructor, since it works on the ruler that
 * defaultConstructor stores in asr.
 */
package test.gsdk.geometry;

import gsdk.aws.AwsScaleRuler;
import gsdk.geometry.Converter;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;

import test.gsdk.Test;

public class ConverterCompareTest extends Test {

    /**
     * Stays null until defaultConstructor runs; modifyScale relies on it being set.
     */
    private AwsScaleRuler asr;
    
    public ConverterCompareTest(String testName) {
        super(testName);
    }
    
    /**
     * <b>defaultConstructor<b> - creates a default scale ruler and displays 
     * conversions made by the panel's converter.
     */
    
    private void defaultConstructor() {
        
        asr = new AwsScaleRuler();
        asr.setOrientation(1);
        testWindow.setWidget(asr);
        
        outputWindow.setText("Create a default AwsScaleRuler");
        getResponse("Default constructor");
        
        // Reads the converter that main set on the panel before this method was called.
        Converter con = testWindow.getPanel().getConverter();
        
        getResponse("Calculate world.");
        
        getResponse("Calculate window.");
        
        outputWindow.setText("World scale values:");
        
        // Window x values are converted to world x; the results depend on the world range and
        // centre that main configured.
        outputWindow.appendText("\n 400  : " + con.toWorldX(400));
        outputWindow.appendText("\n 1000 : " + con.toWorldX(1000));
        outputWindow.appendText("\n 659  : " + con.toWorldX(659));

        getResponse("To world scale.");
        
        outputWindow.setText("Window scale values:");
        
        // World x values are converted back to window scale, the reverse of the block above.
        outputWindow.appendText("\n1300.56 : " + con.toScaleX(1300.56));
        outputWindow.appendText("\n 701.1  : " + con.toScaleX(701.1));
        outputWindow.appendText("\n523.891 : " + con.toScaleX(523.891));

        getResponse("To window scale.");
    }
    
    /**
     * <b>modifyScale<b> - changes the scale, length and orientation of 
     * the ruler.
     */
    
    private void modifyScale() {
        
        // Each call passes a scale value with a label: 0.0005, then 1.0 and 20.0.
        asr.setScale(0.0005,"Small Scale");
        outputWindow.setText("Set the scale ruler to a very small scale");
        getResponse("Set small scale");
        
        asr.setScale(1.0,"Bigger Scale");
        outputWindow.setText("Set the scale ruler to a slightly larger value");
        getResponse("Set bigger scale");

        asr.setScale(20.0,"Bigger Scale");
        outputWindow.setText("Set the scale ruler to a bigger value");
        getResponse("Set bigger scale");

        asr.setRulerLength(250);
        outputWindow.setText("Increase the ruler length");
        getResponse("Set larger ruler");

        asr.setOrientation(1);
        outputWindow.setText("Set the ruler to a vertical orientation");
        getResponse("Vertical Ruler");

        asr.setOrientation(0);
        outputWindow.setText("Return the ruler to a horizontal orientation");
        getResponse("Horizontal Ruler");

    }

    public static void main(String args[]) {

        
        ConverterCompareTest asrt = new ConverterCompareTest("Scale ruler test");

        Converter converter = new KmConverter();
        
        // Window size is taken from the panel's width and height at this moment, so conversions
        // match the panel as laid out when main runs.
        converter.setWindowSize(asrt.testWindow.getPanel().getWidth(),asrt.testWindow.getPanel().getHeight());
        converter.setWorldRange(new Range(0,100));
        converter.setWorldMapCentre(500,50);
        
        asrt.testWindow.getPanel().setConverter(converter);
        // Links both ways: the panel holds the converter and the converter holds the panel as its
        // component.
        converter.setComponent(asrt.testWindow.getPanel());
        
        asrt.defaultConstructor();
        asrt.modifyScale();

    }
}
