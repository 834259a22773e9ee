/*
 * Integer resource value exposed through every Property accessor, with conversions to boolean,
 * double, decimal string and a boxed Integer.
 */
package gsdk.resources;

/* Holds a integer value, read from 'resources' */

public class IntegerProperty extends Property {

   // Value of the 'Resource'
   int value;

   /********************************************************************************
    * Constructors
    */

   public IntegerProperty(String keyName, int value) {
      super(keyName, false);
      this.value = value;
   }
   
   public IntegerProperty(String keyName, int value, boolean isDefault) {
      super(keyName, isDefault);
      this.value = value;
   }

   /********************************************************************************
    * Accessor functions
    */

   public boolean getBooleanValue() {
      // Any non-zero value, negative ones included, reads as true; only 0 reads as false.
      if (value != 0)
         return true;
      else
         return false;
   }

   public int getIntegerValue() {
      return value;
   }

   public double getRealValue() {
      return (double) value;
   }

   public String getStringValue() {
      return Integer.toString(value);
   }

   public String getTypeName() {
      return "Integer";
   }

   public Object getObject() {
      return new Integer(value);
   }

   /**
    * Equal only to another IntegerProperty with the same value; the key name is not compared, and
    * a RealProperty holding the same number is unequal.
    */
   public boolean equals(Property property) {
      if (property instanceof IntegerProperty) {
         IntegerProperty o = (IntegerProperty) property;
         if (value == o.value)
            return true;
         else
            return false;
      } else {
         return false;
      }
   }

}
