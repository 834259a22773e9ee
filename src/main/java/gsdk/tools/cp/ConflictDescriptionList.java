package gsdk.tools.cp;

import java.util.Vector;

/**
* Forms a list of ConflictDescriptions which are stored as type Object in the underlying vector.
* Encapsulation implemented to avoid need to typecast descriptions.
**/
public class ConflictDescriptionList
{
 /**
  * Only ConflictDescription objects are ever added, which keeps the casts in getConflict and the
  * loops valid.
  */
 private Vector Conflicts = new Vector();

 public void addConflict(Conflict conflict)
  {
   // Stores a new description filled from the conflict, not the Conflict object itself.
   ConflictDescription CD=new ConflictDescription();
   conflict.writeDescription(CD);
   Conflicts.addElement(CD);
  }


 public void addConflict(ConflictDescription conflict)
  {
   Conflicts.addElement(conflict);
  }


 public int getConflictCount()
  {
   return(Conflicts.size());
  }


 public ConflictDescription getConflict(int N)
  {
   // An out-of-range N throws ArrayIndexOutOfBoundsException.
   return((ConflictDescription) Conflicts.elementAt(N));
  }


 public void clearList()
  {
   Conflicts.removeAllElements();
  }


 /************************************************************************************************/
 /**
 *  Removes all conflicts involving the given aircraft.
 **/
 /************************************************************************************************/
 public void clearAircraft(String Id)
  {
   // Walks backwards so that removing an element does not shift any element still to be visited.
   for(int c=Conflicts.size()-1;c>=0;c--)
    {
     ConflictDescription CD=(ConflictDescription)Conflicts.elementAt(c);
     if(CD.Involves(Id) == true)
      Conflicts.removeElementAt(c);
    }
  }


 /************************************************************************************************/
 /**
 *  Returns a conflict list containing only the conflicts that involve the given aircraft.
 **/
 /************************************************************************************************/
 public ConflictDescriptionList getConflictsFor(String Id)
  {
   // The filtered list shares the same description objects, so changes made through it show in
   // this list too.
   ConflictDescriptionList FilteredList=new ConflictDescriptionList();

   for(int c=0;c<Conflicts.size();c++)
    {
     ConflictDescription CD=(ConflictDescription)Conflicts.elementAt(c);
     if(CD.Involves(Id) == true)
      FilteredList.addConflict(CD);
    }

   return(FilteredList);
  }


 /************************************************************************************************/
 /**
 *  Returns true if the list holds no conflicts.
 *
 * @return boolean
 */
 /************************************************************************************************/
 public boolean isEmpty()
  {
   if(Conflicts.size()==0)
    return(true);
   else
    return(false);
  }
}
