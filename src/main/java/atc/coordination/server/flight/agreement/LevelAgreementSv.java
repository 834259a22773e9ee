/*
 * Server agreement holding a level value with three override layers above the value given to the
 * constructor. getValue takes the referred value first, then the negotiated value, then a
 * route-based value, then the base value. The route-based value, when set, replaces the base value
 * as the default. isDefaultValue compares modified values with that default by equals, so a
 * modification equal to the default still counts as default.
 */
package atc.coordination.server.flight.agreement;

import atc.coordination.common.agreements.LevelAgreement;
import atc.coordination.common.agreements.values.AgreementValue;
import atc.coordination.common.agreements.values.LevelValue;

/**
 * This class is the server-side implementation of LevelAgreement
 * It is an agreement that holds a <code>LevelValue</code>,
 * and that is always up-to-date (value varies with the agreement dialogues).
 *
 */
public class LevelAgreementSv extends LevelAgreement implements AgreementSv
{
    private LevelValue routeBasedValue = null;
    private AgreementModification modification = new AgreementModification();

    public LevelAgreementSv(LevelValue flightLevelValue)
    {
        super(flightLevelValue);
    }

    public LevelValue getLevelValue()
    {
        return (LevelValue)getValue();
    }

    public AgreementValue getValue()
    {
        // Example: with base 310, route-based 290 and nothing negotiated, 290 is returned. After a
        // negotiation to 330, 330 is returned.
        return modification.hasReferred() ? modification.getReferredValue() :
               modification.hasNegotiated() ? modification.getNegotiatedValue() :
               routeBasedValue != null ? routeBasedValue : super.getValue();
    }

    public AgreementValue getDefaultValue()
    {
        return routeBasedValue != null ? routeBasedValue : super.getValue();
    }

    public boolean isDefaultValue()
    {
        AgreementValue defaultValue = getDefaultValue();
        // A referred-only state also passes the first test, since getNegotiatedValue then returns
        // the referred value. Example: default 310 with a negotiated 310 gives true, and a
        // negotiated 330 gives false.
        if((modification.hasNegotiated() && !modification.getNegotiatedValue().equals(defaultValue))
        || (modification.hasReferred() && !modification.getReferredValue().equals(defaultValue)))
            return false;
        return true;
    }

    public boolean isConstrained()
    {
        // A referred-only state makes hasNegotiated true as well, so it also counts as
        // constrained.
        if(super.isConstrained() || modification.hasNegotiated() || routeBasedValue != null)
            return true;
        return false;
    }

    public String toString()
    {
        return new StringBuilder("flight level = ").append(getLevelValue().flightLevel).toString();
    }

    /*******************************************************************************************
     * Server-only methods
     *******************************************************************************************/
    public boolean isRouteBasedValue()
    {
        if(routeBasedValue != null)
            return true;
        return false;
    }

    public void setRouteBasedValue(LevelValue routeBasedValue)
    {
        // Passing null makes the base value the default again.
        this.routeBasedValue = routeBasedValue;
    }

    public AgreementModification getModification()
    {
        return modification;
    }
}
