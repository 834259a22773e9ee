package gsdk.display;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 * This example database is a demonstration of the
 * kind of database that can be constructed.
 */
public class ExampleDatabase extends ScenarioImpl
{
    public ExampleDatabase( String name, Projector latLongConv, TimeManager simClock )
    {
        super( name, latLongConv, null, simClock );
        // Registers the "LANE" and "ZONE" managers that the display classes look up by these
        // names.
        this.addEntityManager("LANE", "gsdk.region.Lane", 0.0);
        this.addEntityManager("ZONE", "gsdk.region.Zone", 0.0);
    }
}
