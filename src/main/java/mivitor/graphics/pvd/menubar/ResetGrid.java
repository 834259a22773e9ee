/*
 * Menu action that sets the grid widget on the panel's LINEAR_GRID layer to a fixed type and
 * repaints. The grid is looked up at construction and again on each action until one is found.
 */
package mivitor.graphics.pvd.menubar;

import gsdk.aws.AwsPanel;
import gsdk.map.Grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

public class ResetGrid implements ActionListener
{
    private AwsPanel display = null;
    private Grid mapGrid = null;
    private int gridType = 0;


    public ResetGrid(AwsPanel display, int gridType)
    {
        this.display = display;
        this.gridType = gridType;

        lookupGrid();
    }
    
    private void lookupGrid()
    {
        // find the widget with the grid datamember.
        List gridWidgets = this.display.getLayer("LINEAR_GRID").getWidgets();
        Iterator iterator = gridWidgets.iterator();
        while(iterator.hasNext())
        {
            Object widget = iterator.next();
            // The first Grid in the layer wins; any other widgets are skipped.
            if(widget instanceof Grid){
                this.mapGrid = (Grid)widget;
                break;
            }
        }
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Retrying covers a grid added to the layer after this listener was built; if none is
        // found the action does nothing.
        if (this.mapGrid ==null)
            lookupGrid();

        if (this.mapGrid == null)
            return;

        this.mapGrid.setType(gridType);
        // A full update is needed so the new grid type is redrawn.
        this.display.requestFullUpdate();
    }
}
