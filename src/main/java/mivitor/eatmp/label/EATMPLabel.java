/*
 * Base label for EATMP aircraft. validate binds the label to its Aircraft entity, names it and
 * subscribes to the aircraft's HANDOVER_STATE change events so that a change requests a label
 * update. destroy removes that subscription. fireLabelListeners turns each chosen-value event from
 * the fields into the matching call on every registered AircraftLabelListener. The aircraft field
 * is null before validate and after destroy.
 */
package mivitor.eatmp.label;

import atc.cwp.entity.Aircraft;

import mivitor.graphics.label.AircraftLabel;
import mivitor.graphics.label.AircraftLabelListener;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.menus.CFLChosenEvent;
import mivitor.graphics.menus.CallsignChosenEvent;
import mivitor.graphics.menus.DirectToChosenEvent;
import mivitor.graphics.menus.HandoverChosenEvent;
import mivitor.graphics.menus.HeadingChosenEvent;
import mivitor.graphics.menus.PELChosenEvent;
import mivitor.graphics.menus.ROCDChosenEvent;
import mivitor.graphics.menus.SpeedChosenEvent;
import mivitor.graphics.menus.XFLChosenEvent;

import gsdk.entity.Entity;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.utilities.Reporter;

import java.util.Iterator;

/**
 * Base class for EATMP's label
 */
public abstract class EATMPLabel extends AircraftLabel {

    /**
     * suffix appended to the aircraft name to form the label's name
     */
    private static final String EATMP_LABEL = "EATMP_LABEL";

    /**
     * Set at the end of validate and cleared by destroy; subclasses read it to build their fields.
     */
    protected Aircraft aircraft;

    /**
     * Handle from the HANDOVER_STATE registration, kept so destroy can unregister; null when no
     * subscription is held.
     */
    private SubscriptionID flightSubscription;

    /**
     * Reacts to any HANDOVER_STATE change event by asking the label to update, without inspecting
     * the event.
     */
    private class StateUpdateListener implements EventListener {

        private EATMPLabel label;

        public StateUpdateListener(EATMPLabel label) {
            this.label = label;
        }

        @Override
        public void notify(EventObject e) {
            // Only a managed label is asked to update; events reaching an unmanaged label are
            // ignored.
            if (label.isManaged()) {
                label.requestUpdate();
            }
        }
    }

    @Override
    public void validate() {

        // Nothing is bound or subscribed until the label is initialised.
        if (isInitialised()) {
            super.validate();
            final Entity entity = getEntity();
            // The entity is cast to Aircraft, so a label attached to any other entity type throws
            // here.
            final Aircraft aircraft = (Aircraft) entity;
            // The label registers itself with the aircraft and then adopts the aircraft's
            // association.
            aircraft.addAssociation(this, false);
            setAssociation(aircraft.getAssociation());
            // Name is the aircraft name followed by the EATMP_LABEL suffix, with no separator.
            setName(aircraft.getName() + EATMP_LABEL);

            this.aircraft = aircraft;
            // aircraft is assigned before the registration because destroy needs it to unregister.
            flightSubscription = this.aircraft.registerForChangeEvent("HANDOVER_STATE", new StateUpdateListener(this));
        }
    }

    @Override
    public void destroy() {
        // Unregisters only if validate subscribed; clearing the handle makes a second destroy skip
        // this step.
        if (flightSubscription != null) {
            aircraft.unregisterForEvent(flightSubscription);
            flightSubscription = null;
        }
        super.destroy();
        // Cleared after super.destroy, so the superclass teardown still runs while the aircraft
        // reference is set.
        aircraft = null;
    }



    @Override
    protected void fireLabelListeners(ValueChosenEvent valueChosenEvent){
        // Checks event classes in a fixed order and the first match wins; each branch casts the
        // event and passes its flight plus the type-specific values to every registered listener.
        if (valueChosenEvent instanceof CallsignChosenEvent) {
            CallsignChosenEvent cce = (CallsignChosenEvent)valueChosenEvent;

            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                AircraftLabelListener lL = (AircraftLabelListener) i.next();
                lL.callsignActionChosen(cce.getFlight(), cce.getRequest());
            }
        }
        else if (valueChosenEvent instanceof CFLChosenEvent) {
            CFLChosenEvent cce = (CFLChosenEvent)valueChosenEvent;

            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                AircraftLabelListener lL = (AircraftLabelListener) i.next();
                lL.cflChosen(cce.getFlight(), cce.getCFL());
            }
        }
        else if (valueChosenEvent instanceof DirectToChosenEvent) {
            DirectToChosenEvent dtce = (DirectToChosenEvent)valueChosenEvent;

            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                AircraftLabelListener lL = (AircraftLabelListener) i.next();
                lL.directToChosen(dtce.getFlight(), dtce.getFlightPoint());
            }
        }
        else if (valueChosenEvent instanceof PELChosenEvent) {
            PELChosenEvent pce = (PELChosenEvent)valueChosenEvent;

            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                AircraftLabelListener lL = (AircraftLabelListener) i.next();
                lL.pelChosen(pce.getFlight(), pce.getPEL(), pce.getCommand());
            }
        }
        else if (valueChosenEvent instanceof  HandoverChosenEvent){
            HandoverChosenEvent hce = (HandoverChosenEvent) valueChosenEvent;
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                AircraftLabelListener all = (AircraftLabelListener) i.next();
                all.handoverActionChosen(hce.getFlight(), hce.getRequest());
            }
        }
        else if (valueChosenEvent instanceof  ROCDChosenEvent) {
            ROCDChosenEvent rce = (ROCDChosenEvent) valueChosenEvent;
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                AircraftLabelListener all = (AircraftLabelListener) i.next();
                all.rocdChosen(rce.getFlight(), rce.getROCD());
            }
        }
        else if (valueChosenEvent instanceof SpeedChosenEvent){
            SpeedChosenEvent sce = (SpeedChosenEvent) valueChosenEvent;
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                AircraftLabelListener all = (AircraftLabelListener) i.next();
                all.speedChosen(sce.getFlight(), sce.getSpeed(), sce.getSelectedSpeed());
            }
        }
        else if (valueChosenEvent instanceof XFLChosenEvent) {
            XFLChosenEvent xce = (XFLChosenEvent) valueChosenEvent;
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                AircraftLabelListener lL = (AircraftLabelListener) i.next();
                lL.xflChosen(xce.getFlight(), xce.getXFL(), xce.getCommand());
            }
        }
        else if (valueChosenEvent instanceof HeadingChosenEvent) {
            HeadingChosenEvent hce = (HeadingChosenEvent)valueChosenEvent;

            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                AircraftLabelListener lL = (AircraftLabelListener) i.next();
                lL.headingChosen(hce.getFlight(), hce.getHeadingX(), hce.getHeadingY(), hce.getRejoinPoint());
            }
        }
        else {
            // Any event type not listed above is reported as an error and reaches no listener.
            Reporter.Error("Unknown event type in EATMP label");
        }
    }

}
