/*
 * Adds message type codes for ECHOES records to the base codes in ENTETE_MSG. They run from 1010
 * to 1280 in steps of 10, so they stay clear of the base range of 0 to 150. ECHOES_Entete stores
 * them in its type field and maps them to and from tag names.
 */
package selleVia.vo;

public class ECHOES_ENTETE_MSG extends ENTETE_MSG {

    /**
     * Some names mirror base codes, for example REC_CWP is 30 and ECHOES_REC_CWP is 1070. They are
     * distinct values, so a type set by ECHOES_Entete never equals the base constant.
     */
    public static final int ECHOES_REC_RUN_TRAJ = 1010;
    public static final int ECHOES_REC_EXO_ANNEX = 1020;

    public static final int ECHOES_ANALYSISRUNENV = 1030;

    public static final int ECHOES_REC_AIRGROUNDCOM  = 1040;
    public static final int ECHOES_REC_CNF_PAIRS  = 1050;
    public static final int ECHOES_REC_CNF_AP  = 1060;
    public static final int ECHOES_REC_CWP  = 1070;
    public static final int ECHOES_REC_PWP  = 1080;
    public static final int ECHOES_REC_PILOT_ORDER  = 1090;
    public static final int ECHOES_REC_TELECOM  = 1100;   
    public static final int ECHOES_REC_FREQ  = 1110; 
    public static final int ECHOES_REC_SECTOR_COM  = 1120; 
    public static final int ECHOES_REC_ERGO  = 1130; 
    public static final int ECHOES_REC_CONTROLLER_ORDER  = 1140; 



    public static final int ECHOES_REC_RUN_EVENT  = 1150; 
    public static final int ECHOES_REC_4DPROFILE_UPDATES  = 1160; 

    public static final int ECHOES_REC_APPMANAGER  = 1170; 
    public static final int ECHOES_REC_DEPMANAGER  = 1180; 

    /**
     * The remaining codes continue the same step of 10; any new code needs matching entries in
     * both methods of ECHOES_Entete.
     */
    public static final int ECHOES_RECEVHF                  = 1190; 
    public static final int ECHOES_RECEVNET                 = 1200; 
    public static final int ECHOES_RECEVCO                  = 1210; 
    public static final int ECHOES_RECEVPO                  = 1220; 
    public static final int ECHOES_RECEVDO                  = 1230; 
    public static final int ECHOES_RECEVPANELEXTRACTION     = 1240; 
    public static final int ECHOES_RECEVWIDGET              = 1250; 
    public static final int ECHOES_RECEVPANELVISIBILITY     = 1260; 
    public static final int ECHOES_RECEVPANELGROUPING       = 1270; 
    public static final int ECHOES_RECEVPANELICON           = 1280; 

}
