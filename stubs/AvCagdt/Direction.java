/*
 * Stand-in for the AvCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvCagdt;

/** The side of a deviation from a route. */
public class Direction implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 12;
    private static Direction[] __array = new Direction[__size];

    public static final int _NO_DIRECTION = 0;
    public static final Direction NO_DIRECTION = new Direction(_NO_DIRECTION);
    public static final int _LEFT = 1;
    public static final Direction LEFT = new Direction(_LEFT);
    public static final int _RIGHT = 2;
    public static final Direction RIGHT = new Direction(_RIGHT);
    public static final int _EITHER_SIDE = 3;
    public static final Direction EITHER_SIDE = new Direction(_EITHER_SIDE);
    public static final int _NORTH = 4;
    public static final Direction NORTH = new Direction(_NORTH);
    public static final int _SOUTH = 5;
    public static final Direction SOUTH = new Direction(_SOUTH);
    public static final int _EAST = 6;
    public static final Direction EAST = new Direction(_EAST);
    public static final int _WEST = 7;
    public static final Direction WEST = new Direction(_WEST);
    public static final int _NORTH_EAST = 8;
    public static final Direction NORTH_EAST = new Direction(_NORTH_EAST);
    public static final int _NORTH_WEST = 9;
    public static final Direction NORTH_WEST = new Direction(_NORTH_WEST);
    public static final int _SOUTH_EAST = 10;
    public static final Direction SOUTH_EAST = new Direction(_SOUTH_EAST);
    public static final int _SOUTH_WEST = 11;
    public static final Direction SOUTH_WEST = new Direction(_SOUTH_WEST);

    public int value() {
        return __value;
    }

    public static Direction from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected Direction(int value) {
        __value = value;
        __array[__value] = this;
    }
}
