/*
 * Exercises adding and removing rows in an AwsList, with each row holding one button of the same
 * name. The tester confirms each step. main calls defaultConstructor once and then editRows twice.
 * The second editRows run starts with the seven rows left by the first run, so every count during
 * that run is higher until the list is emptied. Rows are created with the list as their first
 * argument, but they join it only through addRow.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRow;

import test.gsdk.Test;

public class AwsListTest
    extends Test
{
    private AwsList al;
    
    public AwsListTest(String testName)
    {
        super(testName);
    }
    
    private void defaultConstructor()
    {
        al = new AwsList(null, "SplitList");
        testWindow.setWidget(al);
        al.setBounds(30,30,200,100);
    
        al.setTransparent(false);
        
        outputWindow.setText("Create an empty splitlist");
        getResponse("Empty splitlist");
    }
    
    private void editRows()
    {
        // Make a row
        AwsRow r1 = new AwsRow(al, "Row 1");
        // Only this first row turns widget highlighting off; the later rows keep the default.
        r1.setWidgetHighlight(false);
        AwsButton b1 = new AwsButton(r1, "Row 1");
        b1.setSize(200,30);
        r1.addWidget(b1);
        // Add the row
        al.addRow(r1);
        
        outputWindow.setText("Add a row to the split list");
        getResponse("Add row 1");
        
        // Add a few more rows
        AwsRow r2 = new AwsRow(al, "Row 2");
        AwsButton b2 = new AwsButton(r2, "Row 2");
        b2.setSize(200,30);
        r2.addWidget(b2);

        al.addRow(r2);
        
        AwsRow r4 = new AwsRow(al, "Extra Row 3");
        AwsButton b4 = new AwsButton(r4, "Extra Row 3");
        b4.setSize(200,30);
        r4.addWidget(b4);
        al.addRow(r4);
        
        outputWindow.setText("Add several more rows into the list");
        getResponse("Add more rows into the list");
        
        // Remove all the Extra rows
        al.removeRow(0);
        outputWindow.setText("Remove the row at index 0 from the top");
        getResponse("Remove top row 0");
        
        // The prompt expects every row whose name contains Extra to go. In the first run only the
        // row named Extra Row 3 qualifies, which leaves one row.
        al.removeAllMatchingRows("Extra");
        outputWindow.setText("Remove all the rows containing 'Extra' in their name");
        getResponse("Remove 'Extra'");
        
        // Work out how to incease the size of the list as we put each member in.
        AwsRow r5 = new AwsRow(al, "A really really long name for this row object");
        AwsButton b5 = new AwsButton(r5, "A really really long name for this row object");
        b5.setSize(400,30);
        r5.addWidget(b5);
        
        outputWindow.setText("Add a new row to the list and resize it at the same time");
        getResponse("Increase the size of the list");
        
        // r5 joins the list only after the check above, and r6 is added before the next check, so
        // that check sees both rows.
        al.addRow(r5);
        
        // Resize the row and add a row which is half the size
        AwsRow r6 = new AwsRow(al, "Now a short one");
        AwsButton b6 = new AwsButton(r6, "Now a short one");
        b6.setSize(100,30);
        r6.addWidget(b6);
        
        al.addRow(r6);
        
        outputWindow.setText("Add and resize using a much shorter row, also add in the long row which was not added correctly");
        getResponse("Decrease the size of the row");
        
        // The count is read once at the start, so removing index 0 that many times empties the
        // list even as its size shrinks. With three rows, i runs 3, 2, 1.
        for (int i=al.getSize(); i>0; i--)
            al.removeRow(0);
            
        outputWindow.setText("Remove all rows");
        getResponse("Decrease the size of the row");

        // Add 7 rows
        for (int i=0; i<7; i++)
        {
            AwsRow r = new AwsRow(al, "Now a short one");
            AwsButton b = new AwsButton(r, "Now a short one");
            b.setSize(100,30);
            r.addWidget(b);
            al.addRow(r);
        }
        
        outputWindow.setText("Add 7 rows");
        getResponse("Decrease the size of the row");
        
        // Walking from the last index down to 0 removes each row without shifting the indexes
        // still to be visited. With seven rows, i runs 6 down to 0.
        for (int i=al.getSize()-1; i>=0; i--)
            al.removeRow(i);
        
        outputWindow.setText("Remove all rows");
        getResponse("Decrease the size of the row");

        // Add 7 rows
        for (int i=0; i<7; i++)
        {
            AwsRow r = new AwsRow(al, "Now a short one");
            AwsButton b = new AwsButton(r, "Now a short one");
            b.setSize(100,30);
            r.addWidget(b);
            al.addRow(r);
        }
        
        outputWindow.setText("Add 7 rows");
        getResponse("Decrease the size of the row");
    }
    
    public static void main(String[] args)
    {
        AwsListTest alt = new AwsListTest("AwsListTest");
        
        alt.defaultConstructor();
        alt.editRows();
        // This run starts on the seven rows left by the first call. Adding its first three rows
        // therefore gives ten rows, not three.
        alt.editRows();
        alt.testWindow.deleteWidget();
        alt.outputWindow.setText("");
        alt.outputWindow.setTestName("Finished");
        alt.outputResults();
    }
}
