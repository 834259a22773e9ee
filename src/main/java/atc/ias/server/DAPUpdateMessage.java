/*
 * Carries a DAP description list as an external event stamped with the time it was created.
 */
package atc.ias.server;

import atc.ias.entity.dap.DAPDescriptionList;

import gsdk.middleware.events.ExternalEvent;

public class DAPUpdateMessage extends ExternalEvent
{
    DAPDescriptionList dapData;
    
    public DAPUpdateMessage(DAPDescriptionList dapData, double timeNow)
    {
        super(timeNow);
        this.dapData = dapData;
    }
    
    public DAPDescriptionList getDAPDescriptionList()
    {
        return dapData;
    }
}
