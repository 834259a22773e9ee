package mivitor.graphics.pvd;

import atc.fm.entity.Flight;
import atc.ias.entity.AircraftKinematics;
import atc.ias.entity.Track;

import torretec.utilities.FlightLevels;
import torretec.utilities.Speed;

import mivitor.graphics.symbol.AircraftSymbol;

import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsWidgetChangeEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.PositionedEntity;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.NotifierEvent;
import gsdk.events.SubscriptionID;
import gsdk.events.SubscriptionManager;
import gsdk.geometry.Range;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * A null range means no filtering on that axis. A symbol is hidden when it falls outside either
 * range.
 */
public class FlightFilterImpl implements FlightFilter {
    /**
     * Holds AwsWidget symbols. Validated events add to it and Destroyed events remove from it.
     * addWidget does not check for duplicates.
     */
    protected ArrayList widgets = new ArrayList();
    protected Range heightRange;
        /**
         * Units are Mach × 100, so Mach 0.78 is 78.
         */
        protected Range speedRange;
    protected AwsPanel panel;
    private SubscriptionManager subscriptionManager = new SubscriptionManager();


    /*
    *   SymbolListener is the listener for symbols creation. It adds
    *   new symbols to the widget list and call filter to configure them.
    */
    private class SymbolListener implements EventListener {
        public void notify(EventObject e) throws RemoteException {
            if (e instanceof AwsWidgetChangeEvent) {
                AwsWidgetChangeEvent wce = (AwsWidgetChangeEvent) e;
                AwsWidget widget = (AwsWidget)wce.getWidget();
                if (widget instanceof AircraftSymbol) {

                    // These topic strings must match the ones registered in setPanel.
                    if (wce.getTopic().equals("Validated")) {
                        // The symbol is added first, then filtered, so it starts in the current
                        // state and is kept for later range changes.
                        addWidget(widget);
                        filter(widget);
                    } else if (wce.getTopic().equals("Destroyed")) {
                        widgets.remove(widget);
                    }
                }

            }
        }
    }

    /**
     * Set the panel on which the filter will act.
     *
     * @param panel The panel on which the filter will act
     */
    public void setPanel(AwsPanel panel) {
        // panel must not be null. Each call registers a further listener pair.
        this.panel = panel;
        SymbolListener symbolListener = new SymbolListener();
        panel.registerForChangeEvent(AircraftSymbol.class, "Validated", symbolListener);
        panel.registerForChangeEvent(AircraftSymbol.class, "Destroyed", symbolListener);

    }

    /**
     * Set the height value/interval used for filter
     *
     * @param range The range of filtering height
     */
    public void setHeightFilter(Range range) {
        this.heightRange = range;
        // All symbols are refiltered before listeners hear of the change.
        filterAll();
        notifyChangeEvent(HEIGHT_FILTER_CHANGE);
    }

    public Range getHeightFilterRange() {
        return this.heightRange;
    }

    /**
     * Set the range of speed filtering
     *
     * @param range The range of filtering speed (mach) * 100
     */
    public void setSpeedFilter(Range range) {
        this.speedRange = range;
        filterAll();
        notifyChangeEvent(SPEED_FILTER_CHANGE);
    }

    public Range getSpeedFilterRange() {
        return this.speedRange;
    }

    /*
    *   Check if a symbol associated to a flight has to be filtered or not,
    *   according to the filter that is active at the moment.
    *
    *   @param entity the aircraft entity which has to be filtered
    *   @return true if the symbol has to be filtered
    */
    public boolean filterHeightOrSpeed(PositionedEntity entity) {
        // Returns true when the symbol must be hidden.
        boolean showHeight    =false;
        boolean showSpeed     =false;

        Track track           = null;
        Flight flight         = null;

        if (entity instanceof Flight) {
            flight = (Flight) entity;
            track  = flight.getTrack();
        } else if (entity instanceof Track) {
            track   = (Track) entity;
            flight  = track.getCorrelatedFlight();
        }

        /*
        *   A flight without a track, or one that is ATC concerned, is never filtered.
        */
        if (flight!=null && (track==null || !flight.getHandover().isNotAtcConcerned())) {
            return false;
        }

        AircraftKinematics   aK          = track.getAircraftKinematics();

        /*
        *   Height filtering
        */
        if (heightRange != null) {
            // Both bounds are inclusive and are compared against the AFL directly.
            if (aK.getAFL()>=heightRange.getMinimum() && aK.getAFL()<=heightRange.getMaximum()) {
                showHeight = true;
            }
        } else {
            showHeight = true;
        }

        /*
        *   Speed filtering
        */
        if (speedRange !=null) {
            // Mach depends on altitude, so TAS is converted at the altitude of the AFL and then
            // scaled by 100 to match the range units.
            Speed   speed       = new Speed(aK.getTAS(),2);
            double  alt         = FlightLevels.toAltitude(aK.getAFL());
            double  currentSpd  = speed.getMach(alt)*100.;
            // A computed speed of zero always passes the speed filter.
            if ((currentSpd>=speedRange.getMinimum() && currentSpd<=speedRange.getMaximum()) || currentSpd==0) {
                showSpeed = true;
            }
        } else {
            showSpeed = true;
        }

        // Hidden if either the height check or the speed check fails.
        return (!showHeight || !showSpeed);
    }

    /*
    *   Filter the symbol according to the result given by filterHeightOrSpeed()
    */
    public void filter(AwsWidget widget) {
        Entity entity = widget.getEntity();
        // Widgets that are not AircraftSymbol, or that have no positioned entity, are left
        // untouched.
        if (entity instanceof PositionedEntity) {
            PositionedEntity pEntity = (PositionedEntity) entity;
            if (widget instanceof AircraftSymbol) {
                AircraftSymbol symbol = (AircraftSymbol) widget;
                    if (filterHeightOrSpeed(pEntity)) {
                        symbol.setFiltered(true);
                    } else {
                        symbol.setFiltered(false);
                    }
            }
        }
    }

    /*
    *   Filter all symbols of the panel at the moment
    */
    protected void filterAll() {
        for (int i=0;i < widgets.size(); i++) {
            AwsWidget widget = (AwsWidget) widgets.get(i);
            filter(widget);
        }
    }

   /**
    * Register a widget to update it with filter functions when changes occur
    * @param widget
     */
    public void addWidget(AwsWidget widget) {
        widgets.add(widget);
    }


	/**
	 * Register an <code>EventListener</code> to notified if a given event occurs. Once registered, the
	 * <code>EventListener</code> can later be used to unregister.
	 *
	 * @param	event the name of the event in which we are interested.
	 * @param	action the <code>EventListener</code> to fire when the event occurs.
	 * @returns an identifier to unregister.
	 */
	public SubscriptionID registerForChangeEvent(String event, EventListener action) {
		// All subscriptions use the NotifierEvent class name. The event string selects the topic.
		return subscriptionManager.registerFor(NotifierEvent.class.getName(), event, action);
	}

	/**
	 * A way for this class to notify its partners when an event occurs.
	 * As no contract can be guaranted concerning the ordering, etc.. of the subscribtions,
	 * deletion of one of those should be taken into account.
	 *
	 * @param event the event that occured.
	 */
	public void notifyChangeEvent(String event) {
		subscriptionManager.notify(new NotifierEvent(event));
	}

}
