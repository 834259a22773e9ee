/*
 * Server agreement holding a COP value whose current value can be overridden through its
 * modification record. The value given to the constructor stays as the default, while getValue
 * returns the referred value, then the negotiated value, then that default. isDefaultValue is true
 * only when no referred or negotiated value is set, even if one equals the default.
 */
package atc.coordination.server.flight.agreement;

import atc.coordination.common.agreements.CopAgreement;
import atc.coordination.common.agreements.values.AgreementValue;
import atc.coordination.common.agreements.values.CopValue;

/**
 * This class is the server-side implementation of CopAgreement
 * It is an agreement that holds a <code>CopValue</code>.
 *
 */
public class CopAgreementSv extends CopAgreement implements AgreementSv
{
    private AgreementModification modification = new AgreementModification();

    public CopAgreementSv(CopValue copValue)
    {
        super(copValue);
    }

    public CopValue getCopValue()
    {
        return (CopValue)getValue();
    }

    public AgreementValue getValue()
    {
        // Example: with a referred value R and a negotiated value N both set, R is returned. With
        // neither set, the constructor value is returned.
        return modification.hasReferred() ? modification.getReferredValue() :
               modification.hasNegotiated() ? modification.getNegotiatedValue() : super.getValue();
    }

    public AgreementValue getDefaultValue()
    {
        return super.getValue();
    }

    public boolean isDefaultValue()
    {
        // Any modification counts as non-default here, with no comparison of values.
        if(modification.hasNegotiated() || modification.hasReferred())
            return false;
        return true;
    }

    public String toString()
    {
        return new StringBuilder("COP = ").append(getCopValue().copName).toString();
    }

    public AgreementModification getModification()
    {
        return modification;
    }
}
