package torretec.airspace.entity;

import gsdk.db.EnumType;

import java.io.Serializable;

/**
 This class is used to define a runway status.
 */

public class RunwayStatus implements EnumType, Serializable
{
    public static final String UNDEFINED = "UNDEFINED";
    public static final String CLOSED = "CLOSED";
    public static final String OPEN = "OPEN";
    public static final String OPEN_ILS = "OPEN_ILS";

    public static final int UNDEFINED_ENUM = 0;
    public static final int CLOSED_ENUM = 1;    
    public static final int OPEN_ENUM = 2;
    public static final int OPEN_ILS_ENUM = 3;
    /**
     * Indexed by the *_ENUM values, so the two lists must stay in the same order.
     */
    public static final String statusNames[] = {UNDEFINED,CLOSED,OPEN,OPEN_ILS};

    /**
     * The constructor never keeps UNDEFINED: the string UNDEFINED is rejected like any unknown
     * value.
     */
    public String status = UNDEFINED;
    public int statusValue = UNDEFINED_ENUM;

    /**
     Construct a new runway status.
     */

    public RunwayStatus(String theStatus) throws Exception
    {
        // Matching is exact and case-sensitive; a null argument throws NullPointerException.
        if (theStatus.equals(CLOSED))
        {
            status = CLOSED;
            statusValue = CLOSED_ENUM;
        }
        else if (theStatus.equals(OPEN))
        {
            status = OPEN;
            statusValue = OPEN_ENUM;
        }
        else if (theStatus.equals(OPEN_ILS))
        {
            status = OPEN_ILS;
            statusValue = OPEN_ILS_ENUM;
        }
        else {
            throw new Exception("Illegal runway status string "+theStatus);
        }
    }

    /**
     * Get the integer representation of the object.
     * @return the value
     */
    @Override
    public int getInteger() {
        return statusValue;
    }

    /**
     * Get the string representation of the object.
     * @return the value
     */
    @Override
    public String getString() {
        return status;
    }

    @Override
    public String toString() {
        return status;
    }

}
