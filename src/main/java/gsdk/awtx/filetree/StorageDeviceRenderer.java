/*
 * Lets a list of storage devices label each File entry with its path and system icon, reusing the
 * default list renderer for all other styling.
 */
package gsdk.awtx.filetree;

import java.awt.Component;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.filechooser.FileSystemView;

/**
 * Shows a storage device (a file system root) by its path and system icon.
 */
public class StorageDeviceRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index,
		boolean isSelected, boolean cellHasFocus)
	{
		// The superclass call applies the selection colours, font and focus border, so only the
		// text and icon are replaced below.
		JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// A value that is not a File keeps the text the superclass took from its toString, and no
		// icon.
		if (value instanceof File)
		{
			File device = (File)value;
			label.setText(device.getPath());
			label.setIcon(FileSystemView.getFileSystemView().getSystemIcon(device));
		}
		return label;
	}
}
