/*
 * Shows a labeled text field at the top of the editor; pressing Enter in the field passes its text
 * to the owning EditorFrame, which forwards it to the ResourceEditor as the new resource file.
 */
package gsdk.resources.editor.graphics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddressBarPane extends JPanel
{
	JTextField fileNameTextField;
	EditorFrame editorFrame;

	class InputListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			editorFrame.changeResourceFile( fileNameTextField.getText() );
		}
	}
	
	public AddressBarPane( EditorFrame editorFrame )
	{
		this.editorFrame = editorFrame;
		
		JLabel nameLabel = new JLabel();
		
		fileNameTextField = new JTextField( 27 );
		
		nameLabel.setText( "Enter Resources File:" );
		fileNameTextField.addActionListener( new InputListener() );
		
		add( nameLabel );
		add( fileNameTextField );
	}
	
	public void refresh()
	{
		// Only repaints; the text in the field is left as typed.
		repaint();
	}

}
