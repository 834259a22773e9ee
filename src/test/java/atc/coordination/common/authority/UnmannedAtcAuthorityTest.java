package atc.coordination.common.authority;

import torretec.airspace.entity.Unit;

import junit.framework.TestCase;

/**
 * The coordination kernel starts every unit as unmanned and moves a manned authority's units out
 * of the unmanned authority; a description of it must come back as the unmanned authority.
 */
public class UnmannedAtcAuthorityTest extends TestCase
{
	private static Unit unit(String name)
	{
		Unit unit = new Unit();
		unit.setName(name);
		return unit;
	}

	public void testMannedAuthorityTakesItsUnitsOut()
	{
		Unit north = unit("NORTH");
		Unit south = unit("SOUTH");
		Unit west = unit("WEST");
		UnmannedAtcAuthority unmanned = new UnmannedAtcAuthority();
		unmanned.addUnit(north);
		unmanned.addUnit(south);
		unmanned.addUnit(west);

		unmanned.removeUnits(new AtcAuthority(new Role(Role.TACTICAL), new Unit[] {west, north}));

		assertEquals(1, unmanned.getUnitCount());
		assertSame(south, unmanned.getUnit(0));
		assertEquals("UNMANNED", unmanned.id);
		assertTrue(new UnmannedAtcAuthority().toDescription().toAtcAuthority(null) instanceof UnmannedAtcAuthority);
	}
}
