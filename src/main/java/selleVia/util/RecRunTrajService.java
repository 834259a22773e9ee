package selleVia.util;

import selleVia.util.io.ParseConfigFile;
import selleVia.util.io.ReportGW;
import selleVia.util.io.StoriaWriter;
import selleVia.vo.FlightModel;
import selleVia.vo.Rec_Run_TrajModel;

import java.util.Vector;

/**
 * This class is responsible for receiving and matching Avenue and ACE
 * trajectories (Rec_Run_Traj).
 * When matched, the values of the Avenue trajectory are copied into the
 * ACE trajectory, which is then written out.
 * Avenue and ACE trajectories are sent out of sync so they may only
 * be merged successfully based on the callsign and the appropriate time offset
 * between Avenue and ACE.
 * 
 * This class also manages clean-up to prevent the two lists from growing
 * and growing. 
 * The clean-up time interval is fixed at 3 radar scans,
 * which at 5s/scan means data is lost after 15 seconds. This
 * provides enough time to allow for the delivery of matching trajectories
 * that are genuinely out of sync, but doesn't store them indefinitely.
 * 
 */
public class RecRunTrajService {

	// An Avenue trajectory is merged with an ACE one when its time lies
	// between the ACE time and the ACE time plus TIME_MATCHING_TOLERANCE.
	private static final long TIME_MATCHING_TOLERANCE = 2;

	// Number of radar scans (ie multiples of RADAR_SCAN_PERIOD from 
	// configFile) that can delay before messages are discarded.
	private static final long CLEANUP_NUM_SCANS=3;
	
	private static RecRunTrajService _instance = null;
	private Vector _aceTrajectories = null;
	private Vector _avenueTrajectories = null;
	private TimeServant timeServant;
	private StoriaWriter xmlWriter;
	private final long cleanupDelay;
	
	/**
	 * Constructor that is private so we may have singleton behaviour.
	 */
	private RecRunTrajService() {
		_aceTrajectories = new Vector();
		_avenueTrajectories = new Vector();
		timeServant = TimeServant.giveInstance();
		// The constructor registers itself as the singleton, and giveInstance is its only caller.
		_instance = this;
		ParseConfigFile configFile = ParseConfigFile.giveInstance();
		
		double scanPeriod;
		// Read radar scan period
		try {
			scanPeriod = Double.parseDouble(configFile
					.readParam("RADAR_SCAN_PERIOD"));
		} catch (NumberFormatException e) {
			ReportGW.error(this, "Unable to read RADAR_SCAN_PERIOD"
					+ " from config file, defaulting value. ", e);
			scanPeriod = 5.0;
		}
		// The cast truncates. The default 3 x 5.0 gives 15, but a 2.5 s period would give 7, not
		// 7.5. The result is in the same time unit as the report times.
		cleanupDelay = (long)(CLEANUP_NUM_SCANS * scanPeriod);
		
	}
	/**
	 * The only way to get an instance of this class.
	 * @return the single instance
	 */
	public static RecRunTrajService giveInstance(){
		if (_instance==null){
			_instance = new RecRunTrajService();
		}
		return _instance;
	}
	
	/**
	 * Sets the writer used to output merged trajectories.
	 * @param writer
	 */
	public void setWriter (StoriaWriter writer){
		xmlWriter=writer;
	}
	
	/**
	 * This method must be called each time an Ace traj is received from the 
	 * network.
	 * @param aceTrajectory
	 */
	public void addAceTrajectory(Rec_Run_TrajModel aceTrajectory){
		if (aceTrajectory != null) {
			_aceTrajectories.add(aceTrajectory);
		}
	}
	
	/**
	 * This method must be called each time an Avenue traj is received from the 
	 * network.
	 * @param avenueTrajectory
	 */
	public void addAvenueTrajectory(Rec_Run_TrajModel avenueTrajectory){
		if (avenueTrajectory != null) {
			_avenueTrajectories.add(avenueTrajectory);
		}
	}
	
	/**
	 * This method must be called each time you want to merge data.
	 * Merged trajectories are written out and removed from the lists,
	 * then old unmatched ones are cleaned up.
	 *
	 */
	public void proceedMatching() {	
		ReportGW.message(this, "Matching trajectories...");
		for (int cptAv=0; cptAv<_avenueTrajectories.size(); cptAv++){
			
			Rec_Run_TrajModel avRecRunTraj = (Rec_Run_TrajModel)_avenueTrajectories.elementAt(cptAv);
			// Trajectories without exactly one callsign flight can never match, so they stay
			// listed until cleanup drops them.
			if (avRecRunTraj.CallsignFlights.size()!=1){
				ReportGW.message(this, "Error: Avenue trajectory num callsigns: "
						+avRecRunTraj.CallsignFlights.size());
			}else{
				FlightModel avFlight = (FlightModel)avRecRunTraj.CallsignFlights.elementAt(0);
				
	//	 linear search the ACE trajectory list for a corresponding message
				for (int cptAce=0; cptAce<_aceTrajectories.size(); cptAce++){
					// Any exception on one pair is logged, and the search moves on to the next ACE
					// entry.
					try{ 
						Rec_Run_TrajModel aceRecRunTraj =  
							(Rec_Run_TrajModel)_aceTrajectories.elementAt(cptAce);
	
						if (aceRecRunTraj.CallsignFlights.size()!=1){
							ReportGW.message(this, "Error: Ace trajectory num callsigns: "
									+aceRecRunTraj.CallsignFlights.size());
						}else{
							FlightModel aceFlight = (FlightModel)aceRecRunTraj.CallsignFlights.elementAt(0);
									
							// A match needs equal callsigns and an Avenue time from the ACE time
							// up to 2 later, inclusive. ACE 100 matches Avenue 100 to 102, but not
							// 99 or 103.
							long avTime=avRecRunTraj.getReptimeValue();
							long aceTime=aceRecRunTraj.getReptimeValue();
		//						 compare callsign and report times
							if ((avFlight.getCallsign().get().equals(aceFlight.getCallsign().get())
								&& (avTime>=aceTime)
								&& (avTime<=aceTime+TIME_MATCHING_TOLERANCE))) {
								// Avenue values are written onto the ACE object, which is the one
								// that gets output.
								aceRecRunTraj.setAfl(avRecRunTraj.getAfl());
								aceRecRunTraj.setLatitude(avRecRunTraj.getLatitude());
								aceRecRunTraj.setLongitude(avRecRunTraj.getLongitude());
								aceRecRunTraj.setMach(avRecRunTraj.getMach());
								aceRecRunTraj.setCas(avRecRunTraj.getCas());
								aceRecRunTraj.setTas(avRecRunTraj.getTas());
								aceRecRunTraj.setGroundSpeed(avRecRunTraj.getGroundSpeed());
								aceRecRunTraj.setAttitude(avRecRunTraj.getAttitude());
								aceRecRunTraj.setRate_of_turn(avRecRunTraj.getRate_of_turn());
								aceRecRunTraj.setHeading(avRecRunTraj.getHeading());
								aceRecRunTraj.setRate_of_climb_descnt(avRecRunTraj.getRate_of_climb_descnt());
								aceRecRunTraj.setGroundSpeed(avRecRunTraj.getGroundSpeed());
								aceRecRunTraj.setSsrcode(avRecRunTraj.getSsrcode());
								aceRecRunTraj.setParam1(avRecRunTraj.getParam1());
								aceRecRunTraj.setParam3(avRecRunTraj.getParam3());
								aceRecRunTraj.setParam4(avRecRunTraj.getParam4());
								aceRecRunTraj.setParam5(avRecRunTraj.getParam5());
								aceRecRunTraj.setParam6(avRecRunTraj.getParam6());
								aceRecRunTraj.setParam7(avRecRunTraj.getParam7());
								aceRecRunTraj.setParam8(avRecRunTraj.getParam8());
								ReportGW.message(this, 
										"Merged trajectories for " + avFlight.getCallsign().get() + " at "
										+ avRecRunTraj.getReptime().get() + " - Av. Obs:"
										+ avRecRunTraj.getN_obs().get()+ " - ACE obs:"
										+ aceRecRunTraj.getN_obs().get());
//								write out the merged trajectory
								xmlWriter.output(aceRecRunTraj.toString());
								
								// Remove so we don't get re-matches
								_aceTrajectories.removeElementAt(cptAce);
								// Both entries are removed so that neither can match again. The
								// first ACE entry in list order that matches wins.
								_avenueTrajectories.removeElementAt(cptAv);
								// Need to process the current element
								// at the same positon as the one just removed
								cptAce--;
								// After the break, the outer increment returns cptAv to this
								// index, which now holds the next Avenue trajectory.
								cptAv--;
								// The Avenue trajectory is matched, go on with the next one
								break;
								}
						}
					} catch (Exception e){
						// If setWriter was never called, output throws before the removals, so
						// both entries stay listed with the ACE fields already overwritten.
						ReportGW.error(this, "Exception when matching trajectories: ",e);
					}
					}
				}
		}
		
		// Drop old unmatched ones
		cleanTrajectoryLists();
		
	} 
	
	/**
	 * Removes Ace and Avenue trajectories that have been lying around in 
	 * the lists for longer than the CLEANUP_NUM_SCANS x the radar scan periode,
	 * ie the trajectories are not there because they're late but because they
	 * were never matched.
	 *
	 */
	private void cleanTrajectoryLists(){
		// The time is read once for both lists. Only entries whose age is strictly above
		// cleanupDelay are dropped: with 15, at time 115 a report at 100 stays and one at 99 goes.
		long currentTime = timeServant.getCurrentSimulationTime(0);
		int nAv=0;
		int nAce=0;
		// First we do the Avenue ones
		for (int t=0; t<_avenueTrajectories.size(); t++){
			Rec_Run_TrajModel trajModel =
				(Rec_Run_TrajModel)_avenueTrajectories.elementAt(t);
			long trajTime = trajModel.getReptimeValue();
			if (currentTime - trajTime > cleanupDelay){
				// Removing an entry shifts the later ones down, so t is stepped back to revisit
				// this index.
				_avenueTrajectories.removeElementAt(t);
				// we must process the next trajectory, which is now at
				// the same position as the  removed one
				t--;
				nAv++;
			}
		}
		// Then the ACE ones
		for (int t=0; t<_aceTrajectories.size(); t++){
			Rec_Run_TrajModel trajModel =
				(Rec_Run_TrajModel)_aceTrajectories.elementAt(t);
			long trajTime = trajModel.getReptimeValue();
			if (currentTime - trajTime > cleanupDelay){
				_aceTrajectories.removeElementAt(t);
				// we must process the next trajectory, which is now at
				// the same position as the  removed one
				t--;
				nAce++;
			}
		}
		if (nAce+nAv > 0){
			ReportGW.message(this, "Cleaned up " + nAv + " Avenue and " 
					+ nAce + " ACE old trajectories." );
			ReportGW.message(this, "Trajectory array sizes: "+ _avenueTrajectories.size() + "/"
					+ _aceTrajectories.size());
		}
	}
}
