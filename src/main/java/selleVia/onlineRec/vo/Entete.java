/*
 * Maps a record header between an int type code and a tag name. setType(String) matches the
 * opening tag text with its leading "<", while toString returns the name without it. For example,
 * "<Rec_Freq" becomes code 100 and prints as "Rec_Freq". The codes step by 10 from 10 to 140. An
 * unmatched string gives TYPE_UNKNOWN, and an unmatched code prints "UNKNOWN".
 */
package selleVia.onlineRec.vo;

import java.io.Serializable;

public class Entete implements Serializable {

    /**
     * The code is stored without checking it against the constants. A value such as 15 is kept but
     * prints as "UNKNOWN".
     */
    public Entete ( int gotype )
    {
	type = gotype;
    }//Entete

    public Entete ()
    {
    }


 public void setType ( int exttype )
 {
	type = exttype;
 }//setType

 /**
  * Matching is exact and case sensitive, and the leading "<" is required. "Rec_CWP" or "<rec_cwp"
  * both yield TYPE_UNKNOWN, and a null argument throws NullPointerException.
  */
 public void setType ( String extstrType )
 {
     if ( extstrType.compareTo ( "<Simulation" ) == 0 )          type = TYPE_SIMULATION;
     else if ( extstrType.compareTo ( "<RunExercise" ) == 0 )    type = TYPE_RUNEXERCISE;
     else if ( extstrType.compareTo ( "<Rec_CWP" ) == 0 )        type = TYPE_REC_CWP;
     else if ( extstrType.compareTo ( "<Rec_PWP" ) == 0 )        type = TYPE_REC_PWP;
     else if ( extstrType.compareTo ( "<Rec_Run_Traj" ) == 0 )   type = TYPE_REC_RUN_TRAJ;
     else if ( extstrType.compareTo ( "<Rec_Pilot_Order" ) == 0) type = TYPE_REC_PILOT_ORDER;
     else if ( extstrType.compareTo ( "<Rec_Cnf_Pairs" ) == 0 )  type = TYPE_REC_CNF_PAIRS;
     else if ( extstrType.compareTo ( "<Rec_Cnf_AP" ) == 0 )     type = TYPE_REC_CNF_AP;
     else if ( extstrType.compareTo ( "<Rec_Telecom" ) == 0 )    type = TYPE_REC_TELECOM;
     else if ( extstrType.compareTo ( "<Rec_Freq" ) == 0  )      type = TYPE_REC_FREQ;
     else if ( extstrType.compareTo ( "<Rec_AirGroundCom" ) == 0 ) type = TYPE_REC_AIR_GROUND_COM;
     else if ( extstrType.compareTo ( "<Rec_Sector_Com" ) == 0 ) type = TYPE_REC_SECTOR_COM;
     else if ( extstrType.compareTo ( "<Rec_Ergo" ) == 0 )       type = TYPE_REC_ERGO;
     else if ( extstrType.compareTo ( "<Rec_Prep_Traj" ) == 0 )       type = TYPE_REC_PREP_TRAJ;
     else type = TYPE_UNKNOWN;
 }

 public String toString (){
    switch ( type )
     {
     case TYPE_SIMULATION : return "Simulation";
     case TYPE_RUNEXERCISE : return "RunExercise";
     case TYPE_REC_CWP : return "Rec_CWP";
     case TYPE_REC_PWP : return "Rec_PWP";
     case TYPE_REC_RUN_TRAJ : return "Rec_Run_Traj";
     case TYPE_REC_PILOT_ORDER : return "Rec_Pilot_Order";
     case TYPE_REC_CNF_PAIRS : return "Rec_Cnf_Pairs";
     case TYPE_REC_CNF_AP : return "Rec_Cnf_AP";
     case TYPE_REC_TELECOM : return "Rec_Telecom";
     case TYPE_REC_FREQ : return "Rec_Freq";
     case TYPE_REC_AIR_GROUND_COM : return "Rec_AirGroundCom";
     case TYPE_REC_SECTOR_COM : return "Rec_Sector_Com";
     case TYPE_REC_ERGO : return "Rec_Ergo";
     case TYPE_REC_PREP_TRAJ: return "Rec_Prep_Traj";
	 default : return "UNKNOWN";
     }
 }

 public  static final int TYPE_UNKNOWN =     0;
 public  static final int TYPE_SIMULATION =  10;
 public  static final int TYPE_RUNEXERCISE = 20;
 public  static final int TYPE_REC_CWP =     30;
 public  static final int TYPE_REC_PWP =     40;
 public  static final int TYPE_REC_RUN_TRAJ =     50;
 public  static final int TYPE_REC_PILOT_ORDER =  60;
 public  static final int TYPE_REC_CNF_PAIRS =    70;
 public  static final int TYPE_REC_CNF_AP =       80;
 public  static final int TYPE_REC_TELECOM =      90;
 public  static final int TYPE_REC_FREQ =         100;
 public  static final int TYPE_REC_AIR_GROUND_COM = 110;
 public  static final int TYPE_REC_SECTOR_COM =   120;
 public  static final int TYPE_REC_ERGO =         130;
 public  static final int TYPE_REC_PREP_TRAJ =      140;


 /**
  * The default 0 equals TYPE_UNKNOWN, so an Entete from the no-argument constructor prints
  * "UNKNOWN".
  */
 public int type = 0;


}
