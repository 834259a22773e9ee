package atc.coordination.common.syscostatus;

/**
 * The constant values double as indexes into syscoNames, so a new state needs its name at the
 * matching position.
 */
public class SYSCOStatus
{
    /**
     * this class defines the legal states of an agreement. CLR, ROF, EST, RJC
     * 
     */

    public static final int CLR = 0;

    public static final int ROF = 1;

    public static final int EST = 2;

    public static final int RJC = 3;

    // names of the states, indexed by their values
    final static private String[] syscoNames = { "CLR", "ROF", "EST", "RJC" };

    public static boolean isROF(int status)
    {
        if (status == ROF)
            return true;

        return false;
    }

    public static boolean isEST(int status)
    {
        if (status == EST)
            return true;

        return false;
    }

    public static boolean isRJC(int status)
    {
        if (status == RJC)
            return true;

        return false;
    }

    public static boolean isCLR(int status)
    {
        if (status == CLR)
            return true;

        return false;
    }

    public static String toString(int status)
    {
        // Only 0 to 3 are valid; any other status throws ArrayIndexOutOfBoundsException, because
        // the value indexes syscoNames directly.
        return syscoNames[status];
    }
}
