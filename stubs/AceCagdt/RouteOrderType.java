/*
 * Stand-in for the AceCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceCagdt;

/** The origin of a route order. */
public class RouteOrderType implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 2;
    private static RouteOrderType[] __array = new RouteOrderType[__size];

    public static final int _PILOT_REQUEST = 0;
    public static final RouteOrderType PILOT_REQUEST = new RouteOrderType(_PILOT_REQUEST);
    public static final int _PILOT_PREFERED = 1;
    public static final RouteOrderType PILOT_PREFERED = new RouteOrderType(_PILOT_PREFERED);

    public int value() {
        return __value;
    }

    public static RouteOrderType from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected RouteOrderType(int value) {
        __value = value;
        __array[__value] = this;
    }
}
