package atc.common.clearances;

import atc.common.clearances.desc.PreparedClearanceDescription;
import atc.common.orders.Order;
import atc.fpm.entity.MonitoredFlight;

import torretec.airspace.entity.Unit;

/**
*	Abstract base for prepared clearances.
*/
public abstract class PreparedClearance
{
	/**
	 * Shared by all subclasses. The message style is fixed once, when the class is loaded.
	 */
	protected static PreparedClearanceMessages pacMessages = PreparedClearanceMessageFactory.getInstance();

	private Unit activationUnit;

	private MonitoredFlight flight;
	private double time;

	/**
	* For use by PCAdapters. Other uses are probably invalid.
	*/
	public PreparedClearance() { }

	public PreparedClearance(MonitoredFlight flight, double time)
	{
		this.flight = flight;
		this.time = time;
	}

	public abstract String getClearanceText();

	/**
	* Return an Order instance corresponding to this clearance.
	*/
	public abstract Order createOrder();

	public MonitoredFlight getFlight()
	{ return flight; }

	public double getTime()
	{ return time; }

	/**
	* Set unit where Order should be activated.
	*/
	public void setActivationUnit(Unit unit)
	{ activationUnit = unit; }

	public Unit getActivationUnit()
	{ return activationUnit; }

	/**
	* Updates the given preparedClearanceDescription with this clearance's info.
	*/
	public void writeDescription(PreparedClearanceDescription PCD)
	{
		// flight must be set. activationUnit is written only when present, so an older value
		// already in the description is left as it is.
		PCD.callsign = flight.getCallsign();
		PCD.time = time;
		if (activationUnit!=null) PCD.activationUnit = activationUnit.getName();
	}

	public void updateState(PreparedClearanceDescription PCD, PreparedClearanceAdapter adapter)
	{
		// References are rebuilt by callsign and unit name through the adapter's managers. The
		// unit is left unchanged when the description names none.
		flight = (MonitoredFlight) adapter.getFlightManager().getEntity(PCD.callsign);
		time = PCD.time;
		if (PCD.activationUnit!=null)
			activationUnit = (Unit) adapter.getUnitManager().getEntity(PCD.activationUnit);
	}

	public String toString()
	{ return flight.getCallsign() + ": " + getClearanceText() + " @" + time; }

	/**
	* Do both instances represent the same clearance ?
	*/
	public boolean isEquivalentTo(PreparedClearance clearance)
	{
		// Flight and unit are compared by identity, and the text by value. Clearances of different
		// subclasses with the same text count as equivalent.
		if (flight == clearance.flight &&
			activationUnit == clearance.activationUnit &&
			getClearanceText().equals(clearance.getClearanceText()))
			return true;
		else
			return false;
	}
}
