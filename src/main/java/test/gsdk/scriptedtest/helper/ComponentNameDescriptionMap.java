package test.gsdk.scriptedtest.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * ComponentNameDescriptionMap:  a simple class to accept a map of description-name parameters 
 * and let you look up a component name from a description only.
 *
 */
public class ComponentNameDescriptionMap {
	protected Map parameters;
	
	public static final String TIME_SERVER_COMPONENT = "TimeServerComponent";
	
	public ComponentNameDescriptionMap() {
		this.parameters = new HashMap();
	}
	
	/**
	 * Returns null for a description that was never set.
	 */
	public String getComponentName(String componentDescription) {
		return (String) parameters.get(componentDescription);
	}
	
	/**
	 * Setting the same description again replaces the earlier name.
	 */
	public void setComponentName(String componentDescription, String name) {
		parameters.put(componentDescription, name);
	}
	
}
