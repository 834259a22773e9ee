package gsdk.plugins;

import gsdk.application.ApplicationContext;

/**
 * Contract for components a PluginManager builds by class name. PluginManagerImpl sets the kind
 * first and then keeps the plugin only if isPluginRequired returns true.
 */
public interface Plugin {

    /**
     * This method is invoked when an ApplicationContext is created
     * provided the Plugin is required by the Context.
     */
    public void initialise(ApplicationContext context);

    /**
     * This returns the Kind of this Plugin instance
     */

    public PluginEnum getPluginKind();

    /**
     * This method set to the Kind of this plugin
     */
    public void setPluginKind(PluginEnum kind);

    /**
     * @param context
     * This returns an indication of whether
     * the Plugin is required by the Context.
     */
    public boolean isPluginRequired(ApplicationContext context);

}
