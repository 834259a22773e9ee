/*
 * Stand-in for the AvBsut IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvBsut;

/** The direction of a Longitude. */
public class LongDirection implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 2;
    private static LongDirection[] __array = new LongDirection[__size];

    public static final int _EAST = 0;
    public static final LongDirection EAST = new LongDirection(_EAST);
    public static final int _WEST = 1;
    public static final LongDirection WEST = new LongDirection(_WEST);

    public int value() {
        return __value;
    }

    public static LongDirection from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected LongDirection(int value) {
        __value = value;
        __array[__value] = this;
    }
}
