/*
 * Checks that a HandoverDialogue turned into its description and back keeps its flight, the
 * controller's message and the verbal-agreement flag. The flight and both units are first added to
 * entity managers of a MockContext, because the restore is given only that database's controller.
 */
package atc.coordination.common.dialogues.desc;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.Role;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.fm.entity.Flight;
import atc.fm.server.FlightImpl;

import torretec.airspace.entity.Unit;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * A handover dialogue sent as its description comes back with what the controller added.
 */
public class HandoverDialogueDescriptionTest extends TestCase
{
	public void testRestoredDialogueKeepsMessageAndVerbalAgreement()
	{
		MockContext context = new MockContext();
		Flight flight = new FlightImpl();
		flight.setName("ABC101");
		context.database.addEntityManager("FLIGHT", FlightImpl.class.getName()).addEntity(flight);
		Unit west = new Unit();
		west.setName("WEST");
		Unit east = new Unit();
		east.setName("EAST");
		// The second unit goes through getEntityManager into the same Unit manager that was
		// created on the line above.
		context.database.addEntityManager(Unit.TYPE_ID, Unit.class.getName()).addEntity(west);
		context.database.getEntityManager(Unit.TYPE_ID).addEntity(east);
		HandoverDialogue sent = new HandoverDialogue(flight, new AtcAuthority(new Role(Role.TACTICAL), new Unit[] {west}), west, east, 4);
		sent.setAtcControllerMessage("CLIMBING FL330");
		sent.setCoordinationAgreedVerbally(true);

		HandoverDialogue restored = sent.toDescription().toHandoverDialogue(context.database.getController());

		// assertSame rather than assertEquals: the restored dialogue must hold the very flight
		// entity kept in the database.
		assertSame(flight, restored.flightIdentity);
		assertEquals("CLIMBING FL330", restored.getAtcControllerMessage());
		assertTrue(restored.isCoordinationAgreedVerbally());
	}
}
