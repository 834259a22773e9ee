/*
 * Builds the application's menu bar from plain JMenus and wires each item to a small listener
 * class from this package. The same display, converter and scenario go to every listener, so the
 * zoom, grid, lane and zone actions all work on one shared view and one data set. Open and Save
 * share a pair of file dialogs made once here and reused on each click. Menus appear left to right
 * in the order they are added: File, Zoom, Tools, the mapping filter menu, then Help.
 */
package gsdk.menubar;

import gsdk.aws.AwsPanel;
import gsdk.aws.AwsShell;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.geometry.Converter;
import gsdk.map.MappingFilterMenu;
import gsdk.scenario.Scenario;

import java.awt.FileDialog;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * This class constructs the menubar. Each menu is added and an
 * <code>ActionListener</code> is assigned to each of the menu items.
 */
public class MenuBarManager extends JMenuBar {

  //------------------------------
  // Member variables
  //------------------------------

  AwsPanel Display;

  AwsPanelManager panelManager;

  Converter WindowConverter;

  Scenario Database;

  /**
   * Used both as the title of the two file dialogs and as the directory they start in.
   */
  String PathName = "dat";

  FileDialog fdOpen;

  FileDialog fdSave;

  //------------------------------
  // Constructor
  //------------------------------

  /**
   * Creates a new <code>MenuBarManager</code>
   */
  public MenuBarManager(
    AwsShell Parent, 
    Converter WindowConverter,
    Scenario Database,
    AwsPanel Display, 
  	boolean UseTransparency) {
    
    // The panel manager comes from the parent shell so that Open can restart the panels after a
    // scenario is read.
    panelManager = Parent.getPanelManager();
    this.Display = Display;
    this.WindowConverter = WindowConverter;
    this.Database = Database;
        
    // These locals are plain JMenus and shadow the FileMenu and HelpMenu classes of this package,
    // which are not used here.
    JMenu FileMenu = new JMenu("File");
    add(FileMenu);
    JMenu ZoomMenu = new JMenu("Zoom");
    add(ZoomMenu);
    JMenu ToolsMenu = new JMenu("Tools");
    add(ToolsMenu);
    MappingFilterMenu Filter = new MappingFilterMenu(Display);
    add(Filter);
    JMenu HelpMenu = new JMenu("Help");
    add(HelpMenu);
    
    fdOpen = new FileDialog(Parent.getFrame(), PathName);
    fdSave = new FileDialog(Parent.getFrame(), PathName, FileDialog.SAVE);
    fdOpen.setDirectory(PathName);
    fdSave.setDirectory(PathName);

		JMenuItem menuElement = new JMenuItem("Save");
    menuElement.addActionListener(new Save(fdSave, Display, Database));
    FileMenu.add(menuElement);		
    menuElement  = new JMenuItem("Open");
		menuElement.addActionListener(new Open(fdOpen, Database, panelManager,
		                                       UseTransparency));
    FileMenu.add(menuElement);
    menuElement  = new JMenuItem("Exit");
		menuElement.addActionListener(new Exit());
    FileMenu.add(menuElement);
		
    menuElement  = new JMenuItem("In");
		menuElement.addActionListener(new ZoomIn(WindowConverter, Display));
    ZoomMenu.add(menuElement);
    menuElement  = new JMenuItem("Out");
		menuElement.addActionListener(new ZoomOut(WindowConverter, Display));
    ZoomMenu.add(menuElement);
    menuElement  = new JMenuItem("Centre");
		menuElement.addActionListener(new ZoomCentre(Display));
    ZoomMenu.add(menuElement);
    menuElement  = new JMenuItem("Reset");
		menuElement.addActionListener(new ZoomReset(WindowConverter, Display));
    ZoomMenu.add(menuElement);
    
  menuElement  = new JMenuItem("LLTR");
	// The integer given to AirLaneManager is the lane type passed on to LaneCreator: 0 with the
	// LLTR item, 1 with UAV Lane and 2 with Safe Lane.
	menuElement.addActionListener(new AirLaneManager(0, Display, Database));
  ToolsMenu.add(menuElement);
  menuElement  = new JMenuItem("UAV Lane"); 
	menuElement.addActionListener(new AirLaneManager(1, Display, Database));
  ToolsMenu.add(menuElement);
  menuElement  = new JMenuItem("Safe Lane");
	menuElement.addActionListener(new AirLaneManager(2, Display, Database));
  ToolsMenu.add(menuElement);
  
  JMenu ZoneMenu = new JMenu("Zone");
  ToolsMenu.add(ZoneMenu);
  menuElement  = new JMenuItem("ROZ");
	menuElement.addActionListener(new ZoneCreatorManager(Display, "ROZ", Database));
  ZoneMenu.add(menuElement);
  menuElement  = new JMenuItem("WFZ");
	menuElement.addActionListener(new ZoneCreatorManager(Display, "WFZ", Database));
  ZoneMenu.add(menuElement);
  menuElement  = new JMenuItem("UAV");
	menuElement.addActionListener(new ZoneCreatorManager(Display, "UAV", Database));
  ZoneMenu.add(menuElement);
   menuElement  = new JMenuItem("BDZ");
	menuElement.addActionListener(new ZoneCreatorManager(Display, "ATC", Database));
  ZoneMenu.add(menuElement);
  
  JMenu GridMenu = new JMenu("Grid");
  ToolsMenu.add(GridMenu);
		menuElement  = new JMenuItem("Locator");
			// The Locator item goes straight into the Tools menu, not into the Grid submenu
			// created just above.
			menuElement.addActionListener(new LocatorCreator(Display));
    ToolsMenu.add(menuElement);    
    // grid types: 0 none, 1 spherical, 2 projection, 3 range rings
    menuElement  = new JMenuItem("Spherical");
     // Each ResetGrid looks up the display's grid layer when it is constructed, so that layer must
     // already hold its grid before the menubar is built.
     menuElement.addActionListener(
        new ResetGrid(Display, 1));
    GridMenu.add(menuElement);
    menuElement  = new JMenuItem("Projection");
    menuElement.addActionListener(
        new ResetGrid(Display, 2));
    GridMenu.add(menuElement);
    menuElement  = new JMenuItem("Range Rings"); 
     menuElement.addActionListener(
        new ResetGrid(
          Display, 
          3));
    GridMenu.add(menuElement);
    menuElement  = new JMenuItem("None"); 
     menuElement.addActionListener(
        new ResetGrid(Display, 0));
    GridMenu.add(menuElement);
  }
}
