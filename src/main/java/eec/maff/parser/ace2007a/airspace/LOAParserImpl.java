/*
 * Reads the green levels of an LOA record and turns each extra LOA_CONDITION into a separate
 * derived LOA. It then resolves the coordination point and the transfer and receive sectors for
 * the main LOA. readLOAGreenLevels fills derivedLOAs during reading. resolveReferences later
 * copies the resolved sectors, COP and bidirectional flag onto each derived LOA, so it must run
 * after reading. The inherited loa field holds the main LOA throughout.
 */
package eec.maff.parser.ace2007a.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;

import eec.maff.parser.MaffEntityParser;
import eec.maff.parser.generic.Field;
import eec.maff.parser.generic.SingleBasicEntity;
import eec.maff.parser.generic.StructureEntity;

import gsdk.entity.EntityController;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser s'occupant de la lecture des entités DDMDS LOA (Letter of agreement).
 */
public class LOAParserImpl extends  eec.maff.parser.ace2005a.airspace.LOAParserImpl
{
  private static final String LOA_DESCRIPTION = "LOA_DESCRIPTION";
  private static final String LOA_CONDITION = "LOA_CONDITION";
  private static final String GREEN_LEVELS = "GREEN_LEVELS";

  /**
   * Holds the derived LOAs for the second condition onward. It stays null when the record has no
   * LOA_CONDITION, and copyReferencesToDerivedLOAs then does nothing.
   */
  protected List derivedLOAs;


  /**
   * An LOA may have several LOA_CONDITIONs, each with its own GREEN_LEVELS.
   * Each LOA_CONDITION is here interpreted as a different LOA. Items 2, 3, ...
   * belonging to same LOA are entered in derivedLOAs. Their references are
   * copied to all derived LOAs when resolveReferences is called.
   */
  @Override
  protected void readLOAGreenLevels()
  {
     try
     {
       MaffEntityParser.RecordIterator conditions = new MaffEntityParser.RecordIterator(LOA_DESCRIPTION, LOA_CONDITION);
       StructureEntity loaCondition = (StructureEntity)conditions.getFirst();
       // getFirst and getNext return null once no condition remains, which ends the loop. The
       // first condition sets levels on the main LOA itself.
       if (loaCondition != null)
       {
          derivedLOAs = new ArrayList();
          readAndSetLevels(loa, loaCondition);

          loaCondition = (StructureEntity) conditions.getNext();
          int duplId = 1;
          while (loaCondition != null)
          {
             LOA derivedLOA = (LOA)createEntity();
             // Derived names are numbered from 1, so a main LOA named X gets X_1 for its second
             // condition, X_2 for its third, and so on.
             derivedLOA.setName(loa.getName() + "_" + duplId);
             // Adds the derived LOA to the same manager as an entity of its own.
             derivedLOA.getManager().addEntity(derivedLOA);
             derivedLOAs.add(derivedLOA);
             this.entity = loa;
             derivedLOA.setActivationDelay(loa.getActivationDelay());

             readAndSetLevels(derivedLOA, loaCondition);
             loaCondition = (StructureEntity) conditions.getNext();
             duplId++;
          }
       }
     }
     catch(Exception e)
     {
       // Any exception, including a failed cast, is only reported as a warning, and derived LOAs
       // added before it stay registered.
       Reporter.Warning("Error reading LOAGreenLevels (7A): "+e);
     }
  }

  protected void readAndSetLevels(LOA loa, StructureEntity loaCondition)
  {
      StructureEntity levelsList = (StructureEntity)findMaffEntity(loaCondition, GREEN_LEVELS);
      if (levelsList != null)
      {
        // Example: a GREEN_LEVELS list of size 6 gives 3 levels, taken from fields 1, 3 and 5; an
        // odd size drops the trailing field.
        int numLevels = levelsList.getSize()/2; //Since MaffEntity is not linked list, items are interleaved by empty text fields
        int[] levels = new int[numLevels];
        for (int lvl = 0; lvl < numLevels; lvl++)
        {
           Field levelsField = levelsList.getField(2*lvl+1);
           // The numeric value is truncated to int.
           levels[lvl] = (int)((SingleBasicEntity)levelsField.getMAFFEntity()).value;
        }
        loa.setGreenLevels(levels);
      }
      else Reporter.Warning("Green levels not found for LOA (7A): "+loa.getName());
  }

  @Override
  public boolean resolveReferences()
  {
    // Once resolved, later calls return true at once without repeating the work.
    if(resolved)return true;

    switch (parseOption)
   {
     // With parse option 2 no references are resolved; the LOA is only marked resolved.
     case 2 :
       resolved = true;
       return true;

     default :
       EntityController controller = getEntity().getController();

       // Resolve the cop
       Fix cop = (Fix)this.cop.resolve(controller);
       // Returning false leaves resolved unset, so a later call runs the whole resolution again
       // from the start.
       if (cop == null)
         return false;

       if (this.receiveSector == null || this.transferSector == null)
         return false;

       // "*****" stands for any sector
       Sector transferSector;
       if (this.transferSector.entityName.equals("*****"))
         transferSector = LOA.ANY_SECTOR;
       else
         transferSector = (Sector)this.transferSector.resolve(controller);
       if (transferSector == null)
         return false;

       // Resolve the adjacentOwnSector (receiveSector)
       Sector receiveSector;
       if (this.receiveSector.entityName.equals("*****"))
         receiveSector = LOA.ANY_SECTOR;
       else
         receiveSector = (Sector)this.receiveSector.resolve(controller);
       if (receiveSector == null)
         return false;

       transferSector.addCoordinationPoint(loa);
       receiveSector.addCoordinationPoint(loa);
       loa.setExitSector(transferSector);
       loa.setEntrySector(receiveSector);

       // Set the cop on the LOA
       loa.setCOP(cop.getName(), cop);
       loa.setBidirectional(true);

       // This must follow setting the main LOA's sectors and COP, since the copy reads them back
       // from loa.
       copyReferencesToDerivedLOAs();
       resolved = true;
   }

    return resolved;
  }

  protected void copyReferencesToDerivedLOAs()
  {
      if (derivedLOAs != null)
      {
       for (int i=0; i < derivedLOAs.size(); i++)
       {
           LOA derivedLOA = (LOA) derivedLOAs.get(i);
           Sector entrySector = loa.getEntrySector();
           Sector exitSector = loa.getExitSector();

           entrySector.addCoordinationPoint(derivedLOA);
           exitSector.addCoordinationPoint(derivedLOA);

           // The COP name is null when the main LOA has no COP fix.
           derivedLOA.setBidirectional(loa.isBidirectional());
           derivedLOA.setCOP(loa.getCopFix() != null ? loa.getCopFix().getName() : null, loa.getCopFix());
           derivedLOA.setEntrySector(entrySector);
           derivedLOA.setExitSector(exitSector);
       }
      }
   }

}
