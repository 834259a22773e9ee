/*
 * Builds a zoom menu for a panel: In and Out submenus with 25%, 50%, 75%, 100% and 200% items,
 * followed by Centre and Reset items. All items in a submenu share one listener, which reads the
 * percentage from the item's label, so labels must keep the number-then-% form. Each zoom listener
 * holds the panel's converter fetched once here and changes that converter's scale directly.
 */
package mivitor.graphics.pvd.swing;

import gsdk.aws.AwsPanel;
import gsdk.geometry.Converter;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ZoomMenu extends JMenu
{
    public ZoomMenu( String label, AwsPanel display )
    {
        super( label );

        // One converter is shared by ZoomIn, ZoomOut and ZoomReset, so all three act on the same
        // scale state.
        Converter windowConverter = display.getConverter();

        JMenu zoomInMenu = new JMenu( "In" );
        add( zoomInMenu );

        ZoomIn zi = new ZoomIn( windowConverter, display );

        JMenuItem menuElement = new JMenuItem( "25%" );
        menuElement.addActionListener( zi );
        zoomInMenu.add( menuElement );

        menuElement = new JMenuItem( "50%" );
        menuElement.addActionListener( zi );
        zoomInMenu.add( menuElement );

        menuElement = new JMenuItem( "75%" );
        menuElement.addActionListener( zi );
        zoomInMenu.add( menuElement );

        menuElement = new JMenuItem( "100%" );
        menuElement.addActionListener( zi );
        zoomInMenu.add( menuElement );

        menuElement = new JMenuItem( "200%" );
        menuElement.addActionListener( zi );
        zoomInMenu.add( menuElement );

        // Zoom out divides by the same factor that zoom in multiplies by, so 100% out halves the
        // scale and undoes 100% in exactly.
        JMenu zoomOutMenu = new JMenu( "Out" );
        add( zoomOutMenu );

        ZoomOut zo = new ZoomOut( windowConverter, display );

        menuElement = new JMenuItem( "25%" );
        menuElement.addActionListener( zo );
        zoomOutMenu.add( menuElement );

        menuElement = new JMenuItem( "50%" );
        menuElement.addActionListener( zo );
        zoomOutMenu.add( menuElement );

        menuElement = new JMenuItem( "75%" );
        menuElement.addActionListener( zo );
        zoomOutMenu.add( menuElement );

        menuElement = new JMenuItem( "100%" );
        menuElement.addActionListener( zo );
        zoomOutMenu.add( menuElement );

        menuElement = new JMenuItem( "200%" );
        menuElement.addActionListener( zo );
        zoomOutMenu.add( menuElement );

        menuElement = new JMenuItem( "Centre" );
        menuElement.addActionListener( new ZoomCentre( display ) );
        add( menuElement );

        // Reset calls the converter's own reset instead of tracking earlier zoom steps.
        menuElement = new JMenuItem( "Reset" );
        menuElement.addActionListener( new ZoomReset( windowConverter, display ) );
        add( menuElement );
    }
}
