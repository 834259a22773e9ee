package atc.common.orders;

import atc.common.orders.desc.OrderDescription;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.utilities.Reporter;

import java.util.HashMap;

/**
 * <P>This is a factory for converting between live domain level orders
 * and their equivalent DTOs.</P>
 *
 */
public class OrderAdapter
{
	private EntityController controller;
	private EntityManager flightManager;
	/**
	 * These maps are keyed by Class and filled only by addMapping, with one entry in each
	 * direction.
	 */
	private HashMap orderToDescriptionMap;
	private HashMap descriptionToOrderMap;

	public OrderAdapter(EntityController controller, EntityManager flightManager)
	{
		this.controller = controller;
		this.flightManager = flightManager;
		this.orderToDescriptionMap = new HashMap();
		this.descriptionToOrderMap = new HashMap();
	}

	public EntityController getController()
	{
		return controller;
	}

	public EntityManager getFlightManager()
	{
		return flightManager;
	}

    /**
     * Converts the passed order into an order description for remoting.
     */
    public OrderDescription toDescription(Order order)
    {
		// On any failure this logs the error and returns null, so callers must handle null.
		Class descClass = autoFindDescriptionClass(order.getClass());
		OrderDescription desc = null;
		if (descClass == null)
			Reporter.Error("AbstractOrderAdapter : don't know how to adapt"+order);
		else
		{
			try
			{
				// The description class needs a public no-argument constructor.
				desc = (OrderDescription)descClass.newInstance();
				order.writeDescription(desc);
			} catch (Exception e)
			{
				Reporter.Error("AbstractOrderAdapter: failed to adapt "+order, e);
				desc = null;
			}
		}
		return desc;
    }

	/**
	 * Creates an order from its description. This is used remote-side where the old order
	 * is not available and a new one must be created.
	 */
	public Order toOrder(OrderDescription description)
	{
		Class orderClass = autoFindOrderClass(description.getClass());
		Order order = null;
	 	if (orderClass == null)
			Reporter.Error("AbstractOrderAdapter : don't know how to adapt " + description);
		else
		{
			try
			{
				// Every Order subclass needs a public no-argument constructor for this.
				order = (Order) orderClass.newInstance();
				order.updateState(description, this);
			}
			catch(Exception e)
			{
				Reporter.Error("AbstractOrderAdapter: failed to adapt " + description, e);
			}
		}
		return order;
	}


	/**
	 * This method allows descriptions and orders to be explicitly linked. Explicit
	 * mappings take precedence over inference from class names.
	 */
	public void addMapping(Class orderClass, Class descriptionClass)
	{
		// Both directions are updated together, and a later mapping for the same class replaces
		// the earlier one.
		orderToDescriptionMap.put(orderClass, descriptionClass);
		descriptionToOrderMap.put(descriptionClass, orderClass);
	}


    private Class autoFindDescriptionClass(Class orderClass)
	{
		//explicit mappings first, then infer from the class name
		Class descClass = (Class)orderToDescriptionMap.get(orderClass);
		if (descClass != null)
			return descClass;
		else
		{
			// This turns atc.common.orders.HoldOrder into
			// atc.common.orders.desc.HoldOrderDescription.
			descClass = findClass(orderClass, "(\\w+)\\.(\\w+)$", "$1\\.desc\\.$2Description");
			return descClass;
		}
	}


	private Class autoFindOrderClass(Class descriptionClass)
	{
		Class orderClass = (Class)descriptionToOrderMap.get(descriptionClass);
		if (orderClass != null)
			return orderClass;
		else
		{
			// This turns atc.common.orders.desc.HoldOrderDescription into
			// atc.common.orders.HoldOrder.
			orderClass = findClass(descriptionClass, "(\\w+)\\.desc\\.(\\w+)Description$", "$1\\.$2");
			return orderClass;
		}
	}

	private Class findClass(Class inputClass, String regex, String replacement)
	{
		String inputClassName = inputClass.getName();
		String outputClassName = inputClassName.replaceFirst(regex, replacement);
		Class outputClass = null;
		// An unchanged name means the pattern did not match, so nothing is loaded and null is
		// returned.
		if (!outputClassName.equals(inputClassName))
		{
			try
			{
				outputClass = Class.forName(outputClassName);
			}
			catch(ClassNotFoundException e)
			{
				//no such class: return null
			}
		}
		return outputClass;
	}
}
