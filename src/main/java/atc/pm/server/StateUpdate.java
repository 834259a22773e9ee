/*
 * Repeating timer event: each instance's event time is one interval after the database time when
 * it was built, and processing it schedules a fresh instance with the same interval. It also keeps
 * a list of StateFilter objects.
 */
package atc.pm.server;

import gsdk.application.ApplicationContext;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.util.ArrayList;

public class StateUpdate extends EventObject
{
    private ApplicationContext context;
    private EventScheduler scheduler;
    protected double interval;

	protected ArrayList filters;

    public StateUpdate(ApplicationContext context, double interval)
    {
        // Event time is now plus interval; for example, built at time 100 with interval 6, its
        // event time is 106.
        super(context.database.getTime() + interval);
        this.context = context;
        this.scheduler = context.database.getEventManager();
        this.interval = interval;
		filters = new ArrayList();
    }

    public double getInterval()
    {
        return interval;
    }

    public void addFilter(StateFilter filter)
    {
		filters.add(filter);
    }

    public void removeFilter(StateFilter filter)
    {
		filters.remove(filter);
    }

    public void process()
    {
        // The new instance starts with an empty filter list; filters added to this one are not
        // copied.
        scheduler.schedule(new StateUpdate(context, interval));
    }
}
