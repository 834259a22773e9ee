package atc.fpm.server.dap;

import gsdk.scenario.Scenario;

/**
 * <p> Interface for classes involved in DAP conformance checking.
 */
public interface DAPConformance
{
	/**
	 * This method has to be called before start, for scenario initialization.
	 */
	public void initialise(Scenario scenario);
}
