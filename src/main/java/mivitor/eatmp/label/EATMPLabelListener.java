/*
 * Turns choices made on the aircraft label, symbol and related windows into scheduled requests.
 * Each handler takes the flight's event manager and schedules an event at once. The event is a
 * coordination request (PEL, XFL, handover), a ground order request wrapping an order built from
 * the chosen value, or a pilot order for a frequency change. setUnit supplies the unit and the
 * CWP, unit and role names that the orders and request origins carry; until a non-null unit is set
 * they are null. Some handlers only log.
 */
package mivitor.eatmp.label;

import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasOrder;
import atc.common.orders.CFLOrder;
import atc.common.orders.ChangeFrequencyOrder;
import atc.common.orders.DirectToOrder;
import atc.common.orders.HeadingOrder;
import atc.common.orders.SpeedOrder;
import atc.common.utilities.FlightPoint;
import atc.coordination.client.events.requests.HandoverRequestEvent;
import atc.coordination.client.events.requests.PelRequestEvent;
import atc.coordination.client.events.requests.XflRequestEvent;
import atc.coordination.common.authority.Role;
import atc.coordination.common.unit.TransitedUnit;
import atc.cwp.server.CwpDefaults;
import atc.fm.client.GroundOrderRequestEvent;
import atc.fm.entity.Flight;
import atc.pm.client.PilotOrderRequestEvent;

import torretec.airspace.entity.Unit;
import torretec.utilities.Offset;
import torretec.utilities.Speed;
import torretec.utilities.context.HeadingOrderContext;
import torretec.utilities.context.requestorigin.CwpRequestOrigin;
import torretec.utilities.context.requestorigin.RequestOrigin;

import mivitor.graphics.label.AircraftLabelListener;
import mivitor.graphics.messagewindow.MessageWindowListener;
import mivitor.graphics.sil.SILListener;
import mivitor.graphics.symbol.AircraftSymbolListener;

import gsdk.events.EventScheduler;
import gsdk.utilities.Reporter;

/**
 * One object serves as label, symbol, SIL and message-window listener, so every source shares the
 * same unit and names.
 */
public class EATMPLabelListener implements AircraftLabelListener, AircraftSymbolListener, SILListener, MessageWindowListener{

    protected String unitName;
    protected String cwpName;
    protected String roleName;
    protected Unit unit;

    @Override
    public void setUnit( Unit unit ) {
        // A null unit is ignored and the previously set unit and names stay in place.
        if ( unit != null ) {
            this.unit = unit;
            unitName = unit.getName();
            cwpName = unit.getComponentContext().name;
            // The role name is derived from the unit's component context through CwpDefaults.
            roleName = CwpDefaults.getRoleName(unit.getComponentContext());
        }
    }


    @Override
    public void pelChosen(final Flight flight, final int level, final int dialogue) {

        Reporter.Debug("EATMPLabelListener::pelChosen "+level+" "+dialogue);
        final EventScheduler eventScheduler = flight.getEventManager();
        // PEL and XFL choices are passed on as coordination request events carrying the level and
        // dialogue value unchanged, with no order built here.
        eventScheduler.scheduleNow(new PelRequestEvent(flight, level, dialogue));

    }

    @Override
    public void xflChosen(final Flight flight, final int level, final int dialogue) {

        Reporter.Debug("EATMPLabelListener::xflChosen "+level+" "+dialogue);
        final EventScheduler eventScheduler = flight.getEventManager();
        eventScheduler.scheduleNow(new XflRequestEvent(flight, level, dialogue));

    }

    @Override
    public void cflChosen(final Flight flight, final int level) {

        Reporter.Debug("EATMPLabelListener::cflChosen "+level);
        // A new CFL keeps the flight's currently assigned rate of climb, so the CFLOrder changes
        // only the level.
        final int rocd = flight.getClearance().getAssignedRateOfClimb();
        final EventScheduler eventScheduler = flight.getEventManager();
        eventScheduler.scheduleNow(new GroundOrderRequestEvent(new CFLOrder(flight, unit, level, rocd)));

    }

    @Override
    public void handoverActionChosen(final Flight flight, final int eventAction) {

        Reporter.Debug("EATMPLabelListener::handoverActionChosen "+eventAction);
        final EventScheduler eventScheduler = flight.getEventManager();
        // The handover unit is read before the request is scheduled, so the frequency order uses
        // the handover as it stood when the action was chosen.
        final TransitedUnit handoverUnit = flight.getHandover().getHandoverUnit();
        eventScheduler.scheduleNow(new HandoverRequestEvent(flight, eventAction));

        // on action 4 also tell the pilot to change to the new unit's first frequency
        if(eventAction == 4 ) {

            if(handoverUnit != null) {
                // The first entry of the unit's frequency list is used; an empty list throws here
                // after the handover request has already been scheduled.
                final double handoverFrequency = handoverUnit.getUnit().getFrequencies()[0];
                final ChangeFrequencyOrder CFO = new ChangeFrequencyOrder(flight, unit, handoverFrequency);
                eventScheduler.scheduleNow(new PilotOrderRequestEvent(CFO));
            }
        }
    }

    @Override
    public void callsignActionChosen(final Flight flight, final int request) {

    	// Only logs; no event is scheduled.
    	Reporter.Debug("EATMPLabelListener::callsignActionChosen "+request);

    }

    @Override
    public void speedChosen(final Flight flight, final Speed speed, final Speed selectedSpeed) {

        Reporter.Debug("EATMPLabelListener::speedChosen "+selectedSpeed);
        final EventScheduler eventScheduler = flight.getEventManager();
        // The order carries selectedSpeed, and the speed argument appears only in the method
        // signature.
        eventScheduler.scheduleNow(new GroundOrderRequestEvent(new SpeedOrder(flight, unit, selectedSpeed)));
    }

    @Override
    public void rocdChosen(final Flight flight, final int rocd) {

         Reporter.Debug("EATMPLabelListener::rocdChosen "+rocd);
        // The current CFL is reused, so this CFLOrder changes only the rate of climb or descent.
        final int cfl = flight.getClearance().getCFL();
        final EventScheduler eventScheduler = flight.getEventManager();
        eventScheduler.scheduleNow(new GroundOrderRequestEvent(new CFLOrder(flight, unit, cfl, rocd)));
    }

    @Override
    public void directToChosen(final Flight flight, final FlightPoint flightPoint) {

        Reporter.Debug("EATMPLabelListener::directToChosen "+flightPoint.getName());
        final EventScheduler eventScheduler = flight.getEventManager();

        // Built from the names stored by setUnit, so they are null if setUnit never received a
        // unit.
        final RequestOrigin reqOrigin = new CwpRequestOrigin(cwpName, unitName, roleName, -1);
        final HeadingOrderContext headingOrderContext = new HeadingOrderContext(reqOrigin, 1); //has to be a direct to order

        eventScheduler.scheduleNow(new GroundOrderRequestEvent(new DirectToOrder(flight, unit, flightPoint), headingOrderContext));

    }

    @Override
    public void destinationChosen(final Flight flight) {

    	Reporter.Debug("EATMPLabelListener::destinationChosen");

    }

    @Override
    public void headingChosen(final Flight flight, final double headingX, final double headingY, final FlightPoint rejoinPoint) {

    	Reporter.Debug("EATMPLabelListener::headingChosenx= " + headingX + "y= " + headingY + "rejoin" + rejoinPoint.getName());

        final EventScheduler eventScheduler = flight.getEventManager();

        final RequestOrigin reqOrigin = new CwpRequestOrigin(cwpName, unitName, roleName, -1);
        // Same origin as a direct-to order, but with context value 0 instead of 1.
        final HeadingOrderContext headingOrderContext = new HeadingOrderContext(reqOrigin, 0); 

        eventScheduler.scheduleNow(new GroundOrderRequestEvent(new HeadingOrder(flight, unit, headingX, headingY, rejoinPoint), headingOrderContext));


    }

    /**
     * Offset choices are accepted and dropped.
     */
    @Override
    public void offsetChosen(final Flight flight, final Offset offset) {
    }

    @Override
    public void asasTargetChosen(final Role cwpRole, final Flight flight, final String targetCallsign, final boolean isTargetConfirmed) {

    	Reporter.Debug("EATMPLabelListener::asasTargetChosen" + "tgt= " + targetCallsign + "confirmed= " + isTargetConfirmed);

        final EventScheduler eventScheduler = flight.getEventManager();
        // The clearance is built for this listener's unit and the role supplied by the caller,
        // then filled with the target callsign and confirmation flag before it is wrapped in an
        // AsasOrder.
        final AsasClearance asasClearance = new AsasClearance(unit,cwpRole);
        asasClearance.setAsasTargetCallsign(targetCallsign);
        asasClearance.setAsasTargetConfirmed(isTargetConfirmed);
        final AsasOrder gndAsasOrder = new AsasOrder(flight, unit, asasClearance);
        eventScheduler.scheduleNow(new GroundOrderRequestEvent(gndAsasOrder));
    }
}
