/*
 * Stand-in for the OaCcmTime IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package OaCcmTime;

/** Receives the tick events of a time subscription. */
public interface TickEventConsumer {

    void push_TickEvent(TickEvent event);
}
