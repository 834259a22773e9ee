/*
 * Stand-in for the AvConft IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvConft;

/** The horizontal situation of a conflict. */
public class HorizontalGeometry implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 4;
    private static HorizontalGeometry[] __array = new HorizontalGeometry[__size];

    public static final int _NO_HOR_GEO = 0;
    public static final HorizontalGeometry NO_HOR_GEO = new HorizontalGeometry(_NO_HOR_GEO);
    public static final int _HEAD_ON = 1;
    public static final HorizontalGeometry HEAD_ON = new HorizontalGeometry(_HEAD_ON);
    public static final int _CROSSING = 2;
    public static final HorizontalGeometry CROSSING = new HorizontalGeometry(_CROSSING);
    public static final int _OVERTAKING = 3;
    public static final HorizontalGeometry OVERTAKING = new HorizontalGeometry(_OVERTAKING);

    public int value() {
        return __value;
    }

    public static HorizontalGeometry from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected HorizontalGeometry(int value) {
        __value = value;
        __array[__value] = this;
    }
}
