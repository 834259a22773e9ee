/*
 * Callbacks from FileTree: fileSelected on a double click, fileSelectionChanged on any other
 * first-button press on a row.
 */
package gsdk.awtx.filetree;

public interface FileTreeListener
{
	public void fileSelectionChanged(FileTreeEvent e);
	public void fileSelected(FileTreeEvent e);
}
