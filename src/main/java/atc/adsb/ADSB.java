package atc.adsb;

import atc.adsb.server.ADSBControllerImpl;
import atc.adsb.server.ADSBDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 *@packagedescription
 *@Passive
 * ADSB Simulation.<P>
 *  
 *@see atc.adsb.server.ADSBDatabase
 *@see atc.adsb.server.ADSBControllerImpl
 */
public class ADSB extends ApplicationAdapter {

    /**
     * Creates and returns an object of class <CODE>ADSBDatabase</CODE>.
     *@param context The ApplicationContext which will be used to instantiate the Scenario object
     *@return ADSBDatabase The ADSB database object
     */
    public Scenario createDatabase(ApplicationContext context) {
        // The database is built from the context's name, projector and simulation clock.
        return new ADSBDatabase(context.name, context.projector, context.simClock);
    }

    /**
     * Creates and returns an object of class <CODE>ADSBControllerImpl</CODE>.
     *@param context The ApplicationContext of the ADSB application
     *@return ComponentController[] The array of ADSB component controllers
     */
    public ComponentController[] createControllers(ApplicationContext context) {
        try {
            // The application supplies exactly one controller, wrapped in a one-element array.
            return new ComponentController[]{new ADSBControllerImpl(context)};
        }
        catch(java.rmi.RemoteException re) {
            // On a RemoteException the failure is reported and null is returned instead of an
            // array, so callers must allow a null result.
            Reporter.Error("Failed to create ADSB component controller",re);
            return null;
        }
    }
}
