package atc.coordination.common.authority;

import atc.cwp.server.CwpDefaults;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

public class AtcAuthorityFactory
{
	/**
	 * Creates the AtcAuthority from the resources.
	 * If the ATC_AUTHORITY resource of the context holds more than two elements, the first element is the role name
	 * and the remaining elements are the names of the units of the atc authority.
	 * <p>
	 * Otherwise a single unit atcAuthority is created from the default role and unit of the context.
	 * 
	 * @param context contains resources for unit level mapping.
	 * @return a new atcAuthority defined by the resources; null if no unit was found.
	 */
	public final static AtcAuthority createAtcAuthority(ApplicationContext context)
	{
		ResourceIterator atcAuthorityIter = null;
		EntityManager unitManager = (EntityManager) context.database.getEntityManager("UNIT");
		
		Unit[]	units       = null;
		String	roleName    = null;
		// More than two elements means a role name plus at least two unit names. A role with a
		// single unit falls to the default branch below.
		if (((atcAuthorityIter = Resources.getIterator(context.name, "ATC_AUTHORITY")) != null) && (atcAuthorityIter.getSize() > 2)) {
			// It is an atc authority.
			units       = new Unit[atcAuthorityIter.getSize() - 1];
			roleName    = atcAuthorityIter.nextStringElement();

			String	unitName;
			Unit	unit;
			for (int iUnit = 0; !atcAuthorityIter.isEmpty();) {
				// An unknown unit name is only reported, and its null entry is still stored in the
				// array.
				if ((unit = (Unit)unitManager.getEntity((unitName = atcAuthorityIter.nextStringElement()))) == null) {
					Reporter.Error(new StringBuilder("AtcCoordinationServiceImpl: constructor: Undefined Unit - ").append(unitName).toString());
				}
				units[iUnit++]= unit;
			}
		} else {
			// It is a single unit atcAuthority.
			roleName    = CwpDefaults.getRoleName(context);
			String unitName = CwpDefaults.getUnitName(context);
			Unit   unit     = (Unit)unitManager.getEntity(unitName);
			// If the default unit is not found, units stays null and no authority is created.
			if (unit != null) {
				units = new Unit[]{unit};
			}
		}
		
		return (units != null) ? new AtcAuthority(new Role(roleName), units) : (AtcAuthority)null;
	}
}
