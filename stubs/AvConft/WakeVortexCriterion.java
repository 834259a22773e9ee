/*
 * Stand-in for the AvConft IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvConft;

/** The wake vortex pair of a conflict. */
public class WakeVortexCriterion implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 10;
    private static WakeVortexCriterion[] __array = new WakeVortexCriterion[__size];

    public static final int _WAKE_VORTEX_NOT_USED = 0;
    public static final WakeVortexCriterion WAKE_VORTEX_NOT_USED = new WakeVortexCriterion(_WAKE_VORTEX_NOT_USED);
    public static final int _LIGHT_BEHIND_LIGHT = 1;
    public static final WakeVortexCriterion LIGHT_BEHIND_LIGHT = new WakeVortexCriterion(_LIGHT_BEHIND_LIGHT);
    public static final int _LIGHT_BEHIND_MEDIUM = 2;
    public static final WakeVortexCriterion LIGHT_BEHIND_MEDIUM = new WakeVortexCriterion(_LIGHT_BEHIND_MEDIUM);
    public static final int _LIGHT_BEHIND_HEAVY = 3;
    public static final WakeVortexCriterion LIGHT_BEHIND_HEAVY = new WakeVortexCriterion(_LIGHT_BEHIND_HEAVY);
    public static final int _MEDIUM_BEHIND_LIGHT = 4;
    public static final WakeVortexCriterion MEDIUM_BEHIND_LIGHT = new WakeVortexCriterion(_MEDIUM_BEHIND_LIGHT);
    public static final int _MEDIUM_BEHIND_MEDIUM = 5;
    public static final WakeVortexCriterion MEDIUM_BEHIND_MEDIUM = new WakeVortexCriterion(_MEDIUM_BEHIND_MEDIUM);
    public static final int _MEDIUM_BEHIND_HEAVY = 6;
    public static final WakeVortexCriterion MEDIUM_BEHIND_HEAVY = new WakeVortexCriterion(_MEDIUM_BEHIND_HEAVY);
    public static final int _HEAVY_BEHIND_LIGHT = 7;
    public static final WakeVortexCriterion HEAVY_BEHIND_LIGHT = new WakeVortexCriterion(_HEAVY_BEHIND_LIGHT);
    public static final int _HEAVY_BEHIND_MEDIUM = 8;
    public static final WakeVortexCriterion HEAVY_BEHIND_MEDIUM = new WakeVortexCriterion(_HEAVY_BEHIND_MEDIUM);
    public static final int _HEAVY_BEHIND_HEAVY = 9;
    public static final WakeVortexCriterion HEAVY_BEHIND_HEAVY = new WakeVortexCriterion(_HEAVY_BEHIND_HEAVY);

    public int value() {
        return __value;
    }

    public static WakeVortexCriterion from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected WakeVortexCriterion(int value) {
        __value = value;
        __array[__value] = this;
    }
}
