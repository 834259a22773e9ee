/*
 * Defines the base message type codes: 0 as UNKNOWN and the others as multiples of 10 from 10 to
 * 150. The class holds only constants and is Serializable. ECHOES_ENTETE_MSG extends it with a
 * separate, higher range of codes.
 */
package selleVia.vo;

import java.io.Serializable;

public class ENTETE_MSG implements Serializable {


    public static final int UNKNOWN = 0;

    public static final int SIMULATION  = 10; 
    public static final int RUNEXERCISE = 20; 

    public static final int REC_CWP = 30; 
    public static final int REC_PWP = 40; 

    public static final int REC_RUN_TRAJ = 50; 
    public static final int REC_PILOT_ORDER = 60; 
    public static final int REC_CNF_PAIRS = 70; 
    public static final int REC_CNF_AP = 80; 

    public static final int REC_TELECOM = 90; 
    public static final int REC_FREQ  = 100; 

    public static final int REC_AIRGROUNDCOM  = 110; 
    public static final int REC_SECTOR_COM = 120;
    public static final int REC_ERGO = 130;

    public static final int REC_PREP_TRAJ = 140;
    public static final int REC_EXO_ANNEX = 150;

}
