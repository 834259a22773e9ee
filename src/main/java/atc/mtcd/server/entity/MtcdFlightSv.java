/*
 * Gives the flight a FlightConflict plugin, created when the flight is resolved and returned for
 * the "FlightConflict" lookup; every other plugin name is handled by the superclass.
 */
package atc.mtcd.server.entity;

import atc.fm.entity.BasicFlightImpl;
import atc.fm.entity.plugin.FlightPlugin;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.client.entity.flight.FlightConflictImpl;

public class MtcdFlightSv extends BasicFlightImpl
{
    private FlightConflict flightConflict;

    @Override
    public void setResolved()
    {
        super.setResolved();
        flightConflict = new FlightConflictImpl( this, null );
    }

    @Override
    public FlightPlugin getPlugin(String logicalName)
    {
        if (logicalName.equals("FlightConflict"))
            return flightConflict;

        return super.getPlugin(logicalName);
    }
}
