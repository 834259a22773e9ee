package atc.fpm.server.dap;

import atc.fm.entity.Flight;
import atc.fpm.events.dap.PilotConformanceAlertEvent;
import atc.ias.entity.dap.DAP;

/**
 * This class is the superset of all conformance checkers in FPM. This class
 * proposes attributes and methods shared by all conformance checkers for all
 * aircraft management systems in FPM: CFL, Heading, Speed, Height rate etc.
 * 
 * A conformance checker handles one aspect of the clearance and is created
 * when the corresponding pilot-selected value is found not conforming to it.
 * The checkers of a flight are kept in a list; each can be accessed by its
 * clearance kind using the getConformanceChecker() method.
 * 
 * By this way, FPM can easily create separate conformance checkers to "deal
 * with" different clearance (new CFL, new altitude etc.) given by the
 * controller.
 */
public abstract class SelectedValueChecker extends DAPConformanceStatus
{
	// //////////////////////////
	// ATTRIBUTES //
	// //////////////////////////

	/**
	 * The flight which is checked.
	 */
	public final Flight flight;

	/**
	 * The kind of clearance that is checked.
	 */
	protected final int clearanceKind;

	// //////////////////////////
	// INIT //
	// //////////////////////////

	public SelectedValueChecker(Flight flight, int clearanceKind)
	{
		// The delay for the first alert counts from the flight time when the checker is created.
		super(flight.getTime());
		this.flight = flight;
		// clearanceKind is a single bit (1, 2, 4 or 8) used with the clearance state and the
		// non-conformance mask. Each subclass must use a distinct bit.
		this.clearanceKind = clearanceKind;
	}

	// //////////////////////////
	// IMPLEMENTATION //
	// //////////////////////////

	public int getClearanceKind()
	{
		return clearanceKind;
	}

	/**
	 * Called with the new DAP before testConformance, so the test sees the latest selected value.
	 */
	public abstract void notifyDapUpdate(DAP dap);

	/**
	 * This method is responsible for testing the conformance of the given DAP
	 * state with the considered field of the clearance in the flight plan. This
	 * method must call {@link #setConforming} or
	 * {@link #setNotConforming(double, int)} as appropriate.
	 * 
	 */
	public abstract boolean testConformance();

	/**
	 * This method retourns the event that signals alerts. The alert to be
	 * returned holds the actual conformance state.
	 * 
	 */
	public abstract PilotConformanceAlertEvent getConformanceAlertEvent();
}
