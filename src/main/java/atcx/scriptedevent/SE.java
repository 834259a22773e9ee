/*
 * Application for the scripted event server, which builds its scenario database and one remote
 * controller through the adapter's factory methods.
 */
package atcx.scriptedevent;

import atcx.scriptedevent.server.SEDatabase;
import atcx.scriptedevent.server.ScriptedEventControllerImpl;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class SE extends ApplicationAdapter {

    public Scenario createDatabase(ApplicationContext context){
        return new SEDatabase(context);
    }

    public ComponentController[] createControllers(ApplicationContext context){
        try{
            return new ComponentController[] { new ScriptedEventControllerImpl(context) };
        }catch(RemoteException re){
            Reporter.Error("Failed to create SE component controller",re);
            // If exporting the remote controller fails, the error is logged and callers get null
            // instead of a controller array.
            return null;
        }
    }
}
