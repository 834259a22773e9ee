/*
 * Component controller that provides a time service and, on shutdown, stops the `DataRecorder`
 * plugin when one is registered.
 */
package jalvador.storia.rec.server;

import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentControllerImpl;

import java.rmi.RemoteException;

public class RecControllerImpl extends ComponentControllerImpl implements RecController {

    /*
     * SERVICES
     */
	
    private TimeService timeService;

    public RecControllerImpl(ApplicationContext context) throws RemoteException {
        super(context);
    }

    @Override
	protected void initialiseComponent() {
    	
    	super.initialiseComponent();
        // The service name is the context name joined to the `TimeService` class name with a dot,
        // and the service uses the context's database.
        timeService = new TimeServiceImpl(context.name + "." + TimeService.class.getName(),
        		context.database);
        enableService(timeService);
    }
    
    @Override
	protected void shutdownComponent() {
        super.shutdownComponent();
        // The plugin is looked up by the `DataRecorder` type and cast to `DataRecorderImpl`; with
        // no plugin registered, shutdown completes without stopping anything.
        DataRecorderImpl plugin = (DataRecorderImpl) context.getPlugin(DataRecorder.class, null);
        if (plugin != null) {
        	plugin.stopRecording();
        }
    }

}
