package atcx.acsg.server;

import atc.common.entity.TCASAdvisory;
import atc.ias.server.IASDefaults;
import atc.pm.client.PilotedFlightAdvisoryService;

import atcx.acsg.entity.TCASEntityImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.middleware.server.ComponentControllerImpl;

/**
 * Reads the time based (scripted) events and passes them to the CLDC so they can be displayed.
 */

public class ScriptedEventReader {
	/** project file if required */
	private ApplicationContext context;
	/** used to send Resolution Advisories */
	private PilotedFlightAdvisoryService advisoryService;
	/** maximum difference in simulation time between two TCAS events */
	private double tcasRadarUpdateInterval;
	
	/** constructor
	 * 
	 * @param context Project file (if needed)
	 */
	public ScriptedEventReader(ApplicationContext context, PilotedFlightAdvisoryService advisoryService, ComponentControllerImpl controller){
		this.context = context;
		this.advisoryService = advisoryService;
		
		tcasRadarUpdateInterval = IASDefaults.TRACK_UPDATE_INTERVAL;
		
		// Queuing runs inside the constructor, so advisories are reported as soon as the reader is
		// built.
		if(IASDefaults.TcasEventDispatchMechanism != null){
			queueTcasEvents();
		}
		
	}
	
	/**
	 * Entities are read in manager order. Each run ends at LAST_ADVISORY and is reported as start,
	 * then updates, then end.
	 */
	private void queueTcasEvents(){

		EntityManager tcasEntities = context.database.getEntityManager("TCAS");
		TCASEntityImpl tcasEntity = null;
		TCASAdvisory advisory = null;
		boolean firstAdvisory = true;
		
		for (int i = 0; i < tcasEntities.getEntityCount(); i++) {			
			tcasEntity = (TCASEntityImpl)tcasEntities.getEntity(i);
			advisory = tcasEntity.getAdvisory();
			
			// With radar-rate filtering, only advisories whose truncated manoeuvre time is a
			// multiple of the interval pass. With interval 4, times 5 to 12 yield only 8 and 12.
			// An interval below 1 casts to 0 and the modulo throws ArithmeticException.
			boolean radarRate = (IASDefaults.TcasEventDispatchMechanism.equals("RADAR") || "NO_ADVISORY".equals(advisory.getResolution()));
			boolean last = (advisory.getTag() != null && advisory.getTag().equals("LAST_ADVISORY")); 
			
			// A filtered-out first advisory leaves firstAdvisory true, so the next one that passes
			// becomes the start. A LAST_ADVISORY reaching this branch is reported as a start, not
			// an end.
			if (firstAdvisory){
				if(!radarRate || (int)advisory.getManouevreTime() % (int)tcasRadarUpdateInterval == 0){
					advisoryService.reportTCASStartAdvisory(advisory);
					firstAdvisory = false;
				}
			}else if(!last){
				if((!radarRate || (int)advisory.getManouevreTime() % (int)tcasRadarUpdateInterval  == 0) ){
					advisoryService.reportTCASAdvisory(advisory);
				}
			}else{
				advisoryService.reportTCASEndAdvisory(advisory);
				firstAdvisory = true;
			}
		}	
	}
	
}
