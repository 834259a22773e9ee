/*
 * Represents an order to reach a given level, carrying the level plus an entry unit, a COP name
 * and a role. writeDescription copies these into an XFLOrderDescription, and updateState rebuilds
 * them from one by resolving the entry unit through the adapter's controller, so the two methods
 * must stay field-for-field in step. When the order executes, updateClearance writes the level as
 * the CFL of the flight's GROUND system flight plan.
 */
package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.OrderDescription;
import atc.common.orders.desc.XFLOrderDescription;
import atc.coordination.common.authority.Role;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import gsdk.entity.Reference;

/**
 * A climb/descend order to a FL.
 */
public class XFLOrder extends Order {
	public static final String XFL_ORDER_TYPE = "XFL";

	private Role role;
	
	private Unit entryUnit;
	
	private String copName;
	
	private int level;

    /**
     * No-argument constructor.
     */
    public XFLOrder() {    
    }
    
    /**
     * Create a new climb/descend order to a FL
     */
    public XFLOrder(FlightIdentity flight, Unit source, Unit entryUnit, String copName, int level
    				) {
        // The role is not set here; it stays null until setRole or updateState is called.
        super(flight, source);
        this.entryUnit = entryUnit;
        this.copName = copName;
        this.level = level;
    }

    /**
     * @return the flight level.
     */
    public int getLevel() {
        return level;
    }
    
    /**
     * @param level	the flight level.
     */
    public void setLevel(int level) {
        this.level = level;
    }
    
    /**
     * @return the role.
     */
    public Role getRole() {
        return role;
    }
    
    /**
     * @param role	the role.
     */
    public void setRole(Role role) {
        this.role = role;
    }
    
    @Override
	public void writeDescription(OrderDescription AOD) {
		super.writeDescription(AOD);
        if (AOD instanceof XFLOrderDescription)
        {
            XFLOrderDescription XOD = (XFLOrderDescription)AOD;
            // Wrapped in a Reference so the receiving side can resolve the unit again in
            // updateState.
            XOD.entryUnitRef = new Reference(entryUnit);
            XOD.copName = copName;
            XOD.level = level;
            // A null role is sent as 0.
            XOD.role = (role != null) ? role.getRole() : 0;
        }
	}

	@Override
	public void updateState(OrderDescription AOD, OrderAdapter adapter) {
		super.updateState(AOD,adapter);
        if (AOD instanceof XFLOrderDescription)
        {
            XFLOrderDescription XOD = (XFLOrderDescription)AOD;
            // Needs entryUnitRef to be set, as writeDescription does.
            this.entryUnit = (Unit) XOD.entryUnitRef.resolve(adapter.getController());
            this.copName = XOD.copName;
            this.level = XOD.level;
            this.role = new Role(XOD.role);
            // The role int is used as an index into Role.roleNames, so it must lie within that
            // array.
            this.role = new Role(Role.roleNames[XOD.role]);
        }
	}

    /** 
     * When this order is executed, the aircraft clearance is modified.
     * 
     * @return	true
     * @see atc.common.orders.Order#updateClearance()
     */
	public boolean updateClearance() {
        // Assumes the order's flight is an fm Flight that has a GROUND system flight plan; the
        // method returns true once the CFL is set.
        Flight fmflight = (Flight)getFlight();
        fmflight.getSystemFlightPlan("GROUND").getClearance().setCFL(level);
        return true;
    }

    /**
     * @return the order text
     * @see atc.common.orders.Order#getOrderText()
     */
    public String getOrderText() {
        return Integer.toString(level);
    }

    public String getOrderType() { 
        return XFL_ORDER_TYPE;
    }

    public String toString() {
        return super.toString() + " to level " + level;
    }

	public String getCopName() {
		return copName;
	}

	public void setCopName(String copName) {
		this.copName = copName;
	}

	public Unit getEntryUnit() {
		return entryUnit;
	}

	public void setEntryUnit(Unit entryUnit) {
		this.entryUnit = entryUnit;
	}
}
