package gsdk.aws.widget;

import java.util.List;

/**
  Interface for the representation of a simple widget list.  Widget lists can
  be used to manage groups of widgets (<code>AwsManagedObject</code>s).
*/
public interface AwsWidgetList
   {
   /**
	  Adds the given object to the list.
	  @param widget The item to add to the list.
   */
   void addWidget (AwsManagedObject widget);
   /**
	  Adds an item at the top of the list, so that the added widget is first in the list.
	  @param widget The item to add to the list.
   */
   void addAtTop (AwsManagedObject widget);
   /**
	  Adds an item at the bottom of the list, so that the added widget is last in the list.
	  @param widget The item to add to the list.
   */
    void addAtBottom (AwsManagedObject widget);
   /**
	  Inserts the given item in the list behind the item with the given name.
	  @param targetName The name of the item after which to insert the new item.
	  @param widget The item to add to the list.
   */
   void insertAfter (String targetName, AwsManagedObject widget);
    /**
	  Inserts the given item in the list in front of the item with the given name.
	  @param targetName The name of the item before which to insert the new item
	  @param widget The item to add to the list.
   */
   void insertBefore (String targetName, AwsManagedObject widget);
       /**
	  Moves the given item up one place in the list (towards the front).
	  @param targetName The name of the item to move.
   */
   void moveUp (String targetName);
       /**
	  Moves the given item down one place in the list (towards the back).
	  @param targetName The name of the item to move.
   */
   void moveDown (String targetName);
       /**
	  Moves the given item up to the top of the list.
	  @param targetName The name of the item to move.
   */
   void moveToTop (String targetName);
    /**
	  Moves the given item down to the bottom of the list.
	  @param targetName The name of the item to move.
   */
   void moveToBottom (String targetName);
   /**
	 Obtains the widget object with the given name within the list.
	 @param targetName The name of the widget to obtain.
   */
   AwsManagedObject getWidget (String targetName);
   /**
		  Removes the given item from the list.
		  @param widget The item to remove from the list.
   */
   void removeWidget (AwsManagedObject widget);
   /**
		  Removes from the list the widget with the given name.
		  @param name The name of the item to remove.
   */
   void removeWidget (String name);
   /**
		  Removes all components from the widget list.
   */
   void removeAllWidgets();
   /**
	 Searches the list for an instance of the given object.
	 @param widget The object to search for.
	 @return <code>true</code> if the given object is in the list; <code>false</code> if not.
   */
   boolean contains (AwsManagedObject widget);
   /**
	 Queries the list on its current contents.
	 @return <code>true</code> if the list currently contains one or more widgets;
	 <code>false</code> if the list is empty.
   */
   boolean widgetsExist ();
   /**
	 Queries the size of the component list
	 @return <code>int</code> size of the list.
   */
   int size ();
   /**
	 Determines whether more additions to the list are possible.
	 @return <code>true</code> if new widgets can be added to the component list;
	 <code>false</code> if it is full or unextendable.
   */
   boolean space ();

   /**
	Gets the List that contains the component widgets.
	@return The list component widgets.
  */
 List getWidgets ();
   }
