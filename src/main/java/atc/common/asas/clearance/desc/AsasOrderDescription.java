/*
 * Order description that carries an ASAS clearance description, left null by the no-argument
 * constructor.
 */
package atc.common.asas.clearance.desc;

import atc.common.orders.desc.OrderDescription;

public class AsasOrderDescription extends OrderDescription
{
	public AsasClearanceDescription asasClearanceDescription;

	public AsasOrderDescription() { }
}
