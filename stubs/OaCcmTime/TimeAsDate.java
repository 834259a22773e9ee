/*
 * Stand-in for the OaCcmTime IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package OaCcmTime;

/** A time as calendar date and clock time. */
public final class TimeAsDate implements org.omg.CORBA.portable.IDLEntity {

    public short year;
    public short month;
    public short day;
    public short hour;
    public short min;
    public short sec;

    public TimeAsDate(short _year, short _month, short _day, short _hour, short _min, short _sec) {
        year = _year;
        month = _month;
        day = _day;
        hour = _hour;
        min = _min;
        sec = _sec;
    }
}
