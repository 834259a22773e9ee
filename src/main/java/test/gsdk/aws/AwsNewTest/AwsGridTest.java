/*
 * Checks AwsGrid by building a 3 by 3 grid in the test window, placing buttons by grid coordinates
 * and as a whole AwsGridRow, then highlighting, moving, reformatting and deleting rows and
 * fetching and removing single buttons. main runs the three steps in order on the shared grid
 * field, so the row and cell indices in modifyGrid refer to the layout that addButtons left.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsGrid;
import gsdk.aws.container.AwsGridRow;

import java.awt.Color;

import test.gsdk.Test;

public class AwsGridTest extends Test {

    private AwsGrid grid;

    public AwsGridTest(String testName) {
        super(testName);
    }

    private void defaultConstructor() {
        // The two 3 arguments match the "3 x 3" named in the message below.
        grid = new AwsGrid("Grid", 3, 3, Color.CYAN, 5);
        grid.setSize(200, 200);
        grid.setLocation(50, 50);
        grid.setBackground(Color.darkGray);
        grid.setForeground(Color.LIGHT_GRAY);
        testWindow.setWidget(grid);
        outputWindow.setText("Create a default 3 x 3 grid");
        getResponse("Default 3 x 3 grid");

    }

    private void addButtons() {
        AwsButton b1 = new AwsButton();
        b1.setLabel("Button 1");
        b1.setColour(Color.lightGray);
        // Only three of the nine cells are filled through addField, at (0, 0), (1, 1) and (0, 2);
        // the other cells stay empty.
        grid.addField(b1, 0, 0);

        AwsButton b2 = new AwsButton();
        b2.setLabel("Button 2");
        b2.setColour(Color.lightGray);
        grid.addField(b2, 1, 1);

        AwsButton b3 = new AwsButton();
        b3.setLabel("Button 3");
        b3.setColour(Color.lightGray);
        grid.addField(b3, 0, 2);

        outputWindow.setText("Add three buttons using the grid coordinates to place them");
        getResponse("Add buttons");

        AwsButton r1 = new AwsButton();
        r1.setLabel("Row 1");

        AwsButton r2 = new AwsButton();
        r2.setLabel("Row 2");

        AwsButton r3 = new AwsButton();
        r3.setLabel("Row 3");

        AwsGridRow gr = new AwsGridRow();
        gr.setName("grid row");

        gr.addWidget(r1);
        gr.addWidget(r2);
        gr.addWidget(r3);

        // The three row buttons are added to an AwsGridRow, which is inserted as a unit at index
        // 2. getResponse gets an empty label, and outputWindow still shows the previous step's
        // text.
        grid.addGridRow(gr, 2);
        getResponse("");
    }

    private void modifyGrid() {
        grid.highlightRow(0, Color.blue);
        outputWindow.setText("Set the row highlight colour to blue for row 0");
        getResponse("Highlight row 0 in blue");

        // After this move the former row 0 sits at index 2, so the later calls that use indices 1
        // and 2 act on the rearranged rows.
        grid.moveRow(0, 2);
        outputWindow.setText("Move the first row down to the last");
        getResponse("Move row 0 to 2");

        // One entry for each of the three columns; the values add up to 100.
        int[] i = {10, 60, 30};
        grid.setRowFormat(i);
        outputWindow.setText("Set a row format to change the distribution of space between the columns");
        getResponse("Update the row format");

        grid.deleteRow(1);
        outputWindow.setText("Delete the contents of row 1");
        getResponse("Delete row");

        // getButton returns the button in that cell, and its label is changed directly on that
        // button.
        grid.getButton(2, 0).setLabel("Updated");
        outputWindow.setText("Get the button in the bottom left corner and update its label");
        getResponse("Get a button from the grid");

        // removeField takes the button object itself, so the button is first looked up by its
        // coordinates.
        grid.removeField(grid.getButton(2, 2));
        outputWindow.setText("Remove the button at coordinates (2, 2) from the grid");
        getResponse("Remove single button");
    }

    public static void main(String[] args) {
        AwsGridTest agt = new AwsGridTest("AwsGrid Test");

        agt.defaultConstructor();
        agt.addButtons();
        agt.modifyGrid();
        agt.testWindow.deleteWidget();
        agt.outputWindow.setText("");
        agt.outputWindow.setTestName("Finished");
        agt.outputResults();

    }

}
