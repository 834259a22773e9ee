/*
 * Returns the clearance text formatter named by the PAC TEXT.MESSAGES.CLASSNAME resource, created
 * reflectively through its no-argument constructor; an unset name, or any exception while loading,
 * constructing or casting, falls back to DefaultPreparedClearanceMessages.
 */
package atc.common.clearances;

import gsdk.resources.Resources;

public class PreparedClearanceMessageFactory
{
	public static PreparedClearanceMessages getInstance()
	{
		String classname = Resources.getString ("PAC", "TEXT.MESSAGES.CLASSNAME", null);
		
		if (classname == null) 
			return new DefaultPreparedClearanceMessages();

		PreparedClearanceMessages msgClass = null; 

		try	
		{
			msgClass =  (PreparedClearanceMessages)Class.forName(classname).newInstance();
		
			return (msgClass != null) ? msgClass : new DefaultPreparedClearanceMessages();
		}
		catch (Exception e)
		{
			return (msgClass != null) ? msgClass : new DefaultPreparedClearanceMessages();
		}				
	}
}
