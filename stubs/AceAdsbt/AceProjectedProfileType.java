/*
 * Stand-in for the AceAdsbt IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AceAdsbt;

/** The kind of a projected profile point. */
public class AceProjectedProfileType implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 5;
    private static AceProjectedProfileType[] __array = new AceProjectedProfileType[__size];

    public static final int _NO_PROFILE_TYPE = 0;
    public static final AceProjectedProfileType NO_PROFILE_TYPE = new AceProjectedProfileType(_NO_PROFILE_TYPE);
    public static final int _BOC = 1;
    public static final AceProjectedProfileType BOC = new AceProjectedProfileType(_BOC);
    public static final int _TOD = 2;
    public static final AceProjectedProfileType TOD = new AceProjectedProfileType(_TOD);
    public static final int _TOC = 3;
    public static final AceProjectedProfileType TOC = new AceProjectedProfileType(_TOC);
    public static final int _BOD = 4;
    public static final AceProjectedProfileType BOD = new AceProjectedProfileType(_BOD);

    public int value() {
        return __value;
    }

    public static AceProjectedProfileType from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected AceProjectedProfileType(int value) {
        __value = value;
        __array[__value] = this;
    }
}
