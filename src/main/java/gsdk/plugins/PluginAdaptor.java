/*
 * Base plugin that stores its kind in a field; subclasses supply initialise and isPluginRequired.
 */
package gsdk.plugins;

public abstract class PluginAdaptor implements Plugin {
    
    protected PluginEnum pluginKind = null;
    
    public PluginEnum getPluginKind() { return pluginKind; }
    
    public void setPluginKind(PluginEnum kind) { pluginKind = kind; }

}
