/*
 * Server view of an agreement: its modification record, its unmodified default, and whether it
 * differs.
 */
package atc.coordination.server.flight.agreement;

import atc.coordination.common.agreements.values.AgreementValue;

public interface AgreementSv
{
    AgreementModification getModification();
    AgreementValue getDefaultValue();
    boolean isDefaultValue();
}
