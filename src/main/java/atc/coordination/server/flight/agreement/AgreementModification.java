/*
 * Holds the two optional level values an agreement can be changed to: a referred value and a
 * negotiated value. Setting a negotiated value clears the referred one. getNegotiatedValue falls
 * back to the referred value, so both hasNegotiated and getNegotiatedValue treat a referred-only
 * state as negotiated. Setters cast to LevelValue.
 */
package atc.coordination.server.flight.agreement;

import atc.coordination.common.agreements.values.AgreementValue;
import atc.coordination.common.agreements.values.LevelValue;

public class AgreementModification
{
    private LevelValue
            negotiatedValue = null,
            referredValue = null;

    // REFERRED AGREEMENTS
    public boolean hasReferred()
    {
        if(referredValue != null)
            return true;
        return false;
    }

    public void setReferredValue(AgreementValue referredValue)
    {
        this.referredValue = (LevelValue)referredValue;
    }

    public AgreementValue getReferredValue()
    {
        return referredValue;
    }

    public void resetReferredValue()
    {
        this.referredValue = null;
    }

    // NEGOTIATED AGREEMENTS
    public boolean hasNegotiated()
    {
        // Also true when only a referred value is set, which matches the fallback in
        // getNegotiatedValue.
        if(negotiatedValue == null && referredValue == null)
            return false;
        return true;
    }

    public void setNegotiatedValue(AgreementValue negotiatedValue)
    {
        this.negotiatedValue = (LevelValue)negotiatedValue;
        // Ensures hasReferred is false after any negotiation.
        resetReferredValue(); // a demand puts referred value in aborted state...
    }

    public AgreementValue getNegotiatedValue()
    {
        return negotiatedValue != null ? negotiatedValue : referredValue;
    }
}
