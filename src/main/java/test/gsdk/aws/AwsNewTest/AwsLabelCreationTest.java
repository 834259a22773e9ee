/*
 * Builds one AwsLabel with black text on light grey in a 12-point Courier font and fills it with
 * buttons in three rows: two, then three, then two, split by addRowBreak calls. makeButton reads
 * the font field f, so construction sets f before the first makeButton call. Without that, each
 * button would get the field's unset null value instead of the label's font.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;

import java.awt.Color;
import java.awt.Font;

import test.gsdk.Test;

public class AwsLabelCreationTest
    extends Test
{
    private AwsLabel label;
    private Font f;

    /** Creates a new instance of AwsLabelCreationTest */
    public AwsLabelCreationTest(String testName)
    {
        super(testName);
    }
    
    public void construction()
    {
        label = new AwsLabel();
        label.setForeground(Color.black);
        label.setActiveColour(Color.lightGray);
        label.setHighlightColour(Color.lightGray);
        label.setBackground(Color.lightGray);
        f = new Font("Courier", Font.PLAIN, 12);
        label.setFont(f);
        testWindow.setWidget(label);
        
        AwsButton callsign = makeButton("ACA1999");
        label.addField(callsign);
        
        AwsButton sector = makeButton("SHANWICK");
        label.addField(sector);
        
        // Ends the first row after the callsign and sector buttons, so the next three buttons form
        // the second row.
        label.addRowBreak();
        
        AwsButton fl = makeButton("350");
        label.addField(fl);
        
        AwsButton cfl = makeButton("360");
        label.addField(cfl);
        
        AwsButton spd = makeButton("48");
        label.addField(spd);
        
        label.addRowBreak();
        
        // Add another button
        AwsButton ahdg = makeButton("ahdg");
        label.addField(ahdg);
        
        // Add another button
        AwsButton asp = makeButton("asp");
        label.addField(asp);
        
        getResponse("Creation");
    }
    
    /**
     * Gives every field button the same styling: light grey background, black text and the font
     * held in f.
     */
    private AwsButton makeButton(String label)
    {
        AwsButton button = new AwsButton();
        button.setBackground(Color.LIGHT_GRAY);
        button.setLabel(label);
        button.setForeground(Color.black);
        button.setFont(f);
        return button;
    }
    
    
    public static void main(String[] args)
    {
        AwsLabelCreationTest lct = new AwsLabelCreationTest("Label Creation Test");
        lct.construction();
        lct.outputResults();
    }
}
