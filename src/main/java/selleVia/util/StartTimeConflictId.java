package selleVia.util;

/**
 * this Class stores in its private fields 
 * a start time, a conflict id and the origin of the conflict
 * 
 */
public class StartTimeConflictId {
	private long sec;
	private int cnf_id;
	private String origin;
	/**
	 * Constructor
	 */
	public StartTimeConflictId() {
		super();
		sec=(long)0;
		cnf_id=0;
		// The no-argument constructor uses an empty origin, unlike the "GENERIC" of the
		// two-argument constructor, so origin lookups tell their entries apart.
		origin = "";
		
	}
	/**
	 * Constructor with the "GENERIC" origin
	 * @param inS the start time
	 * @param inC the conflict id
	 */
	public StartTimeConflictId(long inS, int inC) {
		sec=inS;
		cnf_id=inC;
		// Origin-based lookups in StartTimeCnfId must pass this "GENERIC" value to find these
		// entries.
		origin = "GENERIC";		
	}
	/**
     * 
     * @param inL the start time
     * @param inC the conflict id
     * @param inS the origin
     */
    public StartTimeConflictId(long inL, int inC, String inS) {
        sec=inL;
        cnf_id=inC;
        origin = inS;
    }

	
	/**
	 * Sets start time and conflict id, keeping the origin
	 * @param inS the start time
	 * @param inC the conflict id
	 */
	public void setStartTimeConflictId(long inS, int inC){
		
		// The origin is left unchanged.
		sec=inS;
		cnf_id=inC;
	}

	
	
	/**
	 * 
	 * @param inL the start time
	 * @param inC the conflict id
	 * @param inS the origin
	 */
    public void setStartTimeConflictId(long inL, int inC, String inS){
        sec=inL;
        cnf_id=inC;
        origin=inS;
    }
	/**
	 * @return the start time
	 */
	public long getStartTime(){
		return sec;
		
	}
	/**
	 * 
	 * @return the conflict id
	 */
	public int getCnfId(){
		
		return cnf_id;
		
	}
	/**
	 * 
	 * @return the origin
	 */
	public String getCnfOrigin(){
	    
	    return origin; 
	}
}
