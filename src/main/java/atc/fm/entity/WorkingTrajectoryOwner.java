package atc.fm.entity;

import java.io.Serializable;

/**
 * Owner of a working trajectory. Tags take the form "WORKING" + unit + "__" + cwp + "__" + rest.
 */
public class WorkingTrajectoryOwner implements Serializable
{
	public final String unitName;
	public final String cwpName;
	static public final String separator = "__";
	
	// string representation of the full working trajectory owner.
	public final String ownerTag; 
	
	// root of the above to identify unit working trajectories
	public final String unitTagRoot;
	
	// root to identify cwp trajectory full name
	public final String cwpTagRoot;
	
	public final boolean isValid;

	public WorkingTrajectoryOwner(String unitName, String cwpName)
	{
		this.unitName = unitName;
		this.cwpName = cwpName;
		
		// For example, unit "U1" and cwp "C2" give "U1__C2__".
		ownerTag = unitName + separator + cwpName + separator;
		
		// The same names give the roots "WORKINGU1" and "WORKINGU1__C2".
		unitTagRoot = "WORKING" + unitName;
		cwpTagRoot = unitTagRoot + separator + cwpName;
		
		isValid = true;
	}
	
	/**
	 * Parses a tag that starts with the 7-character "WORKING". For example, "WORKINGU1__C2__X"
	 * yields unit "U1" and cwp "C2". Without two separators the owner is invalid and its names are
	 * empty.
	 */
	public WorkingTrajectoryOwner(String trajectoryTag)
	{
		int unitNameStartIndex =  trajectoryTag.indexOf(separator);
		
		int cwpNameStartIndex = unitNameStartIndex == -1 ? -1 :  
					trajectoryTag.indexOf( separator, unitNameStartIndex + 1);
		
		// if this is valid, then we can determine the working trajectory owner elements 
		if( cwpNameStartIndex == -1)
		{
			unitName = "";
			cwpName = "";
			
			ownerTag = "";
			isValid = false;
		}
		else
		{
			// Moves to just past the first separator. The earlier search only proved that a second
			// separator exists.
			cwpNameStartIndex = unitNameStartIndex + separator.length();
			
			unitName = trajectoryTag.substring("WORKING".length(), unitNameStartIndex);
		
			int cwpNameFinishIndex = trajectoryTag.indexOf(separator, cwpNameStartIndex);
			cwpName = trajectoryTag.substring(cwpNameStartIndex, cwpNameFinishIndex);
			
			ownerTag = unitName + separator + cwpName+ separator;
			isValid = true;
		}
		
		// An invalid owner gets the roots "WORKING" and "WORKING__".
		unitTagRoot = "WORKING" + unitName;
		cwpTagRoot = unitTagRoot + separator + cwpName;
	}	
	
	public boolean isLocalCwpTrajectory(String trajectoryTag)
	{
		return trajectoryTag.startsWith(cwpTagRoot + separator);
	}
	
	public boolean isLocalUnitTrajectory(String trajectoryTag)
	{
		return trajectoryTag.startsWith(unitTagRoot + separator);
	}

	
	static public boolean isLocalUnitWorkingTrajectory(String unitName, String trajectoryTag)
	{
		// the unit name is directly after the WORKING tag and is followed by the separator.
		if(trajectoryTag.startsWith("WORKING" + unitName + separator))
			return true;
		else
			return false;
	}	
	
	static public boolean isLocalCwpTrajectory(String unitName, String cwpName, String trajectoryTag)
	{
		// The unit and cwp names follow the WORKING tag, each followed by the separator.
		if(trajectoryTag.startsWith("WORKING" + unitName + separator + cwpName + separator))
			return true;
		else
			return false;
	}
	
	/**
	 * Unparseable owners all share the empty owner tag, so they compare equal to each other.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(obj == this) return true;
		
		if(obj instanceof WorkingTrajectoryOwner)
		{
			// owners are equal when their owner tags are equal
			if(((WorkingTrajectoryOwner)obj).ownerTag.equals(ownerTag))
			return true;
		}
		return false;
	}
	
}
