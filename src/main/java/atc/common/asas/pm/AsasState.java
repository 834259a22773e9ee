/*
 * Tracks the ASAS clearance that a piloted flight is flying: the target flight, the instruction,
 * and a separation value recomputed on each read. update applies a new or cancelled clearance,
 * resolves the target callsign through the flight's entity manager, stores the clearance on the
 * flight only when a target was found, and then fires AssignedAsas. getDapReport fills one reused
 * AsasReport from this state.
 */
package atc.common.asas.pm;

import atc.common.asas.AsasDefaults;
import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.clearance.AsasInstruction;
import atc.common.asas.clearance.AsasSeparation;
import atc.common.asas.entity.AsasFlight;
import atc.common.asas.ias.AsasReport;
import atc.pm.entity.PilotedFlight;

public class AsasState
{
	/*
	** Members...
	*/
	private PilotedFlight flight;
	private PilotedFlight targetFlight;
	private AsasInstruction asasInstruction;
	private AsasSeparation asasSeparation;

	/*
	** Reports...
	*/
	private AsasReport asasReport;

	/*
	** Constructor...
	*/
	public AsasState(PilotedFlight flight)
	{
		this.flight = flight;
		this.asasReport = new AsasReport();
		// Separation starts at 0.0 in the default mode, so getAsasSeparation always has an object
		// to update.
		this.asasSeparation = new AsasSeparation(AsasDefaults.SEPARATION_MODE, 0.0);		
	}

	/*
	** Accessors...
	*/
	public PilotedFlight getTargetFlight()
	{ return this.targetFlight; }

	public AsasInstruction getAsasInstruction()
	{ return this.asasInstruction; }

	public AsasSeparation getAsasSeparation()
	{
		// In DISTANCE mode the value is the range to the target; in any other mode it is range
		// divided by own velocity, so range 12 at velocity 0.2 gives 60. With no target it is 0.0.
		this.asasSeparation.setSeparation ( targetFlight != null ?
											"DISTANCE".equals(this.asasSeparation.getSeparationMode()) ?
											this.flight.getPosition().getRange (this.targetFlight.getPosition()) :
											this.flight.getPosition().getRange (this.targetFlight.getPosition()) / this.flight.getVelocity()
										  : 0.0 );
		return asasSeparation;
	}

	/*
	** Updates...
	*/
	public void update(AsasClearance newAsasClearance)
	{
		if((newAsasClearance == null) || (newAsasClearance.isAsasClearanceCancelled()))
		{
			this.targetFlight = null;
			this.asasInstruction = null;
			this.asasSeparation.setSeparation(0.0);
		}
		else
		{
			// The target is looked up again only when none is held or the callsign has changed; if
			// no flight is found, the clearance below is stored as null.
			if((this.targetFlight == null) || (this.targetFlight.getCallsign().equals(newAsasClearance.getAsasTargetCallsign()) == false)) 
				this.targetFlight = (PilotedFlight)this.flight.getManager().getEntity(newAsasClearance.getAsasTargetCallsign());

			this.asasInstruction = newAsasClearance.getAsasInstruction();
		}

		this.flight.getClearance().setAsasClearance((this.targetFlight != null) ? newAsasClearance : null);
		this.flight.notifyChangeEvent(AsasFlight.AssignedAsas);
	}

	/*
	** Cockpit reporting...
	*/
	public AsasReport getDapReport()
	{
		if(targetFlight == null)
			return null;

		// The same report object is returned on every call, so a report handed out earlier also
		// shows these new values.
		this.asasReport.asasTargetCallsign = targetFlight.getCallsign();
		this.asasReport.asasInstruction = this.asasInstruction ;
		this.asasReport.asasSeparation = this.getAsasSeparation() ;
		this.asasReport.reportTime = this.flight.getTime();
		return this.asasReport;
	}
}
