/*
 * Builds a Swing window for choosing a MAFF input directory, an output directory, an optional BADA
 * directory and an ACE version, then runs one conversion and exits. The constructor lays out the
 * controls in a GridBagLayout and wires each button to a single ButtonListener, which dispatches
 * on action commands. Directory choices are held as URLs in fields that the listener updates. The
 * BADA controls stay disabled unless the STORIA XML option is selected. On Run, the chosen
 * versions (and, for eDEP output, the input path) are published as Resources properties before
 * MaffToEdep or MaffToStoriaXml converts, and the process ends after the result dialog.
 */
package eec.maff.converter;

import gsdk.resources.ListProperty;
import gsdk.resources.Resources;
import gsdk.resources.StringProperty;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ConverterPanel {
	
	/**
	 * All default directories below are resolved against the working directory, so they point into
	 * the EEC source tree only when the tool is started from the folder that contains it.
	 */
	private String _dir = System.getProperty("user.dir");
	
	private final String INPUT_DIR = _dir + "/" + "EEC/src/eec/maff/data/";
	private final String OUTPUT_DIR = _dir + "/" + "EEC/src/eecapp/resources/componenttests/maff/";	
	private final String BADA_DIR = _dir + "/" + "EEC/src/eec/bada/data/";
	
	/**
	 * Property keys under which addResources records the input directory; MaffToEdep writes the
	 * same keys into the maff.gsdk file it generates.
	 */
	private final String ASP_SCENARIO = "ASP.SCENARIO";
	private final String IFPL_SCENARIO = "IFPL.SCENARIO";
		
	/**
	 * Version preselected in the combo box and used as the subdirectory of the default input and
	 * output paths.
	 */
	private final String DEFAULT_VERSION = "ace2008b";
	/**
	 * Ordered newest first; addAceParserVersions relies on this order, taking the selected entry
	 * and the older ones after it.
	 */
	private static String[] ACE_VERSIONS = new String[] {
		"ace2008b", "ace2008a", "ace2007a", "ace2005b", "ace2005a", "ace2004b" };
		
	private JFrame _frame = new JFrame("MAFF Parsing Tests");
	
	/**
	 * Each text field only displays a directory, while the paired URL field is what the converters
	 * actually receive.
	 */
	private JTextField _maffFile;
	private URL _maffURL; 
	
	private JTextField _outputFile;
	private URL _outputURL;
	
	private JTextField _badaFile;
	private URL _badaURL;
	private JButton browseBada;
	private JLabel badaLabel;
	
	private JButton _runButton;
	
	private JComboBox _aceVersions;
	private ButtonGroup parsingOptions;
	
	/**
	 * Action commands that ButtonListener compares against. The two parse labels serve as both
	 * radio-button text and the value read back from the ButtonGroup selection.
	 */
	private static String BROWSE_DATA = "Browse Data";
	private static String BROWSE_OUTPUT = "Browse Output";
	private static String BROWSE_BADA = "Browse BADA";
	private static String PARSE_TO_EDEP = "eDEP scenario files";
	private static String PARSE_TO_STORIA_XML = "STORIA XML";
	private static String RUN_TEST = "Run";
	private static String QUIT = "Quit";
	
	public ConverterPanel() {
		// Closing the window ends the process, the same as Quit.
		_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);		
		JPanel panel = new JPanel();
		
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		// A single constraints object is reused for every component, so a value set for one row
		// carries into the next unless reassigned; this is why each label row resets gridwidth to
		// 1.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
	
		// Input folder
		JLabel maff = new JLabel("MAFF data directory");
		c.weightx = 1.0;
		c.insets = new Insets(10, 15, 10, 15);
		layout.setConstraints(maff, c);
		panel.add(maff);		
		
		// Parse button
		_runButton = new JButton(RUN_TEST);	
		// Created ahead of its place in the layout so that the default-directory step below can
		// disable it.
		_runButton.setEnabled(true);
		
		// Text field for input directory
		_maffFile = new JTextField(40);
		_maffFile.setEditable(false);
		// If the default input URL can't be formed, Run is disabled until a directory is picked
		// with Browse, which re-enables it.
		try {
			_maffURL = new File(INPUT_DIR + DEFAULT_VERSION).toURI().toURL();
		} catch (MalformedURLException e) {			
			_runButton.setEnabled(false);
		}		
		// The MAFF field shows the URL path, so characters such as spaces appear percent-encoded
		// (a space shows as %20). The output and BADA fields show plain file paths instead.
		_maffFile.setText(_maffURL.getPath());		
		// The text field spans four columns and the browse button takes the remainder, ending the
		// row; the output and BADA rows repeat this pattern.
		c.gridwidth = 4;
		layout.setConstraints(_maffFile, c); 
		panel.add(_maffFile);
		
		// Browse button for input directory
		JButton browseData = new JButton("Browse");
		browseData.setActionCommand(BROWSE_DATA);
		ButtonListener listener = new ButtonListener();
		browseData.addActionListener(listener);		
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(browseData, c); // set layout for this button
		panel.add(browseData);
		
		// Output folder
		JLabel output = new JLabel("Output directory");
		c.weightx = 1.0;
		c.insets = new Insets(10, 15, 10, 15);
		c.gridwidth = 1;
		layout.setConstraints(output, c);
		panel.add(output);
		
		// Text field for output directory
		_outputFile = new JTextField(40);
		_outputFile.setEditable(false);
		File outDir = new File(OUTPUT_DIR + DEFAULT_VERSION); 
		_outputFile.setText(outDir.getPath());
		try {
			_outputURL = outDir.toURI().toURL();
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		}
		c.gridwidth = 4;
		layout.setConstraints(_outputFile, c);
		panel.add(_outputFile);
		
		// Browse button for output directory
		JButton browseOutput = new JButton("Browse");
		browseOutput.setActionCommand(BROWSE_OUTPUT);
		browseOutput.addActionListener(listener);		
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(browseOutput, c); // set layout for this button
		panel.add(browseOutput);
		
		// BADA folder
		badaLabel = new JLabel("BADA repository");
		// The BADA row starts disabled because the default eDEP option doesn't use it;
		// ButtonListener enables it when STORIA XML is chosen.
		badaLabel.setEnabled(false);		
		c.weightx = 1.0;
		c.insets = new Insets(10, 15, 10, 15);
		c.gridwidth = 1;
		layout.setConstraints(badaLabel, c);
		panel.add(badaLabel);		
		
		// Text field for BADA directory
		_badaFile = new JTextField(40);
		_badaFile.setEditable(false);
		_badaFile.setEnabled(false);
		File badaDir = new File(BADA_DIR); 
		_badaFile.setText(badaDir.getPath());
		try {
			_badaURL = badaDir.toURI().toURL();
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		}
		c.gridwidth = 4;
		layout.setConstraints(_badaFile, c);
		panel.add(_badaFile);
		
		// Browse button for BADA directory
		browseBada = new JButton("Browse");
		browseBada.setEnabled(false);
		browseBada.setActionCommand(BROWSE_BADA);
		browseBada.addActionListener(listener);
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(browseBada, c); // set layout for this button
		panel.add(browseBada);		
		
		// ACE version (to be used by the MAFF parser)
		JLabel aceVersionLabel = new JLabel("ACE Version");
		c.weightx = 1.0;
		c.insets = new Insets(10, 15, 10, 15);
		c.gridwidth = 1;
		layout.setConstraints(aceVersionLabel, c);
		panel.add(aceVersionLabel);
		_aceVersions = new JComboBox(ACE_VERSIONS);
		// The selected index is later the starting point of the version list built in
		// addAceParserVersions.
		_aceVersions.setSelectedItem(DEFAULT_VERSION);
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(_aceVersions, c);
		panel.add(_aceVersions);
		
		// what to parse
		JLabel parseLabel = new JLabel("Parse files to");
		panel.add(parseLabel);
		
		// With eDEP selected from the start, the group always holds a selection, so invokeTests
		// can read its action command directly.
		parsingOptions = new ButtonGroup();
		JRadioButton edepRadioButton = new JRadioButton(PARSE_TO_EDEP);
		edepRadioButton.setActionCommand(PARSE_TO_EDEP);
		edepRadioButton.setSelected(true);
		edepRadioButton.addActionListener(listener);
		parsingOptions.add(edepRadioButton);
		panel.add(edepRadioButton);
		JRadioButton storiaRadioButton = new JRadioButton(PARSE_TO_STORIA_XML);
		storiaRadioButton.setActionCommand(PARSE_TO_STORIA_XML);
		storiaRadioButton.addActionListener(listener);
		parsingOptions.add(storiaRadioButton);
		panel.add(storiaRadioButton);
		
		// Run button
		_runButton.setActionCommand(RUN_TEST);
		_runButton.addActionListener(listener);
		c.insets = new Insets(30, 15, 10, 15);
		// Run goes in column 4, the last column spanned by the text fields, and Quit follows in
		// the next column to finish the row.
		c.gridx = 4;
		c.anchor = GridBagConstraints.EAST;
		c.gridwidth = 1;
		layout.setConstraints(_runButton, c);
		panel.add(_runButton);
		
		// Quit button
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
	
	/**
	 * Must be called after construction; pack sizes the frame to the laid-out panel before it
	 * becomes visible.
	 */
	public void show() {
		_frame.pack();
		_frame.setVisible(true);		
	}
	
	/**
	 * Listener class for button actions.
	 */
	private class ButtonListener implements ActionListener {
		/**
		 * Handle a button press.
		 */
		public void actionPerformed(ActionEvent event) {
			
			// The radio buttons only toggle the BADA row here; the chosen output format is read
			// from the ButtonGroup when Run is pressed.
			if(event.getActionCommand().equals(BROWSE_DATA)) {
				selectMaffDir();
			}
			else if(event.getActionCommand().equals(BROWSE_OUTPUT)) {
				selectOutputDir();
			}
			else if (event.getActionCommand().equals(BROWSE_BADA)) {
				selectBadaDir();
			}
			else if (event.getActionCommand().equals(PARSE_TO_EDEP)) {
				badaLabel.setEnabled(false);
				_badaFile.setEnabled(false);
				browseBada.setEnabled(false);
			}
			else if (event.getActionCommand().equals(PARSE_TO_STORIA_XML)) {
				badaLabel.setEnabled(true);
				_badaFile.setEnabled(true);
				browseBada.setEnabled(true);
			}
			else if(event.getActionCommand().equals(RUN_TEST)) {
				invokeTests();
			} 
			else if(event.getActionCommand().equals(QUIT)) {
				// Quit ends the process at once without running any conversion.
				System.exit(0);
			}
		}
		
		/**
		 * Run the selected conversion and report the result
		 */
		private void invokeTests() {
			// The window is hidden while the conversion runs. This runs on the event thread that
			// delivered the click, so the UI is blocked until convert returns.
			_frame.setVisible(false);
			
			// execute the selected MAFF parser
			boolean success;
			// For eDEP output, the input directory reaches MaffToEdep only through the
			// ASP.SCENARIO and IFPL.SCENARIO properties, so addResources must run before convert
			// reads them.
			if (parsingOptions.getSelection().getActionCommand().equals(PARSE_TO_EDEP)) {
				MaffToEdep parser = new MaffToEdep();				
				// Turns the stored URL back into a File so that its absolute path can be recorded.
				addResources(new File(URI.create(_maffURL.toString())));
				addAceParserVersions();
				success = parser.convert(_outputURL);
			}
			else if (parsingOptions.getSelection().getActionCommand().equals(PARSE_TO_STORIA_XML)) {
				// The STORIA converter takes the URLs directly, so no scenario properties are set.
				// The BADA URL is passed even if it still holds its default.
				MaffToStoriaXml parser = new MaffToStoriaXml();
				addAceParserVersions();
				success = parser.convert(_maffURL, _outputURL, _badaURL);
			}
			else {
				success = false;
			}
			
			// display result message
			if (success) {
				JOptionPane.showMessageDialog(_frame, "The parsing operation is complete.",
						"MAFF parsing", JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(_frame, "The parsing operation failed.",
						"MAFF parsing", JOptionPane.WARNING_MESSAGE);
			}
			System.exit(0);
		}

		private void selectMaffDir() {
			// The chooser always opens at the default version's folder, not at the current
			// selection.
			JFileChooser fileChooser = new JFileChooser(INPUT_DIR + "ace2008b");
			fileChooser.setDialogTitle("Import data files from");
		    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);  
		    int returnVal = fileChooser.showDialog(_frame, "OK");
		    if (returnVal == JFileChooser.APPROVE_OPTION) {		    	
		    	try {							
					_maffURL = fileChooser.getSelectedFile().toURI().toURL();
					// A successful pick re-enables Run, undoing a disable from the constructor or
					// an earlier failed pick.
					_runButton.setEnabled(true);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					_runButton.setEnabled(false);
				}
		    	_maffFile.setText(_maffURL.getPath());
		    }
		}
		private void selectOutputDir() {
			JFileChooser fileChooser = new JFileChooser(OUTPUT_DIR);
			fileChooser.setDialogTitle("Export to");
		    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);  
		    int returnVal = fileChooser.showDialog(_frame, "OK");
		    // Only an approved choice changes anything; cancelling keeps the previous directory
		    // and URL.
		    if (returnVal == JFileChooser.APPROVE_OPTION) {		    	
		    	String folderPath = fileChooser.getSelectedFile().getPath();
	    		_outputFile.setText(folderPath);
	    		try {
	    			_outputURL = fileChooser.getSelectedFile().toURI().toURL();
	    		} catch (MalformedURLException ex) {
	    			ex.printStackTrace();
	    		}	    		
		    }
		}
		
		private void selectBadaDir() {
			JFileChooser fileChooser = new JFileChooser(BADA_DIR);
			fileChooser.setDialogTitle("Read BADA from");
		    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);  
		    int returnVal = fileChooser.showDialog(_frame, "OK");
		    if (returnVal == JFileChooser.APPROVE_OPTION) {		    	
		    	String folderPath = fileChooser.getSelectedFile().getPath();
	    		_badaFile.setText(folderPath);
	    		try {
	    			_badaURL = fileChooser.getSelectedFile().toURI().toURL();
	    		} catch (MalformedURLException ex) {
	    			ex.printStackTrace();
	    		}	    		
		    }
		}
	}
	
	/**
	 * Set resources
	 * @param maffDir - input MAFF data location
	 */
	public void addResources(File maffDir) {
		// Both scenario keys get the same absolute MAFF directory; MaffToEdep reads its scenario
		// directory back from Resources.
		StringProperty airspaceScenario = new StringProperty(ASP_SCENARIO, maffDir.getAbsolutePath());
		StringProperty ifplScenario = new StringProperty(IFPL_SCENARIO, maffDir.getAbsolutePath());
		Resources.addProperty(airspaceScenario);
		Resources.addProperty(ifplScenario);	
	}
	
	/**
	 * Publishes the selected ACE version and the ones listed after it as the ACE.VERSIONS list
	 * property. The loop bound is one less than the item count: selecting ace2007a (index 2) walks
	 * indexes 2 to 4 and adds ace2007a, ace2005b and ace2005a.
	 */
	public void addAceParserVersions() {
		final String ACE_VERSIONS = "ACE.VERSIONS";
		
		ListProperty aceVersions = new ListProperty(ACE_VERSIONS);
		for (int ver = _aceVersions.getSelectedIndex(); ver  < _aceVersions.getItemCount() - 1; ver++) {
			aceVersions.add((String)_aceVersions.getItemAt(ver));
		}
		
		Resources.addProperty(aceVersions);		
	}
	
	/**
	 * Opens the converter panel.
	 */	
	public static void main(String[] args) {
		// Constructing builds the window and show displays it; the rest is driven by button
		// events.
		ConverterPanel panel = new ConverterPanel();
		panel.show();		
	}
}
