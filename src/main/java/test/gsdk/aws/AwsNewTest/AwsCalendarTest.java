/*
 * Shows a default calendar inside a frame and asks for one response. main creates the frame, makes
 * it visible and hands it to testWindow, then calls defaultConstructor, which uses that frame.
 * Afterwards main clears the prompt, removes the frame and outputs the results.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;
import gsdk.aws.calendar.AwsCalendar;

import java.awt.Color;

import test.gsdk.Test;

/**
 * Test program to test the AwsCalendar
 */
public class AwsCalendarTest extends Test {
  
  private AwsFrame frame;
  private AwsCalendar calendar;

  public AwsCalendarTest(String test) {
    super(test);
  }
  
  /**
   * Must run after main assigns frame, because the frame is dereferenced here. resize is called
   * after addWidget so that the frame's new 500 by 500 size and the added calendar are both in
   * place when it runs.
   */
  private void defaultConstructor() {
    
    calendar=new AwsCalendar();
    calendar.setLocation(100,100);
    frame.setSize(500,500);
    frame.addWidget(calendar);
    frame.resize();

      frame.setBackground(Color.WHITE);
      
    // Test adds default calendar.
    outputWindow.setText(
      "Create and display a AwsCalendar");
    getResponse("Default slider");
  }
  
  
  public static void main(String[] args) {
    
    AwsCalendarTest calTest=new AwsCalendarTest("AwsCalendar Test");
  
    // Initialise test objects.
    calTest.frame = new AwsFrame();
    calTest.frame. setVisible(true);
    calTest.testWindow.setWidget(calTest.frame);
    
    // Call test methods.
    calTest.defaultConstructor();
    
    // Finish test.
    calTest.outputWindow.setText("");
    calTest.testWindow.deleteWidget();
    calTest.outputWindow.setTestName("Finished");
    calTest.outputResults();
  }
}
