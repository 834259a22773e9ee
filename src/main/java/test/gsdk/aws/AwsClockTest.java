/*
 * Shows an 800 by 800 analogue clock on its own panel layer for visual inspection; runTests only
 * builds it and reports true without asking the tester anything.
 */
package test.gsdk.aws;

import gsdk.aws.AwsAnalogueClock;

import java.awt.Color;

/**
 * Tests for the AWS Clock.
 *
 */
public class AwsClockTest
	extends AwsTest
{
	private static final String	CLOCK = "CLOCK";
	private AwsAnalogueClock	clock;

	private void createClock()
	{
		clock = new AwsAnalogueClock();
		testPanel.setBackground(Color.WHITE);
		// The named layer has to exist before the clock is added to it by that name.
		testPanel.addLayer(CLOCK);
		testPanel.addWidget(clock, CLOCK);
		clock.setFaceStyle(1);
		clock.setDateDisplay(false);
		clock.setBackground(Color.white);
		clock.setBounds(0, 0, 800, 800);
		testPanel.requestFullUpdate();
	}

	@Override
	public boolean runTests()
	{
		boolean testSuccessful = true;
		createClock();

		return testSuccessful;
	}

	public AwsClockTest()
	{
		super("Clock Test");
	}

	public static void main(String[] args)
	{
		try
		{
			AwsClockTest clockTest = new AwsClockTest();
			clockTest.finishTests(clockTest.runTests());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();

		}

	}
}
