package atc.cwp.server;

import atc.fpm.entity.MonitoredFlight;

import gsdk.events.EventObject;

/**
 * This is the event of actual top of descent 
 * 
 */
public class TODWaypointPassedEvent extends EventObject
{
    private MonitoredFlight flight;

    /**
     * Creates a topic and couples the callsign to the topic
     */
    public TODWaypointPassedEvent(MonitoredFlight flight)
     {
         this.flight = flight;
         // The callsign becomes the topic, so subscribers can select events per flight. The flight
         // must be non-null.
         setTopic(flight.getCallsign());
     }  

    /**
     * overrides process method
     */
    public void process()
     {
     }

    /**
     * gets the flight
     */
    public MonitoredFlight getFlight()
    {
        return flight;

    }
    
    

    

   
}
