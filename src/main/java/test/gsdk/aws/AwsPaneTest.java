/*
 * Takes one stand-alone pane through three visual checks on the test panel. The pane is placed at
 * (20,20) with size 200x100, grown to 300x400, then shrunk to 10x40, and on the last step its
 * reported width and height are echoed beside the expected values. The value of
 * testWindow.getResult is ignored at every step, so runTests returns true whatever is reported.
 */
package test.gsdk.aws;

import gsdk.aws.AwsPane;

public class AwsPaneTest extends AwsTest {

  AwsPane pane0;

	public boolean runTests() {

		int height = 100;
		int width = 200;
		int xPosition = 20;
		int yPosition = 20;

		// a pane
		pane0 = new AwsPane();
		pane0.setName("CVA001");
		pane0.setEntity(null);
		testPanel.addWidget(pane0);
		pane0.setBounds(xPosition, yPosition, width, height);
		pane0.setTransparent(false);
		// Each change is followed by requestFullUpdate and repaint before the description is
		// shown, so the new state is on screen when the result is asked for.
		testPanel.requestFullUpdate();
		testPanel.repaint();
		testWindow.setText("An independent pane.");
		testWindow.getResult();


    // now test the resize
    pane0.setSize(300, 400);
		testPanel.requestFullUpdate();
		testPanel.repaint();
		testWindow.setText("The pane gets larger...");
		testWindow.getResult();


    // now make it smaller
    pane0.setSize(10, 40);
		testPanel.requestFullUpdate();
		testPanel.repaint();
		// Reading the size back through getWidth and getHeight shows whether setSize(10, 40)
		// actually took effect.
		testWindow.setText("The pane gets smaller...",
                       new StringBuilder("Width is ").append(pane0.getWidth())
                                                    .append(", should be 10.")
                                                    .toString(),
                       new StringBuilder("Height is ").append(pane0.getHeight())
                                                     .append(", should be 40.")
                                                     .toString());
		testWindow.getResult();


		return true;

	}

  public AwsPaneTest(final String resourcesFile) {
    super(resourcesFile, "AwsPaneTest");
  }

  public static void main(String[] args) {

    if(args.length >= 2 && ((args[0].equals("-r")) || (args[0].equals("-resources")))) {
      System.out.println("Resources file is " + args[1]);
    } else {
      System.out.println("No resources file specified! ");
      return;
    }

    AwsPaneTest test = new AwsPaneTest(args[1]);

    // finishTests receives runTests's result, which is always true here.
    test.finishTests(test.runTests());

  }

}
