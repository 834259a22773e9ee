package gsdk.awtx;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * It is really a pain in the bum to have to hook up dialog boxes and so forth,
 * so here is a convenience dialog class. Usually this annoying thing boils down to
 * just making a simple dialog box which you need to be able to interrogate
 * after the user has pressed one of its buttons.
 */
public class AWTXQueryDialog extends JDialog
   {
   protected String yesText = "Yes";
   protected String noText = "No";
   protected String cancelText = "Cancel";

   /**
    * Both flags stay false if the dialog is closed without pressing a button.
    */
   private boolean accepted;
   private boolean cancelled;
   private JPanel yesnocancel;
   private JButton yes;
   private JButton no;
   private JButton cancel;
   private Acceptor acceptAction;

   private class Acceptor implements ActionListener
      {
      public void actionPerformed( ActionEvent e )
         {
         String action = e.getActionCommand();
         // The action command is the button's current label. The label fields and the button texts
         // must therefore change together, as setButtonText does.
         accepted = action.equals( yesText );
         cancelled = action.equals( cancelText );
         setVisible( false );
         }
      }

   public AWTXQueryDialog( String title, String question )
      {
      // The dialog is modal with no owner. setVisible(true) in showYesNo and showOk blocks until a
      // button hides it, so accepted() and cancelled() can be read straight afterwards.
      super( (Frame) null, title, true );
      setSize( 400, 120 );
      setLocation( 100, 100 );
      accepted = false;
      JPanel panel = (JPanel) getContentPane();
      yesnocancel = new JPanel( new FlowLayout() );
      acceptAction = new Acceptor();
      yes = new JButton( yesText );
      yes.addActionListener( acceptAction );
      no = new JButton( noText );
      no.addActionListener( acceptAction );
      cancel = new JButton( cancelText );
      cancel.addActionListener( acceptAction );
      yesnocancel.add( yes );
      yesnocancel.add( no );
      yesnocancel.add( cancel );
      JTextArea textArea = new JTextArea( question );
      textArea.setLineWrap( true );
      textArea.setWrapStyleWord( true );
      textArea.setBackground( Color.lightGray );
      panel.add( "Center", textArea );
      panel.add( "South", yesnocancel );
      }

   public void setButtonText( String yesText, String noText, String cancelText )
      {
      this.yesText = yesText;
      this.noText = noText;
      this.cancelText = cancelText;

      yes.setText( yesText );
      no.setText( noText );
      cancel.setText( cancelText );
      }

   public boolean accepted()
      {
      return accepted;
      }

   public boolean cancelled()
      {
      return cancelled;
      }

   public void showYesNo()
      {
      yesnocancel.remove( cancel );
      setVisible( true );
      }

   public void showOk()
      {
      // With "Ok" as the yes label, pressing Ok makes accepted() return true.
      setButtonText( "Ok", "", "" );
      yesnocancel.remove( cancel );
      yesnocancel.remove( no );
      setVisible( true );
      }
   }
