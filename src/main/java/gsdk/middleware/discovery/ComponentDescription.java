/*
 * Describes one discovered component by its name, controller and properties, and is serialised so
 * it can travel between DiscoveryService and a remote discovery server. Equality compares only the
 * name, so two descriptions with different controllers or properties count as equal.
 */
package gsdk.middleware.discovery;

import gsdk.middleware.server.ComponentController;

import java.io.Serializable;
import java.util.Properties;

public class ComponentDescription implements Serializable
{
  public String mComponentName;  
  public ComponentController mComponentController;
  public Properties mComponentProperties;
  
  public ComponentDescription()
  {
    
  }
  
  public ComponentDescription(String componentName, 
                              ComponentController componentController,
                              Properties componentProperties)
  {
    mComponentName = componentName;
    mComponentController = componentController;
    mComponentProperties = componentProperties;
  }
  
  public String toString()
  {
    // For example, the name "pump" gives "[ pump:" followed by the controller's toString and " ]";
    // the properties are left out.
    return "[ " + mComponentName + ":" + mComponentController + " ]"; 
  }
  
  /**
   * Basic equals implementation, no need to check other fields
   */
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    if (obj instanceof ComponentDescription)
    {
      ComponentDescription cd = (ComponentDescription)obj;
      return mComponentName.equals(cd.mComponentName);
    }
    return false;
  }
  
}
