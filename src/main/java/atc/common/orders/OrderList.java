package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.OrderListDescription;

import gsdk.entity.EntityManager;
import gsdk.utilities.Reporter;

import java.util.ArrayList;

/**
 * This class encapsulates a list of orders that are all associated with the same
 * flight and have the same tag.
 *
 */
public class OrderList {
	/**
	 * Stays null until the first add when built with the no-argument constructor. getSize, remove,
	 * setTag and toString treat null as empty.
	 */
	private ArrayList orders;
	private atc.common.entity.FlightIdentity flight;
	private String tag;

	public OrderList() {
		super();
	}
	/**
	 * construct a list of orders from a OrderListDeescription
	 * @param orderListDescription
	 * @param adapter a non-null OrderAdapater
	 */
	public OrderList(OrderListDescription orderListDescription, OrderAdapter adapter) {
		
		orders = new ArrayList();
		tag = orderListDescription.tag;
		// Each description is converted in order. Flight is taken from the first converted order
		// and is null for an empty description.
		for (int o = 0; o < orderListDescription.orders.size(); o++) {
			OrderDescription orderDescription = (OrderDescription)orderListDescription.orders.get(o);
			orders.add(adapter.toOrder(orderDescription));
		}
		if (!orders.isEmpty()) {
			flight = ((Order) orders.get(0)).getFlight();
		}
	}
	/**
	 * Add an order
	 *
	 * @param order
	 * @return the order just inserted in the orders list
	 */
	public Order add(Order order) {
		// The first order fixes the list's flight and tag. Later orders must match both, or they
		// are rejected with a report and null is returned.
		if (orders == null || orders.isEmpty()) {
			flight = order.getFlight();
			tag = order.getTrajectoryTag();
			orders = new ArrayList();
		} else {
			// Flights are compared by reference, not by callsign.
			if (flight != order.getFlight()) {
				Reporter.Error("Cannot mix orders for different flights "
						+ flight.getCallsign() + " and " + order.getFlight().getCallsign()
						+ " in same list.");
				return null;
			}
			if (!tag.equals(order.getTrajectoryTag())) {
				Reporter.Error("Cannot mix orders for different tags "
						+ tag + " and " + order.getTrajectoryTag()
						+ " in same list.");
				return null;
			}
		}
		orders.add(order);
		return order;
	}
	/**
	 * remove an order
	 *
	 * @return true if the order is removed, faslse otherwise.
	 */
	public boolean remove(Order order) {
		boolean removed;
		if (orders != null) {
			removed = orders.remove(order);
		} else {
			removed = false;
		}
		return removed;
	}
	/**
	 * use the convinience of having an EntityManager, generate an
	 * OrderListDescription
	 * @param flightManager a variety of entity managers implements this.
	 * @return the generated OrderListDescription
	 */
	public OrderListDescription toDescription(EntityManager flightManager) {
		// The adapter is built from the manager's own controller, so the description matches that
		// manager.
		OrderAdapter adapter = new OrderAdapter(flightManager.getController(), flightManager);
		return new OrderListDescription(this, adapter);
	}
	/**
	 * Returns the flight.
	 * @return Flight identity
	 */
	public FlightIdentity getFlight() {
		return flight;
	}
	/**
	 * Returns the tag.
	 * @return String
	 */
	public String getTag() {
		return tag;
	}
	/**
	 * Sets the tag.
	 * @param tag The tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
		// Every held order is retagged so the same-tag rule in add still holds.
		for (int i = 0; orders != null && i < orders.size(); i++) {
			Order order = (Order)orders.get(i);
			order.setTrajectoryTag(tag);
		}
	}
	/** 
	 * Returns the number of orders included in this container
	 * @return number of orders.
	 */
	public int getSize() {
		return (orders == null) ? 0 : orders.size();
	}
	/**
	 * getter for Order #o
	 * @return the order at index o
	 */
	public Order get(int o) {
		// Index must be in 0 to getSize() - 1.
		return (Order) orders.get(o);
	}
	/**
	 * used for debug display.
	 */
	public String toString() {
		String s = "";
		if (orders != null) {
			for (int o = 0; o < orders.size(); o++) {
				s += orders.get(o) + " ";
			}
		} else {
			s = "OrderList for is empty";
		}
		return s;
	}
}
