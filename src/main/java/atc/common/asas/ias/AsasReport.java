/*
 * DAP report that carries the ASAS target, instruction and separation, and always has the id
 * "ASAS". AsasState reuses one instance and refreshes these public fields before returning it.
 */
package atc.common.asas.ias;

import atc.common.asas.clearance.AsasInstruction;
import atc.common.asas.clearance.AsasSeparation;
import atc.ias.entity.dap.DAPReport;

public class AsasReport implements DAPReport
{
	/*
	** Members...
	*/
	public double reportTime;
	public String asasTargetCallsign;
	public AsasInstruction asasInstruction;
	public AsasSeparation asasSeparation;
	
	/*
	** Implementation...
	*/
	public String getId()
	{ return "ASAS"; }

	public double getReportTime()
	{ return reportTime; }  
}
