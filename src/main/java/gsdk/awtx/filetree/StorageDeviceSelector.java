/*
 * Offers the file-system roots from File.listRoots in a combo box drawn by StorageDeviceRenderer.
 * Picking an entry calls setRoot on the owning FileTreePanel with that root's path. setRootDevice
 * selects the first root whose path is a string prefix of a given file's path.
 */
package gsdk.awtx.filetree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComboBox;

/**
 * This class represents a storage device selector.
 */
public class StorageDeviceSelector extends JComboBox
{
	private FileTreePanel tree;
	
	public class Selector implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			JComboBox label = (JComboBox)e.getSource();
			File selectedDevice = (File)label.getSelectedItem();
			tree.setRoot(selectedDevice.getPath());
		}
	}
	
	public StorageDeviceSelector(FileTreePanel tree, File root)
	{
		super(File.listRoots());
		this.tree = tree;
		setRenderer(new StorageDeviceRenderer());
		if (root != null)
			setRootDevice(root);
		addActionListener(new Selector());
	}
	
	public void setRootDevice(File root)
	{
		for (int i = 0 ; i < getItemCount() ; i ++)
		{
			File file = (File)getItemAt(i);
			// For example, with the roots "C:\" and "D:\", the path "D:\data" selects "D:\"; with
			// the single root "/", every absolute path matches. If no root matches, the selection
			// is left unchanged.
			if (root.getPath().startsWith(file.getPath()))
			{
				setSelectedIndex(i);
				break;
			}
		}
	}
}
