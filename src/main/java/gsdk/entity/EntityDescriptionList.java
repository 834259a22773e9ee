/*
 * An ordered, serializable list of entity descriptions. Entries are added at the end and removed
 * by object or by index, and getDescription casts stored entries back to EntityDescription.
 * toString writes each description's name and manager on its own line.
 */
package gsdk.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntityDescriptionList implements Serializable
{
	List list;

	public EntityDescriptionList()
	{
		list = new ArrayList();
	}

	/**
	 * The size is only the starting capacity; the list still starts empty.
	 */
	public EntityDescriptionList(int size)
	{
		list = new ArrayList(size);
	}
    
	public void add(EntityDescription NewDescription)
	{
		list.add(NewDescription);
	}

	public void remove(EntityDescription OldDescription)
	{
		// Removes the first entry that equals the argument. EntityDescription defines no equals,
		// so only that exact instance matches. Nothing happens if it is absent.
		list.remove(OldDescription);
	}

	public void remove(int N)
	{
		// Passing an int selects this index overload, which throws IndexOutOfBoundsException
		// outside 0 to getSize()-1.
		list.remove(N);
	}

	public void clear()
	{
		list.clear();
	}

	public EntityDescription getDescription(int e)
	{
		return (EntityDescription)list.get(e);
	}

	public int getSize()
	{
		return list.size();
	}

	public boolean isEmpty()
	{
		if (list.size() == 0)
			return true;
		else
			return false;
	}

	public String toString()
	{
		StringBuffer temp = new StringBuffer();
		
		for (int e = 0; e < list.size(); e++)
		{
			EntityDescription description = (EntityDescription)list.get(e);
			// Two entries give, for example, "a m1\nb m2\n", so the result is empty for an empty
			// list.
			temp.append(description.toString() + '\n');
		}
		
		return temp.toString();
	}
}
