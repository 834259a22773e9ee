/*
 * Places one AwsTextField on the test panel after installing a coordinate converter, then calls
 * getResult once and reports success.
 */
package test.gsdk.aws;

import gsdk.aws.AwsTextField;
import gsdk.geometry.Converter;
import gsdk.geometry.Range;
import gsdk.geometry.converter.BasicConverter;

import java.awt.Color;
import java.awt.Font;

public class AwsTextFieldTest
    extends AwsTest
{
    public AwsTextFieldTest()
    {
        super("AwsTimeLine Test");
    }
    
    
    public boolean runTests()
    {
        int height = testPanel.getHeight();
        int width  = 100;

        // The converter covers a 100-pixel-wide window at the panel's height, with world U from
        // 0.0 to 1.0 and V from -60.0 to 300.0; it is set on testPanel before the field is added.
        Converter converter = new BasicConverter();
        converter.setWindowSize(width,height);
        converter.setWorldURange(new Range(0.0,1.0));
        converter.setWorldVRange(new Range(-60.0,300.0));
        

        AwsTextField text = new AwsTextField();
        text.setLocation(10, 10);
        text.setSize(100,20);
        text.setLabel("");
        text.setFont(new Font("Ariel",Font.BOLD,12));
        text.setForeground(Color.black);
        text.setBackground(Color.lightGray);
        // The active and highlight colours are darker and brighter variants of the light grey
        // background.
        text.setActiveColour(Color.lightGray.darker());
        text.setHighlightColour(Color.lightGray.brighter());
        
        testWindow.setForeground(Color.white);
        
        
        testPanel.setConverter(converter);
        testPanel.addWidget(text);
        testWindow.setText("Add a new text field to the panel...");
        testWindow.getResult();
        
        return true;
    }
    
    public static void main(String args[])
    {
        AwsTextFieldTest test1;
        
        test1 = new AwsTextFieldTest();
        test1.finishTests(test1.runTests());
    }
    
}
