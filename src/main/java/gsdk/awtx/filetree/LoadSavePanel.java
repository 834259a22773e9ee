/*
 * Forms the bottom row of the file panel: a button labelled with the type string, a file-name text
 * field, and a Quit button. As a FileTreeListener it copies the name of the first selected entry
 * into the field when that entry is not a directory. As the ActionListener of both buttons it
 * forwards their events unchanged to the listeners registered through addActionListener, which
 * tell the buttons apart by the event's source or command.
 */
package gsdk.awtx.filetree;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Load-Save panel for the file-tree panel.
 */
public class LoadSavePanel extends JPanel implements FileTreeListener, ActionListener
{
	public final static String LOAD = "Load";
	public final static String SAVE = "Save";
	public final static String QUIT = "Quit";
	private JTextField fileText;
	private JButton loadSave;
	private JButton quit;
	private List actions;

	public LoadSavePanel(String type)
	{
		super(new BorderLayout(5,5));
		loadSave = new JButton(type);
		loadSave.addActionListener(this);
		fileText = new JTextField();
		quit = new JButton("Quit");
		quit.addActionListener(this);
		add(loadSave, BorderLayout.WEST);
		add(fileText, BorderLayout.CENTER);
		add(quit, BorderLayout.EAST);
	}
	
	public void fileSelected(FileTreeEvent e)
	{
		FileSelection files = e.getFileSelection();
		// Reads entry 0 of the shared selection, the earliest path still selected, rather than the
		// event's action file.
		File file = files.getFile(0);
		if (!file.isDirectory())
		{
			fileText.setText(file.getName());
		}
	}

	public void fileSelectionChanged(FileTreeEvent e)
	{
		FileSelection files = e.getFileSelection();
		File file = files.getFile(0);
		if (!file.isDirectory())
		{
			fileText.setText(file.getName());
		}
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// The list is created by the first addActionListener call, so nothing is forwarded before
		// then.
		if (this.actions != null)
		{
			for (int a = 0 ; a < actions.size() ; a ++)
			{
				ActionListener listener = (ActionListener)actions.get(a);
				listener.actionPerformed(e);
			}
		}
	}
	
	public void addActionListener(ActionListener listener)
	{
		if (actions == null)
			actions = new ArrayList();
		actions.add(listener);
	}
	
	public void removeActionListener(ActionListener listener)
	{
		if (actions != null)
			actions.remove(listener);
	}
	
	public String getSelectedFilename()
	{
		return fileText.getText();
	}
}
