/*
 * Ordered list resource value whose elements are stored unwrapped as String, Integer, Double or
 * Boolean objects, or as nested ListProperty objects. Scalar properties added through
 * add(Property) are reduced to their raw value, and the peek and next helpers read that raw form
 * back. merge folds a same-named list into this one and replaces nested entries that share a key.
 * equals and remove compare elements with a wildcard rule in which "*" matches anything.
 */
package gsdk.resources;

import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * <p>
 * Holds a list of property values.
 * A key value of "wildcard" element <code>ListProperty.WILDCARD</code> will match any other element.
 * </p>
 * 
 */
public class ListProperty extends Property {
	public static String WILDCARD = "*";
	// List of values
	private List list = new ArrayList();

	/********************************************************************************
	 * Constructors
	 */

	public ListProperty(String KeyName) {
		super(KeyName);
	}

	public void merge(Property property) {

		// A property that is not a list with this list's key name is simply appended as an
		// element.
		if (!(property instanceof ListProperty && property.keyName.equals(keyName))) {
			add(property);
			return;
		}

		ListProperty mergeList = (ListProperty) property;
		for (int i = 0; i < mergeList.list.size(); i++) {
			Property newProperty = (Property) mergeList.list.get(i);

			if(newProperty instanceof ListProperty) {

				ListProperty newListProperty = (ListProperty) newProperty;

				// Nested entries are keyed by their first element, or by their second when this
				// list is named COMPONENTS; each nested list compared must hold at least keyIndex
				// + 1 elements.
				int keyIndex = 0;
				if (keyName.equals("COMPONENTS"))
					keyIndex = 1;
				Object key = newListProperty.list.get(keyIndex);
				boolean keyFound = false;
				for (int j = 0; j < list.size() && !keyFound; j++) {
               Property p = (Property) list.get(j);
					if(p instanceof ListProperty && 
							((ListProperty) p).list.get(keyIndex).equals(key) ) {
						// A matching entry is removed and the replacement is appended at the end
						// rather than put in its place: merging (A, 9) into ((A, 1), (B, 2)) gives
						// ((B, 2), (A, 9)). Only the first match is replaced, since keyFound ends
						// the search.
						list.remove(j);
						add(newListProperty);
						keyFound = true;
					}
				}

				if(!keyFound) {
               add(newProperty);
            }
			}
			else {
				add(newProperty);
			}
		}
	}

	/********************************************************************************
	 * Accessor functions
	 */

	/** Search for and remove an element, not really usable unless your a list of 
	 *  String.
	 * 
	 * @param property
	 */

	public void remove(Property property) {
		// Removes only the first element that matches the property's object under the wildcard
		// rule.
		for (int i = 0; i < list.size(); i++)
			if(match(property.getObject(), list.get(i))) {
				list.remove(i);
				break;
			}
	}

	public void add(String value) {
		list.add(value);
	}

	public void add(int value) {
		list.add(new Integer(value));
	}

	public void add(double value) {
		list.add(new Double(value));
	}

	public void add(boolean value) {
		list.add(new Boolean(value));
	}

	public void add(ListProperty value) {
		list.add(value);
	}

	/**
	 * Scalar properties lose their key name here; only their value is stored.
	 */
	public void add(Property value) {
		if (value instanceof ListProperty)
			list.add(value);
		else if (value instanceof BooleanProperty) {
			add(value.getBooleanValue());
		}
      else if (value instanceof IntegerProperty) {
			add(value.getIntegerValue());
      }
		else if (value instanceof RealProperty) {
			add(value.getRealValue());
      }
		else if (value instanceof StringProperty)
			add(value.getStringValue());
		else
			Reporter.Error("Unknown property type " +
                         value.getClass().getName());
	}

	public String nextStringElement(ListIterator iterator) {
		return (String) iterator.next();
	}

	public int nextIntegerElement(ListIterator iterator) {
		return ((Integer) iterator.next()).intValue();
	}

	public double nextDoubleElement(ListIterator iterator) {
		return ((Double) iterator.next()).doubleValue();
	}

	public boolean nextBooleanElement(ListIterator iterator) {
		return ((Boolean) iterator.next()).booleanValue();
	}

	public ListProperty nextListElement(ListIterator iterator) {
		return (ListProperty) iterator.next();
	}

	/**
	 * Peeks by stepping forward and back, which leaves the iterator where it was; the caller must
	 * know an element remains, because next() throws otherwise.
	 */
	boolean isStringNext(ListIterator iterator) {
		Object element = iterator.next();
		iterator.previous();
		return (element instanceof String);
	}

	boolean isIntegerNext(ListIterator iterator) {
		Object element = iterator.next();
		iterator.previous();
		return (element instanceof Integer);
	}

	boolean isDoubleNext(ListIterator iterator) {
		Object element = iterator.next();
		iterator.previous();
		return (element instanceof Double);
	}

	boolean isBooleanNext(ListIterator iterator) {
		Object element = iterator.next();
		iterator.previous();
		return (element instanceof Boolean);
	}

	boolean isListNext(ListIterator iterator) {
		Object element = iterator.next();
		iterator.previous();
		return (element instanceof ListProperty);
	}

	ListIterator getIterator() {
		return list.listIterator();
	}

	/**
	 * Elements are joined with ", " and nested lists are rendered recursively: "A", 2 and a
	 * sublist holding "B" give "( A, 2, ( B ) )".
	 */
	public String getStringValue() {
		ListIterator iterator = list.listIterator();
		String result = "";
		while (iterator.hasNext()) {
			Object element = iterator.next();
			if (element instanceof String)
				result += (String) element;
			else if (element instanceof Double)
				result += element;
			else if (element instanceof Integer)
				result += element;
			else if (element instanceof Boolean)
				result += element;
			else if (element instanceof ListProperty)
				result += ((ListProperty) element).getStringValue();
			else
				Reporter.Error("Unexpected object type in list property " + element);
			if (iterator.hasNext())
				result += ", ";
		}
		return "( " + result + " )";
	}

	public int getIntegerValue() {
		// What should go here?
		return 0;
	}

	public double getRealValue() {
		// Can't represent list
		return 0;
	}

	public boolean getBooleanValue() {
		// Can't represent list
		return false;
	}

	/**
    * Gets the number of Objects within the List.
    * @return
    */
   public int getSize() {
		return list.size();
	}

	/**
    * Gets the Object reference at the given index into the list.
    * @param i
    * @return
    */
	public Object get(int i) {
		return list.get(i);
	}

	public String toString() {
		ListIterator iterator = getIterator();
		String result = getClass().toString() + "( ";
		Object next = null;
		while (iterator.hasNext()) {
			next = iterator.next();
			if (iterator.hasNext())
				result += next + ", ";
			else
				result += next + " )";
		}
		return result;
	}

	public String getTypeName() {
		return "List";
	}

	public Object getObject() {
		return this;
	}

	/**
	 * Lists of equal size are compared element by element with the wildcard rule, so ("*", 3)
	 * equals ("x", 3); the key name is not compared.
	 */
	public boolean equals(Object property) {

		if (property instanceof ListProperty) {

			ListProperty o = (ListProperty) property;
			int otherSize = o.getSize();
			int thisSize = getSize();
			if (otherSize == thisSize) {

				ListIterator f = o.getIterator();
				ListIterator t = getIterator();
				while (f.hasNext())
					if (!match(f.next(), t.next()))
						return false;
				return true;
			} else
				return false;
		}
		return false;
	}

	/**
    * Used to test two objects according to wildcard rules, though not yet
    * extended to be able to handle some generic hierarchical thingy.
    * @param first
    * @param second
    * @return
    */
   private boolean match(Object first, Object second) {

		if (first instanceof String && first.equals(WILDCARD))
			return true;
		if (second instanceof String && second.equals(WILDCARD))
			return true;

		// Classes must match exactly, so Integer 3 and Double 3.0 never match.
		if (first.getClass() == second.getClass())
			return first.equals(second);
		else
			return false;
	}

}
