package ralmeno.launcher;

import java.awt.event.ActionListener;

import junit.framework.TestCase;

/**
 * Checks how a launcher turns a scenario file name into the scenario name.
 */
public class AbstractLauncherDefinitionTest extends TestCase
{
    /** A launcher without graphics; only the name handling is used. */
    static class NameOnlyLauncher extends AbstractLauncherDefinition
    {
        public void addLaunchListener(ActionListener listener) {}
        protected void initGraphics() {}
        public String getSelectedResourceName() { return null; }
        public void setSelectedResourceName(String resourceName) {}
        protected void launchCWP() {}
        protected void launchPVT() {}
        public boolean launchAuto() { return false; }
    }

    public void testOnlyTheExtensionIsStrippedFromTheScenarioName()
    {
        NameOnlyLauncher launcher = new NameOnlyLauncher();

        assertEquals("debug_gsdk_run",
                launcher.getScenarioNameFromGSDKFilename("ralmeno\\resources/debug_gsdk_run.GSDK"));
    }
}
