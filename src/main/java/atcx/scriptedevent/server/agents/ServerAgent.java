package atcx.scriptedevent.server.agents;

import atcx.scriptedevent.entity.orders.ScriptedOrder;

import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Intended to be a base class for defining server side "agents" that can
 * replace the server side controllers when running scripted scenarios.
 */
public abstract class ServerAgent
{

  // Expose EDEP scenario object to agent
  private Scenario scenario;

  // Agent name.
  private String agentName;

  // Map of order names to order classes.
  // Key is order name.
  private HashMap orderAliases;

  // Map of "execute" methods.
  // Key is order name. Value is reflected method.
  private HashMap methodAliases;

  /**
   * Base constructor required by bean classes.
   */
  protected ServerAgent()
  {
  }

  /**
   * Non-bean constructor.
   * 
   * @param scenario
   *          the scenario
   */
  protected ServerAgent(Scenario scenario)
  {
    // No components are passed, so no controller is looked up and the result is false. Subclass
    // constructors assign their controller after this returns.
    initialise(scenario, null);
  }

  /**
   * Initialise the agent.
   * 
   * @param scenario
   *          the scenario being run..
   * @param components
   *          the complete ComponentDescriptionList for the scenario
   */
  public boolean initialise(Scenario scenario, ComponentDescriptionList components)
  {
    // Calling initialise again replaces both alias maps and drops earlier entries.
    this.scenario = scenario;

    // Map of "execute" methods.
    // Key is order name. Value is reflected method.
    methodAliases = new HashMap();

    // Map of order names to order classes.
    // Key is order name.
    orderAliases = new HashMap();

    // Agent name.
    String className = this.getClass().getName();
    // Keeps the simple class name, e.g. "atcx.scriptedevent.server.agents.IasAgent" gives
    // "IasAgent". With no package, lastIndexOf gives -1 and the whole name is kept.
    agentName = className.substring(className.lastIndexOf('.') + 1);

    // Aliases are built even when components is null or no controller is found. This runs inside
    // the base constructor, before subclass fields are set.
    setMethodAliases();
    if (components != null)
      return initialiseControllers(components);
    else
      return false;
  }

  /**
   * Chance to cast relevant components to their controller interface for later
   * use by agent.
   * 
   * @param components
   *          the components that this agent needs to execute ScriptedOrders.
   * @return true if completed, otherwise false
   */
  protected abstract boolean initialiseControllers(ComponentDescriptionList components);

  /**
   * Get agent name.
   * 
   * @return agent name.
   */
  public String getAgentName()
  {
    return agentName;
  }

  /**
   * Get method alias map.
   * 
   * @return method alias map.
   */
  public Map getMethodAliasMap()
  {
    // Returns the live map, so changes made by callers change dispatch.
    return methodAliases;
  }

  /**
   * Create a scripted order instance and initialise it from script parameters.
   * 
   * @param orderName
   *          the order script keyword.
   * @param params
   *          the script parameters for the order.
   * @return the scripted order, or null if it couldn't be created.
   */
  public ScriptedOrder getScriptedOrder(String orderName, String[] params)
  {
    // An unknown orderName gives a null class. The NullPointerException below is caught, so the
    // caller gets null and not an exception.
    Class orderClass = (Class)orderAliases.get(orderName);
    ScriptedOrder order = null;
    try
    {
      // Order classes need an accessible no-argument constructor.
      order = (ScriptedOrder)orderClass.newInstance();
      // Now set the application context to the order
      order.setApplicationContext(scenario.getApplicationContext());
      // The application context is set before the script parameters are parsed. A failure in
      // either step gives null.
      order.initialiseFromScript(params);

    }
    catch(Exception e)
    {
      Reporter.Error("ServerAgent: Couldn't create order - " + orderName
        + " in agent " + agentName);
      return null;
    }
    return order;
  }

  /**
   * Return an order name for a scripted order class.
   * 
   * @param order
   *          the scripted order for which the order name is required
   * @return the order name corresponding to the given scripted order.
   */
  public String getAliasFor(ScriptedOrder order)
  {
    // Linear search matching class names, not Class objects. If two aliases share a class, HashMap
    // order picks one. Returns null when nothing matches.
    Iterator orderNameIter = orderAliases.keySet().iterator();
    Class nextOrderClass;
    String alias;

    while (orderNameIter.hasNext())
    {
      alias = (String)orderNameIter.next();
      nextOrderClass = (Class)orderAliases.get(alias);
      if (order.getClass().getName().equals(nextOrderClass.getName()))
        return alias;
    }
    return null;
  }

  /**
   * Return a scripted order class instance for an order name.
   * 
   * @param orderName
   *          the order name for which the scripted order class is required.
   * @return the scripted order class corresponding to the given order name.
   */
  public Class getScriptedOrderClass(String orderName)
  {
    return (Class)orderAliases.get(orderName);
  }

  /**
   * Execute a scripted order. Invokes the relevant method for the order.
   * 
   * @param order
   *          the scripted order to execute.
   */
  public void execute(ScriptedOrder order)
  {
    // Get the relevant method for the order.
    Method m = (Method)methodAliases.get(order.getOrderName());
    // An order name with no method alias is ignored silently, because invoke returns on null.
    invoke(m, order);
  }

  /**
   * Invoke a relevant method for the scripted order.
   * 
   * @param m
   *          the method to invoke for the order.
   * @param scriptedOrder
   *          the order to execute.
   */
  private void invoke(Method m, ScriptedOrder scriptedOrder)
  {
    if (m == null)
    {
      return;
    }
    try
    {
      // Exceptions thrown by the agent method arrive wrapped and are only warned about, never
      // rethrown.
      m.invoke(this, new Object[]
        { scriptedOrder });
    }
    catch(Exception e)
    {
      Reporter.Warning("executeMethod (" + agentName + "): couldn't invoke "
        + m.getName() + e);
    }
  }

  protected Scenario getScenario()
  {
    return scenario;
  }

  /**
   * Get the relevant method aliases for the agent.
   * 
   * @return the array of MethodAliasDefinitions.
   */
  protected abstract MethodAliasDefinition[] getMethodAliasDefinitions();

  /**
   * Set the method aliases.
   * <p>
   * The method aliases are produced according to the definitions provided by
   * {@link #getMethodAliasDefinitions()}.
   */
  private void setMethodAliases()
  {
    // Runs from the constructor chain, so subclasses must return data that doesn't depend on their
    // own instance fields, such as a static array.
    MethodAliasDefinition[] methodAliasDefinitions = getMethodAliasDefinitions();

    for (int i = 0; i < methodAliasDefinitions.length; i++)
    {
      MethodAliasDefinition defn = methodAliasDefinitions[i];
      addMethodAlias(defn.methodName, defn.alias, defn.orderClass);
      // The order alias is recorded even when the method lookup failed, so such orders can be
      // created but execute ignores them. A repeated alias replaces the earlier one.
      orderAliases.put(defn.alias, defn.orderClass);
    }
  }

  /**
   * Gets the method associated in this object with 'name' and adds the method
   * to a map with its associated order name as a key.
   * 
   * @param methodName
   *          the name of the relevant method.
   * @param alias
   *          The name by which a scripted order refers to a method associated
   *          with the order.
   * @param orderClass
   *          the parameter type of the method.
   */
  private void addMethodAlias(String methodName, String alias, Class orderClass)
  {
    Method m;
    try
    {
      // getMethod finds only public methods, inherited ones included, whose parameter type is
      // exactly orderClass.
      m = getClass().getMethod(methodName, new Class[]
        { orderClass });
      methodAliases.put(alias, m);
    }
    catch(Exception e)
    {
      Reporter.Warning("ServerAgent: addMethodAlias (" + agentName
        + "), couldn't get method, name=" + methodName);
    }
  }

  /**
   * Record to define the method aliases required by an agent.
   */
  protected final static class MethodAliasDefinition
  {

    /**
     * Reference to the method name.
     */
    public final String methodName;

    /**
     * The alias for the method
     */
    public final String alias;

    /**
     * The order class.
     */
    public final Class orderClass;

    public MethodAliasDefinition(String methodName, String alias, Class orderClass)
    {
      this.methodName = methodName;
      this.alias = alias;
      this.orderClass = orderClass;
    }
  }

}
