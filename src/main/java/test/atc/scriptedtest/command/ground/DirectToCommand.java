/*
 * Builds a direct-to order toward a named point of a flight's GROUND trajectory and sends it
 * through the FMController of GroundCommand. The constructor sets only the callsign and an
 * application COP reference to no entity; execute fills in source, tag and target from the flight
 * plan at run time.
 */
package test.atc.scriptedtest.command.ground;

import atc.common.orders.desc.DirectToOrderDescription;
import atc.common.utilities.FlightPoint;
import atc.common.utilities.FlightPointDescription;
import atc.fm.entity.Flight;

import gsdk.entity.Entity;
import gsdk.entity.Reference;
import gsdk.trajectory.Waypoint;

import java.rmi.RemoteException;

public class DirectToCommand extends GroundCommand
{
    private String callsign;
    private String targetPoint;


    public DirectToCommand(String callsign, String unit, String targetPoint)
    {        
        this.callsign = callsign;
        this.targetPoint = targetPoint;
        
        DirectToOrderDescription description = new DirectToOrderDescription();
        description.callsign = callsign;
        description.applicationCOP = new Reference((Entity)null);        
        setDescription(description);                
    }

    @Override
    public boolean execute() throws RemoteException
    {       
        Flight flight = getFlight(callsign);
        if(flight!=null)
        {            
            // The waypoint is looked up by name on each run, so the target follows the plan as it
            // stands when the command executes.
            Waypoint targetWaypoint = flight.getSystemFlightPlan("GROUND").getTrajectory().getWaypoint(targetPoint);
            
        	DirectToOrderDescription description = (DirectToOrderDescription) this.description;        	            
        	// Source is the plan's current unit at execution time, not a unit given by the script.
        	description.source = new Reference(flight.getSystemFlightPlan("GROUND").getCurrentUnit());
        	description.trajectoryTag = "GROUND";
        	description.flightPointDescription = new FlightPointDescription(new FlightPoint(targetWaypoint));
        	setDescription(description);       
                      
            return super.execute();
        }
        else return false;
    }
}
