package gsdk.tools.cp;

import java.util.Vector;

/************************************************************************************************/
/**
* <p/> Forms a list of aircraft conflict objects.
**/
/************************************************************************************************/
public class ConflictList
{
 /**
  * Holds only Conflict objects, as the casts below rely on.
  */
 Vector Conflicts = new Vector();

 /************************************************************************************************/
 /**
 *  Adds a conflict object to the conflict list.
 **/
 /************************************************************************************************/
 public void Add(Conflict ConflictId)
  {
   Conflicts.addElement(ConflictId);
  }


 public int GetConflictCount()
  {
   return(Conflicts.size());
  }


 public Conflict GetConflict(int N)
  {
   // An out-of-range N throws ArrayIndexOutOfBoundsException.
   return((Conflict) Conflicts.elementAt(N));
  }


 public void ClearList()
  {
   Conflicts.removeAllElements();
  }


 /************************************************************************************************/
 /**
 *  Removes all conflicts involving the given aircraft.
 **/
 /************************************************************************************************/
 public void ClearAircraft(String Id)
  {
   // Walks backwards so that removals do not skip the element that moves into the freed index.
   for(int c=Conflicts.size()-1;c>=0;c--)
    {
     Conflict C=(Conflict)Conflicts.elementAt(c);
     // Conflict.Involves throws if the conflict's first name is null, so every stored conflict
     // must have names.
     if(C.Involves(Id) == true)
      Conflicts.removeElementAt(c);
    }
  }


 /************************************************************************************************/
 /**
 *  Returns a conflict list containing only the conflicts that involve the given aircraft.
 **/
 /************************************************************************************************/
 public ConflictList GetConflictsFor(String Id)
  {
   // The new list holds the same Conflict objects, not copies.
   ConflictList FilteredList=new ConflictList();

   for(int c=0;c<Conflicts.size();c++)
    {
     Conflict C=(Conflict)Conflicts.elementAt(c);
     if(C.Involves(Id) == true)
      FilteredList.Add(C);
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
 public boolean IsEmpty()
  {
   if(Conflicts.size()==0)
    return(true);
   else
    return(false);
  }
}
