package mivitor.graphics.airspace;

import torretec.airspace.entity.Fix;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsEntityGraphicsManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.EntityMatcher;
import gsdk.resources.Resources;
import gsdk.utilities.ObjectFactory;

import java.awt.Rectangle;
import java.util.Iterator;

/**
 * This class manages the generation of beacon symbols for a PVT.
 * <p>
 * This class is responsible for creating, updating and destroying them.
 * <p>
 * It also finds beacons that are under (or near) some given point.
 */
public class BeaconSymbolManager extends AwsEntityGraphicsManager {

  /**
   * AWS Resources string pointing to the class of the BeaconSymbol we want to show
   */
  private static final String BEACON_SYMBOL = "PVD.BEACON.CLASS";

  /**
   * The default symbol used to show beacons is square
   */
  private static final String DEFAULT_BEACON_SYMBOL = mivitor.graphics.airspace.SquareBeaconSymbol.class.getName();

  /**
   * ObjectFactory that Reflects on the BEACON_SYMBOL Resources String to instantiate an object of that class (usually a BeaconSymbol)
   */
  private static final ObjectFactory FACTORY = new ObjectFactory(
          BEACON_SYMBOL, DEFAULT_BEACON_SYMBOL);

  /**
   * Whether to display all fixes or only those which are displayed on the CWP.
   * Used to filter fixes.
   */
  private static final boolean DISPLAY_ALL_FIXES = Resources.getBoolean(null,
          "PVD.DISPLAY_ALL_FIXES", true);

  /**
   * Default direction of the beacon labels from the fix
   */
  private static int labelDirection = 6;

  /**
   * Default length of the leader-line between a beacon label and its fix
   */
  private static int labelLeaderLength = 7;

  /********** Fields are those used internally by the beacon graphics manager ***************/

  /**
   * The length of the side of the square we use to check the beacons by.
   * A square is used as it is comparable to the assumed square shape of the beacon.
   */
  private final int BEACON_SELECTION_BOX_SIZE = 15;

  /**
   * Beacon square for point contains checks
   */
  private Rectangle beaconSearchRectangle = new Rectangle(BEACON_SELECTION_BOX_SIZE, BEACON_SELECTION_BOX_SIZE);

  /**
   * This is true if all beacon labels are visible.
   */
  private boolean labelsShown;

  /**
   * This is the name of the layer to which fixes will be added
   */
  private String fixLayerName;

  /**
   * This is the name of the layer to which the labels will be added
   */
  private String labelLayerName; 

  /**
   * {@link EntityMatcher} which defines if a beacon is visible or not:
   * the symbol is visible if it is displayed on the CWP, or if we are
   * displaying all fixes
   */
  public static final EntityMatcher VISIBILITY_MATCHER = new EntityMatcher() {
    // With DISPLAY_ALL_FIXES true the cast is never reached. Otherwise every matched entity must
    // be a Fix, or the cast throws ClassCastException.
    public boolean matches(Entity entity) {
      // If we are not displaying all fixes and it is not displayed on the CWP
      if (!DISPLAY_ALL_FIXES && !((Fix) entity).displayOnCWP()) {
        return false;
      } else {
        return true;
      }

    }
  };

  /**
   * Creates a manager for "FIX" entities.
   * @param fixLayerName The name of the layer to which the fixes should be added.
   * @param labelLayerName The name of the layer to which the labels should be added.
   */
  public BeaconSymbolManager(String fixLayerName, String labelLayerName) {
    super("FIX");
    this.fixLayerName = fixLayerName;
    this.labelLayerName = labelLayerName;
    labelsShown = false;
  }

  /**
   * @param entityTypeId the entity type id  which defines which beacons will be done.
   * @param fixLayerName The name of the layer to which the fixes should be added.
   * @param labelLayerName The name of the layer to which the labels should be added.
   */
  public BeaconSymbolManager(String entityTypeId, String fixLayerName, String labelLayerName) {
    super(entityTypeId);
    this.fixLayerName = fixLayerName;
    this.labelLayerName = labelLayerName;
    labelsShown = false;
  }

  /**
   * {@inheritDoc}
   */
  public void initialise(AwsPanel panel) {
    super.initialise(panel);
    // The matcher decides which entities get widgets. Only changes to "Assigned Hold" reach
    // update() with that topic.
    setMatcher(VISIBILITY_MATCHER);
    // Registers that when an AwsEntityChangeEvent happens for 'Assigned Hold' we want to be told
    registerEntityChangeAttribute("Assigned Hold");
  }



 /**
  * This method will create a Beacon Symbol and Beacon Label for a specific Fix entity.
  * We must create both at the same time as label uses direction and line data which is created by Beacon Symbol
  * @param entity The fix for which I must create Symbol and Label
  */
  protected AwsWidget createForEntity(Entity entity) {
    AwsWidget newSymbol;
    BeaconSymbolLabel newLabel;

    // The factory's configured class must be a BeaconSymbol, or the casts below throw
    // ClassCastException. The entity must be set before the label is built, because the label's
    // constructor reads the entity's name.
    Fix fix = (Fix) entity;
    //  Create a beacon symbol
    newSymbol = (BeaconSymbol)FACTORY.createObject();
    ((BeaconSymbol)newSymbol).setEntity(fix);

    //  Give that beacon symbol a label
    newLabel = new BeaconSymbolLabel((BeaconSymbol) newSymbol);
    ((BeaconSymbol)newSymbol).setBeaconLabel(newLabel);
    //  Set whether that label is displayed
    newLabel.setVisible(labelsShown);

    //  Add both the label and the symbol to different layers in the panel's display
    display.addWidget(newSymbol, fixLayerName);
    // Symbol and label go on separate layers. The label's initial visibility follows labelsShown,
    // so fixes created after a toggle match the current setting. Both widgets are added before
    // setIdentifyingLabel links them.
    display.addWidget(newLabel, labelLayerName);

    //  Make the label identify the beacon symbol.
    //  Set the label to be in a certain direction and a certain length away from the beacon symbol
    ((BeaconSymbol)newSymbol).setIdentifyingLabel(newLabel, null, labelDirection, labelLeaderLength);

    return newSymbol;
  }

  /**
   * {@inheritDoc}
   */
  protected void update(AwsWidget widget, String topic) {
    super.update(widget, topic);
    if (topic == "Assigned Hold") {
      ((BeaconSymbol) widget).updateHoldStatus();
    }
  }


  /**
   * Find the first on-screen beacon symbol near a screen point.
   * @return the symbol, or null if there is none
   */
  public AwsWidget findBeaconSymbol(int x, int y) {
    // Centres the shared 15-pixel square on the point. Integer division gives an offset of 7, so a
    // click at (100,100) tests x and y from 93 to 107 inclusive. The rectangle is reused and
    // overwritten on every call.
    beaconSearchRectangle.setLocation(
            x - beaconSearchRectangle.width / 2,
            y - beaconSearchRectangle.height / 2
    );

    // Only on-screen widgets are searched. Each widget's own x,y is tested, not its full bounds.
    // The first match in iteration order wins.
    for (Iterator beaconIterator = inScreenWidgets.iterator(); beaconIterator.hasNext();) {
      AwsWidget w = (AwsWidget)beaconIterator.next();
      if (beaconSearchRectangle.contains(w.getX(), w.getY())) {
        return w;
      }
    }

    return null;
  }

  /**
   * Hide all the beacon names
   */
  private void hideLabels() {
    // Each symbol is repainted after its name is hidden. The flag is cleared only after all
    // symbols are done.
    for (Iterator beaconIterator = entityNameWidgetMapping.values().iterator(); beaconIterator.hasNext();) {
      BeaconSymbol beaconSymbol = (BeaconSymbol) beaconIterator.next();
      beaconSymbol.hideBeaconName();
      beaconSymbol.requestUpdate();
    }
    labelsShown = false;
  }

  /**
   * Show all beacon names
   */
  private void showLabels() {
    //  Cycle through the beacon symbols
    for (Iterator beaconIterator = entityNameWidgetMapping.values().iterator(); beaconIterator.hasNext();) {
      //  Get each beacon symbol
      BeaconSymbol beaconSymbol = (BeaconSymbol) beaconIterator.next();
      //  Show the beacon name
      beaconSymbol.showBeaconName();
      //  request that the symbol be repainted
      beaconSymbol.requestUpdate();
    }
    labelsShown = true;
  }


  /**
   * This function returns true if the beacons are set up
   * to display all of their names, false if not.
   * @return true if the beacons are set up
   * to display all of their names, false if not.
   */
  public boolean isShowingAllBeaconNames() {
    return labelsShown;
  }

  /**
   * Toggle the beacon names showing
   */
  public void toggleBeaconNames() {
    // The choice rests on the stored flag, not on what each label currently shows.
    if (isShowingAllBeaconNames()) {
      hideLabels();
    } else {

      showLabels();
    }
  }

}
