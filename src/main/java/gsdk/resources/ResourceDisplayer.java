/*
 * Shows the resources table in a scrollable window with a menu bar, where clicking a column header
 * asks the table model to sort by that column. Each header click is mapped from its screen
 * position to a model column index before sorting.
 */
package gsdk.resources;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/* Used to display resources as a sorted list.
 */

public class ResourceDisplayer extends JFrame {

   public class ColumnSortListener extends MouseAdapter {

      private JTable table;
      private ResourcesTableModel model;

      /********************************************************************************
       * Constructors
       */

      public ColumnSortListener(JTable table, ResourcesTableModel model) {
         this.table = table;
         this.model = model;
      }

      /********************************************************************************
       * Public Methods
       */

      public void mouseClicked(MouseEvent e) {
         TableColumnModel columnModel = table.getColumnModel();
         // A click beyond the last column gives -1, which convertColumnIndexToModel passes
         // through, so the check below ignores it.
         int viewColumn = columnModel.getColumnIndexAtX(e.getX());
         int column = table.convertColumnIndexToModel(viewColumn);
         if (column != -1) {
            model.sort(column);
         }
      }

   }

   /********************************************************************************
    * Constructors
    */

   public ResourceDisplayer() {
      super("GSDK Resources Editor");

      ResourcesTableModel tableModel = new ResourcesTableModel();
      TableColumnModel columnModel = new DefaultTableColumnModel();
      // Because a column model is supplied, the table does not build columns itself;
      // createDefaultColumnsFromModel must run before the getColumn calls below, which would
      // otherwise find no columns.
      JTable resources = new JTable(tableModel, columnModel);
      JTableHeader header = resources.getTableHeader();
      // With reordering off, view and model column positions stay aligned.
      header.setReorderingAllowed(false);
      header.addMouseListener(new ColumnSortListener(resources, tableModel));
      resources.createDefaultColumnsFromModel();
      // Set the values on the critical fields
      TableColumn column = columnModel.getColumn(2);
      column.setMaxWidth(45);
      column = columnModel.getColumn(1);
      column.setMaxWidth(50);

      JScrollPane panel = new JScrollPane(resources);
      getContentPane().add(panel, BorderLayout.CENTER);

      setJMenuBar(new ResourceTools());
      setSize(500, 400);
      setVisible(true);
   }

}
