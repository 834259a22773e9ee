package gsdk.db.graphics;

import gsdk.awtx.AWTXDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 *  The login panel allows the user to enter the username and
 *  password used to connect to the database.
 *  
 */

public final
class LoginPanel extends AWTXDialog
{
///////////////////////////////////PRIVATE CONSTANTS////////////////////////////////////
/**
   dialog dimensions
 */

private final static int A4width = 400;
private final static int A4height = 110;

///////////////////////////////DATA MEMBERS/////////////////////////////////////
/**
   user and password fields
 */

protected JTextField      userField;
protected JPasswordField  passwordField;

/**
   Panel buttons.
 */

private JButton cancel;
private JButton login;

/**
   reference to the table viewer that receives the login
 */

private TableViewer viewer;


///////////////////////////////////NESTED CLASSES///////////////////////////////////
/**
   login button and carriage return action listener
 */

final
class LoginAction extends KeyAdapter implements ActionListener
{
    public final void actionPerformed( ActionEvent e ) { this.doLogin(); }
    /**
     * Enter in the password field logs in exactly as the Login button does.
     */
    public final void keyPressed( KeyEvent e ) { if( e.getKeyChar() == '\n' ) this.doLogin(); }
    
    private void doLogin()
    {
        String user = userField.getText();
        // getPassword returns a char array; it is turned into a String because connect takes the
        // password as a String.
        String password = new String( passwordField.getPassword() );
        
        // connect reports nothing back, so the dialog closes below whether or not the connection
        // succeeded.
        viewer.connect( user, password );
        
        dispose();
    }
}

/**
   key press adaptor for user field
 */

final
class UserAction extends KeyAdapter
{ public final void keyPressed( KeyEvent e ) { if( e.getKeyChar() == '\n' ) passwordField.grabFocus(); } }

/**
   cancel action listener
 */

public
class CancelAction implements ActionListener
{ public void actionPerformed( ActionEvent e ) { dispose(); } }


/////////////////////////////////CONSTRUCTORS//////////////////////////////////////
/**
   construct user and password fields
 */

public
LoginPanel( TableViewer viewer )
{
    this.viewer = viewer;
    
    // The dialog is modal, so the user finishes or cancels the login before returning to the
    // viewer.
    this.setModal( true );
    this.setTitle( "DBMS TableViewer: Login Panel" );
    this.setSize( A4width, A4height );
    this.setPosition( 4 );
    
    //-- construct lablel panel
    
    JPanel west = new JPanel( new GridLayout( 2, 1, 5, 2 ) );
    west.add( new JLabel( " User" ) );
    west.add( new JLabel( " Password" ) );
    
    //-- construct field panel
    
    JPanel centre = new JPanel( new GridLayout( 2, 1, 5, 2 ) );
    
    userField = new JTextField( 20 );
    // Enter in the user field only moves focus to the password field; it never starts the login.
    userField.addKeyListener( new UserAction() );
    passwordField = new JPasswordField( 20 );
    
    centre.add( userField );
    centre.add( passwordField );
    
    //-- construct login button panel
    
    JPanel south = new JPanel( new GridLayout( 1, 3, 5, 5 ) );
    
    login = new JButton( "Login" );
    
    // One LoginAction serves both the Login button and the Enter key in the password field, so
    // both paths run the same doLogin.
    LoginAction action = new LoginAction();
    login.addActionListener( action );
    passwordField.addKeyListener( action );
    
    cancel = new JButton( "Cancel" );
    cancel.addActionListener( new CancelAction() );
    
    south.add( login );
    south.add( cancel );
    
    //-- build GUI
    
    JPanel panel = (JPanel)getContentPane();
    panel.setLayout( new BorderLayout( 5, 5 ) );
    panel.add( "West", west );
    panel.add( "Center", centre );
    panel.add( "South", south );
    
    //-- show panel
    
    this.setBackground( Color.white );
    this.setResizable( false );
    this.setPosition( 4 );
    // Shown last, after every component is in place, so the dialog never appears half built.
    this.setVisible( true );
}


/////////////////////////////////PUBLIC METHODS/////////////////////////////////////
/**
   return value of user field
 */

public final
String getUser() { return userField.getText(); }
}
