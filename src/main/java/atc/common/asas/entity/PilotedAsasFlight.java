/*
 * Flight type that exposes the AsasState tracking its ASAS clearance.
 */
package atc.common.asas.entity;

import atc.common.asas.pm.AsasState;

public interface PilotedAsasFlight
{
	public AsasState getAsasState();
}
