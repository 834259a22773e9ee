/*
 * Holds one int type code for a record and converts it both ways. setType(String) turns the tag at
 * the start of a text line into a multiple of ten from 10 to 150, and toString turns the code back
 * into the tag name without its angle bracket. Code 0 marks an unrecognised tag.
 */
package selleVia.vo;

import java.io.Serializable;

public class Entete implements Serializable
{
  public int type = 0;

  public Entete()
  {

  }
  
  public Entete(int nbtype)
  {
    type = nbtype;
  }
  
  public void setType(int nbtype)
  {
    type = nbtype;
  }

  /**
   * Only a tag at the very start counts, because each test is indexOf(...) == 0, so text with a
   * leading space gives 0. No listed tag is a prefix of another, so the order of the branches does
   * not change the result. Example: "<Rec_Freq id=1>" gives 100. A null stype throws
   * NullPointerException.
   */
  public void setType(String stype)
  {
      if      (stype.indexOf("<Simulation"     ) == 0) type = 10;
      else if (stype.indexOf("<RunExercise"    ) == 0) type = 20;
      else if (stype.indexOf("<Rec_CWP"        ) == 0) type = 30;
      else if (stype.indexOf("<Rec_PWP"        ) == 0) type = 40;
      else if (stype.indexOf("<Rec_Run_Traj"   ) == 0) type = 50;
      else if (stype.indexOf("<Rec_Pilot_Order") == 0) type = 60;
      else if (stype.indexOf("<Rec_Cnf_Pairs"  ) == 0) type = 70; 
      else if (stype.indexOf("<Rec_Cnf_AP"     ) == 0) type = 80;
      else if (stype.indexOf("<Rec_Telecom"    ) == 0) type = 90;
      else if (stype.indexOf("<Rec_Freq"       ) == 0) type = 100;
      else if (stype.indexOf("<Rec_AirGroundCom") == 0) type = 110;
      else if (stype.indexOf("<Rec_Sector_Com") == 0) type = 120;
      else if (stype.indexOf("<Rec_Ergo") == 0) type = 130;
      else if (stype.indexOf("<Rec_Prep_Traj") == 0) type = 140;
      else if (stype.indexOf("<Rec_Exo_Annex") == 0) type = 150;

      else type = 0;
  }

  public String toString()
  {
    // Any code that setType(String) never produces, such as 5 set through setType(int), falls to
    // UNKNOWN just like 0.
    switch(type)
    {
        case  0: return "UNKNOWN";
        case 10: return "Simulation";
        case 20: return "RunExercise";
        case 30: return "Rec_CWP";
        case 40: return "Rec_PWP";
        case 50: return "Rec_Run_Traj";
        case 60: return "Rec_Pilot_Order";
        case 70: return "Rec_Cnf_Pairs";
        case 80: return "Rec_Cnf_AP";   
        case 90: return "Rec_Telecom";
        case 100: return "Rec_Freq";
        case 110: return "Rec_AirGroundCom";
        case 120: return "Rec_Sector_Com";
        case 130: return "Rec_Ergo";
        case 140: return "Rec_Prep_Traj";
        case 150: return "Rec_Exo_Annex";
        default: return "UNKNOWN";
    }
  }
}
