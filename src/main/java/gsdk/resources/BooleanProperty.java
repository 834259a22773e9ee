/*
 * Boolean resource value that answers every Property accessor: numeric views give 1 or 0, the
 * string view gives "TRUE" or "FALSE", and getObject boxes the value.
 */
package gsdk.resources;

/* Holds a Boolean value, read from 'resources' */

public class BooleanProperty extends Property {

   // Value of the 'Resource'
   boolean value;

   /********************************************************************************
    * Constructors
    */

   public BooleanProperty(String keyName, boolean value) {
       this(keyName, value, false);
   }

   public BooleanProperty(String keyName, boolean value,
       boolean isDefault) {
       super(keyName, isDefault);
       this.value = value;
   }

   /********************************************************************************
    * Accessor functions
    */

   public boolean getBooleanValue() {
      return value;
   }

   public double getRealValue() {
      // Goes through the integer view, so true gives 1.0 and false gives 0.0.
      return (double) getIntegerValue();
   }

   public int getIntegerValue() {
      if (value)
         return 1;
      else
         return 0;
   }

   public String getStringValue() {
      if (value)
         return "TRUE";
      else
         return "FALSE";
   }

   public String getTypeName() {
      return "Boolean";
   }

   public Object getObject() {
      return new Boolean(value);
   }

   /**
    * Compares values only; key names and the default flag are ignored, and any other Property
    * subclass is unequal even when it holds 1 or 0.
    */
   public boolean equals(Property property) {
      if (property instanceof BooleanProperty) {
         BooleanProperty o = (BooleanProperty) property;
         if (value == o.value)
            return true;
         else
            return false;
      } else {
         return false;
      }
   }

}
