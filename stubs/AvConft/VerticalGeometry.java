/*
 * Stand-in for the AvConft IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvConft;

/** The vertical situation of a conflict. */
public class VerticalGeometry implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 7;
    private static VerticalGeometry[] __array = new VerticalGeometry[__size];

    public static final int _NO_ATTITUDE = 0;
    public static final VerticalGeometry NO_ATTITUDE = new VerticalGeometry(_NO_ATTITUDE);
    public static final int _CLIMBING_CLIMBING = 1;
    public static final VerticalGeometry CLIMBING_CLIMBING = new VerticalGeometry(_CLIMBING_CLIMBING);
    public static final int _CLIMBING_DESCENDING = 2;
    public static final VerticalGeometry CLIMBING_DESCENDING = new VerticalGeometry(_CLIMBING_DESCENDING);
    public static final int _CLIMBING_LEVEL = 3;
    public static final VerticalGeometry CLIMBING_LEVEL = new VerticalGeometry(_CLIMBING_LEVEL);
    public static final int _LEVEL_LEVEL = 4;
    public static final VerticalGeometry LEVEL_LEVEL = new VerticalGeometry(_LEVEL_LEVEL);
    public static final int _LEVEL_DESCENDING = 5;
    public static final VerticalGeometry LEVEL_DESCENDING = new VerticalGeometry(_LEVEL_DESCENDING);
    public static final int _DESCENDING_DESCENDING = 6;
    public static final VerticalGeometry DESCENDING_DESCENDING = new VerticalGeometry(_DESCENDING_DESCENDING);

    public int value() {
        return __value;
    }

    public static VerticalGeometry from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected VerticalGeometry(int value) {
        __value = value;
        __array[__value] = this;
    }
}
