/*
 * Shows the text of a ClassText in a read-only window. The class name, object name and buffered
 * text are copied once during construction, so Print must already have run with buffering on, and
 * later Print calls do not update the window.
 */
package gsdk.reflect;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Window showing the text produced by a ClassText
 */

public class ClassTextDialog extends JFrame
{
	public class CloseAction extends WindowAdapter
	{
		/**
		 * Closing the window disposes of the frame.
		 */
		public void windowClosing(WindowEvent event)
		{
    		dispose();
        }
    }

    JTextArea ClassTextArea;

	public ClassTextDialog(ClassText ClassSource)
	{
		this(ClassSource, 14);
	}

	public ClassTextDialog(ClassText ClassSource, int FontSize)
	{
		setTitle("Class "+ClassSource.GetClassName());
		setBounds(100, 100, 360, 300);
		setBackground(Color.lightGray);
		ClassTextArea = new JTextArea();
		ClassTextArea.setEditable(false);
		add(ClassTextArea);
		addWindowListener(new CloseAction());
		// The frame is made visible before the font and text are set. The caret is then moved to
		// position 0 so the text starts at the top.
		show();
		ClassTextArea.setFont(new Font("Courier", Font.PLAIN, FontSize));
		ClassTextArea.append("CLASS  : " + ClassSource.GetClassName() + "\n");
		ClassTextArea.append("OBJECT : " + ClassSource.GetObjectName() + "\n");
		ClassTextArea.append(ClassSource.GetString());
		ClassTextArea.setCaretPosition(0);
	}

}
