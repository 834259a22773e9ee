/*
 * Menu action that switches the grid on the display's LINEAR_GRID layer to a fixed type, then
 * redraws the display.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.aws.widget.AwsWidget;
import gsdk.map.Grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

/**
 * This class sets the type of the grid overlay on the canvas.
 */

class ResetGrid implements ActionListener
{
  AwsPanel           display;
  Grid               grid;
  int                gridType;

  ResetGrid(AwsPanel      display,
            int            gridType)
  {
    this.display    = display;
    this.gridType   = gridType;
  }

  /*****************************************************************
   * This method gets the Grid Overlay.
   *****************************************************************/

  private void getGrid()
  {
    // The loop keeps the last widget of the layer, cast to Grid; an empty layer leaves grid null,
    // so the action does nothing until a later click finds a grid.
    List widgets = display.getLayer("LINEAR_GRID").getWidgets();

    for(final Iterator iterator = widgets.iterator(); iterator.hasNext(); )
    {
      AwsWidget widget = (AwsWidget)iterator.next();

      grid = (Grid)widget;
    }
  }

  public void actionPerformed(final ActionEvent e)
  {
    // The grid is searched for only while none has been found, and the found grid is reused on
    // later clicks.
    if(grid == null)
      getGrid();

    if(grid != null)
    {
      grid.setType(gridType);
      display.requestFullUpdate();
    }
  }
}
