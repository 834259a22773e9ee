package gsdk.display;

import gsdk.aws.AwsMenu;
import gsdk.aws.AwsMenuBar;
import gsdk.aws.AwsPanel;
import gsdk.aws.AwsShell;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.geometry.Converter;
import gsdk.scenario.Scenario;

import javax.swing.JMenuItem;

/**
 * The basic menu bar for a 2D application
 */

public class BasicMenuBar extends AwsMenuBar
{
    AwsPanel Display;
    AwsPanelManager panelManager;
    Converter WindowConverter;
    Scenario Database;

    /**
     * The constructor for the BasicMenuBar
     * @param Parent - AwsShell passed to the Menu Bar for display management
     * @param WindowConverter - Converter which the menu will be able to manipulate
     * @param Database - The scenario database
     * @param Display - The main display which the program has to write to.
     * @param UseTransparency - currently unused
     */
    public BasicMenuBar( AwsShell Parent, Converter WindowConverter, Scenario Database,
                         AwsPanel Display, boolean UseTransparency )
    {
        // The panel manager comes from the parent shell.
        panelManager = Parent.getPanelManager();
        this.WindowConverter = WindowConverter;
        this.Display = Display;
        this.Database = Database;

        // Create the AWS menus
        AwsMenu FileMenu = new AwsMenu("File");
        addMenu(FileMenu);
        AwsMenu ZoomMenu = new AwsMenu("Zoom");
        addMenu(ZoomMenu);
        AwsMenu ToolsMenu = new AwsMenu("Tools");
        addMenu(ToolsMenu);
        AwsMenu HelpMenu = new AwsMenu("Help");
        addMenu(HelpMenu);

        // Now populate the File Menu
        JMenuItem menuElement = new JMenuItem("Exit");
        menuElement.addActionListener( new Exit() );
        FileMenu.add( menuElement );

        // Populate the Zoom menu
        menuElement = new JMenuItem("In");
        // In, Out and Reset share the same converter and display, so they act on the same view.
        menuElement.addActionListener(new ZoomIn(WindowConverter, Display));
        ZoomMenu.add( menuElement );

        menuElement = new JMenuItem("Out");
        menuElement.addActionListener( new ZoomOut(WindowConverter, Display) );
        ZoomMenu.add(menuElement);

        menuElement = new JMenuItem("Centre");
        // Centre is given only the display, not the converter.
        menuElement.addActionListener( new ZoomCentre(Display) );
        ZoomMenu.add(menuElement);

        menuElement = new JMenuItem("Reset");
        menuElement.addActionListener( new ZoomReset(WindowConverter, Display) );
        ZoomMenu.add(menuElement);

        // Populate the Tools Menu
        AwsMenu GridMenu = new AwsMenu("Grid");
        // The Grid submenu is added before its items; Locator then goes to Tools below it.
        ToolsMenu.add( GridMenu );
        
        menuElement = new JMenuItem("Locator");
        menuElement.addActionListener( new LocatorCreator( Display ) );
        ToolsMenu.add( menuElement );
        
        menuElement = new JMenuItem("Spherical");
        // Grid codes follow the item labels: 1 Spherical, 2 Projection, 3 Range Rings, 0 None.
        menuElement.addActionListener( new ResetGrid(Display, 1));
        GridMenu.add( menuElement );

        menuElement = new JMenuItem("Projection");
        menuElement.addActionListener( new ResetGrid(Display, 2));
        GridMenu.add( menuElement );

        menuElement = new JMenuItem("Range Rings");
        menuElement.addActionListener( new ResetGrid(Display, 3));
        GridMenu.add( menuElement );

        menuElement = new JMenuItem("None");
        menuElement.addActionListener( new ResetGrid(Display, 0));
        GridMenu.add( menuElement );

        // Finally add this menu to the window parent
        Parent.add( this, "North" );
    }
}
