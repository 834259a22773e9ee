package atcx.scriptedevent.graphics.ssw.orders;

import atc.coordination.common.authority.Role;

import torretec.airspace.entity.Unit;

import atcx.scriptedevent.entity.orders.ScriptedOrder;

import gsdk.entity.EntityManager;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;

import javax.swing.JPanel;

/**
 * Common ancestor for panels which specify the parameters for scripted order
 * entities
 *
 */
@SuppressWarnings("serial")
public abstract class OrderCreationPanel extends JPanel {

	/** Unit passed to this CWP at application start, cached after first getCwpUnit() */
	private Unit unit = null;
	/** Role passed to this CWP at application start, cached after first getRole() */
	private int role = 0;

	/**
	 * Initialise segment specific GUI components
	 *
	 * @param scenario
	 */
	public abstract void initialise(Scenario scenario);

	/**
	 * Create the scripted order based on the segment fields
	 *
	 * @return ScriptedOrder or null if order is invalid
	 */
	public abstract ScriptedOrder getScriptedOrder();

	/**
	 * Update the segment fields from the ScriptedOrder entity
	 *
	 * @param scriptedOrder
	 */
	public abstract void setScriptedOrder(ScriptedOrder scriptedOrder);

	/**
	 * Determine the unit for this CWP, as specified at application start.
	 *
	 * @param scenario
	 * @return the Unit belonging to this CWP
	 */
	protected Unit getCwpUnit(final Scenario scenario) {
		// Null means the unit has not been looked up yet. A lookup that finds no entity leaves it
		// null, so the lookup repeats on the next call. Once a unit is cached, the scenario
		// argument is ignored.
		if (unit == null) {
			// The name falls back to "UNDECLARED_UNIT" when no UNIT resource is set.
			String cwpUnitName = Resources.getString(scenario.getApplicationContext().name, "UNIT", "UNDECLARED_UNIT");
			EntityManager units = scenario.getEntityManager("UNIT");
			unit =  (Unit) units.getEntity(cwpUnitName);
		}
		return unit;
	}

	/**
	 * Determine the role for this CWP, as specified at application start.
	 *
	 * @param scenario
	 * @return the role of this CWP
	 */
	protected int getRole(Scenario scenario) {
		// 0 marks a role not yet looked up, so a name that resolves to 0 is looked up again on
		// every call.
		if (role == 0) {
			String roleName = Resources.getString(scenario.getApplicationContext().name, "ROLE", Role.roleNames[2]);
			role = Role.getRole(roleName);
		}
		return role;
	}
}
