/*
 * Maps between the leading tag of a message text and an ECHOES type code, using the constants from
 * ECHOES_ENTETE_MSG. setType tests the text against each known tag prefix and stores the matching
 * code in the inherited type field. toString turns the stored code back into the tag name without
 * the angle bracket. The two methods must stay in step: a code added to one needs its tag in the
 * other.
 */
package selleVia.vo;

import static selleVia.vo.ECHOES_ENTETE_MSG.*;

public class ECHOES_Entete extends Entete {

	public void setType(String extType) {
		// indexOf(...) == 0 means the text begins with that tag. Each test runs on its own, so if
		// two prefixes ever matched, the later one would win. Text that matches none leaves type
		// at its previous value, and a null argument throws NullPointerException. Example:
		// "<Rec_CWP ...>" sets type to 1070.
		if(extType.indexOf("<Rec_Run_Traj") == 0) type = ECHOES_REC_RUN_TRAJ;
		if(extType.indexOf("<Rec_Exo_Annex") == 0) type = ECHOES_REC_EXO_ANNEX;

		if(extType.indexOf("<AnalysisRunEnv") == 0) type = ECHOES_ANALYSISRUNENV;

		if(extType.indexOf("<Rec_AirGroundCom") == 0) type = ECHOES_REC_AIRGROUNDCOM;
		if(extType.indexOf("<Rec_Cnf_Pairs") == 0) type = ECHOES_REC_CNF_PAIRS;
		if(extType.indexOf("<Rec_Cnf_AP") == 0) type = ECHOES_REC_CNF_AP;
		if(extType.indexOf("<Rec_CWP") == 0) type = ECHOES_REC_CWP;
		if(extType.indexOf("<Rec_PWP") == 0) type = ECHOES_REC_PWP;
		if(extType.indexOf("<Rec_Pilot_Order") == 0) type = ECHOES_REC_PILOT_ORDER;
		if(extType.indexOf("<Rec_Telecom") == 0) type = ECHOES_REC_TELECOM;
		if(extType.indexOf("<Rec_Freq") == 0) type = ECHOES_REC_FREQ;
		if(extType.indexOf("<Rec_Sector_Com") == 0) type = ECHOES_REC_SECTOR_COM;
		if(extType.indexOf("<Rec_Ergo") == 0) type = ECHOES_REC_ERGO;
		if(extType.indexOf("<Rec_Controller_Order") == 0) type = ECHOES_REC_CONTROLLER_ORDER;

		if(extType.indexOf("<Rec_Run_Event") == 0) type = ECHOES_REC_RUN_EVENT;
		if(extType.indexOf("<Rec_4DProfile_Updates") == 0) type = ECHOES_REC_4DPROFILE_UPDATES;

		if(extType.indexOf("<Rec_AppManager") == 0) type = ECHOES_REC_APPMANAGER;
		if(extType.indexOf("<Rec_DepManager") == 0) type = ECHOES_REC_DEPMANAGER;

		if(extType.indexOf("<RecEvHF") == 0) type = ECHOES_RECEVHF;
		if(extType.indexOf("<RecEvNet") == 0) type = ECHOES_RECEVNET;
		if(extType.indexOf("<RecEvCo") == 0) type = ECHOES_RECEVCO;
		if(extType.indexOf("<RecEvPo") == 0) type = ECHOES_RECEVPO;
		if(extType.indexOf("<RecEvDo") == 0) type = ECHOES_RECEVDO;
		if(extType.indexOf("<RecEvPanelExtraction") == 0) type = ECHOES_RECEVPANELEXTRACTION;
		if(extType.indexOf("<RecEvWidget") == 0) type = ECHOES_RECEVWIDGET;
		if(extType.indexOf("<RecEvPanelVisibility") == 0) type = ECHOES_RECEVPANELVISIBILITY;
		if(extType.indexOf("<RecEvPanelGrouping") == 0) type = ECHOES_RECEVPANELGROUPING;
		if(extType.indexOf("<RecEvPanelIcon") == 0) type = ECHOES_RECEVPANELICON;
    }

	public String toString() {
		// Returns the tag name for the stored code; for example 1070 gives "Rec_CWP".
		if(type == ECHOES_REC_RUN_TRAJ) return("Rec_Run_Traj");
		if(type == ECHOES_REC_EXO_ANNEX) return("Rec_Exo_Annex");

		if(type == ECHOES_ANALYSISRUNENV) return("AnalysisRunEnv");

		if(type == ECHOES_REC_AIRGROUNDCOM) return("Rec_AirGroundCom");
		if(type == ECHOES_REC_CNF_PAIRS) return("Rec_Cnf_Pairs");
		if(type == ECHOES_REC_CNF_AP) return("Rec_Cnf_AP");
		if(type == ECHOES_REC_CWP) return("Rec_CWP");
		if(type == ECHOES_REC_PWP) return("Rec_PWP");
		if(type == ECHOES_REC_PILOT_ORDER) return("Rec_Pilot_Order");
		if(type == ECHOES_REC_TELECOM) return("Rec_Telecom");
		if(type == ECHOES_REC_FREQ) return("Rec_Freq");
		if(type == ECHOES_REC_SECTOR_COM) return("Rec_Sector_Com");
		if(type == ECHOES_REC_ERGO) return("Rec_Ergo");
		if(type == ECHOES_REC_CONTROLLER_ORDER) return("Rec_Controller_Order");

		if(type == ECHOES_REC_RUN_EVENT) return("Rec_Run_Event");
		if(type == ECHOES_REC_4DPROFILE_UPDATES) return("Rec_4DProfile_Updates");

		if(type == ECHOES_REC_APPMANAGER) return("Rec_AppManager");
		if(type == ECHOES_REC_DEPMANAGER) return("Rec_DepManager");

		if(type == ECHOES_RECEVHF) return("RecEvHF");
		if(type == ECHOES_RECEVNET) return("RecEvNet");
		if(type == ECHOES_RECEVCO) return("RecEvCo");
		if(type == ECHOES_RECEVPO) return("RecEvPo");
		if(type == ECHOES_RECEVDO) return("RecEvDo");
		if(type == ECHOES_RECEVPANELEXTRACTION) return("RecEvPanelExtraction");
		if(type == ECHOES_RECEVWIDGET) return("RecEvWidget");
		if(type == ECHOES_RECEVPANELVISIBILITY) return("RecEvPanelVisibility");
		if(type == ECHOES_RECEVPANELGROUPING) return("RecEvPanelGrouping");
		if(type == ECHOES_RECEVPANELICON) return("RecEvPanelIcon");

		// Reached for any code not listed above, including every base ENTETE_MSG code and 0.
		return("UNKNOWN");
    }
}
