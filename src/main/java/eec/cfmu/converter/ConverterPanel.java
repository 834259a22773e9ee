/*
 * Presents a Swing form that collects the inputs for CFMUtoEDEP.convert and starts one conversion.
 * The constructor lays out labelled rows using a single GridBagConstraints object that it changes
 * between components. One ButtonListener serves the browse, convert and quit buttons and both time
 * menus, choosing a branch by action command. Two flags, _cfmuOK and _timeOK, are shared state
 * that the listener updates, and the Convert button is enabled only when a data file has been
 * chosen and the start hour is before the end hour. The caller must call show after construction
 * to pack and display the frame.
 */
package eec.cfmu.converter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * The ConverterPanel class is the GUI to the converter.
 */
public class ConverterPanel
{
	/** Utilities */
	private CFMUtoEDEP _converter;
	private JFrame _frame;
	private JTextField _cfmuFile;
	/**
	 * Set only when a file picked in the data dialog converts to a URL, and passed unchanged to
	 * convert.
	 */
	private URL _cfmuURL;
	private JTextField _outputFile;
	private JTextField _latMin;
	private JTextField _latMax;
	private JTextField _longMin;
	private JTextField _longMax;
	private JComboBox _startTime;
	private JComboBox _endTime;
	private JComboBox _flightPlanDimension;
	private JCheckBox _truncate;
	private JButton _convert;
	/**
	 * Base folder for the default output path and for the starting folders of both file choosers.
	 */
	private String _dir = System.getProperty("user.dir");
	/**
	 * Becomes true once a data file URL has been obtained and is never set back to false.
	 */
	private boolean _cfmuOK = false;
	/**
	 * True when the start menu's index is lower than the end menu's index; the TIME branch of the
	 * listener keeps it current.
	 */
	private boolean _timeOK = false;
	
	/** Constants */
	private static final String BROWSE_DATA = "Browse Data";		//Action command for the button to open the CFMU data file
	private static final String BROWSE_OUTPUT = "Browse Output";	//Action command for the button to open the output directory
	private static final String IFPL_4D = "IFPL Dimension";			//Action command for the IFPL dimension menu
	private static final String CONVERT = "Convert";				//Action command for the convert button
	private static final String QUIT = "Quit";						//Action command for the quit button
	private static final String TIME = "Time";						//Action command for the start/end time menus
	/**
	 * Both time menus list these entries in order, so comparing selected indices compares times;
	 * the selected strings go straight to convert, which parses them with the HH:mm pattern.
	 */
	private static final String[] HOURS = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};
	/**
	 * A latitude field holds seven characters (ddmmss plus hemisphere) and a longitude field eight
	 * (dddmmss plus hemisphere), so LAT_MIN plus LONG_MIN gives the fifteen-character string
	 * 445000N0003400W that CFMUtoEDEP slices by fixed positions.
	 */
	private static String LAT_MIN = "445000N";
	private static String LONG_MIN = "0003400W";
	private static String LAT_MAX = "485200N";
	private static String LONG_MAX = "0022000E";
	
	
	////////////////////////////////////////////////////  Constructor  ////////////////////////////////////////////////////////	
	
	/**
	 * Constructor
	 * @param converter The converter to be launched
	 */
	public ConverterPanel(CFMUtoEDEP converter)
	{
		_converter = converter;
		
		//Create the main frame
		_frame = new JFrame("CFMU to EDEP converter");
		_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		//Use a grid bag layout
		JPanel panel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every component; setConstraints stores a copy, so
		// each later change affects only components added after it.
		c.anchor = GridBagConstraints.NORTHWEST;
		
		//Add data file
		//Explore data file directory button and label
		JLabel cfmu = new JLabel("CFMU data file");
		c.weightx = 1;
		c.insets = new Insets(10, 15, 10, 15);
		layout.setConstraints(cfmu, c);
		panel.add(cfmu);
		_cfmuFile = new JTextField(40);
		_cfmuFile.setEditable(false);
		// The text field spans four cells, and the Browse button then takes the rest of the row
		// through REMAINDER, which also ends the row.
		c.gridwidth = 4;
		layout.setConstraints(_cfmuFile, c);
		panel.add(_cfmuFile);
		JButton browseData = new JButton("Browse");
		browseData.setActionCommand(BROWSE_DATA);
		ButtonListener listener = new ButtonListener();
		browseData.addActionListener(listener);
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(browseData, c);
		panel.add(browseData);
		
		//Add output file
		//Explore output file directory button and label
		JLabel output = new JLabel("OUTPUT directory");
		c.weightx = 1;
		c.insets = new Insets(10, 15, 10, 15);
		// gridwidth is reset to 1 because the previous row left it at REMAINDER.
		c.gridwidth = 1;
		layout.setConstraints(output, c);
		panel.add(output);
		_outputFile = new JTextField(40);
		_outputFile.setEditable(false);
		File outDir = new File(_dir + "/EEC/src/eecapp/resources/componenttests/cfmu/");
		_outputFile.setText(outDir.getPath());
		c.gridwidth = 4;
		layout.setConstraints(_outputFile, c);
		panel.add(_outputFile);
		JButton browseOutput = new JButton("Browse");
		browseOutput.setActionCommand(BROWSE_OUTPUT);
		browseOutput.addActionListener(listener);
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(browseOutput, c);
		panel.add(browseOutput);
		
		//Latitude min
		JLabel latMin = new JLabel("Lat min");
		c.insets = new Insets(10, 15, 10, 15);
		// Coordinate, time and option rows start at column 1, which leaves column 0 empty on those
		// rows.
		c.gridx = 1;
		c.gridwidth = 1;
		layout.setConstraints(latMin, c);
		panel.add(latMin);
		_latMin = new JTextField(8);
		_latMin.setText(LAT_MIN);
		_latMin.setToolTipText("ddmmss N/S");
		c.gridx = 2;
		layout.setConstraints(_latMin, c);
		panel.add(_latMin);
		
		//Latitude max
		JLabel latMax = new JLabel("Lat max");
		c.gridx = 3;
		layout.setConstraints(latMax, c);
		panel.add(latMax);
		_latMax = new JTextField(8);
		_latMax.setText(LAT_MAX);
		_latMax.setToolTipText("ddmmss N/S");
		// RELATIVE combined with REMAINDER places the field after the previous component and
		// closes the row.
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(_latMax, c);
		panel.add(_latMax);
		
		//Longitude min
		JLabel longMin = new JLabel("Long min");
		c.insets = new Insets(10, 15, 10, 15);
		c.gridx = 1;
		c.gridwidth = 1;
		layout.setConstraints(longMin, c);
		panel.add(longMin);
		_longMin = new JTextField(8);
		_longMin.setText(LONG_MIN);
		_longMin.setToolTipText("dddmmss E/W");
		c.gridx = 2;
		layout.setConstraints(_longMin, c);
		panel.add(_longMin);
		
		//Longitude max
		JLabel longMax = new JLabel("Long max");
		c.gridx = 3;
		layout.setConstraints(longMax, c);
		panel.add(longMax);
		_longMax = new JTextField(8);
		_longMax.setText(LONG_MAX);
		_longMax.setToolTipText("dddmmss E/W");
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(_longMax, c);
		panel.add(_longMax);
		
		//Start time
		JLabel start = new JLabel("Start time");
		c.insets = new Insets(10, 15, 10, 15);
		c.gridx = 1;
		c.gridwidth = 1;
		layout.setConstraints(start, c);
		panel.add(start);
		_startTime = new JComboBox(HOURS);
		// Index 7 is 07:00, and index 8 below is 08:00, so the default window is one hour and
		// _timeOK starts out true.
		_startTime.setSelectedIndex(7);
		_startTime.setActionCommand(TIME);
		_startTime.addActionListener(listener);
		c.gridx = 2;
		layout.setConstraints(_startTime, c);
		panel.add(_startTime);
		
		//End time
		JLabel end = new JLabel("End time");
		c.gridx = 3;
		layout.setConstraints(end, c);
		panel.add(end);
		_endTime = new JComboBox(HOURS);
		_endTime.setSelectedIndex(8);
		_endTime.setActionCommand(TIME);
		_endTime.addActionListener(listener);
		c.gridx = GridBagConstraints.RELATIVE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(_endTime, c);
		panel.add(_endTime);
		
		//Setup time
		_timeOK = _startTime.getSelectedIndex() < _endTime.getSelectedIndex();
		
		//Truncate / IFPL dimension
		JLabel truncate = new JLabel("Truncate");
		c.gridx = 1;
		c.gridwidth = 1;
		layout.setConstraints(truncate, c);
		panel.add(truncate);
		_truncate = new JCheckBox();
		// Ticked by default, so convert receives true for truncateFlights unless the user clears
		// the box.
		_truncate.setSelected(true);
		c.gridwidth = 1;
		c.gridx = 2;
		layout.setConstraints(_truncate, c);
		panel.add(_truncate);
		
		JLabel fourD = new JLabel("IFPL Dimension");
		c.gridx = 3;
		c.gridwidth = 1;
		layout.setConstraints(fourD, c);
		panel.add(fourD);
		// The choices come from Defaults.DIMENSIONS, and the selected entry is passed to convert
		// as a string; no listener is attached, so changing it does not affect the Convert button.
		_flightPlanDimension = new JComboBox(Defaults.DIMENSIONS);
		c.gridwidth = GridBagConstraints.REMAINDER;		
		c.gridx = GridBagConstraints.RELATIVE;
		layout.setConstraints(_flightPlanDimension, c);
		panel.add(_flightPlanDimension);
		
		//Convert button
		_convert = new JButton("Convert");
		_convert.setActionCommand(CONVERT);
		_convert.addActionListener(listener);
		// Starts disabled because no data file has been chosen yet, so _cfmuOK is still false.
		_convert.setEnabled(false);
		c.insets = new Insets(30, 15, 10, 15);
		c.gridx = 4;
		c.anchor = GridBagConstraints.EAST;
		c.gridwidth = 1;
		layout.setConstraints(_convert, c);
		panel.add(_convert);
		
		//Quit button
		JButton quit = new JButton("Quit");
		quit.setActionCommand(QUIT);
		quit.addActionListener(listener);
		c.gridx = GridBagConstraints.RELATIVE;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(quit, c);
		panel.add(quit);
		
		_frame.getContentPane().add(panel);
	}
	
	
	/////////////////////////////////////////////////////////  Methods  //////////////////////////////////////////////////////
	
	/** Show the GUI */
	public void show()
	{
		// pack sizes the frame to the layout's preferred size before it becomes visible.
		_frame.pack();
		_frame.setVisible(true);
	}
	
	
	/////////////////////////////////////////////////  Inner class  //////////////////////////////////////////////////////////
	
	/** Action listener attached to the buttons and the start/end time menus */
	private class ButtonListener implements ActionListener
	{
		/** Respond to the buttons and time menus */
		public void actionPerformed(ActionEvent event)
		{		
			//Browse Data button
			if (event.getActionCommand().equals(BROWSE_DATA)) 
			{
				// Opens in a folder under the working directory and, through the filter below,
				// lists only names that pass the converter's own file-name check.
				JFileChooser fileChooser = new JFileChooser(_dir + "/EEC/src/eec/cfmu/data/");
				fileChooser.setDialogTitle("Import CFMU data file from");

				// Same pattern as CFMUtoEDEP.checkFileNames; for example, CFMUdata_12_3.zip is
				// listed, and the converter would read 12 as the AIRAC cycle.
				CFMUFileFilter filter = new CFMUFileFilter("CFMUdata_[0-9]+_[0-9]+\\.zip", ".zip");
				fileChooser.setFileFilter(filter);
				
				int returnVal = fileChooser.showDialog(_frame, "OK");
				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
					try
					{
						// _cfmuOK becomes true only if turning the chosen file into a URL
						// succeeds.
						_cfmuURL = fileChooser.getSelectedFile().toURI().toURL();
						_cfmuOK = true;
					}
					catch (MalformedURLException e)
					{
						e.printStackTrace();
					}
					_cfmuFile.setText(_cfmuURL.getPath());
				}
			}
			
			//Browse Output button
			else if (event.getActionCommand().equals(BROWSE_OUTPUT)) 
			{
				JFileChooser fileChooser = new JFileChooser(_dir + "/EEC/src/eecapp/resources/componenttests/cfmu/");
				fileChooser.setDialogTitle("Export to");
				// Only directories can be chosen, because convert writes resources.txt,
				// airspace.dat and traffic.dat into this folder.
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int returnVal = fileChooser.showDialog(_frame, "OK");
				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
					String folderPath = fileChooser.getSelectedFile().getPath();
					_outputFile.setText(folderPath);
				}
			}
			
			//Convert button
			else if (event.getActionCommand().equals(CONVERT)) 
			{
				//The converter will do the conversion
				_converter.convert(
					_cfmuURL, 
					_outputFile.getText(), 
					_latMin.getText() + _longMin.getText(), 
					_latMax.getText() + _longMax.getText(), 
					(String)_startTime.getSelectedItem(),
					(String)_endTime.getSelectedItem(),
					(String)_flightPlanDimension.getSelectedItem(),
					_truncate.isSelected()
				);
				
				//Done
				_frame.setVisible(false);
				// The main frame is hidden first, so only this modal message stays on screen; the
				// application exits once the message is dismissed.
				JOptionPane.showMessageDialog(_frame, "The conversion was successful!", "CFMU to EDEP conversion", JOptionPane.INFORMATION_MESSAGE);
				System.exit(0);
			}
			
			//Start/end time menus
			else if (event.getActionCommand().equals(TIME)) 
			{
				// Equal indices give false, so a zero-length window such as 08:00 to 08:00
				// disables Convert.
				_timeOK = _startTime.getSelectedIndex() < _endTime.getSelectedIndex();
			}
			
			//Quit button
			else if (event.getActionCommand().equals(QUIT)) 
			{
				// Exits at once, so the button update below is never reached.
				System.exit(0);
			}
			
			// Runs after every branch that does not exit, so choosing a file or changing a time
			// refreshes the button; Browse Output leaves both flags as they were.
			_convert.setEnabled(_cfmuOK && _timeOK);
		}
	}
	
	/** Files filter on the name */
	private class CFMUFileFilter extends FileFilter
	{
		/** Data */
		private String _pattern;
		private String _description;
		
		/** Constructor */
		public CFMUFileFilter(String pattern, String description)
		{
			_pattern = pattern;
			_description = description;
		}
		
		/** @see javax.swing.filechooser.FileFilter#accept(java.io.File) */
		public boolean accept(File file)
		{
			//Accept directories
			if (file.isDirectory())
			{
				// Directories must be accepted, or the chooser could not navigate into folders.
				return true;
			}
			
			//Check pattern
			String name = file.getName();
			// matches must cover the whole name, so a name with extra characters after .zip is
			// hidden.
			Pattern p = Pattern.compile(_pattern);
			Matcher m = p.matcher(name);
			return m.matches();
		}
		
		/** @see javax.swing.filechooser.FileFilter#getDescription() */
		public String getDescription()
		{
			// Text shown in the chooser's file-type list.
			return _description;
		}
	}
}
