package mivitor.graphics.airspace;

import torretec.airspace.entity.Fix;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPanel;
import gsdk.aws.container.AwsWidgetGroup;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.EntityManager;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.utilities.ObjectFactory;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Maintain a list of Beacon Symbols overlaying the airspace map and radar
 * picture. A symbol is created for each fix to be displayed.
 * <p>A list is maintained of those symbols which lie within the current
 * screen view, so that they can be easily located for gesture events.
 */

public class BeaconSymbolContainer
    extends AwsWidgetGroup
{
  /** Factory for the beacon symbol widgets; defaults to SquareBeaconSymbol. */
  private static final ObjectFactory fixFactory = new ObjectFactory(
      "PVD.BEACON.CLASS", SquareBeaconSymbol.class.getName());

  /** Entity manager set up to control the fixes. */
  private EntityManager     fixManager;

  /** The panel displaying the beacons. */
  private AwsPanel          panel;

  /**
   * Beacon symbols whose fixes lie within the current screen view. This is a
   * subset of the members, in the order of the members.
   */
  private ArrayList screenBeacons = new ArrayList();

  /**
   * The selection box is 15 pixels square and centred on the query point. For a click at (100,100)
   * it covers x and y from 93 to 107 inclusive.
   */
  final private int        BEACON_SELECTION_BOX_SIZE = 15;
  private Rectangle        beaconSearchRectangle      = new Rectangle(BEACON_SELECTION_BOX_SIZE,
      BEACON_SELECTION_BOX_SIZE);

  /**
   * Should the container create symbols for all fixes in the EntityManager
   * or only for the ones to be displayed on the CWP.
   */
  private boolean displayAllFixes;
  // -------------------------------------------------------------------------
  // Setup and initialise
  /**
   * Set up the AwsWidgetGroup with the name and a reference to the panel.
   *
   * @param panel AwsPanel displaying the beacons.
   */
  public BeaconSymbolContainer(AwsPanel panel)
  {
    super("Fixes");

    this.panel = panel;

    AwsWidgetManager   widgetManager = panel.getWidgetManager("WIDGET MANAGER");
    setWidgetManager(widgetManager);
    // updateButton is already built here, because instance field initialisers run after super()
    // and before the rest of the constructor.
    panel.addWidget(updateButton, layerName);

    this.fixManager = panel.getScenario().getEntityManager("FIX");

    // By default every fix gets a symbol. setDisplayAllFixes(false) must be called before
    // addFixMembers to limit the symbols to fixes shown on the CWP.
    displayAllFixes = true;
 }

  /**
   * Create a beacon symbol for each fix to be displayed and refresh the
   * screen list.
   */
  public void addFixMembers()
  {
    AwsWidget fixWidget = null;

    for (int i = 0; i < fixManager.getEntityCount(); i++)
    {
      Fix fix = (Fix) fixManager.getEntity(i);
      // A fix is included if it is marked for the CWP or if all fixes are wanted.
      if( fix.displayOnCWP() || displayAllFixes)
      {
        Object o = fixFactory.createObject();
        fixWidget = (AwsWidget) o;

        fixWidget.setEntity(fix);
        addMember(fixWidget);
      }
    }
    // The screen list is rebuilt so the new symbols can be found by position.
    resetScreenList();
  }

  /**
   * Rebuild the list of beacon symbols whose fixes lie within the current
   * screen view. Should be called on change of converter, pan, zoom and
   * resize.
   */
  public void resetScreenList()
  {
    Converter conv = panel.getConverter();
    Point2D winCentre = conv.getWindowCentre();
    // translate to world coordinates
    Point2D wldPos = new Point2D();
    // use a whole number of pixels for the centre
    conv.worldUV((int) winCentre.x, (int) winCentre.y, wldPos);

    // The world rectangle is centred on the window centre. The +1 covers the int truncation. For
    // example, an 800 pixel wide window at 10 world units per pixel gives x0 = centre x - 4000 and
    // a width of 8001.
    int x0 = (int) (wldPos.x - conv.toWorldX(conv.getWindowSize().width / 2));
    int y0 = (int) (wldPos.y - conv.toWorldY(conv.getWindowSize().height / 2));
    int width = (int) conv.toWorldX(conv.getWindowSize().width) + 1;
    int height = (int) conv.toWorldY(conv.getWindowSize().height) + 1;

    java.awt.Rectangle worldView = new java.awt.Rectangle(x0, y0, width,
        height);

    // The list is rebuilt from scratch, in member order.
    screenBeacons.clear();
    List members = this.getMembers();
    for (int i = 0; i < members.size(); i++)
    {
      AwsWidget w = (AwsWidget) members.get(i);
      Fix fix = (Fix) w.getEntity();
      if (worldView.contains(fix.getX(), fix.getY()))
      {
        screenBeacons.add(w);
      }
    }
  }

  /**
   * Destroy all the beacon symbols in the list and empty the list.
   */
  public void destroy()
  {
    // The screen list is emptied first so that no search can return a destroyed symbol.
    screenBeacons.clear();
    super.destroyMembers();
  }

  // -------------------------------------------------------------------------
  /**
   * Find the beacon point at the position passed. If more than one, returns
   * the first one found. If none, returns null. To provide tolerance of
   * inaccurate mouse technique, a selection rectangle is used around the
   * point under consideration.
   * <p>
   * Only the symbols in the screen list are searched.
   *
   * @param x int screen coordinate.
   * @param y int screen coordinate.
   *
   * @return beacon symbol at the screen position passed.
   */
  public AwsWidget findBeaconSymbol(final int x, final int y)
  {
    // The point is compared with the widgets' screen positions.
    beaconSearchRectangle.setLocation(x - beaconSearchRectangle.width / 2,
                                      y - beaconSearchRectangle.height / 2);
    // return first candidate within the selection rectangle
    for (int i = 0; i < screenBeacons.size(); i++)
    {
      AwsWidget w = (AwsWidget) screenBeacons.get(i);
      if (beaconSearchRectangle.contains(w.getX(), w.getY()))
      {
        return w;
      }
    }

    // no beacon found so return null
    return null;
  }

  /**
   * Find the beacon point with the given name. If it exists then returns the
   * symbol, else null.
   *
   * @param name String identifying the beacon point.
   *
   * @return beacon symbol with the name passed.
   */
  public AwsWidget findBeaconSymbol(String name)
  {
    List   widgets = this.getMembers();
    AwsWidget w       = null;

    for (int i = 0; i < widgets.size(); i++)
    {
      w = (AwsWidget) widgets.get(i);

      // Names must match exactly; String.equals is case sensitive.
      if (w.getEntity().getName().equals(name))
      {
        return w;
      }
    }

    return null;
  }
  
  public boolean isDisplayAllFixes()
  {
    return displayAllFixes;
  }

  public void setDisplayAllFixes(boolean displayAllFixes)
  {
    // This affects only later addFixMembers calls; symbols that already exist stay.
    this.displayAllFixes = displayAllFixes;
  }

  // ###########################################################################
  // Event Listeners
  /**
   * Hidden button used to refresh the on-screen beacon list whenever its
   * screen location is updated.
   */
  private AwsButton updateButton = new AwsButton()
  {
    // The overrides keep the button invisible, and events pass through it.
    public void validate()
    {
      setVisible(false);
      setConsumeEvent(false);
    }

    // Each update of this button's screen location rebuilds the on-screen beacon list.
    public void updateScreenLocation()
    {
     resetScreenList();
    }
  };
}
