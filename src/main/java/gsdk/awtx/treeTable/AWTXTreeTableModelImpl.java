package gsdk.awtx.treeTable;

import gsdk.utilities.Reporter;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Shows an object's fields as a tree by reflection. Children are the declared fields of the
 * object's class, followed by those of each superclass up to the first one whose name starts with
 * "java". Nodes are built anew on every call; nothing is cached.
 */
public class AWTXTreeTableModelImpl implements AWTXTreeTableModel
{
    // Contains a single node with no children available
    private class LeafNode
    {
        /**
         * Indexed by column: 0 name, 1 type, 2 value.
         */
        public String[] contents = new String[NUM_COLUMNS];
        
        public LeafNode(String name, String type, String value)
        {
            contents[0] = name;
            contents[1] = type;
            contents[2] = value;
        }
        
        public String toString()
        {
            return contents[0];
        }
    }
    
    // Contains a single node that has children available
    private class BranchNode
    {
        /**
         * The field's value. parent is the Field it was read from; array elements keep the Field
         * of the outermost array.
         */
        private Object node;
        private Field parent;
        private String name;
        private boolean isArrayNode;
        /**
         * Element count; meaningful only when isArrayNode is true.
         */
        private int length;
        
        /**
         * Regular node
         */
        public BranchNode(Object node, Field parent)
        {
            this.node = node;
            this.parent = parent;
            this.name = parent.getName();
            this.isArrayNode = false;
        }
        
        /**
         * Node in an array
         */
        public BranchNode(int pos, Object node, Field parent)
        {
            this.node = node;
            this.parent = parent;
            this.name = Integer.toString(pos);
            this.isArrayNode = false;
        }
        
        /**
         * Array node
         */
        public BranchNode(Object node, Field parent, int arrayLength)
        {
            this.node = node;
            this.parent = parent;
            this.name = parent.getName();
            this.isArrayNode = true;
            this.length = arrayLength;
        }
        
        /**
         * Array contained inside another array
         */
        public BranchNode(int pos, Object node, Field parent, int arrayLength)
        {
            this.node = node;
            this.parent = parent;
            this.name = Integer.toString(pos);
            this.isArrayNode = true;
            this.length = arrayLength;
        }
        
        public Object getNode()
        {
            return node;
        }
        
        public Field getParent()
        {
            return parent;
        }
        
        public boolean isArrayNode()
        {
            return isArrayNode;
        }
        
        public int getLength()
        {
            return length;
        }
        
        public String toString()
        {
            return name;
        }
    }
    
    // this is the root node of the tree model
    private Object root;
    
    // the number of columns that this model uses
    private static final int NUM_COLUMNS = 3;
    
    // the names that each column represents
    // MAINTENANCE: If you add columns to this model, you must also add
    //              the names here.  They must be in the same order.
    private static final String[] columnNames = {
        "Name",
        "Class/Type",
        "Value"
    };
    /**
     * Must stay in the same order and length as columnNames, with NUM_COLUMNS entries.
     */
    private static final Class[] columnClasses = {
        AWTXTreeTableModel.class,
        String.class,
        String.class
    };
    
    /**
     * Initializes the model with the root node to display.
     * @param root The node to display.
     */
    public AWTXTreeTableModelImpl(Object root)
    {
        this.root = root;
    }
    
    /**
     * Returns the number of columns in this model.
     * @return The number of columns in this model.
     */
    public int getColumnCount()
    {
        return NUM_COLUMNS;
    }
    
    /**
     * Returns the name associated with the provided column.  If passed a
     * value larger than is supported by this model it will return null.
     * @param column Which column's name should be returned.
     * @return The name associated with the column.
     */
    public String getColumnName(int column)
    {
        if (verifyColumn(column))
            return columnNames[column];
        else
            return null;
    }
    
    /**
     * The class of the column identified by the passing in column.  If
     * passed a value larger than is supported by this model it will
     * return null.
     * @param column Which column's class should be retrieved.
     * @return The class of the column in question.
     */
    public Class getColumnClass(int column)
    {
        if (verifyColumn(column))
            return columnClasses[column];
        else
            return null;
    }
    
    /**
     * Provides the value that this cell should contain.
     * @param node The node to get the value from.
     * @param column Which column's value to retrieve.
     * @return The value of the cell at the passed in column and row.
     */
    public Object getValueAt(Object node, int column)
    {
        if (LeafNode.class.isInstance(node))
        {
            // No range check here: a column outside 0 to 2 throws.
            return ((LeafNode)node).contents[column];
        }
        else if (column <= 1 && BranchNode.class.isInstance(node))
        {
            // for arrays, the type is built from the element type and the
            // size of each dimension
            if (column == 0)
            {
                return ((BranchNode)node).name;
            }
            else
            {
                BranchNode branchNode = (BranchNode)node;
                // For array nodes the type is rebuilt from element 0 only. An int[3][4] field
                // gives "java.lang.Integer[3][4]", since Array.get boxes the elements. An array of
                // 3 objects gives the first object's class name plus "[3]". A null element 0 gives
                // an empty type.
                String className = stripName(branchNode.getNode().getClass().getName());
                String arraySize = "";
                
                boolean keepGoing = true;
                while (keepGoing && branchNode.isArrayNode)
                {
                    // add our size to the end of the array size that the user
                    // will see
                    arraySize = new StringBuilder()
                        .append(arraySize)
                        .append("[")
                        .append(branchNode.getLength())
                        .append("]")
                        .toString();
                    
                    // look at the first element of the array
                    Object childNode = getChild(branchNode, 0);
                    
                    // if we get an array child, then do this again
                    if (BranchNode.class.isInstance(childNode))
                    {
                        branchNode = (BranchNode)childNode;
                        // An object element ends the loop here, because its node is not an array
                        // node.
                        className = branchNode.getNode().getClass().getName();
                        continue;
                    }
                    // if we get a leaf child, take its type and stop
                    else if (LeafNode.class.isInstance(childNode))
                    {
                        // we take only the type that the array contains, the
                        // rest of the information has been accumulated in
                        // arraySize
                        className = ((LeafNode)childNode).contents[1];
                        keepGoing = false;
                    }
                    // shouldn't be able to get anything else, but just in case...
                    else
                    {
                        keepGoing = false;
                    }
                }
                
                return new StringBuilder()
                    .append(className)
                    .append(arraySize)
                    .toString();
            }
        }
        else
        {
            // Branch nodes have no value column, so column 2 is null for them.
            return null;
        }
    }
    
    /**
     * Specifies whether or not the given cell is editable.  The TreeTable
     * will simply use this method to implement isCellEditable.
     * @param node The node to check.
     * @param col The field to check.
     * @return True if this is an editable cell, false otherwise.
     */
    public boolean isCellEditable(Object node, int col)
    {
        // Only the tree column reports editable; setValueAt only logs a warning.
        if (col == 0)
            return true;
        else
            return false;
    }
    
    /**
     * Changes the value of a cell.
     * @param aValue The value to be set.
     * @param node The node to set.
     * @param column The column of the new cell.
     */
    public void setValueAt(Object aValue, Object node, int column)
    {
        Reporter.Warning("AWTXTT: Unexpected call: setValueAt");
    }
    
    /**
     * Returns the object that is the root of the tree.
     * @return The data model of the root component of the tree.
     */
    public Object getRoot()
    {
        return root;
    }
    
    /**
     * Returns the number of children that the passed in object has.
     * @param object The object that we need the children of
     * @return The number of children
     *          0 = no children, don't expand this node
     *          >0 = children, may be expanded
     */
    public int getChildCount(Object object)
    {
        // Must count exactly the fields that getChild walks, in the same classes.
        if (BranchNode.class.isInstance(object))
        {
            // this is already an array, so we have our count
            BranchNode branchNode = (BranchNode)object;
            if (branchNode.isArrayNode)
            {
                return branchNode.getLength();
            }
            else
            {
                // otherwise it is a regular branch node, so get its child
                object = branchNode.getNode();
            }
        }
        
        int count = 0;
        // getDeclaredFields includes static and synthetic fields, so those appear as children too.
        Field childFields[] = object.getClass().getDeclaredFields();
        
        count = childFields.length;
        Class superClass = object.getClass().getSuperclass();
        // Stops at the first superclass whose name starts with "java", javax included; the
        // object's own class is counted whatever its name.
        while (superClass != null && ! superClass.getName().startsWith("java"))
        {
            childFields = superClass.getDeclaredFields();
            count += childFields.length;
            superClass = superClass.getSuperclass();
        }
        
        return count;
    }
    
    /**
     * Returns true if the node is a leaf aka primitive (int, etc.) or a string.
     * @param object The object to be inspected.
     * @return true if this node is a leaf
     */
    public boolean isLeaf(Object object)
    {
        // Arrays are never leaves here; getChild turns a zero-length array into a leaf itself.
        if (object.getClass().isArray())
        {
            // we always return false if it is an array
            return false;
        }
        else if (isPrimitiveNode(object) || LeafNode.class.isInstance(object))
        {
            return true;
        }
        else if (HashMap.class.isInstance(object))
        {
            // HashMaps are shown as leaves
            return true;
        }
        else if (getChildCount(object) == 0)
        {
            // An object with no fields at all, such as a plain Object, shows as a leaf.
            return true;
        }
        
        return false;
    }
    
    /**
     * Adds a listener to observe the data and listens for changes.
     * Currently nothing will be added, because no changes will occur.
     * @param listener The listener to add.
     */
    public void addTreeModelListener(TreeModelListener listener)
    {
    }
    
    /**
     * Removes a particular listener.
     * Currently nothing will be removed, because none would have been added.
     * @param listener The listener to remove.
     */
    public void removeTreeModelListener(TreeModelListener listener)
    {
    }
    
    /**
     * Returns the child of object at index position childNum.
     * @param object The parent of the child we are looking for.
     * @param childNum The position in the list of the object to return.
     * @return The child object at the specified position or null if not found.
     */
    public Object getChild(Object object, int childNum)
    {
        if (object == null)
        {
            Reporter.Warning("AWTXTreeTableModelImpl: Null object passed to getChild.");
            return null;
        }
        
        // Class name of the object whose fields are listed; getChild shows a field of that same
        // type as "<recursive>" instead of a branch. It stays null for the root, which is not
        // wrapped, so no check is made there.
        String branchType = null;
        if (BranchNode.class.isInstance(object))
        {
            BranchNode branchNode = (BranchNode)object;
            if (branchNode.isArrayNode)
            {
                return getChildOfArray(branchNode, childNum);
            }
            else
            {
                // avoid getting child of possible recursive branch
                branchType = branchNode.getNode().getClass().getName();
                
                // otherwise it is a regular branch node, so get its child
                object = branchNode.getNode();
            }
        }
        
        Field childFields[] = object.getClass().getDeclaredFields();
        Class superClass = object.getClass().getSuperclass();
        // childNum indexes the class's own fields first, then each superclass's in turn: with 2
        // fields in the class and 3 in its superclass, child 3 is the superclass's field 1.
        while (childNum >= childFields.length)
        {
            // keep going up the hierarchy, continuing to take away from childNum
            if (superClass != null && !superClass.getName().startsWith("java"))
            {
                childNum -= childFields.length;
                childFields = superClass.getDeclaredFields();
                superClass = superClass.getSuperclass();
            }
            else // we've run out of places to check !!
            {
                Reporter.Error("AWTXTreeTableModelImpl: Superclass logic failure for child "
                               + childNum + " of object " + object);
                return null;
            }
        }
        Field childField = childFields[childNum];
        // Lets private and protected fields be read.
        childField.setAccessible(true);
        Object child = null;
        try
        {
            child = childField.get(object);
        }
        catch (IllegalAccessException iae)
        {
            Reporter.Error(
                "AWTXTreeTableModelImpl: Illegal access to field " + childNum +
                " of object " + object);
            return null;
        }
        
        // Passes the unwrapped object so the field can be read from it again.
        return getChild(object, child, childField, branchType);
    }
    
    /**
     * Returns the index position of the child passed in.
     * @param parent The parent object.
     * @param child The child to find.
     * @return Its position in the collection contained in the parent.
     */
    public int getIndexOfChild(Object parent, Object child)
    {
        // Builds each child in turn, so the cost grows with the field count; -1 when nothing
        // matches.
        int childCount = getChildCount(parent);
        
        for (int i = 0; i < childCount; i++)
        {
            Object candidate = getChild(parent, i);
            if (candidate != null && child != null && candidate.toString().equals(child.toString()))
                return i;
        }
        
        return -1;
    }
    
    public void valueForPathChanged(TreePath path, Object newValue)
    {
        // this should never happen, but just to be sure
        Reporter.Warning("AWTXTT: Unexpected call: valueForPathChanged.");
    }
    
    /**
     * Returns the specified child (which corresponds closely to getChild in the model).
     * @param parent The object holding the field.
     * @param child The value of the field.
     * @param childField The field being shown.
     * @param parentType The class name of the parent branch, or null.
     * @return The specified child (as a LeafNode if it is a leaf)
     */
    private Object getChild(Object parent, Object child, Field childField, String parentType)
    {
        try
        {
            // The checks run in this order: null first, since there is nothing to inspect, then
            // leaves before enumerations and arrays. The type column uses the field's declared
            // type, not the value's class.
            if (child == null)
            {
                return new LeafNode(childField.getName(), stripName(childField.getType().getName()), "<null>");
            }
            else if (isLeaf(child))
            {
                return new LeafNode(childField.getName(), stripName(childField.getType().getName()), printValue(parent, childField));
            }
            else if (isAceEnumeration(child))
            {
                return new LeafNode(childField.getName(), childField.getType().getName(), printAceEnumValue(child, childField));
            }
            else if (childField.getType().isArray())
            {
                // get the length of this array
                int length = Array.getLength(child);
                
                if (length == 0)
                {
                    // zero sized arrays have no associated objects, so we have
                    // to declare this as a leaf
                    return new LeafNode(childField.getName(), stripName(childField.getType().getName()) + "[]", "[zero length]");
                }
                
                // check for certain types of arrays
                Object arrayObj = Array.get(child, 0);
                
                // Only element 0 is inspected; a null first element skips both checks.
                if (arrayObj != null)
                {
                    // see if parent is the same class, or we have a char array
                    if (child instanceof char[])
                    {
                        // in this case we just return a string showing the value
                        // of this character array
                        String charArrayString;
                        try
                        {
                            // The field holds a char[], which is shown as one string.
                            char[] chars = (char[])childField.get(parent);
                            charArrayString = String.valueOf(chars);
                        }
                        catch (IllegalAccessException iae)
                        {
                            Reporter.Error("AWTXTreeTableModelImpl: Illegal access to field when printing " +
                                           childField);
                            charArrayString = "<illegal access>";
                        }
                        
                        return new LeafNode(
                            childField.getName(),
                            arrayObj.getClass().getName() + "[" + length + "]", 
                            charArrayString);
                    }
                    else if (parentType != null && arrayObj.getClass().getName().equals(parentType))
                    {
                        // avoid possible recursion with arrays
                        return new LeafNode(
                            childField.getName(),
                            arrayObj.getClass().getName() + "[" + length + "]",
                            "<recursive>");
                    }
                }
                
                // build a normal array branch node if we can't handle it in any other way
                return new BranchNode(child, childField, length);
            }
            else if (parentType != null && childField.getType().getName().equals(parentType))
            {
                // A field declared with the parent's own type, such as a link to the next node,
                // stops here rather than expanding.
                return new LeafNode(childField.getName(), childField.getType().getName(), "<recursive>");
            }
            else
            {
                // otherwise return a normal branch node
                return new BranchNode(child, childField);
            }
        }
        catch (Exception ex)
        {
            // Any failure becomes an "<error>" leaf, so the rest of the tree still builds.
            Reporter.Error("AWTXTreeTableModelImpl: Exception getting child " + child + " / field " + childField);
            return new LeafNode(childField.getName(), childField.getType().getName(), "<error>");
        }
    }
    
    /**
     * Returns the specified child of an array.
     * @param parent The array branch node.
     * @param childNum The index of the element.
     * @return The specified child (as a LeafNode if it is a leaf)
     */
    private Object getChildOfArray(BranchNode parent, int childNum)
    {
        try
        {
            // An index outside the array throws and is turned into an "<error>" leaf below.
            Object arrayObj = Array.get(parent.getNode(), childNum);
            
            // A null element has no class, so its type is left empty.
            if (arrayObj == null)
                return new LeafNode(Integer.toString(childNum), "", "<null>");
            
            if (isLeaf(arrayObj))
            {
                return new LeafNode(Integer.toString(childNum), stripName(arrayObj.getClass().getName()), arrayObj.toString());
            }
            else if (arrayObj.getClass().isArray())
            {
                // Nested arrays keep the outer array's Field and are named by their index.
                return new BranchNode(childNum, arrayObj, parent.getParent(), Array.getLength(arrayObj));
            }
            else
            {
                return new BranchNode(childNum, arrayObj, parent.getParent());
            }
        }
        catch (Exception ex)
        {
            Reporter.Error("AWTXTreeTableModelImpl: Exception getting child " + childNum +
                           " of branch node " + parent);
            return new LeafNode(Integer.toString(childNum), "", "<error>");
        }
    }
    
    /**
     * Checks for out of range columns.
     * @param column The column to be checked.
     * @return True if this column is within the supported range, false otherwise.
     */
    private boolean verifyColumn(int column)
    {
        // Valid columns are 0 to NUM_COLUMNS - 1, i.e. 0 to 2.
        if (column >= 0 && column < NUM_COLUMNS)
            return true;
        else
        {
            Reporter.Error("AWTXTT: Column " + column +
                " is outside expected range of 0-" + NUM_COLUMNS);
            return false;
        }
    }
    
    /**
     * Checks to see if we've encountered a primitive
     * @param node The object to check.
     * @return true if we've hit a primitive field (which includes strings)
     */
    private boolean isPrimitiveNode(Object node)
    {
        Class nodeClass = node.getClass();
        // An exact class match, which also covers subclasses, since these classes are final.
        if (nodeClass == Integer.class
            || nodeClass == Short.class
            || nodeClass == Long.class
            || nodeClass == Double.class
            || nodeClass == Float.class
            || nodeClass == Character.class
            || nodeClass == Byte.class
            || nodeClass == Boolean.class
            || nodeClass == String.class)
            return true;
        else
            return false;
    }
    
    /**
     * Checks to see if this is an ACE enumeration.
     * @param node The object to check.
     * @return true if this is an Enumeration.
     */
    private boolean isAceEnumeration(Object node)
    {
        try
        {
            Class nodeClass = node.getClass();
            // Every member must be declared on the class itself; the first one missing throws and
            // ends the check with false.
            nodeClass.getDeclaredField("__value");
            nodeClass.getDeclaredField("__size");
            nodeClass.getDeclaredField("__array");
            // A null parameter list asks for the method that takes no arguments.
            nodeClass.getDeclaredMethod("value", null);
            nodeClass.getDeclaredMethod("from_int", int.class);
            return true;
        }
        catch (NoSuchFieldException nsfe)
        {
            // this is expected if not an enumeration, so we don't need to print or log
        }
        catch (NoSuchMethodException noSuchEx)
        {
            // this is expected if not an enumeration, so we don't need to print or log
        }
        catch (Exception ex)
        {
            Reporter.Warning("AWTXTreeTableModelImpl: Unexpected exception checking for enumeration: " + ex);
        }
        return false;
    }
    
    /**
     * Finds the value of this field.
     * @param node The object holding the field.
     * @param getValue The field to read.
     * @return The string that should be printed for this field.
     */
    private String printValue(Object node, Field getValue)
    {
        try
        {
            Object value = getValue.get(node);
            // Callers have already ruled out a null value.
            return value.toString();
        }
        catch (IllegalAccessException ex)
        {
            Reporter.Error("AWTXTreeTableModelImpl: Illegal access to field when printing " +
                           getValue);
            return "<illegal access>";
        }
    }
    
    /**
     * Converts an enum value to its user-visible string.
     * @param node The enumeration object.
     * @param getValue The field holding the enumeration, used in error messages.
     * @return The string representation, or <unknown> if it can't be determined.
     */
    private String printAceEnumValue(Object node, Field getValue)
    {
        try
        {
            // get the value and size fields of the object so that we can print them
            Class nodeClass = node.getClass();
            Field valueField = nodeClass.getDeclaredField("__value");
            Field sizeField = nodeClass.getDeclaredField("__size");
            
            // make the fields accessible
            valueField.setAccessible(true);
            sizeField.setAccessible(true);
            
            // find the field that this variable is equivalent to
            String valueStr = valueField.get(node).toString();
            // Scans the declared fields in the order reflection gives, which Java leaves
            // unspecified, for the first int field other than __value holding the same number.
            // Static fields are read too, with node ignored.
            Field[] enumFields = nodeClass.getDeclaredFields();
            Field fromField;
            for (int i = 0; i < enumFields.length; i++)
            {
                fromField = enumFields[i];
                fromField.setAccessible(true);
                
                // skip the __value field itself
                if (! fromField.equals(valueField))
                {
                    // all enumeration values are ints, so make sure that the field type
                    // matches with that
                    if (fromField.getType().equals(int.class))
                    {
                        String fieldStr = fromField.get(node).toString();
                        // A match gives e.g. "Enum: 2/5 - RED" for __value 2, __size 5 and a field
                        // RED equal to 2.
                        if (fieldStr.equals(valueStr))
                        {
                            // found the enumeration value that matches, so build a
                            // string including both the value as well as the enumeration
                            // string and return it
                            return "Enum: "
                                + valueStr
                                + "/"
                                + sizeField.get(node).toString()
                                + " - "
                                + fromField.getName();
                        }
                    }
                }
            }
            
            return "Enum: "
                + valueStr
                + "/"
                + sizeField.get(node).toString()
                + " - <unknown>";
        }
        catch (IllegalAccessException iae)
        {
            Reporter.Error("AWTXTreeTableModelImpl: Illegal access to field when printing ACE enum "
                           + getValue);
            return "<illegal access>";
        }
        catch (Exception ex)
        {
            Reporter.Error("AWTXTreeTableModelImpl: Unexpected exception when printing ACE enum "
                           + getValue);
            return "<error>";
        }
    }
    
    /**
     * Strips characters off the name to pretty it up.
     * @param name The class name to strip.
     * @return The stripped name.
     */
    private String stripName(String name)
    {
        // see if we have any array info to deal with
        if (name.charAt(0) == '[')
        {
            // if we have something more than [L, then we strip off the end, otherwise...
            if (name.length() > 3)
            {
                // strip off the [L and the ; at the end
                return name.substring(2, name.length() - 1);
            }
            else if (name.length() == 2)
            {
                // we have no idea what this is, so we can't assign it a type
                return "";
            }
        }
        // Non-array names come back unchanged, and so do array names of exactly three characters.
        // "[Ljava.lang.String;" becomes "java.lang.String", and a two-character name such as "[I"
        // becomes empty.
        return name;
    }
}
