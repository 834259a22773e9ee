/*
 * Drives a visual check of frame widgets: each test builds a frame holding a coloured pane on the
 * shared test panel. It then changes one property at a time, forces a full redraw and records the
 * outcome reported by the test window. Results are folded with &=, so every step runs even after
 * one fails. Each test destroys its frame before returning. main only runs the tests when the
 * first argument is -r or -resources and a second argument names the resources file.
 */
package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;

import java.awt.Color;

public class AwsFrameTest extends AwsTest {

    /**
     * Builds a frame without a close button, then adds three title-bar buttons in the order
     * pageeee, pack, xxx with pack hidden, so the expected display shows two buttons. Making pack
     * visible afterwards checks that a hidden button shows up once its visibility changes.
     */
    public boolean Test1() {
        boolean testSuccessful=true;

        AwsFrame frame = new AwsFrame();
        testPanel.addWidget(frame);
        AwsPane pane = new AwsPane();
        pane.setName("pane3");
        pane.setSize(200,200);
        pane.setTransparent(false);
        pane.setBackground(Color.magenta);

        frame.setPane(pane);
        frame.setCloseButton(false);
        frame.setTitle("Test1");
        frame.setArbitraryButtonsRightJustification(true);
        frame.setTitleBarTextColour( Color.pink );
        frame.setTitleBarFillColour( Color.orange );
        frame.setBackground( Color.cyan );
        frame.setFrameInfillColour( Color.red );


        testPanel.requestFullUpdate();
        testWindow.setText("Test1a A new frame, no close button.");
        // With &=, testSuccessful stays false once any step fails, but the remaining steps still
        // run because &= does not short-circuit.
        testSuccessful &= testWindow.getTestResult();

        AwsButton     pageButton = new   AwsButton();
        pageButton.setLabel( "pageeee" );
        pageButton.setVisible( true );
        AwsButton     packButton = new   AwsButton();
        packButton.setLabel( "pack" );
        packButton.setVisible( false );
        AwsButton     xButton = new   AwsButton();
        xButton.setLabel( "xxx" );
        xButton.setVisible( true );

        frame.addArbitraryButton( pageButton );
        frame.addArbitraryButton( packButton );
        frame.addArbitraryButton( xButton );

        // The size is set again after the buttons change and before the redraw; every later step
        // repeats this pairing of setSize and then requestFullUpdate.
        frame.setSize(400, 400);
        testPanel.requestFullUpdate();
        testWindow.setText("Test1b Added 3 arbitrary buttons to the title bar." ,
                           "Only 2 buttons are are visible");
        testSuccessful &= testWindow.getTestResult();

        // Only the visibility of an already added button changes here; no button is added or
        // removed.
        packButton.setVisible( true );
        frame.setSize(400, 400);
        testPanel.requestFullUpdate();
        testWindow.setText("Test1c Third button is now visible." );
        testSuccessful &= testWindow.getTestResult();
        frame.destroy();

       return testSuccessful;
    }


    /**
     * Repeats Test1 step for step with another colour scheme and the labels page and xxxx in place
     * of pageeee and xxx, so the same layout is checked with different label widths.
     */
    public boolean Test1bis() {

        boolean testSuccessful=true;

        AwsFrame frame = new AwsFrame();
        testPanel.addWidget(frame);
        AwsPane pane = new AwsPane();
        pane.setName("pane3");
        pane.setSize(200,200);
        pane.setTransparent(false);
        pane.setBackground(Color.black);

        frame.setPane(pane);
        frame.setCloseButton(false);
        frame.setTitle("Test1bis");
        frame.setArbitraryButtonsRightJustification(true);
        frame.setTitleBarTextColour( Color.pink );
        frame.setTitleBarFillColour( Color.orange );
        frame.setBackground( Color.red);
        frame.setFrameInfillColour( Color.green);


        testPanel.requestFullUpdate();
        testWindow.setText("Test1bis a A new frame, no close button.");
        testSuccessful &= testWindow.getTestResult();

        AwsButton     pageButton = new   AwsButton();
        pageButton.setLabel( "page" );
        pageButton.setVisible( true );
        AwsButton     packButton = new   AwsButton();
        packButton.setLabel( "pack" );
        packButton.setVisible( false );
        AwsButton     xButton = new   AwsButton();
        xButton.setLabel( "xxxx" );
        xButton.setVisible( true );

        frame.addArbitraryButton( pageButton );
        frame.addArbitraryButton( packButton );
        frame.addArbitraryButton( xButton );

        frame.setSize(400, 400);
        testPanel.requestFullUpdate();
        testWindow.setText("Test1bis b Added 3 arbitrary buttons to the title bar." ,
                           "Only 2 buttons are are visible");
        testSuccessful &= testWindow.getTestResult();

        packButton.setVisible( true );
        frame.setSize(400, 400);
        testPanel.requestFullUpdate();
        testWindow.setText("Test1bis c Third button is now visible." );
        testSuccessful &= testWindow.getTestResult();
        frame.destroy();

       return testSuccessful;
    }


    /**
     * Starts from the frame's default buttons, where the step text expects a close button. It then
     * toggles the iconise and maximise buttons one at a time and finally the title sensitivity,
     * asking for a result after each change.
     */
    public boolean Test2() {
        boolean testSuccessful=true;

        AwsFrame frame = new AwsFrame();
        testPanel.addWidget(frame);
        frame.setName( "CDAY" );
        AwsPane pane = new AwsPane();
        pane.setName("pane3");
        pane.setSize( 400, 400 );
        pane.setTransparent(false);
        pane.setBackground( Color.magenta );

        frame.setPane(pane);
        frame.setTitle("Test2");

        testPanel.requestFullUpdate();
        testWindow.setText("Test2a A new frame with close button.");
        testSuccessful &= testWindow.getTestResult();

        frame.setIconiseButton( true );
        frame.setSize( 200, 200 );
        testPanel.requestFullUpdate();
        testWindow.setText("Test2b Frame has iconise button.");
        testSuccessful &= testWindow.getTestResult();

        frame.setMaximiseButton( true );
        frame.setSize( 200, 200 );
        testPanel.requestFullUpdate();
        testWindow.setText("Test2c Frame has maximise button.");
        testSuccessful &= testWindow.getTestResult();

        // Maximise stays on here, so this step shows the frame with maximise still added and
        // iconise removed.
        frame.setIconiseButton( false );
        frame.setSize( 200, 200 );
        testPanel.requestFullUpdate();
        testWindow.setText("Test2d Frame has NO iconise button.");
        testSuccessful &= testWindow.getTestResult();

        //test the sensitivity of the title bar
        testPanel.requestFullUpdate();
        testWindow.setText("Test2e Move the mouse into the title bar." ,
	    "The title bar highlights.");
        testSuccessful &= testWindow.getTestResult();

        // The frame is not resized before this redraw; only the title sensitivity changes between
        // steps 2e and 2f.
        frame.setTitleSensitive( false );
        testPanel.requestFullUpdate();
        testWindow.setText("Test2f Move the mouse into the title bar." ,
         "Title bar does NOT highlight.");
        testSuccessful &= testWindow.getTestResult();
        frame.destroy();

        return testSuccessful;
    }

    /**
     *
     * Constructor for the AwsFrameTest object
     */
    public AwsFrameTest(final String resourcesFile, final String name) {
	super( resourcesFile, name);
    }

    /**
     * Runs the three tests in a fixed order; each creates its own frame and destroys it at the
     * end.
     */
    public boolean runTests() {
        boolean testSuccessful=true;

        testSuccessful &= Test1();
	testSuccessful &= Test1bis();
        testSuccessful &= Test2();

	return testSuccessful;
    }

    public static void main(String[] args) {
	// Both conditions are needed: args[1] is read only after args.length < 2 has been ruled out,
	// so a lone -r prints the message instead of throwing.
	if (args.length < 2 || !(args[0].equals("-r") || args[0].equals("-resources"))) {
	    System.out.println("No resources file specified! ");
	}

	else {
	    System.out.println("Resources file is " + args[1]);
	    AwsFrameTest test1 = new AwsFrameTest(args[1], "AwsFrameTest");
	    boolean testSuccessful = test1.runTests();
	    // finishTests receives the combined result of all three tests.
	    test1.finishTests(testSuccessful);
	}
    }
}
