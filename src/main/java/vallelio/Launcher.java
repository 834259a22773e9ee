/*
 * Starts ValleLio through the ralmeno launcher, pointing it at ValleLio's test, root and common
 * resource packages before initialising with the command-line arguments.
 */
package vallelio;

/**
 * Launcher for ValleLio.
 */
public class Launcher extends ralmeno.Launcher
{
    public static void main(String[] args)
    {
        Launcher launcher = new Launcher();
        launcher.TEST_PACKAGE = "vallelio/resources/componenttests";
        launcher.ROOT_PACKAGE = "vallelio" + PS + "resources";
        launcher.COMMON_PACKAGE = "vallelio/resources/common";
         
        launcher.initialise(args);
    }
}
