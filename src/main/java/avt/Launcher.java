/*
 * Starts the application with file-based reporting, release properties registered, and resource
 * packages pointed at the French scenario set.
 */
package avt;

import gsdk.resources.Resources;
import gsdk.utilities.FileReportHandler;
import gsdk.utilities.Reporter;

public class Launcher extends ralmeno.Launcher
{
  public void initialise(String args[])
  {
    super.initialise(args);
    // Selected after the inherited initialisation has run.
    tabPanelAWS._fullVolatileImages.setSelected(true);
  }
  
  public static void main(String args[])
  {
    // The handler is added before the first message, so the release lines below also go to it.
    Reporter.addReportHandler(new FileReportHandler());
    Resources.addProperty("EDEP.RELEASE", "eDEP 8.3");
    Resources.addProperty("EDEP.RELEASE_DATE", "06-02-2009");
    Reporter.Message("eDEP release eDEP 8.3");
    Reporter.Message("eDEP release date 06-02-2009");

    Launcher launcher = new Launcher();
    // The package paths are set before initialise so that call sees them.
    launcher.TEST_PACKAGE ="avt/resources/France/scenarios";
    launcher.ROOT_PACKAGE = "avt/resources";
    launcher.COMMON_PACKAGE = "ralmeno/resources/common";
    launcher.initialise(args);
  }
}
