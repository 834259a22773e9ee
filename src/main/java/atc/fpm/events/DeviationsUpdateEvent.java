package atc.fpm.events;

import atc.fpm.entity.Deviation;

import gsdk.entity.EntityList;
import gsdk.events.EventObject;

/**
 * An <code>EventObject</code> which encapsulates a collection of flight
 * deviations together with the deviation filter that was applied to them.
 */
public class DeviationsUpdateEvent
    extends EventObject
{
    /**
     * The list of deviations contained by this event.
     */
    private EntityList list;

    /**
     * The filter that was applied to the flight producing this deviation
     * collection.
     */
    private DeviationFilter filter;

    /**
     * Default constructor.
     */
    public DeviationsUpdateEvent()
    {
        // Starts with an empty list and no filter; getFilter returns null until setFilter is
        // called.
        list = new EntityList();
        filter = null;
    }

    /**
     * Constructs a new <code>DeviationsUpdateEvent</code> with the given
     * deviation filter at the given scheduled time.
     * 
     * @param filter the filter applied to the deviations of this flight to
     *        determine whether this event should be asserted 
     * @param time the time at which this event will be scheduled
     */
    public DeviationsUpdateEvent(DeviationFilter filter, double time)
    {
        super(time);
        list = new EntityList();
        this.filter = filter;
    }

    /**
     * Constructs a new <code>DeviationsUpdateEvent</code> with the given
     * deviation list and deviation filter at the given scheduled time.
     *
     * @param el the list of deviations
     * @param filter the filter applied to the deviations of this flight to
     *        determine whether this event should be asserted
     * @param time the time at which this event will be scheduled
     */
    public DeviationsUpdateEvent(EntityList el, DeviationFilter filter, double time)
    {
        super(time);
        // The given list is kept as the same reference, so deviations added through addDeviation
        // also appear in the caller's list. A null list makes every later list call fail.
        list = el;
        this.filter = filter;
    }

    /**
     * Adds the given <code>Deviation</code> object representing a particular
     * points deviation with respect to its aircraft performance and cleared
     * trajectory to this <code>DeviationsUpdateEvent</code>.
     *
     * @param deviation the <code>Deviation</code> object to be added
     */
    public void addDeviation(Deviation deviation)
    {
        // No filter is applied here; the deviation is stored as given.
        list.addEntity(deviation);
    }

    /**
     * Gets the number of Deviation objects contained by this <code>DeviationsUpdateEvent</code>.
     *
     * @return the number of Deviation objects contained within this object
     */
    public int getDeviationCount()
    {
        return list.getSize();
    }

    /**
     * Gets the <code>Deviation</code> object at the specified index in the
     * deviation collection of this <code>DeviationsUpdateEvent</code>.
     *
     * @param n the index of the <code>Deviation</code> object to return
     */
    public Deviation getDeviation(int n)
    {
        // Every entity in the list must be a Deviation or the cast throws ClassCastException.
        return (Deviation) list.getEntity(n);
    }

    /**
     * Gets the deviation filter applied to the deviations that are encapsulated by this
     * <code>DeviationsUpdateEvent</code> object.
     *
     * @return the deviation filter applied to the deviations that are encapsulated by this
     * <code>DeviationsUpdateEvent</code> object
     */
    public DeviationFilter getFilter()
    {
        return filter;
    }

    /**
     * Sets a new deviation filter that this <code>DeviationsUpdateEvent</code>
     * will use to test against.
     * 
     * @param filter the new deviation filter to apply
     */
    public void setFilter(DeviationFilter filter)
    {
        // Replacing the filter does not re-evaluate deviations that are already in the list.
        this.filter = filter;
    }

    /**
     * Performs no processing.
     */
    public void process()
    {
    }
}
