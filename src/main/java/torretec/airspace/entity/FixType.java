package torretec.airspace.entity;

import gsdk.db.EnumType;

import java.io.Serializable;

/**
* A class that <BR>
* 1) holds the value of the type of fixes allowed in the system and<BR>
* 2) a set of conversion methods that convert the value to and from the fix type string<BR>
* Fix types<BR>
*    NAVAID,VOR,VOR_DME,TACAN,VOR_TAC,NDB,WAYPOINT,MLS
* <BR><HR>
*/
public class FixType implements EnumType, Serializable
{
    //==========================================================================
    //                                Definitions
    //==========================================================================

    //---------- Database tokens ----------
    public static final String NAVAID_TOKEN = "NAVAID";
    /**
     * Database tokens. toString and getFixType map between these and the int codes below.
     */
    public static final String VOR_TOKEN = "VOR";
    public static final String VOR_DME_TOKEN = "VOR_DME";
    public static final String TACAN_TOKEN = "TACAN";
    public static final String VOR_TAC_TOKEN = "VOR_TAC";
    public static final String NDB_TOKEN = "NDB";
    public static final String WAYPOINT_TOKEN = "WAYPOINT";
    public static final String MLS_TOKEN = "MLS";
    public static final String UNKNOWN_TOKEN = "UNKNOWN";

    //---------- Internal fix types ----------
    public static final int NAVAID = 0; 
    public static final int VOR = 1;
    public static final int VOR_DME = 2;
    public static final int TACAN = 3;
    public static final int VOR_TAC = 4;
    public static final int NDB = 5;
    public static final int WAYPOINT = 6;
    public static final int MLS = 7;
    /**
     * UNKNOWN is -1, so it sorts before every other type in compareTo.
     */
    public static final int UNKNOWN = -1;

    //---------- The designated internal fix type value ----------
    private int designatedType;

    //==========================================================================
    //                                 Public methods
    //==========================================================================

    //---------- FixType ----------
    // For even those this constructor is public, don't use it!
    public FixType() 
    {
        // The default is NAVAID, not UNKNOWN.
        this.designatedType = NAVAID;
    }

    //---------- FixType ----------
    private FixType(int type) 
    {
        this.designatedType = type;
    }

    //---------- toString ----------
    /**
     * The designated string value for the internal fix type value
     *
     * @return the symbolic fix type string value
     */
    public String toString()
    {
        switch (designatedType)
        {
            // Any value outside -1 to 7 also falls through to UNKNOWN_TOKEN.
            case -1: return UNKNOWN_TOKEN; 
            case 0: return NAVAID_TOKEN;
            case 1: return VOR_TOKEN;
            case 2: return VOR_DME_TOKEN; 
            case 3: return TACAN_TOKEN; 
            case 4: return VOR_TAC_TOKEN; 
            case 5: return NDB_TOKEN; 
            case 6: return WAYPOINT_TOKEN; 
            case 7: return MLS_TOKEN;
        }
        return UNKNOWN_TOKEN;
    }
    
    // test if type is a valid fix type
    public static boolean isFixType(String type)
    {
        // for back-wards compatibility we return true if fix is undefined
        if (type == null) return true;
        
        if (type.equals(UNKNOWN_TOKEN) || type.equals(NAVAID_TOKEN) || type.equals(NDB_TOKEN) || type.equals(TACAN_TOKEN) ||  type.equals(VOR_TOKEN) ||  type.equals(VOR_DME_TOKEN) ||  type.equals(VOR_TAC_TOKEN) || 
                type.equals(WAYPOINT_TOKEN)||  type.equals(MLS_TOKEN))
            return true;
        else
            return false;
    }
    //---------- getFixType ----------
    /**
     * A convenience method that given a fix type string, returns the designated internal fix type
     *
     * @param type the symbolic fix type string value
     * @return the internal designate fix type
     */
    public static FixType getFixType(String type)
    {
       // Null and UNKNOWN_TOKEN map to UNKNOWN, but any unrecognised string, including
       // NAVAID_TOKEN, maps to NAVAID.
       if (type == null) return new FixType(UNKNOWN); 
       if (type.equals(UNKNOWN_TOKEN)) return new FixType(UNKNOWN);
       if (type.equals(NDB_TOKEN)) return new FixType(NDB);
       if (type.equals(TACAN_TOKEN)) return new FixType(TACAN);
       if (type.equals(VOR_TOKEN)) return new FixType(VOR);
       if (type.equals(VOR_DME_TOKEN)) return new FixType(VOR_DME);
       if (type.equals(VOR_TAC_TOKEN)) return new FixType(VOR_TAC);
       if (type.equals(WAYPOINT_TOKEN)) return new FixType(WAYPOINT);
       if (type.equals(MLS_TOKEN)) return new FixType(MLS);
       return new FixType(NAVAID);
    }

    //---------- equals ----------
    /**
     * Compares the designated fix type with the given value
     *
     * @param value the fix type value that is used in the comparison
     * @return true if the values are equal;otherwise false
     */
    public boolean equals(int value)
    {
       // This overloads rather than overrides Object.equals, so equals(Object) between two FixType
       // objects still compares identity.
       boolean isEqual = false;

       if (designatedType == value)
       {
          isEqual = true;
       }
       return isEqual;
    }
    public int compareTo(FixType object)
    {   
        // Codes lie between -1 and 7, so the subtraction cannot overflow. A negative result means
        // this type sorts first.
        return designatedType - ((FixType) object).designatedType;
    }
    
    //---------- getInteger ----------
    /**
     * Returns the integer value for the fix type value
     *
     * @return the internal designated fix type value
     */
    public int getInteger()
    {
        return designatedType;
    }

    //---------- getString ----------
    /**
     * Returns the database symbol for the value that can be used as
     * a search key.
     *
     * @return the fix type symbol for the value
     */
    public String getString()
    {
        // Same as toString, so the search key is always one of the tokens above.
        return toString();
    }
    
}
