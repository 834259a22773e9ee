package mivitor.echoes.aclabel;

import atc.coordination.client.CoordinationService;
import atc.cwp.entity.Aircraft;
import atc.fm.client.FlightService;

import mivitor.echoes.menus.MenuClosedEvent;
import mivitor.graphics.dl.label.DatalinkedLabelListener;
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
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.asas.AsasConfigurationListener;
import mivitor.screenmanager.asas.AsasManager;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * Aircraft label that forwards values chosen from its menus to its label listeners.
 */
public abstract class SpdLabel extends AircraftLabel {

    // Constants -----------------------------------------------------------------------------------
    private static final String SPD_LABEL = "SPD_LABEL";

    // Variables -----------------------------------------------------------------------------------
    protected ScreenManager screenManager;
    protected AsasManager asasManager;
    protected FlightService fmService;
    protected Aircraft aircraft;

    private SubscriptionID datalinkSubscription;
    private SubscriptionID groundSubscription;
    private SubscriptionID handoverSubscription;
    private SubscriptionID asasSubscription;
    private SubscriptionID flightModificationSubscription;
    private SubscriptionID menuClosedSubscription;

    // Life Cycle ----------------------------------------------------------------------------------
    /**
     * Called to initiate the object.
     *
     * @see gsdk.aws.widget.AwsWidget#validate()
     */
    @Override
    public void validate() {
        // Nothing is set up until the widget is initialised. Every registration below happens once
        // per successful call.
        if (isInitialised() == true) {
            super.validate();

            screenManager = (ScreenManager) getDisplay().getPanelManager().getScreenManager();
            asasManager = (AsasManager) getDisplay().getContext().getPlugin(AsasManager.class,
                    null);

            // associate this widget with the aircraft entity
            Aircraft aircraft = (Aircraft) getEntity();
            // The label joins the aircraft's associations and then takes on the aircraft's
            // association.
            aircraft.addAssociation(this, false);
            this.setAssociation(aircraft.getAssociation());

            // name the widget
            this.setName(aircraft.getName() + SPD_LABEL);

            // Stored in the field so that destroy() can unregister from the same aircraft.
            this.aircraft = aircraft;

            CoordinationService coordinationService = (CoordinationService) screenManager
                    .getPanelManager().getScenario().getService(
                            CoordinationService.class.getName());
            // Any flight modification reported by the coordination service triggers a reformat
            // through updateListener.
            flightModificationSubscription = coordinationService
                    .registerForFlightModificationEvent(updateListener);

            // add listener to wait for ground/air and handover changes
            groundSubscription = this.aircraft.registerForChangeEvent("GROUND", updateListener);
            handoverSubscription = this.aircraft.registerForChangeEvent("HANDOVER_STATE",
                    updateListener);

            // The ASAS plugin may be absent. ASAS reformatting, and listening for AssignedAsas
            // changes, only apply when it is present.
            if (asasManager != null) {

                asasManager.getAsasConfigurationWindow().addAsasConfigurationListener(
                        configChangeListener);
                asasSubscription = this.aircraft.registerForChangeEvent("AssignedAsas",
                        updateListener);
            }

            // add listener for DL changes
            if (aircraft.isDatalinkEquipped()) {
                // The subscription is kept only for datalink-equipped aircraft. A null value tells
                // destroy() there is nothing to remove.
                datalinkSubscription = aircraft.registerForChangeEvent("DatalinkState",
                        updateListener);
            }

            // add listener to menus events
            menuClosedSubscription = this.getDisplay().getScenario().getEventManager()
                    .registerForEvent(MenuClosedEvent.class.getName(), menuClosedListener);
        }
    }

    /**
     * Called to destroy the object.
     *
     * @see gsdk.aws.widget.AwsWidget#destroy()
     */
    @Override
    public void destroy() {
        // remove datalink listener
        if (datalinkSubscription != null) {
            // This is non-null only if validate() ran for a datalink-equipped aircraft, and then
            // this.aircraft is set too.
            aircraft.unregisterForEvent(datalinkSubscription);
        }
        if (groundSubscription != null) {
            aircraft.unregisterForEvent(groundSubscription);
        }
        if (handoverSubscription != null) {
            aircraft.unregisterForEvent(handoverSubscription);
        }
        if (asasSubscription != null) {
            aircraft.unregisterForEvent(asasSubscription);
        }
        // The coordination service delivers its events through the scenario it belongs to.
        if (flightModificationSubscription != null) {
            screenManager.getPanelManager().getScenario().getEventManager().unregisterForEvent(
                    flightModificationSubscription);
        }
        if (menuClosedSubscription != null) {
            getDisplay().getScenario().getEventManager().unregisterForEvent(menuClosedSubscription);
        }

        // Matches the null check in validate(); the listener was added only when the manager
        // existed.
        if (asasManager != null) {
            asasManager.getAsasConfigurationWindow().removeAsasConfigurationListener(
                    configChangeListener);
        }
        // Listeners are removed before the superclass tears the widget down.
        super.destroy();
    }

    // Service Methods -----------------------------------------------------------------------------
    /**
     * Called to pass a chosen value on to the label listeners.
     *
     * @param event
     *            a notification event.
     */
    @Override
    protected void fireLabelListeners(ValueChosenEvent event) {

        // Each branch returns after dispatching, so the error report at the end runs only for
        // event types no branch matches. Every listener in labelListeners must implement
        // DatalinkedLabelListener for CFL, direct-to, ROCD, speed and heading events; otherwise
        // the cast throws ClassCastException partway through the list.
        if (event instanceof CallsignChosenEvent) {
            // Cast to the correct event
            final CallsignChosenEvent cce = (CallsignChosenEvent) event;
            /*
             * For each listener call the method for the appropriate
             * implementation of that method
             */
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                final AircraftLabelListener lL = (AircraftLabelListener) i.next();
                lL.callsignActionChosen(cce.getFlight(), cce.getRequest());
            } // for()
            return;
        } else if (event instanceof CFLChosenEvent) {
            // Cast to the correct event
            final CFLChosenEvent cce = (CFLChosenEvent) event;
            /*
             * For each listener call the method for the appropriate
             * implementation of that method
             */
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                // This cast is stricter than the AircraftLabelListener cast used for callsign,
                // PEL, handover and XFL events.
                final DatalinkedLabelListener lL = (DatalinkedLabelListener) i
                        .next();
                lL.cflChosen(cce.getFlight(), cce.getCFL(), cce.isDatalink());
            } // for()
            return;

        } else if (event instanceof DirectToChosenEvent) {

            CoordinationService coordinationService = (CoordinationService) screenManager
                    .getPanelManager().getScenario().getService(
                            CoordinationService.class.getName());
            // The coordination service is told of the interruption before any listener hears of
            // the direct-to, and this happens on every direct-to choice, datalink or not.
            coordinationService.notifyFlightModificationInterruption(aircraft);

            // Cast to the correct event
            final DirectToChosenEvent dtce = (DirectToChosenEvent) event;
            /*
             * For each listener call the method for the appropriate
             * implementation of that method
             */
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                final DatalinkedLabelListener lL = (DatalinkedLabelListener) i
                        .next();
                lL.directToChosen(dtce.getFlight(), dtce.getFlightPoint(), dtce
                        .isDatalink());
            } // for()
            return;
        } else if (event instanceof PELChosenEvent) {
            // Cast to the correct event
            final PELChosenEvent pce = (PELChosenEvent) event;
            /*
             * For each listener call the method for the appropriate
             * implementation of that method
             */
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                final AircraftLabelListener lL = (AircraftLabelListener) i
                        .next();
                lL.pelChosen(pce.getFlight(), pce.getPEL(), pce.getCommand());
            } // for()
            return;

        } else if (event instanceof HandoverChosenEvent) {
            // Cast to the correct event
            final HandoverChosenEvent hce = (HandoverChosenEvent) event;
            /*
             * For each listener call the method for the appropriate
             * implementation of that method
             */
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                final AircraftLabelListener all = (AircraftLabelListener) i
                        .next();
                all.handoverActionChosen(hce.getFlight(), hce.getRequest());
            } // for()
            return;

        } else if (event instanceof ROCDChosenEvent) {
            // Cast to the correct event
            final ROCDChosenEvent rce = (ROCDChosenEvent) event;
            /*
             * For each listener call the method for the appropriate
             * implementation of that method
             */
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                final DatalinkedLabelListener all = (DatalinkedLabelListener) i
                        .next();
                all.rocdChosen(rce.getFlight(), rce.getROCD(), rce
                        .isDatalink());
            } // for()
            return;

        } else if (event instanceof SpeedChosenEvent) {
            // Cast to the correct event
            final SpeedChosenEvent sce = (SpeedChosenEvent) event;
            /*
             * For each listener call the method for the appropriate
             * implementation of that method
             */
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                final DatalinkedLabelListener all = (DatalinkedLabelListener) i
                        .next();
                all.speedChosen(sce.getFlight(), sce.getSpeed(), sce
                        .getSelectedSpeed(), sce.isDatalink());
            } // for()
            return;

        } else if (event instanceof XFLChosenEvent) {
            // Cast to the correct event
            final XFLChosenEvent xce = (XFLChosenEvent) event;
            /*
             * For each listener call the method for the appropriate
             * implementation of that method
             */
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                final AircraftLabelListener lL = (AircraftLabelListener) i
                        .next();
                lL.xflChosen(xce.getFlight(), xce.getXFL(), xce.getCommand());
            } // for()
            return;

        } else if (event instanceof HeadingChosenEvent) {
            final HeadingChosenEvent hce = (HeadingChosenEvent) event;
            /*
             * For each listener call the method for the appropriate
             * implementation of that method
             */
            for (Iterator i = labelListeners.iterator(); i.hasNext();) {
                final DatalinkedLabelListener lL = (DatalinkedLabelListener) i
                        .next();
                lL.headingChosen(hce.getFlight(), hce.getHeadingX(), hce
                        .getHeadingY(), hce.getRejoinPoint(), hce.isDatalink());
            } // for()
            return;
        }

        // unknown message, print error
        Reporter.Error("SpdLabel: Unknown event type");
    }

    /**
     * Highlights or removes the highlighting from this label by making it
     * opaque or not.
     */
    @Override
    public void setWidgetHighlight(boolean on) {
        // The highlight is carried only by opacity. Closing a menu clears it by making the label
        // transparent again.
        super.setOpaque(on);
    }

    /**
     * Reformats the label when the ASAS configuration changes.
     */
    private AsasConfigurationListener configChangeListener = new AsasConfigurationListener() {
        public void notifyConfigurationChange() {
            // Reformatting is requested only while the label is managed.
            if (isManaged()) {
                requestFormat();
            }
        }
    };

    /**
     * Local listener which is attached to models, used to update the field when
     * the entity changes.
     */
    private EventListener updateListener = new EventListener() {
        /**
         * Informs the panel that a property change event has occured
         */
        public void notify(EventObject event) {
            // Every change event (ground/air, handover, ASAS, datalink, flight modification) leads
            // to the same full reformat, and only while managed.
            if (isManaged() == true) {
                SpdLabel.this.requestFormat();
            } // if
        } // notify()
    };

    /**
     * Notification listener for when a menu is closed, used to remove the
     * highlight
     */
    private EventListener menuClosedListener = new EventListener() {
        /**
         * Informs the panel that a menu has been closed
         */
        public void notify(EventObject event) throws RemoteException {
            // Runs on any menu close, not just menus opened from this label. It clears the
            // highlight and then reformats.
            setOpaque(false);
            requestFormat();
        }
    };

}
