package gsdk.awtx.treeTable;

import javax.swing.tree.TreeModel;

/**
 * An extension of the tree model that can display multiple fields for
 * each node in the tree.
 */
public interface AWTXTreeTableModel extends TreeModel
{
    /**
     * The number of columns in this model.
     * @return The number of columns in this model.
     */
    public int getColumnCount();
    
    /**
     * The name of the column identified by the passed in column.
     * Passing a value out of range will return null.
     * @param column Which column's name should be retrieved.
     * @return The name of the column in question.
     */
    public String getColumnName(int column);
    
    /**
     * The class of the column identified by the passing in column.
     * Passing a value out of range will return null.
     * @param column Which column's class should be retrieved.
     * @return The class of the column in question.
     */
    public Class getColumnClass(int column);
    
    /**
     * Provides the value of the cell at this column for
     * the passed in node.
     * @param node The node to get the value from.
     * @param column The column to get the value from.
     * @return The value of this cell.
     */
    public Object getValueAt(Object node, int column);
    
    /**
     * Specifies whether or not the given cell is editable.
     * @param node The node to check.
     * @param column The field to check.
     * @return True if this is an editable cell, false otherwise.
     */
    public boolean isCellEditable(Object node, int column);
    
    /**
     * Changes the value of a cell.
     * @param aValue The value to be set.
     * @param node The node to set.
     * @param column The column of the new cell.
     */
    public void setValueAt(Object aValue, Object node, int column);
}
