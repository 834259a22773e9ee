package gsdk.db.graphics;

import gsdk.db.Column;
import gsdk.db.ColumnSet;
import gsdk.db.Table;
import gsdk.db.Tuple;

import javax.swing.JLabel;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
   The TableDataModel class extends the javax.swing.table.TableModel and
   basically exports the data from the database relation.
   
 */

public
class TableDataModel implements TableModel
{
///////////////////////////////////////PRIVATE DATA MEMBERS/////////////////////////////////
/**
   the data and column headings are stored locally
 */

private Tuple[]    data;
private ColumnSet  columns;

///////////////////////////////////////CONSTRUCTORS///////////////////////////////////
public
TableDataModel( Table table )
{
    // Columns and rows are read once here; later changes in the database are not shown.
    columns = table.getColumns();
    data    = table.selectAll();
}
//////////////////////////////////PUBLIC TABLE MODEL METHODS/////////////////////
/**
   return number of columns the model represents
 */

public
int getColumnCount() { return columns.getSize(); }

/**
   return the number of rows
 */

public
int getRowCount() { return data.length; }

/**
   Is the specified sell editable
  

   @return Always fails for this interface
   
   @param rowIndex     index of row
   @param columnIndex  index of column
 */

public
boolean isCellEditable( int rowIndex, int columnIndex ) { return false; }

/**
   get the class of the specified column
   
   @return  the classname. In practice, the JLabel is used to
            simplify justification.
    
   @param columnIndex  column index
 */

public
Class getColumnClass( int columnIndex ) { return JLabel.class; }

/**
   return the specified value
 */

public
Object getValueAt( int row, int column )
{
    // row must lie in 0 to data.length - 1; anything else throws ArrayIndexOutOfBoundsException.
    Tuple tuple = data[ row ];
    // The column index goes straight to the tuple, so tuple values must follow the ColumnSet
    // order.
    return tuple.getValue( column );
}

/**
   no point setting values
 */

public
void setValueAt( Object value, int rowIndex, int columnIndex ) { }

/**
   return column name
 */

public
String getColumnName( int column )
{
    // The header text is the column's field.
    Column col = columns.getColumn( column );
    return col.getField();
}

/**
   listeners aren't used in this application
 */

public
void addTableModelListener( TableModelListener listener ) { }

/**
 * Both listener methods do nothing because the data never changes after construction, so the table
 * is never told of updates.
 */
public
void removeTableModelListener( TableModelListener listener ) { }
}
