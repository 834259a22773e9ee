package atc.coordination.common.authority.desc;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.Role;
import atc.coordination.common.authority.UnmannedAtcAuthority;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;

import java.io.Serializable;

/**
 * Serializable description of AtcAuthority.
 */
public class AtcAuthorityDescription implements Serializable
{
	public final String atcAuthorityId;
	public final String atcAuthorityPartnerId;
	public final String roleName;
	public final Reference[] unitRefs;
	
	/**
	 * Constructs a description of the specified AtcAuthority data.
	 * 
	 * @param atcAuthorityId of the AtcAuthority.
	 * @param atcAuthorityPartnerId of the AtcAuthority.
	 * @param role of the AtcAuthority.
	 * @param units of the AtcAuthority.
	 */
	public AtcAuthorityDescription(String atcAuthorityId, String atcAuthorityPartnerId, Role role, Unit[] units)
	{
		this.atcAuthorityId = atcAuthorityId;
		this.atcAuthorityPartnerId = atcAuthorityPartnerId;
		// The role travels by name, and toAtcAuthority maps it back through Role(String), so an
		// unknown name comes back as UNDEFINED.
		this.roleName = role.getRoleName();
		// units must not be null. Each unit becomes a Reference so the description can be
		// serialized.
		this.unitRefs = new Reference[units.length];
		for (int i = 0; i < units.length; i++) {
			this.unitRefs[i] = new Reference(units[i]);			
		}
	}
	
	
	/**
	 * @param entityController containing the local entities that the references have to resolve to.
	 * @return the AtcAuthority contained in this description.
	 */
	public AtcAuthority toAtcAuthority(EntityController entityController)
	{
		Role role = new Role(this.roleName);
		Unit[] units = new Unit[this.unitRefs.length];
		for (int i = 0; i < units.length; i++) {
			// The references resolve to the entities of the receiving controller.
			units[i] = (Unit)this.unitRefs[i].resolve(entityController);
		}

		// The rebuilt authority derives its id and partnerId from role and units, so the stored
		// ids serve only to recognise "UNMANNED".
		return this.atcAuthorityId.equals("UNMANNED")
			? (AtcAuthority)new UnmannedAtcAuthority(units)
			: new AtcAuthority(role, units);
	}
}
