/*
 * Steps one AwsMarker through sizes, shapes, borders and shadows, and the tester confirms each
 * view. main builds a single marker and passes it to both methods, so modifyMarker continues from
 * the size and placement that defaultConstructor gave it. The rectangle, diamond and triangle
 * shapes are each shown first with a shadow and no border, then with a border and no shadow. The
 * default shape gets only the bordered view, after two resizes.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsMarker;
import gsdk.aws.shape.AwsDiamond;
import gsdk.aws.shape.AwsRectangle;
import gsdk.aws.shape.AwsTriangle;

import test.gsdk.Test;

public class AwsMarkerTest
    extends Test
{
    /** Creates a new instance of AwsMarkerTest */
    public AwsMarkerTest(String testWindow)
    {
        super(testWindow);
    }
    
    private void defaultConstructor(AwsMarker marker)
    {
        AwsMarker m = marker;
        // The 10 by 10 size comes after the 30 by 30 given by setBounds, so it is the last size
        // applied before the marker is shown.
        m.setBounds(100, 100, 30, 30);
        m.setSize(10,10);
        testWindow.setWidget(m);
        
        outputWindow.setText("Create a default AwsMarker");
        getResponse("Default Constructor");
    }
    
    private void modifyMarker(AwsMarker marker)
    {
        AwsMarker m = marker;
        m.setSize(60,80);
        outputWindow.setText("Change the size of the marker using setSize()");
        getResponse("Change size and shape");
        
        m.setSize(40,40);
        outputWindow.setText("Return the marker to a smaller size using setRadius().");
        getResponse("Reduce size");
        
        m.setShadow(false);
        m.setBorder(true);
        outputWindow.setText("Set border");
        getResponse("Set border");
        
        // Each shape change first switches the border off and the shadow back on, so every new
        // shape first appears shadowed and without a border.
        m.setBorder(false);
        m.setShadow(true);
        m.setShape(new AwsRectangle());
        outputWindow.setText("Change the style of the marker to a square");
        getResponse("Change style to square");
        
        m.setShadow(false);
        m.setBorder(true);
        outputWindow.setText("Set border");
        getResponse("Set border");
        
        m.setBorder(false);
        m.setShadow(true);
        m.setShape(new AwsDiamond());
        outputWindow.setText("Change the style of the marker to a diamond");
        getResponse("Change the style to a diamond");
        
        m.setShadow(false);
        m.setBorder(true);
        outputWindow.setText("Set border");
        getResponse("Set border");
        
        m.setBorder(false);
        m.setShadow(true);
        m.setShape(new AwsTriangle());
        outputWindow.setText("Change the style of the marker to a triangle");
        getResponse("Change to triangle");
        
        m.setShadow(false);
        m.setBorder(true);
        outputWindow.setText("Set border");
        getResponse("Set border");
    }
    
    public static void main(String[] args)
    {
        AwsMarkerTest amt = new AwsMarkerTest("AwsMarker Test");
        
        AwsMarker marker = new AwsMarker();
        amt.defaultConstructor(marker);
        amt.modifyMarker(marker);
        amt.testWindow.deleteWidget();
        amt.outputWindow.setText("");
        amt.outputWindow.setTestName("Finished");
        amt.outputResults();
    }
}
