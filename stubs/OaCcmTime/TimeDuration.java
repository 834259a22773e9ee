/*
 * Stand-in for the OaCcmTime IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package OaCcmTime;

/** An interval in seconds of the given clock. */
public final class TimeDuration implements org.omg.CORBA.portable.IDLEntity {

    public float duration;
    public TimeType time_type;

    public TimeDuration(float _duration, TimeType _time_type) {
        duration = _duration;
        time_type = _time_type;
    }
}
