/*
 * Stand-in for the OaCcmTime IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package OaCcmTime;

/** A time as seconds and milliseconds. */
public final class TimeInSeconds implements org.omg.CORBA.portable.IDLEntity {

    public int sec;
    public int msec;

    public TimeInSeconds(int _sec, int _msec) {
        sec = _sec;
        msec = _msec;
    }
}
