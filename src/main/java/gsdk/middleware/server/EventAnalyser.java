/*
 * Controller hooks: initialised with the context, fed each notified event, report at shutdown.
 */
package gsdk.middleware.server;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;

public interface EventAnalyser
{
	public void initialise(ApplicationContext context);
    public void analyse(EventObject e);
    public void report();
}
