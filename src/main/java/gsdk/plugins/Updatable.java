package gsdk.plugins;

/**
 * This interface defines an update method to
 * be used by Managers needing to assure
 * that their managed elements are updated
 * in some organized way.
 */
public interface Updatable {

    /**
     * Called by updatePlugins for each loaded Updatable plugin of the requested kind.
     */
    public void update();
}
