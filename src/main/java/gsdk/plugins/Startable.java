package gsdk.plugins;

/**
 * This interface defines a start method to
 * be used by Managers needing to assure
 * that their managed elements have all
 * been created before they are actually started
 */
public interface Startable {

    /**
     * Called by startPlugins for each loaded Startable plugin of the requested kind.
     */
    public void start();
}
