/*
 * Shows an object as a tree table in its own window, with a File menu to expand all rows, collapse
 * all rows, export to CSV, or close the window. The constructor builds the tree model from the
 * object, sets a fixed header and width on each column, wraps the table in a scroll pane,
 * registers the frame as the listener on every menu item, and finally shows the frame.
 * actionPerformed picks the action by comparing the event's action command with the same constants
 * that served as the item labels.
 */
package gsdk.awtx.treeTable;

import gsdk.awtx.AWTXTreeTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AWTXTreeTableWindow extends JFrame implements ActionListener {

    // preferred column widths in pixels
    private static final int[] column_widths = {350, 280, 220};

    /**
     * Each constant is both a menu item's label and its action command, and actionPerformed
     * compares against these exact strings.
     */
    private static final String ACTION_EXPAND = "Expand all";
    private static final String ACTION_COLLAPSE = "Collapse all";
    private static final String ACTION_EXPORT = "Export csv...";
    private static final String ACTION_EXIT = "Exit";

    /**
     * Created in the constructor, then used by actionPerformed for expanding, collapsing and
     * exporting.
     */
    private AWTXTreeTable treeTable;

    public AWTXTreeTableWindow(Object beanObject) {

        // frame configuration
        this.setTitle("Data Display for " + beanObject.getClass().getName());
        this.setSize(800, 650);
        this.getContentPane().setLayout(new BorderLayout());

        // data model for the tree table
        AWTXTreeTableModel tree_model = new AWTXTreeTableModelImpl(beanObject);

        // set column widths instead of going with automatic column width settings
        TableColumnModel tcm = new DefaultTableColumnModel();
        // TableColumn(i) binds each view column to model column i, so headers and widths follow
        // model order.
        int cols = tree_model.getColumnCount();
        for (int i = 0; i < cols; i++) {
            TableColumn tc = new TableColumn(i);
            // for each column fetch header value and specify a preferred width
            String header = tree_model.getColumnName(i);
            tc.setHeaderValue(header);
            tc.setPreferredWidth(column_widths[i]);
            tcm.addColumn(tc);
        }

        // the treetable
        treeTable = new AWTXTreeTable(tree_model);
        // Replaces the table's own column model with the prepared one, so the preset headers and
        // widths take effect.
        treeTable.setColumnModel(tcm);
        JScrollPane main_pane = new JScrollPane(treeTable);

        // "Center" is the BorderLayout.CENTER constraint, so the scroll pane fills the frame's
        // remaining space.
        getContentPane().add(main_pane, "Center");

        // menu
        JMenuItem button;
        JMenu file_menu = new JMenu("File");

        // One variable is reused for each item; each item is added to the menu before the variable
        // is reassigned.
        button = new JMenuItem(ACTION_EXPAND);
        button.setActionCommand(ACTION_EXPAND);
        button.addActionListener(this);
        file_menu.add(button);

        button = new JMenuItem(ACTION_COLLAPSE);
        button.setActionCommand(ACTION_COLLAPSE);
        button.addActionListener(this);
        file_menu.add(button);

        button = new JMenuItem(ACTION_EXPORT);
        button.setActionCommand(ACTION_EXPORT);
        button.addActionListener(this);
        file_menu.add(button);

        button = new JMenuItem(ACTION_EXIT);
        button.setActionCommand(ACTION_EXIT);
        button.addActionListener(this);
        file_menu.add(button);

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(file_menu);
        this.setJMenuBar(menuBar);

        // Showing the frame last means it appears only after the table and menu are fully built.
        this.setVisible(true);
    }

    public void actionPerformed(ActionEvent event) {
        // A command matching none of the four constants is ignored.
        if(event.getActionCommand().equals(ACTION_EXPAND)) {
            treeTable.expandAll();
        } else if(event.getActionCommand().equals(ACTION_COLLAPSE)) {
            treeTable.collapseAll();
        } else if(event.getActionCommand().equals(ACTION_EXPORT)) {
            JFileChooser file_chooser = new JFileChooser();
            file_chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            file_chooser.setDialogTitle("Export to file...");

            // Nothing is written unless a file is selected and the dialog returns APPROVE_OPTION;
            // cancelling returns another value, so no export happens even if a file was
            // highlighted.
            int result = file_chooser.showOpenDialog(this);
            File csv_file = file_chooser.getSelectedFile();
            if(csv_file != null) {
                if(result == JFileChooser.APPROVE_OPTION) {
                    this.treeTable.printToFile(csv_file);
                }
            }
        } else if (event.getActionCommand().equals(ACTION_EXIT)) {
            // dispose releases only this frame; it does not by itself end the JVM.
            this.dispose();
        }
    }




}
