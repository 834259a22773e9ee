/*
 * Plain data carrier for a conflict between two aircraft, holding exactly the fields
 * Conflict.create and Conflict.updateState read. Copy fills a caller-supplied target after the
 * superclass copy, and Involves matches an aircraft name while tolerating missing names.
 */
package gsdk.tools.cp;

import gsdk.entity.PositionedEntityDescription;

public class ConflictDescription extends PositionedEntityDescription
{
 /**
  * CLEAR, RISK and CONFLICT share their numbers with Conflict's constants. UNKNOWN (-1) and ALERT
  * (3) have no counterpart there.
  */
 public static final int UNKNOWN = -1;
 public static final int CLEAR   = 0;
 public static final int RISK    = 1;
 public static final int CONFLICT= 2;
 public static final int ALERT   = 3;

 public int ConflictId;
 public String AircraftName1;
 public String AircraftName2;
 public String AircraftType1;
 public String AircraftType2;
 public int Risk;
 public double StartTime;
 public double EndTime;
 public double MinHeight1;
 public double MaxHeight1;
 public double MinHeight2;
 public double MaxHeight2;
 public double TimeOfClosestApproach;
 public double ClosestApproach;
 public boolean MarkedForDeletion;


 public ConflictDescription()
  {
   ConflictId              = 0;
   AircraftName1           = null;
   AircraftName2           = null;
   AircraftType1           = null;
   AircraftType2           = null;
   // A fresh description reports CONFLICT (2), not CLEAR, until Risk is set.
   Risk                    = CONFLICT;
   StartTime               = 0.0;
   EndTime                 = 0.0;
   MinHeight1              = 0.0;
   MaxHeight1              = 0.0;
   MinHeight2              = 0.0;
   MaxHeight2              = 0.0;
   TimeOfClosestApproach   = 0.0;
   ClosestApproach         = 0.0;
   MarkedForDeletion       = false;
  }


 /**
  * The object returned by super.copy, cast to this type, is what receives the fields and is
  * returned. Callers should use the return value, because the assignment to the parameter is not
  * visible to them. Strings are shared by reference.
  */
 public ConflictDescription Copy(ConflictDescription NewConflict)
  {
   // Copy all inherited data into conflict description...

   NewConflict=(ConflictDescription)super.copy(NewConflict);

   NewConflict.ConflictId               = this.ConflictId;
   NewConflict.AircraftName1            = this.AircraftName1;
   NewConflict.AircraftName2            = this.AircraftName2;
   NewConflict.AircraftType1            = this.AircraftType1;
   NewConflict.AircraftType2            = this.AircraftType2;
   NewConflict.Risk                     = this.Risk;
   NewConflict.StartTime                = this.StartTime;
   NewConflict.EndTime                  = this.EndTime;
   NewConflict.MinHeight1               = this.MinHeight1;
   NewConflict.MaxHeight1               = this.MaxHeight1;
   NewConflict.MinHeight2               = this.MinHeight2;
   NewConflict.MaxHeight2               = this.MaxHeight2;
   NewConflict.TimeOfClosestApproach    = this.TimeOfClosestApproach;
   NewConflict.ClosestApproach          = this.ClosestApproach;
   NewConflict.MarkedForDeletion        = this.MarkedForDeletion;

   return(NewConflict);
  }


 /************************************************************************************************/
 /**
 *  Returns true if the conflict concerns the given aircraft
 **/
 /************************************************************************************************/
public boolean Involves(String Name)
 {
  // Returns false unless both names are set, even when one of them matches. For example, names
  // (null, "B") checked against "B" give false.
  if( (AircraftName1 != null) && (AircraftName2 != null) )
   {
    if( (AircraftName1.equals(Name)) || (AircraftName2.equals(Name)) )
     return(true);
    else
     return(false);
   }
  else
   return(false);
 }


}
