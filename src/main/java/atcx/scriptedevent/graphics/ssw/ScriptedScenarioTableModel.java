package atcx.scriptedevent.graphics.ssw;

import atcx.scriptedevent.graphics.ssw.fields.SswTableCellEditor;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Keeps SswTableEntry rows sorted by ascending order time and holds one editor per column, shared
 * by every row.
 */
public class ScriptedScenarioTableModel
           extends AbstractTableModel
{
    private ArrayList tableEntries; //SswTableEntry[]
    private ArrayList cellEditors; //SswTableCellEditor[]
    
    private String[] columnNames = SswTableEntry.columnTitles;
    
    
    public ScriptedScenarioTableModel(Scenario scenario)
    {
        tableEntries = new ArrayList();
        
        cellEditors = new ArrayList(SswTableEntry.columnTitles.length);
        
        for ( int i = 0; i < SswTableEntry.columnTitles.length; i++ )
        {
            // A null editor marks the column as not editable; see isCellEditable.
            TableCellEditor editor = SswTableEntry.getCellEditor(scenario, i);
            cellEditors.add(i, editor);
        }
    }

    public void addEntry(SswTableEntry sswEntry)
    {
        //compare new entry against existing entries
        //to find where to insert
        int row = 0;
        for ( row = 0; row < tableEntries.size(); row++)
        {
            // Strict less-than puts a new entry after all existing entries with the same time, so
            // equal times keep their insertion order.
            if ( sswEntry.getTime() < ((SswTableEntry)tableEntries.get(row)).getTime() )
            {
                break;
            }
        }
        
        //register a listener for when the entry changes time!
        sswEntry.addEntryChangedListenener(entryChangedListener);
        
        tableEntries.add(row, sswEntry);
        
        fireTableRowsInserted(row, row);
    }
    
    public SswTableEntry getEntry(int row)
    {
        return (SswTableEntry)tableEntries.get(row);
    }
    
    /**
     * rows must be ascending and hold indexes from before any removal, because iterIndex keeps
     * counting original positions after iter.remove(). An empty array throws.
     */
    public void removeEntries(int[] rows)
    {
        int iterIndex = rows[0];
        int deleteIndex = 0;

        //for each of the selected rows, find it in the table model and remove it.
        for ( ListIterator iter = tableEntries.listIterator(iterIndex);
              iter.hasNext() && deleteIndex < rows.length;
              /*not to increment*/ )
        {
            Object o = iter.next();
            
            if ( o != null )
            {
                if ( iterIndex == rows[deleteIndex] )
                {
                    //de-schedule the execution of this order
                    //and remove it from the table
                    SswTableEntry entry = (SswTableEntry)o;
                    // Cancels any pending execution before the entry leaves the table.
                    entry.scheduleExecution(false);
                    iter.remove();
                    fireTableRowsDeleted(iterIndex - deleteIndex, iterIndex - deleteIndex);
                    deleteIndex++;
                }
            }
                
            iterIndex++;
        }
    }
    
    
    
    ////////////////Table Model Definition Methods//////////////////
    
    
    public int getColumnCount()
    {
        return columnNames.length;
    }   

    public int getRowCount()
    {
        return tableEntries.size();
    }
    
    public String getColumnName(int col)
    {
        return columnNames[col];
    }
    

    //return the data for the given cell
    public Object getValueAt(int row, int col)
    {
        SswTableEntry entry = (SswTableEntry)tableEntries.get(row);
        
        return entry.getObject(col);
    }

    
    public void setValueAt(Object value, int row, int col)
    {
        SswTableEntry entry = (SswTableEntry)tableEntries.get(row);
        
        entry.setObject(col, value);
    }

    //Return true if the given column has a cell editor,
    //false otherwise.
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        if ( cellEditors.get(columnIndex) != null )
        {
            return true;
        }
        else
        {
            return false;
        }
    }   
    
    
    
    //Return the Cell Editor known to this table model for the given (row, column).
    public TableCellEditor getCellEditor(int row, int column)
    {
        SswTableEntry entry = (SswTableEntry)tableEntries.get(row);
        // The single editor for this column is re-bound to the row being edited before it is
        // returned.
        SswTableCellEditor editor = (SswTableCellEditor)cellEditors.get(column);
        
        if ( editor != null )
        {
            editor.setSswTableEntry(entry);
            return editor;
        }
        else
        {
            return null;
        }
    }
    
    private EventListener entryChangedListener = new EventListener()
    {  
        public void notify(EventObject e)
            throws RemoteException
        {
            // On a time change the entry is removed and re-added through addEntry, which keeps the
            // rows sorted. The entry must be in this model, or remove(-1) throws.
            SswTableEntryChangedEvent changeEvent = (SswTableEntryChangedEvent)e;
            
            int index = tableEntries.indexOf(changeEvent.entry);
            
            SswTableEntry entry = (SswTableEntry)tableEntries.remove(index);
            fireTableRowsDeleted(index, index);
            
            addEntry(entry);
        }
    };
}
