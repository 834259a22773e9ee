/*
 * Stand-in for the OaCcmTime IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package OaCcmTime;

/** The time service of the component context. */
public interface TimeService {

    /** Sends a tick to the consumer every interval of the given clock; returns the subscription id. */
    int subscribe_tick(TickEventConsumer consumer, TimeDuration interval, TimeType type);

    void unsubscribe(int subscriptionId) throws InvalidSubscription;

    CompositeTime get_simulation_start_time();

    CompositeTime get_current_time(TimeType type);
}
