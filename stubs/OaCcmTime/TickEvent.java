/*
 * Stand-in for the OaCcmTime IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package OaCcmTime;

/** The event a time subscription sends at each tick. */
public final class TickEvent implements org.omg.CORBA.portable.IDLEntity {

    public CompositeTime tick_time;

    public TickEvent(CompositeTime _tick_time) {
        tick_time = _tick_time;
    }
}
