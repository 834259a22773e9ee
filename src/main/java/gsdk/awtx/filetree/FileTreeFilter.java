package gsdk.awtx.filetree;

import javax.swing.filechooser.FileFilter;

/**
 * A <b>FileTreeFilter</b> is a filter that supports the 
 * <code>javax.swing.filechooser.FileFilter</code> class and
 * the <code>java.io.FileFilter</code> interface.
 */
public abstract class FileTreeFilter extends FileFilter implements java.io.FileFilter
{
}
