/*
 * A small Swing tool that lets a user pick an ITAP static file and an ITAP dynamic file, then
 * turns each into a readable text log by running ItapReader over it. The constructor lays out two
 * file rows and a Read/Quit row. One shared ButtonListener tells the buttons apart by action
 * command and fills the read-only path fields from file choosers. It enables Read only once both
 * files have been chosen.
 */
package atcx.eyetracker.recording;

import gsdk.utilities.Reporter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ReaderPanel {

    private JFrame          _frame;
    private JTextField      _staticFile;
    private JTextField      _dynamicFile;
    private JButton         _read;
    /**
     * Each flag is set once a file is approved in its chooser and is never cleared; together they
     * gate the Read button.
     */
    private boolean         _staticOK = false;
    private boolean         _dynamicOK = false;
    /**
     * Action command strings that the listener compares against to tell the four buttons apart.
     */
    private static String   BROWSE_STATIC_DATA = "Browse Static Data";
    private static String   BROWSE_DYNAMIC_DATA = "Browse Dynamic Data";
    private static String   READ = "Read";
    private static String   QUIT = "Quit";
    
    public static void main(String[] args) {
        ReaderPanel panel = new ReaderPanel();
        panel.show();
    }

    public ReaderPanel() {
        _frame = new JFrame("ITAP reader");
        _frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel              panel = new JPanel();
        GridBagLayout       layout = new GridBagLayout();
        panel.setLayout(layout);
        // One constraints object is reused for every component. setConstraints copies it, so later
        // changes only affect components placed afterwards.
        GridBagConstraints  c = new GridBagConstraints();

        JLabel staticLabel = new JLabel("Static data file");
        c.weightx = 1.0;
        c.insets = new Insets(10, 15, 10, 15);        
        layout.setConstraints(staticLabel, c);     
        panel.add(staticLabel);

        _staticFile  = new JTextField(40);
        _staticFile.setEditable(false);
        // The text field spans four grid columns, and the Browse button's REMAINDER width closes
        // the row.
        c.gridwidth = 4;
        layout.setConstraints(_staticFile, c);
        panel.add(_staticFile);
    
        JButton browseStatic = new JButton("Browse");
        browseStatic.setActionCommand(BROWSE_STATIC_DATA);
        
        ButtonListener  listener = new ButtonListener();
        browseStatic.addActionListener(listener); 
        c.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(browseStatic, c);     
        panel.add(browseStatic);
    
        // configure second line
        JLabel      dynamicLabel = new JLabel("Dynamic data file");
        // gridwidth must go back to 1 here. Otherwise the REMAINDER left over from the first
        // Browse button would make this label fill the whole second row.
        c.gridwidth = 1;
        layout.setConstraints(dynamicLabel, c);
        panel.add(dynamicLabel);

        _dynamicFile  = new JTextField(40);
        _dynamicFile.setEditable(false);
        c.gridwidth = 4;
        layout.setConstraints(_dynamicFile, c);
        panel.add(_dynamicFile );

        JButton browseDynamic = new JButton("Browse");
        browseDynamic.setActionCommand(BROWSE_DYNAMIC_DATA);
        
        browseDynamic.addActionListener(listener);
        c.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(browseDynamic, c);
        panel.add(browseDynamic);
    
        // configure buttons
        _read = new JButton(READ);
        _read.setActionCommand(READ);
        
        _read.addActionListener(listener);
        // Read starts disabled, and the listener enables it only after both paths are set.
        _read.setEnabled(false);
        // The larger top inset separates the button row. gridx 4 puts Read in the last column
        // spanned by the text fields, aligned to its right edge.
        c.insets = new Insets(30, 15, 10, 15);
        c.gridx = 4;
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        layout.setConstraints(_read, c);
        panel.add(_read);
    
        JButton quit = new JButton(QUIT);
        quit.setActionCommand(QUIT);
        
        quit.addActionListener(listener);
        // RELATIVE places Quit in the cell just after Read, and REMAINDER ends the last row.
        c.gridx = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(quit, c);
        panel.add(quit);
    
        _frame.getContentPane().add(panel);
    } // end of constructor
    
    public void show() {
        _frame.pack();
        _frame.show();
    }// end of show method

    /**
     * The static file is converted first, then the dynamic one. Each ItapReader writes its output
     * to the input path with .log appended. If a file could not be mapped, echoFile returns
     * without writing any records.
     */
    private void readFiles(String staticFile, String dynamicFile) {
       // process static data file
        ItapReader reader = new ItapReader(staticFile);
        Reporter.Message("Start reading Static file...");
        reader.echoFile(true);
        
        // process dynamic data file
        reader = new ItapReader(dynamicFile);
        Reporter.Message("Start reading Dynamic file...");
        reader.echoFile(false);
    
        Reporter.Message("Done.");
    }// end of readFiles method

    private class ButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            // Cancelling a chooser leaves the previous path and its flag unchanged.
            if (event.getActionCommand().equals(BROWSE_STATIC_DATA)) {
                JFileChooser    fileChooser = new JFileChooser();
                fileChooser.setDialogTitle("Select ITAP static data file");
                int             returnVal = fileChooser.showDialog(_frame, "OK");
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    _staticFile.setText(fileChooser.getSelectedFile().getPath());
                    _staticOK = true;
                }
            } else if (event.getActionCommand().equals(BROWSE_DYNAMIC_DATA)) {
                JFileChooser    fileChooser = new JFileChooser();
                fileChooser.setDialogTitle("Select ITAP dynamic data file");
                int             returnVal = fileChooser.showDialog(_frame, "OK");
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    _dynamicFile.setText(fileChooser.getSelectedFile().getPath());
                    _dynamicOK = true;
                }
          
            } else if (event.getActionCommand().equals(READ)) {
                // Read converts both files, shows a completion dialog and then exits the
                // application, so the enable step at the end is never reached for Read or Quit.
                readFiles(_staticFile.getText(), _dynamicFile.getText());
                String  message = _staticFile.getText() + " and " +
                                 _dynamicFile.getText() + " have been read.";
                JOptionPane.showMessageDialog(_frame, message, "ITAP Reader", JOptionPane.INFORMATION_MESSAGE);
                System.exit(0);
            } else if (event.getActionCommand().equals(QUIT)) {
                System.exit(0);
            }
            // This check runs after every browse event, so Read becomes available as soon as the
            // second file is approved, whichever order the files are picked in.
            _read.setEnabled(_staticOK == true && _dynamicOK == true);
        }
    }// end of ButtonListener class
}// end of ReaderPanel
