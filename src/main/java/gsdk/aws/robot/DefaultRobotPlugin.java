package gsdk.aws.robot;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsPanel;
import gsdk.plugins.Plugin;
import gsdk.plugins.PluginEnum;

/**
 * DefaultRobotPlugin is a simple plugin which, when initialised, creates a robot for the first panel of the application.
 */
public class DefaultRobotPlugin implements Plugin
{
	private PluginEnum pluginKind;

	@Override
	public void initialise(ApplicationContext context)
	{
		// Only the first panel gets a robot. The robot is not stored here; it is referenced only
		// by the events it schedules.
		AwsPanel panel = context.panelManager.getPanel(0);
		new AwsRobotImpl(panel);
	}

	/**
	 * This function gets the type of the plugin. This indicates how the plugin should be launched.
	 * 
	 * @return the kind
	 */
	@Override
	public PluginEnum getPluginKind()
	{
		return pluginKind;
	}

	/**
	 * This function sets the type of the plugin. This indicates how the plugin should be launched.
	 * 
	 * @param kind the kind
	 */
	@Override
	public void setPluginKind(PluginEnum kind)
	{
		this.pluginKind = kind;
	}

	@Override
	public boolean isPluginRequired(ApplicationContext context)
	{
		// The plugin is reported as required for every context.
		return true;
	}
}
