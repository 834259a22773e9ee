package gsdk.menubar;

import gsdk.GSDK;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Exit the application.
 */
class Exit implements ActionListener{

  //------------------------------
  // Interface implementation
  //------------------------------

  /**
   *  Shuts down the system
   */
  public void actionPerformed(ActionEvent e) {
    // Passes exit status 0 to GSDK.shutdown; wired to the File menu's Exit item.
    GSDK.shutdown(0);
  }
}
