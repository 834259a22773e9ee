/*
 * Registers entity managers for flight plans, piloted flights and TCAS entities. If the
 * component's TCAS_SCENARIO resource names a file, it then loads that file from the classpath
 * through the inherited read.
 */
package atcx.acsg.server;

import atc.pm.entity.PilotedFlightImpl;

import torretec.ifpl.entity.FlightPlan;

import atcx.acsg.entity.TCASEntityImpl;

import gsdk.geometry.Projector;
import gsdk.resources.Resources;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import java.net.URL;

public class ACSGDatabase
    extends ScenarioImpl
{
    
    public ACSGDatabase(String name, Projector latLongConv,TimeManager simClock)
    {
        super(name, latLongConv, null, simClock);
        // The managers must be added before read, so that parsing can create entities of these
        // types.
        addEntityManager("FLIGHTPLAN", FlightPlan.class.getName());
        addEntityManager("PILOT", PilotedFlightImpl.class.getName());
        addEntityManager(TCASEntityImpl.TYPE_ID, TCASEntityImpl.class.getName());
       
        String tcasFile = Resources.getString(name, "TCAS_SCENARIO", null);
        if(tcasFile != null){
        	// ClassLoader.getResource returns null when the path is not found on the classpath.
        	URL url = getClass().getClassLoader().getResource(tcasFile);
        	read(url);
        }
     
    }
    
}
