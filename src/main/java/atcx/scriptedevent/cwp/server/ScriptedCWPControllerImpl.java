/*
 * Extends the CWP controller so that, when scripting is activated, component initialisation also
 * builds and enables a scripted event service bound to this CWP's unit name and entity controller.
 */
package atcx.scriptedevent.cwp.server;

import atc.cwp.server.CWPController;
import atc.cwp.server.CWPControllerImpl;
import atc.cwp.server.CwpDefaults;

import atcx.scriptedevent.SeDefaults;
import atcx.scriptedevent.client.ScriptedEventService;
import atcx.scriptedevent.client.ScriptedEventServiceImpl;

import gsdk.application.ApplicationContext;

import java.rmi.RemoteException;

public class ScriptedCWPControllerImpl extends CWPControllerImpl implements CWPController{

    private ScriptedEventService scriptedEvents;
    
    public ScriptedCWPControllerImpl(ApplicationContext context) throws RemoteException{
        super(context);
    }

    @Override
    protected void initialiseComponent(){
        super.initialiseComponent();

        // With scripting off, scriptedEvents stays null and no service is enabled.
        if(SeDefaults.SCRIPTING_ACTIVATED){
            scriptedEvents = new ScriptedEventServiceImpl(context.name + "." +
                ScriptedEventService.class.getName(),CwpDefaults.getUnitName(context),
                CWPdata.getController());

            // The setting from this context's own section replaces the global default before the
            // service is enabled, since the service reads the flag only in start().
            scriptedEvents.setShowSsw(SeDefaults.showSsw(context.name));
            
            enableService(scriptedEvents);
        }
    }
}
