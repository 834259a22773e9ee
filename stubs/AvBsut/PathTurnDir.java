/*
 * Stand-in for the AvBsut IDL types of the external simulator's interfaces, which
 * cannot be had. Shaped as the IDL-to-Java mapping shapes them, with only what the
 * recording code of selleVia.util uses.
 */
package AvBsut;

/** A turn direction. */
public class PathTurnDir implements org.omg.CORBA.portable.IDLEntity {

    private int __value;
    private static int __size = 3;
    private static PathTurnDir[] __array = new PathTurnDir[__size];

    public static final int _NO_TURN = 0;
    public static final PathTurnDir NO_TURN = new PathTurnDir(_NO_TURN);
    public static final int _LEFT_TURN = 1;
    public static final PathTurnDir LEFT_TURN = new PathTurnDir(_LEFT_TURN);
    public static final int _RIGHT_TURN = 2;
    public static final PathTurnDir RIGHT_TURN = new PathTurnDir(_RIGHT_TURN);

    public int value() {
        return __value;
    }

    public static PathTurnDir from_int(int value) {
        if (value >= 0 && value < __size)
            return __array[value];
        throw new org.omg.CORBA.BAD_PARAM();
    }

    protected PathTurnDir(int value) {
        __value = value;
        __array[__value] = this;
    }
}
