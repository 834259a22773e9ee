/*
 * CWP application variant that swaps in a controller able to host the scripted event service and a
 * database that also holds script targets.
 */
package atcx.scriptedevent.cwp;

import atc.cwp.CWP;

import atcx.scriptedevent.cwp.server.ScriptedCWPControllerImpl;
import atcx.scriptedevent.cwp.server.ScriptedCWPDatabase;

import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class ScriptedCWP extends CWP{

    public ComponentController[] createControllers(ApplicationContext context){
        try{
            return new ComponentController[]
                { new ScriptedCWPControllerImpl(context) };
        }catch(RemoteException re){
            Reporter.Error("Failed to create ScriptedCWP component controller",re);
            // If exporting the remote controller fails, the error is logged and null is returned
            // instead of a controller array.
            return null;
        }
    }

    public Scenario createDatabase(ApplicationContext context){
        return new ScriptedCWPDatabase(context);
    }
}
