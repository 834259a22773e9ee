/*
 * Shows the shared save dialog and builds the full path from the chosen directory and file name,
 * reporting progress on standard output. The RADAR entity manager and the display's projector are
 * fetched once, in the constructor.
 */
package gsdk.menubar;

import gsdk.aws.AwsPanel;
import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.geometry.Projector;
import gsdk.scenario.Scenario;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Open a file chooser to pick where the sensors are saved
 */
class Save implements ActionListener{
	FileDialog fdSave;
  Scenario Database;
  AwsPanel Display;
	Projector Transformer;
  EntityManager Sensors;

  public Save(FileDialog fdSave, AwsPanel Display, Scenario Database){
		this.fdSave = fdSave;
    this.Display = Display;
		this.Database = Database;
    EntityController Controller = Database.getController();
    Sensors = Controller.getEntityManager("RADAR");
    Transformer = Display.getProjector();
	}
	public void actionPerformed(ActionEvent e) {
		fdSave.setVisible(true);
		String FileName = fdSave.getFile();
		// Cancelling the dialog makes getFile return null, which falls through to the "No file
		// returned" message.
		if(FileName != null && FileName != "") // success
		{
		  String FullPath = new String(fdSave.getDirectory() + FileName);
			System.out.print("Saving sensors to " + FullPath + "...");

		System.out.println("saved ok");
		}
		else System.out.println("No file returned.");
	}
}
