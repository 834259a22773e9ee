package gsdk.awtx;

import gsdk.awtx.treeTable.AWTXTreeTableModel;
import gsdk.utilities.Reporter;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A table whose first column is a tree. Each table row is one visible row of
 * the tree, and the other columns show the fields of that row's node, as
 * given by an AWTXTreeTableModel. The column of class AWTXTreeTableModel is
 * drawn by the tree; clicks on it expand and collapse nodes.
 */
public class AWTXTreeTable extends JTable
{
    private TreeRenderer tree;

    /**
     * A tree that paints only the row the table is currently rendering.
     */
    private class TreeRenderer extends JTree implements TableCellRenderer
    {
        private int visibleRow;

        public TreeRenderer(AWTXTreeTableModel model)
        {
            super(model);
        }

        public void setBounds(int x, int y, int w, int h)
        {
            // The tree is as tall as the table, so every row lies at its table position.
            super.setBounds(x, 0, w, AWTXTreeTable.this.getHeight());
        }

        public void paint(Graphics g)
        {
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
        {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            visibleRow = row;
            return this;
        }
    }

    /**
     * Never edits the tree column; mouse presses on it are passed on to the tree so
     * that its handles expand and collapse rows.
     */
    private class TreeEditor extends AbstractCellEditor implements TableCellEditor
    {
        public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column)
        {
            return tree;
        }

        public Object getCellEditorValue()
        {
            return null;
        }

        public boolean isCellEditable(EventObject e)
        {
            if (e instanceof MouseEvent)
            {
                MouseEvent me = (MouseEvent)e;
                int column = columnAtPoint(me.getPoint());
                int x = me.getX() - getCellRect(0, column, true).x;
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, me.getWhen(),
                    me.getModifiers() & ~InputEvent.BUTTON1_DOWN_MASK, x, me.getY(),
                    me.getClickCount(), me.isPopupTrigger()));
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, me.getWhen(),
                    me.getModifiers(), x, me.getY(), me.getClickCount(), me.isPopupTrigger()));
            }
            return false;
        }
    }

    /**
     * Presents the visible rows of the tree as table rows.
     */
    private class TreeTableModelAdapter extends AbstractTableModel
    {
        private AWTXTreeTableModel model;

        public TreeTableModelAdapter(AWTXTreeTableModel model)
        {
            this.model = model;
            tree.addTreeExpansionListener(new TreeExpansionListener()
            {
                public void treeExpanded(TreeExpansionEvent event)
                {
                    fireTableDataChanged();
                }

                public void treeCollapsed(TreeExpansionEvent event)
                {
                    fireTableDataChanged();
                }
            });
        }

        public int getColumnCount()
        {
            return model.getColumnCount();
        }

        public String getColumnName(int column)
        {
            return model.getColumnName(column);
        }

        public Class getColumnClass(int column)
        {
            return model.getColumnClass(column);
        }

        public int getRowCount()
        {
            return tree.getRowCount();
        }

        public Object getValueAt(int row, int column)
        {
            return model.getValueAt(nodeForRow(row), column);
        }

        public boolean isCellEditable(int row, int column)
        {
            return model.isCellEditable(nodeForRow(row), column);
        }

        public void setValueAt(Object value, int row, int column)
        {
            model.setValueAt(value, nodeForRow(row), column);
        }

        private Object nodeForRow(int row)
        {
            return tree.getPathForRow(row).getLastPathComponent();
        }
    }

    public AWTXTreeTable(AWTXTreeTableModel model)
    {
        tree = new TreeRenderer(model);
        super.setModel(new TreeTableModelAdapter(model));

        setDefaultRenderer(AWTXTreeTableModel.class, tree);
        setDefaultEditor(AWTXTreeTableModel.class, new TreeEditor());
        setShowGrid(false);
        tree.setRowHeight(getRowHeight());

        // The tree draws the selected row of the table as selected.
        getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                tree.setSelectionRow(getSelectedRow());
            }
        });
    }

    /**
     * Expands every row the table shows now. The rows this adds stay collapsed
     * until the next call: an object graph can be endless (a field can lead back
     * to an object further up), so one call goes one level deeper.
     */
    public void expandAll()
    {
        // Bottom up, so expanding a row does not move the rows still to expand.
        for (int row = tree.getRowCount() - 1; row >= 0; row--)
            tree.expandRow(row);
    }

    /**
     * Collapses every row below the root.
     */
    public void collapseAll()
    {
        for (int row = tree.getRowCount() - 1; row > 0; row--)
            tree.collapseRow(row);
    }

    /**
     * Writes the visible rows as comma separated values: a header line with the
     * column names, then one line per row, the first column holding the row's
     * path below the root with the names joined by ".".
     * @param file The file to write.
     */
    public void printToFile(java.io.File file)
    {
        TreeTableModelAdapter adapter = (TreeTableModelAdapter)getModel();
        PrintWriter out = null;
        try
        {
            out = new PrintWriter(new FileWriter(file));
            StringBuilder line = new StringBuilder();
            for (int column = 0; column < adapter.getColumnCount(); column++)
            {
                if (column > 0)
                    line.append(',');
                line.append(csv(adapter.getColumnName(column)));
            }
            out.println(line);

            for (int row = 0; row < adapter.getRowCount(); row++)
            {
                TreePath path = tree.getPathForRow(row);
                line = new StringBuilder();
                StringBuilder name = new StringBuilder();
                // Below the root, the root's own label is left out of the path.
                int first = Math.min(1, path.getPathCount() - 1);
                for (int p = first; p < path.getPathCount(); p++)
                {
                    if (p > first)
                        name.append('.');
                    name.append(path.getPathComponent(p));
                }
                line.append(csv(name.toString()));
                for (int column = 1; column < adapter.getColumnCount(); column++)
                    line.append(',').append(csv(adapter.getValueAt(row, column)));
                out.println(line);
            }
        }
        catch (IOException ioe)
        {
            Reporter.Error("AWTXTreeTable: Cannot write " + file + ": " + ioe);
        }
        finally
        {
            if (out != null)
                out.close();
        }
    }

    /**
     * Quotes a value that holds a comma, quote or line break; null gives an empty field.
     */
    private static String csv(Object value)
    {
        if (value == null)
            return "";
        String text = value.toString();
        if (text.indexOf(',') < 0 && text.indexOf('"') < 0 && text.indexOf('\n') < 0)
            return text;
        return "\"" + text.replaceAll("\"", "\"\"") + "\"";
    }
}
