package eec.storia.converter;

import gsdk.xml.XMLProcessor;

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
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * A class to pre-process XML Storia data so that it can be used by EDEP.
 */
public class OfflineConverter
{

    // The XML processing engine
	private XMLProcessor _converter;

	// The main window frame of this application
	private JFrame _frame;

	// Text field for selection of a .xml data file
	private JTextField _xmlFile;

	// Location of a xml data file
	private URL _xmlURL;

	// Convert button
	private JButton _convert;

	// The user's working directory
	private String _dir = System.getProperty("user.dir");

	// Whether a valid URL has been supplied for an XML data file
	private boolean _cfmuOK = false;

	private static String BROWSE_DATA = "Browse Data";

	private static String CONVERT = "Convert";

	private static String QUIT = "Quit";

	/**
	 *	A class of utility listeners for the button events
	 */
	private class ButtonListener implements ActionListener
	{
	    /**
	     * One listener serves all three buttons and picks its branch from the action command.
	     * Convert and Quit both end the JVM, so only Browse reaches the enabling step at the end.
	     */
	    public void actionPerformed(ActionEvent event)
	    {
	        // -- Open a file of Storia XML data
	        if (event.getActionCommand().equals(BROWSE_DATA))
	        {
	            // The chooser opens in a data folder under the working directory, so what it shows
	            // first depends on where the program was started.
	            JFileChooser fileChooser = new JFileChooser(_dir +"/EEC/src/eec/storia/data/");
	            fileChooser.setDialogTitle("Import eDEP XML data file from");
	            // Only allow selection of XML files
	            CFMUFileFilter filter = new CFMUFileFilter
	                                         ("[a-zA-Z0-9]+\\.xml", ".xml");
	            // The filter only narrows what the chooser lists, and matches() needs the whole
	            // file name to fit the pattern, not just part of it.
	            fileChooser.setFileFilter(filter);
	            int returnVal = fileChooser.showDialog(_frame, "OK");
	            if (returnVal == JFileChooser.APPROVE_OPTION)
	            {
	                try
	                {
	                    // The path goes through URI before URL so that characters such as spaces
	                    // are escaped. _cfmuOK is set only once the conversion succeeds.
	                    _xmlURL = fileChooser.getSelectedFile().toURI().toURL();
	                    _cfmuOK = true;
	                }
	                catch (MalformedURLException e)
	                {
	                    e.printStackTrace();
	                }
	                // getPath returns the escaped form, so a space is shown as %20.
	                _xmlFile.setText(_xmlURL.getPath());
	            }
	        }
	        // -- Proceed to convert the selected file of Storia data
	        else if (event.getActionCommand().equals(CONVERT))
	        {
	            try
	            {
	                _converter.sortSimulation(_xmlURL);
	            }
	            catch (Exception e)
	            {
	                e.printStackTrace();
	                JOptionPane.showMessageDialog(_frame, "The conversion failed: " + e.getMessage(),
	                                              "EDEP to STORIA conversion",
	                                              JOptionPane.ERROR_MESSAGE);
	                return;
	            }
	            // The frame is hidden before the message dialog opens, and the process exits as
	            // soon as that dialog is dismissed.
	            _frame.setVisible(false);
	            JOptionPane.showMessageDialog(_frame, "The conversion was successful!",
	                                          "EDEP to STORIA conversion",
	                                          JOptionPane.INFORMATION_MESSAGE);
	            System.exit(0);
	        }
	        // -- Quit button
	        else if (event.getActionCommand().equals(QUIT))
	        {
	            System.exit(0);
	        }

	        // Only activate the Convert button if required files have been input
	        _convert.setEnabled(_cfmuOK);
	    }
	}

	/**
	 * A utility class to filter selection of a XML file 
	 *
	 */
	private class CFMUFileFilter extends FileFilter
	{
	    private String _pattern;

	    private String _description;

	    public CFMUFileFilter(String pattern, String description)
	    {
	        _pattern = pattern;
	        _description = description;
	    }

	    public boolean accept(File file)
	    {
	        // Directories are always accepted so the user can still navigate into folders.
	        if (file.isDirectory())
	            return true;

	        String name = file.getName();

	        // The pattern is compiled again for every file the chooser asks about.
	        Pattern p = Pattern.compile(_pattern);
	        Matcher m = p.matcher(name);

	        return m.matches();
	    }

	    public String getDescription()
	    {
	        return _description;
	    }
	}

	/**
	 * Constructor
	 */
	public OfflineConverter(XMLProcessor converter)
	{
	    _converter = converter;

	    _frame = new JFrame("EDEP to STORIA converter");
	    _frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

	    JPanel panel = new JPanel();
	    GridBagLayout layout = new GridBagLayout();
	    panel.setLayout(layout);

	    GridBagConstraints c = new GridBagConstraints();
	    c.anchor = GridBagConstraints.NORTHWEST;

	    // Label for data file browse text field
	    JLabel cfmu = new JLabel("eDEP Generated STORIA data file");
	    c.weightx = 1.0;
	    c.insets = new Insets(10, 15, 10, 15);
	    layout.setConstraints(cfmu, c);
	    panel.add(cfmu);

	    // Text field for data file browse button
	    _xmlFile = new JTextField(40);
	    // The field is read-only, so it is only ever filled from the chooser and stays in step
	    // with _xmlURL.
	    _xmlFile.setEditable(false);
	    c.gridwidth = 4;
	    layout.setConstraints(_xmlFile, c);
	    panel.add(_xmlFile);

	    // Browse button ends the first row
	    JButton browseData = new JButton("Browse");
	    browseData.setActionCommand(BROWSE_DATA);
	    ButtonListener listener = new ButtonListener();
	    browseData.addActionListener(listener);
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    layout.setConstraints(browseData, c);
	    panel.add(browseData);

	    _convert = new JButton("Convert");
	    _convert.setActionCommand(CONVERT);
	    _convert.addActionListener(listener);
	    // Convert stays disabled until a file has been chosen.
	    _convert.setEnabled(false);
	    // The same constraints object is reused. GridBagLayout copies it on each setConstraints
	    // call, so these later changes do not alter the components already added.
	    c.insets = new Insets(30, 15, 10, 15);
	    // The label is in column 0, the field spans columns 1 to 4 and Browse is in column 5.
	    // Convert sits under column 4, and RELATIVE then puts Quit in column 5, under Browse.
	    c.gridx = 4;
	    c.anchor = GridBagConstraints.EAST;
	    c.gridwidth = 1;
	    layout.setConstraints(_convert, c);
	    panel.add(_convert);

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
	 * Make the application visible
	 */
	public void show()
	{
	    _frame.pack();
	    _frame.setVisible(true);
	}

	/**
	 * Main controlling method for the application
	 */
	public static void main(String args[])
	{
	    // The schema is looked up on the system class path, not relative to the working directory.
	    URL xsd = ClassLoader.getSystemResource
	                 ("storia/resources/data/model/STORIA_2004BBIS.xsd");

	    XMLProcessor processor = new XMLProcessor();
	    processor.setSequenceSource(xsd);

	    OfflineConverter c = new OfflineConverter(processor);
	    c.show();
	}
}
