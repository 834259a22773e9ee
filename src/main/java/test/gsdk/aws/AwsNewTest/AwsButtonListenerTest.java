/*
 * Runs an interactive check of button listener callbacks on five button widgets, one mouse button
 * at a time. main calls button1, button2 and button3 in that order on each widget. Only button1
 * registers the inner ButtonListener, whose twelve callbacks each append one of the twelve message
 * fields to outputWindow. Those fields are shared state: each buttonN method fills its own set,
 * and button2 and button3 blank the set before theirs, so what a callback prints depends on which
 * method last ran. Each step writes a prompt to outputWindow and calls getResponse with a label.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsEllipse;
import gsdk.aws.AwsLoadButton;
import gsdk.aws.AwsOvalButton;
import gsdk.aws.AwsTriangleButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsButtonListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsGenericButton;

import test.gsdk.Test;

/**
 * "Test Suite" tests the functionality of 
 * the AwsButtonListener.
 * 
 */
public class AwsButtonListenerTest extends Test {
  
  /**
   * The message fields start empty, so a callback for a mouse button whose step has not yet run
   * appends empty text.
   */
  private String p1 = "";
  private String h1 = "";
  private String r1 = "";
  private String c1 = "";

  private String p2 = "";
  private String h2 = "";
  private String r2 = "";
  private String c2 = "";

  private String p3 = "";
  private String h3 = "";
  private String r3 = "";
  private String c3 = "";

  private AwsGenericButton agb;

  public AwsButtonListenerTest(String test) {
    super(test);
  }

  /**
   * One instance serves as both button listener and action listener. Each callback reads its field
   * when the event fires, not when the listener is registered, so the later reassignments in
   * button2 and button3 change what it prints.
   */
  private class ButtonListener extends AwsActionAdaptor
                               implements AwsButtonListener {

    public ButtonListener() {
    }

    public void button1Released(AwsEvent e) {
      outputWindow.appendText(r1);
    }

    public void button1Action(AwsEvent e) {
      outputWindow.appendText(c1);
    }

    public void button1PressedAndHeld(AwsEvent e) {
      outputWindow.appendText(h1);
    }

    public void button1Pressed(AwsEvent e) {
      outputWindow.appendText(p1);
    }

    public void button2Released(AwsEvent e) {
      outputWindow.appendText(r2);
    }

    public void button2Action(AwsEvent e) {
      outputWindow.appendText(c2);
    }

    public void button2PressedAndHeld(AwsEvent e) {
      outputWindow.appendText(h2);
    }

    public void button2Pressed(AwsEvent e) {
      outputWindow.appendText(p2);
    }

    public void button3Released(AwsEvent e) {
      outputWindow.appendText(r3);
    }

    public void button3Action(AwsEvent e) {
      outputWindow.appendText(c3);
    }

    public void button3PressedAndHeld(AwsEvent e) {
      outputWindow.appendText(h3);
    }

    public void button3Pressed(AwsEvent e) {
      outputWindow.appendText(p3);
    }
  }

  /**
   * Sets the button 1 messages and attaches a new listener to the given button. button2 and
   * button3 add no listener, so they rely on this method having run first on the same widget.
   */
  private void button1(AwsGenericButton button, String name) {

    AwsGenericButton button1 = button;
    button1.setName(name);
    button1.setBounds(100,100,150,150);

    p1 = "Button 1 Pressed ";
    h1 = "Button 1 Pressed and Held";
    r1 = "Button 1 Released ";
    c1 = "Button 1 Clicked ";
    
    ButtonListener listener = new ButtonListener();
    button1.addButtonListener(listener);
    // The same instance goes into both registries, so click events and press, hold and release
    // events all reach the callbacks above.
    button1.addActionListener(listener);

    testWindow.setWidget(button1);
      
    // Test AwsActionListener actionPerformed().
    outputWindow.setText(name + 
      " Click the Button with the Left Mouse Button - Button 1 \n");
    getResponse("Button Listener for Button 1");
    
    // Test buttonPressed(), buttonHeld() and buttonReleased().
    outputWindow.setText(
      "Press and Hold the Button with the Left Mouse Button " +
      "- Button 1 \n");
    getResponse("Button Listener for Button 1");    

    // Clears testWindow so the next method can place its widget there.
    testWindow.deleteWidget();
  }

  /**
   * Blanks the button 1 messages and sets the button 2 ones, so button 1 events now append
   * nothing. It uses the listener that button1 attached to this widget.
   */
  private void button2(AwsGenericButton button, String name) {

    AwsGenericButton button1 = button;
    button1.setName(name);
    button1.setBounds(100,100,150,150);

    p1 = "";
    h1 = "";
    r1 = "";
    c1 = "";
    p2 = "Button 2 Pressed ";
    h2 = "Button 2 Pressed and Held";
    r2 = "Button 2 Released ";
    c2 = "Button 2 Clicked ";

    testWindow.setWidget(button1);
      
    // Test AwsActionListener actionPerformed().
    outputWindow.setText(name + 
      " Click the Button with the Middle Mouse Button/Scroll Wheel " +
      "- Button 2 \n");
    getResponse("Button Listener for Button 2");
    
    // Test buttonPressed(), buttonHeld() and buttonReleased().
    outputWindow.setText(
      "Press and Hold the Button with the Middle Mouse Button " +
      "- Button 2 \n");
    getResponse("Button Listener for Button 2");    

    testWindow.deleteWidget();
  }

  /**
   * Blanks the button 2 messages and sets the button 3 ones. The button 3 set stays filled after
   * this method returns, because no later method in main clears it.
   */
  private void button3(AwsGenericButton button, String name) {

    AwsGenericButton button1 = button;
    button1.setName(name);
    button1.setBounds(100,100,150,150);

    p2 = "";
    h2 = "";
    r2 = "";
    c2 = "";
    p3 = "Button 3 Pressed ";
    h3 = "Button 3 Pressed and Held";
    r3 = "Button 3 Released ";
    c3 = "Button 3 Clicked ";

    testWindow.setWidget(button1);
      
    // Test AwsActionListener actionPerformed().
    outputWindow.setText(name +
      " Click the Button with the Right Mouse Button - Button 3 \n");
    getResponse("Button Listener for Button 3");
    
    // Test buttonPressed(), buttonHeld() and buttonReleased().
    outputWindow.setText(
      "Press and Hold the Button with the Right Mouse Button " +
      "- Button 3 \n");
    getResponse("Button Listener for Button 3");    

    testWindow.deleteWidget();
  }

  /**
   * Each of the five widgets goes through button1, button2 and button3 in that order. buttonType1
   * and buttonType3 are separate instances of the same class, so each gets its own listener from
   * its own button1 call.
   */
  public static void main(String[] args) {

    // Create test objects.
    AwsGenericButton buttonType1 = 
      new AwsLoadButton(null, "AwsLoadButton");
    AwsGenericButton buttonType2 = new AwsEllipse(null, "AwsEllipse");
    AwsGenericButton buttonType3 = 
      new AwsLoadButton(null, "AwsLoadButton");
    AwsGenericButton buttonType4 = new AwsOvalButton();
    AwsGenericButton buttonType5 = new AwsTriangleButton();

    // Name of the test.
    String testType = "AwsButton";

    AwsButtonListenerTest agbt = 
      new AwsButtonListenerTest("AwsButtonListener Test - " +testType);

    // Do all tests on the buttonTypes.
    agbt.agb = buttonType1;
    agbt.button1(agbt.agb, agbt.agb.getName());
    agbt.button2(agbt.agb, agbt.agb.getName());
    agbt.button3(agbt.agb, agbt.agb.getName());

    // Do all tests on the buttonTypes.
    agbt.agb = buttonType2;
    agbt.button1(agbt.agb, agbt.agb.getName());
    agbt.button2(agbt.agb, agbt.agb.getName());
    agbt.button3(agbt.agb, agbt.agb.getName());
  
    // Do all tests on the buttonTypes.
    agbt.agb = buttonType3;
    agbt.button1(agbt.agb, agbt.agb.getName());
    agbt.button2(agbt.agb, agbt.agb.getName());
    agbt.button3(agbt.agb, agbt.agb.getName());
  
    // Do all tests on the buttonTypes.
    agbt.agb = buttonType4;
    // These two widgets are built without a name argument, so the display name is passed as a
    // literal instead of through getName().
    agbt.button1(agbt.agb, "AwsOvalButton");
    agbt.button2(agbt.agb, "AwsOvalButton");
    agbt.button3(agbt.agb, "AwsOvalButton");

    // Do all tests on the buttonTypes.
    agbt.agb = buttonType5;
    agbt.button1(agbt.agb, "AwsTriangleButton");
    agbt.button2(agbt.agb, "AwsTriangleButton");
    agbt.button3(agbt.agb, "AwsTriangleButton");

    // Empties the prompt area before outputResults runs.
    agbt.outputWindow.setText("");
    agbt.outputResults();
  }
}
