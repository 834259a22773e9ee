/*
 * Stand-in for the OaCcmTime IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package OaCcmTime;

/** The clock a time is read from. */
public class TimeType implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 2;
    private static TimeType[] __array = new TimeType[__size];

    public static final int _SIMULATION_TIME = 0;
    public static final TimeType SIMULATION_TIME = new TimeType(_SIMULATION_TIME);
    public static final int _UTC_TIME = 1;
    public static final TimeType UTC_TIME = new TimeType(_UTC_TIME);

    public int value() {
        return __value;
    }

    public static TimeType from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected TimeType(int value) {
        __value = value;
        __array[__value] = this;
    }
}
