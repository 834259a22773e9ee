package mivitor.graphics.model;

import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Base table model that keeps its own row list and listener list. Every change is announced only
 * through _listeners.
 */
public abstract class Model extends DefaultTableModel
{
	/**
	 * defines the universal string representation of an unknown
	 * variable/item/entity/etc
	 */
	public static final String UNKNOWN = "unknown";
	
	protected List _listeners = new ArrayList();
    protected List _data = new ArrayList();

    @Override
    public void addTableModelListener(TableModelListener listener)
    {
        // Listeners are kept only in _listeners, so the fireTable methods inherited from the Swing
        // base class reach none of them.
        _listeners.add(listener);
    }

    @Override
    public Class getColumnClass(int columnIndex)
    {
        // The column type is taken from row 0. Subclasses that read _data directly need at least
        // one row when this is called.
        Object object = getValueAt(0,columnIndex);
    	if (object == null) {
    		Reporter.Message("Unexpected null object at row 0, column "+columnIndex);
    		Reporter.Message(" - in model implementation "+this.getClass().getName());
    		// A null cell falls back to the null representation, which is a String by default.
    		return getNullRepresentation(columnIndex).getClass();
    	}
        return object.getClass();
    }
    
    /**
     * Returns the string to be used to represent null data objects
     * for the given column index. This method make it possible for 
     * models to use different null data object representations for 
     * different columns.
     * <br><br>
     * The default implementation returns the universal string object
     * representing an unknown variable of some sort.
     * 
     * @param columnIndex
     * @return string to be used for the given columns null objects
     */
    protected Object getNullRepresentation(int columnIndex) {
    	return Model.UNKNOWN;
    }
    
    /**
     * Abstract method that each Model must override.
     * @return the column names
     */
   public abstract String[] getColumnNames();

    @Override
    public int getColumnCount(){
        return getColumnNames().length;
    }

    /**
     * @param columnIndex
     * @return the name of the column
     * @throws IllegalArgumentException
     */
    @Override
    public String getColumnName(int columnIndex) throws IllegalArgumentException
    {
		String[] colunmNames = getColumnNames();
        // Indices at or above the column count throw IllegalArgumentException; a negative index
        // fails on the array access.
        if (columnIndex < colunmNames.length)
             return colunmNames[columnIndex];
		throw new IllegalArgumentException();
    }

    @Override
    public int getRowCount()
    {
        // A null list counts as zero rows.
        if (_data == null)
            return 0;
        return _data.size();
    }


    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {

        return false;
    }


    @Override
    public void removeTableModelListener(TableModelListener listener)
    {
        _listeners.remove(listener);
    }

    /**
     * Edits are ignored, matching isCellEditable, which always returns false.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex)
    {
    }

    /**
     * Adds the item to the data and notifies the listeners.
     * 
     * @param item
     */
    public void addDataItem(Object item)
    {
        if (_data == null)
            _data = new ArrayList();

        _data.add(item);
        fireChangeListeners();
    }
    
    /**
     * Used to fire event for a modification of the item;
     * the item is added if it is not yet part of the data
     */
    public void updateDataItem(Object item)
    {
        // Membership uses equals. A known item only refreshes the listeners, an unknown one is
        // appended.
        if (_data != null && _data.contains(item))
            fireChangeListeners();
        else 
        	addDataItem(item);
    }
    
    
    public void removeDataItem(Object item)
    {
        if (_data != null)
        {
            // Only the first equal item is removed. Listeners are told even if nothing matched.
            _data.remove(item);
            fireChangeListeners();
        }
    }

    // Use this from subclasses if you have changed the model's values
    public void fireChangeListeners(){
		// Each listener gets its own TableModelEvent(this), which Swing treats as "all rows may
		// have changed".
		Iterator iterator = _listeners.iterator();
		while(iterator.hasNext()){
            TableModelListener tml = (TableModelListener)iterator.next();
            tml.tableChanged(new TableModelEvent(this));
		}
    }

    /**
     * Empties the rows. Listeners are notified only when fire is true; a null list is left as is.
     */
    public void clean(boolean fire)
    {

        if (_data != null)
        	if(!fire)
        		_data.clear();
        	else
        	{
                _data.clear();
                fireChangeListeners();
                
        	}
    }
}
