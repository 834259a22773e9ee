package atc.ias.entity.surveillance;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class is designed to implement a common enumerated entity
 * where a unique kind index is returned that will not change if
 * new kinds are added or if the entities are deserialized.
 */
public class SurveillanceSourceEnum implements Serializable {
   /**
    * Static fields initialize in textual order, so these must stay declared above the constants.
    * Otherwise the constructor would find kindList null, or the counter would be reset to 0 after
    * the constants had used it.
    */
   private static int currentKindIndex = 0;
   private String kindString;
   private final int kindIndex;
   private static ArrayList kindList = new ArrayList();

   /**
    * Source of data unknown and thus not specified.
    */
   static public final SurveillanceSourceEnum UNKNOWN = new SurveillanceSourceEnum("UNKNOWN");

   /**
    * Primary radar data.
    */
   static public final SurveillanceSourceEnum RADAR = new SurveillanceSourceEnum("RADAR");

   /**
    * ADS-B data.
    */
   static public final SurveillanceSourceEnum ADSB = new SurveillanceSourceEnum("ADSB");

   /**
    * Fusion of radar and ADS-B.
    */
   static public final SurveillanceSourceEnum FUSED_RADAR_ADSB = new SurveillanceSourceEnum("FUSED_RADAR_ADSB");

   /**
    * No public constructor, just call the public "constants"
    * (or use the static method) to access an object.
    * @param kindString the name of the surveillance source corresponding to this object.
    */
   private SurveillanceSourceEnum(String kindString) {
      this.kindString = kindString;
      // Indexes follow declaration order: UNKNOWN 0, RADAR 1, ADSB 2, FUSED_RADAR_ADSB 3. A
      // constant's position in kindList equals its kindIndex, which toKind(int) and readResolve
      // rely on. New kinds must be appended for existing indexes to stay the same.
      this.kindIndex = currentKindIndex++;
      kindList.add(this);
   }

   /**
    * This method will return the surveillance source object associated with a string value.
    * <b>Note:</b> if there is no matching surveillance source, null is returned.
    * @param kindString the string associated with the surveillance source object to return.
    * @return the surveillance source object associated with this string.
    */
   static public SurveillanceSourceEnum toKind(String kindString) {
      SurveillanceSourceEnum _enum;
      for (int i=0; i < kindList.size(); i++) {
         _enum = (SurveillanceSourceEnum) kindList.get(i);
         // Matching is exact and case-sensitive; a null argument matches nothing and yields null.
         if (_enum.kindString.equals(kindString)) {
            return _enum;
         }
      }

      return null;
   }

   /**
    * This method will return the surveillance source object associated with an index.
    * @param index the index associated with the surveillance source object to return.
    * @return the surveillance source object associated with this index, or null if there is none.
    */
   static public SurveillanceSourceEnum toKind(int index) {
      if (index >= 0 && index < kindList.size()) return (SurveillanceSourceEnum) kindList.get(index);
      else return null;
   }

   /**
    * This method returns the index associated with this object.
    * @return the index associated with this object.
    */
   public int toIndex() {
      return kindIndex;
   }

   /**
    * This method returns the string associated with the index of this object.
    * @return the string associated with the index of this object.
    */
   public String toString() {
      return kindString;
   }


    /**
     * Replaces a deserialized instance with the shared constant of the same index, so comparing
     * kinds with == keeps working across serialization.
     */
    public Object readResolve(){
        SurveillanceSourceEnum source = null;
        if (kindIndex >= 0 && kindIndex < kindList.size()) source = (SurveillanceSourceEnum) kindList.get(this.kindIndex); 
         return source;
    }
}
