/*
 * Checks how the route editor receives route change events. The first test enables the editor
 * twice and then gives it a new plan; the editor must handle a change once while enabled and not
 * at all after the new plan. The second test puts malformed text in a field and then checks that a
 * route change still rebuilds the rows. Events go through the mock database's scheduler and are
 * delivered only when processEvents runs.
 */
package mivitor.graphics.pvt.swing;

import atc.tools.pvt.event.RouteChangeEvent;

import torretec.airspace.entity.Fix;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;

import gsdk.entity.EntityController;
import gsdk.events.EventScheduler;
import gsdk.geometry.Position;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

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
    // reset is overridden to count calls, so the first test sees how often a route change is
    // handled.
    RouteEditorImpl editor = new RouteEditorImpl(plan, null) {
      public void reset(List planSegments) {
        resets[0]++;
      }
    };

    editor.setEnabled(true);
    // The second enable must not add a second registration; the count below checks this.
    editor.setEnabled(true);
    scheduler.scheduleNow(new RouteChangeEvent(new ArrayList()));
    // Delivers the event queued by scheduleNow.
    scheduler.processEvents();
    // Handled once although the editor was enabled twice.
    assertEquals(1, resets[0]);

    // A new plan leaves the editor read-only, deaf to route changes.
    editor.setFlightPlan(plan);
    // Clears the count so only calls made after the new plan are counted.
    resets[0] = 0;
    scheduler.scheduleNow(new RouteChangeEvent(new ArrayList()));
    scheduler.processEvents();
    // After the new plan the same event no longer reaches the editor.
    assertEquals(0, resets[0]);
  }

  public void testRouteChangeRebuildsRowsWhileAFieldHoldsMalformedText() {
    MockContext context = new MockContext();
    FlightPlan plan = new FlightPlan();
    plan.setController(new EntityController(context.database));
    plan.addPlanSegment(point("ALPHA"));
    EventScheduler scheduler = context.database.getEventManager();
    RouteEditorImpl editor = new RouteEditorImpl(plan, null);
    editor.setEnabled(true);
    List fields = new ArrayList();
    // Collects the text fields in component order; the first one gets text that is not a valid
    // value.
    collect(editor, JTextField.class, fields);
    ((JTextField)fields.get(0)).setText("abc");

    List route = new ArrayList();
    route.add(point("ALPHA"));
    route.add(point("BRAVO"));
    // The new route adds BRAVO after ALPHA, so a rebuild must show a new row.
    scheduler.scheduleNow(new RouteChangeEvent(route));
    scheduler.processEvents();

    List labels = new ArrayList();
    collect(editor, JLabel.class, labels);
    boolean bravoShown = false;
    // Searches every label, since the test does not depend on where the BRAVO row ends up.
    for (int i = 0; i < labels.size(); i++) {
      bravoShown = bravoShown || "BRAVO".equals(((JLabel)labels.get(i)).getText());
    }
    assertTrue(bravoShown);
  }

  /**
   * Builds a control point on a named fix at position 0, 0.
   */
  private static ControlPoint point(String fixName) {
    Fix fix = new Fix();
    fix.setName(fixName);
    fix.setPosition(new Position(0, 0));
    ControlPoint cp = new ControlPoint();
    cp.setFix(fix);
    return cp;
  }

  /**
   * Walks the tree depth first, keeps each component of the given type and also descends into it,
   * because a Swing component is itself a Container.
   */
  private static void collect(Container container, Class type, List found) {
    Component[] children = container.getComponents();

    for (int i = 0; i < children.length; i++) {
      if (type.isInstance(children[i])) {
        found.add(children[i]);
      }
      if (children[i] instanceof Container) {
        collect((Container)children[i], type, found);
      }
    }
  }
}
