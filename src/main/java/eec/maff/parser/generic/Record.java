package eec.maff.parser.generic;

import static eec.maff.parser.generic.Tokens.IDENT_TOKEN;

import gsdk.utilities.Reporter;

import java.util.ArrayList;

/**
 * Contains fields from the record
 * 
 *
 */

public class Record
{
    /**
     * Fields in file order; duplicate names are kept.
     */
    private ArrayList<Field> fields = null;

    public Record()
    {
        fields = new ArrayList<Field>();
    }
    
    /**
     * Returns the first case-insensitive match; entities with a null name are skipped, and a null
     * name argument matches nothing.
     */
    public Field getField(String name)
    {
        int i = 0;
        
        for (i = 0; i < fields.size(); i++)
        {
            Field field = fields.get(i);
            
            if (field.getMAFFEntity().getName() != null &&
            	field.getMAFFEntity().getName().equalsIgnoreCase(name))
            {
            	return fields.get(i);
            }
        }
        return null;
    }
    
    /**
     * Get the index of the specified field
     * NOTE: Will not be successful if indexing a group of entities to compare against
     * @param name - the exact fieldname to be returned
     * @return The index of the field or -1 if not found
     */
    public int getFieldIndex(String name)
    {
        int i = 0;
        // Any exception during the scan, such as a field without an entity, gives -1.
        try
        {
	        for (i = 0; i < fields.size(); i++)
	        {
	            Field field = fields.get(i);
	            
	            if (field.getMAFFEntity().getName() != null &&
	           			field.getMAFFEntity().getName().equalsIgnoreCase(name))
	            {
	            	return i;
	            }
	        }                
        }
        catch (Exception e)
        {
            return -1;
        }
        return -1;
    }
    
    /**
     * Returns the field at the specified index
     * @param index
     * @return The field or null if index not within range
     */
    public Field getField(int index)
    {
        // Only the upper bound is checked; a negative index throws IndexOutOfBoundsException.
        if (index < fields.size())
            return fields.get(index);
        else
            return null;
    }
    
    /**
     * Adds another field to the record
     * NOTE: name not used but could be used to index the fields
     * @param field
     * @param name
     */
    public void addField(Field field, String name)
    {
        fields.add(field);
    }
   
    public int fieldCount()
    {
        return this.fields.size();
    }

    /**
     * Gets the field holding the ident of the record
     * @return the ident field or null if not found
     */
    public Field getIdent()
    {
        // Any exception ends the search with null, including IDENT as the last field;
        // entities with a null name are skipped.
        try
        {
            for (int i=0; i < fields.size(); i++)
            {
                Field field = fields.get(i);
                if (field.getMAFFEntity().getName() != null &&
                    field.getMAFFEntity().getName().equalsIgnoreCase(IDENT_TOKEN))
                {
                    // Next Field should contain ident
                    Field nxtField = fields.get(i+1);
                    return nxtField;
                }
            }
        }
        catch (Exception e)
        {
            return null;
        }
        return null;
    }

    /**
     * Reads the field following keyword; that field must hold a SingleBasicEntity or the cast
     * throws ClassCastException.
     */
    public boolean getSingleBasicEntityString(
            StructureEntity listEnt,
            String keyword,
            ArrayList<String> result)
    {
        int fieldIndex = 0;
        fieldIndex = listEnt.getFieldIndex(keyword);
        if (fieldIndex == -1)
            return false;
        else
        {
            Field targetField = listEnt.getField(fieldIndex+1);
            SingleBasicEntity sbe = (SingleBasicEntity)targetField.getMAFFEntity();
            // add(0, ...) prepends, so values from successive calls end up newest first.
            result.add(0, sbe.strValue);           
        }
        return true;
    }
    
    public boolean getSingleBasicEntityDouble(
            StructureEntity listEnt,
            String keyword,
            ArrayList<Double> result)
    {
        int fieldIndex = 0;
        fieldIndex = listEnt.getFieldIndex(keyword);
        if (fieldIndex == -1)
            return false;
        else
        {
            Field targetField = listEnt.getField(fieldIndex+1);
            SingleBasicEntity sbe = (SingleBasicEntity)targetField.getMAFFEntity();
            Double r = new Double(sbe.value);
            // Also prepends; a word field here yields its value, 0.0 unless set.
            result.add(0, r);
        }
        return true;
    }
    
    @Override
    public  void finalize()
    {
        try
        {
            Reporter.Debug("Record.Finalize called size " + fields.size() + " elements");
            super.finalize();
        }
        catch (Throwable e)
        {
            Reporter.Error("Error Record.Finalize " + e.getMessage());
        }
    }
}
