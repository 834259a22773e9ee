/*
 * Runs a series of interactive checks on AwsButton. Each method places a button on the shared test
 * panel, changes one property at a time, asks the tester through testWindow and combines each
 * answer into its result before destroying the button. testBorder also reads screen pixels with a
 * java.awt.Robot, created in the constructor, to check border colours without the tester.
 * testButtonHighlighting uses the same Robot to move the mouse. runTests calls every check in
 * turn.
 */
package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;

import java.awt.Color;
import java.awt.Robot;

/**
 * Tests for the AWS button layout
 *
 */
public class AwsButtonTest extends AwsTest
{
	/**
	 * Created once in the constructor and left null if the platform does not allow a Robot, for
	 * example in a headless environment.
	 */
	private Robot	robot;

	/**
	 * Used as the prefix of window titles and as the name given to the base class from main.
	 */
	private static final String TEST_NAME = "AwsButtonTest";
	/**
	 * Test creation of a default button
	 *
	 * @return True if test is successful
	 */
	public boolean testDefaultButtonCreation()
	{
		boolean	testSuccessful = true;

		// Create Button

		AwsButton button1 = new AwsButton(null, "button1");
		// Only a location is set, with no size, so the prompt expects the button to size itself to
		// fit its text.
		testPanel.addWidget(button1);
		button1.setLocation(100, 100);
		testPanel.requestFullUpdate();
		testWindow.setText("Test default button creation",
			"Create a default button.",
			"Button has a shadow.",
			"Button size adjusted to fit text!");
		testSuccessful = testWindow.getTestResult();

		// Destroying the button and refreshing clears it from the panel before the next check adds
		// its own button.
		button1.destroy();
		testPanel.requestFullUpdate();

		return testSuccessful;
	}

	/**
	 * Test Highlighter
	 *
	 * @return True if tests are successful
	 */
	public boolean testButtonHighlighting()
	{
		boolean testSuccessful = true;

		AwsButton button2 = new AwsButton();
		button2.setName("button2");
		button2.setLabel("button2");

		testPanel.addWidget(button2);
		button2.setTransparent(false);
		button2.setBounds(200,200,100,100);
		testPanel.requestFullUpdate();
		testWindow.setText("Test button highlighting.",
			"Button size does NOT autofit text");
		testSuccessful &= testWindow.getTestResult();

		button2.setHighlightColour(Color.BLUE);
		button2.setHighlightOnEntry(true);
		// Puts the pointer at screen point (300,300) before asking the tester to move into the
		// button, which covers 200 to 299 on each axis.
		robot.mouseMove(300,300);
		testWindow.setText("Move the cursor into the button.",
			"The button highlights in blue.");
		testSuccessful &= testWindow.getTestResult();

		button2.setHighlightOnEntry(false);
		testPanel.requestFullUpdate();
		testWindow.setText("Move the cursor into the button.",
			"Button does NOT highlight on entry.",
			"This currently does NOT work - button still highlights.");
		testSuccessful &= testWindow.getTestResult();


		button2.destroy();
		testPanel.requestFullUpdate();

		return testSuccessful;
	}

	public boolean testTextJustification()
	{
		boolean testSuccessful = true;

		AwsButton button = new AwsButton();
		button.setName("left justified");
		button.setShadow(false);
		button.setLabel("left");
		// Going by the prompts in this method, 1 is left, 2 is centre and 3 is right, and the
		// out-of-range 30 is expected to fall back to centred text.
		button.setTextJustification(1);

		testPanel.addWidget(button);
		button.setTransparent(false);
		button.setBounds(400,200,100,100);
		testPanel.requestFullUpdate();
		testWindow.setText("testTextJustification",
			"Create button with left justified text.");
		testSuccessful &= testWindow.getTestResult();

		button.setTextJustification(30);
		testWindow.setText("Invalid justification",
			"Label should be centered.");
		testSuccessful &= testWindow.getTestResult();

		button.setTextJustification(3);
		testWindow.setText("Justification changed to right.");
		testSuccessful &= testWindow.getTestResult();

		button.setTextJustification(2);
		testWindow.setText("Justification changed to centre.");
		testSuccessful &= testWindow.getTestResult();

		button.destroy();

		return testSuccessful;
	}

	public boolean testTextJustificationWithAutoFit()
	{
		boolean testSuccessful = true;

		AwsButton button = new AwsButton();
		button.setName("left justified");
		button.setShadow(false);
		button.setLabel("left");
		// With autofit the button is sized to its text, so the prompts below expect no visible
		// change for right and centre justification.
		button.setAutoFit(true);
		button.setTextJustification(1);

		testPanel.addWidget(button);
		button.setTransparent(false);
		button.setBackground(Color.blue);
		button.setLocation(600,200);
		testPanel.requestFullUpdate();
		testWindow.setText("testTextJustificationWithAutoFit",
			"Create button with left justified text.");
		testSuccessful &= testWindow.getTestResult();

		button.setTextJustification(30);
		testWindow.setText("Invalid justification",
			"Label should be centered.");
		testSuccessful &= testWindow.getTestResult();

		button.setTextJustification(3);
		testWindow.setText("Justification changed to right.",
			"No apparent change");
		testSuccessful &= testWindow.getTestResult();

		button.setTextJustification(2);
		testWindow.setText("Justification changed to centre.",
			"No apparent change");
		testSuccessful &= testWindow.getTestResult();

		button.destroy();

		return testSuccessful;
	}
	public boolean testTextWithAutoFit()
	{
		boolean testSuccessful = true;

		testWindow.setTitle(TEST_NAME + "::testTextWithAutoFit");

		AwsLabel label = new AwsLabel();
		testPanel.addWidget(label);

		AwsButton button1 = new AwsButton();
		button1.setName("XXXX");
		button1.setShadow(false);
		button1.setLabel("XXXX");
		button1.setAutoFit(true);

		AwsButton button2 = new AwsButton();
		button2.setName("NOUNIT");
		button2.setShadow(false);
		button2.setLabel("NO UNIT");
		button2.setAutoFit(true);

		// Both autofit buttons become fields of the label, so the label places them and no
		// setBounds or setLocation is called on them.
		label.addField(button1);
		label.addField(button2);

		testPanel.requestFullUpdate();
		testWindow.setText("testAutofit", "Create button using autofit.");
		testSuccessful &= testWindow.getTestResult();

		button2.setLabel("MA");
		// The label is asked to format again so the shorter text MA is laid out after the change.
		label.requestFormat();

		testWindow.setText("testAutofit",
			"Reset label on button also using autofit.");
		testSuccessful &= testWindow.getTestResult();

		button1.destroy();
		button2.destroy();
		label.destroy();

		return testSuccessful;
	}

	public boolean testBorder()
	{
		boolean testSuccessful = true;
		AwsButton button = new AwsButton();
		button.setName("border");
		button.setShadow(false);
		button.setLabel("border");
		button.setAutoFit(true);
		button.setTextJustification(1);

		testPanel.addWidget(button);
		button.setTransparent(false);
		button.setBackground(Color.blue);
		button.setBorder(true);
		button.setBounds(200,200,100,100);
		testPanel.requestFullUpdate();
		testWindow.setText("testBorder", "Create button with a border.");
		testSuccessful = testWindow.getTestResult();

		// Samples screen pixel (204,223), which is 4 right of and 23 below the button's top-left
		// corner at (200,200). White there counts as the default border. The check assumes panel
		// coordinates match screen coordinates.
		Color c = robot.getPixelColor(200+2+2,200+23);

		// A pixel mismatch forces the result to false even if the tester answered yes.
		if(!c.equals(Color.white))
		{
			testSuccessful = false;
			System.out.println("Border not white");
		}

		// Now take it off.

		button.setBorder(false);
		testPanel.requestFullUpdate();
		testWindow.setText("Border is removed.");
		testSuccessful &= testWindow.getTestResult();

		// With the border off, the same point (204,223) should show the blue background.
		c = robot.getPixelColor(200+4,200+23);

		if(!c.equals(Color.blue))
		{
			testSuccessful = false;
			System.out.println("Border not blue");
		}

		// Put it back on, but make it red.

		button.setBorder(true);
		// The border is turned back on and then coloured, and the check below expects red at the
		// same point.
		button.setBorderColour(Color.red);
		testPanel.requestFullUpdate();
		testWindow.setText("Red border is added.");
		testSuccessful &= testWindow.getTestResult();

		c = robot.getPixelColor(200+2+2,200+23);

		if(!c.equals(Color.red))
		{
			testSuccessful = false;
			System.out.println("Border not red");
		}

		// Now turn off the shadow rendering - should be no change.

		button.setShadow(false);
		testPanel.requestFullUpdate();
		testWindow.setText("Turned OFF shadow - no change!");
		testSuccessful &= testWindow.getTestResult();

		c = robot.getPixelColor(200+2+2,200+23);

		if(!c.equals(Color.red))
		{
			testSuccessful = false;
			System.out.println("Border not red");
		}

		// Turn on shadow rendering - border should disappear.

		button.setShadow(true);
		testPanel.requestFullUpdate();
		testWindow.setText("Turned ON shadow - no border!");
		testSuccessful &= testWindow.getTestResult();

		c = robot.getPixelColor(200+2+2,200+23);

		if(!c.equals(Color.white))
		{
			testSuccessful = false;
			System.out.println( "Border not red is " + c);
		}

		button.destroy();

		return testSuccessful;
	}
	public boolean testVisibility()
	{
		boolean testSuccessful = true;

		testWindow.setTitle(TEST_NAME + "::testVisibility");

		AwsButton button = new AwsButton();
		button.setName("left justified");
		button.setShadow(false);
		button.setLabel("left");
		button.setTransparent(false);
		button.setBackground(Color.blue);
		button.setTextJustification(1);
		button.setLocation(100,100);

		testPanel.addWidget(button);
		testPanel.requestFullUpdate();
		testWindow.setText("Blue button");
		testSuccessful = testWindow.getTestResult();

		button.setVisible(false);
		testWindow.setText("Button::Invisible");
		testSuccessful &= testWindow.getTestResult();

		button.setVisible(true);
		testWindow.setText("Button::Visible");
		testSuccessful &= testWindow.getTestResult();

		button.destroy();
		return testSuccessful;
	}
	/**
	 * Constructor
	 *
	 */
	public AwsButtonTest(String name)
	{
		super(name);

		try
		{
			robot = new Robot();
		}
		catch (Exception e)
		{
			// The failure is only printed, and the test goes on with robot still null.
			e.printStackTrace();
		}
	}

	@Override
	public boolean runTests()
	{
		boolean	testSuccessful = true;

		// &= does not short-circuit, so each check runs even after an earlier failure, and the
		// result is true only if all seven return true.
		testSuccessful &= testBorder();
		testSuccessful &= testTextWithAutoFit();
		testSuccessful &= testDefaultButtonCreation();
		testSuccessful &= testButtonHighlighting();
		testSuccessful &= testTextJustification();
		testSuccessful &= testTextJustificationWithAutoFit();
		testSuccessful &= testVisibility();

		return testSuccessful;
	}

	public static void main(String[] args)
	{
		//Run without JUnit.
		AwsButtonTest awsButtonTest = new AwsButtonTest(TEST_NAME);
		// Unlike the resources-file tests, no command-line argument is read here.
		awsButtonTest.finishTests(awsButtonTest.runTests());
	}
}
