/*
 * Property holding a plain string. The value is returned unchanged for string and object access,
 * and it counts as true only when it reads 'true' in any letter case.
 */
package gsdk.resources;

public class StringProperty extends Property
{   
    // Data
    String value;

    
    // Methods
    public StringProperty(String keyName, String value)
    {
    	super(keyName,false);
        this.value = value;
    }

    public StringProperty(String keyName, String value, boolean isDefault)
    {
    	super(keyName, isDefault);
        this.value = value;
    }
    
    public String getStringValue()
    {
        return value;
    }
    
    /**
     * The numeric views are fixed at zero whatever the text is.
     */
    public int getIntegerValue()
    {
        return 0;
    }
    
    public double getRealValue()
    {
        return 0.0;
    }
    
    public boolean getBooleanValue()
    {
        return value.equalsIgnoreCase("TRUE");
    }
    
    public String getTypeName()
    {
        return "String";
    }
    
    public Object getObject()
    {
        return value;
    }

    /**
     * Equality depends only on the stored strings, not on key names.
     */
    public boolean equals(Property property)
    {
        if (property instanceof StringProperty)
        {
            StringProperty sproperty = (StringProperty)property;
            return value.equals(sproperty.value);
        }
        return false;
    }
}
