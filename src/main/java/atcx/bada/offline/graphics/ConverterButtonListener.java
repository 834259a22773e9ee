/*
 * Handles a Browse button by opening a file chooser filtered to .dat files and passing the chosen
 * file to the frame's setFile. The chooser starts in the data resource directory when that
 * resolves. The toOpen flag, fixed at construction, selects an open dialog for the source or a
 * save dialog for the destination.
 */
package atcx.bada.offline.graphics;

import gsdk.application.ApplicationContext;
import gsdk.utilities.url.URLConverter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ConverterButtonListener implements ActionListener
	{
	private static final String LOCATION = "atcx/bada/resources/data";
	private static final String DATAFILE = ".dat";
	private BadaConverterFrame owner;
	private boolean toOpen;
	
	public class DialogFilter extends FileFilter
		{
		/**
		 * Directories always pass so the user can navigate; hidden files are refused before the
		 * suffix check.
		 */
		public boolean accept(File file)
			{
			if (file.isDirectory())
				return true;
				
			if (file.isHidden())
				return false;
			
			return file.getName().endsWith(DATAFILE);
			}
			
		public String getDescription()
			{
			return "DATA files (*" + DATAFILE + ")";
			}
		}
		
	public ConverterButtonListener(BadaConverterFrame owner, boolean toOpen)
		{
		this.toOpen = toOpen;
		this.owner = owner;
		}
		
	/**
	 * Looks the resource directory up on the class path through the ApplicationContext class's
	 * loader and turns its URL into a File.
	 */
	private File getRelativePath()
		{
				  //	This is how we find the resource
				  
				  ApplicationContext context = new ApplicationContext(null, "ATC", null);
				  context.thread = Thread.currentThread();
				  
				  URL url = context.getClass().getClassLoader().getResource(LOCATION);
				  
				  File file = URLConverter.toFile(url);
				  
				  return file;
		}
		
	public void actionPerformed(ActionEvent evt)
		{
		File start = this.getRelativePath();
		
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(new DialogFilter());
		
		// When no directory was found the chooser keeps its default start.
		if (start != null)
			fileChooser.setCurrentDirectory(start);
			
		int userButtonChoice;
		File file;
		
		if (toOpen == true)
			{
			userButtonChoice = fileChooser.showOpenDialog(owner);
		
			if (userButtonChoice == JFileChooser.APPROVE_OPTION)
				{
				file = fileChooser.getSelectedFile();
			
				// Only an existing file is accepted as source; otherwise the choice is ignored.
				if (file.exists())
					owner.setFile(this.toOpen, file);
				}
			}
			
		else
			{
			userButtonChoice = fileChooser.showSaveDialog(owner);
			
			if (userButtonChoice == JFileChooser.APPROVE_OPTION)
				{
				file = fileChooser.getSelectedFile();
				
				// A missing suffix is appended, so out becomes out.dat; the destination need not
				// exist yet.
				if (file.getName().endsWith(DATAFILE) == false)
					file = new File(file.getAbsolutePath() + DATAFILE);
				
				this.owner.setFile(this.toOpen, file);
				}
			}
		}
	}
