/*
 * Demo controller that passes its context to ComponentControllerImpl and leaves component
 * initialisation empty; the constructor can throw RemoteException from the superclass.
 */
package test.gsdk.entity.manager;

import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentControllerImpl;

import java.rmi.RemoteException;

public class DemoControllerImpl extends ComponentControllerImpl
	implements DemoController
{
	public DemoControllerImpl(ApplicationContext context)
		throws RemoteException
	{
		super(context);
	}

	protected void initialiseComponent()
	{

	}
}
