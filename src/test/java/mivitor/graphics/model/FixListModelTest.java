/*
 * Checks that a destruction event for a fix removes every row of the fix table that carries its
 * name, including two rows next to each other.
 */
package mivitor.graphics.model;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Route;

import gsdk.entity.EntityDestructionEvent;

import junit.framework.TestCase;

/**
 * Destroying a fix removes every row of the fix table that carries its name.
 */
public class FixListModelTest extends TestCase
{
	public void testDestroyingFixRemovesAdjacentRowsWithItsName() throws Exception
	{
		Fix fix = new Fix();
		fix.setName("ABC");
		Fix other = new Fix();
		other.setName("XYZ");
		Route route = new Route();
		route.getFixes().addFix(fix, route.getRouteFixUpdater());
		// Adds the same fix again, so rows 0 and 1 both hold ABC next to each other.
		route.getFixes().addFix(fix, route.getRouteFixUpdater());
		route.getFixes().addFix(other, route.getRouteFixUpdater());
		FixListModel model = new FixListModel();
		model.setRouteFixes(route);

		EntityDestructionEvent event = new EntityDestructionEvent();
		event.setSubject(fix);
		model.notify(event);

		// Both ABC rows are gone and only the XYZ row is left.
		assertEquals(1, model.getRowCount());
		assertSame(other, model.getEntity(0));
	}
}
