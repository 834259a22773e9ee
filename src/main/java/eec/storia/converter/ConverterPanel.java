/*
 * Builds and runs a Swing window that drives a STORIAtoEDEP converter: the user picks an XML
 * scenario file, an exercise from it, an ACE version and an output folder, then converts and can
 * launch PVT. ButtonListener handles every main-window button by action command and updates shared
 * fields such as _xmlURL, _outputURL and the _xmlOK/_toOK flags that gate the Next button. Next
 * publishes the ACE version list, reads the scenario parameters and opens a modal
 * ParamSelectionDialog. That dialog's Convert button, through DialogListener, writes the output
 * and, in view mode, enables Launch PVT, which hides the frame and starts GSDK on its own thread.
 */
package eec.storia.converter;

import gsdk.GSDK;
import gsdk.resources.ListProperty;
import gsdk.resources.Resources;
import gsdk.utilities.ExtensionFileFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ConverterPanel
{
	/**
	 * _dir must stay declared before the two root paths: field initializers run in textual order,
	 * so moving it below them would build the paths from the string null.
	 */
	private String _dir = System.getProperty("user.dir");
	/**
	 * Root of the per-version folders in the compiled-classes tree; selectedClassesURL appends the
	 * selected ACE version name, for example ace2008b, to it.
	 */
	private final String ROOT_CLASS_DIR = _dir + "/products/classes/eecapp/resources/componenttests/storia/";
	/**
	 * Matching root in the source tree; the default output folder is this plus DEFAULT_VERSION,
	 * and Browse to opens there.
	 */
	private final String ROOT_SOURCE_DIR = _dir + "/EEC/src/eecapp/resources/componenttests/storia/";
	
	private STORIAtoEDEP _converter;
	
	private JFrame _frame;
	
	private JTextField _xmlPath;
	private URL _xmlURL;
	
	private JComboBox _exercises;
	
	private JLabel _toLabel;
	
	private JComboBox _aceVersions;
	private JTextField _outputPath;
	private URL _outputURL;
	private JRadioButton _viewButton;
	private JButton _browseTo;
	private JButton _next;
	private JButton _launchPVT;
	
	/**
	 * Fixed ace2007a folders in both trees, built once in the constructor; _defaultSrcURL is
	 * restored whenever Convert only is chosen, and _defaultClassesURL is the fallback when a
	 * per-version URL cannot be built.
	 */
	private final URL _defaultClassesURL;
	private final URL _defaultSrcURL;
	
	/**
	 * Together with _xmlOK this gates Next: _toOK starts true because a default output folder is
	 * preset, while _xmlOK becomes true only after an XML file is chosen.
	 */
	private boolean _toOK;
	private boolean _xmlOK;
	
	private final String DEFAULT_VERSION = "ace2007a";
	/**
	 * addAceParserVersions copies entries from the selected index onward, so the order of this
	 * array decides which versions follow the chosen one.
	 */
	private static String[] ACE_VERSIONS = {"ace2008b","ace2008a","ace2007a","ace2005b", "ace2005a", "ace2004b"};
	
	private static String BROWSE_XML = "Browse from";
	private static String BROWSE_TO = "Browse to";
	
	private static String READ_PARAMS = "Read params";
	
	private static String CONVERT_ONLY = "Convert only";
	private static String CONVERT_N_VIEW = "Convert and view";
	
	private static String CONVERT = "Convert";
	private static String LAUNCH_PVT = "Launch PVT";
	
	private static String CANCEL = "Cancel";
	private static String QUIT = "Quit";
	
	private static String FS = File.separator;
	
	/**
	 * Builds the whole main window without showing it; show must be called afterwards. The
	 * MalformedURLException can only come from building the two default folder URLs.
	 */
	public ConverterPanel(STORIAtoEDEP converter) throws MalformedURLException
	{
		_converter = converter;
		
		_frame = new JFrame("STORIA to EDEP converter");
		// Closing the window ends the whole JVM, the same as the Quit button.
		_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		_xmlOK = false;
		_toOK = true;
		
		JPanel panel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);	
		// One constraints object is reused for every component, so each value set on it stays in
		// effect for later components until reassigned; that is why insets, gridwidth, gridx and
		// anchor are reset before many add calls.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		
		JLabel xmlLabel = new JLabel("XML file");
		
		constraints.weightx = 1.0;
		constraints.insets = new Insets(20,10,10,20);
		constraints.gridwidth = 1;
		layout.setConstraints(xmlLabel, constraints);
    	panel.add(xmlLabel);
    	
    	_xmlPath = new JTextField(40);
    	// Read-only: the path changes only through Browse from, which also refills the exercise
    	// list.
    	_xmlPath.setEditable(false);
    	constraints.gridwidth = 2;
    	layout.setConstraints(_xmlPath, constraints );
    	panel.add(_xmlPath);
    	
    	JButton browseFrom = new JButton("Browse");
    	browseFrom.setActionCommand(BROWSE_XML);
    	// A single ButtonListener serves every main-window control and dispatches on the action
    	// command string.
    	ButtonListener listener = new ButtonListener();
    	browseFrom.addActionListener(listener);
    	constraints.gridwidth = GridBagConstraints.REMAINDER;
    	layout.setConstraints(browseFrom, constraints );
    	panel.add(browseFrom);
    	
    	JLabel exerciseLabel = new JLabel("Exercise");
    	
		constraints.weightx = 1.0;
		constraints.insets = new Insets(10,10,10,20);
		constraints.gridwidth = 1;
		layout.setConstraints(exerciseLabel, constraints);
    	panel.add(exerciseLabel);
    	
    	_exercises = new JComboBox();
    	// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the combo box ends its row.
    	constraints.gridwidth = 0;
    	layout.setConstraints(_exercises, constraints);
    	panel.add(_exercises);
    	
    	JLabel aceVersionLabel = new JLabel("ACE Version");
    	
		constraints.weightx = 1.0;
		constraints.insets = new Insets(10,10,10,20);
		constraints.gridwidth = 1;
		layout.setConstraints(aceVersionLabel, constraints);
    	panel.add(aceVersionLabel);
    	
    	_aceVersions = new JComboBox(ACE_VERSIONS);
    	// Preselecting DEFAULT_VERSION keeps the combo box consistent with the default output URLs
    	// built below.
    	_aceVersions.setSelectedItem(DEFAULT_VERSION);
    	constraints.gridwidth = 0;
    	layout.setConstraints(_aceVersions, constraints);
    	panel.add(_aceVersions);
    	
    	JRadioButton convertButton = new JRadioButton(CONVERT_ONLY);
    	convertButton.setActionCommand(CONVERT_ONLY);
    	convertButton.addActionListener(listener);
    	convertButton.setSelected(true);
    	
    	constraints.insets = new Insets(30,10,10,20);
    	// gridx 1 puts Convert only in the second column, leaving the label column empty on this
    	// row.
    	constraints.gridx = 1;
    	constraints.gridwidth = 1;
    	
    	layout.setConstraints(convertButton, constraints);
    	panel.add(convertButton);
    	
    	_viewButton = new JRadioButton("Convert and view in PVT");
    	_viewButton.setActionCommand(CONVERT_N_VIEW);
    	_viewButton.addActionListener(listener);
    	
    	// -1 is GridBagConstraints.RELATIVE, placing the view button right after Convert only;
    	// without this reset every later component would also be pinned to column 1.
    	constraints.gridx = -1;
    	constraints.gridwidth = 0;
    	
    	layout.setConstraints(_viewButton, constraints);
    	panel.add(_viewButton);
    	
    	// The group makes the two modes exclusive; the listener reacts to their action commands,
    	// and Next and runConversion read _viewButton's state directly.
    	ButtonGroup buttonGroup = new ButtonGroup();
    	buttonGroup.add(convertButton);
    	buttonGroup.add(_viewButton);
    	
    	_toLabel = new JLabel("Output folder");
    	
		constraints.weightx = 1.0;
		constraints.insets = new Insets(10,10,10,20);
		constraints.gridwidth = 1;
		layout.setConstraints(_toLabel, constraints);
    	panel.add(_toLabel);
    	
    	_outputPath = new JTextField(40);
    	
    	_defaultClassesURL = new File(ROOT_CLASS_DIR + DEFAULT_VERSION).toURI().toURL();
    	_defaultSrcURL = new File(ROOT_SOURCE_DIR + DEFAULT_VERSION).toURI().toURL();
    	// Output starts in the source tree because Convert only is preselected.
    	_outputURL = _defaultSrcURL;
    	
    	_outputPath.setText(_outputURL.toString());
    	_outputPath.setEditable(false);
    	constraints.gridwidth = 2;
    	layout.setConstraints(_outputPath, constraints );
    	panel.add(_outputPath);
    	
    	_browseTo = new JButton("Browse");
    	_browseTo.setActionCommand(BROWSE_TO);
    	_browseTo.addActionListener(listener);
    	constraints.gridwidth = GridBagConstraints.REMAINDER;
    	layout.setConstraints(_browseTo, constraints );
    	panel.add(_browseTo);
    	
    	_launchPVT = new JButton("Launch PVT");
    	// Stays disabled until a conversion in view mode succeeds.
    	_launchPVT.setEnabled(false);
    	_launchPVT.setActionCommand(LAUNCH_PVT);
    	_launchPVT.addActionListener(listener);
    	constraints.insets = new Insets(30,10,10,20);
    	constraints.gridwidth = 1;
    	
    	layout.setConstraints(_launchPVT, constraints);
    	panel.add(_launchPVT);
    	
    	_next = new JButton("Next > ");
    	// The listener enables Next once both _xmlOK and _toOK are true.
    	_next.setEnabled(false);
    	_next.setActionCommand(READ_PARAMS);
    	_next.addActionListener(listener);
    	constraints.gridx = 2;
    	constraints.anchor = GridBagConstraints.EAST;
    	layout.setConstraints(_next, constraints);
    	panel.add(_next);
    	
    	JButton quit = new JButton(QUIT);
    	quit.setActionCommand(QUIT);
    	quit.addActionListener(listener);
    	constraints.gridx = -1;
    	// Anchor goes back to WEST because the shared constraints would otherwise still carry EAST
    	// from the Next button.
    	constraints.anchor = GridBagConstraints.WEST;
    	constraints.gridwidth = GridBagConstraints.REMAINDER;
    	layout.setConstraints(quit, constraints);
    	panel.add(quit);
    	
		_frame.getContentPane().add(panel);		
	}
	
	/**
	 * Packs and displays the window; call once after construction.
	 */
	public void show()
	{
		_frame.pack();
		_frame.setVisible(true);		
	}
	
	private class ButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			// Starting folder for the XML chooser, rebuilt from user.dir on every event although
			// only Browse from uses it.
			String defaultPath = System.getProperty("user.dir") + FS +
				"EEC" + FS + "src" + FS + "eec" + FS  + "storia" + FS + "data" + FS;
			
			if (event.getActionCommand().equals(BROWSE_XML))
			{
				JFileChooser fileChooser = new JFileChooser(defaultPath);
		    	fileChooser.setDialogTitle("Import from");		    	
		    	ExtensionFileFilter filter = new ExtensionFileFilter("*.xml");
				filter.addExtension("xml");
				fileChooser.setFileFilter(filter);
		    	int returnVal = fileChooser.showSaveDialog(_frame);
		    	if (returnVal == JFileChooser.APPROVE_OPTION)
		    	{
		    		try
		    		{
		    			_xmlURL = fileChooser.getSelectedFile().toURI().toURL();
		    		} 
		    		catch (MalformedURLException e)
		    		{
		    			e.printStackTrace();
		    		}
		    		_xmlPath.setText(_xmlURL.getPath());
		    		
		    		// Asks the converter for the exercises in the chosen file and replaces the
		    		// combo contents, so a second browse discards exercises from the previous
		    		// file.
		    		String[] exercises = _converter.getAvailableExercises(_xmlURL);
		    		
		    		_exercises.removeAllItems();
		    		
		    		for (int i =0; i< exercises.length; i++)
		    		{
		    			_exercises.addItem(exercises[i]);
		    		}
		    		
		    		// _xmlOK is set only after the path and the exercise list have been filled in.
		    		if (_xmlURL != null)
		    		{
		    			_xmlOK = true;
		    		}
		    	}
			}			
			else if (event.getActionCommand().equals(CONVERT_ONLY))
			{					
				_toLabel.setEnabled(true);
				_browseTo.setEnabled(true);
				// Switching back to Convert only discards any folder picked earlier with Browse to
				// and restores the default source folder.
				_outputURL = _defaultSrcURL;
				_outputPath.setText(_outputURL.toString());
			}
			else if (event.getActionCommand().equals(CONVERT_N_VIEW))
			{
				_toLabel.setEnabled(false);
				_browseTo.setEnabled(false);
				// View mode writes into the compiled-classes tree under the selected version. Browse is
				// disabled so this folder cannot be replaced.
				_outputURL = selectedClassesURL();
				_outputPath.setText(_outputURL.toString());
			}
			else if (event.getActionCommand().equals(BROWSE_TO))
			{
				// The chooser opens in the default source folder and accepts directories only.
				JFileChooser fileChooser = new JFileChooser(_defaultSrcURL.getPath());
				fileChooser.setDialogTitle("Export to");
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int returnVal = fileChooser.showSaveDialog(_frame);
		    	if (returnVal == JFileChooser.APPROVE_OPTION)
		    	{
		    		try
		    		{
		    			_outputURL = fileChooser.getSelectedFile().toURI().toURL();
		    		} 
		    		catch (MalformedURLException e)
		    		{
		    			e.printStackTrace();
		    		}
		    		_outputPath.setText(_outputURL.toString());
		    		
		    		// A chosen folder sets _toOK; cancelling the chooser leaves both _outputURL
		    		// and _toOK unchanged.
		    		if (_outputURL != null)
		    		{
		    			_toOK = true;
		    		}
		    		else
		    		{
		    			_toOK = false;
		    		}
		    	}
			}
			else if (event.getActionCommand().equals(READ_PARAMS))
			{
				// Publishes the version list for the version selected at this moment; Launch PVT
				// publishes it again, so a later change of selection is picked up there too.
				addAceParserVersions();
				
				// In view mode the output follows the version selected now.
				if (_viewButton.isSelected())
				{
					_outputURL = selectedClassesURL();
					_outputPath.setText(_outputURL.toString());
				}
				// Uses the exercise currently shown in the combo box; the dialog built next then
				// shows the simulation name, projection centre and start time taken from the
				// converter.
				_converter.readScenarioParameters(_xmlURL,(String)_exercises.getSelectedItem());
				
				ParamSelectionDialog dialog = new ParamSelectionDialog();
				dialog.show();
			}
			else if (event.getActionCommand().equals(LAUNCH_PVT))
			{
				addAceParserVersions();
				// The frame is hidden before the thread starts; LaunchPVT makes it visible again
				// only if launching throws.
				_frame.setVisible(false);
				// Launch PVT in a separate thread
				Runnable run = new LaunchPVT();
				Thread launcher = new Thread(run);
				launcher.start();
			}
			else if (event.getActionCommand().equals(QUIT))
			{
				System.exit(0);
			}
			// Runs after every command, so Next becomes available as soon as both an XML file and
			// an output folder are set.
			if (_toOK && _xmlOK)
			{
				_next.setEnabled(true);
			}
		}		
	}
	
	/**
	 * Modal dialog that shows, read-only, the scenario parameters held by the converter and lets
	 * the user start or cancel the conversion.
	 */
	private class ParamSelectionDialog
	{
		private JDialog _dialog;
		private JTextField _centreLat;
		private JTextField _centreLong;
		private JTextField _startTime;		
		
		public ParamSelectionDialog()
		{
			_dialog = new JDialog(_frame);		
			// Being modal, show blocks in setVisible until Convert or Cancel hides the dialog.
			_dialog.setModal(true);
			
			JPanel panel = new JPanel();
			GridBagLayout layout = new GridBagLayout();
			panel.setLayout(layout);	
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.NORTHWEST;
			
			JLabel projectionCentre = new JLabel("Projection Centre");
	    	
			constraints.weightx = 1.0;
			constraints.gridwidth = 0;
			constraints.insets = new Insets(10,10,0,20);
			layout.setConstraints(projectionCentre, constraints);
	    	panel.add(projectionCentre);
	    	
	    	JLabel latCentre = new JLabel("Latitude");
			constraints.weightx = 1.0;
			constraints.gridwidth = 1;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(10,10,0,20);
			layout.setConstraints(latCentre, constraints);
	    	panel.add(latCentre);
	    	
	    	_centreLat = new JTextField(10);
	    	_centreLat.setEditable(false);
	    	constraints.gridwidth = 0;
	    	constraints.anchor = GridBagConstraints.WEST;
	    	layout.setConstraints(_centreLat, constraints);
	    	panel.add(_centreLat);
	    	
	    	JLabel longCentre = new JLabel("Longitude");
			constraints.weightx = 1.0;
			constraints.gridwidth = 1;
			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(10,10,20,20);
			layout.setConstraints(longCentre, constraints);
	    	panel.add(longCentre);
	    	
	    	_centreLong = new JTextField(10);
	    	_centreLong.setEditable(false);
	    	constraints.gridwidth = 0;
	    	constraints.anchor = GridBagConstraints.WEST;
	    	layout.setConstraints(_centreLong, constraints);
	    	panel.add(_centreLong);	    	
	    	
	    	JLabel startTime = new JLabel("Start time");
			constraints.weightx = 1.0;
			constraints.gridwidth = 1;
			constraints.insets = new Insets(10,10,10,20);
			layout.setConstraints(startTime, constraints);
	    	panel.add(startTime);
	    	
	    	_startTime = new JTextField(10);
	    	_startTime.setEditable(false);
	    	constraints.gridwidth = 0;
	    	layout.setConstraints(_startTime, constraints);
	    	panel.add(_startTime);
	    	
	    	JButton next = new JButton("Convert");
	    	next.setActionCommand(CONVERT);
	    	DialogListener dialogListener = new DialogListener(this);
	    	next.addActionListener(dialogListener);
	    	constraints.gridwidth = 1;
	    	constraints.anchor = GridBagConstraints.EAST;
	    	layout.setConstraints(next, constraints);
	    	panel.add(next);
	    	
	    	JButton cancel = new JButton("Cancel");
	    	cancel.setActionCommand(CANCEL);
	    	cancel.addActionListener(dialogListener);
	    	constraints.gridwidth = 0;
	    	layout.setConstraints(cancel, constraints);
	    	panel.add(cancel);
	    	
	    	// Pressing Enter in the dialog triggers Convert.
	    	_dialog.getRootPane().setDefaultButton(next);
	    	_dialog.getContentPane().add(panel);
		}
		
		/**
		 * Refills the fields from the converter before display. setVisible returns only once the
		 * dialog is hidden, and the dialog is then disposed, so each instance is shown once;
		 * READ_PARAMS builds a new one every time.
		 */
		public void show()
		{
			_dialog.setTitle(_converter.getSimName() + " simulation");
			
			_centreLat.setText(_converter.getProjectionCentre().getLatitudeStr());
			_centreLong.setText(_converter.getProjectionCentre().getLongitudeStr());
			_startTime.setText(_converter.getStartTime());
			
			_dialog.pack();
			_dialog.setVisible(true);
			_dialog.dispose();
		}
		
		/**
		 * Hiding ends the modal wait in show, which then disposes the dialog.
		 */
		public void hide()
		{
			_dialog.setVisible(false);
		}
		
		/**
		 * Converts the chosen XML file into _outputURL using the exercise name the converter holds
		 * rather than re-reading the combo box. The dialog is hidden before the result message
		 * appears.
		 */
		public void runConversion()
		{
			boolean conversionOK = _converter.convert(_xmlURL,_outputURL, _converter.getExerciseName());	
			_dialog.setVisible(false);
			if (conversionOK)
			{
				// Enabled only after a successful conversion in view mode, so PVT opens data
				// written to the compiled-classes folder of the selected version.
				if (_viewButton.isSelected())
				{
					_launchPVT.setEnabled(true);
				}
				// The file names are appended directly to the folder URL string.
				JOptionPane.showMessageDialog(_dialog, "Succes : \n" +
						"Airspace saved in " + _outputURL + "airspace.dat" + "\n" +
						"Traffic saved in " + _outputURL + "traffic.dat", "Success", JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
				JOptionPane.showMessageDialog(_dialog, "Error when converting STORIA data to EDEP", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}		
	}
	
	/**
	 * Routes the parameter dialog's Convert and Cancel buttons to the ParamSelectionDialog it was
	 * created for.
	 */
	private class DialogListener implements ActionListener
    {
    	private ParamSelectionDialog _dialog;
    	
    	public DialogListener(ParamSelectionDialog dialog)
    	{
    		_dialog = dialog;
    	}
    	
    	public void actionPerformed(ActionEvent event)
    	{
    		if (event.getActionCommand().equals(CONVERT))
    		{
    			_dialog.runConversion();
    		}
    		else if (event.getActionCommand().equals(CANCEL))
    		{
    			_dialog.hide();
    		}    		
    	}    	
    }
	
	/**
	 * Builds the compiled-classes folder for the version selected now, for example ROOT_CLASS_DIR
	 * plus ace2008b; on a malformed URL it prints the trace and falls back to the ace2007a
	 * default.
	 */
	private URL selectedClassesURL()
	{
		try
		{
			return new File(ROOT_CLASS_DIR + _aceVersions.getSelectedItem()).toURI().toURL();
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
			return _defaultClassesURL;
		}
	}
	
	/**
	 * Publishes an ACE.VERSIONS list property through Resources holding the selected version and
	 * the entries after it, stopping before the combo box's last entry. With ace2007a selected
	 * (index 2 of 6) the loop runs for indexes 2 to 4 and adds ace2007a, ace2005b and ace2005a.
	 */
	private void addAceParserVersions()
	{
		// This local string shadows the static ACE_VERSIONS array inside the method; it is only
		// the property name.
		String ACE_VERSIONS = "ACE.VERSIONS";
		ListProperty aceVersions = new ListProperty(ACE_VERSIONS);
		for (int ver = _aceVersions.getSelectedIndex(); ver < _aceVersions.getItemCount()-1 ;ver++)
		{
			aceVersions.add((String)_aceVersions.getItemAt(ver));
		}
		Resources.addProperty(aceVersions);
	}
	
	/**
	 * Runs off the event thread so actionPerformed returns at once. It registers the storia.gsdk
	 * resource of the selected ACE version and then constructs GSDK; any exception prints its
	 * trace and makes the hidden main frame visible again.
	 */
	private class LaunchPVT implements Runnable
	{
		public void run()
		{
			try
			{
				// The resource path is relative and uses forward slashes rather than FS, with the
				// selected version name as the folder just above storia.gsdk.
				Resources.addDefaultFile("eecapp/resources/componenttests/storia/"+ 
						(String)_aceVersions.getItemAt(_aceVersions.getSelectedIndex()) +"/storia.gsdk");
				
				new GSDK(null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				_frame.setVisible(true);
			}
		}		
	}
}
