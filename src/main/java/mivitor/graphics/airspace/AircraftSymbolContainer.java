package mivitor.graphics.airspace;

import atc.cwp.entity.Aircraft;

import mivitor.eatmp.label.EATMPAccLabel;
import mivitor.eatmp.label.EATMPLabelListener;
import mivitor.eatmp.symbol.EATMPSymbol;
import mivitor.echoes.flightleg.EchoesFlightLeg;
import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.label.AircraftLabel;
import mivitor.graphics.label.AircraftLabelListener;
import mivitor.graphics.pvd.AntiOverlapManager;
import mivitor.graphics.pvd.PVD;
import mivitor.graphics.pvd.PVDLayers;
import mivitor.graphics.symbol.AircraftSymbol;
import mivitor.graphics.symbol.AircraftSymbolListener;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;
import gsdk.utilities.ObjectFactory;

/**
 * Maintain a list of Aircraft Symbols. The aircraft symbols are Aws widgets.
 * There is one symbol for each aircraft in the aircraft manager.
 * This class also provides the factory for the symbols.
 * <p>
 * On creation of an aircraft, the symbol is added to the display first and
 * the label after it.
 * <p>
 * This class defines the labels that are associated with the aircraft symbol.
 */
public class AircraftSymbolContainer
{
  private static final String SYMBOL = "SYMBOL";
  private static final String LABEL  = "LABEL";

  // behaviour can be changed without changing label
  private static final String LABEL_BEHAVIOUR = "LABEL_BEHAVIOUR";

  private static final String       DEFAULT_SYMBOL_CLASS = EATMPSymbol.class.getName();
  private static final String       DEFAULT_LABEL_CLASS  = EATMPAccLabel.class.getName();
  public static final String       DEFAULT_LABEL_BEHAVIOUR_CLASS  = EATMPLabelListener.class.getName();
  protected static final String       CLASS          = "CLASS";

  /**
   * Shared by every container and built from the PVD.SYMBOL.CLASS setting, falling back to
   * EATMPSymbol; the configured class must be an AircraftSymbol.
   */
  protected static final ObjectFactory symbolFactory  = new ObjectFactory("PVD.SYMBOL.CLASS", AircraftSymbolContainer.DEFAULT_SYMBOL_CLASS);
  /**
   * Unlike the symbol factory, this one is per instance and keyed by the CWP name, so each CWP can
   * configure its own label class.
   */
  protected ObjectFactory             labelFactory;

  protected EntityManager             aircraftMgr;
  protected Scenario                  scenario;
  protected AwsPanel                  panel;
  protected AwsLayerManager           layerManager;
  /**
   * One behaviour object is made per container and shared by every aircraft label and symbol it
   * creates.
   */
  private static final ObjectFactory labelBehaviourFactory  = new ObjectFactory("PVD.LABEL_BEHAVIOUR.CLASS", AircraftSymbolContainer.DEFAULT_LABEL_BEHAVIOUR_CLASS);
  protected AircraftLabelListener         all;
  protected AntiOverlapManager        overlapManager;
  protected PVD                       pvd;

  //---------------------------------------------------------------------------
  // Constructor
  /**
   * Create an AircraftSymbolContainer for the PVD and register for newly
   * tracked aircraft.
   *
   * @param pvd The PVD.
   */
  public AircraftSymbolContainer(final PVD pvd)
  {
    scenario = pvd.getScenario();
    layerManager = pvd.getLayerManager();
    overlapManager = pvd.getOverlapManager();
    this.pvd = pvd;

    // The entity manager is fetched here for the registration only; aircraftMgr itself is set in
    // start().
    EntityManager aircraftManager = scenario.getEntityManager("FLIGHT");
    // Aircraft that start tracking later get a symbol and label through AircraftCreator, but no
    // flight leg; flight legs are made only in createAircraft.
    aircraftManager.registerForChangeEvent("STARTED_TRACKING", new AircraftCreator());

    // ---------------------- label alternatives ---------------------------
    labelFactory = new ObjectFactory(pvd.getCwpName(), "PVD.LABEL.CLASS",
                                     DEFAULT_LABEL_CLASS);

    // The same object is later cast to AircraftSymbolListener as well, so the configured behaviour
    // class must implement both interfaces.
    Object listener = labelBehaviourFactory.createObject();
    all = (AircraftLabelListener) listener;
  }

  //---------------------------------------------------------------------------
  // Startup

  /**
   * Fetch the aircraft manager and create the aircraft representations.
   */
  public void start()
  {
    // start() must run before createAircraft(), which reads this field.
    aircraftMgr = scenario.getEntityManager("FLIGHT");
    createAircraft();
  }

  /**
   * Create aircraft, symbol and label for each aircraft in the entity manager.
   */
  public void createAircraft()
  {
    // The count is read on every pass, so an aircraft added during the loop is also visited.
    for (int c = 0; c < aircraftMgr.getEntityCount(); c++)
    {
      Aircraft aircraft = (Aircraft)aircraftMgr.getEntity(c);
      createAircraftGraphicalRepresentation(aircraft);

      // create flight leg
      FlightLeg fl = new EchoesFlightLeg(aircraft, "GROUND", CwpDisplayEnum.PVD_DISPLAY);
      pvd.addWidget(fl.getWidget(),PVDLayers.getFlightLegLayers().getTrajectoryLayer("GROUND"));
    }
  }

  /**
   * Create graphical representation of aircraft in GSI world.
   * Create the display symbols for this aircraft.
   *
   * @param aircraft Aircraft entity to create symbols for.
   *
   * @return Aircraft symbol created.
   */
  protected AircraftSymbol createAircraftGraphicalRepresentation(
      final Aircraft aircraft)
  {
    // The symbol goes onto the "Flights" layer before the label, giving the order described for
    // the class.
    AircraftSymbol aircraftSymbol = createSymbol(aircraft);

    pvd.addWidget(aircraftSymbol, "Flights");

    AircraftLabel aircraftLabel = createLabel(aircraft);
    // The control kind is set before the label is shown.
    aircraftLabel.setUnitControlKind(pvd.getUnit().getControlKind());
    associateLabelAndSymbol(aircraftSymbol, aircraftLabel);
    pvd.addWidget(aircraftLabel, "Flights");

    // Linking needs both widgets already created and added to the display.
    aircraftSymbol.setIdentifyingLabel(aircraftLabel, ((AircraftSymbol)aircraftSymbol).getLeaderColour());

    // The overlap manager receives the symbol only after its label is attached.
    overlapManager.addAircraftSymbol(aircraftSymbol);

    // The shared listener gets the PVD's unit again for each new aircraft; every call overwrites
    // the previous value.
    all.setUnit(pvd.getUnit());

    // The label and the symbol notify the same listener instance.
    aircraftLabel.addLabelListener(all);
    ((AircraftSymbol)aircraftSymbol).addSymbolListener((AircraftSymbolListener)all);

    return aircraftSymbol;
  }

  //---------------------------------------------------------------------------

  /**
   * Associate the label with the symbol.
   * May be overridden by subclasses.
   * @param aircraftSymbol
   * @param aircraftLabel
   */
  protected void associateLabelAndSymbol(
      AircraftSymbol aircraftSymbol,
      AircraftLabel aircraftLabel)
  {
    aircraftLabel.setAircraftSymbol(aircraftSymbol);
  }

  /**
   * An event listener to handle a new aircraft track being created.
   */
  private class AircraftCreator
      implements EventListener
  {
    /**
     * Create the graphical representation for the aircraft in the change event.
     *
     * @param e EventObject.
     */
    public void notify(EventObject e)
    {
      EntityChangeEvent ece = (EntityChangeEvent)e;
      // The event subject must be an Aircraft, or the cast fails.
      createAircraftGraphicalRepresentation( (Aircraft)ece.getSubject());
    }
  }

  // ===========================================================================
  /**
   * Find the dynamic aircraft symbol implementation class and create a new
   * symbol assigning the Aircraft entity.
   *
   * @param aircraft Aircraft entity.
   *
   * @return AircraftSymbol created.
   */
  private AircraftSymbol createSymbol(Aircraft aircraft)
  {
    // The symbol class is resolved at run time, and subclasses cannot override this step as they
    // can the label one.
    Object symbol = symbolFactory.createObject();
    AircraftSymbol aircraftSymbol = (AircraftSymbol) symbol;
    aircraftSymbol.setEntity(aircraft);
    return aircraftSymbol;
  }

  // ===========================================================================
  /**
   * Find the dynamic aircraft label class and create a new label assigning
   * the Aircraft entity, then initialise it.
   *
   * @param aircraft Aircraft entity.
   *
   * @return AircraftLabel created.
   */
  protected AircraftLabel createLabel(Aircraft aircraft)
  {
    Object label = labelFactory.createObject();
    AircraftLabel aircraftLabel = (AircraftLabel) label;
    aircraftLabel.setEntity(aircraft);
    aircraftLabel.initialise(); // must be after aircraft assigned
    return aircraftLabel;
  }
}
