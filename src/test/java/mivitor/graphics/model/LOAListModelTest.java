/*
 * Checks that sorting the LOA table on column 2 puts the LOA that has an exit sector before the
 * one that has none.
 */
package mivitor.graphics.model;

import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;

import gsdk.entity.EntityCreationEvent;

import junit.framework.TestCase;

/**
 * The LOA table sorts on the sector columns although some LOAs have no exit sector.
 */
public class LOAListModelTest extends TestCase
{
	public void testSortingOnFromSectorPutsMissingSectorLast()
	{
		LOA withSector = new LOA();
		withSector.setName("L1");
		withSector.setExitSector(new Sector("S1"));
		LOA withoutSector = new LOA();
		withoutSector.setName("L2");
		LOAListModel model = new LOAListModel();
		EntityCreationEvent event = new EntityCreationEvent();
		event.setSubject(withoutSector);
		// The LOA without a sector is added first, so the sort has to move it.
		model.notify(event);
		event = new EntityCreationEvent();
		event.setSubject(withSector);
		model.notify(event);

		model.sort(2);

		// After sorting, the LOA with a sector comes first and the one with no sector comes last.
		assertSame(withSector, model.getEntity(0));
		assertSame(withoutSector, model.getEntity(1));
	}
}
