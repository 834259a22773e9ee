/*
 * Event carrying the conflict descriptions found for one identifier, with an entry time passed to
 * EventObject. Data arrives through the three-argument constructor or through AddConflicts after
 * the no-argument one; process does nothing.
 */
package gsdk.tools.cp;

import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventObject;

public class ConflictDetectionsEvent extends EventObject
{

 String Id;
 EntityDescriptionList Conflicts;


 public ConflictDetectionsEvent()
 {
  // Id and the list stay null until AddConflicts.
  Conflicts=null;
 }


 public ConflictDetectionsEvent(String Id, EntityDescriptionList Conflicts, double EntryTime)
 {
  super(EntryTime);
  this.Id=Id;
  this.Conflicts=Conflicts;
 }


 public void AddConflicts(String Id, EntityDescriptionList Conflicts)
 {
  this.Id=Id;
  this.Conflicts=Conflicts;
 }


 public String GetName()
 {
  return(Id);
 }


 public int GetConflictCount()
 {
  // A missing list counts as 0, but GetConflict has no such guard and casts each entry to
  // ConflictDescription.
  return(Conflicts==null ? 0 : Conflicts.getSize());
 }


 public ConflictDescription GetConflict(int N)
 {
  return((ConflictDescription)Conflicts.getDescription(N));
 }


 public EntityDescriptionList GetConflicts()
 {
  return(Conflicts);
 }


 @Override
 public void process()
  {
  }

}
