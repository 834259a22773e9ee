package gsdk.resources;

// Abstract class of all resource value types

public abstract class Property {

   // Property keyname
   String keyName;

   // Source URL location of property.
   String sourceURL;

   // True if this property is the default and not supplied in a resources file.
   boolean isDefault;

   // Pointer to a property that may exist for the same keyName, but different context.
   Property shadow;

   // Constructor
   public Property(String keyName) {
      // The single-argument form always makes a non-default property.
      this(keyName, false);
   }

   // Constructor
   public Property(String keyName, boolean isDefault) {
      this.keyName = keyName;
      // The source stays null until setSource is called within the package.
      sourceURL = null;
      this.isDefault = isDefault;
   }

   // Set source URL location of property.
   void setSource(String sourceURL) {
      this.sourceURL = sourceURL;
   }

   public String getKeyName() {
      return keyName;
   }

   // Get source URL location of property.
   public String getSourceURL() {
      return sourceURL;
   }

   // Package-private abstract accessors
   abstract boolean getBooleanValue();

   /**
    * Each subclass converts its own value to these forms. Lists have no numeric form and return 0
    * or false.
    */
   abstract int getIntegerValue();

   abstract double getRealValue();

   abstract String getStringValue();

   abstract String getTypeName();

   abstract Object getObject();

   public boolean isDefaultValue() {
      return isDefault;
   }

   /**
    * Only one shadow is held: setting another replaces it, and null clears it.
    */
   public void setShadow(Property shadow) {
      this.shadow = shadow;
   }

   public Property getShadow() {
      return shadow;
   }

   public boolean hasShadow() {
      if(shadow != null)
         return true;
      return false;
   }

   /**
    * Uses the subclass string form; for example, a true BooleanProperty "X" prints "X=TRUE".
    */
   public String toString() {
      return keyName + "=" + getStringValue();
   }
}
