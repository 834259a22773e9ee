/*
 * Stand-in for the OaCcmTime IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package OaCcmTime;

/** A time given both ways, with the clock it was read from. */
public final class CompositeTime implements org.omg.CORBA.portable.IDLEntity {

    public TimeInSeconds in_seconds;
    public TimeAsDate as_date;
    public TimeType time_type;

    public CompositeTime(TimeInSeconds _in_seconds, TimeAsDate _as_date, TimeType _time_type) {
        in_seconds = _in_seconds;
        as_date = _as_date;
        time_type = _time_type;
    }
}
