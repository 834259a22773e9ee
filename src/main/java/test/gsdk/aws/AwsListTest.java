/*
 * Checks list widgets built from rows that are laid out by a row layout. runTests first builds
 * row1, row1Clone and row2 into fields, then the layout, then runs three scenarios. The first adds
 * a single row to a list and destroys the list. The second removes a row by exact name while two
 * rows carry that name. The third adds and removes rows by index. Results are joined with &&, so
 * after the first failing step the remaining steps and scenarios are skipped.
 */
package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;

import java.awt.Color;

public class AwsListTest extends AwsTest {
    AwsRow               row1;
    /**
     * Carries the same name, row1, as row1, so testDeletion holds two rows with one name.
     */
    AwsRow               row1Clone;
    AwsRow               row2;
    AwsList              list0;
    AwsRowLayout         layout;


    private void createRow1() {
        row1 = new AwsRow(list0, "row", layout);
        row1.setName("row1");
        testPanel.addWidget(row1);
        row1.setTransparent(false);
        row1.setBackground(Color.orange);
    }


    private void createRow1Clone() {
        row1Clone = new AwsRow(list0, "row", layout);
        row1Clone.setName("row1");
        testPanel.addWidget(row1Clone);
        row1Clone.setTransparent(false);
        row1Clone.setBackground(Color.yellow);
    }


    private void createRow2() {
        row2 = new AwsRow(list0, "row", layout);
        row2.setName("row2");
        testPanel.addWidget(row2);
        row2.setTransparent(false);
        row2.setBackground(Color.red);
    }


    private void createRowLayout() {
	// Adds two field formats, 100 then 200, to the one layout object that createList2 hands to
	// every row it builds.
	layout = new AwsRowLayout();
	layout.addFieldFormat(100);
	layout.addFieldFormat(200);
    }


    public boolean createList() {
	boolean testSuccessful = true;

        //create a list
        AwsList list0 = new AwsList();
        list0.setName("list0");
        testPanel.addWidget(list0);
        list0.setTransparent(false);
        list0.setShadow(true);
        list0.setBackground(Color.green);
        list0.setLocation(30, 250);
        testPanel.requestFullUpdate();
        testWindow.setText("createLista", "Creating a list: nothing displayed!");
        testSuccessful = testSuccessful && testWindow.
            getTestResult();

        //create a widget for row1
	//a button
        AwsButton button1 = new AwsButton(row1, "button1");
	button1.setAutoFit(true);
        button1.setName("button1");
        button1.setShadow(false);
	row1.addWidget(button1);
        testPanel.requestFullUpdate();
        testWindow.setText("createList b", "One button displayed!");
        testSuccessful = testSuccessful && testWindow.
            getTestResult();

        //add the row to the list
        list0.addRow(row1);
        testPanel.requestFullUpdate();
        testWindow.setText("createList c", "Row and button added to list");
        testSuccessful = testSuccessful && testWindow.
            getTestResult();

	// Destroying the list ends the scenario; row1 was added to it and is added again to another
	// list in testDeletion.
	list0.destroy();
        testPanel.requestFullUpdate();
        testWindow.setText("createList d", "List destroyed");
        testSuccessful = testSuccessful && testWindow.
            getTestResult();


	return testSuccessful;
    }


    /**
     * Builds three rows, each holding one button, and adds them in order, then removes index 0
     * repeatedly, so each removal takes the oldest remaining row. Trace: rows 1,2,3, remove to get
     * 2,3, add row4 to get 2,3,4, remove to get 3,4, remove to get 4. Each check shows
     * list0.getSize() for comparison.
     */
    public boolean createList2() {
        boolean testSuccessful = true;

        //create a list
        AwsList list0 = new AwsList();
        list0.setName("list0");
        testPanel.addWidget(list0);
        list0.setTransparent(false);
        list0.setShadow(true);
        list0.setBackground(Color.green);
        list0.setLocation(30, 250);

        AwsRow  row1 = new AwsRow(list0, "row", layout);
        row1.setName("row1");
        row1.setTransparent(false);
        row1.setBackground(Color.orange);

        AwsButton button1 = new AwsButton(row1, "button1");
        button1.setName("button1");
        button1.setShadow(false);
        row1.addWidget(button1);

        AwsRow  row2 = new AwsRow(list0, "row", layout);
        row2.setName("row2");
        row2.setTransparent(false);
        row2.setBackground(Color.orange);

        AwsButton button2 = new AwsButton(row2, "button2");
        button2.setName("button2");
        button2.setShadow(false);
	row2.addWidget(button2);

        AwsRow  row3 = new AwsRow(list0, "row", layout);
        row3.setName("row3");
        row3.setTransparent(false);
        row3.setBackground(Color.orange);

        AwsButton button3 = new AwsButton(row3, "button3");
        button3.setName("button3");
        button3.setShadow(false);
	row3.addWidget(button3);

        //add the rows to the list
        list0.addRow(row1);
        list0.addRow(row2);
        list0.addRow(row3);

        testPanel.requestFullUpdate();
        testWindow.setText("createList c", "Row and button added to list");
        testSuccessful = testSuccessful && testWindow.
            getTestResult();

        //remove a row from the list - remove earliest
        list0.removeRow(0);

        testPanel.requestFullUpdate();
        testWindow.setText("createList d", "List destroyed",
			   "list size = " + list0.getSize() );

        testSuccessful = testSuccessful && testWindow.
            getTestResult();

        AwsRow  row4 = new AwsRow(list0, "row", layout);
        row4.setName("row4");
        row4.setTransparent(false);
        row4.setBackground(Color.orange);

        AwsButton button4 = new AwsButton(row4, "button4");
        button4.setName("button4");
        button4.setShadow(false);
	row4.addWidget(button4);

        list0.addRow(row4);

        testPanel.requestFullUpdate();
        testWindow.setText("createList c", "Row and button added to list");
        testSuccessful = testSuccessful && testWindow.
            getTestResult();

        list0.removeRow(0);

        testPanel.requestFullUpdate();
        testWindow.setText("createList d", "List destroyed",
			   "list size = " + list0.getSize() );
        testSuccessful = testSuccessful && testWindow.
            getTestResult();

	list0.removeRow(0);

        testPanel.requestFullUpdate();
        testWindow.setText("createList d", "List destroyed",
			   "list size = " + list0.getSize() );
        testSuccessful = testSuccessful && testWindow.
            getTestResult();

	return testSuccessful;
    }


    /**
     * Adds row1 and row1Clone, which share the name row1, then removes by that exact name. An
     * IndexOutOfBoundsException from the removal marks the test failed instead of ending the run.
     */
    public boolean testDeletion() {
	boolean testSuccessful = true;

        //create a list
        AwsList list0 = new AwsList();
        list0.setName("list0");
        testPanel.addWidget(list0);
        list0.setTransparent(false);
        list0.setShadow(true);
        list0.setBackground(Color.green);
        list0.setLocation(300, 250);

        testPanel.requestFullUpdate();
        testWindow.setText("testDeletion a ", "Creating a list: nothing displayed!");
        testSuccessful = testSuccessful && testWindow.
            getTestResult();

        //add the row to the list
        list0.addRow(row1);

        testPanel.requestFullUpdate();
        testWindow.setText("testDeletion b", "Added row 1");
        testSuccessful = testSuccessful && testWindow.
            getTestResult();

        //add the row to the list
        list0.addRow(row1Clone);

        testPanel.requestFullUpdate();
        testWindow.setText("testDeletion c", "Added second row");
        testSuccessful = testSuccessful && testWindow.
            getTestResult();

	// Only IndexOutOfBoundsException is caught; any other exception from removeRowExactName
	// propagates out of runTests.
	try{
	    list0.removeRowExactName(row1.getName());
	    testPanel.requestFullUpdate();
	    testWindow.setText("testDeletion d", "Remove row 1");
	    testSuccessful = testSuccessful && testWindow.
		getTestResult();
	}
	catch(java.lang.IndexOutOfBoundsException e){
	    System.out.println("Deletion FAILED");
	    testSuccessful = false;
	}

	return testSuccessful;
    }

    public boolean runTests() {
	boolean testSuccessful = true;

	// The rows must exist before createList and testDeletion, which read the row1 and row1Clone
	// fields.
	createRow1();
	createRow1Clone();
	createRow2();
	createRowLayout();
	// && short-circuits, so a false result skips every later scenario.
	testSuccessful = testSuccessful && createList();
	testSuccessful = testSuccessful && testDeletion();
	testSuccessful = testSuccessful && createList2();
	return testSuccessful;
    }


    /**
     *
     * Constructor for the AwsListTest object
     */
    public AwsListTest() {
        super("AwsListTest");
    }


    public static void main(String args[]) {
        AwsListTest test = new AwsListTest();
        boolean testSuccessful = test.runTests();
        test.finishTests(testSuccessful);
    }
}
