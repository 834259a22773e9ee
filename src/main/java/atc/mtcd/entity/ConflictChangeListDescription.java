package atc.mtcd.entity;

import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityReferenceList;
import gsdk.entity.Reference;

import java.io.Serializable;

/**
 * List of conflict descriptions to update remote list with
 * 
 */
public class ConflictChangeListDescription implements Serializable 
{	
   /** The conflicts which have been changed during the update */
   public EntityDescriptionList liveConflicts; 

   /** The list of conflicts which have been removed during the update */
   public EntityReferenceList deadConflicts;
   
   /**
    * Null when the source change list had no reference flight.
    */
   public Reference flightRef;
   
   public String trajectoryTag;
   
   public int changeKind;
   
   /**
    * Either list may be null when the source change list held a null list.
    */
   public ConflictChangeListDescription(EntityDescriptionList liveConflicts, 
                                        EntityReferenceList deadConflicts)
   {
      this.liveConflicts = liveConflicts;
      
      this.deadConflicts = deadConflicts;
   }
}
