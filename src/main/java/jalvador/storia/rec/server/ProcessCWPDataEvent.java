/*
 * Carries one controller-working-position report (CWP, sector, position, event type, target and
 * two free parameters) as a scheduler event stamped with a simulation time.
 * `RECControllerDeprecatedImpl.recordCWPData` builds it and schedules it at once; consumers read
 * the fields back through the getters.
 */
package jalvador.storia.rec.server;

import gsdk.events.EventObject;

public class ProcessCWPDataEvent extends EventObject {

    private String cwpName;
    private String sectorName;
    private String position;
	private String eventType;
	private String target;
	private String param1;
	private String param2;
	
	/**
	 * `time` goes to the `EventObject` superclass as the event's time; the seven strings are
	 * stored as given, including nulls.
	 */
	public ProcessCWPDataEvent(double time, String cwpName, String sectorName, String position,
			String eventType, String target,
			String param1, String param2) {
		
		super(time);
		
		this.cwpName = cwpName;
		this.sectorName = sectorName;
		this.position = position;
		this.eventType = eventType;
		this.target = target;
		this.param1 = param1;
		this.param2 = param2;
	}

	// --------------------------------------------------------------
	// EventObject methods
	// --------------------------------------------------------------

	@Override
	public void process() {
	}
	
	// --------------------------------------------------------------
	// Getters methods
	// --------------------------------------------------------------

	public String getCWPName() {
		return cwpName;
	}

	public String getEventType() {
		return eventType;
	}

	public String getParam1() {
		return param1;
	}

	public String getParam2() {
		return param2;
	}

	public String getPosition() {
		return position;
	}

	public String getSectorName() {
		return sectorName;
	}

	public String getTarget() {
		return target;
	}


}
