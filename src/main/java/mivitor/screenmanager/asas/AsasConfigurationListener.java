/*
 * Callback through which the ASAS configuration window reports a user toggle.
 */
package mivitor.screenmanager.asas;

public interface AsasConfigurationListener {
    public abstract void notifyConfigurationChange();
}
