package ralmeno.launcher;

import ralmeno.AbstractLauncherPanel;

import gsdk.launch.ClassPathResource;
import gsdk.utilities.Reporter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * A panel that holds the variables affecting
 * the test application.
 * 
 * Specific settings are: Test resource file.
 * <p>
 * <b>Attributes:</b><br>
 * _resourceFile JComboBox pick one of the resource files<br>
 * _launchFilesOnly JCheckBox show only launch files in the resource list<br>
 * _displayOptions JComboBox pick one of the display options
 */
public class LauncherPanelMain extends AbstractLauncherPanel
{	 
	private static final long serialVersionUID = 1L;

	public JComboBox _resourceFile;
	public JComboBox _displayOptions;
	public JCheckBox _launchFilesOnly;

	public static String NORMAL = "NORMAL";
	public static String NORMAL_TRUE_COLOUR = "NORMAL_TRUE_COLOUR";
	public static String BARCO = "BARCO";
	public static String SMALL = "SMALL";
	
	/**
	 * Order matters: the default indices below pick entries of this array by position.
	 */
	private static String[] DISPLAY_OPTIONS = { NORMAL, NORMAL_TRUE_COLOUR, BARCO, SMALL};

	// defaults
	private static final int RESOURCEFILE_DEFAULT = 0;
	private static final int DISPLAYOPTIONS_DEFAULT = 0; //makes it start on the NORMAL option
	
	/**
	 * The full, unfiltered list is kept so that clearing the checkbox can restore every entry
	 * after the combo box was cut down.
	 */
	private ArrayList resourceList;

	/**
	 * Initialise the dialog with values that determine
	 * the test application behavior.
	 * 
	 * @param gridBagLayout
	 *            the grid bag layout (should be supplied by the frame).
	 * @param gridBagConstraints
	 *            template for the constraints.
	 * @param comboboxListener an ActionListener which implements an action
	 * 				for the display options.
	 * @param resources resource filenames.
	 */
	public LauncherPanelMain(GridBagLayout gridBagLayout,
			GridBagConstraints gridBagConstraints,
			ActionListener comboboxListener,
			ArrayList resources)
	{
		super(gridBagLayout, gridBagConstraints);

	    resourceList = resources;
	    // resources must hold at least one entry, since selecting index 0 on an empty combo box
	    // throws IllegalArgumentException.
	    _resourceFile = new JComboBox(resources.toArray());
	    _resourceFile.setSelectedIndex(RESOURCEFILE_DEFAULT);
	    addLabelledWidget(this, "Test Resource file" , _resourceFile);

	    _launchFilesOnly = new JCheckBox();
	    addLabelledWidget(this, "Display Launch Files Only", _launchFilesOnly);
	    // Each toggle rebuilds the resource list, and while the box is checked this reopens and
	    // scans every file.
	    _launchFilesOnly.addActionListener
        (	new ActionListener ( ) 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    setResourceList();
                }
            }
	    );

	    _displayOptions = new JComboBox( DISPLAY_OPTIONS );
	    _displayOptions.setSelectedIndex(DISPLAYOPTIONS_DEFAULT);
	    // The listener is added after the default is selected, so the initial selection never
	    // reaches comboboxListener.
	    _displayOptions.addActionListener(comboboxListener);
	    addLabelledWidget(this, "Display", _displayOptions);
	}

    public void defaultValues()
    {
        _resourceFile.setSelectedIndex(RESOURCEFILE_DEFAULT);
        _displayOptions.setSelectedIndex(DISPLAYOPTIONS_DEFAULT);
    }
	
    private void setResourceList()
    {
        String fileName = null;
        // The list is rebuilt from resourceList every time in its original order; with the box
        // unchecked every name is added back.
        _resourceFile.removeAllItems();
        for (int i = 0; i < resourceList.size(); i++)
        {
            fileName = (String) resourceList.get(i);
            if (!_launchFilesOnly.isSelected() || isLaunchFile(fileName))
            {
                _resourceFile.addItem(fileName);
            }
        }
    }
    
	/**
	 * Determines whether or not a file is a launch file. This is done by searching
	 * for the following regular expression: "COMPONENTS[\s]*\(". If this regular 
	 * expression is found inside the contents of the passed filename, then we 
	 * regard the file as a launch file.
	 */
	private boolean isLaunchFile(String fileName)
	{
		// Declared outside try so that finally can close it on every exit, including the early
		// return true.
		BufferedReader br = null;

        try
        {
            String regex    = "COMPONENTS[\\s]*\\(";
            String input    = null;
            URL url         = null;
	    
            url = new ClassPathResource(fileName).getURL();
            br  = new BufferedReader(new InputStreamReader(url.openStream()));
            input = br.readLine();
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = null;
            
            // Matching works one line at a time, so "COMPONENTS" and "(" must be on the same line:
            // "COMPONENTS (" counts, but "COMPONENTS" followed by "(" on the next line does not.
            while (input != null)
            {
            	matcher = pattern.matcher(input);
            	if (matcher.find())
            	{
            	    return true;
            	}
            	input = br.readLine();
            }
            br.close();
            return false;
	    } 
        catch (IOException e)
        {
        	// A file that cannot be located or read is treated as not a launch file rather than
        	// reported.
        	return false;
        } 
        catch (URISyntaxException e)
        {
        	return false;
        }
        finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                } 
                catch (IOException ioe)
                {
                    // A failed close only warns, because finally does not return and the result
                    // already computed still stands.
                    Reporter.Warning("Could not close connection to " + fileName);
                }
            }
        }
	}
}
