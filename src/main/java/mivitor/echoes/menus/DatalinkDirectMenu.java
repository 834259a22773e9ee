/*
 * Direct-to menu over the named waypoints of the flight's GROUND trajectory whose time is still
 * ahead, showing at most seven at once in a scrolling window. addMenuButtons collects the fixes
 * and creates their buttons. validate creates a dashed link from the aircraft symbol, moves the
 * menu so the first fix button centres on the opening point, sets the scroll limits and subscribes
 * to system flight plan events. Picking a fix issues a direct-to clearance. A GROUND plan change
 * for this flight, a close, or a trailer button press destroys the menu. Fixes and trailer buttons
 * appear only with GroundDatalinkMenuConnectivity.
 */
package mivitor.echoes.menus;

import atc.common.entity.FlightIdentity;
import atc.common.utilities.FlightPoint;
import atc.fm.client.SystemFlightPlanEvent;
import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceImpl;
import atc.fm.entity.Flight;

import mivitor.echoes.menus.buttons.DatalinkButtonListener;
import mivitor.echoes.menus.buttons.FixButton;
import mivitor.echoes.menus.buttons.RevertRouteButton;
import mivitor.echoes.menus.buttons.UplinkRouteButton;
import mivitor.echoes.menus.buttons.UplinkRouteListener;
import mivitor.echoes.menus.connectivity.GroundDatalinkMenuConnectivity;
import mivitor.graphics.symbol.AircraftSymbol;
import mivitor.graphics.utilities.AircraftSymbolLocator;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsLink;
import gsdk.aws.AwsPanel;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.scenario.Scenario;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Point;
import java.rmi.RemoteException;
import java.util.ArrayList;

public class DatalinkDirectMenu extends DatalinkMenu
{

 private static final String MENU_TITLE = "WPT";
 private static final int BUTTON_FACTOR_1 = 0;
 private static final int BUTTON_FACTOR_2 = 2;

 private static final String REQUIRED_TRAJECTORY = "GROUND";
 private static final int MAXIMUM_WAYPOINTS = 7;

 private ArrayList        fixList     = new ArrayList();
 private int              firstFixIndex = 0;
 private FixButton[]      fixButtons = new FixButton[MAXIMUM_WAYPOINTS];
 private int              menuSize = 0;
 private UplinkRouteButton   uplinkButton;
 private RevertRouteButton   revertButton;
 private SubscriptionID   fplanSubscription;


 private AwsLink                directLink;
 private AircraftSymbolLocator  aircraftSymbolLocator = new AircraftSymbolLocator();
 private static final Color     directLinkColour = AwsPalette.getLogicalColour("ECHOES", "DIRECT_MENU_LINK");



 public DatalinkDirectMenu(Scenario scenario, FlightIdentity flightIdentity, Point cursorPosition)
 {
  // BUTTON_FACTOR_1 is 0, so the vertical offset is 0 and the menu opens at the cursor; validate
  // repositions it afterwards.
  super(scenario, flightIdentity, MENU_TITLE, cursorPosition.x, cursorPosition.y - (BUTTON_FACTOR_1 * BUTTON_HEIGHT/BUTTON_FACTOR_2), false, true);
 }


 public void validate()
 {
  if (isInitialised())
  {
   // Runs before super.validate, because addMenuButtons hands directLink to every FixButton and it
   // must already be set by then.
   initialiseDirectLink();
   super.validate();
   if( fixButtons[0] != null )
   {
   // Offset of the first fix button inside the menu. For example, a button at window x 130 in a
   // menu at x 100 gives xOffset 30; shifting by that plus half a button width centres the button
   // on the original point.
   int xOffset = fixButtons[0].getWindowX() - getWindowX();
   int yOffset = fixButtons[0].getWindowY() - getWindowY();
   setLocation(getX() - xOffset - BUTTON_WIDTH/2, getY() - yOffset - BUTTON_HEIGHT/2);
   // The exact class is compared, so FixButton subclasses do not get the direct-link flag.
   if( fixButtons[0].getClass() == FixButton.class )
   {
    fixButtons[0].setDirectLink( true );
   }
   }
   // The lower limit is reached once the window shows the last fix; with 9 fixes, index 0 and size
   // 7, 7 < 9, so scrolling down is still allowed.
   setLowerLimitReached(firstFixIndex + menuSize >= fixList.size());
   setUpperLimitReached(firstFixIndex == 0);

   EventScheduler    scheduler = menuConnectivity.getFlightIdentity().getEventManager();
   // The subscription is kept for destroy.
   fplanSubscription = scheduler.registerForEvent(SystemFlightPlanEvent.class.getName(), closeListener);

   setButtonListener(buttonListener);
  }
 }


 protected void addUserHeader() {}

 protected void addMenuButtons()
 {
  initialiseFixes();
  for (int i=0; i<fixList.size() && i < MAXIMUM_WAYPOINTS; i++)
  {
   fixButtons[i] = new FixButton((Waypoint)fixList.get(i), 16);
   fixButtons[i].setDirectLink(directLink);
   addMenuButton(fixButtons[i], false);
  }
  // When no fix is ahead, an EmptyButton is added instead.
  if (fixList.size()==0)
  {
   addMenuButton(new EmptyButton(), false);
  }
 }


 protected void addTrailerButtons()
 {
  // Other connectivities get no trailer buttons and are never cast to Flight.
  if( !( menuConnectivity instanceof GroundDatalinkMenuConnectivity ) )
    return;
  Flight flight = (Flight)menuConnectivity.getFlightIdentity();

  // Uplink needs datalink enabled and a flight the handover reports as assumed.
  if (menuConnectivity.isDatalinkEnabled() && flight.getHandover().isAssumed())
   {
    uplinkButton = new UplinkRouteButton(this, flight);
    uplinkButton.setAutoFit(false);
    addOrdinaryButton(uplinkButton, false);
    uplinkButton.addButtonListener(trailerButtonCloseListener);
    uplinkButton.addButtonListener(new UplinkRouteListener(getDisplay().getContext(), flight));
   }

  // Revert is offered only to an assumed flight whose COTRAC agreement has a cleared trajectory
  // that is not the ground one.
  if (flight.getHandover().isAssumed() && flight.getCotracAgreement().getClearedTrajectory() != null && !flight.getCotracAgreement().isGroundTrajectoryCleared())
  {
   revertButton = new RevertRouteButton(this, flight);
   addOrdinaryButton(revertButton, false);
   revertButton.addButtonListener(trailerButtonCloseListener);
  }
 }


 private void initialiseFixes()
 {
  if( !( menuConnectivity instanceof GroundDatalinkMenuConnectivity ) )
    return;
  Flight flight = (Flight)menuConnectivity.getFlightIdentity();
  double timeNow = flight.getTime();
  Trajectory gTraj = flight.getSystemFlightPlan(REQUIRED_TRAJECTORY).getTrajectory();
  if( gTraj != null )
  {
   // only named waypoints still ahead of the flight
   for (Waypoint wayP = gTraj.getFirstWaypoint(); wayP != null; wayP = wayP.next())
   {
    // Keeps trajectory order, dropping passed waypoints (T not after the flight's time) and
    // unnamed ones.
    if( wayP.getT() > timeNow && wayP.getName() != null && wayP.getName().length() > 0)
      fixList.add(wayP);
   }
  }
  else
    Reporter.Warning("DatalinkDirectMenu: initialiseFixes() - mo ground trajectory available for "+flight.getName());

  // menuSize is the number of visible buttons, at most MAXIMUM_WAYPOINTS; the scroll routines only
  // touch indices below it.
  menuSize = fixList.size() < MAXIMUM_WAYPOINTS ? fixList.size() : MAXIMUM_WAYPOINTS;
 }


 protected void scrollUp()
 {
  if (firstFixIndex > 0)
  {
   if( directLink != null )
     directLink.setVisible(false);
   firstFixIndex--;
   // Each button takes the waypoint of the one above it, then button 0 gets the earlier fix. From
   // index 2 to 1, button 0 shows fix 1 and buttons 1..6 show fixes 2..7.
   for (int i=menuSize-1; i>0; i--) fixButtons[i].setWaypoint(fixButtons[i-1].getWaypoint());
   fixButtons[0].setWaypoint((Waypoint)fixList.get(firstFixIndex));
   setLowerLimitReached(false);
  }
  setUpperLimitReached(firstFixIndex == 0);
 }


 protected void scrollDown()
 {
  int lastButtonIndex = menuSize - 1;
  // Index of the first fix below the window; with first index 0 and size 7, fix 7 appears only if
  // the list has at least 8 entries.
  int nextFixIndex = firstFixIndex + menuSize;
  if (nextFixIndex < fixList.size())
  {
   if( directLink != null )
     directLink.setVisible(false);
   firstFixIndex++;
   for (int i=0; i<menuSize-1; i++) fixButtons[i].setWaypoint(fixButtons[i+1].getWaypoint());
   fixButtons[lastButtonIndex].setWaypoint((Waypoint)fixList.get(nextFixIndex));
   setUpperLimitReached(false);
  }
  setLowerLimitReached(firstFixIndex + menuSize >= fixList.size());
 }


 public void destroy()
 {
  menuConnectivity.getFlightIdentity().getEventManager().unregisterForEvent(fplanSubscription);
  if(directLink != null )
    directLink.destroy();
  super.destroy();
 }


 protected boolean isDatalinkSuppressed(AwsButton button) {return false;}


 private void initialiseDirectLink()
 {
  Position posn = menuConnectivity.getFlightIdentity().getPosition();
  if( posn != null )
  {
   AwsPanel        panel = getDisplay();
   Point          position = new Point();
   // The flight's position is converted to window coordinates to find the aircraft symbol under
   // it; with no symbol, directLink stays null, and later uses check for that.
   panel.getConverter().windowXY( posn.x, posn.y, position );
   AircraftSymbol   acSymbol = (AircraftSymbol)aircraftSymbolLocator.findWindow(getDisplay(), position);
   if( acSymbol != null )
   {
    directLink = new AwsLink(acSymbol);
    directLink.setVisible(false);
    directLink.setBackground(directLinkColour);
    directLink.getReadoutConfigurer().setReadoutRequired(false);
    directLink.setConsumeEvent(false);
    directLink.setLinePattern(AwsLink.DASHED_LINE);
    getDisplay().addWidget(directLink, "Info");
    directLink.setModal(false);
   }
  }
 }


 private DatalinkButtonListener buttonListener = new DatalinkButtonListener()
 {
  public void notifyButtonSelected(AwsButton button, boolean isDatalink)
  {
   // A clearance is issued only when the button carries a waypoint; the menu closes either way.
   Waypoint wpt = ((FixButton)button).getWaypoint();
   if( wpt != null )
   {
    Clearance clr = new ClearanceImpl();
    clr.setFlight(menuConnectivity.getFlightIdentity());
    clr.setDirectTo(new FlightPoint(wpt.getName(), wpt.getPosition()));

    menuConnectivity.issueClearance(clr,isDatalink, null);
   }
   destroy();
  }

  public void notifyClose() {destroy();}
 };



 private EventListener closeListener = new EventListener()
 {
  public void notify(EventObject e) throws RemoteException
  {
   SystemFlightPlanEvent sfpe = (SystemFlightPlanEvent)e;
   // Only a GROUND plan event for this same flight object closes the menu, since its fix list
   // would then be stale.
   if( sfpe.getTag().equals(REQUIRED_TRAJECTORY) && sfpe.getFlight() == menuConnectivity.getFlightIdentity() )
    destroy();
  }
 };



 /**
  * Trailer buttons close the menu on a button-1 press or a button-3 release.
  */
 private AwsButtonAdaptor    trailerButtonCloseListener = new AwsButtonAdaptor()
 {
  public void button1Pressed(AwsEvent e){destroy();}
  public void button3Released(AwsEvent e){destroy();}
 };

}
