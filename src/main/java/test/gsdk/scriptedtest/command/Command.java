/*
 * Holds what a scripted command needs to locate its controller: a required type and/or component
 * name, a resolver, and the controller and database that were found. lookupComponents resolves and
 * stores them; subclasses implement execute, which reads getRequiredController and
 * getRequiredDatabase, so lookup has to come first.
 */
package test.gsdk.scriptedtest.command;

import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;

import java.rmi.RemoteException;

import test.gsdk.scriptedtest.helper.ControllerResolver;
import test.gsdk.scriptedtest.helper.ControllerUnresolvedException;
import test.gsdk.scriptedtest.helper.DatabaseNotFoundException;

/**
 * This class is designed to package up commands to be executed that require locating a component controller
 * out of the discovery service.
 *
 */
public abstract class Command {
	private Class requiredControllerType;
	private String requiredComponentName;
	private ComponentController requiredController;
	private Scenario requiredDatabase;
	/**
	 * Each command starts with its own resolver; setResolver replaces it so several commands can
	 * share one.
	 */
	private ControllerResolver resolver = new ControllerResolver();
	
	public Class getRequiredControllerByType() {
		return requiredControllerType;
	}
	
	public void setRequiredControllerByType(Class requiredControllerType) {
		this.requiredControllerType = requiredControllerType;
	}
	
	public ComponentController getRequiredController() {
		return requiredController;
	}
	
	/**
	 * The controller is assigned before the remote context call, so it remains set if that call
	 * fails; the RemoteException is wrapped as DatabaseNotFoundException.
	 */
	public void setRequiredController(ComponentController requiredController) throws DatabaseNotFoundException {
		this.requiredController = requiredController;
		try {
			this.requiredDatabase = requiredController.getContext().database;
		} catch (RemoteException e) {
			throw new DatabaseNotFoundException(e, requiredController);
		}
	}
	
	public Scenario getRequiredDatabase() {
		return requiredDatabase;
	}
	
	public String getRequiredComponentByName() {
		return requiredComponentName;
	}
 	
	public void setRequiredComponentByName(String requiredComponentName) {
		this.requiredComponentName = requiredComponentName;
	}
	
	/**
	 * When a type is set the resolver searches by type; the name is used only when the type is
	 * null.
	 */
	public void lookupComponents() throws ControllerUnresolvedException, DatabaseNotFoundException {
		ComponentController controller = resolver.resolve(requiredControllerType, requiredComponentName) ;
		setRequiredController(controller);
	}
	
	public abstract boolean execute() throws RemoteException;

	public ControllerResolver getResolver() {
		return resolver;
	}

	public void setResolver(ControllerResolver resolver) {
		this.resolver = resolver;
	}
}
