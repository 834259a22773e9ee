/*
 * Records a detected conflict between two named aircraft as a positioned entity. create copies the
 * identity (conflict id, both aircraft names and types) from a ConflictDescription and then passes
 * the same description to updateState. updateState overwrites risk, times, heights and closest
 * approach only when the update's id and both names match the stored identity. Position is rebuilt
 * from startTime and closestApproach, both in updateState and in Copy. So create, or direct
 * assignment of the names, must come before updateState or Involves, which both call equals on the
 * stored names.
 */
package gsdk.tools.cp;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityManager;
import gsdk.entity.PositionedEntityImpl;
import gsdk.utilities.Reporter;

/************************************************************************************************/
/**
* <p/> An instance of conflict describes details of an aircraft conflict between two aircraft.
**/
/************************************************************************************************/
public class Conflict extends PositionedEntityImpl
{
 /**
  * These values are stored in risk. The constructor also seeds the identity field conflict with
  * CLEAR, that is 0.
  */
 public static final int CLEAR    = 0;
 public static final int RISK     = 1;
 public static final int CONFLICT = 2;

 /**
  * Holds the numeric identity copied from ConflictDescription.ConflictId, not a status.
  * updateState requires it to match, and Copy names its duplicate from it, so id 7 gives "C7".
  */
 public int conflict;
 public String aircraftName1;
 public String aircraftName2;
 public String aircraftType1;
 public String aircraftType2;
 public int risk;
 public double startTime;
 public double endTime;
 public double minimumHeight1;
 public double maximumHeight1;
 public double minimumHeight2;
 public double maximumHeight2;
 public double timeOfClosestApproach;
 public double closestApproach;
 /**
  * Carried over by Copy only; neither create nor updateState writes it.
  */
 public boolean markedForDeletion;


 /************************************************************************************************/
 /**
 *  Constructs an unnamed conflict with no manager.
 **/
 /************************************************************************************************/
public Conflict()
 {
  // Other fields keep Java defaults, so both aircraft names stay null until assigned.
  markedForDeletion=false;
  setPosition(0.0,0.0,0.0,0.0,0.0);
 }


 /************************************************************************************************/
 /**
 *  Constructs a conflict ready for action. Must include a unique name.
 **/
 /************************************************************************************************/
public Conflict(String Name,EntityManager Manager)
 {
  // The name passed to the superclass must be unique.
  super(Name,Manager);
  conflict                = CLEAR;
  aircraftName1           = null;
  aircraftName2           = null;
  aircraftType1           = null;
  aircraftType2           = null;
  risk                    = CLEAR;
  startTime               = 0.0;
  endTime                 = 0.0;
  minimumHeight1          = 0.0;
  maximumHeight1          = 0.0;
  minimumHeight2          = 0.0;
  maximumHeight2          = 0.0;
  timeOfClosestApproach   = 0.0;
  closestApproach         = 0.0;
  markedForDeletion       = false;
  // updateState later puts the start time and closest approach into the last two position
  // arguments.
  setPosition(0.0,0.0,0.0,0.0,0.0);
 }


 /**
  * Builds a detached duplicate with a null manager, copying every field. Strings are shared by
  * reference. Position is rebuilt from startTime and closestApproach, and setLocalUpdate(true) is
  * called on the copy.
  */
 public Conflict Copy()
  {
   Conflict NewConflict=new Conflict("C"+conflict,null);

   NewConflict.conflict                = conflict;
   NewConflict.aircraftName1           = aircraftName1;
   NewConflict.aircraftName2           = aircraftName2;
   NewConflict.aircraftType1           = aircraftType1;
   NewConflict.aircraftType2           = aircraftType2;
   NewConflict.risk                    = risk;
   NewConflict.startTime               = startTime;
   NewConflict.endTime                 = endTime;
   NewConflict.minimumHeight1          = minimumHeight1;
   NewConflict.maximumHeight1          = maximumHeight1;
   NewConflict.minimumHeight2          = minimumHeight2;
   NewConflict.maximumHeight2          = maximumHeight2;
   NewConflict.timeOfClosestApproach   = timeOfClosestApproach;
   NewConflict.closestApproach         = closestApproach;
   NewConflict.markedForDeletion       = markedForDeletion;

   NewConflict.setPosition(0.0,0.0,0.0,startTime,closestApproach);
   NewConflict.setLocalUpdate(true);

   return(NewConflict);
  }


 /************************************************************************************************/
 /**
 * Creates a conflict from a description of its details.
 **/
 /************************************************************************************************/
 public void create(EntityDescription Details)
 {
  // Inherited details are applied first. The conflict fields are read only when the description is
  // a ConflictDescription; any other description gets just the superclass handling.
  super.create(Details);
  if(Details instanceof ConflictDescription)
   {
    ConflictDescription ConflictDetails=(ConflictDescription)Details;
    conflict                = ConflictDetails.ConflictId;
    aircraftName1           = ConflictDetails.AircraftName1;
    aircraftName2           = ConflictDetails.AircraftName2;
    aircraftType1           = ConflictDetails.AircraftType1;
    aircraftType2           = ConflictDetails.AircraftType2;

    // Because the identity was assigned just above, the identity check in updateState passes for
    // this same description and the remaining fields are copied.
    updateState(ConflictDetails);
   }
 }


 public void UpdateTransition(int Transition)
 {
 }

 public void UpdateStatus(int StateChange)
 {
 }


 /************************************************************************************************/
 /**
 * Updates the state of an existing conflict.
 **/
 /************************************************************************************************/
 public void updateState(EntityDescription Details)
 {
  super.updateState(Details);
  // The cast is unchecked, so a description of another type throws ClassCastException.
  // super.updateState has already run by this point, even if the identity check below fails.
  ConflictDescription ConflictUpdate=(ConflictDescription)Details;

  // The id and both names must match in the same order, so an update naming (B, A) against a
  // stored (A, B) is rejected. Aircraft types are not compared.
  if(                                   (ConflictUpdate.ConflictId == conflict)
      && (                              (aircraftName1.equals(ConflictUpdate.AircraftName1)) )
      && (                              (aircraftName2.equals(ConflictUpdate.AircraftName2)) )
    )
   {
    risk                    = ConflictUpdate.Risk;
    startTime               = ConflictUpdate.StartTime;
    endTime                 = ConflictUpdate.EndTime;
    minimumHeight1          = ConflictUpdate.MinHeight1;
    maximumHeight1          = ConflictUpdate.MaxHeight1;
    minimumHeight2          = ConflictUpdate.MinHeight2;
    maximumHeight2          = ConflictUpdate.MaxHeight2;
    timeOfClosestApproach   = ConflictUpdate.TimeOfClosestApproach;
    closestApproach         = ConflictUpdate.ClosestApproach;

    // The fourth and fifth position slots carry start time and closest approach, the same layout
    // Copy uses.
    setPosition(0.0,0.0,0.0,ConflictUpdate.StartTime,ConflictUpdate.ClosestApproach);
   }
  else
   {
    // On a mismatch none of the conflict fields change.
    Reporter.Error("Unexpected conflict identity when updating details");
   }
 }


 /************************************************************************************************/
 /**
 *  Returns true if the conflict concerns the given aircraft
 **/
 /************************************************************************************************/
public boolean Involves(String Name)
 {
  // Throws NullPointerException if either stored name is null; a null argument simply fails both
  // comparisons.
  if( (aircraftName1.equals(Name)) || (aircraftName2.equals(Name)) )
   return(true);
  else
   return(false);
 }


}
