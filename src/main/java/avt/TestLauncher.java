/*
 * Same start-up as the main launcher but aimed at the component-test scenarios, with no report
 * handler or release properties.
 */
package avt;

public class TestLauncher extends ralmeno.Launcher
{
  public void initialise(String args[])
  {
    super.initialise(args);
    tabPanelAWS._fullVolatileImages.setSelected(true);
  }
  
  public static void main(String args[])
  {
    TestLauncher launcher = new TestLauncher();
    launcher.TEST_PACKAGE ="avt/resources/componenttests";
    // Joined with PS rather than a literal slash, unlike the other two paths.
    launcher.ROOT_PACKAGE = "avt" + PS + "resources";
    launcher.COMMON_PACKAGE = "ralmeno/resources/common";
    launcher.initialise(args);
  }
}
