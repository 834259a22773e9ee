package gsdk.plugins;

/**
 * The interface PluginKindFactory defines a
 * method for creating an PluginEnum instance
 * from a String argument
 */

public interface PluginKindFactory {

    // This creates a PluginEnum instance from
    // a String argument that must be associated
    // with the Factory in order to discriminate
    // between kinds.

    public PluginEnum getPluginKind(String id);

}
