package gsdk.plugins;

/**
 * The PluginEnum interface provides a
 * unique identifier for each Plugin set
 */

public interface PluginEnum {

    // The equals predicate for PluginEnum instances

    public boolean equals(PluginEnum other);

}
