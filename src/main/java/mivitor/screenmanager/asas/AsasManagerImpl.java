package mivitor.screenmanager.asas;

import atc.common.asas.AsasDefaults;
import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasOrder;
import atc.coordination.common.authority.Role;
import atc.fm.client.FlightService;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import mivitor.graphics.asas.highlight.AsasHighlighter;
import mivitor.graphics.asas.link.AsasLink;
import mivitor.graphics.asas.link.AsasLinkManager;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.plugins.PluginEnum;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Per-unit ASAS plugin. It answers the PVD's ASAS questions for this unit and role, and it owns
 * the link manager, the highlighter, the optional conformance object and the configuration window,
 * all built in initialise.
 */
public class AsasManagerImpl implements AsasManager {
  // Unit for which the ASAS Manager has been instantiated
  private Unit unit;

  // Role of unit which instantiated the ASAS Manager
  private Role role;

  // Links between pairs of aircraft
  private AsasLinkManager asasLinkManager;

  // Highlights linked flights
  private AsasHighlighter asasHighlighter;

  // ASAS conformance class
  public static final String asasConformanceClass = Resources.getString("ASAS", "CONFORMANCE.CLASS", null);

  // ASAS Conformance Object
  private AsasConformance asasConformance;

  // ASAS configuration window
  private AsasConfigurationWindow asasConfigurationWindow;

  // The fm Flight Service
  private FlightService flightService;

  // The plugin kind attribute
  private PluginEnum pluginKind = null;

  // Should a Label & Aircraft Graphic representing the Target Flight for a Prepared ASAS Link be shown in PVD
  @Override
  public boolean showAcLabelTargetSsr() {
    // The target's label and aircraft graphic are wanted only while a link is in the prepared
    // state.
    return asasLinkManager.hasPreparedAsasLink();
  }

  // Is the Flight ASAS capable and assumed or inbound
  @Override
  public boolean isInAsasContext(Flight flight) {
    // Both conditions must hold. A capable flight that is neither assumed nor inbound is outside
    // the context.
    if (flight.isAsasCapable())
      if (flight.getHandover().isAssumed() || flight.getHandover().isInbound()) {
        return true;
      }

    return false;
  }

  // Does the supplied flight have an ASAS Clearance from this Unit
  @Override
  public boolean hasOwnAsasClearance(Flight flight) {
    // The source unit is compared by reference, so only this very Unit instance counts as own.
    if (flight.getClearance().hasAsasClearance() && flight.getClearance().getAsasClearance().getSourceUnit() == unit)
      return true;
    else
      return false;
  }

  // Does the supplied flight have an ASAS Clearance with a target given or from this Unit
  @Override
  public boolean hasRelevantAsasClearance(Flight flight) {
    if (flight.getClearance().hasAsasClearance())
      if (flight.getClearance().getAsasClearance().isAsasTargetGiven() || flight.getClearance().getAsasClearance().getSourceUnit() == unit)
        return true;

    return false;
  }

  // Is the Flight supplied a Subject Flight as input Target Flight
  @Override
  public boolean isSubjectFlight(Flight flight, Flight targetFlight) {
    // getSubjects may return null, which the loop guard treats as no subjects. Matching is by
    // object identity.
    Flight[] subjects = asasLinkManager.getSubjects(targetFlight.getCallsign(), null);

    for (int i = 0; (subjects != null) && (i < subjects.length); i++)
      if (subjects[i] == flight)
        return true;

    return false;
  }

  // Is the Flight supplied a Target Flight for a Subject Flight
  @Override
  public boolean isTargetFlight(Flight flight, Flight subjectFlight) {
    // Links are looked up by the subject's callsign. No link means false.
    AsasLink link = asasLinkManager.getAsasLink(subjectFlight.getCallsign());

    if ((link != null) && (link.getTargetFlight() == flight)) {
      return true;
    }
    else
      return false;
  }

  @Override
  public AsasConfigurationWindow getAsasConfigurationWindow() {
    return asasConfigurationWindow;
  }

  // Reset the Alerts for this flight
  @Override
  public void resetConformanceAlert(Flight flight) {
    // The conformance object is null when no class is configured or its creation failed, so the
    // call is skipped.
    if (asasConformance != null)
      asasConformance.resetConformanceAlert(flight);
  }

  // Returns the ASAS Highlighter object to PVD
  @Override
  public AsasHighlighter getAsasHighlighter() {
    return asasHighlighter;
  }

  // Is ASAS Information for the supplied Flights ASAS Clearance Displayable to the Planner
  @Override
  public boolean isAsasInfoDisplayable(Flight flight, AsasClearance asasClearance) {
    // A null clearance is never displayable. Otherwise it shows once a target is given, or while
    // it is prepared by this unit.
    if ((asasClearance != null) && isInAsasContext(flight))
      if (asasClearance.isAsasTargetGiven() || ((asasClearance.isPrepared()) && (asasClearance.getSourceUnit() == unit)))
        return true;

    return false;
  }

  /**
   * The window sits on the PVD "Menus" layer. The position comes from the CWP resources and
   * defaults to 0,0. It is visible only if it is both required and configured open.
   */
  private void createAsasConfigurationWindow(ScreenManager sm) {
    asasConfigurationWindow = new AsasConfigurationWindow();

    // Add the window to the PVD Display Menu Layer
    PvdManager pvdManager = (PvdManager) sm.getPlugin(PvdManager.class.getName());
    pvdManager.getDisplay().addWidget(asasConfigurationWindow, "Menus");

    int asasConfigurationWindowX = Resources.getInteger(sm.getCwpName(), "ASAS.CONFIG_WINDOW.X", 0);
    int asasConfigurationWindowY = Resources.getInteger(sm.getCwpName(), "ASAS.CONFIG_WINDOW.Y", 0);
    asasConfigurationWindow.setLocation(asasConfigurationWindowX, asasConfigurationWindowY);

    asasConfigurationWindow.setVisible((AsasDefaults.isAsasConfigWindowRequired(sm.getCwpName())) && (AsasDefaults.isAsasConfigWindowOpen(sm.getCwpName())));

  }

  /**
   * The class name is read once from the ASAS resources, and null disables conformance. Any
   * exception is only reported, so the manager still starts.
   */
  private void initialiseAsasConformanceClass(Scenario scenario) {
    if (asasConformanceClass != null) {
      try {
        asasConformance = (AsasConformance) (Class.forName(asasConformanceClass)).newInstance();
        asasConformance.initialise(scenario);
      }
      catch (Exception e) {
        Reporter.Warning("AsasManager: failed to craete ASAS Conformance object - " + asasConformanceClass + e);
      }
    }
  }

  /**
   * Runs on every flight HANDOVER_STATE change. The link is dropped first, then a pending target
   * request may be ordered, then monitoring follows the assumed state.
   */
  private EventListener handoverListener = new EventListener() {
    @Override
    public void notify(EventObject e) throws RemoteException {
      Flight flight = (Flight) ((EntityChangeEvent) e).getSubject();

      // Remove Link if Handover is modified to be not inbound or assumed
      if (!isInAsasContext(flight))
        asasLinkManager.removeAsasLink(flight.getCallsign());

      // If there is a request for Target, & Handover is Assumed, & Source Unit and Role are this Unit's, then execute an ASAS order for the flight
      if ((flight.getClearance().getAsasClearance() != null) && (!flight.getClearance().getAsasClearance().isAsasTargetGiven()) && flight.getHandover().isAssumed() && (flight.getClearance().getAsasClearance().getSourceUnit() == unit)
          && (flight.getClearance().getAsasClearance().getSourceRole() == role)) {

        // The order is built for this unit.
        AsasOrder order = new AsasOrder(flight, unit, null);
        order.setTrajectoryTag("GROUND");
        flightService.executeOrder(order, null);
      }

      // Monitoring is switched on when the flight is assumed and off for any other handover state.
      if (asasConformance != null)
        asasConformance.setConformanceMonitoring(flight, flight.getHandover().isAssumed());
    }
  };

  @Override
  public void initialise(ApplicationContext context) {
    // Unit and role are set before the listener is registered because the listener compares
    // clearances against them. The link manager must exist before the highlighter that wraps it.
    Scenario scenario = context.database;
    ScreenManager sm = (ScreenManager) context.panelManager.getScreenManager();

    unit = sm.getUnit();
    role = sm.getRole();

    flightService = (FlightService) scenario.getService(FlightService.class.getName());
    asasLinkManager = new AsasLinkManager(scenario, this);

    initialiseAsasConformanceClass(scenario);

    asasHighlighter = new AsasHighlighter(asasLinkManager);

    // Flight Handover Change Listener
    scenario.getEntityManager("FLIGHT").registerForChangeEvent("HANDOVER_STATE", handoverListener);

    createAsasConfigurationWindow(sm);
  }

  @Override
  public PluginEnum getPluginKind() {
    return pluginKind;
  }

  @Override
  public void setPluginKind(PluginEnum pluginKind) {
    this.pluginKind = pluginKind;
  }

  @Override
  public boolean isPluginRequired(ApplicationContext context) {
    // The plugin is loaded only when ASAS is enabled; the context is not consulted.
    return AsasDefaults.asasEnabled;
  }

}
