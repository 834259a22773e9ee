package atc.pm.client;

import atc.common.entity.TCASAdvisory;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

/**
 *  Provides an interface to send and receive TCAS Advisory messages from one authority to another or in some cases - to the same authority
 *  under a delayed broadcast regime.
 *
 */
public interface PilotedFlightAdvisoryService extends ComponentService {

    /**
     * Issues a TCASStartAdvisoryMessage message that will be broadcast as soon
     * as possible to any service that is registered for TCASStartAdvisoryEvents
     *
     * @param advisory
     */
    void reportTCASStartAdvisory(TCASAdvisory advisory);

    /**
     * Issues a TCASAdvisoryMessage message that will be broadcast as soon
     * as possible to any service that is registered for TCASAdvisoryEvents
     *
     * @param advisory
     */
    void reportTCASAdvisory(TCASAdvisory advisory);

    /**
     * Issues a TCASEndAdvisoryMessage message that will be broadcast as soon
     * as possible to any service that is registered for TCASEndAdvisoryEvents
     *
     * @param advisory
     */
    void reportTCASEndAdvisory(TCASAdvisory advisory);

    /**
     * Registers for broadcast ASAP semantics of a certain ownership.
     *
     * @param action The EventListener
     * @return SubscriptionID
     */
    SubscriptionID registerForBroadcastTCASStartEvent(EventListener action);

    /**
     * Registers for broadcast ASAP semantics of a certain ownership.
     *
     * @param action The EventListener
     * @return SubscriptionID
     */
    SubscriptionID registerForBroadcastTCASAdvisoryEvent(EventListener action);

    /**
     * Registers for broadcast ASAP semantics of a certain ownership.
     *
     * @param action The EventListener
     * @return SubscriptionID
     */
    SubscriptionID registerForBroadcastTCASEndEvent(EventListener action);

    /**
     * Registers for broadcast ASAP semantics of a certain ownership.  This is a delayed collection of
     * all start advisories over a short period.
     *
     * @param action The EventListener
     * @return SubscriptionID
     */
    SubscriptionID registerForBroadcastDelayedTCASStartEvent(EventListener action);

    /**
     * Registers for broadcast ASAP semantics of a certain ownership.  This is a delayed collection of
     * all advisories over a short period.
     *
     * @param action The EventListener
     * @return SubscriptionID
     */
    SubscriptionID registerForBroadcastDelayedTCASAdvisoryEvent(EventListener action);

    /**
     * Registers for broadcast ASAP semantics of a certain ownership.  This is a delayed collection of
     * all end advisories over a short period.
     *
     * @param action The EventListener
     * @return SubscriptionID
     */
    SubscriptionID registerForBroadcastDelayedTCASEndEvent(EventListener action);
}
