/*
 * Opens a new LocatorDialog for the stored display each time an action event arrives.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LocatorCreator implements ActionListener
{
  AwsPanel      Display;

  LocatorCreator(AwsPanel Display)
  {
    this.Display = Display;
  }

  public void actionPerformed(final ActionEvent e)
  {
    new LocatorDialog(Display);
  }
}
