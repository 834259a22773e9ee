/*
 * Decides which MonitoringMessage events reach a subscriber acting for a given AtcAuthority.
 * Unmanned authorities are handled by the manning of the units, and all others by the message
 * itself.
 */
package atc.coordination.server.messages.filters;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.UnmannedAtcAuthority;
import atc.coordination.server.messages.MonitoringMessage;

import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;

public class MonitoringFilter
    implements SubscriberFilter
{
    public final AtcAuthority atcAuthority;

    public MonitoringFilter(AtcAuthority atcAuthority)
    {
        super();
        this.atcAuthority = atcAuthority;
    }

    @Override
    public boolean matches(EventObject e)
    {
        MonitoringMessage monitoringMsg = (MonitoringMessage)e;
        // An unmanned authority gets every message except one whose entry and exiting units are
        // both manned, so a manned entry with an unmanned exit matches.
        if (this.atcAuthority instanceof UnmannedAtcAuthority)
        {
            if (monitoringMsg.isEntryUnitManned() && monitoringMsg.isExitingUnitManned())
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            // Any other authority, null included, is passed to the message's isConcerned.
            return monitoringMsg.isConcerned(this.atcAuthority);
        }
    }
}
