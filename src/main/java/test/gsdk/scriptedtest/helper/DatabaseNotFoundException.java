/*
 * Wraps the RemoteException raised while reading a controller's context in
 * Command.setRequiredController, together with that controller. Message and stack trace are those
 * of the wrapped exception, and toString gives the controller's string.
 */
package test.gsdk.scriptedtest.helper;

import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

public class DatabaseNotFoundException extends Exception {

	private static final long serialVersionUID = 3728961789812533428L;
	
	private RemoteException re;
	private ComponentController controller;
	public DatabaseNotFoundException(RemoteException re, ComponentController controller) {
		this.re = re;
		this.controller = controller;
	}
	
	public String getMessage() {
		return re.getMessage() ;
	}
	
	public StackTraceElement[] getStackTrace() {
		return re.getStackTrace();
	}
	
	public ComponentController getHostController() {
		return controller;
	}
	
	public String toString() {
		return controller.toString();
	}
}
