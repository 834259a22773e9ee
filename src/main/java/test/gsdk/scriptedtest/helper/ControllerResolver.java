/*
 * Finds component controllers through the discovery service, either by class-name prefix or by
 * component name. Both finders poll in a loop until a lookup returns a description, so they block
 * instead of returning null. resolve chooses between them: a non-null type is searched by its
 * class name, and the name is used only when no type is given. With neither a type nor a name, it
 * throws at once.
 */
package test.gsdk.scriptedtest.helper;

import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.DiscoveryFilter;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.server.ComponentController;

import java.util.HashMap;
import java.util.Map;

public class ControllerResolver {
	private Map resolvedControllers;
	
	public ControllerResolver() {
		resolvedControllers = new HashMap() ;
	}
	
	public ComponentController resolveControllerByType(final String controllerType) {
		DiscoveryFilter componentFilter = new DiscoveryFilter() {
			public boolean ofInterest(ComponentDescription cd) {
				// Matches when the controller's class name starts with the given name, so a.B also
				// matches a class named a.BImpl.
				if(cd.mComponentController.getClass().getName().indexOf(controllerType) == 0) {
					return true;
				} else {
					return false;
				}
			}
		};
		
		ComponentController controller = null; 
		ComponentDescription cd ;
		// polls the discovery service until a matching controller shows up
		while(controller == null) {
			// A null result is retried; the loop adds no delay or retry limit of its own between
			// lookups.
			cd = DiscoveryService.lookup(componentFilter,
					100);
			if (cd != null) {
				controller = cd.mComponentController; 
			}						
		} 
		
		return controller;
	}

	public ComponentController resolveComponentByName(String componentName) {
		ComponentController controller = null;
		ComponentDescription cd ;
			
		while(controller == null) {
			cd = DiscoveryService.lookup(componentName, 100);
			if(cd != null) {
				controller = cd.mComponentController;
			}
		}
			
		return controller;
	}
	
	public void clearCache() {
		resolvedControllers.clear();
	}

	public ComponentController resolve(Class requiredControllerType,
			String requiredComponentName) throws ControllerUnresolvedException {
		
		ComponentController controller = null ;
		
		if(requiredControllerType != null) {
			controller = resolveControllerByType(requiredControllerType.getName()) ;
		} 
		
		if(controller== null && requiredControllerType != null) {
			controller = resolveComponentByName(requiredComponentName );
		}
		
		if(controller== null && requiredComponentName != null && requiredControllerType == null) {
			controller = resolveComponentByName(requiredComponentName );
		}
		
		// Name reported in the exception: the type's class name when a type was given, otherwise
		// the component name, which may be null.
		String controllerName = requiredControllerType == null ? requiredComponentName : requiredControllerType.getName();

		if(controller == null) {
			throw new ControllerUnresolvedException(controllerName); 
		} 
		
		return controller;
	} 
}
