package gsdk.db.graphics;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
   TitledTextArea is a JTextArea with a title. In order to support
   read only elements, the widget decorates the underlying panel
   making it enabled or disabled as appropriate.
 */

public
class TitledTextArea extends JPanel
{
////////////////////////////////////PRIVATE DATA MEMBERS/////////////////////////////
/**
   The elements that make up the widget
 */

private JLabel      title = new JLabel( "TITLE", JLabel.LEFT  );
private JTextArea   text;
private JComboBox   comboBox;
private List        options;

////////////////////////////////////CONSTRUCTORS///////////////////////////////////////
/**
   construct a titled text area.
 */

public
TitledTextArea( int rows, int columns )
{ this( rows, columns, null ); }

public
TitledTextArea( int rows, int columns, List options )
{
    // Layout slots: title North, text area or combo Center, optional selector button East.
    super( new BorderLayout() );
    
    this.add( title, "North" );
    
    // A non-null options list selects combo mode; text then stays null, and every method below
    // branches on that.
    if( options != null )
    {
        this.options = options;
        
        comboBox = new JComboBox<>();
        
        for( int i = 0; i < options.size(); i++ )
        {
            // Each option must be a String or the cast fails; the combo items are stored upper
            // case.
            String name = ((String)options.get( i )).toUpperCase();
            comboBox.addItem( name );
        }
        
        this.add( comboBox, "Center" );
    }
    else
    {
        text = new JTextArea( rows, columns );
        text.setLineWrap( true );
        text.setWrapStyleWord( true );
        
        this.add( text, BorderLayout.CENTER );
    }
}
////////////////////////////////////PUBLIC METHODS//////////////////////////////////////
/**
   set the text ofthr title
 */

public
void setTitle( String titleStr ) { title.setText( titleStr ); }

/**
   csontent methods
 */

public
void setText( String text )
{
    // In combo mode a value missing from the options list is added upper case, and the upper-case
    // form is selected.
    if( this.text != null ) this.text.setText( text );
    else
    {
        //-- is this name in the options list
        
        if( ((DefaultComboBoxModel)comboBox.getModel()).getIndexOf( text.toUpperCase() ) < 0 ) comboBox.addItem( text.toUpperCase() );
        
        //-- select a new name
        
        comboBox.setSelectedItem( text.toUpperCase() );
    }
}

/**
   editable
 */

public
void setEditable( boolean editable )
{
    // Changes editability of whichever widget this panel holds.
    if( text != null ) text.setEditable( editable );
    else comboBox.setEditable( editable );
}

/**
   add a selector to right of panel with associated
   listener
 */

public
void addSelector( String label, ActionListener action )
{
    JButton button = new JButton( label );
    if( action != null ) button.addActionListener( action );
    this.add( button, "East" );
}

/**
   override the base implementation and (de)active the panel components
   withthin this panel
 */

public
void setEnabled( boolean enabled )
{
    // Also applied to every direct child below: title, text area or combo, and any selector
    // button.
    super.setEnabled( enabled );
    
    Component[] components = this.getComponents();
    
    if( components != null && components.length > 0 )
    {
        int count = components.length;
        
        for( int i = 0; i < count; i++ ) components[ i ].setEnabled( enabled );
    }
}

/**
   get the text from the panel
 */

public
String getText()
{
    // In combo mode the upper-case selected item is returned.
    if( text != null ) return text.getText();
    else return (String)comboBox.getSelectedItem();
}

/**
   add an actionListener to the combo
 */

public
void addComboActionListener( ActionListener listener )
{
    // Does nothing in text-area mode, where there is no combo.
    if( comboBox != null ) comboBox.addActionListener( listener );
}
}
