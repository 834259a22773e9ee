/*
 * Checks that destroying an AssignedHeadingButton unmanages the range and bearing tracker that a
 * middle click created. The flight returns a fixed MockContext and a datalink proxy that answers
 * false to every call. The panel manager's screen manager proxy answers every call with a Role.
 * The tracker is taken to be the widget that the click puts on the Trajectory layer, and after
 * destroy it must no longer be managed.
 */
package mivitor.echoes.aclabel.buttons;

import atc.coordination.common.authority.Role;
import atc.datalink.entity.DatalinkedGroundFlight;
import atc.fm.server.FlightImpl;

import mivitor.screenmanager.ScreenManager;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.converter.BasicConverter;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Range and bearing tracker of an assigned heading button.
 */
public class AssignedHeadingButtonTest extends TestCase
{
   public void testDestroyedButtonRemovesItsTracker()
   {
      final MockContext context = new MockContext();
      FlightImpl flight = new FlightImpl() {
         public ApplicationContext getComponentContext() {
            return context;
         }
         public DatalinkedGroundFlight getGroundDatalink() {
            return (DatalinkedGroundFlight) Proxy.newProxyInstance(
               DatalinkedGroundFlight.class.getClassLoader(), new Class[] {DatalinkedGroundFlight.class},
               (proxy, method, args) -> Boolean.FALSE);
         }
      };
      final AwsPanelManager panels = new AwsPanelManager(context);
      panels.setScreenManager((ScreenManager) Proxy.newProxyInstance(
         ScreenManager.class.getClassLoader(), new Class[] {ScreenManager.class},
         (proxy, method, args) -> new Role(1)));
      AwsPanelImpl panel = new AwsPanelImpl() {
         public ApplicationContext getContext() {
            return context;
         }
         public AwsPanelManager getPanelManager() {
            return panels;
         }
      };
      // A converter is set on the panel before the click is sent.
      panel.setConverter(new BasicConverter());
      // Kept so that its widgets can be read after the click.
      AwsWidgetLayer trajectories = panel.addLayer("Trajectory");
      AwsButton symbol = new AwsButton(null, "SYMBOL");
      panel.addLayer("Labels").addWidget(symbol);
      // The symbol button, already on the Labels layer, is passed to the heading button.
      AssignedHeadingButton button = new AssignedHeadingButton(new AwsLabel(null, "LABEL"), symbol, flight);
      panel.getLayer("Labels").addWidget(button);
      // BUTTON2_MASK with MouseEvent.BUTTON2 makes a middle click at 0,0 with a click count of 1.
      button.activateListeners(new AwsEvent(button, new MouseEvent(panel, MouseEvent.MOUSE_CLICKED,
         0, InputEvent.BUTTON2_MASK, 0, 0, 1, false, MouseEvent.BUTTON2)));
      // The Trajectory layer was empty before the click, so its first widget is the one the click
      // added.
      AwsWidget tracker = (AwsWidget) trajectories.getWidgets().get(0);

      button.destroy();
      assertFalse(tracker.isManaged());
   }
}
