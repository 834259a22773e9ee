package selleVia.util;

import java.util.Iterator;
import java.util.Vector;

/**
 * Simple class to create and manage a Vector of StartTimeConflictId
 *
 */
public class StartTimeCnfId {
	/* It manages a Vector of couples of Start Time and Conflict Id
	 * 
	 * base on StartTimeConflictId class
	 */
		
	
	private Vector vSC= new Vector();

	/**
	 * Given a certain conflict id returns its start time
	 * (the last one added if there are several)
	 * @param inCnf the conflict id
	 * @return the start time, 0 if the conflict id is not found
	 */
	public long getTimeFromCnf(int inCnf){
		long outL=0; //return 0 if it does not find the cnf_id
		  
		Iterator it = vSC.iterator();

	
        while(it.hasNext()) {
        	StartTimeConflictId tmp = (StartTimeConflictId)it.next();        	
        	// There is no break, so the whole list is scanned and the last matching entry wins. A
        	// result of 0 cannot be told apart from a real start time of 0.
        	if (tmp.getCnfId()==inCnf) outL=tmp.getStartTime();	
        }
		
		
		
		return outL;
	}
	 /**
     * get a start time knowing cnf_Id and originating service
     * @param inCnf the conflict id
     * @param origin the originating service
     * @return the start time, 0 if no matching entry is found
     */
	public long getTimeFromCnf(int inCnf, String origin){

		long outL=0; //return 0 if it does not find the cnf_id
		
		  
		Iterator it = vSC.iterator();

	
        while(it.hasNext()) {
        	StartTimeConflictId tmp = (StartTimeConflictId)it.next();        	
        	// Entries added without an origin carry "GENERIC", so pass that value to find them by
        	// origin.
        	if ((tmp.getCnfId()==inCnf)&&(tmp.getCnfOrigin().compareTo(origin)==0)) outL=tmp.getStartTime();	
        }
		
		
		
		return outL;
	}
	/**
	 * add a new couple of startTime relative to a cnf
	 * @param inS
	 * @param inCnf
	 */
	public void AddConflictStartTime(long inS, int inCnf)
	{
		StartTimeConflictId stCnf=new StartTimeConflictId(inS,inCnf);
		// Entries are never removed or replaced. Adding the same conflict id again appends a new
		// entry, which the lookups then return.
		vSC.add(stCnf);
		stCnf=null;
		
	}
	 /**
     * Add a new couple of startTime relative to a cnf - implementing origin
     * @param inS
     * @param inCnf
     * @param origin
     */
	public void AddConflictStartTime(long inS, int inCnf, String origin)
	{
		StartTimeConflictId stCnf=new StartTimeConflictId(inS,inCnf,origin);
		vSC.add(stCnf);
		stCnf=null;
		
	}
}
