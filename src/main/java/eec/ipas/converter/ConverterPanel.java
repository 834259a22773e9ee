/*
 * Collects an XML input file and an output folder in a Swing window, then drives the XMLtoEDEP
 * converter through a two-step wizard. All buttons in the main frame share one ButtonListener. It
 * stores the chosen file as a URL and the folder as a path, and it enables Next once both choices
 * have been approved. Next asks the converter to read scenario parameters from the URL and opens a
 * modal ParamSelectionDialog, which shows the projection centre and start time read back from the
 * converter. The dialog's own Next reads the full scenario and writes three files into the chosen
 * folder, named from the simulation and exercise names.
 */
package eec.ipas.converter;

import gsdk.utilities.ExtensionFileFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class ConverterPanel
{
	/**
	 * Shared by the frame and the dialog; the dialog displays what readScenarioParameters loaded
	 * before the dialog was shown.
	 */
	private XMLtoEDEP _converter;
	private JFrame _frame;
	
	private JTextField _fromPath;
	/**
	 * Set when a file is approved in the From chooser and passed to both readScenarioParameters
	 * and readXMLScenario.
	 */
	private URL _fromURL;
	
	private JTextField _toPath;
	private JButton _next;
	private JCheckBox _cflSameAsRFL;
	
	/**
	 * Starting folders for the two choosers; each approved choice replaces one of them, so the
	 * next chooser reopens there.
	 */
	private String _fromDir = System.getProperty("user.dir");
	private String _toDir = System.getProperty("user.dir");

	/**
	 * Each flag turns true after a successful choice and is never reset to false; Next is enabled
	 * only while both are true.
	 */
	private boolean _toOK;
	private boolean _fromOK;
	
	/**
	 * Action commands used to route clicks in the listeners; button captions are set separately,
	 * except FORCE_CFL_TO_RFL, which serves as label text.
	 */
	private static String BROWSE_FROM = "Browse from";
	private static String BROWSE_TO = "Browse to";
	private static String READ_PARAMS = "Read params";
	private static String CONVERT = "Convert";
	private static String CANCEL = "Cancel";
	private static String QUIT = "Quit";
	private static String FORCE_CFL_TO_RFL = "Force CFL (GOTO FL) to RFL";
	
	public ConverterPanel(XMLtoEDEP converter)
	{
		_converter = converter;
		
		_frame = new JFrame("XML to EDEP converter");
		// Closing the window ends the whole JVM, just as Quit does.
		_frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		_fromOK = false;
		_toOK = false;
		
		JPanel panel = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		panel.setLayout(gridbag);
		// A single constraints object is reused for every component, so each setting carries over
		// until changed. gridwidth is set back to 1 at the start of a row and to REMAINDER on the
		// row's last cell to end the row.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		
		JLabel fromLabel = new JLabel("From");
		c.weightx = 1.0;
		c.insets = new Insets(10, 0, 10, 30);
		gridbag.setConstraints(fromLabel, c);
		panel.add(fromLabel);
		
		_fromPath = new JTextField(50);
		_fromPath.setEditable(false);
		gridbag.setConstraints(_fromPath, c);
		panel.add(_fromPath);
		
		JButton browseFrom = new JButton("Browse");
		browseFrom.setActionCommand(BROWSE_FROM);
		ButtonListener buttonListener = new ButtonListener();
		browseFrom.addActionListener(buttonListener);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(browseFrom, c);
		panel.add(browseFrom);
		
		JLabel toLabel = new JLabel("To folder");
		c.weightx = 1.0;
		c.insets = new Insets(10, 0, 10, 30);
		c.gridwidth = 1;
		gridbag.setConstraints(toLabel, c);
		panel.add(toLabel);
		
		_toPath = new JTextField(50);
		_toPath.setEditable(false);
		gridbag.setConstraints(_toPath, c);
		panel.add(_toPath);
		
		JButton browseTo = new JButton("Browse");
		browseTo.setActionCommand(BROWSE_TO);
		browseTo.addActionListener(buttonListener);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(browseTo, c);
		panel.add(browseTo);
		
		// CFL same as RFL option
		JLabel cflSameAsRFLLabel = new JLabel(FORCE_CFL_TO_RFL);
		c.gridwidth = 1;
		gridbag.setConstraints(cflSameAsRFLLabel, c);
		panel.add(cflSameAsRFLLabel);
		_cflSameAsRFL = new JCheckBox();
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(_cflSameAsRFL, c);
		panel.add(_cflSameAsRFL);
		
		_next = new JButton("Next > ");
		// Stays disabled until both an input file and an output folder are chosen; see the end of
		// ButtonListener.actionPerformed.
		_next.setEnabled(false);
		_next.setActionCommand(READ_PARAMS);
		_next.addActionListener(buttonListener);
		// Next spans two columns and Quit fills the rest of the row.
		c.gridwidth = 2;
		gridbag.setConstraints(_next, c);
		panel.add(_next);
		
		JButton quit = new JButton("Quit");
		quit.setActionCommand(QUIT);
		quit.addActionListener(buttonListener);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(quit, c);
		panel.add(quit);
		
		_frame.getContentPane().add(panel);		
	}
	
	public void show()
	{
		// pack sizes the frame to the preferred sizes of its components before it becomes visible.
		_frame.pack();
		_frame.setVisible(true);
	}
	
    private class ButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
        	// Each command string is matched with equals against the constant set on the button
        	// that fired.
        	if (e.getActionCommand().equals(BROWSE_FROM))
        	{
                // open a file chooser
                JFileChooser fc = new JFileChooser(_fromDir);
                fc.setDialogTitle("Import from");
                ExtensionFileFilter filter = new ExtensionFileFilter("*.xml");
                filter.addExtension("xml");
                fc.setFileFilter(filter);
                int returnVal = fc.showSaveDialog(_frame);
                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                    // Keeps the file's parent folder so that the next From chooser opens in it.
                    _fromDir = fc.getSelectedFile().getParent();
					try
					{
						// toURI then toURL gives a file: URL, and its getPath is what the From
						// field displays.
						_fromURL = fc.getSelectedFile().toURI().toURL();
					}
					catch (MalformedURLException ex)
					{
						ex.printStackTrace();
					}
					_fromPath.setText(_fromURL.getPath());

					if (_fromURL != null)
						_fromOK = true;
                }        		
        	}
        	else if (e.getActionCommand().equals(BROWSE_TO))
        	{
                // open a file chooser
                JFileChooser fc = new JFileChooser(_toDir);
                fc.setDialogTitle("Export to");
                // Only folders can be chosen; the path becomes the next starting folder and the
                // text that runConvertion later reads back from _toPath.
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int returnVal = fc.showSaveDialog(_frame);
                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                	String thePath = fc.getSelectedFile().getPath();
                    _toDir = thePath;
                    _toPath.setText(thePath);
                    
                    if (thePath != null && !thePath.equals(""))
                    	_toOK = true;
                }   
        	}
        	else if (e.getActionCommand().equals(READ_PARAMS))
        	{
        		// The parameters are read before the dialog is shown because show pulls the
        		// projection centre and start date from the converter.
        		_converter.readScenarioParameters(_fromURL);
        		ParamSelectionDialog paramSelectionDialog = new ParamSelectionDialog();
        		// The dialog is modal, so this call blocks the handler until the dialog is hidden.
        		paramSelectionDialog.show();
        	}
        	else if (e.getActionCommand().equals(QUIT))
        	{
        		System.exit(0);
        	}
        	
        	// Checked after every command, so whichever browse action completes the pair enables
        	// Next.
        	if (_toOK && _fromOK)
        		_next.setEnabled(true);
        }
    }
	
    /**
     * Forwards the Convert and Cancel commands to the dialog it was built for; one instance is
     * shared by both dialog buttons.
     */
    private class DialogListener implements ActionListener
    {
    	private ParamSelectionDialog _dialog;
    	
    	public DialogListener(ParamSelectionDialog dialog)
		{
			_dialog = dialog;
		}
    	
        public void actionPerformed(ActionEvent e)
        {
        	if (e.getActionCommand().equals(CONVERT))
        	{
        		_dialog.runConvertion();
        	}
        	else if (e.getActionCommand().equals(CANCEL))
        	{
        		_dialog.hide();
        	}
        }
    }
    
    private class ParamSelectionDialog
    {
		private JDialog _dialog;
		
		private JTextField _centreLat;
		private JTextField _centreLong;
		private JTextField _startTime;
		
		public ParamSelectionDialog()
		{
			_dialog = new JDialog(_frame);
			// Modal, so the frame is blocked and setVisible in show does not return until the
			// dialog is hidden.
			_dialog.setModal(true);
			
			JPanel panel = new JPanel();

			GridBagLayout gridbag = new GridBagLayout();
			panel.setLayout(gridbag);
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTHWEST;
			
			// Projection centre -----
			JLabel projectionCentre = new JLabel("Projection Centre");
			c.weightx = 1.0;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.insets = new Insets(10, 0, 10, 30);
			gridbag.setConstraints(projectionCentre, c);
			panel.add(projectionCentre);
			
			JLabel latCentre = new JLabel("Latitude");
			c.weightx = 1.0;
			c.gridwidth = 1;
			c.insets = new Insets(10, 0, 10, 30);
			gridbag.setConstraints(latCentre, c);
			panel.add(latCentre);
			
			_centreLat = new JTextField(20);
			// Read-only fields that display values loaded from the converter; nothing typed here
			// reaches the conversion.
			_centreLat.setEditable(false);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(_centreLat, c);
			panel.add(_centreLat);
				
			JLabel longCentre = new JLabel("Longitude");
			c.weightx = 1.0;
			c.gridwidth = 1;
			c.insets = new Insets(10, 0, 10, 30);
			gridbag.setConstraints(longCentre, c);
			panel.add(longCentre);
			
			_centreLong = new JTextField(20);
			_centreLong.setEditable(false);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(_centreLong, c);
			panel.add(_centreLong);
			
			// Start time -----
			JLabel startTime = new JLabel("Start time");
			c.weightx = 1.0;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.insets = new Insets(10, 0, 10, 30);
			gridbag.setConstraints(startTime, c);
			panel.add(startTime);
			
			_startTime= new JTextField(20);
			_startTime.setEditable(false);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(_startTime, c);
			panel.add(_startTime);
			
			// buttons
			JButton next = new JButton("Next > ");
			next.setActionCommand(CONVERT);
			DialogListener dialogListener = new DialogListener(this);
			next.addActionListener(dialogListener);
			c.gridwidth = 2;
			gridbag.setConstraints(next, c);
			panel.add(next);
			
			JButton cancel = new JButton("Cancel");
			cancel.setActionCommand(CANCEL);
			cancel.addActionListener(dialogListener);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(cancel, c);
			panel.add(cancel);
			
			// Makes Enter in the dialog trigger Next, which starts the conversion.
			_dialog.getRootPane().setDefaultButton(next);

			_dialog.getContentPane().add(panel);		
		}
		
		/**
		 * The fields are refilled on each showing, so they reflect the most recent
		 * readScenarioParameters call.
		 */
		public void show()
		{
			_centreLat.setText(_converter.getProjectionCentre().getLatitudeStr());
			_centreLong.setText(_converter.getProjectionCentre().getLongitudeStr());
	
			// Only the time of day is shown, and the date part is dropped; for example, a start of
			// 2:05:30 pm is shown as 14:05:30.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			String startTime = formatter.format(_converter.getStartDate());
			_startTime.setText(startTime);
			
			_dialog.pack();
			_dialog.setVisible(true);
		}
		
		public void hide()
		{
			_dialog.setVisible(false);
		}

		/**
		 * Reads the full scenario first and only then writes the outputs. For the folder /out, sim
		 * name S and exercise E, the files are /out/S_E.txt, /out/S_E_AIRSPACE.dat and
		 * /out/S_E_TRAFFIC.dat.
		 */
		public void runConvertion()
		{
			_converter.readXMLScenario(_fromURL);

			// The output folder is read from the text field rather than from _toDir; both hold the
			// same path after an approved choice.
			String toDir = _toPath.getText();
			
			// Write the start time and zone
			String toName = toDir + "/" + _converter.getSimName() + "_" + _converter.getExerciseName() + ".txt";
			_converter.writeStartTimeAndZone(toName);

			// write the airspace
			String airspaceName = toDir + "/" + _converter.getSimName() + "_" + _converter.getExerciseName() + "_AIRSPACE.dat";
			_converter.writeAirspace(airspaceName);

			// write the traffic
			String trafficName = toDir + "/" + _converter.getSimName() + "_" + _converter.getExerciseName() + "_TRAFFIC.dat";
			// The check box state from the main frame is passed as the flag that decides whether
			// CFL is forced to RFL.
			_converter.writeIFPL(trafficName, _cflSameAsRFL.isSelected());
			
			// The dialog is hidden before the message appears, so the message is parented to a
			// dialog that is no longer visible.
			_dialog.setVisible(false);
			
			// The message lists only the airspace and traffic paths; the start time file is not
			// mentioned.
			JOptionPane.showMessageDialog(_dialog, "Success : \nAirspace saved in " + airspaceName + "\nTraffic saved in " + trafficName, "Success",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
