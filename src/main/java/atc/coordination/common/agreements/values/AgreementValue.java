/*
 * Common type for agreement values: each reports its kind, converts to a description and compares
 * with another value.
 */
package atc.coordination.common.agreements.values;

import atc.coordination.common.agreements.values.desc.AgreementValueDescription;

public interface AgreementValue
{
	public String getAgreementKind();

	public AgreementValueDescription toDescription();

	public boolean equals(AgreementValue agreementValue);
}
