package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsSplitList;
import gsdk.aws.container.AwsRow;

import java.awt.Color;

import test.gsdk.Test;

/**
 * The AwsSplitListTest class provides a testing class to test the AwsSplitList 
 * Class
 *
 */
public class AwsSplitListTest extends Test {

    /**
     * The AwsSplitList widget being tested.
     */
    private AwsSplitList asl;

    /**
     * Creates an instance of the AwsSplitListTest class
     *
     * @param testName The name of the test
     */
    public AwsSplitListTest(String testName) {
        super(testName);
    }

    /**
     * Sets up an empty AwsSplitList
     *
     * Creates an empty AwsSplitList with no rows added.
     *
     */
    private void defaultConstructor() {
        // null is passed as the first argument; the list is shown through testWindow.setWidget
        // instead.
        asl = new AwsSplitList(null, "SplitList");
        testWindow.setWidget(asl);
        asl.setBounds(30, 30, 200, 100);
        asl.setTransparent(false);
        outputWindow.setText("Create an empty splitlist");
        getResponse("Empty splitlist");
    }

    /**
     * Tests the adding and removing functionality of AwsSplitList
     *
     * Adds and removes a number of new rows to the split list.
     *
     */
    private void editRows() {
        // Each row holds one 200 by 30 button, matching the 200-wide list, and the row is filled
        // before it is added.
        AwsRow r1 = new AwsRow(asl, "Row 1");
        AwsButton b1 = new AwsButton(r1, "Row 1");
        b1.setSize(200, 30);
        b1.setBackground(Color.lightGray);
        r1.addWidget(b1);
        asl.setForeground(Color.black);
        asl.addRow(r1);
        outputWindow.setText("Add a row to the split list");
        getResponse("Add row 1");
        AwsRow r5 = new AwsRow(asl, "Bottom Row 1");
        AwsButton b5 = new AwsButton(r5, "Bottom Row 1");
        b5.setSize(200, 30);
        b5.setBackground(Color.lightGray);
        r5.addWidget(b5);
        asl.addBottomRow(r5);
        outputWindow.setText("Add a row into the bottom of the list");
        getResponse("Add Bottom row");
        AwsRow r2 = new AwsRow(asl, "Row 2");
        AwsButton b2 = new AwsButton(r2, "Row 2");
        b2.setSize(200, 30);
        b2.setBackground(Color.lightGray);
        r2.addWidget(b2);
        asl.addRow(r2);
        // Top and bottom rows are added alternately, so after this block there are three top rows
        // and three bottom rows.
        AwsRow r3 = new AwsRow(asl, "Bottom Row 2");
        AwsButton b3 = new AwsButton(r3, "Bottom Row 2");
        b3.setSize(200, 30);
        b3.setBackground(Color.lightGray);
        r3.addWidget(b3);
        asl.addBottomRow(r3);
        AwsRow r4 = new AwsRow(asl, "Row 3");
        AwsButton b4 = new AwsButton(r4, "Row 3");
        b4.setSize(200, 30);
        b4.setBackground(Color.lightGray);
        r4.addWidget(b4);
        asl.addRow(r4);
        AwsRow r6 = new AwsRow(asl, "Bottom Row 3");
        AwsButton b6 = new AwsButton(r6, "Bottom Row 3");
        b6.setSize(200, 30);
        b6.setBackground(Color.lightGray);
        r6.addWidget(b6);
        asl.addBottomRow(r6);
        outputWindow.setText("Add several more rows into the list");
        getResponse("Add more rows into the list");
        // Top and bottom rows are removed by separate methods, each taking an index within its own
        // group.
        asl.removeTopRow(0);
        outputWindow.setText("Remove the row at index 0 from the top");
        getResponse("Remove top row 0");
        asl.removeBottomRow(1);
        outputWindow.setText("Remove the bottom row at index 1");
        getResponse("Remove bottom row 1");
        // Only the bottom rows carry 'Bottom' in their names, so by the prompt's rule just the top
        // rows should remain.
        asl.removeAllMatchingRows("Bottom");
        outputWindow.setText("Remove all the rows containing 'Bottom' in their name");
        getResponse("Remove 'Bottom'");
    }
    
    /**
     * Runs the test against AwsSplitList
     * 
     * @param args The Command Line Arguments
     */
    public static void main (String[] args) {
        AwsSplitListTest aslt = new AwsSplitListTest("AwsSplitListTest");
        aslt.defaultConstructor();
        aslt.editRows();
        aslt.testWindow.deleteWidget();
        aslt.outputWindow.setText("");
        aslt.outputWindow.setTestName("Finished");
        aslt.outputResults();
    }
}
