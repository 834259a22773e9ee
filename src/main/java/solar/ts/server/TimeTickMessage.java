/*
 * Tick message whose event time is the elapsed simulation time, plus the simulation date as a
 * long.
 */
package solar.ts.server;

import gsdk.middleware.events.ExternalEvent;

public class TimeTickMessage extends ExternalEvent
{

    private long simDate;

    public TimeTickMessage( double elapsedSimTime,long Date ) {

        super(elapsedSimTime);
        this.simDate = Date;

    }

    public long getSimDate(){ return simDate; }
    /**
     * Returns the time passed to the superclass constructor.
     */
    public double getElapsedSimTime() { return getTime();}

}
