/*
 * Holds live conflicts as entity descriptions and dead ones as references; because it implements
 * Serializable, both lists must be serializable for it to be sent.
 */
package atc.mtcd.entity;

import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityReferenceList;

import java.io.Serializable;

public class AirspaceConflictChangeListDescription implements Serializable
{
	public EntityDescriptionList liveConflicts;
	public EntityReferenceList deadConflicts;

	public AirspaceConflictChangeListDescription(
					EntityDescriptionList liveConflicts, 
					EntityReferenceList deadConflicts)
	{
		this.liveConflicts = liveConflicts;
		this.deadConflicts = deadConflicts;
	}
}
