package mivitor.echoes.aclabel.buttons;

import atc.common.asas.AsasDefaults;
import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasOrder;
import atc.coordination.common.authority.Role;
import atc.cwp.server.CwpScreenManager;
import atc.fm.client.FlightService;
import atc.fm.entity.Flight;
import atc.fpm.events.dap.PilotConformanceAlertEvent;

import torretec.airspace.entity.Unit;

import mivitor.echoes.menus.asas.AsasMenu;
import mivitor.graphics.dl.buttons.aclabel.AclFieldButton;
import mivitor.graphics.label.AircraftLabel;
import mivitor.graphics.symbol.AircraftSymbol;
import mivitor.graphics.utilities.AircraftSymbolLocator;
import mivitor.screenmanager.asas.AsasManager;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsLink;
import gsdk.aws.AwsLinkConfigurer;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsWidget;

import java.awt.Point;
import java.util.Objects;

/**
 * ASAS Indicator button - Used for clicking and displaying the ASAS details for a label.
 */
public class AsasIndicatorButton extends AclFieldButton {
  // Constants -------------------------------------------------------------------------------------
  private static final String BUTTON_NAME = "ACL.ASAS";

  // Variables -------------------------------------------------------------------------------------
  private AwsButton squareButton;
  private static final int PADDING = 4;
  private AircraftSymbol aircraftSymbol;
  private AircraftSymbol targetSymbol;

  private CwpScreenManager cwpScreenManager;
  private AsasManager asasManager;

  private Unit unit;
  private Role role;

  private AwsLink targetLink;

  private FlightService flightService;

  // Life Cycle ------------------------------------------------------------------------------------
  /**
   * Creates the ASAS indicator button for the specified aircraft label.
   *
   * @param aircraftLabel
   *     the aircraft label that is the parent of this button.
   * @param flight
   *     the flight shown by the label.
   */
  public AsasIndicatorButton(AircraftLabel aircraftLabel, Flight flight) {
    super(aircraftLabel, aircraftLabel.getName() + BUTTON_NAME, flight, 512, false);

    this.aircraftSymbol = aircraftLabel.getAircraftSymbol();

    setAutoFit(false);
    setLabel("");
  }

  // Service Methods -------------------------------------------------------------------------------
  /**
   * Called to initiate the object.
   *
   * @see gsdk.aws.widget.AwsWidget#validate()
   */
  public void validate() {
    if (isInitialised() == true) {
      super.validate();

      // square indicator inset by the padding
      int height=getHeight();
      squareButton = new AwsButton();
      squareButton.setAutoFit(false);
      squareButton.setLabel("");
      squareButton.setConsumeEvent(false);
      squareButton.setBackground(getForegroundFunction());
      // The inner square is inset by PADDING on every side. For a height of 20 this gives a 12 by
      // 12 square at (4, 4).
      squareButton.setBounds(PADDING, PADDING, height-(2*PADDING), height - (2*PADDING));
      addWidget(squareButton);

      // The button is made square, with each side equal to its height.
      setSize(height, height);

      // get aircraft's unit for command
      cwpScreenManager = (CwpScreenManager) getDisplay().getPanelManager().getScreenManager();
      unit = cwpScreenManager.getUnit();

      // used to check if we're allowed to give clearance
      role = cwpScreenManager.getRole();
      asasManager = (AsasManager)getDisplay().getContext().getPlugin(AsasManager.class, null);

      // interface for sending orders
      flightService = (FlightService) getDisplay().getScenario().getService(FlightService.class.getName());

      // Add listeners
      addButtonListener(buttonListener);
      addMotionListener(mouseMotionListener);

    } // if
  } // validate()

  /**
   * This button shows no datalink label.
   */
  protected void setDlLabel() {
    // No implementation
  }

  /**
   * Pilot conformance alerts are ignored by this button.
   */
  protected void notifyPilotConformanceAlert(PilotConformanceAlertEvent pilotConformanceAlertEvent) {
    //Empty definition
  }

  // Helper Methods ---------------------------------------------------------------------------- //

  /**
   * Establishes a link between the aircraft symbol and the mouse pointer
   * This link will exist from the press of mouse button 1 until its release
   */
  private void createTargetLink() {
    targetLink = new AwsLink(aircraftSymbol);
    targetLink.setConfigurer(targetLinkConfigurer);
    targetLink.setEndWindowLocator(new AircraftSymbolLocator());
    targetLink.setBackground(AsasDefaults.TARGET_PREPARED_COLOUR);
    // The link is drawn on the HighlightedFlights layer, from the aircraft symbol to the pointer.
    getDisplay().addWidget(targetLink, "HighlightedFlights");
  }

  /**
   * Listener to send asas order or display the menu
   */
  private AwsButtonAdaptor buttonListener = new AwsButtonAdaptor() {
    public void button1Pressed(AwsEvent e) {
      // With no clearance, or one that can be replaced, a press starts a target drag. Otherwise
      // the menu opens only if the flight is assumed or the ASAS manager holds its own clearance;
      // in every other case the press does nothing.
      if (!flight.getClearance().hasAsasClearance() || canReplaceAsasClearance()) {
        createTargetLink();
      } else if ((flight.getHandover().isAssumed())
          || (asasManager.hasOwnAsasClearance(flight))) {
        AsasClearance clearance = flight.getClearance().getAsasClearance();
        // States are checked from most to least advanced, so the first match wins. Instruction
        // confirmed gives 3, instruction given 0, target confirmed 1, target given 0, and none of
        // these 2.
        int buttonIndex = clearance.isAsasInstructionConfirmed() ? 3 : clearance.isAsasInstructionGiven() ? 0
            : clearance.isAsasTargetConfirmed() ? 1 : clearance.isAsasTargetGiven() ? 0 : 2;
        openAsasMenu(buttonIndex);
      }
    }

    public void button3Pressed(AwsEvent e) {
      // The order carries a null clearance. It is sent only when no ASAS clearance exists and the
      // flight is resuming.
      if (!flight.getClearance().hasAsasClearance()
          && flight.getClearance().isResuming(512)) {
        AsasOrder order = new AsasOrder(flight, unit, null);
        order.setTrajectoryTag("GROUND");
        flightService.executeOrder(order, null);
      }
    }
  };

  /**
   * @return true if the flight is assumed, no ASAS target has been given, and there is an ASAS
   *     manager without an own ASAS clearance for the flight.
   */
  private boolean canReplaceAsasClearance() {
    // getAsasClearance() is dereferenced here. Both callers reach this only after
    // hasAsasClearance() returned true, because of the short-circuit.
    if (flight.getHandover().isAssumed()
        && !flight.getClearance().getAsasClearance().isAsasTargetGiven()
        && (asasManager != null)
        && !asasManager.hasOwnAsasClearance(flight)) {
      return true;
    }
    return false;
  }

  /**
   * Opens a menu over this button
   *
   * @param mouseOverIndex index of the menu button to be pre-selected
   */
  private void openAsasMenu(int mouseOverIndex) {
    // Constructor the required menu at the mouse location
    AsasMenu asasMenu = new AsasMenu(getDisplay().getScenario(), flight, getCursorPosition());

    // Move the menu to the mouse over index
    asasMenu.setLocationForButton(mouseOverIndex, false);
    getDisplay().addWidget(asasMenu, "Menus");
    asasMenu.addValueChosenListener(fieldButtonListener);
  }

  /**
   * Sends an ASAS order when the target link is released on another aircraft symbol
   */
  private AwsLinkConfigurer targetLinkConfigurer = new AwsLinkConfigurer() {
    public void startAction(AwsLink link) {
    }

    public void endPointMoved(Point currentPoint) {
    }

    public void endAction(AwsLink link) {
      //shall only send the order if there is no asas clearance currently or it can be replaced
      if (null != targetSymbol &&
          (!flight.getClearance().hasAsasClearance() || canReplaceAsasClearance())) {
        String tgtCallsign = targetSymbol.getEntity().getName();
        // A flight cannot be made its own ASAS target.
        if (!Objects.equals(tgtCallsign, flight.getCallsign())) {
          AsasClearance asasClearance = new AsasClearance(unit, role);
          asasClearance.setAsasTargetCallsign(tgtCallsign);
          AsasOrder order = new AsasOrder(flight, unit, asasClearance);
          order.setTrajectoryTag("GROUND");
          flightService.executeOrder(order, null);
          // Only for role 2 does the menu open after sending, preselecting button 2.
          if(role.getRole()==2){
            openAsasMenu(2);
          }
        }
      }
      // The link is always destroyed and the state reset, whether or not an order was sent, so the
      // next press starts clean.
      targetSymbol = null;
      link.destroy();
      targetLink = null;
    }

    public boolean isValidStartWindow(AwsWidget soureWindow,  Point point) {
      return true;
    }

    public boolean isValidEndWindow(AwsWidget endWindow, Point point) {
      // Every window checked is stored, so endAction uses the last one accepted. End windows must
      // be AircraftSymbols, or the cast throws.
      targetSymbol = (AircraftSymbol) endWindow;
      if (null != endWindow) {
        return true;
      }
      return false;
    }
  };

  /**
   * A motion listener to perform the highlighting and unhighlighting when the mouse enters and exits
   */
  private AwsMotionAdaptor mouseMotionListener = new AwsMotionAdaptor() {
    public void entered(AwsEvent e) {
      //NPE protection
      if (asasManager != null) {
        // Entering marks this flight for ASAS highlighting; exited() clears it with null.
        asasManager.getAsasHighlighter().setSubjectFlight(flight);
      }
    }

    public void exited(AwsEvent e) {
      //NPE protection
      if (asasManager != null) {
        asasManager.getAsasHighlighter().setSubjectFlight(null);
      }
    }
  };

}// AsasIndicatorButton
