package torretec.airspace.client;

import torretec.airspace.entity.Agreement;
import torretec.airspace.orders.AirspaceOrder;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;
import gsdk.region.Region;

/**
 * This interface defines the services exported by the Airspace Manager.
 * It contains methods for selecting the airspace for the context and
 * for receiving the current airspace settings.
 *
 */
public interface AirspaceService extends ComponentService
{
    /**
     * Receives the current airspace settings and places one Fix, Router, WarningZone
     * and Agreement in the context for each entity in Airspace that lies within the
     * visibility region.  These entities are reference counted by the ContextManager.
     */
    public void loadAirspace();

    /**
     * Receives the current airspace settings and places one Fix, Router, WarningZone
     * and Agreement in the context for each entity in Airspace that lies within ANY
     * of the supplied regions.  These entities are reference counted by the ContextManager.
     */
    public void loadAirspace(Region region);

    /**
     * This method will add the supplied agreement to the airspace manager.
     */
    public void createAgreement(Agreement agreement);

    /**
     * This method will remove the supplied agreement from the airspace manager.
     */
    public void deleteAgreement(Agreement agreement);

    /**
     * This method will update the supplied agreement in airspace.
     */
    public void updateAgreement(Agreement new_agreement);

    /**
     * This method allows a user to register to receive agreement change events over
     * and above the notification that takes place for each entity in the context
     */
    public SubscriptionID registerForAgreementChangeEvent(EventListener listener);

    /**
     * This method allows the execution of an arbitrary order. Normally this
     * operation will be executed on the AIRSPACE view and so the AirspaceOrder
     * that is sent must be recognised. However, should you have a custom order,
     * then you may subclass AirspaceOrder and add a new handler to the airspace
     * server to deal with it.
     */
    public void executeOrder(AirspaceOrder order, EventListener listener);
}
