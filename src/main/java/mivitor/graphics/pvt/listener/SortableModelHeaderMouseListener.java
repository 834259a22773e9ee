package mivitor.graphics.pvt.listener;

import mivitor.graphics.model.SortableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Listens on a table header: a click on a column header sorts the model by that column.
 */
public class SortableModelHeaderMouseListener extends MouseAdapter
{
    public SortableModelHeaderMouseListener(JTable table, SortableModel model)
    {
        _table = table;
        _model = model;
    }

    /**
     * The clicked view column is converted to the model column, so the sort still follows the
     * clicked title after columns have been moved. A click beyond the last column does nothing.
     */
    public void mouseClicked(MouseEvent e)
    {
        int viewColumn = _table.getColumnModel().getColumnIndexAtX(e.getX());
        if (viewColumn != -1)
        {
            _model.sort(_table.convertColumnIndexToModel(viewColumn));
        }
    }

    private JTable _table;
    private SortableModel _model;
}
