package gsdk.plugins;

/**
 * This interface allows Plugins to be selected that
 * conform to some test.  Also provides a more precise
 * check than a pure ClassName reference
 */
public interface PluginFilter {

    /**
     * Return true to have getPlugin return this plugin; false keeps searching.
     */
    public boolean accept(Plugin plugin);

}
