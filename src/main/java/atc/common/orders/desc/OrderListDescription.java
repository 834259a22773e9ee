package atc.common.orders.desc;

import atc.common.orders.Order;
import atc.common.orders.OrderAdapter;
import atc.common.orders.OrderList;

import gsdk.entity.EntityManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The data structure which describes a {@link atc.common.orders.OrderList}
 */ 
public class OrderListDescription implements Serializable {

	/**
	 * The list of orders
	 */
	public ArrayList orders = new ArrayList();
	
	/**
	 * the tag of the OrderList
	 */
	public String tag;
	
	/**
	 * Creates the description of a {@link atc.common.orders.OrderList}
	 * @param orders The list of orders to describe
	 * @param adapter The OrderAdapter used to adapt the Orders
	 */
	public OrderListDescription(OrderList orders, OrderAdapter adapter) {
	    this.tag = orders.getTag();
	    
	    // Orders are described in index order, so the stored list keeps the OrderList's ordering.
	    for(int o = 0; o < orders.getSize(); o++) {
	        Order order = (Order) orders.get(o);
            this.orders.add(adapter.toDescription(order));
	    }
	}

	/**
	 * Convert the stored OrderListDescription to an OrderList
	 * @param flightManager the flight manager working for the controller
	 * @return an OrderList
	 */
    public OrderList toOrderList(EntityManager flightManager) {
        // A fresh adapter is built from the flight manager and its controller to turn each stored
        // description back into an Order.
        OrderAdapter adapter = new OrderAdapter(flightManager.getController(), flightManager);
        return new OrderList(this, adapter);
    }
}
