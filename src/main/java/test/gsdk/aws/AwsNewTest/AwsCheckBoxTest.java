/*
 * Steps through AwsCheckBox variants inside one AwsFrame. Each step builds a new checkbox at (100,
 * 100) with a light grey background, adds it, prompts, calls getResponse, and then removes it.
 * main must create the frame and hand it to testWindow before defaultConstructor runs, because
 * defaultConstructor uses frame but never creates it.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsCheckBox;
import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsFrame;

import java.awt.Color;
import java.awt.Font;

import test.gsdk.Test;

public class AwsCheckBoxTest extends Test
{
	/**
	 * Assigned in main rather than in the constructor, so it stays null until main sets it.
	 */
	private AwsFrame frame;
	private AwsCheckBox checkBox;
	
	public AwsCheckBoxTest(String testCaseName)
	{
		super(testCaseName);
	}
	
	/**
	 * Tests the default constructor of the AwsCheckBox class.
	 */
	private void defaultConstructor()
	{
		checkBox = new AwsCheckBox(true, "Test 1", false);
		Font numFont = AwsDefaults.getFont();
		// Double the default size; for example, a 12-point default gives 24 points.
		Font numFont2 = new Font(numFont.getName(), numFont.getStyle(), (numFont.getSize() * 2));
		checkBox.setFont(numFont2);
		checkBox.setLocation(100, 100);
		checkBox.setTransparent(false);
		checkBox.setForeground(Color.black);
		checkBox.setBackground(Color.lightGray);
		// The frame is sized once here, and later steps reuse this size.
		frame.setSize(500, 500);
		frame.addWidget(checkBox);
		frame.resize();
		frame.setBackground(Color.WHITE);
		
		outputWindow.setText("Create and display a AwsCheckBox");
		getResponse("Default test");
		
		frame.removeWidget(checkBox);
		
		outputWindow.setText("Remove AwsCheckBox");
		getResponse("Default test");
		
		// No setFont call here, so this checkbox keeps its own default font; fill-when-selected is
		// the only new setting.
		checkBox = new AwsCheckBox(true, "Test 2", false);
		checkBox.setLocation(100, 100);
		checkBox.setFillWhenSelected(true);
		checkBox.setTransparent(false);
		checkBox.setForeground(Color.black);
		checkBox.setBackground(Color.lightGray);
		frame.addWidget(checkBox);
		
		outputWindow.setText("Create and display a AwsCheckBox");
		getResponse("Default test");
		
		frame.removeWidget(checkBox);
		
		outputWindow.setText("Remove AwsCheckBox");
		getResponse("Default test");
		
		// The first and third constructor flags are swapped compared with the earlier steps.
		checkBox = new AwsCheckBox(false, "Test 2", true);
		checkBox.setLocation(100, 100);
		checkBox.setTransparent(false);
		checkBox.setForeground(Color.black);
		checkBox.setBackground(Color.lightGray);
		frame.addWidget(checkBox);
		
		outputWindow.setText("Add a AwsCheckBox that is already pressed in and has no associated text");
		getResponse("Default test");
		
		frame.removeWidget(checkBox);
		
		outputWindow.setText("Remove AwsCheckBox");
		getResponse("Default test");
		
		checkBox = new AwsCheckBox(false, "Test 2", true);
		checkBox.setLocation(100, 100);
		// Triple the default size; for example, 12 points gives 36.
		Font numFont3 = new Font(numFont.getName(), numFont.getStyle(), (numFont.getSize() * 3));
		checkBox.setFont(numFont3);
		checkBox.setTransparent(false);
		checkBox.setForeground(Color.black);
		checkBox.setBackground(Color.lightGray);
		frame.addWidget(checkBox);
		
		outputWindow.setText("Add a AwsCheckBox that is already pressed in and has no associated text");
		getResponse("Default test");
		
		frame.removeWidget(checkBox);
		
		outputWindow.setText("Remove AwsCheckBox");
		getResponse("Default test");
		
		checkBox = new AwsCheckBox(true, "Test 2", true);
		checkBox.setLocation(100, 100);
		// Fixed height of 50; the next two steps use 100, then 50 again with highlighting.
		checkBox.setHeight(50);
		checkBox.setTransparent(false);
		checkBox.setForeground(Color.black);
		checkBox.setBackground(Color.lightGray);
		frame.addWidget(checkBox);
		
		outputWindow.setText("Add a AwsCheckBox with a specific height of 50");
		getResponse("Default test");
		
		frame.removeWidget(checkBox);
		
		outputWindow.setText("Remove AwsCheckBox");
		getResponse("Default test");
		
		checkBox = new AwsCheckBox(true, "Test 2", true);
		checkBox.setLocation(100, 100);
		checkBox.setHeight(100);
		checkBox.setTransparent(false);
		checkBox.setForeground(Color.black);
		checkBox.setBackground(Color.lightGray);
		frame.addWidget(checkBox);
		
		outputWindow.setText("Add a AwsCheckBox with a specific height of 100");
		getResponse("Default test");
		
		frame.removeWidget(checkBox);
		
		outputWindow.setText("Remove AwsCheckBox");
		getResponse("Default test");
		
		checkBox = new AwsCheckBox(true, "Test 2", true);
		checkBox.setLocation(100, 100);
		checkBox.setHeight(50);
		checkBox.setTransparent(false);
		checkBox.setForeground(Color.black);
		checkBox.setBackground(Color.lightGray);
		frame.addWidget(checkBox);
		// Highlighting is set after the box is already in the frame. This last checkbox is not
		// removed here and stays until main deletes the test widget.
		checkBox.setHighlightOnEntry(true);
		
		outputWindow.setText("Add a AwsCheckBox with a specific height of 50");
		getResponse("Default test");
	}
	
	public static void main (String[] args)
	{
		AwsCheckBoxTest checkTest = new AwsCheckBoxTest("AwsCheckBox Test");
		// The frame must be shown and set as the test widget before defaultConstructor adds
		// checkboxes to it.
		checkTest.frame = new AwsFrame();
		checkTest.frame.setVisible(true);
		checkTest.testWindow.setWidget(checkTest.frame);
		checkTest.defaultConstructor();
		
		checkTest.outputWindow.setText("");
		checkTest.testWindow.deleteWidget();
		checkTest.outputWindow.setTestName("Finished");
		
		checkTest.outputResults();
	}
}
