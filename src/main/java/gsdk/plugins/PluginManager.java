package gsdk.plugins;

import gsdk.resources.ResourceIterator;

/**
 * Loads plugins from resource lists and sends lifecycle calls to them, optionally limited to one
 * kind. In PluginManagerImpl a null kind selects every loaded plugin, and plugins are visited in
 * load order. Plugins that fail to load or are not required are absent and never receive calls.
 * getPlugin returns null when nothing matches.
 */
public interface PluginManager {

    /**
     * This method accepts a ResourceIterator that must iterate
     * over ResourceLists describing the set of Plugins to be loaded
     * by the manager.
     * The ResourceList ResourceStringElements for each plugin must
     * define at least the Plugin className and possibly the 'kind'
     * of Plugin. The kind can be used to have different Manager
     * groups for any given Plugin - a 'New' and 'Old' group for example.
     * The loadPlugins method creates each Plugin instance and invokes
     * its isPluginRequired method to samine it before adding to the
     * collection of Plugins for this Manager.
     */
    public void loadPlugins(ResourceIterator pluginResources, PluginKindFactory kindFactory);

    /**
     * This method provides all of the loaded Plugins (corresponding to the
     * PluginEnum argument) with initialise() messages
     */
    public void initialisePlugins(PluginEnum kind);

    /**
     * This method provides all of the Startable Plugins (corresponding to the
     * PluginEnum argument) with start() messages
     */
    public void startPlugins(PluginEnum kind);

    /**
     * This method provides all of the Updatable Plugins (corresponding to the
     * PluginEnum argument) with update() messages
     */
    public void updatePlugins(PluginEnum kind);

    /**
     * This method allows a Plugin to be obtained
     * by some class - that can exist either in the Plugin itself or in
     * some other context if the Plugin is actually an adaptor that
     * delegates to real functionality at some deeper level.
     * @param pluginClass - possibly null in which case Class instances
     *      are not used
     * If a class is specified, then only those Plugins that are
     * instances of the class are considered.
     * @param filter - a PluginFilter to use if more tests are required on
     * the Plugin. This argument is optional and can be null if not used.
     * @return the first Plugin instance matching the arguments
     */
    public Plugin getPlugin(Class pluginClass, PluginFilter filter);

}
