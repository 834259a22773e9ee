/*
 * Exercises AwsGridPane inside an AwsFrame. Buttons are added without positions, so the pane
 * places them, and then margins, row and column counts, insert locations and pane size are varied
 * between rounds of removeAllWidgets and re-adding. Each change is followed by a message and a
 * getResponse pause. main must create, show and install the frame before defaultConstructor, which
 * reads the frame field directly. The last round adds ten buttons to a pane set to three rows and
 * three columns, to see how overflow is reported.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.container.AwsGridPane;
import gsdk.aws.container.AwsMargin;

import java.awt.Color;

import test.gsdk.Test;

public class AwsGridPaneTest extends Test {

    private AwsFrame frame;
    private AwsGridPane gridPane;

    public AwsGridPaneTest(String testName) {
        super(testName);
    }

    private void defaultConstructor() {
        gridPane = new AwsGridPane();
        gridPane.setLocation(100, 100);
        gridPane.setSize(300, 300);

        frame.setSize(500, 500);
        frame.addWidget(gridPane);
        frame.resize();
        frame.setBackground(Color.WHITE);

        // Basic default tests
        outputWindow.setText("Create and display a basic empty GridPane");
        getResponse("Default test");

        AwsButton button1 = new AwsButton(gridPane, "Button1");
        // addWidget takes no position, so the pane decides each button's cell in the order the
        // buttons are added.
        gridPane.addWidget(button1);

        outputWindow.setText("Add a basic button to the GridPane");
        getResponse("Default test");

        AwsButton button2 = new AwsButton(gridPane, "Button2");
        gridPane.addWidget(button2);

        outputWindow.setText("Add a basic button to the GridPane");
        getResponse("Default test");

        AwsButton button3 = new AwsButton(gridPane, "Button3");
        gridPane.addWidget(button3);

        outputWindow.setText("Add a basic button to the GridPane");
        getResponse("Default test");

        AwsButton button4 = new AwsButton(gridPane, "Button4");
        gridPane.addWidget(button4);

        outputWindow.setText("Add a basic button to the GridPane");
        getResponse("Default test");

        AwsMargin margin1 = new AwsMargin(0, 0, 0, 0, 10, 10);
        gridPane.setMargin(margin1);

        outputWindow.setText("Apply a basic margin");
        getResponse("Default test");

        AwsMargin margin2 = new AwsMargin(10, 10, 10, 10, 10, 10);
        gridPane.setMargin(margin2);

        outputWindow.setText("Apply a more complicated margin");
        getResponse("Default test");

        gridPane.removeAllWidgets();

        outputWindow.setText("Remove all buttons from the GridPane");
        getResponse("Default test");

        // All nine buttons share the label "Button", so on screen they can be told apart only by
        // position.
        for (int i = 0; i < 9; i++) {
            AwsButton button = new AwsButton(gridPane, "Button");
            gridPane.addWidget(button);
        }

        outputWindow.setText("Add 9 buttons.");
        getResponse("Default test");

        // The row count is changed while the nine buttons are still present, so the prompt checks
        // how the existing buttons are rearranged.
        gridPane.setNumberOfRows(4);

        outputWindow.setText("Set number of rows to 4.");
        getResponse("Default test");

        gridPane.removeAllWidgets();

        outputWindow.setText("Remove all buttons from the GridPane");
        getResponse("Default test");

        // The insert location is set on the empty pane before adding, so the six buttons below
        // start from (2, 1) rather than from the default start. The next round uses (1, 3).
        gridPane.setInsertLocation(2, 1);

        for (int i = 0; i < 6; i++) {
            AwsButton button = new AwsButton(gridPane, "Button");
            gridPane.addWidget(button);
        }

        outputWindow.setText("New start location (2,1). Add 6 buttons.");
        getResponse("Default test");

        gridPane.removeAllWidgets();

        outputWindow.setText("Remove all buttons from the GridPane");
        getResponse("Default test");

        gridPane.setInsertLocation(1, 3);

        for (int i = 0; i < 6; i++) {
            AwsButton button = new AwsButton(gridPane, "Button");
            gridPane.addWidget(button);
        }

        outputWindow.setText("New start location (1,3). Add 6 buttons.");
        getResponse("Default test");

        // All six margin values are zero, so any spacing seen afterwards is not coming from the
        // margin.
        AwsMargin margin3 = new AwsMargin(0, 0, 0, 0, 0, 0);
        gridPane.setMargin(margin3);

        outputWindow.setText("Apply the default (empty) margin");
        getResponse("Default test");

        // The size changes with the six buttons still in place, so the prompt checks how they are
        // laid out at 240 by 240.
        gridPane.setSize(240, 240);

        outputWindow.setText("Set new size, 240 by 240");
        getResponse("Default test");

        gridPane.removeAllWidgets();

        outputWindow.setText("Remove all widgets.");
        getResponse("Default test");

        // Three columns and three rows give nine cells, and the insert location is reset to (1,
        // 1). The loop then adds ten buttons, so the tenth has no cell, and the message tells the
        // tester to expect an error on System.out.
        gridPane.setNumberOfColumns(3);
        gridPane.setNumberOfRows(3);
        gridPane.setInsertLocation(1, 1);

        for (int i = 0; i < 10; i++) {
            AwsButton button = new AwsButton(gridPane, "Button");
            gridPane.addWidget(button);
        }

        outputWindow.setText("Add 10 widgets to a pane that only allows 9 widgets.\n Should return "
                + "\"System.out...\" error.");
        getResponse("Default test");

    }

    public static void main(String[] args) {
        AwsGridPaneTest gridPaneTest = new AwsGridPaneTest("AwsGridPane Test");
        gridPaneTest.frame = new AwsFrame();
        gridPaneTest.frame.setVisible(true);
        gridPaneTest.testWindow.setWidget(gridPaneTest.frame);

        gridPaneTest.defaultConstructor();

        gridPaneTest.outputWindow.setText("");
        gridPaneTest.testWindow.deleteWidget();
        gridPaneTest.outputWindow.setTestName("Finished");
        gridPaneTest.outputResults();
    }
}
