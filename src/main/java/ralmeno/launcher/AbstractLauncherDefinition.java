/*
 * Collects a list of scenario resource names and builds the tabbed options panel from which a
 * scenario is launched. initialise runs in a fixed order. First processArguments fills
 * scenarioList, either from a listing resource named by a single argument or from TEST_PACKAGE.
 * Then the grid-bag panel and tab pane are created, the subclass adds its tabs and buttons in
 * initGraphics, and setDefaults resets each AbstractLauncherPanel tab. Subclasses must set
 * TEST_PACKAGE, ROOT_PACKAGE and COMMON_PACKAGE before initialise, and launchCommon records the
 * chosen file before the launch methods use it.
 */
package ralmeno.launcher;

import ralmeno.AbstractLauncherPanel;

import gsdk.GSDK;
import gsdk.utilities.Reporter;
import gsdk.utilities.url.URLConverter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public abstract class AbstractLauncherDefinition
{
  protected static final String RELEASE_DATE = "xx-xx-xxxx";
  protected static final String RELEASE = "eDEP x.x";
  /**
   * Holds resource names as strings: one per line of a listing longer than one character, or one
   * per .gsdk file found. It is filled before initGraphics runs, so the subclass can present it.
   */
  protected ArrayList scenarioList = new ArrayList();
  protected String TEST_PACKAGE;
  protected String ROOT_PACKAGE;
  protected String COMMON_PACKAGE;
  protected String launcherName;
  protected GridBagLayout layout;
  protected GridBagConstraints constraints;
  public static String PS = File.separator;
  protected JPanel panel;
	protected JTabbedPane tabPane;
	protected JPanel controlsPanel;
  protected JButton launchpvtButton;
  protected JButton launchcwpButton;
  protected JButton defaultsButton;
  protected String _resourceFilename;
  protected String _resourceName;
  protected String _resourceFolder;

	public AbstractLauncherPanel getTabPanel(int index)
	{
		// The index must be within the tab count, and the tab there must be an
		// AbstractLauncherPanel or the cast throws ClassCastException.
		return (AbstractLauncherPanel) tabPane.getComponentAt(index);
	}

	public JPanel getPanel()
	{
		return panel;
	}

  public String getLauncherName()
  {
    return launcherName;
  }

	public JPanel getControlsPanel()
	{
		return controlsPanel;
	}

	public abstract void addLaunchListener(ActionListener listener);
	protected abstract void initGraphics();

	public abstract String getSelectedResourceName();

  public abstract void setSelectedResourceName(String resourceName);

  protected abstract void launchCWP();

  protected abstract void launchPVT();

  public abstract boolean launchAuto();

	public void launchCommon(String resourceFilename)
  {
    // Subclasses call this before launchCWP or launchPVT, which read _resourceFilename when
    // queueing resource files.
    _resourceFilename = resourceFilename;
    _resourceName = getScenarioNameFromGSDKFilename(resourceFilename);
	}

  /**
   * Both slash kinds are accepted, e.g. "ralmeno\resources\a.gsdk" gives "a". The extension is
   * matched in any case.
   */
  protected String getScenarioNameFromGSDKFilename(String gsdkFilename)
  {
    // Backslashes are turned into slashes first, so lastIndexOf finds either kind. With no slash,
    // lastSlash is -1 and substring(0) keeps the whole name. For example,
    // "ralmeno/resources/a.GSDK" gives lastSlash 17, then "a.GSDK", then "a". The regex strips
    // only a trailing extension, so "a.gsdk.bak" stays as it is.
    int lastSlash = gsdkFilename.replaceAll("\\\\", "/").lastIndexOf("/");
    String scenarioName = gsdkFilename.substring(lastSlash + 1).replaceAll("\\.[gG][sS][dD][kK]$", "");
    return scenarioName;
  }

  public void initialise(String[] args)
  {
    processArguments(args);
    layout = new GridBagLayout();
    constraints = new GridBagConstraints();
	  tabPane = new JTabbedPane();
    panel = new JPanel();
    panel.setLayout(layout);
    // REMAINDER makes the tab pane end its grid row, so it sits alone on that row; the same layout
    // and constraints are later handed to the subclass.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    addWidget(panel, tabPane, layout, constraints);
	  // initGraphics must come after tabPane exists so the subclass can add tabs to it, and
	  // setDefaults must come after that so the new tabs receive their default values.
	  initGraphics();
    setDefaults();
  }

  protected void addWidget(JPanel panel, Component component, GridBagLayout layout, GridBagConstraints constraints)
  {
    layout.setConstraints(component, constraints);
    panel.add(component);
  }

	protected void processArguments(String[] args)
	{
		// Exactly one argument names a class-path resource that lists the scenarios; no argument,
		// or more than one, falls back to TEST_PACKAGE.
		if (args!=null && args.length==1)
    {
      // The URL is used only in the log message; the list itself is read from the stream opened
      // below.
      URL url = this.getClass().getClassLoader().getResource(args[0]);
      Reporter.Message("Attempting to load " + url);
      InputStream is = this.getClass().getClassLoader().getResourceAsStream(args[0]);
      if (is==null)
      {
        // A missing resource is reported and the toolkit is shut down, and no list is read.
        Reporter.Error("Unknown file " + args[0], new IOException("Resource not found: " + args[0]));
        GSDK.shutdown();
      }
      else
      {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        readScenarioList(args[0], br);
      }
    }
    else
    {
      // TEST_PACKAGE is resolved on the class path. If it is a directory it is scanned recursively
      // for .gsdk files; otherwise its URL contents are read as a listing with one name per line.
      URL url = this.getClass().getClassLoader().getResource(TEST_PACKAGE);
      File testDir = URLConverter.toFile(url);
      if (testDir.isDirectory())
      {
        scanForResourceFiles(testDir, scenarioList);
      }
      else
      {
        try
        {
          BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
          readScenarioList(testDir.getName(), br);
        }
        catch (Exception fnfe)
        {
          Reporter.Error("Unknown file " + testDir.getName(), fnfe);
          GSDK.shutdown();
        }
      }
    }
	}

  private void readScenarioList(String filename, BufferedReader br)
  {
    if (br!=null)
    {
      try
      {
        String line;
        while ((line=br.readLine())!=null)
        {
          // Lines of zero or one character are skipped, which drops blank lines; no trimming is
          // done, so a line of several spaces is kept.
          if (line.length()>1)
          {
            scenarioList.add(line);
          }
        }
      }
      catch (Exception ex)
      {
        // A read failure is reported and shuts the toolkit down; the finally block closes the
        // reader in every case, and errors from closing are ignored.
        Reporter.Error("Unknown file " + filename, ex);
        GSDK.shutdown();
      }
      finally
      {
        try
        {
          br.close();
        }
        catch (IOException ignore) {}
      }
    }
  }

	/**
	 * Recurses depth first into subdirectories. The ".gsdk" match here is case-sensitive, unlike
	 * the extension stripping in getScenarioNameFromGSDKFilename.
	 */
	private void scanForResourceFiles(File directory, List result)
	{
    File files[] = directory.listFiles();
		for (int i=0; i<files.length; i++)
		{
			File file = files[i];
			if (file.isDirectory())
			{
			  scanForResourceFiles(file, result);
			}
			else if (file.getName().endsWith(".gsdk"))
			{
        String absFilename = file.getPath();
        // Remove the absolute path info to the installroot
        String resourceName = absFilename.substring(absFilename.indexOf(ROOT_PACKAGE));
        // Files under COMMON_PACKAGE are left out of the list, and an empty COMMON_PACKAGE
        // excludes nothing. For example, with "ralmeno/resources/common", the file
        // "ralmeno/resources/common/pvt.gsdk" is skipped.
        if ((COMMON_PACKAGE.length()==0) || ((COMMON_PACKAGE.length() > 0) && (!resourceName.startsWith(COMMON_PACKAGE, 0))))
        {
          result.add(resourceName);
        }
			}
		}
	}

	protected void setDefaults()
	{
		// Only tabs that are AbstractLauncherPanel instances get defaultValues; any other
		// component is skipped.
		for (int i=0; i<tabPane.getTabCount(); i++)
    {
			Component component = tabPane.getComponent(i);
      if (component instanceof AbstractLauncherPanel)
      {
  			AbstractLauncherPanel lp = (AbstractLauncherPanel) component;
        lp.defaultValues();
      }
		}
	}
}
