/*
 * Shows the shared open dialog and turns the chosen directory and file name into a URL. It then
 * reads the scenario from that URL into the shared Scenario and restarts the panels, reporting
 * progress on standard output.
 */
package gsdk.menubar;

import gsdk.aws.panel.AwsPanelManager;
import gsdk.scenario.Scenario;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Open a file chooser to read in a saved scenario configuration
 */
class Open implements ActionListener{
	FileDialog fdOpen;
	Scenario Database;
	AwsPanelManager panelManager;
	boolean UseTransparency;
/**
 * Open constructor
 * @param fdOpen java.awt.FileDialog
 * @param Database gsdk.scenario.Scenario
 * @param panelManager gsdk.aws.panel.AwsPanelManager
 * @param UseTransparency boolean
 */
public Open(
	FileDialog fdOpen, 
	Scenario Database, 
	AwsPanelManager panelManager,
	boolean UseTransparency) {
	this.fdOpen = fdOpen;
	this.panelManager = panelManager;
	this.Database = Database;
	this.UseTransparency = UseTransparency;
}
	public void actionPerformed(ActionEvent e) {
		// FileDialog is modal by default, so show() blocks until the user picks a file or cancels,
		// and getFile returns null on cancel.
		fdOpen.show();
		String FileName = fdOpen.getFile();
		if(FileName != null && FileName != "") // success
		{
		  URL FullPath = null;
		  try {
		    FullPath = new File(fdOpen.getDirectory(), FileName).toURI().toURL();
		  } catch (MalformedURLException exc) {
		    exc.printStackTrace();
		  }
			System.out.print("Opening scenario " + FullPath + "...");
			Database.read(FullPath);
			System.out.println("read ok");
			// The panels start only after the read, so they see the newly loaded scenario.
			panelManager.start();
		}
		else System.out.println("No file returned.");
	}
}
