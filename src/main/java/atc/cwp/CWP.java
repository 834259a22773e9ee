/*
 * Application adapter for a controller working position, supplying each stage the framework calls.
 * It switches graphics on, loads maps under the MAP key and creates a CWPDatabase as the scenario.
 * It builds the plan view display from a configurable class and creates a single component
 * controller. start relies on createGraphics having already set planViewDisplay.
 */
package atc.cwp;

import atc.cwp.server.CWPControllerImpl;
import atc.cwp.server.CWPDatabase;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.middleware.server.ComponentController;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class CWP extends ApplicationAdapter
{
  private static final String UNIT = "UNIT";
  private static final String MAP = "MAP";
  private static final String PVD = "PVD";
  private static final String CLASS = "CLASS";
  private static final String DEFAULT_PVD_CLASS = "mivitor.graphics.pvd.PVD";
  
  protected AwsPanelImpl planViewDisplay;
  
  /**
   * The resource key is built as PVD.CLASS, with DEFAULT_PVD_CLASS given as the fallback class
   * name.
   */
  private static final ObjectFactory pvdFactory = new ObjectFactory(PVD + '.' + CLASS,DEFAULT_PVD_CLASS);

  public void create( ApplicationContext context )
  {
    context.graphics = 1;
  }

  public void readMapping( ApplicationContext context )
  {
    context.mapping.loadMaps( context.name, MAP );
  }

  public Scenario createDatabase( ApplicationContext context )
  {
    return new CWPDatabase(context);
  }
  
  public void createGraphics(ApplicationContext context)
  {
    planViewDisplay = (AwsPanelImpl) pvdFactory.createObject();
    // NO_DECLARED_UNIT is given as the default when the context has no UNIT setting.
    String unitName = Resources.getString(context.name,UNIT,"NO_DECLARED_UNIT");
    planViewDisplay.initialise(context,unitName);
  }

  public ComponentController[] createControllers(ApplicationContext context)
  {
    try
    {
      return new ComponentController[] { new CWPControllerImpl(context) };
    }
    catch(RemoteException re)
    {
      Reporter.Error("Failed to create CWP component controller",re);
      // On failure the error is reported and null is returned instead of an array.
      return null;
    }
  }
  
  public void start(ApplicationContext context)
  {
    // This throws NullPointerException if createGraphics has not run first.
    planViewDisplay.setVisible(true);
  }
}
