package test.mivitor.unit.helper;

import junit.framework.TestCase;

/**
 * Component name resolution set up before a launch.
 */
public class TestLauncherTest extends TestCase {

   public void testResolverIsUsableAfterNamesAreInitialised() {
      TestLauncher launcher = new TestLauncher();
      launcher.initialiseSimulationComponentNames();
      launcher.getResolver().clearCache();
   }
}
