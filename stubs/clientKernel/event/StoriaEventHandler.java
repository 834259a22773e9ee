/*
 * Stand-in for the event handler of the external simulator's client kernel, which
 * cannot be had. Only what the recording code of selleVia.util uses.
 */
package clientKernel.event;

/** Takes the simulator events, live or replayed, and passes each to its handling. */
public interface StoriaEventHandler {

    void forwardEvent(Object aceEvent, int eventType);

    void stop();
}
