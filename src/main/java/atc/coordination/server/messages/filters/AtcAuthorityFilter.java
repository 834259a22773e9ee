/*
 * Lets a subscriber receive only AtcAuthorityMessage events whose partner id matches that of a
 * given authority.
 */
package atc.coordination.server.messages.filters;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.AtcAuthorityMessage;

import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;

public class AtcAuthorityFilter
    implements SubscriberFilter
{
    public final AtcAuthority atcAuthority;

    public AtcAuthorityFilter(AtcAuthority atcAuthority)
    {
        super();
        this.atcAuthority = atcAuthority;
    }

    @Override
    public boolean matches(EventObject e)
    {
        // Any event that is not an AtcAuthorityMessage makes this cast throw.
        AtcAuthorityMessage atcAuthorityMsg = (AtcAuthorityMessage)e;
        // A null filter authority matches only messages with no partner id, and a non-null one
        // matches only an equal partnerId.
        if (this.atcAuthority == null && atcAuthorityMsg.getAtcAuthorityPartnerId() == null ||
                this.atcAuthority != null && this.atcAuthority.partnerId.equals(atcAuthorityMsg.getAtcAuthorityPartnerId()))
            return true;
        else
            return false;
    }

}
