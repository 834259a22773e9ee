package atc.cwp.fmclient;

import atc.common.orders.Order;
import atc.common.orders.OrderList;
import atc.common.orders.RouteOrder;
import atc.fm.client.FlightServiceImpl;
import atc.pm.client.PilotedFlightService;

import torretec.airspace.entity.Unit;
import torretec.utilities.context.RequestContext;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.scenario.Scenario;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;

/**
 * Flight service for hybrid positions: every order first goes through the base flight management,
 * then orders whose trajectory tag is "GROUND" are also handed to the piloted flight service.
 */
public class HybridFmServiceImpl extends FlightServiceImpl {

    private final PilotedFlightService pmService;

    /**
     * Constructor
     * 
     * @param name
     * @param pilotedFlightService
     * @param flightManager
     * @param ifplManager
     * @param subjectUnit
     */
    public HybridFmServiceImpl(String name, PilotedFlightService pilotedFlightService, EntityManager flightManager,
            EntityManager ifplManager, Unit subjectUnit) {
        super(name, flightManager, ifplManager, subjectUnit);
        //allocate pmService from parameters
        pmService = pilotedFlightService;
    }

    /**
     * Builds the base service from the scenario's "FLIGHT" and "FLIGHTPLAN" managers and takes the
     * piloted flight service registered in the same scenario.
     */
    public HybridFmServiceImpl(String name, Scenario database, Unit subjectUnit) {
        // handle super anyway for AFU
        super(name, database.getEntityManager("FLIGHT"), database.getEntityManager("FLIGHTPLAN"), subjectUnit);
        // get from database for AFP (assumed to exist)
        pmService = (PilotedFlightService) database.getService(PilotedFlightService.class);

    }

    @Override
    public void executeOrder(Order order, RequestContext requestContext) {
        // handle FM part in any case
        super.executeOrder(order, requestContext);

        // The tag is dereferenced directly, so an order with a null trajectory tag throws here
        // after the base service has already executed it.
        if (order.getTrajectoryTag().equals("GROUND")) {
            // With null second and the context third, only the private overload matches, so this
            // forwards and does not recurse into the public methods.
            executeOrder(order, null, requestContext);
        }
    }

    @Override
    public void executeOrder(Order order, RequestContext requestContext, EventListener callback) {
        // handle FM part in any case
        super.executeOrder(order, requestContext, callback);

        // if GROUND, pass to pmService
        if (order.getTrajectoryTag().equals("GROUND")) {
            executeOrder(order, callback, requestContext);
        }

    }

    @Override
    public void executeOrders(OrderList orders, RequestContext requestContext) {
        // handle FM part in any case
        super.executeOrders(orders, requestContext);

        // The base service handles the whole list first; matching orders are then forwarded one at
        // a time in list order.
        for (int i = 0; i < orders.getSize(); i++) {

            if (orders.get(i).getTrajectoryTag().equals("GROUND")) {
                executeOrder(orders.get(i), null, requestContext);
            }

        }

    }

    @Override
    public void executeOrders(OrderList orders, RequestContext requestContext, EventListener callback) {
        // handle FM part in any case
        super.executeOrders(orders, requestContext, callback);

        for (int i = 0; i < orders.getSize(); i++) {

            if (orders.get(i).getTrajectoryTag().equals("GROUND")) {
                executeOrder(orders.get(i), callback, requestContext);
            }

        }
    }

    /**
     * Alters the order's cleared route in place before forwarding. The base service has already
     * run, so it saw the original altitude constraints.
     */
    private void executeOrder(Order order, EventListener callback, RequestContext requestContext) {
        // if a route has been cleared, remove altitude restrictions
        // (all constraints except the first one)
        if (order instanceof RouteOrder) {
            RouteOrder routeOrder = (RouteOrder) order;
            if (routeOrder.clearedRoute != null && routeOrder.clearedRoute.getConstraintList() != null) {
                ConstraintList cList = routeOrder.clearedRoute.getConstraintList();
                ConstraintPoint c = null;
                // Starts at index 1 so the first constraint keeps its altitude; with 4
                // constraints, indices 1 to 3 lose theirs. A list of 0 or 1 constraints is left
                // unchanged.
                for (int i = 1; i < cList.getSize(); i++) {
                    c = cList.getConstraint(i);
                    c.unsetAltitudeConstraint();
                }
            }
        }

        pmService.executeOrder(order, callback, requestContext);

    }

}
