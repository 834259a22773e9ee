/*
 * JTable over a ScriptedScenarioTableModel that removes the selected rows after a right-click and
 * a confirmation, and takes each cell's editor from the model, falling back to the column class's
 * default editor when the model gives none.
 */
package atcx.scriptedevent.graphics.ssw;

import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableCellEditor;

public class ScriptedScenarioTable extends JTable {

    ScriptedScenarioTableModel tableModel;

    public ScriptedScenarioTable(ScriptedScenarioTableModel tableModel) {
        super(tableModel);

        this.tableModel = tableModel;

        setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);

        addMouseListener(deleteRowListener);
    }

    private MouseInputAdapter deleteRowListener = new MouseInputAdapter() {
        public void mousePressed(MouseEvent e) {
            // Only a right-button press with at least one selected row opens the prompt.
            if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                int rows = getSelectedRowCount();
                if (rows > 0) {
                    showRowDeletionPopup();
                }
            }
        }
    };

    private void showRowDeletionPopup() {
        String[] options = new String[] { "Yes", "Cancel" };

        int ans = JOptionPane.showOptionDialog(this, "Delete selected rows?", "", JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);

        // "Yes" is option index 0, which equals YES_OPTION; Cancel returns 1 and closing returns
        // -1, so both keep the rows.
        if (ans == JOptionPane.YES_OPTION) {
            tableModel.removeEntries(getSelectedRows());
        }
    }

    public TableCellEditor getCellEditor(int row, int column) {
        TableCellEditor editor = tableModel.getCellEditor(row, column);
        // A null editor from the model means the column class's default editor is used.
        return (editor != null) ? editor : getDefaultEditor(getColumnClass(column));
    }
}
