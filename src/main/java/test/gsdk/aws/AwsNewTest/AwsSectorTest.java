/*
 * Places an AwsSector in an AwsFrame and changes its angles, radius and active state one at a time
 * for manual checking. main builds a 400 by 400 light grey frame and installs a BasicConverter on
 * the test window's panel. It then runs defaultConstructor before modifySector, because
 * modifySector uses the sector that defaultConstructor creates.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;
import gsdk.aws.AwsSector;
import gsdk.geometry.Converter;
import gsdk.geometry.converter.BasicConverter;

import java.awt.Color;

import test.gsdk.Test;

public class AwsSectorTest extends Test {
    
    private AwsFrame frame;
    private AwsSector sector;
    
    public AwsSectorTest(String testName) {
        super(testName);
    }
    
    private void defaultConstructor() {
        // The parent is the frame's pane, so main must have set frame already.
        sector = new AwsSector(frame.getPane(), "sector");
        sector.setBounds(60, 60, 200, 200);
        frame.addWidget(sector);
        outputWindow.setText("Create a default AwsSector object");
        getResponse("Default Constructor");
    }
    
    private void modifySector() {
        sector.setBoresightAngle(180);
        outputWindow.setText("Set boresight angle to 180");
        getResponse("Set boresight angle");
        sector.setBoresightAngle(300);
        outputWindow.setText("Set boresight angle to 300");
        getResponse("Set boresight angle");
        sector.setRadius(100);
        outputWindow.setText("Set the radius to 70");
        getResponse("Increase radius");
        sector.setRadius(20);
        outputWindow.setText("Set the radius to 20");
        getResponse("Decrease Radius");
        // The semi-width goes from 50 to 170 after the radius has been reduced to 20, so both
        // changes appear on the small sector.
        sector.setSemiWidthAngle(50);
        outputWindow.setText("Set the semi width angle to 50");
        getResponse("Set semi width angle");
        sector.setSemiWidthAngle(170);
        outputWindow.setText("Increase the semi width angel to 170");
        getResponse("Set semi width angle");
        sector.setActive(true);
        outputWindow.setText("Set the sector active");
        getResponse("Active sector");
        // The minimum angle is set while the sector is active; making it inactive is the last
        // step.
        sector.setMinAngle(250);
        outputWindow.setText("Sets the minimum angle allowed");
        getResponse("Set minimum angle");
        sector.setActive(false);
        outputWindow.setText("Set the sector inactive");
        getResponse("Inactive sector");
    }
    
    
    public static void main (String args []) {
        AwsSectorTest ast = new AwsSectorTest("AwsSector Test");
        ast.frame = new AwsFrame();
        ast.testWindow.setWidget(ast.frame);
        ast.frame.setSize(400, 400);
        ast.frame.setBackground(Color.lightGray);
        ast.frame.resize();
        // The converter goes onto the test window's panel before the sector is created.
        Converter converter = new BasicConverter();
        ast.testWindow.getPanel().setConverter(converter);
        ast.defaultConstructor();
        ast.modifySector();
        ast.testWindow.deleteWidget();
        ast.outputWindow.setText("");
        ast.outputWindow.setTestName("Finished");
        ast.outputResults();
    }
}
