/*
 * Remote contract of the coordination server; every call can fail with RemoteException. Three
 * methods start agreement, handover or route dialogues from description objects. Three more act on
 * a transited unit, given its reference, the sending authority and a target reference.
 * registerAuthority takes an authority description. Eight subscribe methods each pair an authority
 * description with a listener for one message kind and return a SubscriptionID. Route modification
 * operations come from the inherited RouteModification interface.
 */
package atc.coordination.server;

import atc.coordination.common.authority.desc.AtcAuthorityDescription;
import atc.coordination.common.dialogues.desc.AgreementDialogueDescription;
import atc.coordination.common.dialogues.desc.HandoverDialogueDescription;
import atc.coordination.common.dialogues.desc.RouteDialogueDescription;
import atc.coordination.server.routemodification.RouteModification;

import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * This interface defines the functionality of the coordination controller.
 * It extends the ComponentController and RouteModification interfaces.
 */
public interface AtcCoordinationController extends ComponentController,
        RouteModification
{
    /**
     * Each dialogue is passed as a description so it can cross the remote boundary; the server
     * side rebuilds it.
     */
    void makeAgreementDialogue(AgreementDialogueDescription agreementDialogueDescription)
            throws RemoteException;

    void makeHandoverDialogue(HandoverDialogueDescription handoverDialogueDescription)
            throws RemoteException;

    void makeRouteDialogue(RouteDialogueDescription routeDialogueDescription)
            throws RemoteException;

    /**
     * sendAbi, sendAct and skipUnit share one signature: the unit by reference, the acting
     * authority by description, and the target by reference.
     */
    void sendAbi(Reference uUnitRef, AtcAuthorityDescription from,
            Reference targetRef) throws RemoteException;

    void sendAct(Reference uUnitRef, AtcAuthorityDescription from,
            Reference targetRef) throws RemoteException;

    void skipUnit(Reference uUnitRef, AtcAuthorityDescription from,
            Reference targetRef) throws RemoteException;

    void registerAuthority(AtcAuthorityDescription description)
            throws RemoteException;

    /**
     * The returned SubscriptionID identifies this registration. Each subscribe method covers a
     * single message kind, so a listener needing several kinds registers once per kind.
     */
    SubscriptionID subscribeForTransitedUnitsMessage(
            AtcAuthorityDescription description, EventListener eventListener)
            throws RemoteException;

    SubscriptionID subscribeForAgreementDialogueMessage(
            AtcAuthorityDescription description, EventListener eventListener)
            throws RemoteException;

    SubscriptionID subscribeForRouteDialogueMessage(
            AtcAuthorityDescription description, EventListener eventListener)
            throws RemoteException;

    SubscriptionID subscribeForHandoverStateChangeMessage(
            AtcAuthorityDescription description, EventListener eventListener)
            throws RemoteException;

    SubscriptionID subscribeForUnitEntryMessage(AtcAuthorityDescription description,
            EventListener eventListener) throws RemoteException;

    SubscriptionID subscribeForHandoverMonitoringMessage(
            AtcAuthorityDescription description, EventListener eventListener)
            throws RemoteException;

    SubscriptionID subscribeForAgreementMonitoringMessage(
            AtcAuthorityDescription description, EventListener eventListener)
            throws RemoteException;

    SubscriptionID subscribeForRouteMonitoringMessage(
            AtcAuthorityDescription description, EventListener eventListener)
            throws RemoteException;

}
