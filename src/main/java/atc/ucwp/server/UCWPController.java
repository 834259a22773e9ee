package atc.ucwp.server;

import gsdk.middleware.server.ComponentController;

/**
*
* <p>
* <b>Title:</b> UCWPController
* </p>
* <p>
* <b>Description:</b> The Unmanned Controller (ATC) Workstation Placemarker
* </p>
*/
public interface UCWPController extends ComponentController
{
}
