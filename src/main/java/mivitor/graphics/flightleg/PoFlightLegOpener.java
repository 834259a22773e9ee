/*
 * A transparent, borderless 5x5 button that, for one conflict, opens a configured label button
 * listener's quick look at the cursor and closes it again when destroyed. The constructor only
 * stores the conflict and sets the button's look. Once initialised, validate places the button
 * under the cursor and builds the listener. A button-3 release then destroys the button when that
 * listener is an adaptor, and destroy closes any open long or quick look before the base teardown.
 */
package mivitor.graphics.flightleg;

import atc.fm.entity.Flight;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.Conflict;

import mivitor.graphics.buttons.listeners.AcLabelButtonAdaptor;
import mivitor.graphics.buttons.listeners.AcLabelButtonListener;
import mivitor.graphics.buttons.listeners.AcLabelConflictButtonListener;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.ObjectFactory;

public final class PoFlightLegOpener extends AwsButton
{
  private static final int SIZE = 5;
  private AirspaceConflict airspaceConflict;
  private Conflict conflict;
  public static final String FLIGHT_LEG_LISTENER_RESOURCE = "ACLABEL.FLIGHTLEG.LISTENER_CLASS";
  protected AcLabelButtonListener buttonListener;

  public PoFlightLegOpener(final AbstractConflict abstractConflict)
  {
    // Exactly one of the two conflict fields is set; any conflict that is not an airspace conflict
    // is cast to Conflict.
    if (abstractConflict instanceof AirspaceConflict)
    {
      airspaceConflict = (AirspaceConflict) abstractConflict;
    }
    else
    {
      conflict = (Conflict) abstractConflict;
    }

    setTransparent(true);
    setBorder(false);
    setShadow(false);
    setSize(SIZE, SIZE);
  }
  
  /**
  * activates the button at the cursor position and attaches its listeners
  */
  @Override
  public void validate()
  {
    if (isInitialised() )
    {
      super.validate();
      if (conflict != null || airspaceConflict != null)
      {
        getWidgetManager().setActiveWidget(this);
        // The top-left corner goes one pixel up and left of the cursor, so the cursor lies inside
        // the 5x5 area.
        setLocation(getCursorPosition().x -1, getCursorPosition().y -1);
        addMouseListeners();
      }
    }
  }
  
  private void addMouseListeners()
  {
    // The listener class comes from the display context's resources. If it is absent or not an
    // AcLabelButtonListener, no listener and no destroy hook are attached.
    ObjectFactory buttonlistenerFactory =
      new ObjectFactory(getDisplay().getContext().name, FLIGHT_LEG_LISTENER_RESOURCE, null );
    if (buttonlistenerFactory.isValid()
        && AcLabelButtonListener.class.isAssignableFrom(buttonlistenerFactory.getGenerator() ) )
    {
      // A pair conflict supplies its first flight; an airspace conflict supplies its only flight.
      Flight flight = conflict != null ? conflict.getFlight1() :
        (airspaceConflict != null ? airspaceConflict.getFlight() : null);
      AbstractConflict absConflict = airspaceConflict != null ? airspaceConflict : conflict;
      buttonListener = (AcLabelButtonListener) buttonlistenerFactory.createObject();
      buttonListener.initialise(this, 1, flight);
      if ( buttonListener instanceof AcLabelConflictButtonListener)
      {
        ((AcLabelConflictButtonListener) buttonListener).setConflictClass(absConflict.getClass());
        ((AcLabelConflictButtonListener) buttonListener).setConflict(absConflict);
      }
      
      if (buttonListener instanceof AcLabelButtonAdaptor)
      {
        final AcLabelButtonAdaptor acLabelAdaptor = (AcLabelButtonAdaptor) buttonListener;
        acLabelAdaptor.openQuickLook3();
      }
      
      // Added only after a listener was built, so the button-3 hook never runs without one.
      addButtonListener(destroyListener);
    }
  }
  
  private AwsButtonAdaptor destroyListener = new AwsButtonAdaptor()
  {
    @Override
    public void button3Released(final AwsEvent e)
    {
      if (buttonListener instanceof AcLabelButtonAdaptor)
      {
        PoFlightLegOpener.this.destroy();
      }
    }
  };
  
  @Override
  public void destroy()
  {
  
    // Both looks are closed first so that none stays open after the button is gone.
    if (buttonListener != null && buttonListener instanceof AcLabelButtonAdaptor)
    {
      final AcLabelButtonAdaptor acLabelAdaptor = (AcLabelButtonAdaptor) buttonListener;
      
      if ( acLabelAdaptor.isOpenLongLook3())
        acLabelAdaptor.toggleLongLook3();
      
      if ( acLabelAdaptor.isOpenQuickLook3())
        acLabelAdaptor.closeQuickLook3();
    }
      
    super.destroy();
  }
}
