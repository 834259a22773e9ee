/*
 * Serializable value object carrying an array of script names and an isWriteable flag, both fixed
 * when constructed.
 */
package atcx.scriptedevent.entity;

import java.io.Serializable;

public class AvailableScripts implements Serializable
{
	public final String[] scriptNames;
	public final boolean isWriteable;
	
	public AvailableScripts(String[] scriptNames, boolean isWriteable)
	{
		this.scriptNames = scriptNames;
		this.isWriteable = isWriteable;
	}
}
