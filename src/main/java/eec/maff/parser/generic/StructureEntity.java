package eec.maff.parser.generic;

import gsdk.utilities.Reporter;

import java.util.ArrayList;

/**
 * 
 *
 * Class - StructureEntity. Represents a MAFF entity which contains a collection
 * of Entity objects. Includes method for locating entities by name
 * 
 * Extends MAFFEntity
 */
public class StructureEntity extends MAFFEntity
{
	/**
	 * Add a field to the entity
	 * @param field - The complete field
	 * @param name - The field name
	 */
	public void addField(Field field, String name)
	{
		// name is ignored; fields keep insertion order and duplicates are allowed.
		this.fields.add(field);
	}
	
	/**
	 * Locate the field with the specific name
	 * @param name
	 * @return the field or null
	 */
	public Field getField(String name)
	{
		int i = 0;
		
		for (i = 0; i < fields.size(); i++)
		{
			Field field = fields.get(i);			
			
			// Unlike Record, no null check: a child entity with a null name throws
			// NullPointerException.
			if (field.getMAFFEntity().getName().equalsIgnoreCase(name))
			{
				return field;	
			}
		}
		
		return null;
	}
	
	/**
	 * Gets the field at the specified index
	 * @param nameIndex The fieldindex within the structure
	 * @return the field or null if index not within range
	 */
	public Field getField(int nameIndex)
	{
		// Only the upper bound is checked; a negative index throws IndexOutOfBoundsException.
		if (nameIndex < fields.size())
			return (Field)fields.get(nameIndex);
		else
			return null;
	}
	
	/**
	 * Finds the first occurrence of a specified field name and returns its index
	 * @param name - The fieldname to search for
	 * @return index or -1
	 */
	public int getFieldIndex(String name)
	{
		int i = 0;
		
		for (i = 0; i < fields.size(); i++)
		{
			Field field = fields.get(i);
			
			if (field.getMAFFEntity().getName().equalsIgnoreCase(name))
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Get the next match of field name from a specifed index
	 * @param startIndex - The start index to begin search
	 * @param name - The name of the field to find
	 * @return index or -1
	 */
	public int getNextFieldIndex(int startIndex, String name)
        {
                // startIndex is inclusive: passing a previous match returns that same index, so
                // pass match+1 to find the next one.
                if (startIndex >= fields.size())
			return -1;
                
                int i = 0;
		
		for (i = startIndex; i < fields.size(); i++)
		{
			Field field = fields.get(i);
			
			if (field.getMAFFEntity().getName().equalsIgnoreCase(name))
			{
				return i;
			}
		}
		
		return -1;
        }
	
	/**
	 * Finds the current number of items stored in the structure
	 * @return The size of the structure
	 */
	public int getSize()
	{
		return this.fields.size();
	}
	
	/**
	 * Initialised at construction, so fields is never null in any method.
	 */
	private ArrayList<Field> fields = new ArrayList<Field>();

    @Override
    public  void finalize()
    {
        try
        {
            Reporter.Debug("StructureEntity.Finalize called size " + fields.size() + " elements");
            super.finalize();
        }
        catch (Throwable e)
        {
            Reporter.Error("Error MAFFDocumentParser.Finalize " + e.getMessage());
        }
    }
}
