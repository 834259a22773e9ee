/*
 * A dialog that shows one message above an OK button and closes when that button is used. The
 * constructor builds, places, sizes and shows the window in one step, so callers only create it.
 * One OkAction instance is registered as both mouse and action listener, so either route disposes
 * the same dialog.
 */
package gsdk.utilities;

import gsdk.awtx.AWTXDialog;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReporterDialog extends AWTXDialog {
	/**
	 * Holds the dialog it must dispose, since the handler is created separately from the window it
	 * closes.
	 */
	public class OkAction extends MouseAdapter implements ActionListener {
		ReporterDialog OkDialog;
	
		//-------------------------------------------------------------------------
		
		public OkAction (ReporterDialog OkDialog) {
			this.OkDialog = OkDialog;
			}
			
		//-------------------------------------------------------------------------
		
		public void mouseClicked (MouseEvent event) {
			// A mouse click closes the dialog.
			// Keyboard activation of the button is handled by actionPerformed.
			OkDialog.dispose();
			}
			
		//-------------------------------------------------------------------------
		
		public void actionPerformed (ActionEvent event) {
			OkDialog.dispose();
			}
		}
		
	//=======================================================================
		
	public ReporterDialog(JFrame Parent, int X, int Y, String Message) {
		super(Parent, true);
		
		setTitle("Reporter dialog widow");
		// Two rows in one column: the message label takes the first row and the panel holding the
		// OK button the second.
		setLayout(new GridLayout(2, 1));
		add(new JLabel(Message));
		
		JPanel OkPanel = new JPanel();
		JButton Ok = new JButton("OK");
		OkAction OkHandler = new OkAction(this);
		Ok.addMouseListener(OkHandler);
		Ok.addActionListener(OkHandler);
		OkPanel.add(Ok);
		add(OkPanel);
		
		// Location and pack come before setVisible, so the dialog appears already placed and
		// sized.
		setLocation(X, Y);
		pack();
		setVisible(true);
		}
	}
