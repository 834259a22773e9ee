package gsdk.db.graphics;

import gsdk.db.DBMSConnection;
import gsdk.db.Table;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
   The tableViewer application allows ethe user to connect to, and
   browse the data stored in the database.

   Each table is shown on its own tab using a ScrolledTable, whose
   data is supplied by a TableDataModel.

 */

public
class TableViewer extends JFrame
{
//////////////////////////////////PRIVATE CONSTANTS//////////////////////////////////
/**
   The protocol used by the database url
   and an array of supported DBMS
 */

private static final String   PROTOCOL = "jdbc";
/**
 * Each entry is offered in the DBMS combo box and becomes the part after "jdbc:" in the URL.
 */
private static final String[] DBMS     = { "mysql" };

////////////////////////////////PRIVATE DATA MEMBERS//////////////////////
/**
   There are a number of elements that allow one to specify/change
   the database url. These include the text fields and combo box
   that make up the url, and the label showing the url itself.
 */

private JLabel       dburl;
private JComboBox    dbms;    // DB Management System
private JTextField   host;    // Database host
private JTextField   port;    // Database port
private JTextField   db;      // name of database
private JTabbedPane  tables;

/**
   The database connection.
 */

private DBMSConnection connection;

////////////////////////////////NESTED CLASSES (listeners etc)///////////////////////////
/**
   The DatabseSelector class implements the ActionListener and
   KeyAdapter so it can update the database url whenever the
   selection or the text fields change.
 */

public
class DatabaseSelector extends KeyAdapter implements ActionListener
{
    public void actionPerformed( ActionEvent e ) { updateUrl(); }
    /**
     * keyReleased rather than keyPressed, so the field already holds the typed character when the
     * URL is rebuilt.
     */
    public void keyReleased( KeyEvent e ) { updateUrl(); }
    
    private void updateUrl()
    {
        String dbmsStr = dbms.getSelectedItem().toString();
        String portStr = port.getText();
        
        String url = new StringBuilder().append( PROTOCOL ).append( ":" ).append( dbmsStr ).append( "://" ).append( host.getText() ).append( ":" ).append( portStr ).append( "/" ).append( db.getText() ).toString();
        
        dburl.setText( url );
    }
}

/**
   DatabaseLoader listens for the connect button, closes any
   existing connection and shows the login panel.

 */

public
class DatabaseLoader implements ActionListener
{
    /**
     * An open connection is closed before the login panel opens; the panel then calls connect on
     * this viewer.
     */
    public void actionPerformed( ActionEvent e )
    {
        //-- close any existing database
        
        if( connection != null ) connection.close();
        
        //-- create and display the login panel
        
        new LoginPanel( TableViewer.this );
    }
}

//////////////////////////////////CONSTRUCTORS////////////////////////////////////////////
/**
   Construct a generic table builder. This contructor builds
   the database selector menu and is used for testing
 */

public
TableViewer()
{
    JPanel panel = (JPanel)this.getContentPane();
    panel.setLayout( new BorderLayout() );
    
    tables = new JTabbedPane();
    
    JPanel databaseMenu = this.createDatabaseMenu();
    
    panel.add( databaseMenu, "North" );
    panel.add( tables, "Center" );
    
    this.pack();
    
    // Set after pack, so this fixed size replaces the packed size.
    this.setSize( 650, 450 );
    
    this.setVisible( true );
}

/**
   This constructor uses an existing connection
   and builds a table
 */

public
TableViewer( DBMSConnection connection, String table, String title )
{
    // this() builds and shows the frame before the connection is stored.
    this();
    
    this.connection = connection;
    this.setTitle( title );
    
    // Must follow the assignment above, because the new ScrolledTable queries through this
    // connection.
    this.addTable( table );
}
///////////////////////////////////PRIVATE METHODS//////////////////////////////////////////
/**
   images a tabe to the table panel
 */

private
void addTable( String table )
{
    JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
    panel.add( new ScrolledTable( connection, table ) );
    // The tab is titled with the table name.
    tables.add( table, panel );
}
/**
   Create the database menu and associated menu items
   used to define the database url.
 */

private
JPanel createDatabaseMenu()
{
    //-- create a selector to start things off
    
    DatabaseSelector selector = new DatabaseSelector();
    
    //-- create the panel
    
    JPanel panel = new JPanel( new GridLayout( 2, 1 ) );
    JPanel options = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
    
    //-- Databse prtocol
    
    options.add( new JLabel( "jdbc:" ) );
    
    dbms = new JComboBox<>( DBMS );
    options.add( dbms );
    
    options.add( new JLabel( "://" ) );
    
    host = new JTextField( 17 );
    options.add( (JTextField)host );
    
    options.add( new JLabel( ":" ) );
    
    // The port starts at 3306, the usual MySQL port.
    port = new JTextField("3306", 5 );
    port.addKeyListener( selector );
    options.add( (JTextField)port );
    options.add( new JLabel( "/" ) );
    
    db = new JTextField( 10 );
    options.add( (JTextField)db );
    
    panel.add( options );
    
    //-- create the connect button

    JButton connect = new JButton( "connect" );
    connect.addActionListener( new DatabaseLoader() );
    options.add( connect );
    
    //-- display the protocol so the user can see what we will connect to!
    
    dburl = new JLabel();
    // The label must exist before the first updateUrl call, which writes into it.
    panel.add( dburl );
    
    //-- bind listeners
    
    selector.updateUrl();
    
    // Listeners are bound only after the first URL is built.
    dbms.addActionListener( selector );
    // The port field has both a key listener and this action listener, so Enter there also
    // rebuilds the URL.
    port.addActionListener( selector );
    host.addKeyListener( selector );
    db.addKeyListener( selector );
    
    //-- return menu
    
    return panel;
}

////////////////////////////////////////PUBLIC METHODS//////////////////////////
/**
   connect just uses JDBC to do it's stuff and creates
   a connection to the database. This method serves as a callback
   from the LoginPanel.
 */

public
void connect( String user, String password )
{
    //-- create a new connection
    
    connection = new DBMSConnection( dburl.getText(), user, password );
    
    // On failure the title and tabs stay unchanged.
    if( connection.isConnected() == false ) return;

    //-- we think we connected ok, let's set the title

    this.setTitle( new StringBuilder().append( "DBMS Connected: " ).append( dburl.getText() ).toString() );

    //-- finally, obtain a list of tables and build the table

    this.loadTables();
}

/**
   buid the list of tables and data from this database
 */

public
void loadTables()
{
    // New tabs are added after any existing ones; earlier tabs are not removed.
    String[] tableNames = Table.getTables( connection );
    
    for( int t = 0; t < tableNames.length; t++ )
    { tables.add( tableNames[t], new ScrolledTable( connection, tableNames[ t ] ) ); }
}


//////////////////////////////////MAIN EXECUTION SEQUENCE////////////////////
public
static void main( String[] args )
{
    new TableViewer().setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
}
}
