/*
 * Puts seven button widgets through three interactive checks in a fixed order. Each step changes
 * one property, writes a prompt to outputWindow and calls getResponse with a label. main builds
 * each widget, sets its colour and sometimes its label, then passes the same object to
 * defaultConstructor, textTest and testVisibility. Bounds, label, font, autofit and justification
 * left by one method therefore carry into the next. Each method places the widget in testWindow
 * first and removes it at the end.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsArrowButton;
import gsdk.aws.AwsButton;
import gsdk.aws.AwsEllipse;
import gsdk.aws.AwsLoadButton;
import gsdk.aws.AwsOvalButton;
import gsdk.aws.AwsQuadButton;
import gsdk.aws.AwsTriangleButton;

import java.awt.Color;
import java.awt.Font;

import test.gsdk.Test;

/**
 * "Test Suite" tests the functionality of 
 * the following widgets:
 *   AwsButton
 *   AwsQuadButton
 *   AwsOvalButton
 *   AwsTriangleButton
 *   AwsEllipse
 *   AwsLoadButton
 *   AwsArrowButton
 * 
 */
public class AwsButtonTest extends Test {
  
  public AwsButtonTest(String test) {
    super(test);
  }

  /**
   * Only sets bounds and shows the widget, so the prompt displays the label and colour that main
   * gave it.
   */
  private void defaultConstructor(AwsButton button, String string) {
    AwsButton button1 = button;
    String buttonType = string;
    button1.setBounds(50,50,200,200);
    testWindow.setWidget(button1);
      
    // Test Adds default button.
    outputWindow.setText(buttonType + " Create an AwsButton " +
                         "using the default constructor.");
    getResponse("Default Constructor");
    testWindow.deleteWidget();
  }

  private void textTest(AwsButton button, String string) {
    AwsButton button1 = button;
    String buttonType = string;

    // A 10 by 10 box combined with a very long label shows how overflowing text is drawn before
    // autofit is turned on.
    button1.setBounds(200,200,10,10);
    button1.setLabel(
              "This is a very very very long button label for such a small button");

    testWindow.setWidget(button1);
      
    // Test Long label on a very small button.
    outputWindow.setText(buttonType + " A long label on a very small button");
    getResponse("Long label");
    
     // Test border.
    button1.setShadow(false);
    button1.setBorder(true);
    outputWindow.setText(buttonType + " Add border");
    getResponse("Border");

     // Test shadow.
    button1.setBorder(false);
    button1.setShadow(true);
    outputWindow.setText(buttonType + " Add shadow");
    getResponse("Shadow");

    // Test long label with autofit turned on.
    button1.setAutoFit(true);
    outputWindow.setText(
      buttonType +
      " Long label on a button now with autofit turned on"
    );
    getResponse("Long Label Autofit");

    // Test with short label on big button.
    button1.setAutoFit(false);
    button1.setBounds(150,150,250,400);
    button1.setLabel("Tiny");
    outputWindow.setText(buttonType + " A short label on a large button");
    getResponse("Short label");

    // Test left aligning the label
    button1.setTextJustification(1);
    outputWindow.setText(buttonType + " Left Aligning the text");
    getResponse("Left Align");

    // Test top-left aligning
      button1.setTextJustification(9);
    outputWindow.
          setText(buttonType + " Top left alignment of the text");
      getResponse("Top left Align");

    // Test top middle aligning
      button1.setTextJustification(10);
    outputWindow.
          setText(buttonType + " Top Middle alignment of the text");
      getResponse("Top Middle Align");

    // Test apply autofit
    button1.setAutoFit(true);
    outputWindow.setText(buttonType + " Apply autofit to the button");
    getResponse("Autofit short text");

    // Test change font to Arial 12;
      button1.setFont(new Font("Arial", Font.PLAIN, 12));
    outputWindow.setText(buttonType + " Change the font to Arial 12pt");
    getResponse("Change Font Arial 12");
     
    // Test altering font to large Italics
      button1.setFont(new Font("Arial", Font.ITALIC, 16));
    outputWindow.setText(buttonType + " Alter the font to Italics 16pt");
    getResponse("Modify font large & Italics");


    // Test increase autofit margin
    button1.setAutoFitMargin(20);
    outputWindow.setText(buttonType + " Increase the autofit margin");
    getResponse("Increase autofit margin");

    // Test center aligning
      button1.setTextJustification(2);
    outputWindow.
          setText(buttonType + " Center align the label inside the button");
      getResponse("Center align label with new margin");
    
    // Test auto fit height margin
    button1.setAutoFitHeightMargin(30);
    outputWindow.setText(buttonType + " Increase auto fit height margin");

    getResponse("Larger auto fit height margin");

    // The widget leaves this method labelled "Tiny", with the Arial italic 16 font and autofit on,
    // and testVisibility inherits those settings.
    testWindow.deleteWidget();

  }

  private void testVisibility(AwsButton button, String string) {
    AwsButton button1 = button;
    String buttonType = string;
    // Replaces the 150,150,250,400 bounds left by textTest.
    button1.setBounds(200,200,300,300);
    testWindow.setWidget(button1);
      
    // Test create new button.
    outputWindow.setText(buttonType + " Create a new default button");
    getResponse("Default button");

    // Test set visibility
    button1.setVisible(false);
    outputWindow.setText(buttonType + " The button should not be visible");
    getResponse("Hide Button");

    button1.setVisible(true);
    outputWindow.setText(buttonType + " The button should now become visible again");
    getResponse("Show Button");

    // Test relocate to the top corner
    button1.setLocation(20, 20);
    outputWindow.setText(buttonType + " Move the button into the top corner");
    getResponse("Move to the top corner");

    // Test center again on panel
    button1.setLocation(
      testWindow.getPanel().getWidth()/2-button1.getWidth()/2,
      testWindow.getPanel().getHeight()/2-button1.getHeight()/2
    );

    outputWindow.setText(buttonType + " Move button back to centre of panel");
    getResponse("Default button");
      
    // Test centre the entire button
    button1.setCentred(true);
    outputWindow.setText(buttonType + " Center the whole button");
    getResponse("Center the button");

    testWindow.deleteWidget();
  }

  public static void main(String[] args) {
    // Create test objects.
    AwsButtonTest abt = new AwsButtonTest("AwsButton Test - All Buttons");

    // Every widget gets an orange colour before its checks run. Only some of them get a label
    // here.
    AwsButton b1 = new AwsButton(null, "AwsButton");
    b1.setLabel("AwsButton");
    b1.setColour(Color.ORANGE);
    abt.defaultConstructor(b1, "AwsButton");
    abt.textTest(b1, "AwsButton");
    abt.testVisibility(b1, "AwsButton"); 

    AwsButton b2 = new AwsOvalButton();
    b2.setLabel("AwsOvalButton");
    b2.setColour(Color.ORANGE);
    abt.defaultConstructor(b2, "AwsOvalButton");
    abt.textTest(b2, "AwsOvalButton");
    abt.testVisibility(b2, "AwsOvalButton"); 

    // b3, b4 and b7 get no setLabel, so they show whatever label their constructors give until
    // textTest sets the long one.
    AwsTriangleButton b3 = new AwsTriangleButton();
    b3.setColour(Color.ORANGE);
    abt.defaultConstructor(b3, "AwsTriangleButton");
    abt.textTest(b3, "AwsTriangleButton");
    abt.testVisibility(b3, "AwsTriangleButton"); 

    AwsButton b4 = new AwsQuadButton(null, "AwsQuadButton", 20,40);
    b4.setColour(Color.ORANGE);
    abt.defaultConstructor(b4, "AwsQuadButton");
    abt.textTest(b4, "AwsQuadButton");
    abt.testVisibility(b4, "AwsQuadButton"); 

    AwsButton b5 = new AwsEllipse(null, "AwsEllipse");
    b5.setLabel("AwsEllipseButton");
    b5.setColour(Color.ORANGE);
    abt.defaultConstructor(b5, "AwsEllipseButton");
    abt.textTest(b5, "AwsEllipseButton");
    abt.testVisibility(b5, "AwsEllipseButton"); 


    AwsButton b6 = new AwsLoadButton(null, "AwsLoadButton");
    b6.setLabel("AwsLoadButton");
    b6.setColour(Color.ORANGE);
    abt.defaultConstructor(b6, "AwsLoadButton");
    abt.textTest(b6, "AwsLoadButton");
    abt.testVisibility(b6, "AwsLoadButton"); 

    b5.setLabel("AwsEllipse");

    AwsButton b7 = new AwsArrowButton(null, "arrow", 4);
    b7.setColour(Color.ORANGE);
    abt.defaultConstructor(b7, "AwsArrowButton");
    abt.textTest(b7, "AwsArrowButton");
    abt.testVisibility(b7, "AwsArrowButton"); 

    abt.outputWindow.setText("");
    // Sets the test name to "Finished" and clears the prompt before outputResults runs.
    abt.outputWindow.setTestName("Finished");
    abt.outputResults();
  }
}
