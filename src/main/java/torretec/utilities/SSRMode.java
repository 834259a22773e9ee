/*
 * Represents the four SSR modes A, C, N and S as fixed shared instances, plus static helpers that
 * normalise mode tokens to strings. A private code indexes the MODE and DESCRIPTION tables, and
 * readResolve maps deserialized objects back to those instances, so identity comparison keeps
 * working.
 */
package torretec.utilities;

import java.io.Serializable;
import java.text.DecimalFormat;

/** 
 * A class that represents an SSR mode.
 */

public final class SSRMode implements Serializable {

    public static final int ALLOCATED_SSRCODE_NOT_SET = -1;
    /**
     * Pads codes to four digits, e.g. 123 becomes "0123".
     */
    public static final DecimalFormat SSRCodeFormatter = new DecimalFormat("0000");

    public static final String MODE_A_TOKEN ="A";
    public static final String MODE_B_TOKEN ="B";
    public static final String MODE_C_TOKEN ="C";
    public static final String MODE_D_TOKEN = "D";
    public static final String MODE_S_TOKEN = "S";
    public static final String MODE_NO_TOKEN = "NO";
    public static final String MODE_SI_TOKEN = "SI";
    public static final String MODE_SX_TOKEN = "SX";
    public static final String MODE_SP_TOKEN = "SP";
    public static final String MODE_UNKNOWN_TOKEN = "UNKNOWN";

	/** Defines mode A. */
	private static final int MODE_A = 0;
	
	/** Defines mode C. */
	private static final int MODE_C = 1;
	
	/** Defines mode N or None. */
	private static final int MODE_N = 2;

	/** Defines mode S. */
	private static final int MODE_S = 3;
	
    /** Defines Mode A. */
    public static final SSRMode A = new SSRMode (MODE_A);
    
    /** Defines Mode C. */
    public static final SSRMode C = new SSRMode (MODE_C);
    
    /** Defines Mode N or None. */
    public static final SSRMode N = new SSRMode (MODE_N);

    /** Defines Mode S. */
    public static final SSRMode S = new SSRMode (MODE_S);

    /**
     * Both tables are indexed by the private codes 0 to 3, so their order must match MODE_A
     * through MODE_S.
     */
    private static final SSRMode [] MODE = {A, C, N, S};
    private static final String [] DESCRIPTION = {"A", "C", "N", "S"};
    private int mode;

    private SSRMode (int mode) {
    	this.mode = mode;
    }

    private Object readResolve() {
        return MODE[mode];
    }

    @Override
    public String toString() {
        return DESCRIPTION[mode];
    }
    
    /**
     * Matching is exact and case-sensitive: SI, SX and SP fold into S, and anything else,
     * including "N", gives UNKNOWN. A null argument throws NullPointerException.
     */
    public static String getSsrMode(String m){
        if(m.equals(MODE_A_TOKEN))return MODE_A_TOKEN;
        else if(m.equals(MODE_B_TOKEN))return MODE_B_TOKEN;
        else if(m.equals(MODE_C_TOKEN))return MODE_C_TOKEN;
        else if(m.equals(MODE_D_TOKEN))return MODE_D_TOKEN;
        else if(m.equals(MODE_S_TOKEN))return MODE_S_TOKEN;
        else if(m.equals(MODE_SI_TOKEN))return MODE_S_TOKEN;
        else if(m.equals(MODE_SX_TOKEN))return MODE_S_TOKEN;
        else if(m.equals(MODE_SP_TOKEN))return MODE_S_TOKEN;
        else if(m.equals(MODE_NO_TOKEN))return MODE_NO_TOKEN;
        else return MODE_UNKNOWN_TOKEN;
    }

    /**
     * Builds a new array on each call, listing NO rather than the N used by toString.
     */
    public static String [] getValidSSRModes(){
        return new String [] {MODE_NO_TOKEN, MODE_A_TOKEN, MODE_B_TOKEN, MODE_C_TOKEN, MODE_D_TOKEN, MODE_S_TOKEN, MODE_UNKNOWN_TOKEN};
    }
}
