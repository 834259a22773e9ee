/*
 * Shows a 300 by 250 dialog titled Location that holds a Locator for the display.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.awtx.AWTXDialog;

public class LocatorDialog extends AWTXDialog
{
  public LocatorDialog(final AwsPanel Display)
  {
    super("Location");

    add(new Locator(Display));

    setSize(300, 250);
    setVisible(true);
  }
}
