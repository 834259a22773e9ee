package mivitor.graphics.pvd;

import torretec.console.graphics.ResourcesAction;

import mivitor.graphics.airspace.BeaconSymbolLabelToggle;
import mivitor.graphics.pvd.menubar.Exit;
import mivitor.graphics.pvd.menubar.LayerMenuListener;
import mivitor.graphics.pvd.menubar.Print;
import mivitor.graphics.pvd.menubar.ResetGrid;
import mivitor.graphics.pvd.swing.ZoomMenu;

import gsdk.aws.AwsPanel;
import gsdk.resources.Resources;
import gsdk.utilities.ReporterTraceButton;

import java.awt.Component;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Menu bar of the PVD.
 */
public class PVDMenuBar extends JMenuBar
{
	/** The file menu (holds the print and exit items). */
	public static final String FILE = "File";
	/** The zoom menu (holds the zoom options item). */
	public static final String ZOOM = "Zoom";
	/** The layer menu (holds the layer options item). */
	public static final String LAYERS = "Layers";
	/** The tools menu ( holds the grid, resources and fix label items ). */
	public static final String TOOLS = "Tools";

    /**
     * Read once when the class loads and defaults to true; a later change to the resource does not
     * affect menu bars built afterwards.
     */
    private static boolean USING_TRACE_OUTPUT =  Resources.getBoolean( null,"USING_TRACE_OUTPUT",true );

	/**
	 * Create the menu bar for the panel
	 */
	public PVDMenuBar( AwsPanel panel, int initialMapStatus )
	{
		// The order of the add calls on the bar sets the left-to-right order of the menus; items
		// are filled in afterwards.
		JMenu fileMenu = new JMenu( FILE );
		add( fileMenu );

		JMenu zoomMenu = new ZoomMenu( ZOOM, panel );
		add( zoomMenu );

		JMenu layerMenu = new JMenu( LAYERS );
        // No items are added to this menu here; the listener receives the panel's layer manager
        // and the menu itself.
        layerMenu.addMenuListener( new LayerMenuListener( panel.getLayerManager(), layerMenu ) );
		add( layerMenu );

		JMenu toolsMenu = new JMenu( TOOLS );
		add( toolsMenu );

		JMenuItem menuElement = new JMenuItem( "Print" );
		// The panel must also be a Component, or this cast throws ClassCastException.
		menuElement.addActionListener( new Print( (Component)panel ) );
		fileMenu.add( menuElement );

		menuElement = new JMenuItem( "Exit" );
		menuElement.addActionListener( new Exit( ) );
		fileMenu.add( menuElement );

        if ( USING_TRACE_OUTPUT )
        {
		  // Added after Exit, so it is the last entry of the File menu.
		  ReporterTraceButton trace = new ReporterTraceButton( );
		  fileMenu.add( trace );
        }
		JMenu GridMenu = new JMenu( "Grid" );
		toolsMenu.add( GridMenu );

		menuElement = new JMenuItem( "Spherical" );
		// Grid codes: 1 Spherical, 2 Projection, 3 Range Rings, 0 None; None is listed last even
		// though its code is lowest.
		menuElement.addActionListener( new ResetGrid( panel, 1 ) );
		GridMenu.add( menuElement );

		menuElement = new JMenuItem( "Projection" );
		menuElement.addActionListener( new ResetGrid( panel, 2 ) );
		GridMenu.add( menuElement );

		menuElement = new JMenuItem( "Range Rings" );
		menuElement.addActionListener( new ResetGrid( panel, 3 ) );
		GridMenu.add( menuElement );

		menuElement = new JMenuItem( "None" );
		menuElement.addActionListener( new ResetGrid( panel, 0 ) );
		GridMenu.add( menuElement );

		JMenuItem resourceMenu = new JMenuItem( "Resources" );
		resourceMenu.addActionListener( new ResourcesAction( ) );
		toolsMenu.add( resourceMenu );

		// Overridable method called from the constructor: an override runs before the subclass's
		// own field initializers. Being called last puts it at the bottom of Tools.
		createFixLabelToggle( panel, toolsMenu );
	}


    /**
     * <code>createFixLabelToggle</code> allows the user to toggle the presence of
     * fix labels.
     *
     * @param panel an <code>AwsPanel</code> value
     * @param toolsMenu a <code>JMenu</code> value
     */
    protected void createFixLabelToggle( AwsPanel panel, JMenu toolsMenu )
	{
		JMenu fixes = new JMenu( "Fix Labels" );

        JCheckBoxMenuItem showHide =  new JCheckBoxMenuItem( "Visible" );
		// The check box starts unchecked.
		showHide.setSelected( false );

		fixes.add( showHide );
		showHide.addActionListener( new BeaconSymbolLabelToggle( panel, "FIX" ) );

		toolsMenu.add( fixes );
	}
}
