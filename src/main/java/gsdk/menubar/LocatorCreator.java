/*
 * Menu action that opens a LocatorDialog on the display handed in by the menubar. The display is
 * the only state it keeps, and it creates a new dialog on every click.
 */
package gsdk.menubar;

import gsdk.aws.AwsPanel;
import gsdk.display.LocatorDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Instantiates a <code>LocatorDialog</code>
 */
class LocatorCreator implements ActionListener {

  //------------------------------
  // Member variables
  //------------------------------
  
  AwsPanel Display;

  //------------------------------
  // Constructor
  //------------------------------

  /**
   * Constructs a new <code>LocatorCreator</code>
   */
  LocatorCreator(
  	AwsPanel Display) 
  	
{
    this.Display  = Display;
  }

  //------------------------------
  // Interface implementation
  //------------------------------

  /**
   * Creates a <code>LocatorDialog</code>.
   */
  public void actionPerformed(ActionEvent e) {
    // A fresh dialog is built for each event; nothing here keeps or reuses earlier ones.
    new LocatorDialog(Display);
  }
}
