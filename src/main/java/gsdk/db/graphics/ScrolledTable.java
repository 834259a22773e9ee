package gsdk.db.graphics;

import gsdk.db.DBMSConnection;
import gsdk.db.Table;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
   The scrolled table component implements all the functionality required to display
   the relation data in a JScrollPane. The data inside the table isn't editable and can't
   be reordered.
 
   <p>All of the base functionality is implemented by either the Table or TableDataModel
   classes to which this class effectively links.
**/

public
class ScrolledTable extends JScrollPane
{
////////////////////////////////////PRIVATE DATA MEMBERS////////////////////////
/**  The table object that displays the relation **/

private JTable table;

//////////////////////////////////CONSTRUCTORS///////////////////////////////////
/**
   Construct the scrolled table by querying the database and building
   the table building data model.
 **/

public
ScrolledTable( DBMSConnection connection, String tableName )
{
    Table dataTable = new Table( connection, tableName );
    
    TableDataModel model = new TableDataModel( dataTable );
    // Starts with an empty column model, so the only columns are the ones made from the data model
    // below.
    TableColumnModel columnModel = new DefaultTableColumnModel();
    
    table = new JTable( model, columnModel );
    
    table.setModel( model );
    
    JTableHeader header = table.getTableHeader();
    // Columns cannot be dragged, so view column indexes always match model column indexes.
    header.setReorderingAllowed( false );
    
    // Builds one column per model column, headed by getColumnName; it must run after the model is
    // set.
    table.createDefaultColumnsFromModel();
    this.setViewportView( table );
}
//////////////////////////////// ACCESS METHODS //////////////////////////
/**
   Return the JTable object for sorting and other data manipulation.
**/
 
public
JTable getTable() { return table; }
}
