/*
 * Stand-in for the AceCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceCagdt;

/** The attribute of a trajectory position. */
public class PositionAttribute implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 3;
    private static PositionAttribute[] __array = new PositionAttribute[__size];

    public static final int _POSITION_ATTR_NONE = 0;
    public static final PositionAttribute POSITION_ATTR_NONE = new PositionAttribute(_POSITION_ATTR_NONE);
    public static final int _POSITION_ATTR_BOC = 1;
    public static final PositionAttribute POSITION_ATTR_BOC = new PositionAttribute(_POSITION_ATTR_BOC);
    public static final int _POSITION_ATTR_TOD = 2;
    public static final PositionAttribute POSITION_ATTR_TOD = new PositionAttribute(_POSITION_ATTR_TOD);

    public int value() {
        return __value;
    }

    public static PositionAttribute from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected PositionAttribute(int value) {
        __value = value;
        __array[__value] = this;
    }
}
