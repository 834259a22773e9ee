package mivitor.graphics.label;

import atc.fm.entity.Flight;

import mivitor.graphics.symbol.AircraftSymbol;

import gsdk.aws.container.AwsLabel;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.resources.Resources;

import java.awt.Font;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * <code>AircraftLabel</code> is the base class for labels that can be
 * attached to aircraft symbols.
 */
public abstract class AircraftLabel extends AwsLabel
{
  private static final Font AC_LABEL_FONT = Resources.getFont(null, "AC_LABEL");
  private static final int AUTO_FIT_MARGIN = Resources.getInteger("PVD", "LABEL.H_MARGIN", 1);
  private static final int AUTO_FIT_HEIGHT_MARGIN = Resources.getInteger("PVD", "LABEL.V_MARGIN", 0);
  /**
   * While set, setOpaque requests are ignored so a highlight cannot clear the background.
   */
  private boolean isStickyOpaque;
  
  protected AircraftSymbol aircraftSymbol;

  /**
   * The control kind of the unit that this aircraft label belongs to.
   */
  private String unitControlKind = "UNKNOWN";
  
  /**
   * Constructs a <code>AircraftLabel</code> that changes layers.
   */
  public AircraftLabel()
  {
    setChangeLayers(true);
  }

  public void initialise()
  {
    // Only flights get the listener; each "WARNING" change then requests a label update.
    if (getEntity() instanceof Flight)
      getEntity().registerForChangeEvent("WARNING", conflictWarningListener);
  }

  public void validate()
  {
    // Before initialisation nothing is validated, not even the superclass.
    if (isInitialised())
    {
      super.validate();
      // Applied after super.validate, from resources read once at class load; the margins default
      // to 1 and 0.
      setMargin(AUTO_FIT_MARGIN);
      setHeightMargin(AUTO_FIT_HEIGHT_MARGIN);
      setFont(AC_LABEL_FONT);
    }
  }

  /**
   * Sets the <code>AircraftSymbol</code> associated with this label
   */
  public void setAircraftSymbol( AircraftSymbol aircraftSymbol )
  {
    this.aircraftSymbol = aircraftSymbol;
  }

  /**
   * Return the <code>AircraftSymbol</code> associated with this label
   */
  public AircraftSymbol getAircraftSymbol()
  {
    return aircraftSymbol;
  }

  public void setUnitControlKind(String unitControlKind)
  {
    // Other values are ignored, leaving "UNKNOWN" or the last accepted kind. A null argument
    // throws NullPointerException.
    if (unitControlKind.equals("APPROACH") || unitControlKind.equals("EN_ROUTE"))
    {
      this.unitControlKind = unitControlKind;
    }
  }

  public String getUnitControlKind()
  {
    return unitControlKind;
  }

  /**
   * Add an <code>AircraftLabelListener</code>
   */
  public void addLabelListener( AircraftLabelListener aircraftLabelListener )
  {
    labelListeners.add(aircraftLabelListener);
  }

  /**
   * Remove an <code>AircraftLabelListener</code>
   */
  public void removeLabelListener( AircraftLabelListener aircraftLabelListener )
  {
    labelListeners.remove(aircraftLabelListener);
  }

  public void setWidgetHighlight( boolean on )
  {
    setOpaque(on);
  }

  public void setOpaque( boolean isOpaque )
  {
    if (!isStickyOpaque)
    {
      super.setOpaque(isOpaque);
    }
  }

  public void setStickyOpaque( boolean isStickyOpaque )
  {
    // Acts only on a change of the flag.
    if (isStickyOpaque != this.isStickyOpaque)
    {
      this.isStickyOpaque = isStickyOpaque;
      // Clearing the sticky flag sets opacity from insideLabel, not from the last setOpaque
      // request.
      super.setOpaque((insideLabel || isStickyOpaque));
    }

  }

  /**
   * <code>LabelFieldListener</code> listens for a value being chosen in
   * a field.
   */
  public class LabelFieldListener implements ValueChosenListener
  {
    /**
     * Value has been chosen in a field. Notify the label listeners.
     */
    public void valueChosen( ValueChosenEvent valueChosenEvent )
    {
      // Field choices are passed to the subclass, which decides how label listeners are notified.
      fireLabelListeners( valueChosenEvent );
    }
  }

  public LabelFieldListener labelFieldListener = new LabelFieldListener();
  /**
   * Public, so entries may also be added or removed directly.
   */
  public ArrayList labelListeners = new ArrayList();

  /**
   * Notifies the label listeners of a chosen value.
   */
  abstract protected void fireLabelListeners( ValueChosenEvent valueChosenEvent );

  /**
   * Listens for conflict warning changes to the flight and requests a
   * label update.
   */
  private EventListener conflictWarningListener = new EventListener()
  {
    public void notify(EventObject eventObject) throws RemoteException
    {
      requestUpdate();
    }
  };
}
