/*
 * Forward cursor over a ListProperty that reads typed elements in order, used to walk resource
 * entries such as nested lists. An instance built with no list acts as an empty sequence: every
 * read returns a neutral value (an empty string, 0, false or another empty iterator), every type
 * check returns false and isEmpty is true. The same loop therefore handles a missing resource.
 */
package gsdk.resources;

import java.util.ListIterator;

public class ResourceIterator {

   private ListIterator iterator;
   /**
    * Element count taken at construction; remove does not update it.
    */
   private int size;

   /********************************************************************************
    * Constructors
    */

   public ResourceIterator() {
      iterator = null;
      size = 0;
   }

   public ResourceIterator(ListProperty list) {
      iterator = list.getIterator();
      size = list.getSize();
   }

   /********************************************************************************
    * Public Methods
    */

   public String nextStringElement() {
      if(iterator == null)
         return "";
      else
         return (String) iterator.next();
   }

   public int nextIntegerElement() {
      if(iterator == null)
         return 0;
      else
         return ((Integer) iterator.next()).intValue();
   }

   /**
    * Returns the next element as a <code>double</code>, UGLY!!!!!
    * If the element is an Integer, it is implicetively converted.
    */

   public double nextDoubleElement() {
	  // Accepts an Integer as well as a Double and widens it, so an element 3 reads as 3.0; any
	  // other type reads as 0 and is still consumed.
	  if(iterator == null)
		 return 0;
	  else {
		 Object object = iterator.next();
		 if (object instanceof Double)
			 return ((Double) object).doubleValue();
		 else if (object instanceof Integer)
			 return ((Integer) object).intValue();
		 else
			return 0;
	  }
   }

   public boolean nextBooleanElement() {
      if(iterator == null)
         return false;
      else
         return ((Boolean) iterator.next()).booleanValue();
   }

   public ResourceIterator nextListElement() {
      if(iterator == null)
         return new ResourceIterator();
      else
         return new ResourceIterator((ListProperty)iterator.next());
   }

   public boolean isStringNext() {
      if(iterator == null)
         return false;
      else {
         // Peeks by stepping forward and back so the position is unchanged; callers must first
         // check isEmpty, since next() throws at the end.
         Object element = iterator.next();
         iterator.previous();
         return (element instanceof String);
      }
   }

   public boolean isIntegerNext() {
      if(iterator == null)
         return false;
      else {
         Object element = iterator.next();
         iterator.previous();
         return (element instanceof Integer);
      }
   }

   public boolean isDoubleNext() {
      if(iterator == null)
         return false;
      else {
         Object element = iterator.next();
         iterator.previous();
         return (element instanceof Double);
      }
   }

   public boolean isBooleanNext() {
      if(iterator == null)
         return false;
      else {
         Object element = iterator.next();
         iterator.previous();
         return (element instanceof Boolean);
      }
   }

   public boolean isListNext() {
      if(iterator == null)
         return false;
      else {
         Object element = iterator.next();
         iterator.previous();
         return (element instanceof ListProperty);
      }
   }

   public boolean isEmpty() {
      if(iterator == null || !iterator.hasNext())
         return true;
      else
         return false;
   }

   public int getSize() {
      return size;
   }

   public void remove() {
      if(iterator == null)
         return;
      else {
         // Removes the element last returned by a next read, so such a read must come before each
         // call.
         iterator.remove();
      }
   }

}
