/*
 * Loads plugin classes named in resource lists and keeps the ones that report themselves required,
 * in load order. It then broadcasts lifecycle calls to them. loadPlugins must run first; the other
 * methods only walk the list it fills. Each broadcast can be narrowed to one kind, and null means
 * every plugin. start and update go only to plugins that also implement Startable or Updatable.
 * getPlugin looks up the first match by type and filter, and toString lists the loaded class
 * names.
 */
package gsdk.plugins;

import gsdk.application.ApplicationContext;
import gsdk.resources.ResourceIterator;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

/**
 * The PluginManagerImpl is the defauult implementation for
 * a PluginManager instance.
 */

public class PluginManagerImpl implements PluginManager {

    private ApplicationContext context;
    /**
     * Holds only required plugins, in the order they were loaded, which is also the order of every
     * broadcast and getPlugin search.
     */
    private ArrayList plugins;

    public PluginManagerImpl(ApplicationContext context) {
        this.context = context;
        plugins = new ArrayList();
    }

    /**
     * This method provides all of the loaded Plugins (corresponding to the
     * PluginEnum argument) with initialise() messages
     */
    public void initialisePlugins(PluginEnum kind) {
        for (int i = 0; i < plugins.size(); i++) {
            Plugin plugin = (Plugin) plugins.get(i);
            // plugin.getPluginKind() has static type PluginEnum, so this calls the
            // equals(PluginEnum) overload rather than Object.equals. A plugin whose kind is null
            // is skipped unless kind is null.
            if (kind == null || kind.equals(plugin.getPluginKind()))
                plugin.initialise(context);
        }
    }

    /**
     * This method provides all of the Startable Plugins (corresponding to the
     * PluginEnum argument) with start() messages
     */
    public void startPlugins(PluginEnum kind) {
        for (int i = 0; i < plugins.size(); i++) {
            Plugin plugin = (Plugin) plugins.get(i);
            if (plugin instanceof Startable) {
                if (kind == null || kind.equals(plugin.getPluginKind()))
                    ((Startable) plugin).start();
            }
        }
    }

    /**
     * This method provides all of the Updatable Plugins (corresponding to the
     * PluginEnum argument) with update() messages
     */
    public void updatePlugins(PluginEnum kind) {
        for (int i = 0; i < plugins.size(); i++) {
            Plugin plugin = (Plugin) plugins.get(i);
            if (plugin instanceof Updatable) {
                if (kind == null || kind.equals(plugin.getPluginKind()))
                    ((Updatable) plugin).update();
            }
        }
    }

    public Plugin getPlugin(Class pluginClass, PluginFilter filter) {

        for (int i = 0; i < plugins.size(); i++) {
            Plugin plugin = (Plugin) plugins.get(i);
            // isAssignableFrom also matches subclasses and implementors, so passing an interface
            // returns the first loaded plugin implementing it.
            if (pluginClass == null || pluginClass.isAssignableFrom(plugin.getClass())) {
                if (filter == null || filter.accept(plugin))
                    return plugin;
            }
        }
        return null;
    }

    public void loadPlugins(ResourceIterator pluginResources, PluginKindFactory kindFactory) {

        // Consumes the iterator, so each resource list is read once. A null iterator loads
        // nothing.
        while (pluginResources != null && !pluginResources.isEmpty()) {
            ResourceIterator fieldsIter = pluginResources.nextListElement();
            String kind = null;
            String className = null;
            // Fields are positional, kind first and class name second. For example, ("NEW",
            // "a.b.C") gives kind "NEW" and class a.b.C. A list with one element sets only kind
            // and is rejected below.
            if (!fieldsIter.isEmpty())
                kind = fieldsIter.nextStringElement();
            if (!fieldsIter.isEmpty())
                className = fieldsIter.nextStringElement();
            if (className == null) {
                Reporter.Warning("PluginManagerImpl(" + context.name
                        + "): Illegal Plugin Declaration - " + " kind = " + kind + " className = " + className);
            } else {
                Plugin plugin = null;
                // Any exception here, such as an unknown class, a class that is not a Plugin, or a
                // failure in the factory or isPluginRequired, is only reported. Loading then
                // continues with the next declaration.
                try {
                    Class factoryClass = Class.forName(className);
                    plugin = (Plugin) factoryClass.newInstance();
                    plugin.setPluginKind(kindFactory.getPluginKind(kind));
                    if (plugin.isPluginRequired(context))
                        plugins.add(plugin);
                }
                catch (Exception e) {
                    Reporter.Warning("PluginManagerImpl ("
                            + context.name + "): Plugin not loaded - " + className + " - " + e);
                }

            }
        }
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        for (int p = 0; p < plugins.size(); p++) {
            Plugin plugin = (Plugin) plugins.get(p);
            if (p > 0) buf.append(",");
            buf.append(plugin.getClass().getName());
        }
        // Two plugins give "[a.B,c.D]", and no plugins give "[]".
        return "[" + buf + "]";
    }
}
