/*
 * Stand-in for the AvCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvCagdt;

/** The kind of a Position. */
public class PositionKind implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 4;
    private static PositionKind[] __array = new PositionKind[__size];

    public static final int _UNKNOWN_POSITION_KIND = 0;
    public static final PositionKind UNKNOWN_POSITION_KIND = new PositionKind(_UNKNOWN_POSITION_KIND);
    public static final int _NAME = 1;
    public static final PositionKind NAME = new PositionKind(_NAME);
    public static final int _GEO_POSITION = 2;
    public static final PositionKind GEO_POSITION = new PositionKind(_GEO_POSITION);
    public static final int _PLACE_BEARING_DISTANCE = 3;
    public static final PositionKind PLACE_BEARING_DISTANCE = new PositionKind(_PLACE_BEARING_DISTANCE);

    public int value() {
        return __value;
    }

    public static PositionKind from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected PositionKind(int value) {
        __value = value;
        __array[__value] = this;
    }
}
