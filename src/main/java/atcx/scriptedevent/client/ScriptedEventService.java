/*
 * Client service contract that adds only a switch for showing the scripted scenario window.
 */
package atcx.scriptedevent.client;

import gsdk.middleware.client.ComponentService;

public interface ScriptedEventService extends ComponentService{
         
    void setShowSsw(boolean showSsw);
}
