package mivitor.graphics.pvt.listener;

import mivitor.graphics.model.SortableModel;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import junit.framework.TestCase;

/**
 * A click on a column header of a PVT list sorts the model by the clicked column, also after the
 * columns have been moved.
 */
public class SortableModelHeaderMouseListenerTest extends TestCase
{
	private int sortedColumn = -1;

	private class Model extends DefaultTableModel implements SortableModel
	{
		Model()
		{
			super(new Object[] {"Name", "Latitude", "Longitude"}, 0);
		}

		public void sort(int columnIndex)
		{
			sortedColumn = columnIndex;
		}
	}

	public void testClickSortsByModelColumn()
	{
		Model model = new Model();
		JTable table = new JTable(model);
		SortableModelHeaderMouseListener listener = new SortableModelHeaderMouseListener(table, model);
		table.getColumnModel().moveColumn(2, 0);
		int x = table.getColumnModel().getColumn(0).getWidth() / 2;

		listener.mouseClicked(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));

		assertEquals(2, sortedColumn);
	}
}
