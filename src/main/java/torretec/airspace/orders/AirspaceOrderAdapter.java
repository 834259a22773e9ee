/*
 * Converts orders to their serializable descriptions and back by pairing classes through a naming
 * convention rather than a registry. Each direction derives the partner class name with a regex,
 * loads it reflectively and creates it with its public no-argument constructor. The order then
 * copies fields out with writeDescription or in with updateState, and failures are reported
 * through Reporter and yield null.
 */
package torretec.airspace.orders;

import torretec.airspace.orders.desc.AirspaceOrderDescription;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.utilities.Reporter;

public class AirspaceOrderAdapter {

	private EntityController controller;
	private EntityManager airspaceEntityManager;
	
	public AirspaceOrderAdapter(EntityController controller,EntityManager airspaceEntityManager) {
		this.controller = controller;
		this.airspaceEntityManager = airspaceEntityManager;
	}
	
	/**
	 * @return Returns the controller.
	 */
	public EntityController getController() {
		return controller;
	}
	
	/**
	 * @return Returns the airspaceEntityManager.
	 */
	public EntityManager getManager() {
		return airspaceEntityManager;
	}
	
	public AirspaceOrderDescription toDescription(AirspaceOrder order) {
		
		Class descClass = autoFindDescriptionClass(order.getClass());
		AirspaceOrderDescription desc=null;
		if(descClass==null)
			Reporter.Error("AirspaceOrderAdapter : don't know how to adapt"+order);
		else
			try {
				// If writeDescription throws after this, the exception is reported and the partly
				// filled description is still returned.
				desc = (AirspaceOrderDescription)descClass.newInstance();
				order.writeDescription(desc);
			} catch (Exception e) {
				Reporter.Error("AirspaceOrderAdapter: failed to adapt "+order,e);
			}
		
		return desc;
	}
	
	public AirspaceOrder toOrder(AirspaceOrderDescription description) {
		
		Class orderClass = autoFindOrderClass(description.getClass());
		AirspaceOrder order=null;
		if(orderClass==null)
			Reporter.Error("AirspaceOrderAdapter : don't know how to adapt "+description);
		else
			try {
				// A description whose partner is abstract fails here, is reported, and gives null;
				// AirspaceOrderDescription itself maps to AirspaceOrder.
				order = (AirspaceOrder)orderClass.newInstance();
				order.updateState(description,this);
			} catch (Exception e) {
				Reporter.Error("AirspaceOrderAdapter: failed to adapt "+description,e);
			}
		
		return order;
	}

	/**
	 * Example: torretec.airspace.orders.RunwayStateOrder maps to
	 * torretec.airspace.orders.desc.RunwayStateOrderDescription, so both classes must keep these
	 * names and packages.
	 */
	private Class autoFindDescriptionClass(Class orderClass) {
		return findClass(orderClass, "(\\w+)\\.(\\w+)$", "$1\\.desc\\.$2Description");
	}
	
	/**
	 * Reverse of the mapping above: ...desc.RunwayStateOrderDescription becomes
	 * ...RunwayStateOrder.
	 */
	private Class autoFindOrderClass(Class descriptionClass) {
		return findClass(descriptionClass, "(\\w+)\\.desc\\.(\\w+)Description$", "$1\\.$2");
	}
	
	private Class findClass(Class inputClass,String regex,String replacement) {

		String inputClassName = inputClass.getName();
		String outputClassName = inputClassName.replaceFirst(regex, replacement);
		Class outputClass = null;
		// An unchanged name means the regex did not match, as for a nested class whose name
		// contains '$'; a partner class that cannot be loaded also leaves null.
		if (!outputClassName.equals(inputClassName)) {
			try {outputClass = Class.forName(outputClassName);} catch (ClassNotFoundException e) {}
		}

		return outputClass;
	}

}
