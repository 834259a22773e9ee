/*
 * Builds a modal dialog where the user picks a time window with two sliders, a control-point
 * policy and whether to expand SID/STAR, then writes a filtered copy of the scenario to a file.
 * The shared slider listener keeps the two time labels in step with the slider values. SAVE runs
 * saveTraffic and then hides the dialog; CANCEL only hides it. saveTraffic asks for a target file,
 * sets a new ScenarioReaderImpl on the scenario, builds a MiniScenarioFilter from the current
 * slider values, the trajectory tag and the selected options, and passes it to Scenario.write. The
 * caller constructs the window and then calls show(), which blocks until the modal dialog is
 * hidden.
 */
package mivitor.graphics.pvt.swing;

import atc.tools.pvt.util.MiniScenarioFilter;

import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioReader;
import gsdk.scenario.ScenarioReaderImpl;
import gsdk.utilities.TimeManager;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MiniScenarioWindow {

    private static final String SAVE = "SAVE";
    private static final String SAVE_MINISCENARIO = " Save mini-scenario";
    private static final String CANCEL = "CANCEL";
    private static final String CONTROL_POINTS_2D = "2D control points + Initial FL + Goto FL";
    private static final String CONTROL_POINTS_3D = "3D control points";
    private static final String EXPAND_SID_STAR = "Expand SID/STAR";

    private JDialog _dialog;
    private JSlider _start;
    private JSlider _end;
    private JLabel _startLabel;
    private JLabel _endLabel;
    private Frame _father;
    private JRadioButton _cp2d;
    private JRadioButton _cp3d;
    private JCheckBox _expandSid;
    private Scenario _scenario;
    private String _tag;

    public MiniScenarioWindow(Frame father, Scenario scenario, int minTime, int maxTime, String trajectoryTag) {
        _scenario = scenario;
        _father = father;
        _tag = trajectoryTag;
        _dialog = new JDialog(father, "Mini scenario creation", true);
        // Both sliders share this label table, so only the two ends of the range get a time label.
        // If minTime equals maxTime, the second put replaces the first and only one label remains.
        Hashtable times = new Hashtable();
        times.put(new Integer(minTime), new JLabel(scenario.getTimeManager().getTimeString(minTime)));
        times.put(new Integer(maxTime), new JLabel(scenario.getTimeManager().getTimeString(maxTime)));
        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);
        GridBagConstraints c = new GridBagConstraints();
        JLabel startLabel = new JLabel("Start time");
        c.weightx = 1;
        c.insets = new Insets(10, 0, 10, 30);
        layout.setConstraints(startLabel, c);
        panel.add(startLabel);
        SlidersChangeListener sliderListener = new SlidersChangeListener();
        // The start slider begins at minTime and the end slider at maxTime, so by default the
        // whole range is selected. With spacings of 600 and 300, one minor tick falls between each
        // pair of major ticks.
        _start = new JSlider(minTime, maxTime, minTime);
        _start.setLabelTable(times);
        _start.setPaintLabels(true);
        _start.setMajorTickSpacing(10 * 60);
        _start.setMinorTickSpacing(300);
        _start.setPaintTicks(true);
        _start.addChangeListener(sliderListener);
        c.weightx = 1;
        c.insets = new Insets(10, 0, 10, 0);
        layout.setConstraints(_start, c);
        panel.add(_start);
        // The label is filled from the slider here because the change listener only updates it
        // after the first move.
        _startLabel = new JLabel(_scenario.getTimeManager().getTimeString(_start.getValue()));
        c.weightx = 1;
        // REMAINDER ends the row, so each row holds a caption, a slider and the current-time
        // label.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(10, 20, 10, 0);
        layout.setConstraints(_startLabel, c);
        panel.add(_startLabel);
        JLabel finishLabel = new JLabel("Finish time");
        c.weightx = 1;
        // The constraints object is reused, so gridwidth must be reset to 1. Otherwise the caption
        // would keep REMAINDER from the row above and take a row of its own.
        c.gridwidth = 1;
        c.insets = new Insets(0, 0, 10, 30);
        layout.setConstraints(finishLabel, c);
        panel.add(finishLabel);
        _end = new JSlider(minTime, maxTime, maxTime);
        _end.setLabelTable(times);
        _end.setPaintLabels(true);
        _end.setMajorTickSpacing(10 * 60);
        _end.setMinorTickSpacing(300);
        _end.setPaintTicks(true);
        _end.addChangeListener(sliderListener);
        c.weightx = 1;
        c.insets = new Insets(0, 0, 10, 0);
        layout.setConstraints(_end, c);
        panel.add(_end);
        _endLabel = new JLabel(_scenario.getTimeManager().getTimeString(_end.getValue()));
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(0, 20, 10, 0);
        layout.setConstraints(_endLabel, c);
        panel.add(_endLabel);
        // The ButtonGroup makes the two radio buttons exclusive. Because 2D is preselected,
        // saveTraffic sees the 2D policy unless the user picks 3D.
        ButtonGroup cpPolicy = new ButtonGroup();
        _cp2d = new JRadioButton(CONTROL_POINTS_2D);
        _cp2d.setSelected(true);
        cpPolicy.add(_cp2d);
        _cp3d = new JRadioButton(CONTROL_POINTS_3D);
        cpPolicy.add(_cp3d);
        // gridwidth is still REMAINDER from the end-time label, so each radio button and the
        // checkbox sit on a row of their own.
        c.weightx = 0;
        c.insets = new Insets(10, 0, 10, 30);
        layout.setConstraints(_cp2d, c);
        panel.add(_cp2d);
        layout.setConstraints(_cp3d, c);
        panel.add(_cp3d);
        _expandSid = new JCheckBox(EXPAND_SID_STAR);
        _expandSid.setSelected(false);
        c.weightx = 0;
        c.insets = new Insets(10, 0, 10, 30);
        layout.setConstraints(_expandSid, c);
        panel.add(_expandSid);

        ActionListener buttonListener = new ButtonsListener();
        JButton save = new JButton(SAVE);
        save.setActionCommand(SAVE);
        save.addActionListener(buttonListener);
        c.weightx = 1;
        // Setting gridwidth back to 1 puts SAVE and CANCEL on the same row, with CANCEL closing
        // it.
        c.gridwidth = 1;
        c.insets = new Insets(0, 0, 10, 0);
        layout.setConstraints(save, c);
        panel.add(save);
        JButton cancel = new JButton(CANCEL);
        cancel.setActionCommand(CANCEL);
        cancel.addActionListener(buttonListener);
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(cancel, c);
        panel.add(cancel);
        _dialog.getContentPane().add(panel);
    }

    public void show() {
        _dialog.pack();
        _dialog.show();
    }

    private final class ButtonsListener implements ActionListener {

        public void actionPerformed(ActionEvent event) {
            // saveTraffic runs while this dialog is still open, so its file chooser and message
            // boxes appear over it. The dialog is hidden afterwards whether the user saved, failed
            // or cancelled the chooser.
            if (event.getActionCommand().equals(SAVE)) {
                saveTraffic();
                _dialog.hide();
            } else if (event.getActionCommand().equals(CANCEL)) {
                _dialog.hide();
            }
        }
    }

    private final class SlidersChangeListener implements ChangeListener {

        /**
         * One listener serves both sliders, and the identity check picks which label to refresh.
         */
        public void stateChanged(ChangeEvent event) {
            JSlider source = (JSlider) event.getSource();
            if (source == _start) {
                _startLabel.setText(_scenario.getTimeManager().getTimeString(_start.getValue()));
            } else if (source == _end) {
                _endLabel.setText(_scenario.getTimeManager().getTimeString(_end.getValue()));
            }
        }
    }

    private void saveTraffic() {
        TimeManager simClock = _scenario.getTimeManager();
        JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
        fileChooser.setDialogTitle(SAVE_MINISCENARIO + "  "
                + simClock.getTimeString(_start.getValue())
                + " - " + simClock.getTimeString(_end.getValue()));
        // Any result other than APPROVE_OPTION, such as cancel or error, leaves the method without
        // writing anything.
        int returnVal = fileChooser.showSaveDialog(_father);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String filePath = fileChooser.getSelectedFile().getPath();
            boolean success = false;
            try {
                File file = new File(filePath);
                // An existing file does not stop the save. createNewFile's result is not checked,
                // and FileOutputStream then overwrites the file.
                file.createNewFile();
                Writer writer = new PrintWriter(new FileOutputStream(file));
                ScenarioReader standardReader = new ScenarioReaderImpl();
               // The reader is set on the scenario object passed to the constructor, so the change
               // applies to the caller's scenario.
               _scenario.setScenarioReader(standardReader);
                // The filter reads the slider values at the moment of saving, not the values shown
                // when the dialog opened.
                MiniScenarioFilter filter = new MiniScenarioFilter(_start.getValue(), _end.getValue(), _tag);
                if (_cp2d.isSelected()) {
                    filter.setControlPointsPolicy("2D");
                } else if (_cp3d.isSelected()) {
                    filter.setControlPointsPolicy("3D");
                }
                if (_expandSid.isSelected()) {
                    filter.setSidStarPolicy("EXPAND");
                } else {
                    filter.setSidStarPolicy("DO NOT EXPAND");
                }
                System.out.println(filter.toString());
                // The finally block closes the writer even when write throws. The exception then
                // reaches the catch blocks below, and the user gets the failure message.
                try {
                    _scenario.write(filter, writer);
                } finally {
                    writer.close();
                }
                success = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                success = false;
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
            if (success) {
                JOptionPane.showMessageDialog(_father.getParent(),
                        "Mini-scenario successfully saved to " + filePath,
                        "Save",
                        JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(_father.getParent(),
                        "Failed to save mini-scenario into " + filePath, "Save",
                        JOptionPane.ERROR_MESSAGE);

            }
        }
    }

}
