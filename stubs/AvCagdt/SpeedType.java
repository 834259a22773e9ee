/*
 * Stand-in for the AvCagdt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvCagdt;

/** The kind of a speed in a speed list. */
public class SpeedType implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 10;
    private static SpeedType[] __array = new SpeedType[__size];

    public static final int _NO_SPEED_TYPE = 0;
    public static final SpeedType NO_SPEED_TYPE = new SpeedType(_NO_SPEED_TYPE);
    public static final int _NONE_SPECIFIED_SPEED = 1;
    public static final SpeedType NONE_SPECIFIED_SPEED = new SpeedType(_NONE_SPECIFIED_SPEED);
    public static final int _INDICATED_SPEED = 2;
    public static final SpeedType INDICATED_SPEED = new SpeedType(_INDICATED_SPEED);
    public static final int _TRUE_SPEED = 3;
    public static final SpeedType TRUE_SPEED = new SpeedType(_TRUE_SPEED);
    public static final int _GROUND_SPEED = 4;
    public static final SpeedType GROUND_SPEED = new SpeedType(_GROUND_SPEED);
    public static final int _MACH_SPEED = 5;
    public static final SpeedType MACH_SPEED = new SpeedType(_MACH_SPEED);
    public static final int _APPROACH_SPEED = 6;
    public static final SpeedType APPROACH_SPEED = new SpeedType(_APPROACH_SPEED);
    public static final int _CRUISE_SPEED = 7;
    public static final SpeedType CRUISE_SPEED = new SpeedType(_CRUISE_SPEED);
    public static final int _MINIMUM_SPEED = 8;
    public static final SpeedType MINIMUM_SPEED = new SpeedType(_MINIMUM_SPEED);
    public static final int _MAXIMUM_SPEED = 9;
    public static final SpeedType MAXIMUM_SPEED = new SpeedType(_MAXIMUM_SPEED);

    public int value() {
        return __value;
    }

    public static SpeedType from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected SpeedType(int value) {
        __value = value;
        __array[__value] = this;
    }
}
