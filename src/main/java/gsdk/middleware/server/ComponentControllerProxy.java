/*
 * Wraps a controller in a dynamic proxy so every interface call is handed to an event scheduler
 * instead of running on the caller's thread. Each call becomes a request scheduled immediately;
 * the caller then blocks until the scheduler's thread has invoked the real controller, except for
 * void calls when one-way optimisation is on.
 */
package gsdk.middleware.server;

import gsdk.events.EventScheduler;
import gsdk.middleware.defaults.OptimisationParameters;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ComponentControllerProxy implements InvocationHandler 
{
	public static ComponentController newInstance(ComponentController controller, EventScheduler scheduler)
	{
		Class cl=controller.getClass();
		// Only interfaces returned by getInterfaces on the controller's runtime class are exposed,
		// and they must include ComponentController for the cast below to succeed.
		Class[] interfaces = cl.getInterfaces();
		Object proxy = Proxy.newProxyInstance(cl.getClassLoader(),interfaces,new ComponentControllerProxy(controller, scheduler));
		return (ComponentController)proxy;
	}

    protected ComponentControllerProxy(ComponentController controller, EventScheduler scheduler)
    {
        realController = controller;
        this.scheduler = scheduler;
        canOptimise = OptimisationParameters.canOptimiseOneWayCalls();
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws java.lang.Throwable
    {
    	ProxyProcessingRequest PPR = new ProxyProcessingRequest(method,args);
    	scheduler.scheduleNow(PPR);
    	// Void calls need not wait for the result when one-way calls may be optimised
    	if(canOptimise && (Void.TYPE==method.getReturnType())) return null;
        // Method.invoke wraps the target's own exceptions in InvocationTargetException, so that
        // wrapper is what gets rethrown here.
        if(PPR.exceptionRaised()) throw PPR.getException();
    	return PPR.getResult();
    }
    private class ProxyProcessingRequest extends ProcessingRequest
    {
    	private Method method;
    	private Object[] args;
    	public ProxyProcessingRequest(Method method, Object[] args)
    	{
    		this.method=method;
    		this.args=args;
    	}
    	protected Object performProcessing() throws Exception
    	{
    		try
    		{
    			return method.invoke(realController,args);
    		}
    		catch(Exception ex)
    		{
    			ex.printStackTrace();
    			throw ex;
    		}
    	}
    }
    private ComponentController realController;
	private EventScheduler scheduler;
	private boolean canOptimise;
}
