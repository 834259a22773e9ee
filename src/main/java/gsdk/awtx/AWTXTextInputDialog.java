/*
 * Builds a modal dialog with one text field per label, each optionally prefilled or masked as a
 * password field, above OK and QUIT buttons. Pressing OK, or Enter in any field, sets accepted and
 * hides the dialog; QUIT hides it with accepted false. The constructor only builds and packs the
 * dialog, so the caller shows it, and because it is modal, showing it returns after it is hidden,
 * when accepted() and getText() can be read.
 */
package gsdk.awtx;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * It is really a pain in the bum to have to hook up dialog boxes and so forth,
 * so here is a convenience dialog class for entering one or more lines of text.
 * Fields may be labelled, given defaults, and hidden (password fields).
 * After the dialog closes it can be interrogated for acceptance and the text entered.
 */
public class AWTXTextInputDialog extends JDialog
   {
   protected static final String OK = "OK";
   protected static final String QUIT = "QUIT";

   private boolean accepted;
   private JPanel yesno;
   private JButton quit;
   private JTextField [] textField;

   private class Acceptor extends KeyAdapter implements ActionListener
      {
      public void actionPerformed( ActionEvent e )
         {
         String action = e.getActionCommand();
         // A button's action command defaults to its text, so OK accepts and QUIT does not.
         accepted = action.equals( OK );
         setVisible( false );
         }

      /**
       * Enter in any field accepts without a button press.
       */
      public void keyPressed( KeyEvent e )
         {
         char key = e.getKeyChar();
         if ( key == '\n' )
            {
            accepted = true;
            setVisible( false );
            }
         }
      }

   public AWTXTextInputDialog( String title )
      {
      // One unlabelled field with no default text.
      this( title, new String[1], new String[1] );
      }

   public AWTXTextInputDialog( String title, String [] defaults )
      {
      // All labels are null, so no labels are shown and the field count follows the defaults.
      this( title, new String[defaults.length], defaults );
      }

   /**
    * Without labels the field count comes from the defaults; the hidden flags all default to
    * false, so no field is masked.
    */
   public AWTXTextInputDialog( String title, String [] labels, String [] defaults )
      {
      this( title, labels != null ? labels : new String[defaults.length], defaults,
            new boolean[ labels != null ? labels.length : defaults.length ] );
      }

   public AWTXTextInputDialog( String title, String [] labels, String [] defaults, boolean [] hidden)
      {
      super( (Frame) null, title, true );
      setLocation( 100, 100 );
      accepted = false;
      JPanel panel = (JPanel) getContentPane();
      yesno = new JPanel( new FlowLayout() );
      Acceptor acceptor = new Acceptor();
      JButton ok = new JButton( OK );
      ok.addActionListener( acceptor );
      quit = new JButton( QUIT );
      quit.addActionListener( acceptor );
      yesno.add( ok );
      yesno.add( quit );
      
      // Field count and grid rows come from labels, so hidden must have at least as many entries.
      JPanel labelPanel = new JPanel( new GridLayout( labels.length, 1 ) );
      JPanel fieldPanel = new JPanel( new GridLayout( labels.length, 1 ) );

      textField = new JTextField[ labels.length ];
      
      for ( int f = 0; f < labels.length; f++ )
         {
         if ( labels[ f ] != null )
            labelPanel.add( new JLabel( labels[ f ]  ) );

         if ( hidden[ f ] )
            textField[ f ] = new JPasswordField(30);
         else
            textField[ f ] = new JTextField( 30 );

         // Defaults may be null or shorter than labels; fields beyond them start empty.
         if ( defaults != null && defaults.length > f )
            textField[ f ].setText( defaults[ f ] );

         textField[ f ].addKeyListener( acceptor );
         fieldPanel.add( textField[ f ] );
         }
      
      panel.add( "Center", fieldPanel );
      panel.add( "West", labelPanel );
      panel.add( "South", yesno );
      
      // Sizes the dialog to fit the fields and buttons.
      pack();
      }

   public boolean accepted()
      {
      return accepted;
      }

   /**
    * Field indexes follow the order of labels from 0; an index outside that range throws.
    */
   public String getText( int field )
      {
      return textField[ field ].getText();
      }
   }
