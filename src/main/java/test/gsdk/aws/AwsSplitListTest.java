/*
 * Walks an AwsSplitList through adding, removing and re-adding rows, calling testWindow.getResult
 * after each change so the panel can be checked step by step. runTests builds ten single-button
 * rows up front and feeds them into the top and bottom lists in two stages through the same
 * iterators. It then removes rows by exact name and by substring and finally adds two new rows.
 */
package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsSplitList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.widget.AwsWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AwsSplitListTest
    extends AwsTest
{
    /**
     * Each list gets five AwsRow objects at the start of runTests; the lists are raw, so elements
     * are cast back to AwsRow when read.
     */
    List topRows    = new ArrayList();
    List bottomRows = new ArrayList();
    
    public AwsSplitListTest()
    {
        super("AwsSplitList Test");
    }
    
    
    public boolean runTests()
    {
        int height = 100;
        int width  = 200;
        int xPosition = 20;
        int yPosition = 20;
        int buttonHeight = 15;
        
        // Created with a null parent and attached directly to testPanel, then given bounds at
        // 20,20 with size 200 by 100.
        AwsSplitList splitList = new AwsSplitList(null,"splitlist");
        
        testPanel.addWidget(splitList);
        splitList.setBounds(xPosition,yPosition,width,height);
        splitList.setTransparent(false);
       
        // Create a bunch of top rows
        for (int i = 0; i < 5; i++)
        {
            // Rows are only created here, not yet added; for i = 2 the name is "TOP ROW ELEMENT
            // 2", the exact name removed later.
            topRows.add(createRow(splitList, "TOP ROW ELEMENT "+i, width, buttonHeight));
        }     
        
        // Create a bunch of bottom rows
        for (int i = 0; i < 5; i++)
        {
            bottomRows.add(createRow(splitList, "BOTTOM ROW ELEMENT "+i, width, buttonHeight));
        }
        
        testWindow.setText("Created empty split list...");
        testWindow.getResult();
        
        // Add a row to each list
        Iterator it = topRows.iterator();
        // This next() consumes the first element, so the while loop below adds only elements 1 to
        // 4; it needs the list to hold at least one row.
        splitList.addTopRow((AwsRow)it.next());
        testWindow.setText("Adding row to top list...");
        testWindow.getResult();
        
        Iterator itb = bottomRows.iterator();
        splitList.addBottomRow((AwsRow)itb.next());
        testWindow.setText("Adding row to bottom list...");
        testWindow.getResult();
        
        // Add the remaining rows
        while (it.hasNext())
        {
            splitList.addTopRow((AwsRow)it.next());
        }
        testWindow.setText("Adding more rows to top list...");
        testWindow.getResult();
        

        while (itb.hasNext())
        {
            splitList.addBottomRow((AwsRow)itb.next());

        }
        testWindow.setText("Adding more rows to bottom list...");
        testWindow.getResult();
        
        // Remove rows by name
        splitList.removeTopRow("TOP ROW ELEMENT 2");
        testWindow.setText("Removing element 2 from the top list...");
        testWindow.getResult();

        splitList.removeBottomRow("BOTTOM ROW ELEMENT 3");
        testWindow.setText("Removing element 3 from the bottom list...");
        testWindow.getResult();

        // Remove all rows matching "ROW"
        splitList.removeAllMatchingRows("ROW");
        testWindow.setText("Removing all elements found with \'row\' as a substring...");
        testWindow.getResult();
        
        // Add a new row to each list
        splitList.addTopRow(createRow(splitList, "NEW TOP ROW ELEMENT", width, buttonHeight));
        splitList.addBottomRow(createRow(splitList, "NEW BOTTOM ROW ELEMENT", width, buttonHeight));
        testWindow.setText("Add a new row to the top and bottom lists...");
        testWindow.getResult();
        
        // Returns true unconditionally, so finishTests always reports success here.
        return true;
    }
    
    /**
     * Builds a row under parent with a same-named button inside it; autofit is turned off before
     * setSize gives the button the passed width and height, 200 by 15 in runTests.
     */
    private AwsRow createRow(AwsWindow parent, String name, int width, int height)
    {
        AwsRow row = new AwsRow(parent, name);
        AwsButton button = new AwsButton(row, name);
        button.setAutoFit(false);
        button.setSize(width, height);
        row.addWidget(button);
        
        return row;
    }
    

    public static void main(String args[])
    {
        AwsSplitListTest test1;
        
        test1 = new AwsSplitListTest();
        test1.finishTests(test1.runTests());
    }
    
}
