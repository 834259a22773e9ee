package mivitor.graphics.pvt.swing;

import atc.tools.pvt.event.RouteChangeEvent;

import torretec.ifpl.entity.FlightPlan;

import gsdk.entity.EntityController;
import gsdk.events.EventScheduler;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Route change events reaching the route editor.
 */
public class RouteEditorImplTest extends TestCase {
  public void testRouteChangeHandledOnceAfterRepeatedEnableAndNewPlan() {
    MockContext context = new MockContext();
    FlightPlan plan = new FlightPlan();
    plan.setController(new EntityController(context.database));
    EventScheduler scheduler = context.database.getEventManager();
    final int[] resets = new int[1];
    RouteEditorImpl editor = new RouteEditorImpl(plan, null) {
      public void reset(List planSegments) {
        resets[0]++;
      }
    };

    editor.setEnabled(true);
    editor.setEnabled(true);
    scheduler.scheduleNow(new RouteChangeEvent(new ArrayList()));
    scheduler.processEvents();
    assertEquals(1, resets[0]);

    // A new plan leaves the editor read-only, deaf to route changes.
    editor.setFlightPlan(plan);
    resets[0] = 0;
    scheduler.scheduleNow(new RouteChangeEvent(new ArrayList()));
    scheduler.processEvents();
    assertEquals(0, resets[0]);
  }
}
