package ralmeno;

import gsdk.utilities.Reporter;
import gsdk.utilities.url.URLConverter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * AbstractLauncher implementation.
 *
 * Allows a full set of resource files to be specified and browsed.
 * Derived classes adds GUI to perform specific types of simulation (PWP and PVT).
 *
 */
public abstract class AbstractLauncher
{
    protected static final String RELEASE_DATE = "06-02-2009";
    protected static final String RELEASE = "eDEP 8.3";

    // buttons
    private static String LAUNCH_PVT = "Launch PWP";
    /**
     * These strings are the action commands matched in ButtonListener, not the labels shown on the
     * buttons.
     */
    private static String LAUNCH_CWP = "Run CWP";
    private static String QUIT = "QUIT";
    private static String DEFAULTS = "Default Options";

    /**
     * base class members
     */
    // frame
    protected JFrame _frame;

    // package details to allow browsing for local resources/gsdk files
    protected ArrayList scenarioList = new ArrayList();
    /**
     * Subclasses must set these before initialise runs. The scan uses TEST_PACKAGE and
     * ROOT_PACKAGE, and calls length() on COMMON_PACKAGE.
     */
    protected String TEST_PACKAGE;
    protected String ROOT_PACKAGE;
    protected String COMMON_PACKAGE;
    public static String PS = File.separator;

    // GUI members
    protected GridBagLayout layout;
    protected GridBagConstraints constraints;
    protected JPanel panel;

    // containers for widgets
    protected JTabbedPane tabPane;

    protected JButton launchpvtButton, launchcwpButton, defaultsButton, quitButton;

    // filename of selected scenario
    protected String _resourceFilename;
    // resource name of selected scenario
    protected String _resourceName;
    // folder containing the selected file
    protected String _resourceFolder;

    protected abstract void initGraphics();

    protected abstract String getSelectedResourceName();

    protected abstract void launchCWP();

    protected abstract void launchPVT();

    // to be called before launching simulation
    private void launchCommon(String resourceFilename)
    {
        _resourceFilename = resourceFilename;

        // Now need to workout what resourceFilename we need from this
        _resourceName = getScenarioNameFromGSDKFilename(resourceFilename);
    }

    /**
     * Backslashes become slashes before the last one is found, e.g. "scen\\sub/Test.GSDK" gives
     * "Test". A name with no slash is used whole.
     */
    protected String getScenarioNameFromGSDKFilename(String gsdkFilename)
    {
        // need to workout scenario name so can convert from url
        // might not be an absolute filename, so use url
        int lastSlash = gsdkFilename.replaceAll("\\\\", "/").lastIndexOf("/");
        String scenarioName = gsdkFilename.substring(lastSlash+1).replaceAll("\\.[gG][sS][dD][kK]$", "");
        return scenarioName;
    }

    /**
     * Base class init method.
     */
    protected void initialise(String[] args)
    {
        // Fills scenarioList before initGraphics builds the panels that may show it.
        processArguments(args);

        layout = new GridBagLayout();
        constraints = new GridBagConstraints();

        _frame = new JFrame();

        tabPane = new JTabbedPane();

        panel = new JPanel();
        panel.setLayout(layout);
        
        // Zero equals GridBagConstraints.REMAINDER, so the tab pane takes a full row above the
        // buttons.
        constraints.gridwidth = 0;
        addWidget(panel, tabPane, layout, constraints);

        setupButtons();

        // Panels must be added to tabPane here so that setDefaults below can reach them.
        initGraphics();

        setDefaults();

        // Packed only after every widget is added, so the frame is sized to its content.
        _frame.pack();
        _frame.setVisible(true);
    }

    protected void addWidget(JPanel panel, Component component, GridBagLayout layout, GridBagConstraints constraints)
    {
        layout.setConstraints(component, constraints);
        panel.add(component);
    }

    /**
     * With exactly one argument, the argument names a classpath resource listing scenario files,
     * one per line. Otherwise TEST_PACKAGE is scanned for .gsdk files.
     */
    protected void processArguments(String[] args)
    {
        if(args != null && args.length == 1)
        {
            URL url = getClass().getClassLoader().getResource(args[0]);
            Reporter.Message("Attempting to load " + url);

            try
            {
                // Load selected file and extract filenames of gsdk files
                InputStream is = getClass().getClassLoader().getResourceAsStream(args[0]);
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = br.readLine()) != null)
                {
                    // Lines of one character or less are skipped, not only empty ones.
                    if (line.length() > 1) //blank line
                    {
                        scenarioList.add(line);
                    }
                }
                br.close();
                is.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                System.out.println("Unknown file " + args[0]);
                // Any read failure ends the program, including a missing resource that leaves the
                // stream null.
                System.exit(0);
            }
        }
        else
        // Scan the test package for all gsdk files, denoting this as the scenario list
        {
            URL url = getClass().getClassLoader().getResource(TEST_PACKAGE);
            File testDir = URLConverter.toFile(url);
            scanForResourceFiles(testDir, scenarioList);
        }
    }

    /**
     * Scans a directory for resource files, and add the resource path to component
     * @param directory References the component to look for resource files within
     */
    private void scanForResourceFiles(File directory, List result)
    {
        File[] files = directory.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            File file = files[i];
            if (file.isDirectory())
            {
                // recurse into sub-directories
                scanForResourceFiles(file, result);
            }
            else
            {
                if (file.getName().endsWith(".gsdk"))
                {
                    // convert from absolute filename to resource name
                    String absFilename = file.getPath();
                    // The resource name starts where ROOT_PACKAGE first appears in the path, e.g.
                    // "/data/atc/test/a.gsdk" with "atc" gives "atc/test/a.gsdk".
                    String resourceName = absFilename.substring(absFilename.indexOf(ROOT_PACKAGE));

                    // add to result if it doesn't start with any installed common package names
                    if (COMMON_PACKAGE.length() == 0 ||
                        !resourceName.startsWith(COMMON_PACKAGE, 0))
                    {
                        result.add(resourceName);
                    }
                }
            }
        }
    }

    /**
     * ButtonListener class
     */
    private class ButtonListener implements ActionListener
    {
        /**
         * Commands that match none of these are ignored.
         */
        public void actionPerformed(ActionEvent event)
        {
            //Get the label of the button that generated the event
            String actionCommand = event.getActionCommand();
            //Act on the event
            if (actionCommand.equals(LAUNCH_CWP))
            {
                // The launcher frame is hidden before the simulation starts and is not shown again
                // here.
                _frame.setVisible(false); // hide dialog
                launchCommon(getSelectedResourceName());
                launchCWP();
            }
            else if (actionCommand.equals(LAUNCH_PVT))
            {
                _frame.setVisible(false); // hide dialog
                launchCommon(getSelectedResourceName());
                launchPVT();
            }
            else if (actionCommand.equals(QUIT))
            {
                System.exit(0);
            }
            else if (actionCommand.equals(DEFAULTS))
            {
                setDefaults();
            }
        }
    }

    protected void setupButtons()
    {
        ButtonListener listener = new ButtonListener();

        // PVT
        launchpvtButton = new JButton("View Traffic");
        launchpvtButton.setActionCommand(LAUNCH_PVT);
        launchpvtButton.addActionListener(listener);
        // The first three buttons take two cells each. Quit uses REMAINDER and closes the row.
        constraints.gridwidth = 2;
        addWidget(panel, launchpvtButton, layout, constraints);

        // CWP
        launchcwpButton = new JButton("Run Test");
        launchcwpButton.setActionCommand(LAUNCH_CWP);
        launchcwpButton.addActionListener(listener);
        constraints.gridwidth = 2;
        addWidget(panel, launchcwpButton, layout, constraints);

        // Defaults
        defaultsButton = new JButton("Default Values");
        defaultsButton.setActionCommand(DEFAULTS);
        defaultsButton.addActionListener(listener);
        constraints.gridwidth = 2;
        addWidget(panel, defaultsButton, layout, constraints);
        // QUIT
        quitButton = new JButton("Quit");
        quitButton.setActionCommand(QUIT);
        quitButton.addActionListener(listener);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        addWidget(panel, quitButton, layout, constraints);

        // default button is CWP
        _frame.getRootPane().setDefaultButton(launchcwpButton);

        _frame.getContentPane().add(panel);
    }

    /**
     * Only tabs that are AbstractLauncherPanel are reset. Other components are skipped.
     */
    private void setDefaults()
    {
        for(int i=0; i<tabPane.getTabCount(); ++i)
        {
            Component component = tabPane.getComponent(i);
            if (component instanceof AbstractLauncherPanel)
            {
                AbstractLauncherPanel lp = (AbstractLauncherPanel)component;
                lp.defaultValues();
            }
        }
    }
}
