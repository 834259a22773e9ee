/*
 * Stand-in for the AvBsut IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvBsut;

/** The hemisphere of a Latitude. */
public class Hemisphere implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 2;
    private static Hemisphere[] __array = new Hemisphere[__size];

    public static final int _NORTH = 0;
    public static final Hemisphere NORTH = new Hemisphere(_NORTH);
    public static final int _SOUTH = 1;
    public static final Hemisphere SOUTH = new Hemisphere(_SOUTH);

    public int value() {
        return __value;
    }

    public static Hemisphere from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected Hemisphere(int value) {
        __value = value;
        __array[__value] = this;
    }
}
