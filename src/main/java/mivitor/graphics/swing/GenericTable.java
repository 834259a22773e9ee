/*
 * Scroll pane around a JTable that is created by reflection from a given class and attached to a
 * table model. When the model is a SortableModel, a mouse listener on the table header passes
 * clicks to that model. addDataItem and removeDataItem pass items on to a Model and then tell the
 * table that the whole model changed.
 */
package mivitor.graphics.swing;

import mivitor.graphics.model.Model;
import mivitor.graphics.model.SortableModel;
import mivitor.graphics.pvt.listener.SortableModelHeaderMouseListener;

import gsdk.utilities.ObjectFactory;

import java.awt.event.MouseListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class GenericTable extends JScrollPane {
  private JTable _table;

  /**
   * Defaults to single-row selection and a plain JTable.
   */
  public GenericTable(TableModel model) { 
    this(model, ListSelectionModel.SINGLE_SELECTION); 
  }

  public GenericTable(TableModel model, int selectionMode) {   
    this(model, selectionMode, JTable.class);
  }

  public GenericTable(TableModel model, int selectionMode, Class factory) { 
    ObjectFactory tableFactory = new ObjectFactory(factory);
    // The factory builds an instance of the given class; the class must be JTable or a subclass,
    // or the cast throws.
    _table = (JTable) tableFactory.createObject();

    _table.setModel(model);
    _table.setSelectionMode(selectionMode);
    setViewportView(_table);
    model.addTableModelListener(_table);
    // Must come after setModel, because it inspects the table's current model.
    activateSortListener();
  }

  public JTable getJTable() {
    return _table;
  }

  public void setJTable(JTable table) {
    // Only the field changes; the viewport still shows the table built in the constructor, and no
    // listeners move to the new table.
    _table = table;
  }

  public TableModel getTableModel() {
    return _table.getModel();
  }

  public void addSelectionListener(ListSelectionListener listener) {
    ListSelectionModel rowsm = _table.getSelectionModel();
    rowsm.addListSelectionListener(listener);
  }

  private void activateSortListener() {
    TableModel model = _table.getModel();

    if (model instanceof SortableModel) {
      // Column selection is turned off for tables whose model is sortable.
      _table.setColumnSelectionAllowed(false);

      MouseListener listener = new SortableModelHeaderMouseListener(_table, (SortableModel) model);
      JTableHeader th = _table.getTableHeader();
      th.addMouseListener(listener);
    }
  }

  public void addDataItem(Object newItem) {
    TableModel sm = _table.getModel(); 

    if (sm instanceof Model) {
      ((Model) sm).addDataItem(newItem);
      // An event built from only the model marks all rows as changed, so the table refreshes
      // everything; items are ignored when the model is not a Model.
      _table.tableChanged(new TableModelEvent(sm)); 
    }
  }

  public void removeDataItem(Object oldItem) {
    TableModel sm = _table.getModel();

    if (sm instanceof Model) {
      ((Model) sm).removeDataItem(oldItem);
      _table.tableChanged(new TableModelEvent(sm));
    }
  }
}
