/*
 * Lets the user name a file to save the orders table into, and choose an existing file to load
 * (merge) or delete. Each action shows any prompts and then schedules a SaveOrdersEvent,
 * LoadOrdersEvent or DeleteOrdersEvent on the scenario's event manager. updateFileChooser supplies
 * the file list and whether writing is allowed, and sets the button states from them. The saved
 * content is one ScriptedEventDescription per row of the shared table model.
 */
package atcx.scriptedevent.graphics.ssw;

import atcx.scriptedevent.client.DeleteOrdersEvent;
import atcx.scriptedevent.client.LoadOrdersEvent;
import atcx.scriptedevent.client.SaveOrdersEvent;
import atcx.scriptedevent.entity.AvailableScripts;

import gsdk.entity.EntityDescriptionList;
import gsdk.scenario.Scenario;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Provides the name of the file used for saving or loading orders plus buttons
 * that invoke the save/delete/load actions
 *
 */
public class OrderFilenameWindow extends JPanel {

    /**
     * Appended to any typed name that lacks it, so "run1" is saved as "run1.dat" while "run1.dat"
     * is kept as typed.
     */
    private static final String orderFileExtension = ".dat";

    private Scenario scenario;

    private ScriptedScenarioTableModel scriptTableModel;

    private JPanel fileSavePanel;
    private JPanel fileLoadPanel;
    private JComboBox loadFileChooser;
    private JButton loadButton;
    private JButton deleteButton;
    private JButton saveButton;
    private JTextField fileNameField;

    /**
     * False until updateFileChooser reports writeable scripts; it gates both the SAVE button and
     * the save action.
     */
    private boolean writeEnabled = false;

    public OrderFilenameWindow(Scenario scenario, ScriptedScenarioTableModel scriptTableModel) {
        this.scenario = scenario;
        this.scriptTableModel = scriptTableModel;

        initialiseGraphics();
    }

    /**
     * Updates the list of available script files and the button states
     *
     */
    public void updateFileChooser(AvailableScripts availableScripts) {

        // A null argument is treated as no files and not writeable.
        String[] scriptNames = (availableScripts != null) ? availableScripts.scriptNames : null;

        loadFileChooser.setModel(new DefaultComboBoxModel((scriptNames != null) ? scriptNames : new String[0]));

        writeEnabled = (availableScripts != null) && availableScripts.isWriteable;

        // Loading and deleting need at least one listed file, and delete also needs write access.
        boolean buttonsEnabled = (loadFileChooser.getItemCount() > 0);

        loadFileChooser.setEnabled(buttonsEnabled);
        loadButton.setEnabled(buttonsEnabled);

        saveButton.setEnabled(writeEnabled);
        deleteButton.setEnabled(buttonsEnabled && writeEnabled);
    }

    private void initialiseGraphics() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        fileSavePanel = new JPanel();
        ((FlowLayout) fileSavePanel.getLayout()).setHgap(10);
        fileSavePanel.add(new JLabel("Save File: "));

        fileNameField = new JTextField(20);
        // Pressing Enter in the field runs the same save action as the button.
        fileNameField.addActionListener(saveOrdersListener);

        fileSavePanel.add(fileNameField);
        saveButton = new JButton("SAVE");
        saveButton.addActionListener(saveOrdersListener);
        saveButton.setEnabled(writeEnabled);
        fileSavePanel.add(saveButton);

        add(fileSavePanel);

        fileLoadPanel = new JPanel();
        ((FlowLayout) fileLoadPanel.getLayout()).setHgap(20);

        JPanel fileListPanel = new JPanel();
        fileListPanel.add(new JLabel("Available Files: "));

        loadFileChooser = new JComboBox();
        fileListPanel.add(loadFileChooser);

        fileLoadPanel.add(fileListPanel);

        JPanel fileOperatioPanel = new JPanel();

        loadButton = new JButton("LOAD");
        loadButton.addActionListener(loadOrdersListener);

        fileOperatioPanel.add(loadButton);
        deleteButton = new JButton("DELETE");
        deleteButton.addActionListener(deleteOrdersListener);
        fileOperatioPanel.add(deleteButton);

        fileLoadPanel.add(fileOperatioPanel);

        add(fileLoadPanel);
    }

    private final ActionListener saveOrdersListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {

            // This check also covers Enter in the text field, which stays active while the SAVE
            // button is disabled.
            if (!writeEnabled) {
                JOptionPane.showMessageDialog(OrderFilenameWindow.this,
                        "SCRIPTING.LOCAL is not set or is not accessible", "Script File Directory Error",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            String filename = fileNameField.getText();

            if ((filename != null) && (filename.length() != 0)) {
                if (!filename.endsWith(orderFileExtension)) {
                    filename = filename.concat(orderFileExtension);
                }

                // The check runs after the extension is added, so typing "index" is rejected too.
                if (filename.equals("index.dat")) {
                    JOptionPane.showMessageDialog(OrderFilenameWindow.this,
                            "index.dat is reserved - use a different name", "Write Scripted Orders",
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // Existence is judged only against the chooser list from the last
                // updateFileChooser call, matching the full name exactly.
                if (scriptFileExists(filename)) {
                    int confirm = JOptionPane.showConfirmDialog(OrderFilenameWindow.this, "The file " + filename
                            + " already exists - confirm to overwrite");
                    // Answering No or Cancel, or closing the dialog, aborts the save.
                    if (confirm != JOptionPane.OK_OPTION) {
                        return;
                    }
                }

                EntityDescriptionList list = new EntityDescriptionList();

                // This check comes after the overwrite prompt, so an empty table can still be
                // asked about overwriting first.
                if (scriptTableModel.getRowCount() == 0) {
                    JOptionPane.showMessageDialog(OrderFilenameWindow.this, "There are no orders to save - ignoring",
                            "Write Scripted Orders", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // Rows are saved in table order, one description per row.
                for (int i = 0; i < scriptTableModel.getRowCount(); i++) {
                    SswTableEntry entry = scriptTableModel.getEntry(i);

                    list.add(entry.getScriptedEventDescription());
                }

                SaveOrdersEvent saveEvent = new SaveOrdersEvent(filename, list);

                scenario.getEventManager().scheduleNow(saveEvent);
            } else {
                JOptionPane.showMessageDialog(OrderFilenameWindow.this, "Enter a filename", "Filename Error",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    };

    private final ActionListener loadOrdersListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {

            // An index of -1 means nothing is selected, as happens with an empty list, so the
            // action does nothing.
            if (loadFileChooser.getSelectedIndex() == -1) {
                return;
            }

            String filename = (String) loadFileChooser.getSelectedItem();

            // The merge prompt appears only when the table already has rows; an empty table is
            // loaded without asking.
            if (scriptTableModel.getRowCount() > 0) {
                int confirm = JOptionPane.showConfirmDialog(OrderFilenameWindow.this,
                        "Confirm to merge file into the table: " + filename);
                if (confirm != JOptionPane.OK_OPTION) {
                    return;
                }
            }

            LoadOrdersEvent loadEvent = new LoadOrdersEvent(filename);
            scenario.getEventManager().scheduleNow(loadEvent);
        }
    };

    private final ActionListener deleteOrdersListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {

            if (loadFileChooser.getSelectedIndex() == -1) {
                return;
            }

            String filename = (String) loadFileChooser.getSelectedItem();

            int confirm = JOptionPane.showConfirmDialog(OrderFilenameWindow.this, "Confirm to delete script file: "
                    + filename);

            // Only an explicit OK schedules the delete; No, Cancel or closing leaves the file
            // alone.
            if (confirm == JOptionPane.OK_OPTION) {
                scenario.getEventManager().scheduleNow(new DeleteOrdersEvent(filename));
            }
        }
    };

    /**
     * A linear, case-sensitive scan of the chooser items.
     */
    private boolean scriptFileExists(String name) {
        for (int i = 0; i < loadFileChooser.getItemCount(); i++) {
            String item = (String) loadFileChooser.getItemAt(i);

            if (item.equals(name)) {
                return true;
            }
        }

        return false;
    }
}
