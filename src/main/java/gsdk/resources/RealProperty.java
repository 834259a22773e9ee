/*
 * Double resource value exposed through every Property accessor, converting to boolean, a rounded
 * int, Double.toString text and a boxed Double.
 */
package gsdk.resources;

/* Holds a double value, read from 'resources' */

public class RealProperty extends Property {

   // Value of the 'Resource'
   double value;

   /********************************************************************************
    * Constructors
    */

   public RealProperty(String keyName, double value) {
      super(keyName, false);
      this.value = value;
   }
   
   public RealProperty(String keyName, double value, boolean isDefault) {
      super(keyName, isDefault);
      this.value = value;
   }

   /********************************************************************************
    * Accessor functions
    */

   public boolean getBooleanValue() {
      // Only exactly 0.0 reads as false; 0.0001 reads as true.
      if (value != 0.0)
         return true;
      else
         return false;
   }

   public double getRealValue() {
      return value;
   }

   public int getIntegerValue() {
      // Adding 0.5 before the cast rounds halves upward for non-negative values: 2.5 gives 3, and
      // 2.49 gives 2.
      return (int) (value + 0.5);
   }

   public String getStringValue() {
      return Double.toString(value);
   }

   public String getTypeName() {
      return "Real";
   }

   public Object getObject() {
      return new Double(value);
   }

   /**
    * Exact double comparison on the value alone; the key name is ignored.
    */
   public boolean equals(Property property) {
      if (property instanceof RealProperty) {
         RealProperty o = (RealProperty) property;
         if (value == o.value)
            return true;
         else
            return false;
      } else {
         return false;
      }
   }

}
