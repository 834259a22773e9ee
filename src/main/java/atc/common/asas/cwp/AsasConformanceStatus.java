/*
 * Conformance status for an ASAS flight that adds mis-identification and target-deselection flags
 * to the inherited status. Both flags start false, and only the deselection flag takes part in
 * alert triggering.
 */
package atc.common.asas.cwp;

import atc.fpm.server.dap.DAPConformanceStatus;

public class AsasConformanceStatus extends DAPConformanceStatus
{
	private boolean isMisIdent;
	
	private boolean isTargetDeselected;
	
	public AsasConformanceStatus(double initialTime)
	{
		super(initialTime);
	}

	/*
	** Parametrization...
	*/
	// a deselected target always raises the alert
	@Override
	protected boolean isAlertTriggered(double time, int alertLevel)
	{
		// Without deselection, the inherited time and alert-level check decides.
		if(	super.isAlertTriggered(time, alertLevel) || (isTargetDeselected == true) )
			return true;
		else
			return false;
	}

	
	public void setMisIdent(boolean isMisIdent)
	{ this.isMisIdent = isMisIdent; }
	
	public boolean isMisIdent()
	{ return isMisIdent; }
	
	
	public void setTargetDeselected(boolean setTargetDeselected)
	{ this.isTargetDeselected = setTargetDeselected; }
	
	public boolean isTargetDeselected()
	{ return isTargetDeselected; }
}
