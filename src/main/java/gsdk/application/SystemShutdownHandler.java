package gsdk.application;

/** Defines an interface for shutting-down the system. */
public interface SystemShutdownHandler
{
    /**
     * Perform any shutdown operations.
     */
    void performShutdownAction();
}
