/*
 * Menu action that sets the map grid to a fixed type and redraws the display. The grid is fetched
 * once, at construction, from the LINEAR_GRID layer; when that layer is empty the action does
 * nothing.
 */
package gsdk.menubar;

import gsdk.aws.AwsPanel;
import gsdk.aws.widget.AwsWidget;
import gsdk.map.Grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

class ResetGrid implements ActionListener{
  
  AwsPanel display;
  Grid mapGrid;
  int gridType;
  
  ResetGrid(AwsPanel display, int gridType){
    this.display = display;
    this.gridType = gridType;
    getGrid();
  }

  public void actionPerformed(ActionEvent e) {
    if(mapGrid != null){
      mapGrid.setType(gridType);
      display.requestFullUpdate();
    }
  }
  
  // keeps the last widget of the grid layer
  private void getGrid(){
    List widgets = display.getLayer("LINEAR_GRID").getWidgets();
    Iterator iterator = widgets.iterator();
    while(iterator.hasNext()){
      AwsWidget widget = (AwsWidget)iterator.next();
      // Each widget is cast to Grid, so the layer must hold only grids.
      mapGrid = (Grid)widget;
    }
  }
}
