/*
 * Shows a dialog with a word-wrapping, vertically scrolling text area above OK and QUIT buttons.
 * The caller fills it with setText, shows it, and afterwards reads the possibly edited text with
 * getText and whether OK was pressed with accepted.
 */
package gsdk.awtx;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AWTXTextWindow extends JDialog
	{
	
	protected static final String OK = "OK";
	protected static final String QUIT = "QUIT";

   private boolean accepted;
   private JTextArea textArea;

   private class Acceptor extends KeyAdapter implements ActionListener
      {
      public void actionPerformed( ActionEvent e )
         {
         String action = e.getActionCommand();
         // The action command is the button text, so only OK sets accepted.
         accepted = action.equals( OK );
         setVisible( false );
         }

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
	
	public AWTXTextWindow( JFrame owner, String title, boolean modal )
		{
		// With modal true, showing the dialog returns only after a button hides it.
		super( owner, title, modal );
		
		JPanel mainPanel = new JPanel(new BorderLayout() );
		setContentPane( mainPanel );
		
		textArea = new JTextArea();
      textArea.setLineWrap( true );
      textArea.setWrapStyleWord( true );
	      
		// Horizontal scrolling is off, so with line wrap long lines break at the area's width.
		JScrollPane textPanel = new JScrollPane( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		textPanel.setViewportView( textArea );

		JPanel okPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );
		ActionListener action = new Acceptor();
		JButton ok = new JButton( OK );
		ok.addActionListener( action );
		JButton quit = new JButton( QUIT );
		quit.addActionListener( action );
		okPanel.add( ok );
		okPanel.add( quit );
		
		mainPanel.add( textPanel, BorderLayout.CENTER );
		mainPanel.add( okPanel, BorderLayout.SOUTH );
		
		// A fixed size is set rather than packing to the content.
		setSize( 550, 180 );
		}
	
	public void setText( String text )
		{
		textArea.setText( text );	
		}
	
	public String getText()
		{
		return textArea.getText();
		}
	
	public boolean accepted()
		{
		return accepted;	
		}
	}
