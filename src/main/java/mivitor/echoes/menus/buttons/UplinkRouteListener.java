/*
 * Press handler that builds a ground clearance from the constraints in the flight's GROUND system
 * flight plan. It uplinks that clearance over the flight's ground datalink, with a
 * RouteClearanceResponseListener to handle the reply.
 */
package mivitor.echoes.menus.buttons;

import atc.common.utilities.AlternateRoute;
import atc.fm.entity.Clearance;
import atc.fm.entity.Flight;
import atc.fm.entity.GroundClearanceImpl;
import atc.fm.entity.SystemFlightPlan;

import mivitor.screenmanager.trajectorymodification.RouteClearanceResponseListener;

import gsdk.application.ApplicationContext;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;

public class UplinkRouteListener extends AwsButtonAdaptor {
    private Flight flight;

    public UplinkRouteListener(ApplicationContext context, Flight flight) {
        this.flight = flight;
    }

    @Override
	public void button1Pressed(AwsEvent e) {
        // The plan is read at press time, so each press uses the GROUND plan as it is at that
        // moment.
        SystemFlightPlan sfpl = flight.getSystemFlightPlan("GROUND");
        Clearance clearance = new GroundClearanceImpl();
        clearance.setFlight(flight);
        clearance.setRoute(new AlternateRoute(sfpl.getConstraints()));
        // The response listener gets the same plan the route was built from.
        flight.getGroundDatalink().uplinkClearance(clearance,
	new RouteClearanceResponseListener( flight.getComponentContext(),sfpl));
    }
}
