package gsdk.launch;

import gsdk.GSDK;
import gsdk.utilities.Reporter;

import java.util.HashMap;
import java.util.Map;

/**
 * A Launch Manager manages a set of configurations that can be customised from
 * the command line using a parser.
 */
public class LaunchManager
{
    /**
     * The set of launchable configurations managed by the launch manager
     */
    Map configurations = new HashMap();

    /**
     * The command line parser used by the launch manager to enable customisation from the command line
     */
    CommandLineParser parser = new CommandLineParser();

    /**
     * A parameter that governs what configuration is launched
     */
    CommandLineParameter configurationSelector = new CommandLineParameter("-launch", "", false);

    /**
     * The configuration to be launched by the launch manager
     */
    LaunchConfiguration configToBeLaunched;

    /**
     * Constructor for the LaunchManager instance.
     * 
     */
    public LaunchManager()
    {
        // The selector is optional with default "", so when -launch is absent the configuration
        // registered under "" is chosen.
        configurationSelector.setPurpose(" Launches the named configuration " + ".e.g. -launch RALMENO launches the RALMENO application");
        // The selector is registered with the parser here. One set later through
        // setConfigurationSelector is added to the parser there.
        parser.add(configurationSelector);
    }

    /**
     * Adds a launch configuration to the set of configurations
     * 
     * @param name
     *            String the launchable config Name
     * @param configuration
     *            the launch configuration to allow launching of e.g. via command line
     */
    public void registerConfiguration(String name, LaunchConfiguration configuration)
    {
        // Registering a name again replaces the earlier configuration.
        configurations.put(name, configuration);
    }

    /**
     * Method setUp parses the command line arguments and retrieves the parameters
     * 
     * @param args
     *            String[] arguments passed from input.
     * 
     * @throws CommandLineParseException
     *             when parsing the command line arguments
     * @throws GSDKStateErrorException
     */
    protected void setUp(String[] args) throws CommandLineParseException, GSDK.GSDKstateErrorException
    {
        parser.parse(args);
        Map parameters = parser.getParameters();
        String configurationName = configurationSelector.getValue();
        // The name must be registered. Otherwise a CommandLineParseException names the unknown
        // configuration.
        configToBeLaunched = (LaunchConfiguration) configurations.get(configurationName);
        if (configToBeLaunched == null)
            throw new CommandLineParseException("No launch configuration is registered under the name \""
                                                + configurationName + "\"");
        configToBeLaunched.setParameters(parameters);
        // The configuration is set up here, so its launch skips setUp while its GSDK exists.
        configToBeLaunched.setUp();
    }

    /**
     * Method launch sets up the configuration selected by the command line arguments and launches it
     * 
     * @param args
     *            String[] arguments passed from input.
     * 
     * @throws CommandLineParseException
     *             when parsing the command line arguments
     * @throws GSDKStateErrorException
     */
    public void launch(String[] args) throws CommandLineParseException, GSDK.GSDKstateErrorException
    {
        setUp(args);
        configToBeLaunched.launch();
    }

    /**
     * Method getParser.
     * 
     * @return CommandLineParser the parser
     */
    public CommandLineParser getParser()
    {
        return parser;
    }

    /**
     * Method getConfigurations.
     * 
     * @return Map the configuration set
     */
    public Map getConfigurations()
    {
        return configurations;
    }

    /**
     * Method getConfigToBeLaunched.
     * 
     * @return LaunchConfiguration the LaunchConfiguration to be launched
     */
    public LaunchConfiguration getConfigToBeLaunched()
    {
        // Only reports the problem; null is still returned.
        if (configToBeLaunched == null)
            Reporter.Error("A launchable configuration has not been setup. Call setUp with command line arguments to "
                           + " make a selection of a launchable configuration ");
        return configToBeLaunched;
    }

    public void shutdownLaunchedConfiguration()
    {
        // Requires a prior setUp; until then configToBeLaunched is null.
        if (configToBeLaunched.isLaunched())
        {
            configToBeLaunched.shutdown();
        }
    }
    
    public void clearConfigurations()
    {
        // Drops the selection without shutting it down. Call shutdownLaunchedConfiguration first
        // to stop a launched configuration.
        configurations.clear();
        configToBeLaunched = null;
    }

    /**
     * Method getConfigurationSelector.
     * 
     * @return CommandLineParameter
     */
    public CommandLineParameter getConfigurationSelector()
    {
        return configurationSelector;
    }

    /**
     * Method setConfigurationSelector.
     * 
     * @param configurationSelector
     *            CommandLineParameter the configurationSelector to set
     */
    public void setConfigurationSelector(CommandLineParameter configurationSelector)
    {
        this.configurationSelector = configurationSelector;
        parser.add(configurationSelector);
    }

}
